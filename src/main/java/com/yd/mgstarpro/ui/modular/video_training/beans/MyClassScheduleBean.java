/*
 * Carries one schedule record for a course user together with its list of timed intervals.
 * CheckTime and CourseHourStudyTime are long values, while the study count, names, statuses and
 * the per-interval CheckAddTime are strings. Accessors store and return values unchanged, so the
 * interval list is shared by reference and nothing keeps the numbers in any range.
 */
package com.yd.mgstarpro.ui.modular.video_training.beans;

import java.util.List;

public class MyClassScheduleBean {

    private String ID;
    /**
     * A long here, whereas CourseListLiveBean keeps its CheckTime as text, so values cannot be
     * copied between the two without conversion.
     */
    private long CheckTime;
    private String CourseUserID;
    /**
     * Count held as text while the matching study time below is a long; no code here ties the two
     * together.
     */
    private String CourseHourStudyCount;
    private long CourseHourStudyTime;
    /**
     * Null until a list is set; the getter returns the stored reference.
     */
    private List<CourseIntervalListBean> CourseIntervalList;

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public long getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(long value) {
        this.CheckTime = value;
    }

    public String getCourseUserID() {
        return CourseUserID;
    }

    public void setCourseUserID(String value) {
        this.CourseUserID = value;
    }

    public String getCourseHourStudyCount() {
        return CourseHourStudyCount;
    }

    public void setCourseHourStudyCount(String value) {
        this.CourseHourStudyCount = value;
    }

    public long getCourseHourStudyTime() {
        return CourseHourStudyTime;
    }

    public void setCourseHourStudyTime(long value) {
        this.CourseHourStudyTime = value;
    }

    public List<CourseIntervalListBean> getCourseIntervalList() {
        return CourseIntervalList;
    }

    public void setCourseIntervalList(List<CourseIntervalListBean> value) {
        this.CourseIntervalList = value;
    }

    /**
     * Interval record like the one in CourseListLiveBean plus CheckAddTime, which is a string even
     * though StartTime and EndTime are longs; unset longs read as 0.
     */
    public static class CourseIntervalListBean {

        private String ID;
        private long StartTime;
        private long EndTime;
        private String CourseHourName;
        private String CatalogName;
        private String CourseIntervalStatus;
        private String CheckAddTime;

        public String getCourseIntervalStatus() {
            return CourseIntervalStatus;
        }

        public void setCourseIntervalStatus(String value) {
            this.CourseIntervalStatus = value;
        }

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

        public String getCheckAddTime() {
            return CheckAddTime;
        }

        public void setCheckAddTime(String value) {
            this.CheckAddTime = value;
        }
    }
}
