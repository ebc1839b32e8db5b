/*
 * Keeps an EditText to at most two digits after its first decimal point by truncating the text
 * after each change; register it on the same EditText it was built with.
 */
package com.yd.mgstarpro.ui.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalFormatTextWatcher implements TextWatcher {
    private EditText editText;

    public DecimalFormatTextWatcher(EditText editText){
        this.editText=editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text=s.toString();
        int i=text.indexOf('.');//屏蔽小数点后大于两位的数据
        if(i>=0){
            String substring = text.substring(i);
            // The substring starts at the dot, so a length above 3 means three or more decimals;
            // e.g. "12.345" has i=2 and becomes "12.34", with the cursor moved to the end.
            if(substring.length()>3){
                String substring1 = text.substring(0,i+3);
                editText.setText(substring1);
                editText.setSelection(editText.length());
            }
        }
    }

}
