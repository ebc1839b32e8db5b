/*
 * Holds one certificate: its name, grade, number and a list of picture strings. It implements
 * Parcelable so it can be passed between components. writeToParcel writes the three strings and
 * then the list, and the Parcel constructor, called through CREATOR, reads them back in that
 * order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserCertificateInfo implements Parcelable {
    private String CertificateName;
    private String Grade;
    private String CertificateNO;
    /**
     * Unlike the list fields in the other beans, this one starts as null, so getPicList returns
     * null until a setter or the parcel constructor assigns a list.
     */
    private ArrayList<String> PicList;

    public String getCertificateName() {
        return CertificateName;
    }

    public void setCertificateName(String CertificateName) {
        this.CertificateName = CertificateName;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getCertificateNO() {
        return CertificateNO;
    }

    public void setCertificateNO(String CertificateNO) {
        this.CertificateNO = CertificateNO;
    }

    public ArrayList<String> getPicList() {
        return PicList;
    }

    public void setPicList(ArrayList<String> PicList) {
        this.PicList = PicList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CertificateName);
        dest.writeString(this.Grade);
        dest.writeString(this.CertificateNO);
        // Android's writeStringList records a null list as a null marker, and
        // createStringArrayList turns that marker back into null. A null PicList therefore
        // survives a round trip as null, not as an empty list.
        dest.writeStringList(this.PicList);
    }

    public UserCertificateInfo() {
    }

    /**
     * Reads the fields in write order. The list comes last, matching writeStringList.
     */
    protected UserCertificateInfo(Parcel in) {
        this.CertificateName = in.readString();
        this.Grade = in.readString();
        this.CertificateNO = in.readString();
        this.PicList = in.createStringArrayList();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds UserCertificateInfo objects.
     */
    public static final Creator<UserCertificateInfo> CREATOR = new Creator<UserCertificateInfo>() {
        @Override
        public UserCertificateInfo createFromParcel(Parcel source) {
            return new UserCertificateInfo(source);
        }

        @Override
        public UserCertificateInfo[] newArray(int size) {
            return new UserCertificateInfo[size];
        }
    };
}
