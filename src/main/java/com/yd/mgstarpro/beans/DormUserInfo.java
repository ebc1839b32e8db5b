/*
 * Wraps a single TrueName string as a Parcelable, writing and reading just that one value.
 * DormitoryInfo parcels lists of these through this CREATOR, so adding a field means updating
 * writeToParcel and the Parcel constructor together, or every later element in that list is
 * misread.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class DormUserInfo implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TrueName);
    }

    public DormUserInfo() {
    }

    protected DormUserInfo(Parcel in) {
        this.TrueName = in.readString();
    }

    public static final Creator<DormUserInfo> CREATOR = new Creator<DormUserInfo>() {
        @Override
        public DormUserInfo createFromParcel(Parcel source) {
            return new DormUserInfo(source);
        }

        @Override
        public DormUserInfo[] newArray(int size) {
            return new DormUserInfo[size];
        }
    };

    private String TrueName;

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }
}
