/*
 * Describes one cost entry (name, amount, type and remark) together with a list of picture
 * strings, a list of picture strings marked for deletion, and FlowEventFileInfo attachments, and
 * makes it Parcelable. Instances come from the four-value constructor, the two-value constructor,
 * or CREATOR, which reads fields in the order writeToParcel writes them. The three lists start
 * empty, and the getters hand out the same list objects, so adding to a returned list changes this
 * entry directly.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;

import java.util.ArrayList;

public class CostFill implements Parcelable{

    //费用名称
    private String costName;
    //费用金额
    private double costMoney;
    //费用类型
    private String type;
    //备注
    private String remark;

    /**
     * Initialized empty, so objects built by either public constructor return an empty list rather
     * than null; a setter can still replace it with any list, including null.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private ArrayList<String> delPics = new ArrayList<>();
    private ArrayList<FlowEventFileInfo> flowEventFileInfos = new ArrayList<>();


    protected CostFill(Parcel in) {
        costName = in.readString();
        costMoney = in.readDouble();
        type = in.readString();
        remark = in.readString();
        // createStringArrayList returns null when a null list was written, so after unparceling
        // these fields may be null instead of the empty default.
        pics = in.createStringArrayList();
        delPics = in.createStringArrayList();
        // The typed list carries no class names, so each element must be read with
        // FlowEventFileInfo.CREATOR, matching how writeTypedList wrote it.
        flowEventFileInfos = in.createTypedArrayList(FlowEventFileInfo.CREATOR);
    }

    public static final Creator<CostFill> CREATOR = new Creator<CostFill>() {
        @Override
        public CostFill createFromParcel(Parcel in) {
            return new CostFill(in);
        }

        @Override
        public CostFill[] newArray(int size) {
            return new CostFill[size];
        }
    };

    public CostFill(String costName, double costMoney, String type, String remark) {
        this.costName = costName;
        this.costMoney = costMoney;
        this.type = type;
        this.remark = remark;
    }

    /**
     * Leaves costMoney at 0.0 and remark null; for example, CostFill(name, type) that is parceled
     * and rebuilt still has costMoney 0.0.
     */
    public CostFill(String costName,  String type) {
        this.costName = costName;
        this.type = type;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public double getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(double costMoney) {
        this.costMoney = costMoney;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public ArrayList<String> getDelPics() {
        return delPics;
    }

    public void setDelPics(ArrayList<String> delPics) {
        this.delPics = delPics;
    }

    public ArrayList<FlowEventFileInfo> getFlowEventFileInfos() {
        return flowEventFileInfos;
    }

    public void setFlowEventFileInfos(ArrayList<FlowEventFileInfo> flowEventFileInfos) {
        this.flowEventFileInfos = flowEventFileInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order (string, double, two strings, then the three lists) matches the Parcel
        // constructor step for step; all seven writes must stay paired with their reads.
        dest.writeString(costName);
        dest.writeDouble(costMoney);
        dest.writeString(type);
        dest.writeString(remark);
        dest.writeStringList(pics);
        dest.writeStringList(delPics);
        dest.writeTypedList(flowEventFileInfos);
    }
}
