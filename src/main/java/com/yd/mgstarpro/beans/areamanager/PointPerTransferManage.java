/*
 * Holds one personnel transfer as seen by a manager. It has an ID, a point name and type, a type
 * string, user and in-place counts as text, a person name and phone, start and end times as longs,
 * and a list of PointPerTransferManageInfo items. It implements Parcelable so the whole transfer,
 * nested list included, can be passed between components. writeToParcel and the Parcel constructor
 * share one order: eight strings, two longs, then the typed list decoded with
 * PointPerTransferManageInfo.CREATOR.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PointPerTransferManage implements Parcelable{

    private String ID;
    private String PointName;
    private String PointType;
    private String Type;
    private String UserCount;
    /**
     * Both counts are strings in this class, so they go through writeString/readString.
     * PointPerTransfer, by contrast, holds InplaceCount as an int.
     */
    private String InplaceCount;
    private String TrueName;
    private String Tel;
    private long StartTime;
    private long EndTime;
    /**
     * Has no initializer, so it stays null until setPersonMobilizationItemList is called or the
     * Parcel constructor fills it.
     */
    private ArrayList<PointPerTransferManageInfo> PersonMobilizationItemList;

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
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String UserCount) {
        this.UserCount = UserCount;
    }

    public String getInplaceCount() {
        return InplaceCount;
    }

    public void setInplaceCount(String InplaceCount) {
        this.InplaceCount = InplaceCount;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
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

    /**
     * Returns the stored list itself, which may be null. Changes made to it show up in the next
     * writeToParcel.
     */
    public ArrayList<PointPerTransferManageInfo> getPersonMobilizationItemList() {
        return PersonMobilizationItemList;
    }

    public void setPersonMobilizationItemList(ArrayList<PointPerTransferManageInfo> PersonMobilizationItemList) {
        this.PersonMobilizationItemList = PersonMobilizationItemList;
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
        parcel.writeString(this.Type);
        parcel.writeString(this.UserCount);
        parcel.writeString(this.InplaceCount);
        parcel.writeString(this.TrueName);
        parcel.writeString(this.Tel);
        parcel.writeLong(this.StartTime);
        parcel.writeLong(this.EndTime);
        // writeTypedList accepts null and records it so that createTypedArrayList returns null. A
        // list that was never set therefore stays null after the round trip instead of becoming
        // empty.
        parcel.writeTypedList(this.PersonMobilizationItemList);
    }

    public static final Parcelable.Creator<PointPerTransferManage> CREATOR = new Parcelable.Creator<PointPerTransferManage>() {
        public PointPerTransferManage createFromParcel(Parcel source) {
            return new PointPerTransferManage(source);
        }
        public PointPerTransferManage[] newArray(int size) {
            return new PointPerTransferManage[size];
        }
    };

    public PointPerTransferManage() {
    }

    protected PointPerTransferManage(Parcel in) {
        this.ID = in.readString();
        this.PointName = in.readString();
        this.PointType = in.readString();
        this.Type = in.readString();
        this.UserCount = in.readString();
        this.InplaceCount = in.readString();
        this.TrueName = in.readString();
        this.Tel = in.readString();
        this.StartTime = in.readLong();
        this.EndTime = in.readLong();
        // Decoding each item depends on PointPerTransferManageInfo.CREATOR reading back what that
        // class's writeToParcel wrote. The list must stay the last value read.
        this.PersonMobilizationItemList = in.createTypedArrayList(PointPerTransferManageInfo.CREATOR);
    }
}
