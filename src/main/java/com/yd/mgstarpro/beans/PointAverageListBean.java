/*
 * A plain holder of seven public string fields with no behavior.
 */
package com.yd.mgstarpro.beans;

public class PointAverageListBean {

    public String Year;
    public String Month;
    public String Counts;
    public String Amounts;
    public String Memo;
    public String Supplier;
    public String Id;
}
