/*
 * Holds one company's ranking entry (two int ranks, a score kept as text, the company number and
 * name, the manager name and the IsVeiw int) so it can travel between Android components as a
 * Parcelable. Callers build it with the no-argument constructor and the setters. writeToParcel
 * flattens the seven fields in a fixed order, and CREATOR rebuilds an instance by reading them
 * back in that same order through the protected Parcel constructor.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyRanking implements Parcelable{
    private int TotalRanking;
    private int Ranking;
    /**
     * TotalScore is a String, so it is carried and parceled as text and is never parsed or
     * compared as a number here.
     */
    private String TotalScore;
    private String CompanyNO;
    private String CompanyName;
    private String ManagerName;
    private int IsVeiw;

    public int getTotalRanking() {
        return TotalRanking;
    }

    public void setTotalRanking(int TotalRanking) {
        this.TotalRanking = TotalRanking;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int Ranking) {
        this.Ranking = Ranking;
    }

    public String getCompanyNO() {
        return CompanyNO;
    }

    public void setCompanyNO(String CompanyNO) {
        this.CompanyNO = CompanyNO;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getManagerName() {
        return ManagerName;
    }

    public void setManagerName(String ManagerName) {
        this.ManagerName = ManagerName;
    }

    public int getIsVeiw() {
        return IsVeiw;
    }

    public void setIsVeiw(int IsVeiw) {
        this.IsVeiw = IsVeiw;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: int, int, four strings, then int. Any added or
        // reordered field must change the Parcel constructor the same way, or every later read
        // picks up the wrong value.
        dest.writeInt(this.TotalRanking);
        dest.writeInt(this.Ranking);
        dest.writeString(this.TotalScore);
        dest.writeString(this.CompanyNO);
        dest.writeString(this.CompanyName);
        dest.writeString(this.ManagerName);
        dest.writeInt(this.IsVeiw);
    }

    public CompanyRanking() {
    }

    /**
     * Reads in exactly writeToParcel's order; a string written as null comes back as null.
     */
    protected CompanyRanking(Parcel in) {
        this.TotalRanking = in.readInt();
        this.Ranking = in.readInt();
        this.TotalScore = in.readString();
        this.CompanyNO = in.readString();
        this.CompanyName = in.readString();
        this.ManagerName = in.readString();
        this.IsVeiw = in.readInt();
    }

    public static final Creator<CompanyRanking> CREATOR = new Creator<CompanyRanking>() {
        @Override
        public CompanyRanking createFromParcel(Parcel source) {
            return new CompanyRanking(source);
        }

        @Override
        public CompanyRanking[] newArray(int size) {
            return new CompanyRanking[size];
        }
    };
}
