/*
 * Holds one point as shown to an area manager: its number and name, a point user, a person name
 * and phone, a point type, reward and punish counts, and a cross-region flag. All nine fields are
 * strings, including the counts and the flag. The class is Parcelable so a point can be handed
 * between components. writeToParcel writes the nine strings in declaration order and the Parcel
 * constructor reads them back in that order.
 */
package com.yd.mgstarpro.beans.areamanager;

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
     * RewardCount and PunishCount are kept as text. Comparing or summing them needs parsing, and
     * an unset value is null rather than 0.
     */
    private String RewardCount;
    private String PunishCount;
    /**
     * A string flag rather than a boolean. Its allowed values are decided by whatever fills it,
     * not by this class.
     */
    private String IsCrossRegion;

    public String getPointNO() {
        return PointNO;
    }

    public void setPointNO(String PointNO) {
        this.PointNO = PointNO;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String PointName) {
        this.PointName = PointName;
    }

    public String getPointUser() {
        return PointUser;
    }

    public void setPointUser(String PointUser) {
        this.PointUser = PointUser;
    }

    public String getTrueUser() {
        return TrueUser;
    }

    public void setTrueUser(String TrueUser) {
        this.TrueUser = TrueUser;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getPointType() {
        return PointType;
    }

    public void setPointType(String PointType) {
        this.PointType = PointType;
    }

    public String getRewardCount() {
        return RewardCount;
    }

    public void setRewardCount(String RewardCount) {
        this.RewardCount = RewardCount;
    }

    public String getPunishCount() {
        return PunishCount;
    }

    public void setPunishCount(String PunishCount) {
        this.PunishCount = PunishCount;
    }

    public String getIsCrossRegion() {
        return IsCrossRegion;
    }

    public void setIsCrossRegion(String IsCrossRegion) {
        this.IsCrossRegion = IsCrossRegion;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Because every field is a string, a misordered read would not fail. It would instead put,
        // for example, the Tel value into TrueUser, so keep this list and the constructor's list
        // in step.
        parcel.writeString(this.PointNO);
        parcel.writeString(this.PointName);
        parcel.writeString(this.PointUser);
        parcel.writeString(this.TrueUser);
        parcel.writeString(this.Tel);
        parcel.writeString(this.PointType);
        parcel.writeString(this.RewardCount);
        parcel.writeString(this.PunishCount);
        parcel.writeString(this.IsCrossRegion);
    }
    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
        public Point createFromParcel(Parcel source) {
            return new Point(source);
        }
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    public Point() {
    }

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
}
