/*
 * Holds a payment summary (an ID, a title, an event count and an amount) and makes it Parcelable.
 * Fields are written and read in the fixed order ID, Title, EventCount, Amount, with the count as
 * an int between strings.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付记录
 */
public class PaymentMerge implements Parcelable {

    private String ID;
    private String Title;
    /**
     * EventCount is an int and defaults to 0 when unset, while Amount stays a String.
     */
    private int EventCount;
    private String Amount;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getEventCount() {
        return EventCount;
    }

    public void setEventCount(int eventCount) {
        EventCount = eventCount;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public PaymentMerge() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Title);
        // Written as an int, so the constructor must call readInt at this exact slot; a different
        // read here would misalign the Amount that follows.
        dest.writeInt(this.EventCount);
        dest.writeString(this.Amount);
    }

    /**
     * Rebuilds the object from the Parcel in the same field order as writeToParcel.
     */
    protected PaymentMerge(Parcel in) {
        this.ID = in.readString();
        this.Title = in.readString();
        this.EventCount = in.readInt();
        this.Amount = in.readString();
    }

    public static final Parcelable.Creator<PaymentMerge> CREATOR = new Parcelable.Creator<PaymentMerge>() {
        @Override
        public PaymentMerge createFromParcel(Parcel source) {
            return new PaymentMerge(source);
        }

        @Override
        public PaymentMerge[] newArray(int size) {
            return new PaymentMerge[size];
        }
    };
}
