/*
 * Holds one user's record (ID, user number, real name and two count values, all strings) together
 * with the points linked to that user, and lets it travel between Android components as a
 * Parcelable. writeToParcel writes the five strings and then the point list, and the Parcel
 * constructor reads them back in that same order. CREATOR is what the platform calls to rebuild an
 * instance or an array. Parcel reads are positional, so the write order and the read order must
 * stay matched.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PointPerTransferManageInfo implements Parcelable {
    private String ID; // 用户Id
    private String UserNO; // 用户编号
    private String TrueName; // 真实姓名
    /**
     * Both counts are kept as strings, so nothing here checks that they hold numbers.
     */
    private String DeployCount; // 配置车辆数
    private String InplaceCount; // 特勤人数
    private ArrayList<PointPerTransferManagePoint> PointList; // 关联点位列表

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserNO() {
        return UserNO;
    }

    public void setUserNO(String userNO) {
        UserNO = userNO;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getDeployCount() {
        return DeployCount;
    }

    public void setDeployCount(String deployCount) {
        DeployCount = deployCount;
    }

    public String getInplaceCount() {
        return InplaceCount;
    }

    public void setInplaceCount(String inplaceCount) {
        InplaceCount = inplaceCount;
    }

    public ArrayList<PointPerTransferManagePoint> getPointList() {
        return PointList;
    }

    public void setPointList(ArrayList<PointPerTransferManagePoint> pointList) {
        PointList = pointList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ID);
        parcel.writeString(UserNO);
        parcel.writeString(TrueName);
        parcel.writeString(DeployCount);
        parcel.writeString(InplaceCount);
        // writeList writes each element's class along with its data, so every
        // PointPerTransferManagePoint is written through its own writeToParcel.
        parcel.writeList(PointList);
    }

    /**
     * Leaves every field null, including PointList, until the setters fill them.
     */
    public PointPerTransferManageInfo() {

    }

    protected PointPerTransferManageInfo(Parcel in) {
        // The list is created before reading because readList appends into an existing list; a
        // null list that was parceled therefore comes back as an empty list, not as null.
        PointList = new ArrayList<>();
        ID = in.readString();
        UserNO = in.readString();
        TrueName = in.readString();
        DeployCount = in.readString();
        InplaceCount = in.readString();
        // The loader of PointPerTransferManagePoint lets readList find that class's CREATOR while
        // it rebuilds each element.
        in.readList(PointList,PointPerTransferManagePoint.class.getClassLoader());
    }

    public static final Creator<PointPerTransferManageInfo> CREATOR = new Creator<PointPerTransferManageInfo>() {
        @Override
        public PointPerTransferManageInfo createFromParcel(Parcel in) {
            return new PointPerTransferManageInfo(in);
        }

        @Override
        public PointPerTransferManageInfo[] newArray(int size) {
            return new PointPerTransferManageInfo[size];
        }
    };
}
