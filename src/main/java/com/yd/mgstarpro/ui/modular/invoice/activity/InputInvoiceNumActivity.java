/*
 * Loads one invoicing request from the server, shows its invoice groups in a grouped RecyclerView,
 * and submits the bound invoice numbers back. commonLoadData builds the shared invoiceHeaders list
 * from the response: one or two ticket groups, depending on invoiceWay, followed by one
 * request-info group. Each ticket group's footer opens InvoiceNumSelActivity with request code
 * 2018. onActivityResult then replaces that group's list in place and refreshes the adapter.
 * commitTvOnClick checks that the needed groups are non-empty, and commitData flattens the ticket
 * groups into one JSON array and posts it; both read invoiceHeaders and invoiceWay, which exist
 * only after a successful load.
 */
package com.yd.mgstarpro.ui.modular.invoice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_input_invoice_num)
public class InputInvoiceNumActivity extends BaseActivity {

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.commitLl)
    private View commitLl;

    //开票申请id
    private long invoiceReqId;
    /**
     * Set from the loaded data. A value of 1 gives two ticket groups, normal at index 0 and
     * special at index 1; 2 gives only a special group at index 0; any other value gives only a
     * normal group at index 0.
     */
    private int invoiceWay;

    /**
     * Ticket groups come first and the info group is always last; the list stays null until a load
     * succeeds.
     */
    private List<InvoiceHeader> invoiceHeaders;
    private RvAdapter rvAdapter;
    /**
     * Filled once on load with the ID of every invoice then present, and sent unchanged in the
     * commit body.
     */
    private JSONArray deletedInvoiceIDs;

    private int isEdit;//用于标识是否是编辑

    /**
     * Holds the string the selection screen returns under needShowInvoiceIdStr, and hands it back
     * on the next open; it is empty before the first return.
     */
    private String delIdStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting RESULT_OK up front means the caller receives it even when the user leaves
        // without submitting.
        setResult(Activity.RESULT_OK);

        // Assumes the intent carries extras; isEdit falls back to 0 when absent.
        invoiceReqId = getIntent().getExtras().getLong("invoiceReqId");
        isEdit = getIntent().getExtras().getInt("isEdit", 0);

        setTitle("关联票号");
        init();
    }

    private void init() {
        rv.setLayoutManager(new LinearLayoutManager(this));

        commonLoadData();
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        // For any invoiceWay other than 1 the single ticket group is at index 0. For 1 both groups
        // are checked, and submission is blocked only when both are empty.
        if (invoiceWay != 1 && invoiceWay != 2) {
            if (invoiceHeaders.get(0).invoiceList.size() <= 0) {
                toast("请选择普票票号");
                return;
            }
        } else if (invoiceWay == 2) {
            if (invoiceHeaders.get(0).invoiceList.size() <= 0) {
                toast("请选择专票票号");
                return;
            }
        } else {
            if (invoiceHeaders.get(0).invoiceList.size() <= 0 && invoiceHeaders.get(1).invoiceList.size() <= 0) {
                toast("请绑定发票");
                return;
            }
        }

        commitData();
    }

    @Override
    public void commonLoadData() {
        // Sends a GET with the user's token as a header. The content and commit views are made
        // visible only in the success branch below.
        RequestParams params = new RequestParams("https://api.example/go-rel/api/invoicing/invoiceDetail");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("invoiceReqId", invoiceReqId);

        LogUtil.d(params.toString());

        // The Cancelable from the request is handed to the progress dialog together with the
        // message.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String success = jsonObject.optString("success", "");
                    // The success flag is compared as the string "1"; any other value shows the
                    // server's msg, or a default text.
                    if ("1".equals(success)) {
                        jsonObject = jsonObject.getJSONObject("data");
                        invoiceHeaders = new ArrayList<>();

                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<InvoiceItem>>() {
                        }.getType();
                        // getString throws JSONException if a list key is missing, and that lands
                        // in the catch below, so no groups or adapter are built.
                        ArrayList<InvoiceItem> pList = gson.fromJson(jsonObject.getString("pInvoiceList"), type);
                        ArrayList<InvoiceItem> zList = gson.fromJson(jsonObject.getString("zInvoiceList"), type);

                        //进来的时候，记录所有的发票id
                        deletedInvoiceIDs = new JSONArray();
                        for (InvoiceItem invoiceItem : pList) {
                            deletedInvoiceIDs.put(invoiceItem.getInvoiceId());
                        }
                        for (InvoiceItem invoiceItem : zList) {
                            deletedInvoiceIDs.put(invoiceItem.getInvoiceId());
                        }

                        // Group order traced: invoiceWay 1 gives [P, Z, INFO], 2 gives [Z, INFO],
                        // and 0 gives [P, INFO]. Commit and result handling index into this order.
                        invoiceWay = jsonObject.getInt("invoiceWay");
                        if (invoiceWay == 1) {//开普通专用发票
                            InvoiceHeader header1 = new InvoiceHeader(InvoiceHeaderType.INVOICE_P, "普票", jsonObject.getString("normalAmount"), pList);
                            InvoiceHeader header2 = new InvoiceHeader(InvoiceHeaderType.INVOICE_Z, "专票", jsonObject.getString("specialAmount"), zList);

                            invoiceHeaders.add(header1);
                            invoiceHeaders.add(header2);
                        } else if (invoiceWay == 2) {//开专用发票
                            InvoiceHeader header1 = new InvoiceHeader(InvoiceHeaderType.INVOICE_Z, "专票", jsonObject.getString("specialAmount"), zList);
                            invoiceHeaders.add(header1);
                        } else {//开普通发票
                            InvoiceHeader header1 = new InvoiceHeader(InvoiceHeaderType.INVOICE_P, "普票", jsonObject.getString("normalAmount"), pList);
                            invoiceHeaders.add(header1);
                        }


                        // This constructor leaves invoiceList null, so every adapter method checks
                        // for INVOICE_INFO before touching the list.
                        InvoiceHeader header2 = new InvoiceHeader(InvoiceHeaderType.INVOICE_INFO, "开票申请信息"
                                , jsonObject.getString("companyName")
                                , jsonObject.getString("invoiceReqNo")
                                , jsonObject.getString("drawer")
                                , jsonObject.getString("amount")
                                , jsonObject.getString("memo")
                                , jsonObject.getString("pointName"));

                        invoiceHeaders.add(header2);

                        // A fresh adapter is created on each successful load; it reads
                        // invoiceHeaders directly rather than keeping a copy.
                        rvAdapter = new RvAdapter(InputInvoiceNumActivity.this);
                        rv.setAdapter(rvAdapter);
                        contentView.setVisibility(View.VISIBLE);
                        commitLl.setVisibility(View.VISIBLE);
                    } else {
                        String msg = jsonObject.optString("msg", "数据加载失败，请稍后重试！");
                        toast(msg);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Runs after both the success branch and the failure branches, including a parse
                // error.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");

                dismissProgressDialog();

                LogUtil.e("onError", ex);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2018 matches the request started from a footer. invoiceType 1 means the special
        // group, as sent in the footer click. If index 0 holds that group (invoiceWay 2) it is the
        // target; otherwise the special group sits at index 1 (invoiceWay 1). Type 2 is the normal
        // group, which is always at index 0 when present.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            int intExtra = data.getExtras().getInt("invoiceType");
            delIdStr = data.getExtras().getString("needShowInvoiceIdStr");
            ArrayList<InvoiceItem> invoiceItemList = data.getExtras().getParcelableArrayList("selInvoiceList");
            if (intExtra == 1) {
                if (invoiceHeaders.get(0).headerType == InvoiceHeaderType.INVOICE_Z) {
                    addCompareSel(invoiceHeaders.get(0).invoiceList,invoiceItemList);
                } else {
                    addCompareSel(invoiceHeaders.get(1).invoiceList,invoiceItemList);
                }
            } else {
                addCompareSel(invoiceHeaders.get(0).invoiceList,invoiceItemList);
            }
            // Refreshing the whole adapter updates the child counts and the footer labels, which
            // depend on whether a group is empty.
            rvAdapter.notifyDataChanged();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears and refills the group's own list object, which InvoiceHeader and the adapter both
     * reference. A returned empty list empties the group.
     */
    private void addCompareSel(List<InvoiceItem> old, List<InvoiceItem> newd) {
        old.clear();
        old.addAll(newd);
    }

    /**
     * Maps each InvoiceHeader to one group. A ticket group has a header, one child per invoice and
     * a footer with the add/edit action; the info group has only a header, with its own layout.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {
        /**
         * A view type that only the info group's header returns; getHeaderLayout uses it to pick
         * the info layout.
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
            // Returning 0 here keeps the info group's null list from being read.
            if (invoiceHeaders.get(groupPosition).headerType == InvoiceHeaderType.INVOICE_INFO) {
                return 0;
            }
            return invoiceHeaders.get(groupPosition).invoiceList.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            // The info group has no footer, so the add/edit action exists only for ticket groups.
            if (invoiceHeaders.get(groupPosition).headerType == InvoiceHeaderType.INVOICE_INFO) {
                return false;
            }
            return true;
        }

        @Override
        public int getHeaderViewType(int groupPosition) {
            if (invoiceHeaders.get(groupPosition).headerType == InvoiceHeaderType.INVOICE_INFO) {
                return HEADER_TYPE;
            }

            return super.getHeaderViewType(groupPosition);
        }

        @Override
        public int getHeaderLayout(int viewType) {
            if (viewType == HEADER_TYPE) {
                return R.layout.rv_input_invoice_num_header1;
            }
            return R.layout.rv_input_invoice_num_header;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return R.layout.rv_input_invoice_num_footer;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_input_invoice_num_child;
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
                // Example: headerName "普票" and invoiceAmount "100.00" give the text
                // "普票(普票金额：100.00)".
                holder.setText(R.id.invoiceTypeTv, invoiceHeader.headerName + "(" + invoiceHeader.headerName + "金额：" + invoiceHeader.invoiceAmount + ")");
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
            TextView emptyHintTv = (TextView) holder.get(R.id.emptyHintTv);
            TextView addInvoiceTv = (TextView) holder.get(R.id.addInvoiceTv);

            if (invoiceHeaders.get(groupPosition).headerType == InvoiceHeaderType.INVOICE_P) {
                emptyHintTv.setText("暂无普票信息");
            } else {
                emptyHintTv.setText("暂无专票信息");
            }

            // With one or more invoices the empty hint is hidden and the button reads "编辑"; with
            // none the hint shows and it reads "添加票号".
            if (getChildrenCount(groupPosition) > 0) {
                emptyHintTv.setVisibility(View.GONE);

                addInvoiceTv.setText("编辑");
            } else {
                emptyHintTv.setVisibility(View.VISIBLE);

                addInvoiceTv.setText("添加票号");
            }

            // groupPosition is captured at bind time. The list, amount and type are read from
            // invoiceHeaders when the click happens.
            addInvoiceTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    Intent intent = new Intent(InputInvoiceNumActivity.this, InvoiceNumSelActivity.class);
                    // Code 1 for the special group and 2 otherwise. The selection screen returns
                    // the same code, and onActivityResult uses it to find the group.
                    intent.putExtra("invoiceType", invoiceHeaders.get(groupPosition).headerType == InvoiceHeaderType.INVOICE_Z ? 1 : 2);
                    intent.putExtra("needShowInvoiceIdStr", delIdStr);
                    intent.putExtra("selInvoiceList", invoiceHeaders.get(groupPosition).invoiceList);
                    intent.putExtra("invoiceAmount", invoiceHeaders.get(groupPosition).invoiceAmount);
                    animStartActivityForResult(intent, 2018);
                }
            });
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            // Only ticket groups reach here, because the info group reports zero children.
            InvoiceItem invoiceItem = invoiceHeaders.get(groupPosition).invoiceList.get(childPosition);

            holder.setText(R.id.invoiceNumTv, "票号：" + invoiceItem.getInvoiceNo());
            holder.setText(R.id.amountTv, "金额：" + AppUtil.formatDouble(invoiceItem.getAmount()));
            // addTime is treated as Unix time and shown as yyyy/MM/dd.
            holder.setText(R.id.invoiceDateTv, "开票日期：" + AppUtil.getUnixTimeToString(invoiceItem.getAddTime(), "yyyy/MM/dd"));
        }
    }

    /**
     * Appends one object per invoice to the caller's array, and sends addTime under the key
     * issueDate. Calling it once per group builds a single flat array.
     */
    private void getJSONArrayData(JSONArray jsonArray, List<InvoiceItem> invoiceList) throws JSONException {
        for (InvoiceItem invoiceItem : invoiceList) {
            JSONObject json = new JSONObject();
            json.put("invoiceId", invoiceItem.getInvoiceId());
            json.put("issueDate", invoiceItem.getAddTime());
            json.put("amount", invoiceItem.getAmount());

            jsonArray.put(json);
        }
    }

    /**
     * Posts the body as JSON with the token header; a success response closes the screen.
     */
    private void commitData() {
        RequestParams params = new RequestParams("https://api.example/go-rel/api/invoicing/fillInvoice");
        params.setAsJsonContent(true);
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("invoicingId", invoiceReqId);
            jsonObject.put("isEdit", isEdit);

            jsonObject.put("deletedInvoiceIDs", deletedInvoiceIDs);

            JSONArray jsonArray = new JSONArray();
            // Index 0 is always a ticket group, and index 1 is read only when invoiceWay is 1.
            // Example: 2 normal and 1 special invoice give a 3-entry array, normal first.
            getJSONArrayData(jsonArray, invoiceHeaders.get(0).invoiceList);
            if (invoiceWay == 1) {
                getJSONArrayData(jsonArray, invoiceHeaders.get(1).invoiceList);
            }

            jsonObject.put("invoiceList", jsonArray);
        } catch (JSONException e) {
            LogUtil.e("参数错误！", e);
            toast("参数错误，请重试！");
            return;
        }

        params.setBodyContent(jsonObject.toString());

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        toast("提交成功");
                        // No new result is set before finishing, so the caller gets the RESULT_OK
                        // set in onCreate.
                        animFinish();
                    } else {
                        String msg = jsonObject.optString("msg", "数据提交失败，请稍后重试！");
                        toast(msg);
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
        }));
    }

    /**
     * One display group. The first constructor builds ticket groups with a list and an amount; the
     * second builds the info group and leaves invoiceList and invoiceAmount null.
     */
    private static class InvoiceHeader {
        InvoiceHeaderType headerType;
        String headerName;
        ArrayList<InvoiceItem> invoiceList;

        String companyName;
        String invoiceReqNo;
        String drawer;
        String amount;
        String memo;
        String pointName;
        /**
         * Taken as a string from normalAmount or specialAmount, shown in the group header and
         * passed to the selection screen.
         */
        String invoiceAmount;

        InvoiceHeader(InvoiceHeaderType headerType, String headerName, String invoiceAmount, ArrayList<InvoiceItem> invoiceList) {
            this.headerType = headerType;
            this.headerName = headerName;
            this.invoiceAmount = invoiceAmount;
            this.invoiceList = invoiceList;
        }

        InvoiceHeader(InvoiceHeaderType headerType, String headerName, String companyName, String invoiceReqNo, String drawer
                , String amount, String memo, String pointName) {
            this.headerType = headerType;
            this.headerName = headerName;
            this.companyName = companyName;
            this.invoiceReqNo = invoiceReqNo;
            this.drawer = drawer;
            this.amount = amount;
            this.memo = memo;
            this.pointName = pointName;
        }
    }
}
