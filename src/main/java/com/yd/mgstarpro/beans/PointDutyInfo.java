/*
 * Holds five string fields for a post entry (name, property, type, user count and a person's name)
 * and passes them through Android Parcels. All five are written and read in declaration order.
 * Since they share one type, that order in writeToParcel and the Parcel constructor is the only
 * thing keeping each value in its own field.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PointDutyInfo implements Parcelable{
    private String PostName;
    private String PostProperty;
    private String PostType;
    /**
     * UserCount is stored as a String; callers must parse it for arithmetic, and nothing here
     * checks that it is numeric.
     */
    private String UserCount;
    private String TrueName;

    public String getPostName() {
        return PostName;
    }

    public void setPostName(String postName) {
        PostName = postName;
    }

    public String getPostProperty() {
        return PostProperty;
    }

    public void setPostProperty(String postProperty) {
        PostProperty = postProperty;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because every field is a string, reordering on only one side would not throw; it would
        // silently swap values.
        dest.writeString(this.PostName);
        dest.writeString(this.PostProperty);
        dest.writeString(this.PostType);
        dest.writeString(this.UserCount);
        dest.writeString(this.TrueName);
    }

    public PointDutyInfo() {
    }

    /**
     * Reads the fields back in the write order above.
     */
    protected PointDutyInfo(Parcel in) {
        this.PostName = in.readString();
        this.PostProperty = in.readString();
        this.PostType = in.readString();
        this.UserCount = in.readString();
        this.TrueName = in.readString();
    }

    public static final Parcelable.Creator<PointDutyInfo> CREATOR = new Parcelable.Creator<PointDutyInfo>() {
        @Override
        public PointDutyInfo createFromParcel(Parcel source) {
            return new PointDutyInfo(source);
        }

        @Override
        public PointDutyInfo[] newArray(int size) {
            return new PointDutyInfo[size];
        }
    };
}
