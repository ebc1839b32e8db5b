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
        if (amount == null) amount = "";
        SpannableString ss = new SpannableString(amount);
        int point = amount.indexOf('.');
        if (point >= 0) {
            ss.setSpan(new RelativeSizeSpan(DECIMAL_SIZE), point, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * The suffix that follows an amount its caller has already shown, at the size of the amount's
     * decimal part.
     */
    public static SpannableString getDecimalTextSpanner(String amount, String suffix) {
        SpannableString ss = new SpannableString(suffix);
        ss.setSpan(new RelativeSizeSpan(DECIMAL_SIZE), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
