/*
 * Models a quiz for one course hour: a list of questions, each with a list of answer choices.
 * Alongside the text fields each level has a boolean that no other field sets: isAnswered on the
 * quiz, isRight on a question and isSelected on an answer, all false until their setters run.
 * Because each boolean is independent, marking an answer selected does not update isRight or
 * isAnswered; a caller has to set them itself.
 */
package com.yd.mgstarpro.ui.modular.video_training.beans;

import java.util.List;

public class QuestionAndAnswerAfterWatchingAVideoBean {
    private String CourseID;
    private String CourseHourName;
    private String CourseName;
    private String CatalogName;
    private List<CourseQuestionListBean> CourseQuestionList;
    /**
     * Bean-style accessors expose this field as the property answered, through isAnswered() and
     * setAnswered(), rather than as isIsAnswered.
     */
    private boolean isAnswered;

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String value) {
        this.CourseID = value;
    }

    public String getCourseHourName() {
        return CourseHourName;
    }

    public void setCourseHourName(String value) {
        this.CourseHourName = value;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String value) {
        this.CourseName = value;
    }

    public String getCatalogName() {
        return CatalogName;
    }

    public void setCatalogName(String value) {
        this.CatalogName = value;
    }

    public List<CourseQuestionListBean> getCourseQuestionList() {
        return CourseQuestionList;
    }

    public void setCourseQuestionList(List<CourseQuestionListBean> value) {
        this.CourseQuestionList = value;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public static class CourseQuestionListBean {
        private String ID;
        private String QuestionName;
        /**
         * Type is free text; nothing here limits how many answers in CourseAnswerList may be
         * selected.
         */
        private String QuestionType;
        private List<CourseAnswerListBean> CourseAnswerList;
        /**
         * Not derived from the answers below; it holds whatever was last passed to setRight.
         */
        private boolean isRight;

        public String getID() {
            return ID;
        }

        public void setID(String value) {
            this.ID = value;
        }

        public String getQuestionName() {
            return QuestionName;
        }

        public void setQuestionName(String value) {
            this.QuestionName = value;
        }

        public String getQuestionType() {
            return QuestionType;
        }

        public void setQuestionType(String value) {
            this.QuestionType = value;
        }

        public List<CourseAnswerListBean> getCourseAnswerList() {
            return CourseAnswerList;
        }

        public void setCourseAnswerList(List<CourseAnswerListBean> value) {
            this.CourseAnswerList = value;
        }

        public boolean isRight() {
            return isRight;
        }

        public void setRight(boolean right) {
            isRight = right;
        }

        public static class CourseAnswerListBean {
            /**
             * IsCorrect is text set from outside, while isSelected is a boolean starting at false;
             * nothing here compares the two.
             */
            private String IsCorrect;
            private String AnswerName;
            private boolean isSelected;

            public String getAnswerName() {
                return AnswerName;
            }

            public void setAnswerName(String value) {
                this.AnswerName = value;
            }

            public String getIsCorrect() {
                return IsCorrect;
            }

            public void setIsCorrect(String value) {
                this.IsCorrect = value;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
