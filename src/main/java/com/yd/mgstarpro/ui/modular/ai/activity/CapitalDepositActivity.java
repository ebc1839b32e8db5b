/*
 * Shows bank balance data for a chosen month: current balance and income, a daily balance line
 * chart, breakdown texts and a per-region table. The month picker runs from a fixed start month to
 * an end day, which is yesterday before 20:00 and today from 20:00 on. onResume, together with a
 * minute-tick receiver registered only between onResume and onPause, keeps that end day current.
 * Loading goes through the refresh layout's auto refresh to commonLoadData, which hides the
 * content, locks the picker, requests the month as yyyy-MM, and then fills the texts, chart and
 * region list. Every outcome finishes the refresh and unlocks the picker, and an OK result from
 * the screen opened by the demand text triggers a reload.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.view.AiLineChartView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 银行余额页面
 */
@ContentView(R.layout.activity_capital_deposit)
public class CapitalDepositActivity extends BaseActivity implements OnRefreshListener, SelDateLayout.OnDateChangerListener {
    @ViewInject(R.id.yezjTv)
    private TextView yezjTv;
    @ViewInject(R.id.dkjeTv)
    private TextView dkjeTv;
    @ViewInject(R.id.zyzjTv)
    private TextView zyzjTv;

    @ViewInject(R.id.lcbfTv)
    private TextView lcbfTv;
    @ViewInject(R.id.gdzjxqTv)
    private TextView gdzjxqTv;

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.alcv)
    private AiLineChartView alcv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.dqzjcdTv)
    private TextView dqzjcdTv;
    @ViewInject(R.id.realIncomeNowTv)
    private TextView realIncomeNowTv;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;

    /**
     * This backing list is shared with rvAdapter and is cleared and refilled in place, so the
     * adapter must keep this same instance.
     */
    private List<RegionData> regionData;
    private RvAdapter rvAdapter;
    /**
     * Holds the day labels "1" to "31"; each load takes a prefix of it sized to the selected
     * month.
     */
    private List<String> allDays;
    /**
     * A reused list of the selected month's day labels that is handed to the chart's X axis.
     */
    private List<String> nowMonthDays;
    private int lineWidth;
    private int textSizeL;
    private int textColorBlue;

    private Calendar startCal;
    private Calendar endCal;

    private IntentFilter timeChangeFilter;
    private TimeChangeReceiver timeChangeReceiver;

    private String totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        totalAmount = getIntent().getExtras().getString("totalAmount", null);
        setResult(RESULT_OK);

        setTitle("银行余额");
        // An opaque ARGB blue used as the color of the single chart line.
        textColorBlue = 0xff3E95F9;

        initView();
    }

    private void initView() {
        allDays = new ArrayList<>();
        nowMonthDays = new ArrayList<>();
        // The bound of 32 yields 31 labels, which covers the longest month.
        for (int i = 1; i < 32; i++) {
            allDays.add(String.valueOf(i));
        }

        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        selDateLayout.setOnDateChangerListener(this);
        selDateLayout.setSelMode(2, "yyyy 年 M月");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        startCal = Calendar.getInstance();
        // Calendar months are zero-based; this sets the earliest month the picker allows.
        startCal.set(2021, 10, 1, 0, 0, 0);
        setSelDateRang();
        Calendar selCal = Calendar.getInstance();
        // clear() zeroes every field first, so the picker opens at midnight on the 1st of the end
        // day's month; for example, an end day of the 15th opens the picker on the 1st of that
        // month.
        selCal.clear();
        selCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), 1);
        selDateLayout.setTime(selCal.getTimeInMillis());

        timeChangeReceiver = new TimeChangeReceiver();
        // ACTION_TIME_TICK is broadcast every minute and can only be received by a receiver
        // registered in code, so registration happens in onResume.
        timeChangeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);

        rv.setLayoutManager(new LinearLayoutManager(this));
        regionData = new ArrayList<>();
        rvAdapter = new RvAdapter(regionData);
        rv.setAdapter(rvAdapter);

        // Converts 2dp to pixels for the chart line's stroke width.
        lineWidth = DensityUtil.dip2px(2);
        textSizeL = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_l);

        alcv.getXAxisInfo().xMode = 2;
        alcv.setXItemSpace(getResources().getDimension(R.dimen.spacing_6));
        alcv.setYAxisCount(5);
        alcv.getLAxisInfo().title = "万元";
        alcv.getLAxisInfo().titleSize = textSizeL;
        alcv.getXAxisInfo().title = "日";
        alcv.setFormatChartText(new AiLineChartView.FormatChartText() {
            @Override
            public String formatMsgBox(int index, int groupIndex, double value) {
                return AppUtil.formatDouble(value);
            }
        });

        srl.autoRefresh();
    }

    /**
     * Recomputes the picker's upper bound: before 20:00 the latest selectable day is yesterday,
     * and from 20:00 on it is today. For example, at 19:59 the end is yesterday, and one tick
     * later at 20:00 it becomes today.
     */
    private void setSelDateRang() {
        endCal = Calendar.getInstance();
        if (endCal.get(Calendar.HOUR_OF_DAY) < 20) {
            endCal.add(Calendar.DATE, -1);
        }
        selDateLayout.setRangDate(startCal, endCal);
    }

    /**
     * Builds one chart series that uses the shared stroke width and a point radius taken from the
     * dimension resources.
     */
    private AiLineChartView.ChartLineData getLineData(int axisType, int lineColor, List<Double> lineDatas) {
        AiLineChartView.ChartLineData lineData = new AiLineChartView.ChartLineData();
        lineData.axisType = axisType;
        lineData.lineColor = lineColor;
        lineData.lineWidth = lineWidth;
        lineData.pointR = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        lineData.lineDatas = lineDatas;
        lineData.bgColors = null;
        return lineData;
    }

    @Event(R.id.gdzjxqTv)
    private void gdzjxqCheckTvOnClick(View v) {
        // This request code is matched in onActivityResult to decide whether to reload.
        animStartActivityForResult(new Intent(this, AiDepositAnalysisActivity.class), 2018);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The end bound is recomputed on resume, since the clock may have passed 20:00 or midnight
        // while the screen was paused.
        setSelDateRang();
        // Registration here is balanced by unregisterReceiver in onPause, so each unregister call
        // has a matching register.
        registerReceiver(timeChangeReceiver, timeChangeFilter);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(timeChangeReceiver);
        super.onPause();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date selDate) {
        srl.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        // The top figures are reset to placeholders before loading, so the previous month's values
        // do not linger while the request runs.
        dqzjcdTv.setText("--");
        realIncomeNowTv.setText("--");
        selDateLayout.setSelDateEnable(false);
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://api.example/rel/api/capitalSurplus");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // The picker's date is sent as year-month text in the pattern yyyy-MM.
        params.addBodyParameter("date", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM"));
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject dataJsons = jsonObject.getJSONObject("data");

                        dqzjcdTv.setText(AiUtil.getDecimalTextSpanner(dataJsons.getString("capitalSurplusNow")));
                        realIncomeNowTv.setText(AiUtil.getDecimalTextSpanner(dataJsons.getString("realIncomeNow")));

                        nowMonthDays.clear();
                        Calendar selCal = Calendar.getInstance();
                        selCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
                        // getActualMaximum returns 28 to 31 for the selected month; for example, a
                        // 30-day month takes labels "1" to "30". subList is a view into allDays,
                        // and addAll copies those labels into nowMonthDays.
                        nowMonthDays.addAll(allDays.subList(0, selCal.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        alcv.setXAxisItems(nowMonthDays);

                        List<Double> gasExpenditureList = new ArrayList<>();
                        JSONArray jsonArray = dataJsons.getJSONArray("capitalSurplusForDays");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element's price becomes one chart point, in array order; a
                            // missing price key throws and goes to the catch.
                            gasExpenditureList.add(jsonArray.getJSONObject(i).getDouble("price"));
                        }

                        List<AiLineChartView.ChartLineData> chartLineDataList = new ArrayList<>();
                        chartLineDataList.add(getLineData(100, textColorBlue, gasExpenditureList));
                        alcv.setChartLineDatas(chartLineDataList, 10);
                        // Preselects the last point, for example index 19 when 20 daily values
                        // arrive.
                        alcv.setTapIndex(gasExpenditureList.size() - 1);
                        alcv.refreshChart();

                        yezjTv.setText("余额总计：");
                        yezjTv.append(AiUtil.getDecimalTextSpanner(dataJsons.getString("estimateSurplusTotal")));
                        dkjeTv.setText("（贷款金额：");
                        dkjeTv.append(AiUtil.getDecimalTextSpanner(dataJsons.getString("loan")));
                        zyzjTv.setText("自有资金：");
                        zyzjTv.append(AiUtil.getDecimalTextSpanner(dataJsons.getString("own")));
                        zyzjTv.append("）");
                        lcbfTv.setText("理财部分：");
                        lcbfTv.append(AiUtil.getDecimalTextSpanner(dataJsons.getString("financialTransactions")));
                        gdzjxqTv.setText("各地资金需求：");
                        // Unlike the other figures, the demand total is appended as plain text
                        // without the decimal span.
                        gdzjxqTv.append(dataJsons.getString("estimateSpendTotal"));

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<RegionData>>() {
                        }.getType();
                        // The key must be written exactly as it appears in the reply, because
                        // getString throws for any other spelling.
                        List<RegionData> regionDataList = gson.fromJson(dataJsons.getString("capitalSurplusForRregions"), type);

                        // The list is cleared and refilled in place, so rvAdapter, which holds
                        // this list, shows the new rows after the notify call.
                        regionData.clear();
                        regionData.addAll(regionDataList);
                        rvAdapter.notifyDataSetChanged();

                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        CapitalDepositActivity.this.toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    CapitalDepositActivity.this.toast("数据加载失败，请稍后重试！");
                }
                // Unlocking and finishing run after every branch of the success handler, including
                // server failures and parse errors.
                selDateLayout.setSelDateEnable(true);
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CapitalDepositActivity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
                LogUtil.e("onError", ex);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the demand detail screen triggers a reload; any other request or
        // result goes to the base class.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gson fills these package-private fields by name from each region object in the reply.
     */
    private static class RegionData {
        String region;
        String estimateSurplus;
        String financialTransactions;
    }

    /**
     * Each minute tick recomputes the picker's end, so passing 20:00 or midnight while the screen
     * is visible extends the range.
     */
    private class TimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setSelDateRang();
        }
    }

    private class RvAdapter extends BaseQuickAdapter<RegionData, BaseViewHolder> {

        public RvAdapter(List<RegionData> data) {
            super(R.layout.rv_ai_deposit_analysis, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegionData item) {
            // Binds the region name, its estimated balance and its wealth-management amount as raw
            // strings without formatting.
            helper.setText(R.id.areaTv, item.region);
            helper.setText(R.id.yeTv, item.estimateSurplus);
            helper.setText(R.id.lcTv, item.financialTransactions);
        }
    }
}
