// Stand-in for GroupedRecyclerViewAdapter's GroupedGridLayoutManager
// (com.donkingliang.groupedadapter.layoutmanger): a grid where headers, footers and the empty view
// take a whole row and each child the span getChildSpanSize gives (one by default).
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {

    private final GroupedRecyclerViewAdapter mAdapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        mAdapter = adapter;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int group = mAdapter.getGroupPositionForPosition(position);
                int child = group < 0 ? -1 : mAdapter.getChildPositionForPosition(group, position);
                if (child < 0) {
                    return getSpanCount();
                }
                return Math.min(getSpanCount(), getChildSpanSize(group, child));
            }
        });
    }

    public int getChildSpanSize(int groupPosition, int childPosition) {
        return 1;
    }
}
