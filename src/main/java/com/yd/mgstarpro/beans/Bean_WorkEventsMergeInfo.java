/*
 * Holds one work event record as Gson reads it from JSON. Each annotated field takes the value of
 * the JSON key named in its @SerializedName, and the nested static classes model the embedded
 * objects and arrays. Almost every scalar, including amounts, indexes and flags, is kept as a
 * String, so callers must parse a value before doing arithmetic or numeric comparison with it.
 * Keys missing from the JSON leave their fields null, and leave the one unannotated int field at
 * 0. There are no methods: readers use the public fields directly, and nothing here checks or
 * links the values.
 */
package com.yd.mgstarpro.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bean_WorkEventsMergeInfo {

    /**
     * Gson matches keys case-sensitively, so a response that sends "Id" or "id" instead of "ID"
     * leaves this field null.
     */
    @SerializedName("ID")
    public String iD;
    @SerializedName("FlowEventID")
    public String flowEventID;
    @SerializedName("IsRead")
    public String isRead;
    @SerializedName("BiddingStatus")
    public String biddingStatus;
    @SerializedName("AddTime")
    public String addTime;
    @SerializedName("FlowEventName")
    public String flowEventName;
    @SerializedName("FlowEventNameAll")
    public String flowEventNameAll;
    @SerializedName("FlowBasisID")
    public String flowBasisID;
    @SerializedName("CompanyNO")
    public String companyNO;
    @SerializedName("CompanyName")
    public String companyName;
    /**
     * Amount, Amount1 and Amount2 are three separate keys. Gson stores a JSON number such as
     * 1500.5 in a String field as the text "1500.5", so summing these means parsing each one and
     * handling null when a key is absent.
     */
    @SerializedName("Amount")
    public String amount;
    @SerializedName("Amount1")
    public String amount1;
    @SerializedName("Amount2")
    public String amount2;
    @SerializedName("AddUserNO")
    public String addUserNO;
    @SerializedName("TrueName")
    public String trueName;
    @SerializedName("Status")
    public String status;
    @SerializedName("OperaStatus")
    public String operaStatus;
    @SerializedName("Type")
    public String type;
    @SerializedName("Category")
    public String category;
    @SerializedName("Description")
    public String description;
    @SerializedName("OrderNO")
    public String orderNO;
    @SerializedName("Payee")
    public String payee;
    @SerializedName("PayeeBank")
    public String payeeBank;
    /**
     * BankNumber and Banknumber differ only in letter case. Because Gson lookup is case-sensitive,
     * each field receives only its own spelling, and a response carrying just one of them leaves
     * the other null.
     */
    @SerializedName("BankNumber")
    public String bankNumber;
    @SerializedName("Banknumber")
    public String banknumber;
    @SerializedName("Memo")
    public String memo;
    /**
     * Each approval stage (plain, Pre, Invoice and Pay) has its own RoleID and Index pair, all
     * held as Strings. Comparing indexes as text puts "10" before "9", so ordering them needs
     * parsing first.
     */
    @SerializedName("ApprovalRoleID")
    public String approvalRoleID;
    @SerializedName("ApprovalIndex")
    public String approvalIndex;
    @SerializedName("SysRoleID")
    public String sysRoleID;
    @SerializedName("PreApprovalRoleID")
    public String preApprovalRoleID;
    @SerializedName("PreApprovalIndex")
    public String preApprovalIndex;
    @SerializedName("InvoiceApprovalRoleID")
    public String invoiceApprovalRoleID;
    @SerializedName("InvoiceApprovalIndex")
    public String invoiceApprovalIndex;
    @SerializedName("PayApprovalRoleID")
    public String payApprovalRoleID;
    @SerializedName("PayApprovalIndex")
    public String payApprovalIndex;
    @SerializedName("PaymentRoleID")
    public String paymentRoleID;
    @SerializedName("IsEdit")
    public String isEdit;
    @SerializedName("CompleteInvoiceTime")
    public String completeInvoiceTime;
    @SerializedName("WithLock")
    public String withLock;
    @SerializedName("PayType")
    public String payType;
    @SerializedName("PreSmsValidation")
    public String preSmsValidation;
    @SerializedName("SmsValidation")
    public String smsValidation;
    /**
     * StatusPre, StatusPay and StatusDocument are separate keys from Status, and Gson fills each
     * one only from its own key.
     */
    @SerializedName("StatusPre")
    public String statusPre;
    @SerializedName("StatusPay")
    public String statusPay;
    @SerializedName("Amount_Events")
    public String amount_Events;
    @SerializedName("EventType")
    public String eventType;
    @SerializedName("EditAmount")
    public String editAmount;
    @SerializedName("PushLunxunStatus")
    public String pushLunxunStatus;
    public int EventDisplayType;
    @SerializedName("BiddingType")
    public String biddingType;
    /**
     * The value is held as one String even though the key names a list. A JSON array under this
     * key makes Gson throw; the items are not joined into text.
     */
    @SerializedName("FlowEventIDList")
    public String flowEventIDList;
    @SerializedName("IsEditInvoice")
    public String isEditInvoice;
    @SerializedName("Budget")
    public String budget;
    @SerializedName("BudgetAdjustmentID")
    public String budgetAdjustmentID;
    @SerializedName("BudgetAmount")
    public String budgetAmount;
    @SerializedName("CustomerName")
    public String customerName;
    @SerializedName("DicEventsName")
    public String dicEventsName;
    @SerializedName("DictionaryitemPower")
    public String dictionaryitemPower;
    @SerializedName("IsAcrossMonth")
    public String isAcrossMonth;
    @SerializedName("IsNeedBidding")
    public String isNeedBidding;
    @SerializedName("IsPointCost")
    public String isPointCost;
    @SerializedName("Months")
    public String months;
    @SerializedName("OrganizeID")
    public String organizeID;
    @SerializedName("OrganizeParentID")
    public String organizeParentID;
    @SerializedName("PayCompanyID")
    public String payCompanyID;
    @SerializedName("PaySmsValidation")
    public String paySmsValidation;
    @SerializedName("PayTimes")
    public String payTimes;
    @SerializedName("PaymentMethod")
    public String paymentMethod;
    @SerializedName("Respondents")
    public String respondents;
    @SerializedName("StatusDocument")
    public String statusDocument;
    /**
     * This is a single object, not a list. Its fields match EventsCredentialsList, but each class
     * declares its own PicList, so neither type can be assigned to the other.
     */
    @SerializedName("Invoice")
    public Invoice invoice;
    /**
     * The list is declared with a wildcard, so Gson builds each element as a generic value: a map
     * for an object, Double for a number, or String or Boolean. Reading an element requires a
     * cast.
     */
    @SerializedName("PointInfos")
    public List<?> pointInfos;
    /**
     * The element type is the nested EventsAmountList class, so Gson turns each array entry into
     * one typed row.
     */
    @SerializedName("EventsAmountList")
    public List<EventsAmountList> eventsAmountList;
    @SerializedName("EventsCredentialsList")
    public List<EventsCredentialsList> eventsCredentialsList;
    @SerializedName("EventsDocumentList")
    public List<EventsDocumentList> eventsDocumentList;
    /**
     * Only the first of the three event log lists has a typed element. EventsLogList2 and
     * EventsLogList3 use wildcard elements, like PointInfos.
     */
    @SerializedName("EventsLogList1")
    public List<EventsLogList1> eventsLogList1;
    @SerializedName("EventsLogList2")
    public List<?> eventsLogList2;
    @SerializedName("EventsLogList3")
    public List<?> eventsLogList3;
    @SerializedName("EventsAverageList")
    public List<?> eventsAverageList;
    /**
     * Its element type repeats EventsDocumentList field for field, but the two classes are
     * distinct, so moving an entry from one list to the other means copying its fields.
     */
    @SerializedName("DocumentLogList")
    public List<DocumentLogList> documentLogList;

    /**
     * Pic is one String, while PicList holds any number of picture entries, each carrying only a
     * Name.
     */
    public static class Invoice {

        @SerializedName("ID")
        public String iD;
        @SerializedName("BillCredentialsID")
        public String billCredentialsID;
        @SerializedName("Pic")
        public String pic;
        @SerializedName("CredentialsName")
        public String credentialsName;
        /**
         * This is null when the key is missing and an empty list when the JSON sends an empty
         * array, so callers test for both cases before iterating.
         */
        @SerializedName("PicList")
        public List<PicList> picList;

        public static class PicList {

            @SerializedName("Name")
            public String name;
        }
    }

    /**
     * This class has the same keys as Invoice but is used as an array element. Its own PicList
     * keeps the two nested types separate.
     */
    public static class EventsCredentialsList {

        @SerializedName("ID")
        public String iD;
        @SerializedName("BillCredentialsID")
        public String billCredentialsID;
        @SerializedName("Pic")
        public String pic;
        @SerializedName("CredentialsName")
        public String credentialsName;
        @SerializedName("PicList")
        public List<PicList> picList;

        public static class PicList {

            @SerializedName("Name")
            public String name;
        }
    }

    /**
     * Amount and EventsAmount are separate keys and are both kept as Strings, so each needs its
     * own parse and null check.
     */
    public static class EventsAmountList {

        @SerializedName("ID")
        public String iD;
        @SerializedName("EventsID")
        public String eventsID;
        @SerializedName("Amount")
        public String amount;
        @SerializedName("EventsAmount")
        public String eventsAmount;
        @SerializedName("Type")
        public String type;
        @SerializedName("PointNO")
        public String pointNO;
        @SerializedName("PointName")
        public String pointName;
        @SerializedName("PointContractAmount")
        public String pointContractAmount;
        @SerializedName("PointStatus")
        public String pointStatus;


    }

    /**
     * This document entry nests three lists of its own. Its nested classes are referred to as
     * EventsDocumentList.CachetList and so on, and they are distinct from the same-named classes
     * inside DocumentLogList.
     */
    public static class EventsDocumentList {

        @SerializedName("ID")
        public String iD;
        @SerializedName("EventsID")
        public String eventsID;
        @SerializedName("FlowDocumentID")
        public String flowDocumentID;
        @SerializedName("DocumentName")
        public String documentName;
        @SerializedName("Pic")
        public String pic;
        @SerializedName("CachetRoleID")
        public String cachetRoleID;
        @SerializedName("IsUpload")
        public String isUpload;
        @SerializedName("Status")
        public String status;
        @SerializedName("IsCachet")
        public String isCachet;
        @SerializedName("CachetType")
        public String cachetType;
        @SerializedName("CachetName")
        public String cachetName;
        @SerializedName("CompanyName")
        public String companyName;
        @SerializedName("DicEventsName")
        public String dicEventsName;
        @SerializedName("FlowEventName")
        public String flowEventName;
        @SerializedName("EventAmount")
        public String eventAmount;
        @SerializedName("EventMemo")
        public String eventMemo;
        @SerializedName("EventAddTime")
        public String eventAddTime;
        @SerializedName("AddUserNO")
        public String addUserNO;
        @SerializedName("TrueName")
        public String trueName;
        @SerializedName("ApprovalRoleID")
        public String approvalRoleID;
        @SerializedName("ApprovalIndex")
        public String approvalIndex;
        @SerializedName("AddTime")
        public String addTime;
        @SerializedName("SmsValidation")
        public String smsValidation;
        @SerializedName("Memo")
        public String memo;
        /**
         * Each entry carries the same three keys as CachetInfo (Type, TypeName and IsSeleted), but
         * Gson fills this nested class, not CachetInfo.
         */
        @SerializedName("CachetList")
        public List<CachetList> cachetList;
        @SerializedName("PicList")
        public List<PicList> picList;
        @SerializedName("EventsLogList")
        public List<EventsLogList> eventsLogList;
        /**
         * Gson looks up the key spelled exactly IsSeleted. Changing the annotation to another
         * spelling would stop this field being filled from responses that use this one.
         */
        @SerializedName("IsSeleted")
        public String isSeleted;


        public static class CachetList {
            @SerializedName("Type")
            public String type;
            @SerializedName("TypeName")
            public String typeName;
            @SerializedName("IsSeleted")
            public String isSeleted;

        }

        public static class PicList {

            @SerializedName("Name")
            public String name;
        }

        /**
         * This is a shorter log entry than EventsLogList1: it keeps only the time, role, memo,
         * real name and status.
         */
        public static class EventsLogList {

            @SerializedName("AddTime")
            public String addTime;
            @SerializedName("RoleName")
            public String roleName;
            @SerializedName("Memo")
            public String memo;
            @SerializedName("RealName")
            public String realName;
            @SerializedName("Status")
            public String status;
        }
    }

    /**
     * This log entry adds object and document references (ObjType, ObjID and DocumentID) to the
     * status, time and role fields.
     */
    public static class EventsLogList1 {

        @SerializedName("Type")
        public String type;
        @SerializedName("AddUserNO")
        public String addUserNO;
        @SerializedName("ObjType")
        public String objType;
        @SerializedName("ObjID")
        public String objID;
        @SerializedName("Status")
        public String status;
        @SerializedName("AddTime")
        public String addTime;
        @SerializedName("Memo")
        public String memo;
        @SerializedName("RoleName")
        public String roleName;
        @SerializedName("ID")
        public String iD;
        @SerializedName("RealName")
        public String realName;
        @SerializedName("SysRoleID")
        public String sysRoleID;
        @SerializedName("DocumentID")
        public String documentID;
    }

    /**
     * This class has the same keys and nested shapes as EventsDocumentList but is declared
     * separately. A change to one shape must be repeated in the other for both lists to be read
     * alike.
     */
    public static class DocumentLogList {

        @SerializedName("ID")
        public String iD;
        @SerializedName("EventsID")
        public String eventsID;
        @SerializedName("FlowDocumentID")
        public String flowDocumentID;
        @SerializedName("DocumentName")
        public String documentName;
        @SerializedName("Pic")
        public String pic;
        @SerializedName("CachetRoleID")
        public String cachetRoleID;
        @SerializedName("IsUpload")
        public String isUpload;
        @SerializedName("Status")
        public String status;
        @SerializedName("IsCachet")
        public String isCachet;
        @SerializedName("CachetType")
        public String cachetType;
        @SerializedName("CachetName")
        public String cachetName;
        @SerializedName("CompanyName")
        public String companyName;
        @SerializedName("DicEventsName")
        public String dicEventsName;
        @SerializedName("FlowEventName")
        public String flowEventName;
        @SerializedName("EventAmount")
        public String eventAmount;
        @SerializedName("EventMemo")
        public String eventMemo;
        @SerializedName("EventAddTime")
        public String eventAddTime;
        @SerializedName("AddUserNO")
        public String addUserNO;
        @SerializedName("TrueName")
        public String trueName;
        @SerializedName("ApprovalRoleID")
        public String approvalRoleID;
        @SerializedName("ApprovalIndex")
        public String approvalIndex;
        @SerializedName("AddTime")
        public String addTime;
        @SerializedName("SmsValidation")
        public String smsValidation;
        @SerializedName("Memo")
        public String memo;
        @SerializedName("CachetList")
        public List<CachetList> cachetList;
        @SerializedName("PicList")
        public List<PicList> picList;
        @SerializedName("EventsLogList")
        public List<EventsLogList> eventsLogList;
        @SerializedName("IsSeleted")
        public String isSeleted;


        public static class CachetList {
            @SerializedName("Type")
            public String type;
            @SerializedName("TypeName")
            public String typeName;
            @SerializedName("IsSeleted")
            public String isSeleted;

        }

        public static class PicList {

            @SerializedName("Name")
            public String name;
        }

        public static class EventsLogList {

            @SerializedName("AddTime")
            public String addTime;
            @SerializedName("RoleName")
            public String roleName;
            @SerializedName("Memo")
            public String memo;
            @SerializedName("RealName")
            public String realName;
            @SerializedName("Status")
            public String status;
        }


    }
}
