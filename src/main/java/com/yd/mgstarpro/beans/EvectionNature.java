/*
 * Holds the id and display name of one selectable option, and is Parcelable so it can travel
 * between components.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可选项：编号和名称（出差性质、用章类型等）
 */
public class EvectionNature implements Parcelable {

    private String Id;
    private String Name;

    public EvectionNature() {
    }

    public EvectionNature(String Id, String Name) {
        this.Id = Id;
        this.Name = Name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    @Override
    public String toString() {
        // Returns only Name, so widgets that display items through toString, such as an
        // ArrayAdapter, show the name; a null Name gives null.
        return Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id is written before Name, matching the order in which the Parcel constructor reads
        // them.
        dest.writeString(this.Id);
        dest.writeString(this.Name);
    }

    protected EvectionNature(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
    }

    public static final Creator<EvectionNature> CREATOR = new Creator<EvectionNature>() {
        @Override
        public EvectionNature createFromParcel(Parcel source) {
            return new EvectionNature(source);
        }

        @Override
        public EvectionNature[] newArray(int size) {
            return new EvectionNature[size];
        }
    };
}
