/*
 * Shows one expense payment request and lets the user act on it in the mode given by the launching
 * intent: approve or reject, edit, revoke or correct, record a cashier decision, or bind or view
 * bound points. onCreate reads the extras, builds a RecyclerView whose header holds every detail
 * view, and calls commonLoadData. commonLoadData fetches the request, fills the header and the
 * shared fields, picks the bottom buttons, then chains into loadEventInfo for the flow attributes
 * and the log or bound-point list. Approval goes through checkAmount, which may ask for an
 * over-limit remark, then isSmsValidation, which calls commitData directly or via the SMS dialog
 * and onSuccess. The stored data object and the fields parsed from it are shared state, so
 * loadEventInfo must only run after commonLoadData has filled them.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EventDocumentLog;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.EventsAverageListBean;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.dialog.SmsValidationDialog;
import com.yd.mgstarpro.ui.modular.event_correct.util.EventUtilKt;
import com.yd.mgstarpro.ui.modular.event_point.activity.EventBindPointActivity;
import com.yd.mgstarpro.ui.modular.event_point.beans.BindPoint;
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;
import com.yd.mgstarpro.ui.util.AddCommonEventExpenseInfo;
import com.yd.mgstarpro.ui.util.CommonEventLogViewUtil;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.ui.util.EventUtil;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.util.AppOtherUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.ApprovalDialogResult;
import com.yd.mgstarpro.util.ApprovalType;
import com.yd.mgstarpro.util.EventApprovalUtilKt;
import com.yd.mgstarpro.util.FlowPathUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements the SMS dialog's success listener so that a verified approval comes back through
 * onSuccess and is sent on by commitData with the phone number and code filled in.
 */
@ContentView(R.layout.activity_common_event_expense_info)
public class CommonEventExpenseInfoActivity extends BaseActivity implements SmsValidationDialog.OnSuccessListener {

    /**
     * Extra keys read in onCreate. KEY_TYPE_FLAG selects the page mode from the FLAG_TYPE
     * constants below. KEY_TYPE_FLAG_PAYMENT is compared only with FLAG_TYPE_PAYMENT, and only to
     * choose a title.
     */
    public static final String KEY_EVENT_ID = "KEY_EVENT_ID";
    public static final String KEY_GROUP = "KEY_GROUP";
    public static final String KEY_EVENT_NAME = "KEY_EVENT_NAME";
    public static final String KEY_TYPE_FLAG = "KEY_TYPE_FLAG";
    public static final String KEY_TYPE_FLAG_PAYMENT = "KEY_TYPE_FLAG_PAYMENT";
    /**
     * Mode values for KEY_TYPE_FLAG. Any other value, including the default 0, leaves the bottom
     * bar hidden in commonLoadData unless onlyShowButtonOfReject is set, so the request is shown
     * read-only with its log.
     */
    public static final int FLAG_TYPE_EDIT = 875;// 修改
    public static final int FLAG_TYPE_APPROVAL = 876;// 审批
    public static final int FLAG_TYPE_PAYMENT = 877;// 出纳
    public static final int FLAG_TYPE_BIND_POINT = 878;// 绑定驻点
    public static final int FLAG_TYPE_BIND_POINT_RECORD = 879;// 查看驻点信息
    /**
     * Lives in the inflated header, not the activity layout, so initHeaderView assigns it with
     * findViewById instead of injection. AddCommonEventExpenseInfo fills it with the request body.
     */
    private LinearLayout eventContentLl;
    @ViewInject(R.id.approvalLl)
    private LinearLayout approvalLl;
    @ViewInject(R.id.approvalFinanceLl)// 财务审批
    private LinearLayout approvalFinanceLl;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    @ViewInject(R.id.paymentLl)
    private LinearLayout paymentLl;
    @ViewInject(R.id.paymentTv)
    private TextView paymentTv; // 仅显示驳回按钮时显示‘付款信息需修正’
    @ViewInject(R.id.bindPointLl)
    private LinearLayout bindPointLl;
    @ViewInject(R.id.bindPointTv)
    private TextView bindPointTv;
    @ViewInject(R.id.eventCorrectLl)
    private LinearLayout eventCorrectLl;
    @ViewInject(R.id.eventCorrectTv)
    private TextView eventCorrectTv;
    @ViewInject(R.id.bottomFl)
    private FrameLayout bottomFl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * Draws the request body into eventContentLl and runs editing. It is created in onCreate after
     * initHeaderView, and it receives all parsed fields through setInfoView in loadEventInfo.
     */
    private AddCommonEventExpenseInfo aceei;
    /**
     * Parsed from EventsAverageList in commonLoadData. It is reset to null on each load and stays
     * null when the server sends no list.
     */
    private ArrayList<EventsAverageListBean> arrayListEventsAverageListBean;
    /**
     * At most one of these two log views exists. commonEventLogView is built in initHeaderView
     * when group is "36". logViewUtil is built in onCreate only for other groups outside the two
     * bind-point modes. loadEventInfo picks between them with the same tests.
     */
    private LogViewUtil logViewUtil;
    private CommonEventLogViewUtil commonEventLogView;
    private ArrayList<EventParty> eventParties;
    /**
     * Parsed invoice, or null when the request has none. Its presence turns on the invoice prompt
     * for the permission holder in approvalOkTvOnClick and the invoice wording in the finance
     * dialogs.
     */
    private FlowBillCredentials invoice;
    /**
     * eventStatus holds StatusPay after a load, with "1" used when the key is absent. It is
     * compared with "24" and "25" to choose the correction button text and which
     * loadMergeEventInfo call it makes.
     */
    private String events_id, eventName, eventStatus = "0";
    /**
     * "1" blocks editTvOnClick with a toast. commonLoadData uses "2" when the key is absent, so
     * editing is allowed by default.
     */
    private String WithLock;
    /**
     * Month text already converted for display by EventUtil. It is null when the response has no
     * Months.
     */
    private String bindMonthStr;

    /**
     * Credentials rebuilt on each load from EventsCredentialsList, each with its picture names and
     * optional scanned files. It is null when the server sends none.
     */
    private ArrayList<FlowBillCredentials> EventsCredentialsList;
    /**
     * Backing list handed to rvAdapter. loadEventInfo clears and refills this same instance, so
     * replacing the reference would detach it from the adapter.
     */
    private List<BindPoint> bindPoints;
    private RvAdapter rvAdapter;

    /**
     * Non-null only when Category is "2" or "20". In that case the header amount row is hidden and
     * the month row is never shown.
     */
    private ArrayList<PointAmount> pointAmounts;

    private View headerView, logRootView, bindPointTitLl;
    private TextView headerMoneyTv;
    private ApplyCompany selAc;

