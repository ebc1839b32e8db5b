/*
 * Holds one row of a ranking record, made of four strings and an int flag, and lets it cross
 * Android components through a Parcel. writeToParcel and the protected Parcel constructor are
 * paired, with the constructor reading the fields back in exactly the order they were written.
 * CREATOR is the entry point the framework uses to rebuild instances from a Parcel.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 贡献排行榜
 */
public class ContributionRanking implements Parcelable {
    private String NO;
    private String TrueName;
    private String CompanyName;
    private String Contribution;
    /**
     * Plain int with no range enforced here; it stays 0 until set.
     */
    private int IsOneself;

    /**
     * Leaves every String null and IsOneself at 0, so callers fill the object through the setters.
     */
    public ContributionRanking(){

    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getContribution() {
        return Contribution;
    }

    public void setContribution(String contribution) {
        Contribution = contribution;
    }

    public int getIsOneself() {
        return IsOneself;
    }

    public void setIsOneself(int isOneself) {
        IsOneself = isOneself;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes NO, TrueName, CompanyName, Contribution, then IsOneself. Adding or moving a field
     * here without the same change in the Parcel constructor shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.NO);
        dest.writeString(this.TrueName);
        dest.writeString(this.CompanyName);
        dest.writeString(this.Contribution);
        dest.writeInt(this.IsOneself);
    }

    /**
     * Mirrors writeToParcel field for field; a null string written by writeString comes back as
     * null from readString.
     */
    protected ContributionRanking(Parcel in) {
        this.NO = in.readString();
        this.TrueName = in.readString();
        this.CompanyName = in.readString();
        this.Contribution = in.readString();
        this.IsOneself = in.readInt();
    }

    /**
     * Required static field named CREATOR; without it, unparcelling this type fails at runtime.
     */
    public static final Creator<ContributionRanking> CREATOR = new Creator<ContributionRanking>() {
        @Override
        public ContributionRanking createFromParcel(Parcel source) {
            return new ContributionRanking(source);
        }

        @Override
        public ContributionRanking[] newArray(int size) {
            return new ContributionRanking[size];
        }
    };
}
