/*
 * Describes one document in a flow: its ID and name, an upload state and a selection state as
 * strings, a memo, and attached cachet entries and picture strings, passed between screens as a
 * Parcelable. The comment above the fields shows the shape of the incoming data, and the code
 * marks Memo, CachetList and pics as local additions. writeToParcel and the Parcel constructor
 * share one field order, with the two lists last.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FlowDocument implements Parcelable {

    /**
     * FlowDocumentID : 73F95AE440EA4B559FE825CC179624B0
     * FlowDocumentName : 项目结束报告
     * IsUpload : 0
     * IsSeleted : 1
     */

    private String FlowDocumentID;
    private String FlowDocumentName;
    private String IsUpload;
    /**
     * IsSeleted starts as "1" for objects built with the no-argument constructor; the Parcel
     * constructor overwrites it with whatever was written, including null.
     */
    private String IsSeleted = "1";
    //为本地添加字段
    private String Memo;//印章类型为点击出现的选项时候
    /**
     * Both lists start empty and are handed out by reference, so edits made through the getters
     * change this document.
     */
    private ArrayList<CachetInfo> CachetList = new ArrayList<>();
    private ArrayList<String> pics = new ArrayList<>();

    public FlowDocument() {
    }

    protected FlowDocument(Parcel in) {
        FlowDocumentID = in.readString();
        FlowDocumentName = in.readString();
        IsUpload = in.readString();
        IsSeleted = in.readString();
        Memo = in.readString();
        // CachetInfo.CREATOR must match how CachetInfo writes itself, because writeTypedList below
        // hands each element to CachetInfo's own writeToParcel.
        CachetList = in.createTypedArrayList(CachetInfo.CREATOR);
        pics = in.createStringArrayList();
    }

    public String getFlowDocumentID() {
        return FlowDocumentID;
    }

    public void setFlowDocumentID(String flowDocumentID) {
        FlowDocumentID = flowDocumentID;
    }

    public String getFlowDocumentName() {
        return FlowDocumentName;
    }

    public void setFlowDocumentName(String flowDocumentName) {
        FlowDocumentName = flowDocumentName;
    }

    public String getIsUpload() {
        return IsUpload;
    }

    public void setIsUpload(String isUpload) {
        IsUpload = isUpload;
    }


    public String getIsSeleted() {
        return IsSeleted;
    }

    public void setIsSeleted(String isSeleted) {
        IsSeleted = isSeleted;
    }


    public ArrayList<String> getPics() {
        return pics;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here too.
     */
    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public ArrayList<CachetInfo> getCachetList() {
        return CachetList;
    }

    public void setCachetList(ArrayList<CachetInfo> cachetList) {
        CachetList = cachetList;
    }

    public static final Creator<FlowDocument> CREATOR = new Creator<FlowDocument>() {
        @Override
        public FlowDocument createFromParcel(Parcel in) {
            return new FlowDocument(in);
        }

        @Override
        public FlowDocument[] newArray(int size) {
            return new FlowDocument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FlowDocumentID);
        dest.writeString(FlowDocumentName);
        dest.writeString(IsUpload);
        dest.writeString(IsSeleted);
        dest.writeString(Memo);
        dest.writeTypedList(CachetList);
        dest.writeStringList(pics);
    }
}
