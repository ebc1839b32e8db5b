/*
 * Blocks emoji-like input: if any char being inserted is a surrogate half or an "other symbol",
 * the whole insertion is dropped and, when an activity was given, a message is shown.
 */
package com.yd.mgstarpro.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.yd.mgstarpro.ui.activity.BaseActivity;

/**
 * title: 代码过滤表情
 */
public class InputFilterEmoji implements InputFilter {
    /**
     * Null after the no-argument constructor, so input is then rejected silently.
     */
    private BaseActivity baseActivity;
    public InputFilterEmoji(){

    }
    public InputFilterEmoji(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        for (int index = start; index < end; index++) {

            int type = Character.getType(source.charAt(index));

            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {

                if(baseActivity!=null){
                    baseActivity.toast("只能输入汉字、英文、数字及标点符号");
                }
                return "";

            }
        }

        return null;

    }
}
