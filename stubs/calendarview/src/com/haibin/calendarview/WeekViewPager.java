// Stand-in for CalendarView's WeekViewPager (com.haibin.calendarview.WeekViewPager): the one-week
// strip CalendarView shows when collapsed. This CalendarView is never collapsed, so the strip stays
// hidden; callers only move it by its layout params.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;

public class WeekViewPager extends View {

    public WeekViewPager(Context context) {
        super(context);
        setVisibility(GONE);
    }
}
