/*
 * Sets item spacing for a RecyclerView grid, with an outer padding on the leftmost and rightmost
 * columns and a column gap between neighbours. getItemOffsets reads the item's span index and span
 * size from the GridLayoutManager's SpanSizeLookup and picks one of four cases. The divider
 * getters return fixed sizes and no Drawable.
 */
package com.yd.mgstarpro.ui.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.varieditemdecoration.GridVariedItemDecoration;

public class MyGridItemDecoration extends GridVariedItemDecoration {
    /**
     * Pixel sizes given once in the constructor. mRowDividerSize is the bottom gap under each
     * item, mColumnDividerSize the gap on the inner side of edge columns, and mLeftRightSize the
     * gap on the outer side.
     */
    private int mRowDividerSize,mColumnDividerSize,mLeftRightSize;
    public MyGridItemDecoration(int rowDividerSize,int columnDividerSize,int leftRightPadding){
        this.mRowDividerSize = rowDividerSize;
        this.mColumnDividerSize = columnDividerSize;
        this.mLeftRightSize = leftRightPadding;
    }

    /**
     * 获取行间隔。
     *
     * @param position 分割线所在的位置。
     * @return 行间隔大小。
     */
    @Override
    public int getRowDividerSize(int position) {
        return mRowDividerSize;
    }

    /**
     * 获取列间隔。
     *
     * @param position 分割线所在的位置。
     * @return 列间隔大小。
     */
    @Override
    public int getColumnDividerSize(int position) {
        return mColumnDividerSize;
    }

    /**
     * 行分割线。
     *
     * @param position 分割线所在的位置。
     * @return 行间隔的Drawable分割线。
     */
    @Override
    public Drawable getRowDivider(int position) {
        // No Drawable is supplied for either divider, so only the sizes set the spacing.
        return null;
    }

    /**
     * 列分割线。
     *
     * @param position 分割线所在的位置。
     * @return 列间隔的Drawable分割线。
     */
    @Override
    public Drawable getColumnDivider(int position) {
        return null;
    }

    /**
     * Overwrites whatever the superclass put in outRect. Example with 3 spans, mLeftRightSize 20
     * and mColumnDividerSize 10: span index 0 gets left 20, right 10. Index 2 (2+1==3) gets left
     * 10, right 20. Index 1 gets (20+10)/2 = 15 on both sides. A full-width item gets no offset.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 判断布局管理器是什么类型，不同的布局管理器，有对应的LayoutManager基类。
        if (!checkLayoutManager(parent)) {
            // Layouts that checkLayoutManager rejects get no spacing at all.
            outRect.set(0, 0, 0, 0);
            return;
        }

        int left,top,right,bottom;
        // 获取布局管理器，判断当前有多少列。
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        // 获取SpanSizeLookup，判断当前的item，占多少列。
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();

        // 获取总列数。
        int spanCount = layoutManager.getSpanCount();

        // 获取item的位置索引。
        int position = parent.getChildAdapterPosition(view);
        // 获取当前item所处在总列数中的位置（第几列）。
        int spanIndex =spanSizeLookup.getSpanIndex(position,spanCount);
        // 获取item所占的列数。
        int spanSize = spanSizeLookup.getSpanSize(position);
        // 判断item所占的列数是否等于总列数，即单个占满一行。
        if (spanSize == spanCount){
            // 占满列，四周间隔均为0
            left = 0;
            right = 0;
            top = 0;
            bottom = 0;
        } else {
            // 当前项第几列值为0时
            if (spanIndex == 0){
                left=mLeftRightSize;
                right=mColumnDividerSize;
            } else {
                // 当前项列索引 + 所占列数 = 总列数，代表最靠右的列。
                if (spanIndex + spanSize == spanCount){
                    left=mColumnDividerSize;
                    right=mLeftRightSize;
                } else {
                    left=(mLeftRightSize+mColumnDividerSize)/2;
                    right=left;
                }
            }
            // Items that do not fill a row get no top gap, only a bottom one, so consecutive rows
            // are separated by mRowDividerSize once.
            top=0;
            bottom=mRowDividerSize;
        }
        outRect.set(left, top, right, bottom);
    }
}
