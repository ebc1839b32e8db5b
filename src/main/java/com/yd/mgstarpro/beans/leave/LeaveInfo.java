/*
 * Parcelable record of one leave entry: the person's ID and name, day counts kept as strings,
 * start, end and back times as longs, and type, memo, post and status strings. An instance is
 * built with the seven-argument constructor, with the empty constructor plus setters, or from a
 * Parcel through CREATOR. writeToParcel and the Parcel constructor move all twelve fields in one
 * fixed order.
 */
package com.yd.mgstarpro.beans.leave;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveInfo implements Parcelable {

    /**
     * Sets seven of the twelve fields; BackTime stays 0, and LeaveType, ActualDays, LeavePost and
     * Status stay null until their setters are called.
     */
    public LeaveInfo(String ID, String trueName, String days, long startTime, long endTime, String memo, String totalDays) {
        this.ID = ID;
        TrueName = trueName;
        Days = days;
        StartTime = startTime;
        EndTime = endTime;
        Memo = memo;
        TotalDays = totalDays;
    }

    private String ID;
    private String TrueName;
    private String Days;
    /**
     * The three time fields are primitive longs, so an unset time reads as 0, not null.
     */
    private long StartTime;
    private long EndTime;
    private long BackTime;
    private String LeaveType;
    private String Memo;
    private String TotalDays;
    private String ActualDays;
    private String LeavePost;
    private String Status;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long endTime) {
        EndTime = endTime;
    }

    /**
     * 销假时间
     */
    public long getBackTime() {
        return BackTime;
    }
    public void setBackTime(long backTime) {
        BackTime = backTime;
    }

    public String getLeaveType() {
        return LeaveType;
    }

    public void setLeaveType(String leaveType) {
        LeaveType = leaveType;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getTotalDays() {
        return TotalDays;
    }

    public void setTotalDays(String totalDays) {
        TotalDays = totalDays;
    }

    public String getActualDays() {
        return ActualDays;
    }

    public void setActualDays(String actualDays) {
        ActualDays = actualDays;
    }

    public String getLeavePost() {
        return LeavePost;
    }

    public void setLeavePost(String leavePost) {
        LeavePost = leavePost;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ID);
        parcel.writeString(TrueName);
        parcel.writeString(Days);
        // The three times are written as longs, so a time that was never set travels as 0.
        parcel.writeLong(StartTime);
        parcel.writeLong(EndTime);
        parcel.writeLong(BackTime);
        parcel.writeString(LeaveType);
        parcel.writeString(Memo);
        parcel.writeString(TotalDays);
        parcel.writeString(ActualDays);
        parcel.writeString(LeavePost);
        parcel.writeString(Status);
    }

    public LeaveInfo() {

    }

    /**
     * Reads in exactly the write order; a new field needs its write and its read at the same
     * position in both methods, or every later field is read from the wrong slot.
     */
    protected LeaveInfo(Parcel in) {
        ID = in.readString();
        TrueName = in.readString();
        Days = in.readString();
        StartTime = in.readLong();
        EndTime = in.readLong();
        BackTime = in.readLong();
        LeaveType = in.readString();
        Memo = in.readString();
        TotalDays = in.readString();
        ActualDays = in.readString();
        LeavePost = in.readString();
        Status = in.readString();
    }

    /**
     * Used by the platform to rebuild LeaveInfo objects and arrays of them from a Parcel.
     */
    public static final Creator<LeaveInfo> CREATOR = new Creator<LeaveInfo>() {
        @Override
        public LeaveInfo createFromParcel(Parcel in) {
            return new LeaveInfo(in);
        }

        @Override
        public LeaveInfo[] newArray(int size) {
            return new LeaveInfo[size];
        }
    };
}
