/*
 * Holds four strings and two long values and makes them Parcelable, so an instance can travel
 * inside a Parcel or a PointVisitLogItem list. writeToParcel and the Parcel constructor share one
 * field order, and CREATOR links the constructor to Android's unparcelling.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PointVisitLogInfo implements Parcelable {

    private String Target;
    private String Post;
    private String Content;
    private String Result;
    private long AddTime;
    private long VisitTime;

    public long getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(long visitTime) {
        VisitTime = visitTime;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String Target) {
        this.Target = Target;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String Post) {
        this.Post = Post;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long AddTime) {
        this.AddTime = AddTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is Target, Post, Content, Result, then AddTime and VisitTime. VisitTime is
        // declared last among the fields and written last, even though its accessors come first in
        // the class.
        dest.writeString(this.Target);
        dest.writeString(this.Post);
        dest.writeString(this.Content);
        dest.writeString(this.Result);
        dest.writeLong(this.AddTime);
        dest.writeLong(this.VisitTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PointVisitLogInfo() {
    }

    /**
     * Mirrors writeToParcel read for read. Reading a long where a string was written corrupts
     * every following value, so both methods must be edited together.
     */
    protected PointVisitLogInfo(Parcel in) {
        this.Target = in.readString();
        this.Post = in.readString();
        this.Content = in.readString();
        this.Result = in.readString();
        this.AddTime = in.readLong();
        this.VisitTime = in.readLong();
    }

    /**
     * PointVisitLogItem passes this CREATOR to createTypedArrayList to rebuild its nested list.
     */
    public static final Parcelable.Creator<PointVisitLogInfo> CREATOR = new Parcelable.Creator<PointVisitLogInfo>() {
        @Override
        public PointVisitLogInfo createFromParcel(Parcel source) {
            return new PointVisitLogInfo(source);
        }

        @Override
        public PointVisitLogInfo[] newArray(int size) {
            return new PointVisitLogInfo[size];
        }
    };
}
