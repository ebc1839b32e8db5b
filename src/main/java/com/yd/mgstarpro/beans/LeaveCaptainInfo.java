/*
 * Holds three strings, a point user, a true user and a point name, set through setters and carried
 * between components as a Parcelable. writeToParcel and the Parcel constructor move them in the
 * same order: point user, true user, point name.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveCaptainInfo implements Parcelable {

    private String PointUser;
    private String TrueUser;
    private String PointName;

    public String getPointUser() {
        return PointUser;
    }

    public void setPointUser(String PointUser) {
        this.PointUser = PointUser;
    }

    public String getTrueUser() {
        return TrueUser;
    }

    public void setTrueUser(String TrueUser) {
        this.TrueUser = TrueUser;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String PointName) {
        this.PointName = PointName;
    }


    /**
     * All three values are strings, so swapping the order would not fail but would quietly
     * exchange values, for example putting PointName into TrueUser.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PointUser);
        dest.writeString(this.TrueUser);
        dest.writeString(this.PointName);
    }

    /**
     * Leaves all three fields null until they are set.
     */
    public LeaveCaptainInfo() {
    }

    protected LeaveCaptainInfo(Parcel in) {
        this.PointUser = in.readString();
        this.TrueUser = in.readString();
        this.PointName = in.readString();
    }

    public static final Creator<LeaveCaptainInfo> CREATOR = new Creator<LeaveCaptainInfo>() {
        @Override
        public LeaveCaptainInfo createFromParcel(Parcel source) {
            return new LeaveCaptainInfo(source);
        }

        @Override
        public LeaveCaptainInfo[] newArray(int size) {
            return new LeaveCaptainInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
