/*
 * Holds one captain-change record for a point: the point's number and name, the previous and
 * current captain's number and name, when the change takes effect, a read flag and when the record
 * was added. Plain getters and setters hold the state, and the class implements Parcelable so a
 * record can be put into an Intent or Bundle and rebuilt on the other side. writeToParcel and the
 * Parcel constructor must handle the ten fields in the same order and with the same types, because
 * a Parcel carries values by position, not by name.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

// 队长调整记录
public class CaptainAdjustment implements Parcelable {
    private String ID;// 调整记录ID
    private String PointNO;// 分点编号
    private String PointName;// 分点名称
    private String PointUserNO;// 原队长编号
    private String PointUserName;// 原队长名称
    private String PointUserNOEdit;// 现队长编号
    private String PointUserNameEdit;// 现队长名称
    private long TakeEffectTime;// 队长调整生效时间
    private int IsRead;// 是否已阅读
    private long AddTime;// 添加队长调整记录时间

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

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

    public String getPointUserNO() {
        return PointUserNO;
    }

    public void setPointUserNO(String pointUserNO) {
        PointUserNO = pointUserNO;
    }

    public String getPointUserName() {
        return PointUserName;
    }

    public void setPointUserName(String pointUserName) {
        PointUserName = pointUserName;
    }

    public String getPointUserNOEdit() {
        return PointUserNOEdit;
    }

    public void setPointUserNOEdit(String pointUserNOEdit) {
        PointUserNOEdit = pointUserNOEdit;
    }

    public String getPointUserNameEdit() {
        return PointUserNameEdit;
    }

    public void setPointUserNameEdit(String pointUserNameEdit) {
        PointUserNameEdit = pointUserNameEdit;
    }

    public long getTakeEffectTime() {
        return TakeEffectTime;
    }

    public void setTakeEffectTime(long takeEffectTime) {
        TakeEffectTime = takeEffectTime;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is seven strings, then a long, an int and a long. Any added field must be
        // written here and read at the same position in the Parcel constructor, or every later
        // field is read shifted.
        dest.writeString(this.ID);
        dest.writeString(this.PointNO);
        dest.writeString(this.PointName);
        dest.writeString(this.PointUserNO);
        dest.writeString(this.PointUserName);
        dest.writeString(this.PointUserNOEdit);
        dest.writeString(this.PointUserNameEdit);
        dest.writeLong(this.TakeEffectTime);
        dest.writeInt(this.IsRead);
        dest.writeLong(this.AddTime);
    }

    public CaptainAdjustment() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; a null string written
     * by writeString comes back as null.
     */
    protected CaptainAdjustment(Parcel in) {
        this.ID = in.readString();
        this.PointNO = in.readString();
        this.PointName = in.readString();
        this.PointUserNO = in.readString();
        this.PointUserName = in.readString();
        this.PointUserNOEdit = in.readString();
        this.PointUserNameEdit = in.readString();
        this.TakeEffectTime = in.readLong();
        this.IsRead = in.readInt();
        this.AddTime = in.readLong();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild records; newArray only
     * allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<CaptainAdjustment> CREATOR = new Parcelable.Creator<CaptainAdjustment>() {
        @Override
        public CaptainAdjustment createFromParcel(Parcel source) {
            return new CaptainAdjustment(source);
        }

        @Override
        public CaptainAdjustment[] newArray(int size) {
            return new CaptainAdjustment[size];
        }
    };
}
