/*
 * Holds the full view of a daily report. It keeps the same header fields as TodayReport and adds
 * reviewer details, review time and text, a score, status and edit flags, an update marker and the
 * list of ReportItem entries. getTodayReportToInfo builds one from a TodayReport by copying only
 * the header and flag fields, so every review field, Score, isUpdate and the item list keep their
 * defaults until setters or a parcel fill them. writeToParcel and the Parcel constructor share one
 * order of eighteen values, with the item list last, rebuilt through ReportItem.CREATOR.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TodayReportInfo implements Parcelable {
    private String ID;
    private String CompanyName;
    private String DepartmentName;
    private String RoleName;
    private String AddUserName;
    private long DateTime;
    private long AddTime;
    /**
     * The reviewer strings default to "" rather than null, so a report built through the public
     * constructor shows empty reviewer text until a review is set. After unparceling they hold
     * whatever was written, which can be null if a setter stored null.
     */
    private String ReviewCompanyName = "";//点评人的公司名称
    private String ReviewDepartmentName = "";//点评人的部门名称
    private String ReviewRoleName = "";//点评人的角色名称
    private String ReviewUserName = "";//点评人的用户名称
    private long ReviewTime;
    private int Score;
    private String ReviewContent = "";

    private int ReportStatus = -1;
    private int IsEdit = -1;
    /**
     * Static accessor that returns the constant below, 5.
     */
    public static int getValueUptate() {
        return VALUE_UPTATE;
    }

    public static final int VALUE_UPTATE = 5;
    /**
     * Neither public path sets this field, so it stays 0 unless setIsUpdate is called or a parcel
     * supplies it.
     */
    private int isUpdate;
    /**
     * Starts empty, so getReportItemList is non-null on new objects. The parcel constructor
     * replaces it with the list that was read.
     */
    private ArrayList<ReportItem> ReportItemList = new ArrayList<>();

    /**
     * Sets only the header fields and the two flags. Review fields, Score and isUpdate keep their
     * initial values. For example, a report built here returns "" from getReviewContent and 0 from
     * getScore.
     */
    public TodayReportInfo(String ID, String CompanyName, String DepartmentName, String RoleName, String AddUserName, long DateTime, long AddTime, int ReportStatus, int IsEdit) {
        this.ID = ID;
        this.CompanyName = CompanyName;
        this.DepartmentName = DepartmentName;
        this.RoleName = RoleName;
        this.AddUserName = AddUserName;
        this.DateTime = DateTime;
        this.AddTime = AddTime;
        this.ReportStatus = ReportStatus;
        this.IsEdit = IsEdit;
    }

    /**
     * todayReport must be non-null, since its getters are called directly. Its Score is not passed
     * on, so a TodayReport with score 80 yields an info whose getScore returns 0.
     */
    public static TodayReportInfo getTodayReportToInfo(TodayReport todayReport) {
        TodayReportInfo info = new TodayReportInfo(todayReport.getID(), todayReport.getCompanyName(),
                todayReport.getDepartmentName(), todayReport.getRoleName(),
                todayReport.getAddUserName(), todayReport.getDateTime(),
                todayReport.getAddTime(), todayReport.getReportStatus(),
                todayReport.getIsEdit());
        return info;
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

    public String getReviewCompanyName() {
        return ReviewCompanyName;
    }

    public void setReviewCompanyName(String ReviewCompanyName) {
        this.ReviewCompanyName = ReviewCompanyName;
    }

    public String getReviewDepartmentName() {
        return ReviewDepartmentName;
    }

    public void setReviewDepartmentName(String ReviewDepartmentName) {
        this.ReviewDepartmentName = ReviewDepartmentName;
    }

    public String getReviewRoleName() {
        return ReviewRoleName;
    }

    public void setReviewRoleName(String ReviewRoleName) {
        this.ReviewRoleName = ReviewRoleName;
    }

    public String getReviewUserName() {
        return ReviewUserName;
    }

    public void setReviewUserName(String ReviewUserName) {
        this.ReviewUserName = ReviewUserName;
    }

    public long getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(long ReviewTime) {
        this.ReviewTime = ReviewTime;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public String getReviewContent() {
        return ReviewContent;
    }

    public void setReviewContent(String ReviewContent) {
        this.ReviewContent = ReviewContent;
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
    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this object and in anything
     * later written to a parcel.
     */
    public ArrayList<ReportItem> getReportItemList() {
        return ReportItemList;
    }

    public void setReportItemList(ArrayList<ReportItem> ReportItemList) {
        this.ReportItemList = ReportItemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is: five header strings, two longs, four reviewer strings, the review time,
        // Score, ReviewContent, then three ints and the list. The Parcel constructor reads exactly
        // this sequence.
        dest.writeString(this.ID);
        dest.writeString(this.CompanyName);
        dest.writeString(this.DepartmentName);
        dest.writeString(this.RoleName);
        dest.writeString(this.AddUserName);
        dest.writeLong(this.DateTime);
        dest.writeLong(this.AddTime);
        dest.writeString(this.ReviewCompanyName);
        dest.writeString(this.ReviewDepartmentName);
        dest.writeString(this.ReviewRoleName);
        dest.writeString(this.ReviewUserName);
        dest.writeLong(this.ReviewTime);
        dest.writeInt(this.Score);
        dest.writeString(this.ReviewContent);
        dest.writeInt(this.ReportStatus);
        dest.writeInt(this.IsEdit);
        dest.writeInt(this.isUpdate);
        // Each ReportItem is written through its own writeToParcel, so that class's parcel layout
        // is nested inside this one.
        dest.writeTypedList(this.ReportItemList);
    }

    /**
     * Only CREATOR calls this constructor. It overwrites every field, including the "" and -1
     * initial values, with the values that were written.
     */
    protected TodayReportInfo(Parcel in) {
        this.ID = in.readString();
        this.CompanyName = in.readString();
        this.DepartmentName = in.readString();
        this.RoleName = in.readString();
        this.AddUserName = in.readString();
        this.DateTime = in.readLong();
        this.AddTime = in.readLong();
        this.ReviewCompanyName = in.readString();
        this.ReviewDepartmentName = in.readString();
        this.ReviewRoleName = in.readString();
        this.ReviewUserName = in.readString();
        this.ReviewTime = in.readLong();
        this.Score = in.readInt();
        this.ReviewContent = in.readString();
        this.ReportStatus = in.readInt();
        this.IsEdit = in.readInt();
        this.isUpdate = in.readInt();
        this.ReportItemList = in.createTypedArrayList(ReportItem.CREATOR);
    }

    /**
     * Android resolves this field by the name CREATOR whenever it rebuilds a TodayReportInfo from
     * a parcel.
     */
    public static final Creator<TodayReportInfo> CREATOR = new Creator<TodayReportInfo>() {
        @Override
        public TodayReportInfo createFromParcel(Parcel source) {
            return new TodayReportInfo(source);
        }

        @Override
        public TodayReportInfo[] newArray(int size) {
            return new TodayReportInfo[size];
        }
    };
}
