package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

/**
 * One point of the study-time line: the day's label and its value (whole minutes, as text).
 */
public class LineChartDataBean {

    private String time;
    private String score;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
