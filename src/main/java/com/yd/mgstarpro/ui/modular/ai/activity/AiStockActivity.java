/*
 * Shows yearly stock figures for the year chosen in a year picker: an opening count, a current
 * total and a per-month list. Creating the screen or changing the year starts the refresh layout's
 * auto refresh, and its listener calls commonLoadData. That method hides the content, locks the
 * picker and sends the year with the user's token. On a reply it fills the two totals and rebuilds
 * the list adapter, and every outcome finishes the refresh and unlocks the picker.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.graphics.Color;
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
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 存量页面
 */
@ContentView(R.layout.activity_ai_stock)
public class AiStockActivity extends BaseActivity implements OnRefreshListener, SelDateLayout.OnDateChangerListener {
    @ViewInject(R.id.cqclLl)
    private View cqclLl;
    @ViewInject(R.id.cqclTv)
    private TextView cqclTv;
    @ViewInject(R.id.dqzclLl)
    private View dqzclLl;
    @ViewInject(R.id.dqzclTv)
    private TextView dqzclTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    /**
     * Kept only to pull the year out of the picker's current date on each load.
     */
    private Calendar selCal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK at the start, so the caller gets OK however this screen is
        // closed.
        setResult(RESULT_OK);

        setTitle("存量");
        selCal = Calendar.getInstance();

        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        // The display pattern shows only the year, which matches the year-only parameter sent in
        // commonLoadData.
        selDateLayout.setSelMode(1, "yyyy年");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar startCal = Calendar.getInstance();
        // The lower bound is a fixed first day of a year, and the upper bound is the moment the
        // screen is created.
        startCal.set(2000, 0, 1, 0, 0, 0);
        Calendar endCal = Calendar.getInstance();
        selDateLayout.setRangDate(startCal, endCal);
        selDateLayout.setOnDateChangerListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));

        // The first load goes through autoRefresh and then onRefresh instead of calling
        // commonLoadData directly, so the refresh indicator shows during the first request too.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date selDate) {
        // A date change also reloads through the refresh layout, so the spinner and the picker
        // lock apply here as well.
        srl.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        // The picker stays locked and the figures stay hidden until a reply arrives, so no second
        // year can be requested mid-load and the previous year's numbers are never shown under the
        // new year.
        selDateLayout.setSelDateEnable(false);
        cqclLl.setVisibility(View.INVISIBLE);
        dqzclLl.setVisibility(View.INVISIBLE);
        rv.setVisibility(View.INVISIBLE);

        RequestParams params = new RequestParams("https://api.example/rel/api/stock");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // For example, a picker date anywhere in a given year sends that year's number as "year".
        selCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        params.addBodyParameter("year", selCal.get(Calendar.YEAR));
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "success" field becomes "" and falls to the else branch, which
                    // shows the server's msg or the default text.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");

                        // getString throws JSONException when a key is missing, so the catch runs
                        // and the content stays hidden.
                        cqclTv.setText(dataJson.getString("initialStock"));
                        dqzclTv.setText(dataJson.getString("stockTotal"));

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Stock>>() {
                        }.getType();
                        // getString returns the array's JSON text, and Gson then parses it into
                        // Stock objects by field name.
                        List<Stock> stockList = gson.fromJson(dataJson.getString("stockForMonthDtos"), type);

                        // A new adapter on each load replaces the previous year's rows entirely.
                        rv.setAdapter(new RvAdapter(stockList));

                        cqclLl.setVisibility(View.VISIBLE);
                        dqzclLl.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.VISIBLE);
                    } else {
                        AiStockActivity.this.toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    AiStockActivity.this.toast("数据加载失败，请稍后重试！");
                }
                // This runs after a success, a server-reported failure and a parse failure alike.
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onLoginInvalid() {
                // The base class handles the expired login first, then the refresh state is reset
                // as on the other paths.
                super.onLoginInvalid();
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AiStockActivity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Binds one row per month, showing the month number with a suffix and that month's stock
     * highlighted in red.
     */
    private class RvAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {
        private int red;

        public RvAdapter(List<Stock> data) {
            super(R.layout.rv_ai_stock, data);
            red = Color.parseColor("#F43C3C");
        }

        @Override
        protected void convert(BaseViewHolder helper, Stock item) {
            TextView monthTv = helper.getView(R.id.monthTv);
            TextView dyclTv = helper.getView(R.id.dyclTv);

            monthTv.setText(item.month);
            monthTv.append("月");

            dyclTv.setText("当月存量：");
            // Only the stock value is spanned in red, so the label before it keeps the default
            // color.
            dyclTv.append(AppUtil.getTextSpanner(red, item.stock));
        }
    }

    /**
     * Gson fills these fields directly, so their names must match the JSON keys month and stock.
     */
    private static class Stock {
        private String month;
        private String stock;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }
    }
}
