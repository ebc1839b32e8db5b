/*
 * Holds the single text view of one selectable item row in the screening list, looked up once when
 * the holder is built.
 */
package com.yd.mgstarpro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;

public class ApplytemViewHolder extends RecyclerView.ViewHolder {

    public TextView iconNameTv;
    public View itemView;

    public ApplytemViewHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        iconNameTv=itemView.findViewById(R.id.iconNameTv);
    }
}
