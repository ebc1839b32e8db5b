/*
 * A date bar with a previous button, a date label and a next button, holding one Calendar and
 * showing it with pattern. The buttons move the date by one unit of selMode, a Calendar field,
 * within optional startCal/endCal bounds. Tapping the label opens a picker dialog through AppUtil.
 * Each change reformats the label and reports the new Date to both optional listeners;
 * OnDateChangerListener1 also hears which way the date moved or that a bound was hit.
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
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 选中时间控件
 */
public class SelDateLayout extends LinearLayout {

    /**
     * The mode values are Calendar field constants, passed straight to Calendar.add as the step
     * unit.
     */
    public final int MODE_YEAR = Calendar.YEAR;
    public final int MODE_MONTH = Calendar.MONTH;
    public final int MODE_DAY = Calendar.DAY_OF_MONTH;

    private TextView selDateTv;
    private ImageView upIv,nextIv;
    private OnDateChangerListener onDateChangerListener;
    private OnDateChangerListener1 onDateChangerListener1;
    private String pattern = "yyyy/MM";//时间格式
    private int selMode = MODE_MONTH;//选择按年、按月、按日
    private Calendar startCal,endCal;//时间范围
    private Calendar calendar;
    private boolean isShowSelDateDialog = true;

    public SelDateLayout(Context context) {
        super(context);
        init(context);
    }

