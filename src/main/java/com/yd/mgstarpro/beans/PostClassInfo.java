/*
 * Holds eight string fields and makes them Parcelable. writeToParcel writes all eight in
 * declaration order, and the Parcel constructor, invoked through CREATOR, reads them back in that
 * same order. Because every field is a string, a mismatch in order does not fail at read time; it
 * just swaps values between fields.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PostClassInfo implements Parcelable {

    private String PostNO;
    /**
     * UserCount is kept as a string like every other field here, so callers must parse it
     * themselves before doing arithmetic with it.
     */
    private String UserCount;
    private String WorkTimeSlot;
    private String PostName;
    private String PostClassName;
    private String PostProperty;
    private String PostType;
    private String PostMemo;

    public String getPostNO() {
        return PostNO;
    }

    public void setPostNO(String PostNO) {
        this.PostNO = PostNO;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String UserCount) {
        this.UserCount = UserCount;
    }

    public String getWorkTimeSlot() {
        return WorkTimeSlot;
    }

    public void setWorkTimeSlot(String WorkTimeSlot) {
        this.WorkTimeSlot = WorkTimeSlot;
    }

    public String getPostName() {
        return PostName;
    }

    public void setPostName(String PostName) {
        this.PostName = PostName;
    }

    public String getPostClassName() {
        return PostClassName;
    }

    public void setPostClassName(String PostClassName) {
        this.PostClassName = PostClassName;
    }

    public String getPostProperty() {
        return PostProperty;
    }

    public void setPostProperty(String PostProperty) {
        this.PostProperty = PostProperty;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String PostType) {
        this.PostType = PostType;
    }

    public String getPostMemo() {
        return PostMemo;
    }

    public void setPostMemo(String PostMemo) {
        this.PostMemo = PostMemo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is PostNO, UserCount, WorkTimeSlot, PostName, PostClassName, PostProperty,
        // PostType, PostMemo.
        dest.writeString(this.PostNO);
        dest.writeString(this.UserCount);
        dest.writeString(this.WorkTimeSlot);
        dest.writeString(this.PostName);
        dest.writeString(this.PostClassName);
        dest.writeString(this.PostProperty);
        dest.writeString(this.PostType);
        dest.writeString(this.PostMemo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PostClassInfo() {
    }

    /**
     * Must read the eight strings in exactly the order writeToParcel wrote them. Swapping two
     * reads would not raise an error; it would quietly put, for example, the PostName value into
     * WorkTimeSlot.
     */
    protected PostClassInfo(Parcel in) {
        this.PostNO = in.readString();
        this.UserCount = in.readString();
        this.WorkTimeSlot = in.readString();
        this.PostName = in.readString();
        this.PostClassName = in.readString();
        this.PostProperty = in.readString();
        this.PostType = in.readString();
        this.PostMemo = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one object, and newArray to get a typed array of
     * the given size for array unparcelling.
     */
    public static final Parcelable.Creator<PostClassInfo> CREATOR = new Parcelable.Creator<PostClassInfo>() {
        @Override
        public PostClassInfo createFromParcel(Parcel source) {
            return new PostClassInfo(source);
        }

        @Override
        public PostClassInfo[] newArray(int size) {
            return new PostClassInfo[size];
        }
    };
}
