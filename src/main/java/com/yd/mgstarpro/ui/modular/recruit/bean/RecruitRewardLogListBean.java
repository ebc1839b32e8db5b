/*
 * Plain holder for one reward log row: an ID, a name, and the contribution, score and price
 * amounts, all kept as strings. It has no logic or Parcelable support. Each field is null until
 * its setter is called, so formatting and number parsing are left to whoever displays it.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

public class RecruitRewardLogListBean {
    private String Contribution;
    private String ID;
    private String Price;
    private String Score;
    private String TrueName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getContribution() {
        return Contribution;
    }

    public void setContribution(String contribution) {
        Contribution = contribution;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
