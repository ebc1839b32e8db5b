/*
 * Plain data holder that groups report entries under a post name. The nested ReportListBean holds
 * a report's name, submitted count, type id, and post and point numbers. Every field, including
 * the count, is a String, so callers must parse it before doing arithmetic. There is no
 * validation, so any field may be null.
 */
package com.yd.mgstarpro.ui.modular.report.bean;

import java.util.List;

public class PostReportListBean {

    private String postName;
    private List<ReportListBean> reportList;

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public List<ReportListBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportListBean> reportList) {
        this.reportList = reportList;
    }

    public static class ReportListBean {

        private String reportName;
        /**
         * The count is stored as text; an unset value is null rather than zero.
         */
        private String submittedNum;
        private String reportTypeId;
        private String postNo;
        private String pointNo;

        public String getReportName() {
            return reportName;
        }

        public void setReportName(String reportName) {
            this.reportName = reportName;
        }

        public String getSubmittedNum() {
            return submittedNum;
        }

        public void setSubmittedNum(String submittedNum) {
            this.submittedNum = submittedNum;
        }

        public String getReportTypeId() {
            return reportTypeId;
        }

        public void setReportTypeId(String reportTypeId) {
            this.reportTypeId = reportTypeId;
        }

        public String getPostNo() {
            return postNo;
        }

        public void setPostNo(String postNo) {
            this.postNo = postNo;
        }

        public String getPointNo() {
            return pointNo;
        }

        public void setPointNo(String pointNo) {
            this.pointNo = pointNo;
        }
    }
}
