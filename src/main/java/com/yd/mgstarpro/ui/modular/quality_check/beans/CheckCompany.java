/*
 * Carries one company in the quality check through Android parcels: its number, its name, an int
 * score flag, a list of CheckPoint and a list of strings. writeToParcel and the Parcel constructor
 * handle the fields in the same fixed order, and the point list is rebuilt with
 * CheckPoint.CREATOR. The three-argument constructor starts with an empty PointList but leaves
 * PointListRandom null.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CheckCompany implements Parcelable {
    private String CompanyNO;
    private String CompanyName;
    /**
     * Stored as an int flag. This class does not check which values are allowed.
     */
    private int HasCompanyScore; // 公司是否记分
    private List<CheckPoint> PointList;
    private List<String> PointListRandom;

    public String getCompanyNO() {
        return CompanyNO;
    }

    public void setCompanyNO(String companyNO) {
        CompanyNO = companyNO;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public int getHasCompanyScore() {
        return HasCompanyScore;
    }

    public void setHasCompanyScore(int hasCompanyScore) {
        HasCompanyScore = hasCompanyScore;
    }

    public List<CheckPoint> getPointList() {
        return PointList;
    }

    public void setPointList(List<CheckPoint> pointList) {
        PointList = pointList;
    }

    public List<String> getPointListRandom() {
        return PointListRandom;
    }

    public void setPointListRandom(List<String> pointListRandom) {
        PointListRandom = pointListRandom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CompanyNO);
        dest.writeString(this.CompanyName);
        dest.writeInt(this.HasCompanyScore);
        // If a list is null, writeTypedList writes a null marker and createTypedArrayList returns
        // null, so a null list comes back as null rather than empty.
        dest.writeTypedList(this.PointList);
        dest.writeStringList(this.PointListRandom);
    }

    public CheckCompany() {
    }

    /**
     * Only PointList gets a fresh empty list here, and PointListRandom stays null until it is set.
     */
    public CheckCompany(String CompanyNO, String CompanyName, int HasCompanyScore){
        this.CompanyNO = CompanyNO;
        this.CompanyName = CompanyName;
        this.HasCompanyScore = HasCompanyScore;
        this.PointList = new ArrayList<>();
    }

    /**
     * The reads must stay in exactly the write order of string, string, int, typed list, string
     * list. Reordering only one side would shift every field after the change.
     */
    protected CheckCompany(Parcel in) {
        this.CompanyNO = in.readString();
        this.CompanyName = in.readString();
        this.HasCompanyScore = in.readInt();
        this.PointList = in.createTypedArrayList(CheckPoint.CREATOR);
        this.PointListRandom = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CheckCompany> CREATOR = new Parcelable.Creator<CheckCompany>() {
        @Override
        public CheckCompany createFromParcel(Parcel source) {
            return new CheckCompany(source);
        }

        @Override
        public CheckCompany[] newArray(int size) {
            return new CheckCompany[size];
        }
    };
}
