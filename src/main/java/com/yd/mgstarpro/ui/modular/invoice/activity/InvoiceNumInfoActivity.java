/*
 * Shows the invoices already bound to one invoicing request, grouped by invoice type, together
 * with the request's details, and lets the user open the edit screen or delete all bindings.
 * onCreate reads invoiceReqId and calls commonLoadData. That method fetches the detail and builds
 * invoiceHeaders as one or two invoice groups followed by one info group. Only then does it create
 * the adapter and reveal the content and the edit bar. RvAdapter reads invoiceHeaders directly for
 * every count and binding, so the list must be filled before the adapter is set. delData posts one
 * deletion for the whole request and closes the screen when it succeeds.
 */
package com.yd.mgstarpro.ui.modular.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.invoice.beans.InvoiceHeaderType;
import com.yd.mgstarpro.ui.modular.invoice.beans.InvoiceItem;
import com.yd.mgstarpro.util.AppUtil;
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

@ContentView(R.layout.activity_invoice_num_info)
public class InvoiceNumInfoActivity extends BaseActivity {
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.contentView)
    private View         contentView;
    @ViewInject(R.id.editLl)
    private View         editLl;

    private RvAdapter rvAdapter;

    /**
     * The request whose bindings are shown; it is sent with both the load and the delete call and
     * passed on to the edit screen.
     */
    private long invoiceReqId;
    /**
     * Set by each successful load; the code shown reads it only while building the groups.
     */
    private int  invoiceWay;

    /**
     * Groups in display order, with the invoice groups first and the info group last.
     * commonLoadData fills it, and every RvAdapter method reads it.
     */
    private List<InvoiceHeader> invoiceHeaders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, so the caller gets RESULT_OK however this screen
        // closes, including after a delete.
        setResult(RESULT_OK);
        invoiceReqId = getIntent().getExtras().getLong("invoiceReqId");

        setTitle("票号关联情况");

        init();
    }

    private void init() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        commonLoadData();
    }


    @Event(value = R.id.editTv)
    private void editTvOnClick(View view) {
        Intent intent = new Intent(this, InputInvoiceNumActivity.class);
        // Opens InputInvoiceNumActivity for the same request, with isEdit set to 1 and request
        // code 2018.
        intent.putExtra("invoiceReqId", invoiceReqId);
        intent.putExtra("isEdit", 1);
        animStartActivityForResult(intent, 2018);
    }

    @Event(value = R.id.delTv)
    private void delTvOnClick(View view) {
        // Deletion runs only after the user confirms.
        AppUtil.showUserDialog(this, "", "确定要删除所有已选择的发票吗",
                               new OnSingleClickListener() {
                                   @Override
                                   public void onClick(View v, long times) {
                                       delData();
                                   }
                               });
    }


    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://app-server.example/go-rel/api/invoicing/invoiceDetail");
        // The logged-in user's token goes into a header on each request.
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("invoiceReqId", invoiceReqId);

        // The returned Cancelable is handed to the progress dialog below, so closing the dialog
        // can cancel the request.
        Callback.Cancelable requestCall = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a success value equal to the string "1" counts; anything else shows the
                    // server's msg or a default message.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        // Each successful load starts a fresh list, so a reload does not duplicate
                        // groups.
                        invoiceHeaders = new ArrayList<>();

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<InvoiceItem>>() {
                        }.getType();
                        // Both lists are parsed whatever invoiceWay is. Any key missing from data
                        // throws JSONException, which ends in the load-failure toast.
                        List<InvoiceItem> pInvoiceList = gson.fromJson(data.getString("pInvoiceList"), type);
                        List<InvoiceItem> zInvoiceList = gson.fromJson(data.getString("zInvoiceList"), type);

                        // 1: both groups, 2: only 专票, otherwise only 普票
                        invoiceWay = data.getInt("invoiceWay");
                        if (invoiceWay == 1) {
                            InvoiceHeader invoiceHeader_P = new InvoiceHeader(InvoiceHeaderType.INVOICE_P, "普票", data.getString("normalAmount"), pInvoiceList);
                            InvoiceHeader invoiceHeader_Z = new InvoiceHeader(InvoiceHeaderType.INVOICE_Z, "专票", data.getString("specialAmount"), zInvoiceList);

                            invoiceHeaders.add(invoiceHeader_P);
                            invoiceHeaders.add(invoiceHeader_Z);
                        } else if (invoiceWay == 2) {
                            InvoiceHeader invoiceHeader_Z = new InvoiceHeader(InvoiceHeaderType.INVOICE_Z, "专票", data.getString("specialAmount"), zInvoiceList);
                            invoiceHeaders.add(invoiceHeader_Z);
                        } else {
                            InvoiceHeader invoiceHeader_P = new InvoiceHeader(InvoiceHeaderType.INVOICE_P, "普票", data.getString("normalAmount"), pInvoiceList);
                            invoiceHeaders.add(invoiceHeader_P);
                        }
                        // The info group is added after the invoice groups in every branch, so it
                        // is always last.
                        InvoiceHeader invoiceHeader_info = new InvoiceHeader(InvoiceHeaderType.INVOICE_INFO,
                                                                             "开票申请信息",
                                                                             data.getString("companyName"),
                                                                             data.getString("invoiceReqNo"),
                                                                             data.getString("drawer"),
                                                                             data.getString("amount"),
                                                                             data.getString("memo"),
                                                                             data.getString("pointName"));
                        invoiceHeaders.add(invoiceHeader_info);

                        // The adapter is created only here, once invoiceHeaders is complete,
                        // because its counts read that list.
                        rvAdapter = new RvAdapter(InvoiceNumInfoActivity.this);
                        rv.setAdapter(rvAdapter);
                        // The content and the edit bar are made visible only on this success path.
                        contentView.setVisibility(View.VISIBLE);
                        editLl.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败，请稍后重试！");
                }
                // The progress dialog is dismissed on every outcome of this callback, including a
                // parse failure.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request starts so that it can be tied to requestCall.
        showProgressDialog("正在加载数据...", null, requestCall);
    }

    private void delData() {
        // Removes all bindings for invoiceReqId in a single call.
        RequestParams params = new RequestParams("https://app-server.example/go-rel/api/invoicing/delInvoiceBinding");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("invoiceReqId", invoiceReqId);

        Callback.Cancelable requestCall = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("删除成功");
                        // Finishing returns the RESULT_OK set in onCreate, so the caller can react
                        // to the deletion.
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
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
        showProgressDialog("正在提交数据...", null, requestCall);
    }


    private class RvAdapter extends GroupedRecyclerViewAdapter {
        /**
         * A custom view type that sends the info group to its own header layout; the other groups
         * use the base class's default type.
         */
        private final int HEADER_TYPE = 1120;

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return invoiceHeaders.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The info group has no children, and its invoiceList is null, so the type check must
            // come before size().
            return invoiceHeaders.get(groupPosition).headerType == InvoiceHeaderType.INVOICE_INFO ? 0 : invoiceHeaders.get(groupPosition).invoiceList.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            // Every group has a header: a section title for the invoice groups and a detail card
            // for the info group.
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            // Only the invoice groups get a footer; the info group ends with its header.
            return invoiceHeaders.get(groupPosition).headerType == InvoiceHeaderType.INVOICE_INFO ? false : true;
        }

        @Override
        public int getHeaderViewType(int groupPosition) {
            return invoiceHeaders.get(groupPosition).headerType == InvoiceHeaderType.INVOICE_INFO ? HEADER_TYPE : super.getHeaderViewType(groupPosition);
        }

        @Override
        public int getFooterLayout(int viewType) {
            // One footer layout serves all groups, and onBindFooterViewHolder leaves it as
            // inflated.
            return R.layout.rv_invoice_num_info_footer;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            // HEADER_TYPE selects the info-card layout; every other type gets the section header.
            if (viewType == HEADER_TYPE) {
                return R.layout.rv_input_invoice_num_header1;
            }
            return R.layout.rv_input_invoice_num_header;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_invoice_num_info_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            InvoiceHeader invoiceHeader = invoiceHeaders.get(groupPosition);
            if (invoiceHeader.headerType == InvoiceHeaderType.INVOICE_INFO) {
                holder.setText(R.id.invoiceInfoTitTv, invoiceHeader.headerName);
                holder.setText(R.id.companyTv, invoiceHeader.companyName);
                holder.setText(R.id.orderNoTv, invoiceHeader.invoiceReqNo);
                holder.setText(R.id.invoiceComTv, invoiceHeader.drawer);
                holder.setText(R.id.pointTv, invoiceHeader.pointName);
                holder.setText(R.id.invoiceMoneyTv, invoiceHeader.amount + "元");
                holder.setText(R.id.invoiceMemoTv, invoiceHeader.memo);
            } else {
                // The group name appears twice. For example, name 普票 and amount 100 give
                // 普票(普票金额：100).
                holder.setText(R.id.invoiceTypeTv, invoiceHeader.headerName + "(" + invoiceHeader.headerName + "金额：" + invoiceHeader.invoiceAmount + ")");
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            // Only invoice groups reach this method, because the info group reports zero children.
            InvoiceItem invoiceItem = invoiceHeaders.get(groupPosition).invoiceList.get(childPosition);
            holder.setText(R.id.invoiceNumTv, "票号：" + invoiceItem.getInvoiceNo());
            // The amount is formatted by AppUtil.formatDouble; the date below is the Unix addTime
            // shown as yyyy/MM/dd.
            holder.setText(R.id.amountTv, "金额：" + AppUtil.formatDouble(invoiceItem.getAmount()));
            holder.setText(R.id.invoiceDateTv, "开票日期：" + AppUtil.getUnixTimeToString(invoiceItem.getAddTime(), "yyyy/MM/dd"));
        }
    }


    /**
     * Holds either an invoice group or the info group. Which fields are set depends on the
     * constructor used, and the others stay null.
     */
    private static class InvoiceHeader {
        InvoiceHeaderType    headerType;
        String               headerName;
        String               companyName;
        String               invoiceReqNo;
        String               drawer;
        String               amount;
        String               memo;
        String               pointName;
        String               invoiceAmount;
        List<InvoiceItem>    invoiceList;

        /**
         * Info-group constructor: sets the request details and leaves invoiceList and
         * invoiceAmount null.
         */
        public InvoiceHeader(InvoiceHeaderType headerType, String headerName, String companyName, String invoiceReqNo, String drawer, String amount, String memo,
                             String pointName) {
            this.headerType = headerType;
            this.headerName = headerName;
            this.companyName = companyName;
            this.invoiceReqNo = invoiceReqNo;
            this.drawer = drawer;
            this.amount = amount;
            this.memo = memo;
            this.pointName = pointName;
        }

        /**
         * Invoice-group constructor: invoiceAmount is the group total shown in the header, and
         * invoiceList supplies the group's child rows.
         */
        public InvoiceHeader(InvoiceHeaderType headerType, String headerName, String invoiceAmount, List<InvoiceItem> invoiceList) {
            this.headerType = headerType;
            this.headerName = headerName;
            this.invoiceAmount = invoiceAmount;
            this.invoiceList = invoiceList;
        }
    }

}
