/*
 * Wraps a single point name as a Parcelable so that a list of points can be passed between
 * components.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 事件日志中角色对应的驻点
 */
public class EventLogPoint implements Parcelable {

    private String PointName;

    public EventLogPoint() {
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String PointName) {
        this.PointName = PointName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The one string written here is the one string the Parcel constructor reads back; a field
        // added later must be written and read at the same position.
        dest.writeString(this.PointName);
    }

    protected EventLogPoint(Parcel in) {
        this.PointName = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild points from a Parcel.
     */
    public static final Creator<EventLogPoint> CREATOR = new Creator<EventLogPoint>() {
        @Override
        public EventLogPoint createFromParcel(Parcel source) {
            return new EventLogPoint(source);
        }

        @Override
        public EventLogPoint[] newArray(int size) {
            return new EventLogPoint[size];
        }
    };
}
