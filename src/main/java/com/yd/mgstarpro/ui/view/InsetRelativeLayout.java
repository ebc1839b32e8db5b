/*
 * Passes only the bottom system-window inset on to the normal RelativeLayout handling, with left,
 * top and right zeroed. This applies on both the older fitSystemWindows path and the WindowInsets
 * path.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class InsetRelativeLayout extends RelativeLayout {
    public InsetRelativeLayout(Context context) {
        super(context);
    }

    public InsetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is edited in place before it is passed on; bottom is left as given.
        insets.left = 0;
        insets.top = 0;
        insets.right = 0;

        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // From API 29 a builder replaces the system-window insets, and API 20 to 28 use
        // replaceSystemWindowInsets. Both keep the bottom value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowInsets windowInsets = new WindowInsets.Builder(insets)
                    .setSystemWindowInsets(Insets.of(0, 0,
                            0, insets.getSystemWindowInsetBottom())).build();
            return super.onApplyWindowInsets(windowInsets);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0,
                    0, 0, insets.getSystemWindowInsetBottom()));
        } else {
            // Below API 20 the insets come back unchanged, without the super call.
            return insets;
        }
    }
}
