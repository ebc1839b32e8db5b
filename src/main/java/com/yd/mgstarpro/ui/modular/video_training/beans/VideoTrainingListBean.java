/*
 * Holds one course entry with eleven text fields and plain accessors, matching the top-level
 * fields of DetailOfLessionBean but without Memo or a catalog list. Every field is a String that
 * reads null until set, and no accessor checks or converts values.
 */
package com.yd.mgstarpro.ui.modular.video_training.beans;

public class VideoTrainingListBean {
    private String ID;
    private String CourseName;
    private String CoursePic;
    /**
     * Prices are strings, so any sum, discount check or sort by price needs a numeric parse, and
     * null must be handled first.
     */
    private String UnitPrice;
    private String DiscountPrice;
    private String CourseOrderID;
    private String CourseHourCount;
    private String CourseStudyCount;
    /**
     * IsBuy and StudySpeed stay text, so any test on them depends on the caller's own comparison
     * or parsing.
     */
    private String IsBuy;
    private String Duration;
    private String StudySpeed;

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String value) {
        this.CourseName = value;
    }

    public String getCoursePic() {
        return CoursePic;
    }

    public void setCoursePic(String value) {
        this.CoursePic = value;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String value) {
        this.UnitPrice = value;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String value) {
        this.DiscountPrice = value;
    }

    public String getCourseOrderID() {
        return CourseOrderID;
    }

    public void setCourseOrderID(String value) {
        this.CourseOrderID = value;
    }

    public String getCourseHourCount() {
        return CourseHourCount;
    }

    public void setCourseHourCount(String value) {
        this.CourseHourCount = value;
    }

    public String getCourseStudyCount() {
        return CourseStudyCount;
    }

    public void setCourseStudyCount(String value) {
        this.CourseStudyCount = value;
    }

    public String getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(String value) {
        this.IsBuy = value;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String value) {
        this.Duration = value;
    }

    public String getStudySpeed() {
        return StudySpeed;
    }

    public void setStudySpeed(String value) {
        this.StudySpeed = value;
    }
}
