/*
 * Holds one LeaveLog record (a timestamp, a status code, a memo and two name fields) and lets
 * Android pack it into a Parcel and rebuild it. writeToParcel and the Parcel constructor must
 * visit the fields in the same order: AddTime first as a long, then the four strings. A Parcel
 * carries no field names, so position alone decides which value lands in which field.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveLog implements Parcelable {
    /**
     * The status codes are strings to match the String type of Status; STATUS_9_0 holds "-9",
     * which is a different value from the "9" in STATUS_9.
     */
    public static final String STATUS_10 = "10";
    public static final String STATUS_9 = "9";
    public static final String STATUS_9_0 = "-9";
    public static final String STATUS_3 = "3";
    public static final String STATUS_2 = "2";
    public static final String STATUS_1 = "1";
    public static final String STATUS_0 = "0";

    /**
     * AddTime is a primitive long, so it defaults to 0 and is never null, unlike the string
     * fields.
     */
    private long AddTime;
    private String Status;
    private String Memo;
    private String RealName;
    private String RoleName;


    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public LeaveLog() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long is written first, so the Parcel constructor must read it first too; otherwise
        // every later string is read from the wrong position.
        dest.writeLong(this.AddTime);
        dest.writeString(this.Status);
        dest.writeString(this.Memo);
        dest.writeString(this.RealName);
        dest.writeString(this.RoleName);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; a string written as
     * null comes back as null.
     */
    protected LeaveLog(Parcel in) {
        this.AddTime = in.readLong();
        this.Status = in.readString();
        this.Memo = in.readString();
        this.RealName = in.readString();
        this.RoleName = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; createFromParcel
     * delegates to the protected constructor, and newArray sizes typed arrays.
     */
    public static final Parcelable.Creator<LeaveLog> CREATOR = new Parcelable.Creator<LeaveLog>() {
        @Override
        public LeaveLog createFromParcel(Parcel source) {
            return new LeaveLog(source);
        }

        @Override
        public LeaveLog[] newArray(int size) {
            return new LeaveLog[size];
        }
    };
}
