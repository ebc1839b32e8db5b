/*
 * Parcelable reference to one picture: a name and a URL, written and read as two strings in the
 * order Name then Url. CheckContent carries a list of these and rebuilds them with CREATOR.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckPic implements Parcelable {
    private String Name;
    private String Url;

    public CheckPic(String name, String url) {
        Name = name;
        Url = url;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.Url);
    }

    public CheckPic() {
    }

    /**
     * Name must be read before Url to match the write order. Swapping either side would swap the
     * two values.
     */
    protected CheckPic(Parcel in) {
        this.Name = in.readString();
        this.Url = in.readString();
    }

    public static final Parcelable.Creator<CheckPic> CREATOR = new Parcelable.Creator<CheckPic>() {
        @Override
        public CheckPic createFromParcel(Parcel source) {
            return new CheckPic(source);
        }

        @Override
        public CheckPic[] newArray(int size) {
            return new CheckPic[size];
        }
    };
}
