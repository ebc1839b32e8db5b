/*
 * Parcelable carrying one point's display data: its name, the responsible person, a phone number,
 * an address, and two coordinate strings. PointLocationInfoActivity receives one as an Intent
 * extra. It shows the name, person, address and phone, and places a map marker from Lbs_BD. All
 * six fields are strings written and read in declaration order.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckPointInfo implements Parcelable {

    /**PointName	园区名称
     TrueName	负责人名称
     Tel	负责人电话
     Address	园区地址
     Lbs_BD	百度经纬度
     Lbs_TX	腾讯经纬度*/

    private String PointName;
    private String TrueName;
    /**
     * The activity checks only whether this is empty before dialing, and no format is enforced
     * here.
     */
    private String Tel;
    private String Address;
    /**
     * PointLocationInfoActivity splits this on a comma and reads the first part as longitude and
     * the second as latitude, for example "120.1,30.2".
     */
    private String Lbs_BD;
    private String Lbs_TX;

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLbs_BD() {
        return Lbs_BD;
    }

    public void setLbs_BD(String lbs_BD) {
        Lbs_BD = lbs_BD;
    }

    public String getLbs_TX() {
        return Lbs_TX;
    }

    public void setLbs_TX(String lbs_TX) {
        Lbs_TX = lbs_TX;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PointName);
        dest.writeString(this.TrueName);
        dest.writeString(this.Tel);
        dest.writeString(this.Address);
        dest.writeString(this.Lbs_BD);
        dest.writeString(this.Lbs_TX);
    }

    public CheckPointInfo() {
    }

    /**
     * The read order mirrors the write order. Since all six fields are strings, reordering only
     * one side would mix up values silently.
     */
    protected CheckPointInfo(Parcel in) {
        this.PointName = in.readString();
        this.TrueName = in.readString();
        this.Tel = in.readString();
        this.Address = in.readString();
        this.Lbs_BD = in.readString();
        this.Lbs_TX = in.readString();
    }

    public static final Parcelable.Creator<CheckPointInfo> CREATOR = new Parcelable.Creator<CheckPointInfo>() {
        @Override
        public CheckPointInfo createFromParcel(Parcel source) {
            return new CheckPointInfo(source);
        }

        @Override
        public CheckPointInfo[] newArray(int size) {
            return new CheckPointInfo[size];
        }
    };
}
