/*
 * Pairs a full name with an integer count and makes the pair Parcelable. writeToParcel writes the
 * name and then the count, and the protected constructor used by CREATOR reads them back in that
 * order. The fields are declared below CREATOR, which Java allows because declaration position
 * does not matter for instance fields.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CountBean implements Parcelable{
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FullName);
        dest.writeInt(this.Count);
    }

    public CountBean() {
    }

    protected CountBean(Parcel in) {
        this.FullName = in.readString();
        this.Count = in.readInt();
    }

    public static final Creator<CountBean> CREATOR = new Creator<CountBean>() {
        @Override
        public CountBean createFromParcel(Parcel source) {
            return new CountBean(source);
        }

        @Override
        public CountBean[] newArray(int size) {
            return new CountBean[size];
        }
    };

    private String FullName;
    private int Count;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }
}
