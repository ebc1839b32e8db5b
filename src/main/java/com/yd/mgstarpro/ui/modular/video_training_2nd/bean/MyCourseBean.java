/*
 * Groups one user's study summary: total and today study time as text, plus three lists of nested
 * holders for catalogue entries, individual lessons and per-day study time. The class only stores
 * what it is given and does no summing, so TotalStudyTime is not computed from EverydayStudyList
 * and the two can disagree. List getters hand back the stored list itself, so a caller that edits
 * it changes this bean. A list that was never set reads as null rather than empty.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

import java.util.List;

/**
 * Description: 我的课程
 */

public class MyCourseBean {

    /**
     * Both study-time totals are Strings. A screen that adds or compares them must parse the text
     * first and decide what to do with null.
     */
    private String TotalStudyTime;
    private String TodayStudyTime;
    /**
     * Nothing here keeps the three lists aligned by index or size; each one is independent.
     */
    private List<CourseCatalogListBean> CourseCatalogList;
    private List<CourseHourListBean> CourseHourList;
    private List<EverydayStudyListBean> EverydayStudyList;


    public String getTodayStudyTime() {
        return TodayStudyTime;
    }

    public void setTodayStudyTime(String todayStudyTime) {
        TodayStudyTime = todayStudyTime;
    }

    public String getTotalStudyTime() {
        return TotalStudyTime;
    }

    public void setTotalStudyTime(String TotalStudyTime) {
        this.TotalStudyTime = TotalStudyTime;
    }

    public List<EverydayStudyListBean> getEverydayStudyList() {
        return EverydayStudyList;
    }

    public void setEverydayStudyList(List<EverydayStudyListBean> EverydayStudyList) {
        this.EverydayStudyList = EverydayStudyList;
    }

    public List<CourseHourListBean> getCourseHourList() {
        return CourseHourList;
    }

    public void setCourseHourList(List<CourseHourListBean> CourseHourList) {
        this.CourseHourList = CourseHourList;
    }

    public List<CourseCatalogListBean> getCourseCatalogList() {
        return CourseCatalogList;
    }

    public void setCourseCatalogList(List<CourseCatalogListBean> CourseCatalogList) {
        this.CourseCatalogList = CourseCatalogList;
    }

    /**
     * A static nested class, so instances can be created and filled without a MyCourseBean. It
     * repeats the thirteen catalogue fields of ContentOfAllLessonsBean except CourseOrderID, all
     * as text. The two are unrelated types, so moving data between them means copying field by
     * field.
     */
    public static class CourseCatalogListBean {

        private String ID;
        private String CatalogName;
        private String StudyUserCount;
        private String CatalogPic;
        private String Speaker;
        private String SpeakerPost;
        private String Duration;
        private String CourseStudyCount;
        private String StudySpeed;
        private String IsBuy;
        private String DiscountPrice;
        private String UnitPrice;

        public String getCourseHourCount() {
            return CourseHourCount;
        }

        public void setCourseHourCount(String courseHourCount) {
            CourseHourCount = courseHourCount;
        }

        /**
         * Declared below its accessors, which Java permits; it is an ordinary private field like
         * the ones above.
         */
        private String CourseHourCount;
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCatalogName() {
            return CatalogName;
        }

        public void setCatalogName(String CatalogName) {
            this.CatalogName = CatalogName;
        }

        public String getStudyUserCount() {
            return StudyUserCount;
        }

        public void setStudyUserCount(String StudyUserCount) {
            this.StudyUserCount = StudyUserCount;
        }

        public String getCatalogPic() {
            return CatalogPic;
        }

        public void setCatalogPic(String CatalogPic) {
            this.CatalogPic = CatalogPic;
        }

        public String getSpeaker() {
            return Speaker;
        }

        public void setSpeaker(String Speaker) {
            this.Speaker = Speaker;
        }

        public String getSpeakerPost() {
            return SpeakerPost;
        }

        public void setSpeakerPost(String SpeakerPost) {
            this.SpeakerPost = SpeakerPost;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public String getCourseStudyCount() {
            return CourseStudyCount;
        }

        public void setCourseStudyCount(String CourseStudyCount) {
            this.CourseStudyCount = CourseStudyCount;
        }

        public String getStudySpeed() {
            return StudySpeed;
        }

        public void setStudySpeed(String StudySpeed) {
            this.StudySpeed = StudySpeed;
        }

        public String getIsBuy() {
            return IsBuy;
        }

        public void setIsBuy(String IsBuy) {
            this.IsBuy = IsBuy;
        }

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(String DiscountPrice) {
            this.DiscountPrice = DiscountPrice;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String UnitPrice) {
            this.UnitPrice = UnitPrice;
        }
    }

    /**
     * One lesson row with six text fields. CompleteTime and AnswerTime are Strings here but longs
     * in CourseHourInfo, so moving values between the two types needs parsing.
     */
    public static class CourseHourListBean {

        private String ID;
        private String CourseHourName;
        private String Duration;
        private String CompleteTime;
        private String AnswerTime;
        private String CatalogPic;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCourseHourName() {
            return CourseHourName;
        }

        public void setCourseHourName(String CourseHourName) {
            this.CourseHourName = CourseHourName;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public String getCompleteTime() {
            return CompleteTime;
        }

        public void setCompleteTime(String CompleteTime) {
            this.CompleteTime = CompleteTime;
        }

        public String getAnswerTime() {
            return AnswerTime;
        }

        public void setAnswerTime(String AnswerTime) {
            this.AnswerTime = AnswerTime;
        }

        public String getCatalogPic() {
            return CatalogPic;
        }

        public void setCatalogPic(String CatalogPic) {
            this.CatalogPic = CatalogPic;
        }
    }

    /**
     * One day's entry. Date is a plain String, not a java.util.Date, and no format is enforced, so
     * ordering or grouping by day is left to the caller.
     */
    public static class EverydayStudyListBean {

        private String Date;
        private String StudyTime;

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getStudyTime() {
            return StudyTime;
        }

        public void setStudyTime(String StudyTime) {
            this.StudyTime = StudyTime;
        }
    }
}
