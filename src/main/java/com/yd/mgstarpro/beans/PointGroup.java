/*
 * Holds a name, two int counts and a list of PointItem entries, plus an isExpanded flag with its
 * own getter and setter; it has no Parcel support.
 */
package com.yd.mgstarpro.beans;

import java.util.ArrayList;

public class PointGroup {

    /**
     * Starts false on every new instance and changes only through setExpanded.
     */
    private boolean isExpanded = false;
    private String TrueName;
    /**
     * PointCount and NewPointCount are set independently; nothing here derives them from
     * PointInfos.
     */
    private int PointCount;
    private int NewPointCount;
    private ArrayList<PointItem> PointInfos;

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public ArrayList<PointItem> getPointInfos() {
        return PointInfos;
    }

    public void setPointInfos(ArrayList<PointItem> pointInfos) {
        PointInfos = pointInfos;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public int getPointCount() {
        return PointCount;
    }

    public void setPointCount(int pointCount) {
        PointCount = pointCount;
    }

    public int getNewPointCount() {
        return NewPointCount;
    }

    public void setNewPointCount(int newPointCount) {
        NewPointCount = newPointCount;
    }
}
