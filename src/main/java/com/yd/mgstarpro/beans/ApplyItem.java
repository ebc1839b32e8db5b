/*
 * Represents one row of the user's application list with fourteen fields: ids, an order number, an
 * add time, an amount and its type, a company, a person, a status, the initiating role, a read
 * flag and an edit flag. It is Parcelable so a row can be handed to another component. A Parcel is
 * read back by position, so writeToParcel and the Parcel constructor must list the fields in the
 * same order and with the same types.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的申请列表项
 */
public class ApplyItem implements Parcelable {

    private String ID;
    private String Group;
    private String Type;
    private String EventID;
    private String OrderNO;
    /**
     * AddTime is the only long field; its unit is whatever the caller sets, and this class does
     * not convert it.
     */
    private long AddTime;
    /**
     * Amount is kept as a string, so this class does no rounding or parsing.
     */
    private String Amount;
    private String AmountType;
    private String CompanyName;
    private String TrueName;
    private String StatusName;
    private String InitiateRole;
    /**
     * IsRead is a string while IsEdit is an int, so each needs a different write and read call.
     */
    private String IsRead;
    private int IsEdit;

    public ApplyItem() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String Group) {
        this.Group = Group;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String EventID) {
        this.EventID = EventID;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String OrderNO) {
        this.OrderNO = OrderNO;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long AddTime) {
        this.AddTime = AddTime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getAmountType() {
        return AmountType;
    }

    public void setAmountType(String AmountType) {
        this.AmountType = AmountType;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getInitiateRole() {
        return InitiateRole;
    }

    public void setInitiateRole(String InitiateRole) {
        this.InitiateRole = InitiateRole;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String IsRead) {
        this.IsRead = IsRead;
    }

    public int getIsEdit() {
        return IsEdit;
    }

    public void setIsEdit(int IsEdit) {
        this.IsEdit = IsEdit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve strings, one long and one int are written in this exact order; the constructor
        // below reads them back in the same order.
        dest.writeString(this.ID);
        dest.writeString(this.Group);
        dest.writeString(this.Type);
        dest.writeString(this.EventID);
        dest.writeString(this.OrderNO);
        // AddTime is the sixth value; reading it with readInt instead of readLong would shift
        // every later field.
        dest.writeLong(this.AddTime);
        dest.writeString(this.Amount);
        dest.writeString(this.AmountType);
        dest.writeString(this.CompanyName);
        dest.writeString(this.TrueName);
        dest.writeString(this.StatusName);
        dest.writeString(this.InitiateRole);
        dest.writeString(this.IsRead);
        // IsEdit goes last as an int; a new field has to be added at the same position on both the
        // write and the read side.
        dest.writeInt(this.IsEdit);
    }

    /**
     * Reads by position: if the sender wrote ID "7" and then Group "A", the first readString
     * returns "7" and the second returns "A", so any reordering here mismatches the data.
     */
    protected ApplyItem(Parcel in) {
        this.ID = in.readString();
        this.Group = in.readString();
        this.Type = in.readString();
        this.EventID = in.readString();
        this.OrderNO = in.readString();
        this.AddTime = in.readLong();
        this.Amount = in.readString();
        this.AmountType = in.readString();
        this.CompanyName = in.readString();
        this.TrueName = in.readString();
        this.StatusName = in.readString();
        this.InitiateRole = in.readString();
        this.IsRead = in.readString();
        this.IsEdit = in.readInt();
    }

    /**
     * Lets Android rebuild an ApplyItem from a Parcel through the protected constructor.
     */
    public static final Creator<ApplyItem> CREATOR = new Creator<ApplyItem>() {
        @Override
        public ApplyItem createFromParcel(Parcel source) {
            return new ApplyItem(source);
        }

        @Override
        public ApplyItem[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new ApplyItem[size];
        }
    };
}
