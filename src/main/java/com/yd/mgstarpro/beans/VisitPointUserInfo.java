/*
 * Holds one user's number and real name, for use inside a VisitPoint. It is Parcelable: the two
 * strings are written and read in the same order, and CREATOR calls the Parcel constructor.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitPointUserInfo implements Parcelable  {
  private String UserNO;
  private String TrueName;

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

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The number is written first, then the name, and the constructor below relies on this order.
    dest.writeString(this.UserNO);
    dest.writeString(this.TrueName);
  }

  public VisitPointUserInfo() {
  }

  /**
   * Reads the number, then the name. Both stay null if null was written.
   */
  protected VisitPointUserInfo(Parcel in) {
    this.UserNO = in.readString();
    this.TrueName = in.readString();
  }

  /**
   * Android finds this field by the name CREATOR, including when VisitPoint rebuilds its typed
   * list of users.
   */
  public static final Parcelable.Creator<VisitPointUserInfo> CREATOR = new Parcelable.Creator<VisitPointUserInfo>() {
    @Override
    public VisitPointUserInfo createFromParcel(Parcel source) {
      return new VisitPointUserInfo(source);
    }

    @Override
    public VisitPointUserInfo[] newArray(int size) {
      return new VisitPointUserInfo[size];
    }
  };
}
