/*
 * Holds one cashier payment approval item: its id, status, type and type name, submit time,
 * grouping, order number, amount, owner name, audit event id, document id, amount type, object
 * type and initiating role. Besides getters and setters, it defines equality on the pair of id and
 * order number, so two objects with the same pair count as one item in hash-based collections and
 * in list lookups. It is also Parcelable, with a parcel layout whose order differs from the order
 * in which the fields are declared, so the write and read methods must be changed together.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CashierPaymentInfo implements Parcelable {
    private String ID;//id
    private String Status;//审批状态
    private String Type;//类型
    private long AddTime;//提交时间
    private String Group;//归属关系
    private String TypeName;//审批类型名称
    private String OrderNO;//订单ID
    /**
     * The amount is kept as text and parceled as a string; no numeric parsing happens here.
     */
    private String Amount;//金额
    private String Name;//归属名称
    private String EventID;//审核事件ID
    private String DocumentID;//单据ID
    private String AmountType;//金额类型
    private String ObjType;//对象类型
    private String InitiateRole;//发起角色

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDocumentID() {
        return DocumentID;
    }

    public void setDocumentID(String documentID) {
        DocumentID = documentID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getAmountType() {
        return AmountType;
    }

    public void setAmountType(String amountType) {
        AmountType = amountType;
    }

    public String getObjType() {
        return ObjType;
    }

    public void setObjType(String objType) {
        ObjType = objType;
    }

    public String getInitiateRole() {
        return InitiateRole;
    }

    public void setInitiateRole(String initiateRole) {
        InitiateRole = initiateRole;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CashierPaymentInfo that = (CashierPaymentInfo) o;

        // Only ID and OrderNO decide equality; the other twelve fields, such as Status or Amount,
        // may differ between equal objects.
        if (!ID.equals(that.ID)) return false;
        return OrderNO.equals(that.OrderNO);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects get equal hashes. For example, an
        // ID hashing to 1 and an OrderNO hashing to 2 give 31 * 1 + 2 = 33.
        int result = ID.hashCode();
        result = 31 * result + OrderNO.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is ID, DocumentID, Status, Type, TypeName, Name, AddTime, Group and then the
        // rest, which is not the declaration order; the Parcel constructor follows this list, not
        // the field list.
        dest.writeString(this.ID);
        dest.writeString(this.DocumentID);
        dest.writeString(this.Status);
        dest.writeString(this.Type);
        dest.writeString(this.TypeName);
        dest.writeString(this.Name);
        dest.writeLong(this.AddTime);
        dest.writeString(this.Group);
        dest.writeString(this.OrderNO);
        dest.writeString(this.Amount);
        dest.writeString(this.EventID);
        dest.writeString(this.AmountType);
        dest.writeString(this.ObjType);
        dest.writeString(this.InitiateRole);
    }

    public CashierPaymentInfo() {
    }

    /**
     * Reads the fourteen values in the order writeToParcel wrote them; AddTime is the only long,
     * at the seventh position.
     */
    protected CashierPaymentInfo(Parcel in) {
        this.ID = in.readString();
        this.DocumentID = in.readString();
        this.Status = in.readString();
        this.Type = in.readString();
        this.TypeName = in.readString();
        this.Name = in.readString();
        this.AddTime = in.readLong();
        this.Group = in.readString();
        this.OrderNO = in.readString();
        this.Amount = in.readString();
        this.EventID = in.readString();
        this.AmountType = in.readString();
        this.ObjType = in.readString();
        this.InitiateRole = in.readString();
    }

    public static final Parcelable.Creator<CashierPaymentInfo> CREATOR = new Parcelable.Creator<CashierPaymentInfo>() {
        @Override
        public CashierPaymentInfo createFromParcel(Parcel source) {
            return new CashierPaymentInfo(source);
        }

        @Override
        public CashierPaymentInfo[] newArray(int size) {
            return new CashierPaymentInfo[size];
        }
    };
}
