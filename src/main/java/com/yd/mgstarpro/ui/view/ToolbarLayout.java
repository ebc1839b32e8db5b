/*
 * A vertical LinearLayout that, unless its ToolbarLayout attribute says otherwise, inflates
 * toolbar_layout into itself during construction. When the view is inflated from XML, that toolbar
 * ends up ahead of any children declared inside it.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yd.mgstarpro.R;

public class ToolbarLayout extends LinearLayout {

    private boolean isToolbar;

    public ToolbarLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ToolbarLayout, defStyle, 0);
        // Index 0 is the first attribute of the ToolbarLayout styleable. It defaults to true when
        // attrs is null or the attribute is missing, so the toolbar is added unless it is
        // explicitly turned off.
        isToolbar = a.getBoolean(0, true);
        // recycle returns the TypedArray for reuse, so the array must not be read after this line.
        a.recycle();

        if (isToolbar) {
            inflate(getContext(), R.layout.toolbar_layout, this);
        }
    }
}
