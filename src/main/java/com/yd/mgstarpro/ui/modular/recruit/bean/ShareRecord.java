/*
 * Holds one share record (an ID, a long AddTime and a phone string) and makes it Parcelable.
 * writeToParcel writes the three fields as String, long, String, and the protected Parcel
 * constructor reads them back in that order. CREATOR is how the framework reaches that
 * constructor.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareRecord implements Parcelable {
    private String ID;
    /**
     * Stored and parcelled as a raw long; this class applies no unit or time zone, so callers
     * decide how to interpret and format it.
     */
    private long AddTime;
    private String Phone;

    /**
     * Fields start null and 0 until set.
     */
    public ShareRecord() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeLong(this.AddTime);
        dest.writeString(this.Phone);
    }

    /**
     * readLong must sit between the two readString calls to match writeToParcel.
     */
    protected ShareRecord(Parcel in) {
        this.ID = in.readString();
        this.AddTime = in.readLong();
        this.Phone = in.readString();
    }

    public static final Creator<ShareRecord> CREATOR = new Creator<ShareRecord>() {
        @Override
        public ShareRecord createFromParcel(Parcel source) {
            return new ShareRecord(source);
        }

        @Override
        public ShareRecord[] newArray(int size) {
            return new ShareRecord[size];
        }
    };
}
