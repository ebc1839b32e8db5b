/*
 * Builds a sectioned RecyclerView of selectable entries. Each GroupEvent becomes one section: its
 * header shows the group's name with a select-all control, and each entry of its flow-event list
 * becomes one item. Selection is not stored here; the adapter only reads the caller's ID lists and
 * paints a header or item as selected when its ID is present. It uses groups for section 0, and
 * headerGroups or headerItems for every later section. Clicks go out as section and position
 * through the two listener interfaces, so the caller updates the lists and must refresh the
 * adapter to see the new state.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.GroupEvent;

import java.util.ArrayList;

public class ApplyScreeningAdapter extends SectionedRecyclerViewAdapter<ApplyHeaderViewHolder, ApplytemViewHolder, CountFooterViewHolder> {
    private OnItemClickListener onItemClickListener;
    private OnHeaderItemClickListener onHeaderItemClickListener;

    /**
     * The lists are kept by reference, not copied, so changes the caller makes to them show up on
     * the next bind.
     */
    private ArrayList<GroupEvent> groupEvents;
    private ArrayList<String> groups;
    private LayoutInflater inflater;
    private ArrayList<String> headerGroups;
    private ArrayList<String> headerItems;

    private int text_black_1;
    private int text_white;

    public ApplyScreeningAdapter(Context context, ArrayList<GroupEvent> groupEvents, ArrayList<String> groups, ArrayList<String> headerGroups, ArrayList<String> headerItems) {
        inflater = LayoutInflater.from(context);
        this.groupEvents = groupEvents;
        this.groups = groups;
        this.headerGroups = headerGroups;
        this.headerItems = headerItems;
        // The colour is resolved once here, so item binding reuses the value instead of looking it
        // up on every bind.
        text_black_1 = ContextCompat.getColor(context, R.color.text_black_1);
        text_white = ContextCompat.getColor(context, R.color.text_white);
    }

    @Override
    protected int getSectionCount() {
        return groupEvents.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // The item count comes straight from the flow-event list, so a section whose list is empty
        // shows only its header.
        return groupEvents.get(section).getFlowEventsList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected ApplyHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listview_view_apply_header, parent, false);
        return new ApplyHeaderViewHolder(view);
    }

    @Override
    protected ApplytemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listview_view_apply_item, parent, false);
        return new ApplytemViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // hasFooterInSection returns false for every section, so there are no footer positions
        // that would need this null holder.
        return null;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(ApplyHeaderViewHolder holder, final int section) {
        holder.titleNameTv.setText(groupEvents.get(section).getDickey());

        // Section 0 checks its group ID against groups, while every later section checks against
        // headerGroups. A match paints the select-all control with the selected colour, background
        // and icon; otherwise it gets the unselected set.
        if (section == 0) {
            if (groups.contains(groupEvents.get(section).getDicEventsID())) {
                holder.tvQuanxuan.setTextColor(Color.parseColor("#437DFF"));
                holder.selectPlace.setBackgroundResource(R.drawable.background_fengleichakan_button_selected);
                holder.ivQuanxuan.setImageResource(R.drawable.quanxuan_quanxuan);

            } else {
                holder.tvQuanxuan.setTextColor(Color.parseColor("#9B9B9B"));
                holder.selectPlace.setBackgroundResource(R.drawable.background_fengleichakan_button_unselected);
                holder.ivQuanxuan.setImageResource(R.drawable.quanxuan_weixuan);
            }
        } else {

            if (headerGroups.contains(groupEvents.get(section).getDicEventsID())) {
                holder.tvQuanxuan.setTextColor(Color.parseColor("#437DFF"));
                holder.selectPlace.setBackgroundResource(R.drawable.background_fengleichakan_button_selected);
                holder.ivQuanxuan.setImageResource(R.drawable.quanxuan_quanxuan);
            } else {
                holder.tvQuanxuan.setTextColor(Color.parseColor("#9B9B9B"));
                holder.selectPlace.setBackgroundResource(R.drawable.background_fengleichakan_button_unselected);
                holder.ivQuanxuan.setImageResource(R.drawable.quanxuan_weixuan);
            }
        }
        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still receives clicks; a null listener drops the click.
        holder.selectPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeaderItemClickListener != null) {
                    onHeaderItemClickListener.onHeaderItemClick(section);
                }
            }
        });
        // The separator line is hidden only above the first section.
        if (section == 0) {
            holder.shadowLine.setVisibility(View.GONE);
        } else {
            holder.shadowLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, final int section) {
    }

    @Override
    protected void onBindItemViewHolder(ApplytemViewHolder holder, final int section, final int position) {

        holder.iconNameTv.setText(groupEvents.get(section).getFlowEventsList().get(position).getEventName());
        // Item selection follows the same split as the headers: section 0 items are matched by
        // flow-event ID in groups, and later items in headerItems. Both branches set colour and
        // background, so a recycled view does not keep the look of its previous row.
        if (section == 0) {
            if (groups.contains(groupEvents.get(section).getFlowEventsList().get(position).getFlowEventID())) {
                holder.iconNameTv.setTextColor(Color.parseColor("#437DFF"));
                holder.iconNameTv.setBackgroundResource(R.drawable.background_fengleichakan_selected);
            } else {
                holder.iconNameTv.setTextColor(text_black_1);

                holder.iconNameTv.setBackgroundResource(R.drawable.background_fengleichakan_normal);
            }
        } else {
            if (headerItems.contains(groupEvents.get(section).getFlowEventsList().get(position).getFlowEventID())) {
                holder.iconNameTv.setTextColor(Color.parseColor("#437DFF"));
                holder.iconNameTv.setBackgroundResource(R.drawable.background_fengleichakan_selected);
            } else {
                holder.iconNameTv.setTextColor(text_black_1);

                holder.iconNameTv.setBackgroundResource(R.drawable.background_fengleichakan_normal);
            }
        }
        // A new listener is attached on every bind and captures this bind's section and position,
        // so a reused view reports the row it now shows.
        holder.iconNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(section, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnHeaderItemClickListener(OnHeaderItemClickListener onHeaderItemClickListener) {
        this.onHeaderItemClickListener = onHeaderItemClickListener;
    }


    /**
     * Receives a click on an item as the section index plus the position within that section.
     */
    public interface OnItemClickListener {
        void onItemClick(int section, int position);
    }

    /**
     * Receives a click on a section's select-all control, with the section index.
     */
    public interface OnHeaderItemClickListener {
        void onHeaderItemClick(int section);
    }


}
