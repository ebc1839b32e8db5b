/*
 * A ScrollView whose measured height is capped at two thirds of the screen height. The cap is
 * computed once at construction and applied on every measure.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import org.xutils.common.util.DensityUtil;

/**
 *  高度最多为屏幕高度的2/3的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);

        init();
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Integer division runs first, so a 1000 px screen gives 333 * 2 = 666.
        maxHeight = DensityUtil.getScreenHeight() / 3 * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded in favor of AT_MOST maxHeight. Shorter content
        // therefore wraps, and taller content is held to the cap.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
