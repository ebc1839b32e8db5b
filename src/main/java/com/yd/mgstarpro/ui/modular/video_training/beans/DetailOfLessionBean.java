/*
 * Describes one course in three nested levels: the course itself, its catalogs, and the course
 * hours inside each catalog. Every field is set and read through plain accessors with no checks,
 * so lists are shared by reference. Prices, counts, Duration and StudySpeed stay as text until a
 * caller parses them. Each catalog also carries a showOrHide flag that no other field feeds; it
 * defaults to false and changes only through its setter.
 */
package com.yd.mgstarpro.ui.modular.video_training.beans;

import java.util.List;

public class DetailOfLessionBean {

    private String ID;
    private String CourseName;
    private String CoursePic;
    /**
     * Prices are strings, so comparing UnitPrice with DiscountPrice needs a parse first, and a
     * standard numeric parse throws on null or non-numeric text.
     */
    private String UnitPrice;
    private String DiscountPrice;
    private String Memo;
    private String CourseOrderID;
    /**
     * Counts are text too, so CourseHourCount and CourseStudyCount cannot be compared or divided
     * without converting them.
     */
    private String CourseHourCount;
    private String CourseStudyCount;
    /**
     * A string rather than a boolean, so callers must compare it against whatever value marks a
     * purchase; it stays null until set.
     */
    private String IsBuy;
    private String Duration;
    private String StudySpeed;
    /**
     * Null until set rather than an empty list, so iterating it needs a null check; the getter
     * hands back this same object.
     */
    private List<CourseCatalogListBean> CourseCatalogList;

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

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String value) {
        this.Memo = value;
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

    public List<CourseCatalogListBean> getCourseCatalogList() {
        return CourseCatalogList;
    }

    public void setCourseCatalogList(List<CourseCatalogListBean> value) {
        this.CourseCatalogList = value;
    }

    /**
     * One catalog within the course, holding its own list of course hours.
     */
    public static class CourseCatalogListBean {

        private String ID;
        private String CatalogName;
        /**
         * Plain boolean, so it starts as false for each new catalog; isShowOrHide and
         * setShowOrHide are its bean accessors.
         */
        private boolean showOrHide;
        /**
         * Same sharing rule as the outer list: the reference is stored and returned unchanged.
         */
        private List<CourseHourListBean> CourseHourList;

        public String getID() {
            return ID;
        }

        public void setID(String value) {
            this.ID = value;
        }

        public String getCatalogName() {
            return CatalogName;
        }

        public void setCatalogName(String value) {
            this.CatalogName = value;
        }

        public List<CourseHourListBean> getCourseHourList() {
            return CourseHourList;
        }

        public void setCourseHourList(List<CourseHourListBean> value) {
            this.CourseHourList = value;
        }

        public boolean isShowOrHide() {
            return showOrHide;
        }

        public void setShowOrHide(boolean showOrHide) {
            this.showOrHide = showOrHide;
        }

        /**
         * One course hour. Duration, CompleteTime and AnswerTime are kept as text, unlike the long
         * times in the schedule beans, so any time arithmetic needs parsing first.
         */
        public static class CourseHourListBean {

            private String ID;
            private String CourseHourName;
            private String TencentID;
            private String Duration;
            private String CompleteTime;
            private String AnswerTime;
            private String OrderUserID;

            public String getID() {
                return ID;
            }

            public void setID(String value) {
                this.ID = value;
            }

            public String getCourseHourName() {
                return CourseHourName;
            }

            public void setCourseHourName(String value) {
                this.CourseHourName = value;
            }

            public String getTencentID() {
                return TencentID;
            }

            public void setTencentID(String value) {
                this.TencentID = value;
            }

            public String getDuration() {
                return Duration;
            }

            public void setDuration(String value) {
                this.Duration = value;
            }

            public String getCompleteTime() {
                return CompleteTime;
            }

            public void setCompleteTime(String value) {
                this.CompleteTime = value;
            }

            public String getAnswerTime() {
                return AnswerTime;
            }

            public void setAnswerTime(String value) {
                this.AnswerTime = value;
            }

            public String getOrderUserID() {
                return OrderUserID;
            }

            public void setOrderUserID(String value) {
                this.OrderUserID = value;
            }

        }
    }
}
