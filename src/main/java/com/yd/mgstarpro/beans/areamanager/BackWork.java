/*
 * Holds one record for the area manager screens: an ID, a point name and type, a person's name, a
 * long time value and a memo. It is Parcelable. writeToParcel emits five strings around one long
 * in a fixed order, and the Parcel constructor, called through CREATOR, must read them in exactly
 * that order.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

public class BackWork implements Parcelable{

    private String ID;
    private String PointName;
    private String PointType;
    private String TrueName;
    /**
     * The only non-string field. It is parceled with writeLong/readLong as the fifth value and
     * stays 0 when never set.
     */
    private long Time;
    private String Memo;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String PointName) {
        this.PointName = PointName;
    }

    public String getPointType() {
        return PointType;
    }

    public void setPointType(String PointType) {
        this.PointType = PointType;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long Time) {
        this.Time = Time;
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
    public void writeToParcel(Parcel parcel, int i) {
        // Any string field may be null. writeString accepts null and readString returns null for
        // it, so an unset field survives the round trip as null rather than as an empty string.
        parcel.writeString(this.ID);
        parcel.writeString(this.PointName);
        parcel.writeString(this.PointType);
        parcel.writeString(this.TrueName);
        parcel.writeLong(this.Time);
        parcel.writeString(this.Memo);
    }

    public static final Parcelable.Creator<BackWork> CREATOR = new Parcelable.Creator<BackWork>() {
        public BackWork createFromParcel(Parcel source) {
            return new BackWork(source);
        }
        public BackWork[] newArray(int size) {
            return new BackWork[size];
        }
    };

    public BackWork() {
    }

    protected BackWork(Parcel in) {
        this.ID = in.readString();
        this.PointName = in.readString();
        this.PointType = in.readString();
        this.TrueName = in.readString();
        this.Time = in.readLong();
        this.Memo = in.readString();
    }

}
