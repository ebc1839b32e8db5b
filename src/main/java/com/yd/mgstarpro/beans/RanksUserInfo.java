/*
 * Holds four strings and makes them Parcelable. writeToParcel and the Parcel constructor must keep
 * the order UserNO, TrueName, PostStatus_Str, Memo, and CREATOR ties the constructor to Android's
 * unparcelling.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RanksUserInfo implements Parcelable {

    private String UserNO;
    private String TrueName;
    private String PostStatus_Str;
    private String Memo;

    public String getUserNO() {
        return UserNO;
    }

    public void setUserNO(String UserNO) {
        this.UserNO = UserNO;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public String getPostStatus_Str() {
        return PostStatus_Str;
    }

    public void setPostStatus_Str(String PostStatus_Str) {
        this.PostStatus_Str = PostStatus_Str;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here fixes the read order in the Parcel constructor. Inserting a new
        // field means adding it at the same position in both places.
        dest.writeString(this.UserNO);
        dest.writeString(this.TrueName);
        dest.writeString(this.PostStatus_Str);
        dest.writeString(this.Memo);
    }

    public RanksUserInfo() {
    }

    /**
     * Mirrors writeToParcel. An extra or missing read shifts later strings into the wrong fields
     * without any error.
     */
    protected RanksUserInfo(Parcel in) {
        this.UserNO = in.readString();
        this.TrueName = in.readString();
        this.PostStatus_Str = in.readString();
        this.Memo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RanksUserInfo> CREATOR = new Parcelable.Creator<RanksUserInfo>() {
        @Override
        public RanksUserInfo createFromParcel(Parcel source) {
            return new RanksUserInfo(source);
        }

        @Override
        public RanksUserInfo[] newArray(int size) {
            return new RanksUserInfo[size];
        }
    };
}
