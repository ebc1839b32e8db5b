/*
 * A year stepper that inflates a label with previous and next arrows, keeps the chosen instant in
 * one Calendar, shows it through the current pattern and reports every accepted change to an
 * optional listener. The previous arrow steps back a year with no lower bound. The next arrow
 * steps forward only while the year stays at or below the year of maxDate. The starting value is
 * the current time, except in January, when it starts at the previous year.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelDateLayout_Year extends LinearLayout {
    private BaseActivity activity;
    private OnDateChangerListener onDateChangerListener;
    private ImageView upIv;
    private ImageView nextIv;
    private TextView selDateTv;

    private String pattern = "yyyy";
    private Calendar calendar;

    public SelDateLayout_Year(Context context) {
        super(context);
        init(context);
    }

    public SelDateLayout_Year(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_sel_date, this);
        selDateTv = (TextView) findViewById(R.id.selDateTv);
        upIv = (ImageView) findViewById(R.id.upIv);
        upIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No lower bound here. The text is refreshed before the listener runs, so the
                // listener always sees a label that matches the Calendar.
                calendar.add(Calendar.YEAR, -1);
                formatDateText();
                if (onDateChangerListener != null) {
                    onDateChangerListener.onDateChanger(calendar.getTime());
                }
            }
        });
        nextIv = (ImageView) findViewById(R.id.nextIv);
        nextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.add(Calendar.YEAR, 1);
                // Only the years are compared, as integers. For example, if the Calendar moves
                // from year Y to Y+1 while maxDate formats to Y, then Y+1 > Y, so the step is
                // undone with no refresh and no callback. maxDate goes through the same formatter
                // as calendar.getTimeInMillis(), so it is read as milliseconds, and it must be set
                // through setMaxDate first.
                if (Integer.parseInt(AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyy")) > Integer.parseInt(AppUtil.getTimeToString(maxDate, "yyyy"))) {
                    calendar.add(Calendar.YEAR, -1);
                } else {
                    formatDateText();
                    if (onDateChangerListener != null) {
                        onDateChangerListener.onDateChanger(calendar.getTime());
                    }
                }
            }
        });
        // Tapping the label is consumed here and has no effect.
        selDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        calendar = Calendar.getInstance();
        //当前年份，判断是否到了1月份
        long nowDateFormat = new Date().getTime();
        // "yyyyMM" ends in "01" only in January. Then the start moves to the previous year.
        String nowDateM = AppUtil.getTimeToString(nowDateFormat, "yyyyMM");
        if (nowDateM.endsWith("01")) {
            int nowYear = Integer.parseInt(AppUtil.getTimeToString(nowDateFormat, "yyyy"));
            int lastYear = nowYear - 1;
            // Parsing just the year text with "yyyy" gives midnight on January 1 of that year in
            // the default time zone. For example, month 01 of year Y yields January 1 of Y-1.
            nowDateFormat = new SimpleDateFormat("yyyy").parse(String.valueOf(lastYear), new ParsePosition(0)).getTime();
        }
        calendar.setTimeInMillis(nowDateFormat);
        formatDateText();
    }

    public void setIvDrawableRes(@DrawableRes int upRes, @DrawableRes int nextRes) {
        upIv.setImageResource(upRes);
        nextIv.setImageResource(nextRes);
    }

    public void setDateTextColor(@ColorInt int color) {
        selDateTv.setTextColor(color);
    }

    /**
     * Every mutator calls this, so the label always follows both the Calendar and the pattern.
     */
    private void formatDateText() {
        selDateTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), pattern));
    }

    public Date getNowDate() {
        return calendar.getTime();
    }

    /**
     * This changes only how the value is displayed. The arrows still step by exactly one year.
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
        formatDateText();
    }

    /**
     * The Calendar passed in is kept by reference, so later arrow clicks mutate the caller's
     * object directly.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        formatDateText();
    }

    public void setOnDateChangerListener(OnDateChangerListener onDateChangerListener) {
        this.onDateChangerListener = onDateChangerListener;
    }

    /**
     * This stays 0 until setMaxDate is called.
     */
    private long maxDate;

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument comes from calendar.getTime(), which builds a new Date on each call, so
     * changing it does not move the view.
     */
    public interface OnDateChangerListener {
        void onDateChanger(Date date);
    }
}
