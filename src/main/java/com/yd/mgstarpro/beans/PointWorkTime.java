/*
 * Holds a point name, two double values and a rate kept as a string, and makes them Parcelable.
 * writeToParcel and the Parcel constructor, reached via CREATOR, must agree on the order string,
 * double, double, string.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PointWorkTime implements Parcelable {

    private String PointName;
    /**
     * ContractWorkTime and OperateWorkTime are doubles and default to 0.0. ScheduleRate is stored
     * as text, not as a number computed from them.
     */
    private double ContractWorkTime;
    private double OperateWorkTime;
    private String ScheduleRate;

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public double getContractWorkTime() {
        return ContractWorkTime;
    }

    public void setContractWorkTime(double contractWorkTime) {
        ContractWorkTime = contractWorkTime;
    }

    public double getOperateWorkTime() {
        return OperateWorkTime;
    }

    public void setOperateWorkTime(double operateWorkTime) {
        OperateWorkTime = operateWorkTime;
    }

    public String getScheduleRate() {
        return ScheduleRate;
    }

    public void setScheduleRate(String scheduleRate) {
        ScheduleRate = scheduleRate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order PointName, ContractWorkTime, OperateWorkTime, ScheduleRate.
        dest.writeString(this.PointName);
        dest.writeDouble(this.ContractWorkTime);
        dest.writeDouble(this.OperateWorkTime);
        dest.writeString(this.ScheduleRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PointWorkTime() {
    }

    /**
     * Reads in the same four steps. Reading a double where a string was written would misalign
     * every later field.
     */
    protected PointWorkTime(Parcel in) {
        this.PointName = in.readString();
        this.ContractWorkTime = in.readDouble();
        this.OperateWorkTime = in.readDouble();
        this.ScheduleRate = in.readString();
    }

    public static final Parcelable.Creator<PointWorkTime> CREATOR = new Parcelable.Creator<PointWorkTime>() {
        @Override
        public PointWorkTime createFromParcel(Parcel source) {
            return new PointWorkTime(source);
        }

        @Override
        public PointWorkTime[] newArray(int size) {
            return new PointWorkTime[size];
        }
    };
}
