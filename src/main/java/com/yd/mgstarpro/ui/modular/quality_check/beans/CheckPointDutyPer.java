/*
 * Parcelable for one staff member at a check point: a user number, a name, an origin place, a
 * check status and a post. CheckPointItem carries a list of these through CREATOR. The parcel
 * order differs from the field declaration order, because Post is written and read before
 * CheckStatus. Both sides follow that order, so the two ints stay paired.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckPointDutyPer implements Parcelable {
    private String UserNO;// 抽查人员编号
    private String TrueName;// 员工姓名
    private String OriginPlace;// 员工所属地区
    private int CheckStatus;// 该员工是否检查过

    /**
     * Kept as an int code, and this class does not map it to anything.
     */
    private int Post; // 岗位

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

    public String getOriginPlace() {
        return OriginPlace;
    }

    public void setOriginPlace(String originPlace) {
        OriginPlace = originPlace;
    }

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int checkStatus) {
        CheckStatus = checkStatus;
    }

    public int getPost() {
        return Post;
    }

    public void setPost(int post) {
        Post = post;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserNO);
        dest.writeString(this.TrueName);
        dest.writeString(this.OriginPlace);
        // Post goes before CheckStatus here even though CheckStatus is declared first. The
        // constructor reads in this same order, so a change to one side must be repeated on the
        // other, or the two ints swap without any error.
        dest.writeInt(this.Post);
        dest.writeInt(this.CheckStatus);
    }

    public CheckPointDutyPer() {
    }

    /**
     * The three strings are read first, then Post, then CheckStatus, matching writeToParcel.
     */
    protected CheckPointDutyPer(Parcel in) {
        this.UserNO = in.readString();
        this.TrueName = in.readString();
        this.OriginPlace = in.readString();
        this.Post = in.readInt();
        this.CheckStatus = in.readInt();
    }

    public static final Parcelable.Creator<CheckPointDutyPer> CREATOR = new Parcelable.Creator<CheckPointDutyPer>() {
        @Override
        public CheckPointDutyPer createFromParcel(Parcel source) {
            return new CheckPointDutyPer(source);
        }

        @Override
        public CheckPointDutyPer[] newArray(int size) {
            return new CheckPointDutyPer[size];
        }
    };
}
