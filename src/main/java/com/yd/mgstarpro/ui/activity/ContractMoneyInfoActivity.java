/*
 * Shows the contract-amount breakdown for one point item in a chosen month, taking the point from
 * the launching intent and the month from a shared Calendar. Changing the month with the arrows,
 * the picker or pull-to-refresh all call loadData, which posts the token, point number, year and
 * month. The JSON response fills four amount labels, a combined chart of three overlapping bar
 * series plus a dashed line, and a line chart of accounts receivable per month. Both charts are
 * styled once in onCreate and get new data on each successful load; the content layout stays
 * hidden until a load succeeds.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.DailyVariationInfo;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_contract_money_info)
public class ContractMoneyInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.dateTv)
    private TextView dateTv;
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;

    @ViewInject(R.id.titTv1)
    private TextView titTv1;

    @ViewInject(R.id.totalAmountTv)
    private TextView totalAmountTv;
    @ViewInject(R.id.amountTv)
    private TextView amountTv;
    @ViewInject(R.id.additional_PaymentTv)
    private TextView additional_PaymentTv;
    @ViewInject(R.id.deductionsTv)
    private TextView deductionsTv;

    @ViewInject(R.id.monthTitTv)
    private TextView monthTitTv;
    @ViewInject(R.id.combinedChart)
    private CombinedChart combinedChart;

    @ViewInject(R.id.lineChart)
    private LineChart lineChart;

    private PointItem pointItem;

    private ArrayList<DailyVariationInfo> dailyVariationInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a PointItem under this key; its name goes into the title
        // and its number into every request.
        pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle("合同金额明细" + "-" + pointItem.getPointName());

        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // The posted runnable runs on the main thread only after onCreate returns, so calendar
        // (assigned a few lines below) is already set when setDateText reads it to start the first
        // load.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                setDateText();
            }
        });
        // Starts at the current month; every later change moves this instance and then calls
        // setDateText.
        calendar = Calendar.getInstance();
        text_gray_1 = ContextCompat.getColor(this, R.color.text_gray_1);
        chart_bg_3 = ContextCompat.getColor(this, R.color.chart_bg_3);
        line_chart_high_light = ContextCompat.getColor(this, R.color.line_chart_high_light);

        chart_bg_4 = ContextCompat.getColor(this, R.color.chart_bg_4);
        chart_bg_1 = ContextCompat.getColor(this, R.color.chart_bg_1);


        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        lineChart.setNoDataText("没有数据");
        lineChart.setNoDataTextColor(text_gray_1);

        lineChart.setDrawBorders(false);
        lineChart.setScaleYEnabled(false);//只能缩放一个方向
        lineChart.setScaleEnabled(false);
        lineChart.setExtraBottomOffset(5);
        // User scaling is turned off below, so this fixed 2x horizontal zoom means roughly half of
        // the 0.5 to 12.5 month range is visible at once and the rest is reached by dragging.
        lineChart.getViewPortHandler().getMatrixTouch().postScale(2f, 1);
        lineChart.getLegend().setEnabled(false);

        lineChart.getAxisRight().setEnabled(false);
        //X轴
        final XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);//不绘制网格线
        xAxis.setDrawLabels(true);//绘制标签
        xAxis.setGranularity(1f);//设置最小间隔，防止当放大时，出现重复标签。
        xAxis.setLabelCount(12);//设置标签数量
        xAxis.setCenterAxisLabels(false);
        xAxis.setTextColor(text_gray_1);
        // The dimension comes back in pixels and is converted to dp, the unit the axis text size
        // takes.
        xAxis.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_mm)));
        // The minimum here and the maximum of 12.5 set in setData put months 1 to 12 at
        // whole-number x positions with half a unit of margin at each end.
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签被图表的边缘裁剪掉
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns an axis value into a month label with no decimals, for example 3.0 becomes
                // "3月".
                return Utils.formatNumber(value, 0, true) + "月";
            }
        });

//Y轴
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);//不绘制Y轴
        axisLeft.setGridColor(ContextCompat.getColor(this, R.color.line_chart_line));
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setAxisMinimum(0);
        axisLeft.setTextColor(text_gray_1);
        axisLeft.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_l)));
        // Only the initial label count; the load path passes this axis to AppUtil.setChatLeftY
        // with the data's range.
        axisLeft.setLabelCount(2);//设置标签数量

        // Must run after the colors above are resolved, because setChartProp reads text_gray_1.
        setChartProp();
    }

    @Event(R.id.upMonthIv)
    private void upMonthIvOnClick(View v) {
        // Calendar.add carries across years, so going back from January gives December of the
        // previous year.
        calendar.add(Calendar.MONTH, -1);
        setDateText();
    }

    @Event(R.id.nextMonthIv)
    private void nextMonthIvOnClick(View v) {
        calendar.add(Calendar.MONTH, 1);
        setDateText();
    }

    private Calendar calendar;

    /**
     * Single route for every month change: it refreshes the year/month label and the receivable
     * heading, then reloads the data.
     */
    private void setDateText() {
        dateTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyy/MM"));
        monthTitTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), "M") + "月应收额");
        loadData();
    }

    @Event(R.id.dateTv)
    private void dateTvOnClick(View v) {
        // The type array turns on only the year and month wheels, and the picker opens on the
        // current calendar value.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                calendar.setTimeInMillis(date.getTime());
                setDateText();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(false)
                .setDate(calendar)
                .setTitleColor(ContextCompat.getColor(this, R.color.text_blue_1))
                .setSubmitColor(ContextCompat.getColor(this, R.color.text_blue_1))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_blue_1)).build();
        pvTime.show();
    }

    /**
     * Resolved colors hold 0 until onCreate fills them in, so the chart setup and data methods
     * must run after that.
     */
    private int text_gray_1 = 0;
    private int line_chart_high_light = 0;
    private int chart_bg_1 = 0;

    /**
     * Gives the combined chart the same look as the line chart set up in onCreate, except that the
     * left axis starts with one label instead of two.
     */
    private void setChartProp() {
        Description description = new Description();
        description.setText("");
        combinedChart.setDescription(description);
        combinedChart.setNoDataText("没有数据");
        combinedChart.setNoDataTextColor(text_gray_1);

        combinedChart.setDrawBorders(false);
        combinedChart.setScaleYEnabled(false);//只能缩放一个方向
        combinedChart.setScaleEnabled(false);
        combinedChart.setExtraBottomOffset(5);
        combinedChart.getViewPortHandler().getMatrixTouch().postScale(2f, 1);
        combinedChart.getLegend().setEnabled(false);

        combinedChart.getAxisRight().setEnabled(false);
        //X轴
        final XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);//不绘制网格线
        xAxis.setDrawLabels(true);//绘制标签
        xAxis.setGranularity(1f);//设置最小间隔，防止当放大时，出现重复标签。
        xAxis.setLabelCount(12);//设置标签数量
        xAxis.setCenterAxisLabels(false);
        xAxis.setTextColor(text_gray_1);
        xAxis.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_mm)));
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签被图表的边缘裁剪掉
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return Utils.formatNumber(value, 0, true) + "月";
            }
        });

