/*
 * Holds one event record as public String fields, plus string constants for Group codes.
 */
package com.yd.mgstarpro.ui.modular.quanjushijianchakan.bean;

public class QuanjuShijianChakanBean {

    /**
     * The Group codes are Strings, so they must be compared against Group with equals, not ==.
     */
    public static final String GROUP_ID_1 = "1";
    public static final String GROUP_ID_2 = "2";
    public static final String GROUP_ID_3 = "3";
    public static final String GROUP_ID_4 = "4";
    public static final String GROUP_ID_5 = "5";
    public static final String GROUP_ID_30 = "30";
    public static final String GROUP_ID_31 = "31";
    public static final String GROUP_ID_34 = "36";

    // 事件类型
    public String Group;

    // 事件 EventName
    public String EventName;

    // 事件ID
    public String EventId;

    // 单号
    public String OrderNO;

    // 真实姓名
    public String Realname;

    // 公司名称
    public String CompanyName;

    // 角色名称
    public String RoleName;

    // 金额
    public String Amount;

    // 印章名称
    public String CachetName;

    // 备注
    public String Memo;

    // 添加时间
    public String AddTime;

    public String Id;

}
