/*
 * Models one row of a sectioned list through the JSectionEntity base class, where a row is a
 * section header, a picture row or a file row. Each constructor prepares one kind of row, and
 * getItemType chooses the row type from isHeader and whether flowEventFileInfos was set. Picture
 * rows share a caller-supplied picNames list and append their names to it.
 */
package com.yd.mgstarpro.beans;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;

import java.util.ArrayList;

public class ReimCost extends JSectionEntity {
    /**
     * Matches the comment on Type below, where 1620 marks the other-cost type. It is a string
     * because Type is a string.
     */
    public static final String OTHER_TYPE = "1620";
    /**
     * PIC_TYPE and FILE_TYPE are the item-type values that getItemType returns for non-header
     * rows.
     */
    public static final int PIC_TYPE = 1621;
    public static final int FILE_TYPE = 1622;
    private ArrayList<FlowEventFileInfo> flowEventFileInfos;
    private ArrayList<String> picNames;
    private int picIndex;
    private String picName1, picName2, picName3;
    private boolean isHeader;
    private String Type; //报销费用类型，1620=其他
    private double Amount; //报销费用金额
    private String Memo; //报销费用备注

    public ReimCost(boolean isHeader, String type, double amount, String memo) {
        this.isHeader = isHeader;
        this.Type = type;
        this.Amount = amount;
        this.Memo = memo;
    }

    /**
     * Appends picName1 to the list the caller passed in, so that shared list grows as a side
     * effect. picIndex then records this row's position in it. For example, a list holding 2 names
     * becomes 3 long, and picIndex is 2. The list must not be null.
     */
    public ReimCost(String picName1, ArrayList<String> picNames) {
        this.picName1 = picName1;
        this.picNames = picNames;
        this.picNames.add(picName1);
        this.picIndex = this.picNames.size() - 1;
    }

    /**
     * Leaves isHeader false, so getItemType returns FILE_TYPE whenever this list is non-null.
     */
    public ReimCost(ArrayList<FlowEventFileInfo> flowEventFileInfos) {
        this.flowEventFileInfos = flowEventFileInfos;
    }

    public ReimCost(){}

    //是否是标题项
    public void setHeader(boolean header) {
        isHeader = header;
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

    public String getPicName1() {
        return picName1;
    }

    /**
     * Also appends to picNames, so each call adds one more entry, repeats included. picNames must
     * already be set, as with the picture constructor or setPicNames; otherwise the append fails
     * with a NullPointerException.
     */
    public void setPicName1(String picName1) {
        this.picName1 = picName1;
        this.picNames.add(picName1);
    }

    public String getPicName2() {
        return picName2;
    }

    public void setPicName2(String picName2) {
        this.picName2 = picName2;
        this.picNames.add(picName2);
    }

    public String getPicName3() {
        return picName3;
    }

    public void setPicName3(String picName3) {
        this.picName3 = picName3;
        this.picNames.add(picName3);
    }

    /**
     * Returns the live shared list rather than a copy.
     */
    public ArrayList<String> getPicNames() {
        return picNames;
    }

    public void setPicNames(ArrayList<String> picNames) {
        this.picNames = picNames;
    }

    public int getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }

    public ArrayList<FlowEventFileInfo> getFlowEventFileInfos() {
        return flowEventFileInfos;
    }

    public void setFlowEventFileInfos(ArrayList<FlowEventFileInfo> flowEventFileInfos) {
        this.flowEventFileInfos = flowEventFileInfos;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Checks are ordered: a header wins even if files are set, then a non-null file list gives
     * FILE_TYPE, and anything else gives PIC_TYPE. So a row built with the four-argument
     * constructor and isHeader false is reported as PIC_TYPE.
     */
    @Override
    public int getItemType() {
        if (isHeader()){
            // section header item type
            return -99;
        }
        if (flowEventFileInfos != null){
            return FILE_TYPE;
        }
        return PIC_TYPE;
    }

}
