/*
 * Shows one company's profit and gross margin for a chosen year, with both plotted by month on a
 * line chart, and below them a paged, searchable list of per-point profit for one chosen month.
 * commonLoadData fetches the year totals and monthly series for the year in selDateLayout, then
 * resets paging and calls loadPointData. loadPointData fetches one page of points for that year
 * and the month at selTimeIndex, and appends it to the shared points list that RvAdapter renders.
 * A year change in onDateChanger rebuilds the month choices and reloads everything, while picking
 * a month, searching or loading more calls only loadPointData.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.view.AiLineChartView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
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
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 企业利润分析
 */
@ContentView(R.layout.activity_ai_profit_branch)
public class AiProfitBranchActivity extends BaseActivity implements OnLoadMoreListener, SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.abl)
    private AppBarLayout abl;
    @ViewInject(R.id.topBgView)
    private View topBgView;
    @ViewInject(R.id.yearZlrTv)
    private TextView yearZlrTv;
    @ViewInject(R.id.yearZmllTv)
    private TextView yearZmllTv;
    @ViewInject(R.id.alcv)
    private AiLineChartView alcv;

    /**
     * Stroke width in pixels for both chart lines, read by getLineData; it is set in initView
     * before any response can arrive.
     */
    private int lineWidth;
    private int textSizeL;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.countTimeTv)
    private TextView countTimeTv;
    @ViewInject(R.id.pointNameEt)
    private EditText pointNameEt;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;

    private RvAdapter rvAdapter;
    private List<Point> points;

    /**
     * Page size sent as "limit". pointPage is the 1-based page to request next and advances only
     * when a page comes back non-empty.
     */
    private int POINT_LIMIT = 30;
    private int pointPage = 1;

    private String companyNo, companyName;
    private int textColorRed, textColorGreen, textColorBlue;
    private int dialogPadding;
    private int rvItemBg;

    /**
     * selCal is reused as scratch and is overwritten from selDateLayout before each use. curCal
     * stays at the creation time and is the reference for the current year and month.
     */
    private Calendar selCal, curCal;
    /**
     * allTimes holds the twelve month labels. selTimes is always a prefix of it starting at
     * January, so selTimeIndex + 1 is the month number sent to the server.
     */
    private List<String> selTimes, allTimes;
    private int selTimeIndex = 0;
    /**
     * Set when the month label is tapped, and cleared by the app bar offset listener when it opens
     * the month popup.
     */
    private boolean isShowTimeDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, so the caller receives OK however this screen is
        // closed.
        setResult(RESULT_OK);
        // The launching intent must carry extras with companyNo and companyName; without extras b
        // is null and the next line throws.
        Bundle b = getIntent().getExtras();
        companyNo = b.getString("companyNo");
        companyName = b.getString("companyName");
        setTitle(companyName + " 利润情况");
        textColorRed = Color.parseColor("#F43C3C");
        textColorGreen = Color.parseColor("#0FBD4A");
        textColorBlue = Color.parseColor("#3E97F9");
        initView();
    }

    private void initView() {
        selCal = Calendar.getInstance();
        AppUtil.initSmartRefreshLayout(srl);
        // Pull-to-refresh is off; the list grows only through load-more, which calls onLoadMore.
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(this);
        selDateLayout.setOnDateChangerListener(this);
        selDateLayout.setSelMode(1, "yyyy 年");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        // The selectable years run from 1 January 2000 up to now.
        Calendar minCal = Calendar.getInstance();
        minCal.set(2000, 0, 1, 0, 0, 0);
        Calendar maxCal = Calendar.getInstance();
        selDateLayout.setRangDate(minCal, maxCal);
        rv.setLayoutManager(new LinearLayoutManager(this));
        points = new ArrayList<>();
        rvAdapter = new RvAdapter(points);
        rv.setAdapter(rvAdapter);
        dialogPadding = DensityUtil.dip2px(2);
        rvItemBg = Color.parseColor("#3E97F9");

        curCal = Calendar.getInstance();
        allTimes = Arrays.asList("1 月", "2 月", "3 月", "4 月", "5 月", "6 月", "7 月", "8 月", "9 月", "10 月", "11 月", "12 月");
        // Calendar.MONTH is zero-based, so in March selTimeIndex is 2, selTimes holds "1 月" to "3
        // 月", and "3 月" is shown as selected.
        selTimeIndex = curCal.get(Calendar.MONTH);
        selTimes = new ArrayList<>();
        selTimes.addAll(allTimes.subList(0, selTimeIndex + 1));
        countTimeTv.setText(selTimes.get(selTimeIndex));
        // The month popup opens only here, once the bar is fully collapsed, meaning the absolute
        // offset has reached the total scroll range. The flag is cleared first so later offset
        // callbacks do not open it again, and the overlay is hidden before the popup is shown.
        abl.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (isShowTimeDailog && Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                isShowTimeDailog = false;
                topBgView.setVisibility(View.GONE);
                showSelCountTimeDialog(countTimeTv);
            }
        });

        lineWidth = DensityUtil.dip2px(2);
        textSizeL = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_l);

        alcv.setScaleEnable(true);
        alcv.getLAxisInfo().title = "利润万元";
        alcv.getLAxisInfo().titleSize = textSizeL;
        alcv.getRAxisInfo().title = "毛利率";
        alcv.getRAxisInfo().titleSize = textSizeL;
        alcv.setYAxisCount(3);
        alcv.setXAxisItems(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));
        alcv.setDrawRAxis(true);
        alcv.setFormatChartText(new AiLineChartView.FormatChartText() {
            @Override
            public String formatMsgBox(int axisType, int postion, double value) {
                // Line 1, the profit line, formats a profit value. Line 0, the rate line, is shown
                // as a percentage rate, in the order the lines are added.
                if (axisType == 1) {
                    return String.format("利润：%s", AppUtil.formatDouble(value));
                }
                return String.format("毛利率：%s%%", AppUtil.formatDouble(value));
            }

            // The right axis shows the integer percent with a percent sign, e.g. 25 becomes "25%".
            @Override
            public String formatRAxis(int percent) {
                return String.format("%d%%", percent);
            }
        });

        // The keyboard search action restarts at page 1 with a progress dialog; returning true
        // consumes the action, and other actions pass through.
        pointNameEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(this, v);
                pointPage = 1;
                loadPointData(true);
                return true;
            }
            return false;
        });
        // Both focusing and tapping the search field collapse the app bar.
        pointNameEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                abl.setExpanded(false);
            }
        });
        pointNameEt.setOnClickListener(v -> {
            abl.setExpanded(false);
        });
        commonLoadData();
    }

    /**
     * Builds one chart series from the given values. The point radius comes from the spacing_m
     * dimension, and both callers pass null for bgColors.
     */
    private AiLineChartView.ChartLineData getLineData(int axisType, int lineColor, List<Double> lineDatas, int[] bgColors) {
        AiLineChartView.ChartLineData cld = new AiLineChartView.ChartLineData();
        cld.axisType = axisType;
        cld.lineColor = lineColor;
        cld.lineWidth = lineWidth;
        cld.pointR = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        cld.lineDatas = lineDatas;
        cld.bgColors = bgColors;
        return cld;
    }

    /**
     * The handler is empty, but registering it makes the overlay clickable, so taps on it do not
     * reach the views beneath while it is shown.
     */
    @Event(R.id.topBgView)
    private void topBgViewOnClick(View v) {
    }

    /**
     * Does not open the popup itself: it raises the flag, shows the overlay and collapses the bar,
     * and the offset listener in initView opens the popup when the collapse completes.
     */
    @Event(R.id.countTimeTv)
    private void countTimeTvOnClick(View v) {
        AppUtil.hideSoftInput(this, pointNameEt);
        isShowTimeDailog = true;
        topBgView.setVisibility(View.VISIBLE);
        abl.setExpanded(false);
    }

    @Event(R.id.searchIv)
    private void searchIvOnClick(View v) {
        AppUtil.hideSoftInput(this, pointNameEt);
        pointPage = 1;
        loadPointData(true);
    }

    /**
     * The popup is as wide as the anchor view and is shifted up by dialogPadding so it overlaps
     * the anchor's bottom edge. It is created focusable and outside-touchable, so a tap outside it
     * closes it.
     */
    private void showSelCountTimeDialog(View v) {
        RecyclerView srv = new RecyclerView(this);
        srv.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        srv.setBackgroundResource(R.drawable.bg_ai_profit_dialog_shape);
        srv.setLayoutManager(new LinearLayoutManager(this));
        SelTimeRvAdapter radapter = new SelTimeRvAdapter(selTimes);
        srv.setAdapter(radapter);
        PopupWindow pop = new PopupWindow(srv, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(v, 0, -dialogPadding);
        radapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position, long itemId) {
                // Picking a month stores its index, updates the label and reloads page 1 of points
                // with a dialog; the chart is not reloaded because it covers the whole year.
                AiProfitBranchActivity.this.selTimeIndex = position;
                countTimeTv.setText(selTimes.get(AiProfitBranchActivity.this.selTimeIndex));
                AiProfitBranchActivity.this.pointPage = 1;
                loadPointData(true);
                pop.dismiss();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadPointData(false);
    }

    @Override
    public void onDateChanger(Date date) {
        // For the current year the choices stop at the current month; for any other year all
        // twelve are offered. The last choice is then selected, so a past year selects "12 月" at
        // index 11, before both requests are reloaded.
        selCal.setTimeInMillis(date.getTime());
        selTimes.clear();
        if (selCal.get(Calendar.YEAR) == curCal.get(Calendar.YEAR)) {
            selTimes.addAll(allTimes.subList(0, curCal.get(Calendar.MONTH) + 1));
        } else {
            selTimes.addAll(allTimes);
        }
        selTimeIndex = selTimes.size() - 1;
        countTimeTv.setText(selTimes.get(selTimeIndex));
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        AppUtil.hideSoftInput(this, pointNameEt);
        // The content stays hidden until a point page loads successfully, because only
        // loadPointData makes it visible again.
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://app.example/rel/api/profit/profitForCompany");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("year", AppUtil.getTimeToString(this.selDateLayout.getNowDate().getTime(), "yyyy"));
        params.addBodyParameter("companyNo", companyNo);
        // On success this progress dialog is left open and is dismissed by the loadPointData call
        // at the end. On a failed status, bad JSON or a network error it is dismissed here, and
        // the point list is not requested.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        String year = AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy年");
                        yearZlrTv.setText(year);
                        yearZlrTv.append("总利润：");
                        String profitTotal = data.getString("profitTotal");
                        // Colour follows the sign of the server text: values starting with "-" are
                        // green and all others red. The margin total below uses the same rule,
                        // with a percent sign appended.
                        if (profitTotal.startsWith("-")) {
                            yearZlrTv.append(AppUtil.getTextSpanner(textColorGreen, profitTotal));
                        } else {
                            yearZlrTv.append(AppUtil.getTextSpanner(textColorRed, profitTotal));
                        }
                        yearZmllTv.setText(year);
                        yearZmllTv.append("总毛利率：");
                        String rateTotal = data.getString("rateTotal");
                        if (rateTotal.startsWith("-")) {
                            yearZmllTv.append(AppUtil.getTextSpanner(textColorGreen, String.format("%s%%", rateTotal)));
                        } else {
                            yearZmllTv.append(AppUtil.getTextSpanner(textColorRed, String.format("%s%%", rateTotal)));
                        }
                        List<AiLineChartView.ChartLineData> chartLineDatas = new ArrayList<>();
                        List<Double> zlrDouble = new ArrayList<>();
                        List<Double> zmllDouble = new ArrayList<>();
                        // Each month entry supplies one profit and one rate, and both lists keep
                        // the array order, so index i in each refers to the same month.
                        JSONArray profits = data.getJSONArray("profitForMonths");
                        for (int i = 0; i < profits.length(); i++) {
                            JSONObject profit = profits.getJSONObject(i);
                            zlrDouble.add(profit.getDouble("profit"));
                            zmllDouble.add(profit.getDouble("rate"));
                        }
                        // The margin line is added first in blue and the profit line second in
                        // red.
                        chartLineDatas.add(getLineData(101, textColorBlue, zmllDouble, null));
                        chartLineDatas.add(getLineData(100, textColorRed, zlrDouble, null));

                        alcv.setChartLineDatas(chartLineDatas, 15);
                        // The tapped point starts at the last month returned, e.g. index 4 when
                        // five months come back.
                        alcv.setTapIndex(zlrDouble.size() - 1);
                        alcv.refreshChart();
                        // Paging and the search text are reset, then the first page loads without
                        // its own dialog, since this request's dialog is still open.
                        pointPage = 1;
                        pointNameEt.setText("");
                        loadPointData(false);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Page 1 empties the list at once, before the request, so stale rows disappear even if the
     * request fails.
     */
    public void loadPointData(boolean isShowProgressDialog) {
        if (pointPage == 1) {
            points.clear();
            rvAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams("https://app.example/rel/api/profit/profitForPoint");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        selCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        // The month is sent without zero padding, e.g. selTimeIndex 2 gives a month part of "3".
        params.addBodyParameter("date", selCal.get(Calendar.YEAR) + "-" + (selTimeIndex + 1));
        params.addBodyParameter("companyNo", companyNo);
        params.addBodyParameter("pointNameLike", pointNameEt.getText().toString());
        params.addBodyParameter("page", pointPage);
        params.addBodyParameter("limit", POINT_LIMIT);
        // The request starts first so its Cancelable can be handed to the progress dialog, which
        // is shown only when the caller asks for one.
        final Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Point>>() {
                        }.getType();
                        // This local list shadows the field; the field is reached as
                        // AiProfitBranchActivity.this.points below.
                        List<Point> points = gson.fromJson(json.getString("data"), type);
                        // A non-empty page moves pointPage forward. An empty page after the first
                        // shows "no more data", while an empty first page just leaves the list
                        // empty with the content shown.
                        if (points.size() > 0) {
                            pointPage++;
                        } else if (pointPage != 1) {
                            toast("没有更多数据了！");
                        }
                        AiProfitBranchActivity.this.points.addAll(points);
                        rvAdapter.notifyDataSetChanged();
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after every success response, whether the status was good, bad or
                // unparsable, so both the dialog and the load-more spinner always stop.
                dismissProgressDialog();
                srl.finishLoadMore();
            }

            // Also stops the load-more spinner, which the base handling is not shown to do.
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                srl.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
        if (isShowProgressDialog) {
            showProgressDialog("正在加载数据...", null, cancelable);
        }
    }

    /**
     * Point  数据封装
     */
    private static class Point {

        private String pointName;
        private String profit;
        private String rate;

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    private class SelTimeRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelTimeRvAdapter(@Nullable List<String> data) {
            super(R.layout.rv_ai_profit_sel_time, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            // The row whose position equals selTimeIndex gets the solid highlight colour; every
            // other row uses the list background drawable.
            View rootView = helper.getView(R.id.rootView);
            TextView timeTv = helper.getView(R.id.timeTv);
            timeTv.setText(item);
            if (selTimeIndex == helper.getAdapterPosition()) {
                rootView.setBackgroundColor(rvItemBg);
            } else {
                rootView.setBackgroundResource(R.drawable.lv_bg_list_bottom);
            }
        }
    }

    private class RvAdapter extends BaseQuickAdapter<Point, BaseViewHolder> {
        public RvAdapter(@Nullable List<Point> data) {
            super(R.layout.rv_ai_profit_branch, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Point item) {
            TextView pointTv = helper.getView(R.id.pointTv);
            TextView lrTv = helper.getView(R.id.lrTv);
            TextView mllTv = helper.getView(R.id.mllTv);
            pointTv.setText(item.pointName);
            lrTv.setText("利润：");
            // The same sign rule as the year totals applies: text starting with "-" is green,
            // anything else red, and the rate gets a percent sign.
            if (item.profit.startsWith("-")) {
                lrTv.append(AppUtil.getTextSpanner(textColorGreen, item.profit));
            } else {
                lrTv.append(AppUtil.getTextSpanner(textColorRed, item.profit));
            }
            mllTv.setText("毛利率：");
            if (item.rate.startsWith("-")) {
                mllTv.append(AppUtil.getTextSpanner(textColorGreen, String.format("%s%%", item.rate)));
            } else {
                mllTv.append(AppUtil.getTextSpanner(textColorRed, String.format("%s%%", item.rate)));
            }
        }
    }
}
