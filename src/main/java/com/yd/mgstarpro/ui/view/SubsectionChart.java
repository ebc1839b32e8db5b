/*
 * Draws a horizontal bar split into four colored segments, each with a width proportional to one
 * of the four values given to setData. Calling setData schedules a redraw.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SubsectionChart extends View {
    private Paint bgPaint;

    private int color1, color2, color3, color4;
    private int arg1, arg2, arg3, arg4;

    public SubsectionChart(Context context) {
        super(context);
        init(null, 0);
    }

    public SubsectionChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SubsectionChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        color1 = Color.parseColor("#007AFF");
        color2 = Color.parseColor("#00CC55");
        color3 = Color.parseColor("#2FC3FA");
        color4 = Color.parseColor("#FFBD00");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each segment gets its value's share of the view width. For example, values 1, 1, 2 and 4
        // sum to 8, so on a 400px view the segments are 50, 50, 100 and 200 pixels wide.
        int sumA = arg1 + arg2 + arg3 + arg4;
        bgPaint.setColor(color1);
        float mh1 = getWidth() * ((float) arg1 / (float) sumA);
        canvas.drawRect(0, 0, mh1, getHeight(), bgPaint);

        bgPaint.setColor(color2);
        float mh2 = getWidth() * ((float) arg2 / (float) sumA);
        canvas.drawRect(mh1, 0, mh1 + mh2, getHeight(), bgPaint);

        bgPaint.setColor(color3);
        float mh3 = getWidth() * ((float) arg3 / (float) sumA);
        canvas.drawRect(mh1 + mh2, 0, mh1 + mh2 + mh3, getHeight(), bgPaint);

        bgPaint.setColor(color4);
        // The fourth segment runs from the end of the third to the right edge rather than using
        // arg4. This means float rounding leftovers always end up in the last segment.
        canvas.drawRect(mh1 + mh2 + mh3, 0, getWidth(), getHeight(), bgPaint);
    }

    /**
     * The values are stored as given. invalidate makes onDraw recompute all four widths on the
     * next frame.
     */
    public void setData(int arg1, int arg2, int arg3, int arg4) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;

        invalidate();
    }
}
