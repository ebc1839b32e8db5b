/*
 * Carries one reimbursement entry as a mutable Parcelable, so it can be passed between Android
 * components inside an Intent or Bundle. Values arrive through the setters or the Parcel
 * constructor. writeToParcel flattens all fields in one fixed order, and both the constructor and
 * readFromParcel read them back in that same order. Nested lists and the invoice are handed to the
 * CREATOR and writeToParcel of their own element types. No field is checked or derived from
 * another.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The GROUP_ constants are plain string codes, and nothing in this class compares Group against
 * them.
 */
public class ReimbursementItem implements Parcelable {
    /**非商品品类*/
    public static final String GROUP_1 = "1";
    /**商品品类*/
    public static final String GROUP_2 = "2";
    /**个人借款*/
    public static final String GROUP_9 = "9";


    /**差旅申请报销*/
    private String reimID;
    /**差旅申请报销Item ID*/
    private String ID;
    /**调整申请ID*/
    private String BudgetAdjustmentID;
    /**分组*/
    private String Group;
    /**报销费用类型ID*/
    private String Type;
    /**出差期间费用类型*/
    private String BusinessApplyType;
    /**基准单号*/
    private String OrderNO;
    /**添加时间*/
    private long AddTime;
    /**开始时间*/
    private long StartTime;
    /**经过地点*/
    private ArrayList<Destination> BusinessApplyDestinationList = new ArrayList<>();
    /**事件ID*/
    private String FlowEventID;
    /**事由 借款物品*/
    private String FlowBasisID;
    /**事件类型 billTypeId*/
    private String EventsType;
    /**总费用*/
    private double Amount;
    /**含税 费用*/
    private double Amount1;
    /**非含税费用*/
    private double Amount2;
    /**
     * Travels through the parcel right after Amount2. Like the other strings, it comes back null
     * if it was null when written.
     */
    private String Respondents;
    /**事件明细*/
    private ArrayList<PointAmount> EventsPointAmountList;
    /**票据上传*/
    private ArrayList<FlowBillCredentials> FlowBillCredentialsList;
    /**发票*/
    private FlowBillCredentials Invoice;

    /**
     * Leaves the strings null and the numbers zero. The destination list starts empty, while the
     * other two lists and the invoice start null.
     */
    public ReimbursementItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel has no field names, so
     * a read moved or added without the matching write shifts every later value onto the wrong
     * field.
     */
    protected ReimbursementItem(Parcel in) {
        reimID = in.readString();
        ID = in.readString();
        BudgetAdjustmentID = in.readString();
        Group = in.readString();
        Type = in.readString();
        BusinessApplyType = in.readString();
        OrderNO = in.readString();
        AddTime = in.readLong();
        StartTime = in.readLong();
        // Replaces the empty list from the field initialiser. If a null list was written,
        // createTypedArrayList returns null, so this list is not guaranteed non-null after
        // unparcelling.
        BusinessApplyDestinationList = in.createTypedArrayList(Destination.CREATOR);
        FlowEventID = in.readString();
        FlowBasisID = in.readString();
        EventsType = in.readString();
        Amount = in.readDouble();
        Amount1 = in.readDouble();
        Amount2 = in.readDouble();
        Respondents = in.readString();
        EventsPointAmountList = in.createTypedArrayList(PointAmount.CREATOR);
        FlowBillCredentialsList = in.createTypedArrayList(FlowBillCredentials.CREATOR);
        // The class loader lets readParcelable resolve the class name that writeParcelable stored.
        // A null invoice comes back as null.
        Invoice = in.readParcelable(FlowBillCredentials.class.getClassLoader());
    }

    public static final Creator<ReimbursementItem> CREATOR = new Creator<ReimbursementItem>() {
        @Override
        public ReimbursementItem createFromParcel(Parcel in) {
            return new ReimbursementItem(in);
        }

        @Override
        public ReimbursementItem[] newArray(int size) {
            return new ReimbursementItem[size];
        }
    };

    public String getReimID() {
        return reimID;
    }

