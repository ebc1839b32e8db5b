/*
 * Holds one linkman record (ID, name, post, phone, memo) as a plain bean that Android components
 * can pass to each other through a Parcel. writeToParcel and the Parcel constructor form a pair:
 * they must write and read the same fields in the same order. CREATOR is what the framework calls
 * to rebuild instances from a Parcel.
 */
package com.yd.mgstarpro.ui.modular.point_linkman.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PointLinkman implements Parcelable {
    private long ID;
    private String LinkmanName;
    private String LinkmanPost;
    private String LinkmanPhone;
    private String LinkmanMemo;

    public PointLinkman() {
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getLinkmanName() {
        return LinkmanName;
    }

    public void setLinkmanName(String linkmanName) {
        LinkmanName = linkmanName;
    }

    public String getLinkmanPost() {
        return LinkmanPost;
    }

    public void setLinkmanPost(String linkmanPost) {
        LinkmanPost = linkmanPost;
    }

    public String getLinkmanPhone() {
        return LinkmanPhone;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        LinkmanPhone = linkmanPhone;
    }

    public String getLinkmanMemo() {
        return LinkmanMemo;
    }

    public void setLinkmanMemo(String linkmanMemo) {
        LinkmanMemo = linkmanMemo;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in PointLinkman(Parcel). A new field must
        // be added at the same position in both methods, or every later field is read into the
        // wrong slot.
        dest.writeLong(this.ID);
        dest.writeString(this.LinkmanName);
        dest.writeString(this.LinkmanPost);
        dest.writeString(this.LinkmanPhone);
        dest.writeString(this.LinkmanMemo);
    }

    protected PointLinkman(Parcel in) {
        this.ID = in.readLong();
        this.LinkmanName = in.readString();
        this.LinkmanPost = in.readString();
        this.LinkmanPhone = in.readString();
        this.LinkmanMemo = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR to unmarshal PointLinkman objects and arrays of
     * them.
     */
    public static final Creator<PointLinkman> CREATOR = new Creator<PointLinkman>() {
        @Override
        public PointLinkman createFromParcel(Parcel source) {
            return new PointLinkman(source);
        }

        @Override
        public PointLinkman[] newArray(int size) {
            return new PointLinkman[size];
        }
    };
}
