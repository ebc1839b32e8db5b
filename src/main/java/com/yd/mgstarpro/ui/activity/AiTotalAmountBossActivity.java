/*
 * Shows a month's company-level contract total and profit rate and lets the user drill into one
 * company. onCreate seeds SelDateLayout from the intent's year and month, registers this activity
 * for date changes, and calls commonLoadData, which clears the screen and posts token, year and
 * month. The parsed company list in cibs feeds both charts, while showFlag picks which chart is
 * visible and which title text is shown. A row tap in either chart opens
 * AiTotalAmountManagerActivity with the selected month and company.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CompanyInfoBoss;
import com.yd.mgstarpro.ui.view.AiTotalAmountBossChart;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_total_amount_boss)
public class AiTotalAmountBossActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener,
        AiTotalAmountBossChart.OnLeftItemClickListener {

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.totalAmountTv)
    private TextView totalAmountTv;
    @ViewInject(R.id.profitRateTv)
    private TextView profitRateTv;
    @ViewInject(R.id.chartTitTv)
    private TextView chartTitTv;
    @ViewInject(R.id.aiBossChart)
    private AiTotalAmountBossChart aiBossChart;
    @ViewInject(R.id.aiBossChart1)
    private AiTotalAmountBossChart aiBossChart1;
    /**
     * Single list shared by both charts; commonLoadData empties and refills it on each load.
     */
    private ArrayList<CompanyInfoBoss> cibs;
    /**
     * true shows the contract-amount chart aiBossChart and false the profit-rate chart
     * aiBossChart1; it also selects the chart title and is passed on by the second chart's row
     * taps.
     */
    private boolean showFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("合同总金额");

        // The intent must carry the year and month extras, with month counted from 1.
        int year = getIntent().getExtras().getInt("year");
        int month = getIntent().getExtras().getInt("month");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // The day is set to 1 before the month so that a current day such as 31 cannot roll into
        // the next month; month 3 becomes Calendar index 2 because Calendar months count from
        // zero.
        cal.set(Calendar.DATE,1);
        cal.set(Calendar.MONTH, month - 1);
        selDateLayout.setCalendar(cal);
        selDateLayout.setOnDateChangerListener(this);
        cibs = new ArrayList<>();
        commonLoadData();

        aiBossChart.setOnLeftItemClickListener(this);
        // Row taps on the second chart send the same extras as onItemClick plus the current
        // showFlag; two-digit month text such as "03" parses to 3.
        aiBossChart1.setOnLeftItemClickListener(new AiTotalAmountBossChart.OnLeftItemClickListener() {
            @Override
            public void onItemClick(int index, CompanyInfoBoss cibBoss) {
                Intent intent = new Intent(AiTotalAmountBossActivity.this, AiTotalAmountManagerActivity.class);
                intent.putExtra("year",
                        Integer.valueOf(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy")));
                intent.putExtra("month",
                        Integer.valueOf(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "MM")));
                intent.putExtra("cib", cibBoss);
                intent.putExtra("showFlag",showFlag);
                animStartActivity(intent);
            }
        });
    }

    /**
     * Both branches prefix the selected month as yyyy/MM, and the suffix names either the contract
     * total in ten-thousand yuan or the change in gross margin.
     */
    private void setViewText() {
        if (showFlag) {
            chartTitTv.setText(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy/MM"));
            chartTitTv.append("合同总金额（万元）");
        } else {
            chartTitTv.setText(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy/MM"));
            chartTitTv.append("毛利率变动");
        }
    }

    @Event(R.id.contractLl)
    private void contractLlOnClick(View view) {
        showFlag = true;
        setViewText();
        aiBossChart.setVisibility(View.VISIBLE);
        aiBossChart1.setVisibility(View.INVISIBLE);
    }


    @Event(R.id.interestRateLl)
    private void interestRateLlOnClick(View view) {
        showFlag = false;
        setViewText();
        aiBossChart.setVisibility(View.INVISIBLE);
        aiBossChart1.setVisibility(View.VISIBLE);
    }

    @Override
    public void commonLoadData() {
        setViewText();
        // Values and charts are reset before the request, so a failed or rejected load leaves "--"
        // and empty charts instead of the previous month's data.
        totalAmountTv.setText("--");
        profitRateTv.setText("--");
        cibs.clear();
        aiBossChart.clear();
        aiBossChart1.clear();
        RequestParams params = new RequestParams("https://api.example/API_Star/AI_PointInfo_Contract_CompanyList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("year", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy"));
        params.addBodyParameter("month", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "MM"));
        showProgressDialog("正在加载数据...",null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if ("1".equals(json.optString("success", ""))) {
                        // getJSONObject, getDouble and getString throw JSONException when a key is
                        // missing, which lands in the catch and shows the retry toast.
                        JSONObject data = json.getJSONObject("data");
                        totalAmountTv.setText(AppUtil.formatDouble(data.getDouble("Amount")));
                        totalAmountTv.append("元");
                        profitRateTv.setText(AppUtil.formatDouble(data.getDouble("ProfitRate")));
                        profitRateTv.append("%");

                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<CompanyInfoBoss>>() {
                        }.getType();
                        ArrayList<CompanyInfoBoss> companyInfos = gson.fromJson(data.getString("CompanyInfos"), type);
                        // The parsed list is appended to cibs, which was emptied above, and the
                        // same list is handed to both charts.
                        cibs.addAll(companyInfos);
                        aiBossChart.setData(cibs);
                        aiBossChart1.setData(cibs);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError",ex);
            }
        }));
    }

    @Override
    public void onDateChanger(Date date) {
        commonLoadData();
    }

    @Override
    public void onItemClick(int index, CompanyInfoBoss cibBoss) {
        Intent intent = new Intent(this, AiTotalAmountManagerActivity.class);
        intent.putExtra("year", Integer.valueOf(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy")));
        intent.putExtra("month", Integer.valueOf(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "MM")));
        intent.putExtra("cib", cibBoss);
        animStartActivity(intent);
    }
}
