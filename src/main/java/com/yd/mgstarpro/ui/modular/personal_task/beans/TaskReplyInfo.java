/*
 * Holds one task reply record (task id, add time, content, near-expiry flag, status and memo) and
 * passes it between Android components as a Parcelable. The four-argument constructor leaves
 * status at 0 and memo null until their setters run. writeToParcel and the Parcel constructor
 * share one field order, and that order must stay in step between them.
 */
package com.yd.mgstarpro.ui.modular.personal_task.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskReplyInfo implements Parcelable {

    private long taskId;
    private long addTime;
    private String content;
    private int isWillExpired;  //即将到期，1是，0否
    private int status;
    private String memo;

    public TaskReplyInfo(long taskId, long addTime, String content, int isWillExpired) {
        this.taskId = taskId;
        this.addTime = addTime;
        this.content = content;
        this.isWillExpired = isWillExpired;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsWillExpired() {
        return isWillExpired;
    }

    public void setIsWillExpired(int isWillExpired) {
        this.isWillExpired = isWillExpired;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is taskId, addTime, content, isWillExpired, status, memo; the Parcel
        // constructor reads the same sequence, so adding a field means adding it in the same
        // position in both.
        dest.writeLong(this.taskId);
        dest.writeLong(this.addTime);
        dest.writeString(this.content);
        dest.writeInt(this.isWillExpired);
        dest.writeInt(this.status);
        dest.writeString(this.memo);
    }

    /**
     * Parcel reads are positional, so the reads must follow the write order exactly; otherwise
     * values land in the wrong fields.
     */
    protected TaskReplyInfo(Parcel in) {
        this.taskId = in.readLong();
        this.addTime = in.readLong();
        this.content = in.readString();
        this.isWillExpired = in.readInt();
        this.status = in.readInt();
        this.memo = in.readString();
    }

    /**
     * Android finds this static field by name to recreate the object; newArray supplies typed
     * arrays when arrays of these are parcelled.
     */
    public static final Parcelable.Creator<TaskReplyInfo> CREATOR = new Parcelable.Creator<TaskReplyInfo>() {
        @Override
        public TaskReplyInfo createFromParcel(Parcel source) {
            return new TaskReplyInfo(source);
        }

        @Override
        public TaskReplyInfo[] newArray(int size) {
            return new TaskReplyInfo[size];
        }
    };
}
