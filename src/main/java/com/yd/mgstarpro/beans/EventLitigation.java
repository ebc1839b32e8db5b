/*
 * Holds one litigation option, made of a display name, a litigation type, the litigation object
 * and a case number, all strings, and passes it through an Android Parcel.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EventLitigation implements Parcelable {
    // 选项名称
    private String Name;
    // 诉讼类型
    private String Type;
    // 诉讼对象
    private String LitigationObject;
    // 诉讼单号
    private String Number;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getLitigationObject() {
        return LitigationObject;
    }

    public void setLitigationObject(String litigationObject) {
        LitigationObject = litigationObject;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is Type, LitigationObject, Name, Number, which differs from the
        // declaration order. The Parcel constructor reads in this same order, and any new field
        // must be added at the same position on both sides.
        dest.writeString(this.Type);
        dest.writeString(this.LitigationObject);
        dest.writeString(this.Name);
        dest.writeString(this.Number);
    }


    /**
     * Leaves all four strings null.
     */
    public EventLitigation() {
    }

    protected EventLitigation(Parcel in) {
        // Mirrors the writes one for one. Reading Name first, in declaration order, would put the
        // type into Name.
        this.Type = in.readString();
        this.LitigationObject = in.readString();
        this.Name = in.readString();
        this.Number = in.readString();
    }

    public static final Creator<EventLitigation> CREATOR = new Creator<EventLitigation>() {
        @Override
        public EventLitigation createFromParcel(Parcel source) {
            return new EventLitigation(source);
        }

        @Override
        public EventLitigation[] newArray(int size) {
            return new EventLitigation[size];
        }
    };
}
