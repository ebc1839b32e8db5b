/*
 * A day stepper built on the same label-and-arrows layout. It keeps the chosen day in one Calendar
 * that starts at the current time. The arrows move it by one day, and the next arrow refuses to
 * pass the day of maxDate. Tapping the label opens a year-month-day wheel picker seeded from the
 * current value, and an accepted pick goes through onSelDate. A BaseActivity must be supplied
 * through setActivity before a rejection can happen, because both rejection paths show a toast
 * through it.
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
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelDateLayout_YearMonthDay extends LinearLayout {
    private BaseActivity activity;
    private OnDateChangerListener onDateChangerListener;
    private ImageView upIv;
    private ImageView nextIv;
    private TextView selDateTv;

    private String pattern_o = "yyyy/MM/dd";
    private Calendar calendar;

    public SelDateLayout_YearMonthDay(Context context) {
        super(context);
        init(context);
    }

    public SelDateLayout_YearMonthDay(Context context, AttributeSet attrs) {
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
                // Stepping back has no lower bound. The label is refreshed before the listener is
                // notified.
                calendar.add(Calendar.DATE, -1);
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
                calendar.add(Calendar.DATE, 1);
                // The yyyyMMdd digits are zero-padded, so integer order matches calendar order.
                // For example, stepping from the last day of January to day 01 of February gives
                // ...0201, which is larger than ...0131. If the result is past maxDate's day, the
                // step is undone.
                if (Integer.parseInt(AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyyMMdd")) > Integer.parseInt(AppUtil.getTimeToString(maxDate, "yyyyMMdd"))) {
                    calendar.add(Calendar.DATE, -1);
                    // The step has already been undone, so the Calendar stays on the last allowed
                    // day while the toast explains why.
                    activity.toast("只能查看今天和今天之前的报告");
                } else {
                    formatDateText();
                    if (onDateChangerListener != null) {
                        onDateChangerListener.onDateChanger(calendar.getTime());
                    }
                }
            }
        });

        selDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker works on a copy, so scrolling the wheels never changes the Calendar
                // unless the choice is accepted.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(new Date(calendar.getTimeInMillis()));

                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The pattern fixes the time part at 23:59:59, so the bound becomes the
                        // last second of maxDate's day. This path formats with
                        // getUnixTimeToString, not getTimeToString.
                        String maxDateStr = AppUtil.getUnixTimeToString(maxDate, "yyyy/MM/dd 23:59:59");
                        long timeDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(maxDateStr, new ParsePosition(0)).getTime() / 1000;
                        if (date.getTime() > timeDate) {
                            activity.toast("只能查看今天和今天之前的报告");
                        } else {
                            // The picked date is split into year, month and day strings and passed
                            // to onSelDate. That call keeps the Calendar's time of day.
                            onSelDate(AppUtil.getTimeToString(date.getTime(), "yyyy"), AppUtil.getTimeToString(date.getTime(), "MM"), AppUtil.getTimeToString(date.getTime(), "dd"));
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setTitleBgColor(ContextCompat.getColor(context, R.color.bg_white))
                        .setSubmitColor(ContextCompat.getColor(context, R.color.text_blue_1))
                        .setCancelColor(ContextCompat.getColor(context, R.color.text_gray_4))
                        .setDate(selectedDate)
                        .isDialog(false)
                        .build();
                pvTime.show();
            }
        });

        calendar = Calendar.getInstance();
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
     * pattern_o decides the label format. Every mutator calls this.
     */
    private void formatDateText() {
        selDateTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), pattern_o));
    }

    public Date getNowDate() {
        return calendar.getTime();
    }

    public void setPattern(String pattern) {
        this.pattern_o = pattern;
        formatDateText();
    }

    /**
     * The Calendar is kept by reference, so arrow clicks and picks mutate the caller's instance.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        formatDateText();
    }

    public void setOnDateChangerListener(OnDateChangerListener onDateChangerListener) {
        this.onDateChangerListener = onDateChangerListener;
    }

    /**
     * The month string is 1-based and converted to Calendar's 0-based field, so "03" becomes 2.
     * Setting the fields one after another leaves the hour and smaller fields unchanged. Any
     * caller can use this to jump to a day, and it notifies the listener just as the picker path
     * does.
     */
    public void onSelDate(String year, String month, String day) {
        calendar.set(Calendar.YEAR, Integer.parseInt(year));
        calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        calendar.set(Calendar.DATE, Integer.parseInt(day));
        formatDateText();
        if (onDateChangerListener != null) {
            onDateChangerListener.onDateChanger(calendar.getTime());
        }
    }

    /**
     * This stays 0 until setMaxDate. Both the arrow check and the picker check read it.
     */
    private long maxDate;

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public interface OnDateChangerListener {
        void onDateChanger(Date date);
    }
}
