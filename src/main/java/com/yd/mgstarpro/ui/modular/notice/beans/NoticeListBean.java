/*
 * Carries one notice's fields between screens: a no-argument constructor plus a getter and setter
 * for each field, and Android Parcelable support so a whole notice can travel inside an Intent or
 * Bundle. writeToParcel flattens the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The order is the only
 * link between the two sides, so any field added, removed or retyped must be changed in both
 * places at the same position. All fields are Strings except StartTime, a long.
 */
package com.yd.mgstarpro.ui.modular.notice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeListBean implements Parcelable {

    private String ID;
    private String CompanyNOs;
    private String PlatformTypes;
    private String Status;
    private String Titel;
    private String NoticeImg;
    /**
     * The only numeric field: it is written with writeLong and read with readLong at the seventh
     * slot, while its partner EndTime is an ordinary String.
     */
    private long StartTime;
    private String EndTime;
    private String Type;
    private String Content;
    private String ContentImg;
    private String HasMemo;
    private String ForceMemo;
    private String AddTime;
    private String AddUserNO;


    /**
     * Leaves every String field null and StartTime 0 until the setters fill them.
     */
    public NoticeListBean() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCompanyNOs() {
        return CompanyNOs;
    }

    public void setCompanyNOs(String CompanyNOs) {
        this.CompanyNOs = CompanyNOs;
    }

    public String getPlatformTypes() {
        return PlatformTypes;
    }

    public void setPlatformTypes(String PlatformTypes) {
        this.PlatformTypes = PlatformTypes;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTitel() {
        return Titel;
    }

    public void setTitel(String Titel) {
        this.Titel = Titel;
    }

    public String getNoticeImg() {
        return NoticeImg;
    }

    public void setNoticeImg(String NoticeImg) {
        this.NoticeImg = NoticeImg;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContentImg() {
        return ContentImg;
    }

    public void setContentImg(String ContentImg) {
        this.ContentImg = ContentImg;
    }

    public String getHasMemo() {
        return HasMemo;
    }

    public void setHasMemo(String HasMemo) {
        this.HasMemo = HasMemo;
    }

    public String getForceMemo() {
        return ForceMemo;
    }

    public void setForceMemo(String ForceMemo) {
        this.ForceMemo = ForceMemo;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getAddUserNO() {
        return AddUserNO;
    }

    public void setAddUserNO(String AddUserNO) {
        this.AddUserNO = AddUserNO;
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are flattened, which holds because only
        // Strings and a long are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.CompanyNOs);
        dest.writeString(this.PlatformTypes);
        dest.writeString(this.Status);
        dest.writeString(this.Titel);
        dest.writeString(this.NoticeImg);
        dest.writeLong(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeString(this.Type);
        dest.writeString(this.Content);
        dest.writeString(this.ContentImg);
        dest.writeString(this.HasMemo);
        dest.writeString(this.ForceMemo);
        dest.writeString(this.AddTime);
        dest.writeString(this.AddUserNO);
    }

    /**
     * Reads must mirror writeToParcel exactly: if one readString were dropped before StartTime,
     * readLong would consume string data and every later field would shift by one slot.
     */
    protected NoticeListBean(Parcel in) {
        this.ID = in.readString();
        this.CompanyNOs = in.readString();
        this.PlatformTypes = in.readString();
        this.Status = in.readString();
        this.Titel = in.readString();
        this.NoticeImg = in.readString();
        this.StartTime = in.readLong();
        this.EndTime = in.readString();
        this.Type = in.readString();
        this.Content = in.readString();
        this.ContentImg = in.readString();
        this.HasMemo = in.readString();
        this.ForceMemo = in.readString();
        this.AddTime = in.readString();
        this.AddUserNO = in.readString();
    }

    /**
     * The framework calls createFromParcel when it rebuilds a notice, for example from an Intent
     * extra, and newArray when it rebuilds arrays of notices.
     */
    public static final Creator<NoticeListBean> CREATOR = new Creator<NoticeListBean>() {
        @Override
        public NoticeListBean createFromParcel(Parcel source) {
            return new NoticeListBean(source);
        }

        @Override
        public NoticeListBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the framework then fills.
            return new NoticeListBean[size];
        }
    };
}
