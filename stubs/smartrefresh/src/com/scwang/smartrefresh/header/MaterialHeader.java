// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (com.scwang.smartrefresh.header.MaterialHeader):
// a pull-down header for the served kernel (io.github.scwang90:refresh-layout-kernel, androidx build)
// showing AndroidX's circular progress spinner. The served refresh-header-material 2.1.0 calls the old
// support library, which this build does not have.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {

    private final CircularProgressDrawable progress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Translate moves the header down with the pull, unlike the library's MaterialHeader,
        // which uses MatchLayout and draws over the content.
        mSpinnerStyle = SpinnerStyle.Translate;
        // Until setColorSchemeResources is called, the spinner keeps CircularProgressDrawable's
        // default black, while the library sets its own several-colour scheme.
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        progress.setArrowEnabled(true);
        ImageView circle = new ImageView(context);
        circle.setImageDrawable(progress);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int pad = size / 4;
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMargins(0, pad, 0, pad);
        addView(circle, lp);
        setMinimumHeight(size + 2 * pad);
    }

    public MaterialHeader setColorSchemeResources(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        progress.setColorSchemeColors(colors);
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            float p = Math.min(1f, percent);
            progress.setArrowScale(p);
            progress.setStartEndTrim(0f, 0.8f * p);
            progress.setProgressRotation(percent * 0.5f);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progress.setArrowEnabled(false);
        progress.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        progress.stop();
        progress.setArrowEnabled(true);
        return 0;
    }
}
