/*
 * Holds one invoice record (two ids, a number, an add time and two amount strings) that can pass
 * between Android components inside a Parcel. Equality and hashing use only invoiceId and
 * invoiceNo, so two records with the same id and number are equal even when their amounts or times
 * differ. The Parcel constructor must read the fields in exactly the order that writeToParcel
 * writes them.
 */
package com.yd.mgstarpro.ui.modular.invoice.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 *  发票项目
 *
 */
public class InvoiceItem implements Parcelable {

    private long invoiceId;
    private long invoiceBindingId;
    private String invoiceNo;
    private long addTime;
    /**
     * Amounts are kept as strings, so this class does no arithmetic or rounding on them.
     */
    private String amount;
    private String maxAmount;

    public long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public long getInvoiceBindingId() {
        return invoiceBindingId;
    }

    public void setInvoiceBindingId(long invoiceBindingId) {
        this.invoiceBindingId = invoiceBindingId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InvoiceItem that = (InvoiceItem) o;

        if (invoiceId != that.invoiceId) return false;
        // Requires invoiceNo to be set on this object, because equals is called on it directly.
        return invoiceNo.equals(that.invoiceNo);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves (id 5 gives 5), then
        // mixes in the number's hash with the usual multiplier 31, matching the fields equals
        // compares.
        int result = (int) (invoiceId ^ (invoiceId >>> 32));
        result = 31 * result + invoiceNo.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, binding id, number, add time, amount, max amount; the Parcel
        // constructor below reads in the same order.
        dest.writeLong(this.invoiceId);
        dest.writeLong(this.invoiceBindingId);
        dest.writeString(this.invoiceNo);
        dest.writeLong(this.addTime);
        dest.writeString(this.amount);
        dest.writeString(this.maxAmount);
    }

    public InvoiceItem() {
    }

    protected InvoiceItem(Parcel in) {
        this.invoiceId = in.readLong();
        this.invoiceBindingId = in.readLong();
        this.invoiceNo = in.readString();
        this.addTime = in.readLong();
        this.amount = in.readString();
        this.maxAmount = in.readString();
    }

    /**
     * Lets Parcel readers rebuild items through the protected constructor and allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<InvoiceItem> CREATOR = new Parcelable.Creator<InvoiceItem>() {
        @Override
        public InvoiceItem createFromParcel(Parcel source) {
            return new InvoiceItem(source);
        }

        @Override
        public InvoiceItem[] newArray(int size) {
            return new InvoiceItem[size];
        }
    };
}
