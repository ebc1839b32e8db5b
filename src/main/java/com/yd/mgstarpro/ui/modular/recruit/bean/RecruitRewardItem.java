/*
 * Represents a row in a sectioned list built on JSectionEntity: either a section header or an item
 * carrying reward data for one person. getItemType decides the row kind: a header flag set through
 * setHeader overrides itemType, otherwise the itemType chosen with setItemType is returned. The
 * item is Parcelable, writing the list-layout state (header flag, type, header and item positions)
 * before the reward fields. The Parcel constructor reads them back in that same order.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * item
 */
public class RecruitRewardItem extends JSectionEntity implements Parcelable {
    /**
     * View type constants. ITEM_TYPE_PROGRESS is derived as ITEM_TYPE_CONTENT + 1, so it is 2, and
     * changing the first shifts the second.
     */
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_PROGRESS = ITEM_TYPE_CONTENT + 1;

    private String UserCardID;
    private String TrueName;
    private int RewardType;
    private double Progress;
    private String NeedWorkTime;//需要完成任期
    private String Contribution;
    private String Score;
    private String Price;

    /**
     * RewardMemo and Status are set only by the two-argument constructor, the Parcel constructor
     * or their setters; the other constructors leave them null and 0.
     */
    private String RewardMemo;
    private int Status;
    /**
     * Read through isHeader(); when true, it makes getItemType ignore itemType.
     */
    private boolean isHeader;
    /**
     * The field initializer runs for every constructor, so new items are content rows; the Parcel
     * constructor then overwrites this with the stored value.
     */
    private int itemType = ITEM_TYPE_CONTENT;
    /**
     * headerPos and itemPos are stored and parcelled but never computed by this class; callers set
     * them through the setters.
     */
    private int headerPos;
    private int itemPos;

    /**
     * Builds an item holding only a memo and a status; the reward fields stay null or 0.
     */
    public RecruitRewardItem(String rewardMemo, int status) {

        RewardMemo = rewardMemo;
        Status = status;
    }

    /**
     * Builds an item with the reward fields filled; RewardMemo, Status, the header flag and the
     * positions keep their defaults.
     */
    public RecruitRewardItem(String userCardID, String trueName, int rewardType, double progress, String needWorkTime, String contribution, String score,String price) {
        UserCardID = userCardID;
        TrueName = trueName;
        RewardType = rewardType;
        Progress = progress;
        NeedWorkTime = needWorkTime;
        Contribution = contribution;
        Score = score;
        Price = price;
    }

    /**
     * Copies only the eight reward fields. RewardMemo, Status, isHeader, headerPos and itemPos are
     * not copied, and itemType falls back to ITEM_TYPE_CONTENT, so copying a header item yields a
     * non-header content item with the same reward data.
     */
    public RecruitRewardItem(RecruitRewardItem item){
        UserCardID = item.UserCardID;
        TrueName = item.TrueName;
        RewardType = item.RewardType;
        Progress = item.Progress;
        NeedWorkTime = item.NeedWorkTime;
        Contribution = item.Contribution;
        Score = item.Score;
        Price = item.Price;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUserCardID() {
        return UserCardID;
    }

    public void setUserCardID(String userCardID) {
        UserCardID = userCardID;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public int getRewardType() {
        return RewardType;
    }

    public void setRewardType(int rewardType) {
        RewardType = rewardType;
    }

    public double getProgress() {
        return Progress;
    }

    public void setProgress(double progress) {
        Progress = progress;
    }

    public String getNeedWorkTime() {
        return NeedWorkTime;
    }

    public void setNeedWorkTime(String needWorkTime) {
        NeedWorkTime = needWorkTime;
    }

    public String getContribution() {
        return Contribution;
    }

    public void setContribution(String contribution) {
        Contribution = contribution;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }


    public String getRewardMemo() {
        return RewardMemo;
    }

    public void setRewardMemo(String rewardMemo) {
        RewardMemo = rewardMemo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public int getHeaderPos() {
        return headerPos;
    }

    public void setHeaderPos(int headerPos) {
        this.headerPos = headerPos;
    }

    public int getItemPos() {
        return itemPos;
    }

    public void setItemPos(int itemPos) {
        this.itemPos = itemPos;
    }

    /**
     * The header check comes first, so an item with isHeader true reports -99 even after
     * setItemType(ITEM_TYPE_PROGRESS). A non-header item returns whatever setItemType last stored,
     * which is 1 by default.
     */
    @Override
    public int getItemType() {
        if (isHeader()) {
            // section header view type
            return -99;
        }
        return itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boolean goes out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
     * The order of all fourteen values here must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeInt(this.headerPos);
        dest.writeInt(this.itemPos);
        dest.writeString(this.UserCardID);
        dest.writeString(this.TrueName);
        dest.writeInt(this.RewardType);
        dest.writeDouble(this.Progress);
        dest.writeString(this.NeedWorkTime);
        dest.writeString(this.Contribution);
        dest.writeString(this.Score);
        dest.writeString(this.Price);
        dest.writeString(this.RewardMemo);
        dest.writeInt(this.Status);
    }

    /**
     * Restores the header flag, type and positions along with the reward data, unlike the copy
     * constructor, so a parcelled header stays a header.
     */
    protected RecruitRewardItem(Parcel in) {
        this.isHeader = in.readByte() != 0;
        this.itemType = in.readInt();
        this.headerPos = in.readInt();
        this.itemPos = in.readInt();
        this.UserCardID = in.readString();
        this.TrueName = in.readString();
        this.RewardType = in.readInt();
        this.Progress = in.readDouble();
        this.NeedWorkTime = in.readString();
        this.Contribution = in.readString();
        this.Score = in.readString();
        this.Price = in.readString();
        this.RewardMemo = in.readString();
        this.Status = in.readInt();
    }

    /**
     * Framework hook that rebuilds items and arrays through the protected Parcel constructor.
     */
    public static final Creator<RecruitRewardItem> CREATOR = new Creator<RecruitRewardItem>() {
        @Override
        public RecruitRewardItem createFromParcel(Parcel source) {
            return new RecruitRewardItem(source);
        }

        @Override
        public RecruitRewardItem[] newArray(int size) {
            return new RecruitRewardItem[size];
        }
    };
}
