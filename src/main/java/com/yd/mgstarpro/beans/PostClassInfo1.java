/*
 * Holds five string fields and makes them Parcelable through a matching writeToParcel and Parcel
 * constructor, linked by CREATOR. Four of its field names also appear in PostClassInfo, but here
 * they are written in a different order and Certificate is added, so a Parcel written by one class
 * cannot be read as the other.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PostClassInfo1 implements Parcelable {

    private String PostClassName;
    private String WorkTimeSlot;
    private String UserCount;
    private String PostType;
    private String Certificate;

    public String getPostClassName() {
        return PostClassName;
    }

    public void setPostClassName(String PostClassName) {
        this.PostClassName = PostClassName;
    }

    public String getWorkTimeSlot() {
        return WorkTimeSlot;
    }

    public void setWorkTimeSlot(String WorkTimeSlot) {
        this.WorkTimeSlot = WorkTimeSlot;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String UserCount) {
        this.UserCount = UserCount;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String PostType) {
        this.PostType = PostType;
    }

    public String getCertificate() {
        return Certificate;
    }

    public void setCertificate(String Certificate) {
        this.Certificate = Certificate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is PostClassName, WorkTimeSlot, UserCount, PostType, Certificate. It differs
        // from PostClassInfo's order for the shared names.
        dest.writeString(this.PostClassName);
        dest.writeString(this.WorkTimeSlot);
        dest.writeString(this.UserCount);
        dest.writeString(this.PostType);
        dest.writeString(this.Certificate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PostClassInfo1() {
    }

    /**
     * Reads the five strings in writeToParcel's order. All fields are strings, so a reordering
     * here would go unnoticed at runtime and simply shift values.
     */
    protected PostClassInfo1(Parcel in) {
        this.PostClassName = in.readString();
        this.WorkTimeSlot = in.readString();
        this.UserCount = in.readString();
        this.PostType = in.readString();
        this.Certificate = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel by delegating to the protected constructor above.
     */
    public static final Parcelable.Creator<PostClassInfo1> CREATOR = new Parcelable.Creator<PostClassInfo1>() {
        @Override
        public PostClassInfo1 createFromParcel(Parcel source) {
            return new PostClassInfo1(source);
        }

        @Override
        public PostClassInfo1[] newArray(int size) {
            return new PostClassInfo1[size];
        }
    };
}
