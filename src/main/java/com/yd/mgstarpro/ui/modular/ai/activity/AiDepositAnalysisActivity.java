/*
 * Shows per-company funding figures for one selected month and lets the user open a detail screen
 * for a company. The month picker and pull-to-refresh both go through the refresh layout to
 * commonLoadData, which sends a GET with the user's token and the month. On success it fills a
 * header total and replaces the list the adapter already holds. While a request is running, the
 * month picker is disabled and the content hidden, and each callback path enables the picker again
 * and ends the refresh animation. Returning from the detail screen with RESULT_OK triggers a fresh
 * load.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 各地资金需求
 */
@ContentView(R.layout.activity_ai_deposit_analysis)
public class AiDepositAnalysisActivity extends BaseActivity implements OnRefreshListener, SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.gdzjxqTv)
    private TextView gdzjxqTv;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    private List<CompanyData> companyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so the caller gets RESULT_OK whenever this screen closes, whatever happens
        // on it.
        setResult(RESULT_OK);
        setTitle("各地资金需求");
        initView();
    }

    private void initView() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);
        selDateLayout.setOnDateChangerListener(this);
        // 2: month selection mode
        selDateLayout.setSelMode(2, "yyyy 年 M月");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar startTime = Calendar.getInstance();
        // The earliest selectable month is fixed, and the range ends at the current time, so
        // future months cannot be picked.
        startTime.set(2021, 10, 1, 0, 0, 0);
        Calendar endTime = Calendar.getInstance();
        selDateLayout.setRangDate(startTime, endTime);
        rv.setLayoutManager(new LinearLayoutManager(this));
        companyData = new ArrayList<>();
        // The adapter keeps this same list object, and commonLoadData changes it in place with
        // clear and addAll, so companyData must never be reassigned or the adapter would show a
        // stale list.
        rvAdapter = new RvAdapter(companyData);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position, long id) {
                Intent intent = new Intent(AiDepositAnalysisActivity.this, AiFundingGapActivity.class);
                // The position indexes companyData directly because the adapter has no header and
                // shows this exact list.
                intent.putExtra("companyNo", companyData.get(position).companyNo);
                intent.putExtra("companyName", companyData.get(position).companyName);
                // The request code is matched in onActivityResult so that only this detail screen
                // triggers a reload.
                animStartActivityForResult(intent, 2018);
            }
        });
        // autoRefresh plays the refresh animation and calls onRefresh, so the first load, date
        // changes and returns from the detail screen all share one loading path.
        srl.autoRefresh();
    }

    @SuppressLint("InflateParams")
    private View initRvFooter() {
        View view = View.inflate(this, R.layout.layout_ai_deposit_analysis_footer, null);
        return view;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date selDate) {
        srl.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        // Locks the month picker so the month cannot change while a request is in flight;
        // onResultSuccess, onLoginInvalid and onError each unlock it again.
        selDateLayout.setSelDateEnable(false);
        // The content stays hidden unless parsing succeeds, so figures from a previous month are
        // not left on screen after a failed load.
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://app.example/rel/api/capitalSurplus/item");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("date", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM"));
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the string "1" counts as success; a missing field falls back to an
                    // empty string and ends in the message toast.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        gdzjxqTv.setText("各地资金需求：");
                        gdzjxqTv.append(data.getString("estimateSpendTotal"));
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CompanyData>>() {
                        }.getType();
                        // Gson fills CompanyData by field name from the array text; any field the
                        // server leaves out stays null.
                        List<CompanyData> companyDataOnLine = gson.fromJson(data.getString("capitalSurplusForCompanys"), type);
                        companyData.clear();
                        companyData.addAll(companyDataOnLine);
                        // A full notify is used because the whole list is replaced.
                        rvAdapter.notifyDataSetChanged();
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the success branch and the handled failures above it.
                selDateLayout.setSelDateEnable(true);
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                // Keeps the base handling, then releases the refresh layout and the picker, which
                // would otherwise stay locked.
                super.onLoginInvalid();
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * One row of the list, filled only by Gson; every value is kept as the server's text and shown
     * unchanged.
     */
    private static class CompanyData {
        String companyNo;
        String companyName;
        String collectionForMonth;
        String surplusForMonth;
        String capitalRequirement;
    }

    private class RvAdapter extends BaseQuickAdapter<CompanyData, BaseViewHolder> {
        public RvAdapter(@Nullable List<CompanyData> data) {
            super(R.layout.rv_capital_deposit, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CompanyData item) {
            helper.setText(R.id.companyTv, item.companyName);
            helper.setText(R.id.zjxqTv, item.collectionForMonth);
            // The row shows three of the fields as plain text, while surplusForMonth is formatted
            // by AiUtil into styled text.
            helper.setText(R.id.dyskTv, item.capitalRequirement);
            TextView dyjyTv = helper.getView(R.id.dyjyTv);
            dyjyTv.setText(AiUtil.getDecimalTextSpanner(item.surplusForMonth));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the company detail screen reloads the list; every other result
        // goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
