/*
 * Holds one banner's picture URL and link URL and makes the pair Parcelable. writeToParcel and the
 * Parcel constructor handle the two strings in the same order: PicUrl, then LinkUrl.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 培训
 */

public class TrainBannerData implements Parcelable {
    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    /**
     * Declared after the accessors, which Java allows. Both fields stay null until set or read
     * from a Parcel.
     */
    private String PicUrl;
    private String LinkUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PicUrl);
        dest.writeString(this.LinkUrl);
    }

    public TrainBannerData() {
    }

    /**
     * Both fields are Strings, so reading them in the opposite order would not fail; it would
     * silently swap the picture and link URLs.
     */
    protected TrainBannerData(Parcel in) {
        this.PicUrl = in.readString();
        this.LinkUrl = in.readString();
    }

    public static final Parcelable.Creator<TrainBannerData> CREATOR = new Parcelable.Creator<TrainBannerData>() {
        @Override
        public TrainBannerData createFromParcel(Parcel source) {
            return new TrainBannerData(source);
        }

        @Override
        public TrainBannerData[] newArray(int size) {
            return new TrainBannerData[size];
        }
    };
}
