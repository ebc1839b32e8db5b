/*
 * Holds one inspection point entry of an inspection record: a point number, a name, an address, a
 * long add time and a log ID. It implements Parcelable so it can be passed between Android
 * components. writeToParcel writes the five fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must change
 * together.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 巡检记录——巡检点
 */
public class VisitRecordPointInfo implements Parcelable {

    private String PointNO;
    private String PointName;
    private String Address;
    private long AddTime;
    private String LogID;

    public String getPointNO() {
        return PointNO;
    }

    public void setPointNO(String pointNO) {
        PointNO = pointNO;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }


    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }



    public String getLogID() {
        return LogID;
    }

    public void setLogID(String logID) {
        LogID = logID;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.PointNO);
        parcel.writeString(this.PointName);
        parcel.writeString(this.Address);
        // AddTime is written with writeLong between the strings. The constructor must call
        // readLong at the same position, or every later field is read from the wrong bytes.
        parcel.writeLong(this.AddTime);
        parcel.writeString(this.LogID);

    }


    /**
     * Android looks up this static field by name to rebuild the object from a Parcel. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<VisitRecordPointInfo> CREATOR = new Parcelable.Creator<VisitRecordPointInfo>() {
        public VisitRecordPointInfo createFromParcel(Parcel source) {
            return new VisitRecordPointInfo(source);
        }
        public VisitRecordPointInfo[] newArray(int size) {
            return new VisitRecordPointInfo[size];
        }
    };

    public VisitRecordPointInfo() {
    }

    protected VisitRecordPointInfo(Parcel in) {
        this.PointNO = in.readString();
        this.PointName = in.readString();
        this.Address = in.readString();
        this.AddTime = in.readLong();
        this.LogID = in.readString();

    }

}
