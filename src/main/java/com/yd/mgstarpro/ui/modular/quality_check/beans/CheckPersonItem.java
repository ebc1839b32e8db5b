/*
 * Parcelable with an ID, a title and an int check status, built either from all three values or
 * empty. The fields are written and read in the order ID, Titel, CheckStatus, so that order must
 * match on both sides.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckPersonItem implements Parcelable {
    private String ID;
    private String Titel;
    /**
     * Kept as a plain int. Nothing here interprets or limits its value.
     */
    private int CheckStatus;

    /**
     * Sets all three fields at once. The no-argument constructor leaves the strings null and the
     * status 0.
     */
    public CheckPersonItem(String ID, String titel, int checkStatus) {
        this.ID = ID;
        Titel = titel;
        CheckStatus = checkStatus;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitel() {
        return Titel;
    }

    public void setTitel(String titel) {
        Titel = titel;
    }

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int checkStatus) {
        CheckStatus = checkStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Titel);
        dest.writeInt(this.CheckStatus);
    }

    public CheckPersonItem() {
    }

    /**
     * Reads back in the same order that writeToParcel wrote, with the two strings before the int.
     */
    protected CheckPersonItem(Parcel in) {
        this.ID = in.readString();
        this.Titel = in.readString();
        this.CheckStatus = in.readInt();
    }

    public static final Parcelable.Creator<CheckPersonItem> CREATOR = new Parcelable.Creator<CheckPersonItem>() {
        @Override
        public CheckPersonItem createFromParcel(Parcel source) {
            return new CheckPersonItem(source);
        }

        @Override
        public CheckPersonItem[] newArray(int size) {
            return new CheckPersonItem[size];
        }
    };
}
