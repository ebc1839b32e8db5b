/*
 * Wraps one LineChart. The constructor fixes the look once: no description, no zoom, no right
 * axis, and the x axis at the bottom without grid lines. showLineChart then supplies the data, and
 * the two axis setters shape the axes. Only the axis setters call invalidate.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.view;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.LineChartDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a LineChart for one line of LineChartDataBean points: x is the point's index, labelled
 * with its time; y its score.
 */
public class LineChartManager {

    private final LineChart lineChart;
    private final XAxis xAxis;
    private final YAxis leftAxis;

    public LineChartManager(LineChart lineChart, Context context) {
        this.lineChart = lineChart;
        xAxis = lineChart.getXAxis();
        leftAxis = lineChart.getAxisLeft();
        lineChart.getDescription().setEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels at whole steps, matching the integer indexes of the points.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
    }

    public void showLineChart(ArrayList<LineChartDataBean> dataList, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Each score must parse as a float, or this throws. Points become x 0, 1, 2… by
            // position, so three points sit at 0, 1 and 2.
            entries.add(new Entry(i, Float.parseFloat(dataList.get(i).getScore())));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, name);
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setDrawValues(false);
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        // Replaces any earlier data, but does not redraw the chart on its own.
        lineChart.setData(new LineData(dataSets));
    }

    /** Labels the x axis with labels (by index), showing at most count of them. */
    public void setXAxisData(final List<String> labels, int count) {
        // The count is capped at the number of labels, so asking for 7 with 5 labels gives 5.
        // false lets the library space them rather than forcing exactly that many.
        xAxis.setLabelCount(Math.min(count, labels.size()), false);
        xAxis.setValueFormatter((value, axis) -> {
            int i = (int) value;
            // Values outside the list, such as axis padding below 0, get an empty label instead of
            // throwing.
            return i >= 0 && i < labels.size() ? labels.get(i) : "";
        });
        lineChart.invalidate();
    }

    public void setYAxisData(float max, float min, int labelCount) {
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labelCount, true);
        lineChart.invalidate();
    }
}
