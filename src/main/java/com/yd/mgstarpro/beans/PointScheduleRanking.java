/*
 * Carries a pair of strings, PointName and UserName, and makes them Parcelable. writeToParcel and
 * the Parcel constructor, reached through CREATOR, must keep the same string order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PointScheduleRanking implements Parcelable {

    private String PointName;
    private String UserName;

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String PointName) {
        this.PointName = PointName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PointName is written before UserName. The constructor below reads them in that order, so
        // swapping either side silently swaps the two values.
        dest.writeString(this.PointName);
        dest.writeString(this.UserName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PointScheduleRanking() {
    }

    protected PointScheduleRanking(Parcel in) {
        this.PointName = in.readString();
        this.UserName = in.readString();
    }

    public static final Parcelable.Creator<PointScheduleRanking> CREATOR = new Parcelable.Creator<PointScheduleRanking>() {
        @Override
        public PointScheduleRanking createFromParcel(Parcel source) {
            return new PointScheduleRanking(source);
        }

        @Override
        public PointScheduleRanking[] newArray(int size) {
            return new PointScheduleRanking[size];
        }
    };
}
