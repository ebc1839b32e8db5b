/*
 * Read-only grid that shows one cell per picture path, reusing the upload cell layout with its add
 * and delete controls hidden. Images load through xUtils with the options from
 * AppUtil.getImageOptions. The list is held by reference, so the cell count follows the caller's
 * list.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.util.AppUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

@ResId(R.layout.listview_cost_voucher_pic)
public class PicProviewGvAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> pics;
    private ImageOptions options;

    public PicProviewGvAdapter(Context context, List<String> pics) {
        super();
        this.context = context;
        this.pics = pics;
        this.inflater = LayoutInflater.from(context);
        this.options=AppUtil.getImageOptions();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_cost_voucher_pic, parent, false);
            holder = new ViewHolder();
            holder.picIv = (ImageView) convertView.findViewById(R.id.picIv);
            holder.delIv = (ImageView) convertView.findViewById(R.id.delIv);
            holder.addPicIv=(ImageView) convertView.findViewById(R.id.addPicIv);
            holder.addPicTv=(TextView) convertView.findViewById(R.id.addPicTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three controls are hidden on every bind, since this grid never offers adding or
        // deleting.
        holder.addPicIv.setVisibility(View.INVISIBLE);
        holder.addPicTv.setVisibility(View.INVISIBLE);
        holder.delIv.setVisibility(View.INVISIBLE);
        // Clearing the image first stops a recycled cell from showing its previous picture while
        // the new one loads.
        holder.picIv.setImageResource(0);
        x.image().bind(holder.picIv,pics.get(position),options);
        return convertView;
    }

    private class ViewHolder {
        ImageView picIv;
        ImageView delIv;
        ImageView addPicIv;
        TextView addPicTv;
    }
}
