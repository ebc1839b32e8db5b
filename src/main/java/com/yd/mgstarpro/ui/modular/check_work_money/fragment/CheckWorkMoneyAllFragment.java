/*
 * Shows a month calendar that runs from 1 January 2000 to today and, for the day the user selects,
 * loads that day's counts of missing posts, missing clock-ins, off-site, late and early-leave
 * records for the host's point item. The host must be CheckWorkMoneyNewActivity, because loadData1
 * casts to it to get the point number. Loads are triggered by calendar selections after the first
 * one, and by refreshData when the activity's third tab is chosen. Both paths go through
 * loadData1, which stores the day in selDate and writes the results into five text views.
 */
package com.yd.mgstarpro.ui.modular.check_work_money.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.haibin.calendarview.CalendarView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.check_work_money.activity.CheckWorkMoneyNewActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_check_work_money_all)
public class CheckWorkMoneyAllFragment extends BaseFragment {

    @ViewInject(R.id.calendarView)
    private CalendarView calendarView;
    @ViewInject(R.id.dateTv)
    private TextView dateTv;

    @ViewInject(R.id.lackPostCountTv1)
    private TextView lackPostCountTv1;
    @ViewInject(R.id.absenteeismCountTv1)
    private TextView absenteeismCountTv1;
    @ViewInject(R.id.differentPlacesCountTv1)
    private TextView differentPlacesCountTv1;
    @ViewInject(R.id.lateCountTv1)
    private TextView lateCountTv1;
    @ViewInject(R.id.earlyRetreatCountTv1)
    private TextView earlyRetreatCountTv1;

    /**
     * A single reused Date for the day being queried; loadData1 overwrites it on each call.
     */
    private Date selDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
        selDate = new Date();
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        // The month is zero-padded, e.g. year 2023 and month 3 give 2023/03.
        calendarView.setOnMonthChangeListener((year, month) -> dateTv.setText(String.format("%d/%02d", year, month)));
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the plus one; the range ends today, so later days
        // cannot be selected.
        calendarView.setRange(2000, 1, 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                // Picks after today have a year above 2000 and get a toast; picks before 2000 are
                // ignored silently.
                if (calendar.getYear() > 2000) toast("只能查看今天和今天之前的考勤信息");
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // The first selection callback only sets the flag and loads nothing; every later
                // one loads the chosen day.
                if (isLoaddata)
                    loadData1(calendar.getTimeInMillis());
                else
                    isLoaddata = true;
            }
        });
        // Initial label, built from the calendar's current year and month, shown until the first
        // month change.
        dateTv.setText(calendarView.getCurYear() + "/" + calendarView.getCurMonth());
    }

    /**
     * Stays false until the first selection callback has passed.
     */
    private boolean isLoaddata = false;

    @Event(R.id.upMonthIv)
    private void upMonthIvOnClick(View view) {
        // Scrolling only moves the calendar; the month change listener updates the label.
        calendarView.scrollToPre();
    }

    @Event(R.id.nextMonthIv)
    private void nextMonthIvOnClick(View view) {
        calendarView.scrollToNext();
    }

    /**
     * Called by the host activity when the calendar tab is chosen; it reloads whatever day is
     * currently selected.
     */
    public void refreshData() {
        loadData1(calendarView.getSelectedCalendar().getTimeInMillis());
    }

    private void loadData1(long time) {
        selDate.setTime(time);
        final RequestParams params = new RequestParams("https://api.example/API_Star/PointItem_CheckWorkAfter.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("point_no", ((CheckWorkMoneyNewActivity) getActivity()).getPointItem().getPointNO());
        // The window runs from AppUtil.weeHours with offset 0 to AppUtil.weeHours with offset 1
        // for the selected day, and each end is sent as a Unix time string.
        params.addBodyParameter("start_time", String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(selDate, 0).getTime())));
        params.addBodyParameter("end_time", String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(selDate, 1).getTime())));
        LogUtil.d(params.toString());
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // Only the string "1" counts as success, and any missing count is shown as 0.
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        lackPostCountTv1.setText("缺岗：" + data.optInt("LackPostCount", 0));
                        absenteeismCountTv1.setText("缺卡：" + data.optInt("AbsenteeismCount", 0));
                        differentPlacesCountTv1.setText("异地：" + data.optInt("DifferentPlacesCount", 0));
                        lateCountTv1.setText("迟到：" + data.optInt("LateCount", 0));
                        earlyRetreatCountTv1.setText("早退：" + data.optInt("EarlyRetreatCount", 0));
                    } else
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
            }

            @Override
            public void onLoginInvalid() {
                // The base callback handles the invalid login first, and the dialog is then closed
                // here as well.
                super.onLoginInvalid();
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the labels keep the last loaded day's figures.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }
}
