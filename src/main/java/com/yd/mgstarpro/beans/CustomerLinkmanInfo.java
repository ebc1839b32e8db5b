/*
 * Stores one contact record for a customer (name, phone, post and email, plus a province, city,
 * area and address) together with a CustomerNO, and makes it Parcelable. All nine fields are
 * strings set through setters. writeToParcel writes them in declaration order, and CREATOR calls
 * the protected constructor, which reads the same nine in the same order. CustomerInfo holds its
 * contacts as a list of these objects.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerLinkmanInfo implements Parcelable{
    /**
     * Same name and type as CustomerInfo's CustomerNO field; this bean keeps its own copy, and
     * nothing here checks that the two agree.
     */
    private String CustomerNO;
    private String LinkmanName;
    private String LinkmanPhone;
    private String LinkmanPost;
    private String LinkmanEmail;
    private String Province;
    private String City;
    private String Area;
    private String Address;

    public String getCustomerNO() {
        return CustomerNO;
    }

    public void setCustomerNO(String CustomerNO) {
        this.CustomerNO = CustomerNO;
    }

    public String getLinkmanName() {
        return LinkmanName;
    }

    public void setLinkmanName(String LinkmanName) {
        this.LinkmanName = LinkmanName;
    }

    public String getLinkmanPhone() {
        return LinkmanPhone;
    }

    public void setLinkmanPhone(String LinkmanPhone) {
        this.LinkmanPhone = LinkmanPhone;
    }

    public String getLinkmanPost() {
        return LinkmanPost;
    }

    public void setLinkmanPost(String LinkmanPost) {
        this.LinkmanPost = LinkmanPost;
    }

    public String getLinkmanEmail() {
        return LinkmanEmail;
    }

    public void setLinkmanEmail(String LinkmanEmail) {
        this.LinkmanEmail = LinkmanEmail;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine strings go out in a fixed sequence. Since all have the same type, an order mismatch
        // with the Parcel constructor would not throw; it would put, say, the phone into the name.
        dest.writeString(this.CustomerNO);
        dest.writeString(this.LinkmanName);
        dest.writeString(this.LinkmanPhone);
        dest.writeString(this.LinkmanPost);
        dest.writeString(this.LinkmanEmail);
        dest.writeString(this.Province);
        dest.writeString(this.City);
        dest.writeString(this.Area);
        dest.writeString(this.Address);
    }

    public CustomerLinkmanInfo() {
    }

    /**
     * Each readString consumes the next value written by writeToParcel; null fields round-trip as
     * null.
     */
    protected CustomerLinkmanInfo(Parcel in) {
        this.CustomerNO = in.readString();
        this.LinkmanName = in.readString();
        this.LinkmanPhone = in.readString();
        this.LinkmanPost = in.readString();
        this.LinkmanEmail = in.readString();
        this.Province = in.readString();
        this.City = in.readString();
        this.Area = in.readString();
        this.Address = in.readString();
    }

    public static final Creator<CustomerLinkmanInfo> CREATOR = new Creator<CustomerLinkmanInfo>() {
        @Override
        public CustomerLinkmanInfo createFromParcel(Parcel source) {
            return new CustomerLinkmanInfo(source);
        }

        @Override
        public CustomerLinkmanInfo[] newArray(int size) {
            return new CustomerLinkmanInfo[size];
        }
    };
}
