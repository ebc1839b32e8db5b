/*
 * Holds one company news row as the list data sends it; every field is read-only except IsRead, so
 * the row can be marked read in place without building a new object.
 */
package com.yd.mgstarpro.ui.modular.notice.beans;

/**
 * One row of the company news list (Square_Main, NewsList_Company). IsRead 1 is read.
 */
public class CompanyNewsItem {

    private String ID;
    private String Titel;
    private long StartTime;
    private String NewsClassificationName;
    private String NoticeImg;
    private int IsRead;

    public String getID() {
        return ID;
    }

    public String getTitel() {
        return Titel;
    }

    public long getStartTime() {
        return StartTime;
    }

    public String getNewsClassificationName() {
        return NewsClassificationName;
    }

    public String getNoticeImg() {
        return NoticeImg;
    }

    public int getIsRead() {
        return IsRead;
    }

    /**
     * Changes only this in-memory row; nothing here sends the change anywhere.
     */
    public void setIsRead(int IsRead) {
        this.IsRead = IsRead;
    }
}
