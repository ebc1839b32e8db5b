/*
 * Holds one cost entry (an object id and type, a year and month as ints, and an amount string) and
 * makes it Parcelable so PointAmount can carry a list of them. The layout is two strings, two
 * ints, then one string. writeToParcel, readFromParcel and the Parcel constructor must all follow
 * it.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PointCost implements Parcelable{

    private String ObjId;
    private String ObjType;
    /**
     * Year and Month are ints that default to 0 when unset; no range check is made, so a month of
     * 13 would be stored as given.
     */
    private int Year;
    private int Month;
    private String Amount;

    public String getObjId() {
        return ObjId;
    }

    public void setObjId(String objId) {
        ObjId = objId;
    }

    public String getObjType() {
        return ObjType;
    }

    public void setObjType(String objType) {
        ObjType = objType;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ObjId);
        dest.writeString(this.ObjType);
        dest.writeInt(this.Year);
        dest.writeInt(this.Month);
        dest.writeString(this.Amount);
    }

    /**
     * Refills this existing object in place, using the same read order as the constructor.
     */
    public void readFromParcel(Parcel source) {
        this.ObjId = source.readString();
        this.ObjType = source.readString();
        this.Year = source.readInt();
        this.Month = source.readInt();
        this.Amount = source.readString();
    }

    public PointCost() {
    }

    protected PointCost(Parcel in) {
        this.ObjId = in.readString();
        this.ObjType = in.readString();
        this.Year = in.readInt();
        this.Month = in.readInt();
        this.Amount = in.readString();
    }

    /**
     * PointAmount uses this through createTypedArrayList to rebuild each element of its cost list.
     */
    public static final Parcelable.Creator<PointCost> CREATOR = new Parcelable.Creator<PointCost>() {
        @Override
        public PointCost createFromParcel(Parcel source) {
            return new PointCost(source);
        }

        @Override
        public PointCost[] newArray(int size) {
            return new PointCost[size];
        }
    };
}
