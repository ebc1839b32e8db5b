/*
 * Lets the user pick a start date and an end date on two sets of year, month and day wheels, then
 * opens the filter result screen for that range. Each wheel's listener stores its selected index
 * in a field. Year indices count backwards from the current year, months are 0-based like
 * Calendar.MONTH, and day index i means day i + 1. A change of year or month rebuilds the matching
 * day list with setDaysSize and clamps the day index to the new month length. The confirm button
 * turns both selections into times with AppUtil, rejects an end before the start, and passes both
 * times with the PointItem to FlowMonitorFilterResultActivity.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flow_monitor_filter)
public class FlowMonitorFilterActivity extends BaseActivity {

    @ViewInject(R.id.startYearWv)
    private WheelView startYearWv;
    @ViewInject(R.id.startMonthWv)
    private WheelView startMonthWv;
    @ViewInject(R.id.startDayWv)
    private WheelView startDayWv;
    @ViewInject(R.id.endYearWv)
    private WheelView endYearWv;
    @ViewInject(R.id.endMonthWv)
    private WheelView endMonthWv;
    @ViewInject(R.id.endDayWv)
    private WheelView endDayWv;

    /**
     * Wheel labels; the year lists hold 31 years, the month lists 12, and the day lists are
     * resized in place to the chosen month's length.
     */
    private ArrayList<String> startYears, startMonths, startDays, endYears, endMonths, endDays;

    /**
     * Shared scratch calendar; setDaysSize and the confirm handler both overwrite its fields, so
     * no code relies on its value between calls.
     */
    private Calendar calendar;
    /**
     * Year index 0 is the current year and index n is n years earlier; month and day indices are
     * 0-based.
     */
    private int startYearIndex = 0, startMonthIndex = 0, startDayIndex = 0;
    private int endYearIndex = 0, endMonthIndex = 0, endDayIndex = 0;
    /**
     * The current year at creation, used as the base that both year indices are subtracted from.
     */
    private int startYear;

    private PointItem pointItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pointItem = getIntent().getExtras().getParcelable("PointItem");

        setTitle("选择日期");

        setToolsTvEnabled(true);
        setToolsTvText("确定");
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, start year index 1, month index 1 and day index 0 give the first
                // day of month index 1 in the year before startYear.
                calendar.set(startYear - startYearIndex, startMonthIndex, startDayIndex+1);
                long st = AppUtil.getUnixTime(AppUtil.weeHours(calendar.getTime(), 0).getTime());

                // The end year is also counted back from startYear, because both year lists start
                // from the same year.
                calendar.set(startYear - endYearIndex, endMonthIndex, endDayIndex+1);
                long et = AppUtil.getUnixTime(AppUtil.weeHours(calendar.getTime(), 1).getTime());

                // The start and end times are compared only after both have gone through
                // AppUtil.weeHours and getUnixTime.
                if(et < st){
                    toast("请选择正确的时间段！");
                    return;
                }

                Intent intent = new Intent(FlowMonitorFilterActivity.this, FlowMonitorFilterResultActivity.class);
                intent.putExtra("PointItem", pointItem);
                intent.putExtra("startTime", st);
                intent.putExtra("endTime", et);
                animStartActivity(intent);
            }
        });

        startYearWv.setCyclic(false);
        startMonthWv.setCyclic(false);
        startDayWv.setCyclic(false);
        endYearWv.setCyclic(false);
        endMonthWv.setCyclic(false);
        endDayWv.setCyclic(false);

        calendar = Calendar.getInstance();

        startYears = new ArrayList<>();
        startMonths = new ArrayList<>();
        startDays = new ArrayList<>();
        endYears = new ArrayList<>();
        endMonths = new ArrayList<>();
        endDays = new ArrayList<>();

        startYear = calendar.get(Calendar.YEAR);
        // Both day wheels start on today's day of the month.
        startDayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        endDayIndex = startDayIndex;

        // One loop fills every list: 31 years counting down, months only while i < 12, and days 1
        // to 31 before they are trimmed.
        for (int i = 0; i < 31; i++) {
            startYears.add((startYear - i) + "年");
            endYears.add((startYear - i) + "年");
            if (i < 12) {
                startMonths.add((i + 1) + "月");
                endMonths.add((i + 1) + "月");
            }

            startDays.add((i + 1) + "日");
            endDays.add((i + 1) + "日");
        }

        startMonthIndex = calendar.get(Calendar.MONTH);
        // Trims both day lists to the current month's length before they are set on the wheels.
        setDaysSize(startYear - startYearIndex, startMonthIndex, startDays);
        endMonthIndex = calendar.get(Calendar.MONTH);
        setDaysSize(startYear - endYearIndex, endMonthIndex, endDays);

        startYearWv.setAdapter(new ArrayWheelAdapter<>(startYears));
        startYearWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                startYearIndex = index;
                setDaysSize(startYear - startYearIndex, startMonthIndex, startDays);
                // If the old day no longer exists, for example day index 30 when the new month has
                // 30 days, it is clamped to the last day (index 29).
                if(startDayIndex >= startDays.size()){
                    startDayIndex = startDays.size()-1;
                    startDayWv.setCurrentItem(startDayIndex);
                }
                // A new adapter is set so the wheel shows the resized startDays list.
                startDayWv.setAdapter(new ArrayWheelAdapter<>(startDays));
            }
        });

        startMonthWv.setAdapter(new ArrayWheelAdapter<>(startMonths));
        startMonthWv.setCurrentItem(startMonthIndex);
        startMonthWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                startMonthIndex = index;
                setDaysSize(startYear - startYearIndex, startMonthIndex, startDays);
                if(startDayIndex >= startDays.size()){
                    startDayIndex = startDays.size()-1;
                    startDayWv.setCurrentItem(startDayIndex);
                }
                startDayWv.setAdapter(new ArrayWheelAdapter<>(startDays));
            }
        });

        startDayWv.setAdapter(new ArrayWheelAdapter<>(startDays));
        startDayWv.setCurrentItem(startDayIndex);
        // Day wheels only record the index; the date is assembled only when the confirm button is
        // tapped.
        startDayWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                startDayIndex = index;
            }
        });

        endYearWv.setAdapter(new ArrayWheelAdapter<>(endYears));
        endYearWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endYearIndex = index;
                // Same rebuild as the start year listener, applied to the end lists and indices.
                setDaysSize(startYear - endYearIndex, endMonthIndex, endDays);
                if(endDayIndex >= endDays.size()){
                    endDayIndex = endDays.size()-1;
                    endDayWv.setCurrentItem(endDayIndex);
                }
                endDayWv.setAdapter(new ArrayWheelAdapter<>(endDays));
            }
        });

        endMonthWv.setAdapter(new ArrayWheelAdapter<>(endMonths));
        endMonthWv.setCurrentItem(endMonthIndex);
        endMonthWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endMonthIndex = index;
                setDaysSize(startYear - endYearIndex, endMonthIndex, endDays);
                if(endDayIndex >= endDays.size()){
                    endDayIndex = endDays.size()-1;
                    endDayWv.setCurrentItem(endDayIndex);
                }
                endDayWv.setAdapter(new ArrayWheelAdapter<>(endDays));
            }
        });

        endDayWv.setAdapter(new ArrayWheelAdapter<>(endDays));
        endDayWv.setCurrentItem(endDayIndex);
        endDayWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endDayIndex = index;
            }
        });
    }

    /**
     * Finds the month's length by going to day 1, moving forward one month and back one day, then
     * reads that day. For example, February in a leap year gives 29, so a 31-entry list loses two
     * labels; June then gives 30, so one label "30日" is added.
     */
    private void setDaysSize(int y, int m, ArrayList<String> temp) {
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int tempI = calendar.get(Calendar.DAY_OF_MONTH) - temp.size();
        if(tempI < 0){
            while(tempI < 0){
                temp.remove(temp.size() - 1);
                tempI++;
            }
        }else{
            while(tempI > 0){
                // New labels continue the numbering from the list's current size, which keeps the
                // list as 1日 up to the month's last day.
                temp.add(temp.size()+1 + "日");
                tempI--;
            }
        }
    }
}
