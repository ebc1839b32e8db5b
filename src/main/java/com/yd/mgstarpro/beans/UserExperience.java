/*
 * Records one past job: start and end times as longs, plus the company name, phone, post and
 * contact person as strings. It is Parcelable so entries can be passed between Android components.
 * writeToParcel writes the two longs first and then the four strings, and the Parcel constructor,
 * reached through CREATOR, reads them in that same order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UserExperience implements Parcelable {
    /**
     * The start and end values are stored as given. Nothing here checks that the start comes
     * before the end, or gives either value a unit.
     */
    private long StartTime;
    private long EndTime;
    private String CompanyName;
    private String Tel;
    private String Post;
    private String Linkman;

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long StartTime) {
        this.StartTime = StartTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long EndTime) {
        this.EndTime = EndTime;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String Post) {
        this.Post = Post;
    }

    public String getLinkman() {
        return Linkman;
    }

    public void setLinkman(String Linkman) {
        this.Linkman = Linkman;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The longs are written before the strings, and the reader must follow the same type
        // order. Reading a string where a long was written would misread everything after it.
        dest.writeLong(this.StartTime);
        dest.writeLong(this.EndTime);
        dest.writeString(this.CompanyName);
        dest.writeString(this.Tel);
        dest.writeString(this.Post);
        dest.writeString(this.Linkman);
    }

    /**
     * Leaves both times at 0 and every string at null.
     */
    public UserExperience() {
    }

    /**
     * Mirrors writeToParcel exactly. Only CREATOR calls this constructor.
     */
    protected UserExperience(Parcel in) {
        this.StartTime = in.readLong();
        this.EndTime = in.readLong();
        this.CompanyName = in.readString();
        this.Tel = in.readString();
        this.Post = in.readString();
        this.Linkman = in.readString();
    }

    /**
     * Android locates this field by the name CREATOR when it unparcels UserExperience entries.
     */
    public static final Creator<UserExperience> CREATOR = new Creator<UserExperience>() {
        @Override
        public UserExperience createFromParcel(Parcel source) {
            return new UserExperience(source);
        }

        @Override
        public UserExperience[] newArray(int size) {
            return new UserExperience[size];
        }
    };
}
