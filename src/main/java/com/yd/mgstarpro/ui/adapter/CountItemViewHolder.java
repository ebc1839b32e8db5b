/*
 * Holds an item row's text view and two line views, all found once when the holder is built;
 * render sets only the text.
 */
package com.yd.mgstarpro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;

public class CountItemViewHolder extends RecyclerView.ViewHolder {
    public TextView iconNameTv;
    public View lineView1 ,lineView2;
    public View itemView;

    public CountItemViewHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        // The line views are exposed for callers to show or hide; nothing here changes them.
        lineView1 = itemView.findViewById(R.id.lineView1);
        lineView2 = itemView.findViewById(R.id.lineView2);
        iconNameTv = itemView.findViewById(R.id.iconNameTv);
    }

    public void render(int i, String text) {
        iconNameTv.setText(text);
    }
}
