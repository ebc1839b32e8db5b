// Stand-in for GroupedRecyclerViewAdapter's StickyHeaderLayout (com.donkingliang.groupedadapter.widget):
// a frame round a RecyclerView with a GroupedRecyclerViewAdapter that pins the header of the group at
// the top of the list over it, pushed up by the next group's header as it scrolls in.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView mRecyclerView;
    private FrameLayout mStickyLayout;
    private int mStickyGroup = -1;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The library throws an IllegalArgumentException unless the layout's one and only child is
        // a RecyclerView. This stub skips that check: it accepts any children and adopts only the
        // first RecyclerView added.
        if (mRecyclerView == null && child instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) child;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateStickyView();
                }
            });
            mStickyLayout = new FrameLayout(getContext());
            super.addView(mStickyLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void updateStickyView() {
        RecyclerView.Adapter<?> a = mRecyclerView.getAdapter();
        View first = mRecyclerView.getChildAt(0);
        int position = first == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(first);
        if (!(a instanceof GroupedRecyclerViewAdapter) || position == RecyclerView.NO_POSITION) {
            clearSticky();
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) a;
        int group = adapter.getGroupPositionForPosition(position);
        if (group < 0 || adapter.getPositionForGroupHeader(group) < 0) {
            clearSticky();
            return;
        }
        if (group != mStickyGroup || mStickyLayout.getChildCount() == 0) {
            mStickyLayout.removeAllViews();
            BaseViewHolder holder = adapter.createBoundHeader(mStickyLayout, group);
            mStickyLayout.addView(holder.itemView);
            mStickyGroup = group;
        }
        // The next group's header pushes the pinned one up as it reaches it.
        float offset = 0;
        int next = adapter.getPositionForGroupHeader(group + 1);
        RecyclerView.ViewHolder nextHolder = next < 0 ? null : mRecyclerView.findViewHolderForAdapterPosition(next);
        if (nextHolder != null && nextHolder.itemView.getTop() < mStickyLayout.getHeight()) {
            offset = nextHolder.itemView.getTop() - mStickyLayout.getHeight();
        }
        mStickyLayout.setTranslationY(offset);
    }

    private void clearSticky() {
        if (mStickyLayout != null) {
            mStickyLayout.removeAllViews();
        }
        mStickyGroup = -1;
    }
}
