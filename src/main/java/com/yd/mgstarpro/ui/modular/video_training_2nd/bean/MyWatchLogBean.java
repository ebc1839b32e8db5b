/*
 * Holds one viewing-history row as eight String fields with plain getters and setters. It shares
 * the first six fields of MyCourseBean.CourseHourListBean and adds QuestionCount and AnswerStatus.
 * The two types are unrelated, so one cannot be cast to the other.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

/**
 * Description: 观看记录
 */

public class MyWatchLogBean {

    private String ID;
    private String CourseHourName;
    private String Duration;
    private String CompleteTime;
    private String AnswerTime;
    private String CatalogPic;
    private String QuestionCount;
    /**
     * Text here, while CourseHourInfo keeps AnswerStatus as an int. No values are interpreted in
     * this class, so any mapping of status values lives in the code that reads it.
     */
    private String AnswerStatus;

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

    public String getQuestionCount() {
        return QuestionCount;
    }

    public void setQuestionCount(String QuestionCount) {
        this.QuestionCount = QuestionCount;
    }

    public String getAnswerStatus() {
        return AnswerStatus;
    }

    public void setAnswerStatus(String AnswerStatus) {
        this.AnswerStatus = AnswerStatus;
    }
}
