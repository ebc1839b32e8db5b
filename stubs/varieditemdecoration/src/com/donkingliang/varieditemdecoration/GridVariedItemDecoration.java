// Stand-in for VariedItemDecoration's GridVariedItemDecoration (com.donkingliang.varieditemdecoration),
// which no registry serves: grid gaps whose size and drawable the subclass gives per position; each
// item gets the column gap on its right unless it ends a row and the row gap below, and the
// drawables, where given, are painted into those gaps.
package com.donkingliang.varieditemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GridVariedItemDecoration extends RecyclerView.ItemDecoration {

    public abstract int getRowDividerSize(int position);

    public abstract int getColumnDividerSize(int position);

    public abstract Drawable getRowDivider(int position);

    public abstract Drawable getColumnDivider(int position);

    protected boolean checkLayoutManager(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }

    private boolean endsRow(RecyclerView parent, int position) {
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = lm.getSpanSizeLookup();
        return lookup.getSpanIndex(position, lm.getSpanCount()) + lookup.getSpanSize(position) >= lm.getSpanCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!checkLayoutManager(parent) || position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, endsRow(parent, position) ? 0 : getColumnDividerSize(position), getRowDividerSize(position));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!checkLayoutManager(parent)) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Drawable row = getRowDivider(position);
            if (row != null) {
                row.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + getRowDividerSize(position));
                row.draw(c);
            }
            Drawable column = getColumnDivider(position);
            if (column != null && !endsRow(parent, position)) {
                column.setBounds(child.getRight(), child.getTop(), child.getRight() + getColumnDividerSize(position), child.getBottom());
                column.draw(c);
            }
        }
    }
}
