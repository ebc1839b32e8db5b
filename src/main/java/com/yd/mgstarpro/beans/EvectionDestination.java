/*
 * Holds one destination entry, made of a province and a city as Region objects, a day count and a
 * memo, and flattens it into an Android Parcel so it can be passed between components.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order. CREATOR
 * is the entry point the platform uses to rebuild instances.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EvectionDestination implements Parcelable {
    private Region Province;
    private Region City;
    private int Days;
    private String Memo;

    /**
     * Leaves both regions and the memo null and Days at 0, to be filled through the setters.
     */
    public EvectionDestination() {

    }

    public EvectionDestination(Region province, Region city, int days, String memo) {
        Province = province;
        City = city;
        Days = days;
        Memo = memo;
    }

    public Region getProvince() {
        return Province;
    }

    public void setProvince(Region province) {
        Province = province;
    }

    public Region getCity() {
        return City;
    }

    public void setCity(Region city) {
        City = city;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        Days = days;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Province then City are written as nested Parcelables. A null region is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.Province, flags);
        dest.writeParcelable(this.City, flags);
        dest.writeInt(this.Days);
        dest.writeString(this.Memo);
    }

    protected EvectionDestination(Parcel in) {
        // Reads must follow the write order exactly: province, city, days, memo. Region's class
        // loader is passed so the nested objects can be rebuilt.
        this.Province = in.readParcelable(Region.class.getClassLoader());
        this.City = in.readParcelable(Region.class.getClassLoader());
        this.Days = in.readInt();
        this.Memo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EvectionDestination> CREATOR = new Creator<EvectionDestination>() {
        @Override
        public EvectionDestination createFromParcel(Parcel source) {
            return new EvectionDestination(source);
        }

        @Override
        public EvectionDestination[] newArray(int size) {
            return new EvectionDestination[size];
        }
    };
}
