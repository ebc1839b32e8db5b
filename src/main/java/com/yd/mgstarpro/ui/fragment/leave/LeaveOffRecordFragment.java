/*
 * Shows a month's list of leave-cancellation records fetched from the server, filtered by the
 * chosen month and an optional name search. Pull-to-refresh, the search icon, the previous and
 * next month arrows and the month picker all call srl.autoRefresh(), whose refresh listener calls
 * commonLoadData(). commonLoadData() cancels any request still running, empties the shared
 * leaveInfos list and posts one request for up to 1000 rows. The response is parsed into that same
 * list, and LvAdapter then draws each record.
 */
package com.yd.mgstarpro.ui.fragment.leave;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.leave.LeaveInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 销假记录
 */
@SuppressWarnings("all")
@ContentView(R.layout.fragment_leave_off_record)
public class LeaveOffRecordFragment extends BaseFragment {

    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.monthTv)
    private TextView monthTv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Handle of the request in flight, kept so the next load can cancel it before starting
     * another.
     */
    private Callback.Cancelable cancelable;

    /**
     * The selected month. The arrows and the picker change it, the label shows it, and the year
     * and month request parameters are read from it.
     */
    private Calendar calendar;
    private LvAdapter lvAdapter;
    /**
     * The same list object the adapter holds, so clearing or filling it and then notifying the
     * adapter changes the rows on screen.
     */
    private ArrayList<LeaveInfo> leaveInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
        calendar = Calendar.getInstance();
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        // The label is set before the first load so that it already shows the month the request
        // will use.
        setMonthText();

        AppUtil.initSmartRefreshLayout(srl);
        // Load-more is off because each load asks for page 1 with a limit of 1000 and never pages.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });

        // The list and adapter must exist before autoRefresh() below, because the refresh callback
        // clears this list and notifies this adapter.
        leaveInfos = new ArrayList<>();
        lvAdapter = new LvAdapter(leaveInfos);
        lv.setAdapter(lvAdapter);

        // Starts the first load through the refresh listener, so it shows the same spinner as a
        // manual pull.
        srl.autoRefresh();
    }

    /**
     * 设置月份文本
     */
    private void setMonthText() {
        monthTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyy/MM"));
    }

    @Event(value = R.id.searchIv)
    private void searchIvOnClick(View view) {
        srl.autoRefresh();
    }

    /**
     * 上个月
     */
    @Event(value = R.id.upMonthIv)
    private void upMonthIvOnClick(View view) {
        // Calendar.add carries across years, so stepping back from January gives December of the
        // previous year.
        calendar.add(Calendar.MONTH, -1);
        setMonthText();
        srl.autoRefresh();
    }

    /**
     * 下个月
     */
    @Event(value = R.id.nextMonthIv)
    private void nextMonthIvOnClick(View view) {
        calendar.add(Calendar.MONTH, 1);
        setMonthText();
        srl.autoRefresh();
    }

    @Event(value = R.id.monthTv)
    private void monthTvOnClick(View view) {
        AppUtil.hideSoftInput(getActivity(), searchEt);
        // Only the first two of the six picker fields are enabled. A pick replaces the whole
        // calendar time, then relabels and reloads.
        AppUtil.showCommTimeDialog(getActivity(), calendar, null, null, new boolean[]{true, true, false, false, false, false}, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                calendar.setTime(date);
                setMonthText();
                srl.autoRefresh();
            }
        });
    }

    /**
     * 加载网络数据
     */
    @Override
    public void commonLoadData() {
        // Cancelling first keeps an older response from adding its rows after the list has been
        // cleared for this load.
        if (cancelable != null) cancelable.cancel();
        leaveInfos.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams entity = new RequestParams("https://star-v1.api.example/API_Star/LeaveAuditor_LeaveHistoryList.aspx?");
        MyApplication myApp = (MyApplication) getActivity().getApplication();
        entity.addBodyParameter("token", myApp.user.getToken());
        // This request always sends an empty status_list and a fixed type of 2.
        entity.addBodyParameter("status_list", "");
        // The search text is trimmed, so text made only of spaces is sent as an empty name filter.
        entity.addBodyParameter("true_name_like", TextUtils.isEmpty(searchEt.getText().toString().trim()) ? "" : searchEt.getText().toString().trim());
        entity.addBodyParameter("type", "2");
        entity.addBodyParameter("year", String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar.MONTH counts from zero, so March is 2 and is sent as "3".
        entity.addBodyParameter("month", String.valueOf(calendar.get(Calendar.MONTH)+1));

        entity.addBodyParameter("page", "1");//当前页码
        entity.addBodyParameter("limit", "1000");//每页数量

        cancelable = x.http().post(entity, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject dataInfo = new JSONObject(result);
                    // Rows are accepted only when "success" is the string "1". Otherwise the
                    // server's msg is shown, or the default failure text if msg is missing.
                    if ("1".equals(dataInfo.optString("success", ""))) {
                        Gson gson = new Gson();
                        final Type type = new TypeToken<ArrayList<LeaveInfo>>() {
                        }.getType();
                        // getString throws JSONException when "data" is absent, and the catch
                        // below shows the failure toast.
                        ArrayList<LeaveInfo> bannerList = gson.fromJson(dataInfo.getString("data"), type);
                        leaveInfos.addAll(bannerList);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(dataInfo.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // finishRefresh runs after success, server failure and parse failure alike, and
                // the two callbacks below call it as well, so the spinner stops on each of these
                // paths.
                srl.finishRefresh();
            }
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    @ResId(value = R.layout.listview_leave_off_record)
    private class LvAdapter extends BaseListViewAdapter<LeaveInfo> {

        public LvAdapter(List<LeaveInfo> datas) {
            super(getActivity(), datas);
        }

        @Override
        public void convert(BaseViewHolder holder, LeaveInfo itemData, int position) {
            TextView typeTv = holder.getView(R.id.typeTv);
            TextView dateTv = holder.getView(R.id.dateTv);
            TextView daysTv = holder.getView(R.id.daysTv);
            TextView backTimeTv = holder.getView(R.id.backTimeTv);
            TextView actualDaysTv = holder.getView(R.id.actualDaysTv);

            // The prefix is always the captain label here, whatever the record's post value.
            typeTv.setText("队长：");
            typeTv.append(itemData.getTrueName());

            // Start and end are both formatted to the minute and joined with " 至 ".
            dateTv.setText(AppUtil.getUnixTimeToString(itemData.getStartTime(), "yyyy/MM/dd HH:mm"));
            dateTv.append(" 至 ");
            dateTv.append(AppUtil.getUnixTimeToString(itemData.getEndTime(), "yyyy/MM/dd HH:mm"));

            daysTv.setText("请假：");
            daysTv.append(itemData.getDays());
            daysTv.append("天");

            actualDaysTv.setText("实际请假天数：");
            actualDaysTv.append(itemData.getActualDays());
            actualDaysTv.append("天");

            backTimeTv.setText("销假日期：");
            // The back date is shown to the day only, without a time.
            backTimeTv.append(AppUtil.getUnixTimeToString(itemData.getBackTime(), "yyyy/MM/dd"));
        }
    }

}
