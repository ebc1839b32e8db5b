/*
 * Loads the user's expense applications that can enter a payment flow from a web service and lists
 * them. Each can be opened to start its payment, or several can be marked as not reimbursed. In
 * normal mode, tapping an item asks the server whether a new payment may be added (isCanAdd). The
 * item's group then picks the next step: a budget lookup and a follow-up screen for groups "1" and
 * "9", or a bill-attribute fetch for group "2". The toolbar button toggles a management mode where
 * taps fill the shared selItems list. The not-reimburse button checks every selected item in turn,
 * then submits them one at a time through commitSel, removing each from both lists as it succeeds.
 * The fields isShowBar and selIndex are read by the network callbacks as well as the UI handlers
 * and decide which branch each callback takes.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.ReimbursementItem;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_reimbursement_list)
public class ReimbursementListActivity extends BaseActivity {
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.selAllCb)
    private CheckBox selAllCb;
    @ViewInject(R.id.toolsBarRl)
    private RelativeLayout toolsBarRl;

    /**
     * Backing list of the adapter. The same instance is handed to LvAdapter, so clearing or
     * changing it and then calling notifyDataSetChanged is how the rows are refreshed.
     */
    private ArrayList<ReimbursementItem> reimbursementItems;
    /**
     * Items picked in management mode, held by reference from reimbursementItems. Lookups and
     * removals rely on ReimbursementItem equality, and the batch submit consumes this list from
     * the front.
     */
    private ArrayList<ReimbursementItem> selItems;
    /**
     * True while management mode is on. Rows then show check icons, taps toggle selection, and
     * isCanAdd callbacks follow the batch branch instead of opening a screen.
     */
    private boolean isShowBar = false;
    private LvAdapter lvAdapter;
    /**
     * Position in selItems. It advances during the batch eligibility check and stays at 0 during
     * the batch submit, because each success removes the head item.
     */
    private int selIndex = 0;
    /**
     * Handle of the most recent eligibility request, handed to the progress dialog so the dialog
     * can cancel it.
     */
    private Callback.Cancelable noCan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else, so the calling screen receives RESULT_OK whenever this one
        // closes, with or without a submission.
        setResult(RESULT_OK);
        setTitle("费用流程");
        setToolsTvText("管理");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long id) {
                if (isShowBar) {
                    isShowBar = false;
                    toolsBarRl.setVisibility(View.GONE);
                    setToolsTvText("管理");
                    srlView.setEnableRefresh(true);
                } else {
                    isShowBar = true;
                    toolsBarRl.setVisibility(View.VISIBLE);
                    setToolsTvText("完成");
                    srlView.setEnableRefresh(false);
                }

                // Selection is cleared on both entering and leaving management mode, so earlier
                // picks never carry into the next session. The notify redraws rows to show or hide
                // their check icons.
                selItems.clear();
                selAllCb.setChecked(false);
                lvAdapter.notifyDataSetChanged();
            }
        });

        // Load-more is off because commonLoadData always fetches the whole list in one request.
        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setEnableLoadMore(false);
        selItems = new ArrayList<>();
        reimbursementItems = new ArrayList<>();
        lvAdapter = new LvAdapter(this, reimbursementItems);
        lv.setAdapter(lvAdapter);
        srlView.setOnRefreshListener(refreshLayout -> commonLoadData());
        // autoRefresh fires the listener above, so the first load takes the same path as a
        // pull-to-refresh.
        srlView.autoRefresh();
    }

    @Event(value = R.id.noReimbursementTv)
    private void noReimbursementTvOnClick(View view) {
        if (selItems.size() <= 0) {
            toast("请选择不报销的费用流程！");
            return;
        }

        SpannableStringBuilder message = new SpannableStringBuilder();
        message.append("确定不报销这 ");
        message.append(String.valueOf(selItems.size()));
        message.append(" 项申请吗");
        // The bold span covers the whole message, including the count inserted between the fixed
        // texts. For example, 3 selected items give one fully bold sentence containing " 3 ".
        message.setSpan(new StyleSpan(Typeface.BOLD), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AppUtil.showUserDialog(this, "", message, new OnSingleClickListener() {
            @Override
            public void onClick(View v, long id) {
                // Checks start from the first selected item. isCanAdd must run before
                // showProgressDialog because it assigns noCan, which the dialog uses for
                // cancelling.
                selIndex = 0;
                isCanAdd(selItems.get(selIndex));
                showProgressDialog("正在加载数据...", null, noCan);
            }
        });
    }

    @Event(value = R.id.selAllCb)
    private void selAllCbOnClick(View view) {
        // Acts as a toggle: with 5 items and all 5 selected, everything is cleared. With 3 of 5
        // selected, all 5 become selected.
        if (selItems.size() == reimbursementItems.size()) {
            selItems.clear();
        } else {
            selItems.clear();
            selItems.addAll(reimbursementItems);
        }

        lvAdapter.notifyDataSetChanged();
    }

    @Event(value = R.id.lv, type = AdapterView.OnItemClickListener.class)
    private void lvOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isShowBar) {
            // In management mode a tap flips the item's membership. Removing one always unchecks
            // select-all, and adding the last missing one checks it, so the box tracks whether
            // selItems covers the whole list.
            if (selItems.contains(reimbursementItems.get(position))) {
                selItems.remove(reimbursementItems.get(position));
                selAllCb.setChecked(false);
            } else {
                selItems.add(reimbursementItems.get(position));
                if (selItems.size() == reimbursementItems.size()) {
                    selAllCb.setChecked(true);
                }
            }
            lvAdapter.notifyDataSetChanged();
        } else {
            // Outside management mode a tap starts the single-item flow. The same ordering as the
            // batch flow applies: isCanAdd assigns noCan before the dialog reads it.
            isCanAdd(reimbursementItems.get(position));
            showProgressDialog("正在加载数据...", null, noCan);
        }
    }

    /**
     * Opens the follow-up screen for groups "1" and "9". A negative budget, as passed when no
     * budget was fetched, leaves the budget extra out, while 0 or more is sent. Request code 2018
     * brings the outcome back to onActivityResult.
     */
    private void addEvection(ReimbursementItem ri, double budget) {
        Intent intent = new Intent();
        switch (ri.getGroup()) {
            case "9":
                intent = new Intent(this, EvectionReimbursementApplyActivity.class);
                break;
            case "1":
                intent = new Intent(this, ApplyCompanySelActivity.class);
                break;
        }
        intent.putExtra("KEY_TARGET_FLAG", 3);
        intent.putExtra("eaiId", ri.getID());
        intent.putExtra("eaiType", ri.getBusinessApplyType());
        intent.putExtra("StartTime", ri.getStartTime());
        intent.putParcelableArrayListExtra("eaiDes", ri.getBusinessApplyDestinationList());
        if (budget >= 0) {
            intent.putExtra("budget", budget);
        }
        intent.putExtra("group", ri.getGroup());
        intent.putExtra("ID", ri.getID());
        animStartActivityForResult(intent, 2018);
    }

    public void isCanAdd(ReimbursementItem ri) {
        // Posts the item's ID and group. A "success" of "1" with "data" equal to "1" means a new
        // payment may be started; "data" of anything else means an earlier payment flow for that
        // application has not finished.
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_EventsPayItem_CanAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("event_id", ri.getID());
        params.addBodyParameter("group", ri.getGroup());
        noCan = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        boolean is = "1".equals(json.getString("data"));
                        if (is) {
                            // Batch mode checks every selected item before submitting any. With 3
                            // selected, selIndex goes 0→1→2→3, and only when it reaches 3 does
                            // submission start, reset to index 0. The dialog stays open
                            // throughout, only its text changes.
                            if (isShowBar) {
                                selIndex++;
                                if (selIndex < selItems.size()) {
                                    isCanAdd(selItems.get(selIndex));
                                } else {
                                    setDialogMessage("正在提交数据...");

                                    selIndex = 0;
                                    commitSel(selItems.get(selIndex));
                                }
                            } else {
                                // Single-item mode closes the dialog here; loadBudget and loadBill
                                // open their own.
                                dismissProgressDialog();

                                switch (ri.getGroup()) {
                                    case "1":
                                    case "9":
                                        // Only business apply type "1" needs a budget before the
                                        // form opens. Other types go straight to the form with -1,
                                        // meaning no budget extra. Groups other than "1", "2" and
                                        // "9" do nothing further.
                                        if ("1".equals(ri.getBusinessApplyType())) {
                                            loadBudget(ri);
                                        } else {
                                            addEvection(ri, -1);
                                        }
                                        break;
                                    case "2":
                                        loadBill(ri);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            dismissProgressDialog();

                            // Any blocked item ends the whole batch before any submission, with a
                            // message that refers to all the applications. A single item gets a
                            // message about just that one.
                            if (isShowBar) {
                                AppUtil.showColorTextDialog(ReimbursementListActivity.this, "", "有申请单的上一次付款流程还没有走完，请在付款流程完成后进行不报销操作", false, null);
                            } else {
                                AppUtil.showColorTextDialog(ReimbursementListActivity.this, "", "该申请单的上一次付款流程还没有走完，请在付款流程完成后再发起下一次付款", false, null);
                            }
                        }
                    } else {
                        dismissProgressDialog();
                        toast(json.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
    }

    public void loadBudget(ReimbursementItem ri) {
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_ReimbursementBudget.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Group "1" is sent to the budget service as "2", and other groups pass through unchanged.
        // obj_id is added only when the group is "10".
        String group;
        if ("1".equals(ri.getGroup())) {
            group = "2";
        } else {
            group = ri.getGroup();
        }
        params.addBodyParameter("group", group);
        if (ri.getGroup().equals("10")) {
            params.addBodyParameter("obj_id", ri.getID());
        }
        Callback.Cancelable can = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        // A missing Amount1 yields 0, which addEvection still sends as a budget,
                        // since only negative values are left out.
                        addEvection(ri, data.optDouble("Amount1", 0));
                    } else {
                        toast(json.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                // Runs after both the success and the failure branch, so the dialog closes whether
                // or not a screen was opened.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在加载数据...", null, can);
    }

    @Override
    public void commonLoadData() {
        setToolsTvEnabled(false);
        // Cleared before the request, so a failed load leaves an empty list rather than old rows.
        reimbursementItems.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://service.example/API_Star/Work_ReimbursementApplyList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ReimbursementItem>>() {
                        }.getType();
                        ArrayList<ReimbursementItem> list = gson.fromJson(json.getString("data"), type);
                        reimbursementItems.addAll(list);
                        lvAdapter.notifyDataSetChanged();

                        setToolsTvEnabled(true);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // finishRefresh is called on success, on server or parse failure, on network error
                // and on an invalid login, so the refresh spinner always stops.
                srlView.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Fetches the bill credentials and optional invoice for a group "2" item, stores them on the
     * item, and then passes the whole item to the company-selection screen with target flag 4.
     */
    public void loadBill(ReimbursementItem ri) {
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_EventsAttribute.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("flow_event_id", ri.getFlowEventID());
        params.addBodyParameter("type", "2");
        params.addBodyParameter("id", ri.getID());

        Callback.Cancelable can = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<FlowBillCredentials>>() {
                        }.getType();
                        ArrayList<FlowBillCredentials> list = gson.fromJson(data.getString("FlowBillCredentialsList"), type);
                        ri.setFlowBillCredentialsList(list);
                        // The invoice is optional. It is parsed and attached only when the
                        // response carries a non-empty string, otherwise the item's invoice is
                        // left as it was.
                        String invoiceJson = data.optString("Invoice", null);
                        if (!TextUtils.isEmpty(invoiceJson)) {
                            FlowBillCredentials invoice = gson.fromJson(invoiceJson, FlowBillCredentials.class);
                            ri.setInvoice(invoice);
                        }
                        // IsPointAverage falls back to 2 when the response lacks it.
                        int isPointAverage = data.optInt("IsPointAverage", 2);

                        Intent intent = new Intent(ReimbursementListActivity.this, ApplyCompanySelActivity.class);
                        intent.putExtra("KEY_TARGET_FLAG", 4);
                        intent.putExtra("ri", ri);
                        intent.putExtra("IsPointAverage", isPointAverage);
                        animStartActivityForResult(intent, 2018);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在加载数据...", null, can);
    }

    @ResId(R.layout.listview_reimbursement_list_item)
    private class LvAdapter extends BaseListViewAdapter<ReimbursementItem> {
        private int text_blue_1;

        public LvAdapter(Context context, List<ReimbursementItem> datas) {
            super(context, datas);
            // The highlight color is resolved once per adapter rather than on every bind.
            text_blue_1 = ContextCompat.getColor(context, R.color.text_blue_1);
        }

        @Override
        public void convert(BaseViewHolder holder, ReimbursementItem item, int position) {
            View rootView = holder.getView(R.id.rootView);
            TextView dateTv = (TextView) holder.getView(R.id.dateTv);
            TextView orderNO = (TextView) holder.getView(R.id.orderNO);
            TextView contentTv = (TextView) holder.getView(R.id.contentTv);
            TextView countMoneyTv = (TextView) holder.getView(R.id.countMoneyTv);
            ImageView checkIv = (ImageView) holder.getView(R.id.checkIv);
            ImageView iconIv = (ImageView) holder.getView(R.id.iconIv);

            // In management mode the check icon replaces the row icon. INVISIBLE keeps the row
            // icon's space, while GONE removes the check icon's space in normal mode.
            if (isShowBar) {
                checkIv.setVisibility(View.VISIBLE);
                iconIv.setVisibility(View.INVISIBLE);
                if (selItems.contains(item)) {
                    checkIv.setImageResource(R.drawable.wsxz);
                } else {
                    checkIv.setImageResource(R.drawable.huiquan_kong);
                }
            } else {
                checkIv.setVisibility(View.GONE);
                iconIv.setVisibility(View.VISIBLE);
            }

            // Rows alternate by position: even positions get the white background and odd ones the
            // gray.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_white);
            } else {
                rootView.setBackgroundResource(R.color.bg_gray_5);
            }
            orderNO.setText(String.format("单号：%s", item.getOrderNO()));
            dateTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
            // Group "1" items show no total amount. Other groups show the amount parsed as a
            // double and formatted by AppUtil.formatDouble.
            if ("1".equals(item.getGroup())) {
                countMoneyTv.setVisibility(View.GONE);
            } else {
                countMoneyTv.setVisibility(View.VISIBLE);
                countMoneyTv.setText(String.format("申请单总金额：%s元", AppUtil.formatDouble(Double.valueOf(item.getAmount()))));
            }

            // Groups "1" and "9" read as a trip to the highlighted type, while other groups show
            // only the highlighted type.
            if ("1".equals(item.getGroup()) || "9".equals(item.getGroup())) {
                contentTv.setText("申请了  ");
                SpannableStringBuilder type = new SpannableStringBuilder("去");
                type.append(item.getType());
                type.append("的出差");
                type.setSpan(new ForegroundColorSpan(text_blue_1), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(type);
                contentTv.append("，可走费用流程");
            } else {
                contentTv.setText("申请的  ");
                SpannableStringBuilder type = new SpannableStringBuilder(item.getType());
                type.setSpan(new ForegroundColorSpan(text_blue_1), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(type);
                contentTv.append("，可走费用流程");
            }

            // Only the first station name is shown, and a count is added when there are more. For
            // example, 3 stations show the first name followed by " 等3个驻点".
            if (item.getEventsPointAmountList() != null && item.getEventsPointAmountList().size() > 0) {
                contentTv.append("\n涉及驻点：");
                SpannableStringBuilder pointName = new SpannableStringBuilder(item.getEventsPointAmountList().get(0).getPointName());
                pointName.setSpan(new ForegroundColorSpan(text_blue_1), 0, pointName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(pointName);
                if (item.getEventsPointAmountList().size() > 1) {
                    contentTv.append(" 等");
                    contentTv.append(String.valueOf(item.getEventsPointAmountList().size()));
                    contentTv.append("个驻点");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored. After an OK result, the base class handles it when two or
        // more items are listed. With one item or none left, this screen closes, since the item
        // just paid was likely the last.
        if (resultCode == RESULT_OK) {
            if (reimbursementItems.size() > 1) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                animFinish();
            }
        }
    }

    /**
     * Reached only from the batch flow. Groups other than "1", "2" and "9" send nothing, so the
     * chain stops and the progress dialog is closed.
     */
    private void commitSel(ReimbursementItem ri) {
        // Sends each group to its own submit endpoint: "1" to the reimbursement add, "2" to the
        // payment-item add, and "9" to the loan add.
        switch (ri.getGroup()) {
            case "1":
                commitReimbursement(ri);
                break;
            case "2":
                commitExpense(ri);
                break;
            case "9":
                commitLoan(ri);
                break;
            default:
                dismissProgressDialog();
                toast("数据提交失败，请稍后重试！");
                break;
        }
    }

    /**
     * Submits a not-reimbursed record for a group "1" item. Only the application ID and its
     * business apply type come from the item, and every payment field is fixed to zero or empty
     * values.
     */
    private void commitReimbursement(ReimbursementItem ri) {
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_ReimbursementAdd.aspx?");
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessApplyID", ri.getID());
            json.put("ID", "0");
            json.put("Type", ri.getBusinessApplyType());
            json.put("PayCompanyID", "0");
            json.put("Payee", "");
            json.put("PayeeBank", "");
            json.put("PayeeAccount", "");
            json.put("IsReimbursement", "2");
            json.put("StartTime", 0);
            json.put("ReimbursementDestinationList", new JSONArray());
            json.put("ReimbursementCostList", new JSONArray());
            json.put("PaymentMethod", 1);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", json.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        // The submitted item leaves both lists, so selIndex, still 0, now points
                        // to the next selected item. With 3 selected, three successes leave
                        // selItems empty, and the else branch reports success.
                        selItems.remove(ri);
                        reimbursementItems.remove(ri);
                        lvAdapter.notifyDataSetChanged();
                        if (selIndex < selItems.size()) {
                            commitSel(selItems.get(selIndex));
                        } else {
                            dismissProgressDialog();
                            toast("提交成功！");
                            // Once nothing is left in the list the screen closes, and the caller
                            // receives the RESULT_OK set in onCreate.
                            if (reimbursementItems.size() <= 0) {
                                animFinish();
                            }
                        }
                    } else {
                        // A server-side failure stops the chain. Unsubmitted items stay in both
                        // lists and remain selected.
                        dismissProgressDialog();
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Not-reimbursed submission for group "2" items, built from the item's flow, budget and event
     * fields with a zero amount and empty payee details.
     */
    private void commitExpense(ReimbursementItem ri) {
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_EventsPayItemAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());

        JSONObject json = new JSONObject();
        try {
            json.put("ID", "0");
            json.put("FlowEventID", ri.getFlowEventID());
            json.put("FlowEventName", ri.getType());
            // EventID is sent as a JSON number parsed from the item's ID, while the other IDs in
            // this body are sent as stored.
            json.put("EventID", Integer.valueOf(ri.getID()));
            json.put("BudgetAdjustmentID", ri.getBudgetAdjustmentID());
            json.put("FlowBasisID", ri.getFlowBasisID());
            json.put("Type", ri.getEventsType());
            json.put("Amount", "0");
            json.put("PayType", "3");
            json.put("PayCompanyID", "0");
            json.put("Payee", "");
            json.put("PayeeBank", "");
            json.put("BankNumber", "");
            json.put("IsReimbursement", 2);
            json.put("Memo", "");
            json.put("EventsCredentialsList", new JSONArray());
            // PointAmountList is included, as an empty array, only for events types "2" and "20".
            if ("2".equals(ri.getEventsType()) || "20".equals(ri.getEventsType())) {
                json.put("PointAmountList", new JSONArray());
            }
            json.put("PaymentMethod", 1);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        params.addBodyParameter("data", json.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        selItems.remove(ri);
                        reimbursementItems.remove(ri);
                        lvAdapter.notifyDataSetChanged();
                        if (selIndex < selItems.size()) {
                            commitSel(selItems.get(selIndex));
                        } else {
                            dismissProgressDialog();
                            toast("提交成功！");
                            if (reimbursementItems.size() <= 0) {
                                animFinish();
                            }
                        }
                    } else {
                        dismissProgressDialog();
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Not-reimbursed submission for group "9" items, posted to the loan endpoint. Its body matches
     * commitReimbursement except that PaymentMethod is not set.
     */
    private void commitLoan(ReimbursementItem ri) {
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_ReimbursementLoanAdd.aspx?");
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessApplyID", ri.getID());
            json.put("ID", "0");
            json.put("Type", ri.getBusinessApplyType());
            json.put("PayCompanyID", "0");
            json.put("Payee", "");
            json.put("PayeeBank", "");
            json.put("PayeeAccount", "");
            json.put("IsReimbursement", "2");
            json.put("StartTime", 0);
            json.put("ReimbursementDestinationList", new JSONArray());
            json.put("ReimbursementCostList", new JSONArray());
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", json.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        // As in the other submit callbacks, removing the head item advances the
                        // chain without touching selIndex.
                        selItems.remove(ri);
                        reimbursementItems.remove(ri);
                        lvAdapter.notifyDataSetChanged();
                        if (selIndex < selItems.size()) {
                            commitSel(selItems.get(selIndex));
                        } else {
                            dismissProgressDialog();
                            toast("提交成功！");
                            if (reimbursementItems.size() <= 0) {
                                animFinish();
                            }
                        }
                    } else {
                        dismissProgressDialog();
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
    }
}
