/*
 * Wraps one public AverageId string for passing through an Android Parcel; the only constructor is
 * the Parcel-reading one, so instances are built through CREATOR.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EventsAverageListBean implements Parcelable {
    public String AverageId;

    /**
     * Reads the single string written by writeToParcel; both sides must change together if a field
     * is added.
     */
    protected EventsAverageListBean(Parcel in) {
        AverageId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AverageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventsAverageListBean> CREATOR = new Creator<EventsAverageListBean>() {
        @Override
        public EventsAverageListBean createFromParcel(Parcel in) {
            return new EventsAverageListBean(in);
        }

        @Override
        public EventsAverageListBean[] newArray(int size) {
            return new EventsAverageListBean[size];
        }
    };
}
