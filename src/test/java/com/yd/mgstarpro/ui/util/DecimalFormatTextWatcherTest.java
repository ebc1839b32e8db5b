/*
 * Inflates the dialog_input_evection_money layout under Robolectric, attaches a
 * DecimalFormatTextWatcher to its moneyEt field and checks two things: a value with one decimal
 * passes unchanged, and a third decimal is cut to two.
 */
package com.yd.mgstarpro.ui.util;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.yd.mgstarpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalFormatTextWatcherTest {

    @Test
    public void amountKeepsAtMostTwoDecimals() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.dialog_input_evection_money, null);
        EditText moneyEt = root.findViewById(R.id.moneyEt);
        moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));

        moneyEt.setText("12.3");
        assertEquals("12.3", moneyEt.getText().toString());
        moneyEt.setText("12.345");
        assertEquals("12.34", moneyEt.getText().toString());
        // 5 is the length of "12.34", so the cursor must end up after the shortened text.
        assertEquals(5, moneyEt.getSelectionEnd());
    }
}
