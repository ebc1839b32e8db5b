package com.yd.mgstarpro.ui.modular.report.bean;

/**
 * One work area of a point, as the area list answers it.
 */
public class AreaListBean {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
