/*
 * Holds one set of attendance counts: posts, missing posts, schedules, off-site duty, absences,
 * late arrivals and early leaves. It can be built in one call with the seven-argument constructor,
 * created empty and filled with setters, or rebuilt from a Parcel. All seven values are plain
 * ints, parceled in declaration order, so the layout is seven ints in a row. The class does no
 * arithmetic between the counts; any totals or rates are left to its callers.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

// 考勤信息
public class CheckWorkInfo implements Parcelable {
    private int PostCount;// 岗位数
    private int LackPostCount;// 缺岗数
    private int ScheduleCount;// 排班数
    private int DifferentPlacesCount;// 异地执勤数
    private int AbsenteeismCount;// 旷工数
    private int LateCount;// 迟到数
    private int EarlyRetreatCount;// 早退数

    /**
     * Takes the counts in field order; since all parameters are int, passing two arguments in
     * swapped positions compiles and stores them in the wrong fields.
     */
    public CheckWorkInfo(int postCount, int lackPostCount, int scheduleCount, int differentPlacesCount, int absenteeismCount, int lateCount, int earlyRetreatCount) {
        PostCount = postCount;
        LackPostCount = lackPostCount;
        ScheduleCount = scheduleCount;
        DifferentPlacesCount = differentPlacesCount;
        AbsenteeismCount = absenteeismCount;
        LateCount = lateCount;
        EarlyRetreatCount = earlyRetreatCount;
    }

    public int getPostCount() {
        return PostCount;
    }

    public void setPostCount(int postCount) {
        PostCount = postCount;
    }

    public int getLackPostCount() {
        return LackPostCount;
    }

    public void setLackPostCount(int lackPostCount) {
        LackPostCount = lackPostCount;
    }

    public int getScheduleCount() {
        return ScheduleCount;
    }

    public void setScheduleCount(int scheduleCount) {
        ScheduleCount = scheduleCount;
    }

    public int getDifferentPlacesCount() {
        return DifferentPlacesCount;
    }

    public void setDifferentPlacesCount(int differentPlacesCount) {
        DifferentPlacesCount = differentPlacesCount;
    }

    public int getAbsenteeismCount() {
        return AbsenteeismCount;
    }

    public void setAbsenteeismCount(int absenteeismCount) {
        AbsenteeismCount = absenteeismCount;
    }

    public int getLateCount() {
        return LateCount;
    }

    public void setLateCount(int lateCount) {
        LateCount = lateCount;
    }

    public int getEarlyRetreatCount() {
        return EarlyRetreatCount;
    }

    public void setEarlyRetreatCount(int earlyRetreatCount) {
        EarlyRetreatCount = earlyRetreatCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven ints in declaration order; because every value has the same type, a mismatch with
        // the Parcel constructor would not fail but would shift counts into other fields.
        dest.writeInt(this.PostCount);
        dest.writeInt(this.LackPostCount);
        dest.writeInt(this.ScheduleCount);
        dest.writeInt(this.DifferentPlacesCount);
        dest.writeInt(this.AbsenteeismCount);
        dest.writeInt(this.LateCount);
        dest.writeInt(this.EarlyRetreatCount);
    }

    /**
     * Needed because declaring the seven-argument constructor removes Java's implicit default one;
     * all counts start at zero.
     */
    public CheckWorkInfo() {
    }

    protected CheckWorkInfo(Parcel in) {
        this.PostCount = in.readInt();
        this.LackPostCount = in.readInt();
        this.ScheduleCount = in.readInt();
        this.DifferentPlacesCount = in.readInt();
        this.AbsenteeismCount = in.readInt();
        this.LateCount = in.readInt();
        this.EarlyRetreatCount = in.readInt();
    }

    public static final Parcelable.Creator<CheckWorkInfo> CREATOR = new Parcelable.Creator<CheckWorkInfo>() {
        @Override
        public CheckWorkInfo createFromParcel(Parcel source) {
            return new CheckWorkInfo(source);
        }

        @Override
        public CheckWorkInfo[] newArray(int size) {
            return new CheckWorkInfo[size];
        }
    };
}
