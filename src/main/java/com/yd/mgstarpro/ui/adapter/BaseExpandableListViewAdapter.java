/*
 * Base class for expandable-list adapters that take their group and child layouts from class
 * annotations instead of overriding view creation. The constructor reflects on the concrete
 * subclass for @GroupResId and @ChildResId. Subclasses supply the data through getGroupSource and
 * getChildSourceForGroup, and fill recycled rows in convertGroup and convertChild. getGroupView
 * and getChildView fetch or inflate a holder for the layout picked by the row's type, then hand it
 * the data item.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class BaseExpandableListViewAdapter<T, U> extends BaseExpandableListAdapter {

    private Context mContext;
    private int[] groupResId;
    private int[] childResId;

    public BaseExpandableListViewAdapter(Context context) {
        super();
        mContext = context;
        // getClass returns the runtime subclass, so the annotation found is the one on the
        // subclass; if the annotation is absent, the array is left empty.
        Class<? extends BaseExpandableListViewAdapter> clz =  getClass();
        if (clz.isAnnotationPresent(GroupResId.class)) {
            GroupResId groupResIdAnno =  clz.getAnnotation(GroupResId.class);
            groupResId = groupResIdAnno.value();
        } else {
            groupResId = new int[0];
        }
        if (clz.isAnnotationPresent(ChildResId.class)) {
            ChildResId childResIdAnno =  clz.getAnnotation(ChildResId.class);
            childResId = childResIdAnno.value();
        } else {
            childResId = new int[0];
        }
    }

    @Override
    public int getGroupCount() {
        // Counts are computed on each call from the abstract sources, so the subclass's lists are
        // the only data store.
        return getGroupSource().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildSourceForGroup(groupPosition).size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return getGroupSource().get(groupPosition);
    }
    @Override
    public U getChild(int groupPosition, int childPosition) {
        return getChildSourceForGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0 and the ids are declared unstable, so the list cannot
        // track rows by id across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public abstract List<T> getGroupSource();

    public abstract List<U> getChildSourceForGroup(int groupPosition);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // With one group type, layout index 0 is used; with several, the type value indexes the
        // array, so group type 1 inflates groupResId[1]. Either way the array needs an entry for
        // each type, or the lookup throws ArrayIndexOutOfBoundsException.
        if (getGroupTypeCount() == 1) { //只有一种group元素
            BaseViewHolder holder = BaseViewHolder.getViewHolder(mContext, convertView, parent, groupResId[0], groupPosition);
            convertGroup(holder, getGroup(groupPosition), isExpanded, getGroupType(groupPosition));
            return holder.getContentView();
        } else { //有多种group元素
            BaseViewHolder holder = BaseViewHolder.getViewHolder(mContext, convertView, parent, groupResId[getGroupType(groupPosition)], groupPosition);
            convertGroup(holder, getGroup(groupPosition), isExpanded, getGroupType(groupPosition));
            return holder.getContentView();
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows follow the same rule, using childResId and the child type.
        if (getChildTypeCount() == 1) { //只有一种child元素
            BaseChildViewHolder holder = BaseChildViewHolder.getViewHolder(mContext, convertView, parent, childResId[0], groupPosition, childPosition);
            convertChild(holder, getChild(groupPosition, childPosition), isLastChild, getChildType(groupPosition, childPosition));
            return holder.getContentView();
        } else { //有多种child元素
            BaseChildViewHolder holder = BaseChildViewHolder.getViewHolder(mContext, convertView, parent, childResId[getChildType(groupPosition, childPosition)], groupPosition, childPosition);
            convertChild(holder, getChild(groupPosition, childPosition), isLastChild, getChildType(groupPosition, childPosition));
            return holder.getContentView();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public abstract void convertGroup(BaseViewHolder holder, T group, boolean isExpanded, int type);

    public abstract void convertChild(BaseChildViewHolder holder, U child, boolean isLastChild, int type);
}
