/*
 * Wraps one inflated list row together with its subview cache. The holder is stored as the row's
 * tag, so a recycled row passed back by the list yields the same holder with only its position
 * updated.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder {

    public int mPosition;
    private View mContentView;
    private SparseArray<View> views;
    private Context mContext;

    private BaseViewHolder(Context context, int resId, ViewGroup parent, int position) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(resId, parent, false);
        mContentView.setTag(this);
        mPosition = position;
        views = new SparseArray<View>();
    }

    /**
     * The cast assumes contentView was created here. ListView passes back a row of the same view
     * type, so the cached subviews still match the layout.
     */
    public static BaseViewHolder getViewHolder(Context context, View contentView, ViewGroup parent, int resId, int position) {
        if (contentView == null) {
            return new BaseViewHolder(context, resId, parent, position);
        }
        BaseViewHolder viewHolder = (BaseViewHolder) contentView.getTag();
        viewHolder.mPosition = position;
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Cached lookups avoid repeating findViewById while the list scrolls.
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
