/*
 * Holds one company row for the owner view: company number and name, income amount and profit
 * rate. It is Parcelable so an instance can be handed between components.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

// 公司信息（老板）
public class CompanyInfoBoss implements Parcelable {
    private String CompanyNO;// 公司编号
    private String CompanyName;// 公司名称
    /**
     * Amount and ProfitRate are doubles parceled with writeDouble, so the exact binary value comes
     * back unchanged after unparceling.
     */
    private double Amount;// 收入
    private double ProfitRate;// 利差率

    public String getCompanyNO() {
        return CompanyNO;
    }

    public void setCompanyNO(String companyNO) {
        CompanyNO = companyNO;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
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
        // Two strings, then two doubles; the Parcel constructor reads the same sequence, and
        // swapping Amount and ProfitRate on only one side would exchange their values without any
        // error.
        dest.writeString(this.CompanyNO);
        dest.writeString(this.CompanyName);
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.ProfitRate);
    }

    /**
     * Fields start as null and 0.0 until the setters fill them.
     */
    public CompanyInfoBoss() {
    }

    protected CompanyInfoBoss(Parcel in) {
        this.CompanyNO = in.readString();
        this.CompanyName = in.readString();
        this.Amount = in.readDouble();
        this.ProfitRate = in.readDouble();
    }

    public static final Parcelable.Creator<CompanyInfoBoss> CREATOR = new Parcelable.Creator<CompanyInfoBoss>() {
        @Override
        public CompanyInfoBoss createFromParcel(Parcel source) {
            return new CompanyInfoBoss(source);
        }

        @Override
        public CompanyInfoBoss[] newArray(int size) {
            return new CompanyInfoBoss[size];
        }
    };
}
