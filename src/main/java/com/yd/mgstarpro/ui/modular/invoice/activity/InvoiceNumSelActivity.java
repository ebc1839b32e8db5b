/*
 * Lets the user search invoice numbers, move results into a selected list, take them back out, and
 * pass the selection on to the invoice input screen. onCreate loads extras through initData, then
 * init wires both adapters and starts a refresh. Each refresh calls commonLoadData, which fills
 * invoiceItems with server results that are not already selected. invoiceItems and selIis are the
 * lists the two adapters display, so each change to them is followed by a notify. commitTvOnClick
 * opens the next screen with request 2018, and onActivityResult either closes with its result or
 * reloads state and searches again.
 */
package com.yd.mgstarpro.ui.modular.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.invoice.beans.InvoiceItem;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：发票筛选页面
 */
@ContentView(R.layout.activity_invoice_num_sel)
public class InvoiceNumSelActivity extends BaseActivity implements OnRefreshListener {
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;

    @ViewInject(R.id.selInfoLl)
    private View selInfoLl;
    @ViewInject(R.id.checkAllTv)
    private TextView checkAllTv;
    @ViewInject(R.id.checkAllTitTv)
    private TextView checkAllTitTv;
    @ViewInject(R.id.selRv)
    private RecyclerView selRv;
    private SelRvAdapter selRvAdapter;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    /**
     * Read from the extras and sent unchanged with every search and to the next screen.
     */
    private int invoiceType;
    /**
     * 当前发票搜索内容
     */
    private String searchStr = "";
    /**
     * False while a search request is in flight; taps on a selected item's delete icon are ignored
     * until a callback sets it back to true.
     */
    private boolean isEnable = true;

    /**
     * Backing list of rvAdapter: the latest search results minus anything in selIis.
     */
    private List<InvoiceItem> invoiceItems;
    /**
     * Backing list of selRvAdapter, with the newest pick at index 0; passed forward as the
     * selection.
     */
    private ArrayList<InvoiceItem> selIis;
    /**
     * 需要重新显示的发票id，以“，”隔开
     */
    private StringBuilder delIdSb;
    /**
     * 发票选择框最大高度
     */
    private int selRvMaxHeight;

