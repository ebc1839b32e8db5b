/*
 * Builds a personnel transfer request for a point. It holds company and point details, a point
 * user and name, a head count, a time window, a cross-region flag and count, a type, a memo, and a
 * list of LaunchPerTransferPerInfo entries. Every field starts non-null (empty strings, zeros,
 * Type "1", an empty list), so a new instance can be filled through setters and parceled without
 * nulls. writeToParcel and the Parcel constructor move the scalar fields in one fixed order and
 * the nested list last.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LaunchPerTransfer implements Parcelable{

    private String CompanyNO = "";
    private String PointNO = "";
    private String PointName = "";
    private String PointType = "";
    private String PointUser = "";
    private String TrueName = "";
    private int UserCount = 0;
    private long StartTime = 0;
    private long EndTime = 0;
    private String IsCrossRegion = "";
    private int CrossRegionUserCount = 0;
    /**
     * Type defaults to the string "1" rather than to empty, so a request built without calling
     * setType carries this value.
     */
    private String Type = "1";
    private String Memo = "";
    /**
     * Starts as an empty list so callers can add items straight to the list returned by the
     * getter.
     */
    private ArrayList<LaunchPerTransferPerInfo> PersonMobilizationItemList = new ArrayList<>();

    public LaunchPerTransfer() {
    }

    public String getCompanyNO() {
        return CompanyNO;
    }

    public void setCompanyNO(String CompanyNO) {
        this.CompanyNO = CompanyNO;
    }

    public String getPointNO() {
        return PointNO;
    }

    public void setPointNO(String PointNO) {
        this.PointNO = PointNO;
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

    public String getPointUser() {
        return PointUser;
    }

    public void setPointUser(String PointUser) {
        this.PointUser = PointUser;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int UserCount) {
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

    public String getIsCrossRegion() {
        return IsCrossRegion;
    }

    public void setIsCrossRegion(String IsCrossRegion) {
        this.IsCrossRegion = IsCrossRegion;
    }

    public int getCrossRegionUserCount() {
        return CrossRegionUserCount;
    }

    public void setCrossRegionUserCount(int CrossRegionUserCount) {
        this.CrossRegionUserCount = CrossRegionUserCount;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing items here changes what
     * writeToParcel later writes.
     */
    public ArrayList<LaunchPerTransferPerInfo> getPersonMobilizationItemList() {
        return PersonMobilizationItemList;
    }

    /**
     * Stores the given reference as is. Passing null replaces the empty default, and after a
     * parcel round trip writeTypedList and createTypedArrayList bring it back as null.
     */
    public void setPersonMobilizationItemList(ArrayList<LaunchPerTransferPerInfo> PersonMobilizationItemList) {
        this.PersonMobilizationItemList = PersonMobilizationItemList;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.CompanyNO);
        parcel.writeString(this.PointNO);
        parcel.writeString(this.PointName);
        parcel.writeString(this.PointType);
        parcel.writeString(this.PointUser);
        parcel.writeString(this.TrueName);
        // UserCount and CrossRegionUserCount are ints among strings and longs. Each must be read
        // back with a matching readInt at the same position.
        parcel.writeInt(this.UserCount);
        parcel.writeLong(this.StartTime);
        parcel.writeLong(this.EndTime);
        parcel.writeString(this.IsCrossRegion);
        parcel.writeInt(this.CrossRegionUserCount);
        parcel.writeString(this.Type);
        parcel.writeString(this.Memo);
        // The typed list goes last, written as a length followed by each item's own writeToParcel.
        // The constructor rebuilds it with LaunchPerTransferPerInfo.CREATOR, so that class's write
        // and read order must also agree.
        parcel.writeTypedList(this.PersonMobilizationItemList);
    }

    public static final Creator<LaunchPerTransfer> CREATOR = new Creator<LaunchPerTransfer>() {
        public LaunchPerTransfer createFromParcel(Parcel source) {
            return new LaunchPerTransfer(source);
        }
        public LaunchPerTransfer[] newArray(int size) {
            return new LaunchPerTransfer[size];
        }
    };


    /**
     * Overwrites every field initializer with values from the Parcel. A string written as null
     * comes back null here, even though the no-argument constructor never yields null.
     */
    protected LaunchPerTransfer(Parcel in) {
        this.CompanyNO = in.readString();
        this.PointNO = in.readString();
        this.PointName = in.readString();
        this.PointType = in.readString();
        this.PointUser = in.readString();
        this.TrueName = in.readString();
        this.UserCount = in.readInt();
        this.StartTime = in.readLong();
        this.EndTime = in.readLong();
        this.IsCrossRegion = in.readString();
        this.CrossRegionUserCount = in.readInt();
        this.Type = in.readString();
        this.Memo = in.readString();
        this.PersonMobilizationItemList = in.createTypedArrayList(LaunchPerTransferPerInfo.CREATOR);
    }

}
