/*
 * Describes one recruit point: its company name and number, its point number and name, an int
 * reward type and the number of people to be gathered. It implements Parcelable, with
 * writeToParcel and the protected Parcel constructor agreeing on a six-field order. CREATOR lets
 * the framework rebuild instances from a Parcel.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 坐标
 */
public class RecruitPoint implements Parcelable {
    private String CompanyName;
    private String PointNO;
    private String PointName;
    private int RewardType;
    /**
     * Plain int with no bound checked, so 0 or negative values pass through unchanged.
     */
    private int NeedUserCount;//召集人员数
    private String CompanyNO;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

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

    public int getRewardType() {
        return RewardType;
    }

    public void setRewardType(int rewardType) {
        RewardType = rewardType;
    }

    public int getNeedUserCount() {
        return NeedUserCount;
    }

    public void setNeedUserCount(int needUserCount) {
        NeedUserCount = needUserCount;
    }

    public String getCompanyNO() {
        return CompanyNO;
    }

    public void setCompanyNO(String companyNO) {
        CompanyNO = companyNO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes CompanyName, PointNO, PointName, RewardType, NeedUserCount, then CompanyNO. CompanyNO
     * comes after the two ints, so the reader must not group it with the other strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CompanyName);
        dest.writeString(this.PointNO);
        dest.writeString(this.PointName);
        dest.writeInt(this.RewardType);
        dest.writeInt(this.NeedUserCount);
        dest.writeString(this.CompanyNO);
    }

    /**
     * Public no-arg constructor for building an instance through setters; all strings start null
     * and both ints start at 0.
     */
    public RecruitPoint() {
    }

    /**
     * Reads the six fields in the writeToParcel order, including CompanyNO last.
     */
    protected RecruitPoint(Parcel in) {
        this.CompanyName = in.readString();
        this.PointNO = in.readString();
        this.PointName = in.readString();
        this.RewardType = in.readInt();
        this.NeedUserCount = in.readInt();
        this.CompanyNO = in.readString();
    }

    /**
     * Framework entry point that turns a Parcel back into a RecruitPoint through the protected
     * constructor.
     */
    public static final Creator<RecruitPoint> CREATOR = new Creator<RecruitPoint>() {
        @Override
        public RecruitPoint createFromParcel(Parcel source) {
            return new RecruitPoint(source);
        }

        @Override
        public RecruitPoint[] newArray(int size) {
            return new RecruitPoint[size];
        }
    };
}
