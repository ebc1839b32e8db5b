/*
 * Plain Parcelable holder for one impression: an id and its text. writeToParcel and the Parcel
 * constructor must use the same field order, or values land in the wrong fields.
 */
package com.yd.mgstarpro.ui.modular.backbone.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BackboneImpress implements Parcelable {
    private String impressionId;
    private String impressContent;

    public String getImpressionId() {
        return impressionId;
    }

    public void setImpressionId(String impressionId) {
        this.impressionId = impressionId;
    }

    public String getImpressContent() {
        return impressContent;
    }

    public void setImpressContent(String impressContent) {
        this.impressContent = impressContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first, then the content. The Parcel constructor reads them back in
        // that same order.
        dest.writeString(this.impressionId);
        dest.writeString(this.impressContent);
    }

    public BackboneImpress() {
    }

    protected BackboneImpress(Parcel in) {
        this.impressionId = in.readString();
        this.impressContent = in.readString();
    }

    /**
     * Android uses this creator to rebuild objects from a Parcel. It passes the source to the
     * protected constructor.
     */
    public static final Parcelable.Creator<BackboneImpress> CREATOR = new Parcelable.Creator<BackboneImpress>() {
        @Override
        public BackboneImpress createFromParcel(Parcel source) {
            return new BackboneImpress(source);
        }

        @Override
        public BackboneImpress[] newArray(int size) {
            return new BackboneImpress[size];
        }
    };
}
