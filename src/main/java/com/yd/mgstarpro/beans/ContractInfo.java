/*
 * Bundles a contract's display data (user count, name, number, price and two status strings) into
 * a Parcelable so it can go into Intents or Bundles. Every field is a String, so counts and prices
 * are carried exactly as received, with no numeric parsing. The setters build it up, writeToParcel
 * emits six strings in field order, and CREATOR rebuilds it by reading the six back in the same
 * order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractInfo implements Parcelable {
    /**
     * Kept as a String although it holds a count; callers that need a number must parse it
     * themselves.
     */
    private String UserCount;
    private String ContractName;
    private String ContractNO;
    private String ContractPrice;
    private String FileStatus_Str;
    private String FileStatus_SoftCopy_Str;

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String UserCount) {
        this.UserCount = UserCount;
    }

    public String getContractName() {
        return ContractName;
    }

    public void setContractName(String ContractName) {
        this.ContractName = ContractName;
    }

    public String getContractNO() {
        return ContractNO;
    }

    public void setContractNO(String ContractNO) {
        this.ContractNO = ContractNO;
    }

    public String getContractPrice() {
        return ContractPrice;
    }

    public void setContractPrice(String ContractPrice) {
        this.ContractPrice = ContractPrice;
    }

    public String getFileStatus_Str() {
        return FileStatus_Str;
    }

    public void setFileStatus_Str(String FileStatus_Str) {
        this.FileStatus_Str = FileStatus_Str;
    }

    public String getFileStatus_SoftCopy_Str() {
        return FileStatus_SoftCopy_Str;
    }

    public void setFileStatus_SoftCopy_Str(String FileStatus_SoftCopy_Str) {
        this.FileStatus_SoftCopy_Str = FileStatus_SoftCopy_Str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings are written in a fixed order. Because every field has the same type, a
        // reorder would not fail at runtime; it would silently swap values between fields, so the
        // Parcel constructor must change in step.
        dest.writeString(this.UserCount);
        dest.writeString(this.ContractName);
        dest.writeString(this.ContractNO);
        dest.writeString(this.ContractPrice);
        dest.writeString(this.FileStatus_Str);
        dest.writeString(this.FileStatus_SoftCopy_Str);
    }

    public ContractInfo() {
    }

    /**
     * Mirror of writeToParcel; a field written as null is read back as null.
     */
    protected ContractInfo(Parcel in) {
        this.UserCount = in.readString();
        this.ContractName = in.readString();
        this.ContractNO = in.readString();
        this.ContractPrice = in.readString();
        this.FileStatus_Str = in.readString();
        this.FileStatus_SoftCopy_Str = in.readString();
    }

    public static final Creator<ContractInfo> CREATOR = new Creator<ContractInfo>() {
        @Override
        public ContractInfo createFromParcel(Parcel source) {
            return new ContractInfo(source);
        }

        @Override
        public ContractInfo[] newArray(int size) {
            return new ContractInfo[size];
        }
    };
}
