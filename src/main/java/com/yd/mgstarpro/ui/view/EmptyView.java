/*
 * Shows a no-data panel inflated from a layout. It starts hidden; show sets the message and makes
 * it visible, and hide makes it gone again.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.mgstarpro.R;

/**
 * 在屏幕中央显示
 * 
 * @see {@link EmptyViewThatTheEmptyPictureLiesUpper}
 */
public class EmptyView extends FrameLayout {
    private TextView nodataTv;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout as a child, so findViewById on the
        // result finds the text view.
        View nodataView = inflate(context, R.layout.layout_empty_view, this);
        nodataTv = (TextView) nodataView.findViewById(R.id.nodataTv);
        setVisibility(GONE);
    }

    public void show() {
        // Uses a fixed default message.
        show("暂无数据");
    }

    public void show(String message) {
        setVisibility(VISIBLE);
        nodataTv.setText(message);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
