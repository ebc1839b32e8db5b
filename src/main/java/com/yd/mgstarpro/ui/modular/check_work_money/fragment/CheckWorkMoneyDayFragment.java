/*
 * Displays one attendance summary: a scheduled count, four incident counts and a dashboard gauge
 * of missing posts against total posts. It receives data only through setCheckWorkInfo, which the
 * host activity calls after each summary request succeeds.
 */
package com.yd.mgstarpro.ui.modular.check_work_money.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.CheckWorkInfo;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.view.DashBoardView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_check_work_money_day)
public class CheckWorkMoneyDayFragment extends BaseFragment {

    @ViewInject(R.id.dbv)
    private DashBoardView dbv;
    @ViewInject(R.id.scheduleCountTv)
    private TextView scheduleCountTv;
    @ViewInject(R.id.absenteeismCountTv)
    private TextView absenteeismCountTv;
    @ViewInject(R.id.lateCountTv)
    private TextView lateCountTv;
    @ViewInject(R.id.differentPlacesCountTv)
    private TextView differentPlacesCountTv;
    @ViewInject(R.id.earlyRetreatCountTv)
    private TextView earlyRetreatCountTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
    }

    /**
     * The injected views must already exist when this is called; the activity keeps every page
     * alive to allow that. Each incident count appears on a second line under its label.
     */
    public void setCheckWorkInfo(CheckWorkInfo checkWorkInfo) {
        scheduleCountTv.setText("应考勤数    " + checkWorkInfo.getScheduleCount());
        absenteeismCountTv.setText("缺卡\n" + checkWorkInfo.getAbsenteeismCount());
        lateCountTv.setText("迟到\n" + checkWorkInfo.getLateCount());
        differentPlacesCountTv.setText("异地\n" + checkWorkInfo.getDifferentPlacesCount());
        earlyRetreatCountTv.setText("早退\n" + checkWorkInfo.getEarlyRetreatCount());
        // The missing-post count goes in first and the total posts second, e.g. 3 of 12.
        dbv.setValue(checkWorkInfo.getLackPostCount(), checkWorkInfo.getPostCount());
    }
}
