/*
 * Shows one company's (or one brand within it) yearly figures for new and withdrawn points as a
 * 13-month grouped bar chart, plus a list of the points behind the selected month. A
 * pull-to-refresh or a year change runs commonLoadData, which fetches the year's totals and
 * per-month pairs, fills the chart, selects the last bar and then chains loadPointData for that
 * month. Tapping a bar calls loadPointData directly, behind a progress dialog instead of the
 * refresh spinner. The radio group picks whether the amount label and list show the added or the
 * withdrawn side, reading the totals and the two point lists that loadPointData keeps in fields.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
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
import com.yd.mgstarpro.ui.view.GroupChartView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_sales_volume_branch)
public class AiSalesVolumeBranchActivity extends BaseActivity implements OnRefreshListener, SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    /**
     * Required intent extra, sent with both the yearly and the monthly request.
     */
    private String companyNo;//公司编号
    private String companyName;//公司名称
    /**
     * Optional extra; when null the requests omit brandId and the header shows only the company
     * name.
     */
    private String brandId;
    private String brandName;
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;//公司名称
    private int textColorRed;
    private int textColorGreen;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.showZeTv)
    private TextView showZeTv;
    /**
     * Formatted totals for the selected month, written by loadPointData and read by
     * switchShowText.
     */
    private String pointFluctuateAdded = "0";
    private String pointFluctuateReduce = "0";
    @ViewInject(R.id.monthTv)
    private TextView monthTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    @ViewInject(R.id.zxzzdjeTv)
    private TextView zxzzdjeTv;
    @ViewInject(R.id.zcdzdjeTv)
    private TextView zcdzdjeTv;
    /**
     * Holds the year currently being loaded; it is re-synced from selDateLayout before each use
     * because the picker can change between requests.
     */
    private Calendar selCal;
    @ViewInject(R.id.gcv)
    private GroupChartView gcv;
    /**
     * One group per month, each a two-element list: index 0 is the added amount, index 1 the
     * withdrawn amount, matching barColors order and the tooltip's position check.
     */
    private GroupChartView.ChartBarData cbd;
    private List<String> xAxisItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is OK no matter how the screen is left.
        setResult(RESULT_OK);
        // getExtras() is dereferenced directly, so this screen must be started with extras that
        // include companyNo and companyName.
        companyNo = getIntent().getExtras().getString("companyNo");
        companyName = getIntent().getExtras().getString("companyName");
        brandId = getIntent().getExtras().getString("brandId", null);
        brandName = getIntent().getExtras().getString("brandName", null);
        setTitle("新增与撤点");
        if (brandId != null) {
            companyNameTv.setText(brandName);
            companyNameTv.append(" ");
            companyNameTv.append(companyName);
        } else {
            companyNameTv.setText(companyName);
        }
        textColorRed = Color.parseColor("#F43C3C");
        textColorGreen = Color.parseColor("#0FBD4A");
        initView();
    }

    private void initView() {
        // Created before autoRefresh so commonLoadData has a calendar to write the selected year
        // into.
        selCal = Calendar.getInstance();
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);//刷新
        selDateLayout.setOnDateChangerListener(this);
        // Mode 1 with a year-only pattern makes the picker step by whole years.
        selDateLayout.setSelMode(1, "yyyy 年");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar min = Calendar.getInstance();
        // Selectable years run from the start of 2000 up to the current moment.
        min.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        selDateLayout.setRangDate(min, max);

        rv.setLayoutManager(new LinearLayoutManager(this));
        // The lists must exist before the adapter and before the first refresh, because
        // loadPointData clears and fills them.
        pointsAdd = new ArrayList<>();
        pointsReduce = new ArrayList<>();
        rvAdapter = new RvAdapter();
        rv.setAdapter(rvAdapter);
        // Switching tabs only re-renders from cached data; no request is made.
        rg.setOnCheckedChangeListener((radioGroup, checkId) -> {
            switchShowText();
            switchListData();
        });

        gcv.getLAxisInfo().title = "万元";
        gcv.getxAxisInfo().title = "月";
        cbd = new GroupChartView.ChartBarData();
        cbd.barWidth = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
        cbd.barColors = new int[]{textColorGreen, textColorRed};
        cbd.barDatas = new ArrayList<>();
        // Thirteen labels: the leading "12" is December of the previous year, followed by January
        // to December of the selected year, so bar position 0 always belongs to the year before.
        xAxisItems = Arrays.asList("12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
        gcv.setXAxisItems(xAxisItems);

        // Here position is the bar inside a group, not the month, so 0 is the added amount and
        // anything else the withdrawn one.
        gcv.setFormatMsgBoxText((chartNo, position, item) -> {
            if (position == 0) {
                return String.format("新增：%s", AppUtil.formatDouble(item));
            }
            return String.format("撤点：%s", AppUtil.formatDouble(item));
        });
        // Loads the tapped month's points; assumes barDatas has an entry at every position that
        // xAxisItems has.
        gcv.setOnItemSelectListener(position -> {
            setMonthText(xAxisItems.get(position));
            int year = selCal.get(Calendar.YEAR);
            // The date string is year, dash, month label without padding: with year Y selected,
            // position 0 sends Y-1 with month 12 and position 3 sends Y with month 3.
            loadPointData(true, String.format("%d-%s", position == 0 ? year - 1 : year, xAxisItems.get(position)), cbd.barDatas.get(position).get(0), cbd.barDatas.get(position).get(1));
        });
        // Starts the spinner, which fires onRefresh and so the first commonLoadData.
        srl.autoRefresh();
    }

    /**
     * Rewrites the amount label from the cached totals for the checked tab; if neither rb1 nor rb2
     * is checked the label is left unchanged.
     */
    private void switchShowText() {
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb1:
                showZeTv.setText("新增：");
                showZeTv.append(AiUtil.getDecimalTextSpanner(pointFluctuateAdded));
                break;
            case R.id.rb2:
                showZeTv.setText("撤点：");
                showZeTv.append(AiUtil.getDecimalTextSpanner(pointFluctuateReduce));
                break;
        }
    }

    /**
     * Points the adapter at the list for the checked tab; nothing is swapped when neither button
     * is checked, but the adapter is still told to redraw.
     */
    private void switchListData() {
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb1:
                rvAdapter.setNewData(pointsAdd);
                break;
            case R.id.rb2:
                rvAdapter.setNewData(pointsReduce);
                break;
        }
        rvAdapter.notifyDataSetChanged();
    }


    private List<PointInfo> pointsAdd;
    private List<PointInfo> pointsReduce;

    /**
     * Gson fills pointName and price by field name from each object in the pointsAdd and
     * pointsReduce arrays; price stays a string and is formatted only when displayed.
     */
    private static class PointInfo {
        private String pointName;
        private String price;

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    private void setMonthText(String month) {
        monthTv.setText(String.format("%s月", month));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    /**
     * A new year goes through the spinner so the refresh-state handling below applies.
     */
    @Override
    public void onDateChanger(Date date) {
        srl.autoRefresh();
    }

    /**
     * Fetches the yearly summary; date selection stays disabled and the content hidden until the
     * chained monthly load finishes or this request fails.
     */
    @Override
    public void commonLoadData() {
        selDateLayout.setSelDateEnable(false);
        contentLayout.setVisibility(View.INVISIBLE);

        RequestParams requestParams = new RequestParams("https://api.example/rel/api/pointFluctuate/pointFluctuateForCompanyYear");
        requestParams.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // Takes the year from the picker, not from the previous selCal value.
        selCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        requestParams.addBodyParameter("year", selCal.get(Calendar.YEAR));
        requestParams.addBodyParameter("companyNo", companyNo);
        if (this.brandId != null) {
            requestParams.addBodyParameter("brandId", brandId);
        }
        LogUtil.d(requestParams.toString());
        x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    // Only a "success" value of exactly "1" counts; anything else shows the
                    // server's msg or a default message.
                    if ("1".equals(jo.optString("success", ""))) {
                        jo = jo.getJSONObject("data");
                        zxzzdjeTv.setText("总新增驻点金额：");
                        zxzzdjeTv.append(AiUtil.getDecimalTextSpanner(jo.getString("pointFluctuateAdded")));
                        zcdzdjeTv.setText("总撤点驻点金额：");
                        zcdzdjeTv.append(AiUtil.getDecimalTextSpanner(jo.getString("pointFluctuateReduce")));

                        // Cleared and rebuilt in server order, so bar index i lines up with
                        // xAxisItems label i only if the server returns months in that order.
                        cbd.barDatas.clear();
                        JSONArray pointFluctuateForMonths = jo.getJSONArray("pointFluctuateForMonths");
                        for (int i = 0; i < pointFluctuateForMonths.length(); i++) {
                            JSONObject jo2 = pointFluctuateForMonths.getJSONObject(i);
                            List<Double> barDataItem = new ArrayList<>();
                            barDataItem.add(jo2.getDouble("pointFluctuateAdded"));
                            barDataItem.add(jo2.getDouble("pointFluctuateReduce"));
                            cbd.barDatas.add(barDataItem);
                        }
                        gcv.setChartBarData(cbd, 10);
                        // The last group, normally December of the selected year, becomes the
                        // default selection.
                        int defPosition = cbd.barDatas.size() - 1;
                        gcv.setTapIndex(defPosition);
                        gcv.refreshChart();

                        selCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
                        setMonthText(xAxisItems.get(defPosition));
                        // Same previous-year rule as the tap handler, applied to the default
                        // position.
                        int year = defPosition == 0 ? selCal.get(Calendar.YEAR) - 1 : selCal.get(Calendar.YEAR);
                        // isShowDialog is false, so the monthly request, not this one, ends the
                        // refresh, shows the content and re-enables the date picker.
                        loadPointData(false, String.format("%d-%s", year, xAxisItems.get(defPosition)), cbd.barDatas.get(defPosition).get(0), cbd.barDatas.get(defPosition).get(1));
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请稍后重试！"));
                        // On failure the chain stops here, so this branch must undo the loading
                        // state itself; the content layout stays hidden.
                        srl.finishRefresh();
                        selDateLayout.setSelDateEnable(true);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                    srl.finishRefresh();
                    selDateLayout.setSelDateEnable(true);
                }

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

    /**
     * Monthly detail load; isShowDialog true means a bar tap that shows a cancelable progress
     * dialog, false means the tail of commonLoadData that must finish the refresh state.
     */
    public void loadPointData(boolean isShowDialog, String date,
                              double pointFluctuateAdded, double pointFluctuateReduce) {
        // The label updates from the chart's values at once, before the request returns.
        this.pointFluctuateAdded = AppUtil.formatDouble(pointFluctuateAdded);
        this.pointFluctuateReduce = AppUtil.formatDouble(pointFluctuateReduce);
        switchShowText();
        // Both lists are emptied and the adapter redrawn first, so a failed request leaves an
        // empty list rather than the previous month's points.
        pointsAdd.clear();
        pointsReduce.clear();
        rvAdapter.notifyDataSetChanged();

        RequestParams requestParams = new RequestParams("https://api.example/rel/api/pointFluctuate/pointFluctuateForCompanyMonth");
        requestParams.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("date", date);
        requestParams.addBodyParameter("companyNo", companyNo);
        if (this.brandId != null) {
            requestParams.addBodyParameter("brandId", brandId);
        }
        LogUtil.d(requestParams.toString());
        Callback.Cancelable cancelable = x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    if ("1".equals(jo.optString("success", ""))) {
                        jo = jo.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PointInfo>>() {
                        }.getType();
                        // Both arrays are parsed before switchListData, so changing tabs later
                        // needs no further request.
                        List<PointInfo> p1 = gson.fromJson(jo.getString("pointsAdd"), type);
                        pointsAdd.addAll(p1);
                        List<PointInfo> p2 = gson.fromJson(jo.getString("pointsReduce"), type);
                        pointsReduce.addAll(p2);
                        switchListData();
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after success and after a handled failure alike, so the dialog or spinner
                // always ends.
                if (isShowDialog) {
                    dismissProgressDialog();
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    selDateLayout.setSelDateEnable(true);
                    srl.finishRefresh();
                }
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // Login expiry must release the same loading state as the other outcomes.
                if (isShowDialog) {
                    dismissProgressDialog();
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    srl.finishRefresh();
                    selDateLayout.setSelDateEnable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                if (isShowDialog) {
                    dismissProgressDialog();
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    srl.finishRefresh();
                    selDateLayout.setSelDateEnable(true);
                }
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request starts so it can get the Cancelable and cancel the
        // request.
        if (isShowDialog) {
            showProgressDialog("正在加载数据...", null, cancelable);
        }
    }

    /**
     * Each row shows the point name and its price in the decimal format shared with the amount
     * labels.
     */
    private class RvAdapter extends BaseQuickAdapter<PointInfo, BaseViewHolder> {
        public RvAdapter() {
            super(R.layout.rv_ai_sales_volume_branch);
        }

        @Override
        protected void convert(BaseViewHolder helper, PointInfo item) {
            TextView moneyTv = helper.getView(R.id.moneyTv);
            helper.setText(R.id.pointTv, item.pointName);
            moneyTv.setText("金额：");
            moneyTv.append(AiUtil.getDecimalTextSpanner(item.price));
        }
    }
}
