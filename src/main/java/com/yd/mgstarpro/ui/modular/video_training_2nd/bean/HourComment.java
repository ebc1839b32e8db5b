/*
 * Holds one comment record (an ID, a name, a company name, a memo text and a long AddTime) and
 * makes it Parcelable, so it can be written to and rebuilt from an Android Parcel. The Parcel
 * constructor reads the five fields back in the exact order writeToParcel writes them.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 选定的课程解读
 */

public class HourComment implements Parcelable {
    private String ID;
    private String TrueName;
    private String CompanyName;
    private String Memo;
    private long AddTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTrueName() {
        return TrueName;
    }

    /**
     * These setters assign to the field directly from a lower-case parameter, so no this. prefix
     * is needed. If the parameter were renamed to match the field, the line would assign the
     * parameter to itself and the field would never change.
     */
    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.TrueName);
        dest.writeString(this.CompanyName);
        dest.writeString(this.Memo);
        dest.writeLong(this.AddTime);
    }

    public HourComment() {
    }

    /**
     * Four readString calls and then one readLong, mirroring writeToParcel. A Parcel carries no
     * field names, so a mismatch silently misassigns values.
     */
    protected HourComment(Parcel in) {
        this.ID = in.readString();
        this.TrueName = in.readString();
        this.CompanyName = in.readString();
        this.Memo = in.readString();
        this.AddTime = in.readLong();
    }

    public static final Parcelable.Creator<HourComment> CREATOR = new Parcelable.Creator<HourComment>() {
        @Override
        public HourComment createFromParcel(Parcel source) {
            return new HourComment(source);
        }

        @Override
        public HourComment[] newArray(int size) {
            return new HourComment[size];
        }
    };
}
