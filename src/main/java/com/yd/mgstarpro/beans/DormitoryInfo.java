/*
 * Holds a dormitory's ID, user count, address and name, plus the list of its DormUserInfo
 * occupants, and makes the whole group Parcelable. writeToParcel writes the four strings and then
 * the occupant list with writeTypedList. The protected constructor used by CREATOR reads them back
 * in the same order, rebuilding each occupant through DormUserInfo.CREATOR.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DormitoryInfo implements Parcelable{
    private String DormID;
    /**
     * UserCount is a String stored separately from DormUserInfos, so it is not derived from that
     * list's size and need not equal it.
     */
    private String UserCount;
    private String Address;
    private String DormName;
    /**
     * Starts empty for objects made with the no-argument constructor; after unparceling it is null
     * if a null list was written.
     */
    private ArrayList<DormUserInfo> DormUserInfos = new ArrayList<>();

    public DormitoryInfo() {
    }

    protected DormitoryInfo(Parcel in) {
        DormID = in.readString();
        UserCount = in.readString();
        Address = in.readString();
        DormName = in.readString();
        DormUserInfos = in.createTypedArrayList(DormUserInfo.CREATOR);
    }

    public ArrayList<DormUserInfo> getDormUserInfos() {
        return DormUserInfos;
    }

    public void setDormUserInfos(ArrayList<DormUserInfo> dormUserInfos) {
        DormUserInfos = dormUserInfos;
    }
    public static final Creator<DormitoryInfo> CREATOR = new Creator<DormitoryInfo>() {
        @Override
        public DormitoryInfo createFromParcel(Parcel in) {
            return new DormitoryInfo(in);
        }

        @Override
        public DormitoryInfo[] newArray(int size) {
            return new DormitoryInfo[size];
        }
    };

    public String getDormID() {
        return DormID;
    }

    public void setDormID(String DormID) {
        this.DormID = DormID;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String UserCount) {
        this.UserCount = UserCount;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getDormName() {
        return DormName;
    }

    public void setDormName(String DormName) {
        this.DormName = DormName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DormID);
        dest.writeString(UserCount);
        dest.writeString(Address);
        dest.writeString(DormName);
        dest.writeTypedList(DormUserInfos);
    }
}
