/*
 * Holds the summary of one daily report: who filed it, under which company, department and role,
 * its score, two integer flags and two long time values. It implements Parcelable so instances can
 * travel in Intents or Bundles. writeToParcel and the Parcel constructor use the same order of ten
 * values, and CREATOR calls that constructor. TodayReportInfo.getTodayReportToInfo converts an
 * instance into the detailed form.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TodayReport implements Parcelable {
    private String ID;
    private String CompanyName;
    private String DepartmentName;
    private String RoleName;
    private String AddUserName;
    private int Score;
    private int ReportStatus;
    private int IsEdit;
    /**
     * Both time values are kept as plain longs and passed through unchanged. No unit or range is
     * checked here.
     */
    private long DateTime;
    private long AddTime;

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

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getAddUserName() {
        return AddUserName;
    }

    public void setAddUserName(String AddUserName) {
        this.AddUserName = AddUserName;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public int getReportStatus() {
        return ReportStatus;
    }

    public void setReportStatus(int ReportStatus) {
        this.ReportStatus = ReportStatus;
    }

    public int getIsEdit() {
        return IsEdit;
    }

    public void setIsEdit(int IsEdit) {
        this.IsEdit = IsEdit;
    }

    public long getDateTime() {
        return DateTime;
    }

    public void setDateTime(long DateTime) {
        this.DateTime = DateTime;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long AddTime) {
        this.AddTime = AddTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings, then three ints, then two longs. The constructor below must read exactly
        // this sequence of types, or later values shift into the wrong fields.
        dest.writeString(this.ID);
        dest.writeString(this.CompanyName);
        dest.writeString(this.DepartmentName);
        dest.writeString(this.RoleName);
        dest.writeString(this.AddUserName);
        dest.writeInt(this.Score);
        dest.writeInt(this.ReportStatus);
        dest.writeInt(this.IsEdit);
        dest.writeLong(this.DateTime);
        dest.writeLong(this.AddTime);
    }

    /**
     * Leaves every field at its Java default: null strings, 0 for the ints and longs.
     */
    public TodayReport() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. Only CREATOR calls this
     * constructor.
     */
    protected TodayReport(Parcel in) {
        this.ID = in.readString();
        this.CompanyName = in.readString();
        this.DepartmentName = in.readString();
        this.RoleName = in.readString();
        this.AddUserName = in.readString();
        this.Score = in.readInt();
        this.ReportStatus = in.readInt();
        this.IsEdit = in.readInt();
        this.DateTime = in.readLong();
        this.AddTime = in.readLong();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds TodayReport objects from a
     * parcel, whether singly or in arrays.
     */
    public static final Creator<TodayReport> CREATOR = new Creator<TodayReport>() {
        @Override
        public TodayReport createFromParcel(Parcel source) {
            return new TodayReport(source);
        }

        @Override
        public TodayReport[] newArray(int size) {
            return new TodayReport[size];
        }
    };
}
