/*
 * Carries a point number and name as two strings and makes the pair Parcelable; writeToParcel and
 * the protected constructor both use the order PointNO, then PointName.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PointInfo implements Parcelable{
    private String PointNO;
    private String PointName;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are strings, so swapping the order on only one side would quietly exchange
        // the number and the name.
        dest.writeString(this.PointNO);
        dest.writeString(this.PointName);
    }

    public PointInfo() {
    }

    protected PointInfo(Parcel in) {
        this.PointNO = in.readString();
        this.PointName = in.readString();
    }

    /**
     * CREATOR lets the framework rebuild PointInfo objects and arrays of them.
     */
    public static final Parcelable.Creator<PointInfo> CREATOR = new Parcelable.Creator<PointInfo>() {
        @Override
        public PointInfo createFromParcel(Parcel source) {
            return new PointInfo(source);
        }

        @Override
        public PointInfo[] newArray(int size) {
            return new PointInfo[size];
        }
    };
}
