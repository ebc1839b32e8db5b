/*
 * Shows a list of GroupEvent sections, each with a header row built from getDickey() and one item
 * cell per FlowEvent in that group, with no footers. Item binding lays cells out in rows of four.
 * A cell's column decides where the divider under it starts and ends, and the last four positions
 * of a section drop that divider. FlowEvents with an empty ID are drawn as blank, unclickable
 * filler cells. Taps on real cells are passed out through OnItemClickListener as section and
 * position indices.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.FlowEvent;
import com.yd.mgstarpro.beans.GroupEvent;

import java.util.ArrayList;

public class CountSectionAdapter extends SectionedRecyclerViewAdapter<CountHeaderViewHolder, CountItemViewHolder, CountFooterViewHolder> {
    private ArrayList<GroupEvent> groupEvents;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Pixel size of spacing_4, used as the inset for the divider at the outer ends of each row of
     * four.
     */
    private int padding;
    public CountSectionAdapter(Context context, ArrayList<GroupEvent> groupEvents) {
        inflater = LayoutInflater.from(context);
        this.groupEvents = groupEvents;
        padding=context.getResources().getDimensionPixelSize(R.dimen.spacing_4);
    }

    @Override
    protected int getSectionCount() {
        return groupEvents.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return groupEvents.get(section).getFlowEventsList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, which is why the footer holder factory below returns null and
        // the footer bind does nothing.
        return false;
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listview_view_count_header, parent, false);
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listview_view_count_item, parent, false);
        return new CountItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, final int section) {
        holder.render(groupEvents.get(section).getDickey());
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder, final int section, final int position) {
        FlowEvent flowEvent = groupEvents.get(section).getFlowEventsList().get(position);
         // The vertical line is hidden for the first cell of a section and for filler cells with
         // an empty ID.
         if (position == 0||TextUtils.isEmpty(flowEvent.getFlowEventID())) {
            holder.lineView1.setVisibility(View.INVISIBLE);
        } else {
             holder.lineView1.setVisibility(View.VISIBLE);
        }
        ConstraintLayout.LayoutParams lineLp = (ConstraintLayout.LayoutParams) holder.lineView2.getLayoutParams();
        if (lineLp != null) {
            // Margins are reset first because holders are recycled. Columns 1 and 2 fall through
            // the switch and keep these zero margins; without the reset they would keep whatever
            // inset an earlier column set.
            lineLp.leftMargin =0;
            lineLp.rightMargin=0;
            // 一行显示4个
            if (position < groupEvents.get(section).getFlowEventsList().size() - 4) {
                holder.lineView2.setVisibility(View.VISIBLE);
                switch (position % 4) {
                    case 0:
                        lineLp.leftMargin =padding;
                        lineLp.rightMargin=0;
                        break;
                    case 3:
                        lineLp.leftMargin = 0;
                        lineLp.rightMargin=padding;
                        break;
                }
            } else {
                holder.lineView2.setVisibility(View.INVISIBLE);
            }
            // Needed so the changed margins are applied to the already laid-out view.
            holder.lineView2.requestLayout();
        }
        if(TextUtils.isEmpty(flowEvent.getFlowEventID())){
            holder.iconNameTv.setText("");
            // Clearing the listener keeps a recycled holder from firing a click for a filler cell.
            holder.itemView.setOnClickListener(null);
        }else{
            holder.iconNameTv.setText(flowEvent.getEventName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(section, position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int section, int position);
    }

}
