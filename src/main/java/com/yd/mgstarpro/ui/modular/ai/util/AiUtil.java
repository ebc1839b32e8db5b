package com.yd.mgstarpro.ui.modular.ai.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Amounts on the AI dashboards: the integer part at full size, the decimal part (from the point
 * on, with any unit after it) smaller.
 */
public class AiUtil {

    private static final float DECIMAL_SIZE = 0.7f;

    public static SpannableString getDecimalTextSpanner(String amount) {
        return getDecimalTextSpanner(amount, "");
    }

    /**
     * The amount followed by suffix; the amount's decimal part and the suffix are styled apart.
     */
    public static SpannableString getDecimalTextSpanner(String amount, String suffix) {
        if (amount == null) amount = "";
        SpannableString ss = new SpannableString(amount + suffix);
        int point = amount.indexOf('.');
        int start = point < 0 ? amount.length() : point;
        if (start < ss.length()) {
            ss.setSpan(new RelativeSizeSpan(DECIMAL_SIZE), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
