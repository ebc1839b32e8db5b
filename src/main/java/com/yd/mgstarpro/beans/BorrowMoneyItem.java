/*
 * Carries one borrowed-money entry as private fields with getters and setters, and lets Android
 * pass it between components through a Parcel. writeToParcel and the Parcel constructor must
 * handle the seven fields in the same order and with the same types, because a Parcel stores
 * values by position, not by name. CREATOR is what the framework calls to rebuild single instances
 * and arrays.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BorrowMoneyItem  implements Parcelable {
    private String ID;
    private String EventsPayID;
    private String Type;
    /**
     * Amount and SurplusAmount are primitive doubles, so a value that was never set reads 0.0
     * rather than null.
     */
    private double Amount;
    private double SurplusAmount;
    private String IsRead;
    private long AddTime;
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getEventsPayID() {
        return EventsPayID;
    }

    public void setEventsPayID(String eventsPayID) {
        EventsPayID = eventsPayID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getSurplusAmount() {
        return SurplusAmount;
    }

    public void setSurplusAmount(double surplusAmount) {
        SurplusAmount = surplusAmount;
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is ID, EventsPayID, Type, Amount, SurplusAmount, IsRead, AddTime. A null
        // String comes back as null after the round trip.
        dest.writeString(this.ID);
        dest.writeString(this.EventsPayID);
        dest.writeString(this.Type);
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.SurplusAmount);
        dest.writeString(this.IsRead);
        dest.writeLong(this.AddTime);
    }

    public BorrowMoneyItem() {
    }

    /**
     * This reads the fields back in the exact write order. Swapping the two readDouble calls, for
     * example, would give Amount the surplus value without raising any error.
     */
    protected BorrowMoneyItem(Parcel in) {
        this.ID = in.readString();
        this.EventsPayID = in.readString();
        this.Type = in.readString();
        this.Amount = in.readDouble();
        this.SurplusAmount = in.readDouble();
        this.IsRead = in.readString();
        this.AddTime = in.readLong();
    }

    public static final Parcelable.Creator<BorrowMoneyItem> CREATOR = new Parcelable.Creator<BorrowMoneyItem>() {
        @Override
        public BorrowMoneyItem createFromParcel(Parcel source) {
            return new BorrowMoneyItem(source);
        }

        @Override
        public BorrowMoneyItem[] newArray(int size) {
            return new BorrowMoneyItem[size];
        }
    };
}
