/*
 * Holds one report entry's time window and its planned and completed text as a Parcelable. Both
 * content strings start as empty strings, and all four fields cross a Parcel as strings in one
 * fixed order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportItem implements Parcelable {
    /**
     * 汇报计划开始时间
     */
    private String IntervalStartTime;
    /**
     * 汇报计划截止时间
     */
    private String IntervalEndTime;
    /**
     * 汇报计划内容
     */
    private String PlanContent = "";
    /**
     * 汇报完成内容
     */
    private String CompleteContent = "";




    public ReportItem() {
    }

    /**
     * Stores the bounds exactly as given, with no parsing and no check that start precedes end.
     * Both content fields keep their empty-string defaults.
     */
    public ReportItem(String start,String end) {
        this.IntervalStartTime = start;
        this.IntervalEndTime = end;
    }

    /**
     * Reads the four strings in write order. A null written for either content field replaces the
     * empty default with null.
     */
    protected ReportItem(Parcel in) {
        IntervalStartTime = in.readString();
        IntervalEndTime = in.readString();
        PlanContent = in.readString();
        CompleteContent = in.readString();
    }

    public static final Creator<ReportItem> CREATOR = new Creator<ReportItem>() {
        @Override
        public ReportItem createFromParcel(Parcel in) {
            return new ReportItem(in);
        }

        @Override
        public ReportItem[] newArray(int size) {
            return new ReportItem[size];
        }
    };

    public String getIntervalStartTime() {
        return IntervalStartTime;
    }

    public void setIntervalStartTime(String intervalStartTime) {
        IntervalStartTime = intervalStartTime;
    }

    public String getIntervalEndTime() {
        return IntervalEndTime;
    }

    public void setIntervalEndTime(String intervalEndTime) {
        IntervalEndTime = intervalEndTime;
    }

    public String getPlanContent() {
        return PlanContent;
    }

    public void setPlanContent(String planContent) {
        PlanContent = planContent;
    }

    public String getCompleteContent() {
        return CompleteContent;
    }

    public void setCompleteContent(String completeContent) {
        CompleteContent = completeContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is start, end, plan, completion, and it must match the Parcel constructor
        // exactly.
        dest.writeString(IntervalStartTime);
        dest.writeString(IntervalEndTime);
        dest.writeString(PlanContent);
        dest.writeString(CompleteContent);
    }
}
