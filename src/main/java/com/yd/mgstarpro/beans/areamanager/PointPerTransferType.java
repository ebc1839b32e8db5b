/*
 * Parcelable group that puts a name over two typed lists, PointPerTransfer entries and BackWork
 * entries. writeToParcel writes the name, then the transfers, then the back works. The Parcel
 * constructor reads them in the same order, each list with its own CREATOR, and CREATOR rebuilds
 * instances.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PointPerTransferType implements Parcelable {
    private String name;
    private ArrayList<PointPerTransfer> pointPerTransfers;
    private ArrayList<BackWork> backWorks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PointPerTransfer> getPointPerTransfers() {
        return pointPerTransfers;
    }

    public void setPointPerTransfers(ArrayList<PointPerTransfer> pointPerTransfers) {
        this.pointPerTransfers = pointPerTransfers;
    }

    public ArrayList<BackWork> getBackWorks() {
        return backWorks;
    }

    public void setBackWorks(ArrayList<BackWork> backWorks) {
        this.backWorks = backWorks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        // Both lists are typed writes with no element class stored, so they must be read in this
        // order with the matching CREATOR; if they were swapped, the BackWork data would be
        // decoded as PointPerTransfer data.
        parcel.writeTypedList(pointPerTransfers);
        parcel.writeTypedList(backWorks);
    }

    public PointPerTransferType() {

    }

    /**
     * createTypedArrayList returns null for a list that was written as null, so callers of either
     * getter may get null.
     */
    protected PointPerTransferType(Parcel in) {
        name = in.readString();
        pointPerTransfers = in.createTypedArrayList(PointPerTransfer.CREATOR);
        backWorks = in.createTypedArrayList(BackWork.CREATOR);
    }

    public static final Creator<PointPerTransferType> CREATOR = new Creator<PointPerTransferType>() {
        @Override
        public PointPerTransferType createFromParcel(Parcel in) {
            return new PointPerTransferType(in);
        }

        @Override
        public PointPerTransferType[] newArray(int size) {
            return new PointPerTransferType[size];
        }
    };
}
