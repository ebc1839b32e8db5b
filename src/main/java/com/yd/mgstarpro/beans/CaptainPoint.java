/*
 * Pairs a point's number and name with a list of CaptainUser entries and parcels the whole
 * structure. The list is written with writeTypedList and rebuilt through CaptainUser.CREATOR, so
 * each non-null user is flattened by CaptainUser's own code.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// 队长调整信息
public class CaptainPoint implements Parcelable {
    private String PointNO;// 分点编号
    private String PointName;// 分点名称
    private ArrayList<CaptainUser> UserList;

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

    public ArrayList<CaptainUser> getUserList() {
        return UserList;
    }

    public void setUserList(ArrayList<CaptainUser> userList) {
        UserList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PointNO);
        dest.writeString(this.PointName);
        // Written last, after both strings, so the Parcel constructor reads the two strings first
        // and then the list; a null list comes back as null.
        dest.writeTypedList(this.UserList);
    }

    public CaptainPoint() {
    }

    protected CaptainPoint(Parcel in) {
        this.PointNO = in.readString();
        this.PointName = in.readString();
        // Reads the count and the elements written by writeTypedList, using the element type's
        // CREATOR.
        this.UserList = in.createTypedArrayList(CaptainUser.CREATOR);
    }

    public static final Parcelable.Creator<CaptainPoint> CREATOR = new Parcelable.Creator<CaptainPoint>() {
        @Override
        public CaptainPoint createFromParcel(Parcel source) {
            return new CaptainPoint(source);
        }

        @Override
        public CaptainPoint[] newArray(int size) {
            return new CaptainPoint[size];
        }
    };
}
