/*
 * Holds an ID, a parent ID and a name as strings, and makes them Parcelable. writeToParcel and the
 * Parcel constructor share the order RegionID, ParentID, RegionName.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Region implements Parcelable {

    private String RegionID;
    private String ParentID;
    private String RegionName;

    /**
     * Sets only the ID and name. ParentID stays null unless setParentID is called, and that null
     * is written to and read back from the Parcel as null.
     */
    public Region(String regionID,String regionName){
        RegionID = regionID;
        RegionName = regionName;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String RegionID) {
        this.RegionID = RegionID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String ParentID) {
        this.ParentID = ParentID;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ParentID sits between the other two fields in the Parcel, unlike the two-argument
        // constructor's parameter order.
        dest.writeString(this.RegionID);
        dest.writeString(this.ParentID);
        dest.writeString(this.RegionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Region() {
    }

    /**
     * Reads three strings in writeToParcel's order.
     */
    protected Region(Parcel in) {
        this.RegionID = in.readString();
        this.ParentID = in.readString();
        this.RegionName = in.readString();
    }

    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
