/*
 * Plain data holder for one report's detail: its name, a list of PostClassListBean entries and a
 * showOrNot flag, with getters and setters and no other logic. Each entry carries a post name, a
 * class name, a person's name and a list of picture strings. Unlike the parcelable list bean, it
 * has no Parcel support.
 */
package com.yd.mgstarpro.ui.modular.report.bean;

import java.util.List;

public class PostReportDetailBean {

    private String reportName;
    private List<PostClassListBean> postClassList;
    /**
     * Primitive, so it reads false when never set, while the object fields stay null.
     */
    private boolean showOrNot;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public List<PostClassListBean> getPostClassList() {
        return postClassList;
    }

    public void setPostClassList(List<PostClassListBean> postClassList) {
        this.postClassList = postClassList;
    }
    public boolean isShowOrNot() {
        return showOrNot;
    }

    public void setShowOrNot(boolean showOrNot) {
        this.showOrNot = showOrNot;
    }

    public static class PostClassListBean {

        private String postName;
        private String postClassName;
        private String trueName;
        /**
         * Pictures are held as plain strings rather than a bean type; null until set.
         */
        private List<String> picList;

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getPostClassName() {
            return postClassName;
        }

        public void setPostClassName(String postClassName) {
            this.postClassName = postClassName;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }
    }
}
