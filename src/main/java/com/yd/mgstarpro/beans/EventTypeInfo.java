/*
 * Describes one selectable event type of an approval flow: identifiers and names, budget limits,
 * cross-month and payment-method flags, attached documents, approver nodes, invoices, a display
 * mode and an optional linked XgRole. All of it is carried through an Android Parcel. The two
 * argument constructors set most fields from their arguments and derive isPointEvent from whether
 * an XgRole is given. Serialisation writes twenty-two values in a fixed order, and both the Parcel
 * constructor used by CREATOR and readFromParcel must read them back in exactly that order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;

import java.util.ArrayList;

public class EventTypeInfo implements Parcelable {

    /**
     * Leaves objects null, numbers at 0 and isPointEvent at its initial value 2.
     */
    public EventTypeInfo() {
    }

    /**
     * Takes the attachment list, which the second constructor does not. FlowBillCredentialsList
     * and Invoice are not among its parameters and stay null until their setters run or a Parcel
     * fills them. Many parameters are adjacent ints, so callers must match positions exactly,
     * because the compiler cannot catch swapped flags.
     */
    public EventTypeInfo(String ID, String flowBasisID, String flowEventID, String eventName, String flowEventNameAll, String description, String category, String eventType, int budget, int isAcrossMonth, double budgetAmount, ArrayList<FlowDocument> flowDocumentList, int isRespondent, int isPointCost, int isPointAverage, ArrayList<EventsAverageListBean> eventsAverageList, int paymentMethod, final int EventDisplayType, final XgRole xgRole) {
        this.ID = ID;
        FlowBasisID = flowBasisID;
        FlowEventID = flowEventID;
        EventName = eventName;
        FlowEventNameAll = flowEventNameAll;
        Description = description;
        Category = category;
        EventType = eventType;
        Budget = budget;
        IsAcrossMonth = isAcrossMonth;
        BudgetAmount = budgetAmount;
        FlowDocumentList = flowDocumentList;
        EventsAverageList = eventsAverageList;
        IsRespondent = isRespondent;
        IsPointCost = isPointCost;
        IsPointAverage = isPointAverage;
        this.paymentMethod = paymentMethod;
        this.EventDisplayType = EventDisplayType;
        // isPointEvent is derived rather than passed: a non-null xgRole gives 1, and null gives 2.
        // This assignment wins over the field's initial value of 2, since field initializers run
        // before the constructor body.
        this.isPointEvent = xgRole != null ? 1 : 2;
        this.xgRole = xgRole;
    }

    /**
     * Does the same as the constructor above but takes no document list, so FlowDocumentList stays
     * null here. paymentMethod, EventDisplayType and the XgRole rule are handled identically.
     */
    public EventTypeInfo(String ID, String flowBasisID, String flowEventID, String eventName, String flowEventNameAll, String description, String category, String eventType, int budget, int isAcrossMonth, double budgetAmount, int isRespondent, int isPointCost, int isPointAverage, ArrayList<EventsAverageListBean> eventsAverageList, int paymentMethod, final int EventDisplayType, final XgRole xgRole) {
        this.ID = ID;
        FlowBasisID = flowBasisID;
        FlowEventID = flowEventID;
        EventName = eventName;
        FlowEventNameAll = flowEventNameAll;
        Description = description;
        Category = category;
        EventType = eventType;
        Budget = budget;
        IsAcrossMonth = isAcrossMonth;
        BudgetAmount = budgetAmount;
        IsRespondent = isRespondent;
        IsPointCost = isPointCost;
        IsPointAverage = isPointAverage;
        EventsAverageList = eventsAverageList;
        this.paymentMethod = paymentMethod;
        this.EventDisplayType = EventDisplayType;
        // Same derivation as above: for example, passing null for xgRole yields isPointEvent 2.
        this.isPointEvent = xgRole != null ? 1 : 2;
        this.xgRole = xgRole;
    }

    //编号
    private String ID;

    //流程分类ID
    private String FlowBasisID;

    //节点ID
    private String FlowEventID;

    //节点名称
    private String EventName;

    //节点全名称
    private String FlowEventNameAll;

    //节点内容
    private String Description;

    //分组
    private String Category;

    //事件类型 01-01-01-01
    private String EventType;

    //预算数量
    private int Budget;

    //是否跨月 0不跨月审核 1跨月审核
    private int IsAcrossMonth;

    //预算金额限制
    private double BudgetAmount;

    //附件
    private ArrayList<FlowDocument> FlowDocumentList;

    //审批人节点
    private ArrayList<EventsAverageListBean> EventsAverageList;

    //发票
    private ArrayList<FlowBillCredentials> FlowBillCredentialsList;

    //其他票据
    private FlowBillCredentials Invoice;

    //报销类型 0 现金报销 1 转账报销 2无报销
    private int paymentMethod;

    //是否被访者（出差审批申请）
    private int IsRespondent;

    /**
     * 是否有汇总费用（出差审批）
     */
    private int IsPointCost;

    /**
     * 平摊费用（出差审批）
     */
    private int IsPointAverage;

    /**
     * 0、需选择公司和车牌起点、终
     * 1、需选择公司（PointId）
     * 2、不关联公司（PointName）
     */
    private int EventDisplayType;

    /**
     * 节点关联的角色，非空时 isPointEvent 为 1
     */
    private XgRole xgRole;

    /**
     * 是否需要出差人选择公司
     * 1、有关联角色（xgRole）
     * 2、无关联角色
     */
    private int isPointEvent = 2;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFlowBasisID() {
        return FlowBasisID;
    }

    public void setFlowBasisID(String flowBasisID) {
        FlowBasisID = flowBasisID;
    }

    public String getFlowEventID() {
        return FlowEventID;
    }

    public void setFlowEventID(String flowEventID) {
        FlowEventID = flowEventID;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getFlowEventNameAll() {
        return FlowEventNameAll;
    }

    public void setFlowEventNameAll(String flowEventNameAll) {
        FlowEventNameAll = flowEventNameAll;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getEventType() {
        return EventType;
    }

    public void setEventType(String eventType) {
        EventType = eventType;
    }

    public int getBudget() {
        return Budget;
    }

    public void setBudget(int budget) {
        Budget = budget;
    }

    public int getIsAcrossMonth() {
        return IsAcrossMonth;
    }

    public void setIsAcrossMonth(int isAcrossMonth) {
        IsAcrossMonth = isAcrossMonth;
    }

    public double getBudgetAmount() {
        return BudgetAmount;
    }

    public void setBudgetAmount(double budgetAmount) {
        BudgetAmount = budgetAmount;
    }

    public ArrayList<FlowDocument> getFlowDocumentList() {
        return FlowDocumentList;
    }

    public void setFlowDocumentList(ArrayList<FlowDocument> flowDocumentList) {
        FlowDocumentList = flowDocumentList;
    }

    public ArrayList<EventsAverageListBean> getEventsAverageList() {
        return EventsAverageList;
    }

    public void setEventsAverageList(ArrayList<EventsAverageListBean> eventsAverageList) {
        EventsAverageList = eventsAverageList;
    }

    public ArrayList<FlowBillCredentials> getFlowBillCredentialsList() {
        return FlowBillCredentialsList;
    }

    public void setFlowBillCredentialsList(ArrayList<FlowBillCredentials> flowBillCredentialsList) {
        FlowBillCredentialsList = flowBillCredentialsList;
    }

    public FlowBillCredentials getInvoice() {
        return Invoice;
    }

    public void setInvoice(FlowBillCredentials invoice) {
        Invoice = invoice;
    }

    public int getIsRespondent() {
        return IsRespondent;
    }

    public void setIsRespondent(int isRespondent) {
        IsRespondent = isRespondent;
    }

    public int getIsPointCost() {
        return IsPointCost;
    }

    public void setIsPointCost(int isPointCost) {
        IsPointCost = isPointCost;
    }

    public int getIsPointAverage() {
        return IsPointAverage;
    }

    public void setIsPointAverage(int isPointAverage) {
        IsPointAverage = isPointAverage;
    }

    public int getEventDisplayType() {
        return EventDisplayType;
    }

    public void setEventDisplayType(int eventDisplayType) {
        EventDisplayType = eventDisplayType;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getIsPointEvent() {
        return isPointEvent;
    }

    /**
     * Sets the flag directly without looking at xgRole, so after this call the two may no longer
     * agree.
     */
    public void setIsPointEvent(final int isPointEvent) {
        this.isPointEvent = isPointEvent;
    }

    public XgRole getXgRole() {
        return xgRole;
    }

    /**
     * Does not recompute isPointEvent. Only the two argument constructors tie the flag to whether
     * a role is present.
     */
    public void setXgRole(final XgRole xgRole) {
        this.xgRole = xgRole;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel layout differs from the field declaration order. After the eight strings come
        // Budget, IsAcrossMonth, BudgetAmount and the three Is flags, then the three lists,
        // Invoice, paymentMethod, EventDisplayType, isPointEvent and xgRole.
        dest.writeString(this.ID);
        dest.writeString(this.FlowBasisID);
        dest.writeString(this.FlowEventID);
        dest.writeString(this.EventName);
        dest.writeString(this.FlowEventNameAll);
        dest.writeString(this.Description);
        dest.writeString(this.Category);
        dest.writeString(this.EventType);
        dest.writeInt(this.Budget);
        dest.writeInt(this.IsAcrossMonth);
        dest.writeDouble(this.BudgetAmount);
        dest.writeInt(this.IsRespondent);
        dest.writeInt(this.IsPointCost);
        dest.writeInt(this.IsPointAverage);
        // Each typed list is written through its element type's writeToParcel. A null list becomes
        // a marker that is read back as null.
        dest.writeTypedList(this.FlowDocumentList);
        dest.writeTypedList(this.EventsAverageList);
        dest.writeTypedList(this.FlowBillCredentialsList);
        // Single nested objects go through writeParcelable, which records the class name so
        // readParcelable can choose the right creator. Null is read back as null.
        dest.writeParcelable(this.Invoice, flags);
        dest.writeInt(this.paymentMethod);
        dest.writeInt(this.EventDisplayType);
        // isPointEvent is stored as its current value, not recomputed from xgRole, so a value set
        // with setIsPointEvent survives the round trip.
        dest.writeInt(this.isPointEvent);
        dest.writeParcelable(this.xgRole, flags);
    }

    /**
     * Refills this existing instance in place, with the same reads as the Parcel constructor. Any
     * layout change must be made in writeToParcel, here and in the Parcel constructor together.
     */
    public void readFromParcel(Parcel source) {
        this.ID = source.readString();
        this.FlowBasisID = source.readString();
        this.FlowEventID = source.readString();
        this.EventName = source.readString();
        this.FlowEventNameAll = source.readString();
        this.Description = source.readString();
        this.Category = source.readString();
        this.EventType = source.readString();
        this.Budget = source.readInt();
        this.IsAcrossMonth = source.readInt();
        this.BudgetAmount = source.readDouble();
        this.IsRespondent = source.readInt();
        this.IsPointCost = source.readInt();
        this.IsPointAverage = source.readInt();
        // Each list is rebuilt as a fresh ArrayList through its element's CREATOR, replacing
        // whatever list this instance held before.
        this.FlowDocumentList = source.createTypedArrayList(FlowDocument.CREATOR);
        this.EventsAverageList = source.createTypedArrayList(EventsAverageListBean.CREATOR);
        this.FlowBillCredentialsList = source.createTypedArrayList(FlowBillCredentials.CREATOR);
        // The class loaders of FlowBillCredentials and XgRole are passed so those nested classes
        // can be found while unmarshalling.
        this.Invoice = source.readParcelable(FlowBillCredentials.class.getClassLoader());
        this.paymentMethod = source.readInt();
        this.EventDisplayType = source.readInt();
        this.isPointEvent = source.readInt();
        this.xgRole = source.readParcelable(XgRole.class.getClassLoader());
    }

    /**
     * Used by CREATOR and reads in writeToParcel's order. For example, swapping the Budget and
     * IsAcrossMonth reads would silently exchange the two ints, since a Parcel has no field names.
     */
    protected EventTypeInfo(Parcel in) {
        this.ID = in.readString();
        this.FlowBasisID = in.readString();
        this.FlowEventID = in.readString();
        this.EventName = in.readString();
        this.FlowEventNameAll = in.readString();
        this.Description = in.readString();
        this.Category = in.readString();
        this.EventType = in.readString();
        this.Budget = in.readInt();
        this.IsAcrossMonth = in.readInt();
        this.BudgetAmount = in.readDouble();
        this.IsRespondent = in.readInt();
        this.IsPointCost = in.readInt();
        this.IsPointAverage = in.readInt();
        this.FlowDocumentList = in.createTypedArrayList(FlowDocument.CREATOR);
        this.EventsAverageList = in.createTypedArrayList(EventsAverageListBean.CREATOR);
        this.FlowBillCredentialsList = in.createTypedArrayList(FlowBillCredentials.CREATOR);
        this.Invoice = in.readParcelable(FlowBillCredentials.class.getClassLoader());
        this.paymentMethod = in.readInt();
        this.EventDisplayType = in.readInt();
        this.isPointEvent = in.readInt();
        this.xgRole = in.readParcelable(XgRole.class.getClassLoader());
    }

    /**
     * CREATOR is the static field the platform looks up to rebuild instances and arrays of this
     * type. newArray only allocates, leaving every slot null.
     */
    public static final Creator<EventTypeInfo> CREATOR = new Creator<EventTypeInfo>() {
        @Override
        public EventTypeInfo createFromParcel(Parcel source) {
            return new EventTypeInfo(source);
        }

        @Override
        public EventTypeInfo[] newArray(int size) {
            return new EventTypeInfo[size];
        }
    };
}
