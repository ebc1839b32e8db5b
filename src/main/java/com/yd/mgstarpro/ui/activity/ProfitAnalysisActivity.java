/*
 * Shows a profit analysis for one point item, as a profit-margin line chart, a profits bar chart
 * and summary texts. onCreate reads the PointItem from the intent and styles both charts for a
 * fixed 1–12 month x axis. It then posts the first loadData call, which runs after that styling is
 * done. loadData sends the user token and point number and, on success, fills the texts, builds
 * one entry per DailyVariationInfos element, scales each left axis from the observed range and
 * fills or updates the chart data. The content layout is hidden for every load and shown again
 * only after a full parse; all three callbacks here stop the refresh spinner.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 利润分析
 */

@ContentView(R.layout.activity_profit_analysis)
public class ProfitAnalysisActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Hidden at the start of each load and made visible only at the end of a successful parse, so
     * a failed load or a missing JSON key leaves the whole section hidden.
     */
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;

    @ViewInject(R.id.monthTv)
    private TextView monthTv;
    /**
     * Filled with the server's ProfitMarginMix value as "lowest profit" text; its time field goes
     * into the view below.
     */
    @ViewInject(R.id.profitMarginMixTv)
    private TextView profitMarginMixTv;
    @ViewInject(R.id.profitMarginMixTimeTv)
    private TextView profitMarginMixTimeTv;
    @ViewInject(R.id.profitMarginMaxTv)
    private TextView profitMarginMaxTv;
    @ViewInject(R.id.profitMarginMaxTimeTv)
    private TextView profitMarginMaxTimeTv;

    @ViewInject(R.id.lineChart)
    private LineChart lineChart;
    @ViewInject(R.id.barChart)
    private BarChart barChart;

    /**
     * Read in onCreate from the "PointItem" extra; it supplies the title's name and the point_no
     * sent by every load, so the launching intent must carry it.
     */
    private PointItem pointItem;

    /**
     * Colour ints resolved in onCreate before setChartProp and before any load, since chart
     * styling and dataset creation read them.
     */
    private int text_gray_1;
    private int chart_bg_3;
    private int line_chart_high_light;

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle("利润分析-" + pointItem.getPointName());

        //初始化下刷新控件
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // Posting defers the first load until the view is attached and onCreate has returned, so
        // the spinner can show and both charts are already styled when data arrives.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                loadData();
            }
        });

        //获取颜色资源
        text_gray_1 = ContextCompat.getColor(this, R.color.text_gray_1);
        chart_bg_3 = ContextCompat.getColor(this, R.color.chart_bg_3);
        line_chart_high_light = ContextCompat.getColor(this, R.color.line_chart_high_light);

        Description desc = new Description();
        desc.setText("");
        lineChart.setDescription(desc);
        // 若图标没有数据
        lineChart.setNoDataText("没有数据");
        //无数据提示文本颜色
        lineChart.setNoDataTextColor(text_gray_1);

        //是否绘制背景
        lineChart.setDrawGridBackground(true);
        //背景色
        lineChart.setGridBackgroundColor(ContextCompat.getColor(this, R.color.line_chart_bg));
        //是否绘制图表边框的线
        lineChart.setDrawBorders(false);
        //是否可以缩放 仅y轴
        lineChart.setScaleYEnabled(false);
        //是否可以双指缩放
        lineChart.setScaleEnabled(false);
        //图表底部额外偏移
        lineChart.setExtraBottomOffset(5f);
        //初始显示的条目范围
        lineChart.getViewPortHandler().getMatrixTouch().postScale(2f, 1f);

        // Each chart holds a single data set, so the legend is turned off.
        Legend lineChartLegend = lineChart.getLegend();
        lineChartLegend.setEnabled(false);

        // Only the left axis is used; loadData later rescales it through AppUtil.setChatLeftY.
        lineChart.getAxisRight().setEnabled(false);

        // With granularity 1 and a range of 0.5 to 12.5, months 1 through 12 sit on whole-number
        // positions with half a step of margin at each end.
        XAxis lineChartXAxis = lineChart.getXAxis();
        //设置坐标轴位置
        lineChartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制网格线
        lineChartXAxis.setDrawGridLines(false);
        //是否绘制标签
        lineChartXAxis.setDrawLabels(true);
        //间隔1
        lineChartXAxis.setGranularity(1F);
        //标签数量12
        lineChartXAxis.setLabelCount(12);
        //标签是否居中
        lineChartXAxis.setCenterAxisLabels(false);
        //标签文字颜色
        lineChartXAxis.setTextColor(text_gray_1);
        //坐标轴字体大小
        lineChartXAxis.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_mm)));
        //坐标轴最小值
        lineChartXAxis.setAxisMinimum(0.5f);
        //坐标轴最大值
        lineChartXAxis.setAxisMaximum(12.5f);
        //避免首尾标签被裁剪
        lineChartXAxis.setAvoidFirstLastClipping(true);
        //标签自定义
        lineChartXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Rounds the axis value to zero decimals and adds the month suffix, e.g. 3.0
                // becomes "3月".
                return Utils.formatNumber(value, 0, true) + "月";
            }
        });

        YAxis lineChartLeftYAxis = lineChart.getAxisLeft();
        //是否绘制Y轴
        lineChartLeftYAxis.setDrawAxisLine(false);
        //设置网格线颜色
        lineChartLeftYAxis.setGridColor(ContextCompat.getColor(this, R.color.line_chart_line));
        //网格线宽度
        lineChartLeftYAxis.setGridLineWidth(0.5f);
        //是否绘制零线
        lineChartLeftYAxis.setDrawZeroLine(false);
        lineChartLeftYAxis.setTextColor(text_gray_1);
        lineChartLeftYAxis.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_l)));
        // Starting label count and minimum only; each successful load passes this axis to
        // AppUtil.setChatLeftY with the observed maximum and minimum.
        lineChartLeftYAxis.setLabelCount(1);
        lineChartLeftYAxis.setAxisMinimum(0);

        setChartProp();
    }

    /**
     * Applies the same styling to the bar chart as onCreate applies to the line chart, except that
     * the x axis line is also hidden and the no-data text differs.
     */
    private void setChartProp() {
        Description desc = new Description();
        desc.setText("");
        barChart.setDescription(desc);
        // 若图标没有数据
        barChart.setNoDataText("暂无数据");
        //无数据提示文本颜色
        barChart.setNoDataTextColor(text_gray_1);

        //是否绘制背景
        barChart.setDrawGridBackground(true);
        //背景色
        barChart.setGridBackgroundColor(ContextCompat.getColor(this, R.color.line_chart_bg));
        //是否绘制图表边框的线
        barChart.setDrawBorders(false);
        //是否可以缩放 仅y轴
        barChart.setScaleYEnabled(false);
        //是否可以双指缩放
        barChart.setScaleEnabled(false);
        //图表底部额外偏移
        barChart.setExtraBottomOffset(5f);
        //初始显示的条目范围
        barChart.getViewPortHandler().getMatrixTouch().postScale(2f, 1f);

        Legend barChartLegend = barChart.getLegend();
        barChartLegend.setEnabled(false);

        barChart.getAxisRight().setEnabled(false);

        XAxis barChartXAxis = barChart.getXAxis();
        //设置坐标轴位置
        barChartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制网格线
        barChartXAxis.setDrawGridLines(false);
        //是否绘制x轴线
        barChartXAxis.setDrawAxisLine(false);
        //是否绘制标签
        barChartXAxis.setDrawLabels(true);
        //间隔1
        barChartXAxis.setGranularity(1F);
        //标签数量12
        barChartXAxis.setLabelCount(12);
        //标签是否居中
        barChartXAxis.setCenterAxisLabels(false);
        //标签文字颜色
        barChartXAxis.setTextColor(text_gray_1);
        //坐标轴字体大小
        barChartXAxis.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_mm)));
        //坐标轴最小值
        barChartXAxis.setAxisMinimum(0.5f);
        //坐标轴最大值
        barChartXAxis.setAxisMaximum(12.5f);
        //避免首尾标签被裁剪
        barChartXAxis.setAvoidFirstLastClipping(true);
        //标签自定义
        barChartXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return Utils.formatNumber(value, 0, true) + "月";
            }
        });

        YAxis barChartLeftYAxis = barChart.getAxisLeft();
        //是否绘制Y轴
        barChartLeftYAxis.setDrawAxisLine(false);
        //设置网格线颜色
        barChartLeftYAxis.setGridColor(ContextCompat.getColor(this, R.color.line_chart_line));
        //网格线宽度
        barChartLeftYAxis.setGridLineWidth(0.5f);
        //是否绘制零线
        barChartLeftYAxis.setDrawZeroLine(false);
        barChartLeftYAxis.setTextColor(text_gray_1);
        barChartLeftYAxis.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_l)));
        barChartLeftYAxis.setLabelCount(1);
        barChartLeftYAxis.setAxisMinimum(0);
    }

    /**
     * Pull-to-refresh simply reruns the full load; loadData hides the content until the new data
     * is parsed.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Also reloads everything; it is an override, so BaseActivity decides when this is called.
     */
    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    /**
     * Runs on every refresh; the request is asynchronous, so this returns at once and all UI
     * updates happen in the callbacks below.
     */
    private void loadData() {
        contentLayout.setVisibility(View.GONE);
        String url = "https://star.app-host.example/API_Star/PointItem_ProfitAnalysis.aspx?";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());
        x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only the string "1" counts as success; any other value shows the server's
                    // msg, or a default text if msg is absent, and leaves the content hidden.
                    if ("1".equals(object.optString("success", ""))) {
                        JSONObject data = object.getJSONObject("data");
                        // getString and getJSONArray throw JSONException on a missing key, which
                        // jumps to the catch below before the charts are touched.
                        monthTv.setText(data.getString("Month")+ "个月");
                        profitMarginMixTv.setText("利润最低：" + data.getString("ProfitMarginMix") + "%");
                        profitMarginMixTimeTv.setText(data.getString("ProfitMarginMixTime"));
                        profitMarginMaxTv.setText("利润最高：" + data.getString("ProfitMarginMax") + "%");
                        profitMarginMaxTimeTv.setText(data.getString("ProfitMarginMaxTime"));
                        JSONArray dailyVariationInfos = data.getJSONArray("DailyVariationInfos");
                        ArrayList<Entry> lineChartVals = new ArrayList<>();
                        ArrayList<BarEntry> barChartVals = new ArrayList<>();
                        // Both ranges start at zero, so each always includes 0: margins 5, 12, 8
                        // give min 0 and max 12, while margins -3 and 4 give min -3 and max 4.
                        double chartMinY = 0.00d;
                        double chartMaxY = 0.00d;

                        double chartMinY1 = 0.00d;
                        double chartMaxY1 = 0.00d;
                        for (int j = 0; j < dailyVariationInfos.length(); j++) {
                            double profitMargin = dailyVariationInfos.getJSONObject(j).getDouble("Profit_Margin");
                            double profits = dailyVariationInfos.getJSONObject(j).getDouble("Profits");
                            if (profitMargin > chartMaxY) {
                                chartMaxY = profitMargin;
                            }
                            if (profitMargin < chartMinY) {
                                chartMinY = profitMargin;
                            }

                            if (profits > chartMaxY1) {
                                chartMaxY1 = profits;
                            }
                            if (profits < chartMinY1) {
                                chartMinY1 = profits;
                            }

                            // The x value is the element's own Month field, not its index, so
                            // month 3 lands on x = 3 whatever its position in the array; the
                            // 1-based index is stored as the entry's data.
                            lineChartVals.add(new Entry(dailyVariationInfos.getJSONObject(j).getInt("Month"), (float) profitMargin, String.valueOf((j + 1))));
                            barChartVals.add(new BarEntry(dailyVariationInfos.getJSONObject(j).getInt("Month"), (float) profits, String.valueOf((j + 1))));
                        }
                        // The axes are scaled before the data is set, so the animation below
                        // already draws against the new range.
                        AppUtil.setChatLeftY(ProfitAnalysisActivity.this, lineChart.getAxisLeft(), chartMaxY, chartMinY);
                        AppUtil.setChatLeftY(ProfitAnalysisActivity.this, barChart.getAxisLeft(), chartMaxY1, chartMinY1);
                        setData(lineChartVals);
                        lineChart.animateX(500);
                        // The charts start zoomed 2x horizontally, so scrolling to the entry count
                        // moves the view toward the later months.
                        lineChart.moveViewToX(dailyVariationInfos.length());

                        setData1(barChartVals);
                        barChart.animateX(500);
                        barChart.moveViewToX(dailyVariationInfos.length());

                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after success, after a non-success flag and after a JSONException, so
                // the spinner stops in each of those cases.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // The base class handles the invalid login; this only stops the spinner.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // Content stays hidden after a network error because loadData hid it before the
                // request.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", e);
            }
        });
    }

    /**
     * An empty list returns early and leaves any earlier chart data in place; otherwise the first
     * data set is reused and its values replaced, or it is created and styled once on the first
     * load.
     */
    private void setData(ArrayList<Entry> lineChartVals) {
        if (lineChartVals.size() <= 0) {
            return;
        }

        LineDataSet set1;
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(lineChartVals);
            lineChart.getData().notifyDataChanged();
            // Both the data object and the chart must be notified so that min/max and the drawing
            // are recomputed for the replaced values.
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(lineChartVals, "DataSet 1");

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // line and point color
            set1.setColor(chart_bg_3);
            set1.setCircleColor(chart_bg_3);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // text size of values
            set1.setValueTextSize(9f);

            // no filled area
            set1.setDrawFilled(false);

            set1.setValueTextColor(text_gray_1);

            // Only a vertical highlight line is drawn, and the 40 px width makes it a wide band
            // behind the tapped month.
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(line_chart_high_light);
            set1.setHighlightLineWidth(40f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }

        // Set in both branches, so the formatter is present after the first load and after a
        // refresh: 0 prints "0%", other values go through AppUtil.formatDouble with "%" appended.
        set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            if (value == 0) {
                return "0%";
            } else {
                return AppUtil.formatDouble(Double.valueOf(value)) + "%";
            }
        });
    }

    /**
     * Same reuse-or-create pattern as setData, but for the bar chart; an empty list also returns
     * without changes.
     */
    private void setData1(ArrayList<BarEntry> barChartVals) {
        if (barChartVals.size() <= 0) {
            return;
        }
        BarData data = null;
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(barChartVals);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(barChartVals, "DataSet 1");
            set1.setColor(chart_bg_3);

            data = new BarData(set1);
            data.setDrawValues(true);
            data.setValueTextSize(9f);
            // Bars are 0.65 of one x unit wide, leaving a 0.35 gap between neighbouring months on
            // the unit-spaced axis.
            data.setBarWidth(0.65f);
            data.setValueTextColor(text_gray_1);
            barChart.setData(data);
        }
    }
}
