/*
 * Shows the history of invoice requests for one date chosen in SelDateLayout, grouped by company,
 * loaded page by page, with an optional search by request number. A refresh can come from startup,
 * the search key, a date change or a returning screen. It goes through srl.autoRefresh and
 * onRefresh, which hide the empty view, copy the search text into searchStr and reset page to 1; a
 * load-more calls commonLoadData with the current page. Each response is merged into
 * invoiceCompanies, which RvAdapter reads directly. searchStr is shared state: it decides both the
 * query and whether group headers appear.
 */
package com.yd.mgstarpro.ui.modular.invoice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_invoice_apply_list_record)
public class InvoiceApplyListRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener, SelDateLayout.OnDateChangerListener1 {

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;

    @ViewInject(R.id.searchEt)
    private EditText searchEt;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    @ViewInject(R.id.rv)
    private RecyclerView rv;

    private List<InvoiceCompany> invoiceCompanies;

    private RvAdapter rvAdapter;
    /**
     * Next page to request. It starts at 1 and is increased only after a response that brought
     * groups, so an empty load-more asks for the same page again next time.
     */
    private int page = 1;
    /**
     * Search text copied at the last refresh rather than read live, so paging keeps the query of
     * the list on screen even if the box has since been edited. It is first set in onRefresh,
     * before the first load.
     */
    private String searchStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the pending list started this screen, this RESULT_OK makes that list reload once
        // the user comes back.
        setResult(Activity.RESULT_OK);
        setTitle("历史记录");
        init();
    }

    private void init() {
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        invoiceCompanies = new ArrayList<>();
        rvAdapter = new RvAdapter(this);
        rv.setAdapter(rvAdapter);
        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);
        selDateLayout.setDateTextColor(Color.WHITE);
        Calendar start = Calendar.getInstance();
        // The selectable range runs from the start of 1 January 2000 to the moment init runs.
        start.set(2000, 0, 1, 0, 0, 0);
        Calendar endCalendar = Calendar.getInstance();
        selDateLayout.setRangDate(start, endCalendar);
        selDateLayout.setOnDateChangerListener1(this);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(InvoiceApplyListRecordActivity.this, searchEt);
                InvoiceApplyListRecordActivity.this.srl.autoRefresh();
                return true;
            } else {
                return false;
            }
        });
        // Opens the details screen for the tapped request with request code 2018, so a RESULT_OK
        // back from it reloads the history.
        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            Intent intent = new Intent(InvoiceApplyListRecordActivity.this, InvoiceNumInfoActivity.class);
            intent.putExtra("invoiceReqId", invoiceCompanies.get(groupPosition).invoiceReqList.get(childPosition).invoiceReqId);
            animStartActivityForResult(intent, 2018);
        });
        // The empty view stays hidden until a first page comes back with no groups while searchStr
        // is non-empty.
        rvAdapter.showEmptyView(false);
        srl.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        rvAdapter.showEmptyView(false);
        // Stored untrimmed: the trim happens only when the request is built, while hasHeader tests
        // this raw value. So a search of only spaces sends an empty invoiceReqNo but still hides
        // the group headers.
        searchStr = searchEt.getText().toString();
        page = 1;
        commonLoadData();
    }

    @Override
    public void onThanStartDate() {

    }

    @Override
    public void onDateChanger(Date nowDate) {
        // Date changes go through autoRefresh so that onRefresh resets page and searchStr, instead
        // of calling commonLoadData with a page left over from the previous date.
        srl.autoRefresh();
    }

    @Override
    public void onThanEndDate() {
        toast("只能查看今天或今天之前的数据");
    }

    @Override
    public void onUpDate(Date date) {
        srl.autoRefresh();
    }

    @Override
    public void onNextDate(Date date) {
        srl.autoRefresh();
    }


    @Override
    public void commonLoadData() {
        RequestParams requestParams = new RequestParams("https://api.invoice-app.example/go-rel/api/invoicing/invoiceHistoryList");
        requestParams.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // Sends the date currently shown in selDateLayout, converted by AppUtil.getUnixTime from
        // its millisecond time.
        requestParams.addBodyParameter("date", AppUtil.getUnixTime(selDateLayout.getNowDate().getTime()));
        requestParams.addBodyParameter("invoiceReqNo", searchStr.trim());
        requestParams.addBodyParameter("page", page);
        x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<InvoiceCompany>>() {
                        }.getType();
                        List<InvoiceCompany> invoiceCompanies1 = gson.fromJson(jsonObject.getString("data"), type);
                        // On page 1 the list is cleared first. An empty first page shows a toast
                        // when there is no search, or the empty view when searching. A non-empty
                        // first page moves page to 2, and later pages advance page only when they
                        // bring groups.
                        if (page == 1) {
                            invoiceCompanies.clear();
                            if (invoiceCompanies1.size() <= 0) {
                                if (TextUtils.isEmpty(searchStr))
                                    InvoiceApplyListRecordActivity.this.toast("没有数据");
                                else
                                    rvAdapter.showEmptyView(true);
                            } else
                                page++;
                        } else {
                            if (invoiceCompanies1.size() <= 0)
                                InvoiceApplyListRecordActivity.this.toast("没有更多数据啦");
                            else
                                page++;
                        }
                        // Merge the first page group into the last shown group when they belong to the same company
                        if (invoiceCompanies.size() > 0&&invoiceCompanies1.size()>0) {
                            // The merge compares only the last shown group with the first new one.
                            // Example: shown [A(3), B(2)] and next page [B(1), C(4)]. The one new
                            // B item joins the shown B, which then has 3 items; that B is removed
                            // from the new page, and C is appended, giving [A, B, C] with no
                            // second B header.
                            if (invoiceCompanies.get(invoiceCompanies.size()-1).companyName.equals(invoiceCompanies1.get(0).companyName)) {
                                invoiceCompanies.get(invoiceCompanies.size()-1).invoiceReqList.addAll(invoiceCompanies1.get(0).invoiceReqList);
                                invoiceCompanies1.remove(0);
                                invoiceCompanies.addAll(invoiceCompanies1);
                            } else
                                invoiceCompanies.addAll(invoiceCompanies1);
                        } else
                            invoiceCompanies.addAll(invoiceCompanies1);
                        rvAdapter.notifyDataChanged();
                    } else {
                        InvoiceApplyListRecordActivity.this.toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    InvoiceApplyListRecordActivity.this.toast("数据加载失败，请稍后重试！");
                }
                // Both are finished because this callback serves refresh and load-more alike and
                // does not track which one started it.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                InvoiceApplyListRecordActivity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                srl.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the details screen reloads from page 1 through onRefresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018)
            srl.autoRefresh();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gson target for each group in data. It has the same fields as the pending list's group class
     * but is a separate nested class.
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
     * Company headers are shown only when the last refresh captured no search text. With a search,
     * the results appear as children without group headers.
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
            return TextUtils.isEmpty(searchStr);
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
            // Hides the divider below the last child of each group. Both states are set because
            // row views are recycled.
            if (childPosition == invoiceCompanies.get(groupPosition).invoiceReqList.size() - 1)
                holder.setVisible(R.id.lineView1, View.INVISIBLE);
            else
                holder.setVisible(R.id.lineView1, View.VISIBLE);
        }

        @Override
        public View getEmptyView(ViewGroup parent) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.empty_task_per_layout, parent, false);
            TextView emptyTaskPerTv = view.findViewById(R.id.emptyTaskPerTv);
            emptyTaskPerTv.setText("未找到该单号");
            emptyTaskPerTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wubaogao, 0, 0);
            return view;
        }
    }

}
