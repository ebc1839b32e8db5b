/*
 * Parcelable grouping one check section: a title, a count of checked users, a count of other
 * checked items, a list of CheckPointDutyPer and a list of CheckPointOther. The lists are written
 * with writeTypedList and rebuilt with each element type's CREATOR, in the order title, user
 * count, other count, user list, item list. The three-argument constructor leaves both counts at
 * 0.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckPointItem implements Parcelable {
    private String checkTitle;
    private int checkUserCount;// 已抽查的人数
    private int checkOtherCount;// 已抽查的总数（除去人员抽查）
    private List<CheckPointDutyPer> UserList;
    private List<CheckPointOther> QualityCheckItemList;

    /**
     * Stores the caller's list references directly, so later changes to those lists show up in
     * this object.
     */
    public CheckPointItem(String checkTitle, List<CheckPointDutyPer> userList, List<CheckPointOther> qualityCheckItemList) {
        this.checkTitle = checkTitle;
        UserList = userList;
        QualityCheckItemList = qualityCheckItemList;
    }

    public String getCheckTitle() {
        return checkTitle;
    }

    public void setCheckTitle(String checkTitle) {
        this.checkTitle = checkTitle;
    }

    public List<CheckPointDutyPer> getUserList() {
        return UserList;
    }

    public void setUserList(List<CheckPointDutyPer> userList) {
        UserList = userList;
    }

    public List<CheckPointOther> getQualityCheckItemList() {
        return QualityCheckItemList;
    }

    public void setQualityCheckItemList(List<CheckPointOther> qualityCheckItemList) {
        QualityCheckItemList = qualityCheckItemList;
    }

    public int getCheckUserCount() {
        return checkUserCount;
    }

    public void setCheckUserCount(int checkUserCount) {
        this.checkUserCount = checkUserCount;
    }

    public int getCheckOtherCount() {
        return checkOtherCount;
    }

    public void setCheckOtherCount(int checkOtherCount) {
        this.checkOtherCount = checkOtherCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.checkTitle);
        dest.writeInt(this.checkUserCount);
        dest.writeInt(this.checkOtherCount);
        // A null list is written as a null marker and comes back as null, not as an empty list.
        dest.writeTypedList(this.UserList);
        dest.writeTypedList(this.QualityCheckItemList);
    }

    public CheckPointItem() {
    }

    /**
     * The reads follow the write order exactly: the string, the two counts, then the user list
     * before the item list.
     */
    protected CheckPointItem(Parcel in) {
        this.checkTitle = in.readString();
        this.checkUserCount = in.readInt();
        this.checkOtherCount = in.readInt();
        this.UserList = in.createTypedArrayList(CheckPointDutyPer.CREATOR);
        this.QualityCheckItemList = in.createTypedArrayList(CheckPointOther.CREATOR);
    }

    public static final Parcelable.Creator<CheckPointItem> CREATOR = new Parcelable.Creator<CheckPointItem>() {
        @Override
        public CheckPointItem createFromParcel(Parcel source) {
            return new CheckPointItem(source);
        }

        @Override
        public CheckPointItem[] newArray(int size) {
            return new CheckPointItem[size];
        }
    };
}
