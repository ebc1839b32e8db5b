/*
 * Groups a string, two long values and a list of PointVisitLogInfo entries, and parcels them as
 * one object. The nested list travels through writeTypedList and createTypedArrayList, which use
 * PointVisitLogInfo.CREATOR for each element, so the entry class's own parcel order applies inside
 * this one.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PointVisitLogItem implements Parcelable {

    private String MonthCount;
    private long StartTime;
    private long EndTime;
    /**
     * Starts empty, so a default-constructed object returns a non-null list. The setter can still
     * replace it with null, and a null list round-trips through the Parcel as null.
     */
    private ArrayList<PointVisitLogInfo> PointVisitLogInfos = new ArrayList<>();

    public PointVisitLogItem() {
    }

    protected PointVisitLogItem(Parcel in) {
        MonthCount = in.readString();
        StartTime = in.readLong();
        EndTime = in.readLong();
        // Replaces the initial empty list with the list read from the Parcel. It must come after
        // the string and two longs, matching writeToParcel.
        PointVisitLogInfos = in.createTypedArrayList(PointVisitLogInfo.CREATOR);
    }



    public String getMonthCount() {
        return MonthCount;
    }

    public void setMonthCount(String MonthCount) {
        this.MonthCount = MonthCount;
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
     * Returns the live list rather than a copy, so callers that add or remove entries change this
     * object directly.
     */
    public ArrayList<PointVisitLogInfo> getPointVisitLogInfos() {
        return PointVisitLogInfos;
    }

    public void setPointVisitLogInfos(ArrayList<PointVisitLogInfo> PointVisitLogInfos) {
        this.PointVisitLogInfos = PointVisitLogInfos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MonthCount);
        dest.writeLong(this.StartTime);
        dest.writeLong(this.EndTime);
        dest.writeTypedList(this.PointVisitLogInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointVisitLogItem> CREATOR = new Creator<PointVisitLogItem>() {
        @Override
        public PointVisitLogItem createFromParcel(Parcel in) {
            return new PointVisitLogItem(in);
        }

        @Override
        public PointVisitLogItem[] newArray(int size) {
            return new PointVisitLogItem[size];
        }
    };
}
