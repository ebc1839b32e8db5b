/*
 * Holds two address strings, Url and Test_url, each with a plain getter and setter and no checks.
 */
package com.yd.mgstarpro.beans;

/**
 * 心理测评地址
 */
public class LiepinGetUserTestBean {

    private String Url;
    private String Test_url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getTest_url() {
        return Test_url;
    }

    public void setTest_url(String Test_url) {
        this.Test_url = Test_url;
    }

}
