/*
 * Empty holder that only fills the footer type slot of sectioned adapters.
 */
package com.yd.mgstarpro.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CountFooterViewHolder extends RecyclerView.ViewHolder {

    public CountFooterViewHolder(View itemView) {
        super(itemView);
    }
}
