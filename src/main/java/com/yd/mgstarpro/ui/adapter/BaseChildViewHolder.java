/*
 * Pairs an inflated child row of an expandable list with a cache of its subviews. The holder
 * stores itself as the row's tag, so getViewHolder can recover it when the list hands the row back
 * for reuse and only refresh the group and child positions.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseChildViewHolder {

    private View mContentView;
    private SparseArray<View> views;
    private Context mContext;
    public int mGroupPosition;
    public int mChildPosition;

    private BaseChildViewHolder(Context context, int resId, ViewGroup parent, int groupPosition, int childPosition) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(resId, parent, false);
        mContentView.setTag(this);
        mGroupPosition = groupPosition;
        mChildPosition = childPosition;
        views = new SparseArray<View>();
    }

    /**
     * A non-null contentView must carry a BaseChildViewHolder tag, which holds for rows this class
     * inflated; any other tag makes the cast fail.
     */
    public static BaseChildViewHolder getViewHolder(Context context, View contentView, ViewGroup parent, int resId, int groupPosition, int childPosition) {
        if (contentView == null) {
            return new BaseChildViewHolder(context, resId, parent, groupPosition, childPosition);
        }
        BaseChildViewHolder viewHolder = (BaseChildViewHolder) contentView.getTag();
        viewHolder.mGroupPosition = groupPosition;
        viewHolder.mChildPosition = childPosition;
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = mContentView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getContentView() {
        return mContentView;
    }

}
