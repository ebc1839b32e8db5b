/*
 * Holds one point's claim data: a number, a name, a months value, an amount count and an optional
 * list of ServiceFee entries. All are carried as plain fields and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.yd.mgstarpro.ui.modular.collection_claim.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClaimPoint implements Parcelable {

    private String pointNo;
    private String pointName;
    private String claimMonths;
    private String claimAmountCount;

    /**
     * May be null: writeTypedList records a null list and createTypedArrayList returns null for
     * it, so a null list stays null after a round trip.
     */
    private ArrayList<ServiceFee> serviceFees;

    public String getPointNo() {
        return pointNo;
    }

    public void setPointNo(String pointNo) {
        this.pointNo = pointNo;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getClaimMonths() {
        return claimMonths;
    }

    public void setClaimMonths(String claimMonths) {
        this.claimMonths = claimMonths;
    }

    public String getClaimAmountCount() {
        return claimAmountCount;
    }

    public void setClaimAmountCount(String claimAmountCount) {
        this.claimAmountCount = claimAmountCount;
    }

    public ArrayList<ServiceFee> getServiceFees() {
        return serviceFees;
    }

    public void setServiceFees(ArrayList<ServiceFee> serviceFees) {
        this.serviceFees = serviceFees;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (four strings, then the fee list) is the wire layout; it must match the
        // constructor reads exactly.
        dest.writeString(this.pointNo);
        dest.writeString(this.pointName);
        dest.writeString(this.claimMonths);
        dest.writeString(this.claimAmountCount);
        // Each fee is written by ServiceFee.writeToParcel, so changing ServiceFee's layout changes
        // this parcel too.
        dest.writeTypedList(this.serviceFees);
    }

    /**
     * Leaves every field null.
     */
    public ClaimPoint() {
    }

    protected ClaimPoint(Parcel in) {
        this.pointNo = in.readString();
        this.pointName = in.readString();
        this.claimMonths = in.readString();
        this.claimAmountCount = in.readString();
        this.serviceFees = in.createTypedArrayList(ServiceFee.CREATOR);
    }

    public static final Parcelable.Creator<ClaimPoint> CREATOR = new Parcelable.Creator<ClaimPoint>() {
        @Override
        public ClaimPoint createFromParcel(Parcel source) {
            return new ClaimPoint(source);
        }

        @Override
        public ClaimPoint[] newArray(int size) {
            return new ClaimPoint[size];
        }
    };
}
