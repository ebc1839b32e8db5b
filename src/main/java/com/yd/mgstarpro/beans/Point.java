/*
 * Holds nine string fields describing a point (number, name, two user fields, phone, type, reward
 * and punish counts, and a cross-region field) and moves them through Android Parcels.
 * writeToParcel and the Parcel constructor both walk the fields in declaration order, from PointNO
 * through IsCrossRegion. toString returns only PointName, so anything that renders the object as
 * text shows just the name.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Point implements Parcelable{
    private String PointNO;
    private String PointName;
    private String PointUser;
    private String TrueUser;
    private String Tel;
    private String PointType;


    /**
     * These three fields are stored as Strings; no parsing or format check happens in this class,
     * so callers must convert them before using them as numbers.
     */
    private String RewardCount;
    private String PunishCount;
    private String IsCrossRegion;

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

    public String getPointUser() {
        return PointUser;
    }

    public void setPointUser(String pointUser) {
        PointUser = pointUser;
    }

    public String getTrueUser() {
        return TrueUser;
    }

    public void setTrueUser(String trueUser) {
        TrueUser = trueUser;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getPointType() {
        return PointType;
    }

    public void setPointType(String pointType) {
        PointType = pointType;
    }

    public String getRewardCount() {
        return RewardCount;
    }

    public void setRewardCount(String rewardCount) {
        RewardCount = rewardCount;
    }

    public String getPunishCount() {
        return PunishCount;
    }

    public void setPunishCount(String punishCount) {
        PunishCount = punishCount;
    }

    public String getIsCrossRegion() {
        return IsCrossRegion;
    }

    public void setIsCrossRegion(String isCrossRegion) {
        IsCrossRegion = isCrossRegion;
    }

    /**
     * Returns PointName alone, which is null if the name was never set; string concatenation would
     * then show "null".
     */
    @Override
    public String toString() {
        return PointName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine strings are written in declaration order. Every field has the same type, so a
        // mismatch with the reading order would not throw; it would put values into the wrong
        // fields.
        dest.writeString(this.PointNO);
        dest.writeString(this.PointName);
        dest.writeString(this.PointUser);
        dest.writeString(this.TrueUser);
        dest.writeString(this.Tel);
        dest.writeString(this.PointType);
        dest.writeString(this.RewardCount);
        dest.writeString(this.PunishCount);
        dest.writeString(this.IsCrossRegion);
    }

    public Point() {
    }

    /**
     * Must read the nine strings in exactly the order written above.
     */
    protected Point(Parcel in) {
        this.PointNO = in.readString();
        this.PointName = in.readString();
        this.PointUser = in.readString();
        this.TrueUser = in.readString();
        this.Tel = in.readString();
        this.PointType = in.readString();
        this.RewardCount = in.readString();
        this.PunishCount = in.readString();
        this.IsCrossRegion = in.readString();
    }

    /**
     * CREATOR rebuilds a Point through the protected constructor and sizes arrays for the
     * framework.
     */
    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel source) {
            return new Point(source);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}