//Y轴
        YAxis axisLeft = combinedChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);//不绘制Y轴
        axisLeft.setGridColor(ContextCompat.getColor(this, R.color.line_chart_line));
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setAxisMinimum(0);
        axisLeft.setTextColor(text_gray_1);
        axisLeft.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_l)));
        // Like the line chart, the final left-axis range is applied per load through
        // AppUtil.setChatLeftY.
        axisLeft.setLabelCount(1);//设置标签数量
    }

    private int chart_bg_3;
    private int chart_bg_4;

    /**
     * Puts the receivable points into the line chart, reusing the existing styled dataset when
     * there is one so only its values change.
     */
    private void setData(ArrayList<Entry> values) {

        // An empty list clears the chart's existing data and returns early.
        if (values.size() <= 0) {
            lineChart.clear();
            return;
        }
        // After the clear() above, getData() is null, so the next non-empty call goes to the else
        // branch and builds a fresh styled dataset.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(values);
            // Both notifications are needed: the first recomputes the data's bounds, the second
            // makes the chart re-measure before the next draw.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type

            LineDataSet set1 = new LineDataSet(values, "DataSet 1");
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.setColor(chart_bg_3);
            set1.setCircleColor(chart_bg_3);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(false);
            set1.setValueTextColor(text_gray_1);//数值的颜色
            set1.setDrawHorizontalHighlightIndicator(false);//是否禁止绘制高亮的横线
            set1.setHighLightColor(line_chart_high_light);//拖动线条时的竖线颜色
            // A wide vertical highlight band marks the touched month instead of a thin line.
            set1.setHighlightLineWidth(40f);


            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }
        XAxis xAxis = lineChart.getXAxis();
        // Set on each call so the axis always spans all twelve months, even when the response has
        // fewer points.
        xAxis.setAxisMaximum(12 + 0.5f);
    }

    /**
     * Rebuilds the combined chart from scratch on every load. The three bar sets share x positions
     * and are not grouped, so they overlap, and each set added later is drawn over the earlier
     * ones. For Amount 1000, Additional_Payment 200 and Deductions -100, values1 is 1100, values2
     * is 1200 and values3 is 1000.
     */
    private void setData1(ArrayList<BarEntry> values1,
                          ArrayList<BarEntry> values2,
                          ArrayList<BarEntry> values3,
                          ArrayList<Entry> values4) {

        BarData barData = new BarData();
        BarDataSet set1 = getBarDataSet(values1, chart_bg_4);
        barData.addDataSet(set1);


        BarDataSet set2 = getBarDataSet(values2, chart_bg_3);
        barData.addDataSet(set2);


        BarDataSet set3 = getBarDataSet(values3, chart_bg_1);
        barData.addDataSet(set3);


        // In x-axis units, so one month's bar fills 0.65 of its slot and 0.35 is left as the gap
        // to the next month.
        float barWidth = 0.65f;
        barData.setBarWidth(barWidth);


        //组合
        final LineData lineData = new LineData();
        // The line follows the same Amount plus Additional_Payment values as the middle bar set,
        // drawn as a dashed line through the bar tops.
        LineDataSet set4 = new LineDataSet(values4, "");
        set4.enableDashedLine(10f, 5f, 0f);
        set4.setColor(chart_bg_1);
        set4.setCircleColor(chart_bg_1);
        set4.setLineWidth(1f);
        set4.setCircleRadius(3f);
        set4.setDrawCircleHole(false);
        set4.setDrawFilled(false);
        set4.setDrawValues(false);
        lineData.addDataSet(set4);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedData.setData(lineData);
        // Applies to every bar and line set in the combined data, so no numbers are drawn over the
        // bars or the line.
        combinedData.setDrawValues(false);
        combinedData.setValueTextSize(9f);
        combinedData.setValueTextColor(text_gray_1);
        combinedChart.setData(combinedData);


        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setAxisMaximum(12 + 0.5f);
    }


    /**
     * Shared bar styling; the label stays empty because the legend is disabled on the chart.
     */
    private BarDataSet getBarDataSet(ArrayList<BarEntry> values, int color) {
        BarDataSet set1;

        set1 = new BarDataSet(values, "");
        set1.setColor(color);
        set1.setDrawValues(false);
        set1.setValueTextSize(9f);
        set1.setValueTextColor(text_gray_1);//数值的颜色

        return set1;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the same month.
        loadData();
    }

    @Override
    public void onRefreshDataToUi() {
        // Reloads the current month in the same way as pull-to-refresh.
        loadData();
    }

    /**
     * Shows the spinner and hides the content first; the content becomes visible again only at the
     * end of a successful parse, so a failed load leaves it hidden.
     */
    private void loadData() {
        srl.setRefreshing(true);
        contentLayout.setVisibility(View.GONE);
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/PointItem_ContractAmount.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // 点位编号	point_no
        requestParams.addBodyParameter("point_no", pointItem.getPointNO());

        // The year goes as four digits and the month with no leading zero, so March is sent as
        // "3", not "03".
        requestParams.addBodyParameter("year", AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyy"));

        requestParams.addBodyParameter("month", AppUtil.getTimeToString(calendar.getTimeInMillis(), "M"));
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any value other than the string "1" counts as failure and shows the server's
                    // msg, or the fallback text if msg is missing.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        titTv1.setText("合同金额变动次数：" + jsonObject1.getString("ChangeCount") + "次");
                        totalAmountTv.setText(jsonObject1.getString("TotalAmount") + "元");
                        amountTv.setText(jsonObject1.getString("Amount") + "元");
                        additional_PaymentTv.setText(jsonObject1.getString("Additional_Payment") + "元");
                        deductionsTv.setText(jsonObject1.getString("Deductions") + "元");

                        // Both bounds start at 0, so the range passed to the axis always includes
                        // zero; with all-positive sums minY stays 0.
                        double maxY = 0;
                        double minY = 0;

                        ArrayList<BarEntry> values1 = new ArrayList<>();
                        ArrayList<BarEntry> values2 = new ArrayList<>();
                        ArrayList<BarEntry> values3 = new ArrayList<>();
                        ArrayList<Entry> values4 = new ArrayList<>();

                        JSONArray jsonArray = jsonObject1.getJSONArray("DailyVariationInfos");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The server's Month field, not the array index, gives the x position,
                            // so months missing from the response leave empty slots.
                            int month = jsonArray.getJSONObject(i).getInt("Month");
                            double val = jsonArray.getJSONObject(i).getDouble("Amount")
                                    + jsonArray.getJSONObject(i).getDouble("Additional_Payment")
                                    + jsonArray.getJSONObject(i).getDouble("Deductions");
                            // The range is tracked from the full sum that values1 holds.
                            if (val > maxY) {
                                maxY = val;
                            }
                            if (val < minY) {
                                minY = val;
                            }
                            values1.add(new BarEntry(month, (float) val, String.valueOf(month)));


                            double val2 = jsonArray.getJSONObject(i).getDouble("Amount")
                                    + jsonArray.getJSONObject(i).getDouble("Additional_Payment");

                            values2.add(new BarEntry(month, (float) val2, String.valueOf(month)));

                            values3.add(new BarEntry(month, (float) jsonArray.getJSONObject(i).getDouble("Amount"), String.valueOf(month)));

                            values4.add(new Entry(month, (float) val2, String.valueOf(month)));

                        }


                        AppUtil.setChatLeftY(ContractMoneyInfoActivity.this, combinedChart.getAxisLeft(), maxY, minY);
                        setData1(values1, values2, values3, values4);
                        combinedChart.animateX(500);
                        // The chart clamps the view to the axis range, so with 12 entries the view
                        // is pushed toward the right end, where the latest months are.
                        combinedChart.moveViewToX(jsonArray.length());

                        // Second pass reuses values4 and the range variables, reset here so the
                        // line chart's range does not include the bar data.
                        jsonArray = jsonObject1.getJSONArray("StockCollectionChangesInfos");
                        values4 = new ArrayList<>();
                        maxY = 0;
                        minY = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            double val = jsonArray.getJSONObject(i).getDouble("AccountsReceivable");
                            if (val > maxY) {
                                maxY = val;
                            }
                            if (val < minY) {
                                minY = val;
                            }
                            // x is the Month field, while the entry's attached data is the 1-based
                            // position in the array.
                            values4.add(new Entry(jsonArray.getJSONObject(i).getInt("Month"), (float) val, String.valueOf(i + 1)));
                        }

                        // The line chart's axis range comes only from the AccountsReceivable
                        // values gathered in the loop above.
                        AppUtil.setChatLeftY(ContractMoneyInfoActivity.this, lineChart.getAxisLeft(), maxY, minY);
                        setData(values4);
                        lineChart.animateX(500);
                        lineChart.moveViewToX(jsonArray.length());
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the success path and a handled failure, including a caught
                // JSONException, so the spinner stops in every case this callback handles.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // The base callback handles the expired login; this override only adds stopping
                // the spinner.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or request failures leave the content hidden and show a connection
                // message.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

}
