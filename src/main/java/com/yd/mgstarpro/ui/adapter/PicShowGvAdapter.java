/*
 * Read-only picture grid that fills the upload cell layout with one image per path and hides its
 * delete button. Unlike the other picture adapters, it builds its own xUtils options. Images are
 * centre-cropped and auto-rotated by orientation, with jzz shown while loading and jzsb on
 * failure. Only the picture and delete views are looked up, so the add controls keep whatever
 * state the layout gives them.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yd.mgstarpro.R;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PicShowGvAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> pics;
    private ImageOptions options;

    public PicShowGvAdapter(Context context, List<String> pics) {
        super();
        this.context = context;
        this.pics = pics;
        this.inflater = LayoutInflater.from(context);
        this.options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//设置ImageView的scaleType属性。
                .setFailureDrawableId(R.drawable.jzsb)//设置加载失败时显示的图片
                .setLoadingDrawableId(R.drawable.jzz)//设置加载过程中显示的图片
                .setAutoRotate(true)//设置根据图片方向自动旋转
                .build();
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.delIv.setVisibility(View.INVISIBLE);
        x.image().bind(holder.picIv, pics.get(position), options);
        // The background is set on every bind so that every cell, new or recycled, carries
        // cost_pic_bg.
        holder.picIv.setBackgroundResource(R.drawable.cost_pic_bg);
        return convertView;
    }

    private class ViewHolder {
        ImageView picIv;
        ImageView delIv;
    }

}
