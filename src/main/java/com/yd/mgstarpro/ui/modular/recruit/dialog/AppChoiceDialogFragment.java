/*
 * Shows a titled list dialog in which the user highlights one item and confirms it with the OK
 * button, which returns the index and item to a listener. A static showDialog call builds the
 * fragment, stores the title, hint, data, initial selection and listener through setData, then
 * shows it. onCreate works out the window size from the screen, and onStart applies it to the
 * dialog window. The choiceIndex field is shared: the item click handler writes it, the adapter
 * reads it to decide which row is drawn highlighted, and the OK handler reads it to decide whether
 * to report a choice or toast the hint.
 */
package com.yd.mgstarpro.ui.modular.recruit.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @introduce  选择Dialog
 *
 */
@ContentView(R.layout.fragment_app_choice_dialog)
public class AppChoiceDialogFragment<T> extends DialogFragment {

    private String title;//标题
    private List<T> datas;//数据
    private OnChoiceResultListener<T> onChoiceResultListener;//回调
    private int screenWidth; //屏幕宽度
    private int screenHeight; //屏幕高度
    /**
     * -1 means nothing is selected, and OK will not report until a row is tapped or a non-negative
     * index is passed in.
     */
    private int choiceIndex = -1;//选择的索引
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.titleTv)
    private TextView titleTv;
    private RvAdapter rvAdapter;
    private String hintMsg = "请选择内容！";

    /**
     * Opens the dialog with no row preselected by forwarding -1 as the initial index.
     */
    public static <T> void showDialog(FragmentManager fragmentManager, String title, String hintMsg, List<T> datas, OnChoiceResultListener<T> onChoiceResultListener) {
        AppChoiceDialogFragment appChoiceDialogFragment = new AppChoiceDialogFragment();
        appChoiceDialogFragment.setData(title, hintMsg, datas, -1, onChoiceResultListener);
        appChoiceDialogFragment.show(fragmentManager, "AppChoiceDialogFragment");
    }

    /**
     * Like the other overload, but it preselects choiceIndex, so OK can be pressed at once; the
     * index must be a valid position in datas for the highlight and the reported item to match a
     * row.
     */
    public static <T> void showDialog(FragmentManager fragmentManager, String title, String hintMsg, List<T> datas,int choiceIndex,  OnChoiceResultListener<T> onChoiceResultListener) {
        AppChoiceDialogFragment appChoiceDialogFragment = new AppChoiceDialogFragment();
        appChoiceDialogFragment.setData(title, hintMsg, datas, choiceIndex,onChoiceResultListener);
        appChoiceDialogFragment.show(fragmentManager, "AppChoiceDialogFragment");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取当前屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The integer division runs first, so a screen 1080 px wide gives 1080 / 5 = 216, then 216
        // * 4 = 864 px; the height uses two thirds, so 1920 px gives 1920 / 3 * 2 = 1280 px.
        screenWidth = dm.widthPixels / 5 * 4; //窗口宽度
        screenHeight = dm.heightPixels / 3 * 2;	//窗口高度
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // This runs before the content view is returned, because a window feature cannot be
        // requested once content is set; the transparent background lets the layout's own shape
        // show through.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
        // xUtils inflates the layout named by @ContentView and fills the @ViewInject fields and
        // @Event handlers, so rv and titleTv can be used only after this returns.
        return x.view().inject(this, inflater, viewGroup);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv.setText(title);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAdapter = new RvAdapter(datas);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long lastClickTime) {
                // Tapping the row that is already highlighted does nothing.
                if(choiceIndex == position){
                    return;
                }
                // Only the previously selected row and the new one are rebound, so convert
                // repaints just those two; the old row is skipped when nothing was selected yet.
                int oldChoiceIndex = choiceIndex;
                choiceIndex = position;
                if(oldChoiceIndex >= 0){
                    rvAdapter.notifyItemChanged(oldChoiceIndex);
                }
                rvAdapter.notifyItemChanged(choiceIndex);
            }
        });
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

    @Event(R.id.cancelTv)
    private void cancelTvOnClick(View view) {
        dismiss();
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View view) {
        // With no selection the hint text is toasted and the dialog stays open; the cast requires
        // the host activity to be a BaseActivity.
        if(choiceIndex < 0){
            ((BaseActivity) getActivity()).toast(hintMsg);
            return;
        }
        // Reports the choice, then dismisses; the listener is called without a null check, so it
        // must have been supplied.
        onChoiceResultListener.onChoiceResult(choiceIndex, datas.get(choiceIndex));
        dismiss();
    }

    private void setData(String title,String hintMsg, List<T> datas, int choiceIndex, OnChoiceResultListener<T> onChoiceResultListener) {
        this.title = title;
        this.datas = datas;
        this.choiceIndex = choiceIndex;
        this.onChoiceResultListener = onChoiceResultListener;
        // A null or empty hint keeps the default message.
        if(!TextUtils.isEmpty(hintMsg)){
            this.hintMsg = hintMsg;
        }
    }

    private class RvAdapter extends BaseQuickAdapter<T, BaseViewHolder> {
        /**
         * The colors are resolved when the adapter is built in onViewCreated, while the fragment
         * still has an activity.
         */
        private int text_black_1 = ContextCompat.getColor(getActivity(), R.color.text_black_1);
        private int text_white = ContextCompat.getColor(getActivity(), R.color.text_white);
        public RvAdapter(List<T> data) {
            super(R.layout.recyclerview_app_choice_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            TextView itemTextTv = helper.getView(R.id.itemTextTv);
            itemTextTv.setText(item.toString());
            // Compares choiceIndex with the row's adapter position so the highlight follows the
            // current selection; the row text comes from the item's toString.
            if(choiceIndex == helper.getAdapterPosition()){
                itemTextTv.setTextColor(text_white);
                itemTextTv.setBackgroundResource(R.drawable.btn_blue_cli_shape);
            }else {
                itemTextTv.setTextColor(text_black_1);
                itemTextTv.setBackgroundResource(R.color.bg_white);
            }
        }



    }

    /**
     * @introduce 选择监听
     *
     */
    public interface OnChoiceResultListener<T> {
        void onChoiceResult(int choiceIndex, T choiceData);
    }

}
