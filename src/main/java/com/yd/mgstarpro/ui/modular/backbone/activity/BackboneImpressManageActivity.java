/*
 * Shows the impressions for one card id as wrapping tags, and lets the user add one or delete
 * several. A pull-to-refresh runs onRefresh, which disables the tools button and calls
 * commonLoadData; that method fetches the list into biList. biList is the one list behind both the
 * main adapter and the edit dialog's adapter. Adding posts the trimmed input text and then
 * refreshes. The edit dialog collects the selected items in delBiList, and delImpress posts their
 * ids joined by commas, then closes the dialog and refreshes.
 */
package com.yd.mgstarpro.ui.modular.backbone.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.backbone.beans.BackboneImpress;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**骨干印象管理*/
@ContentView(R.layout.activity_backbone_impress_manage)
public class BackboneImpressManageActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Sent with the list, add and delete requests.
     */
    private String cardId;

    @ViewInject(R.id.impressNameEt)
    private EditText impressNameEt;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    @ViewInject(R.id.contentLayout)
    private View contentLayout;

    @ViewInject(R.id.emptyHintTv)
    private TextView emptyHintTv;

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    /**
     * Filled in place by commonLoadData, so both adapters that hold this list see new data without
     * being rebuilt.
     */
    private List<BackboneImpress> biList;
    /**
     * The impressions ticked for deletion in the edit dialog; it is cleared each time the dialog
     * opens.
     */
    private List<BackboneImpress> delBiList;

    /**
     * The most recently opened edit dialog; delImpress dismisses it after a successful delete.
     */
    private Dialog dialog;
    /**
     * Computed once in onCreate and applied each time the edit dialog opens.
     */
    private int dialogWidth, dialogHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else, and this class makes no other setResult call, so the caller
        // receives RESULT_OK when this screen closes.
        setResult(RESULT_OK);
        cardId = getIntent().getExtras().getString("cardId");

        setTitle("印象管理");

        // The tools button opens the edit dialog; it is disabled while loading and enabled again
        // only after a successful load.
        setToolsTvText("编辑");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long onlyId) {
                showEditImpressDialog();
            }
        });

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        // The dialog takes 80% of the display width and 50% of its height; for example a 1080x1920
        // display gives 864x960.
        dialogWidth = (int)(0.8f*outSize.x);
        dialogHeight = (int)(0.5f*outSize.y);

        // Called after cardId is read, because init ends with autoRefresh, which loads data using
        // cardId.
        init();
    }

    private void init(){
        // New impressions are limited to 5 characters with no emoji.
        impressNameEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(5)});

        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        rv.setNestedScrollingEnabled(false);
        rv.setFocusableInTouchMode(false);

        // FlexWrap.WRAP places the tags in rows that break onto a new line when full.
        FlexboxLayoutManager fm = new FlexboxLayoutManager(this);
        fm.setFlexWrap(FlexWrap.WRAP);
        rv.setLayoutManager(fm);
        delBiList = new ArrayList<>();
        biList = new ArrayList<>();
        emptyHintTv.setText("暂无印象");
        rvAdapter = new RvAdapter(biList);
        rv.setAdapter(rvAdapter);
        FlexboxItemDecoration idd = new FlexboxItemDecoration(this);
        idd.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_impress_shape));
        rv.addItemDecoration(idd);
        // Starts the refresh animation, which calls onRefresh and so loads the first data.
        srl.autoRefresh();
    }

    @Event(R.id.addImpressTv)
    private void addImpressTvOnClick(View v){
        // Text made only of whitespace is rejected before any request is sent.
        if(TextUtils.isEmpty(impressNameEt.getText().toString().trim())) {
            toast("请输入Ta的印象");
            return;
        }
        AppUtil.hideSoftInput(this, impressNameEt);
        addImpress();
    }

    private void showEditImpressDialog() {
        // Earlier selections are dropped, so each dialog starts with nothing ticked.
        delBiList.clear();

        dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_backbone_edit_impress);
        // Closes the dialog without deleting anything.
        dialog.findViewById(R.id.clearTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long onlyId) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.delTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long onlyId) {
                // At least one impression must be ticked before a delete request is sent.
                if(delBiList.size() <=0) {
                    toast("请选择要删除的印象");
                    return;
                }
                delImpress();
            }
        });
        // This local rv is the dialog's list and hides the activity's rv field inside this method.
        RecyclerView rv = dialog.findViewById(R.id.impressRv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        EditImpressRvAdapter eira = new EditImpressRvAdapter(biList);
        rv.setAdapter(eira);
        eira.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position, long onlyId) {
                // Toggles the tapped item in or out of delBiList.
                BackboneImpress backboneImpress = biList.get(position);
                if(delBiList.contains(backboneImpress)) {
                    delBiList.remove(backboneImpress);
                }else {
                    delBiList.add(backboneImpress);
                }
                // Rebinds only this row, so convert redraws the checkbox from the new delBiList
                // state.
                eira.notifyItemChanged(position);
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The size is applied after show(), and the window attributes are set again so the new
        // width and height take effect.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dialogWidth;
        lp.height = dialogHeight;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Keeps the edit dialog from opening while biList is being replaced.
        setToolsTvEnabled(false);
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The content stays hidden until a load succeeds; after a failed load it stays hidden and
        // the tools button stays disabled until a later refresh succeeds.
        contentLayout.setVisibility(View.INVISIBLE);

        RequestParams params = new RequestParams("https://api.example/go-rel/api/coreMem/impressionList");
        params.addHeader("token", ((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("cardId", cardId);
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String str) {
                try {
                    JSONObject object = new JSONObject(str);
                    if("1".equals(object.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type =new TypeToken<List<BackboneImpress>>(){}.getType();
                        // The list is cleared and refilled in place, so the main adapter's
                        // reference to it stays valid.
                        biList.clear();
                        // A missing "data" key throws JSONException, which the catch below turns
                        // into a toast.
                        biList.addAll(gson.fromJson(object.getString("data"), type));
                        rvAdapter.notifyDataSetChanged();
                        if(biList.size() <=0 ) {
                            emptyHintTv.setVisibility(View.VISIBLE);
                        }else {
                            emptyHintTv.setVisibility(View.GONE);
                        }

                        contentLayout.setVisibility(View.VISIBLE);
                        setToolsTvEnabled(true);
                    }else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Stops the refresh spinner after success, a server rejection or a parse failure;
                // onLoginInvalid and onError stop it too.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    public void addImpress(){
        RequestParams params = new RequestParams("https://api.example/go-rel/api/coreMem/impressionAdd");
        params.addHeader("token", ((MyApplication)getApplication()).user.getToken());

        // An id of "0" asks the server to create a new impression.
        params.addBodyParameter("id", "0");
        params.addBodyParameter("content", impressNameEt.getText().toString().trim());
        params.addBodyParameter("cardId", cardId);

        final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String str) {
                try {
                    JSONObject object = new JSONObject(str);
                    if("1".equals(object.optString("success", ""))) {
                        // Clears the input only on success, then refreshes the list so the new tag
                        // appears.
                        impressNameEt.setText("");
                        toast("添加成功");
                        srl.autoRefresh();
                    }else {
                        toast(object.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    public void delImpress(){
        RequestParams params = new RequestParams("https://api.example/go-rel/api/coreMem/impressionDel");
        params.addHeader("token", ((MyApplication)getApplication()).user.getToken());

        // Joins the ids with commas, then removes the trailing comma; ids 3 and 7 become "3,7,"
        // and then "3,7".
        StringBuilder stringBuilder = new StringBuilder();
        for(BackboneImpress backboneImpress : delBiList) {
            stringBuilder.append(backboneImpress.getImpressionId());
            stringBuilder.append(",");
        }
        // This guard keeps deleteCharAt from running on an empty builder.
        if(stringBuilder.length() >0) {
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        params.addBodyParameter("ids", stringBuilder.toString());
        final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String str) {
                try {
                    JSONObject object = new JSONObject(str);
                    if("1".equals(object.optString("success", ""))) {
                        // Closes the edit dialog only when the server reports success, then
                        // refreshes the list.
                        if(dialog != null) dialog.dismiss();
                        toast("删除成功");
                        srl.autoRefresh();
                    }else {
                        toast(object.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Draws each impression's content as one tag in the wrapping main list.
     */
    private class RvAdapter extends BaseQuickAdapter<BackboneImpress, BaseViewHolder> {


        public RvAdapter(@Nullable List<BackboneImpress> data) {
            super(R.layout.rv_backbone_impress_manage, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, BackboneImpress info) {
            holder.setText(R.id.impressTv, info.getImpressContent());
        }
    }

    /**
     * Draws each impression as a checkbox in the edit dialog, ticked when the item is in
     * delBiList; the state is worked out again on every bind, so recycled rows show the right
     * value.
     */
    private class EditImpressRvAdapter extends BaseQuickAdapter<BackboneImpress, BaseViewHolder> {


        public EditImpressRvAdapter(@Nullable List<BackboneImpress> data) {
            super(R.layout.rv_backbone_edit_impress, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, BackboneImpress info) {
            CheckBox cb = holder.getView(R.id.impressCb);
            cb.setText(info.getImpressContent());
            cb.setChecked(delBiList.contains(info));
        }
    }
}
