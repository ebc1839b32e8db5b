/*
 * Holds one personnel transfer entry for a point. It has an ID, a point name and type, a separate
 * type string, a user count kept as text, start, end and a third time as longs, a person name and
 * an int in-place count. It is Parcelable. writeToParcel and the Parcel constructor must keep the
 * same sequence: five strings, three longs, one string and one int.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

public class PointPerTransfer implements Parcelable{

    private String ID;
    private String PointName;
    private String PointType;
    /**
     * Lowercase type is a separate field from PointType. Both are strings, and type is parceled
     * directly after PointType.
     */
    private String type;
    /**
     * UserCount is a string here while InplaceCount is an int, so they go through writeString and
     * writeInt respectively and cannot trade places between the two calls.
     */
    private String UserCount;
    private long StartTime;
    private long EndTime;
    private long Time;
    private String TrueName;
    private int InplaceCount;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String UserCount) {
        this.UserCount = UserCount;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long StartTime) {
        this.StartTime = StartTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long EndTime) {
        this.EndTime = EndTime;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long Time) {
        this.Time = Time;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public int getInplaceCount() {
        return InplaceCount;
    }

    public void setInplaceCount(int InplaceCount) {
        this.InplaceCount = InplaceCount;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.ID);
        parcel.writeString(this.PointName);
        parcel.writeString(this.PointType);
        parcel.writeString(this.type);
        parcel.writeString(this.UserCount);
        // Three longs follow in a row: StartTime, EndTime, Time. Reading them in another order
        // gives no error but mixes the times.
        parcel.writeLong(this.StartTime);
        parcel.writeLong(this.EndTime);
        parcel.writeLong(this.Time);
        parcel.writeString(this.TrueName);
        parcel.writeInt(this.InplaceCount);
    }

    public static final Parcelable.Creator<PointPerTransfer> CREATOR = new Parcelable.Creator<PointPerTransfer>() {
        public PointPerTransfer createFromParcel(Parcel source) {
            return new PointPerTransfer(source);
        }
        public PointPerTransfer[] newArray(int size) {
            return new PointPerTransfer[size];
        }
    };

    public PointPerTransfer() {
    }

    protected PointPerTransfer(Parcel in) {
        this.ID = in.readString();
        this.PointName = in.readString();
        this.PointType = in.readString();
        this.type = in.readString();
        this.UserCount = in.readString();
        this.StartTime = in.readLong();
        this.EndTime = in.readLong();
        this.Time = in.readLong();
        this.TrueName = in.readString();
        // InplaceCount is the last value and the only int. It must stay the final readInt here and
        // the final writeInt in writeToParcel.
        this.InplaceCount = in.readInt();
    }
}
