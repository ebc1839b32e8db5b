package com.yd.mgstarpro.ui.modular.ai.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A person who can be reminded of a receivable, as receivableUserList answers it. Two picks are
 * the same person when their userNo is the same, so picks survive a reload of the list.
 */
public class SelUser implements Parcelable {
    private String userNo;
    private String userName;
    private String userPost;

    protected SelUser(Parcel in) {
        userNo = in.readString();
        userName = in.readString();
        userPost = in.readString();
    }

    public static final Creator<SelUser> CREATOR = new Creator<SelUser>() {
        @Override
        public SelUser createFromParcel(Parcel in) {
            return new SelUser(in);
        }

        @Override
        public SelUser[] newArray(int size) {
            return new SelUser[size];
        }
    };

    public String getUserNo() {
        return userNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPost() {
        return userPost;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelUser && Objects.equals(userNo, ((SelUser) o).userNo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userNo);
        dest.writeString(userName);
        dest.writeString(userPost);
    }
}
