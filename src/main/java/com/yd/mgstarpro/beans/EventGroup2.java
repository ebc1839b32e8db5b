/*
 * Holds one child node of an approval flow, made of its ID, its name and a category string, as a
 * flat Parcelable whose three string fields are written and read in the same order.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EventGroup2 implements Parcelable {

    // 子节点ID
    private String FlowEventID;
    // 子节点名称
    private String EventName;
    // 附件内容
    private String Category;

    public String getFlowEventID() {
        return FlowEventID;
    }

    public void setFlowEventID(String flowEventID) {
        FlowEventID = flowEventID;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }


    @Override
    public String toString() {
        // String conversion yields just the node name, or null if unset.
        return EventName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of ID, name and category must stay identical to the reads in the Parcel
        // constructor, since a Parcel carries no field names and would hand each string to the
        // wrong field.
        dest.writeString(this.FlowEventID);
        dest.writeString(this.EventName);
        dest.writeString(this.Category);
    }

    public EventGroup2() {
    }

    protected EventGroup2(Parcel in) {
        this.FlowEventID = in.readString();
        this.EventName = in.readString();
        this.Category = in.readString();
    }

    public static final Creator<EventGroup2> CREATOR = new Creator<EventGroup2>() {
        @Override
        public EventGroup2 createFromParcel(Parcel source) {
            return new EventGroup2(source);
        }

        @Override
        public EventGroup2[] newArray(int size) {
            return new EventGroup2[size];
        }
    };
}
