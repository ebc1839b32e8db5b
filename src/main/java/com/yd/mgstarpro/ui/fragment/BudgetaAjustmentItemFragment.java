/*
 * Lists budget adjustment records for one status and reloads them in full on each pull-to-refresh;
 * load-more is turned off. For statuses other than "1" and "2", a month bar lets the user pick a
 * month in a dialog or step it with the arrows, and each request covers that month from its first
 * day to its last. For "1" and "2" the bar is hidden and no range is sent. The month controls are
 * disabled while a request runs, and every callback path enables them again. A detail screen
 * returning with request code 2018 makes the hosting BudgetaAjustmentListActivity refresh.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.BudgetaAjustmentItem;
import com.yd.mgstarpro.ui.activity.BudgetaAjustmentInfoActivity;
import com.yd.mgstarpro.ui.activity.BudgetaAjustmentListActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_budgeta_ajustment_item)
public class BudgetaAjustmentItemFragment extends BaseFragment {

    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.selDateRl)
    private RelativeLayout selDateRl;
    @ViewInject(R.id.selDateTv)
    private TextView selDateTv;
    @ViewInject(R.id.upMonthIv)
    private ImageView upMonthIv;
    @ViewInject(R.id.nextMonthIv)
    private ImageView nextMonthIv;

    private LvAdapter lvAdapter;
    private ArrayList<BudgetaAjustmentItem> baiList;

    /**
     * The selected month. It is created in onCreate so it exists before the view and its click
     * handlers. commonLoadData changes its day field, but only the month it holds matters.
     */
    private Calendar selCal;
    /**
     * Set through setStatus before the view is created. It decides whether the month bar shows,
     * whether a time range is sent, and whether the detail flag is added.
     */
    private String status;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selCal = Calendar.getInstance();
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);

        // Statuses "1" and "2" are not filtered by month, so the bar is hidden for them.
        if ("1".equals(status) || "2".equals(status)) {
            selDateRl.setVisibility(View.GONE);
        } else {
            selDateRl.setVisibility(View.VISIBLE);
            setSelDateText();
        }
        AppUtil.initSmartRefreshLayout(srlView);
        // Each load fetches the whole list, so onLoadMore below is left empty.
        srlView.setEnableLoadMore(false);

        baiList = new ArrayList<>();
        lvAdapter = new LvAdapter(baiList);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long mLastClickTime) {
                Intent intent = new Intent(getActivity(), BudgetaAjustmentInfoActivity.class);
                intent.putExtra("KEY_ID", baiList.get(position).getID());
                // Only status "1" adds the 875 flag; the ID is always sent.
                if ("1".equals(status)) {
                    intent.putExtra("KEY_TYPE_FLAG", 875);
                }
                animStartActivityForResult(intent, 2018);
            }
        });
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        srlView.autoRefresh();
    }

    /**
     * Public entry point for the host. autoRefresh fires onRefresh, which calls commonLoadData.
     */
    public void refreshData() {
        srlView.autoRefresh();
    }

    @Event(R.id.selDateTv)
    private void selDateTvOnClick(View view) {
        // The boolean array turns on only the first two picker fields, year and month. A pick
        // replaces selCal and reloads.
        AppUtil.showCommTimeDialog(getActivity(), selCal, null, null, new boolean[]{true, true, false, false, false, false}, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selCal.setTime(date);
                setSelDateText();
                srlView.autoRefresh();
            }
        });
    }

    @Event(R.id.upMonthIv)
    private void upMonthIvOnClick(View view) {
        // Calendar.add clamps the day. Stepping back from day 31 into a 30-day month lands on day
        // 30 but still names the right month, and commonLoadData resets the day to 1 anyway.
        selCal.add(Calendar.MONTH, -1);
        setSelDateText();
        srlView.autoRefresh();
    }

    @Event(R.id.nextMonthIv)
    private void nextMonthIvOnClick(View view) {
        selCal.add(Calendar.MONTH, 1);
        setSelDateText();
        srlView.autoRefresh();
    }

    private void setViewEnable(boolean enabled) {
        selDateTv.setEnabled(enabled);
        upMonthIv.setEnabled(enabled);
        nextMonthIv.setEnabled(enabled);
    }

    private void setSelDateText() {
        selDateTv.setText(AppUtil.getTimeToString(selCal.getTimeInMillis(), "yyyy/MM"));
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void commonLoadData() {
        // Shows the refresh animation without firing onRefresh again. This covers loads that did
        // not start from a pull.
        srlView.autoRefreshAnimationOnly();
        // The controls stay disabled until a callback turns them back on, so the month cannot
        // change while a request is in flight.
        setViewEnable(false);
        // The list is emptied on every load because there is no paging.
        baiList.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_BudgetaAjustmentList.aspx?");
        params.addBodyParameter("token", ((MyApplication)getActivity().getApplication()).user.getToken());
        params.addBodyParameter("status", status);
        if (!"1".equals(status) && !"2".equals(status)) {
            // Query range: from the first to the last day of the selected month
            selCal.set(Calendar.DAY_OF_MONTH, 1);
            params.addBodyParameter("start_time", String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(selCal.getTime(), 0).getTime())));
            // This leaves selCal on the last day of the selected month. Example for a 30-day month
            // that was on day 15: setting day 1 gives the start value, adding a month gives day 1
            // of the next month, and subtracting a day gives day 30, which is the end value.
            selCal.add(Calendar.MONTH, 1);
            selCal.add(Calendar.DAY_OF_MONTH, -1);
            params.addBodyParameter("end_time", String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(selCal.getTime(), 1).getTime())));
        }

        // No cancel handle is kept for this request.
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if ("1".equals(resultObj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type baiListType = new TypeToken<ArrayList<BudgetaAjustmentItem>>(){}.getType();
                        ArrayList<BudgetaAjustmentItem> baiList2 = gson.fromJson(resultObj.getString("data"), baiListType);
                        // Appended into the list that was cleared just before the request.
                        baiList.addAll(baiList2);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(resultObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                srlView.finishRefresh();
                srlView.finishLoadMore();
                // Every success path ends here, so the month controls are always enabled again.
                setViewEnable(true);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
                // Failure paths also re-enable the controls; otherwise the month bar would stay
                // locked.
                setViewEnable(true);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                setViewEnable(true);
                LogUtil.e("onError", throwable);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves the refresh to the host activity instead of reloading this fragment directly.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            ((BudgetaAjustmentListActivity)getActivity()).refreshFragmentData();
        }
    }

    @ResId(R.layout.listview_budgeta_ajustment_item)
    private class LvAdapter extends BaseListViewAdapter<BudgetaAjustmentItem> {

        public LvAdapter(List<BudgetaAjustmentItem> mDatas) {
            super(getActivity(), mDatas);
        }

        @Override
        public void convert(BaseViewHolder holder, BudgetaAjustmentItem data, int position) {

            View rootView = holder.getView(R.id.rootView);
            TextView applyDateTv = (TextView) holder.getView(R.id.applyDateTv);
            TextView eventNameTv = (TextView) holder.getView(R.id.eventNameTv);
            TextView amountTv = (TextView) holder.getView(R.id.amountTv);
            TextView eventUserTv = (TextView) holder.getView(R.id.eventUserTv);

            // Even positions get white and odd positions get colorBackground.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_white);
            } else {
                rootView.setBackgroundResource(R.color.colorBackground);
            }

            // Each line sets a label first and then appends the value, so recycled rows never keep
            // old text.
            applyDateTv.setText("发起时间：");
            applyDateTv.append(AppUtil.getUnixTimeToString(data.getAddTime(), "yyyy/MM/dd HH:mm"));
            eventNameTv.setText("科目：");
            eventNameTv.append(data.getDicEventsName());
            eventNameTv.append("-");
            eventNameTv.append(data.getFlowEventName());
            amountTv.setText("金额：");
            amountTv.append(AppUtil.getMoneyFormated(null, data.getAmount()));
            amountTv.append("元");
            eventUserTv.setText("事件执行人：");
            eventUserTv.append(data.getExecutorUser());
        }
    }

}
