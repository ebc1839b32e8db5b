/*
 * Shows a team's staffing breakdown for one point. It reads the PointItem passed in the launching
 * intent, posts its token and point number to the team-list endpoint, and fills header counts, a
 * segmented status bar and a pie chart from the reply. Four PieEntry lists are shared state:
 * loadData rebuilds all of them on every load but draws only the age list at once, and the radio
 * group later swaps the pie chart between the age, education, gender and origin lists. One color
 * list feeds both the pie slices and the legend rows, so within the palette's size row i's swatch
 * matches slice i. Pull-to-refresh and the base activity's refresh hook both rerun loadData.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.ui.view.SubsectionChart;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 队伍人员构成详情
 */
@ContentView(R.layout.activity_ranks_constitute_info)
public class RanksConstituteInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;	// 刷新控件

    @ViewInject(R.id.userCountTv)
    private TextView userCountTv;           // 满编率
    @ViewInject(R.id.userCountTv1)
    private TextView userCountTv1;          // 主岗人数
    @ViewInject(R.id.userCountTv2)
    private TextView userCountTv2;          // 支援人数

    @ViewInject(R.id.sChart)
    private SubsectionChart sChart;         // 人员状态分段统计图
    @ViewInject(R.id.workingCountTv)
    private TextView workingCountTv;        // 在岗人数
    @ViewInject(R.id.restCountTv)
    private TextView restCountTv;           // 休息人数
    @ViewInject(R.id.leaveCountTv)
    private TextView leaveCountTv;          // 请假人数
    @ViewInject(R.id.transferCountTv)
    private TextView transferCountTv;       // 调动人数

    @ViewInject(R.id.otherRg)
    private RadioGroup otherRg;
    @ViewInject(R.id.otherPieChart)
    private PieChart otherPieChart;         // 饼图
    @ViewInject(R.id.otherLegendLv)
    private MyListView otherLegendLv;       // 饼图图例

    @ViewInject(R.id.personPieChart)
    private PieChart personPieChart;        // 饼图

    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;     // 主内容区布局

    /**
     * Set once in onCreate from the intent. Its point number keys every request, and it is
     * forwarded unchanged to RanksInfoActivity.
     */
    private PointItem pointItem;

    /**
     * Age-band slices. This is also the list the legend adapter is built with, so it must exist
     * before the adapter.
     */
    private ArrayList<PieEntry> entries1;   // 数据源
    /**
     * Education, gender and place-of-origin slices, in that order. Each is cleared and refilled on
     * every successful load and is drawn only when its radio button is picked.
     */
    private ArrayList<PieEntry> entries2;   // 数据源
    private ArrayList<PieEntry> entries3;   // 数据源
    private ArrayList<PieEntry> entries4;   // 数据源
    /**
     * Slice palette indexed by entry position, shared by setData and the legend adapter.
     */
    private ArrayList<Integer> colors;      // 颜色集合
    private OtherLegendLvAdapter otherLegendLvAdapter;  // 适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a Parcelable under "PointItem". Without extras or that
        // key, pointItem is null and the title line throws.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        pointItem = bundle.getParcelable("PointItem");
        setTitle("队伍情况-" + pointItem.getPointName());
        // The lists are created once and only cleared later, so the adapter and the radio listener
        // keep pointing at the same objects across reloads.
        entries1 = new ArrayList<>();
        entries2 = new ArrayList<>();
        entries3 = new ArrayList<>();
        entries4 = new ArrayList<>();
        initColors();
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // 刷新
        srl.post(new Runnable() {
            public void run() {
                srl.setRefreshing(true);
                loadData();
            }
        });

        setPieChartProp(otherPieChart);
        setPieChartProp(personPieChart);

        // The adapter starts on entries1; setData later swaps in whichever list is drawn.
        otherLegendLvAdapter = new OtherLegendLvAdapter(this, entries1);
        otherLegendLv.setAdapter(otherLegendLvAdapter);

        otherRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each choice clears the center text and redraws otherPieChart from the list last
                // built by loadData. Before the first successful load these lists are empty, so
                // the chart shows its no-data text.
                switch (checkedId) {
                    case R.id.rb1:
                        otherPieChart.setCenterText("");
                        setData(entries1, otherPieChart);
                        break;
                    case R.id.rb2:
                        otherPieChart.setCenterText("");
                        setData(entries2, otherPieChart);
                        break;
                    case R.id.rb3:
                        otherPieChart.setCenterText("");
                        setData(entries3, otherPieChart);
                        break;
                    case R.id.rb4:
                        otherPieChart.setCenterText("");
                        setData(entries4, otherPieChart);
                        break;
                }
            }
        });
    }

    /**
     * Builds the shared palette: 15 fixed colors first, then the library's template palettes, then
     * holo blue, so the first slices get the hand-picked colors.
     */
    private void initColors() {
        colors = new ArrayList<>();
        for (int key : new int[]{
                Color.parseColor("#405DFF"),   // 深蓝
                Color.parseColor("#47A7FF"),   // 浅蓝
                Color.parseColor("#25DA4F"),   // 绿色
                Color.parseColor("#FF6459"),   // 红色
                Color.parseColor("#FFCC00"),
                Color.parseColor("#FF4683"),   // 粉红
                Color.parseColor("#B6C5D9"),   // 灰色
                Color.parseColor("#FFEC00"),   // 黄色
                Color.parseColor("#63F7DE"),   // 蓝绿色
                Color.parseColor("#768BFF"),   // 深紫
                Color.parseColor("#FFEDA7"),   // 浅黄
                Color.parseColor("#FFB0AB"),   // 粉色
                Color.parseColor("#66FF89"),   // 淡绿色
                Color.parseColor("#89C7FF"),   // 天蓝
                Color.parseColor("#FF9BBC")}) {
            colors.add(key);
        }
        for (int key : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(key);
        for (int key : ColorTemplate.JOYFUL_COLORS)
            colors.add(key);
        for (int key : ColorTemplate.COLORFUL_COLORS)
            colors.add(key);
        for (int key : ColorTemplate.LIBERTY_COLORS)
            colors.add(key);
        for (int key : ColorTemplate.PASTEL_COLORS)
            colors.add(key);
        colors.add(ColorTemplate.getHoloBlue());
    }

    /**
     * 设置饼图属性
     */
    private void setPieChartProp(PieChart chart) {
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(ContextCompat.getColor(this, R.color.text_gray_1));
        // Percent mode makes the chart convert each slice value to its share of the total,
        // matching the PercentFormatter set in setData.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);   // 摩擦系数
        chart.setCenterText("");
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(ContextCompat.getColor(this, R.color.bg_white));
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        // Slice labels and the built-in legend are off. The list view under the chart acts as the
        // legend instead, showing each label with its percentage.
        chart.setDrawEntryLabels(false);
        Legend l = chart.getLegend();   // 饼图上的图例
        l.setEnabled(false);
        l.setDrawInside(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.DEFAULT);
        l.setXEntrySpace(10);
        // getDimension returns pixels while the legend expects dp, hence the conversion.
        l.setTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_mm)));
    }

    /**
     * 设置数据
     */
    private void setData(ArrayList<PieEntry> es, PieChart chart) {
        // Legend rows are refreshed from the same list as the slices, so row order equals slice
        // order and color index.
        otherLegendLvAdapter.reflushData(es);   // 刷新图例列表
        PieDataSet dataSet = new PieDataSet(es, "");
        dataSet.setSelectionShift(5f);      // 选中离开中心的偏移
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        final DecimalFormat mFormat = new DecimalFormat("###,###,##0.00");
        data.setValueFormatter(new PercentFormatter(mFormat));   // 格式
        // Values are formatted but not drawn. Percentages reach the user only through the labels
        // built in loadData.
        data.setDrawValues(false);                      // 绘制值
        data.setValueTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_l)));
        data.setValueTextColor(ContextCompat.getColor(this, R.color.text_black_1));
        chart.setData(data);
        // Clearing highlights stops a slice selected in the previous data set from staying
        // selected in the new one.
        chart.highlightValues(null);
        chart.invalidate();
        chart.animateY(800, Easing.EasingOption.EaseInOutQuad); // 制图效果（数学模型）
    }


    /**
     * Opens the team detail screen for the same point, passing pointItem under the same key this
     * activity reads.
     */
    @Event(R.id.checkInfoTv)
    private void checkInfoTvOnClick(View view) {
        // 跳转至队伍信息
        Intent intent = new Intent(RanksConstituteInfoActivity.this, RanksInfoActivity.class);
        intent.putExtra("PointItem", pointItem);
        animStartActivity(intent);
    }

    /**
     * 刷新监听器
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Refresh hook from the base activity. It reloads exactly like a pull-to-refresh but does not
     * turn the spinner on itself.
     */
    @Override
    public void onRefreshDataToUi() { loadData(); }

    /**
     * 加载网络数据
     */
    private void loadData() {
        // Content stays hidden until a reply is fully parsed, so a failed reload leaves it hidden
        // rather than showing stale figures.
        contentLayout.setVisibility(View.GONE);
        RequestParams p = new RequestParams("https://star-v1.example/API_Star/PointDetailed_TeamList.aspx?");
        p.addBodyParameter("token", ((MyApplication)getApplication()).user.getToken());
        p.addBodyParameter("point_no", pointItem.getPointNO());
        x.http().post(p, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a "success" value of the string "1" counts. A missing field defaults to
                    // empty and goes to the else branch, which shows the server message or a
                    // fallback.
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject rj = json.getJSONObject("data");

                        // Header texts use optString with "--" defaults, so missing fields show
                        // placeholders rather than failing.
                        userCountTv.setText("满编率：" + rj.optString("Percentage", "--"));
                        userCountTv1.setText("主岗人数：" + rj.optString("UserCount", "--") + "人");
                        userCountTv2.setText("支援人数：" + rj.optString("TransferInCount", "--") + "人");

                        // Missing status counts default to 0. The same four numbers drive the
                        // segmented chart and the four captions.
                        int workingCount = rj.optInt("WorkingCount", 0);
                        int restCount = rj.optInt("RestCount", 0);
                        int leaveCount = rj.optInt("LeaveCount", 0);
                        int transferCount = rj.optInt("TransferCount", 0);
                        sChart.setData(workingCount, restCount, leaveCount, transferCount);
                        workingCountTv.setText("在岗：" + workingCount);
                        restCountTv.setText("休息：" + restCount);
                        leaveCountTv.setText("请假：" + leaveCount);
                        transferCountTv.setText("调动：" + transferCount);

                        // Resetting the radio group to the first option keeps the checked button
                        // in step with the age data drawn below. If another option was checked,
                        // its listener first redraws with the old entries1, and the explicit
                        // setData call afterwards replaces that.
                        otherRg.check(R.id.rb1);
                        entries1.clear();
                        int ageCount1 = rj.optInt("AgeCount1", 0);
                        int ageCount2 = rj.optInt("AgeCount2", 0);
                        int ageCount3 = rj.optInt("AgeCount3", 0);
                        int ageCount4 = rj.optInt("AgeCount4", 0);
                        DecimalFormat sf = new DecimalFormat("###,###,##0.00");
                        // total is a double, so the divisions below are floating point. Counts 3,
                        // 5, 2, 0 give a total of 10, and the first label ends in "30.00%". With
                        // every count 0, each label gets "--" instead of dividing by zero.
                        double total = ageCount1 + ageCount2 + ageCount3 + ageCount4;
                        entries1.add(new PieEntry(ageCount1, "20岁以下：" + (total > 0 ? sf.format(ageCount1 / total * 100) + "%" : "--")));
                        entries1.add(new PieEntry(ageCount2, "20岁-30岁：" + (total > 0 ? sf.format(ageCount2 / total * 100) + "%" : "--")));
                        entries1.add(new PieEntry(ageCount3, "30岁-40岁：" + (total > 0 ? sf.format(ageCount3 / total * 100) + "%" : "--")));
                        entries1.add(new PieEntry(ageCount4, "40岁以上：" + (total > 0 ? sf.format(ageCount4 / total * 100) + "%" : "--")));
                        setData(entries1, otherPieChart);

                        entries2.clear();
                        // getJSONArray and getInt throw if a key is missing. That jumps to the
                        // catch and leaves the content hidden, even though the header and age
                        // chart were already updated.
                        JSONArray extraInfos = rj.getJSONArray("EducationInfos");
                        total = 0;
                        for (int i = 0; i < extraInfos.length(); i++) {
                            int count = extraInfos.getJSONObject(i).getInt("Count");
                            total += count;
                            entries2.add(new PieEntry(count, extraInfos.getJSONObject(i).getString("FullName")));
                        }
                        // Percentages need the full total, so labels are completed in a second
                        // pass after the sum. The list was cleared above, so suffixes are never
                        // appended twice.
                        for (PieEntry p : entries2)
                            p.setLabel(p.getLabel() + "：" + (total > 0 ? sf.format(p.getValue() / total * 100) + "%" : "--"));

                        entries3.clear();
                        ageCount1 = rj.optInt("ManCount", 0);
                        ageCount2 = rj.optInt("WonmenCount", 0);
                        // Reuses the age variables for the male and female counts, with the same
                        // percentage rule as the age bands.
                        total = ageCount1 + ageCount2;
                        entries3.add(new PieEntry(ageCount1, "男性人数：" + (total > 0 ? sf.format(ageCount1 / total * 100) + "%" : "--")));
                        entries3.add(new PieEntry(ageCount2, "女性人数：" + (total > 0 ? sf.format(ageCount2 / total * 100) + "%" : "--")));

                        entries4.clear();
                        JSONArray originPlaceInfos = rj.getJSONArray("OriginPlaceInfos");
                        total = 0;
                        for (int i = 0; i < originPlaceInfos.length(); i++) {
                            int count = originPlaceInfos.getJSONObject(i).getInt("Count");
                            total += count;
                            entries4.add(new PieEntry(count, originPlaceInfos.getJSONObject(i).getString("FullName")));
                        }
                        for (PieEntry p : entries4)
                            p.setLabel(p.getLabel() + "：" + (total > 0 ? sf.format(p.getValue() / total * 100) + "%" : "--"));

                        // Reached only when every field above parsed, so entries2 to entries4 are
                        // now ready for the radio buttons.
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success-flag check and a JSON error, so the spinner stops in
                // either case. Other exception types are not caught here.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // The base callback handles the expired login. The spinner is stopped here because
                // no data will arrive.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or server failure the content stays hidden from the start of
                // loadData, and the spinner is stopped.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }


    /**
     * 饼图图例列表适配器
     */
    @ResId(R.layout.listview_other_legend) private class OtherLegendLvAdapter extends BaseListViewAdapter<PieEntry> {
        public OtherLegendLvAdapter(Context context, List<PieEntry> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder helper, PieEntry item, int position) {
            ImageView pointIv = (ImageView) helper.getView(R.id.pointIv);
            TextView realNameTv = (TextView) helper.getView(R.id.nameTv);
            realNameTv.setText(item.getLabel());    // 图例名称
            // The swatch color uses the row position, the same index that setData's slice colors
            // start from. Rows beyond the palette all fall back to the first color.
            if(helper.mPosition<colors.size()) {
                pointIv.setBackgroundColor(colors.get(helper.mPosition));
            } else {
                pointIv.setBackgroundColor(colors.get(0));
            }
        }
    }


}
