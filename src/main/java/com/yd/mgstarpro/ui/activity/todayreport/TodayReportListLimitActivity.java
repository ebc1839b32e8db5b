/*
 * Lists daily report rows fetched in a single request of type "0" with no date range, and opens a
 * screen for the tapped row. The initial autoRefresh and every pull run commonLoadData, which
 * empties todayReports, posts the request and appends the parsed "data" array. A tap goes through
 * checkingReport and, when the row has a real ID, loadData, before startToScreen chooses between
 * TodayReportAddActivity and TodayReportCheckingActivity. The checkAllTv button opens
 * TodayReportListActivity, where rows are picked by month. Every child screen is started with
 * request code 2018.
 */
package com.yd.mgstarpro.ui.activity.todayreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.TodayReport;
import com.yd.mgstarpro.beans.TodayReportInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 每日报告列表界面
 */
@ContentView(R.layout.activity_today_report_list_limit)
public class TodayReportListLimitActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    private LvAdapter lvAdapter;
    /**
     * Rows shown by the adapter; cleared at the start of each load and refilled from the response.
     */
    private ArrayList<TodayReport> todayReports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置结果为ok
        setResult(RESULT_OK);

        // 初始化顶部导航
        setTitle("每日报告");

        // 初始化SmartRefreshLayout
        AppUtil.initSmartRefreshLayout(srl);
        // The request has no paging parameter, so only pull-to-refresh is enabled.
        srl.setEnableLoadMore(false);

        todayReports = new ArrayList<>();
        lvAdapter = new LvAdapter(this, todayReports);
        lv.setAdapter(lvAdapter);

        srl.setOnRefreshListener(this);

        // Fires onRefresh, and through it the first load, which depends on the listener having
        // been set just above.
        srl.autoRefresh();
    }

    @Event(R.id.checkAllTv)
    private void checkAllTvOnClick(View view) {
        // Opens the month-based list; it is started for a result with the same request code as the
        // report screens.
        animStartActivityForResult(new Intent(this, TodayReportListActivity.class), 2018);
    }

    @Event(value = R.id.lv, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes todayReports, the list handed to the adapter.
        checkingReport(todayReports.get(position));
    }

    /**
     * An ID of "0" builds the detail locally from the row with
     * TodayReportInfo.getTodayReportToInfo; any other ID fetches it through loadData.
     */
    private void checkingReport(TodayReport todayReport) {
        if ("0".equals(todayReport.getID())) {
            startToScreen(TodayReportInfo.getTodayReportToInfo(todayReport));
        } else {
            loadData(todayReport);
        }
    }

    /**
     * Goes to TodayReportAddActivity only when isEdit is 1 and reportStatus is not 2; every other
     * combination, such as isEdit 0 with status 3, opens TodayReportCheckingActivity. The info
     * travels under the extra key "TodayReportInfo".
     */
    private void startToScreen(TodayReportInfo todayReportInfo) {
        if (todayReportInfo.getIsEdit() == 1 && todayReportInfo.getReportStatus() != 2) {
            Intent intent = new Intent(this, TodayReportAddActivity.class);
            intent.putExtra("TodayReportInfo", todayReportInfo);
            animStartActivityForResult(intent, 2018);
        } else {
            Intent intent = new Intent(this, TodayReportCheckingActivity.class);
            intent.putExtra("TodayReportInfo", todayReportInfo);
            animStartActivityForResult(intent, 2018);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Shows the refresh header for this load.
        srl.autoRefreshAnimationOnly();
        // Clearing first makes addAll in the callback yield just the rows from this response.
        todayReports.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_ReportList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Type "0" with no start_time or end_time, unlike the month list, which sends type "1"
        // with a month's range.
        params.addBodyParameter("type", "0");
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Any success value other than "1" shows the server's msg or the default text;
                    // a missing "data" field raises JSONException and lands in the catch.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Type type = new TypeToken<ArrayList<TodayReport>>() {
                        }.getType();
                        ArrayList<TodayReport> gs = new Gson().fromJson(jsonObject.getString("data"), type);
                        todayReports.addAll(gs);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Stops the header after both success and server-side failure; the login-invalid
                // and network-error paths stop it themselves.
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

    /**
     * Requests the full record for one row under a progress dialog that receives this request's
     * Cancelable, then hands the parsed info to startToScreen.
     */
    public void loadData(final TodayReport todayReport) {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_ReportItem.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", todayReport.getID());

        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        TodayReportInfo todayReportInfo = new Gson().fromJson(jsonObject.getString("data"), TodayReportInfo.class);
                        // The list row's isEdit and reportStatus replace whatever the item
                        // response held, since startToScreen decides the screen from these two
                        // values.
                        todayReportInfo.setIsEdit(todayReport.getIsEdit());
                        todayReportInfo.setReportStatus(todayReport.getReportStatus());
                        startToScreen(todayReportInfo);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on success and on server failure alike; onError dismisses the dialog on
                // its own path.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    @ResId(R.layout.listview_today_report)
    private class LvAdapter extends BaseListViewAdapter<TodayReport> {
        private int text_red_1;
        private int text_yellow_4;

        public LvAdapter(Context context, List<TodayReport> list) {
            super(context, list);

            // Colours are looked up once per adapter instead of once per row.
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
            text_yellow_4 = ContextCompat.getColor(context, R.color.text_yellow_4);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, TodayReport item, int position) {
            TextView dateTv = (TextView)baseViewHolder.getView(R.id.dateTv);
            TextView statusTv = (TextView)baseViewHolder.getView(R.id.statusTv);
            RatingBar scoreRb = (RatingBar)baseViewHolder.getView(R.id.scoreRb);
            TextView operateTv = (TextView)baseViewHolder.getView(R.id.operateTv);

            dateTv.setText(AppUtil.getUnixTimeToString(item.getDateTime(), "MM/dd"));
            // With isEdit 1: status 2 shows yellow "未评价", 1 red "未提交", anything else red "未填写",
            // and the rating is always hidden. Each branch sets both views' visibility,
            // overwriting whatever the row view showed before.
            if (item.getIsEdit() == 1) {
                statusTv.setVisibility(View.VISIBLE);
                scoreRb.setVisibility(View.INVISIBLE);
                if (item.getReportStatus() == 2) {
                    statusTv.setTextColor(text_yellow_4);
                    statusTv.setText("未评价");
                } else if (item.getReportStatus() == 1) {
                    statusTv.setTextColor(text_red_1);
                    statusTv.setText("未提交");
                } else {
                    statusTv.setTextColor(text_red_1);
                    statusTv.setText("未填写");
                }
            } else {
                // Without edit rights only status 3 shows the stars with the score; status 2 is
                // yellow "未评价" and every other value red "超时未提交".
                if (item.getReportStatus() == 3) {
                    statusTv.setVisibility(View.INVISIBLE);
                    scoreRb.setVisibility(View.VISIBLE);
                    scoreRb.setRating(item.getScore());
                } else {
                    statusTv.setVisibility(View.VISIBLE);
                    scoreRb.setVisibility(View.INVISIBLE);
                    if (item.getReportStatus() == 2) {
                        statusTv.setTextColor(text_yellow_4);
                        statusTv.setText("未评价");
                    } else {
                        statusTv.setTextColor(text_red_1);
                        statusTv.setText("超时未提交");
                    }
                }
            }

            // 设置操作文本
            if (item.getIsEdit() == 1 && (item.getReportStatus() == 0 || item.getReportStatus() == 1)) {
                // Only isEdit 1 together with status 0 or 1 reads "填写"; for example isEdit 0 with
                // status 1 reads "查看".
                operateTv.setText("填写");
            } else {
                operateTv.setText("查看");
            }
        }
    }

}
