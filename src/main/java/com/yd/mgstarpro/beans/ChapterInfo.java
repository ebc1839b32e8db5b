/*
 * Holds one official seal entry (id, status, type, read flag and creation time), with getters,
 * setters and Parcelable support so it can be passed in an Intent or Bundle.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

//公章信息
public class ChapterInfo implements Parcelable {
    private String ID;//公章id
    private String Status;//公章状态
    private String Type;//公章类型
    /**
     * The read flag is a String here, so it is parceled as text, between Type and AddTime.
     */
    private String IsRead;//该数据是否已阅读
    private long AddTime;//创建时间

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings followed by one long; the Parcel constructor must read them with the same
        // types in the same order, or AddTime would be read from the wrong bytes.
        dest.writeString(this.ID);
        dest.writeString(this.Status);
        dest.writeString(this.Type);
        dest.writeString(this.IsRead);
        dest.writeLong(this.AddTime);
    }

    /**
     * No-argument constructor; all strings start as null and AddTime starts at zero until set.
     */
    public ChapterInfo() {
    }

    protected ChapterInfo(Parcel in) {
        this.ID = in.readString();
        this.Status = in.readString();
        this.Type = in.readString();
        this.IsRead = in.readString();
        this.AddTime = in.readLong();
    }

    public static final Parcelable.Creator<ChapterInfo> CREATOR = new Parcelable.Creator<ChapterInfo>() {
        @Override
        public ChapterInfo createFromParcel(Parcel source) {
            return new ChapterInfo(source);
        }

        @Override
        public ChapterInfo[] newArray(int size) {
            return new ChapterInfo[size];
        }
    };
}
