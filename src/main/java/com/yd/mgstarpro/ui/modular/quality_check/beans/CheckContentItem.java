/*
 * Parcelable for one selectable option of a check item: an ID, a memo text and an int IsSelect
 * flag. CheckContent stores these in ResultOptionList and rebuilds them through CREATOR. The
 * fields are written and read in the order ID, Memo, IsSelect.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckContentItem implements Parcelable {
    private String ID;
    private String Memo;
    /**
     * Stored as an int, and this class places no limits on its value.
     */
    private int IsSelect;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public int getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(int isSelect) {
        IsSelect = isSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Memo);
        dest.writeInt(this.IsSelect);
    }

    public CheckContentItem() {
    }

    /**
     * The read order must match writeToParcel exactly: two strings, then the int.
     */
    protected CheckContentItem(Parcel in) {
        this.ID = in.readString();
        this.Memo = in.readString();
        this.IsSelect = in.readInt();
    }

    public static final Parcelable.Creator<CheckContentItem> CREATOR = new Parcelable.Creator<CheckContentItem>() {
        @Override
        public CheckContentItem createFromParcel(Parcel source) {
            return new CheckContentItem(source);
        }

        @Override
        public CheckContentItem[] newArray(int size) {
            return new CheckContentItem[size];
        }
    };
}
