/*
 * Plain holder for a reward tied to a named point: contribution and score as ints, cash amount and
 * memo as strings, plus an int reward type. It has no constructor or logic, so every field stays
 * null or 0 until a setter runs.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

public class PointRewardBean {
    private int Contribution;//贡献值
    private String Memo;//奖励备注
    private String PointName;//坐标名称
    /**
     * Kept as a String, so any numeric formatting or arithmetic on the cash amount is left to the
     * caller.
     */
    private String Price;//现金
    private int RewardType;//奖励类型
    private int Score;//积分


    public int getRewardType() {
        return RewardType;
    }

    public void setRewardType(int rewardType) {
        RewardType = rewardType;
    }

    public int getContribution() {
        return Contribution;
    }

    public void setContribution(int contribution) {
        Contribution = contribution;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

}
