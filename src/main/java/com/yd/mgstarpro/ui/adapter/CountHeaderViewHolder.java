/*
 * Holds a section header row's title text view, found once when the holder is built; render writes
 * the given string into it.
 */
package com.yd.mgstarpro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;

public class CountHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleNameTv;


    public CountHeaderViewHolder(View itemView) {
        super(itemView);
        titleNameTv = itemView.findViewById(R.id.titleNameTv);

    }

    public void render(String text) {
        titleNameTv.setText(text);
    }
}
