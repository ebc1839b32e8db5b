/*
 * Describes one travel destination (an ID, province and city codes with their display names, a day
 * count and a memo) as a Parcelable bean. All seven values are strings set through setters.
 * writeToParcel writes them in declaration order, and the protected constructor that CREATOR calls
 * reads them back in that order. EvectionApplyItem keeps two lists of these and parcels them
 * through this CREATOR.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Destination implements Parcelable{
    private String ID;
    /**
     * Province and City sit beside ProvinceName and CityName; the two pairs are set independently,
     * and nothing here keeps them consistent.
     */
    private String Province;
    private String City;
    private String ProvinceName;
    private String CityName;
    /**
     * Days is a String, so it is passed as text and never checked or parsed as a number here.
     */
    private String Days;
    private String Memo;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String Days) {
        this.Days = Days;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Province);
        dest.writeString(this.City);
        dest.writeString(this.ProvinceName);
        dest.writeString(this.CityName);
        dest.writeString(this.Days);
        dest.writeString(this.Memo);
    }

    public Destination() {
    }

    /**
     * Must read exactly the seven strings writeToParcel writes, in the same order.
     * EvectionApplyItem reads lists of these back to back from one Parcel, so any drift would
     * corrupt the items after it.
     */
    protected Destination(Parcel in) {
        this.ID = in.readString();
        this.Province = in.readString();
        this.City = in.readString();
        this.ProvinceName = in.readString();
        this.CityName = in.readString();
        this.Days = in.readString();
        this.Memo = in.readString();
    }

    public static final Creator<Destination> CREATOR = new Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel source) {
            return new Destination(source);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };
}
