/*
 * Shows a generic pick-one list in a rounded white dialog built entirely in code: a blue title
 * bar, a ListView that fills the remaining height, and a cancel button. initData supplies the
 * items, listener, label field and title, which are read when the views are built and bound;
 * without it the list is empty and the title shows the default prompt. Each row shows either the
 * item's toString or a named declared field read by reflection. Tapping a row reports its index
 * and item to the listener and closes the dialog.
 */
package com.yd.mgstarpro.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.yd.mgstarpro.R;

import java.lang.reflect.Field;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 通用选择条目列表
 */
public class SelectItemDialogFragment<T> extends DialogFragment implements AdapterView.OnItemClickListener {
    //对话框宽、高
    private int screenWidth, screenHeight;

    //背景（白色）
    private GradientDrawable bgDraw;
    //标题栏背景（蓝色）
    private GradientDrawable topBlueDraw;
    //按钮背景（蓝色）
    private GradientDrawable btnBgDraw;

    //条目列表
    private List<T> items = null;
    //条目列表
    private ListView itemLv;
    //列表适配器
    private ItemLvAdapter itemLvAdapter;
    //格式化字段名
    private String fieldName;
    //标题栏文字
    private String titleText;

    //回调监听器
    private OnSelectItemListener onSelectItemListener;


    /**
     * 初始化数据
     * @param items  条目列表
     * @param onSelectItemListener 回调监听器
     * @param fieldName 格式化字段名
     * @param titleText  标题栏文字
     */
    public void initData(List<T> items, OnSelectItemListener<T> onSelectItemListener, String fieldName, String titleText){
        // Only references are stored. The adapter reads items on every getCount and getView, so
        // later changes to the list show up only when the ListView redraws.
        this.items = items;
        this.onSelectItemListener = onSelectItemListener;
        this.fieldName = fieldName;
        this.titleText = titleText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bgDraw = new GradientDrawable();
        // The same radius rounds the white background and is reused for the title bar's corners.
        int radius = DensityUtil.dip2px(4);
        bgDraw.setCornerRadius(radius);
        bgDraw.setColor(Color.WHITE);

        //标题栏背景
        int blueDegree = ContextCompat.getColor(getActivity(), R.color.bg_blue_7);
        topBlueDraw = new GradientDrawable();
        topBlueDraw.setColor(blueDegree);
        topBlueDraw.setCornerRadii(new float[]{radius, radius, radius, radius, radius, 0, 0, 0, 0});

        //按钮背景
        radius = DensityUtil.dip2px(20);
        btnBgDraw = new GradientDrawable();
        btnBgDraw.setColor(blueDegree);
        // All four corners get the same x and y radius, which turns the cancel button into a pill
        // shape.
        btnBgDraw.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //对话框宽度
        screenWidth = dm.widthPixels / 5 * 4;
        //对话框高度
        screenHeight = dm.heightPixels / 3 * 2;

        itemLvAdapter = new ItemLvAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
        // The back key and outside touches are ignored; the cancel button or a row tap closes the
        // dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        LinearLayout dialogLayout = new LinearLayout(getActivity());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setBackgroundDrawable(bgDraw);
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        //标题栏
        TextView tv = new TextView(getActivity());
        tv.setBackgroundDrawable(topBlueDraw);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        int tmp = DensityUtil.dip2px(10);
        tv.setPadding(tmp, tmp, tmp, tmp);
        // A null or empty title falls back to the default prompt.
        if(TextUtils.isEmpty(titleText)){
            tv.setText("请选择");
        }else{
            tv.setText(titleText);
        }
        dialogLayout.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //条目列表
        itemLv = new ListView(getActivity());
        itemLv.setCacheColorHint(Color.TRANSPARENT);
        itemLv.setBackgroundColor(Color.TRANSPARENT);
        itemLv.setDivider(null);
        itemLv.setDividerHeight(0);
        tmp = DensityUtil.dip2px(15);
        itemLv.setPadding(tmp, 0, tmp, 0);
        // Zero height with weight 1 lets the list take all the space between the title and the
        // button. Within the fixed dialog height, a long list therefore scrolls instead of
        // growing.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        llp.weight = 1;
        llp.bottomMargin = tmp;
        dialogLayout.addView(itemLv, llp);

        //取消按钮
        tv = new TextView(getActivity());
        tv.setBackgroundDrawable(btnBgDraw);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        int btnH = DensityUtil.dip2px(5);
        int btnW = DensityUtil.dip2px(40);
        tv.setPadding(btnW, btnH, btnW, btnH);
        tv.setText("取消");
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.bottomMargin = tmp;
        dialogLayout.addView(tv, llp);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return dialogLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // With a fixed height, a short list leaves empty space below its rows.
        ViewGroup.LayoutParams dp = getDialog().getWindow().getAttributes();
        dp.width = screenWidth;
        dp.height = screenHeight;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) dp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attached here because itemLv exists only once onCreateView has run.
        itemLv.setAdapter(itemLvAdapter);
        itemLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(onSelectItemListener != null){
            // The ListView has no header rows, so the adapter position i is also the index into
            // items.
            onSelectItemListener.onSelectItem(i, items.get(i));
        }
        dismiss();
    }

    public void setOnSelectItemListener(OnSelectItemListener<T> onSelectItemListener){
        this.onSelectItemListener = onSelectItemListener;
    }

    /**
     * 选中条目回调
     */
    public interface OnSelectItemListener<T>{
        void onSelectItem(int position, T t);
    }

    private class ItemLvAdapter extends BaseAdapter{
        private int grayColor;

        class ViewHolder{
            public TextView nameTv;
        }

        public ItemLvAdapter(){
            grayColor = ContextCompat.getColor(getActivity(), R.color.bg_gray_3);
        }

        @Override
        public int getCount() {
            // A null list, as when initData was never called, gives zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Each row is built in code on first use: a black label with a 1-pixel gray line below
            // it. The holder is kept in the view's tag so recycled rows skip rebuilding.
            if(view == null){
                LinearLayout layout = new LinearLayout(getActivity());
                view = layout;
                layout.setOrientation(LinearLayout.VERTICAL);
                viewHolder = new ViewHolder();
                viewHolder.nameTv = new TextView(getActivity());
                viewHolder.nameTv.setTextColor(Color.BLACK);
                viewHolder.nameTv.setTextSize(14);
                int k = DensityUtil.dip2px(10);
                viewHolder.nameTv.setPadding(0, k, 0, k);
                layout.addView(viewHolder.nameTv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView tv = new TextView(getActivity());
                tv.setBackgroundColor(grayColor);
                layout.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, 1);

                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }

            // Without fieldName the item's toString is shown. Otherwise the named field is looked
            // up among the fields declared on the item's own class, so inherited fields are not
            // found. A missing field, an access failure or a null field value is logged, and the
            // row then shows empty text.
            String clzName = null;
            if(TextUtils.isEmpty(fieldName)){
                clzName = items.get(i).toString();
            }else{
                try {
                    Field f = items.get(i).getClass().getDeclaredField(fieldName);
                    f.setAccessible(true);
                    clzName = f.get(items.get(i)).toString();
                } catch (Exception e) {
                    Log.e("SelectItemDialogFragment", "获取字段失败！", e);
                }
            }

            if(clzName == null){
                clzName = "";
            }
            viewHolder.nameTv.setText(clzName);

            return view;
        }

    }
}
