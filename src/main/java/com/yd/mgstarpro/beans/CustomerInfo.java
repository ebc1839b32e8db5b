/*
 * Holds a customer number and name along with that customer's list of CustomerLinkmanInfo entries.
 * Unlike the other beans here, it is not Parcelable, so it cannot be written to a Parcel as it is.
 */
package com.yd.mgstarpro.beans;

import java.util.ArrayList;

public class CustomerInfo {
    private String CustomerNO;
    private String CustomerName;
    /**
     * Has no initializer, so getCustomerLinkmanInfos returns null until a list is set.
     */
    private ArrayList<CustomerLinkmanInfo> CustomerLinkmanInfos;

    public String getCustomerNO() {
        return CustomerNO;
    }

    public void setCustomerNO(String CustomerNO) {
        this.CustomerNO = CustomerNO;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public ArrayList<CustomerLinkmanInfo> getCustomerLinkmanInfos() {
        return CustomerLinkmanInfos;
    }

    public void setCustomerLinkmanInfos(ArrayList<CustomerLinkmanInfo> CustomerLinkmanInfos) {
        this.CustomerLinkmanInfos = CustomerLinkmanInfos;
    }
}