    public void setReimID(String reimID) {
        this.reimID = reimID;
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

    public void setGroup(String group) {
        Group = group;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBusinessApplyType() {
        return BusinessApplyType;
    }

    public void setBusinessApplyType(String businessApplyType) {
        BusinessApplyType = businessApplyType;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    public ArrayList<Destination> getBusinessApplyDestinationList() {
        // Returns the live list rather than a copy, so a caller adding to it changes this item and
        // what writeToParcel later sends.
        return BusinessApplyDestinationList;
    }

    public void setBusinessApplyDestinationList(ArrayList<Destination> businessApplyDestinationList) {
        BusinessApplyDestinationList = businessApplyDestinationList;
    }

    public String getFlowEventID() {
        return FlowEventID;
    }

    public void setFlowEventID(String flowEventID) {
        FlowEventID = flowEventID;
    }

    public String getFlowBasisID() {
        return FlowBasisID;
    }

    public void setFlowBasisID(String flowBasisID) {
        FlowBasisID = flowBasisID;
    }

    public String getEventsType() {
        return EventsType;
    }

    public void setEventsType(String eventsType) {
        EventsType = eventsType;
    }

    public double getAmount() {
        return Amount;
    }

    /**
     * Amount is stored on its own: setting Amount1 or Amount2 never updates it, so keeping the
     * three consistent is up to the caller.
     */
    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getAmount1() {
        return Amount1;
    }

    public void setAmount1(double amount1) {
        Amount1 = amount1;
    }

    public double getAmount2() {
        return Amount2;
    }

    public void setAmount2(double amount2) {
        Amount2 = amount2;
    }

    public ArrayList<PointAmount> getEventsPointAmountList() {
        return EventsPointAmountList;
    }

    public void setEventsPointAmountList(ArrayList<PointAmount> eventsPointAmountList) {
        EventsPointAmountList = eventsPointAmountList;
    }

    public ArrayList<FlowBillCredentials> getFlowBillCredentialsList() {
        return FlowBillCredentialsList;
    }

    public void setFlowBillCredentialsList(ArrayList<FlowBillCredentials> flowBillCredentialsList) {
        FlowBillCredentialsList = flowBillCredentialsList;
    }

    public String getBudgetAdjustmentID() {
        return BudgetAdjustmentID;
    }

    public void setBudgetAdjustmentID(String budgetAdjustmentID) {
        BudgetAdjustmentID = budgetAdjustmentID;
    }

    public FlowBillCredentials getInvoice() {
        return Invoice;
    }

    public void setInvoice(FlowBillCredentials invoice) {
        Invoice = invoice;
    }

    public String getRespondents() {
        return Respondents;
    }

    public void setRespondents(String respondents) {
        Respondents = respondents;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format. The Parcel constructor and readFromParcel read the
        // same 20 values in the same sequence, so all three must change together.
        dest.writeString(reimID);
        dest.writeString(ID);
        dest.writeString(BudgetAdjustmentID);
        dest.writeString(Group);
        dest.writeString(Type);
        dest.writeString(BusinessApplyType);
        dest.writeString(OrderNO);
        dest.writeLong(AddTime);
        dest.writeLong(StartTime);
        // writeTypedList writes an element count and then each element's own writeToParcel output,
        // or a null marker that createTypedArrayList turns back into null.
        dest.writeTypedList(BusinessApplyDestinationList);
        dest.writeString(FlowEventID);
        dest.writeString(FlowBasisID);
        dest.writeString(EventsType);
        dest.writeDouble(Amount);
        dest.writeDouble(Amount1);
        dest.writeDouble(Amount2);
        dest.writeString(Respondents);
        dest.writeTypedList(EventsPointAmountList);
        dest.writeTypedList(FlowBillCredentialsList);
        // writeParcelable stores the runtime class name before the invoice data, which is why the
        // reading side passes a class loader. The flags are forwarded unchanged.
        dest.writeParcelable(Invoice, flags);
    }


    /**
     * Overwrites this existing instance, using the same sequence as the Parcel constructor. The
     * parcel must be positioned at the start of a record written by writeToParcel, or every field
     * is misread.
     */
    public void readFromParcel(Parcel in) {
        reimID = in.readString();
        ID = in.readString();
        BudgetAdjustmentID = in.readString();
        Group = in.readString();
        Type = in.readString();
        BusinessApplyType = in.readString();
        OrderNO = in.readString();
        AddTime = in.readLong();
        StartTime = in.readLong();
        BusinessApplyDestinationList = in.createTypedArrayList(Destination.CREATOR);
        FlowEventID = in.readString();
        FlowBasisID = in.readString();
        EventsType = in.readString();
        Amount = in.readDouble();
        Amount1 = in.readDouble();
        Amount2 = in.readDouble();
        Respondents = in.readString();
        EventsPointAmountList = in.createTypedArrayList(PointAmount.CREATOR);
        FlowBillCredentialsList = in.createTypedArrayList(FlowBillCredentials.CREATOR);
        Invoice = in.readParcelable(FlowBillCredentials.class.getClassLoader());
    }
}
