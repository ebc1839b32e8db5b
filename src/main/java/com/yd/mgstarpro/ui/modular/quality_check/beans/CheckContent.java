/*
 * Holds one check item and the user's answer to it, and passes them between screens as a
 * Parcelable. It carries the id, title, memo, result memo and option type, the option list of
 * CheckContentItem, the photos as CheckPic objects and as plain URL strings, and the selection
 * state as a single index plus a list of indexes. The field initializers give empty lists, an
 * empty result memo and a single index of -1, so both constructors start with nothing chosen.
 * writeToParcel and the Parcel constructor must keep the same order: ID, Titel, Memo, ResultMemo,
 * OptionType, optSingleIndex, selChildIndexs, PicList, picStringList, ResultOptionList.
 */
package com.yd.mgstarpro.ui.modular.quality_check.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CheckContent implements Parcelable {
    private String ID;
    private String Titel;
    private String Memo;
    /**
     * Starts as "", but the five-argument constructor overwrites it with whatever it is given,
     * which may be null.
     */
    private String ResultMemo = "";
    private List<CheckPic> PicList = new ArrayList<>();
    private int OptionType;
    private List<CheckContentItem> ResultOptionList = new ArrayList<>();
    /**
     * -1 is the starting value before any single choice has been stored.
     */
    private int optSingleIndex = -1;
    private List<Integer> selChildIndexs = new ArrayList<>(); // 选择的索引组
    private ArrayList<String> picStringList = new ArrayList<>(); // 检查照片的链接

    public CheckContent() {
    }

    /**
     * The lists and the selection fields keep their initializer values. Only the five given fields
     * are set.
     */
    public CheckContent(String ID, String titel, String memo, String resultMemo, int OptionType) {
        this.ID = ID;
        Titel = titel;
        Memo = memo;
        ResultMemo = resultMemo;
        this.OptionType = OptionType;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitel() {
        return Titel;
    }

    public void setTitel(String titel) {
        Titel = titel;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getResultMemo() {
        return ResultMemo;
    }

    public void setResultMemo(String resultMemo) {
        ResultMemo = resultMemo;
    }

    public List<CheckPic> getPicList() {
        return PicList;
    }

    public void setPicList(List<CheckPic> picList) {
        PicList = picList;
    }

    public List<CheckContentItem> getResultOptionList() {
        return ResultOptionList;
    }

    public void setResultOptionList(List<CheckContentItem> resultOptionList) {
        ResultOptionList = resultOptionList;
    }

    public int getOptionType() {
        return OptionType;
    }

    public void setOptionType(int optionType) {
        OptionType = optionType;
    }

    public int getOptSingleIndex() {
        return optSingleIndex;
    }

    public void setOptSingleIndex(int optSingleIndex) {
        this.optSingleIndex = optSingleIndex;
    }

    public ArrayList<String> getPicStringList() {
        return picStringList;
    }

    public void setPicStringList(ArrayList<String> picStringList) {
        this.picStringList = picStringList;
    }

    public List<Integer> getSelChildIndexs() {
        return selChildIndexs;
    }

    public void setSelChildIndexs(List<Integer> selChildIndexs) {
        this.selChildIndexs = selChildIndexs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Titel);
        dest.writeString(this.Memo);
        dest.writeString(this.ResultMemo);
        dest.writeInt(this.OptionType);
        dest.writeInt(this.optSingleIndex);
        // The Integer list is written with generic writeList and must be read back with readList
        // and a class loader, not with a typed-list call.
        dest.writeList(this.selChildIndexs);
        dest.writeTypedList(this.PicList);
        dest.writeStringList(this.picStringList);
        dest.writeTypedList(ResultOptionList);
    }

    protected CheckContent(Parcel in) {
        this.ID = in.readString();
        this.Titel = in.readString();
        this.Memo = in.readString();
        this.ResultMemo = in.readString();
        this.OptionType = in.readInt();
        this.optSingleIndex = in.readInt();
        // readList appends into the list it is given, so a fresh empty list is put in place before
        // reading.
        this.selChildIndexs = new ArrayList<>();
        in.readList(this.selChildIndexs, Integer.class.getClassLoader());
        // If a list was written as null, it is read back as null here, which replaces the empty
        // list from the initializer.
        this.PicList = in.createTypedArrayList(CheckPic.CREATOR);
        this.picStringList = in.createStringArrayList();
        this.ResultOptionList = in.createTypedArrayList(CheckContentItem.CREATOR);
    }

    public static final Parcelable.Creator<CheckContent> CREATOR = new Parcelable.Creator<CheckContent>() {
        @Override
        public CheckContent createFromParcel(Parcel source) {
            return new CheckContent(source);
        }

        @Override
        public CheckContent[] newArray(int size) {
            return new CheckContent[size];
        }
    };
}
