/*
 * Holds a user number and real name pair with accessors and Parcelable support. writeToParcel
 * writes UserNO and then TrueName, and the Parcel constructor reads them back in that order, so
 * the two Strings cannot be swapped on one side alone.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Captain implements Parcelable {
    private String UserNO;
    private String TrueName;

    public String getUserNO() {
        return UserNO;
    }

    public void setUserNO(String userNO) {
        UserNO = userNO;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null values come back as null, because writeString and readString both accept null.
        dest.writeString(this.UserNO);
        dest.writeString(this.TrueName);
    }

    public Captain() {
    }

    protected Captain(Parcel in) {
        this.UserNO = in.readString();
        this.TrueName = in.readString();
    }

    public static final Parcelable.Creator<Captain> CREATOR = new Parcelable.Creator<Captain>() {
        @Override
        public Captain createFromParcel(Parcel source) {
            return new Captain(source);
        }

        @Override
        public Captain[] newArray(int size) {
            return new Captain[size];
        }
    };
}
