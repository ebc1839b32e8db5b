/*
 * Parcelable group of supervision records under one date label, with reward and punish counts and
 * a list of per-person entries. writeTypedList calls each SupervisionUserItemInfo's writeToParcel,
 * which in turn writes its own SupervisionItemInfo list. The whole three-level tree therefore
 * crosses a Parcel in one call and is rebuilt through the nested CREATORs.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SupervisionGroupItemInfo implements Parcelable {

    /**
     * Date : 今天
     * RewardCount : 1
     * PunishCount : 1
     * ItemInfos : [{"Post":"前端程序开发","Memo":"很好"}]
     */
    private String Date;
    /**
     * The counts are strings, not numbers, and are never checked against the size of ItemInfos.
     */
    private String RewardCount;
    private String PunishCount;
    /**
     * Null until set or read from a parcel. A null list round-trips as null and an empty list as
     * empty.
     */
    private ArrayList<SupervisionUserItemInfo> ItemInfos;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getRewardCount() {
        return RewardCount;
    }

    public void setRewardCount(String rewardCount) {
        RewardCount = rewardCount;
    }

    public String getPunishCount() {
        return PunishCount;
    }

    public void setPunishCount(String punishCount) {
        PunishCount = punishCount;
    }

    public ArrayList<SupervisionUserItemInfo> getItemInfos() {
        return ItemInfos;
    }

    public void setItemInfos(ArrayList<SupervisionUserItemInfo> itemInfos) {
        ItemInfos = itemInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Date);
        dest.writeString(this.RewardCount);
        dest.writeString(this.PunishCount);
        // The list goes last, and the Parcel constructor reads it last with
        // SupervisionUserItemInfo.CREATOR, so the element type on both sides must match.
        dest.writeTypedList(this.ItemInfos);
    }

    public SupervisionGroupItemInfo() {
    }

    protected SupervisionGroupItemInfo(Parcel in) {
        this.Date = in.readString();
        this.RewardCount = in.readString();
        this.PunishCount = in.readString();
        this.ItemInfos = in.createTypedArrayList(SupervisionUserItemInfo.CREATOR);
    }

    public static final Creator<SupervisionGroupItemInfo> CREATOR = new Creator<SupervisionGroupItemInfo>() {
        @Override
        public SupervisionGroupItemInfo createFromParcel(Parcel source) {
            return new SupervisionGroupItemInfo(source);
        }

        @Override
        public SupervisionGroupItemInfo[] newArray(int size) {
            return new SupervisionGroupItemInfo[size];
        }
    };
}
