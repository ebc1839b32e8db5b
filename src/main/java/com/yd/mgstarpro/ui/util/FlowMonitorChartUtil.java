/*
 * Drives a resignation-count pie chart and its twelve numeric labels inside a layout the caller
 * has already inflated. The constructor finds every view under layoutView and styles the chart
 * once. After that, each call to setPieChartValues reads six item counts and percentages from one
 * JSON object, writes the labels and the total, and then either hands the six counts to setData or
 * shows the no-data panel. All views and the context are held in fields, so setPieChartValues can
 * be called repeatedly on the same layout.
 */
package com.yd.mgstarpro.ui.util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.yd.mgstarpro.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class FlowMonitorChartUtil {
    private Context context;

    private PieChart pieChart;
    private TextView userCountTv; //离职人数
    private RelativeLayout nodataRl; // 无数据

    private TextView valueTv1;
    private TextView valueTv2;
    private TextView valueTv3;
    private TextView valueTv4;
    private TextView valueTv5;
    private TextView valueTv6;
    private TextView countTv1;
    private TextView countTv2;
    private TextView countTv3;
    private TextView countTv4;
    private TextView countTv5;
    private TextView countTv6;

    public FlowMonitorChartUtil(Context context, View layoutView) {
        this.context = context;

        pieChart = layoutView.findViewById(R.id.pieChart);
        // The chart is styled right after it is found and before any data arrives, because
        // setPieChartProp dereferences pieChart and needs context for colour lookups.
        setPieChartProp();
        userCountTv = layoutView.findViewById(R.id.userCountTv);
        nodataRl = layoutView.findViewById(R.id.nodataRl);
        valueTv1 = layoutView.findViewById(R.id.valueTv1);
        valueTv2 = layoutView.findViewById(R.id.valueTv2);
        valueTv3 = layoutView.findViewById(R.id.valueTv3);
        valueTv4 = layoutView.findViewById(R.id.valueTv4);
        valueTv5 = layoutView.findViewById(R.id.valueTv5);
        valueTv6 = layoutView.findViewById(R.id.valueTv6);
        countTv1 = layoutView.findViewById(R.id.countTv1);
        countTv2 = layoutView.findViewById(R.id.countTv2);
        countTv3 = layoutView.findViewById(R.id.countTv3);
        countTv4 = layoutView.findViewById(R.id.countTv4);
        countTv5 = layoutView.findViewById(R.id.countTv5);
        countTv6 = layoutView.findViewById(R.id.countTv6);
    }

    /**
     * 设置饼状图属性
     */
    private void setPieChartProp(){
        // An empty no-data string keeps the chart blank until data is set, because the empty state
        // is shown through nodataRl instead.
        pieChart.setNoDataText("");
        pieChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.text_gray_1));
        // 禁止旋转
        pieChart.setRotationEnabled(false);
        // 设置百分比
        pieChart.setUsePercentValues(true);
        // 没有描述
        pieChart.getDescription().setEnabled(false);
        // The hole is filled with the background colour, so the chart renders as a ring.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(context, R.color.bg_white));
        // 设置中间文字
        pieChart.setDrawCenterText(false);
        // 设置旋转效果
        pieChart.setRotationEnabled(false);
        // 不显示扇区标签
        pieChart.setDrawEntryLabels(false);
        // 不显示图例
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Missing keys fall back to count 0 and percentage "0". The percentage labels show the
     * server's strings as they are; they are not derived from the counts, while the slice sizes
     * come only from the counts. For example, counts 3,1,0,0,0,0 with percentages "75","25" give
     * the labels "75%" and "25%" and slices in a 3:1 ratio.
     */
    public void setPieChartValues(JSONObject root){
        // Entries are added in item order 1 to 6, which is the same order as the first six colours
        // in setData, so item N is always drawn with chart_bg_point_N.
        ArrayList<PieEntry> values = new ArrayList<>();
        int count1 = root.optInt("Item1_Count", 0);
        values.add(new PieEntry(count1));
        valueTv1.setText(root.optString("Item1_Percentage", "0")+"%");
        countTv1.setText(count1+"人");
        int count2 = root.optInt("Item2_Count", 0);
        values.add(new PieEntry(count2));
        valueTv2.setText(root.optString("Item2_Percentage", "0")+"%");
        countTv2.setText(count2+"人");
        int count3 = root.optInt("Item3_Count", 0);
        values.add(new PieEntry(count3));
        valueTv3.setText(root.optString("Item3_Percentage", "0")+"%");
        countTv3.setText(count3+"人");
        int count4 = root.optInt("Item4_Count", 0);
        values.add(new PieEntry(count4));
        valueTv4.setText(root.optString("Item4_Percentage", "0")+"%");
        countTv4.setText(count4+"人");
        int count5 = root.optInt("Item5_Count", 0);
        values.add(new PieEntry(count5));
        valueTv5.setText(root.optString("Item5_Percentage", "0")+"%");
        countTv5.setText(count5+"人");
        int count6 = root.optInt("Item6_Count", 0);
        values.add(new PieEntry(count6));
        valueTv6.setText(root.optString("Item6_Percentage", "0")+"%");
        countTv6.setText(count6+"人");

        // For example, counts 2,0,5,1,0,0 give a total of 8. A total of 0 skips setData and shows
        // nodataRl; any positive total hides that panel and draws the slices.
        int total = count1 + count2 + count3 + count4 + count5 + count6;
        userCountTv.setText("离职人数："+total+"人");
        if (total > 0) {
            nodataRl.setVisibility(View.GONE);
            setData(values, pieChart, "");
        } else {
            nodataRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 饼状图设置数据
     */
    private void setData(ArrayList<PieEntry> values, PieChart chart, String pieDataName) {
        // The label passed in does not appear on screen, because the legend is turned off in
        // setPieChartProp.
        PieDataSet dataSet = new PieDataSet(values, pieDataName);
        // 设置点击扇形区域"突出"的距离
        dataSet.setSelectionShift(5f);

        // The colour list is applied by entry index. The six resource colours come first, so they
        // match the six items; the template colours after them would only be reached if the list
        // held more than six entries.
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(context, R.color.chart_bg_point_1));
        colors.add(ContextCompat.getColor(context, R.color.chart_bg_point_2));
        colors.add(ContextCompat.getColor(context, R.color.chart_bg_point_3));
        colors.add(ContextCompat.getColor(context, R.color.chart_bg_point_4));
        colors.add(ContextCompat.getColor(context, R.color.chart_bg_point_5));
        colors.add(ContextCompat.getColor(context, R.color.chart_bg_point_6));
        for (int i : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(i);

        for (int i : ColorTemplate.JOYFUL_COLORS)
            colors.add(i);

        for (int i : ColorTemplate.COLORFUL_COLORS)
            colors.add(i);

        for (int i : ColorTemplate.LIBERTY_COLORS)
            colors.add(i);

        for (int i : ColorTemplate.PASTEL_COLORS)
            colors.add(i);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Value text on the slices is turned off because the numbers are already shown in the
        // valueTv and countTv labels.
        data.setDrawValues(false);

        chart.setData(data);
        // Clearing the highlight stops a slice selected in earlier data from staying raised after
        // the data is replaced.
        chart.highlightValues(null);
        // The chart is redrawn first and then animated over 800 ms with an ease-in-out curve, so
        // each data refresh plays the animation.
        chart.invalidate();
        chart.animateY(800, Easing.EasingOption.EaseInOutQuad);
    }
}
