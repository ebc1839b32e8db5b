/*
 * Holds one course choice for a selectable list: an int identifier, a course name and a selection
 * flag, each reached only through a plain getter and setter with no checks.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.bean;

/**
 * Description: 所有课程
 */

public class AlternativeOfAllLessonsBean {

    private int ID;
    private String CourseName;
    /**
     * Starts false and stays false until a caller sets it.
     */
    private boolean selectedOrNot;

    public boolean isSelectedOrNot() {
        return selectedOrNot;
    }

    public void setSelectedOrNot(boolean selectedOrNot) {
        this.selectedOrNot = selectedOrNot;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

}
