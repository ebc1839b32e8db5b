/*
 * Holds one group of flow events: a DicEventsID, a Dickey, a FlowBasisID and a list of FlowEvent
 * objects, which the sample in the class comment shows arriving as a nested list. It is moved as a
 * Parcelable with the three strings written first and the list last, and each FlowEvent is written
 * and rebuilt by its own Parcel methods through FlowEvent.CREATOR.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupEvent implements Parcelable {

    /**
     * DicEventsID : C40D3CE3446B4A58BBAB9BA78CC673EF
     * Dickey : 1
     * FlowBasisID : F0EF0BA2AD644FD5AB4220424B6CA7EC
     * FlowEventsList : [{"FlowEventID":"3C33AB3F38AE4CFBA4330B211DEEBA06","EventPic":"","EventName":"文档结束对外交付"},{"FlowEventID":"459B76AF16B4430686401975CAE46A5F","EventPic":"","EventName":"开会通知"},{"FlowEventID":"718924489C454CB19AEB361A1BDC96B6","EventPic":"","EventName":"会议召开"}]
     */

    private String DicEventsID;
    private String Dickey;
    private String FlowBasisID;
    /**
     * Starts empty and is shared by reference through the getter and setter, so adding events to
     * the returned list changes this group.
     */
    private ArrayList<FlowEvent> FlowEventsList = new ArrayList<>();

    public String getDicEventsID() {
        return DicEventsID;
    }

    public void setDicEventsID(String DicEventsID) {
        this.DicEventsID = DicEventsID;
    }

    public String getDickey() {
        return Dickey;
    }

    public void setDickey(String Dickey) {
        this.Dickey = Dickey;
    }

    public String getFlowBasisID() {
        return FlowBasisID;
    }

    public void setFlowBasisID(String FlowBasisID) {
        this.FlowBasisID = FlowBasisID;
    }

    public ArrayList<FlowEvent> getFlowEventsList() {
        return FlowEventsList;
    }

    public void setFlowEventsList(ArrayList<FlowEvent> flowEventsList) {
        FlowEventsList = flowEventsList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DicEventsID);
        dest.writeString(this.Dickey);
        dest.writeString(this.FlowBasisID);
        dest.writeTypedList(this.FlowEventsList);
    }

    public GroupEvent() {
    }

    /**
     * Leaves the event list empty, ready for events to be added through getFlowEventsList.
     */
    public GroupEvent(String dicEventsID, String dickey, String flowBasisID) {
        DicEventsID = dicEventsID;
        Dickey = dickey;
        FlowBasisID = flowBasisID;
    }

    protected GroupEvent(Parcel in) {
        this.DicEventsID = in.readString();
        this.Dickey = in.readString();
        this.FlowBasisID = in.readString();
        // Rebuilding the list runs FlowEvent's Parcel constructor for each element, so a change to
        // FlowEvent's field order affects this class too; a null list written above comes back as
        // null.
        this.FlowEventsList = in.createTypedArrayList(FlowEvent.CREATOR);
    }

    public static final Parcelable.Creator<GroupEvent> CREATOR = new Parcelable.Creator<GroupEvent>() {
        @Override
        public GroupEvent createFromParcel(Parcel source) {
            return new GroupEvent(source);
        }

        @Override
        public GroupEvent[] newArray(int size) {
            return new GroupEvent[size];
        }
    };
}
