/*
 * Carries one personal task's detail between screens. Its fields are read only through getters.
 * They cross an Intent by way of writeToParcel and the Parcel constructor, which CREATOR calls.
 * The eleven fields travel as three longs, four strings and four ints, in declaration order.
 */
package com.yd.mgstarpro.ui.modular.personal_task.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A personal task's detail, filled by Gson from the detail page's data by field name and handed on
 * to AddNewTaskActivity as the "taskInfo" extra. Both parcel methods keep the same field order.
 */
public class TaskInfo implements Parcelable {

    private long taskId;
    /**
     * addTime and expireTime are plain longs; nothing here converts them, so their unit is
     * whatever the detail data sends.
     */
    private long addTime;
    private long expireTime;
    private String content;
    private String memo;
    private String trueName;
    private String companyName;
    /**
     * status, completeStatus and isExpired are copied as sent; no values are checked here.
     */
    private int status;
    private int completeStatus;
    private int isExpired;
    private int taskLogCount;

    public long getTaskId() {
        return taskId;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getContent() {
        return content;
    }

    public String getMemo() {
        return memo;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getStatus() {
        return status;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public int getTaskLogCount() {
        return taskLogCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in TaskInfo(Parcel) exactly, since a Parcel keeps no
        // field names. A new field must be added at the same position in both, or every later
        // value is read into the wrong field.
        dest.writeLong(this.taskId);
        dest.writeLong(this.addTime);
        dest.writeLong(this.expireTime);
        dest.writeString(this.content);
        dest.writeString(this.memo);
        dest.writeString(this.trueName);
        dest.writeString(this.companyName);
        dest.writeInt(this.status);
        dest.writeInt(this.completeStatus);
        dest.writeInt(this.isExpired);
        dest.writeInt(this.taskLogCount);
    }

    /**
     * Reads back in the order writeToParcel wrote.
     */
    protected TaskInfo(Parcel in) {
        this.taskId = in.readLong();
        this.addTime = in.readLong();
        this.expireTime = in.readLong();
        this.content = in.readString();
        this.memo = in.readString();
        this.trueName = in.readString();
        this.companyName = in.readString();
        this.status = in.readInt();
        this.completeStatus = in.readInt();
        this.isExpired = in.readInt();
        this.taskLogCount = in.readInt();
    }

    /**
     * Android looks this public static field up by name when unparcelling, so it must stay named
     * CREATOR.
     */
    public static final Parcelable.Creator<TaskInfo> CREATOR = new Parcelable.Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel source) {
            return new TaskInfo(source);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
