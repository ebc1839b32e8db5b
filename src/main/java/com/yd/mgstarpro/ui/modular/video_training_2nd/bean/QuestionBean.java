/*
 * Describes a lesson's quiz: course and catalogue identifiers and names, a duration and a price as
 * text, and a list of CourseQuestionListBean items. Each question nests its answer options as
 * CourseAnswerListBean, its images as PicListBean, and a plain list of strings in SelectionList,
 * giving a three-level tree of plain holders. None of these classes grade anything. Correctness
 * flags and the rightOrWrong result are stored and returned exactly as set.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

import java.util.List;

/**
 * Description: 课时答题
 */

public class QuestionBean {

    private String CourseID;
    private String CatalogID;
    private String CourseHourName;
    private String Duration;
    private String CourseName;
    private String CatalogName;
    private String DiscountPrice;
    /**
     * The getter returns the same list instance that was set, so a caller that appends or removes
     * questions changes this bean. A list that was never set reads as null, so iteration needs a
     * null check.
     */
    private List<CourseQuestionListBean> CourseQuestionList;

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getCatalogID() {
        return CatalogID;
    }

    public void setCatalogID(String catalogID) {
        CatalogID = catalogID;
    }

    public String getCourseHourName() {
        return CourseHourName;
    }

    public void setCourseHourName(String courseHourName) {
        CourseHourName = courseHourName;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCatalogName() {
        return CatalogName;
    }

    public void setCatalogName(String catalogName) {
        CatalogName = catalogName;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public List<CourseQuestionListBean> getCourseQuestionList() {
        return CourseQuestionList;
    }

    public void setCourseQuestionList(List<CourseQuestionListBean> CourseQuestionList) {
        this.CourseQuestionList = CourseQuestionList;
    }

    public static class CourseQuestionListBean {

        /**
         * An int here, unlike the String CourseID and CatalogID of the enclosing bean. It defaults
         * to 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int ID;
        private String QuestionName;
        private String QuestionImg;
        private String QuestionType;
        /**
         * Nothing links CourseAnswerList, SelectionList and PicList by index or length; each is
         * filled and read on its own.
         */
        private List<CourseAnswerListBean> CourseAnswerList;
        private List<String> SelectionList;
        private List<PicListBean> PicList;
        /**
         * Unlike its capitalised neighbours, this field has a lower-case name. It holds whatever
         * text a caller stores, and this class never derives it from the answer list.
         */
        private String rightOrWrong;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getQuestionName() {
            return QuestionName;
        }

        public void setQuestionName(String QuestionName) {
            this.QuestionName = QuestionName;
        }

        public String getQuestionImg() {
            return QuestionImg;
        }

        public void setQuestionImg(String QuestionImg) {
            this.QuestionImg = QuestionImg;
        }

        public String getQuestionType() {
            return QuestionType;
        }

        public void setQuestionType(String QuestionType) {
            this.QuestionType = QuestionType;
        }

        public List<CourseAnswerListBean> getCourseAnswerList() {
            return CourseAnswerList;
        }

        public void setCourseAnswerList(List<CourseAnswerListBean> CourseAnswerList) {
            this.CourseAnswerList = CourseAnswerList;
        }

        public List<String> getSelectionList() {
            return SelectionList;
        }

        public void setSelectionList(List<String> SelectionList) {
            this.SelectionList = SelectionList;
        }

        public List<PicListBean> getPicList() {
            return PicList;
        }

        public void setPicList(List<PicListBean> PicList) {
            this.PicList = PicList;
        }

        public String getRightOrWrong() {
            return rightOrWrong;
        }

        public void setRightOrWrong(String rightOrWrong) {
            this.rightOrWrong = rightOrWrong;
        }

        /**
         * Wraps a single Url string, so images form a list of objects rather than a list of
         * strings. It is static, so it needs no outer instance.
         */
        public static class PicListBean {

            private String Url;

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }
        }

        public static class CourseAnswerListBean {

            private String AnswerName;
            /**
             * A String, not a boolean, and never parsed here. A caller testing correctness must
             * compare the text itself and handle null.
             */
            private String IsCorrect;

            public String getAnswerName() {
                return AnswerName;
            }

            public void setAnswerName(String AnswerName) {
                this.AnswerName = AnswerName;
            }

            public String getIsCorrect() {
                return IsCorrect;
            }

            public void setIsCorrect(String IsCorrect) {
                this.IsCorrect = IsCorrect;
            }
        }
    }
}
