package com.yd.mgstarpro.ui.modular.ai.view;

import android.content.Context;
import android.graphics.Color;

import com.haibin.calendarview.WeekBar;

/**
 * The week bar of the AI screens' calendars (daily receipts): the weekday names, Sunday first,
 * on the screens' light background.
 */
public class AiWeekBar extends WeekBar {

    public AiWeekBar(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#F5F7FA"));
    }
}
