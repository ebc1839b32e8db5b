package com.yd.mgstarpro.ui.modular.notice.beans;

import java.util.List;

/**
 * One page of a notice's comments: Count is the total of comments, NoticeFeedbackList this page's rows.
 */
public class NoticeCommentListBean {

    private int Count;
    private List<NoticeFeedbackList> NoticeFeedbackList;

    public int getCount() {
        return Count;
    }

    public List<NoticeFeedbackList> getNoticeFeedbackList() {
        return NoticeFeedbackList;
    }

    /**
     * One comment; AddTime is unix seconds.
     */
    public static class NoticeFeedbackList {

        private String Realname;
        private String Memo;
        private long AddTime;

        public String getRealname() {
            return Realname;
        }

        public String getMemo() {
            return Memo;
        }

        public long getAddTime() {
            return AddTime;
        }
    }
}
