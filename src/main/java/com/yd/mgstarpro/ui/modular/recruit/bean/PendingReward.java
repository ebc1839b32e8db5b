/*
 * Carries one reward entry (an ID string, a name, an int type, a double progress and an int read
 * flag) and makes it Parcelable so it can be put into an Intent or Bundle. The Parcel constructor
 * must read the five fields in the same order writeToParcel writes them. CREATOR hands incoming
 * Parcels to that constructor.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待领取的
 */
public class PendingReward implements Parcelable {
    private String UserCardID;
    private String TrueName;
    private int RewardType;
    /**
     * Stored as a double and sent with writeDouble, so fractional values survive the round trip
     * unchanged.
     */
    private double Progress;
    private int RecommendIsRead;

    public PendingReward() {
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

    public int getRecommendIsRead() {
        return RecommendIsRead;
    }

    public void setRecommendIsRead(int recommendIsRead) {
        RecommendIsRead = recommendIsRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes UserCardID, TrueName, RewardType, Progress, then RecommendIsRead. Because String, int
     * and double are mixed, a misordered read misinterprets bytes rather than merely swapping
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserCardID);
        dest.writeString(this.TrueName);
        dest.writeInt(this.RewardType);
        dest.writeDouble(this.Progress);
        dest.writeInt(this.RecommendIsRead);
    }

    /**
     * Reads back in the writeToParcel order, with RewardType and RecommendIsRead read as ints and
     * Progress as a double to match their write calls.
     */
    protected PendingReward(Parcel in) {
        this.UserCardID = in.readString();
        this.TrueName = in.readString();
        this.RewardType = in.readInt();
        this.Progress = in.readDouble();
        this.RecommendIsRead = in.readInt();
    }

    /**
     * Framework hook used to rebuild PendingReward objects and arrays from a Parcel.
     */
    public static final Creator<PendingReward> CREATOR = new Creator<PendingReward>() {
        @Override
        public PendingReward createFromParcel(Parcel source) {
            return new PendingReward(source);
        }

        @Override
        public PendingReward[] newArray(int size) {
            return new PendingReward[size];
        }
    };
}
