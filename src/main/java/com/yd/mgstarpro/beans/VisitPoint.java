/*
 * Groups the users linked to one named point. It holds the point name and a list of
 * VisitPointUserInfo, and implements Parcelable: the name is written first, then the list as a
 * typed list rebuilt through VisitPointUserInfo.CREATOR.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VisitPoint implements Parcelable {
  private String PointName;
  /**
   * Starts empty, so getUserInfos is non-null on new objects. The setter and the parcel
   * constructor replace the reference.
   */
  private ArrayList<VisitPointUserInfo> UserInfos = new ArrayList<>();

  public VisitPoint() {
  }

  public String getPointName() {
    return PointName;
  }

  public void setPointName(String pointName) {
    PointName = pointName;
  }

  public ArrayList<VisitPointUserInfo> getUserInfos() {
    return UserInfos;
  }

  public void setUserInfos(ArrayList<VisitPointUserInfo> userInfos) {
    UserInfos = userInfos;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.PointName);
    // Each user entry is parcelled through VisitPointUserInfo.writeToParcel, so that class's
    // format is nested here.
    dest.writeTypedList(this.UserInfos);
  }

  protected VisitPoint(Parcel in) {
    this.PointName = in.readString();
    // Rebuilds a new list from the parcel. It does not reuse the initial empty one.
    this.UserInfos = in.createTypedArrayList(VisitPointUserInfo.CREATOR);
  }

  public static final Creator<VisitPoint> CREATOR = new Creator<VisitPoint>() {
    @Override
    public VisitPoint createFromParcel(Parcel source) {
      return new VisitPoint(source);
    }

    @Override
    public VisitPoint[] newArray(int size) {
      return new VisitPoint[size];
    }
  };
}
