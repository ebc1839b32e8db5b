/*
 * A plain holder with public string fields and a list of nested PointListBean rows; nothing here
 * validates or converts values.
 */
package com.yd.mgstarpro.beans;

import java.util.ArrayList;

public class PointAverageItemBean {

    public String Year;
    public String Month;
    public String Amounts;
    public String Memo;
    public String Supplier;
    public String Id;

    public ArrayList<PointListBean> PointList;

    /**
     * A static nested row type, so it can be created without an outer instance; PointStatus is an
     * int and the other fields are strings.
     */
    public static class PointListBean {
        public String PointName;
        public int PointStatus;
        public String ContractAmount;
        public String Amount;
        public String PointNo;
    }
}
