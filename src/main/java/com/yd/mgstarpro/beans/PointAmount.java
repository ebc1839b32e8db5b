/*
 * Holds a point's number and name, three double amounts, a contract amount string, an int status
 * and a nested list of PointCost records, and makes the whole tree Parcelable. The nested list is
 * written with writeTypedList and read back with createTypedArrayList using PointCost.CREATOR, so
 * each PointCost is packed by its own writeToParcel. Equality and hashing depend on PointNO alone,
 * so collections treat two instances with the same number as one point even if their amounts
 * differ. readFromParcel and the Parcel constructor read the same layout; readFromParcel refills
 * an existing object.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PointAmount implements Parcelable {
    private String PointNO;
    private String PointName;
    /**
     * BudgetAmount, Amount and EventsAmount are doubles that default to 0.0, whereas
     * PointContractAmount is kept as a String.
     */
    private double BudgetAmount;
    private double Amount;
    private double EventsAmount;
    private String PointContractAmount;
    private int PointStatus;

    /**
     * Null until set. A null list survives the Parcel round trip as null, and an empty list comes
     * back as an empty ArrayList.
     */
    private ArrayList<PointCost> PointCostList;

    public String getPointNO() {
        return PointNO;
    }

    public void setPointNO(String pointNO) {
        PointNO = pointNO;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public double getBudgetAmount() {
        return BudgetAmount;
    }

    public void setBudgetAmount(double budgetAmount) {
        BudgetAmount = budgetAmount;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getEventsAmount() {
        return EventsAmount;
    }

    public void setEventsAmount(double eventsAmount) {
        EventsAmount = eventsAmount;
    }

    public String getPointContractAmount() {
        return PointContractAmount;
    }

    public void setPointContractAmount(String pointContractAmount) {
        PointContractAmount = pointContractAmount;
    }

    public int getPointStatus() {
        return PointStatus;
    }

    public void setPointStatus(int pointStatus) {
        PointStatus = pointStatus;
    }

    public ArrayList<PointCost> getPointCostList() {
        return PointCostList;
    }

    public void setPointCostList(ArrayList<PointCost> pointCostList) {
        PointCostList = pointCostList;
    }

    @Override
    public String toString() {
        return PointName;
    }

    public PointAmount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only PointNO. Two objects with PointNO "A" and different amounts are equal, and two
     * objects whose PointNO is null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PointAmount that = (PointAmount) o;

        return PointNO != null ? PointNO.equals(that.PointNO) : that.PointNO == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals uses, returning 0 for a null PointNO, so equal
        // objects always share a hash code.
        return PointNO != null ? PointNO.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PointNO);
        dest.writeString(this.PointName);
        dest.writeDouble(this.BudgetAmount);
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.EventsAmount);
        dest.writeString(this.PointContractAmount);
        dest.writeInt(this.PointStatus);
        // Writes the list size and then each element through PointCost.writeToParcel; a null list
        // is written as a marker that reads back as null.
        dest.writeTypedList(this.PointCostList);
    }

    /**
     * Overwrites every field of this existing instance from the Parcel, in the same order as the
     * constructor; it must stay in step with writeToParcel as well.
     */
    public void readFromParcel(Parcel source) {
        this.PointNO = source.readString();
        this.PointName = source.readString();
        this.BudgetAmount = source.readDouble();
        this.Amount = source.readDouble();
        this.EventsAmount = source.readDouble();
        this.PointContractAmount = source.readString();
        this.PointStatus = source.readInt();
        this.PointCostList = source.createTypedArrayList(PointCost.CREATOR);
    }

    protected PointAmount(Parcel in) {
        this.PointNO = in.readString();
        this.PointName = in.readString();
        this.BudgetAmount = in.readDouble();
        this.Amount = in.readDouble();
        this.EventsAmount = in.readDouble();
        this.PointContractAmount = in.readString();
        this.PointStatus = in.readInt();
        // Rebuilds each element with PointCost.CREATOR; for example, a written list of two costs
        // yields a new ArrayList holding two new PointCost objects.
        this.PointCostList = in.createTypedArrayList(PointCost.CREATOR);
    }

    public static final Creator<PointAmount> CREATOR = new Creator<PointAmount>() {
        @Override
        public PointAmount createFromParcel(Parcel source) {
            return new PointAmount(source);
        }

        @Override
        public PointAmount[] newArray(int size) {
            return new PointAmount[size];
        }
    };
}
