/*
 * Carries one attendance row as four strings: point name, person name, schedule rate and check
 * anomaly. Each is read and written through a plain getter and setter, and nothing is parsed or
 * checked, so the rate stays text in whatever form it was set.
 */
package com.yd.mgstarpro.beans;

/**
 * 驻点考勤信息
 */
public class AiPointCheckInfo {

    private String PointName;
    private String UserName;
    private String ScheduleRate;
    private String CheckAbnormal;

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String PointName) {
        this.PointName = PointName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getScheduleRate() {
        return ScheduleRate;
    }

    public void setScheduleRate(String ScheduleRate) {
        this.ScheduleRate = ScheduleRate;
    }

    public String getCheckAbnormal() {
        return CheckAbnormal;
    }

    public void setCheckAbnormal(String CheckAbnormal) {
        this.CheckAbnormal = CheckAbnormal;
    }

}
