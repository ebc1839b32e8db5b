/*
 * Holds four int values, two rates and two read flags, each with a getter and setter and no logic
 * of its own, so any field that is never set reads as 0.
 */
package com.yd.mgstarpro.ui.modular.notice.beans;

public class NoticeNewsIsReadOrNotBean {

    private int PersonnelFilesRate;
    private int LaborContractRate;
    private int Notice_IsRead;
    private int New_IsRead;

    public int getPersonnelFilesRate() {
        return PersonnelFilesRate;
    }

    public void setPersonnelFilesRate(int PersonnelFilesRate) {
        this.PersonnelFilesRate = PersonnelFilesRate;
    }

    public int getLaborContractRate() {
        return LaborContractRate;
    }

    public void setLaborContractRate(int LaborContractRate) {
        this.LaborContractRate = LaborContractRate;
    }

    public int getNotice_IsRead() {
        return Notice_IsRead;
    }

    public void setNotice_IsRead(int Notice_IsRead) {
        this.Notice_IsRead = Notice_IsRead;
    }

    public int getNew_IsRead() {
        return New_IsRead;
    }

    public void setNew_IsRead(int New_IsRead) {
        this.New_IsRead = New_IsRead;
    }
}
