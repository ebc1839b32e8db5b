/*
 * A ViewPager for picture preview that stops its touch interception from crashing: when the base
 * class throws, the event stays with the page.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片预览的ViewPager：PhotoView缩放时多指触摸会使ViewPager拦截事件抛出IllegalArgumentException，此处忽略
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event with the child view, so the pinch goes on zooming
            // and the pager does not start a swipe.
            return false;
        }
    }
}
