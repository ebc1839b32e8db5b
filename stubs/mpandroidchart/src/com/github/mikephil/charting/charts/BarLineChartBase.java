// Stand-in for MPAndroidChart's BarLineChartBase (v3.0.x API): a chart with x and y axes that draws bars and lines plainly, scrolls when zoomed by its touch matrix, and selects the entry nearest a tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private int gridBackgroundColor = 0xFFF0F0F0;
    private boolean drawBorders;
    private boolean scaleEnabled = true;
    private boolean scaleYEnabled = true;
    private float viewLeftX = Float.NaN;
    // Set on each draw: the plotted rectangle and the x and y ranges it shows.
    private float left, top, right, bottom, xMin, xMax, yMin, yMax, visibleMinX, visibleRange;
    private float downX, lastX;
    private boolean dragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * This axis is never drawn and plays no part in the ranges, whereas MPAndroidChart draws a
     * right axis by default.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /** Scrolls a zoomed chart so that its left edge shows x. */
    public void moveViewToX(float x) {
        viewLeftX = x;
        invalidate();
    }

    private float getBarWidth() {
        if (mData instanceof BarData) return ((BarData) mData).getBarWidth();
        if (mData instanceof CombinedData && ((CombinedData) mData).getBarData() != null) {
            return ((CombinedData) mData).getBarData().getBarWidth();
        }
        return 0.85f;
    }

    private boolean hasBars() {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set instanceof BarDataSet) return true;
        }
        return false;
    }

    private float px(float x) {
        return left + (x - visibleMinX) / visibleRange * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    private void computeRanges() {
        boolean bars = hasBars();
        float pad = bars ? getBarWidth() / 2f : 0f;
        xMin = xAxis.getAxisMinimum(mData.getXMin() - pad);
        xMax = xAxis.getAxisMaximum(mData.getXMax() + pad);
        if (xMax <= xMin) xMax = xMin + 1;
        float dataYMin = bars ? Math.min(0, mData.getYMin()) : mData.getYMin();
        // Every data set is scaled against the left axis alone, whereas MPAndroidChart scales each
        // set by the axis it depends on.
        yMin = axisLeft.getAxisMinimum(dataYMin);
        yMax = axisLeft.getAxisMaximum(mData.getYMax());
        if (yMax <= yMin) yMax = yMin + 1;
        // The zoom comes only from the ViewPortHandler's x scale, and no gesture in this class
        // changes it.
        visibleRange = (xMax - xMin) / getViewPortHandler().getScaleX();
        float start = Float.isNaN(viewLeftX) ? xMin : viewLeftX;
        visibleMinX = Math.max(xMin, Math.min(start, xMax - visibleRange));
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRanges();
        List<Float> yLabels = axisLeft.getLabelValues(yMin, yMax);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float labelWidth = 0;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            for (float v : yLabels) {
                labelWidth = Math.max(labelWidth, paint.measureText(axisLeft.getValueFormatter().getFormattedValue(v, axisLeft)));
            }
        }
        left = labelWidth + dp(6);
        top = dp(8);
        right = getWidth() - dp(8);
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) + dp(6) : 0;
        bottom = getHeight() - xLabelHeight - dp(extraBottomOffset) - dp(4);
        if (right <= left || bottom <= top) return;

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (axisLeft.isEnabled()) {
            drawYAxis(canvas, yLabels);
        }
        canvas.save();
        canvas.clipRect(left, top - dp(8), right, bottom);
        float barWidth = getBarWidth();
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i) instanceof BarDataSet) drawBars(canvas, (BarDataSet) sets.get(i), i, barWidth);
        }
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i) instanceof LineDataSet) drawLine(canvas, (LineDataSet) sets.get(i), i);
        }
        drawHighlight(canvas);
        canvas.restore();
        if (xAxis.isEnabled()) {
            drawXAxis(canvas);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            // The border takes the left axis grid colour and a 1 dp stroke, with no setter of its
            // own for colour or width as MPAndroidChart has.
            paint.setColor(axisLeft.getGridColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawYAxis(Canvas canvas, List<Float> labels) {
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        for (float v : labels) {
            float y = py(v);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(axisLeft.getGridLineWidth()));
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v, axisLeft), left - dp(3), y + dp(axisLeft.getTextSize()) / 3, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(axisLeft.getGridColor());
        if (axisLeft.isDrawZeroLineEnabled() && yMin < 0 && yMax > 0) {
            canvas.drawLine(left, py(0), right, py(0), paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v : xAxis.getLabelValues(xMin, xMax)) {
            if (v < visibleMinX - 1e-4f || v > visibleMinX + visibleRange + 1e-4f) continue;
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String text = xAxis.getValueFormatter().getFormattedValue(v, xAxis);
                float half = paint.measureText(text) / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(text, x, bottom + dp(xAxis.getTextSize()) + dp(3), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(xAxis.getGridColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set, int setIndex, float barWidth) {
        float zero = py(Math.max(yMin, Math.min(yMax, 0)));
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            float y = py(e.getY());
            canvas.drawRect(px(e.getX() - barWidth / 2), Math.min(y, zero), px(e.getX() + barWidth / 2), Math.max(y, zero), paint);
            if (set.isDrawValuesEnabled()) drawValue(canvas, set, setIndex, e, px(e.getX()), Math.min(y, zero) - dp(3));
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, int setIndex) {
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
            else path.lineTo(px(e.getX()), py(e.getY()));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor(0));
        float[] dash = set.getDash();
        if (dash != null) {
            paint.setPathEffect(new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
        }
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor(i));
            canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, paint);
            }
            if (set.isDrawValuesEnabled()) drawValue(canvas, set, setIndex, e, x, y - dp(set.getCircleRadius()) - dp(3));
        }
    }

    private void drawValue(Canvas canvas, DataSet<?> set, int setIndex, Entry e, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, getViewPortHandler()), x, y, paint);
    }

    private void drawHighlight(Canvas canvas) {
        if (highlighted == null) return;
        for (Highlight h : highlighted) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            // Only line sets show a selection, whereas MPAndroidChart also marks a selected bar.
            if (!(set instanceof LineDataSet)) continue;
            LineDataSet line = (LineDataSet) set;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getHighLightColor());
            paint.setStrokeWidth(dp(line.getHighlightLineWidth()));
            canvas.drawLine(px(h.getX()), top, px(h.getX()), bottom, paint);
            if (line.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(left, py(h.getY()), right, py(h.getY()), paint);
            }
        }
    }

    /** Drags a zoomed chart sideways; a tap selects the nearest entry. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled here, with no pinch zoom and no fling after a
        // drag, both of which MPAndroidChart provides.
        if (mData == null || mData.getEntryCount() == 0 || right <= left) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && visibleRange < xMax - xMin) {
                    viewLeftX = visibleMinX - (event.getX() - lastX) / (right - left) * visibleRange;
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && isHighlightPerTapEnabled()) {
                    selectNearest(visibleMinX + (event.getX() - left) / (right - left) * visibleRange, event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectNearest(float x, float touchY) {
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!(set instanceof DataSet)) continue;
            Entry e = ((DataSet<?>) set).getEntryForXValue(x);
            if (e == null) continue;
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)
                    || (e.getX() == best.getX() && Math.abs(py(e.getY()) - touchY) < Math.abs(py(best.getY()) - touchY))) {
                best = e;
                bestSet = i;
            }
        }
        highlightValue(best == null ? null : new Highlight(best.getX(), best.getY(), bestSet), best, true);
    }
}
