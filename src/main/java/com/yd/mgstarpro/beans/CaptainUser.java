/*
 * Describes one staff member under a point: user number, name, work status, post type and place of
 * origin. It is the element type of CaptainPoint's user list, and its Parcelable code is what
 * CaptainPoint calls for each element when that list is parceled.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

// 队长调整信息
public class CaptainUser implements Parcelable {
    private String UserNO;// 用户编号
    private String TrueName;// 用户名称
    /**
     * Status and post type are kept as raw int codes; this class does not turn them into labels.
     */
    private int PostStatus;// 工作状态
    private int PostType;// 岗位类型
    private String OriginPlace;// 原属地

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

    public int getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(int postStatus) {
        PostStatus = postStatus;
    }

    public int getPostType() {
        return PostType;
    }

    public void setPostType(int postType) {
        PostType = postType;
    }

    public String getOriginPlace() {
        return OriginPlace;
    }

    public void setOriginPlace(String originPlace) {
        OriginPlace = originPlace;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is string, string, int, int, string; the origin place is written last and must be
        // read last.
        dest.writeString(this.UserNO);
        dest.writeString(this.TrueName);
        dest.writeInt(this.PostStatus);
        dest.writeInt(this.PostType);
        dest.writeString(this.OriginPlace);
    }

    public CaptainUser() {
    }

    /**
     * Mirrors writeToParcel field by field; swapping the two int reads would quietly exchange
     * status and type, because both are ints and no error would be raised.
     */
    protected CaptainUser(Parcel in) {
        this.UserNO = in.readString();
        this.TrueName = in.readString();
        this.PostStatus = in.readInt();
        this.PostType = in.readInt();
        this.OriginPlace = in.readString();
    }

    public static final Parcelable.Creator<CaptainUser> CREATOR = new Parcelable.Creator<CaptainUser>() {
        @Override
        public CaptainUser createFromParcel(Parcel source) {
            return new CaptainUser(source);
        }

        @Override
        public CaptainUser[] newArray(int size) {
            return new CaptainUser[size];
        }
    };
}
