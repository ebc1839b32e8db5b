/*
 * Middle level of the supervision tree: one person's name, post and memo, plus a list of
 * SupervisionItemInfo details. The parcel format puts the three strings first and the list last.
 * This class is itself the element type of SupervisionGroupItemInfo's list, so its format is
 * nested inside that one.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SupervisionUserItemInfo implements Parcelable {
    /**
     * Post : 前端程序开发
     * Memo : 
     * ItemInfos : [{"Post":"前端程序开发","Memo":"很好"}]
     */
    private String TrueName;
    private String Post;
    private String Memo;
    /**
     * Null by default, and a null list stays null across a parcel round trip, so code that
     * iterates it must handle null.
     */
    private ArrayList<SupervisionItemInfo> ItemInfos;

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

    public ArrayList<SupervisionItemInfo> getItemInfos() {
        return ItemInfos;
    }

    public void setItemInfos(ArrayList<SupervisionItemInfo> itemInfos) {
        ItemInfos = itemInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TrueName);
        dest.writeString(this.Post);
        dest.writeString(this.Memo);
        // Each detail is written by its own writeToParcel after an element count. The constructor
        // must rebuild them with SupervisionItemInfo.CREATOR at the same position.
        dest.writeTypedList(this.ItemInfos);
    }

    public SupervisionUserItemInfo() {
    }

    protected SupervisionUserItemInfo(Parcel in) {
        this.TrueName = in.readString();
        this.Post = in.readString();
        this.Memo = in.readString();
        this.ItemInfos = in.createTypedArrayList(SupervisionItemInfo.CREATOR);
    }

    public static final Creator<SupervisionUserItemInfo> CREATOR = new Creator<SupervisionUserItemInfo>() {
        @Override
        public SupervisionUserItemInfo createFromParcel(Parcel source) {
            return new SupervisionUserItemInfo(source);
        }

        @Override
        public SupervisionUserItemInfo[] newArray(int size) {
            return new SupervisionUserItemInfo[size];
        }
    };
}