    /**
     * Only logged and forwarded; this screen makes no checks against it.
     */
    private String invoiceAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selIis = new ArrayList<>();
        // Needs the launching intent to carry extras, as initData does too.
        invoiceAmount = getIntent().getExtras().getString("invoiceAmount");
        initData(getIntent());
        setTitle("搜索票号");
        LogUtil.d("当前最大金额：" + invoiceAmount);
        init();
    }

    /**
     * Used both for the launch intent and for the intent returned from the input screen, so both
     * must carry the same keys. selIis is cleared and refilled rather than replaced because
     * selRvAdapter holds this same list instance.
     */
    private void initData(Intent intent) {
        invoiceType = intent.getExtras().getInt("invoiceType");
        String needShowInvoiceIdStr = intent.getExtras().getString("needShowInvoiceIdStr");
        ArrayList<InvoiceItem> tempIis = intent.getExtras().getParcelableArrayList("selInvoiceList");
        selIis.clear();
        selIis.addAll(tempIis);
        // Replaces any ids gathered before with the string passed in.
        delIdSb = new StringBuilder(needShowInvoiceIdStr);
    }

    private void init() {
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        selRv.setLayoutManager(new GridLayoutManager(this, 2));
        invoiceItems = new ArrayList<>();
        rvAdapter = new RvAdapter(invoiceItems);
        selRvAdapter = new SelRvAdapter(selIis);

        // The "not found" view is off until a search returns nothing while the box has text.
        TextView tv = (TextView) View.inflate(this, R.layout.empty_task_per_layout, null);
        tv.setText("未找到该票号");
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wubaogao, 0, 0);
        rvAdapter.setEmptyView(tv);
        rvAdapter.setUseEmpty(false);

        rv.setAdapter(rvAdapter);
        selRv.setAdapter(selRvAdapter);

        // The search key hides the keyboard, and autoRefresh then runs onRefresh, which loads
        // data.
        searchEt.setOnEditorActionListener((tv1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(this, searchEt);
                srl.autoRefresh();
                return true;
            } else
                return false;
        });
        rvAdapter.addChildClickViewIds(R.id.addTv);
        // Moves the tapped result to the front of the selection, turns the empty view off so the
        // shrunk list is not shown as "not found", and opens the panel. isShowSelRv also refreshes
        // the grid.
        rvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.addTv) {
                rvAdapter.setUseEmpty(false);
                selIis.add(0, invoiceItems.remove(position));
                selInfoLl.setVisibility(View.VISIBLE);
                isShowSelRv(true);
                rvAdapter.notifyDataSetChanged();
                setSelRvHeight();
            }
        });

        selRvAdapter.addChildClickViewIds(R.id.delIv);
        selRvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delIv) {
                // Blocks edits while a load is running, because the reply rebuilds invoiceItems
                // based on selIis.
                if (!isEnable)
                    return;
                InvoiceItem item = selIis.remove(position);

                // The item returns to the results only if its number matches the searchStr
                // captured when the last load started, and it is appended at the end.
                if (item.getInvoiceNo().contains(searchStr))//如果包含搜索结果，重新插入
                    invoiceItems.add(item);
                if (selIis.size() <= 0) {
                    selInfoLl.setVisibility(View.GONE);
                }
                // Ids in delIdSb are written as "id," with a trailing comma, e.g. ids 12 and 30
                // give "12,30,". Only items with a binding id above zero are added, and an id
                // already listed in the builder is not appended again.
                if (item.getInvoiceBindingId() > 0 && !("," + delIdSb + ",").contains("," + item.getInvoiceId() + ",")) {
                    delIdSb.append(item.getInvoiceId());
                    delIdSb.append(",");
                }
                selRvAdapter.notifyDataSetChanged();
                rvAdapter.notifyDataSetChanged();
                setSelRvHeight();
            }
        });

        // Items selected before launch show the panel already expanded.
        if (selIis.size() > 0) {
            selInfoLl.setVisibility(View.VISIBLE);
            isShowSelRv(true);
            setSelRvHeight();
        }
        srl.autoRefresh();
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        // A commit needs at least one selected invoice.
        if (selIis.size() <= 0) {
            toast("请选择票号");
            return;
        }
        // Items with no add time (0 or less) all get the same current Unix time; items stamped
        // before keep theirs.
        long time = AppUtil.getUnixTime();
        for (int i = 0; i < selIis.size(); i++) {
            if (selIis.get(i).getAddTime() <= 0)
                selIis.get(i).setAddTime(time);
        }

        Intent intent = new Intent(this, InvoiceInfoInputActivity.class);
        intent.putExtra("invoiceType", invoiceType);
        intent.putExtra("needShowInvoiceIdStr", delIdSb.toString());
        intent.putExtra("selInvoiceList", selIis);
        intent.putExtra("invoiceAmount", invoiceAmount);
        // 2018 is the request code that onActivityResult checks for.
        animStartActivityForResult(intent, 2018);
    }

    @Event(R.id.checkAllFl)
    private void checkAllFlOnClick(View view) {
        // Toggles the grid according to whether it is currently shown.
        isShowSelRv(!selRv.isShown());
    }

    /**
     * Expanding notifies the adapter so the items bind, which is also when the first item's height
     * gets measured.
     */
    private void isShowSelRv(boolean isShow) {
        if (isShow) {
            checkAllTv.setText("收起");
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zhankai_check_all_icon, 0);
            checkAllTitTv.setVisibility(View.VISIBLE);
            selRv.setVisibility(View.VISIBLE);
            selRvAdapter.notifyDataSetChanged();
        } else {
            checkAllTv.setText("查看详情");
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shouqi_check_all_icon, 0);
            checkAllTitTv.setVisibility(View.GONE);
            selRv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the row height is known. Up to 6 items (3 rows of 2) wrap their content.
     * With 7 items there are 4 rows, so the height is capped at 3 rows and the grid scrolls.
     */
    private void setSelRvHeight() {
        if (selRvMaxHeight > 0 && selIis.size() > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selRv.getLayoutParams();
            if (selIis.size() <= 6)
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                layoutParams.height = selRvMaxHeight;
            selRv.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        isEnable = false;
        // Kept as the search that is currently shown, for the delete filter above.
        searchStr = searchEt.getText().toString().trim();
        rvAdapter.setUseEmpty(false);

        RequestParams params = new RequestParams("https://api.example/go-rel/api/invoicing/invoiceSearch");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("invoiceType", invoiceType);
        params.addBodyParameter("searchStr", searchStr);
        // Sends the selected ids so the server can leave them out. delIdSb is sent with its
        // trailing comma.
        params.addBodyParameter("hasSelectedInvoiceIdStr", getSelInvoiceId(selIis));
        params.addBodyParameter("needShowInvoiceIdStr", delIdSb.toString());
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the string "1" counts as success; anything else shows the server's msg
                    // or a default message.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<InvoiceItem>>() {
                        }.getType();
                        List<InvoiceItem> tempLis = gson.fromJson(jsonObject.getString("data"), type);

                        invoiceItems.clear();
                        for (InvoiceItem ii : tempLis) {
                            // Uses InvoiceItem equality to drop results that are already selected.
                            if (selIis.contains(ii))//防止重新刷新重复
                                continue;
                            invoiceItems.add(ii);
                        }
                        // Checks the live text in the box, not searchStr, so an empty search shows
                        // a blank list instead of "not found".
                        if (invoiceItems.size() <= 0 && !TextUtils.isEmpty(searchEt.getText().toString())) {
                            rvAdapter.setUseEmpty(true);
                        }

                        rvAdapter.notifyDataSetChanged();
                    } else {
                        InvoiceNumSelActivity.this.toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    InvoiceNumSelActivity.this.toast("数据加载失败，请稍后重试！");
                }
                // Refresh ends and deletions are re-enabled whether or not parsing succeeded.
                srl.finishRefresh();
                isEnable = true;
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
                isEnable = true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                InvoiceNumSelActivity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
                isEnable = true;
            }
        });
    }

    /**
     * Joins ids with commas and drops the last one, so ids 5 and 9 give "5,9". An empty list gives
     * an empty string, which also avoids deleting from an empty builder.
     */
    private String getSelInvoiceId(List<InvoiceItem> iis) {
        if (iis.size() <= 0) {
            return "";
        } else {
            StringBuilder selAdiIdStrSb = new StringBuilder();
            for (InvoiceItem ii : iis) {
                selAdiIdStrSb.append(ii.getInvoiceId());
                selAdiIdStrSb.append(",");
            }
            selAdiIdStrSb.deleteCharAt(selAdiIdStrSb.length() - 1);
            return selAdiIdStrSb.toString();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 2018) {
            // add_ok equal to 1 means the input screen finished, so its data is passed up and this
            // screen closes.
            if (data.getExtras().getInt("add_ok", 0) == 1) {
                setResult(RESULT_OK, data);
                animFinish();
            } else {
                // Otherwise the screen restores the selection and id string returned by the input
                // screen, then searches again.
                initData(data);
                if (selIis.size() > 0) {
                    selInfoLl.setVisibility(View.VISIBLE);
                    isShowSelRv(true);
                    setSelRvHeight();
                } else {
                    // Needed here because isShowSelRv, which notifies, is not called when the
                    // selection is empty.
                    selRvAdapter.notifyDataSetChanged();
                    selInfoLl.setVisibility(View.GONE);
                }
                srl.autoRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows search results. The last row hides lineView1 and shows lineView2, and every other row
     * does the reverse.
     */
    private class RvAdapter extends BaseQuickAdapter<InvoiceItem, BaseViewHolder> {

        public RvAdapter(List<InvoiceItem> lis) {
            super(R.layout.rv_invoice_num_sel, lis);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvoiceItem item) {
            helper.setText(R.id.invoiceNumTv, item.getInvoiceNo());
            // Compared with the last index of the data, so only the final row gets the other
            // divider.
            if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                helper.setGone(R.id.lineView1, true);
                helper.setGone(R.id.lineView2, false);
            } else {
                helper.setGone(R.id.lineView1, false);
                helper.setGone(R.id.lineView2, true);
            }
        }

    }

    private class SelRvAdapter extends BaseQuickAdapter<InvoiceItem, BaseViewHolder> {

        public SelRvAdapter(List<InvoiceItem> data) {
            super(R.layout.rv_invoice_num_sel_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvoiceItem item) {
            helper.setText(R.id.invoiceNumTv, item.getInvoiceNo());
            // Measures only once, on the first item while no height is known. The value is set
            // after layout, so the cap takes effect on the next setSelRvHeight call.
            if (helper.getBindingAdapterPosition() == 0 && selRvMaxHeight <= 0) {
                View itemView = helper.getView(R.id.itemView);
                itemView.post(() -> {
                    //当item渲染完毕后可以获取item的高度
                    selRvMaxHeight = itemView.getHeight() * 3;
                });
            }
        }
    }
}
