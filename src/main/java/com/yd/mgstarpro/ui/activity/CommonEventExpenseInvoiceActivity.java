/*
 * Shows one expense event's supplementary invoice and lets the user add it, edit it, revoke it or
 * approve and reject it, depending on the intent extras. commonLoadData fetches the event, fills
 * the header views and many fields, stores the raw response in data, then chains into
 * loadEventInfo. loadEventInfo fetches type info, passes the stored values to
 * AddCommonEventExpenseInfo to render and appends the invoice section. When status is "1" the
 * screen is editable and commit() posts the invoice; otherwise a log view is shown and the buttons
 * call revokeApply or commitData. File uploads depend on onSelFile storing the adapter before
 * startUploadFile runs.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.EventsAverageListBean;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.PicGvAdapter;
import com.yd.mgstarpro.ui.adapter.PicProviewGvAdapter;
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;
import com.yd.mgstarpro.ui.util.AddCommonEventExpenseInfo;
import com.yd.mgstarpro.ui.util.EventUtil;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.AppUtilNewKt;
import com.yd.mgstarpro.util.FileUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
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

@ContentView(R.layout.activity_common_event_expense_invoice)
public class CommonEventExpenseInvoiceActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    /**
     * Has two uses: it is passed as the resultType extra to the editable copy started from
     * editTvOnClick, and that copy returns it as its result. onActivityResult finishes this copy
     * when request code 1 comes back with it.
     */
    private final int RESULT_OK_EDIT = 2020;
    /**
     * Read from the "resultType" extra and defaults to 0. Only commit() reads it, to choose
     * between returning RESULT_OK_EDIT and RESULT_OK.
     */
    private int resultType = 0;
    /**
     * "1" selects edit mode, which shows the add button and photo and file pickers. "2" shows the
     * edit and revoke row unless approval mode is on. Null or any other value gives a read-only
     * view with the log.
     */
    private String status;
    /**
     * Approval mode is on only when this equals the literal "APPROVAL_FLAG"; it then changes the
     * title, shows the hint and shows the approve/reject row.
     */
    private String approvalFlag;
    /**
     * Event id, sent as events_id, id or ID in every request this screen makes.
     */
    private String ID;
    /**
     * Group 36 selects the merge-info endpoints and its own type values in every request. Group 31
     * adds type "4" and the id in loadEventInfo.
     */
    private int group;
    private String eventName;
    @ViewInject(R.id.bindMonthLl)
    private View bindMonthLl;
    @ViewInject(R.id.bindMonthTv)
    private TextView bindMonthTv;
    /**
     * Used only by commit() to rename local picture files before they are attached to the
     * multipart request.
     */
    private FileUtil fileUtil;
    /**
     * Holds whichever adapter last called onSelFile, and startUploadFile adds the uploaded file to
     * it. It stays null until the file grid triggers onSelFile.
     */
    private FlowEventFileAdapter flowEventFileAdapter;
    /**
     * Used only as a loading spinner: onCreate disables pull-to-refresh, and commonLoadData
     * switches the spinner on and off.
     */
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.headerMoneyTv)
    private TextView headerMoneyTv;
    @ViewInject(R.id.payCompanyNameTv)
    private TextView payCompanyNameTv;
    @ViewInject(R.id.moneyTypeTv)
    private TextView moneyTypeTv;
    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;
    @ViewInject(R.id.moneyUserTv)
    private TextView moneyUserTv;
    @ViewInject(R.id.payeeBankTv)
    private TextView payeeBankTv;
    @ViewInject(R.id.moneyAccountTv)
    private TextView moneyAccountTv;

    /**
     * approvalLl, editLl and addLl sit inside bottomFl. commonLoadData makes one of them visible:
     * addLl in edit mode, otherwise approvalLl in approval mode, otherwise editLl when status is
     * "2".
     */
    @ViewInject(R.id.approvalLl)
    private LinearLayout approvalLl;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;

    /**
     * Created only when status is not "1", which matches commonLoadData calling setViewData only
     * in that branch.
     */
    private LogViewUtil logViewUtil;
    /**
     * Looked up from the layout that initLogView inflates, so it is still null in edit mode and
     * must not be touched there.
     */
    private TextView applyHintTv;


    @ViewInject(R.id.contentView)
    private LinearLayout contentView;

    @ViewInject(R.id.eventContentLl)
    private LinearLayout eventContentLl;
    /**
     * Renders the event body into eventContentLl. loadEventInfo gives it every value
     * commonLoadData collected.
     */
    private AddCommonEventExpenseInfo aceei;

    @ViewInject(R.id.bottomFl)
    private FrameLayout bottomFl;
    @ViewInject(R.id.addLl)
    private LinearLayout addLl;


    /**
     * Values from here to arrayListEventsAverageListBean are filled by commonLoadData and read by
     * loadEventInfo's setInfoView call, so a load must succeed before they are rendered.
     */
    private double amount;
    /**
     * Raw JSON text of the response's "Invoice" field. loadEventInfo parses it into invoice; when
     * it is null or empty, no invoice section is added.
     */
    private String invoiceStr;
    private String bindMonthStr;
    private ApplyCompany selAc;
    private String PayCompanyID;
    private String payee;
    private String payeeBank;
    private String bankNumber;
    /**
     * Always 1 or 2 after commonLoadData, because any other server value is folded to 1.
     */
    private int paymentMethod;
    private ArrayList<EventParty> eventParties;
    private ArrayList<PointAmount> pointAmounts;
    /**
     * plaintiffs and defendants are built only for EventType "2" with a non-empty litigation list,
     * and stay null otherwise.
     */
    private ArrayList<EventLitigation> plaintiffs;
    private ArrayList<EventLitigation> defendants;
    private ArrayList<FlowBillCredentials> EventsCredentialsList;
    /**
     * Pictures whose entries start with "http" are already on the server. Others are local paths
     * added through the picker, and commit() tells the two apart by that prefix.
     */
    private FlowBillCredentials invoice;
    private String SmsValidation;
    private String WithLock;
    private String Memo;
    private ArrayList<EventsAverageListBean> arrayListEventsAverageListBean;
    /**
     * Holds the "data" object of the last successful commonLoadData response. loadEventInfo reads
     * most setInfoView arguments from it, not from its own response.
     */
    JSONObject data;

    /**
     * When 1, commonLoadData uses the point-events endpoint for group 36, loadEventInfo sends
     * point_events 1 and commitData sends type "56". Any other value sends point_events 2 and type
     * "55".
     */
    private int isNewPointEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        // The launching intent must carry extras, since getExtras() is dereferenced directly for
        // every value read here.
        resultType = getIntent().getExtras().getInt("resultType", 0);
        ID = getIntent().getExtras().getString("ID");
        group = getIntent().getExtras().getInt("Group");
        approvalFlag = getIntent().getExtras().getString("APPROVAL_FLAG", null);
        status = getIntent().getExtras().getString("status", null);
        eventName = getIntent().getExtras().getString("eventName");
        isNewPointEvent = getIntent().getExtras().getInt("KEY_IS_NEW_POINT_EVENT", 0);
        aceei = new AddCommonEventExpenseInfo(this, eventContentLl);
        // In edit mode no log view is inflated, so applyHintTv and logViewUtil stay null. The else
        // branch must call initLogView before it sets applyHintTv.
        if ("1".equals(status)) {
            setTitle(eventName + "补发票");
        } else {
            initLogView();
            logViewUtil = new LogViewUtil(this, eventName, 0,
                    "-补发票");
            logViewUtil.setPersonalLoanType(100);
            if ("APPROVAL_FLAG".equals(approvalFlag)) {
                setTitle(eventName + "审批");
                applyHintTv.setVisibility(View.VISIBLE);
                applyHintTv.setTextColor(Color.parseColor("#5AC8FA"));
                applyHintTv.setText("补发票");
            } else {
                setTitle(eventName + "审批信息");
            }
            // This extra shows the same hint text as approval mode, even when approval mode is
            // off.
            String showApplyHintTv = getIntent().getExtras().getString("showApplyHintTv");
            if ("showApplyHintTv".equals(showApplyHintTv)) {
                applyHintTv.setVisibility(View.VISIBLE);
                applyHintTv.setTextColor(Color.parseColor("#5AC8FA"));
                applyHintTv.setText("补发票");
            }
        }
        fileUtil = new FileUtil(this);
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Pull-to-refresh is switched off, and the first load is posted, so it runs after onCreate
        // returns and the refresh view can show its spinner.
        srl.setEnabled(false);
        srl.post(() -> commonLoadData());
    }

    @Event(R.id.addTv)
    private void addTvOnClick(View view) {
        AppUtil.showUserDialog(CommonEventExpenseInvoiceActivity.this, "", "是否确认？",
                new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long lastClickTime) {
                        commit();
                    }
                });
    }

    @Event(R.id.editTv)
    private void editTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(CommonEventExpenseInvoiceActivity.this, "",
                "修改后将会重新走审批流程确定要修改吗？",
                new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long lastClickTime) {
                        Intent intent = new Intent(CommonEventExpenseInvoiceActivity.this,
                                CommonEventExpenseInvoiceActivity.class);
                        intent.putExtra("resultType", RESULT_OK_EDIT);
                        intent.putExtra("ID", ID);
                        intent.putExtra("status", "1");
                        intent.putExtra("Group", group);
                        intent.putExtra("eventName", eventName);
                        intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                        animStartActivityForResult(intent, 1);
                    }
                });
    }

    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(CommonEventExpenseInvoiceActivity.this, "",
                "撤回后本单将会消失，你确定要撤回吗？",
                new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long lastClickTime) {
                        revokeApply();
                    }
                });
    }

    @Event(R.id.approvalNoTv)
    private void approvalNoTvOnClick(View view) {
        showRejectApplyDialog();
    }

    @Event(R.id.approvalOkTv)
    private void approvalOkTvOnClick(View view) {
        AppUtil.showUserDialog(CommonEventExpenseInvoiceActivity.this, "", "确定审核通过吗？",
                new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long lastClickTime) {
                        commitData("2", null);
                    }
                });
    }

    /**
     * Appends the approval-info layout to contentView and keeps its hint view. It must run before
     * applyHintTv is used.
     */
    private void initLogView() {
        View logView = View.inflate(this, R.layout.layout_approval_info_1, null);
        applyHintTv = logView.findViewById(R.id.applyHintTv);
        contentView.addView(logView);
    }

    /**
     * FlowEventID copied from the commonLoadData response just before loadEventInfo is called; it
     * is empty until then.
     */
    String mflowEvent = "";

    /**
     * Second step of the load, and it runs only from commonLoadData's success path. The type
     * parameter is "3" for group 36, "4" plus the id for group 31, and absent for other groups.
     */
    public void loadEventInfo() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventsAttribute.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("flow_event_id", mflowEvent);
        if (36 == group) {
            params.addBodyParameter("type", "3");
        } else if (31 == group) {
            params.addBodyParameter("type", "4");
            params.addBodyParameter("id", ID);
        }
        params.addBodyParameter("point_events", isNewPointEvent != 1 ? 2 : 1);
        showProgressDialog("正在加载数据...", null,
                x.http().post(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // mEti is replaced only when success is "1". Otherwise the previous
                            // instance stays, and the rendering below still runs with it.
                            if ("1".equals(json.optString("success", ""))) {
                                Gson gson = new Gson();
                                mEti = gson.fromJson(json.getString("data"), EventTypeInfo.class);
                            }

                            // An empty RoleId passes a null role. Otherwise an XgRole is built
                            // from RoleId and RoleName in the stored data, with an empty second
                            // argument and 1.
                            String RoleId = data.optString("RoleId");
                            aceei.setInfoView(data.getString("BudgetAdjustmentID"),
                                    Memo, ID, data.optString("EventID",""), data.getString("FlowEventID"), eventName,
                                    data.getString("FlowEventNameAll"), data.getString("FlowBasisID"),
                                    amount, data.getString("PayType"), payee, bankNumber,
                                    data.getString("Description"), data.getString("Category"),
                                    data.getString("EventType"), data.getInt("Budget"),
                                    data.getDouble("BudgetAmount"),
                                    bindMonthStr, pointAmounts, plaintiffs, defendants,
                                    EventsCredentialsList, payeeBank, selAc, invoice, eventParties,
                                    data.getInt("IsPointCost"), mEti.getIsPointAverage(), arrayListEventsAverageListBean,
                                    paymentMethod,mEti.getEventDisplayType(),
                                    TextUtils.isEmpty(RoleId)?null: new XgRole(RoleId
                                            ,"",data.getString("RoleName"),1));
                            // invoice is cleared before parsing, so a reload whose Invoice field
                            // is empty leaves no section and no old invoice behind.
                            invoice = null;
                            if (!TextUtils.isEmpty(invoiceStr)) {
                                invoice = new FlowBillCredentials();
                                // getString and getJSONArray throw when BillCredentialsID,
                                // CredentialsName or PicList is missing. The catch below then
                                // shows a toast and contentView stays hidden.
                                JSONObject x = new JSONObject(invoiceStr);
                                invoice.setBillCredentialsID(x.getString("BillCredentialsID"));
                                invoice.setBillCredentialsName(x.getString("CredentialsName"));
                                JSONArray jsonArray = x.getJSONArray("PicList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    invoice.getPics().add(jsonArray.getJSONObject(i).getString("Name"));
                                }

                                // FileList is optional, and a missing or empty array leaves the
                                // invoice with pictures only.
                                JSONArray ja = x.optJSONArray("FileList");
                                if (ja != null && ja.length() > 0) {
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject object = ja.getJSONObject(i);
                                        invoice.getFlowEventFileInfos().add(new FlowEventFileInfo(object.getString("InitName")
                                                , object.getString("FileName")
                                                , object.getString("ETag")
                                                , object.getString("FileUrl")));
                                    }
                                }

                                // Runs after setInfoView, so the invoice section is appended to
                                // eventContentLl after whatever setInfoView has placed there.
                                addInvoiceView();
                            }
                            // Reached only when every parse above succeeds, so any JSONException
                            // leaves the whole content hidden.
                            contentView.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            LogUtil.e("loadEventInfo", e);
                            toast("数据加载失败，请稍后重试！");
                        }
                        // Runs on both the success path and the JSONException path, so the
                        // progress dialog always closes.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据加载失败，请检查您的网络连接是否正常！");
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Starts as an empty instance, so getIsPointAverage and getEventDisplayType have an object to
     * read even if the first type-info response does not report success.
     */
    EventTypeInfo mEti = new EventTypeInfo();

    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        bottomFl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        RequestParams params;
        if (36 == group) {
            params = new RequestParams(isNewPointEvent == 1 ? "https://api.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                    : "https://api.example/API_Star/Work_EventsMergeInfo.aspx?");
            params.addBodyParameter("group", 0);
        } else {
            params = new RequestParams("https://api.example/API_Star/Work_EventsPayItemInfo.aspx?");
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", ID);
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        data = json.getJSONObject("data");
                        orderNoTv.setText("单号：" + data.getString("OrderNO"));
                        SmsValidation = data.getString("SmsValidation");
                        WithLock = data.optString("WithLock", "2");
                        Memo = data.getString("Memo");
                        remarkTv.setText(Memo);
                        String PayType = data.getString("PayType");
                        moneyTypeTv.setText("付款类型：");
                        // PayType "1" and "2" each get their own label, and every other value,
                        // including empty, shows the third label.
                        if ("1".equals(PayType)) {
                            moneyTypeTv.append("借支");
                        } else if ("2".equals(PayType)) {
                            moneyTypeTv.append("付款");
                        } else {
                            moneyTypeTv.append("报销");
                        }
                        // Edit mode shows only the add row. Otherwise the approval log is filled,
                        // and approval mode is checked before status "2", so an approver never
                        // sees the edit row.
                        if ("1".equals(status)) {
                            bottomFl.setVisibility(View.VISIBLE);
                            addLl.setVisibility(View.VISIBLE);
                        } else {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<EventLog>>() {
                            }.getType();
                            // CompleteInvoiceLogList is parsed as a list of EventLog, and
                            // StatusPay defaults to "1" when it is absent.
                            ArrayList<EventLog> arrayListLog = gson.fromJson(data.getString("CompleteInvoiceLogList"), type);
                            logViewUtil.setViewData(arrayListLog, 1, data.optString("StatusPay","1"));
                            if ("APPROVAL_FLAG".equals(approvalFlag)) {
                                bottomFl.setVisibility(View.VISIBLE);
                                approvalLl.setVisibility(View.VISIBLE);
                            } else if ("2".equals(status)) {
                                bottomFl.setVisibility(View.VISIBLE);
                                editLl.setVisibility(View.VISIBLE);
                            }
                        }
                        amount = data.getDouble("Amount");

                        Gson gson = new Gson();
                        pointAmounts = null;
                        // Category "2" or "20" carries per-point amounts, so the header total is
                        // hidden. Any other category shows Amount through
                        // AppUtil.getMoneyFormated.
                        if ("2".equals(data.getString("Category")) || "20".equals(data.getString("Category"))) {
                            Type type = new TypeToken<ArrayList<PointAmount>>() {
                            }.getType();
                            pointAmounts = gson.fromJson(data.getString("PointAmountList"), type);
                            headerMoneyTv.setVisibility(View.GONE);
                        } else {
                            headerMoneyTv.setVisibility(View.VISIBLE);
                            headerMoneyTv.setText("金额：¥" + AppUtil.getMoneyFormated(null,amount));
                        }

                        bindMonthStr = EventUtil.dataMonthStrToShowStr(data.optString("Months", null));
                        // The month row appears only when months exist and there are no point
                        // amounts; for example, Category "2" with Months set still hides it.
                        if (bindMonthStr != null && pointAmounts == null) {
                            bindMonthLl.setVisibility(View.VISIBLE);
                            bindMonthTv.setText(bindMonthStr);
                        } else {
                            bindMonthLl.setVisibility(View.GONE);
                        }

                        // PayCompanyID is kept apart from selAc because commit() sends it back
                        // unchanged.
                        selAc = new ApplyCompany(data.getString("PayCompanyID"), data.getString("PayCompanyName"));

                        PayCompanyID = selAc.getID();
                        payee = data.getString("Payee");
                        payeeBank = data.getString("PayeeBank");
                        bankNumber = data.getString("BankNumber");

                        payCompanyNameTv.setText("支付公司：");
                        payCompanyNameTv.append(selAc.getCompanyName());
                        moneyUserTv.setText("收款对象：");
                        moneyUserTv.append(payee);

                        payeeBankTv.setText("收款银行：");
                        payeeBankTv.append(payeeBank);

                        moneyAccountTv.setText("收款账号：");
                        moneyAccountTv.append(bankNumber);

                        paymentMethodTv.setText("支付方式：");
                        // 1 = bank transfer, 2 = bank draft; anything else falls back to bank transfer
                        paymentMethod = data.optInt("PaymentMethod", 1);
                        if (paymentMethod != 2) paymentMethod = 1;
                        paymentMethodTv.append(1 == paymentMethod ? "银行转账" : "汇票");

                        plaintiffs = null;
                        defendants = null;
                        // Entries are split by type: for example, types "1", "2" and "3" give one
                        // plaintiff and two defendants, since every value other than "1" counts as
                        // a defendant.
                        if ("2".equals(data.getString("EventType"))) {
                            String EventsLitigationObjectList = data.optString("EventsLitigationObjectList", null);
                            if (!TextUtils.isEmpty(EventsLitigationObjectList)) {
                                plaintiffs = new ArrayList<>();
                                defendants = new ArrayList<>();
                                JSONArray ja = new JSONArray(EventsLitigationObjectList);
                                for (int i = 0; i < ja.length(); i++) {
                                    EventLitigation elo = gson.fromJson(ja.getString(i), EventLitigation.class);
                                    if ("1".equals(elo.getType())) {
                                        plaintiffs.add(elo);
                                    } else {
                                        defendants.add(elo);
                                    }
                                }
                            }
                        }

                        // Each credential copies its id, name and picture names, and adds file
                        // entries only when FileList is present. A missing PicList throws and
                        // aborts the whole load.
                        String EventsCredentialsListStr = data.optString("EventsCredentialsList", null);
                        EventsCredentialsList = null;
                        if (!TextUtils.isEmpty(EventsCredentialsListStr)) {
                            EventsCredentialsList = new ArrayList<>();
                            JSONArray ja = new JSONArray(EventsCredentialsListStr);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject x = ja.getJSONObject(i);
                                FlowBillCredentials fbc = new FlowBillCredentials();
                                fbc.setBillCredentialsID(x.getString("BillCredentialsID"));
                                fbc.setBillCredentialsName(x.getString("CredentialsName"));
                                JSONArray jsonArray = x.getJSONArray("PicList");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    fbc.getPics().add(jsonArray.getJSONObject(j).getString("Name"));
                                }
                                JSONArray ja1 = x.optJSONArray("FileList");
                                if (ja1 != null && ja1.length() > 0) {
                                    for (int k = 0; k < ja1.length(); k++) {
                                        JSONObject object = ja1.getJSONObject(k);
                                        fbc.getFlowEventFileInfos().add(new FlowEventFileInfo(object.getString("InitName")
                                                , object.getString("FileName")
                                                , object.getString("ETag")
                                                , object.getString("FileUrl")));
                                    }
                                }
                                EventsCredentialsList.add(fbc);
                            }
                        }

                        // Only the raw text is stored here. It is parsed in loadEventInfo, after
                        // setInfoView has rendered the rest.
                        invoiceStr = data.optString("Invoice", null);

                        String EventsRespondentList = data.optString("EventsRespondentList", null);
                        eventParties = null;
                        if (!TextUtils.isEmpty(EventsRespondentList)) {
                            Type epsType = new TypeToken<ArrayList<EventParty>>() {
                            }.getType();
                            eventParties = gson.fromJson(EventsRespondentList, epsType);
                        }
                        Gson gson1 = new Gson();
                        String EventsAverageList = data.optString("EventsAverageList", null);
                        arrayListEventsAverageListBean = null;
                        if (!TextUtils.isEmpty(EventsAverageList)) {
                            Type eaType = new TypeToken<ArrayList<EventsAverageListBean>>() {
                            }.getType();
                            arrayListEventsAverageListBean = gson1.fromJson(EventsAverageList, eaType);
                        }

                        // FlowEventID is required, and if it is missing the JSONException skips
                        // loadEventInfo, so nothing is rendered.
                        mflowEvent = data.getString("FlowEventID");
                        loadEventInfo();
                    } else {
                        // Uses the server's msg when present and falls back to a generic
                        // load-failure text.
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The spinner stops here even though loadEventInfo may still be running, because
                // that request shows its own progress dialog.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // Calls the base handling first and then stops the spinner, which the base class
                // does not know about.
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
     * Set only in edit mode by addInvoiceView, and onActivityResult refreshes it after photos are
     * picked.
     */
    private PicGvAdapter picGvAdapter;

    /**
     * Inflates the invoice block with a picture grid and a file grid. In edit mode, a tap inside
     * the picture list previews it. A tap past the end opens the selector for the remaining of 15
     * slots; for example, with 4 pictures up to 11 more can be chosen. Read-only mode only
     * previews.
     */
    private void addInvoiceView() {
        View addCeView = View.inflate(this, R.layout.layout_invoice_img, null);
        TextView ceTitleTv = addCeView.findViewById(R.id.ceTitleTv);
        MyGridView picGv = addCeView.findViewById(R.id.picGv);
        MyGridView fileGv = addCeView.findViewById(R.id.fileGv);
        picGv.setFocusable(false);
        ceTitleTv.setText("发票");
        if ("1".equals(status)) {
            picGvAdapter = new PicGvAdapter(this, invoice.getPics());
            picGv.setAdapter(picGvAdapter);
            picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, long lastClickTime) {
                    if (position < invoice.getPics().size()) {
                        PicPreviewActivity.startPicPreview(CommonEventExpenseInvoiceActivity.this,
                                invoice.getPics(), position);
                    } else {
                        SelPhotoUtil.pictureSelector(CommonEventExpenseInvoiceActivity.this,
                                15 - invoice.getPics().size());
                    }
                }
            });
        } else {
            picGv.setAdapter(new PicProviewGvAdapter(this, invoice.getPics()));
            picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, long lastClickTime) {
                    PicPreviewActivity.startPicPreview(CommonEventExpenseInvoiceActivity.this,
                            invoice.getPics(), position);
                }
            });
        }


        // This adapter is local and is not stored in the field. The field receives it only when
        // the adapter calls onSelFile, and it is editable only in edit mode, with a limit of 15.
        FlowEventFileAdapter flowEventFileAdapter = new FlowEventFileAdapter(this
                , invoice.getFlowEventFileInfos(), "1".equals(status), 15);
        flowEventFileAdapter.setOnItemActionListener(this);
        fileGv.setFocusable(false);
        fileGv.setAdapter(flowEventFileAdapter);
        eventContentLl.addView(addCeView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        LogUtil.d(localMedia.toString());
                        if (localMedia.isCompressed()) {
                            invoice.getPics().add(localMedia.getCompressPath());
                        } else {
                            invoice.getPics().add(localMedia.getPath());
                        }
                    }
                    picGvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == AppUtil.REQUEST_CODE_SEL_SYSTEM_FILE) {
                // result of the system file picker
                Uri uri = data.getData();
                String fileName = AppUtil.getUriFileName(this, uri);
                if (fileName != null) {
                    startUploadFile(fileName, uri);
                }

            }
        } else if (resultCode == RESULT_OK_EDIT) {
            if (requestCode == 1) {
                animFinish();
            }
        }
    }

    /**
     * The Kotlin helper uploads the file and then calls back with the result. That result goes
     * into the adapter stored by onSelFile, so onSelFile must have run first.
     */
    private void startUploadFile(String fileName, Uri uri) {
        AppUtilNewKt.startUploadFlowEventFile(this, fileName, uri, file -> {
            flowEventFileAdapter.addFile(file);
        });
    }

    @Override
    public void onSelFile(FlowEventFileAdapter flowEventFileAdapter) {
        this.flowEventFileAdapter = flowEventFileAdapter;
        AppUtil.selSystemFile(this);
    }

    /**
     * Builds one JSON payload and posts it as multipart, because new pictures travel as file
     * parts. For example, if pictures are an http URL ending "a.jpg" followed by a local path and
     * the id is 7, OldPic becomes "a.jpg|" and the local file is sent as "7_2.jpg". The index
     * counts from 1 across the whole list.
     */
    private void commit() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_CompleteInvoiceEdit.aspx?");
        params.setMultipart(true);
        JSONObject data = new JSONObject();
        try {
            data.put("ID", ID);
            data.put("Group", group);
            data.put("PayCompanyID", PayCompanyID);
            if (invoice != null) {
                File f;
                StringBuilder oldPics = new StringBuilder();
                for (int i = 0; i < invoice.getPics().size(); i++) {
                    if (invoice.getPics().get(i).startsWith("http")) {
                        oldPics.append(invoice.getPics().get(i).substring(invoice.getPics().get(i).lastIndexOf('/') + 1));
                        oldPics.append("|");
                    } else {
                        f = fileUtil.renameFile(new File(invoice.getPics().get(i)),
                                invoice.getBillCredentialsID() + "_" + (i + 1) + ".jpg");
                        params.addBodyParameter(f.getName(), f);
                    }
                }

                // Every attached file is sent again with its ETag, already-uploaded ones included,
                // so the server gets the full file list.
                JSONArray ja = new JSONArray();
                for (FlowEventFileInfo info : invoice.getFlowEventFileInfos()){
                    JSONObject object = new JSONObject();
                    object.put("BillCredentialsID", invoice.getBillCredentialsID());
                    object.put("InitName", info.getSrcFileName());
                    object.put("FileName", info.getUploadFileName());
                    object.put("ETag", info.getETag());
                    ja.put(object);
                }

                JSONObject x = new JSONObject();
                x.put("BillCredentialsID", invoice.getBillCredentialsID());
                x.put("OldPic", oldPics.toString());
                x.put("FileList", ja);

                data.put("Invoice", x);
            } else {
                // With no invoice the key is still sent, as an empty object.
                data.put("Invoice", new JSONObject());
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", data.toString());
        showProgressDialog("正在提交数据...", null,
                x.http().post(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if ("1".equals(json.optString("success", ""))) {
                                // Clears the picture selector's cache only after the server
                                // accepts, so picked files stay available for a retry after a
                                // failure.
                                PictureCacheManager.deleteAllCacheDirFile(CommonEventExpenseInvoiceActivity.this);
                                toast("提交成功！");
                                // An editable copy started from editTvOnClick returns
                                // RESULT_OK_EDIT so that its opener also finishes. Other callers
                                // get RESULT_OK.
                                if (resultType == RESULT_OK_EDIT) {
                                    setResult(RESULT_OK_EDIT);
                                } else {
                                    setResult(RESULT_OK);
                                }
                                animFinish();
                            } else {
                                toast(json.optString("msg", "数据提交失败，请稍后重试！"));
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
     * Sends a delete request whose type depends only on group, then finishes with RESULT_OK when
     * the server reports success.
     */
    public void revokeApply() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        if (36 == group) {
            params.addBodyParameter("type", "55");
        } else {
            params.addBodyParameter("type", "54");
        }
        params.addBodyParameter("id", ID);
        showProgressDialog("正在提交数据...", null,
                x.http().post(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if ("1".equals(json.optString("success", ""))) {
                                toast("撤回成功！");
                                setResult(RESULT_OK);
                                animFinish();
                            } else {
                                toast(json.optString("msg", "数据提交失败，请重试！"));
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

    private Dialog rejectDialog;

    /**
     * The reason field drops emoji and is capped at 250 characters. The dialog can be closed with
     * back or the clear button but not by touching outside, and it is kept in rejectDialog so
     * onDestroy can close it.
     */
    private void showRejectApplyDialog() {
        Dialog dialog = new Dialog(this, R.style.UserDialog);
        rejectDialog = dialog;
        dialog.setContentView(R.layout.dialog_reject_apply);
        EditText memoEt = dialog.findViewById(R.id.memoEt);
        memoEt.setFilters(new InputFilter[]{
                new InputFilterEmoji(this),
                new InputFilter.LengthFilter(250)});
        dialog.findViewById(R.id.okTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                String s = memoEt.getText().toString().trim();
                // A reason that is empty after trimming is refused. The dialog stays open on
                // submit and is closed when the activity is destroyed.
                if (TextUtils.isEmpty(s)) {
                    toast("请输入驳回理由！");
                    return;
                }
                commitData("20", s);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (rejectDialog != null && rejectDialog.isShowing()) {
            rejectDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The status parameter hides the field of the same name, so its value here is what gets sent:
     * "2" from approve or "20" with the memo from reject. For group 36 the type also depends on
     * isNewPointEvent.
     */
    public void commitData(String status, String memo) {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_Events_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        if (36 == group) {
            params.addBodyParameter("type", isNewPointEvent == 1 ? "56":"55");
        } else {
            params.addBodyParameter("type", "54");
        }
        params.addBodyParameter("status", status);
        if ("20".equals(status))
            params.addBodyParameter("memo", memo);
        showProgressDialog("正在提交数据...", null,
                x.http().post(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if ("1".equals(json.optString("success", ""))) {
                                toast("提交成功！");
                                setResult(RESULT_OK);
                                animFinish();
                            } else {
                                toast(json.optString("msg", "数据提交失败，请重试！"));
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
