/*
 * Holds four string fields about a person (a user number, a name, an origin place and a point
 * name) and passes them through Android Parcels. They are written and read in the order UserNO,
 * TrueName, OriginPlace, PointName. The public no-arg constructor leaves every field null until
 * the setters run.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonInfo implements Parcelable{

    private String UserNO;
    private String TrueName;
    private String OriginPlace;
    private String PointName;


    public String getUserNO() {
        return UserNO;
    }

    public void setUserNO(String userNO) {
        UserNO = userNO;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getOriginPlace() {
        return OriginPlace;
    }

    public void setOriginPlace(String originPlace) {
        OriginPlace = originPlace;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this sequence. Because all fields are
        // strings, swapping two lines on only one side would not fail; it would silently swap
        // their values.
        dest.writeString(this.UserNO);
        dest.writeString(this.TrueName);
        dest.writeString(this.OriginPlace);
        dest.writeString(this.PointName);
    }

    public PersonInfo() {
    }

    protected PersonInfo(Parcel in) {
        this.UserNO = in.readString();
        this.TrueName = in.readString();
        this.OriginPlace = in.readString();
        this.PointName = in.readString();
    }

    /**
     * The static CREATOR that the Parcelable framework needs; it calls the protected constructor
     * to rebuild each instance.
     */
    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel source) {
            return new PersonInfo(source);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };
}
