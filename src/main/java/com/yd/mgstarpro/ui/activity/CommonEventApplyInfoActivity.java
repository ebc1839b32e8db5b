/*
 * Shows one submitted workflow event in a single screen that serves approval, editing, sealing,
 * point binding and point-binding records, with the mode set by the type flag in the intent.
 * onCreate reads the extras, puts an inflated header (order number, remark, event content, logs)
 * above a RecyclerView, and picks the log helper. It then calls commonLoadData, which posts to a
 * detail endpoint chosen from the group, merge and point-event flags. On success that method
 * stores the response's data object in a field, parses the amount, party, document and averaging
 * lists into fields, and chains loadEventInfo. loadEventInfo fetches event-type info and hands
 * everything to AddCommonEventApplyInfo before filling either the approval logs or the bound-point
 * list. The bottom buttons run approve (checkAmount, then an optional opinion dialog, then an
 * optional SMS check, then commitData), reject, edit, revoke, seal or bind; a successful
 * submission sets RESULT_OK and closes the screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.yd.mgstarpro.beans.CachetInfo;
import com.yd.mgstarpro.beans.EventDocumentLog;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.EventsAverageListBean;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.FlowDocument;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.ui.dialog.SmsValidationDialog;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.event_point.activity.EventBindPointActivity;
import com.yd.mgstarpro.ui.modular.event_point.beans.BindPoint;
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;
import com.yd.mgstarpro.ui.util.AddCommonEventApplyInfo;
import com.yd.mgstarpro.ui.util.CommonEventLogViewUtil;
import com.yd.mgstarpro.ui.util.EventUtil;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout named here supplies every ViewInject view (bottom bar, button rows, list); the header
 * views are not in it and are looked up by hand in initHeaderView.
 */
@ContentView(R.layout.activity_common_event_apply_info)
public class CommonEventApplyInfoActivity extends BaseActivity implements SmsValidationDialog.OnSuccessListener {
    /**
     * headerView is added as the adapter header so the event details scroll together with the
     * bound-point rows; logView exists only for group 55 when status is not "1", and logRootView
     * is the header's own log area, which is hidden in that case.
     */
    private View headerView, logView, logRootView;
    /**
     * applyHintTv first points at the header's hint view, but initLogView reassigns it to the hint
     * inside the inflated log layout, so later visibility and text changes go to whichever view
     * was assigned last.
     */
    private TextView remarkTv, applyHintTv;
    private TextView orderNoTv;
    private LinearLayout eventContentLl;

    /**
     * Created only for group 55 outside the bind modes and when status is not "1"; loadEventInfo
     * touches it under the same conditions, so it is not null there.
     */
    private LogViewUtil logViewUtil;
    /**
     * Created for every non-bind mode whose group is not 55; loadEventInfo uses it only in that
     * same case.
     */
    private CommonEventLogViewUtil celvu;

    @ViewInject(R.id.approvalLl)
    private LinearLayout approvalLl;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    @ViewInject(R.id.chapterUseLl)
    private LinearLayout chapterUseLl;
    @ViewInject(R.id.bindPointLl)
    private LinearLayout bindPointLl;
    @ViewInject(R.id.bindPointTv)
    private TextView bindPointTv;
    @ViewInject(R.id.bottomFl)
    private FrameLayout bottomFl;
    @ViewInject(R.id.chakanFukuanDanContainer)
    private LinearLayout chakanFukuanDanContainer;
    @ViewInject(R.id.chakanFukuanDanTv)
    private TextView chakanFukuanDanTv;

    /**
     * Renders the parsed event fields into eventContentLl and also runs the edit flow started from
     * the edit button.
     */
    private AddCommonEventApplyInfo aceai;

    /**
     * Extra keys read in onCreate and written by startNowActivity; other extras are read under
     * literal names.
     */
    public static final String KEY_EVENT_ID = "KEY_EVENT_ID";
    public static final String KEY_GROUP = "KEY_GROUP";
    public static final String KEY_DOCUMENT_ID = "KEY_DOCUMENT_ID";
    public static final String KEY_EVENT_NAME = "KEY_EVENT_NAME";
    public static final String KEY_IS_MERGE = "KEY_IS_MERGE";

    /**
     * The flag values below are compared only against typeFlag; any other value, including the
     * default 0, falls into the plain approval-information layout.
     */
    public static final String KEY_TYPE_FLAG = "KEY_TYPE_FLAG";
    public static final int FLAG_TYPE_APPROVAL = 876; // 审批类型
    public static final int FLAG_TYPE_EDIT = 875; // 编辑类型
    public static final int FLAG_TYPE_CHAPTER = 900; // 盖章类型
    public static final int FLAG_TYPE_BIND_POINT = 878; // 绑定驻点类型
    public static final int FLAG_TYPE_BIND_POINT_RECORD = 879; // 绑定驻点记录

    private int typeFlag = 0; // 有些类型共用一个界面，用这个变量来区别
    /**
     * group is compared as a string everywhere ("35", "36", "55" and so on), and
     * bindPointTvOnClick also converts it to an Integer.
     */
    private String events_id, group, document_id, mKeyIsMerge, eventName;
    /**
     * ID and status are only read here to pass on to the invoice screen; status "1" also
     * suppresses the group-55 log view.
     */
    private String ID, status;
    private String showApplyHintTv;
    private boolean onlyShowButtonOfReject; // 只显示驳回按钮
    /**
     * A value of 1 selects the point-event endpoints and request types (merge info endpoint,
     * "61"/"62" in commitData, "3" in chapter); any other value selects the regular ones and is
     * sent as point_events 2.
     */
    private int isNewPointEvent;

