// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter.adapter), which no registry
// serves: lays groups of an optional header, children and an optional footer out as RecyclerView
// positions, inflates the layouts the subclass names, binds them, reports header/footer/child clicks,
// and shows an empty view when asked and there is nothing to show.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 0x7f0a0001;
    public static final int TYPE_FOOTER = 0x7f0a0002;
    public static final int TYPE_CHILD = 0x7f0a0003;
    private static final int TYPE_EMPTY = 0x7f0a0004;

    private static final int KIND_HEADER = 0, KIND_CHILD = 1, KIND_FOOTER = 2, KIND_EMPTY = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnFooterClickListener mOnFooterClickListener;
    private OnChildClickListener mOnChildClickListener;
    private boolean mShowEmptyView;

    /** Per group: {header 0/1, children, footer 0/1}, as the RecyclerView last saw it. */
    private final List<int[]> mStructures = new ArrayList<>();
    private boolean mDataChanged = true;
    private int mTempPosition;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDataChanged = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mDataChanged = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mDataChanged = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mDataChanged = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mDataChanged = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** The view shown, when showEmptyView(true) is set, while there are no items. */
    public View getEmptyView(ViewGroup parent) {
        // This stub builds a plain centred TextView with the text below in code, whereas the
        // library inflates its own default empty-view layout resource here.
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setText("暂无数据");
        return view;
    }

    public void showEmptyView(boolean isShow) {
        if (isShow != mShowEmptyView) {
            mShowEmptyView = isShow;
            notifyDataChanged();
        }
    }

    private void structureChanged() {
        mStructures.clear();
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            mStructures.add(new int[]{hasHeader(g) ? 1 : 0, getChildrenCount(g), hasFooter(g) ? 1 : 0});
        }
        mDataChanged = false;
    }

    private List<int[]> structures() {
        if (mDataChanged) {
            structureChanged();
        }
        return mStructures;
    }

    private static int size(int[] s) {
        return s[0] + s[1] + s[2];
    }

    private int groupItemCount() {
        int count = 0;
        for (int[] s : structures()) {
            count += size(s);
        }
        return count;
    }

    private boolean isEmptyShown() {
        return mShowEmptyView && groupItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return isEmptyShown() ? 1 : groupItemCount();
    }

    /** The first position of the group, or -1. */
    public int getPositionForGroup(int groupPosition) {
        List<int[]> list = structures();
        if (groupPosition < 0 || groupPosition >= list.size()) {
            return -1;
        }
        int position = 0;
        for (int g = 0; g < groupPosition; g++) {
            position += size(list.get(g));
        }
        return position;
    }

    public int getPositionForGroupHeader(int groupPosition) {
        int position = getPositionForGroup(groupPosition);
        return position >= 0 && structures().get(groupPosition)[0] == 1 ? position : -1;
    }

    public int getPositionForGroupFooter(int groupPosition) {
        int position = getPositionForGroup(groupPosition);
        if (position < 0 || structures().get(groupPosition)[2] == 0) {
            return -1;
        }
        int[] s = structures().get(groupPosition);
        return position + s[0] + s[1];
    }

    public int getPositionForChild(int groupPosition, int childPosition) {
        int position = getPositionForGroup(groupPosition);
        if (position < 0 || childPosition < 0 || childPosition >= structures().get(groupPosition)[1]) {
            return -1;
        }
        return position + structures().get(groupPosition)[0] + childPosition;
    }

    /** The group holding the adapter position, or -1. */
    public int getGroupPositionForPosition(int position) {
        if (isEmptyShown()) {
            return -1;
        }
        int start = 0;
        List<int[]> list = structures();
        for (int g = 0; g < list.size(); g++) {
            start += size(list.get(g));
            if (position < start) {
                return g;
            }
        }
        return -1;
    }

    /** The child index within its group of the adapter position, or -1 for a header, footer or none. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        int first = getPositionForGroup(groupPosition);
        if (first < 0) {
            return -1;
        }
        int[] s = structures().get(groupPosition);
        int child = position - first - s[0];
        return child >= 0 && child < s[1] ? child : -1;
    }

    private int kindOf(int position) {
        if (isEmptyShown()) {
            return KIND_EMPTY;
        }
        int g = getGroupPositionForPosition(position);
        int[] s = structures().get(g);
        int offset = position - getPositionForGroup(g);
        if (offset < s[0]) {
            return KIND_HEADER;
        }
        return offset < s[0] + s[1] ? KIND_CHILD : KIND_FOOTER;
    }

    public boolean isHeaderPosition(int position) {
        return position >= 0 && position < getItemCount() && kindOf(position) == KIND_HEADER;
    }

    public boolean isFooterPosition(int position) {
        return position >= 0 && position < getItemCount() && kindOf(position) == KIND_FOOTER;
    }

    public boolean isEmptyPosition(int position) {
        return position >= 0 && position < getItemCount() && kindOf(position) == KIND_EMPTY;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder only gets the type: remember which position it was asked for.
        mTempPosition = position;
        int kind = kindOf(position);
        if (kind == KIND_EMPTY) {
            return TYPE_EMPTY;
        }
        int g = getGroupPositionForPosition(position);
        if (kind == KIND_HEADER) {
            return getHeaderViewType(g);
        } else if (kind == KIND_FOOTER) {
            return getFooterViewType(g);
        }
        return getChildViewType(g, getChildPositionForPosition(g, position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = kindOf(mTempPosition);
        if (kind == KIND_EMPTY) {
            return new BaseViewHolder(getEmptyView(parent));
        }
        return createHolder(parent, kind, viewType);
    }

    /** Inflates the header/child/footer layout the subclass names for the view type. */
    BaseViewHolder createHolder(ViewGroup parent, int kind, int viewType) {
        int layout = kind == KIND_HEADER ? getHeaderLayout(viewType)
                : kind == KIND_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    /** A header holder for the group, bound, for a pinned header outside the list. */
    public BaseViewHolder createBoundHeader(ViewGroup parent, int groupPosition) {
        BaseViewHolder holder = createHolder(parent, KIND_HEADER, getHeaderViewType(groupPosition));
        onBindHeaderViewHolder(holder, groupPosition);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int kind = kindOf(position);
        if (kind == KIND_EMPTY) {
            return;
        }
        int g = getGroupPositionForPosition(position);
        if (kind == KIND_HEADER) {
            onBindHeaderViewHolder(holder, g);
        } else if (kind == KIND_FOOTER) {
            onBindFooterViewHolder(holder, g);
        } else {
            onBindChildViewHolder(holder, g, getChildPositionForPosition(g, position));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                int group = getGroupPositionForPosition(p);
                if (kind == KIND_HEADER && mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                } else if (kind == KIND_FOOTER && mOnFooterClickListener != null) {
                    mOnFooterClickListener.onFooterClick(GroupedRecyclerViewAdapter.this, holder, group);
                } else if (kind == KIND_CHILD && mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group,
                            getChildPositionForPosition(group, p));
                }
            }
        });
    }

    public void notifyDataChanged() {
        mDataChanged = true;
        notifyDataSetChanged();
    }

    public void notifyGroupChanged(int groupPosition) {
        int position = getPositionForGroup(groupPosition);
        if (position >= 0) {
            notifyItemRangeChanged(position, size(structures().get(groupPosition)));
        }
    }

    public void notifyGroupRemoved(int groupPosition) {
        int position = getPositionForGroup(groupPosition);
        if (position >= 0) {
            int count = size(mStructures.remove(groupPosition));
            notifyItemRangeRemoved(position, count);
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    public void notifyGroupInserted(int groupPosition) {
        mDataChanged = true;
        int position = getPositionForGroup(groupPosition);
        if (position >= 0) {
            int count = size(structures().get(groupPosition));
            notifyItemRangeInserted(position, count);
            notifyItemRangeChanged(position + count, getItemCount() - position - count);
        }
    }

    public void notifyChildInserted(int groupPosition, int childPosition) {
        mDataChanged = true;
        int position = getPositionForChild(groupPosition, childPosition);
        if (position >= 0) {
            notifyItemInserted(position);
            notifyItemRangeChanged(position + 1, getItemCount() - position - 1);
        }
    }

    public void notifyHeaderChanged(int groupPosition) {
        int position = getPositionForGroupHeader(groupPosition);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void notifyFooterChanged(int groupPosition) {
        int position = getPositionForGroupFooter(groupPosition);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        int position = getPositionForChild(groupPosition, childPosition);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void notifyChildRemoved(int groupPosition, int childPosition) {
        int position = getPositionForChild(groupPosition, childPosition);
        if (position >= 0) {
            mStructures.get(groupPosition)[1]--;
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    public void notifyChildrenRemoved(int groupPosition) {
        int position = getPositionForChild(groupPosition, 0);
        if (position >= 0) {
            int count = mStructures.get(groupPosition)[1];
            mStructures.get(groupPosition)[1] = 0;
            notifyItemRangeRemoved(position, count);
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    public void notifyChildrenInserted(int groupPosition) {
        int position = getPositionForGroup(groupPosition);
        if (position >= 0) {
            int[] s = structures().get(groupPosition);
            int count = getChildrenCount(groupPosition) - s[1];
            if (count > 0) {
                position += s[0] + s[1];
                s[1] += count;
                notifyItemRangeInserted(position, count);
                notifyItemRangeChanged(position + count, getItemCount() - position - count);
            }
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        mOnFooterClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnFooterClickListener {
        void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
