/*
 * Holds one person line of a personnel transfer request: a user number, a name and an int deploy
 * count. It is the element type that LaunchPerTransfer parcels as its nested list. Fields start as
 * empty strings and 0, and parceling writes and reads them in the order user number, name, count.
 */
package com.yd.mgstarpro.beans.areamanager;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchPerTransferPerInfo implements Parcelable {

    private String UserNO = "";
    private String TrueName = "";
    private int DeployCount = 0;

    public LaunchPerTransferPerInfo() {
    }

    public String getUserNO() {
        return UserNO;
    }

    public void setUserNO(String UserNO) {
        this.UserNO = UserNO;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public int getDeployCount() {
        return DeployCount;
    }

    public void setDeployCount(int DeployCount) {
        this.DeployCount = DeployCount;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.UserNO);
        parcel.writeString(this.TrueName);
        parcel.writeInt(this.DeployCount);
    }


    /**
     * LaunchPerTransfer's Parcel constructor passes this CREATOR to createTypedArrayList, so
     * changing the field order here changes how every nested item in that list is decoded.
     */
    public static final Creator<LaunchPerTransferPerInfo> CREATOR = new Creator<LaunchPerTransferPerInfo>() {
        public LaunchPerTransferPerInfo createFromParcel(Parcel source) {
            return new LaunchPerTransferPerInfo(source);
        }
        public LaunchPerTransferPerInfo[] newArray(int size) {
            return new LaunchPerTransferPerInfo[size];
        }
    };

    protected LaunchPerTransferPerInfo(Parcel in) {
        this.UserNO = in.readString();
        this.TrueName = in.readString();
        this.DeployCount = in.readInt();
    }


}
