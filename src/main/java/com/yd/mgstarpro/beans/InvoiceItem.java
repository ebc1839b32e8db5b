/*
 * Models one invoice-related record with an ID, an event ID, an int group code, a type string, an
 * int read state, an order number, an amount type, an add time and a role name, carried between
 * components as a Parcelable. The int constants are group codes that Group can be compared against
 * with ==. writeToParcel and the Parcel constructor use one matching order, with NewRoleName last.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceItem implements Parcelable {
    /**
     * These codes are ints, unlike the string codes in FlowApprovalInfo, so a group value from one
     * class must be converted before it is matched against the other's constants.
     */
    public static final int GROUP_ID_10 = 10;//报名成功
    public static final int GROUP_ID_31 = 31;//存储电子流程，返回markStr
    public static final int GROUP_ID_34 = 36;//下载发票空间授权
    public static final int GROUP_ID_2 = 2;//发票审核通过
    public static final int GROUP_ID_5 = 5;//回执审核通过

    public static final Parcelable.Creator<InvoiceItem> CREATOR = new Parcelable.Creator<InvoiceItem>() {
        @Override
        public InvoiceItem createFromParcel(Parcel source) {
            return new InvoiceItem(source);
        }

        @Override
        public InvoiceItem[] newArray(int size) {
            return new InvoiceItem[size];
        }
    };

    /**
     * ID : 9ff881f5723541e1ad5305b56c395b7e
     * EventID : f60522e5103343cc8df14924141b21a7
     * Group : 10
     * Type : 99
     * IsRead : 0
     */

    private String ID;
    private String EventID;
    /**
     * Group and IsRead are primitive ints, so a missing value reads as 0, which is not one of the
     * group constants here.
     */
    private int Group;
    private String Type;
    private int IsRead;
    private String OrderNO;
    private String AmountType;
    private long AddTime;

    /**
     * NewRoleName is declared below these accessors; where it sits in the source has no effect on
     * the Parcel order, which puts it last.
     */
    public String getNewRoleName() {
        return NewRoleName;
    }

    public void setNewRoleName(String newRoleName) {
        NewRoleName = newRoleName;
    }

    //    发票人的角色名字，如：李五喊王六开发票的模式下，取“王六”
    private String NewRoleName;
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String EventID) {
        this.EventID = EventID;
    }

    public int getGroup() {
        return Group;
    }

    public void setGroup(int Group) {
        this.Group = Group;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int IsRead) {
        this.IsRead = IsRead;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String OrderNO) {
        this.OrderNO = OrderNO;
    }

    public String getAmountType() {
        return AmountType;
    }

    public void setAmountType(String AmountType) {
        this.AmountType = AmountType;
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

    /**
     * Example of the order rule: reading Group before EventID would hand the EventID string's
     * bytes to readInt and shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.EventID);
        dest.writeInt(this.Group);
        dest.writeString(this.Type);
        dest.writeInt(this.IsRead);
        dest.writeString(this.OrderNO);
        dest.writeString(this.AmountType);
        dest.writeLong(this.AddTime);
        dest.writeString(this.NewRoleName);
    }

    public InvoiceItem() {
    }

    /**
     * Reads back the nine values in exactly the order writeToParcel wrote them.
     */
    protected InvoiceItem(Parcel in) {
        this.ID = in.readString();
        this.EventID = in.readString();
        this.Group = in.readInt();
        this.Type = in.readString();
        this.IsRead = in.readInt();
        this.OrderNO = in.readString();
        this.AmountType = in.readString();
        this.AddTime = in.readLong();
        this.NewRoleName = in.readString();
    }
}
