/*
 * Holds a paying company's id and name, and is Parcelable so that a company can be passed between
 * components in an Intent or Bundle.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 付款公司
 */
public class ApplyCompany implements Parcelable {

    private String ID;
    private String CompanyName;

    public ApplyCompany() {
    }

    public ApplyCompany(String ID, String CompanyName) {
        this.ID = ID;
        this.CompanyName = CompanyName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, ID then CompanyName, must match the read order in the Parcel
        // constructor; swapping one side would put the name into ID.
        dest.writeString(this.ID);
        dest.writeString(this.CompanyName);
    }

    protected ApplyCompany(Parcel in) {
        this.ID = in.readString();
        this.CompanyName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<ApplyCompany> CREATOR = new Creator<ApplyCompany>() {
        @Override
        public ApplyCompany createFromParcel(Parcel source) {
            return new ApplyCompany(source);
        }

        @Override
        public ApplyCompany[] newArray(int size) {
            return new ApplyCompany[size];
        }
    };
}
