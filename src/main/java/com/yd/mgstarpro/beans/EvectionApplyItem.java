/*
 * Represents one EvectionApplyItem record (ID, IsRead and Type strings, two long times, and two
 * lists of Destination) as a Parcelable. Objects are built empty and filled through setters, or
 * rebuilt by CREATOR from a Parcel. writeToParcel writes the scalars first and then both lists,
 * and the Parcel constructor reads them in that order. The getters return the live lists, so
 * changes made through them affect this item directly.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EvectionApplyItem implements Parcelable{

    private String ID;
    private String IsRead;
    private String Type;
    /**
     * StartTime and AddTime are parceled as raw long values with writeLong, with no conversion on
     * either side.
     */
    private long StartTime;
    private long AddTime;
    /**
     * Both lists start empty for the no-argument constructor, so a fresh item returns empty lists
     * rather than null.
     */
    private ArrayList<Destination> BusinessApplyDestinationList = new ArrayList<>();
    private ArrayList<Destination> ReimbursementDestinationList = new ArrayList<>();

    public EvectionApplyItem() {
    }

    protected EvectionApplyItem(Parcel in) {
        ID = in.readString();
        IsRead = in.readString();
        Type = in.readString();
        StartTime = in.readLong();
        AddTime = in.readLong();
        // The two destination lists are read in the order they were written. Swapping these lines
        // would move business-apply destinations into the reimbursement list without any error.
        BusinessApplyDestinationList = in.createTypedArrayList(Destination.CREATOR);
        ReimbursementDestinationList = in.createTypedArrayList(Destination.CREATOR);
    }

    public static final Creator<EvectionApplyItem> CREATOR = new Creator<EvectionApplyItem>() {
        @Override
        public EvectionApplyItem createFromParcel(Parcel in) {
            return new EvectionApplyItem(in);
        }

        @Override
        public EvectionApplyItem[] newArray(int size) {
            return new EvectionApplyItem[size];
        }
    };

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String IsRead) {
        this.IsRead = IsRead;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long StartTime) {
        this.StartTime = StartTime;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long AddTime) {
        this.AddTime = AddTime;
    }

    public ArrayList<Destination> getBusinessApplyDestinationList() {
        return BusinessApplyDestinationList;
    }

    public void setBusinessApplyDestinationList(ArrayList<Destination> businessApplyDestinationList) {
        BusinessApplyDestinationList = businessApplyDestinationList;
    }

    public ArrayList<Destination> getReimbursementDestinationList() {
        return ReimbursementDestinationList;
    }

    public void setReimbursementDestinationList(ArrayList<Destination> reimbursementDestinationList) {
        ReimbursementDestinationList = reimbursementDestinationList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(IsRead);
        dest.writeString(Type);
        dest.writeLong(StartTime);
        dest.writeLong(AddTime);
        // writeTypedList writes each Destination through its own writeToParcel, so any change to
        // Destination's field order changes this item's parcel format too.
        dest.writeTypedList(BusinessApplyDestinationList);
        dest.writeTypedList(ReimbursementDestinationList);
    }

}
