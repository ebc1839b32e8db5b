/*
 * A view for daily-variation items: setData stores the list and calls invalidate, and onDraw
 * checks the list. When the list is null or empty, onDraw draws a centered no-data message.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.DailyVariationInfo;

import java.util.ArrayList;

/**
 *
 * 展示日变数据的图表
 *
 */
public class LineCombinedChart extends View {

    private Paint mPaint;
    private TextPaint textPaint;

    private int text_gray_1;
    private int text_black_1;
    private int bg_red_2;
    private int bg_green_1;
    private int bg_blue_3;
    private float leftAxisTextSize = 0;
    private float spChart = 0;

    private ArrayList<DailyVariationInfo> dailyVariationInfos;
    private int maxValue;

    public LineCombinedChart(Context context) {
        super(context);
        init(null, 0);
    }

    public LineCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LineCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // Palette colors are resolved once from resources.
        text_gray_1 = ContextCompat.getColor(getContext(), R.color.text_gray_1);
        text_black_1 = ContextCompat.getColor(getContext(), R.color.text_black_1);
        bg_red_2 = ContextCompat.getColor(getContext(), R.color.bg_red_2);
        bg_green_1 = ContextCompat.getColor(getContext(), R.color.bg_green_1);
        bg_blue_3 = ContextCompat.getColor(getContext(), R.color.bg_blue_3);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LineCombinedChart, defStyle, 0);

        // 以下是为了配合xml自定义属性有使用
        leftAxisTextSize = a.getDimension(0,
                getResources().getDimension(R.dimen.text_size_dpi_m));

        a.recycle();

        // Chart spacing is read from a dimension resource.
        spChart = getResources().getDimension(R.dimen.spacing_1);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        // The size comes from styled attribute index 0, defaulting to a dimension resource.
        textPaint.setTextSize(leftAxisTextSize);
        textPaint.setColor(text_black_1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both null and an empty list fall through to the no-data branch.
        if (dailyVariationInfos != null && dailyVariationInfos.size() > 0) {

            textPaint.setColor(text_gray_1);

            if (maxValue < 100) {
                textPaint.measureText("100");
            }
        } else {
            // The color is set back to black each time, since the other branch leaves the paint
            // gray.
            textPaint.setColor(text_black_1);
            String text = "没有数据";
            float len = textPaint.measureText(text);
            // x centers the measured text on the width. The baseline sits half a text size above
            // the vertical middle, e.g. height 400 and size 40 give y 180.
            canvas.drawText(text, getWidth() / 2 - len / 2, getHeight() / 2 - leftAxisTextSize / 2, textPaint);
        }

    }

    public void setData(ArrayList<DailyVariationInfo> dailyVariationInfos) {
        // invalidate makes the next onDraw re-check the list; passing null brings the no-data
        // message back.
        this.dailyVariationInfos = dailyVariationInfos;

        invalidate();
    }

}
