/*
 * Groups a company name with a total count and a list of PointGroup entries; it is a plain holder
 * with accessors and no Parcel support.
 */
package com.yd.mgstarpro.beans;

import java.util.ArrayList;

public class PointAreaGroup {
    private String CompanyName;
    /**
     * pointTotal is a separate int set through its own setter; nothing here computes it from
     * UserInfos.
     */
    private int pointTotal;
    private ArrayList<PointGroup> UserInfos;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public ArrayList<PointGroup> getUserInfos() {
        return UserInfos;
    }

    public void setUserInfos(ArrayList<PointGroup> userInfos) {
        UserInfos = userInfos;
    }

    public int getPointTotal() {
        return pointTotal;
    }

    public void setPointTotal(int pointTotal) {
        this.pointTotal = pointTotal;
    }
}
