/*
 * Holds one budget adjustment entry as private fields with accessors, and makes it Parcelable.
 * writeToParcel writes eight Strings, then the Amount double, then the AddTime long, and the
 * Parcel constructor reads them back in that same sequence. Because a Parcel is read by position,
 * any field added or reordered must change both methods together.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BudgetaAjustmentItem implements Parcelable {
    private String ID;
    private String FlowBasisID;
    private String DicEventsID;
    private String DicEventsName;
    private String FlowEventID;
    private String FlowEventName;
    private String ExecutorUser;
    /**
     * Amount is a primitive double and AddTime is a primitive long, so both read as zero when
     * never set.
     */
    private double Amount;
    private long AddTime;
    private String Memo;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDicEventsID() {
        return DicEventsID;
    }

    public void setDicEventsID(String dicEventsID) {
        DicEventsID = dicEventsID;
    }

    public String getDicEventsName() {
        return DicEventsName;
    }

    public void setDicEventsName(String dicEventsName) {
        DicEventsName = dicEventsName;
    }

    public String getFlowEventID() {
        return FlowEventID;
    }

    public void setFlowEventID(String flowEventID) {
        FlowEventID = flowEventID;
    }

    public String getFlowEventName() {
        return FlowEventName;
    }

    public void setFlowEventName(String flowEventName) {
        FlowEventName = flowEventName;
    }

    public String getExecutorUser() {
        return ExecutorUser;
    }

    public void setExecutorUser(String executorUser) {
        ExecutorUser = executorUser;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    public String getFlowBasisID() {
        return FlowBasisID;
    }

    public void setFlowBasisID(String flowBasisID) {
        FlowBasisID = flowBasisID;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.FlowBasisID);
        dest.writeString(this.DicEventsID);
        dest.writeString(this.DicEventsName);
        dest.writeString(this.FlowEventID);
        dest.writeString(this.FlowEventName);
        dest.writeString(this.ExecutorUser);
        // Memo is written after ExecutorUser and before Amount, which is not the order the fields
        // are declared in. The constructor reads it at that same position, so the two sides agree
        // even though the declaration order differs.
        dest.writeString(this.Memo);
        dest.writeDouble(this.Amount);
        dest.writeLong(this.AddTime);
    }

    public BudgetaAjustmentItem() {
    }

    /**
     * The reads mirror writeToParcel: eight Strings, then the double, then the long. If the number
     * of String reads differed, every later read would consume bytes that belong to another field.
     */
    protected BudgetaAjustmentItem(Parcel in) {
        this.ID = in.readString();
        this.FlowBasisID = in.readString();
        this.DicEventsID = in.readString();
        this.DicEventsName = in.readString();
        this.FlowEventID = in.readString();
        this.FlowEventName = in.readString();
        this.ExecutorUser = in.readString();
        this.Memo = in.readString();
        this.Amount = in.readDouble();
        this.AddTime = in.readLong();
    }

    public static final Parcelable.Creator<BudgetaAjustmentItem> CREATOR = new Parcelable.Creator<BudgetaAjustmentItem>() {
        @Override
        public BudgetaAjustmentItem createFromParcel(Parcel source) {
            return new BudgetaAjustmentItem(source);
        }

        @Override
        public BudgetaAjustmentItem[] newArray(int size) {
            return new BudgetaAjustmentItem[size];
        }
    };
}