    /**
     * Filled only for EventType "2". Entries whose type is "1" go to plaintiffs and all others go
     * to defendants.
     */
    private ArrayList<EventLitigation> plaintiffs, defendants;

    /**
     * Flow event ID taken from the detail response. It stays empty until commonLoadData succeeds
     * and is sent as flow_event_id by loadEventInfo.
     */
    String mflowEvent = "";
    /**
     * Created in commonLoadData's success path. loadEventInfo's non-merge and bind-record branches
     * use it, which works only because loadEventInfo is called from that path after it is set.
     */
    private Gson mGson;
    /**
     * The data object of the last successful detail response. loadEventInfo reads most of its
     * inputs from here, not from its own response.
     */
    JSONObject data;
    private TextView orderNoTv, remarkTv, moneyTypeTv, applyHintTv, bindMonthTv;
    private TextView payCompanyNameTv, moneyUserTv, payeeBankTv, moneyAccountTv, paymentMethodTv;
    private int textRed;
    private TextView biddingStatusTv, bindPointNumTv;
    private View bindPointTitView;

    /**
     * "1" makes isSmsValidation open the SMS dialog before any approval submission. Any other
     * value submits directly.
     */
    private String SmsValidation;
    private String Memo;
    private String payee;
    private String payeeBank;
    private String bankNumber;
    /**
     * Normalised in commonLoadData to 1 or 2 only, so setInfoView and the header label never see
     * another value.
     */
    private int paymentMethod;
    private double amount;
    /**
     * Copy of the original amount. It is the upper limit in showChangeMoneyDialog and the prefill
     * while changeMoney is still 0.
     */
    private double aplayMoney;
    private TextView changeMoneyTv;
    /**
     * Stays 0 until the change-money dialog accepts a value. commitData sends it only when it is
     * positive and the status is not "20".
     */
    private double changeMoney;// 修改后的金额
    private View bindMonthLl;
    private String group;
    /**
     * Value 1 selects the point-event URL in commonLoadData and the "62" code in commitData and
     * payment for the merge group. It also sets point_events in loadEventInfo.
     */
    private int isNewPointEvent;
    /**
     * Starts as an empty instance so loadEventInfo can call its getters even when the attribute
     * request does not report success.
     */
    EventTypeInfo eventTypeInfo = new EventTypeInfo();
    private int typeFlag = 0;
    private int typeFlagPlay = 0;

    /**
     * When true it overrides every mode's button layout. Its block in commonLoadData runs after
     * the mode branches, and paymentTvOnClick then offers only the correction rejection.
     */
    private boolean onlyShowButtonOfReject; // 针对付款信息有误，只显示一个按钮：付款信息需修正

    /**
     * Reads the extras, sets the title and section visibility by mode, and starts loading. The
     * header must exist before AddCommonEventExpenseInfo and the log helpers are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so even a plain back press returns RESULT_OK to the caller.
        setResult(RESULT_OK);

        // getExtras() returns null when the intent carries no extras, so the activity requires at
        // least a bundle to start.
        typeFlag = getIntent().getExtras().getInt(KEY_TYPE_FLAG, 0);
        typeFlagPlay = getIntent().getExtras().getInt(KEY_TYPE_FLAG_PAYMENT, 0);
        events_id = getIntent().getExtras().getString(KEY_EVENT_ID);
        group = getIntent().getExtras().getString(KEY_GROUP);
        eventName = getIntent().getExtras().getString(KEY_EVENT_NAME);
        isNewPointEvent = getIntent().getExtras().getInt("KEY_IS_NEW_POINT_EVENT", 0);
        // Read with getBooleanExtra on the intent, unlike the other values, and false when absent.
        onlyShowButtonOfReject = getIntent().getBooleanExtra("onlyShowButtonOfReject", false);

        // The adapter wraps the bindPoints field itself, which later code refills in place. All
        // detail views sit in the header above the rows.
        rv.setLayoutManager(new LinearLayoutManager(this));
        bindPoints = new ArrayList<>();
        rvAdapter = new RvAdapter(bindPoints);

        // Must run before addHeaderView and before the title logic below, because it assigns
        // headerView, applyHintTv and the other header views used there.
        initHeaderView();
        rvAdapter.addHeaderView(headerView);
        rv.setAdapter(rvAdapter);
        // typeFlagPlay is checked only when typeFlag is neither approval nor payment. Example:
        // typeFlag 0 with typeFlagPlay 877 gives the cashier-information title.
        if (FLAG_TYPE_APPROVAL == typeFlag) {
            setTitle(eventName + "审批");
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("付款申请");
        } else if (FLAG_TYPE_PAYMENT == typeFlag) {
            setTitle("出纳收付款");
        } else if (FLAG_TYPE_PAYMENT == typeFlagPlay) {
            setTitle("出纳收付款信息");
        } else if (FLAG_TYPE_BIND_POINT == typeFlag || FLAG_TYPE_BIND_POINT_RECORD == typeFlag) {
            setTitle(eventName);
        } else {
            setTitle(eventName + "审批信息");
        }

        // A caller can also request the payment-application hint with this string extra,
        // independent of the mode.
        if ("showApplyHintTv".equals(getIntent().getExtras().getString("showApplyHintTv"))) {
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("付款申请");
        }

        textRed = ContextCompat.getColor(this, R.color.text_red_1);

        // Bind mode hides both the bound-point title and the log. Record mode shows the title
        // without the log. Every other mode shows the log.
        if (FLAG_TYPE_BIND_POINT == typeFlag) {
            bindPointTitLl.setVisibility(View.GONE);
            logRootView.setVisibility(View.GONE);
        } else if (FLAG_TYPE_BIND_POINT_RECORD == typeFlag) {
            bindPointTitLl.setVisibility(View.VISIBLE);
            logRootView.setVisibility(View.GONE);
        } else {
            bindPointTitLl.setVisibility(View.GONE);
            logRootView.setVisibility(View.VISIBLE);
            // The merge group already has commonEventLogView from initHeaderView, so no
            // LogViewUtil is created for it.
            if (!"36".equals(group)) {
                logViewUtil = new LogViewUtil(this, headerView, eventName, 0, null);
            }
        }

        // Created here because eventContentLl is only assigned once initHeaderView has run.
        aceei = new AddCommonEventExpenseInfo(this, eventContentLl);
        commonLoadData();
    }

    // 初始化头布局
    private void initHeaderView() {
        // Inflated with a null parent, then attached to the list as the adapter header in
        // onCreate.
        headerView = View.inflate(this, R.layout.layout_common_event_expense_info_header, null);
        orderNoTv = headerView.findViewById(R.id.orderNoTv);
        remarkTv = headerView.findViewById(R.id.remarkTv);
        moneyTypeTv = headerView.findViewById(R.id.moneyTypeTv);
        headerMoneyTv = headerView.findViewById(R.id.headerMoneyTv);
        changeMoneyTv = headerView.findViewById(R.id.changeMoneyTv);
        bindMonthLl = headerView.findViewById(R.id.bindMonthLl);
        bindMonthTv = headerView.findViewById(R.id.bindMonthTv);
        payCompanyNameTv = headerView.findViewById(R.id.payCompanyNameTv);
        moneyUserTv = headerView.findViewById(R.id.moneyUserTv);
        payeeBankTv = headerView.findViewById(R.id.payeeBankTv);
        moneyAccountTv = headerView.findViewById(R.id.moneyAccountTv);
        paymentMethodTv = headerView.findViewById(R.id.paymentMethodTv);
        eventContentLl = headerView.findViewById(R.id.eventContentLl);
        applyHintTv = headerView.findViewById(R.id.applyHintTv);
        logRootView = headerView.findViewById(R.id.logRootView);
        bindPointTitLl = headerView.findViewById(R.id.bindPointTitLl);
        biddingStatusTv = headerView.findViewById(R.id.biddingStatusTv);
        bindPointNumTv = headerView.findViewById(R.id.bindPointNumTv);
        bindPointTitView = headerView.findViewById(R.id.bindPointTitView);
        // Single-click listener, so a fast double tap does not open two change-money dialogs.
        changeMoneyTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long interval) {
                showChangeMoneyDialog();
            }
        });

        // group must already be set, which holds because onCreate reads the extras before calling
        // this method.
        if ("36".equals(group)) {
            commonEventLogView = new CommonEventLogViewUtil(this, headerView, eventName, 1);
        }
    }


    /**
     * 驳回按钮点击事件
     */
    @Event(R.id.approvalNoTv)
    private void approvalNoTvOnClick(View v) {
        // The business reject path. It asks for a reason, then submits status "20" through the SMS
        // check.
        showRejectApplyDialog();
    }

