/*
 * Describes one candidate captain: user number, name, how many points the user is in charge of and
 * a user count. It is the element type inside CaptainCompany's user list, so when a company is
 * unparceled each entry is rebuilt through this class's CREATOR.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

// 队长调整信息
public class CaptainInfo implements Parcelable {
    private String UserNO;// 用户编号
    private String TrueName;// 用户名称
    private int PointCount;// 用户负责的分点数量
    private int UserCount;// 用户数量

    public String getUserNO() {
        return UserNO;
    }

    public void setUserNO(String userNO) {
        UserNO = userNO;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public int getPointCount() {
        return PointCount;
    }

    public void setPointCount(int pointCount) {
        PointCount = pointCount;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int userCount) {
        UserCount = userCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is string, string, int, int; the Parcel constructor reads the same sequence, and
        // CaptainCompany depends on it when it rebuilds its list.
        dest.writeString(this.UserNO);
        dest.writeString(this.TrueName);
        dest.writeInt(this.PointCount);
        dest.writeInt(this.UserCount);
    }

    /**
     * No-argument constructor; fields start as null and zero until the setters fill them.
     */
    public CaptainInfo() {
    }

    protected CaptainInfo(Parcel in) {
        this.UserNO = in.readString();
        this.TrueName = in.readString();
        this.PointCount = in.readInt();
        this.UserCount = in.readInt();
    }

    public static final Parcelable.Creator<CaptainInfo> CREATOR = new Parcelable.Creator<CaptainInfo>() {
        @Override
        public CaptainInfo createFromParcel(Parcel source) {
            return new CaptainInfo(source);
        }

        @Override
        public CaptainInfo[] newArray(int size) {
            return new CaptainInfo[size];
        }
    };
}
