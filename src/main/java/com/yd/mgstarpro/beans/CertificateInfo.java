/*
 * Holds one certificate type entry with its type id, type name and a count, and makes it
 * Parcelable so it can be passed between components.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

// 证件信息
public class CertificateInfo implements Parcelable {
    private String TypeID;//证件类型ID

    private String TypeName;//证件类型名称
    /**
     * The count is kept as a string, so it is parceled as text, and any arithmetic on it needs
     * parsing by the caller.
     */
    private String Count;//证件数量

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings in a fixed order; the Parcel constructor reads them back in that same
        // order, and null values come back as null.
        dest.writeString(this.TypeID);
        dest.writeString(this.TypeName);
        dest.writeString(this.Count);
    }

    public CertificateInfo() {
    }

    protected CertificateInfo(Parcel in) {
        this.TypeID = in.readString();
        this.TypeName = in.readString();
        this.Count = in.readString();
    }

    public static final Parcelable.Creator<CertificateInfo> CREATOR = new Parcelable.Creator<CertificateInfo>() {
        @Override
        public CertificateInfo createFromParcel(Parcel source) {
            return new CertificateInfo(source);
        }

        @Override
        public CertificateInfo[] newArray(int size) {
            return new CertificateInfo[size];
        }
    };
}
