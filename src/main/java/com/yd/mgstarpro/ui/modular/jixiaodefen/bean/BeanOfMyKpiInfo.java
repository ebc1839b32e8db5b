/*
 * Holds six public string fields, including month, year and remark, with no logic.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.bean;

public class BeanOfMyKpiInfo {

    public String Intro;
    public String Month;
    public String Year;
    public String Garde;
    public String Post;
    public String Remark;
}
