/*
 * Holds the views of one section header row in the screening list: a title, a separator line, and
 * a select-all control made of a clickable container, a text label and an icon. All of them are
 * looked up once, when the holder is built.
 */
package com.yd.mgstarpro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;

public class ApplyHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleNameTv;
    public View shadowLine;
    public View headerView;
    public RelativeLayout selectPlace;


    public TextView tvQuanxuan;
    public ImageView ivQuanxuan;

    public ApplyHeaderViewHolder(View headerView) {
        super(headerView);
        // This is the same view that the superclass stores as itemView.
        this.headerView = headerView;
        titleNameTv = itemView.findViewById(R.id.titleNameTv);
        shadowLine = itemView.findViewById(R.id.shadowLine);
        selectPlace = itemView.findViewById(R.id.selectPlace);
        tvQuanxuan=itemView.findViewById(R.id.tvQuanxuan);
        ivQuanxuan=itemView.findViewById(R.id.ivQuanxuan);

    }

    public void render(String text) {
        titleNameTv.setText(text);
    }



}
