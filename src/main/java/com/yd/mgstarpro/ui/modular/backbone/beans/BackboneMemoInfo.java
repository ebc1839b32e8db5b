/*
 * Parcelable record for one memo entry: an add time, a way code, content text, an item id and two
 * int flags. Its fields are package-private and also have getters and setters. writeToParcel and
 * the Parcel constructor use the same six-step order, so adding a field means adding it at the
 * same position in both.
 */
package com.yd.mgstarpro.ui.modular.backbone.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BackboneMemoInfo implements Parcelable {
    /**
     * Package-private, so classes in this package can read or set these fields without the
     * accessors.
     */
    long addTime;
    int way;
    String content, itemId;
    int isFirst, gapFromLast;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getGapFromLast() {
        return gapFromLast;
    }

    public void setGapFromLast(int gapFromLast) {
        this.gapFromLast = gapFromLast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is long, int, String, String, int, int. The constructor below must read in exactly
        // this order, because a Parcel holds no field names.
        dest.writeLong(this.addTime);
        dest.writeInt(this.way);
        dest.writeString(this.content);
        dest.writeString(this.itemId);
        dest.writeInt(this.isFirst);
        dest.writeInt(this.gapFromLast);
    }

    public BackboneMemoInfo() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them. Reordering one side alone shifts
     * every later value into the wrong field.
     */
    protected BackboneMemoInfo(Parcel in) {
        this.addTime = in.readLong();
        this.way = in.readInt();
        this.content = in.readString();
        this.itemId = in.readString();
        this.isFirst = in.readInt();
        this.gapFromLast = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance from the constructor above, and
     * newArray for typed arrays.
     */
    public static final Parcelable.Creator<BackboneMemoInfo> CREATOR = new Parcelable.Creator<BackboneMemoInfo>() {
        @Override
        public BackboneMemoInfo createFromParcel(Parcel source) {
            return new BackboneMemoInfo(source);
        }

        @Override
        public BackboneMemoInfo[] newArray(int size) {
            return new BackboneMemoInfo[size];
        }
    };
}
