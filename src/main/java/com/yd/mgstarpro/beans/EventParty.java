/*
 * Holds one party record, made of an int type, a person ID and name, an int post status, a company
 * name and a node name, and moves it through an Android Parcel. Besides the Parcel constructor
 * used by CREATOR, readFromParcel refills an existing instance from a Parcel. Both read the six
 * fields in the exact order writeToParcel writes them: int, string, string, int, string, string.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EventParty implements Parcelable {
    //对象类型
    private int Type;
    //人员编号
    private String CardId;
    //人员姓名
    private String TrueName;
    //职务
    private int PostStatus;
    //公司名称
    private String CompanyName;
    //节点名称
    private String PointName;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public int getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(int postStatus) {
        PostStatus = postStatus;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Type);
        dest.writeString(this.CardId);
        dest.writeString(this.TrueName);
        dest.writeInt(this.PostStatus);
        dest.writeString(this.CompanyName);
        dest.writeString(this.PointName);
    }

    /**
     * Overwrites every field of this instance in place rather than creating a new object. It must
     * be called at the position where writeToParcel's output for one EventParty begins, or the
     * ints and strings would be read misaligned.
     */
    public void readFromParcel(Parcel source) {
        this.Type = source.readInt();
        this.CardId = source.readString();
        this.TrueName = source.readString();
        this.PostStatus = source.readInt();
        this.CompanyName = source.readString();
        this.PointName = source.readString();
    }

    /**
     * Leaves the strings null and Type and PostStatus at 0.
     */
    public EventParty() {
    }

    /**
     * Performs the same reads as readFromParcel. A change to the field order must be made in
     * writeToParcel, readFromParcel and here together.
     */
    protected EventParty(Parcel in) {
        this.Type = in.readInt();
        this.CardId = in.readString();
        this.TrueName = in.readString();
        this.PostStatus = in.readInt();
        this.CompanyName = in.readString();
        this.PointName = in.readString();

    }

    public static final Creator<EventParty> CREATOR = new Creator<EventParty>() {
        @Override
        public EventParty createFromParcel(Parcel source) {
            return new EventParty(source);
        }

        @Override
        public EventParty[] newArray(int size) {
            return new EventParty[size];
        }
    };
}
