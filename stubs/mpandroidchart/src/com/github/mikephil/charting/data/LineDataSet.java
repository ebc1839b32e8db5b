// Stand-in for MPAndroidChart's LineDataSet (v3.0.x API): entries drawn as a line with circles at the points.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    /**
     * Defaults of 1 and 4 differ from the library's 2.5 and 8.
     */
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int[] circleColors;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private float[] dash;
    private boolean drawHorizontalHighlightIndicator = true;
    private float highlightLineWidth = 0.5f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // Raw numbers kept; the library builds a DashPathEffect.
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getDash() {
        return dash;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Kept as given in dp with no clamp, where the library clamps to 0.2 to 10 and converts to
     * pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setCircleColor(int color) {
        circleColors = new int[]{color};
    }

    public void setCircleColors(int[] colors) {
        circleColors = colors;
    }

    /** The circle colour of the point at index; without circle colours, the line's colour. */
    public int getCircleColor(int index) {
        if (circleColors == null || circleColors.length == 0) {
            return getColor(0);
        }
        return circleColors[index % circleColors.length];
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }
}
