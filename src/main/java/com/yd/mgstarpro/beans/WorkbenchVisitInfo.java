/*
 * Carries one bar of a workbench inspection chart: a point grade, a start and end time held as
 * longs, and a point count and percentage kept as strings. It implements Parcelable so it can be
 * passed in Intents or Bundles. writeToParcel writes the fields and the Parcel constructor reads
 * them back in the same order: grade, start, end, count, percentage.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 巡检柱状图信息
 */
public class WorkbenchVisitInfo implements Parcelable {

    private String PointGrade;
    private long StartTime;
    private long EndTime;
    /**
     * Count and percentage are text rather than numbers, so callers must parse them and decide how
     * to treat null or non-numeric values.
     */
    private String PointCount;
    private String Percentage;

    public String getPointGrade() {
        return PointGrade;
    }

    public void setPointGrade(String pointGrade) {
        PointGrade = pointGrade;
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

    public String getPointCount() {
        return PointCount;
    }

    public void setPointCount(String pointCount) {
        PointCount = pointCount;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.PointGrade);
        parcel.writeLong(this.StartTime);
        parcel.writeLong(this.EndTime);
        parcel.writeString(this.PointCount);
        parcel.writeString(this.Percentage);
    }

    public static final Parcelable.Creator<WorkbenchVisitInfo> CREATOR = new Parcelable.Creator<WorkbenchVisitInfo>() {
        public WorkbenchVisitInfo createFromParcel(Parcel source) {
            return new WorkbenchVisitInfo(source);
        }
        public WorkbenchVisitInfo[] newArray(int size) {
            return new WorkbenchVisitInfo[size];
        }
    };

    public WorkbenchVisitInfo() {
    }

    /**
     * Two longs are read after the first string. Swapping StartTime and EndTime here or in
     * writeToParcel would silently exchange the two values instead of failing.
     */
    protected WorkbenchVisitInfo(Parcel in) {
        this.PointGrade = in.readString();
        this.StartTime = in.readLong();
        this.EndTime = in.readLong();
        this.PointCount = in.readString();
        this.Percentage = in.readString();
    }
}
