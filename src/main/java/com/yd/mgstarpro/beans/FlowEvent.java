/*
 * Represents one flow event with an ID, a name, a picture string, an icon resource ID and a
 * PointEvents kind code, moved between components as a Parcelable. It can be built empty or from
 * ID, name and icon alone, and writeToParcel and the Parcel constructor share one order: the three
 * strings first, then the two ints.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowEvent implements Parcelable {

    private String FlowEventID;//流程ID
    private String EventName;//流程名称
    private int iconResId;
    private String EventPic;
    /**
     * Both constructors leave this at 2; within this class only setPointEvents or a Parcel read
     * changes it.
     */
    private int PointEvents=2;//0，原事件；1活动；2流程；3收集


    public FlowEvent() {
    }

    /**
     * Leaves EventPic null and PointEvents at its default of 2.
     */
    public FlowEvent(String flowEventID, String eventName, int iconResId) {
        FlowEventID = flowEventID;
        EventName = eventName;
        this.iconResId = iconResId;
    }

    public static final Creator<FlowEvent> CREATOR = new Creator<FlowEvent>() {
        @Override
        public FlowEvent createFromParcel(Parcel in) {
            return new FlowEvent(in);
        }

        @Override
        public FlowEvent[] newArray(int size) {
            return new FlowEvent[size];
        }
    };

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

    public String getEventPic() {
        return EventPic;
    }

    public void setEventPic(String eventPic) {
        EventPic = eventPic;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getPointEvents() {
        return PointEvents;
    }

    public void setPointEvents(int pointEvents) {
        PointEvents = pointEvents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * EventPic is written between the name and the icon ID, and the reader has to take it from
     * that same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FlowEventID);
        dest.writeString(EventName);
        dest.writeString(EventPic);
        dest.writeInt(iconResId);
        dest.writeInt(PointEvents);
    }

    protected FlowEvent(Parcel in) {
        FlowEventID = in.readString();
        EventName = in.readString();
        EventPic = in.readString();
        iconResId = in.readInt();
        PointEvents = in.readInt();
    }
}
