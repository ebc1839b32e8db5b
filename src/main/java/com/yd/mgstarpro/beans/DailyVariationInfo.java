/*
 * Holds a month label and three double amounts (Amount, Additional_Payment and Deductions) and
 * makes them Parcelable. writeToParcel writes the month string followed by the three doubles, and
 * CREATOR's protected constructor reads them back in the same order. Nothing here adds or
 * subtracts the three amounts.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyVariationInfo implements Parcelable{
    private String Month;
    /**
     * These are binary floating-point values, so decimals like 0.1 are stored approximately; the
     * Parcel round trip keeps the exact bits.
     */
    private double Amount;
    private double Additional_Payment;
    private double Deductions;

    public String getMonth() {
        return Month;
    }

    public void setMonth(String Month) {
        this.Month = Month;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public double getAdditional_Payment() {
        return Additional_Payment;
    }

    public void setAdditional_Payment(double Additional_Payment) {
        this.Additional_Payment = Additional_Payment;
    }

    public double getDeductions() {
        return Deductions;
    }

    public void setDeductions(double Deductions) {
        this.Deductions = Deductions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string, then three doubles; swapping two of the doubles on only one side would not
        // fail but would exchange their values.
        dest.writeString(this.Month);
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.Additional_Payment);
        dest.writeDouble(this.Deductions);
    }

    public DailyVariationInfo() {
    }

    protected DailyVariationInfo(Parcel in) {
        this.Month = in.readString();
        this.Amount = in.readDouble();
        this.Additional_Payment = in.readDouble();
        this.Deductions = in.readDouble();
    }

    public static final Creator<DailyVariationInfo> CREATOR = new Creator<DailyVariationInfo>() {
        @Override
        public DailyVariationInfo createFromParcel(Parcel source) {
            return new DailyVariationInfo(source);
        }

        @Override
        public DailyVariationInfo[] newArray(int size) {
            return new DailyVariationInfo[size];
        }
    };
}
