/*
 * Plain data holder for one pay slip with getters and setters only. Unlike the neighbouring beans
 * it is not Parcelable, so it cannot go into an Intent or Bundle as is.
 */
package com.yd.mgstarpro.beans;

public class SalarySlipBean {

    /**
     * Id : {3B030BC0-E79F-4DD3-BEA6-7B745F4DEEA7}
     * Year : 2018
     * Month : 02
     * Type : 3
     * ScheduleCount : 0
     * BaseWages : ￥5850.00
     * OtherWages : ￥350.00
     * TotalWages : ￥6200.00
     * Status : 2
     */
    private String Id;
    /**
     * Year and Month are strings, so a zero-padded month is kept as received, and any date
     * arithmetic needs parsing first.
     */
    private String Year;
    private String Month;
    /**
     * Type and Status are bare integer codes: the class gives them no meaning and checks no range.
     */
    private int Type;
    private int ScheduleCount;
    /**
     * Wage amounts are display text that may carry a currency sign, so summing them requires
     * stripping the symbol and parsing first.
     */
    private String BaseWages;
    private String OtherWages;
    private String TotalWages;
    private int Status;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getScheduleCount() {
        return ScheduleCount;
    }

    public void setScheduleCount(int scheduleCount) {
        ScheduleCount = scheduleCount;
    }

    public String getBaseWages() {
        return BaseWages;
    }

    public void setBaseWages(String baseWages) {
        BaseWages = baseWages;
    }

    public String getOtherWages() {
        return OtherWages;
    }

    public void setOtherWages(String otherWages) {
        OtherWages = otherWages;
    }

    public String getTotalWages() {
        return TotalWages;
    }

    public void setTotalWages(String totalWages) {
        TotalWages = totalWages;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
