/*
 * Holds one past reward record: an ID, a name, a reward type, an int IsRewards flag, contribution,
 * score and price as strings, and a card ID. It is Parcelable, and writeToParcel and the protected
 * Parcel constructor share one eight-field order. CREATOR connects incoming Parcels to that
 * constructor.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 历史的
 */
public class RewardHistory implements Parcelable {
    private String ID;
    private String TrueName;
    private int RewardType;
    /**
     * An int rather than a boolean, with no range check here; it defaults to 0.
     */
    private int IsRewards;
    /**
     * Contribution, Score and Price are strings here, while PointRewardBean keeps contribution and
     * score as ints, so values move between the two types only through conversion by the caller.
     */
    private String Contribution;
    private String Score;
    private String UserCardID;
    private String Price;

    /**
     * No-arg constructor for setter-based filling; the strings start null and the ints start at 0.
     */
    public RewardHistory() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public int getIsRewards() {
        return IsRewards;
    }

    public void setIsRewards(int isRewards) {
        IsRewards = isRewards;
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

    public String getUserCardID() {
        return UserCardID;
    }

    public void setUserCardID(String userCardID) {
        UserCardID = userCardID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ID, TrueName, RewardType, IsRewards, Contribution, Score, UserCardID, then Price.
     * UserCardID sits between Score and Price rather than next to ID, and the reader must keep
     * that spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.TrueName);
        dest.writeInt(this.RewardType);
        dest.writeInt(this.IsRewards);
        dest.writeString(this.Contribution);
        dest.writeString(this.Score);
        dest.writeString(this.UserCardID);
        dest.writeString(this.Price);
    }

    /**
     * Reads in exactly the writeToParcel order; swapping the two int reads would silently exchange
     * RewardType and IsRewards.
     */
    protected RewardHistory(Parcel in) {
        this.ID = in.readString();
        this.TrueName = in.readString();
        this.RewardType = in.readInt();
        this.IsRewards = in.readInt();
        this.Contribution = in.readString();
        this.Score = in.readString();
        this.UserCardID = in.readString();
        this.Price = in.readString();
    }

    /**
     * Framework hook that rebuilds RewardHistory objects and arrays through the protected
     * constructor.
     */
    public static final Creator<RewardHistory> CREATOR = new Creator<RewardHistory>() {
        @Override
        public RewardHistory createFromParcel(Parcel source) {
            return new RewardHistory(source);
        }

        @Override
        public RewardHistory[] newArray(int size) {
            return new RewardHistory[size];
        }
    };
}
