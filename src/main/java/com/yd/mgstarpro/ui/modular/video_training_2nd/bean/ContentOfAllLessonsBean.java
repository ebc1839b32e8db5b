/*
 * Carries the details of one course catalogue entry as fourteen text fields, each with a plain
 * getter and setter and no logic between them. Every value is kept as a String, including prices,
 * counts, duration, progress and the purchase flag. A reader that needs a number or a boolean must
 * convert the text itself and handle null or malformed input. Fields that were never set read back
 * as null.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

/**
 * Description: 所有课程内容
 */

public class ContentOfAllLessonsBean {

    private String ID;
    private String CatalogName;
    /**
     * The price is kept as text exactly as supplied: no rounding or currency handling happens
     * here, and nothing ties it to DiscountPrice.
     */
    private String UnitPrice;
    private String DiscountPrice;
    private String StudyUserCount;
    private String CatalogPic;
    private String Speaker;
    private String SpeakerPost;
    private String Duration;
    private String CourseHourCount;
    private String CourseStudyCount;
    private String StudySpeed;
    /**
     * This is a String here, whereas RecommendedLessonBean keeps IsBuy as an int. Copying between
     * the two types needs an explicit conversion, for example parsing "1" to 1. The meaning of its
     * values is not fixed by this class.
     */
    private String IsBuy;
    /**
     * Also text; ID and CourseOrderID are independent fields, and setting one never changes the
     * other.
     */
    private String CourseOrderID;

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

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String DiscountPrice) {
        this.DiscountPrice = DiscountPrice;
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

    public String getCourseOrderID() {
        return CourseOrderID;
    }

    public void setCourseOrderID(String CourseOrderID) {
        this.CourseOrderID = CourseOrderID;
    }

    public String getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(String IsBuy) {
        this.IsBuy = IsBuy;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getCourseHourCount() {
        return CourseHourCount;
    }

    public void setCourseHourCount(String CourseHourCount) {
        this.CourseHourCount = CourseHourCount;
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

}
