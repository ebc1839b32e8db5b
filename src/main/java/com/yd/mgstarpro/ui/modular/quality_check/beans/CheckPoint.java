/*
 * Parcelable for one check point under a company: its number, its name, an int HasDorm flag, a
 * count of checks done and a total count allowed. CheckCompany writes a list of these and rebuilds
 * it through CREATOR. The fields are written and read in declaration order, two strings followed
 * by three ints.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckPoint implements Parcelable {
    private String PointNO;
    private String PointName;
    /**
     * An int flag with no range check in this class.
     */
    private int HasDorm;
    private int CheckCount;// 已检查的个数
    /**
     * Nothing here keeps CheckCount at or below this total, because the two are set independently.
     */
    private int CheckTotalCount;// 可以抽查的总数

    public String getPointNO() {
        return PointNO;
    }

    public void setPointNO(String pointNO) {
        PointNO = pointNO;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public int getHasDorm() {
        return HasDorm;
    }

    public void setHasDorm(int hasDorm) {
        HasDorm = hasDorm;
    }

    public int getCheckCount() {
        return CheckCount;
    }

    public void setCheckCount(int checkCount) {
        CheckCount = checkCount;
    }

    public int getCheckTotalCount() {
        return CheckTotalCount;
    }

    public void setCheckTotalCount(int checkTotalCount) {
        CheckTotalCount = checkTotalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PointNO);
        dest.writeString(this.PointName);
        dest.writeInt(this.HasDorm);
        dest.writeInt(this.CheckCount);
        dest.writeInt(this.CheckTotalCount);
    }

    public CheckPoint() {
    }

    /**
     * The three ints are read in the order they were written, HasDorm, CheckCount,
     * CheckTotalCount. Since they share a type, a mismatch would go unnoticed and silently move
     * values between them.
     */
    protected CheckPoint(Parcel in) {
        this.PointNO = in.readString();
        this.PointName = in.readString();
        this.HasDorm = in.readInt();
        this.CheckCount = in.readInt();
        this.CheckTotalCount = in.readInt();
    }

    public static final Parcelable.Creator<CheckPoint> CREATOR = new Parcelable.Creator<CheckPoint>() {
        @Override
        public CheckPoint createFromParcel(Parcel source) {
            return new CheckPoint(source);
        }

        @Override
        public CheckPoint[] newArray(int size) {
            return new CheckPoint[size];
        }
    };
}