    /**
     * Overwritten in onCreate by an extra that may be absent (null); only the value "3" has an
     * effect, routing detail loading to the merge endpoint and adding obj_type when sealing.
     */
    private String mObjType_chapterUserList = "";
    /**
     * "1" means approve and reject must pass through SmsValidationDialog; anything else submits
     * directly.
     */
    private String SmsValidation;
    /**
     * "1" blocks editing with a toast; a missing key is read as "2".
     */
    private String WithLock;
    /**
     * Not used for any decision here; it is only passed on to the invoice screen.
     */
    private int resultType = 0;
    private int typeFlagPlay = 0;
    /**
     * "TRUE" makes the view-payment button open a detail screen; any other value, including null,
     * makes it just close this one.
     */
    private String mFinishNow;
    /**
     * The data object of the last successful detail response, assigned in commonLoadData and read
     * by loadEventInfo, which only runs after it has been assigned.
     */
    JSONObject data;
    /**
     * Created in commonLoadData's success path before loadEventInfo, which depends on it, is
     * called.
     */
    private Gson mGson;
    /**
     * These list fields are reset to null on every detail load and stay null when the response has
     * no matching list, so AddCommonEventApplyInfo receives null rather than an empty list in that
     * case.
     */
    private ArrayList<PointAmount> pointAmounts;
    private ArrayList<Double> amounts;
    private ArrayList<EventLitigation> plaintiffs,defendants;
    private ArrayList<FlowDocument> FlowDocumentList;
    private ArrayList<EventParty> eventParties;
    private ArrayList<EventsAverageListBean> arrayListEventsAverageListBean;
    private ArrayList<FlowBillCredentials> EventsCredentialsList;
    private String Memo;
    private double amount;
    private String bankNumber;
    private String bindMonthStr;
    private String payee;
    private String payeeBank;
    private ApplyCompany selAc;

    /**
     * FlowEventID from the detail response, sent as flow_event_id when the event-type info is
     * requested.
     */
    String mflowEvent = "";
    /**
     * Starts as a default instance so getIsPointAverage and getEventDisplayType can still be
     * called when the type-info request does not report success.
     */
    EventTypeInfo mEti = new EventTypeInfo();

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private View bindPointTitLl;
    private View bindPointTitView;
    private TextView biddingStatusTv;
    private TextView bindPointNumTv;
    /**
     * The same list instance backs the adapter, so loadEventInfo clears and refills it in place
     * instead of replacing it.
     */
    private List<BindPoint> bindPoints;
    private RvAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports RESULT_OK even if the user simply backs out; the submit paths set the same
        // result again and onActivityResult may replace it with 2020.
        setResult(RESULT_OK);
        // Every read goes through getExtras(), so the activity has to be started with at least one
        // extra; startNowActivity always supplies several.
        typeFlagPlay = getIntent().getExtras().getInt("KEY_TYPE_FLAG_PAYMENT", 0);
        onlyShowButtonOfReject = getIntent().getBooleanExtra("onlyShowButtonOfReject", false);
        resultType = getIntent().getExtras().getInt("resultType", 0);
        mFinishNow = getIntent().getExtras().getString("FinishNow");
        status = getIntent().getExtras().getString("status", null);
        ID = getIntent().getExtras().getString("ID");
        typeFlag = getIntent().getExtras().getInt(KEY_TYPE_FLAG, 0);
        events_id = getIntent().getExtras().getString(KEY_EVENT_ID);
        mKeyIsMerge = getIntent().getExtras().getString(KEY_IS_MERGE);
        mObjType_chapterUserList = getIntent().getExtras().getString("ObjType_ChapterUserList");
        group = getIntent().getExtras().getString(KEY_GROUP);
        // Defaults to an empty string so document_id is never null when it is sent or tested with
        // TextUtils.isEmpty.
        document_id = getIntent().getExtras().getString(KEY_DOCUMENT_ID, "");
        eventName = getIntent().getExtras().getString(KEY_EVENT_NAME);
        showApplyHintTv = getIntent().getExtras().getString("showApplyHintTv");

        isNewPointEvent = getIntent().getExtras().getInt("KEY_IS_NEW_POINT_EVENT", 0);
        // Picks the title suffix by mode; for example an approval with eventName "X" shows "X审批",
        // while typeFlag 0 shows "X审批信息".
        if (FLAG_TYPE_APPROVAL == typeFlag || FLAG_TYPE_CHAPTER == typeFlag) {
            setTitle(eventName + "审批");
        } else if (FLAG_TYPE_BIND_POINT == typeFlag || FLAG_TYPE_BIND_POINT_RECORD == typeFlag) {
            setTitle(eventName);
        } else {
            setTitle(eventName + "审批信息");
        }

        // The header has to be inflated before addHeaderView and before any of its views are shown
        // or hidden below.
        rv.setLayoutManager(new LinearLayoutManager(this));
        bindPoints = new ArrayList<>();
        rvAdapter = new RvAdapter(bindPoints);
        initHeaderView();
        rvAdapter.addHeaderView(headerView);
        rv.setAdapter(rvAdapter);

        // Binding mode hides both the point title and the approval logs, the record mode shows
        // only the point title, and every other mode shows the approval log area.
        if(FLAG_TYPE_BIND_POINT == typeFlag) { // 绑定驻点
            bindPointTitLl.setVisibility(View.GONE);
            logRootView.setVisibility(View.GONE);
        } else if(FLAG_TYPE_BIND_POINT_RECORD == typeFlag) { // 绑定驻点记录
            bindPointTitLl.setVisibility(View.VISIBLE);
            logRootView.setVisibility(View.GONE);
        } else { // 审批信息
            bindPointTitLl.setVisibility(View.GONE);
            logRootView.setVisibility(View.VISIBLE);

            // Group 55 has no approval flow, so the shared log area is hidden and a separate log
            // layout is added to the header instead.
            if ("55".equals(group)) {
                // 补发票流程，没有审批流
                logRootView.setVisibility(View.GONE);
                // With status "1" no log view is created at all, so loadEventInfo also skips
                // filling it.
                if (!("1".equals(status))) {
                    //初始化 申请记录
                    initLogView((ViewGroup) headerView);
                    logViewUtil = new LogViewUtil(this, logView, eventName, 0, "-补发票");
                    logViewUtil.setPersonalLoanType(100);
                }
            } else {
                // 审批流程
                celvu = new CommonEventLogViewUtil(this, headerView, eventName, 1);
            }
        }

