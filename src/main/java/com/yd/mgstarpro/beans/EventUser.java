/*
 * Holds a role-ID list string and an executor user string, set through setters and carried across
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel is read back by position.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EventUser implements Parcelable {

    private String RoleID_List;
    private String ExecutorUser;

    public String getRoleID_List() {
        return RoleID_List;
    }

    public void setRoleID_List(String roleID_List) {
        RoleID_List = roleID_List;
    }

    public String getExecutorUser() {
        return ExecutorUser;
    }

    public void setExecutorUser(String executorUser) {
        ExecutorUser = executorUser;
    }


    /**
     * Returns only the executor user, so any display built from toString shows that value, and
     * shows null when it was never set.
     */
    @Override
    public String toString() {
        return ExecutorUser;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RoleID_List);
        dest.writeString(ExecutorUser);
    }

    public EventUser() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them, role list first.
     */
    protected EventUser(Parcel in) {
        this.RoleID_List = in.readString();
        this.ExecutorUser = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EventUser> CREATOR = new Parcelable.Creator<EventUser>() {
        @Override
        public EventUser createFromParcel(Parcel source) {
            return new EventUser(source);
        }

        @Override
        public EventUser[] newArray(int size) {
            return new EventUser[size];
        }
    };
}
