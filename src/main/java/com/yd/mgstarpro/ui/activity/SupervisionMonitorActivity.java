/*
 * Shows inspection statistics for one point: summary counts, a line chart of inspections per
 * month, and an expandable list of that month's results. onCreate styles the chart and starts
 * loadData through the swipe-refresh layout. loadData fills the summary views and chart, then
 * highlights the current month. Any chart selection, whether a tap or that highlight, calls
 * loadMonthData, which rebuilds the expandable list through ELvAdapter. The list nests three
 * levels: date groups, users under each date, and each user's items in an inner LvAdapter list.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.beans.SupervisionGroupItemInfo;
import com.yd.mgstarpro.beans.SupervisionItemInfo;
import com.yd.mgstarpro.beans.SupervisionUserItemInfo;
import com.yd.mgstarpro.ui.adapter.BaseChildViewHolder;
import com.yd.mgstarpro.ui.adapter.BaseExpandableListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ChildResId;
import com.yd.mgstarpro.ui.adapter.GroupResId;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyExpandableListView;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound by the xUtils ContentView annotation, and each ViewInject field below is
 * filled from it before onCreate's body runs.
 */
@ContentView(R.layout.activity_supervision_monitor)
public class SupervisionMonitorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;
    @ViewInject(R.id.countTv)
    private TextView countTv;
    @ViewInject(R.id.daysTv)
    private TextView daysTv;
    @ViewInject(R.id.rewardCountTv)
    private TextView rewardCountTv;
    @ViewInject(R.id.punishCountTv)
    private TextView punishCountTv;
    @ViewInject(R.id.clauseNOTv)
    private TextView clauseNOTv;
    @ViewInject(R.id.clauseNO_CountTv)
    private TextView clauseNO_CountTv;
    @ViewInject(R.id.monthResultTv)
    private TextView monthResultTv;
    @ViewInject(R.id.lineChart)
    private LineChart lineChart;
    @ViewInject(R.id.elv)
    private MyExpandableListView elv;

    /**
     * Read once in onCreate from the launching intent; its point number goes into every request
     * and its name into the title.
     */
    private PointItem pointItem;
    /**
     * Colors resolved once in onCreate so chart setup, data sets and point colors can reuse them
     * without repeated lookups.
     */
    private int text_gray_1;
    private int chart_bg_3;
    private int chart_bg_4;
    private int line_chart_high_light;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the intent must carry extras with a Parcelable under "PointItem"; without
        // extras, getExtras() returns null and this line throws.
        pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle("督查监测-" + pointItem.getPointName());
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // Posting defers the spinner and first load until the layout has been attached. Until the
        // request succeeds, contentLayout stays hidden.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                loadData();
            }
        });

        text_gray_1 = ContextCompat.getColor(SupervisionMonitorActivity.this, R.color.text_gray_1);
        chart_bg_3 = ContextCompat.getColor(SupervisionMonitorActivity.this, R.color.chart_bg_3);
        chart_bg_4 = ContextCompat.getColor(SupervisionMonitorActivity.this, R.color.chart_bg_4);
        line_chart_high_light = ContextCompat.getColor(SupervisionMonitorActivity.this, R.color.line_chart_high_light);

        // An empty Description hides the chart's default description text.
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        lineChart.setNoDataText("没有数据");
        lineChart.setNoDataTextColor(text_gray_1);
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(ContextCompat.getColor(SupervisionMonitorActivity.this, R.color.line_chart_bg));
        lineChart.setDrawBorders(false);

        // Both calls turn off pinch zoom, so the fixed zoom set below can't be changed by the
        // user.
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleEnabled(false);

        lineChart.setExtraBottomOffset(5);
        // Stretches the x axis to twice its width, so only part of the months is visible at once.
        // loadData later scrolls this window to the current month.
        lineChart.getViewPortHandler().getMatrixTouch().postScale(2f, 1f);

        // Fires both for a user's tap and for the programmatic highlightValue call at the end of
        // loadData, so the month list loads on first show without a tap.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The data is the Month string set when the entries were built, passed
                // on unchanged as the month.
                loadMonthData(e.getData().toString());
            }

            @Override
            public void onNothingSelected() {

            }
        });

        Legend l = lineChart.getLegend();
        l.setEnabled(false);
        //右侧线条
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // The x axis shows month labels at the bottom with no axis line or grid; only the left
        // axis draws horizontal grid lines.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        //是否显示x轴上的刻度值
        xAxis.setDrawLabels(true);
        //设置x轴的显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Months are 1-based x values, so a minimum of 0.5 leaves half a unit before month 1.
        // setData sets the matching half-unit margin after the last month.
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Rounds to a whole number and appends the month suffix. For example, 3.0 becomes
                // "3月".
                return Utils.formatNumber(value, 0, true) + "月";
            }
        });
        xAxis.setTextColor(text_gray_1);
        // MPAndroidChart takes text sizes in dp, so the dimension, which resolves in pixels, is
        // converted back to dp first.
        xAxis.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_mm)));

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(ContextCompat.getColor(SupervisionMonitorActivity.this, R.color.line_chart_line));
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(text_gray_1);
        leftAxis.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_l)));
        leftAxis.setLabelCount(2);
    }

    /**
     * values and circleColors are parallel: circleColors[i] colors the point of values.get(i).
     * When the chart already has a data set, only its entries are swapped and the chart is
     * notified. Styling is applied only when the set is first created, so the colors passed on a
     * later refresh are not applied again.
     */
    private void setData(ArrayList<Entry> values, int[] circleColors) {
        LineDataSet set1;
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            // Both notifications are needed: the first recomputes the data's min and max, and the
            // second makes the chart re-read them before redrawing.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(values, "DataSet 1");
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.setColor(chart_bg_3);
            set1.setCircleColors(circleColors);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(false);
            set1.setValueTextColor(text_gray_1);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(line_chart_high_light);
            // A 40-unit vertical highlight line is drawn as a wide band over the selected month;
            // the horizontal highlight is turned off above.
            set1.setHighlightLineWidth(40f);

            //设置线上的点的值的显示格式
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return Utils.formatNumber(value, 0, true);
                }
            });

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // set data
            lineChart.setData(data);
        }
        // Pads the axis half a unit past the last month. With entries for months 1 to 12, the
        // visible range runs from 0.5 to 12.5.
        lineChart.getXAxis().setAxisMaximum(set1.getXMax() + 0.5f);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        // Content is hidden for the request and shown again only on a successful response, so a
        // failure leaves it hidden with a toast.
        contentLayout.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/PointItem_InspectionTitel.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());

        x.http().post(params, new StringCallback(SupervisionMonitorActivity.this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The server signals success with the string "1". Any other value shows its
                    // "msg", or a default message.
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");

                        // getString throws JSONException when a key is missing. The catch below
                        // then shows the generic failure toast and leaves content hidden.
                        countTv.setText(data.getString("Count") + "次");
                        daysTv.setText("平均 " + data.getString("Days") + " 天督查一次");

                        rewardCountTv.setText("累计发生奖励：" + data.getString("RewardCount") + "次");
                        punishCountTv.setText("累计发现问题：" + data.getString("PunishCount") + "次");

                        clauseNOTv.setText(data.getString("ClauseNO"));
                        clauseNO_CountTv.setText("累计被罚" + data.getString("ClauseNO_Count") + "次");

                        JSONArray monthInfos = data.getJSONArray("MonthInfos");
                        ArrayList<Entry> values = new ArrayList<>();
                        int[] circleColors = new int[monthInfos.length()];
                        // Both bounds start at 0, so the max is never below 0 and the min never
                        // above 0. For counts 3, 7 and 5, maxValue is 7 and minValue stays 0.
                        // These values go to AppUtil.setChatLeftY for the left axis.
                        double maxValue = 0;
                        double minValue = 0;
                        for (int i = 0; i < monthInfos.length(); i++) {
                            int count = monthInfos.getJSONObject(i).getInt("Count");
                            int month = monthInfos.getJSONObject(i).getInt("Month");
                            // The entry's x is the server's Month and y its Count, and the
                            // attached data is that Month as a string. That data is what a tap
                            // sends as "month".
                            values.add(new Entry(month, count, String.valueOf(month)));
                            if (count > maxValue) {
                                maxValue = count;
                            }
                            if (count < minValue) {
                                minValue = count;
                            }
                            // Months with any punishment get the chart_bg_4 point color, and the
                            // others get chart_bg_3, index for index with the entries.
                            if (monthInfos.getJSONObject(i).getInt("PunishCount") > 0) {
                                circleColors[i] = chart_bg_4;
                            } else {
                                circleColors[i] = chart_bg_3;
                            }
                        }

                        AppUtil.setChatLeftY(SupervisionMonitorActivity.this, lineChart.getAxisLeft(), maxValue, minValue);
                        SupervisionMonitorActivity.this.setData(values, circleColors);
                        // Called after setData so the 500 ms reveal animates the new entries.
                        SupervisionMonitorActivity.this.lineChart.animateX(500);

                        // Calendar.MONTH is zero-based. In March it gives 2, so the view scrolls
                        // to x 2.5 and the highlight goes to x 3, the entry for month 3. When an
                        // entry exists there, the highlight calls the selection listener, which
                        // loads that month's list.
                        int month = Calendar.getInstance().get(Calendar.MONTH);
                        SupervisionMonitorActivity.this.lineChart.moveViewToX(month + 0.5f);
                        SupervisionMonitorActivity.this.lineChart.highlightValue(month + 1, 0);

                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both success and failure branches, so the spinner always stops once a
                // response arrives.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // Calls the base handling first, then stops the spinner, which the base callback
                // does not know about.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * month arrives as the entry's data string, for example "3", and is used both in the heading
     * and as the request's "month" parameter. The list is hidden until its new adapter is set.
     */
    private void loadMonthData(String month) {
        monthResultTv.setText(month + "月份督查结果");

        elv.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/PointItem_InspectionAfter.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());
        params.addBodyParameter("month", month);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(SupervisionMonitorActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds SupervisionGroupItemInfo objects instead of generic maps.
                        Type listType = new TypeToken<ArrayList<SupervisionGroupItemInfo>>() {
                        }.getType();
                        ArrayList<SupervisionGroupItemInfo> datas = gson.fromJson(json.getString("data"), listType);

                        // A new adapter is made for each response, replacing the previous month's
                        // groups.
                        elv.setAdapter(new ELvAdapter(SupervisionMonitorActivity.this, datas));
                        elv.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Each path, whether success, login-invalid or error, dismisses the dialog opened
                // below.
                dismissProgressDialog();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // Shown after the post call because it needs the request's Cancelable, which is passed to
        // the dialog along with a null second argument.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Innermost list: one row per item, shown in the MyListView embedded in each child row of
     * ELvAdapter.
     */
    @ResId(R.layout.listview_supervision_user)
    private class LvAdapter extends BaseListViewAdapter<SupervisionItemInfo> {

        public LvAdapter(Context context, List<SupervisionItemInfo> datas) {
            super(context, datas);
        }

        @Override
        public void convert(BaseViewHolder holder, SupervisionItemInfo info, int position) {
            TextView trueNameTv = (TextView) holder.getView(R.id.trueNameTv);
            TextView memoTv = (TextView) holder.getView(R.id.memoTv);

            trueNameTv.setText(info.getTrueName());
            // Post and memo are joined with a full-width comma, in the same way as the user rows
            // in ELvAdapter.
            memoTv.setText(info.getPost() + "，" + info.getMemo());
        }
    }

    /**
     * Groups come from the month response list, and each group's children are that group's user
     * list. Group and child layouts come from the two annotations.
     */
    @GroupResId(R.layout.listview_supervision_group)
    @ChildResId(R.layout.listview_supervision_child)
    private class ELvAdapter extends BaseExpandableListViewAdapter<SupervisionGroupItemInfo, SupervisionUserItemInfo> {

        private ArrayList<SupervisionGroupItemInfo> datas;

        private int text_red_1;
        private int text_green_1;

        public ELvAdapter(Context context, ArrayList<SupervisionGroupItemInfo> datas) {
            super(context);
            this.datas = datas;

            // Resolved once per adapter, so binding each group row only reuses the colors.
            text_red_1 = ContextCompat.getColor(SupervisionMonitorActivity.this, R.color.text_red_1);
            text_green_1 = ContextCompat.getColor(SupervisionMonitorActivity.this, R.color.text_green_1);
        }

        @Override
        public List<SupervisionGroupItemInfo> getGroupSource() {
            return datas;
        }

        @Override
        public List<SupervisionUserItemInfo> getChildSourceForGroup(int groupPosition) {
            return datas.get(groupPosition).getItemInfos();
        }

        @Override
        public void convertGroup(BaseViewHolder holder, SupervisionGroupItemInfo info, boolean isExpanded, int position) {
            LinearLayout rootView = (LinearLayout) holder.getView(R.id.rootView);
            TextView dateTv = (TextView) holder.getView(R.id.dateTv);
            TextView punishCountTv = (TextView) holder.getView(R.id.punishCountTv);
            TextView rewardCountTv = (TextView) holder.getView(R.id.rewardCountTv);
            ImageView groupIconIv = (ImageView) holder.getView(R.id.groupIconIv);

            dateTv.setText(info.getDate());

            SpannableStringBuilder punish = new SpannableStringBuilder("惩罚单：" + info.getPunishCount() + "个");
            // The label prefix is 4 characters, so the span runs from index 4 to 4 plus the
            // count's length and colors just the number. For count "12", the text is "惩罚单：12个" and
            // the span covers indexes 4 to 6.
            punish.setSpan(new ForegroundColorSpan(text_red_1), 4, info.getPunishCount().length() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            punishCountTv.setText(punish);

            SpannableStringBuilder reward = new SpannableStringBuilder("奖励单：" + info.getRewardCount() + "个");
            // Same rule as the punishment label: the 4-character prefix is skipped and only the
            // count digits are colored.
            reward.setSpan(new ForegroundColorSpan(text_green_1), 4, info.getRewardCount().length() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            rewardCountTv.setText(reward);

            // Alternates the background by row position: even rows use colorBackground and odd
            // rows use white.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }
            // The icon is chosen from the expansion state on each bind, so recycled rows never
            // keep another group's icon.
            if (isExpanded) {
                groupIconIv.setImageResource(R.drawable.zhankai);
            } else {
                groupIconIv.setImageResource(R.drawable.shouqi);
            }
        }

        @Override
        public void convertChild(BaseChildViewHolder holder, SupervisionUserItemInfo info, boolean isLastChild, int position) {
            TextView trueNameTv = (TextView) holder.getView(R.id.trueNameTv);
            TextView memoTv = (TextView) holder.getView(R.id.memoTv);

            MyListView lv = (MyListView) holder.getView(R.id.lv);

            trueNameTv.setText(info.getTrueName());
            memoTv.setText(info.getPost() + "，" + info.getMemo());

            // Each child row gets a new inner adapter over that user's items, bound each time the
            // row is bound.
            ArrayList<SupervisionItemInfo> datas = info.getItemInfos();
            lv.setAdapter(new LvAdapter(SupervisionMonitorActivity.this, datas));
        }
    }

    /**
     * Marker that shows the highlighted entry's y value as a whole number above the point.
     */
    private class MyMarkerView extends MarkerView {

        private TextView msgTv;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            msgTv = findViewById(R.id.msgTv);
        }

        // callbacks everytime the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Sets the text before the superclass call, so the marker is measured with the new
            // content.
            msgTv.setText("" + Utils.formatNumber(e.getY(), 0, true));
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centers the marker horizontally over the point and places it fully above it. A
            // 100-by-40 marker gives an offset of (-50, -40). The width is halved with integer
            // division.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
}
