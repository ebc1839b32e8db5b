/*
 * Wraps a person's real name as a Parcelable so that a list of people can be passed between
 * components in an Intent or Bundle.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 驻点人员
 */
public class Person implements Parcelable {

    private String TrueName;

    public Person() {
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single name string that the Parcel constructor reads back; a null name comes
        // back as null.
        dest.writeString(this.TrueName);
    }

    protected Person(Parcel in) {
        this.TrueName = in.readString();
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
