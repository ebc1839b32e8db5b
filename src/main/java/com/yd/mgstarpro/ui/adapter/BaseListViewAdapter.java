/*
 * Base class for ListView adapters whose row layouts come from a @ResId annotation on the
 * subclass. It serves items from a list, reuses or inflates a BaseViewHolder for each row, and
 * leaves binding to convert.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    protected List<T> mData;
    protected Context mContext;
    protected int[] resId;

    public BaseListViewAdapter(Context context, List<T> data) {
        super();
        Class<? extends BaseListViewAdapter> clz =  getClass();
        if (clz.isAnnotationPresent(ResId.class)) {
            ResId resIdAnno =  clz.getAnnotation(ResId.class);
            resId = resIdAnno.value();
        } else {
            resId = new int[0];
        }
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's view type count defaults to 1. With several types, the view type indexes
        // resId, so resId needs one layout per type; for example, type 2 needs resId[2].
        if (getViewTypeCount() == 1) {  //只有一种Item元素
            BaseViewHolder holder = BaseViewHolder.getViewHolder(mContext, convertView, parent, resId[0], position);
            convert(holder, getItem(position), getItemViewType(position));
            return holder.getContentView();
        } else { //有多种Item元素
            BaseViewHolder holder = BaseViewHolder.getViewHolder(mContext, convertView, parent, resId[getItemViewType(position)], position);
            convert(holder, getItem(position), getItemViewType(position));
            return holder.getContentView();
        }
    }

    public abstract void convert(BaseViewHolder holder, T item, int itemViewType);

    /**
     * Replaces the list reference rather than merging into it, then asks the list to redraw all
     * rows.
     */
    public void reflushData(ArrayList<T> data) {
        mData = data;
        super.notifyDataSetChanged();
    }
}
