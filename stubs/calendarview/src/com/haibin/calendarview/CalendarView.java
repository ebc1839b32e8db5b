// Stand-in for CalendarView (com.haibin.calendarview.CalendarView), which no registry serves: a month
// grid under a week bar that pages month by month, selects a day on tap or on scrollToCalendar, keeps
// to the set range (reporting taps outside it), marks scheme days, and tells its listeners of month
// changes and selections; a select listener, once set, hears of the current selection (isClick false).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no swipe paging: months change only through scrollToPre, scrollToNext and scrollToCalendar,
 * while the library's month pager also follows the user's swipes.
 */
public class CalendarView extends FrameLayout {

    private final LinearLayout content;
    private WeekBar weekBar;
    private final LinearLayout monthGrid;
    private final WeekViewPager weekViewPager;
    private OnMonthChangeListener onMonthChangeListener;
    private OnCalendarSelectListener onCalendarSelectListener;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private final Calendar minDate = day(1900, 1, 1);
    private final Calendar maxDate = day(2099, 12, 31);
    private int shownYear;
    private int shownMonth;
    private int reportedYear;
    private int reportedMonth;
    private Calendar selected;
    private boolean announcing;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the library's XML attributes, such as a custom month view, theme colours or
     * heights; attrs reach only FrameLayout.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthGrid = new LinearLayout(context);
        monthGrid.setOrientation(LinearLayout.VERTICAL);
        content.addView(monthGrid);
        weekViewPager = new WeekViewPager(context);
        addView(weekViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setWeekBar(WeekBar.class);
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        render();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private boolean inRange(Calendar c) {
        return c.compareTo(minDate) >= 0 && c.compareTo(maxDate) <= 0;
    }

    public void setWeekBar(Class<? extends WeekBar> cls) {
        try {
            WeekBar bar = cls.getConstructor(Context.class).newInstance(getContext());
            bar.addDefaultDays();
            if (weekBar != null) {
                content.removeView(weekBar);
            }
            weekBar = bar;
            content.addView(bar, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("WeekBar needs a (Context) constructor", e);
        }
    }

    public WeekViewPager getWeekViewPager() {
        return weekViewPager;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
        announce();
    }

    /** Months are 1-12. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDate.setYear(minYear);
        minDate.setMonth(minYearMonth);
        minDate.setDay(minYearDay);
        maxDate.setYear(maxYear);
        maxDate.setMonth(maxYearMonth);
        maxDate.setDay(maxYearDay);
        render();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        render();
    }

    /** Today's year. */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /** Today's month, 1-12. */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /**
     * smoothScroll is ignored and the month is shown at once, where the library animates the page
     * when it is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar target = day(year, month, day);
        if (!inRange(target)) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        selected = target;
        render();
        announce();
    }

    public void scrollToPre() {
        scrollToPre(false);
    }

    public void scrollToPre(boolean smoothScroll) {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    public void scrollToNext() {
        scrollToNext(false);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    /** Pages to the month and selects today in it, or its first day, kept inside the range. */
    private void showMonth(int year, int month) {
        Calendar first = day(year, month, 1);
        Calendar last = day(year, month, daysIn(year, month));
        if (last.compareTo(minDate) < 0 || first.compareTo(maxDate) > 0) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        Calendar target = year == getCurYear() && month == getCurMonth()
                ? day(year, month, java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)) : first;
        if (target.compareTo(minDate) < 0) {
            target = day(minDate.getYear(), minDate.getMonth(), minDate.getDay());
        } else if (target.compareTo(maxDate) > 0) {
            target = day(maxDate.getYear(), maxDate.getMonth(), maxDate.getDay());
        }
        select(target, false);
    }

    /** The listeners hear of the selection once the caller's setup has run, as after a real scroll: once for a
     *  listener set and a scroll in the same setup, and only for a day inside the range. */
    private void announce() {
        if (announcing) {
            return;
        }
        announcing = true;
        post(() -> {
            announcing = false;
            if (inRange(selected)) {
                select(selected, false);
            }
        });
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        render();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(c, isClick);
        }
        if ((shownYear != reportedYear || shownMonth != reportedMonth) && onMonthChangeListener != null) {
            reportedYear = shownYear;
            reportedMonth = shownMonth;
            onMonthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    private void render() {
        monthGrid.removeAllViews();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        // Weeks always start on Sunday here; the library can also start them on Monday or
        // Saturday.
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = daysIn(shownYear, shownMonth);
        int rows = (lead + days + 6) / 7;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                int d = r * 7 + col - lead + 1;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 16, 0, 16);
                // Days of the neighbouring months stay blank cells, where the library by default
                // shows them in the grid too.
                if (d >= 1 && d <= days) {
                    final Calendar cal = day(shownYear, shownMonth, d);
                    cell.setText(String.valueOf(d));
                    boolean enabled = inRange(cal);
                    cell.setTextColor(enabled ? Color.DKGRAY : Color.LTGRAY);
                    // A scheme day only gets bold text in its scheme colour, where the library's
                    // month views draw their own scheme mark.
                    Calendar scheme = schemeDates.get(cal.toString());
                    if (scheme != null) {
                        cell.setTypeface(Typeface.DEFAULT_BOLD);
                        if (scheme.getSchemeColor() != 0) {
                            cell.setTextColor(scheme.getSchemeColor());
                        }
                    }
                    if (cal.equals(selected)) {
                        cell.setBackgroundColor(0xff3f8cff);
                        cell.setTextColor(Color.WHITE);
                    }
                    cell.setOnClickListener(v -> {
                        if (!inRange(cal)) {
                            if (onCalendarSelectListener != null) {
                                onCalendarSelectListener.onCalendarOutOfRange(cal);
                            }
                        } else {
                            select(cal, true);
                        }
                    });
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            monthGrid.addView(row);
        }
    }

    public interface OnMonthChangeListener {
        /** Month 1-12. */
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
