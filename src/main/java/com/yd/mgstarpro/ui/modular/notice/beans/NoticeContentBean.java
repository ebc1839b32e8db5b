package com.yd.mgstarpro.ui.modular.notice.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice's content as Square_NoticeContent answers it, with the user's earlier feedback memo. Type "1" text, "2" picture, "3" questionnaire; StartTime is unix seconds.
 */
public class NoticeContentBean {

    private String Titel;
    private long StartTime;
    private String Type;
    private String Content;
    private String ContentImg;
    private String HasMemo;
    private String ForceMemo;
    private String FeedbackMemo;
    private String IsOver;
    private String QuestionOver;
    private List<NoticeQuestionListBean> NoticeQuestionList;

    public String getTitel() {
        return Titel;
    }

    public long getStartTime() {
        return StartTime;
    }

    public String getType() {
        return Type;
    }

    public String getContent() {
        return Content;
    }

    public String getContentImg() {
        return ContentImg;
    }

    public String getHasMemo() {
        return HasMemo;
    }

    public String getForceMemo() {
        return ForceMemo;
    }

    public String getFeedbackMemo() {
        return FeedbackMemo;
    }

    public String getIsOver() {
        return IsOver;
    }

    public String getQuestionOver() {
        return QuestionOver;
    }

    public List<NoticeQuestionListBean> getNoticeQuestionList() {
        return NoticeQuestionList;
    }

    /**
     * A question: Type "1" text, "2" single choice, "3" multiple choice. FeedbackAnswer is the
     * user's earlier answer as sent (choice IDs joined with "|"); FeedbackAnswerList is filled by
     * the screen from it.
     */
    public static class NoticeQuestionListBean {

        private String ID;
        private String Titel;
        private String Type;
        private String FeedbackAnswer;
        private ArrayList<String> FeedbackAnswerList;
        private List<NoticeAnswerListBean> NoticeAnswerList;

        public String getID() {
            return ID;
        }

        public String getTitel() {
            return Titel;
        }

        public String getType() {
            return Type;
        }

        public String getFeedbackAnswer() {
            return FeedbackAnswer;
        }

        public ArrayList<String> getFeedbackAnswerList() {
            return FeedbackAnswerList;
        }

        public void setFeedbackAnswerList(ArrayList<String> FeedbackAnswerList) {
            this.FeedbackAnswerList = FeedbackAnswerList;
        }

        public List<NoticeAnswerListBean> getNoticeAnswerList() {
            return NoticeAnswerList;
        }
    }

    /**
     * A choice of a question.
     */
    public static class NoticeAnswerListBean {

        private String ID;
        private String Content;

        public String getID() {
            return ID;
        }

        public String getContent() {
            return Content;
        }
    }
}
