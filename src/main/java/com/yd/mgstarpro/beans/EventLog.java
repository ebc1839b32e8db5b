/*
 * Models one approval record in a flow node: time, status code, reply text, approver name and
 * role, node label, an amount-limit description and a list of role points. The record is carried
 * through an Android Parcel. The status is a string to be compared against the STATUS_ constants.
 * EventDocumentLog holds lists of these records, so this class's write and read order also defines
 * the layout inside those nested lists.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//审批节点审核记录实体类
public class EventLog implements Parcelable {

    /**
     * Status codes are strings, not ints, so callers compare them with equals against these
     * constants. Codes 0 to 5 cover the approval outcomes, and 10 to 31 are the stage codes
     * commented beside them.
     */
    public final static String STATUS_0 = "0";  // 未审批
    public final static String STATUS_1 = "1";  //完成审批
    public final static String STATUS_2 = "2";  //拒绝审批
    public final static String STATUS_3 = "3";  // 撤回 (申请人修改后再次提交，原节点显示撤回)
    public final static String STATUS_4 = "4";  // 上级撤回
    public final static String STATUS_5 = "5";  // 中止流程

    public final static String STATUS_10 = "10";  // 提交给负责人审批
    public final static String STATUS_20 = "20";  // 负责人审批
    public final static String STATUS_24 = "24";  // 费用申请审批	完成
    public final static String STATUS_25 = "25";  //财务主管审批
    public final static String STATUS_30 = "30";  // 提交给财务审批 完成
    public final static String STATUS_31 = "31";  // 53票据处理	完成

    //后端接口审批状态string类型
    /*
    1:B01审核通过
    2:B01审核拒绝
    3:B01暂停审核(用于申请人修改后再次提交)
    4:B01审核撤回(用于上级审核人撤回)；5: 已中止流程*/

    //时间
    private long AddTime;
    //状态
    private String Status;
    //审批回复内容
    private String Memo;
    //审批姓名
    private String RealName;
    //审批职位
    private String RoleName;
    //审批人节点名称
    private String PreOrPayType;
    //金额限制
    private String DecriptionForAmountLimit;
    //角色列表
    private ArrayList<EventLogPoint> RolePointList;

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getPreOrPayType() {
        return PreOrPayType;
    }

    public void setPreOrPayType(String preOrPayType) {
        PreOrPayType = preOrPayType;
    }

    public String getDecriptionForAmountLimit() {
        return DecriptionForAmountLimit;
    }

    public void setDecriptionForAmountLimit(String decriptionForAmountLimit) {
        DecriptionForAmountLimit = decriptionForAmountLimit;
    }

    public ArrayList<EventLogPoint> getRolePointList() {
        return RolePointList;
    }

    public void setRolePointList(ArrayList<EventLogPoint> rolePointList) {
        RolePointList = rolePointList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // AddTime goes first as a long and RolePointList last as a typed list. The Parcel
        // constructor reads the same eight values in the same order, with EventLogPoint.CREATOR
        // rebuilding each role point.
        dest.writeLong(this.AddTime);
        dest.writeString(this.Status);
        dest.writeString(this.Memo);
        dest.writeString(this.RealName);
        dest.writeString(this.RoleName);
        dest.writeString(this.PreOrPayType);
        dest.writeString(this.DecriptionForAmountLimit);
        // A null RolePointList round-trips as null rather than as an empty list, so readers of
        // getRolePointList must check for null.
        dest.writeTypedList(this.RolePointList);
    }

    /**
     * Leaves the strings and the list null and AddTime at 0.
     */
    public EventLog() {
    }

    protected EventLog(Parcel in) {
        // Reading a string here instead of the long first would shift every later read and corrupt
        // the whole record.
        this.AddTime = in.readLong();
        this.Status = in.readString();
        this.Memo = in.readString();
        this.RealName = in.readString();
        this.RoleName = in.readString();
        this.PreOrPayType = in.readString();
        this.DecriptionForAmountLimit = in.readString();
        this.RolePointList = in.createTypedArrayList(EventLogPoint.CREATOR);
    }

    public static final Creator<EventLog> CREATOR = new Creator<EventLog>() {
        @Override
        public EventLog createFromParcel(Parcel source) {
            return new EventLog(source);
        }

        @Override
        public EventLog[] newArray(int size) {
            return new EventLog[size];
        }
    };
}
