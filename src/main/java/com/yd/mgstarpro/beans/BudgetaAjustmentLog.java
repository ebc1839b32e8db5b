/*
 * Holds a log entry made of an object ID, a group code, a status code and a time value, and makes
 * it Parcelable. The public constants are String codes for the Group and Status fields.
 * writeToParcel and the Parcel constructor handle ObjID, Group, Status and AddTime in the same
 * order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BudgetaAjustmentLog  implements Parcelable {



    /**
     * These are String constants, so checking Status against them needs equals rather than ==.
     * This class does not define what each code means.
     */
    public static final String STATUS_1 = "1";
    public static final String STATUS_2 = "2";
    public static final String STATUS_3 = "3";

    public static final String STATUS_10= "10";
    public static final String STATUS_20= "20";

    /**
     * The GROUP_ constants are codes for the Group field and form a set separate from the STATUS_
     * codes.
     */
    public static final String GROUP_30 = "30";
    public static final String GROUP_31 = "31";


    private String ObjID;
    private String Group;
    private String Status;
    private long AddTime;


    public String getObjID() {
        return ObjID;
    }

    public void setObjID(String objID) {
        ObjID = objID;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order, ObjID, Group, Status then AddTime, identical to the reads in the Parcel
        // constructor.
        dest.writeString(this.ObjID);
        dest.writeString(this.Group);
        dest.writeString(this.Status);
        dest.writeLong(this.AddTime);
    }

    public BudgetaAjustmentLog() {
    }

    protected BudgetaAjustmentLog(Parcel in) {
        this.ObjID = in.readString();
        this.Group = in.readString();
        this.Status = in.readString();
        this.AddTime = in.readLong();
    }

    public static final Creator<BudgetaAjustmentLog> CREATOR = new Creator<BudgetaAjustmentLog>() {
        @Override
        public BudgetaAjustmentLog createFromParcel(Parcel source) {
            return new BudgetaAjustmentLog(source);
        }

        @Override
        public BudgetaAjustmentLog[] newArray(int size) {
            return new BudgetaAjustmentLog[size];
        }
    };
}
