/*
 * Describes one person offered for selection when a new personnel transfer is created: a user
 * number, a name, and two int counts, UserCount and InplaceCount. It implements Parcelable so a
 * selected person can be passed between screens. writeToParcel and the Parcel constructor use the
 * same order: two strings, then two ints.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

//新增人员调动——选择人员
public class LaunchPerTransferPer implements Parcelable{

    private String UserNO;
    private String TrueName;
    /**
     * The no-argument constructor leaves the fields at Java defaults: null for the strings and 0
     * for both counts.
     */
    private int UserCount;
    private int InplaceCount;

    public String getUserNO() {
        return UserNO;
    }

    public void setUserNO(String UserNO) {
        this.UserNO = UserNO;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int UserCount) {
        this.UserCount = UserCount;
    }

    public int getInplaceCount() {
        return InplaceCount;
    }

    public void setInplaceCount(int InplaceCount) {
        this.InplaceCount = InplaceCount;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.UserNO);
        parcel.writeString(this.TrueName);
        parcel.writeInt(this.UserCount);
        parcel.writeInt(this.InplaceCount);
    }

    public static final Parcelable.Creator<LaunchPerTransferPer> CREATOR = new Parcelable.Creator<LaunchPerTransferPer>() {
        public LaunchPerTransferPer createFromParcel(Parcel source) {
            return new LaunchPerTransferPer(source);
        }
        public LaunchPerTransferPer[] newArray(int size) {
            return new LaunchPerTransferPer[size];
        }
    };

    public LaunchPerTransferPer() {
    }

    /**
     * The two readInt calls must follow the two readString calls exactly as written. Reordering
     * UserCount and InplaceCount would swap them without any error.
     */
    protected LaunchPerTransferPer(Parcel in) {
        this.UserNO = in.readString();
        this.TrueName = in.readString();
        this.UserCount = in.readInt();
        this.InplaceCount = in.readInt();
    }

}
