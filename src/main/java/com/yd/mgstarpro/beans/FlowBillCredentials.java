/*
 * Groups one bill credential, an ID and a name, with a list of picture strings and a list of
 * FlowEventFileInfo items, and passes all four through a Parcel. The lists start empty, are handed
 * out and replaced by reference through the accessors, and are written and read as the last two
 * entries.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;

import java.util.ArrayList;

public class FlowBillCredentials implements Parcelable {

    private String BillCredentialsID;//票据ID
    private String BillCredentialsName;//票据名称

    /**
     * Lists start empty so callers can add to them at once; a setter given null replaces that, and
     * the null then passes through the Parcel and comes back as null.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private ArrayList<FlowEventFileInfo> flowEventFileInfos = new ArrayList<>();

    public FlowBillCredentials() {
    }

    protected FlowBillCredentials(Parcel in) {
        BillCredentialsID = in.readString();
        BillCredentialsName = in.readString();
        pics = in.createStringArrayList();
        flowEventFileInfos = in.createTypedArrayList(FlowEventFileInfo.CREATOR);
    }

    public String getBillCredentialsID() {
        return BillCredentialsID;
    }

    public void setBillCredentialsID(String billCredentialsID) {
        BillCredentialsID = billCredentialsID;
    }

    public String getBillCredentialsName() {
        return BillCredentialsName;
    }

    public void setBillCredentialsName(String billCredentialsName) {
        BillCredentialsName = billCredentialsName;
    }

    /**
     * Returns the live list, so adding pictures to the result changes this bean directly.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public ArrayList<FlowEventFileInfo> getFlowEventFileInfos() {
        return flowEventFileInfos;
    }

    public void setFlowEventFileInfos(ArrayList<FlowEventFileInfo> flowEventFileInfos) {
        this.flowEventFileInfos = flowEventFileInfos;
    }

    public static final Creator<FlowBillCredentials> CREATOR = new Creator<FlowBillCredentials>() {
        @Override
        public FlowBillCredentials createFromParcel(Parcel in) {
            return new FlowBillCredentials(in);
        }

        @Override
        public FlowBillCredentials[] newArray(int size) {
            return new FlowBillCredentials[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BillCredentialsID);
        dest.writeString(BillCredentialsName);
        dest.writeStringList(pics);
        // Each element is written by FlowEventFileInfo's own writeToParcel, so the reader must
        // rebuild them with FlowEventFileInfo.CREATOR for the bytes to line up.
        dest.writeTypedList(flowEventFileInfos);
    }
}
