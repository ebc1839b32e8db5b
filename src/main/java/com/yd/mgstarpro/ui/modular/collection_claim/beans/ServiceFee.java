/*
 * Describes one fee entry with a selection flag, a date, two amount strings, two numeric ids, a
 * party name and a category. It can cross component boundaries as a Parcelable, on its own or
 * inside ClaimPoint's typed fee list. The write and read methods share a fixed field order, and
 * CREATOR rebuilds entries through the protected Parcel constructor.
 */
package com.yd.mgstarpro.ui.modular.collection_claim.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceFee implements Parcelable {

    /**
     * Not a String, so it is written as a single byte rather than through writeString.
     */
    private boolean isSel;

    private String date;
    private String amount;
    private String nowAmount;
    /**
     * The two ids differ in width: this one goes through writeLong/readLong and moneyOrderId
     * through writeInt/readInt, so changing either type means changing both its write and its
     * read.
     */
    private long serviceFeeId;
    private String partyAName;
    private String serviceCategory;

    private int moneyOrderId;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNowAmount() {
        return nowAmount;
    }

    public void setNowAmount(String nowAmount) {
        this.nowAmount = nowAmount;
    }

    public long getServiceFeeId() {
        return serviceFeeId;
    }

    public void setServiceFeeId(long serviceFeeId) {
        this.serviceFeeId = serviceFeeId;
    }

    public String getPartyAName() {
        return partyAName;
    }

    public void setPartyAName(String partyAName) {
        this.partyAName = partyAName;
    }

    public String getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public int getMoneyOrderId() {
        return moneyOrderId;
    }

    public void setMoneyOrderId(int moneyOrderId) {
        this.moneyOrderId = moneyOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true becomes 1 and false becomes 0; the reader turns any nonzero byte back into true.
        dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
        dest.writeString(this.date);
        dest.writeString(this.amount);
        dest.writeString(this.nowAmount);
        dest.writeLong(this.serviceFeeId);
        dest.writeString(this.partyAName);
        dest.writeString(this.serviceCategory);
        dest.writeInt(this.moneyOrderId);
    }

    /**
     * Leaves the strings null, the flag false and both ids 0.
     */
    public ServiceFee() {
    }

    /**
     * Reads the same sequence as writeToParcel: a byte, three strings, a long, two strings and an
     * int. A mismatch shifts every later field.
     */
    protected ServiceFee(Parcel in) {
        this.isSel = in.readByte() != 0;
        this.date = in.readString();
        this.amount = in.readString();
        this.nowAmount = in.readString();
        this.serviceFeeId = in.readLong();
        this.partyAName = in.readString();
        this.serviceCategory = in.readString();
        this.moneyOrderId = in.readInt();
    }

    public static final Parcelable.Creator<ServiceFee> CREATOR = new Parcelable.Creator<ServiceFee>() {
        @Override
        public ServiceFee createFromParcel(Parcel source) {
            return new ServiceFee(source);
        }

        @Override
        public ServiceFee[] newArray(int size) {
            return new ServiceFee[size];
        }
    };
}
