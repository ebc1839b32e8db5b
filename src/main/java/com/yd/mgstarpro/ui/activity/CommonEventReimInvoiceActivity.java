/*
 * Shows one expense event's invoice supplement, and lets the user add the invoice, approve or
 * reject it, edit it, or withdraw it. onCreate reads the intent extras into fields that pick the
 * mode: status "1" is the supplement form, and any other status is approval or read-only detail
 * with a log view. commonLoadData fetches the event and fills the header, the per-point amount
 * list, the credential list and the invoice block, then reveals the bottom bar that matches the
 * mode. The action handlers (commit, commitData, revokeApply) post to the server and finish with a
 * result code the caller uses to refresh. Picture and file picks come back through
 * onActivityResult, which adds them to the invoice held in the invoice field.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointCost;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.PicGvAdapter;
import com.yd.mgstarpro.ui.adapter.PicProviewGvAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.AppUtilNewKt;
import com.yd.mgstarpro.util.FileUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SelItemUtil;
import com.yd.mgstarpro.util.StringCallback;

import java.io.File;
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

@ContentView(R.layout.activity_common_event_reim_invoice)
public class CommonEventReimInvoiceActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {

    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.eventContentLl)
    private LinearLayout eventContentLl;
    @ViewInject(R.id.pointAmountLl)
    private LinearLayout pointAmountLl;
    @ViewInject(R.id.amountTv)
    private TextView amountTv;
    @ViewInject(R.id.amountTv1)
    private TextView amountTv1;
    @ViewInject(R.id.moneyTypeTv)
    private TextView moneyTypeTv;
    @ViewInject(R.id.payCompanyNameTv)
    private TextView payCompanyNameTv;
    @ViewInject(R.id.payeeBankTv)
    private TextView payeeBankTv;
    @ViewInject(R.id.moneyUserTv)
    private TextView moneyUserTv;
    @ViewInject(R.id.moneyAccountTv)
    private TextView moneyAccountTv;
    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;
    @ViewInject(R.id.moneyTv)
    private TextView moneyTv;
    @ViewInject(R.id.pointAmountLv)
    private MyListView pointAmountLv;
    @ViewInject(R.id.docLv)
    private MyListView docLv;
    @ViewInject(R.id.addLl)
    private LinearLayout addLl;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    @ViewInject(R.id.approvalLl)
    private LinearLayout approvalLl;
    @ViewInject(R.id.bottomFl)
    private FrameLayout bottomFl;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    /**
     * Adapter for the editable invoice picture grid; it is only created in supplement mode, and
     * onActivityResult notifies it after new pictures are added to invoice.getPics().
     */
    private PicGvAdapter picGvAdapter;
    private FileUtil fileUtil;

    /**
     * Set only when the response carries a non-empty Invoice object; addInvoiceView, the picture
     * callbacks and commit all read it and expect it to be non-null.
     */
    private FlowBillCredentials invoice;

    /**
     * Equal to "APPROVAL_FLAG" when the screen is opened for approval, which sets an approval
     * title and shows the approve/reject bar after loading.
     */
    private String approvalFlag;
    /**
     * Screen mode from the intent: "1" builds the supplement form, "2" shows the edit/withdraw
     * bar, and any other value (including null) shows detail only.
     */
    private String status;
    private String eventId;
    private String eventName;
    /**
     * Passed on unchanged to the apply-info screen and the edit relaunch, and for group 36 it
     * picks between two load endpoints and two audit type codes.
     */
    private int isNewPointEvent;
    private LogViewUtil logViewUtil;
    private TextView applyHintTv;

    //提交数据参数
    private String ID;
    /**
     * Group 36 switches loading to the merge-info endpoints and changes the type codes sent by
     * revokeApply and commitData; every other group uses the pay-item endpoint.
     */
    private int group;
    private String PayCompanyID;
    private String SmsValidation;
    private String WithLock;
    //费用单数据
    private double money;
    /**
     * Category from the response; "2" and "20" make money the sum over the point list, and "20"
     * makes both the sum and the row text use EventsAmount instead of Amount.
     */
    private String mCategory;
    public static final String KEY_FLAG_STATUS = "status";
    //驳回修改返回标识
    private int resultType = 0;

    /**
     * Holds the extra of the same name; when it equals its own key, the screen was opened from a
     * payment-slip view, which hides the point list, turns "view apply sheet" into a plain close,
     * and routes edits to the apply-info screen.
     */
    private String chakanFukuanDan;
    private String FlowEventName = "--";
    private Dialog rejectDialog;

    /**
     * Result code used to chain an edit: the relaunched screen returns it on a successful commit,
     * and this screen then finishes with RESULT_OK.
     */
    public static final int RESULT_OK_EDIT = 2020;

    /**
     * Reads every extra before any view setup, because the title, the log view and the tools
     * button all depend on status, approvalFlag and chakanFukuanDan.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other caller gets RESULT_OK pre-set, so even pressing back tells it to refresh its
        // list; the payment-slip caller gets the default result instead.
        chakanFukuanDan = getIntent().getStringExtra("chakanFukuanDan");
        if (!"chakanFukuanDan".equals(chakanFukuanDan)) {
            setResult(RESULT_OK);
        }
        // getExtras() is dereferenced directly, so callers must always pass a bundle, and the ID
        // extra must be present for any request to find the event.
        resultType = getIntent().getExtras().getInt("resultType", 0);
        ID = getIntent().getExtras().getString("ID");
        group = getIntent().getExtras().getInt("Group");
        approvalFlag = getIntent().getExtras().getString("APPROVAL_FLAG", null);
        status = getIntent().getExtras().getString(KEY_FLAG_STATUS, null);
        eventId = getIntent().getExtras().getString("eventId");
        eventName = getIntent().getExtras().getString("eventName");
        isNewPointEvent = getIntent().getExtras().getInt("KEY_IS_NEW_POINT_EVENT", 0);

        // Only the non-supplement branch creates the log view and logViewUtil; the load callback
        // touches logViewUtil only in the same non-"1" branch, so the two stay in step.
        if ("1".equals(status)) {
            setTitle(eventName + "补发票");
        } else {
            // initLogView must run before applyHintTv is used just below, since that view comes
            // from the inflated log layout.
            initLogView();
            logViewUtil = new LogViewUtil(this, eventName, 0, "-补发票");
            logViewUtil.setPersonalLoanType(100);
            if ("APPROVAL_FLAG".equals(approvalFlag)) {
                setTitle(eventName + "审批");
                applyHintTv.setVisibility(View.VISIBLE);
                applyHintTv.setTextColor(Color.parseColor("#5AC8FA"));
                applyHintTv.setText("补发票");
            } else {
                setTitle(eventName + "审批信息");
            }
            if ("showApplyHintTv".equals(getIntent().getExtras().getString("showApplyHintTv"))) {
                applyHintTv.setVisibility(View.VISIBLE);
                applyHintTv.setTextColor(Color.parseColor("#5AC8FA"));
                applyHintTv.setText("补发票");
            }
        }
        // The tools button stays disabled until commonLoadData succeeds, so it cannot open the
        // apply sheet before eventId and eventName are known.
        setToolsTvText("查看申请单");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long viewId) {
                // From the payment-slip path the apply sheet is already underneath, so the button
                // only closes this screen.
                if ("chakanFukuanDan".equals(chakanFukuanDan)) {
                    animFinish();
                } else {
                    Intent intent = new Intent(CommonEventReimInvoiceActivity.this, CommonEventApplyInfoActivity.class);
                    intent.putExtra("KEY_EVENT_ID", eventId);
                    intent.putExtra("KEY_GROUP", "0");
                    intent.putExtra("KEY_DOCUMENT_ID", "");
                    intent.putExtra("KEY_EVENT_NAME", eventName);
                    intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                    // Request code 2018 is matched in onActivityResult, where an OK from the apply
                    // sheet closes this screen as well.
                    animStartActivityForResult(intent, 2018);
                }
            }
        });
        // FileUtil is used by commit to rename local invoice pictures before upload.
        fileUtil = new FileUtil(this);
        pointAmountLv.setFocusable(false);
        docLv.setFocusable(false);
        AppUtil.setColorSchemeResources(srl);
        // The listener points to this activity, but pull-to-refresh is turned off on the next
        // line, so the spinner is only driven from code.
        srl.setOnRefreshListener(this);
        srl.setEnabled(false);
        // Posting delays the first load until the layout has been attached, so the refresh spinner
        // set inside commonLoadData is shown.
        srl.post(() -> commonLoadData());
    }

    /**
     * Submit button of the supplement bar; the request is only sent after the confirm dialog.
     */
    @Event(value = R.id.addTv, type = View.OnClickListener.class)
    private void addTvOnClick(View view) {
        AppUtil.showUserDialog(this, "", "是否确认？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long viewId) {
                commit();
            }
        });
    }

    /**
     * Edit opens a second screen in supplement mode with resultType RESULT_OK_EDIT, so a
     * successful save there comes back through onActivityResult with request code 1.
     */
    @Event(value = R.id.editTv, type = View.OnClickListener.class)
    private void editTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long viewId) {
                Intent intent;
                // In the payment-slip path the merged apply-info screen does the edit, so it gets
                // the group "55" and merge extras instead of this activity's own extras.
                if ("chakanFukuanDan".equals(chakanFukuanDan)) {
                    intent = new Intent(CommonEventReimInvoiceActivity.this, CommonEventApplyInfoActivity.class);
                    intent.putExtra("resultType", RESULT_OK_EDIT);
                    intent.putExtra(KEY_FLAG_STATUS, "1");
                    intent.putExtra("ID", ID);
                    intent.putExtra("KEY_EVENT_ID", eventId);
                    intent.putExtra("KEY_GROUP", "55");
                    intent.putExtra("KEY_DOCUMENT_ID", "0");
                    intent.putExtra("KEY_EVENT_NAME", eventName);
                    intent.putExtra("KEY_IS_MERGE", "TRUE");
                    intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                    intent.putExtra("FinishNow", "TRUE");
                } else {
                    // Relaunching this same class with status "1" reuses the supplement form for
                    // editing; the new instance sends RESULT_OK_EDIT from commit because
                    // resultType is set here.
                    intent = new Intent(CommonEventReimInvoiceActivity.this, CommonEventReimInvoiceActivity.class);
                    intent.putExtra("resultType", RESULT_OK_EDIT);
                    intent.putExtra("ID", ID);
                    intent.putExtra(KEY_FLAG_STATUS, "1");
                    intent.putExtra("Group", group);
                    intent.putExtra("eventName", eventName);
                    intent.putExtra("eventId", eventId);
                    intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                }
                // If the relaunched screen is left with back, it returns the RESULT_OK pre-set in
                // its onCreate; with request code 1 that matches no branch, so this screen stays
                // open.
                animStartActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Withdraw is only reachable from the edit bar, which is shown for status "2".
     */
    @Event(value = R.id.revokeTv, type = View.OnClickListener.class)
    private void revokeTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long viewId) {
                revokeApply();
            }
        });
    }

    /**
     * Reject goes through a dialog that requires a reason; approve only needs a confirm.
     */
    @Event(value = R.id.approvalNoTv, type = View.OnClickListener.class)
    private void approvalNoTvOnClick(View view) {
        showRejectApplyDialog();
    }

    @Event(value = R.id.approvalOkTv, type = View.OnClickListener.class)
    private void approvalOkTvOnClick(View view) {
        AppUtil.showUserDialog(this, "", "确定审核通过吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long viewId) {
                // Audit status "2" is sent with no memo; commitData adds a memo only for status
                // "20".
                commitData("2", null);
            }
        });
    }

    /**
     * Inflates the approval log layout and appends it to contentView, keeping its hint text view
     * in applyHintTv for onCreate.
     */
    private void initLogView() {
        View logView = View.inflate(this, R.layout.layout_approval_info_1, null);
        applyHintTv = logView.findViewById(R.id.applyHintTv);
        contentView.addView(logView);
    }

    /**
     * Loads or reloads the event; it hides everything first and only the success path shows the
     * content again, so a failed load leaves an empty screen with the spinner stopped.
     */
    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        bottomFl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        // Clearing eventContentLl stops a reload from adding a second invoice block through
        // addInvoiceView.
        eventContentLl.removeAllViews();
        setToolsTvEnabled(false);
        RequestParams params;
        // Group 36 reads the merged record and sends group 0 in the body; other groups read the
        // pay-item record, and both send the same token and events_id.
        if (36 == group) {
            params = new RequestParams(isNewPointEvent == 1 ? "https://api.example/API/Work_PointEventsMergeInfo.aspx?" : "https://api.example/API/Work_EventsMergeInfo.aspx?");
            params.addBodyParameter("group", 0);
        } else {
            params = new RequestParams("https://api.example/API/Work_EventsPayItemInfo.aspx?");
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", ID);

        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Keys read with getString, getDouble or getInt are required: a missing one
                    // throws JSONException, skips the rest of the UI filling and shows the
                    // load-failure toast.
                    if ("1".equals(obj.optString("success", ""))) {
                        JSONObject data = obj.getJSONObject("data");
                        orderNoTv.setText("单号：" + data.getString("OrderNO"));
                        // SmsValidation, WithLock and FlowEventName are only stored here; WithLock
                        // falls back to "2" when absent.
                        SmsValidation = data.getString("SmsValidation");
                        WithLock = data.optString("WithLock", "2");
                        FlowEventName = data.getString("FlowEventName");

                        //费用单金额，点工按各点汇总
                        mCategory = data.getString("Category");
                        // Point-based categories hide the single amount line and build money by
                        // summing the points; other categories take Amount directly.
                        if ("2".equals(mCategory) || "20".equals(mCategory)) {
                            money = 0;
                            moneyTv.setVisibility(View.GONE);
                            // From the payment-slip path the point list is hidden and money stays
                            // 0, so no total is computed.
                            if ("chakanFukuanDan".equals(chakanFukuanDan)) {
                                pointAmountLl.setVisibility(View.GONE);
                            } else {
                                // PointCostList comes back as a JSON string inside each point and
                                // is decoded with Gson only when non-empty, leaving the bean's
                                // list untouched otherwise.
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<PointCost>>() {
                                }.getType();
                                ArrayList<PointAmount> data1 = new ArrayList<>();
                                JSONArray jsonArray = data.getJSONArray("PointAmountList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PointAmount bean = new PointAmount();
                                    bean.setPointNO(jsonArray.getJSONObject(i).getString("PointNO"));
                                    bean.setPointName(jsonArray.getJSONObject(i).getString("PointName"));
                                    bean.setAmount(jsonArray.getJSONObject(i).getDouble("Amount"));
                                    bean.setEventsAmount(jsonArray.getJSONObject(i).getDouble("EventsAmount"));
                                    bean.setPointContractAmount(jsonArray.getJSONObject(i).getString("PointContractAmount"));
                                    bean.setPointStatus(jsonArray.getJSONObject(i).getInt("PointStatus"));
                                    //点工费用
                                    String pointCostList = jsonArray.getJSONObject(i).getString("PointCostList");
                                    if (!TextUtils.isEmpty(pointCostList)) {
                                        bean.setPointCostList((ArrayList<PointCost>) gson.fromJson(pointCostList, type));
                                    }
                                    // Example: category "20" with EventsAmount 120.5 and 79.5
                                    // gives money 200; category "2" with Amount 300 and 50 gives
                                    // 350.
                                    if ("20".equals(mCategory)) {
                                        money = AppUtil.addDouble(money, bean.getEventsAmount());
                                    } else {
                                        money = AppUtil.addDouble(money, bean.getAmount());
                                    }
                                    data1.add(bean);
                                }
                                // The adapter reads money when binding its last row, so it is only
                                // set after the loop has finished the total.
                                pointAmountLv.setAdapter(new PointAmountLvAdapter(CommonEventReimInvoiceActivity.this, data1));
                            }
                        } else {
                            money = data.getDouble("Amount");
                            pointAmountLl.setVisibility(View.GONE);
                            moneyTv.setText("金额：¥" + AppUtil.getMoneyFormated(null, money));
                        }
                        // Credentials are optional; with no list the adapter is still set with an
                        // empty list so earlier rows are cleared on reload.
                        String eventsCredentialsList = data.optString("EventsCredentialsList", null);
                        ArrayList<FlowBillCredentials> billCredentialsList = new ArrayList<>();
                        if (!TextUtils.isEmpty(eventsCredentialsList)) {
                            JSONArray list = new JSONArray(eventsCredentialsList);
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject temp = list.getJSONObject(i);
                                FlowBillCredentials credentials = new FlowBillCredentials();
                                credentials.setBillCredentialsID(temp.getString("BillCredentialsID"));
                                credentials.setBillCredentialsName(temp.getString("CredentialsName"));
                                // PicList is required for each credential while FileList is
                                // optional, so a credential without files keeps an empty file
                                // list.
                                JSONArray array = temp.getJSONArray("PicList");
                                for (int x = 0; x < array.length(); x++) {
                                    credentials.getPics().add(array.getJSONObject(x).getString("Name"));
                                }
                                JSONArray fileList = temp.optJSONArray("FileList");
                                if (fileList != null && fileList.length() > 0) {
                                    for (int x = 0; x < fileList.length(); x++) {
                                        JSONObject file = fileList.getJSONObject(x);
                                        credentials.getFlowEventFileInfos().add(new FlowEventFileInfo(
                                                file.getString("InitName"),
                                                file.getString("FileName"),
                                                file.getString("ETag"),
                                                file.getString("FileUrl")
                                        ));
                                    }
                                }
                                billCredentialsList.add(credentials);
                            }
                        }
                        // These credential blocks are always read-only; only the invoice block
                        // below can be edited.
                        docLv.setAdapter(new BillCredentialsLvAdapter(CommonEventReimInvoiceActivity.this, billCredentialsList));
                        // The invoice block is added only when the response has an Invoice object,
                        // so without it there are no invoice pictures or files to edit or submit.
                        String invoiceStr = data.optString("Invoice", null);
                        if (!TextUtils.isEmpty(invoiceStr)) {
                            invoice = new FlowBillCredentials();
                            JSONObject temp = new JSONObject(invoiceStr);
                            invoice.setBillCredentialsID(temp.getString("BillCredentialsID"));
                            invoice.setBillCredentialsName(temp.getString("CredentialsName"));
                            JSONArray array = temp.getJSONArray("PicList");
                            for (int i = 0; i < array.length(); i++) {
                                invoice.getPics().add(array.getJSONObject(i).getString("Name"));
                            }
                            JSONArray fileList = temp.optJSONArray("FileList");
                            if (fileList != null && fileList.length() > 0) {
                                for (int x = 0; x < fileList.length(); x++) {
                                    JSONObject file = fileList.getJSONObject(x);
                                    invoice.getFlowEventFileInfos().add(new FlowEventFileInfo(
                                            file.getString("InitName"),
                                            file.getString("FileName"),
                                            file.getString("ETag"),
                                            file.getString("FileUrl")
                                    ));
                                }
                            }
                            // Called after invoice is fully filled, since the adapters built there
                            // wrap its picture and file lists directly.
                            addInvoiceView();
                        }

                        // Amount_Events and Amount1 are required numbers shown as the requested
                        // and remaining amounts.
                        amountTv.setText("申请金额：¥" + AppUtil.getMoneyFormated(null, data.getDouble("Amount_Events")));
                        amountTv1.setText("剩余申请金额：¥" + AppUtil.getMoneyFormated(null, data.getDouble("Amount1")));

                        // PayType is 1-based: PayType 1 selects index 0 of the list from
                        // SelItemUtil.getMoneyType().
                        EvectionNature nature = SelItemUtil.getMoneyType().get(data.getInt("PayType") - 1);
                        moneyTypeTv.setText("付款类型：" + nature.getName());

                        PayCompanyID = data.getString("PayCompanyID");
                        payCompanyNameTv.setText("支付公司：" + data.getString("PayCompanyName"));
                        payeeBankTv.setText("收款银行：" + data.optString("PayeeBank", ""));
                        moneyUserTv.setText("收款对象：" + data.optString("Payee", ""));
                        moneyAccountTv.setText("收款账号：" + data.optString("BankNumber", ""));

                        paymentMethodTv.setText("支付方式：");
                        // Any value other than 2, including the default 1 when the key is absent,
                        // shows bank transfer; only 2 shows the draft label.
                        int paymentMethod = data.optInt("PaymentMethod", 1);
                        if (paymentMethod != 2) {
                            paymentMethod = 1;
                        }
                        paymentMethodTv.append(paymentMethod == 1 ? "银行转账" : "汇票");
                        // Data is complete here, so the tools button is enabled and the
                        // mode-specific bottom bar is chosen.
                        setToolsTvEnabled(true);
                        // Supplement mode shows only the submit bar; approval shows
                        // approve/reject; status "2" shows edit/withdraw; any other detail view
                        // has no bottom bar.
                        if ("1".equals(status)) {//补发票
                            bottomFl.setVisibility(View.VISIBLE);
                            addLl.setVisibility(View.VISIBLE);
                        } else {//审批、详情
                            Gson gson = new Gson();
                            Type type1 = new TypeToken<ArrayList<EventLog>>() {
                            }.getType();
                            // CompleteInvoiceLogList is a JSON string decoded with Gson into the
                            // log entries; StatusPay defaults to "1".
                            ArrayList<EventLog> eventLogArrayList = gson.fromJson(data.getString("CompleteInvoiceLogList"), type1);
                            logViewUtil.setViewData(eventLogArrayList, 1, data.optString("StatusPay", "1"));
                            if ("APPROVAL_FLAG".equals(approvalFlag)) {
                                bottomFl.setVisibility(View.VISIBLE);
                                approvalLl.setVisibility(View.VISIBLE);
                            } else if ("2".equals(status)) {
                                bottomFl.setVisibility(View.VISIBLE);
                                editLl.setVisibility(View.VISIBLE);
                            }
                        }
                        // Content is only made visible after every field above is filled, so
                        // partial data is never shown.
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        // A server failure shows its msg, or a generic load-failure text when msg
                        // is absent.
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    // Parse errors land here after the spinner is still running; the line after
                    // the catch stops it on both paths.
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Every exit of the success callback reaches this line, and onLoginInvalid and
                // onError stop the spinner themselves.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Builds the invoice block from invoice and adds it to eventContentLl; the grids share
     * invoice's own lists, so later additions show after a notify.
     */
    private void addInvoiceView() {
        View view = View.inflate(this, R.layout.layout_invoice_img, null);
        TextView mTitleTv = view.findViewById(R.id.ceTitleTv);
        MyGridView picGv = view.findViewById(R.id.picGv);
        MyGridView fileGv = view.findViewById(R.id.fileGv);
        picGv.setFocusable(false);
        mTitleTv.setText("发票");
        // In supplement mode the picture grid is editable; in other modes it only previews.
        if ("1".equals(status)) {//补发票
            picGvAdapter = new PicGvAdapter(this, invoice.getPics());
            picGv.setAdapter(picGvAdapter);
            picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, long viewId) {
                    // Positions inside the list are existing pictures; the cell past the end is
                    // the add cell.
                    if (position < invoice.getPics().size()) {
                        PicPreviewActivity.startPicPreview(CommonEventReimInvoiceActivity.this, invoice.getPics(), position);
                    } else {
                        // At most 15 pictures in total: with 4 already present, the selector
                        // allows up to 11 more.
                        SelPhotoUtil.pictureSelector(CommonEventReimInvoiceActivity.this, 15 - invoice.getPics().size());
                    }
                }
            });
        } else {//审批、详情
            // Read-only preview: every tap opens the full-screen preview at that position.
            picGv.setAdapter(new PicProviewGvAdapter(this, invoice.getPics()));
            picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, long viewId) {
                    PicPreviewActivity.startPicPreview(CommonEventReimInvoiceActivity.this, invoice.getPics(), position);
                }
            });
        }
        //文件
        FlowEventFileAdapter flowEventFileAdapter = new FlowEventFileAdapter(this, invoice.getFlowEventFileInfos(), "1".equals(status), 15);
        // File selection calls back to onSelFile, which remembers this adapter for the upload
        // result.
        flowEventFileAdapter.setOnItemActionListener(this);
        fileGv.setFocusable(false);
        fileGv.setAdapter(flowEventFileAdapter);
        // Appended after any other views in eventContentLl; commonLoadData clears the container
        // first so only one invoice block exists.
        eventContentLl.addView(view);
    }

    /**
     * Binds one point per row and shows the table with the summed money only on the last row.
     */
    @ResId(R.layout.listview_cera_point_add_content)
    private class PointAmountLvAdapter extends BaseListViewAdapter<PointAmount> {

        public PointAmountLvAdapter(Context context, List<PointAmount> data) {
            super(context, data);
        }

        /**
         * Category "20" shows EventsAmount with a plain name and hides the remaining line; other
         * categories show Amount with a status suffix and the remaining line.
         */
        @Override
        public void convert(BaseViewHolder holder, PointAmount pointAmount, int i) {
            TextView pointAmountTv = holder.getView(R.id.pointAmountTv);
            TextView pointBudgetTv = holder.getView(R.id.pointBudgetTv);
            TextView pointMonthAmountTv = holder.getView(R.id.pointMonthAmountTv);
            ImageView editIv = holder.getView(R.id.editIv);
            TableLayout pointMoneyTl = holder.getView(R.id.pointMoneyTl);
            TableRow pointMoneyTr2 = holder.getView(R.id.pointMoneyTr2);
            TextView pointTotalMoneyTv = holder.getView(R.id.pointTotalMoneyTv);
            View lineView2 = holder.getView(R.id.lineView2);
            if ("20".equals(mCategory)) {
                setPointNameText20(pointAmountTv, pointAmount);
                pointAmountTv.append("：¥");
                pointAmountTv.append(AppUtil.getMoneyFormated(null, pointAmount.getEventsAmount()));
                pointBudgetTv.setVisibility(View.GONE);
            } else {
                setPointNameText(pointAmountTv, pointAmount);
                pointAmountTv.append("：¥");
                pointAmountTv.append(AppUtil.getMoneyFormated(null, pointAmount.getAmount()));
                pointBudgetTv.setVisibility(View.VISIBLE);
            }
            pointMonthAmountTv.setText("月合同金额：¥");
            pointMonthAmountTv.append(pointAmount.getPointContractAmount());
            pointBudgetTv.setText("剩余申请金额：¥");
            pointBudgetTv.append(AppUtil.getMoneyFormated(null, pointAmount.getEventsAmount()));
            // Only the last row shows the total table with money; views are recycled, so other
            // rows must hide it again, which the else branch does.
            if (holder.mPosition == mData.size() - 1) {
                pointMoneyTl.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                pointTotalMoneyTv.setText("¥" + AppUtil.getMoneyFormated(null, money));
                pointMoneyTr2.setVisibility(View.GONE);
            } else {
                pointMoneyTl.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
            }
            // The edit icon is always hidden because this list is read-only here.
            editIv.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the point name, then for status 2, 3 or 4 appends a bracketed label coloured red; any
     * other status leaves the name plain.
     */
    private void setPointNameText(TextView pointNameTv, PointAmount pointAmount) {
        pointNameTv.setText(pointAmount.getPointName());
        String info = null;
        switch (pointAmount.getPointStatus()) {
            case 2:
                info = "（已删除）";
                break;
            case 3:
                info = "（已撤点）";
                break;
            case 4:
                info = "（已结束）";
                break;
        }
        // The span covers the whole appended label, from 0 to its length, so only the suffix is
        // red and the name keeps the default colour.
        if (info != null) {
            SpannableString string = new SpannableString(info);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(CommonEventReimInvoiceActivity.this, R.color.text_red_1));
            string.setSpan(foregroundColorSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointNameTv.append(string);
        }
    }

    /**
     * Category "20" rows show just the name, with no status suffix.
     */
    private void setPointNameText20(TextView pointNameTv, PointAmount pointAmount) {
        pointNameTv.setText(pointAmount.getPointName());
    }

    /**
     * Read-only list of the event's credentials, each with a preview picture grid and a file grid.
     */
    @ResId(R.layout.listview_common_event_content)
    private class BillCredentialsLvAdapter extends BaseListViewAdapter<FlowBillCredentials> {
        /**
         * Kept because FlowEventFileAdapter takes the activity rather than a plain context.
         */
        private BaseActivity baseActivity;

        public BillCredentialsLvAdapter(BaseActivity baseActivity, List<FlowBillCredentials> data) {
            super(baseActivity, data);
            this.baseActivity = baseActivity;
        }

        /**
         * Binds the credential title, its picture previews and its files; new adapters are built
         * on each bind.
         */
        @Override
        public void convert(BaseViewHolder holder, FlowBillCredentials fbc, int i) {
            TextView mTitleTv = holder.getView(R.id.contentNameTv);
            MyGridView picGv = holder.getView(R.id.picGv);
            MyGridView fileGv = holder.getView(R.id.fileGv);
            mTitleTv.setText(fbc.getBillCredentialsName());
            // The click listener captures fbc, so each row previews its own pictures.
            PicProviewGvAdapter picProviewGvAdapter = new PicProviewGvAdapter(mContext, fbc.getPics());
            picGv.setFocusable(false);
            picGv.setAdapter(picProviewGvAdapter);
            picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, long viewId) {
                    PicPreviewActivity.startPicPreview(CommonEventReimInvoiceActivity.this, fbc.getPics(), position);
                }
            });
            //文件
            FlowEventFileAdapter flowEventFileAdapter = new FlowEventFileAdapter(baseActivity, fbc.getFlowEventFileInfos(), false, 15);
            // The file adapter is built as non-editable, but this activity still registers as its
            // action listener.
            flowEventFileAdapter.setOnItemActionListener(CommonEventReimInvoiceActivity.this);
            fileGv.setFocusable(false);
            fileGv.setAdapter(flowEventFileAdapter);
        }
    }

    /**
     * Handles picture picks, the apply-sheet return, file picks and the chained edit result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_OK_EDIT are acted on; cancels do nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // Request code 188 carries the picked media, read with
                // PictureSelector.obtainMultipleResult.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        // A compressed picture is stored by its compressed path, otherwise by the
                        // original path; commit later treats any non-"http" entry as a local file
                        // to upload.
                        if (media.isCompressed()) {
                            invoice.getPics().add(media.getCompressPath());
                        } else {
                            invoice.getPics().add(media.getPath());
                        }
                    }
                    // The grid adapter wraps invoice's picture list, so notifying it is enough to
                    // show the added pictures.
                    picGvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 2018) {//从申请单界面回来，更新列表数据
                // Returning OK from the apply sheet makes this screen close and pass OK on, so the
                // list refreshes.
                setResult(RESULT_OK);
                // Finishing here returns the RESULT_OK just set to this screen's own caller.
                animFinish();
            } else if (requestCode == AppUtil.REQUEST_CODE_SEL_SYSTEM_FILE) {//普通附件
                // The picked document's display name is read from the URI; when no name can be
                // read, the pick is dropped without uploading.
                Uri srcUri = data.getData();
                String fileName = AppUtil.getUriFileName(this, srcUri);
                if (fileName != null) {
                    startUploadFile(fileName, srcUri);
                }
            }
        } else if (resultCode == RESULT_OK_EDIT) {

            // Request code 1 is the edit launched by editTvOnClick; its success closes this screen
            // with RESULT_OK so the caller reloads.
            if (requestCode == 1) {//编辑从申请单界面回来，更新列表数据/然后关闭本界面
                setResult(RESULT_OK);
                animFinish();
            }
        }
    }

    /**
     * Uploads the picked file and, once done, adds its info to the file adapter remembered in
     * onSelFile.
     */
    private void startUploadFile(String fileName, Uri srcUri) {
        AppUtilNewKt.startUploadFlowEventFile(this, fileName, srcUri, flowEventFileInfo -> flowEventFileAdapter.addFile(flowEventFileInfo));
    }

    /**
     * Set in onSelFile just before the system picker opens, so the upload result goes to the
     * adapter that asked for the file.
     */
    private FlowEventFileAdapter flowEventFileAdapter;

    /**
     * Called by a file adapter's add action; it records that adapter and opens the system file
     * picker.
     */
    @Override
    public void onSelFile(FlowEventFileAdapter adapter) {
        flowEventFileAdapter = adapter;
        AppUtil.selSystemFile(this);
    }

    //提交补发票数据
    private void commit() {
        // Sent as multipart because new invoice pictures go up as file parts next to the JSON data
        // field.
        RequestParams params = new RequestParams("https://api.example/API/Work_CompleteInvoiceEdit.aspx?");
        params.setMultipart(true);
        JSONObject data = new JSONObject();
        try {
            data.put("ID", ID);
            data.put("Group", group);
            data.put("PayCompanyID", PayCompanyID);
            // Already uploaded pictures are "http" URLs sent only by file name, each followed by
            // "|"; ".../inv/abc.jpg" adds "abc.jpg|".
            StringBuilder oldPicsStr = new StringBuilder();
            for (int x = 0; x < invoice.getPics().size(); x++) {
                // Entries not starting with "http" are local paths from the picker.
                if (invoice.getPics().get(x).startsWith("http")) {
                    oldPicsStr.append(invoice.getPics().get(x).substring(invoice.getPics().get(x).lastIndexOf('/') + 1));
                    oldPicsStr.append("|");
                } else {
                    // Local pictures are renamed to the credential ID plus their 1-based position:
                    // the third picture of credential "7" becomes "7_3.jpg", and the file name is
                    // also the part name.
                    File file0 = fileUtil.renameFile(new File(invoice.getPics().get(x)), invoice.getBillCredentialsID() + "_" + (x + 1) + ".jpg");
                    params.addBodyParameter(file0.getName(), file0);
                }
            }
            // Each file entry carries the invoice credential ID with its original name, uploaded
            // name and ETag, so the server can match it to the invoice.
            JSONArray flowEventFileInfoArray = new JSONArray();
            for (FlowEventFileInfo info : invoice.getFlowEventFileInfos()) {
                JSONObject flowEventFileInfo = new JSONObject();
                flowEventFileInfo.put("BillCredentialsID", invoice.getBillCredentialsID());
                flowEventFileInfo.put("InitName", info.getSrcFileName());
                flowEventFileInfo.put("FileName", info.getUploadFileName());
                flowEventFileInfo.put("ETag", info.getETag());
                flowEventFileInfoArray.put(flowEventFileInfo);
            }
            // The invoice object sent combines the kept pictures in OldPic and every file in
            // FileList.
            JSONObject item = new JSONObject();
            item.put("BillCredentialsID", invoice.getBillCredentialsID());
            item.put("OldPic", oldPicsStr.toString());
            item.put("FileList", flowEventFileInfoArray);
            data.put("Invoice", item);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }
        // Token and data are added outside the try, so they are only sent when the JSON was built
        // without error.
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", data.toString());
        // The progress dialog is given the request handle and is closed in both callbacks.
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("success", ""))) {
                        // On success the picture selector's cache directory is cleared, since the
                        // renamed local pictures have been uploaded.
                        PictureCacheManager.deleteAllCacheDirFile(CommonEventReimInvoiceActivity.this);
                        toast("提交成功！");
                        // An edit relaunch returns RESULT_OK_EDIT so the screen that opened it
                        // also closes; a first supplement returns RESULT_OK.
                        if (resultType == RESULT_OK_EDIT) {
                            setResult(RESULT_OK_EDIT);
                        } else {
                            setResult(RESULT_OK);
                        }
                        animFinish();
                    } else {
                        toast(obj.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // Reached after both the success and failure branches, so the dialog always closes
                // after a response.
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
     * Withdraws the event; on success the caller gets RESULT_OK and reloads.
     */
    public void revokeApply() {
        RequestParams params = new RequestParams("https://api.example/API/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Group 36 sends type "55" and every other group "54"; isNewPointEvent does not change it
        // here, unlike commitData.
        if (36 == group) {
            params.addBodyParameter("type", "55");
        } else {
            params.addBodyParameter("type", "54");
        }
        params.addBodyParameter("id", ID);
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("success", ""))) {
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(obj.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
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
     * Builds a reject dialog that collects a required reason and sends it with audit status "20".
     */
    private void showRejectApplyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        // Kept in a field so commitData's success callback can dismiss it.
        rejectDialog = dialog;
        dialog.setContentView(R.layout.dialog_reject_apply);
        EditText memoEt = dialog.findViewById(R.id.memoEt);
        // Input drops emoji through InputFilterEmoji and stops at 250 characters.
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        dialog.findViewById(R.id.okTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long viewId) {
                String memo = memoEt.getText().toString().trim();
                // A reason that is empty after trimming is refused with a toast and nothing is
                // sent.
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                // The dialog stays open until the request succeeds; it is then dismissed and the
                // activity finishes.
                commitData("20", memo);
            }
        });
        // The cancel button only closes the dialog; no request is sent.
        dialog.findViewById(R.id.clearTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long viewId) {
                dialog.dismiss();
            }
        });
        // Back closes the dialog, but taps outside it do not, so a typed reason is not lost by
        // accident.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends an audit decision; the status parameter hides the status field, so inside this method
     * it is the audit code "2" or "20", not the screen mode.
     */
    public void commitData(String status, String memo) {
        RequestParams params = new RequestParams("https://api.example/API/Work_Events_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        // Group 36 sends type "56" for new point events and "55" otherwise; every other group
        // sends "54".
        if (36 == group) {
            params.addBodyParameter("type", isNewPointEvent == 1 ? "56" : "55");
        } else {
            params.addBodyParameter("type", "54");
        }
        params.addBodyParameter("status", status);
        // Only a reject carries the memo; an approve sends none.
        if ("20".equals(status)) {
            params.addBodyParameter("memo", memo);
        }
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("success", ""))) {
                        toast("提交成功！");
                        // Set only when the reject dialog was opened, so an approve skips the
                        // dismiss.
                        if (rejectDialog != null) {
                            rejectDialog.dismiss();
                        }
                        // RESULT_OK tells the caller to refresh after any audit decision.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(obj.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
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
}
