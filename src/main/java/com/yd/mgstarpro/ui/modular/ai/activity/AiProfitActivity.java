/*
 * Shows a profit screen for one year: a year picker, a period choice (whole year or a single
 * month), the year's total profit and gross-margin rate, a chart of monthly profit and rate, and a
 * list of companies that can be reversed. Changing the year through onDateChanger, or picking a
 * period in the popup, updates selTimeIndex and calls commonLoadData. That call sends the year and
 * selTimeIndex to the profit endpoint and refills the totals, the chart and the shared companies
 * list. Tapping the period label collapses the app bar, and the offset listener opens the period
 * popup once the collapse is complete.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.util.Collections;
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
 * Layout is injected through the xUtils ContentView annotation, and the activity receives year
 * changes from SelDateLayout through OnDateChangerListener.
 */
@ContentView(R.layout.activity_ai_profit)
public class AiProfitActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {
    @ViewInject(R.id.countTimeTv)
    private TextView countTimeTv;
    @ViewInject(R.id.abl)
    private AppBarLayout abl;
    @ViewInject(R.id.topBgView)
    private View topBgView;
    @ViewInject(R.id.alcv)
    private AiLineChartView alcv;
    @ViewInject(R.id.yearZlrTv)
    private TextView yearZlrTv;
    @ViewInject(R.id.yearZmllTv)
    private TextView yearZmllTv;
    @ViewInject(R.id.sortListTv)
    private TextView sortListTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;

