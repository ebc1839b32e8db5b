/*
 * Holds one update notice: a numeric version, a short intro, the full content text, a download
 * address and a force flag, each behind a plain getter and setter. Num is the only numeric field;
 * the force flag stays a string and nothing here parses or checks it.
 */
package com.yd.mgstarpro.beans;

/**
 * 应用更新信息：版本号Num大于当前版本时提示更新，Force_update为"1"时强制更新
 */
public class AppUpdateInfo {

    private int Num;
    private String Intro;
    private String Content;
    private String Url;
    private String Force_update;

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getForce_update() {
        return Force_update;
    }

    public void setForce_update(String Force_update) {
        this.Force_update = Force_update;
    }

}
