/*
 * Models one approval or flow record: identifiers, two timestamps, a group code, status and
 * read-state strings, an optional amount, and text for company, memo, cachet name, order number,
 * amount type, pay status and initiating role, all set by setters and moved between screens as a
 * Parcelable. The string constants are group codes that Group may carry, each with its meaning
 * noted beside it. writeToParcel and the Parcel constructor walk the eighteen fields in one fixed
 * order, and that order is the only link between them, so a field added to one must go in at the
 * same position in the other.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowApprovalInfo implements Parcelable {
    /**
     * Group codes are strings because Group is a String; compare them with equals, not ==, since
     * values read from a Parcel are separate String objects.
     */
    public static final String GROUP_ID_1 = "1" ;//报名成功
    public static final String GROUP_ID_2 = "2";//发票审核通过
    public static final String GROUP_ID_3 = "3";//活动开始
    public static final String GROUP_ID_4 = "4";//签到成功
    public static final String GROUP_ID_5 = "5";//支付回执通过
    public static final String GROUP_ID_9 = "9";//打款
    public static final String GROUP_ID_10 = "10";//报名成功
    public static final String GROUP_ID_29 = "29";//发送证书成功，才算电子流程完成
    public static final String GROUP_ID_30 = "30";//存储结束文档
    public static final String GROUP_ID_31 = "31";//存储电子流程，返回markStr
    public static final String GROUP_ID_32 = "32";//上传签到图片
    public static final String GROUP_ID_33 = "33";//下载证书空间授权
    public static final String GROUP_ID_34 = "36";//下载发票空间授权
    public static final String GROUP_ID_35 = "35";//绑定旧的流程单号
    public static final String GROUP_ID_51 = "51";//开票成功
    public static final String GROUP_ID_52 = "52";//开票失败
    public static final String GROUP_ID_53 = "53";//推送发票
    public static final String GROUP_ID_54 = "54";//下架事件
    public static final String GROUP_ID_55 = "55";//满分事件

    public static final Creator<FlowApprovalInfo> CREATOR = new Creator<FlowApprovalInfo>() {
        @Override
        public FlowApprovalInfo createFromParcel(Parcel source) {
            return new FlowApprovalInfo(source);
        }

        @Override
        public FlowApprovalInfo[] newArray(int size) {
            return new FlowApprovalInfo[size];
        }
    };

    private String ID;
    /**
     * AddTime and LogAddTime are primitive longs, so an unset time reads as 0 rather than null.
     */
    private long AddTime;
    private String Type;
    private String Group;
    private String Name;
    private String Status;
    private String IsRead;
    /**
     * Amount is a boxed Double so a missing amount can stay null, and the Parcel methods keep that
     * null intact.
     */
    private Double Amount;
    private long LogAddTime;
    private String EventID;
    private String DocumentID;
    private String CompanyName;
    private String Memo;
    private String CachetName;
    private String OrderNO;
    private String AmountType;
    private String StatusPay;
    private String InitiateRole;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long AddTime) {
        this.AddTime = AddTime;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String Group) {
        this.Group = Group;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String IsRead) {
        this.IsRead = IsRead;
    }

    /**
     * Returns the boxed value; callers that unbox it into a double must check for null first.
     */
    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public long getLogAddTime() {
        return LogAddTime;
    }

    public void setLogAddTime(long LogAddTime) {
        this.LogAddTime = LogAddTime;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String EventID) {
        this.EventID = EventID;
    }

    public String getDocumentID() {
        return DocumentID;
    }

    public void setDocumentID(String DocumentID) {
        this.DocumentID = DocumentID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getCachetName() {
        return CachetName;
    }

    public void setCachetName(String CachetName) {
        this.CachetName = CachetName;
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

    public String getStatusPay() {
        return StatusPay;
    }

    public void setStatusPay(String StatusPay) {
        this.StatusPay = StatusPay;
    }

    public String getInitiateRole() {
        return InitiateRole;
    }

    public void setInitiateRole(String InitiateRole) {
        this.InitiateRole = InitiateRole;
    }


    /**
     * Example of the order rule: if InitiateRole were written before StatusPay here but read after
     * it, each field would silently receive the other's text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeLong(this.AddTime);
        dest.writeString(this.Type);
        dest.writeString(this.Group);
        dest.writeString(this.Name);
        dest.writeString(this.Status);
        dest.writeString(this.IsRead);
        // writeValue writes a type tag, or a null marker, before the payload, which is what lets a
        // null Amount survive; writeDouble takes a primitive, so passing it a null Double would
        // throw on unboxing.
        dest.writeValue(this.Amount);
        dest.writeLong(this.LogAddTime);
        dest.writeString(this.EventID);
        dest.writeString(this.DocumentID);
        dest.writeString(this.CompanyName);
        dest.writeString(this.Memo);
        dest.writeString(this.CachetName);
        dest.writeString(this.OrderNO);
        dest.writeString(this.AmountType);
        dest.writeString(this.StatusPay);
        dest.writeString(this.InitiateRole);
    }

    /**
     * Leaves every string and Amount null and both times at 0 until setters fill them.
     */
    public FlowApprovalInfo() {
    }

    /**
     * Called by CREATOR; reads each value by position, mirroring writeToParcel one for one.
     */
    protected FlowApprovalInfo(Parcel in) {
        this.ID = in.readString();
        this.AddTime = in.readLong();
        this.Type = in.readString();
        this.Group = in.readString();
        this.Name = in.readString();
        this.Status = in.readString();
        this.IsRead = in.readString();
        // The cast turns readValue's Object back into a Double, and a null written on the other
        // side comes back as null.
        this.Amount = (Double) in.readValue(Double.class.getClassLoader());
        this.LogAddTime = in.readLong();
        this.EventID = in.readString();
        this.DocumentID = in.readString();
        this.CompanyName = in.readString();
        this.Memo = in.readString();
        this.CachetName = in.readString();
        this.OrderNO = in.readString();
        this.AmountType = in.readString();
        this.StatusPay = in.readString();
        this.InitiateRole = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
