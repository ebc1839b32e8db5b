/*
 * Represents one selectable point as a leaf node in a BaseNode tree list, holding its number,
 * name, amount, a selection flag and a flag marking the last child of its group. It can be sent
 * through a Parcel: writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.yd.mgstarpro.ui.modular.event_point.beans;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class BindPoint extends BaseNode implements Parcelable {
    private String PointNO;
    private String PointName;
    private String Amount;
    /**
     * Selection is toggled by list clicks. isLast is set at construction, so the view can style
     * the final point of a company group.
     */
    private boolean isSel;
    private boolean isLast;

    public BindPoint() {
    }

    public BindPoint(String pointNO, String pointName, boolean isLast) {
        PointNO = pointNO;
        PointName = pointName;
        this.isLast = isLast;
    }

    public String getPointNO() {
        return PointNO;
    }

    public void setPointNO(String pointNO) {
        PointNO = pointNO;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returning null makes this a leaf node with no children to expand.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PointNO);
        dest.writeString(this.PointName);
        dest.writeString(this.Amount);
        // Each boolean becomes one byte, 1 for true and 0 for false. On reading, any nonzero byte
        // counts as true.
        dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
    }

    /**
     * The reads must stay in exactly the order of writeToParcel. Moving one read would shift every
     * field after it.
     */
    protected BindPoint(Parcel in) {
        this.PointNO = in.readString();
        this.PointName = in.readString();
        this.Amount = in.readString();
        this.isSel = in.readByte() != 0;
        this.isLast = in.readByte() != 0;
    }

    /**
     * Parcelable requires this factory to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BindPoint> CREATOR = new Creator<BindPoint>() {
        @Override
        public BindPoint createFromParcel(Parcel source) {
            return new BindPoint(source);
        }

        @Override
        public BindPoint[] newArray(int size) {
            return new BindPoint[size];
        }
    };
}
