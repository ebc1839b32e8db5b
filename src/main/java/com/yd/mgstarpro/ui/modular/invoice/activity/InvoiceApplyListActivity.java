/*
 * Shows invoice requests still waiting to be invoiced, grouped by company, and opens a
 * number-entry screen for the request the user taps. Every reload goes through srl.autoRefresh,
 * which calls onRefresh and then commonLoadData. Reloads start from startup, the search key, or a
 * RESULT_OK from a launched screen. Each response replaces the contents of invoiceCompanies, which
 * RvAdapter reads directly for group counts, headers and rows, so the list must be fully updated
 * before notifyDataChanged is called.
 */
package com.yd.mgstarpro.ui.modular.invoice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_invoice_apply_list)
public class InvoiceApplyListActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.searchEt)
    private EditText searchEt;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Groups from the last successful load. RvAdapter and the click listener index into this list
     * by group and child position, so it is changed in place rather than reassigned after init.
     */
    private List<InvoiceCompany> invoiceCompanies;

    private RvAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the result to OK as soon as the screen opens, so the screen that started this one
        // receives RESULT_OK however it is closed, unless something later replaces it.
        setResult(Activity.RESULT_OK);
        setTitle("开票申请列表");
        setToolsTvEnabled(true);
        setToolsTvText("历史记录");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long id) {
                // The history screen also sets RESULT_OK in its own onCreate, so coming back from
                // it reloads this list through onActivityResult.
                animStartActivityForResult(new Intent(InvoiceApplyListActivity.this, InvoiceApplyListRecordActivity.class), 2018);
            }
        });
        init();
    }

    private void init() {
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        invoiceCompanies = new ArrayList<>();
        rvAdapter = new RvAdapter(this);
        rv.setAdapter(rvAdapter);
        // Only the keyboard's search action is consumed here; returning false leaves every other
        // action to default handling. The query is not passed along but read from searchEt inside
        // commonLoadData.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(InvoiceApplyListActivity.this, searchEt);
                InvoiceApplyListActivity.this.srl.autoRefresh();
                return true;
            } else {
                return false;
            }
        });
        // groupPosition and childPosition index straight into invoiceCompanies, so they match only
        // while the list is the one the adapter last drew.
        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            Intent intent = new Intent(InvoiceApplyListActivity.this,InputInvoiceNumActivity.class);
            intent.putExtra("invoiceReqId",invoiceCompanies.get(groupPosition).invoiceReqList.get(childPosition).invoiceReqId);
            animStartActivityForResult(intent,2018);
        });
        // Starts the first load; autoRefresh shows the refresh animation and reaches
        // commonLoadData through onRefresh.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams requestParams = new RequestParams("https://api.invoice-app.example/go-rel/api/invoicing/waitToInvoicingList");
        requestParams.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // The trimmed search box text is sent as invoiceReqNo on every request, so an empty box
        // sends an empty string.
        requestParams.addBodyParameter("invoiceReqNo", searchEt.getText().toString().trim());
        LogUtil.d(requestParams.toString());
        x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A body counts as success only when its success field is the string "1".
                    // Anything else, including a missing field, shows the server's msg or the
                    // default failure text.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<InvoiceCompany>>() {
                        }.getType();
                        List<InvoiceCompany> invoiceCompanies1 = gson.fromJson(jsonObject.getString("data"), type);
                        // Clearing before adding makes each load a full replacement. A null data
                        // array leaves the list empty instead of keeping stale groups.
                        invoiceCompanies.clear();
                        if (invoiceCompanies1 != null)
                            invoiceCompanies.addAll(invoiceCompanies1);
                        rvAdapter.notifyDataChanged();
                    } else {
                        InvoiceApplyListActivity.this.toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    InvoiceApplyListActivity.this.toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the success branch and the JSONException branch, so the
                // refresh spinner stops in either case.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // The refresh must be finished here as well, otherwise the spinner keeps running
                // after an invalid login.
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                InvoiceApplyListActivity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both launched screens use request code 2018, so a RESULT_OK from either one reloads the
        // list. Every other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018)
            srl.autoRefresh();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shape of each element of the data array, which Gson fills by field name.
     */
    private static class InvoiceCompany {
        String companyName;
        List<InvoiceItem> invoiceReqList;

    }

    private static class InvoiceItem {
        long invoiceReqId;
        String invoicingReqNo;
        String drawer;
        String pointName;
        String memo;
        String amount;
        int invoiceWay;
    }

    /**
     * Reads invoiceCompanies directly. Every group gets a header showing the company name, and no
     * group gets a footer.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return invoiceCompanies.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return invoiceCompanies.get(groupPosition).invoiceReqList.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_invoice_apply_list_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_invoice_apply_list_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.companyTv, invoiceCompanies.get(groupPosition).companyName);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            InvoiceItem invoiceItem = invoiceCompanies.get(groupPosition).invoiceReqList.get(childPosition);
            holder.setText(R.id.invoicingNoTv, "申请单号：" + invoiceItem.invoicingReqNo);
            holder.setText(R.id.drawerTv, "开票抬头：" + invoiceItem.drawer);
            holder.setText(R.id.pointTv, "驻点：" + invoiceItem.pointName);
            holder.setText(R.id.amountTv, "开票金额：" + invoiceItem.amount + "元");
            holder.setText(R.id.memoTv, "开票备注：" + invoiceItem.memo);
            // Hides the divider under the last child of a group. For example, with 3 requests,
            // position 2 gets INVISIBLE and positions 0 and 1 get VISIBLE. Both states are set
            // because row views are recycled.
            if (childPosition == invoiceCompanies.get(groupPosition).invoiceReqList.size() - 1)
                holder.setVisible(R.id.lineView1, View.INVISIBLE);
            else
                holder.setVisible(R.id.lineView1, View.VISIBLE);
        }
    }
}