        // Built only after initHeaderView, because it needs the eventContentLl found there.
        aceai = new AddCommonEventApplyInfo(this, eventContentLl);

        // Starts the two-step load; the list and bottom bar stay hidden until it succeeds.
        commonLoadData();
    }

    /**
     * Looks up all header children once; these references stay valid because the same header view
     * is reused for the lifetime of the activity.
     */
    private void initHeaderView() {
        headerView = View.inflate(this, R.layout.layout_common_event_apply_info_header, null);
        orderNoTv = headerView.findViewById(R.id.orderNoTv);
        remarkTv = headerView.findViewById(R.id.remarkTv);
        eventContentLl = headerView.findViewById(R.id.eventContentLl);
        applyHintTv = headerView.findViewById(R.id.applyHintTv);
        logRootView = headerView.findViewById(R.id.logRootView);
        bindPointTitLl = headerView.findViewById(R.id.bindPointTitLl);
        biddingStatusTv = headerView.findViewById(R.id.biddingStatusTv);
        bindPointNumTv = headerView.findViewById(R.id.bindPointNumTv);
        bindPointTitView = headerView.findViewById(R.id.bindPointTitView);
    }

    /**
     * Adds the group-55 log layout to the end of the header and moves applyHintTv to point at the
     * hint inside it.
     */
    private void initLogView(ViewGroup viewGroup) {
        logView = View.inflate(this, R.layout.layout_approval_info_1, null);
        applyHintTv = logView.findViewById(R.id.applyHintTv);
        viewGroup.addView(logView);
    }

    /**
     * Reject goes straight to the reason dialog and is submitted with status "20".
     */
    @Event(R.id.approvalNoTv)
    private void approvalNoTvOnClick(View view) {
        showRejectApplyDialog();
    }

    /**
     * Approve is submitted with status "2", but only after checkAmount has asked the server
     * whether an amount-limit opinion is required.
     */
    @Event(R.id.approvalOkTv)
    private void approvalOkTvOnClick(View view) {
        checkAmount("2");
    }

    /**
     * The lock check runs before the confirm dialog, so a locked subject never reaches editing.
     */
    @Event(R.id.editTv)
    private void editTvOnClick(View view) {
        if("1".equals(WithLock)) {
            toast("该科目已被集团人资部锁定，无法修改，你可以继续走流程或撤回该申请");
            return;
        }
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Groups 35 and 36, or any merged event, switch the editor to merge mode before
                // editEvent runs.
                if("35".equals(group) || "36".equals(group) || (mKeyIsMerge != null && mKeyIsMerge.equals("TRUE"))) {
                    aceai.setTypeMerge();
                }
                aceai.editEvent();
            }
        });
    }

    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokeApply();
            }
        });
    }

    @Event(R.id.chapterTv)
    private void chapterTvOnClick(View view) {
        AppUtil.showUserDialog(this, "", "确认盖章吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapter();
            }
        });

    }

    /**
     * The event_group extra is the numeric group for 35/36 or for merged events, and 30 for other
     * non-merged events; for example group "12" without the merge flag sends 30, and with the
     * merge flag sends 12. Integer.valueOf throws if group is not numeric.
     */
    @Event(R.id.bindPointTv)
    private void bindPointTvOnClick(View view) {
        Intent intent = new Intent(this, EventBindPointActivity.class);
        intent.putExtra("event_id", events_id);
        if("35".equals(group) || "36".equals(group)) {
            intent.putExtra("event_group", Integer.valueOf(group));
        } else if(mKeyIsMerge == null || !(mKeyIsMerge.equals("TRUE"))) {
            intent.putExtra("event_group", 30);
        } else {
            intent.putExtra("event_group", Integer.valueOf(group));
        }

        intent.putExtra("eventName", eventName);

        // Request code 2018 makes onActivityResult close this screen when the binding screen
        // returns a success code.
        animStartActivityForResult(intent, 2018);
    }

    /**
     * Opens the linked payment detail only when FinishNow was "TRUE"; group 55 opens the invoice
     * screen with Group fixed at 36, other groups open the reimbursement info screen, both marked
     * with the chakanFukuanDan extra.
     */
    @Event(R.id.chakanFukuanDanTv)
    private void chakanFukuanDanTvOnClick(View view) {
        if (mFinishNow != null && (mFinishNow.equals("TRUE"))) {
            if ("55".equals(group)) {
                // 跳转到发票界面
                Intent intent = new Intent(this, CommonEventReimInvoiceActivity.class);
                intent.putExtra("resultType", resultType);
                intent.putExtra("ID", ID);
                intent.putExtra("status", status);
                intent.putExtra("Group", 36);
                intent.putExtra("eventName", eventName);
                intent.putExtra("eventId", events_id);
                // Passes "APPROVAL_FLAG" only when this screen is in approval mode, otherwise an
                // empty string.
                intent.putExtra("APPROVAL_FLAG", this.typeFlag == FLAG_TYPE_APPROVAL ? "APPROVAL_FLAG" : "");
                intent.putExtra("chakanFukuanDan", "chakanFukuanDan");
                intent.putExtra("showApplyHintTv", showApplyHintTv);
                intent.putExtra("FinishNow", "TRUE");
                intent.putExtra("KEY_IS_MERGE", "TRUE");
                intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                animStartActivityForResult(intent, 2018);
            } else {
                Intent intent = new Intent(this, CommonEventReimInfoActivity.class);
                intent.putExtra("KEY_TYPE_FLAG", typeFlag);
                intent.putExtra("KEY_TYPE_FLAG_PAYMENT", typeFlagPlay);
                intent.putExtra("KEY_EVENT_ID", events_id);
                intent.putExtra("KEY_GROUP", group);
                intent.putExtra("KEY_EVENT_NAME", eventName);
                intent.putExtra("chakanFukuanDan", "chakanFukuanDan");
                intent.putExtra("KEY_IS_MERGE", "TRUE");
                intent.putExtra("KEY_DOCUMENT_ID", document_id);
                intent.putExtra("showApplyHintTv", showApplyHintTv);
                intent.putExtra("onlyShowButtonOfReject", onlyShowButtonOfReject);
                intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                animStartActivityForResult(intent, 2018);
            }
        } else {
            animFinish();
        }
    }

    /**
     * Second load step, called only from commonLoadData after data, the lists and mflowEvent are
     * set.
     */
    public void loadEventInfo() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventsAttribute.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("flow_event_id", mflowEvent);
        // Chooses the type parameter: "3" for groups 35/36, merged events or object type "3";
        // otherwise "4" with the event id for group "31" and "2" with the event id for the rest.
        // For example a non-merged group "31" sends type 4 and id.
        if("35".equals(group) || "36".equals(group)) {
            params.addBodyParameter("type", "3");
        } else if(mKeyIsMerge == null || !(mKeyIsMerge.equals("TRUE"))) {
            if(mObjType_chapterUserList != null && mObjType_chapterUserList.equals("3")){
                params.addBodyParameter("type", "3");
            }else if ("31".equals(group)) {
                params.addBodyParameter("type", "4");
                params.addBodyParameter("id", events_id);
            }else {
                params.addBodyParameter("type", "2");
                params.addBodyParameter("id", events_id);
            }
        } else {
            params.addBodyParameter("type", "3");
        }

        // point_events is 1 only when isNewPointEvent is 1, otherwise 2.
        params.addBodyParameter("point_events", Integer.valueOf(isNewPointEvent != 1 ? 2 : 1));

        Callback.Cancelable eventInfoCancelable = x.http().post(params, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        // mEti is replaced only on a success response; otherwise the previous or
                        // default instance is used below.
                        mEti = gson.fromJson(json.getString("data"), EventTypeInfo.class);
                    }

                    // All remaining fields are read from data, the detail response, not from this
                    // response; only mEti comes from the type-info request.
                    String RoleId = data.optString("RoleId");

                    // getString, getInt and getDouble throw when a key is missing; the catch below
                    // then swallows the error and skips making the list visible, so the screen
                    // stays blank behind the dismissed dialog.
                    aceai.setInfoView(data.getString("BudgetAdjustmentID"), // 预算调整ID
                            data.getString("Memo"), // 事由
                            events_id, // 事件id
                            data.getString("FlowEventID"), // 事件类型ID
                            eventName, // 事件类型Name
                            data.getString("FlowEventNameAll"), // 事件类型全部Name
                            data.getString("FlowBasisID"), // 审批流程ID
                            data.getString("Description"), // 描述
                            data.getString("Category"), // 类别
                            data.getString("EventType"), // 类型
                            data.getInt("Budget"),
                            data.getDouble("BudgetAmount"), // 使用预算金额
                            data.getDouble("Amount"), // 申请金额
                            EventUtil.dataMonthStrToShowStr(data.optString("Months", null)),
                            pointAmounts,
                            amounts,
                            plaintiffs,
                            defendants,
                            FlowDocumentList,
                            eventParties,
                            data.getInt("IsPointCost"),
                            mEti.getIsPointAverage(),
                            arrayListEventsAverageListBean, -999,
                            mEti.getEventDisplayType(),
                            TextUtils.isEmpty(RoleId) ? null : new XgRole(RoleId, "", data.getString("RoleName"), 1));


                    // Logs are filled only in the approval-information modes; the two bind modes
                    // take the else branch instead.
                    if (FLAG_TYPE_BIND_POINT != typeFlag  && FLAG_TYPE_BIND_POINT_RECORD != typeFlag) {
                        // 申请记录
                        Type type = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        ArrayList<EventLog> eventLogList1 = null;
                        // Group 55 shows only its invoice log, read from CompleteInvoiceLogList,
                        // and only when the log view was created (status not "1").
                        if ("55".equals(group)) {
                            // 补发票，只显示流程信息
                            if (!("1".equals(status))) {
                                eventLogList1 = mGson.fromJson(data.getString("CompleteInvoiceLogList"),
                                        type);
                                logViewUtil.setViewData(eventLogList1, 1, data.optString("StatusPay", "1"));
                            }
                        } else {
                            // 创建记录
                            eventLogList1 = mGson.fromJson(data.getString("EventsLogList1"),
                                    type);
                            ArrayList<EventLog> eventLogList2 = null;
                            // Groups 35/36 take their approval log from EventsLogList and set the
                            // helper's merge flag; other groups use EventsLogList2.
                            if("35".equals(group) || "36".equals(group) || "55".equals(group)) {
                                eventLogList2 = mGson.fromJson(data.getString("EventsLogList"),
                                        type);
                                celvu.mKeyIsMerge = "TRUE";
                                LogUtil.d(data.getString("EventsLogList"));
                            } else {
                                // 部门审批记录
                                eventLogList2 = mGson.fromJson(data.getString("EventsLogList2"),
                                        type);
                            }
                            // 签批流程
                            Type typeDocument = new TypeToken<ArrayList<EventDocumentLog>>() {
                            }.getType();
                            ArrayList<EventDocumentLog> memoList = mGson.fromJson(data.getString("DocumentLogList"),
                                    typeDocument);

                            if("35".equals(group) || "36".equals(group) || "55".equals(group)) {
                                celvu.setFixedText("审批流程");
                            }
                            // The helper receives the event status, the payment status (defaulting
                            // to "1") and the creation, approval and document-signing logs
                            // together.
                            celvu.setViewData(data.getString("Status"), data.optString("StatusPay", "1"), eventLogList1, eventLogList2, memoList);
                        }
                    } else {
                        // Only the record mode shows bound points; the binding mode itself shows
                        // no list here.
                        if (FLAG_TYPE_BIND_POINT_RECORD == typeFlag) {
                            String PointInfos = data.getString("PointInfos");
                            // An empty PointInfos leaves the list as it was; otherwise the list is
                            // refilled in place before the adapter is notified.
                            if (!TextUtils.isEmpty(PointInfos)) {
                                Type type = new TypeToken<List<BindPoint>>() {
                                }.getType();

                                List<BindPoint> list = mGson.fromJson(PointInfos, type);
                                bindPoints.clear();
                                bindPoints.addAll(list);
                            }
                            rvAdapter.notifyDataSetChanged();

                            // BiddingType selects the label set: 2 for cost type, 3 for whether
                            // the bid was won, 4 for whether there is cooperation; any other type
                            // hides the status label and shows the point count. A missing
                            // BiddingStatus reads as 0 and falls into the not-selected case.
                            int biddingType = data.getInt("BiddingType");
                            int biddingStatus = data.optInt("BiddingStatus", 0);

                            biddingStatusTv.setVisibility(View.VISIBLE);
                            bindPointNumTv.setVisibility(View.GONE);
                            if(biddingType == 2) {
                                biddingStatusTv.setText("成本类型：");
                                if(biddingStatus == 1) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF4A4A4A, "职能"));
                                    // In these branches the points are cleared after
                                    // notifyDataSetChanged has already run, and the count text and
                                    // placeholder below are based on the cleared size.
                                    bindPoints.clear();
                                } else if(biddingStatus == 2) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF4A4A4A, "驻点"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                                } else {
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未选择"));
                                }
                            } else if(biddingType == 3) {
                                biddingStatusTv.setText("是否中标：");
                                if(biddingStatus == 1) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF00CC55, "已中标"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                                } else if(biddingStatus == 2) {
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未中标"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    bindPointNumTv.setText("客户名称：" + data.getString("CustomerName"));
                                } else {
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未选择"));
                                }
                            } else if(biddingType == 4) {
                                biddingStatusTv.setText("是否合作：");
                                if(biddingStatus == 1) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF00CC55, "合作"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                                } else if(biddingStatus == 2) {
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
                            // The title divider view is shown only when no points remain, so an
                            // empty record still has a visible separator.
                            if(bindPoints.isEmpty()) {
                                bindPointTitView.setVisibility(View.VISIBLE);
                            } else {
                                bindPointTitView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Reached only if no exception was thrown above, which keeps a half-filled
                    // screen hidden.
                    rv.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    LogUtil.e("加载数据错误！",e);
                }
                // Runs after both success and failure of the parsing, so the progress dialog never
                // stays open.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgressDialog();
            }
        });
        // The dialog receives the cancelable so dismissing it can cancel the request.
        showProgressDialog("正在加载数据...", null, eventInfoCancelable);
    }

    /**
     * First load step; it also runs again on each reload and resets the visible state first.
     */
    @Override
    public void commonLoadData() {
        // Hides the bottom bar, list and hint so nothing from a previous load shows while waiting;
        // the success path re-shows only what the current mode needs.
        bottomFl.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        applyHintTv.setVisibility(View.GONE);
        RequestParams params;
        // The merge-info endpoint serves groups 35/36, object type "3" and merged events, with the
        // point variant when isNewPointEvent is 1; only plain non-merged events use the item-info
        // endpoint.
        if("35".equals(group) || "36".equals(group)) {
            params = new RequestParams(
                    isNewPointEvent == 1 ? "https://api.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                            : "https://api.example/API_Star/Work_EventsMergeInfo.aspx?");

        } else if(mKeyIsMerge == null || !(mKeyIsMerge.equals("TRUE"))){
            if(mObjType_chapterUserList != null && mObjType_chapterUserList.equals("3")){
                params = new RequestParams(
                        isNewPointEvent == 1 ? "https://api.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                                : "https://api.example/API_Star/Work_EventsMergeInfo.aspx?");
            }else {
                params = new RequestParams(
                        "https://api.example/API_Star/Work_EventsItemInfo.aspx?");
            }

        } else {
            params = new RequestParams(
                    isNewPointEvent == 1 ? "https://api.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                            : "https://api.example/API_Star/Work_EventsMergeInfo.aspx?");
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id",events_id);
        // The real group is sent only when approving or sealing with no document id and a group
        // other than 55; every other case sends "0". For example approving group "36" with
        // document_id "" sends 36, and with document_id "7" sends 0.
        if (FLAG_TYPE_APPROVAL == typeFlag || FLAG_TYPE_CHAPTER == typeFlag) {
            if (TextUtils.isEmpty(document_id) && !"55".equals(group)) {
                params.addBodyParameter("group", group);
            } else {
                params.addBodyParameter("group", "0");
            }
        } else {
            params.addBodyParameter("group", "0");
        }
        params.addBodyParameter("document_id", document_id);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                // Dismissed before parsing because loadEventInfo opens its own progress dialog.
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        data = json.getJSONObject("data");

                        // Read with getString, so a missing SmsValidation key aborts the whole
                        // load through the catch below.
                        SmsValidation = data.getString("SmsValidation");

                        remarkTv.setText(data.getString("Memo"));
                        orderNoTv.setText("单号：" + data.getString("OrderNO"));
                        WithLock = data.optString("WithLock","2");
                        // Merged events show the bottom bar with only the view-payment button; the
                        // mode blocks that follow may show their own rows on top of this.
                        if(mKeyIsMerge != null && mKeyIsMerge.equals("TRUE")){
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.GONE);
                            chapterUseLl.setVisibility(View.GONE);
                            chakanFukuanDanContainer.setVisibility(View.VISIBLE);
                        }

                        // 申请类型的一些状态
                        if (FLAG_TYPE_APPROVAL == typeFlag) {
                            // 审批
                            bottomFl.setVisibility(View.VISIBLE);
                            // Approval mode always shows the hint label, whose text and color
                            // depend on the group.
                            approvalLl.setVisibility(View.VISIBLE);
                            applyHintTv.setVisibility(View.VISIBLE);
                            editLl.setVisibility(View.GONE);
                            chapterUseLl.setVisibility(View.GONE);
                            // For example groups "35", "3" or "29" show the document-sealing
                            // label, "36" the payment-application label, "55" the invoice label,
                            // and any other group the generic process-application label.
                            if ("35".equals(group) || "3".equals(group) || "29".equals(group)) {
                                applyHintTv.setTextColor(ContextCompat.getColor(CommonEventApplyInfoActivity.this, R.color.bg_yellow_4));
                                applyHintTv.setText("文书盖章");
                            } else if ("36".equals(group)) {
                                applyHintTv.setTextColor(ContextCompat.getColor(CommonEventApplyInfoActivity.this, R.color.bg_blue_9));
                                applyHintTv.setText("付款申请");
                            } else if ("55".equals(group)) {
                                applyHintTv.setTextColor(0xFF5AC8FA);
                                applyHintTv.setText("补发票");
                            } else{
                                applyHintTv.setTextColor(ContextCompat.getColor(CommonEventApplyInfoActivity.this, R.color.bg_red_2));
                                applyHintTv.setText("流程申请");
                            }
                        }

                        // 编辑
                        if (FLAG_TYPE_EDIT == typeFlag) {
                            // The edit row appears only when the server reports IsEdit "1";
                            // otherwise the bottom bar stays hidden for non-merged events.
                            if("1".equals(data.getString("IsEdit"))) {
                                bottomFl.setVisibility(View.VISIBLE);
                                approvalLl.setVisibility(View.GONE);
                                chapterUseLl.setVisibility(View.GONE);
                                editLl.setVisibility(View.VISIBLE);
                            }
                        } else if (FLAG_TYPE_CHAPTER == typeFlag) {
                            // 是否盖章
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.GONE);
                            chapterUseLl.setVisibility(View.VISIBLE);
                        } else if (FLAG_TYPE_BIND_POINT == typeFlag) {
                            // 绑定驻点
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.GONE);
                            chapterUseLl.setVisibility(View.GONE);
                            // Both bind modes share bindPointLl and differ only in the button
                            // text, bind versus modify.
                            bindPointLl.setVisibility(View.VISIBLE);
                            bindPointTv.setText("绑定驻点");
                        } else if (FLAG_TYPE_BIND_POINT_RECORD == typeFlag) {
                            // 绑定驻点记录
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.GONE);
                            chapterUseLl.setVisibility(View.GONE);
                            bindPointLl.setVisibility(View.VISIBLE);
                            bindPointTv.setText("修改");
                        }

                        // Lets callers show the same group label in modes other than approval by
                        // passing this literal as the extra.
                        if ("showApplyHintTv".equals(showApplyHintTv)) {
                            applyHintTv.setVisibility(View.VISIBLE);
                            if ("35".equals(group) || "3".equals(group) || "29".equals(group)) {
                                applyHintTv.setTextColor(ContextCompat.getColor(CommonEventApplyInfoActivity.this, R.color.bg_yellow_4));
                                applyHintTv.setText("文书盖章");
                            } else if ("36".equals(group)) {
                                applyHintTv.setTextColor(ContextCompat.getColor(CommonEventApplyInfoActivity.this, R.color.bg_blue_9));
                                applyHintTv.setText("付款申请");
                            } else if ("55".equals(group)) {
                                applyHintTv.setTextColor(0xFF5AC8FA);
                                applyHintTv.setText("补发票");
                            } else{
                                applyHintTv.setTextColor(ContextCompat.getColor(CommonEventApplyInfoActivity.this, R.color.bg_red_2));
                                applyHintTv.setText("流程申请");
                            }
                        }

                        // Must be assigned here, before loadEventInfo is called below, because
                        // loadEventInfo parses its logs with it.
                        mGson = new Gson();
                        // 金额集合
                        String strPointAmountList = data.optString("PointAmountList", null);
                        // Each list is reset to null before parsing so a reload with no such list
                        // does not keep the previous data.
                        pointAmounts = null;
                        if (!TextUtils.isEmpty(strPointAmountList)) {
                            Type type = new TypeToken<ArrayList<PointAmount>>() {
                            }.getType();
                            pointAmounts = mGson.fromJson(strPointAmountList, type);
                        }

                        // 金额集合
                        String strAmountList = data.optString("EventsAmountList", null);
                        amounts = null;
                        if (!TextUtils.isEmpty(strAmountList)) {
                            amounts = new ArrayList<>();
                            // Keeps only each element's Amount; for example
                            // [{"Amount":12.5},{"Amount":3}] gives [12.5, 3.0]. A missing Amount
                            // throws and aborts the load.
                            JSONArray jsonArray = new JSONArray(strAmountList);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectAmount = jsonArray.getJSONObject(i);
                                double amount = jsonObjectAmount.getDouble("Amount");

                                amounts.add(amount);
                            }
                        }

                        // 列参与方
                        String strLitigationList = data.optString("EventsLitigationObjectList", null);
                        plaintiffs = null;
                        defendants = null;
                        if (!TextUtils.isEmpty(strLitigationList)) {
                            plaintiffs = new ArrayList<>();
                            defendants = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(strLitigationList);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String strLitigation = jsonArray.getString(i);
                                EventLitigation el = mGson.fromJson(strLitigation, EventLitigation.class);
                                // Type "1" goes to plaintiffs and every other type, including
                                // null, to defendants.
                                if ("1".equals(el.getType())) {
                                    plaintiffs.add(el);
                                } else {
                                    defendants.add(el);
                                }
                            }
                        }

                        // 列表
                        String strDocumentList = data.optString("EventsDocumentList", null);
                        FlowDocumentList = null;
                        if (!TextUtils.isEmpty(strDocumentList)) {
                            FlowDocumentList = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(strDocumentList);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectFlowDocument = jsonArray.getJSONObject(i);

                                // Built field by field; every key here, as well as CachetList and
                                // PicList, is required, because the get methods throw when one is
                                // missing.
                                FlowDocument fd = new FlowDocument();
                                fd.setFlowDocumentID(jsonObjectFlowDocument.getString("FlowDocumentID"));
                                fd.setFlowDocumentName(jsonObjectFlowDocument.getString("DocumentName"));
                                fd.setIsUpload(jsonObjectFlowDocument.getString("IsUpload"));
                                fd.setIsSeleted(jsonObjectFlowDocument.getString("IsSeleted"));
                                fd.setMemo(jsonObjectFlowDocument.getString("Memo"));

                                JSONArray jsonArrayCachet = jsonObjectFlowDocument.getJSONArray("CachetList");
                                for (int k = 0; k < jsonArrayCachet.length(); k++) {
                                    JSONObject jsonObjectCachet = jsonArrayCachet.getJSONObject(k);
                                    CachetInfo chetInfo = new CachetInfo(jsonObjectCachet.getString("Type"),
                                            jsonObjectCachet.getString("TypeName"),
                                            jsonObjectCachet.getString("IsSeleted"));
                                    fd.getCachetList().add(chetInfo);
                                }

                                JSONArray jsonArrayPic = jsonObjectFlowDocument.getJSONArray("PicList");
                                for (int j = 0; j < jsonArrayPic.length(); j++) {
                                    JSONObject jsonObjectPic = jsonArrayPic.getJSONObject(j);
                                    // Only the Name of each picture object is kept.
                                    fd.getPics().add(jsonObjectPic.getString("Name"));
                                }

                                FlowDocumentList.add(fd);
                            }
                        }

                        // 列参与方
                        String strRespondentList = data.optString("EventsRespondentList", null);
                        eventParties = null;
                        if (!TextUtils.isEmpty(strRespondentList)) {
                            Type type = new TypeToken<ArrayList<EventParty>>() {
                            }.getType();
                            eventParties = mGson.fromJson(strRespondentList, type);
                        }

                        Gson gson = new Gson();
                        String strAverageList = data.optString("EventsAverageList", null);
                        arrayListEventsAverageListBean = null;
                        if (!TextUtils.isEmpty(strAverageList)) {
                            Type type1 = new TypeToken<ArrayList<EventsAverageListBean>>() {
                            }.getType();
                            arrayListEventsAverageListBean = gson.fromJson(strAverageList, type1);
                        }

                        // Set last, after all fields above are filled, because loadEventInfo reads
                        // them.
                        mflowEvent = data.getString("FlowEventID");
                        loadEventInfo();

                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败，请稍后重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 2018 are handled: codes RESULT_OK, 1993 and 2020 close
        // this screen too, passing 2020 on unchanged and turning 1993 into RESULT_OK; any other
        // combination goes to the superclass.
        if ((resultCode == RESULT_OK || resultCode == 1993
                || resultCode == 2020) && requestCode == 2018) {
            if (resultCode == 2020) {
                setResult(2020);
            } else {
                setResult(RESULT_OK);
            }
            animFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A reason is required: the dialog trims the input, refuses an empty result with a toast and
     * stays open; input is limited to 250 characters with emoji filtered.
     */
    private void showRejectApplyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);

        final EditText memoEt = dialog.findViewById(R.id.memoEt);
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String memo = memoEt.getText().toString().trim();

                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                // Rejection uses status "20", sends the trimmed reason as memo and no amount-limit
                // description.
                isSmsValidation("20", memo, "");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        // The back key closes the dialog, but a tap outside does not, so a typed reason is not
        // lost by accident.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * With SmsValidation "1" the dialog collects phone and code and reports back through
     * onSuccess; otherwise commitData runs at once with an empty phone and code.
     */
    private void isSmsValidation(String status, String memo, String auditorAmountLimitDesr) {
        if ("1".equals(SmsValidation)) {
            // 要验证码
            new SmsValidationDialog(this, status, memo, auditorAmountLimitDesr, this).show();
        } else {
            // 不要验证码
            commitData(status, memo, "", "", auditorAmountLimitDesr);
        }
    }

    /**
     * Sends the approval decision; status "2" approves and "20" rejects, as chosen by the callers
     * in this class.
     */
    public void commitData(final String status, String memo, final String tel,
                                final String code, final String auditorAmountLimitDesr) {
        RequestParams params;

        params = new RequestParams(
                "https://api.example/API_Star/Work_Events_AuditorStatus.aspx?");

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", events_id);

        // Point events map group 36 to type 62 and group 35 to type 61; every other case sends the
        // group itself.
        if ("36".equals(group)) {
            params.addBodyParameter("type", isNewPointEvent == 1 ? "62" : group);
        } else if ("35".equals(group)) {
            params.addBodyParameter("type", isNewPointEvent == 1 ? "61" : group);
        } else {
            params.addBodyParameter("type", group);
        }

        params.addBodyParameter("document_id", document_id);
        // Carries the approval opinion collected by showCheckAmountDialog; it is empty for a plain
        // approval or a rejection.
        params.addBodyParameter("decriptionForAmountLimit", auditorAmountLimitDesr);


        params.addBodyParameter("status", status);
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("code", code);
        // memo is sent only for rejections, so a memo passed with any other status is dropped.
        if ("20".equals(status)) {
            params.addBodyParameter("memo", memo);
        }

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Success sets RESULT_OK and closes the screen so the caller can refresh;
                    // failure shows the server's msg and keeps the screen open.
                    if ("1".equals(json.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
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
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Deletes the event identified by events_id; the type sent is the group in both branches.
     */
    public void revokeApply() {
        RequestParams params = new RequestParams(
                "https://api.example/API_Star/Work_EventDelete.aspx?");

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        if("35".equals(group) || "36".equals(group)) {
            params.addBodyParameter("type", group);
        } else {
            params.addBodyParameter("type", group);
        }
        params.addBodyParameter("id", events_id);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Same handling as commitData: success closes with RESULT_OK, failure toasts
                    // the server message and stays.
                    if ("1".equals(json.optString("success", ""))) {
                        toast("撤回成功！");

                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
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
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Callback from SmsValidationDialog, forwarding the phone and code it collected into
     * commitData.
     */
    @Override
    public void onSuccess(String status, String memo, String tel, String code, String auditorAmountLimitDesr) {
        commitData(status, memo, tel, code, auditorAmountLimitDesr);
    }

    /**
     * Seals by document_id, not events_id; type is "3" for point events and "2" otherwise, and
     * obj_type is added only when the object type is "3".
     */
    public void chapter() {
        RequestParams params = new RequestParams(
                "https://api.example/API_Star/Work_CachetUse_AuditorStatus.aspx?");

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("type", isNewPointEvent == 1 ? "3" : "2");
        params.addBodyParameter("id", document_id);
        if (mObjType_chapterUserList != null && mObjType_chapterUserList.equals("3")) {
            params.addBodyParameter("obj_type", mObjType_chapterUserList);
        }

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this){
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
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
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
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Asks the server whether this approval needs an amount-limit opinion before it is submitted.
     */
    public void checkAmount(String status) {
        RequestParams params = new RequestParams(
                "https://api.example/API_Star/Work_Events_AmountLimitAuditor.aspx?");

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", events_id);
        params.addBodyParameter("type", group);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                // Dismissed before any follow-up dialog so the progress dialog does not cover it.
                dismissProgressDialog();

                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        // AlertForAmountLimit 1 requires a written opinion; a missing key reads as
                        // 2 and leads to a simple confirm dialog.
                        if (data.optInt("AlertForAmountLimit", 2) == 1) {
                            // 先填写审批意见，再提交
                            showCheckAmountDialog(status);
                        } else {
                            AppUtil.showUserDialog(CommonEventApplyInfoActivity.this, "", "确定审核通过吗？", new OnSingleClickListener() {
                                @Override
                                public void onClick(View view, long flag) {
                                    // The confirm path submits with an empty memo and an empty
                                    // opinion.
                                    isSmsValidation(status, "", "");
                                }
                            });
                        }
                    } else {
                        toast(json.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据提交失败，请重试！");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Reuses the reject dialog layout with a new title and the hint hidden; the opinion is limited
     * to 100 characters.
     */
    private void showCheckAmountDialog(final String approveStatus) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);

        ((TextView) dialog.findViewById(R.id.titleTv)).setText("审批意见");
        dialog.findViewById(R.id.hintTv).setVisibility(View.GONE);

        final EditText memoEt = dialog.findViewById(R.id.memoEt);
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(100)});
        dialog.findViewById(R.id.okTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long flag) {
                // The text is trimmed only for the emptiness check and is submitted untrimmed.
                String memo = memoEt.getText().toString();
                if (TextUtils.isEmpty(memo.trim())) {
                    toast("请输入审批意见！");
                    return;
                }
                // The opinion goes in the third argument, which commitData sends as
                // decriptionForAmountLimit; memo stays empty, which matches commitData sending
                // memo only for status "20".
                isSmsValidation(approveStatus, "", memo);

                dialog.dismiss();
            }
        });
        // Cancel just closes the dialog without submitting anything.
        dialog.findViewById(R.id.clearTv).setOnClickListener(v -> dialog.dismiss());

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Starts this screen with request code 2018, through the fragment when one is given so the
     * result reaches the fragment.
     */
    public static void startNowActivity(final BaseActivity baseActivity,
                                        final BaseFragment baseFragment,
                                        final String events_id,
                                        final String group,
                                        final String document_id,
                                        final String eventName,
                                        final String showApplyHintTv,
                                        final String mKeyIsMerge,
                                        final int typeFlag,
                                        final int typeFlagPayment,
                                        final String mFinishNow,
                                        final boolean onlyShowButtonOfReject,
                                        final int isNewPointEvent) {
        Intent intent = new Intent(baseActivity, CommonEventApplyInfoActivity.class);
        intent.putExtra(KEY_EVENT_ID, events_id);
        intent.putExtra(KEY_GROUP, group);
        intent.putExtra(KEY_DOCUMENT_ID, document_id);
        intent.putExtra(KEY_EVENT_NAME, eventName);
        intent.putExtra("showApplyHintTv", showApplyHintTv);
        intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
        // The merge flag, type flags, FinishNow and reject-only flag are passed only for groups
        // 35/36; other groups open with typeFlag 0 and no merge flag, so they get the
        // approval-information title and the item-info endpoint.
        if ("36".equals(group) || "35".equals(group)) {
            intent.putExtra(KEY_IS_MERGE, mKeyIsMerge);
            intent.putExtra(KEY_TYPE_FLAG, typeFlag);
            intent.putExtra("KEY_TYPE_FLAG_PAYMENT", typeFlagPayment);
            intent.putExtra("FinishNow", mFinishNow);
            intent.putExtra("onlyShowButtonOfReject", onlyShowButtonOfReject);
        }
        if (baseFragment != null) {
            baseFragment.animStartActivityForResult(intent, 2018);
        } else {
            baseActivity.animStartActivityForResult(intent, 2018);
        }
    }

    /**
     * Rows for bound points; positions count the header, so the first point is at adapter position
     * 1 and the last at bindPoints.size().
     */
    private class RvAdapter extends BaseQuickAdapter<BindPoint, BaseViewHolder> {
        public RvAdapter(List<BindPoint> list) {
            super(R.layout.rv_common_event_apply_info_bind_point, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BindPoint bindPoint) {
            // For example with 3 points, position 1 shows the top line, positions 2 and 3 hide it,
            // and only position 3 gets the rounded bottom background while the others are plain
            // white.
            if (baseViewHolder.getBindingAdapterPosition() == 1) {
                // 第一个
                baseViewHolder.setVisible(R.id.lineView, true);
            } else {
                baseViewHolder.setVisible(R.id.lineView, false);
            }
            if (baseViewHolder.getBindingAdapterPosition() == bindPoints.size()) {
                baseViewHolder.setBackgroundResource(R.id.itemView, R.drawable.lv_bg_list_bottom);
            } else {
                baseViewHolder.setBackgroundColor(R.id.itemView, 0xFFFFFFFF);
            }

            baseViewHolder.setText(R.id.pointNameTv, bindPoint.getPointName());
            // The amount is formatted by AppUtil.formatDouble and shown with a yuan suffix.
            baseViewHolder.setText(R.id.moneyTv, "金额：" + AppUtil.formatDouble(bindPoint.getAmount()) + "元");
        }
    }
}
