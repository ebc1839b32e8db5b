/*
 * Describes one approval-flow node with its ID fields, its name, a list of child nodes
 * (EventGroup2) and a list of users (EventUser), and moves the whole structure through an Android
 * Parcel. Serialisation writes the three strings and then the two lists, each list delegating to
 * its element type. The Parcel constructor reads them back in that order with each element type's
 * CREATOR.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EventGroup1 implements Parcelable {

    // 节点ID
    private String FlowBasisID;
    //流程编号
    private String DicEventsID;
    // 节点名称
    private String DicEventsName;

    // 子节点
    private ArrayList<EventGroup2> FlowEventsList;
    // 审核人
    private ArrayList<EventUser> UserList;

    public String getFlowBasisID() {
        return FlowBasisID;
    }

    public void setFlowBasisID(String flowBasisID) {
        FlowBasisID = flowBasisID;
    }

    public String getDicEventsID() {
        return DicEventsID;
    }

    public void setDicEventsID(String dicEventsID) {
        DicEventsID = dicEventsID;
    }

    public String getDicEventsName() {
        return DicEventsName;
    }

    public void setDicEventsName(String dicEventsName) {
        DicEventsName = dicEventsName;
    }

    public ArrayList<EventGroup2> getFlowEventsList() {
        return FlowEventsList;
    }

    public void setFlowEventsList(ArrayList<EventGroup2> flowEventsList) {
        FlowEventsList = flowEventsList;
    }

    public ArrayList<EventUser> getUserList() {
        return UserList;
    }

    public void setUserList(ArrayList<EventUser> userList) {
        UserList = userList;
    }

    @Override
    public String toString() {
        return DicEventsName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FlowBasisID);
        dest.writeString(this.DicEventsID);
        dest.writeString(this.DicEventsName);
        // Child nodes are written before users. Swapping these two lines without swapping the
        // matching reads would rebuild each list with the wrong element type.
        dest.writeTypedList(this.FlowEventsList);
        dest.writeTypedList(this.UserList);
    }

    public EventGroup1() {
    }

    protected EventGroup1(Parcel in) {
        this.FlowBasisID = in.readString();
        this.DicEventsID = in.readString();
        this.DicEventsName = in.readString();
        // Each list is rebuilt as a new ArrayList by its element's CREATOR. A null list written
        // above comes back as null.
        this.FlowEventsList = in.createTypedArrayList(EventGroup2.CREATOR);
        this.UserList = in.createTypedArrayList(EventUser.CREATOR);
    }

    public static final Creator<EventGroup1> CREATOR = new Creator<EventGroup1>() {
        @Override
        public EventGroup1 createFromParcel(Parcel source) {
            return new EventGroup1(source);
        }

        @Override
        public EventGroup1[] newArray(int size) {
            return new EventGroup1[size];
        }
    };
}