    /**
     * 同意按钮点击事件
     */
    @Event(R.id.approvalOkTv)
    private void approvalOkTvOnClick(View v) {
        // Only a holder of the named permission on a request with an invoice is asked about the
        // invoice. The first listener checks the amount for status "2" and the second for "-3",
        // the commitData codes for pass and pass with incomplete invoice.
        if (SysRoleUtil.isJurisdiction(CommonEventExpenseInfoActivity.this, "zdy-caiwukuaiji") && invoice != null) {
            FlowPathUtil.showInvoiceDialog(CommonEventExpenseInfoActivity.this, new OnSingleClickListener() {
                @Override
                public void onClick(View view, long interval) {// 发票是否齐全
                    checkAmount("2", null, false);
                }
            }, new OnSingleClickListener() {
                @Override
                public void onClick(View view, long interval) {
                    checkAmount("-3", null, false);
                }
            });
        } else {
            checkAmount("2", null, false);
        }
    }

    @Event(R.id.approvalTv)
    private void approvalTvOnClick(View v) {// 财务部审批的点击事件
        // Only finance managers or AP accountants get a response. Their dialog result chooses
        // pass, reject or incomplete-invoice pass.
        if (EventApprovalUtilKt.checkIsFinanceManager(this) || EventApprovalUtilKt.checkIsFinanceAPAccountant(this)) {
            EventApprovalUtilKt.approvalFinanceDept(this, invoice != null, false, (dialog, type, memo) -> {
                dialog.dismiss();
                if (ApprovalType.APPROVAL_OK == type) {
                    SpannableString titleSb;
                    // titleSb is only shown if checkAmount opens the over-limit remark dialog. The
                    // plain confirm dialog builds its own message from the status and the invoice
                    // flag.
                    if (invoice != null) {// 有发票时
                        titleSb = new SpannableString("确定 发票齐全，审核通过 吗？");
                        // "确定 " is 3 characters and "发票齐全，审核通过" is 9, so the span from 3 to 12
                        // colours exactly that phrase.
                        titleSb.setSpan(new ForegroundColorSpan(0xFF25DA4F), 3, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        titleSb = new SpannableString("确定审核通过吗？");
                    }
                    // 先校验金额限制，再弹确认框
                    checkAmount("2", titleSb, invoice != null);
                } else if (ApprovalType.APPROVAL_NO == type) {
                    // Finance rejection sends status "24" with the memo typed in the dialog. No
                    // amount check is made, but the SMS check still applies.
                    isSmsValidation("24", memo, "");

                } else if (ApprovalType.APPROVAL_INVOICE == type) {// 仅发票不全
                    SpannableString titleSb = new SpannableString("确定 仅发票不全，审核通过 吗？");
                    // "仅发票不全，审核通过" is 10 characters after the 3-character prefix, so the span runs
                    // from 3 to 13.
                    titleSb.setSpan(new ForegroundColorSpan(0xFFFF6459), 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 先校验金额限制，再弹确认框
                    checkAmount("-3", titleSb, true);
                }
            });
        }
    }

    @Event(R.id.editTv)
    private void editTvOnClick(View v) {
        // A locked subject stops editing before the confirm dialog opens. Revoking stays
        // available.
        if ("1".equals(WithLock)) {
            toast("该科目已被集团人资部锁定，无法修改，你可以继续走流程或撤回该申请");
            return;
        }
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The merge group must switch the body helper to merge type before
                        // editEvent starts the edit.
                        if ("36".equals(group)) {
                            aceei.setTypeMerge();
                        }
                        aceei.editEvent();
                    }
                });
    }

    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View v) {
        // Once confirmed, revokeApply deletes the request on the server and closes this screen on
        // success.
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        revokeApply();
                    }
                });
    }

    @Event(R.id.eventCorrectTv)
    private void eventCorrectTvOnClick(View v) {
        // The two correction states call the same loader and differ only in the boolean flag. Any
        // other status does nothing.
        if ("24".equals(eventStatus)) {
            EventUtilKt.loadMergeEventInfo(this, events_id, eventName, false, isNewPointEvent);
        } else if ("25".equals(eventStatus)) {
            EventUtilKt.loadMergeEventInfo(this, events_id, eventName, true, isNewPointEvent);
        }
    }

    @Event(R.id.paymentTv)
    private void paymentTvOnClick(View v) {
        // In correction-only mode the dialog opens already in reject mode with the fixed reason,
        // and it submits status "25" through payment.
        if (onlyShowButtonOfReject) {
            EventApprovalUtilKt.approvalEventMemo(this, ApprovalType.APPROVAL_NO, true, "付款信息需修正", (dialog, type, memo) -> {
                dialog.dismiss();
                payment("25", memo);
            });
        } else {
            // The normal cashier dialog submits "2" for agree or "25" for disagree. Other result
            // types are ignored.
            EventApprovalUtilKt.approvalCashierPayment(this, (dialog, type, memo) -> {
                dialog.dismiss();
                if (ApprovalType.APPROVAL_OK == type) {
                    payment("2", memo);
                } else if (ApprovalType.APPROVAL_NO == type) {
                    payment("25", memo);
                }
            });
        }
    }

    @Event(R.id.bindPointLl)
    private void bindPointTvOnClick(View v) {
        // The result returns to onActivityResult with request code 2018. event_group is 36 for the
        // merge group and 31 for every other group, whatever group actually holds.
        Intent intent = new Intent(this, EventBindPointActivity.class);
        intent.putExtra("event_id", events_id);
        if ("36".equals(group)) {
            intent.putExtra("event_group", 36);
        } else {
            intent.putExtra("event_group", 31);
        }
        intent.putExtra("eventName", eventName);
        animStartActivityForResult(intent, 2018);
    }

    /**
     * Second step of loading, called only from commonLoadData's success path. It fetches the flow
     * attributes into eventTypeInfo, passes them and the stored detail fields to setInfoView, then
     * fills either the log or, in record mode, the bound-point list.
     */
    public void loadEventInfo() {

        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_EventsAttribute.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("flow_event_id", mflowEvent);
        // type is "3" for the merge group, which sends no id. Group "31" sends "4" and every other
        // group sends "2", both with the event id.
        if ("36".equals(group)) {// 合并
            params.addBodyParameter("type", "3");
        } else if ("31".equals(group)) {
            params.addBodyParameter("type", "4");
            params.addBodyParameter("id", events_id);
        } else {
            params.addBodyParameter("type", "2");
            params.addBodyParameter("id", events_id);
        }
        // point_events is 1 only when isNewPointEvent is 1. Any other value sends 2.
        params.addBodyParameter("point_events", isNewPointEvent != 1 ? 2 : 1);
        LogUtil.d(params.toString());
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // When success is not "1", eventTypeInfo keeps its previous value and the code
                    // below still runs on the stored detail data.
                    if ("1".equals(object.optString("success", ""))) {
                        final Gson gson = new Gson();
                        eventTypeInfo = gson.fromJson(object.getString("data"), EventTypeInfo.class);
                    }

                    // From here on the values come from the detail response kept in data, not from
                    // this response.
                    final String RoleId = data.optString("RoleId");
                    // getString, getInt and getDouble throw JSONException when a key is missing.
                    // That skips the log and bind-point setup, but the list is still revealed
                    // after the catch.
                    aceei.setInfoView(data.getString("BudgetAdjustmentID"), Memo, events_id, data.optString("EventID", "0"), data.getString("FlowEventID")
                            , eventName, data.getString("FlowEventNameAll"), data.getString("FlowBasisID"), amount, data.getString("PayType"),
                            payee, bankNumber, data.getString("Description"), data.getString("Category"),
                            data.getString("EventType"), data.getInt("Budget"), data.getDouble("BudgetAmount"),
                            bindMonthStr, pointAmounts, plaintiffs, defendants, EventsCredentialsList, payeeBank, selAc,
                            invoice, eventParties, data.getInt("IsPointCost"), eventTypeInfo.getIsPointAverage(),
                            arrayListEventsAverageListBean, paymentMethod, eventTypeInfo.getEventDisplayType(),
                            !TextUtils.isEmpty(RoleId) ? new XgRole(RoleId, "", data.getString("RoleName"), 1) : null
                    );

                    // Both bind-point modes skip the approval log. They show the bound-point
                    // section instead, and only record mode loads it.
                    if (FLAG_TYPE_BIND_POINT != typeFlag && FLAG_TYPE_BIND_POINT_RECORD != typeFlag) {// 绑定驻点相关页面不显示审批流程
                        if ("36".equals(group)) {
                            Gson gson = new Gson();
                            Type logType1 = new TypeToken<ArrayList<EventLog>>() {
                            }.getType();
                            // The merge group carries two event log lists plus a document log. All
                            // three go to CommonEventLogViewUtil with Status and StatusPay, where
                            // StatusPay defaults to "1".
                            ArrayList<EventLog> eventsLogList1 = gson.fromJson(data.getString("EventsLogList1"), logType1);
                            ArrayList<EventLog> eventsLogList = new ArrayList<>(); // 单截融合的单子
                            eventsLogList = gson.fromJson(data.getString("EventsLogList"), logType1);
                            commonEventLogView.mKeyIsMerge = "TRUE";
                            Type logType2 = new TypeToken<ArrayList<EventDocumentLog>>() {
                            }.getType();
                            ArrayList<EventDocumentLog> documentLogList = gson.fromJson(data.getString("DocumentLogList"), logType2);
                            commonEventLogView.setFixedText("审批流程");
                            commonEventLogView.setViewData(data.getString("Status"), data.optString("StatusPay", "1"),
                                    eventsLogList1, eventsLogList, documentLogList);

                        } else {
                            Type logType = new TypeToken<ArrayList<EventLog>>() {
                            }.getType();
                            // Non-merge requests show one log list through LogViewUtil, with
                            // Status defaulting to "0".
                            ArrayList<EventLog> logList = mGson.fromJson(data.getString("EventsLogList"), logType);
                            logViewUtil.setViewData(logList, data.optString("Status", "0"));

                        }

                    } else {
                        if (FLAG_TYPE_BIND_POINT_RECORD == typeFlag) {
                            // getString throws when PointInfos is absent. An empty value leaves
                            // the current list untouched but still notifies the adapter.
                            String pointInfos = data.getString("PointInfos");
                            if (!TextUtils.isEmpty(pointInfos)) {
                                Type pointInfoType = new TypeToken<List<BindPoint>>() {
                                }.getType();
                                List<BindPoint> bindPointList = mGson.fromJson(pointInfos, pointInfoType);
                                bindPoints.clear();
                                bindPoints.addAll(bindPointList);
                            }
                            rvAdapter.notifyDataSetChanged();

                            // BiddingType chooses the label and BiddingStatus chooses the value.
                            // For types 2, 3 and 4 only status 2, 1 and 1 respectively keep the
                            // points; every other status clears bindPoints. Any other type keeps
                            // the points and hides the status line.
                            int biddingType = data.getInt("BiddingType");
                            int biddingStatus = data.optInt("BiddingStatus", 0);
                            biddingStatusTv.setVisibility(View.VISIBLE);
                            bindPointNumTv.setVisibility(View.GONE);
                            if (2 == biddingType) {
                                biddingStatusTv.setText("成本类型：");
                                if (1 == biddingStatus) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF4A4A4A, "职能"));
                                    bindPoints.clear();
                                } else if (2 == biddingStatus) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF4A4A4A, "驻点"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    // Locale.US keeps the count as ASCII digits. For example,
                                    // three points give "绑定的驻点（3）".
                                    bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                                } else {
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未选择"));
                                }
                            } else if (3 == biddingType) {
                                biddingStatusTv.setText("是否中标：");
                                bindPointNumTv.setVisibility(View.VISIBLE);
                                if (1 == biddingStatus) {// 已中标
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF00CC55, "已中标"));
                                    bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                                } else if (2 == biddingStatus) {// 未中标
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未中标"));
                                    // A status-2 result for type 3 replaces the point count with
                                    // the customer name. getString throws if CustomerName is
                                    // missing.
                                    bindPointNumTv.setText("客户名称：" + data.getString("CustomerName"));
                                } else {
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未选择"));
                                }
                            } else if (4 == biddingType) {
                                biddingStatusTv.setText("是否合作：");
                                if (1 == biddingStatus) {// 合作
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF00CC55, "合作"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                                } else if (2 == biddingStatus) {// 未合作
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未合作"));
                                } else {
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未选择"));
                                }
                            } else {
                                biddingStatusTv.setVisibility(View.GONE);
                                bindPointNumTv.setVisibility(View.VISIBLE);
                                bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                            }
                            // The separator view shows only when no points remain after the clears
                            // above. INVISIBLE keeps its space when points exist.
                            if (bindPoints.isEmpty()) {
                                bindPointTitView.setVisibility(View.VISIBLE);
                            } else {
                                bindPointTitView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e("onError", e);
                }
                // Reached after a JSON error too, so whatever was filled before the failure
                // becomes visible.
                rv.setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        }));

    }

    /**
     * 加载数据
     */
    @Override
    public void commonLoadData() {
        // Entry point of loading. It hides the bottom bar, the list and the change-money button
        // until the response decides what to show. On success it chains into loadEventInfo.
        bottomFl.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        changeMoneyTv.setVisibility(View.GONE);
        // 获取详细信息
        RequestParams params;
        // Merge requests use a merge endpoint, picked by isNewPointEvent, with group 0. All others
        // use the pay-item endpoint.
        if ("36".equals(group)) {// 融合
            params = new RequestParams(isNewPointEvent == 1
                    ? "https://app-server.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                    : "https://app-server.example/API_Star/Work_EventsMergeInfo.aspx?");
            params.addBodyParameter("group", 0);
        } else {
            params = new RequestParams("https://app-server.example/API_Star/Work_EventsPayItemInfo.aspx?");
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", events_id);
        LogUtil.d(params.toString());
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                // Dismissed at the start because loadEventInfo opens its own progress dialog on
                // success.
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        data = object.getJSONObject("data");
                        orderNoTv.setText("单号：" + data.getString("OrderNO"));
                        SmsValidation = data.getString("SmsValidation");// 是否需要发送短信
                        WithLock = data.optString("WithLock", "2");// 1 表示科目已锁定
                        Memo = data.getString("Memo");
                        remarkTv.setText(Memo);
                        String PayType = data.getString("PayType");
                        moneyTypeTv.setText("付款类型：");
                        // PayType "1" and "2" get their own labels. Any other value, including an
                        // empty one, shows the third label.
                        if ("1".equals(PayType)) {
                            moneyTypeTv.append("借支");
                        } else if ("2".equals(PayType)) {
                            moneyTypeTv.append("付款");
                        } else {
                            moneyTypeTv.append("报销");
                        }
                        // Must be set before the mode branches, because the edit branch compares
                        // it with "24" and "25".
                        eventStatus = data.optString("StatusPay", "1");

                        // Approval mode shows the finance pair to finance managers and AP
                        // accountants, and the business pair to everyone else.
                        if (FLAG_TYPE_APPROVAL == typeFlag) {// 审批界面，底部同意不同意按钮
                            bottomFl.setVisibility(View.VISIBLE);
                            // 显示不同按钮，财务部和业务的同意不同意按钮不同
                            if (EventApprovalUtilKt.checkIsFinanceManager(CommonEventExpenseInfoActivity.this) ||
                                    EventApprovalUtilKt.checkIsFinanceAPAccountant(CommonEventExpenseInfoActivity.this)) {
                                approvalFinanceLl.setVisibility(View.VISIBLE);
                                approvalLl.setVisibility(View.GONE);
                            } else {
                                approvalFinanceLl.setVisibility(View.GONE);
                                approvalLl.setVisibility(View.VISIBLE);
                            }
                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);

                            // 如果返回值data中的EditAmount=1，那么可以进行修改金额
                            if ("1".equals(data.getString("EditAmount"))) {
                                changeMoneyTv.setVisibility(View.VISIBLE);
                            } else {
                                changeMoneyTv.setVisibility(View.GONE);
                            }
                        } else if (FLAG_TYPE_EDIT == typeFlag) {// 编辑页面
                            // When IsEdit is not "1", the bottom bar stays hidden and the edit
                            // page is read-only.
                            if ("1".equals(data.getString("IsEdit"))) {// 1可以编辑
                                bottomFl.setVisibility(View.VISIBLE);
                                approvalLl.setVisibility(View.GONE);
                                approvalFinanceLl.setVisibility(View.GONE);

                                editLl.setVisibility(View.GONE);
                                eventCorrectLl.setVisibility(View.GONE);
                                // Status "24" or "25" replaces the edit/revoke bar with a single
                                // correction button. Other statuses show the edit bar.
                                if ("24".equals(eventStatus)) {
                                    eventCorrectLl.setVisibility(View.VISIBLE);
                                    eventCorrectTv.setText("补齐凭证");
                                } else if ("25".equals(eventStatus)) {
                                    eventCorrectLl.setVisibility(View.VISIBLE);
                                    eventCorrectTv.setText("修正付款信息");
                                } else {
                                    editLl.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (FLAG_TYPE_PAYMENT == typeFlag) {// 业务付款 出纳同意/不同意界面
                            bottomFl.setVisibility(View.VISIBLE);
                            paymentLl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);
                        } else if (FLAG_TYPE_BIND_POINT == typeFlag) {// 业务付款 绑定驻点
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);
                            paymentLl.setVisibility(View.GONE);

                            bindPointLl.setVisibility(View.VISIBLE);
                            bindPointTv.setText("绑定驻点");
                        } else if (FLAG_TYPE_BIND_POINT_RECORD == typeFlag) {// 业务付款 绑定驻点修改
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);
                            paymentLl.setVisibility(View.GONE);

                            bindPointLl.setVisibility(View.VISIBLE);
                            bindPointTv.setText("修改");
                        }

                        // Runs after the mode branches, so it wins over every one of them,
                        // including bind modes, and relabels the payment button.
                        if (onlyShowButtonOfReject) {
                            bottomFl.setVisibility(View.VISIBLE);
                            paymentLl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);

                            bindPointLl.setVisibility(View.GONE);

                            paymentTv.setText("付款信息需修正");
                        }

                        // 金额
                        amount = data.getDouble("Amount");
                        aplayMoney = amount;
                        mGson = new Gson();
                        // Reset before parsing, so a reload never keeps point amounts from an
                        // earlier response.
                        pointAmounts = null;
                        // Point categories hide the single header amount, since their amounts come
                        // per point in PointAmountList.
                        if ("2".equals(data.getString("Category")) || "20".equals(data.getString("Category"))) {// 组装驻点金额数据
                            Type pointType = new TypeToken<ArrayList<PointAmount>>() {
                            }.getType();
                            pointAmounts = mGson.fromJson(data.getString("PointAmountList"), pointType);
                            headerMoneyTv.setVisibility(View.GONE);
                        } else {
                            headerMoneyTv.setVisibility(View.VISIBLE);
                            setHeaderMoneyText(amount);
                        }

                        // 月份
                        bindMonthStr = EventUtil.dataMonthStrToShowStr(data.optString("Months", null));

                        // The month row shows only for requests without point amounts that have
                        // months.
                        if (bindMonthStr != null && pointAmounts == null) {
                            bindMonthLl.setVisibility(View.VISIBLE);
                            bindMonthTv.setText(bindMonthStr);
                        } else {
                            bindMonthLl.setVisibility(View.GONE);
                        }

                        // The company name defaults to an empty string, but the company ID, payee,
                        // bank and account keys are required.
                        selAc = new ApplyCompany(data.getString("PayCompanyID"), data.optString("PayCompanyName", ""));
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
                        // Any value other than 2, including the default 1 for a missing key,
                        // becomes 1. Example: 0 or 3 become 1, and 2 stays 2 and shows the second
                        // label.
                        paymentMethod = data.optInt("PaymentMethod", 1);
                        if (paymentMethod != 2) {// 未知选项默认传1，2为汇票付款
                            paymentMethod = 1;
                        }
                        paymentMethodTv.append(paymentMethod == 1 ? "银行转账" : "汇票");

                        // Reset before parsing, so the lists stay null unless EventType is "2" and
                        // a non-empty list arrives.
                        plaintiffs = null;
                        defendants = null;
                        if ("2".equals(data.getString("EventType"))) {// 组装原被告主体
                            String litigationStr = data.optString("EventsLitigationObjectList", null);
                            if (!TextUtils.isEmpty(litigationStr)) {
                                plaintiffs = new ArrayList<EventLitigation>();
                                defendants = new ArrayList<EventLitigation>();
                                // The litigation list arrives as a JSON string. Each element is
                                // re-read as a string and mapped to EventLitigation by Gson.
                                JSONArray litigationArr = new JSONArray(litigationStr);
                                for (int i = 0; i < litigationArr.length(); i++) {
                                    String litigationStrin = litigationArr.getString(i);
                                    EventLitigation el = mGson.fromJson(litigationStrin,
                                            EventLitigation.class);
                                    if ("1".equals(el.getType())) {
                                        plaintiffs.add(el);
                                    } else {
                                        defendants.add(el);
                                    }
                                }
                            }
                        }

                        String credentialsStr = data.optString("EventsCredentialsList", null);
                        EventsCredentialsList = null;
                        if (!TextUtils.isEmpty(credentialsStr)) {// 组装凭证
                            EventsCredentialsList = new ArrayList<FlowBillCredentials>();
                            JSONArray credentialsArr = new JSONArray(credentialsStr);
                            for (int i = 0; i < credentialsArr.length(); i++) {
                                JSONObject credentialsObj = credentialsArr.getJSONObject(i);
                                FlowBillCredentials billCredentials = new FlowBillCredentials();
                                billCredentials.setBillCredentialsID(credentialsObj.getString("BillCredentialsID"));
                                billCredentials.setBillCredentialsName(credentialsObj.getString("CredentialsName"));
                                // PicList is required for every credential (getJSONArray throws
                                // without it). FileList is optional and skipped when absent or
                                // empty.
                                JSONArray attranceArr = credentialsObj.getJSONArray("PicList");
                                for (int j = 0; j < attranceArr.length(); j++) {
                                    JSONObject attranceObj = attranceArr.getJSONObject(j);
                                    billCredentials.getPics().add(attranceObj.getString("Name"));
                                }
                                JSONArray flowEventFileInfo = credentialsObj.optJSONArray("FileList");// 扫描件
                                if (flowEventFileInfo != null && flowEventFileInfo.length() > 0) {
                                    for (int j = 0; j < flowEventFileInfo.length(); j++) {
                                        JSONObject flowFileInfo = flowEventFileInfo.getJSONObject(j);
                                        billCredentials.getFlowEventFileInfos()
                                                .add(new FlowEventFileInfo(flowFileInfo.getString("InitName"),
                                                        flowFileInfo.getString("FileName"),
                                                        flowFileInfo.getString("ETag"),
                                                        flowFileInfo.getString("FileUrl")));
                                    }
                                }
                                EventsCredentialsList.add(billCredentials);
                            }
                        }

                        // The invoice has the same shape as one credential and is rebuilt from
                        // scratch, or left null when absent or empty.
                        String invoiceStr = data.optString("Invoice", null);
                        invoice = null;
                        if (!TextUtils.isEmpty(invoiceStr)) {// 组装发票
                            invoice = new FlowBillCredentials();
                            JSONObject invoiceObj = new JSONObject(invoiceStr);
                            invoice.setBillCredentialsID(invoiceObj.getString("BillCredentialsID"));
                            invoice.setBillCredentialsName(invoiceObj.getString("CredentialsName"));
                            JSONArray attranceArr = invoiceObj.getJSONArray("PicList");
                            for (int j = 0; j < attranceArr.length(); j++) {
                                JSONObject attranceObj = attranceArr.getJSONObject(j);
                                invoice.getPics().add(attranceObj.getString("Name"));
                            }

                            JSONArray flowEventFileInfo = invoiceObj.optJSONArray("FileList");// 扫描件
                            if (flowEventFileInfo != null && flowEventFileInfo.length() > 0) {
                                for (int j = 0; j < flowEventFileInfo.length(); j++) {
                                    JSONObject flowFileInfo = flowEventFileInfo.getJSONObject(j);
                                    invoice.getFlowEventFileInfos()
                                            .add(new FlowEventFileInfo(flowFileInfo.getString("InitName"),
                                                    flowFileInfo.getString("FileName"),
                                                    flowFileInfo.getString("ETag"),
                                                    flowFileInfo.getString("FileUrl")));
                                }
                            }
                        }

                        String eventRespondentStr = data.optString("EventsRespondentList", null);
                        // Reset so a response without respondents clears any earlier list.
                        eventParties = null;
                        if (!TextUtils.isEmpty(eventRespondentStr)) {
                            Type partType = new TypeToken<ArrayList<EventParty>>() {
                            }.getType();
                            eventParties = mGson.fromJson(eventRespondentStr, partType);
                        }

                        Gson gson = new Gson();
                        String eventsAverageList = data.optString("EventsAverageList", null);
                        arrayListEventsAverageListBean = null;
                        if (!TextUtils.isEmpty(eventsAverageList)) {
                            Type partType = new TypeToken<ArrayList<EventsAverageListBean>>() {
                            }.getType();
                            arrayListEventsAverageListBean = gson.fromJson(eventsAverageList, partType);
                        }

                        // Stored before loadEventInfo because that request sends it as
                        // flow_event_id.
                        mflowEvent = data.getString("FlowEventID");// 流程ID
                        loadEventInfo();

                    } else {
                        // On a failure reply the page stays hidden and loadEventInfo is not
                        // called.
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));

    }

    /**
     * 满足条件时以红色显示金额
     */
    private void setHeaderMoneyText(double moneyDouble) {
        if (AppOtherUtil.eventContains(eventName) && AppOtherUtil.compareToDouble(moneyDouble) >= 0) {
            headerMoneyTv.setText(AppUtil.getTextSpanner(textRed, "金额：¥" + AppUtil.getMoneyFormated(null, moneyDouble)));
        } else {
            headerMoneyTv.setText("金额：¥" + AppUtil.getMoneyFormated(null, moneyDouble));
        }
    }

    /**
     * Closes this screen with RESULT_OK only for request 2018 returning 1993 or RESULT_OK. Every
     * other combination goes to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!(resultCode == 1993 || resultCode == RESULT_OK) || requestCode != 2018) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        setResult(RESULT_OK);
        animFinish();
    }

    /**
     * 驳回申请
     */
    private void showRejectApplyDialog() {
        // Business reject dialog. It requires a non-blank reason and submits status "20" with no
        // amount-limit note.
        final Dialog dialog = new Dialog(CommonEventExpenseInfoActivity.this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = dialog.findViewById(R.id.memoEt);
        // Emoji input is filtered and the reason is capped at 250 characters.
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        (dialog.findViewById(R.id.okTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                // Dismissed after handing off, so an empty reason keeps the dialog open for
                // another try.
                isSmsValidation("20", memo, "");
                dialog.dismiss();
            }
        });
        (dialog.findViewById(R.id.clearTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back press cancels, but a touch outside does not, so a typed reason is not lost by
        // accident.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 需要短信验证时先弹验证框，否则直接提交
     *
     * @param smsValidation 审批状态
     * @param memo          审批意见
     * @param amount        超额提示说明
     */
    private void isSmsValidation(String smsValidation, String memo, String amount) {
        // With SMS required, the dialog carries status, memo and limit note and returns them
        // through onSuccess. Otherwise commitData is called with empty tel and code.
        if ("1".equals(SmsValidation)) {// 1 需要短信验证
            new SmsValidationDialog(this, smsValidation, memo, amount, this).show();
        } else {
            commitData(smsValidation, memo, "", "", amount);
        }
    }

    /**
     * 提交审批结果
     *
     * @param status 审批状态 20驳回 2通过 -3发票不全通过
     * @param memo   审批意见
     * @param tel    短信参数
     * @param code   短信参数
     * @param amount 超支提示语
     */
    public void commitData(final String status, String memo, String tel, String code, String amount) {
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_Events_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", events_id);
        // The merge group sends "62" when isNewPointEvent is 1 and "36" otherwise. Other groups
        // send group as is.
        if ("36".equals(group)) {
            params.addBodyParameter("type", isNewPointEvent == 1 ? "62" : group);
        } else {
            params.addBodyParameter("type", group);
        }
        // Example: "-3" sends status 2 and is_edit_invoice 1, "2" sends 2 and 4, and "20" sends 20
        // and 4.
        params.addBodyParameter("status", "-3".equals(status) ? "2" : status); // -3 以 2 提交
        params.addBodyParameter("is_edit_invoice", "-3".equals(status) ? "1" : "4");
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("code", code);
        params.addBodyParameter("decriptionForAmountLimit", amount);
        params.addBodyParameter("memo", memo);
        // A changed amount goes with any non-reject status, formatted by getMoneyFormated.
        // Example: changeMoney 450 is sent on approval but dropped when status is "20".
        if (!"20".equals(status) && changeMoney > 0) { // 驳回时不提交修改后的金额
            params.addBodyParameter("amount", AppUtil.getMoneyFormated(null, changeMoney));
        }
        LogUtil.d(params.toString());
        // Only a success value of "1" finishes the screen. Otherwise the server's msg, or a
        // default text, is shown and the user can retry.
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(object.optString("msg", "数据提交失败，请重试！"));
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
     * 撤回申请
     */
    public void revokeApply() {
        // Deletes the request using the raw group as type, with no SMS check.
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("type", group);
        params.addBodyParameter("id", events_id);
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(object.optString("msg", "数据提交失败，请重试！"));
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

    @Override
    public void onSuccess(final String status, String memo, String tel, String code, String decriptionForAmountLimit) {
        commitData(status, memo, tel, code, decriptionForAmountLimit);
    }


    /**
     * 付款-不同意
     */
    private void paymentNoDialog() {
        // Reason dialog like showRejectApplyDialog but without input filters. It submits status
        // "20" through payment instead of commitData.
        final Dialog dialog = new Dialog(CommonEventExpenseInfoActivity.this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = dialog.findViewById(R.id.memoEt);

        (dialog.findViewById(R.id.okTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                payment("20", memo);
            }
        });
        (dialog.findViewById(R.id.clearTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 确认付款弹窗
     */
    private void showConfirmApplyDialog() {
        // Confirm dialog for the cashier payment. An empty note is allowed and submitted with
        // status "2".
        final Dialog dialogConfirm = new Dialog(this, R.style.UserDialog);
        dialogConfirm.setContentView(R.layout.dialog_confirm_apply);
        final EditText memoEt = dialogConfirm.findViewById(R.id.memoEt);
        dialogConfirm.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                payment("2", memo);
            }
        });

        (dialogConfirm.findViewById(R.id.clearTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        dialogConfirm.setCancelable(true);
        dialogConfirm.setCanceledOnTouchOutside(false);
        dialogConfirm.show();
    }

    /**
     * 付款
     */
    public void payment(final String status, String memo) {
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_Payment_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", events_id);
        if ("36".equals(group)) {
            params.addBodyParameter("group", isNewPointEvent == 1 ? "62" : group);
        } else {
            params.addBodyParameter("group", "31");
        }
        params.addBodyParameter("status", status);
        params.addBodyParameter("memo", memo);
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(object.optString("msg", "数据提交失败，请重试！"));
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
     * 修改金额弹窗
     */
    private void showChangeMoneyDialog() {
        final Dialog dialog = new Dialog(CommonEventExpenseInfoActivity.this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText("修改金额");

        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText("请输入金额");

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        // Decimal number keyboard, a 15-character cap, and DecimalFormatTextWatcher shaping the
        // typed text.
        moneyEt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        moneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));
        // Prefills the last accepted change, or the original amount while changeMoney is still 0.
        if (changeMoney <= 0) {
            moneyEt.setText(AppUtil.getMoneyFormated(null, aplayMoney));
        } else {
            moneyEt.setText(AppUtil.getMoneyFormated(null, changeMoney));
        }
        // Cursor placed at the end so the user can delete from the right.
        moneyEt.setSelection(moneyEt.length());
        (dialog.findViewById(R.id.okTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyStr = moneyEt.getText().toString();
                if (TextUtils.isEmpty(moneyStr)) {
                    toast("金额不能为0");
                    return;
                }
                // Text that does not parse stays 0 and is rejected by the check below with the
                // same message as empty input.
                double moneyValue = 0;
                try {
                    moneyValue = Double.parseDouble(moneyStr);
                } catch (Exception e) {
                    // 无法解析时按0处理
                }

                if (moneyValue <= 0) {
                    toast("金额不能为0");
                    return;
                }

                // The new amount may not exceed the original. Example: with an original of 500,
                // 600 is refused, while 450 is accepted and the header shows 450.
                if (AppUtil.compareToDouble(moneyValue, aplayMoney) > 0) {
                    toast("金额不能大于原付款单金额");
                    return;
                }

                // Kept only in memory until commitData sends it. Rejecting or leaving the screen
                // discards it.
                changeMoney = moneyValue;
                setHeaderMoneyText(changeMoney);
                dialog.dismiss();
            }
        });
        (dialog.findViewById(R.id.clearTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 校验金额限制：超额时填写审批意见，否则弹确认框
     *
     * @param status         审批状态 2通过 -3发票不全通过
     * @param titleSb        dialog标题
     * @param isShowInvoice  是否显示发票齐全/不全字样
     */
    public void checkAmount(final String status, final SpannableString titleSb, boolean isShowInvoice) {
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_Events_AmountLimitAuditor.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", events_id);
        params.addBodyParameter("type", group);
        LogUtil.d(params.toString());
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                // Dismissed before parsing because either branch below opens another dialog.
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        JSONObject dataObj = object.getJSONObject("data");
                        // A missing AlertForAmountLimit counts as 2, so it takes the confirm path.
                        // Only 1 asks for a remark.
                        if (dataObj.optInt("AlertForAmountLimit", 2) == 1) {
                            showCheckAmountDialog(status, titleSb);
                        } else {
                            SpannableStringBuilder message;
                            if (isShowInvoice) {
                                ForegroundColorSpan span;
                                String str;
                                if ("2".equals(status)) {
                                    str = "发票齐全，审核通过";
                                    span = new ForegroundColorSpan(0xFF25DA4F);
                                } else {
                                    str = "仅发票不全，审核通过";
                                    span = new ForegroundColorSpan(0xFFFF6459);
                                }
                                message = new SpannableStringBuilder("确定 ");
                                message.append(str).append(" 吗？");
                                // The span starts after the 3-character prefix. Example:
                                // "发票齐全，审核通过" has 9 characters, so it covers 3 to 12, the same
                                // range approvalTvOnClick uses.
                                message.setSpan(span, 3, 3 + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                message = new SpannableStringBuilder("确定审核通过吗？");
                            }
                            EventApprovalUtilKt.showConfirmDialog(CommonEventExpenseInfoActivity.this, ApprovalType.APPROVAL_OK, message, new ApprovalDialogResult() {
                                @Override
                                public void onResult(Dialog dialog, ApprovalType type, String memo) {
                                    // Confirming sends no memo and no limit note. Only the status
                                    // chosen earlier is carried on.
                                    isSmsValidation(status, "", "");
                                }
                            });
                        }
                    } else {
                        toast(object.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    // 超出金额限制时填写审批意见
    private void showCheckAmountDialog(final String status, final SpannableString title) {
        final Dialog dialog = new Dialog(CommonEventExpenseInfoActivity.this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        ((TextView) dialog.findViewById(R.id.titleTv)).setText(title == null ? "审批意见" : title);
        dialog.findViewById(R.id.hintTv).setVisibility(View.GONE);
        final EditText memoEt = dialog.findViewById(R.id.memoEt);
        // The remark is capped at 100 characters, unlike the 250 of the reject dialog.
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(100)});
        dialog.findViewById(R.id.okTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long interval) {
                String memo = memoEt.getText().toString();
                if (TextUtils.isEmpty(memo.trim())) {
                    toast("请输入审批意见！");
                    return;
                }
                // The remark goes in the amount-limit note argument while the approval memo stays
                // empty, so commitData sends it as decriptionForAmountLimit.
                isSmsValidation(status, "", memo);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(view -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Rows for bound points under the detail header. Each row shows the point name and its amount
     * formatted by formatDouble.
     */
    private class RvAdapter extends BaseQuickAdapter<BindPoint, BaseViewHolder> {

        public RvAdapter(List<BindPoint> data) {
            super(R.layout.rv_common_event_apply_info_bind_point, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BindPoint item) {
            // Adapter positions count the header as 0, so position 1 is the first point and draws
            // the divider, and position bindPoints.size() is the last point and gets the bottom
            // background. Example: with 3 points, rows sit at 1 to 3 and row 3 is the bottom.
            if (helper.getBindingAdapterPosition() == 1) {
                helper.setVisible(R.id.lineView, true);
            } else {
                helper.setVisible(R.id.lineView, false);
            }

            if (helper.getBindingAdapterPosition() == bindPoints.size()) {
                helper.setBackgroundResource(R.id.itemView, R.drawable.lv_bg_list_bottom);
            } else {
                helper.setBackgroundColor(R.id.itemView, Color.WHITE);
            }

            helper.setText(R.id.pointNameTv, item.getPointName());
            helper.setText(R.id.moneyTv, "金额：" + AppUtil.formatDouble(item.getAmount()) + "元");
        }
    }

}
