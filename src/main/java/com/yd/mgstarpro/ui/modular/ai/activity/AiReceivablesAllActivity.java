/*
 * Lists each company's outstanding receivable amount for one month under an overall unpaid total,
 * optionally narrowed to a brand. Start-up, a month change and an OK return from the detail screen
 * all call autoRefresh on SmartRefreshLayout, whose onRefresh runs commonLoadData. That request
 * refills the receivables list the adapter shows, and the month picker stays disabled until a
 * callback releases it. Tapping a row opens AiReceivablesAllBranchActivity for that company with
 * request code 2018.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.Intent;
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

/**
 * Listens for both pull-to-refresh and month changes, and both end in the same load.
 */
@ContentView(R.layout.activity_ai_receivables_all)
public class AiReceivablesAllActivity extends BaseActivity implements OnRefreshListener, SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.yszeTv)
    private TextView yszeTv;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.brandNameTv)
    private TextView brandNameTv;

    /**
     * Total passed in by the caller, shown instead of the server's total when the selected month
     * is the current month.
     */
    private String totalAmount;
    /**
     * This same list instance backs the adapter, so each load changes it in place.
     */
    private List<Receivable> receivables;
    private RvAdapter rvAdapter;
    private String brandId;
    private String brandName;
    /**
     * Current month in showPattern, computed once in initView and compared with the picker's month
     * to choose where the header total comes from.
     */
    private String nowMonth;
    private String showPattern = "yyyy 年 M月";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Extras are optional; a missing key leaves its field null, and a null brandId hides
            // the brand label and omits the brand filter.
            brandId = getIntent().getExtras().getString("brandId", null);
            brandName = getIntent().getExtras().getString("brandName", null);
            totalAmount = getIntent().getExtras().getString("totalAmount", null);
        }
        // Set up front, so the caller receives RESULT_OK however this screen is closed, unless
        // something sets another result later.
        setResult(RESULT_OK);
        setTitle("全部未收款总额");
        if (brandId != null) {
            brandNameTv.setVisibility(View.VISIBLE);
            brandNameTv.setText(brandName);
        }
        initView();
    }

    private void initView() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);
        selDateLayout.setOnDateChangerListener(this);
        selDateLayout.setSelMode(2, showPattern);
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        nowMonth = AppUtil.getTimeToString(new Date().getTime(), showPattern);
        Calendar startTime = Calendar.getInstance();
        startTime.set(2000, 0, 1, 0, 0, 0);
        Calendar endTime = Calendar.getInstance();
        // Limits the selectable months to the range from this fixed start up to the current time.
        selDateLayout.setRangDate(startTime, endTime);

        rv.setLayoutManager(new LinearLayoutManager(this));
        receivables = new ArrayList<>();
        rvAdapter = new RvAdapter(receivables);
        rv.setAdapter(rvAdapter);

        // A row tap forwards the row's company, the optional brand, the row's amount and the
        // picker's date in milliseconds, so the branch screen opens on the same month.
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(AiReceivablesAllActivity.this, AiReceivablesAllBranchActivity.class);
                intent.putExtra("companyNo", receivables.get(position).companyNo);
                intent.putExtra("companyName", receivables.get(position).companyName);
                if (brandId != null) {
                    intent.putExtra("brandId", brandId);
                    intent.putExtra("brandName", brandName);
                }
                // The row's own amount becomes that screen's totalAmount.
                intent.putExtra("totalAmount", receivables.get(position).amount);
                intent.putExtra("selTime", selDateLayout.getNowDate().getTime());
                // Request code 2018 is matched in onActivityResult, which reloads this list on an
                // OK return.
                animStartActivityForResult(intent, 2018);
            }
        });

        // Starts the first load through the refresh layout, so the refresh indicator shows and
        // onRefresh calls commonLoadData.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date newDate) {
        // A month change goes through autoRefresh rather than loading directly, so every load uses
        // the same path and shows the same indicator.
        srl.autoRefresh();
    }

    private class RvAdapter extends BaseQuickAdapter<Receivable, BaseViewHolder> {

        public RvAdapter(List<Receivable> receivables) {
            super(R.layout.rv_ai_receivables_all, receivables);
        }

        @Override
        protected void convert(BaseViewHolder helper, Receivable receivable) {
            TextView companyTv = helper.getView(R.id.companyTv);
            TextView amountTv = helper.getView(R.id.amountTv);
            companyTv.setText(receivable.companyName);
            // The amount is shown as the server's raw string, unlike the header total, which is
            // formatted through AiUtil.
            amountTv.setText(receivable.amount);
        }
    }

    /**
     * Gson fills these fields by name, so each element of groupReceivableForCompanyDtos needs the
     * keys companyNo, companyName and amount; any key that is absent leaves its field null.
     */
    private static class Receivable {
        String companyNo;
        /**
         * 公司名称
         */
        String companyName;
        /**
         * 总金额
         */
        String amount;
    }

    @Override
    public void commonLoadData() {
        // The picker is locked while the request runs and unlocked in each callback below, so the
        // header and the list always belong to the month that was requested.
        selDateLayout.setSelDateEnable(false);
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams rp = new RequestParams("https://api.service.example/rel/api/groupReceivable");
        rp.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("date", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM"));
        if (brandId != null) rp.addBodyParameter("brandId", brandId);

        x.http().get(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    if ("1".equals(jb.optString("success", ""))) {
                        LogUtil.d(jb.toString());
                        JSONObject data = jb.getJSONObject("data");
                        // The current month shows the total passed in by the caller
                        if (nowMonth.equals(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), showPattern))) {
                            yszeTv.setText("全部未收款总额：");
                            yszeTv.append(AiUtil.getDecimalTextSpanner(totalAmount));
                            // Both appends use the same amount; the second call also passes the
                            // suffix text to getDecimalTextSpanner.
                            yszeTv.append(AiUtil.getDecimalTextSpanner(totalAmount, " (含待收)"));
                        } else {
                            String receivableTotal = data.getString("receivableTotal");
                            yszeTv.setText("全部未收款总额：");
                            yszeTv.append(AiUtil.getDecimalTextSpanner(receivableTotal));
                            yszeTv.append(AiUtil.getDecimalTextSpanner(receivableTotal, " (含待收)"));
                        }
                        Gson gson = new Gson();
                        Type type2 = new TypeToken<List<Receivable>>() {
                        }.getType();
                        // A missing groupReceivableForCompanyDtos key throws JSONException, which
                        // skips the list update. The previous rows stay in the list while
                        // contentLayout stays hidden.
                        List<Receivable> list = gson.fromJson(data.getString("groupReceivableForCompanyDtos"), type2);
                        // Clearing and refilling keeps the adapter's list reference, and
                        // notifyDataSetChanged then redraws every row.
                        receivables.clear();
                        receivables.addAll(list);
                        rvAdapter.notifyDataSetChanged();
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jb.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after the success branch, the message branch and the catch, so the picker
                // and the refresh indicator are released for every response that arrives.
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
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 2018 reloads the list; anything else goes to the base
        // implementation.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
