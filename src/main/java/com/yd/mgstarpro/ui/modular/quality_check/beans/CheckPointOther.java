/*
 * Carries one check point's ID, title text and integer check status between Android components as
 * a Parcelable. writeToParcel flattens the three fields into a Parcel, and CREATOR rebuilds an
 * instance through the Parcel constructor, which reads them back in the same order.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 质检其他项目点位
 */

public class CheckPointOther implements Parcelable {

    private String ID;
    private String Titel;
    private int CheckStatus;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitel() {
        return Titel;
    }

    public void setTitel(String Titel) {
        this.Titel = Titel;
    }

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int CheckStatus) {
        this.CheckStatus = CheckStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (string, string, int) must match the read order in the Parcel
        // constructor, because a Parcel has no field names and a mismatch shifts values onto the
        // wrong fields.
        dest.writeString(this.ID);
        dest.writeString(this.Titel);
        dest.writeInt(this.CheckStatus);
    }

    public CheckPointOther() {

    }

    protected CheckPointOther(Parcel in) {
        this.ID = in.readString();
        this.Titel = in.readString();
        this.CheckStatus = in.readInt();
    }

    /**
     * Android finds this by name when unparcelling, so it must stay public, static and called
     * CREATOR.
     */
    public static final Creator<CheckPointOther> CREATOR = new Creator<CheckPointOther>() {
        @Override
        public CheckPointOther createFromParcel(Parcel source) {
            return new CheckPointOther(source);
        }

        @Override
        public CheckPointOther[] newArray(int size) {
            return new CheckPointOther[size];
        }
    };
}
