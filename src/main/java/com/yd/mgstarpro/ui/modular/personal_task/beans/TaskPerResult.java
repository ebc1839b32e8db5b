/*
 * Holds one selection result, a TaskPerType plus company, point, card id and name strings, and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. The type is stored by its ordinal, with -1 for null,
 * and CREATOR rebuilds instances through the protected constructor.
 */
package com.yd.mgstarpro.ui.modular.personal_task.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskPerResult implements Parcelable {

    private TaskPerType tpt;
    private String companyName;
    private String pointName;
    private String cardId;
    private String trueName;

    public TaskPerResult(TaskPerType tpt, String companyName, String pointName, String cardId, String trueName) {
        this.tpt = tpt;
        this.companyName = companyName;
        this.pointName = pointName;
        this.cardId = cardId;
        this.trueName = trueName;
    }

    public TaskPerType getTpt() {
        return tpt;
    }

    public void setTpt(TaskPerType tpt) {
        this.tpt = tpt;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum as its ordinal, with -1 for null, so reordering or inserting TaskPerType
        // constants changes what a written parcel decodes to; for example, ordinal 1 reads back as
        // PERSON_TYPE_POINT only while that constant stays second.
        dest.writeInt(this.tpt == null ? -1 : this.tpt.ordinal());
        dest.writeString(this.companyName);
        dest.writeString(this.pointName);
        dest.writeString(this.cardId);
        dest.writeString(this.trueName);
    }

    public TaskPerResult() {
    }

    protected TaskPerResult(Parcel in) {
        int tmpTpt = in.readInt();
        // Reverses the ordinal encoding: -1 gives null and any other value indexes values(), so a
        // number outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.tpt = tmpTpt == -1 ? null : TaskPerType.values()[tmpTpt];
        this.companyName = in.readString();
        this.pointName = in.readString();
        this.cardId = in.readString();
        this.trueName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, and newArray
     * supplies typed arrays when arrays of these are parcelled.
     */
    public static final Parcelable.Creator<TaskPerResult> CREATOR = new Parcelable.Creator<TaskPerResult>() {
        @Override
        public TaskPerResult createFromParcel(Parcel source) {
            return new TaskPerResult(source);
        }

        @Override
        public TaskPerResult[] newArray(int size) {
            return new TaskPerResult[size];
        }
    };
}
