/*
 * Holds one cost entry with a type, amount and memo, plus picture, deleted-picture and file lists,
 * and makes it all Parcelable. writeToParcel and the Parcel constructor walk the fields in the
 * same order. The nested lists rely on Pic.CREATOR and FlowEventFileInfo.CREATOR, so those
 * classes' own parcel formats are part of this one.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;

import java.util.ArrayList;

public class ReimbursementCost implements Parcelable {
    private String Type;//报销费用类型
    private double Amount;//报销费用金额
    private String Memo;//报销费用备注
    /**
     * All three lists start empty, so a default-constructed object never returns null from its
     * getters. A setter may still store null, which then round-trips through the Parcel as null.
     */
    private ArrayList<Pic> PicList = new ArrayList<>();
    private ArrayList<String> DeletePicList = new ArrayList<>();
    private ArrayList<FlowEventFileInfo> flowEventFileInfos = new ArrayList<>();

    public ReimbursementCost() {
    }

    //Parcel 构造函数，这里 Parcel 的数据读取必须和写书写入的顺序一致
    protected ReimbursementCost(Parcel in) {
        Type = in.readString();
        Amount = in.readDouble();
        Memo = in.readString();
        // Typed lists are rebuilt element by element with the element class's CREATOR.
        // DeletePicList is plain strings, so it uses createStringArrayList instead.
        PicList = in.createTypedArrayList(Pic.CREATOR);
        DeletePicList = in.createStringArrayList();
        flowEventFileInfos = in.createTypedArrayList(FlowEventFileInfo.CREATOR);
    }

    //获取报销费用类型
    public String getType() {
        return Type;
    }

    //设置报销费用类型
    public void setType(String type) {
        this.Type = type;
    }

    //获取报销费用金额
    public double getAmount() {
        return Amount;
    }

    //设置报销费用金额
    public void setAmount(double amount) {
        this.Amount = amount;
    }

    //获取报销费用备注
    public String getMemo() {
        return Memo;
    }

    //设置报销费用备注
    public void setMemo(String memo) {
        this.Memo = memo;
    }

    /**
     * Returns the live list, so adding or removing pictures through it changes what writeToParcel
     * later writes.
     */
    public ArrayList<Pic> getPicList() {
        return PicList;
    }

    public void setPicList(ArrayList<Pic> picList) {
        PicList = picList;
    }

    public ArrayList<String> getDeletePicList() {
        return DeletePicList;
    }

    public void setDeletePicList(ArrayList<String> deletePicList) {
        DeletePicList = deletePicList;
    }

    public ArrayList<FlowEventFileInfo> getFlowEventFileInfos() {
        return flowEventFileInfos;
    }

    public void setFlowEventFileInfos(ArrayList<FlowEventFileInfo> flowEventFileInfos) {
        this.flowEventFileInfos = flowEventFileInfos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is Type, Amount, Memo, PicList, DeletePicList, flowEventFileInfos. The string
        // list and the typed lists use different Parcel methods, so each write must pair with the
        // matching read method in the constructor.
        dest.writeString(this.Type);
        dest.writeDouble(this.Amount);
        dest.writeString(this.Memo);
        dest.writeTypedList(this.PicList);
        dest.writeStringList(this.DeletePicList);
        dest.writeTypedList(this.flowEventFileInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ReimbursementCost> CREATOR = new Parcelable.Creator<ReimbursementCost>() {
        @Override
        public ReimbursementCost createFromParcel(Parcel source) {
            return new ReimbursementCost(source);
        }

        @Override
        public ReimbursementCost[] newArray(int size) {
            return new ReimbursementCost[size];
        }
    };
}
