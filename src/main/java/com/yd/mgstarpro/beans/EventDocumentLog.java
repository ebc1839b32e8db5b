/*
 * Groups the approval log entries of one named document and carries them through an Android
 * Parcel. The document name is written first, then the entry list through EventLog's own
 * writeToParcel. The Parcel constructor reads them back in that order, using EventLog.CREATOR for
 * each entry.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EventDocumentLog implements Parcelable {
    //文档名称
    private String DocumentName;
    //审批节点审核记录列表
    private ArrayList<EventLog> EventsLogList;

    public String getDocumentName() {
        return DocumentName;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public ArrayList<EventLog> getEventsLogList() {
        return EventsLogList;
    }

    public void setEventsLogList(ArrayList<EventLog> eventsLogList) {
        EventsLogList = eventsLogList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DocumentName);
        // A typed list writes its size and then each element. A null list is written as a marker
        // that createTypedArrayList turns back into null, not into an empty list.
        dest.writeTypedList(this.EventsLogList);
    }

    public EventDocumentLog() {
    }

    protected EventDocumentLog(Parcel in) {
        this.DocumentName = in.readString();
        // Must come after the name read, mirroring writeToParcel, or the list size would be read
        // from the string's bytes.
        this.EventsLogList = in.createTypedArrayList(EventLog.CREATOR);
    }

    public static final Creator<EventDocumentLog> CREATOR = new Creator<EventDocumentLog>() {
        @Override
        public EventDocumentLog createFromParcel(Parcel source) {
            return new EventDocumentLog(source);
        }

        @Override
        public EventDocumentLog[] newArray(int size) {
            return new EventDocumentLog[size];
        }
    };
}
