/*
 * One company entry from the company list response; each SerializedName maps its capitalised JSON
 * key onto a field.
 */
package com.yd.mgstarpro.ui.modular.quanjushijianchakan.bean;

import com.google.gson.annotations.SerializedName;

public class ScreeningCompany2 {

    @SerializedName("ID")
    public int iD;

    @SerializedName("CompanyNo")
    public String companyNo;

    @SerializedName("CompanyName")
    public String companyName;

    @SerializedName("ShortName")
    public String shortName;

    @SerializedName("ParentID")
    public int parentID;

}
