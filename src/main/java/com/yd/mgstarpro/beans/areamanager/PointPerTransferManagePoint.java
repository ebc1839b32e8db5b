/*
 * Parcelable holder for one point's name and the list of Person entries on it. writeToParcel
 * writes the name and then the list, and the Parcel constructor reads them back in that order;
 * CREATOR rebuilds instances from a Parcel.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PointPerTransferManagePoint implements Parcelable {
    private String PointName; // 点位名称
    private ArrayList<Person> UserList; // 用户列表

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public ArrayList<Person> getUserList() {
        return UserList;
    }

    public void setUserList(ArrayList<Person> userList) {
        UserList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(PointName);
        // writeTypedList stores no per-element class names, so the reader must know the type; it
        // is read back with Person.CREATOR. A null list is written as a marker and comes back as
        // null.
        parcel.writeTypedList(UserList);
    }

    public PointPerTransferManagePoint() {

    }

    protected PointPerTransferManagePoint(Parcel in) {
        PointName = in.readString();
        // Unlike PointPerTransferManageInfo, no empty list is made beforehand, so UserList can be
        // null after unparceling.
        UserList = in.createTypedArrayList(Person.CREATOR);
    }

    public static final Creator<PointPerTransferManagePoint> CREATOR = new Creator<PointPerTransferManagePoint>() {
        @Override
        public PointPerTransferManagePoint createFromParcel(Parcel in) {
            return new PointPerTransferManagePoint(in);
        }

        @Override
        public PointPerTransferManagePoint[] newArray(int size) {
            return new PointPerTransferManagePoint[size];
        }
    };
}
