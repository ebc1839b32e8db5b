/*
 * Carries a point name, a long contract end time and an int remaining-time value between Android
 * components as a Parcelable. Values come in through setters, are written in the order string,
 * long, int, and are read back by the Parcel constructor in that same order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpirePoint implements Parcelable {

    private String PointName;
    private long ContractEndTime;
    private int ContractRemainingTime;

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public long getContractEndTime() {
        return ContractEndTime;
    }

    public void setContractEndTime(long contractEndTime) {
        ContractEndTime = contractEndTime;
    }

    public int getContractRemainingTime() {
        return ContractRemainingTime;
    }

    public void setContractRemainingTime(int contractRemainingTime) {
        ContractRemainingTime = contractRemainingTime;
    }


    /**
     * The write order is the wire format: writing the int before the long while the reader still
     * takes the long first would fill both numbers with mixed bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PointName);
        dest.writeLong(ContractEndTime);
        dest.writeInt(ContractRemainingTime);
    }

    public ExpirePoint() {
    }

    protected ExpirePoint(Parcel in) {
        PointName = in.readString();
        ContractEndTime = in.readLong();
        ContractRemainingTime = in.readInt();
    }

    /**
     * Parcel and Intent extras find this field by name to rebuild instances, so it has to stay
     * public, static and named CREATOR.
     */
    public static final Creator<ExpirePoint> CREATOR = new Creator<ExpirePoint>() {
        @Override
        public ExpirePoint createFromParcel(Parcel source) {
            return new ExpirePoint(source);
        }

        @Override
        public ExpirePoint[] newArray(int size) {
            return new ExpirePoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
