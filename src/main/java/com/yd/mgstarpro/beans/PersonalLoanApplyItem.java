/*
 * Represents one loan application item, with ID, amount, status, a read flag and an add time, and
 * implements Parcelable so it can travel between Android components. The Parcel layout is four
 * strings followed by one long. The write method and the protected constructor must keep that
 * order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalLoanApplyItem implements Parcelable{
    
    private String ID;
    private String Amount;
    private String Status;
    /**
     * IsRead is a String rather than a boolean, so whatever value is set is stored as it is; no
     * conversion happens in this class.
     */
    private String IsRead;
    /**
     * A primitive long, defaulting to 0 when never set.
     */
    private long AddTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    public PersonalLoanApplyItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Amount);
        dest.writeString(this.Status);
        dest.writeString(this.IsRead);
        // The long comes last; writing it earlier would require moving readLong to the same slot
        // in the constructor.
        dest.writeLong(this.AddTime);
    }

    /**
     * Restores the fields in write order; strings written as null are read back as null.
     */
    protected PersonalLoanApplyItem(Parcel in) {
        this.ID = in.readString();
        this.Amount = in.readString();
        this.Status = in.readString();
        this.IsRead = in.readString();
        this.AddTime = in.readLong();
    }

    public static final Parcelable.Creator<PersonalLoanApplyItem> CREATOR = new Parcelable.Creator<PersonalLoanApplyItem>() {
        @Override
        public PersonalLoanApplyItem createFromParcel(Parcel source) {
            return new PersonalLoanApplyItem(source);
        }

        @Override
        public PersonalLoanApplyItem[] newArray(int size) {
            return new PersonalLoanApplyItem[size];
        }
    };
}
