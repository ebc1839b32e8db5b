/*
 * Shows one month as a horizontal strip of days and, below it, a paged list of daily reports from
 * the selected day that can be searched by user name and evaluated. A change of month in
 * selDateLayout, a tap on a day, a search or a pull-to-refresh all go through refreshData, which
 * empties the list and calls commonLoadData to fetch the first page. Load-more calls
 * commonLoadData again, passing the last loaded ID. The shared Calendar cal is reset from the
 * displayed month before each use. Tapping a report fetches its details in loadData and opens
 * TodayReportCheckingActivity; an OK result from that screen reloads the list.
 */
package com.yd.mgstarpro.ui.activity.todayreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.TodayReport;
import com.yd.mgstarpro.beans.TodayReportInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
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
 * 评价每日报告
 */
@ContentView(R.layout.activity_today_report_evaluate_list)
public class TodayReportEvaluateListActivity extends BaseActivity implements OnRefreshLoadMoreListener, SelDateLayout.OnDateChangerListener {
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.dayRv)
    private RecyclerView dayRv;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.searchTv)
    private TextView searchTv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;

    private DayRvAdapter dayRvAdapter;
    private ArrayList<Integer> dayOfMonths;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Scratch calendar shared by getDayOfMonths and commonLoadData; each resets it from
     * selDateLayout's date before reading it, so neither relies on what the other left in it.
     */
    private Calendar cal;
    /**
     * Pixel offset passed to scrollToPositionWithOffset so the selected day lands near the middle
     * of the strip.
     */
    private int dayItemCenter;
    /**
     * Selected day of the month (1-based); the day strip's adapter position is always selDay - 1
     * because the strip holds days 1..lastDay in order.
     */
    private int selDay = 1;

    private ArrayList<TodayReport> todayReports;
    private LvAdapter lvAdapter;

    /**
     * Handle of the list request in flight, kept so a newer load can cancel it before starting.
     */
    private Callback.Cancelable cancelable;

    /**
     * Page size sent as "limit" on each list request.
     */
    private final int LIMIT = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller gets RESULT_OK however this screen is closed, since nothing below changes the
        // result.
        setResult(RESULT_OK);
        setTitle("评价每日报告");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        //获取当前窗体信息
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Half the screen width minus half of spacing_9; for example, a width of 1080 px and a
        // spacing_9 of 100 px give 540 - 50 = 490 px.
        dayItemCenter = displayMetrics.widthPixels / 2 - getResources().getDimensionPixelOffset(R.dimen.spacing_9) / 2;

        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);
        selDateLayout.setDateTextColor(ContextCompat.getColor(this, R.color.text_white));
        selDateLayout.setOnDateChangerListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRv.setLayoutManager(linearLayoutManager);

        // dayOfMonths is built before getDayOfMonths runs, and selDay starts at today. The adapter
        // is attached first because getDayOfMonths notifies it and scrolls the strip.
        dayOfMonths = new ArrayList<>(31);
        cal = Calendar.getInstance();
        selDay = cal.get(Calendar.DAY_OF_MONTH);
        dayRvAdapter = new DayRvAdapter(this);
        dayRv.setAdapter(dayRvAdapter);
        getDayOfMonths();

        AppUtil.initSmartRefreshLayout(srl);
        todayReports = new ArrayList<>();
        lvAdapter = new LvAdapter(this, todayReports);
        lv.setAdapter(lvAdapter);

        srl.setOnRefreshLoadMoreListener(this);
        // Triggers onRefresh, which performs the first load; no explicit load call is needed in
        // onCreate.
        srl.autoRefresh();
        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchTv.setVisibility(View.VISIBLE);
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action hides the keyboard and reloads; any other
                // action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    refreshData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the strip for the month shown by selDateLayout. For 15 March: set to the 1st, add a
     * month (1 April), subtract a day (31 March), so lastDay is 31 and the list is 1..31.
     */
    private void getDayOfMonths() {
        dayOfMonths.clear();

        cal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1);//1号
        cal.add(Calendar.MONTH, 1);//加一个月
        cal.add(Calendar.DATE, -1);//减去一天，得到当月月末
        int lastDay = cal.get(Calendar.DATE);//获得月末是几号
        // Moves cal back to the 1st of the same month; commonLoadData resets cal anyway.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 1; i <= lastDay; i++) {
            dayOfMonths.add(i);
        }

        // Clamps a day that the new month lacks; for example, day 31 becomes 28 on switching to a
        // 28-day February, so later requests use a real date.
        selDay = selDay > lastDay ? lastDay : selDay;
        dayRvAdapter.notifyDataSetChanged();
        linearLayoutManager.scrollToPositionWithOffset(selDay - 1, dayItemCenter);
    }

    @Event(R.id.searchTv)
    private void searchTvOnClick(View view) {
        refreshData();
    }

    @Event(value = R.id.lv, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes todayReports directly, which matches because the list adapter is backed
        // by that same list.
        loadData(todayReports.get(position));
    }

    /**
     * Emptying the list first makes commonLoadData send last_id "0", so the request fetches the
     * first page for the current day and search text.
     */
    private void refreshData() {
        todayReports.clear();
        lvAdapter.notifyDataSetChanged();
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        // The day list must be rebuilt and selDay clamped before reloading, because the request
        // date is built from selDay.
        getDayOfMonths();
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void commonLoadData() {
        // Cancelling the previous request keeps a slow reply for an older day or search from being
        // appended to the new list.
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        srl.autoRefreshAnimationOnly();

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_ReportList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("type", "2");

        // Takes the month from selDateLayout and the day from selDay; selDay is already within
        // 1..lastDay.
        cal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        cal.set(Calendar.DAY_OF_MONTH, selDay);

        // start_time and end_time both derive from that same day, through weeHours with 0 and with
        // 1, converted by getUnixTime.
        params.addBodyParameter("start_time", AppUtil.getUnixTime(AppUtil.weeHours(cal.getTime(), 0).getTime()));
        params.addBodyParameter("end_time", AppUtil.getUnixTime(AppUtil.weeHours(cal.getTime(), 1).getTime()));
        // Paging key: "0" for an empty list, otherwise the ID of the last report already shown.
        params.addBodyParameter("last_id", todayReports.size() <= 0 ? "0" : todayReports.get(todayReports.size() - 1).getID());
        params.addBodyParameter("limit", LIMIT);
        params.addBodyParameter("user_name_like", searchEt.getText().toString().trim());

        cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Type type = new TypeToken<ArrayList<TodayReport>>() {
                        }.getType();
                        ArrayList<TodayReport> tr = new Gson().fromJson(jsonObject.getString("data"), type);
                        // A non-empty page is appended. An empty page shows the no-more-data toast
                        // only when earlier pages exist; an empty first page just leaves the list
                        // blank.
                        if (tr.size() > 0) {
                            todayReports.addAll(tr);
                            lvAdapter.notifyDataSetChanged();
                        } else if (todayReports.size() > 0) {
                            toast("没有更多数据啦！");
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Both are finished because the reply may answer either a refresh or a load-more.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // On an invalid login the base callback handles it, and the spinners still need
                // stopping here.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                srl.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    private class DayRvAdapter extends RecyclerView.Adapter<DayRvHolder> {
        private LayoutInflater inflate;

        public DayRvAdapter(Context context) {
            inflate = LayoutInflater.from(context);
        }

        @Override
        public DayRvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DayRvHolder(inflate.inflate(R.layout.recyclerview_today_report_day, parent, false));
        }

        @Override
        public void onBindViewHolder(DayRvHolder holder, final int pos) {
            // Two-digit day text, so 5 shows as "05".
            holder.dayTv.setText(String.format("%02d", dayOfMonths.get(pos)));
            // Only the item equal to selDay gets the gray circle; every other item is reset to
            // transparent because holders are reused.
            if (dayOfMonths.get(pos) == selDay) {
                holder.dayTv.setBackgroundResource(R.drawable.bg_circle_gray);
            } else {
                holder.dayTv.setBackgroundResource(R.color.transparent);
            }
            holder.dayTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long duration) {
                    // A tap on the already selected day does nothing, so no reload happens.
                    if (selDay != dayOfMonths.get(pos)) {
                        // Adapter position of the old selection (day - 1), saved before selDay
                        // changes so both the old and the new item are redrawn.
                        int oldDay = selDay - 1;
                        selDay = dayOfMonths.get(pos);
                        notifyItemChanged(oldDay);
                        notifyItemChanged(pos);
                        linearLayoutManager.scrollToPositionWithOffset(pos, dayItemCenter);
                        refreshData();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the day list does not exist yet.
            return dayOfMonths == null ? 0 : dayOfMonths.size();
        }
    }

    private class DayRvHolder extends RecyclerView.ViewHolder {
        TextView dayTv;

        public DayRvHolder(View itemView) {
            super(itemView);
            dayTv = itemView.findViewById(R.id.dayTv);
        }
    }

    @ResId(R.layout.listview_today_report_evaluate)
    private class LvAdapter extends BaseListViewAdapter<TodayReport> {
        public LvAdapter(Context context, List<TodayReport> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder holder, TodayReport item, int position) {
            TextView dateTv = holder.getView(R.id.dateTv);
            TextView reportPerTv = holder.getView(R.id.reportPerTv);
            TextView statusTv = holder.getView(R.id.statusTv);
            RatingBar scoreRb = holder.getView(R.id.scoreRb);
            TextView operateTv = holder.getView(R.id.operateTv);

            dateTv.setText("提交时间：");
            dateTv.append(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
            reportPerTv.setText(item.getCompanyName());
            reportPerTv.append("-");
            reportPerTv.append(item.getDepartmentName());
            reportPerTv.append("-");
            reportPerTv.append(item.getRoleName());
            reportPerTv.append("-");
            reportPerTv.append(item.getAddUserName());
            // Status 3 shows the score stars with the action "查看"; every other status shows
            // statusTv with the action "评价".
            if (item.getReportStatus() == 3) {
                statusTv.setVisibility(View.INVISIBLE);
                scoreRb.setVisibility(View.VISIBLE);
                scoreRb.setRating(item.getScore());

                operateTv.setText("查看");
            } else {
                statusTv.setVisibility(View.VISIBLE);
                scoreRb.setVisibility(View.INVISIBLE);

                operateTv.setText("评价");
            }
        }
    }

    public void loadData(final TodayReport todayReport) {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_ReportItem.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", todayReport.getID());
        // This local variable shadows the field, so commonLoadData never cancels a detail request.
        // The handle goes to showProgressDialog instead.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        TodayReportInfo todayReportInfo = new Gson().fromJson(jsonObject.getString("data"), TodayReportInfo.class);
                        // The list item's edit flag and status are copied onto the details, so the
                        // next screen gets them from the list data.
                        todayReportInfo.setIsEdit(todayReport.getIsEdit());
                        todayReportInfo.setReportStatus(todayReport.getReportStatus());
                        Intent intent = new Intent(TodayReportEvaluateListActivity.this, TodayReportCheckingActivity.class);
                        intent.putExtra("TodayReportInfo", todayReportInfo);
                        intent.putExtra("KEY_IS_EVALUATE", 1);
                        // Request code 2018 is matched in onActivityResult.
                        animStartActivityForResult(intent, 2018);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The dialog is dismissed whether parsing succeeded or failed.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only after the checking screen returns OK for request 2018; other results leave
        // the list as it is.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            refreshData();
        }
    }
}
