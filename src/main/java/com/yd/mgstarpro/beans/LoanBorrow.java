/*
 * Carries one loan borrow record, with ID, amount, status and memo as strings plus an AddTime
 * long, and serializes it through Android's Parcelable. The write and read paths mirror each
 * other: four strings first, then the long last.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanBorrow implements Parcelable{

    private String ID;
    /**
     * Amount is kept as a String, so no numeric parsing or rounding happens in this class; callers
     * convert it if they need arithmetic.
     */
    private String Amount;
    private String Status;
    private String Memo;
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

    public LoanBorrow() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: ID, Amount, Status, Memo, AddTime. The constructor
        // below reads the same sequence.
        dest.writeString(this.ID);
        dest.writeString(this.Amount);
        dest.writeString(this.Status);
        dest.writeString(this.Memo);
        dest.writeLong(this.AddTime);
    }

    /**
     * Mirrors writeToParcel; adding a field means adding it at the same position in both places.
     */
    protected LoanBorrow(Parcel in) {
        this.ID = in.readString();
        this.Amount = in.readString();
        this.Status = in.readString();
        this.Memo = in.readString();
        this.AddTime = in.readLong();
    }

    /**
     * Required by Parcelable; rebuilds objects through the protected constructor.
     */
    public static final Parcelable.Creator<LoanBorrow> CREATOR = new Parcelable.Creator<LoanBorrow>() {
        @Override
        public LoanBorrow createFromParcel(Parcel source) {
            return new LoanBorrow(source);
        }

        @Override
        public LoanBorrow[] newArray(int size) {
            return new LoanBorrow[size];
        }
    };
}
