/*
 * A ListView that, inside a ScrollView, reports the height of all its rows, so every row is laid
 * out and the ScrollView does the scrolling.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义ListView（使其中的内容可以向下扩展，用在ScrollView中）
 */
public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyListView(Context context) {
        super(context);
    }
    public MyListView(Context context, AttributeSet attrs
            , int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed on unchanged. The height becomes AT_MOST with the largest size
        // a MeasureSpec can hold, so the list measures every item.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
