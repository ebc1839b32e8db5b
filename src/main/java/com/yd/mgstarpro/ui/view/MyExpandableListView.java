/*
 * An ExpandableListView that, inside a ScrollView, measures itself to the full height of all its
 * group and child rows instead of a single row's height. The outer view then does the scrolling.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 自定义ExpandableListView（使其中的内容可以向下扩展，用在ScrollView中）
 */
public class MyExpandableListView extends ExpandableListView {
    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyExpandableListView(Context context) {
        super(context);
    }
    public MyExpandableListView(Context context, AttributeSet attrs
            , int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge limit lets the list report the summed height of every row. A
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to fit
        // the remaining bits.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
