/*
 * Converts event-bound months between the display form, pieces such as "2024年3月" joined by "、",
 * and the data form, pieces such as "2024-03" joined by ",". Both directions go through a list of
 * display pieces: monthStrToList splits a display string, and listToMonthStr joins one back.
 */
package com.yd.mgstarpro.ui.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件绑定月份的转换。
 * 页面显示："2024年3月、2024年10月"（EventBindMonthSelActivity的列表项为"yyyy年M月"）；
 * 提交和服务器返回："2024-03,2024-10"。
 */
public class EventUtil {

    private static final String SHOW_SEPARATOR = "、";
    private static final String DATA_SEPARATOR = ",";

    /**
     * 显示字符串转为月份列表，空字符串为空列表
     */
    public static List<String> monthStrToList(String monthStr) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(monthStr)) {
            // Empty pieces are dropped, so "2024年3月、、" gives a list of one month.
            for (String month : monthStr.split(SHOW_SEPARATOR)) {
                if (!TextUtils.isEmpty(month)) {
                    list.add(month);
                }
            }
        }
        return list;
    }

    /**
     * 月份列表转为显示字符串
     */
    public static String listToMonthStr(List<String> months) {
        return TextUtils.join(SHOW_SEPARATOR, months);
    }

    /**
     * 显示字符串转为提交的月份字符串，未选月份时为""
     */
    public static String getCommitMonthStr(String monthStr) {
        List<String> commitMonths = new ArrayList<>();
        for (String month : monthStrToList(monthStr)) {
            int yearEnd = month.indexOf("年");
            // Each piece must hold 年 before 月 with digits between, or substring or parseInt
            // throws. For "2024年10月", yearEnd is 4 and the number is read from index 5 up to 月,
            // giving 10.
            int monthNum = Integer.parseInt(month.substring(yearEnd + 1, month.indexOf("月")));
            // A month below 10 gets a leading zero: "2024年3月" becomes "2024-03", "2024年10月"
            // becomes "2024-10".
            commitMonths.add(month.substring(0, yearEnd) + (monthNum < 10 ? "-0" : "-") + monthNum);
        }
        // An empty or null display string gives "" here, not null.
        return TextUtils.join(DATA_SEPARATOR, commitMonths);
    }

    /**
     * 服务器返回的月份字符串转为显示字符串，没有月份时为null
     */
    public static String dataMonthStrToShowStr(String dataMonthStr) {
        if (TextUtils.isEmpty(dataMonthStr)) {
            return null;
        }
        List<String> months = new ArrayList<>();
        for (String month : dataMonthStr.split(DATA_SEPARATOR)) {
            // Each piece is trimmed, so "2024-03, 2024-10" also reads. A piece without exactly one
            // "-" is skipped.
            String[] yearMonth = month.trim().split("-");
            if (yearMonth.length == 2) {
                // parseInt drops the leading zero: "03" becomes "2024年3月".
                months.add(yearMonth[0] + "年" + Integer.parseInt(yearMonth[1]) + "月");
            }
        }
        // If every piece was skipped, the result is null, the same as for empty input.
        return months.isEmpty() ? null : listToMonthStr(months);
    }
}
