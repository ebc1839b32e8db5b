/*
 * Works like the other no-data panel but builds from a different layout. It starts hidden; show
 * sets the message and makes it visible, and hide makes it gone. An extra show overload also puts
 * a drawable above the text.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.mgstarpro.R;

/**
 * 显示在屏幕中央偏上
 * 
 * @see {@link EmptyView}
 */
public class EmptyViewThatTheEmptyPictureLiesUpper extends FrameLayout {
    private TextView nodataTv;

    public EmptyViewThatTheEmptyPictureLiesUpper(Context context) {
        super(context);
        init(context);
    }

    public EmptyViewThatTheEmptyPictureLiesUpper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyViewThatTheEmptyPictureLiesUpper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View nodataView = inflate(context, R.layout.layout_empty_view_that_the_empty_picture_lies_upper, this);
        nodataTv = (TextView) nodataView.findViewById(R.id.nodataTv);
        // Stays hidden until a show call.
        setVisibility(GONE);
    }

    public void show() {
        show("暂无数据");
    }

    public void show(String message) {
        setVisibility(VISIBLE);
        nodataTv.setText(message);
    }

    /**
     * The text view keeps this drawable after later show calls without one, because those only
     * change the text.
     */
    public void show(String message, int resId) {
        setVisibility(VISIBLE);
        nodataTv.setText(message);
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The null slots clear left, right and bottom; the drawable goes in the top slot.
        nodataTv.setCompoundDrawables(null,drawable,null,null);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
