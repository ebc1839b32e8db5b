/*
 * Holds one lesson's record and makes it Parcelable, so it can be written to and rebuilt from an
 * Android Parcel. The record has text identifiers and a name, an int Duration, long CompleteTime
 * and AnswerTime, and an int AnswerStatus. writeToParcel writes the eight fields in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order and with the
 * same types. Numeric fields that were never set travel as 0.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 选定的课程内容
 */

public class CourseHourInfo implements Parcelable {

    private String ID;
    private String CourseHourName;
    private String TencentID;
    private int Duration;
    private String OrderUserID;
    private long CompleteTime;
    private long AnswerTime;
    private int AnswerStatus;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCourseHourName() {
        return CourseHourName;
    }

    public void setCourseHourName(String CourseHourName) {
        this.CourseHourName = CourseHourName;
    }

    public String getTencentID() {
        return TencentID;
    }

    public void setTencentID(String TencentID) {
        this.TencentID = TencentID;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public String getOrderUserID() {
        return OrderUserID;
    }

    public void setOrderUserID(String OrderUserID) {
        this.OrderUserID = OrderUserID;
    }

    public long getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(long CompleteTime) {
        this.CompleteTime = CompleteTime;
    }

    public long getAnswerTime() {
        return AnswerTime;
    }

    public void setAnswerTime(long AnswerTime) {
        this.AnswerTime = AnswerTime;
    }

    public int getAnswerStatus() {
        return AnswerStatus;
    }

    public void setAnswerStatus(int AnswerStatus) {
        this.AnswerStatus = AnswerStatus;
    }

    @Override
    public int describeContents() {
        // 0 states that the flattened contents hold no file descriptors, which fits because every
        // field is a String or a primitive.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.CourseHourName);
        dest.writeString(this.TencentID);
        // Duration must be written with writeInt at this exact position. Any other call or
        // position would make the reader take the wrong bytes and misassign every later field.
        dest.writeInt(this.Duration);
        dest.writeString(this.OrderUserID);
        dest.writeLong(this.CompleteTime);
        dest.writeLong(this.AnswerTime);
        dest.writeInt(this.AnswerStatus);
    }

    public CourseHourInfo() {
    }

    /**
     * The read order must match the write order exactly, because a Parcel carries values without
     * field names.
     */
    protected CourseHourInfo(Parcel in) {
        this.ID = in.readString();
        this.CourseHourName = in.readString();
        this.TencentID = in.readString();
        this.Duration = in.readInt();
        this.OrderUserID = in.readString();
        this.CompleteTime = in.readLong();
        this.AnswerTime = in.readLong();
        this.AnswerStatus = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling; newArray supplies
     * arrays of this type.
     */
    public static final Parcelable.Creator<CourseHourInfo> CREATOR = new Parcelable.Creator<CourseHourInfo>() {
        @Override
        public CourseHourInfo createFromParcel(Parcel source) {
            return new CourseHourInfo(source);
        }

        @Override
        public CourseHourInfo[] newArray(int size) {
            return new CourseHourInfo[size];
        }
    };
}
