/*
 * Holds one month's figures for the manager view: the month number, income amount and profit rate,
 * with Parcelable support for passing an instance between components.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

// 公司信息（管理者）
public class CompanyInfoManager implements Parcelable {
    /**
     * Month is a plain int; this class does not check its range.
     */
    private int Month;// 月份
    private double Amount;// 收入
    private double ProfitRate;// 利差率

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getProfitRate() {
        return ProfitRate;
    }

    public void setProfitRate(double profitRate) {
        ProfitRate = profitRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is one int followed by two doubles; the Parcel constructor reads them in the same
        // order and with the same types.
        dest.writeInt(this.Month);
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.ProfitRate);
    }

    public CompanyInfoManager() {
    }

    /**
     * Month must be read first with readInt, since it was the first value written.
     */
    protected CompanyInfoManager(Parcel in) {
        this.Month = in.readInt();
        this.Amount = in.readDouble();
        this.ProfitRate = in.readDouble();
    }

    public static final Parcelable.Creator<CompanyInfoManager> CREATOR = new Parcelable.Creator<CompanyInfoManager>() {
        @Override
        public CompanyInfoManager createFromParcel(Parcel source) {
            return new CompanyInfoManager(source);
        }

        @Override
        public CompanyInfoManager[] newArray(int size) {
            return new CompanyInfoManager[size];
        }
    };
}
