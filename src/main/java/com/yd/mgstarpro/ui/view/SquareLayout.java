/*
 * A RelativeLayout that makes itself square by re-measuring with an exact height equal to its
 * measured width.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    /**
     * getDefaultSize with a minimum of 0 takes the spec size for EXACTLY and AT_MOST and 0 for
     * UNSPECIFIED. The width found this way becomes an EXACTLY spec that is used for both sides.
     * For example, a width spec of 300px and a height spec of 500px measure to 300×300, and the
     * children are laid out in that square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 取出宽的准确值，作为View最后的有效值
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // 取出上次测量的宽
        int width = getMeasuredWidth();
        // 取出上次测量的高
        int height = getMeasuredHeight();

        int childWidthSize = width;

        // 根据matchParent的测量模式，构建新的测量规则
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);

        heightMeasureSpec = widthMeasureSpec;
        // 重新测量宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