    public SelDateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_sel_date_1,this);
        selDateTv = findViewById(R.id.selDateTv);

        upIv = findViewById(R.id.upIv);
        upIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long jiange) {
                // The step is tried on a copy first, so the shown date stays put when it would
                // pass startCal. Example in month mode: date 15 March, startCal 1 March; the copy
                // becomes 15 February, which is earlier, so only onThanStartDate is called. The
                // comparison is in milliseconds, so time of day counts.
                if(startCal!=null){
                    Calendar ca = Calendar.getInstance();
                    ca.setTimeInMillis(calendar.getTimeInMillis());
                    ca.add(selMode, -1);
                    if(ca.getTimeInMillis() < startCal.getTimeInMillis()){
                        if(onDateChangerListener1!=null){
                            onDateChangerListener1.onThanStartDate();
                        }
                        return;
                    }
                }
                calendar.add(selMode,-1);
                formatDateText();
                if(onDateChangerListener!=null){
                    onDateChangerListener.onDateChanger(calendar.getTime());
                }
                if(onDateChangerListener1!=null){
                    onDateChangerListener1.onUpDate(calendar.getTime());
                }
            }
        });

        nextIv = findViewById(R.id.nextIv);
        nextIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long jiange) {
                // Same check against endCal for the forward step; a null bound allows any date.
                if(endCal!=null){
                    Calendar ca = Calendar.getInstance();
                    ca.setTimeInMillis(calendar.getTimeInMillis());
                    ca.add(selMode, 1);
                    if(ca.getTimeInMillis() > endCal.getTimeInMillis()){
                        if(onDateChangerListener1!=null){
                            onDateChangerListener1.onThanEndDate();
                        }
                        return;
                    }
                }
                calendar.add(selMode,1);
                formatDateText();
                if(onDateChangerListener!=null){
                    onDateChangerListener.onDateChanger(calendar.getTime());
                }
                if(onDateChangerListener1!=null){
                    onDateChangerListener1.onNextDate(calendar.getTime());
                }
            }
        });

        selDateTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long jiange) {
                if(!isShowSelDateDialog){
                    return;
                }
                // Flags passed to AppUtil.showCommTimeDialog. Year mode sets only the first of
                // six, day mode the first three, and any other mode the first two.
                boolean[] type;
                if(selMode == Calendar.YEAR){
                    type = new boolean[]{true,false,false, false, false, false};
                }else if(selMode == Calendar.DAY_OF_MONTH){
                    type = new boolean[]{true,true,true, false, false, false};
                }else{
                    type = new boolean[]{true,true,false, false, false, false};
                }

                // A picked date replaces the calendar's time and is reported to
                // OnDateChangerListener1 through onDateChanger, not onUpDate or onNextDate.
                AppUtil.showCommTimeDialog(getContext(), calendar, startCal, endCal, type
                        , false, (date, view) -> {
                    calendar.setTime(date);
                    formatDateText();
                    if(onDateChangerListener!=null){
                        onDateChangerListener.onDateChanger(calendar.getTime());
                    }
                    if(onDateChangerListener1!=null){
                        onDateChangerListener1.onDateChanger(calendar.getTime());
                    }
                });
            }
        });

        // The calendar starts at the current time and is created after the listeners are set; the
        // buttons use it only when clicked.
        calendar = Calendar.getInstance();
        formatDateText();
    }

    public void setIvDrawableRes(@DrawableRes int upResId, @DrawableRes int nextResId){
        upIv.setImageResource(upResId);
        nextIv.setImageResource(nextResId);
    }

    public void setDateTextColor(@ColorInt int textColor){
        selDateTv.setTextColor(textColor);
    }

    private void formatDateText(){
        selDateTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), pattern));
    }

    public Date getNowDate(){
        return calendar.getTime();
    }
    /**
     * Keeps the current mode but goes through setSelMode, so the endCal realignment also runs.
     */
    public void setPattern(String pattern){
        setSelMode(selMode, pattern);
    }
    /**
     * With endCal set, the calendar is realigned before the mode changes. Year mode copies
     * endCal's month and day; month mode copies endCal's day, capped at the current month's
     * length. Example: endCal day 31 in a 28-day February gives day 28. Day mode, or a null
     * endCal, leaves the date alone.
     */
    public void setSelMode(int selMode, String pattern){
        if(endCal!=null){//设置选中模式时，需将时间重新归置。
            if(selMode == MODE_YEAR){//设置月份
                calendar.set(Calendar.MONTH, endCal.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, endCal.get(Calendar.DAY_OF_MONTH));
            }else if(selMode == MODE_MONTH){
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(endCal.get(Calendar.DAY_OF_MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        this.selMode = selMode;
        this.pattern = pattern;

        formatDateText();
    }

    /**
     * Stores the references as given; either may be null, which removes that bound.
     */
    public void setRangDate(Calendar startCal,Calendar endCal){
        this.startCal = startCal;
        this.endCal = endCal;
    }

    /**
     * The given Calendar is used as-is, so later steps and picks change the caller's object too.
     */
    public void setCalendar(Calendar calendar){
        this.calendar = calendar;
        formatDateText();
    }

    public void setTime(long timeMillis){
        this.calendar.setTimeInMillis(timeMillis);
        formatDateText();
    }

    /**
     * month uses Calendar's zero-based numbering; the day of month is not changed.
     */
    public void setMonth(int year,int month){
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month);
        formatDateText();
    }

    public void setSelDateEnable(boolean isEnable){
        this.selDateTv.setEnabled(isEnable);
        this.upIv.setEnabled(isEnable);
        this.nextIv.setEnabled(isEnable);
    }

    public void setShowSelDateDialog(boolean isShow){
        isShowSelDateDialog = isShow;
    }

    public void setOnDateChangerListener(OnDateChangerListener onDateChangerListener) {
        this.onDateChangerListener = onDateChangerListener;
    }

    public void setOnDateChangerListener1(OnDateChangerListener1 onDateChangerListener1) {
        this.onDateChangerListener1 = onDateChangerListener1;
    }

    /**
     * Applies only the non-null arguments. The range is replaced only when at least one bound is
     * given. The time is set last, so the realignment in setSelMode does not override it.
     */
    public static void initViewData(SelDateLayout selDateLayout, Integer selMode, String pattern, Calendar start
            , Calendar end, Long timeMillis){
        if (selMode != null) {
            selDateLayout.setSelMode(selMode, pattern != null ? pattern : selDateLayout.pattern);
        } else if (pattern != null) {
            selDateLayout.setPattern(pattern);
        }
        if (start != null || end != null) {
            selDateLayout.setRangDate(start, end);
        }
        if (timeMillis != null) {
            selDateLayout.setTime(timeMillis);
        }
    }

    public interface OnDateChangerListener{
        void onDateChanger(Date date);
    }

    /**
     * Callbacks for step direction, dialog picks, and steps refused at startCal or endCal.
     */
    public interface OnDateChangerListener1{
        void onUpDate(Date date);
        void onNextDate(Date date);
        void onDateChanger(Date date);
        void onThanStartDate();//比起始时间时间还要小
        void onThanEndDate();//比结束时间时间还要大
    }
}