    private RvAdapter rvAdapter;
    /**
     * RvAdapter is built on this same list object, so the code only changes its contents (clear,
     * addAll, reverse) and never assigns a new list.
     */
    private List<Company> companies;
    /**
     * Index 0 is the whole year and index n is month n, so an index into this list can be sent
     * unchanged as companyProfitType.
     */
    private List<String> allTimes;
    /**
     * Always a prefix of allTimes, so an index into it is also an index into allTimes; for the
     * current year it ends at the current month.
     */
    private List<String> selTimes;
    private Calendar selCal;
    private Calendar curCal;
    /**
     * Index of the chosen period in selTimes. It is sent to the server as companyProfitType, and
     * SelTimeRvAdapter uses it to highlight the chosen row.
     */
    private int selTimeIndex = 0;
    private int textColorRed, textColorGreen, textColorBlue, bgBlue;
    /**
     * True while companies is in server order and false after one reverse; the row numbering
     * depends on it.
     */
    private boolean isSort = true;
    private int dialogPadding;
    /**
     * Set by a tap on the period label and cleared as soon as the popup opens, so a later collapse
     * of the app bar does not reopen it.
     */
    private boolean isShowTimeDailog;
    private int rvItemBg;
    private int lineWidth, textSizeL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RESULT_OK is set before any data loads, so the caller receives it even if loading fails.
        setResult(RESULT_OK);
        setTitle("利润情况");
        textColorRed = Color.parseColor("#F43C3C");
        textColorGreen = Color.parseColor("#0FBD4A");
        textColorBlue = Color.parseColor("#3E97F9");
        // Same blue as textColorBlue, with a 0x66 alpha added.
        bgBlue = Color.parseColor("#663E97F9");
        initView();
    }

    private void initView() {
        selCal = Calendar.getInstance();
        selDateLayout.setOnDateChangerListener(this);
        selDateLayout.setSelMode(Calendar.YEAR, "yyyy 年");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar startCal = Calendar.getInstance();
        // The picker runs from 1 January 2000 up to now, so a year after the current one cannot be
        // selected.
        startCal.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar endCal = Calendar.getInstance();
        selDateLayout.setRangDate(startCal, endCal);
        rv.setLayoutManager(new LinearLayoutManager(this));
        companies = new ArrayList<>();
        rvAdapter = new RvAdapter(companies);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(AiProfitActivity.this, AiProfitBranchActivity.class);
                intent.putExtra("companyNo", companies.get(position).getCompanyNo());
                intent.putExtra("companyName", companies.get(position).getCompanyName());
                animStartActivityForResult(intent, 2018);
            }
        });
        dialogPadding = DensityUtil.dip2px(2);
        rvItemBg = Color.parseColor("#3E97F9");
        curCal = Calendar.getInstance();
        allTimes = Arrays.asList("全 年", "1 月", "2 月", "3 月", "4 月", "5 月", "6 月", "7 月", "8 月", "9 月", "10 月", "11 月", "12 月");
        // Calendar.MONTH is zero-based, so in March it is 2, the index becomes 3 ("3 月"), and
        // selTimes holds the first four entries: whole year, 1, 2 and 3.
        selTimeIndex = curCal.get(Calendar.MONTH) + 1;
        selTimes = new ArrayList<>();
        selTimes.addAll(allTimes.subList(0, selTimeIndex + 1));
        countTimeTv.setText(selTimes.get(selTimeIndex));
        // Fires on every offset change. The popup opens only after a tap on the label, once the
        // absolute offset reaches the total scroll range (fully collapsed).
        abl.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (isShowTimeDailog && Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                isShowTimeDailog = false;
                showSelCountTimeDialog(countTimeTv);
            }
        });
        lineWidth = DensityUtil.dip2px(2);
        textSizeL = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_l);
        alcv.setScaleEnable(true);
        // The left axis carries profit and the right axis carries the rate; each line picks its
        // axis through the axisType passed to getLineData.
        alcv.getLAxisInfo().title = "利润万元";
        alcv.getLAxisInfo().titleSize = textSizeL;
        alcv.getRAxisInfo().title = "毛利率";
        alcv.getRAxisInfo().titleSize = textSizeL;
        alcv.setYAxisCount(3);
        // One x position per month, matching the monthly entries of profitForMonths.
        alcv.setXAxisItems(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));
        alcv.setDrawRAxis(true);
        alcv.setFormatChartText(new AiLineChartView.FormatChartText() {
            @Override
            public String formatMsgBox(int lineIndex, int pointIndex, double pointValue) {
                // Line 0 is the rate line and line 1 the profit line, in the order commonLoadData
                // adds them.
                if (lineIndex == 1) {
                    return String.format("利润：%s", AppUtil.formatDouble(pointValue));
                } else {
                    return String.format("毛利率：%s%%", AppUtil.formatDouble(pointValue));
                }
            }

            @Override
            public String formatRAxis(int rAxisValue) {
                // Right-axis labels are whole-number percentages, for example 30 becomes "30%".
                return String.format("%d%%", rAxisValue);
            }
        });
        commonLoadData();
    }

    /**
     * Builds one chart line with the shared line width and a point radius read from the spacing_m
     * dimension; axisType chooses the axis the values are drawn against.
     */
    private AiLineChartView.ChartLineData getLineData(int axisType, int lineColor, List<Double> lineDatas, int[] bgColors) {
        AiLineChartView.ChartLineData lineData = new AiLineChartView.ChartLineData();
        lineData.axisType = axisType;
        lineData.lineColor = lineColor;
        lineData.lineWidth = lineWidth;
        lineData.pointR = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        lineData.lineDatas = lineDatas;
        lineData.bgColors = bgColors;
        return lineData;
    }

    /**
     * Does not open the popup itself. It marks the request, shows the overlay and collapses the
     * app bar; the offset listener in initView opens the popup once the collapse finishes.
     */
    @Event(R.id.countTimeTv)
    private void countTimeTvOnClick(View view) {
        isShowTimeDailog = true;
        topBgView.setVisibility(View.VISIBLE);
        abl.setExpanded(false);
    }

    @Event(R.id.topBgView)
    private void topBgViewOnClick(View view) {

    }

    /**
     * Reverses the list in place instead of sorting it again. The numbering in RvAdapter.convert
     * compensates, so each company keeps the same rank number in both directions.
     */
    @Event(R.id.sortListTv)
    private void sortListTvOnClick(View view) {
        Collections.reverse(companies);
        isSort = !isSort;
        if (isSort) {
            sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting, 0);
        } else {
            sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting_r, 0);
        }
        rvAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list and popup on every call, sized to the anchor's width. The popup is
     * focusable and outside-touchable, and the negative y offset lifts it by dialogPadding so it
     * overlaps the anchor's bottom edge.
     */
    private void showSelCountTimeDialog(View parent) {
        RecyclerView rv = new RecyclerView(this);
        rv.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        rv.setBackgroundResource(R.drawable.bg_ai_profit_dialog_shape);
        rv.setLayoutManager(new LinearLayoutManager(this));
        SelTimeRvAdapter selTimeRvAdapter = new SelTimeRvAdapter(selTimes);
        rv.setAdapter(selTimeRvAdapter);
        PopupWindow pop = new PopupWindow(rv, parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(parent, 0, -dialogPadding);
        selTimeRvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                // The row position is a selTimes index and therefore also an allTimes index, which
                // is why it can be stored directly as selTimeIndex.
                selTimeIndex = position;
                countTimeTv.setText(selTimes.get(selTimeIndex));
                commonLoadData();
                pop.dismiss();
            }
        });
        // The overlay shown by countTimeTvOnClick is hidden as soon as the popup appears.
        topBgView.setVisibility(View.GONE);
    }

    /**
     * Binds one company row: name, profit and rate, coloured by sign, plus a rank number.
     */
    private class RvAdapter extends BaseQuickAdapter<Company, BaseViewHolder> {
        public RvAdapter(List<Company> data) {
            super(R.layout.rv_ai_profit, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Company item) {
            TextView lrTv = helper.getView(R.id.lrTv);
            TextView mllTv = helper.getView(R.id.mllTv);
            helper.setText(R.id.companyTv, item.companyName);
            lrTv.setText(item.profit);
            // The sign is read from the string's leading "-": negative values are green, and zero
            // or positive values are red.
            if (item.profit.startsWith("-")) {
                lrTv.setTextColor(textColorGreen);
            } else {
                lrTv.setTextColor(textColorRed);
            }
            mllTv.setText(item.rate);
            mllTv.append("%");
            if (item.rate.startsWith("-")) {
                mllTv.setTextColor(textColorGreen);
            } else {
                mllTv.setTextColor(textColorRed);
            }
            // In reversed order the count runs down from the list size. With 5 companies, position
            // 0 shows 5 and position 4 shows 1, so each company keeps its original rank.
            if (isSort) {
                helper.setText(R.id.sortNumTv, String.format("%d", helper.getAdapterPosition() + 1));
            } else {
                helper.setText(R.id.sortNumTv, String.format("%d", (getData().size()) - helper.getAdapterPosition()));
            }
        }
    }

    /**
     * Gson fills these fields by name from the profitForCompanys JSON. Profit and rate stay
     * strings and are shown exactly as received.
     */
    private static class Company {
        private String companyNo;
        private String companyName;
        private String profit;
        private String rate;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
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

    @Override
    public void onDateChanger(Date selDate) {
        // With the current year, the exclusive end MONTH + 2 keeps entries up to the current month
        // (in March, entries 0 to 3); any other year gets all 13. The selection then moves to the
        // last entry, which is the current month or December.
        selCal.setTimeInMillis(selDate.getTime());
        selTimes.clear();
        if (selCal.get(Calendar.YEAR) == curCal.get(Calendar.YEAR)) {
            selTimes.addAll(allTimes.subList(0, curCal.get(Calendar.MONTH) + 2));
        } else {
            selTimes.addAll(allTimes);
        }
        selTimeIndex = selTimes.size() - 1;
        countTimeTv.setText(selTimes.get(selTimeIndex));
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://app.example/rel/api/profit");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        String year = AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy");
        params.addBodyParameter("year", year);
        // 0 asks for the whole year and 1 to 12 ask for that month.
        params.addBodyParameter("companyProfitType", selTimeIndex);
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    String r = jObj.optString("success", "");
                    // Only a "success" value of exactly "1" counts as success; any other value, or
                    // a missing one, falls through to the message toast.
                    if ("1".equals(r)) {
                        JSONObject data = jObj.getJSONObject("data");
                        // The year is read again when the response arrives and formatted with the
                        // 年 suffix for the two total labels.
                        String year = AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy年");
                        yearZlrTv.setText(year);
                        yearZlrTv.append("总利润：");
                        String profitTotal = data.getString("profitTotal");
                        // Same sign rule as the list rows: a leading "-" means green, anything
                        // else red.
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
                        List<Double> profitList = new ArrayList<>();
                        List<Double> rateList = new ArrayList<>();
                        JSONArray profitForMonths = data.getJSONArray("profitForMonths");
                        // Each entry adds one value to both lists, so the profit and rate lists
                        // always have the same length.
                        for (int i = 0; i < profitForMonths.length(); i++) {
                            JSONObject profitForMonth = profitForMonths.getJSONObject(i);
                            profitList.add(profitForMonth.getDouble("profit"));
                            rateList.add(profitForMonth.getDouble("rate"));
                        }
                        // Rate line uses axis type 101, profit line axis type 100
                        chartLineDatas.add(getLineData(101, textColorBlue, rateList, null));
                        chartLineDatas.add(getLineData(100, textColorRed, profitList, null));
                        alcv.setChartLineDatas(chartLineDatas, 15);
                        // Taps the last point received, which for the current year is normally the
                        // latest month.
                        alcv.setTapIndex(profitList.size() - 1);
                        alcv.refreshChart();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Company>>() {
                        }.getType();
                        // getString returns the JSON text of the profitForCompanys array, which
                        // Gson then parses into Company objects.
                        List<Company> companyList = gson.fromJson(data.getString("profitForCompanys"), type);
                        companies.clear();
                        companies.addAll(companyList);
                        rvAdapter.notifyDataSetChanged();
                        // New data arrives in server order, so the sort flag and icon are reset to
                        // match the fresh list.
                        isSort = true;
                        sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting, 0);
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Uses the server's msg when present, otherwise a generic load-failure
                        // message.
                        toast(jObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success and the failure branch, so the progress dialog
                // always closes once a response has been handled.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request starts and receives its Cancelable.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Popup rows for the period choices; the row whose position equals selTimeIndex gets the solid
     * blue background.
     */
    private class SelTimeRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelTimeRvAdapter(List<String> data) {
            super(R.layout.rv_ai_profit_sel_time, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            View rootView = helper.getView(R.id.rootView);
            TextView timeTv = helper.getView(R.id.timeTv);
            timeTv.setText(item);
            if (selTimeIndex == helper.getBindingAdapterPosition()) {
                rootView.setBackgroundColor(rvItemBg);
            } else {
                rootView.setBackgroundResource(R.drawable.lv_bg_list_bottom);
            }
        }
    }
}
