/*
 * Holds one course record and a list of timed intervals, each with a start, an end, two names and
 * a status string. The outer class and its nested interval class store values exactly as given,
 * with no checks or conversion, so callers read back the same references they wrote. TimeNow and
 * the interval times are long values, while CheckTime and the status stay as text.
 */
package com.yd.mgstarpro.ui.modular.video_training.beans;

import java.util.List;

public class CourseListLiveBean {

    private String CheckTime;
    private String CourseUserID;
    private String ID;
    /**
     * Held as a long, so it reads 0 until set; unlike the text CheckTime field above, it can be
     * compared or subtracted directly.
     */
    private long TimeNow;
    /**
     * Null until set; the getter returns this same list object, so changes made through it show up
     * here.
     */
    private List<CourseIntervalListBean> CourseIntervalList;

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public long getTimeNow() {
        return TimeNow;
    }

    public void setTimeNow(long value) {
        this.TimeNow = value;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(String value) {
        this.CheckTime = value;
    }

    public String getCourseUserID() {
        return CourseUserID;
    }

    public void setCourseUserID(String value) {
        this.CourseUserID = value;
    }

    public List<CourseIntervalListBean> getCourseIntervalList() {
        return CourseIntervalList;
    }

    public void setCourseIntervalList(List<CourseIntervalListBean> value) {
        this.CourseIntervalList = value;
    }

    /**
     * Nested interval record. StartTime and EndTime are independent longs that read 0 until set,
     * and nothing here keeps EndTime at or after StartTime.
     */
    public static class CourseIntervalListBean {
        private String ID;
        private long StartTime;
        private long EndTime;
        private String CourseHourName;

        private String CatalogName;

        private String CourseIntervalStatus;

        public String getID() {
            return ID;
        }

        public void setID(String value) {
            this.ID = value;
        }

        public long getStartTime() {
            return StartTime;
        }

        public void setStartTime(long value) {
            this.StartTime = value;
        }

        public long getEndTime() {
            return EndTime;
        }

        public void setEndTime(long value) {
            this.EndTime = value;
        }

        public String getCourseHourName() {
            return CourseHourName;
        }

        public void setCourseHourName(String value) {
            this.CourseHourName = value;
        }

        public String getCatalogName() {
            return CatalogName;
        }

        public void setCatalogName(String value) {
            this.CatalogName = value;
        }

        public String getCourseIntervalStatus() {
            return CourseIntervalStatus;
        }

        public void setCourseIntervalStatus(String value) {
            this.CourseIntervalStatus = value;
        }
    }
}
