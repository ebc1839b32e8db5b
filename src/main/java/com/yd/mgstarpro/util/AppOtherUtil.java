/*
 * Holds two small business checks: whether an event name is in a fixed list that needs special
 * handling, and how an amount compares with 5000 through AppUtil.compareToDouble.
 */
package com.yd.mgstarpro.util;

import java.util.Arrays;
import java.util.List;

public class AppOtherUtil {

    public static boolean eventContains(String str) {
        return events.contains(str);
    }

    //与5000元比较
    public static int compareToDouble(Double customerDiffAmount) {
        Double money = 5000.0;
        return AppUtil.compareToDouble(customerDiffAmount, money);
    }

    //需要特殊处理的事件
    private static List<String> events = Arrays.asList("财务部商务招待-职能招待", "人资行政部商务招待-职能招待",
            "销售部商务招待-客户招待", "总经办商务招待-客户招待", "客服部商务招待-驻点客户招待", "运营部商务招待-驻点客户招待",
            "后勤库存采购-驻点其他");
}
