/*
 * Groups a company's number and name with a list of CaptainInfo entries, and parcels the whole
 * tree so it can travel between Android components. The nested list is flattened with
 * writeTypedList and rebuilt with CaptainInfo.CREATOR, so each non-null element goes through
 * CaptainInfo's own writeToParcel and Parcel constructor.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// 队长调整信息
public class CaptainCompany implements Parcelable{
    private String CompanyNO;// 公司编号
    private String CompanyName;// 公司名称
    private ArrayList<CaptainInfo> UserList;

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

    public ArrayList<CaptainInfo> getUserList() {
        return UserList;
    }

    public void setUserList(ArrayList<CaptainInfo> userList) {
        UserList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CompanyNO);
        dest.writeString(this.CompanyName);
        // Writes the element count followed by each element; a null list is written as a marker
        // and read back as null, not as an empty list.
        dest.writeTypedList(this.UserList);
    }

    public CaptainCompany() {
    }

    protected CaptainCompany(Parcel in) {
        this.CompanyNO = in.readString();
        this.CompanyName = in.readString();
        // Must use the element type's CREATOR so that it matches the writeTypedList call above.
        this.UserList = in.createTypedArrayList(CaptainInfo.CREATOR);
    }

    public static final Parcelable.Creator<CaptainCompany> CREATOR = new Parcelable.Creator<CaptainCompany>() {
        @Override
        public CaptainCompany createFromParcel(Parcel source) {
            return new CaptainCompany(source);
        }

        @Override
        public CaptainCompany[] newArray(int size) {
            return new CaptainCompany[size];
        }
    };
}
