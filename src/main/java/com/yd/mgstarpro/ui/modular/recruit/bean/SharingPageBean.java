/*
 * Plain holder for a sharing page: point identifiers and name, several memo and introduction
 * strings, a picture URL, a referral code image URL, and a list of nested ItemListBean entries
 * that each carry one URL. It has no logic or Parcelable support. The list field is whatever
 * setItemList last stored, assigned directly, so changes made through getItemList affect this
 * bean.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

import java.util.List;

public class SharingPageBean {
    private String ID;
    private String PointNO;
    private String CaptainMemo;
    private String Introduce;
    private String PointPic;
    private String StayMemo;
    private String WagesMemo;
    private String OtherMemo;
    private String RecruitMemo;
    private String PointName;
    private String ReferralCodeUrl;//推荐码图片URL
    /**
     * Starts null, not empty, so callers iterating getItemList must handle a null list when it was
     * never set.
     */
    private List<ItemListBean> ItemList;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPointNO() {
        return PointNO;
    }

    public void setPointNO(String pointNO) {
        PointNO = pointNO;
    }

    public String getCaptainMemo() {
        return CaptainMemo;
    }

    public void setCaptainMemo(String captainMemo) {
        CaptainMemo = captainMemo;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public void setIntroduce(String introduce) {
        Introduce = introduce;
    }

    public String getPointPic() {
        return PointPic;
    }

    public void setPointPic(String pointPic) {
        PointPic = pointPic;
    }

    public String getStayMemo() {
        return StayMemo;
    }

    public void setStayMemo(String stayMemo) {
        StayMemo = stayMemo;
    }

    public String getWagesMemo() {
        return WagesMemo;
    }

    public void setWagesMemo(String wagesMemo) {
        WagesMemo = wagesMemo;
    }

    public String getOtherMemo() {
        return OtherMemo;
    }

    public void setOtherMemo(String otherMemo) {
        OtherMemo = otherMemo;
    }

    public String getRecruitMemo() {
        return RecruitMemo;
    }

    public void setRecruitMemo(String recruitMemo) {
        RecruitMemo = recruitMemo;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getReferralCodeUrl() {
        return ReferralCodeUrl;
    }

    public void setReferralCodeUrl(String referralCodeUrl) {
        ReferralCodeUrl = referralCodeUrl;
    }

    /**
     * Returns the stored list reference itself, so callers can modify it in place.
     */
    public List<ItemListBean> getItemList() {
        return ItemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        ItemList = itemList;
    }

    /**
     * Static nested class, so it can be created without a SharingPageBean instance; it holds one
     * URL string, which is null until set.
     */
    public static class ItemListBean {

        private String Url;

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
