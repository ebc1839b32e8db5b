/*
 * Shows a grid of picture paths for upload, adding one extra cell after the pictures while the
 * list is below MAX_IMGS and editing is allowed. In editable mode each picture gets a delete
 * button. After a confirm dialog, it removes the path from the list, deletes the file at that
 * path, refreshes the grid and reports the removed position to OnDelPicListener. The list passed
 * in is held by reference, so the caller sees every removal, and paths the caller adds appear
 * after a notifyDataSetChanged call.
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

import java.io.File;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

@ResId(R.layout.listview_cost_voucher_pic)
public class PicGvAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> pics;
    private ImageOptions options;
    private int MAX_IMGS; //最多可以上传张数

    private String addPicText;
    /**
     * Added to the cell count as extra add cells; 0 hides the add cell and the delete buttons.
     */
    private int picEditCount = 1; // 0 表示不可编辑。1表示 可编辑

    private OnDelPicListener onDelPicListener;

    public void setOnDelPicListener(OnDelPicListener onDelPicListener) {
        this.onDelPicListener = onDelPicListener;
    }

    public PicGvAdapter(Context context, List<String> pics) {
        // Defaults to at most 15 pictures and the standard add-cell label.
        this(context, pics, 15, "点击上传文件");
    }

    public PicGvAdapter(Context context, List<String> pics, int picEditCount) {
        this(context, pics, 15, "点击上传文件");
        // Set after chaining because the four-argument constructor always leaves it at the default
        // 1.
        this.picEditCount = picEditCount;
    }

    public PicGvAdapter(Context context, List<String> pics, int maxImgs, String addPicText) {
        super();
        this.context = context;
        this.pics = pics;
        this.inflater = LayoutInflater.from(context);
        this.options = AppUtil.getImageOptions();
        this.MAX_IMGS = maxImgs;
        this.addPicText = addPicText;
    }

    @Override
    public int getCount() {
        // Example: with MAX_IMGS 15, 3 paths and picEditCount 1, the grid has 4 cells and the add
        // cell sits at position 3. With 15 paths the add cell is dropped and 15 cells remain.
        if (pics.size() < MAX_IMGS) {
            return pics.size() + picEditCount;
        } else {
            return pics.size();
        }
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
            holder.addPicIv = (ImageView) convertView.findViewById(R.id.addPicIv);
            holder.addPicTv = (TextView) convertView.findViewById(R.id.addPicTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An index equal to pics.size() is the add cell. Its picture and background are cleared
        // because a recycled cell may still show an earlier picture.
        if (position == pics.size()) {// 加号添加
            holder.addPicIv.setVisibility(View.VISIBLE);
            holder.addPicTv.setVisibility(View.VISIBLE);
            holder.addPicTv.setText(addPicText);
            holder.delIv.setVisibility(View.INVISIBLE);
            holder.picIv.setImageResource(0);
            holder.picIv.setBackground(null);
        } else {
            holder.addPicIv.setVisibility(View.INVISIBLE);
            holder.addPicTv.setVisibility(View.INVISIBLE);

            x.image().bind(holder.picIv, pics.get(position), options);
            if (picEditCount != 0) {
                holder.delIv.setVisibility(View.VISIBLE);
                holder.delIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtil.showUserDialog(context, "", "确认删除这张照片吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 删除图片
                                String path = pics.remove(position);
                                try {
                                    File file = new File(path);
                                    file.delete();
                                } catch (Exception e) {
                                    LogUtil.e("删除照片失败！", e);
                                }
                                notifyDataSetChanged();
                                if (onDelPicListener != null) {
                                    // position is the index the cell had when it was bound, the
                                    // same index just removed from pics.
                                    onDelPicListener.onDelPic(position);
                                }
                            }
                        });
                    }
                });
            } else {
                holder.delIv.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView picIv;
        ImageView delIv;
        ImageView addPicIv;
        TextView addPicTv;
    }

    public interface OnDelPicListener {
        void onDelPic(int position);
    }
}
