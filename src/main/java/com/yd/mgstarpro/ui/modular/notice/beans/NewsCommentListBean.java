package com.yd.mgstarpro.ui.modular.notice.beans;

import java.util.List;

/**
 * One page of a news's comments: Count is the total of comments, NewsFeedbackList this page's rows.
 */
public class NewsCommentListBean {

    private int Count;
    private List<NewsFeedbackListBean> NewsFeedbackList;

    public int getCount() {
        return Count;
    }

    public List<NewsFeedbackListBean> getNewsFeedbackList() {
        return NewsFeedbackList;
    }

    /**
     * One comment; AddTime is unix seconds.
     */
    public static class NewsFeedbackListBean {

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
