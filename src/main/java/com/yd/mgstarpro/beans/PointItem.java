/*
 * Holds one record of three strings and three ints and lets Android pass it between components
 * inside a Parcel. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor, which CREATOR reaches, reads them back in that same order. The two methods must
 * change together.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PointItem implements Parcelable {

    private String PointNO;
    private String PointName;
    private String PointTypeName;
    private int PositonCheckStatus;
    private int PostReportStatus;
    private int IsNew;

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

    public String getPointTypeName() {
        return PointTypeName;
    }

    public void setPointTypeName(String pointTypeName) {
        PointTypeName = pointTypeName;
    }

    public int getPositonCheckStatus() {
        return PositonCheckStatus;
    }

    public void setPositonCheckStatus(int positonCheckStatus) {
        PositonCheckStatus = positonCheckStatus;
    }

    public int getPostReportStatus() {
        return PostReportStatus;
    }

    public void setPostReportStatus(int postReportStatus) {
        PostReportStatus = postReportStatus;
    }

    public int getIsNew() {
        return IsNew;
    }

    public void setIsNew(int isNew) {
        IsNew = isNew;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, then the three ints. A null string round-trips as null. The int fields
        // have no null and stay 0 on an object built with the empty constructor.
        dest.writeString(this.PointNO);
        dest.writeString(this.PointName);
        dest.writeString(this.PointTypeName);
        dest.writeInt(this.PositonCheckStatus);
        dest.writeInt(this.PostReportStatus);
        dest.writeInt(this.IsNew);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PointItem(){

    }
    /**
     * Reads three strings and then three ints, matching writeToParcel. A missing or reordered read
     * shifts every later field, so a new field must be added at the same position in both methods.
     */
    protected PointItem(Parcel in) {
        this.PointNO = in.readString();
        this.PointName = in.readString();
        this.PointTypeName = in.readString();
        this.PositonCheckStatus = in.readInt();
        this.PostReportStatus = in.readInt();
        this.IsNew = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild PointItem objects. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PointItem> CREATOR = new Parcelable.Creator<PointItem>() {
        @Override
        public PointItem createFromParcel(Parcel source) {
            return new PointItem(source);
        }

        @Override
        public PointItem[] newArray(int size) {
            return new PointItem[size];
        }
    };
}
