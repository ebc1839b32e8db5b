// Stand-in for MPAndroidChart's OnChartValueSelectedListener (v3.0.x API): told when a value is selected by tap or by code.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
