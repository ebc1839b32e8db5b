/*
 * Provides a generic search-and-pick dialog. The caller must call initData before showing it.
 * onCreate sizes the window and binds the shared item list to the adapter. xUtils injection wires
 * the views and click handlers. The search icon triggers loadItems, which POSTs the search text
 * plus any extra parameters and turns the JSON "data" array into itemClass objects with Gson. A
 * row tap hands that object to the listener and closes the dialog. Rows show either toString() or
 * one field read by reflection.
 */
package com.yd.mgstarpro.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通用的对话框（搜索、列表中选择一个点击后返回）
 */
@ContentView(R.layout.fragment_common_select_dialog)
public class CommonSelectDialogFragment<T> extends DialogFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.titleMsgTv)
    private TextView titleMsgTv;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.lv)
    private ListView lv;

    private String titleText = "请选择";
    private String searchHintText = "输入名称搜索";

    /**
     * 显示搜索结果的url
     */
    private String url;

    /**
     * 搜索参数key
     */
    private String searchParamKey;

    /**
     * 其他参数
     */
    private Map<String, String> otherParamsMap;

    /**
     * This is the same list given to the adapter; loadItems fills it and then calls
     * notifyDataSetChanged so the rows redraw.
     */
    private ArrayList<T> items;
    private ItemLvAdapter lvAdapter;

    private int screenWidth;
    private int screenHeight;

    /**
     * 要显示的字段名，为空，直接返回对象的toString()内容
     */
    private String fieldName;
    /**
     * Gson deserializes each element of the response's data array into this class.
     */
    private Class itemClass;

    public interface OnSelectItemListener<T> {
        void onSelectItem(T item);
    }

    private OnSelectItemListener onSelectItemListener;

    public void initData(String title, String searchHint, String url, String searchParamKey, Map<String, String> otherParamsMap, String fieldName, Class clazz, OnSelectItemListener onSelectItemListener) {
        // A null or empty title or hint falls back to the defaults declared on the fields.
        this.titleText = TextUtils.isEmpty(title) ? "请选择" : title;
        this.searchHintText = TextUtils.isEmpty(searchHint) ? "输入名称搜索" : searchHint;
        this.url = url;
        this.searchParamKey = searchParamKey;
        this.otherParamsMap = otherParamsMap;
        this.fieldName = fieldName;
        this.itemClass = clazz;
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division runs first, so a 1080x1920 display gives 1080/5*4 = 864 wide and
        // 1920/3*2 = 1280 high.
        screenWidth = dm.widthPixels / 5 * 4;
        screenHeight = dm.heightPixels / 3 * 2;

        items = new ArrayList<>();
        lvAdapter = new ItemLvAdapter(getActivity(), items);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before the content view is set, which is why it is called here
        // before the injected view is returned.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
        // With both cancel paths disabled, the dialog closes only through clearTv or a row tap.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // xUtils inflates the layout named in @ContentView, fills the @ViewInject fields and binds
        // the @Event methods.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleMsgTv.setText(titleText);
        searchEt.setHint(searchHintText);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is applied in onStart because the dialog's window exists by then, and it
        // overrides the layout's own size.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = screenWidth;
        params.height = screenHeight;
        getDialog().getWindow().setAttributes(params);
    }

    @Event(R.id.searchIv)
    private void searchIvOnClick(View view) {
        loadItems();
    }

    @Event(R.id.clearTv)
    private void clearTvOnClick(View view) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // The item is read from the shared list by the tapped position, and the dialog closes even
        // when no listener is set.
        if (onSelectItemListener != null)
            onSelectItemListener.onSelectItem(items.get(pos));
        dismiss();
    }

    private void loadItems() {
        // An empty search only warns, leaving the previous results in place.
        if (TextUtils.isEmpty(searchEt.getText().toString())) {
            ((BaseActivity) getActivity()).toast("请输入搜索内容");
            return;
        }

        // Old results are cleared before the request, so an error or empty reply leaves an empty
        // list.
        items.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams(url);
        params.addBodyParameter(searchParamKey, searchEt.getText().toString());
        if (otherParamsMap != null) {
            Set<Map.Entry<String, String>> entrySet = otherParamsMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        // The request handle is passed to showProgressDialog below.
        final Callback.Cancelable cancelable = x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The success value must read "1"; optString also turns a numeric 1 into "1".
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        JSONArray dataArray = json.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            // getString returns each element's JSON text, which Gson parses into
                            // itemClass; the cast to T is unchecked.
                            items.add((T) gson.fromJson(dataArray.getString(i), itemClass));
                        }
                        if (items.size() > 0) {
                            lvAdapter.notifyDataSetChanged();
                        } else {
                            ((BaseActivity) getActivity()).toast("没有搜索到结果！");
                        }
                    } else {
                        ((BaseActivity) getActivity()).toast(json.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing "data" array ends up here.
                    LogUtil.e("onSuccess", e);
                    ((BaseActivity) getActivity()).toast("数据加载失败，请重试！");
                }

                ((BaseActivity) getActivity()).dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ((BaseActivity) getActivity()).toast("数据加载失败，网络连接错误，点击重试！");
                ((BaseActivity) getActivity()).dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        ((BaseActivity) getActivity()).showProgressDialog("正在加载数据...", null, cancelable);
    }

    @ResId(R.layout.listview_sel_point_dialog)
    private class ItemLvAdapter extends BaseListViewAdapter<T> {

        public ItemLvAdapter(Context context, List<T> items) {
            super(context, items);
        }

        @Override
        public void convert(BaseViewHolder holder, T item, final int pos) {
            TextView nameTv = (TextView) holder.getView(R.id.nameTv);
            String show = null;
            if (TextUtils.isEmpty(fieldName)) {
                show = item.toString();
            } else {
                try {
                    // getDeclaredField sees only fields declared on the item's own class, not
                    // inherited ones. A missing field, or a null value that throws on toString, is
                    // logged, and the row shows an empty string. For example, fieldName "name" on
                    // an item whose name is "A" shows "A".
                    Field field = item.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    show = field.get(item).toString();
                } catch (Exception e) {
                    Log.e("CommonSelectDialogFragment", "获取字段失败！", e);
                }
            }
            nameTv.setText(show == null ? "" : show);
        }
    }
}
