/*
 * Holds one company notice row as the list data sends it; every field is read-only except IsRead,
 * which lets a screen mark the row read in place.
 */
package com.yd.mgstarpro.ui.modular.notice.beans;

/**
 * One row of the company notice list (Square_Main, NoticeList_Company). IsRead 1 is read.
 */
public class CompanyNoticeItem {

    private String ID;
    private String Titel;
    private long StartTime;
    private String Type;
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

    public String getType() {
        return Type;
    }

    public int getIsRead() {
        return IsRead;
    }

    /**
     * Changes only this in-memory row.
     */
    public void setIsRead(int IsRead) {
        this.IsRead = IsRead;
    }
}
