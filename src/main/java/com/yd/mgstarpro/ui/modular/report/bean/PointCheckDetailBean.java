/*
 * Holds the read-only data of one patrol check: building, floor and position, the person's name, a
 * memo, the check's pictures and the work items checked, each with its own status.
 */
package com.yd.mgstarpro.ui.modular.report.bean;

import java.util.List;

/**
 * One patrol check as pointCheck/detail answers it. addTime is unix seconds as a string.
 */
public class PointCheckDetailBean {

    private String buildName;
    private String floorName;
    private String position;
    /**
     * Kept as a string, so a screen must parse it to a number before using it as a time.
     */
    private String addTime;
    private String trueName;
    private String originPlace;
    private String memo;
    private List<PicListBean> picList;
    private List<WorkItemsBean> workItems;

    public String getBuildName() {
        return buildName;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getPosition() {
        return position;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public String getMemo() {
        return memo;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public List<WorkItemsBean> getWorkItems() {
        return workItems;
    }

    /**
     * One picture of the check; urlPath is its only field.
     */
    public static class PicListBean {

        private String urlPath;

        public String getUrlPath() {
            return urlPath;
        }
    }

    /**
     * checkStatus "1" is passed, "2" is a problem.
     */
    public static class WorkItemsBean {

        private String parentTypeName;
        private String workItemName;
        /**
         * A string, so compare it with "1" or "2" as text, not as a number.
         */
        private String checkStatus;

        public String getParentTypeName() {
            return parentTypeName;
        }

        public String getWorkItemName() {
            return workItemName;
        }

        public String getCheckStatus() {
            return checkStatus;
        }
    }
}
