/*
 * Groups two totals with a list of EventGroup1 items and a list of EventUser items, and makes the
 * whole group Parcelable so it can travel as one object. The lists are written with writeTypedList
 * and rebuilt with createTypedArrayList from each element class's CREATOR. Both element types must
 * therefore be Parcelable, and each must read its own fields in the order it writes them.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BudgetaAjustment implements Parcelable {
    private double Amount;
    private double Amount1;
    private ArrayList<EventGroup1> EventsList;
    private ArrayList<EventUser> UserList;



    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getAmount1() {
        return Amount1;
    }

    public void setAmount1(double amount1) {
        Amount1 = amount1;
    }

    /**
     * This returns the stored list itself, so any change made through the returned reference
     * alters this object.
     */
    public ArrayList<EventGroup1> getEventsList() {
        return EventsList;
    }

    public void setEventsList(ArrayList<EventGroup1> eventsList) {
        EventsList = eventsList;
    }

    public ArrayList<EventUser> getUserList() {
        return UserList;
    }

    public void setUserList(ArrayList<EventUser> userList) {
        UserList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.Amount1);
        // A null list is written as a marker that createTypedArrayList turns back into null, so an
        // unset list is still null after unparceling rather than empty.
        dest.writeTypedList(this.EventsList);
        dest.writeTypedList(this.UserList);
    }

    public BudgetaAjustment() {
    }

    protected BudgetaAjustment(Parcel in) {
        this.Amount = in.readDouble();
        this.Amount1 = in.readDouble();
        this.EventsList = in.createTypedArrayList(EventGroup1.CREATOR);
        this.UserList = in.createTypedArrayList(EventUser.CREATOR);
    }

    public static final Parcelable.Creator<BudgetaAjustment> CREATOR = new Parcelable.Creator<BudgetaAjustment>() {
        @Override
        public BudgetaAjustment createFromParcel(Parcel source) {
            return new BudgetaAjustment(source);
        }

        @Override
        public BudgetaAjustment[] newArray(int size) {
            return new BudgetaAjustment[size];
        }
    };
}
