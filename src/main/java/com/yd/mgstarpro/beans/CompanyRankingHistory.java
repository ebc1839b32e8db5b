/*
 * Carries one row of a ranking history (a month number, a rank, the manager name, a score string
 * and a count) as a Parcelable bean. Setters fill it in, writeToParcel writes the five fields in
 * declaration order, and CREATOR rebuilds an instance through the protected constructor, which
 * must read that same order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyRankingHistory  implements Parcelable{
    private int Month;
    private int Ranking;
    private String ManagerName;
    /**
     * Score is text, unlike the int Ranking, so it keeps whatever formatting it arrived with.
     */
    private String Score;
    private int Count;

    public int getMonth() {
        return Month;
    }

    public void setMonth(int Month) {
        this.Month = Month;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int Ranking) {
        this.Ranking = Ranking;
    }

    public String getManagerName() {
        return ManagerName;
    }

    public void setManagerName(String ManagerName) {
        this.ManagerName = ManagerName;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence int, int, String, String, int is mirrored in the Parcel constructor;
        // changing one side without the other shifts every later value.
        dest.writeInt(this.Month);
        dest.writeInt(this.Ranking);
        dest.writeString(this.ManagerName);
        dest.writeString(this.Score);
        dest.writeInt(this.Count);
    }

    public CompanyRankingHistory() {
    }

    protected CompanyRankingHistory(Parcel in) {
        this.Month = in.readInt();
        this.Ranking = in.readInt();
        this.ManagerName = in.readString();
        this.Score = in.readString();
        this.Count = in.readInt();
    }

    public static final Creator<CompanyRankingHistory> CREATOR = new Creator<CompanyRankingHistory>() {
        @Override
        public CompanyRankingHistory createFromParcel(Parcel source) {
            return new CompanyRankingHistory(source);
        }

        @Override
        public CompanyRankingHistory[] newArray(int size) {
            return new CompanyRankingHistory[size];
        }
    };
}
