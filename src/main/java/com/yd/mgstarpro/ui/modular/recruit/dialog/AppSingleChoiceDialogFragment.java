/*
 * Shows a titled list dialog in which tapping any row at once reports that row's index and item to
 * a listener and closes the dialog, with no confirm step. showDialog creates the fragment, stores
 * the data and listener through setData, and shows it. onCreate computes four fifths of the screen
 * width and half its height, and onStart applies these to the dialog window. A ListView adapter
 * draws the rows, showing each item's toString.
 */
package com.yd.mgstarpro.ui.modular.recruit.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 
 * @describe: 单选对话框
 *
 */
@ContentView(R.layout.fragment_app_single_choice_dialog)
public class AppSingleChoiceDialogFragment<T> extends DialogFragment {

    private String title;//标题
    private ArrayList<T> datas;//数据
    private OnItemChoiceListener onItemChoiceListener;//回调
    private int screenWidth; //屏幕宽度
    private int screenHeight; //屏幕高度
    private int choiceIndex = -1;//选择的索引
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.titleTv)
    private TextView titleTv;

    /**
     * The fields are set on the new instance before show, so they are ready when onViewCreated
     * fills the list.
     */
    public static <T> void showDialog(FragmentManager fragmentManager, String title,  ArrayList<T> datas, int choiceIndex, OnItemChoiceListener<T> onItemChoiceListener){
        AppSingleChoiceDialogFragment appSingleChoiceDialogFragment = new AppSingleChoiceDialogFragment();
        appSingleChoiceDialogFragment.setData(title, datas, choiceIndex, onItemChoiceListener);
        appSingleChoiceDialogFragment.show(fragmentManager, "AppSingleChoiceDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取当前屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels/5*4; //窗口宽度
        // For a 1080 x 1920 px screen the window is 864 x 960 px; the width is computed as 1080 /
        // 5 * 4, with the integer division done first.
        screenHeight = dm.heightPixels/2;	//窗口高度
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Requested before the injected view is returned, since window features must be set before
        // content; the transparent background leaves only the layout's own shape visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(),  android.R.color.transparent)));
        return x.view().inject(this, inflater, viewGroup);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv.setText(title);
        lv.setAdapter(new LvAdapter(getActivity(), datas));
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取该Fragment所在的Window窗口对象
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = screenWidth; //设置宽度
        params.height = screenHeight; //设置高度
        getDialog().getWindow().setAttributes(params);
    }

    @Event(R.id.closeIv)
    private void closeIvOnClick(View view) {
        dismiss();
    }


    @Event(value = R.id.lv, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(onItemChoiceListener != null)
            onItemChoiceListener.onItemChoice(position, datas.get(position));
        dismiss();
    }

    private void setData(String title, ArrayList<T> datas, int choiceIndex, OnItemChoiceListener<T> onItemChoiceListener) {
        this.title = title;
        this.datas = datas;
        this.choiceIndex = choiceIndex;
        this.onItemChoiceListener = onItemChoiceListener;
    }

    /**
     * The annotation names the row layout that the adapter uses; convert writes the item text into
     * pointNameTv.
     */
    @ResId(R.layout.listview_single_choice_item)
    private class LvAdapter extends BaseListViewAdapter<T> {

        public LvAdapter(Context context, List<T> datas) {
            super(context, datas);
        }

        @Override
        public void convert(BaseViewHolder helper, final T item, int position) {
            ((TextView) helper.getView(R.id.pointNameTv)).setText(item.toString());
        }
    }

    /** 
     * @describe: 选中item监听
     *
     */
    public interface OnItemChoiceListener<T> {
        void onItemChoice(int index, T choiceData);
    }

}
