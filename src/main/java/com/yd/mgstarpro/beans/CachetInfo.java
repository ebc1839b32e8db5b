/*
 * Holds a cachet option as three Strings (Type, TypeName and IsSeleted) with accessors and
 * Parcelable support. It can be built already filled through the three-argument constructor, or
 * empty through the no-argument one. The Parcel constructor reads the Strings in the order
 * writeToParcel writes them.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CachetInfo implements Parcelable {
    private String Type;
    private String TypeName;
    /**
     * IsSeleted is a String, not a boolean, so any check for a selected option compares text.
     */
    private String IsSeleted;

    /**
     * This sets all three fields at once and stores null arguments as they are.
     */
    public CachetInfo(String type, String typeName, String isSeleted) {
        Type = type;
        TypeName = typeName;
        IsSeleted = isSeleted;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getIsSeleted() {
        return IsSeleted;
    }

    public void setIsSeleted(String isSeleted) {
        IsSeleted = isSeleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order Type, TypeName, IsSeleted must match the reads in the Parcel constructor.
        dest.writeString(this.Type);
        dest.writeString(this.TypeName);
        dest.writeString(this.IsSeleted);
    }

    public CachetInfo() {
    }

    protected CachetInfo(Parcel in) {
        this.Type = in.readString();
        this.TypeName = in.readString();
        this.IsSeleted = in.readString();
    }

    public static final Parcelable.Creator<CachetInfo> CREATOR = new Parcelable.Creator<CachetInfo>() {
        @Override
        public CachetInfo createFromParcel(Parcel source) {
            return new CachetInfo(source);
        }

        @Override
        public CachetInfo[] newArray(int size) {
            return new CachetInfo[size];
        }
    };
}
