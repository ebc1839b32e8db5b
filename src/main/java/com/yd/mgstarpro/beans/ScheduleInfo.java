/*
 * Parcelable holder for one person's schedule summary: a name, a count, a total work time and a
 * percentage, all kept as strings for display. writeToParcel and the Parcel constructor move the
 * four values in the same order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleInfo implements Parcelable {

    /**
     * Count : 0
     * WorkTime_Total : 0.00
     * Percentage : 0.00%
     */
    private String TrueName;
    /**
     * Count and the total are numeric-looking text. Nothing here converts them, so parse before
     * doing arithmetic.
     */
    private String Count;
    private String WorkTime_Total;
    /**
     * The percentage keeps its display form, including a percent sign, so it cannot be parsed as a
     * number directly.
     */
    private String Percentage;

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getWorkTime_Total() {
        return WorkTime_Total;
    }

    public void setWorkTime_Total(String workTime_Total) {
        WorkTime_Total = workTime_Total;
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
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, count, total, percentage. The Parcel constructor reads in this
        // exact order, so any reordering must be mirrored there.
        dest.writeString(this.TrueName);
        dest.writeString(this.Count);
        dest.writeString(this.WorkTime_Total);
        dest.writeString(this.Percentage);
    }

    public ScheduleInfo() {
    }

    protected ScheduleInfo(Parcel in) {
        this.TrueName = in.readString();
        this.Count = in.readString();
        this.WorkTime_Total = in.readString();
        this.Percentage = in.readString();
    }

    public static final Creator<ScheduleInfo> CREATOR = new Creator<ScheduleInfo>() {
        @Override
        public ScheduleInfo createFromParcel(Parcel source) {
            return new ScheduleInfo(source);
        }

        @Override
        public ScheduleInfo[] newArray(int size) {
            return new ScheduleInfo[size];
        }
    };
}
