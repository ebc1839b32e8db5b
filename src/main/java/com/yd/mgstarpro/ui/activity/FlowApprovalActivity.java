/*
 * Shows the signed-in user's pending approvals and lets them open each one in the matching detail
 * screen. A POST to the auditor-list endpoint runs on every pull-to-refresh. The refresh is
 * started automatically in onCreate and again whenever a detail screen opened with request code
 * 2018 returns RESULT_OK. The response becomes one or two GroupItem groups, an optional seal group
 * and a payment group. Each group is stored twice: allGroupItems is the unfiltered master, and
 * groupItems is the displayed copy that the search box trims by order number and that RvAdapter
 * reads directly. Child taps dispatch on the item's group code; codes 35, 36 and 55 first fetch
 * merge info from the server to choose the screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.beans.FlowApprovalInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppOtherUtil;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is inflated by xUtils from the ContentView annotation, and the ViewInject fields are
 * bound before onCreate's body uses them.
 */
@ContentView(R.layout.activity_flow_approval)
public class FlowApprovalActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    private RvAdapter rvAdapter;
    /**
     * Starts true; commonLoadData clears it and each of its callbacks sets it back, so child taps
     * are ignored while a list load is in flight.
     */
    private boolean isItemClick = true;
    /**
     * Displayed groups, index-aligned with allGroupItems; RvAdapter counts and binds from this
     * list only, so it must be changed before any notify call.
     */
    private List<GroupItem> groupItems;
    /**
     * Unfiltered copy of each group; searchOrderNo rebuilds groupItems from it, and only
     * commonLoadData replaces it.
     */
    private List<GroupItem> allGroupItems;
    /**
     * Resolved once in onCreate, before the first bind, and used to colour the legal-person-seal
     * text and highlighted amounts.
     */
    private int textRed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set up front, so a caller that started this screen for a result receives
        // RESULT_OK however the user leaves.
        setResult(RESULT_OK);
        setTitle("我的审批");
        setToolsTvEnabled(true);
        setToolsTvText("历史审批");
        // The history screen is opened without a request code, so returning from it does not
        // trigger a reload here.
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long userId) {
                Intent intent = new Intent(FlowApprovalActivity.this, FlowApprovalHistoryActivity.class);
                animStartActivity(intent);
            }
        });
        textRed = ContextCompat.getColor(this, R.color.text_red_1);
        groupItems = new ArrayList<>();
        allGroupItems = new ArrayList<>();
        // The adapter is attached while both lists are still empty; it reports zero groups until
        // the first load fills them.
        rvAdapter = new RvAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);

        // Header taps toggle the group's isExpand flag through the non-animated overloads, which
        // redraw the whole list. Headers only exist when there are two or more groups.
        rvAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            if (rvAdapter.isExpand(groupPosition)) {
                rvAdapter.collapseGroup(groupPosition);
            } else {
                rvAdapter.expandGroup(groupPosition);
            }
        });

        // Opens the detail screen for the tapped item, chosen by its group code string. Codes with
        // no case here do nothing. Every branch that opens a screen uses request code 2018, so
        // onActivityResult reloads this list when that screen returns RESULT_OK.
        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            if (!isItemClick) return;
            // The item comes from the filtered groupItems list, so positions match what is on
            // screen even while a search is active.
            FlowApprovalInfo infos = groupItems.get(groupPosition).flowApprovalInfos.get(childPosition);
            switch (infos.getGroup()) {
                case "1":
                case "9":
                    // Codes 1 and 9 pass the whole FlowApprovalInfo as an extra, while the other
                    // branches pass only IDs and flags.
                    Intent intent = new Intent(this, EvectionApplyApprovalActivity.class);
                    intent.putExtra("FlowApprovalInfo", infos);
                    animStartActivityForResult(intent, 2018);
                    break;
                case "2":
                case "10":
                    Intent intent1 = new Intent(this, EvectionReimbursementApprovalActivity.class);
                    intent1.putExtra("ID", infos.getID());
                    intent1.putExtra("Group", infos.getGroup());
                    intent1.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                    animStartActivityForResult(intent1, 2018);
                    break;
                case "3":
                    Intent intent2 = new Intent(this, ChapterApplyCheckingActivity.class);
                    intent2.putExtra("ID", infos.getID());
                    intent2.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                    animStartActivityForResult(intent2, 2018);
                    break;
                case "4":
                    Intent intent3 = new Intent(this, PersonalLoanApplyCheckingActivity.class);
                    intent3.putExtra("ID", infos.getID());
                    intent3.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                    animStartActivityForResult(intent3, 2018);
                    break;
                case "5":
                    Intent intent4 = new Intent(this, CityInsideTrafficCheckActivity.class);
                    intent4.putExtra("ID", infos.getID());
                    intent4.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                    animStartActivityForResult(intent4, 2018);
                    break;
                case "29":
                case "30":
                    Intent intent5 = new Intent(this, CommonEventApplyInfoActivity.class);
                    intent5.putExtra("KEY_TYPE_FLAG", 876);
                    intent5.putExtra("KEY_EVENT_ID", infos.getID());
                    intent5.putExtra("KEY_GROUP", infos.getGroup());
                    intent5.putExtra("KEY_DOCUMENT_ID", infos.getDocumentID());
                    intent5.putExtra("KEY_EVENT_NAME", infos.getType());
                    animStartActivityForResult(intent5, 2018);
                    break;
                case "31":
                    // An EventID of "0" opens the expense-info screen; any other EventID opens the
                    // reimbursement-info screen. Both branches receive the same extras.
                    if ("0".equals(infos.getEventID())) {
                        Intent intent6 = new Intent(this, CommonEventExpenseInfoActivity.class);
                        intent6.putExtra("KEY_TYPE_FLAG", 876);
                        intent6.putExtra("KEY_EVENT_ID", infos.getID());
                        intent6.putExtra("KEY_GROUP", infos.getGroup());
                        intent6.putExtra("KEY_EVENT_NAME", infos.getType());
                        animStartActivityForResult(intent6, 2018);
                    } else {
                        Intent intent6 = new Intent(this, CommonEventReimInfoActivity.class);
                        intent6.putExtra("KEY_TYPE_FLAG", 876);
                        intent6.putExtra("KEY_EVENT_ID", infos.getID());
                        intent6.putExtra("KEY_GROUP", infos.getGroup());
                        intent6.putExtra("KEY_EVENT_NAME", infos.getType());
                        animStartActivityForResult(intent6, 2018);
                    }
                    break;
                case "32":
                    Intent intent6 = new Intent(this, BorrowWriteOffInfoActivity.class);
                    intent6.putExtra("KEY_TYPE_FLAG", 876);
                    intent6.putExtra("KEY_ID", infos.getID());
                    animStartActivityForResult(intent6, 2018);
                    break;
                case "33":
                    Intent intent7 = new Intent(this, BudgetaAjustmentInfoActivity.class);
                    intent7.putExtra("KEY_ID", infos.getID());
                    intent7.putExtra("KEY_TYPE_FLAG", 876);
                    animStartActivityForResult(intent7, 2018);
                    break;
                case "35":
                case "36":
                case "55":
                    // These codes are not routed directly; getInfoAboutEvent34 asks the server for
                    // the event's display type and opens the screen from that.
                    getInfoAboutEvent34(infos);
                    break;
                case "51":
                case "52":
                    Intent intent8 = new Intent(this, EvectionReimbursementInvoiceActivity.class);
                    intent8.putExtra("ID", infos.getID());
                    intent8.putExtra("status", "2");
                    // The invoice screen receives an int Group taken from the matching
                    // reimbursement code: 51 maps to 2 and 52 maps to 10.
                    intent8.putExtra("Group", "51".equals(infos.getGroup()) ? 2 : 10);
                    intent8.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                    animStartActivityForResult(intent8, 2018);
                    break;
                case "53":
                    Intent intent9 = new Intent(this, CityInsideTrafficInvoiceActivity.class);
                    intent9.putExtra("ID", infos.getID());
                    intent9.putExtra("status", "2");
                    intent9.putExtra("Group", 5);
                    intent9.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                    animStartActivityForResult(intent9, 2018);
                    break;
                case "54":
                    // As with code 31, EventID "0" selects the expense variant; only the
                    // reimbursement variant also receives the eventId extra.
                    if ("0".equals(infos.getEventID())) {
                        Intent intent10 = new Intent(this, CommonEventExpenseInvoiceActivity.class);
                        intent10.putExtra("ID", infos.getID());
                        intent10.putExtra("status", "2");
                        intent10.putExtra("Group", 31);
                        intent10.putExtra("eventName", infos.getType());
                        intent10.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                        animStartActivityForResult(intent10, 2018);
                    } else {
                        Intent intent10 = new Intent(this, CommonEventReimInvoiceActivity.class);
                        intent10.putExtra("ID", infos.getID());
                        intent10.putExtra("status", "2");
                        intent10.putExtra("Group", 31);
                        intent10.putExtra("eventName", infos.getType());
                        intent10.putExtra("eventId", infos.getEventID());
                        intent10.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                        animStartActivityForResult(intent10, 2018);
                    }
                    break;
            }
        });

        // Only afterTextChanged does work, refiltering on every edit. commonLoadData disables the
        // field during a load, so no filtering runs against lists that are being rebuilt.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据输入框匹配报销单
                searchOrderNo(s.toString());
            }
        });
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);
        // autoRefresh makes SmartRefreshLayout call onRefresh, which runs commonLoadData; the
        // lists and adapter created above must already exist at this point.
        srl.autoRefresh();
    }

    //根据输入框匹配出报销单
    private void searchOrderNo(String filter) {
        // With no filter, each displayed group is refilled from its master copy. Both lists always
        // hold the same number of groups, so looping over either size is equivalent. When nothing
        // has loaded yet, both loops run zero times.
        if (TextUtils.isEmpty(filter)) {
            for (int i = 0; i < groupItems.size(); i++) {
                groupItems.get(i).flowApprovalInfos.clear();
                groupItems.get(i).flowApprovalInfos.addAll(allGroupItems.get(i).flowApprovalInfos);
            }
            rvAdapter.notifyDataChanged();
        } else {
            // The displayed list is cleared and refilled, never replaced, because GroupItem gave
            // it its own ArrayList. The master list therefore keeps every item no matter how often
            // the filter changes.
            for (int i = 0; i < allGroupItems.size(); i++) {
                groupItems.get(i).flowApprovalInfos.clear();
                for (FlowApprovalInfo flowApprovalInfo : allGroupItems.get(i).flowApprovalInfos) {
                    // Case-sensitive substring match on the order number. For example, the filter
                    // "2301" keeps "BX2301005" and drops "BX2402001". The group headers then show
                    // the filtered counts.
                    if (flowApprovalInfo.getOrderNO().contains(filter)) {
                        groupItems.get(i).flowApprovalInfos.add(flowApprovalInfo);
                    }
                }
            }
            rvAdapter.notifyDataChanged();
        }
    }

    /**
     * Handles codes 35, 36 and 55. A GET to a merge-info endpoint returns an EventDisplayType, and
     * that value chooses which detail screen opens and with which extras. A progress dialog covers
     * the request and can cancel it.
     */
    private void getInfoAboutEvent34(FlowApprovalInfo infos) {
        // 1 when the item has an initiating role (new point event), else 0
        int isNewPointEvent = !TextUtils.isEmpty(infos.getInitiateRole()) ? 1 : 0;
        // Items with a non-empty initiating role use the point-event endpoint. The same 1 or 0
        // flag is forwarded to every screen opened from the callback as KEY_IS_NEW_POINT_EVENT.
        RequestParams params = new RequestParams(isNewPointEvent == 1
                ? "https://app.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                : "https://app.example/API_Star/Work_EventsMergeInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", infos.getID());
        // Only code 35 sends its own code as the group parameter; codes 36 and 55 send 0.
        if ("35".equals(infos.getGroup())) {
            params.addBodyParameter("group", infos.getGroup());
        } else {
            params.addBodyParameter("group", 0);
        }
        LogUtil.d(params.toString());
        // xUtils runs the request asynchronously, so showProgressDialog below opens before this
        // callback can dismiss it.
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Success requires the string "1" in the success field. A missing field
                    // defaults to an empty string and goes to the error toast.
                    if ("1".equals(object.optString("success", ""))) {
                        Gson gson = new Gson();
                        Bean_WorkEventsMergeInfo obj = gson.fromJson(object.getString("data"), Bean_WorkEventsMergeInfo.class);
                        // Codes 35 and 36: display type 3 uses CommonEventApplyInfoActivity's
                        // static starter, type 1 opens apply info, and type 2 opens expense info.
                        // Any other type opens nothing, though the dialog is still dismissed.
                        if ("36".equals(infos.getGroup()) || "35".equals(infos.getGroup())) {
                            // The starter is given null, "TRUE", 876, 0 and false positional
                            // arguments whose meaning lives in CommonEventApplyInfoActivity. The
                            // point-event flag is passed as the last argument.
                            if (obj.EventDisplayType == 3) {
                                CommonEventApplyInfoActivity.startNowActivity(FlowApprovalActivity.this, null, infos.getID(), infos.getGroup(),
                                        infos.getDocumentID(), infos.getType(), null, "TRUE", 876, 0, "TRUE", false, isNewPointEvent);
                            } else if (obj.EventDisplayType == 1) {
                                Intent intent11 = new Intent(FlowApprovalActivity.this, CommonEventApplyInfoActivity.class);
                                intent11.putExtra("KEY_TYPE_FLAG", 876);
                                intent11.putExtra("KEY_EVENT_ID", infos.getID());
                                intent11.putExtra("KEY_GROUP", infos.getGroup());
                                intent11.putExtra("KEY_DOCUMENT_ID", infos.getDocumentID());
                                intent11.putExtra("KEY_EVENT_NAME", infos.getType());
                                intent11.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                animStartActivityForResult(intent11, 2018);
                            } else if (obj.EventDisplayType == 2) {
                                Intent intent11 = new Intent(FlowApprovalActivity.this, CommonEventExpenseInfoActivity.class);
                                intent11.putExtra("KEY_TYPE_FLAG", 876);
                                intent11.putExtra("KEY_EVENT_ID", infos.getID());
                                intent11.putExtra("KEY_GROUP", infos.getGroup());
                                intent11.putExtra("KEY_EVENT_NAME", infos.getType());
                                intent11.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                animStartActivityForResult(intent11, 2018);
                            }
                        } else {
                            // Code 55 is the invoice-supplement case. Type 3 opens apply info
                            // keyed by both ID and EventID with merge and finish flags. Types 1
                            // and 2 open the reimbursement or expense invoice screens, both with
                            // Group 36.
                            if ("55".equals(infos.getGroup())) {
                                if (obj.EventDisplayType == 3) {
                                    Intent intentAsk = new Intent(FlowApprovalActivity.this, CommonEventApplyInfoActivity.class);
                                    intentAsk.putExtra("status", "3");
                                    intentAsk.putExtra("ID", infos.getID());
                                    intentAsk.putExtra("KEY_EVENT_ID", infos.getEventID());
                                    intentAsk.putExtra("KEY_GROUP", infos.getGroup());
                                    intentAsk.putExtra("KEY_DOCUMENT_ID", infos.getDocumentID());
                                    intentAsk.putExtra("KEY_EVENT_NAME", infos.getType());
                                    intentAsk.putExtra("showApplyHintTv", "showApplyHintTv");
                                    intentAsk.putExtra("KEY_IS_MERGE", "TRUE");
                                    intentAsk.putExtra("KEY_TYPE_FLAG", 876);
                                    intentAsk.putExtra("FinishNow", "TRUE");
                                    intentAsk.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                    animStartActivityForResult(intentAsk, 2018);
                                } else if (obj.EventDisplayType == 1) {
                                    Intent intent13 = new Intent(FlowApprovalActivity.this, CommonEventReimInvoiceActivity.class);
                                    intent13.putExtra("ID", infos.getID());
                                    intent13.putExtra("status", "2");
                                    intent13.putExtra("Group", 36);
                                    intent13.putExtra("eventName", infos.getType());
                                    intent13.putExtra("eventId", infos.getEventID());
                                    intent13.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                                    intent13.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                    animStartActivityForResult(intent13, 2018);
                                } else if (obj.EventDisplayType == 2) {
                                    Intent intent14 = new Intent(FlowApprovalActivity.this, CommonEventExpenseInvoiceActivity.class);
                                    intent14.putExtra("ID", infos.getID());
                                    intent14.putExtra("status", "2");
                                    intent14.putExtra("Group", 36);
                                    intent14.putExtra("eventName", infos.getType());
                                    intent14.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
                                    intent14.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                    animStartActivityForResult(intent14, 2018);
                                }
                            }
                        }
                    } else {
                        // The server's msg field is shown when present; otherwise a generic
                        // load-failure message is shown.
                        String errMsg = object.optString("msg", "数据加载失败，请稍后重试！");
                        FlowApprovalActivity.this.toast(errMsg);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    FlowApprovalActivity.this.toast("数据加载失败，请稍后重试！");
                }
                // This runs after the try/catch, so the dialog closes on both parsed successes and
                // JSON failures.
                FlowApprovalActivity.this.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                FlowApprovalActivity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                FlowApprovalActivity.this.dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The cancelable handle lets the dialog abort the in-flight request.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every refresh, whether pulled by the user or started by autoRefresh, reloads the full
        // list.
        commonLoadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from a request-2018 detail screen reloads the list; every other
        // result goes to the base class.
        if (resultCode != RESULT_OK || requestCode != 2018) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            srl.autoRefresh();
        }
    }

    @Override
    public void commonLoadData() {
        // Taps and search are disabled first. Each of the three callbacks below re-enables both,
        // so a new path that finishes the request must do the same or the screen stays locked.
        isItemClick = false;
        searchEt.setEnabled(false);
        // The token comes from the application's current user, so a user must be signed in before
        // this runs.
        RequestParams params = new RequestParams("https://app.example/API_Star/Work_FlowAuditorList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Any success value other than "1" only shows a toast. The existing lists are
                    // left as they were and no notify happens.
                    if ("1".equals(object.optString("success", ""))) {
                        JSONObject json = object.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<FlowApprovalInfo>>() {
                        }.getType();
                        ArrayList<FlowApprovalInfo> flowApprovalInfos;

                        // Both lists are emptied before parsing. If getString on OrderList throws
                        // because the key is missing, the catch block's notify shows whatever was
                        // added before the failure, which may be just the seal group or nothing.
                        allGroupItems.clear();
                        groupItems.clear();
                        // The seal group is optional and is added only when CachetList is a
                        // non-empty string. So there is one group, the payment group, or two
                        // groups with the seal group first.
                        String cachetJson = json.optString("CachetList", null);
                        if (!TextUtils.isEmpty(cachetJson)) {
                            flowApprovalInfos = gson.fromJson(cachetJson, type);
                            allGroupItems.add(new GroupItem("盖章", flowApprovalInfos));
                            groupItems.add(new GroupItem("盖章", flowApprovalInfos));
                        }
                        //付款
                        flowApprovalInfos = gson.fromJson(json.getString("OrderList"), type);
                        allGroupItems.add(new GroupItem("付款", flowApprovalInfos));
                        groupItems.add(new GroupItem("付款", flowApprovalInfos));
                        // Text typed before or during the load is re-applied so a refresh keeps
                        // the filter. searchOrderNo does its own notify, so only one of the two
                        // branches redraws.
                        String conditions = searchEt.getText().toString();
                        if (!TextUtils.isEmpty(conditions)) {
                            searchOrderNo(conditions);
                        } else {
                            rvAdapter.notifyDataChanged();
                        }
                    } else {
                        // The server message is shown if present, otherwise a generic failure
                        // message.
                        String errMsg = object.optString("msg", "数据加载失败，请稍后重试！");
                        FlowApprovalActivity.this.toast(errMsg);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    FlowApprovalActivity.this.toast("数据加载失败，请稍后重试！");
                    // A redraw on parse failure makes the view match the lists, which may have
                    // been cleared above.
                    rvAdapter.notifyDataChanged();
                }
                // Ends the pull-to-refresh animation whatever the outcome, then unlocks taps and
                // search.
                srl.finishRefresh();
                isItemClick = true;
                searchEt.setEnabled(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure leaves both lists as they were before the request and redraws
                // them.
                FlowApprovalActivity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                rvAdapter.notifyDataChanged();
                srl.finishRefresh();
                isItemClick = true;
                searchEt.setEnabled(true);
                LogUtil.e("onError", ex);
            }

            @Override
            public void onLoginInvalid() {
                // The base handler runs first; afterwards the refresh is ended and the screen
                // unlocked, as in the other two callbacks.
                super.onLoginInvalid();
                srl.finishRefresh();
                isItemClick = true;
                searchEt.setEnabled(true);
            }
        });
    }

    /**
     * One displayed section: a title, its items, and whether its children are shown.
     */
    private static class GroupItem {
        String groupName;
        ArrayList<FlowApprovalInfo> flowApprovalInfos;
        boolean isExpand;

        public GroupItem(String groupName, ArrayList<FlowApprovalInfo> flowApprovalInfos) {
            // The incoming list is copied into a new ArrayList. The master and displayed copies of
            // the same group therefore share item objects but not the list, which lets
            // searchOrderNo clear one without touching the other.
            this.flowApprovalInfos = new ArrayList<>();
            // Groups start expanded, and a reload builds new GroupItems, so every refresh expands
            // any collapsed group again.
            isExpand = true;
            this.groupName = groupName;
            this.flowApprovalInfos.addAll(flowApprovalInfos);
        }
    }

    /**
     * A list-view adapter for the same rows, bound from a flat list. Its rules differ slightly
     * from RvAdapter's child binding, as noted below.
     */
    @ResId(R.layout.listview_flow_approval)
    private class LvAdapter extends BaseListViewAdapter<FlowApprovalInfo> {

        public LvAdapter(Context context, List<FlowApprovalInfo> datas) {
            super(context, datas);
        }

        /**
         * Unlike RvAdapter, this binding always shows the company name, does not null-guard the
         * applicant name, labels codes 51 to 55 as reimbursement amounts, and shows the generic
         * amount only when it is non-null and non-zero.
         */
        @Override
        public void convert(com.yd.mgstarpro.ui.adapter.BaseViewHolder viewHolder, FlowApprovalInfo flowApprovalInfo, int itemRealPosition) {
            TextView applyTypeTv, applyDateTv, applyPerTv, applyCompanyTv, applyEventTv, applyMemoTv, cachetNameTv;
            TextView descTv, orderNo;
            applyTypeTv = viewHolder.getView(R.id.applyTypeTv);
            applyDateTv = viewHolder.getView(R.id.applyDateTv);
            applyPerTv = viewHolder.getView(R.id.applyPerTv);
            applyCompanyTv = viewHolder.getView(R.id.applyCompanyTv);
            applyEventTv = viewHolder.getView(R.id.applyEventTv);
            applyMemoTv = viewHolder.getView(R.id.applyMemoTv);
            cachetNameTv = viewHolder.getView(R.id.cachetNameTv);
            // The optional views are hidden before each bind because recycled rows keep the
            // previous item's visibility.
            cachetNameTv.setVisibility(View.GONE);
            descTv = viewHolder.getView(R.id.moneyTv);
            orderNo = viewHolder.getView(R.id.orderNO);
            descTv.setVisibility(View.GONE);
            switch (flowApprovalInfo.getGroup()) {
                case "1":
                case "9":
                case "30":
                    applyTypeTv.setText("流程申请");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_red);
                    break;
                case "2":
                case "4":
                case "5":
                case "10":
                case "31":
                case "36":
                    applyTypeTv.setText("付款申请");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue);
                    break;
                case "3":
                case "29":
                case "35":
                    applyTypeTv.setText("文书盖章");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_yellow);
                    cachetNameTv.setVisibility(View.VISIBLE);
                    // The three-character legal-person-seal phrase is coloured red inside the seal
                    // name. For example, in "公章,法人章" it is found at index 3, so characters 3 to 5
                    // are spanned.
                    int index = flowApprovalInfo.getCachetName().indexOf("法人章");
                    if (index >= 0) {
                        cachetNameTv.setText("用章类型：");
                        SpannableString spannableString = new SpannableString(flowApprovalInfo.getCachetName());
                        spannableString.setSpan(new ForegroundColorSpan(textRed), index, index + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cachetNameTv.append(spannableString);
                    } else {
                        cachetNameTv.setText("用章类型：" + flowApprovalInfo.getCachetName());
                    }
                    break;
                case "32":
                    applyTypeTv.setText("借支冲销");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_green);
                    break;
                case "33":
                    applyTypeTv.setText("预算调整");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue_1);
                    break;
                case "51":
                case "52":
                case "53":
                case "54":
                case "55":
                    applyTypeTv.setText("补发票");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue_2);
                    break;
            }
            applyDateTv.setText("申请时间：");
            applyDateTv.append(AppUtil.getUnixTimeToString(flowApprovalInfo.getAddTime(), "yyyy/MM/dd"));
            applyPerTv.setText("申请人：");
            applyPerTv.append(flowApprovalInfo.getName());
            applyCompanyTv.setText("申请公司：");
            applyCompanyTv.append(flowApprovalInfo.getCompanyName());
            applyEventTv.setText(flowApprovalInfo.getType());
            // The memo row is shown only when there is a memo and is hidden otherwise, so a
            // recycled row does not keep a stale reason.
            if (!TextUtils.isEmpty(flowApprovalInfo.getMemo())) {
                applyMemoTv.setVisibility(View.VISIBLE);
                applyMemoTv.setText("申请理由：");
                applyMemoTv.append(flowApprovalInfo.getMemo());
            } else {
                applyMemoTv.setVisibility(View.GONE);
            }
            orderNo.setText("单号：" + flowApprovalInfo.getOrderNO());
            // text stays null when no amount line applies, and the amount view then stays hidden.
            String text = null;
            if ("9".equals(flowApprovalInfo.getGroup())) {
                text = "借支金额：" + AppUtil.getMoneyFormated(null, flowApprovalInfo.getAmount()) + "元";
            } else if ("10".equals(flowApprovalInfo.getGroup())) {
                if ("1".equals(flowApprovalInfo.getAmountType())) {
                    text = "报销金额：" + AppUtil.getMoneyFormated(null, flowApprovalInfo.getAmount()) + "元";
                } else {
                    text = "还款金额：" + AppUtil.getMoneyFormated(null, flowApprovalInfo.getAmount()) + "元";
                }
            } else if ("2".equals(flowApprovalInfo.getGroup())) {
                text = "报销金额：" + AppUtil.getMoneyFormated(null, flowApprovalInfo.getAmount()) + "元";
            } else {
                boolean is51 = "51".equals(flowApprovalInfo.getGroup());
                boolean is52 = "52".equals(flowApprovalInfo.getGroup());
                boolean is53 = "53".equals(flowApprovalInfo.getGroup());
                boolean is54 = "54".equals(flowApprovalInfo.getGroup());
                boolean is55 = "55".equals(flowApprovalInfo.getGroup());
                if (is51 || is52 || is53 || is54 || is55) {
                    text = "报销金额：" + AppUtil.getMoneyFormated(null, flowApprovalInfo.getAmount()) + "元";
                } else {
                    // For example, an amount of 0.0 on code 4 produces no amount line here, while
                    // RvAdapter would show "金额：" followed by the formatted zero.
                    if (flowApprovalInfo.getAmount() != null && flowApprovalInfo.getAmount().doubleValue() != 0.0) {
                        text = "金额：" + AppUtil.getMoneyFormated(null, flowApprovalInfo.getAmount()) + "元";
                    }
                }
            }
            if (!TextUtils.isEmpty(text)) {
                // When both AppOtherUtil checks pass, the line is built through getTextSpanner
                // with the red colour; otherwise it is set as plain text.
                if (AppOtherUtil.eventContains(flowApprovalInfo.getType()) && AppOtherUtil.compareToDouble(flowApprovalInfo.getAmount()) >= 0) {
                    descTv.setText(AppUtil.getTextSpanner(textRed, text));
                } else {
                    descTv.setText(text);
                }
                descTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A grouped adapter that reads groupItems from the outer activity directly. Each group has an
     * optional header, its children while expanded, and an always-present footer.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            // The group count is 0 before the first load, 1 without seal data, and 2 with it.
            return groupItems.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A collapsed group reports zero children, which is how collapsing hides rows. For
            // this reason the isExpand flag must be set before the adapter is notified.
            return isExpand(groupPosition) ? groupItems.get(groupPosition).flowApprovalInfos.size() : 0;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            // Headers, and with them the tap-to-collapse control, appear only when both groups
            // exist; a lone payment group is always shown expanded without a title.
            return groupItems.size() > 1;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return true;
        }

        @Override
        public int getHeaderLayout(int groupPosition) {
            return R.layout.rv_flow_approval_group;
        }

        @Override
        public int getFooterLayout(int groupPosition) {
            return R.layout.rv_flow_approval_footer;
        }

        @Override
        public int getChildLayout(int groupPosition) {
            return R.layout.rv_flow_approval_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            // The header reads "title（count）", for example "付款（3）", where count is the filtered
            // list size. The count stays visible even while the group is collapsed.
            TextView groupNameTv = holder.get(R.id.groupNameTv);
            groupNameTv.setText(groupItems.get(groupPosition).groupName);
            groupNameTv.append("（");
            groupNameTv.append(String.valueOf(groupItems.get(groupPosition).flowApprovalInfos.size()));
            groupNameTv.append("）");
            // The left icon reflects the group's state: jian_main while expanded and jia_main
            // while collapsed.
            groupNameTv.setCompoundDrawablesWithIntrinsicBounds(groupItems.get(groupPosition).isExpand ? R.drawable.jian_main : R.drawable.jia_main, 0, 0, 0);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            TextView applyTypeTv, applyDateTv, applyPerTv, applyCompanyTv, applyEventTv, applyMemoTv, cachetNameTv;
            TextView descTv, orderNo;
            applyTypeTv = holder.get(R.id.applyTypeTv);
            applyDateTv = holder.get(R.id.applyDateTv);
            applyPerTv = holder.get(R.id.applyPerTv);
            applyCompanyTv = holder.get(R.id.applyCompanyTv);
            applyEventTv = holder.get(R.id.applyEventTv);
            applyMemoTv = holder.get(R.id.applyMemoTv);
            cachetNameTv = holder.get(R.id.cachetNameTv);
            // The optional views are reset to GONE before binding because the holders are
            // recycled.
            cachetNameTv.setVisibility(View.GONE);
            descTv = holder.get(R.id.moneyTv);
            orderNo = holder.get(R.id.orderNO);
            descTv.setVisibility(View.GONE);
            // Positions index the filtered list, the same list the child-click handler reads.
            FlowApprovalInfo info = groupItems.get(groupPosition).flowApprovalInfos.get(childPosition);
            // The type badge's label and colour come from the group code. Seal-type codes also
            // show the seal name row.
            switch (info.getGroup()) {
                case "1":
                case "9":
                case "30":
                    applyTypeTv.setText("流程申请");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_red);
                    break;
                case "2":
                case "4":
                case "5":
                case "10":
                case "31":
                case "36":
                    applyTypeTv.setText("付款申请");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue);
                    break;
                case "3":
                case "29":
                case "35":
                    applyTypeTv.setText("文书盖章");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_yellow);
                    cachetNameTv.setVisibility(View.VISIBLE);
                    // Same highlight as in LvAdapter: when the seal name contains the
                    // legal-person-seal phrase, those three characters are coloured textRed.
                    int index = info.getCachetName().indexOf("法人章");
                    if (index >= 0) {
                        cachetNameTv.setText("用章类型：");
                        SpannableString spannableString = new SpannableString(info.getCachetName());
                        spannableString.setSpan(new ForegroundColorSpan(textRed), index, index + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cachetNameTv.append(spannableString);
                    } else {
                        cachetNameTv.setText("用章类型：" + info.getCachetName());
                    }
                    break;
                case "32":
                    applyTypeTv.setText("借支冲销");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_green);
                    break;
                case "33":
                    applyTypeTv.setText("预算调整");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue_1);
                    break;
                case "51":
                case "52":
                case "53":
                case "54":
                case "55":
                    applyTypeTv.setText("补发票");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue_2);
                    break;
            }
            applyDateTv.setText("申请时间：");
            applyDateTv.append(AppUtil.getUnixTimeToString(info.getAddTime(), "yyyy/MM/dd"));
            applyPerTv.setText("申请人：");
            // A null applicant name appends an empty string, leaving just the label.
            applyPerTv.append(info.getName() != null ? info.getName() : "");
            // Items with an initiating role show the role, and the point-event check in
            // getInfoAboutEvent34 uses this same field; otherwise the company name is shown.
            applyCompanyTv.setText(!TextUtils.isEmpty(info.getInitiateRole()) ? "角色：" : "申请公司：");
            applyCompanyTv.append(!TextUtils.isEmpty(info.getInitiateRole()) ? info.getInitiateRole() : info.getCompanyName());
            applyEventTv.setText(info.getType());
            if (!TextUtils.isEmpty(info.getMemo())) {
                applyMemoTv.setVisibility(View.VISIBLE);
                applyMemoTv.setText("申请理由：");
                applyMemoTv.append(info.getMemo());
            } else {
                applyMemoTv.setVisibility(View.GONE);
            }
            orderNo.setText("单号：" + info.getOrderNO());
            // Amount label by code: 9 is a loan; 10 is reimbursement when AmountType is "1" and
            // repayment otherwise; 2 is reimbursement; 51 to 55 always show a generic amount.
            String text = null;
            if ("9".equals(info.getGroup())) {
                text = "借支金额：" + AppUtil.getMoneyFormated(null, info.getAmount()) + "元";
            } else if ("10".equals(info.getGroup())) {
                if ("1".equals(info.getAmountType())) {
                    text = "报销金额：" + AppUtil.getMoneyFormated(null, info.getAmount()) + "元";
                } else {
                    text = "还款金额：" + AppUtil.getMoneyFormated(null, info.getAmount()) + "元";
                }
            } else if ("2".equals(info.getGroup())) {
                text = "报销金额：" + AppUtil.getMoneyFormated(null, info.getAmount()) + "元";
            } else {
                boolean is51 = "51".equals(info.getGroup());
                boolean is52 = "52".equals(info.getGroup());
                boolean is53 = "53".equals(info.getGroup());
                boolean is54 = "54".equals(info.getGroup());
                boolean is55 = "55".equals(info.getGroup());
                if (is51 || is52 || is53 || is54 || is55) {
                    text = "金额：" + AppUtil.getMoneyFormated(null, info.getAmount()) + "元";
                } else {
                    // Other codes show the generic amount whenever it is non-null, including zero,
                    // except code 3, which never shows one.
                    if (info.getAmount() != null && !"3".equals(info.getGroup())) {
                        text = "金额：" + AppUtil.getMoneyFormated(null, info.getAmount()) + "元";
                    }
                }
            }
            if (!TextUtils.isEmpty(text)) {
                // When both AppOtherUtil checks pass, getTextSpanner renders the line with
                // textRed; otherwise it is set as plain text.
                if (AppOtherUtil.eventContains(info.getType()) && AppOtherUtil.compareToDouble(info.getAmount()) >= 0) {
                    descTv.setText(AppUtil.getTextSpanner(textRed, text));
                } else {
                    descTv.setText(text);
                }
                descTv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The expanded state lives on the GroupItem, so it survives filtering but not a reload.
         */
        public boolean isExpand(int groupPosition) {
            return groupItems.get(groupPosition).isExpand;
        }

        public void expandGroup(int groupPosition) {
            expandGroup(groupPosition, false);
        }

        /**
         * The flag is set before notifying because getChildrenCount reads it. Animated expansion
         * notifies only that group's inserted children; the handlers shown use the non-animated
         * path, which redraws everything.
         */
        public void expandGroup(int groupPosition, boolean animate) {
            groupItems.get(groupPosition).isExpand = true;
            if (animate) {
                notifyChildrenInserted(groupPosition);
            } else {
                notifyDataChanged();
            }
        }

        public void collapseGroup(int groupPosition) {
            collapseGroup(groupPosition, false);
        }

        /**
         * The mirror of expandGroup: the flag is cleared first, so getChildrenCount returns 0 when
         * the adapter is notified of the removal or full redraw.
         */
        public void collapseGroup(int groupPosition, boolean animate) {
            groupItems.get(groupPosition).isExpand = false;
            if (animate) {
                notifyChildrenRemoved(groupPosition);
            } else {
                notifyDataChanged();
            }
        }
    }
}
