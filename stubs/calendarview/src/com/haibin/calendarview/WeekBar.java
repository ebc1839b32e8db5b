// Stand-in for CalendarView's WeekBar (com.haibin.calendarview.WeekBar): the row over the month grid
// naming the weekdays, Sunday first; subclasses may inflate their own row instead.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Called by CalendarView when no subclass has filled the bar. */
    void addDefaultDays() {
        if (getChildCount() > 0) {
            return;
        }
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(getContext());
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
