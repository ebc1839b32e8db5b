/*
 * Parcelable pair of a company number and a company name, both strings, moved through a Parcel in
 * a single fixed order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreeningCompany implements Parcelable {
    /**
     * No equals or hashCode is defined, so two instances with the same number are still distinct
     * in collections.
     */
    private String CompanyNO;
    private String CompanyName;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The number is written before the name, and the Parcel constructor reads them in that
        // order, so both sides must change together.
        dest.writeString(this.CompanyNO);
        dest.writeString(this.CompanyName);
    }

    public ScreeningCompany() {
    }

    /**
     * Either field comes back null if it was null when written.
     */
    protected ScreeningCompany(Parcel in) {
        this.CompanyNO = in.readString();
        this.CompanyName = in.readString();
    }

    public static final Parcelable.Creator<ScreeningCompany> CREATOR = new Parcelable.Creator<ScreeningCompany>() {
        @Override
        public ScreeningCompany createFromParcel(Parcel source) {
            return new ScreeningCompany(source);
        }

        @Override
        public ScreeningCompany[] newArray(int size) {
            return new ScreeningCompany[size];
        }
    };
}
