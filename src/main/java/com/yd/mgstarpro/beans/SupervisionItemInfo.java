/*
 * Leaf level of the supervision data: a name, a post and a memo as strings. It is Parcelable so it
 * can be nested inside SupervisionUserItemInfo lists, and the three strings are written and read
 * in one fixed order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SupervisionItemInfo implements Parcelable {
    /**
     * Post : 前端程序开发
     * Memo : 很好
     */
    private String TrueName;
    private String Post;
    private String Memo;

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, post, memo, and the Parcel constructor relies on it.
        // SupervisionUserItemInfo's writeTypedList calls this method once per element.
        dest.writeString(this.TrueName);
        dest.writeString(this.Post);
        dest.writeString(this.Memo);
    }

    public SupervisionItemInfo() {
    }

    /**
     * Reached through CREATOR, including when createTypedArrayList in SupervisionUserItemInfo
     * rebuilds the enclosing list.
     */
    protected SupervisionItemInfo(Parcel in) {
        this.TrueName = in.readString();
        this.Post = in.readString();
        this.Memo = in.readString();
    }

    public static final Creator<SupervisionItemInfo> CREATOR = new Creator<SupervisionItemInfo>() {
        @Override
        public SupervisionItemInfo createFromParcel(Parcel source) {
            return new SupervisionItemInfo(source);
        }

        @Override
        public SupervisionItemInfo[] newArray(int size) {
            return new SupervisionItemInfo[size];
        }
    };
}
