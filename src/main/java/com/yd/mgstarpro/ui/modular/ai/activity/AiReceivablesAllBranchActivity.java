/*
 * Shows one company's unpaid receivables total for a chosen month, optionally narrowed to a brand,
 * with a tappable list of per-point amounts. onCreate reads the caller's extras and fills the
 * header, and initView wires the refresh layout, month selector and adapter before calling
 * autoRefresh. autoRefresh reaches commonLoadData through onRefresh, and a successful response
 * fills yszeTv and refills the list that the adapter shares. Changing the month, or returning from
 * the point screen with RESULT_OK, triggers the same refresh. The month selector is disabled while
 * a request is running and is re-enabled in each of the three callback paths.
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
 * 全部未收款总额
 */
@ContentView(R.layout.activity_ai_receivables_all_branch)
public class AiReceivablesAllBranchActivity extends BaseActivity implements OnRefreshListener, SelDateLayout.OnDateChangerListener {
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.yszeTv)
    private TextView yszeTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;

    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    private RvAdapter rvAdapter;

    /**
     * The adapter holds this same list instance, so later loads clear and refill it rather than
     * replacing it.
     */
    private List<PointReceivables> pointReceivables;
    private String companyNo;
    private String companyName;
    /**
     * Supplied by the caller; used for the headline only when the selected month equals nowMonth,
     * but always used for the "(含待收)" suffix.
     */
    private String totalAmount;
    /**
     * The initial month formatted with showPattern, from selTime or the current time; it is
     * compared by string equality with the selector's month to pick which total to show.
     */
    private String nowMonth;
    //品牌ID
    private String brandId;
    //品牌名称
    private String brandName;
    private String showPattern = "yyyy 年 M月";
    /**
     * -1 means the caller passed no time.
     */
    private long selTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so the caller receives RESULT_OK whenever this screen is closed.
        setResult(RESULT_OK);
        companyNo = getIntent().getExtras().getString("companyNo");
        companyName = getIntent().getExtras().getString("companyName");
        brandId = getIntent().getExtras().getString("brandId", null);
        brandName = getIntent().getExtras().getString("brandName", null);
        totalAmount = getIntent().getExtras().getString("totalAmount", null);
        selTime = getIntent().getExtras().getLong("selTime", -1);
        setTitle("全部未收款总额");
        // With a brand the header reads brand name, a space, then company name; without one it
        // shows only the company name.
        if (brandId != null) {
            companyNameTv.setText(brandName);
            companyNameTv.append(" ");
            companyNameTv.append(companyName);
        } else {
            companyNameTv.setText(companyName);
        }
        initView();
    }

    private void initView() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);
        selDateLayout.setOnDateChangerListener(this);
        selDateLayout.setSelMode(2, showPattern);
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar startCalendar = Calendar.getInstance();
        // Month index 0 is January, so the selectable range starts at midnight on 1 January 2000
        // and ends now, which rules out future months.
        startCalendar.set(2000, 0, 1, 0, 0, 0);
        Calendar endCalendar = Calendar.getInstance();

        // Only a passed selTime moves the selector; otherwise it keeps its own default position
        // while nowMonth is taken from the current time.
        if (selTime != -1) {
            nowMonth = AppUtil.getTimeToString(selTime, showPattern);
            selDateLayout.setTime(selTime);
        } else {
            nowMonth = AppUtil.getTimeToString(new Date().getTime(), showPattern);
        }

        selDateLayout.setRangDate(startCalendar, endCalendar);
        rv.setLayoutManager(new LinearLayoutManager(this));
        pointReceivables = new ArrayList<>();
        rvAdapter = new RvAdapter(pointReceivables);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long lastClickTime) {
                goPointActivity(position);
            }
        });
        // Starting through autoRefresh makes the first load use the same onRefresh path as a
        // pull-down refresh.
        srl.autoRefresh();
    }

    /**
     * Passes the company plus the tapped row's point; request code 2018 is the one
     * onActivityResult checks to reload.
     */
    private void goPointActivity(int position) {
        Intent pvIntent = new Intent(AiReceivablesAllBranchActivity.this, AiReceivablesPointActivity.class);
        pvIntent.putExtra("companyNo", companyNo);
        pvIntent.putExtra("pointNo", pointReceivables.get(position).pointNo);
        pvIntent.putExtra("pointName", pointReceivables.get(position).pointName);
        animStartActivityForResult(pvIntent, 2018);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        srl.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        // Blocks month changes until a callback re-enables the selector, so a new month can't be
        // chosen mid-request.
        selDateLayout.setSelDateEnable(false);
        // Content stays hidden until a successful parse, so after a failure the old figures are
        // not left on screen.
        contentLayout.setVisibility(View.INVISIBLE);
        String url = "https://api.example/rel/api/groupReceivable/groupReceivableForCompany";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // Sends only year and month (four-digit year, two-digit month) of the selector's date,
        // regardless of the display pattern.
        params.addBodyParameter("date", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM"));
        params.addBodyParameter("companyNo", companyNo);
        if (brandId != null)
            params.addBodyParameter("brandId", brandId);
        LogUtil.d(params.toString());
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resJson = new JSONObject(result);
                    // Only the string "1" counts as success; anything else shows the server's msg,
                    // or a default message if msg is absent.
                    if ("1".equals(resJson.optString("success", ""))) {
                        LogUtil.d(resJson.toString());
                        JSONObject data = resJson.getJSONObject("data");

                        // For the initial month the headline is the caller's totalAmount; for any
                        // other month it is the server's receivableTotal. The suffix shows
                        // totalAmount in both cases.
                        if (nowMonth.equals(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), showPattern))) {
                            yszeTv.setText("全部未收款总额：");
                            yszeTv.append(AiUtil.getDecimalTextSpanner(totalAmount));
                            yszeTv.append(AiUtil.getDecimalTextSpanner(totalAmount, " (含待收)"));
                        } else {
                            yszeTv.setText("全部未收款总额：");
                            yszeTv.append(AiUtil.getDecimalTextSpanner(data.getString("receivableTotal")));
                            yszeTv.append(AiUtil.getDecimalTextSpanner(totalAmount, " (含待收)"));
                        }
                        Gson gson = new Gson();
                        Type fromJsonType = new TypeToken<List<PointReceivables>>() {
                        }.getType();
                        // The point list arrives as a JSON array inside data; a missing data or
                        // key throws JSONException and falls to the catch below.
                        List<PointReceivables> receivablesList = gson.fromJson(data.getString("groupReceivableForPointDtos"), fromJsonType);
                        // Clearing and then adding keeps the adapter's list reference valid before
                        // notifyDataSetChanged redraws it.
                        pointReceivables.clear();
                        pointReceivables.addAll(receivablesList);
                        rvAdapter.notifyDataSetChanged();
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        AiReceivablesAllBranchActivity.this.toast(resJson.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    AiReceivablesAllBranchActivity.this.toast("数据加载失败，请稍后重试！");
                }
                // Reached after both a success and a handled failure, so the selector and refresh
                // indicator are always restored.
                selDateLayout.setSelDateEnable(true);
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                // The base handler deals with the expired login; this override only stops the
                // spinner and unlocks the selector.
                super.onLoginInvalid();
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AiReceivablesAllBranchActivity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK return from the point screen reloads; every other result goes to the base
        // class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binds each row's point number, point name and amount text directly to the row layout's three
     * text views.
     */
    private static class RvAdapter extends BaseQuickAdapter<PointReceivables, BaseViewHolder> {
        public RvAdapter(List<PointReceivables> data) {
            super(R.layout.rv_ai_receivables_all_point, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PointReceivables item) {
            TextView pointNoTv = helper.getView(R.id.pointNoTv);
            TextView companyTv = helper.getView(R.id.companyTv);
            TextView amountTv = helper.getView(R.id.amountTv);
            pointNoTv.setText(item.pointNo);
            companyTv.setText(item.pointName);
            amountTv.setText(item.amount);
        }
    }

    /**
     * Gson fills these fields by matching their names to the keys in each element of
     * groupReceivableForPointDtos, so renaming a field breaks parsing of that value.
     */
    private static class PointReceivables {
        String pointNo;
        String pointName;
        String amount;
    }
}
