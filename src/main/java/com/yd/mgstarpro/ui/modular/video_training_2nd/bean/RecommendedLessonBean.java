/*
 * Holds one recommended course entry and makes it Parcelable. Prices, names, the picture and
 * StudySpeed are Strings, while StudyUserCount, Duration and IsBuy are ints that default to 0.
 * writeToParcel writes the eleven fields in an order that differs from their declaration order.
 * The Parcel constructor, reached through CREATOR, must read them in that same written order.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 推荐课程
 */

public class RecommendedLessonBean implements Parcelable {

    private String ID;
    private String CatalogName;
    private String UnitPrice;
    private int StudyUserCount;
    private String CatalogPic;
    private String Speaker;
    private String SpeakerPost;
    private int Duration;
    private String DiscountPrice;
    private int IsBuy;

    public String getStudySpeed() {
        return StudySpeed;
    }

    public void setStudySpeed(String studySpeed) {
        StudySpeed = studySpeed;
    }

    /**
     * Declared after its accessors and the other fields. Its declaration position does not matter,
     * but its position in the parcel code does: it is written last and read last.
     */
    private String StudySpeed;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSpeaker() {
        return Speaker;
    }

    public void setSpeaker(String speaker) {
        Speaker = speaker;
    }

    public String getSpeakerPost() {
        return SpeakerPost;
    }

    public void setSpeakerPost(String speakerPost) {
        SpeakerPost = speakerPost;
    }

    public String getCatalogName() {
        return CatalogName;
    }

    public void setCatalogName(String catalogName) {
        CatalogName = catalogName;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public int getStudyUserCount() {
        return StudyUserCount;
    }

    public void setStudyUserCount(int studyUserCount) {
        StudyUserCount = studyUserCount;
    }

    public String getCatalogPic() {
        return CatalogPic;
    }

    public void setCatalogPic(String catalogPic) {
        CatalogPic = catalogPic;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int isBuy) {
        IsBuy = isBuy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Speaker);
        dest.writeString(this.SpeakerPost);
        dest.writeString(this.CatalogName);
        // Duration goes before StudyUserCount, and both are ints. If only one side swapped them, a
        // bean with Duration 45 and StudyUserCount 300 would come back with Duration 300 and
        // StudyUserCount 45, and no error would be raised.
        dest.writeInt(this.Duration);
        dest.writeInt(this.StudyUserCount);
        dest.writeString(this.CatalogPic);
        dest.writeString(this.UnitPrice);
        dest.writeString(this.DiscountPrice);
        dest.writeInt(this.IsBuy);
        // This is the last value written. A new field must be appended at the same place on both
        // the write and read sides, so the positions of existing fields stay intact.
        dest.writeString(this.StudySpeed);

    }

    public RecommendedLessonBean() {
    }

    /**
     * Eight readString calls and three readInt calls, in the written order. A null string written
     * by writeString comes back as null.
     */
    protected RecommendedLessonBean(Parcel in) {
        this.ID = in.readString();
        this.Speaker = in.readString();
        this.SpeakerPost = in.readString();
        this.CatalogName = in.readString();
        this.Duration = in.readInt();
        this.StudyUserCount = in.readInt();
        this.CatalogPic = in.readString();
        this.UnitPrice = in.readString();
        this.DiscountPrice = in.readString();
        this.IsBuy = in.readInt();
        this.StudySpeed = in.readString();
    }

    public static final Creator<RecommendedLessonBean> CREATOR = new Creator<RecommendedLessonBean>() {
        @Override
        public RecommendedLessonBean createFromParcel(Parcel source) {
            return new RecommendedLessonBean(source);
        }

        @Override
        public RecommendedLessonBean[] newArray(int size) {
            return new RecommendedLessonBean[size];
        }
    };
}
