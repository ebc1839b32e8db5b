/*
 * Shows one payment request, or one merged event of group 35 or 36, and offers the action that
 * matches the caller's type flag: approval, finance approval, editing, correction, cashier
 * payment, seal use or point binding. onCreate reads the intent extras into fields and posts
 * commonLoadData. commonLoadData fetches the event, builds ri, money, payee and credential fields,
 * chooses the visible bottom panel, and then calls loadEventInfo to fill mEti. The click handlers
 * read those fields, so they rely on a successful load having run first. Approval runs through
 * checkAmount, an optional amount-limit comment dialog, isSmsValidation and then commitData;
 * cashier, seal and withdraw actions post through payment, chapter and revokeApply, and each of
 * these four closes the screen with RESULT_OK on success.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.beans.CachetInfo;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.beans.EventDocumentLog;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.EventsAverageListBean;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.FlowDocument;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointCost;
import com.yd.mgstarpro.beans.ReimbursementItem;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.PicProviewGvAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.dialog.SmsValidationDialog;
import com.yd.mgstarpro.ui.modular.event_correct.util.EventUtilKt;
import com.yd.mgstarpro.ui.modular.event_point.activity.EventBindPointActivity;
import com.yd.mgstarpro.ui.modular.event_point.beans.BindPoint;
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;
import com.yd.mgstarpro.ui.util.CommonEventLogViewUtil;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.ui.util.EventUtil;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppOtherUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.ApprovalDialogResult;
import com.yd.mgstarpro.util.ApprovalType;
import com.yd.mgstarpro.util.EventApprovalUtilKt;
import com.yd.mgstarpro.util.FlowPathUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SelItemUtil;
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

@ContentView(R.layout.activity_common_event_reim_info)
public class CommonEventReimInfoActivity extends BaseActivity implements SmsValidationDialog.OnSuccessListener {
    /**
     * Extra names shared with the screens this activity is started from and the ones it starts.
     * They are written back unchanged into intents for CommonEventApplyInfoActivity so that screen
     * reads them under the same keys.
     */
    public static final String KEY_EVENT_NAME = "KEY_EVENT_NAME";
    public static final String KEY_IS_MERGE = "KEY_IS_MERGE";
    public static final String KEY_GROUP = "KEY_GROUP";
    public static final String KEY_TYPE_FLAG = "KEY_TYPE_FLAG";
    public static final String KEY_TYPE_FLAG_PAYMENT = "KEY_TYPE_FLAG_PAYMENT";
    public static final String KEY_EVENT_ID = "KEY_EVENT_ID";
    /**
     * Values for the KEY_TYPE_FLAG extra, which decide the title in onCreate and the bottom panel
     * in commonLoadData. 878 and 879 are compared there as bare literals rather than through named
     * constants.
     */
    public static final int FLAG_TYPE_EDIT = 875;
    public static final int FLAG_TYPE_APPROVAL = 876;
    public static final int FLAG_TYPE_PAYMENT = 877;
    public static final int FLAG_TYPE_CHAPTER = 900;
    /**
     * Compared against "TRUE". For categories 2 and 20 this hides the per-point list. In
     * bindPointTvOnClick it sends the numeric group instead of 30. It can be null when the extra
     * is absent, which is why every comparison puts the literal first or checks for null.
     */
    private String mKeyIsMerge = "";
    /**
     * Defaults to 0 when the extra is missing. 0 matches no flag, so the title gets the
     * approval-info suffix and commonLoadData only hides the remaining-amount line.
     */
    private int typeFlag = 0;
    /**
     * Consulted for the title only when typeFlag is neither 878, 879 nor 877. Merged groups also
     * forward it in the FinishNow redirect.
     */
    private int typeFlagPlay = 0;
    private String events_id;
    private String eventName;
    private String group;
    private String document_id;
    private String fullName;
    private String PayeeBank;
    private String bankNumber;
    private EvectionNature moneyType;
    /**
     * Header total. For categories 2 and 20 it is the sum of the PointAmountList amounts;
     * otherwise it is the response's Amount. It is also the upper bound in showChangeMoneyDialog
     * and the money extra for CommonEventReimApplyActivity.
     */
    private double money;
    /**
     * Rebuilt on every successful load and null before the first one. That is why the FinishNow
     * redirect checks it, and why the tool button that reads ri.getID() is enabled only after a
     * load.
     */
    private ReimbursementItem ri;
    /**
     * Empty until commonLoadData copies FlowEventID into it. loadEventInfo sends it as
     * flow_event_id, so loadEventInfo has to be called after that assignment.
     */
    String mflowEvent = "";
    private String FlowEventName = "--";
    /**
     * Copied from the load response. The value "1" makes isSmsValidation ask for an SMS code
     * before commitData posts the decision.
     */
    private String SmsValidation;

    /**
     * Starts as an empty EventTypeInfo and is replaced when loadEventInfo succeeds. editTvOnClick
     * reads IsPointAverage and EventDisplayType from it, so those reflect loadEventInfo's reply
     * only if it arrived before the edit tap.
     */
    EventTypeInfo mEti = new EventTypeInfo();

    @ViewInject(R.id.blockView)
    private View blockView;
    /**
     * When "TRUE", blockView covers the content, the bottom bar is hidden, the tool button stays
     * disabled, and after the first load this screen hands over to CommonEventApplyInfoActivity
     * and finishes.
     */
    private String mFinishNow;

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.bottomFl)
    private FrameLayout bottomFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The marker extra means this screen was opened from the apply page. In that case no
        // result is set, and the tool button just closes this screen instead of opening the apply
        // page a second time.
        String chakanFukuanDan = getIntent().getStringExtra("chakanFukuanDan");
        if (chakanFukuanDan == null || !chakanFukuanDan.equals("chakanFukuanDan")) {
            setResult(RESULT_OK);
        }
        // getExtras() is dereferenced without a check, so the activity must be started with a
        // non-null extras bundle. String extras that are absent come back null, and int extras
        // fall back to the defaults given here.
        mKeyIsMerge = getIntent().getExtras().getString("KEY_IS_MERGE");
        document_id = getIntent().getExtras().getString("KEY_DOCUMENT_ID");
        is_new_point_event = getIntent().getExtras().getInt("KEY_IS_NEW_POINT_EVENT", 0);
        showian = getIntent().getExtras().getString("showApplyHintTv");
        // 通过typeFlag区分调用方
        typeFlag = getIntent().getExtras().getInt(KEY_TYPE_FLAG, 0);
        typeFlagPlay = getIntent().getExtras().getInt(KEY_TYPE_FLAG_PAYMENT, 0);
        events_id = getIntent().getExtras().getString("KEY_EVENT_ID");
        mFinishNow = getIntent().getExtras().getString("FinishNow");
        if (mFinishNow != null && mFinishNow.equals("TRUE")) {
            blockView.setVisibility(View.VISIBLE);
        }
        group = getIntent().getExtras().getString(KEY_GROUP);
        eventName = getIntent().getExtras().getString(KEY_EVENT_NAME);
        onlyShowButtonOfReject = getIntent().getBooleanExtra("onlyShowButtonOfReject", false);
        // Approval callers get the hint label. Group 35 gets the yellow seal-document text and
        // every other group the blue payment text. The same block repeats below for callers that
        // pass showApplyHintTv instead of the approval flag.
        if (FLAG_TYPE_APPROVAL == typeFlag) {
            setTitle(eventName + "审批");

            applyHintTv.setVisibility(View.VISIBLE);
            if ("35".equals(group)) {
                applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_yellow_4));
                applyHintTv.setText("文书盖章");
            } else {
                applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
                applyHintTv.setText("付款申请");
            }
        }
        // Every branch of this chain sets a title, so the approval title set just above is always
        // overwritten. typeFlag is tested before typeFlagPlay. For example, typeFlag 876 with
        // typeFlagPlay 877 matches neither 878, 879 nor 877 on typeFlag, then matches 877 on
        // typeFlagPlay and gets the cashier-info title.
        if (878 == typeFlag || 879 == typeFlag) {
            setTitle(eventName);
        } else if (FLAG_TYPE_PAYMENT == typeFlag) {
            setTitle("出纳收付款");
        } else if (FLAG_TYPE_PAYMENT == typeFlagPlay) {
            setTitle("出纳收付款信息");
        } else {
            setTitle(eventName + "审批信息");
        }

        setToolsTvText("查看申请单");
        // When opened from the apply page, the tool button simply finishes. Otherwise it opens
        // CommonEventApplyInfoActivity for ri's event ID, which is why it stays disabled until
        // commonLoadData builds ri. Groups 35 and 36 also send the merge marker and typeFlag.
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long preClickTime) {
                if (chakanFukuanDan != null && chakanFukuanDan.equals("chakanFukuanDan")) {
                    animFinish();
                } else {
                    Intent intent = new Intent(CommonEventReimInfoActivity.this, CommonEventApplyInfoActivity.class);
                    intent.putExtra(KEY_EVENT_ID, ri.getID());
                    intent.putExtra(KEY_GROUP, group);
                    intent.putExtra("KEY_DOCUMENT_ID", document_id);
                    intent.putExtra(KEY_EVENT_NAME, eventName);
                    if ("36".equals(group) || "35".equals(group)) {
                        intent.putExtra(KEY_IS_MERGE, "TRUE");
                        intent.putExtra(KEY_TYPE_FLAG, typeFlag);
                    }
                    animStartActivity(intent);
                }
            }
        });
        if ("showApplyHintTv".equals(showian)) {
            applyHintTv.setVisibility(View.VISIBLE);
            if ("35".equals(group)) {
                applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_yellow_4));
                applyHintTv.setText("文书盖章");
            } else {
                applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
                applyHintTv.setText("付款申请");
            }
        }

        // Cached once because setHeaderMoneyText and the point-list total both colour text with
        // it.
        textRed = ContextCompat.getColor(this, R.color.text_red_1);

        // Flags 878 and 879 hide the binding title and the log area and create no log helper. With
        // celvu and logViewUtil both null, commonLoadData skips the log block. Merged groups use
        // CommonEventLogViewUtil and all other groups use LogViewUtil.
        if (878 == typeFlag) {
            bindPointTitLl.setVisibility(View.GONE);
            logRootView.setVisibility(View.GONE);
        } else if (879 == typeFlag) {
            bindPointTitLl.setVisibility(View.GONE);
            logRootView.setVisibility(View.GONE);
            bindPointLv.setFocusable(false);
        } else if (("36".equals(group) || "35".equals(group))) {
            celvu = new CommonEventLogViewUtil(this, eventName, 1);
        } else {
            logViewUtil = new LogViewUtil(this, eventName, 0);
        }

        // Indexed later by PayType - 1, so PayType is treated as a 1-based position in this list.
        moneyTypes = SelItemUtil.getMoneyType();

        pointAmountLv.setFocusable(false);
        docLv.setFocusable(false);

        // Pull-to-refresh is switched off, so loading starts only from this posted call. Posting
        // it lets the layout settle before commonLoadData sets the refresh indicator.
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        srl.setEnabled(false);
        srl.post(this::commonLoadData);
    }

    /**
     * Fetches the event's attribute record into mEti. The type parameter is 3 for groups 35 and
     * 36, with no id sent. It is 4 with the event id for group 31, and 2 with the event id for
     * every other group. If the success field is not "1", the reply is malformed or the network
     * fails, mEti keeps its previous value.
     */
    public void loadEventInfo() {
        RequestParams params = new RequestParams("https://api.example/Work_EventsAttribute.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("flow_event_id", mflowEvent);
        if ("36".equals(group) || "35".equals(group)) {
            params.addBodyParameter("type", "3");
        } else if ("31".equals(group)) {
            params.addBodyParameter("type", "4");
            params.addBodyParameter("id", events_id);
        } else {
            params.addBodyParameter("type", "2");
            params.addBodyParameter("id", events_id);
        }
        //1 点成本新事件  2 不是点成本事件
        params.addBodyParameter("point_events", is_new_point_event == 1 ? 1 : 2);

        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {

                        Gson gson = new Gson();
                        // Replaces mEti entirely, so the empty default from the field initializer
                        // is dropped once this reply arrives.
                        mEti = gson.fromJson(jsonObject.getString("data"), EventTypeInfo.class);

                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    private String showian;
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;

    @Event(R.id.bindPointLl)
    private void bindPointTvOnClick(View v) {
        // Opens the binding screen with request code 2018, the code the edit screens also use, so
        // a successful return closes this screen through onActivityResult. event_group is the
        // numeric group for 35 and 36 or when the merge marker is "TRUE", and 30 otherwise.
        // Integer.valueOf throws if group is not numeric in those first branches.
        Intent intent = new Intent(this, EventBindPointActivity.class);

        intent.putExtra("event_id", events_id);
        if ("35".equals(group) || "36".equals(group)) {
            intent.putExtra("event_group", Integer.valueOf(group));
        } else if (mKeyIsMerge != null && mKeyIsMerge.equals("TRUE")) {
            intent.putExtra("event_group", Integer.valueOf(group));
        } else {
            intent.putExtra("event_group", 30);
        }
        intent.putExtra("eventName", eventName);
        animStartActivityForResult(intent, 2018);
    }

    @Event(R.id.chapterTv)
    private void chapterTvOnClick(View v) {
        // Asks for confirmation before chapter() posts the seal decision. Dismissing the dialog
        // sends nothing.
        AppUtil.showUserDialog(this, "", "确认盖章吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapter();
            }
        });
    }

    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    private CommonEventLogViewUtil celvu;
    private LogViewUtil logViewUtil;
    @ViewInject(R.id.payCompanyNameTv)
    private TextView payCompanyNameTv;
    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;
    @ViewInject(R.id.moneyTypeTv)
    private TextView moneyTypeTv;
    @ViewInject(R.id.payeeBankTv)
    private TextView payeeBankTv;
    @ViewInject(R.id.moneyUserTv)
    private TextView moneyUserTv;
    @ViewInject(R.id.moneyAccountTv)
    private TextView moneyAccountTv;
    @ViewInject(R.id.moneyTv)
    private TextView moneyTv;
    @ViewInject(R.id.amountTv)
    private TextView amountTv;
    @ViewInject(R.id.amountTv1)
    private TextView amountTv1;

    @ViewInject(R.id.pointAmountLl)
    private LinearLayout pointAmountLl;
    @ViewInject(R.id.pointAmountLv)
    private MyListView pointAmountLv;
    /**
     * Raw data object from the latest successful load. editTvOnClick parses it again to rebuild
     * every list handed to the edit screens.
     */
    private JSONObject dataAll;

    @Override
    public void commonLoadData() {
        // Hides the content, the bottom bar and the amount-change link, and disables the tool
        // button, while the request runs. They come back only from the success path, so a failed
        // load leaves an empty screen with the refresh indicator cleared.
        srl.setRefreshing(true);
        bottomFl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        changeMoneyTv.setVisibility(View.GONE);
        setToolsTvEnabled(false);
        RequestParams params;
        // Groups 35 and 36 use the point-merge endpoint when is_new_point_event is 1 and the plain
        // merge endpoint otherwise, both with group 0. Every other group uses the pay-item
        // endpoint.
        if ("36".equals(group) || "35".equals(group)) {
            if (is_new_point_event == 1) {
                params = new RequestParams("https://api.example/Work_PointEventsMergeInfo.aspx?");
            } else {
                params = new RequestParams("https://api.example/Work_EventsMergeInfo.aspx?");
            }
            params.addBodyParameter("group", 0);
        } else {
            params = new RequestParams("https://api.example/Work_EventsPayItemInfo.aspx?");
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", events_id);
        LogUtil.d(params.toString());

        // The request handle is given to the progress dialog. The dialog is closed at the start of
        // the success callback and again in onError.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        // getString, getDouble and getInt throw JSONException for missing keys.
                        // The catch below turns that into the load-failed toast, with the content
                        // still hidden.
                        bean_workEventsMergeInfo = gson.fromJson(jsonObject.getString("data"), Bean_WorkEventsMergeInfo.class);
                        dataAll = jsonObject.getJSONObject("data");
                        orderNoTv.setText("单号：" + dataAll.getString("OrderNO"));
                        SmsValidation = dataAll.getString("SmsValidation");
                        // Defaults to "2" when absent. Only "1" matters: editTvOnClick then
                        // refuses to edit.
                        WithLock = dataAll.optString("WithLock", "2");

                        // The reimbursement ID always comes from ID. The event ID comes from ID
                        // for groups 35 and 36 and from EventID for the rest, and the event ID is
                        // what the tool button and the FinishNow redirect forward.
                        ri = new ReimbursementItem();
                        ri.setReimID(dataAll.getString("ID"));
                        if ("36".equals(group) || "35".equals(group)) {
                            ri.setID(dataAll.getString("ID"));
                        } else {
                            ri.setID(dataAll.getString("EventID"));
                        }
                        ri.setGroup("2");
                        ri.setType(eventName);
                        ri.setFlowEventID(dataAll.getString("FlowEventID"));

                        ri.setBudgetAdjustmentID(dataAll.getString("BudgetAdjustmentID"));

                        ri.setFlowBasisID(dataAll.getString("FlowBasisID"));
                        ri.setEventsType(dataAll.getString("Category"));
                        ri.setAmount(dataAll.getDouble("Amount_Events"));
                        ri.setAmount1(dataAll.getDouble("Amount1"));
                        ri.setAmount2(dataAll.getDouble("Amount2"));
                        FlowEventName = dataAll.getString("FlowEventName");
                        // PayType is 1-based against moneyTypes: PayType 1 selects element 0, and
                        // PayType 3 selects element 2.
                        moneyType = moneyTypes.get(dataAll.getInt("PayType") - 1);
                        fullName = dataAll.optString("Payee", "");
                        bankNumber = dataAll.optString("BankNumber", "");
                        PayeeBank = dataAll.optString("PayeeBank", "");
                        // The company name defaults to an empty string, but PayCompanyID is
                        // required by getString.
                        selAc = new ApplyCompany(dataAll.getString("PayCompanyID"), dataAll.optString("PayCompanyName", ""));

                        // Categories 2 and 20 are priced per point. money restarts at zero and
                        // becomes the running AppUtil.addDouble total of each PointAmountList
                        // entry's Amount. Each entry's PointCostList string is parsed into
                        // PointCost items only when it is non-empty. All other categories take
                        // money directly from Amount.
                        if ("2".equals(ri.getEventsType()) || "20".equals(ri.getEventsType())) {
                            money = 0;
                            Type type = new TypeToken<ArrayList<PointCost>>() {
                            }.getType();
                            ArrayList<PointAmount> pointAmounts = new ArrayList<>();
                            JSONArray jsonArrayPointAmountList = dataAll.getJSONArray("PointAmountList");
                            for (int i = 0; i < jsonArrayPointAmountList.length(); i++) {
                                PointAmount pointAmount = new PointAmount();
                                pointAmount.setPointNO(jsonArrayPointAmountList.getJSONObject(i).getString("PointNO"));
                                pointAmount.setPointName(jsonArrayPointAmountList.getJSONObject(i).getString("PointName"));
                                pointAmount.setAmount(jsonArrayPointAmountList.getJSONObject(i).getDouble("Amount"));
                                pointAmount.setEventsAmount(jsonArrayPointAmountList.getJSONObject(i).getDouble("EventsAmount"));
                                pointAmount.setPointContractAmount(jsonArrayPointAmountList.getJSONObject(i).getString("PointContractAmount"));
                                pointAmount.setPointStatus(jsonArrayPointAmountList.getJSONObject(i).getInt("PointStatus"));
                                String amountListJson = jsonArrayPointAmountList.getJSONObject(i).optString("PointCostList", "");
                                if (!TextUtils.isEmpty(amountListJson)) {
                                    pointAmount.setPointCostList(gson.fromJson(amountListJson, type));
                                }
                                money = AppUtil.addDouble(money, pointAmount.getAmount());
                                pointAmounts.add(pointAmount);
                            }
                            ri.setEventsPointAmountList(pointAmounts);
                        } else {
                            money = dataAll.getDouble("Amount");
                        }

                        // EventsCredentialsList is itself a JSON string. Each entry needs
                        // BillCredentialsID, CredentialsName and a PicList array, while FileList
                        // is optional and skipped when empty. An absent or empty string still
                        // yields an empty list rather than null, so the credentials adapter always
                        // gets a list.
                        String eventsCredentialsLists = dataAll.optString("EventsCredentialsList", null);
                        ArrayList<FlowBillCredentials> billCredentialsLists = new ArrayList<>();
                        if (!TextUtils.isEmpty(eventsCredentialsLists)) {
                            JSONArray array = new JSONArray(eventsCredentialsLists);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                FlowBillCredentials fbc = new FlowBillCredentials();
                                fbc.setBillCredentialsID(object.getString("BillCredentialsID"));
                                fbc.setBillCredentialsName(object.getString("CredentialsName"));
                                JSONArray arrayPic = object.getJSONArray("PicList");
                                for (int j = 0; j < arrayPic.length(); j++) {
                                    fbc.getPics().add(arrayPic.getJSONObject(j).getString("Name"));
                                }
                                JSONArray arrayFile = object.optJSONArray("FileList");
                                if (arrayFile != null && arrayFile.length() > 0) {
                                    for (int j = 0; j < arrayFile.length(); j++) {
                                        JSONObject fileObj = arrayFile.getJSONObject(j);
                                        FlowEventFileInfo info = new FlowEventFileInfo(fileObj.getString("InitName"), fileObj.getString("FileName"), fileObj.getString("ETag"), fileObj.getString("FileUrl"));
                                        fbc.getFlowEventFileInfos().add(info);
                                    }
                                }
                                billCredentialsLists.add(fbc);
                            }
                        }
                        ri.setFlowBillCredentialsList(billCredentialsLists);

                        // Invoice is parsed like a credential and appended to the content by
                        // addInvoiceView. Whether ri.getInvoice() is non-null later decides
                        // whether approval offers the invoice-incomplete choice.
                        String eventsCredentialsObject = dataAll.optString("Invoice", null);
                        if (!TextUtils.isEmpty(eventsCredentialsObject)) {
                            FlowBillCredentials invoice = new FlowBillCredentials();
                            JSONObject object = new JSONObject(eventsCredentialsObject);
                            invoice.setBillCredentialsID(object.getString("BillCredentialsID"));
                            invoice.setBillCredentialsName(object.getString("CredentialsName"));
                            JSONArray arrayPic = object.getJSONArray("PicList");
                            for (int j = 0; j < arrayPic.length(); j++) {
                                invoice.getPics().add(arrayPic.getJSONObject(j).getString("Name"));
                            }

                            JSONArray arrayFile = object.optJSONArray("FileList");
                            if (arrayFile != null && arrayFile.length() > 0) {
                                for (int j = 0; j < arrayFile.length(); j++) {
                                    JSONObject fileObj = arrayFile.getJSONObject(j);
                                    FlowEventFileInfo info = new FlowEventFileInfo(fileObj.getString("InitName"), fileObj.getString("FileName"), fileObj.getString("ETag"), fileObj.getString("FileUrl"));
                                    invoice.getFlowEventFileInfos().add(info);
                                }
                            }
                            ri.setInvoice(invoice);
                            addInvoiceView();
                        }

                        amountTv.setText("申请金额：" + "¥" + AppUtil.getMoneyFormated(null, ri.getAmount()));
                        amountTv1.setText("剩余申请金额：" + "¥" + AppUtil.getMoneyFormated(null, ri.getAmount1()));

                        moneyTypeTv.setText("付款类型：" + moneyType.getName());
                        payCompanyNameTv.setText("支付公司：" + selAc.getCompanyName());
                        payeeBankTv.setText("收款银行：" + PayeeBank);
                        moneyUserTv.setText("收款对象：" + fullName);
                        moneyAccountTv.setText("收款账号：" + bankNumber);
                        paymentMethodTv.setText("支付方式：");
                        // PaymentMethod defaults to 1, and any value other than 2 is forced to 1;
                        // for example, 0 or 3 becomes 1. The label shows 1 as bank transfer and 2
                        // as a draft, and the normalized value goes to the edit screens.
                        paymentMethod = dataAll.optInt("PaymentMethod", 1);
                        if (paymentMethod != 2) {
                            paymentMethod = 1;
                        }
                        paymentMethodTv.append(paymentMethod == 1 ? "银行转账" : "汇票");

                        // Per-point categories hide the single amount line. Merged screens also
                        // hide the point list; other screens fill it with PointAmountLvAdapter,
                        // which puts the total under the last row. Other categories hide the list
                        // and show money in the header instead.
                        if ("2".equals(ri.getEventsType()) || "20".equals(ri.getEventsType())) {
                            moneyTv.setVisibility(View.GONE);
                            if ("TRUE".equals(mKeyIsMerge)) {
                                pointAmountLl.setVisibility(View.GONE);
                            } else {
                                if (ri.getEventsPointAmountList() != null) {
                                    pointAmountLv.setAdapter(new PointAmountLvAdapter(CommonEventReimInfoActivity.this, ri.getEventsPointAmountList()));
                                }
                            }
                        } else {
                            pointAmountLl.setVisibility(View.GONE);
                            setHeaderMoneyText(money);
                        }
                        docLv.setAdapter(new BillCredentialsLvAdapter(CommonEventReimInfoActivity.this, ri.getFlowBillCredentialsList()));
                        amountTv1.setVisibility(View.VISIBLE);
                        // StatusPay defaults to "1". Edit mode uses "24" and "25" to pick the
                        // correction button's label, and eventCorrectTvOnClick uses them to pick
                        // its argument.
                        eventStatus = dataAll.optString("StatusPay", "1");
                        if (FLAG_TYPE_APPROVAL == typeFlag) {
                            // 审批
                            bottomFl.setVisibility(View.VISIBLE);

                            // When either finance check passes, the finance panel, whose
                            // approvalTv opens the finance dialog, is shown. Everyone else gets
                            // the plain approve and reject panel. EditAmount "1" additionally
                            // shows the link for lowering the amount.
                            if (EventApprovalUtilKt.checkIsFinanceManager(CommonEventReimInfoActivity.this) || EventApprovalUtilKt.checkIsFinanceAPAccountant(CommonEventReimInfoActivity.this)) {
                                approvalFinanceLl.setVisibility(View.VISIBLE);
                                approvalLl.setVisibility(View.GONE);
                            } else {
                                approvalFinanceLl.setVisibility(View.GONE);
                                approvalLl.setVisibility(View.VISIBLE);
                            }
                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);
                            paymentLl.setVisibility(View.GONE);


                            if ("1".equals(dataAll.getString("EditAmount"))) {
                                changeMoneyTv.setVisibility(View.VISIBLE);
                            } else {
                                changeMoneyTv.setVisibility(View.GONE);
                            }
                        } else if (FLAG_TYPE_EDIT == typeFlag) {
                            amountTv1.setVisibility(View.GONE);
                            // 付款申请修改
                            if ("1".equals(dataAll.getString("IsEdit"))) {
                                bottomFl.setVisibility(View.VISIBLE);
                                approvalLl.setVisibility(View.GONE);
                                approvalFinanceLl.setVisibility(View.GONE);
                                paymentLl.setVisibility(View.GONE);
                                editLl.setVisibility(View.GONE);
                                eventCorrectLl.setVisibility(View.GONE);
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
                        } else if (FLAG_TYPE_PAYMENT == typeFlag) {
                            // 出纳收付款
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);

                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);
                            paymentLl.setVisibility(View.VISIBLE);
                        } else if (FLAG_TYPE_CHAPTER == typeFlag) {
                            // The seal caller sees only the seal panel, whose button confirms and
                            // calls chapter().
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);

                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);
                            paymentLl.setVisibility(View.GONE);
                            chapterUseLl.setVisibility(View.VISIBLE);
                        } else if (878 == typeFlag) {
                            // For 878 only the binding button is shown, labelled for a first
                            // binding. The binding list itself is not filled in this branch.
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);

                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);
                            paymentLl.setVisibility(View.GONE);
                            chapterUseLl.setVisibility(View.GONE);
                            bindPointLl.setVisibility(View.VISIBLE);
                            bindPointTv.setText("绑定驻点");
                        } else if (879 == typeFlag) {
                            // Flag 879 shows the binding button relabelled for changes. bindPoints
                            // is recreated and filled from PointInfos when that string is
                            // non-empty, and the list adapter is attached only in that case.
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);

                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);
                            paymentLl.setVisibility(View.GONE);
                            chapterUseLl.setVisibility(View.GONE);
                            bindPointLl.setVisibility(View.VISIBLE);
                            bindPointTv.setText("修改");
                            bindPoints = new ArrayList<>();
                            String jsonString = dataAll.getString("PointInfos");
                            if (!TextUtils.isEmpty(jsonString)) {
                                List<BindPoint> list = gson.fromJson(jsonString, new
                                        TypeToken<List<BindPoint>>() {
                                        }.getType());
                                bindPoints.addAll(list);
                                bindPointLvAdapter = new BindPointLvAdapter(CommonEventReimInfoActivity.this, bindPoints);
                                bindPointLv.setAdapter(bindPointLvAdapter);
                            }

                            // BiddingType is required, while BiddingStatus defaults to 0, which
                            // falls into each branch's not-selected case. For example, type 3 with
                            // status 2 clears the points and shows CustomerName, and type 2 with
                            // status 2 keeps the points and shows their count. Types other than 2,
                            // 3 and 4 hide the status line and show only the count.
                            int biddingType = dataAll.getInt("BiddingType");
                            int biddingStatus = dataAll.optInt("BiddingStatus", 0);
                            biddingStatusTv.setVisibility(View.VISIBLE);
                            bindPointNumTv.setVisibility(View.GONE);
                            if (biddingType == 2) {
                                biddingStatusTv.setText("成本类型：");
                                if (biddingStatus == 1) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF4A4A4A, "职能"));
                                    bindPoints.clear();
                                } else if (biddingStatus == 2) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF4A4A4A, "驻点"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                                } else {
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未选择"));
                                }
                            } else if (biddingType == 3) {
                                biddingStatusTv.setText("是否中标：");
                                if (biddingStatus == 1) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF00CC55, "已中标"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                                } else if (biddingStatus == 2) {
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未中标"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    bindPointNumTv.setText("客户名称：" + dataAll.getString("CustomerName"));
                                } else {
                                    bindPoints.clear();
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未选择"));
                                }
                            } else if (biddingType == 4) {
                                biddingStatusTv.setText("是否合作：");
                                if (biddingStatus == 1) {
                                    biddingStatusTv.append(AppUtil.getTextSpanner(0xFF00CC55, "合作"));
                                    bindPointNumTv.setVisibility(View.VISIBLE);
                                    bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
                                } else if (biddingStatus == 2) {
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
                            // The empty-list placeholder shows when no points remain after the
                            // status checks. Otherwise it is made INVISIBLE, which keeps its space
                            // in the layout.
                            if (bindPoints.isEmpty()) {
                                bindPointTitView.setVisibility(View.VISIBLE);
                            } else {
                                bindPointTitView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Every other type flag hides the remaining-amount line and leaves the
                            // bottom bar as hidden at the start of the load.
                            amountTv1.setVisibility(View.GONE);
                        }

                        // Reject-only mode overrides whatever panel the type flag chose. It shows
                        // just the payment panel with the correction label, and paymentTvOnClick
                        // then sends status "25".
                        if (onlyShowButtonOfReject) {
                            bottomFl.setVisibility(View.VISIBLE);
                            paymentLl.setVisibility(View.VISIBLE);

                            approvalLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.GONE);
                            eventCorrectLl.setVisibility(View.GONE);
                            paymentTv.setText("付款信息需修正");
                        }

                        // Checked after the panel choice and the reject-only override, so
                        // FinishNow hides the bottom bar in every mode.
                        if (mFinishNow != null && mFinishNow.equals("TRUE")) {
                            bottomFl.setVisibility(View.GONE);
                        }

                        // Logs are drawn only when a log helper exists, which is never the case
                        // for 878 or 879, and when EventsLogList is not JSON null. Groups 35 and
                        // 36 give CommonEventLogViewUtil the batch log EventsLogList1, the
                        // approval log EventsLogList, DocumentLogList and both status fields.
                        // Single events give LogViewUtil EventsLogList and Status.
                        if (celvu != null || logViewUtil != null) {
                            if (!dataAll.isNull("EventsLogList")) {
                                if ("36".equals(group) || "35".equals(group)) {
                                    Gson gson1 = new Gson();
                                    // 批量事件
                                    Type listTypeRule = new TypeToken<ArrayList<EventLog>>() {
                                    }.getType();
                                    String EventsLogList1Str = dataAll.getString("EventsLogList1");
                                    ArrayList<EventLog> Log1 = gson1.fromJson(EventsLogList1Str, listTypeRule);

                                    ArrayList<EventLog> Log2 = new ArrayList<>();

                                    // 审批流程
                                    ArrayList<EventLog> Log3 = gson1.fromJson(dataAll.getString("EventsLogList"), listTypeRule);

                                    celvu.mKeyIsMerge = "TRUE";

                                    Type listTypeDoc = new TypeToken<ArrayList<EventDocumentLog>>() {
                                    }.getType();
                                    ArrayList<EventDocumentLog> Log4 = gson1.fromJson(dataAll.getString("DocumentLogList"), listTypeDoc);

                                    celvu.setFixedText("审批流程");

                                    celvu.setViewData(dataAll.getString("Status"), dataAll.getString("StatusPay"), Log1, Log3, Log4);

                                } else {
                                    // 单个
                                    Type listType = new TypeToken<ArrayList<EventLog>>() {
                                    }.getType();
                                    ArrayList<EventLog> eventLogs = new Gson().fromJson(dataAll.getString("EventsLogList"), listType);
                                    logViewUtil.setViewData(eventLogs, dataAll.optString("Status", "0"));
                                }
                            }
                        }


                        contentView.setVisibility(View.VISIBLE);

                        // The tool button is enabled only when ri's event ID is not "0", and
                        // switched straight back off in FinishNow mode.
                        if (!"0".equals(ri.getID())) {
                            setToolsTvEnabled(true);
                            if (mFinishNow != null && mFinishNow.equals("TRUE")) {
                                setToolsTvEnabled(false);
                            }
                        }

                        // FlowEventID is stored before loadEventInfo runs because that request
                        // sends it.
                        mflowEvent = dataAll.getString("FlowEventID");
                        loadEventInfo();

                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after success, a server failure and a parse failure alike, so the
                // refresh indicator always stops once a reply arrives.
                srl.setRefreshing(false);
                // In FinishNow mode, once a load has built ri, this screen opens
                // CommonEventApplyInfoActivity with the same IDs and closes itself. Groups 35 and
                // 36 also forward both type flags, FinishNow and the reject-only flag, so the next
                // screen can apply the same mode.
                if (mFinishNow != null && mFinishNow.equals("TRUE") && ri != null) {
                    Intent intent = new Intent(CommonEventReimInfoActivity.this, CommonEventApplyInfoActivity.class);
                    intent.putExtra(KEY_EVENT_ID, ri.getID());
                    intent.putExtra(KEY_GROUP, group);
                    intent.putExtra("KEY_DOCUMENT_ID", document_id);
                    intent.putExtra(KEY_EVENT_NAME, eventName);
                    intent.putExtra("showApplyHintTv", showian);
                    if ("36".equals(group) || "35".equals(group)) {
                        intent.putExtra(KEY_IS_MERGE, "TRUE");
                        intent.putExtra(KEY_TYPE_FLAG, typeFlag);
                        intent.putExtra(KEY_TYPE_FLAG_PAYMENT, typeFlagPlay);
                        intent.putExtra("FinishNow", mFinishNow);
                        intent.putExtra("onlyShowButtonOfReject", onlyShowButtonOfReject);
                    }
                    startActivity(intent);
                    finish();
                }
            }



        @Override
            public void onLoginInvalid() {
                // The base callback handles the invalid login first. Then the refresh indicator is
                // stopped.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Writes the header amount in textRed when AppOtherUtil.eventContains accepts eventName and
     * compareToDouble(money2) is at least 0, and in the default colour otherwise. It is called
     * with money after a load and with changeMoney after the amount dialog.
     */
    private void setHeaderMoneyText(double money2) {
        if (AppOtherUtil.eventContains(eventName) && AppOtherUtil.compareToDouble(money2) >= 0) {
            moneyTv.setText(AppUtil.getTextSpanner(textRed, "金额：" + "¥" + AppUtil.getMoneyFormated(null, money2)));
        } else {
            moneyTv.setText("金额：" + "¥" + AppUtil.getMoneyFormated(null, money2));
        }
    }

    @ViewInject(R.id.eventContentLl)
    private LinearLayout eventContentLl;

    /**
     * Requires ri.getInvoice() to be set, as commonLoadData does just before calling it. Each call
     * inflates one invoice block with an image grid and a file grid and appends it to
     * eventContentLl. Tapping an image opens the preview at that position in the invoice's picture
     * list.
     */
    private void addInvoiceView() {
        final FlowBillCredentials invoice = ri.getInvoice();

        View view = View.inflate(this, R.layout.layout_invoice_img, null);
        TextView ceTitleTv = (TextView) view.findViewById(R.id.ceTitleTv);
        MyGridView picGv = (MyGridView) view.findViewById(R.id.picGv);
        MyGridView fileGv = (MyGridView) view.findViewById(R.id.fileGv);

        picGv.setFocusable(false);

        ceTitleTv.setText("发票");
        picGv.setAdapter(new PicProviewGvAdapter(this, invoice.getPics()));
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long preClickTime) {
                PicPreviewActivity.startPicPreview(CommonEventReimInfoActivity.this, invoice.getPics(), position);
            }
        });

        fileGv.setFocusable(false);
        fileGv.setAdapter(new FlowEventFileAdapter(this, invoice.getFlowEventFileInfos(), false, 15));

        eventContentLl.addView(view);
    }

    /**
     * 0 until a load runs, then 1 or 2 after normalization. It is handed to both edit screens.
     */
    private int paymentMethod;

    /**
     * Request 2018 is shared by point binding and both edit screens. When one of them returns
     * RESULT_OK or result code 1993, this screen reports RESULT_OK and closes. Any other
     * combination goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((RESULT_OK == resultCode || 1993 == resultCode) && requestCode == 2018) {
            setResult(RESULT_OK);
            animFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Bean_WorkEventsMergeInfo bean_workEventsMergeInfo;
    private ApplyCompany selAc;
    private ArrayList<EvectionNature> moneyTypes;

    @ResId(R.layout.listview_cera_point_add_content)
    private class PointAmountLvAdapter extends BaseListViewAdapter<PointAmount> {

        public PointAmountLvAdapter(Context context, List<PointAmount> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder holder, PointAmount item, int position) {
            TextView pointAmountTv = (TextView) holder.getView(R.id.pointAmountTv);
            TextView pointBudgetTv = (TextView) holder.getView(R.id.pointBudgetTv);
            TextView pointMonthAmountTv = (TextView) holder.getView(R.id.pointMonthAmountTv);
            ImageView editIv = (ImageView) holder.getView(R.id.editIv);
            TableLayout pointMoneyTl = (TableLayout) holder.getView(R.id.pointMoneyTl);
            TableRow pointMoneyTr2 = (TableRow) holder.getView(R.id.pointMoneyTr2);
            TextView titleTv1 = (TextView) holder.getView(R.id.titleTv1);
            TextView pointMoneyTv = (TextView) holder.getView(R.id.pointTotalMoneyTv);
            TextView pointMoneyTv1 = (TextView) holder.getView(R.id.pointMoneyTv);
            View lineView2 = holder.getView(R.id.lineView2);

            setPointNameText(pointAmountTv, item);
            pointAmountTv.append("：¥");
            pointAmountTv.append(AppUtil.getMoneyFormated(null, item.getAmount()));

            pointMonthAmountTv.setText("月合同金额：¥");
            pointMonthAmountTv.append(item.getPointContractAmount());

            pointBudgetTv.setText("剩余申请金额：¥");
            pointBudgetTv.append(AppUtil.getMoneyFormated(null, item.getEventsAmount()));

            // Category 20 hides the remaining-amount line. It also rewrites the name line from the
            // bare name plus EventsAmount, dropping the status suffix and the Amount written just
            // above.
            if ("20".equals(ri.getEventsType())) {
                pointBudgetTv.setVisibility(View.GONE);
                editIv.setVisibility(View.GONE);
                setPointNameText20(pointAmountTv, item);
                pointAmountTv.append("：¥");
                pointAmountTv.append(AppUtil.getMoneyFormated(null, item.getEventsAmount()));
            }
            // Only the last row shows the total table; with three points, only position 2 does.
            // For category 20 the total text is replaced by ri's Amount_Events instead of the
            // summed money, and that replacement has no red span.
            if (holder.mPosition == mData.size() - 1) {
                pointMoneyTl.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                if (AppOtherUtil.eventContains(eventName) && AppOtherUtil.compareToDouble(money) >= 0) {
                    titleTv1.setText(AppUtil.getTextSpanner(textRed, "总金额："));
                    pointMoneyTv.setText(AppUtil.getTextSpanner(textRed, "¥" + AppUtil.getMoneyFormated(null, money)));
                } else {
                    titleTv1.setText("总金额：");
                    pointMoneyTv.setText("¥" + AppUtil.getMoneyFormated(null, money));
                }
                if (ri.getEventsType().equals("20")) {
                    pointMoneyTv.setText("¥" + AppUtil.getMoneyFormated(null, ri.getAmount()));
                }
                pointMoneyTr2.setVisibility(View.GONE);
            } else {
                pointMoneyTl.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
            }
            editIv.setVisibility(View.GONE);
        }
    }

    /**
     * Point status 2, 3 or 4 appends its suffix in red after the name. Any other status leaves the
     * bare name.
     */
    private void setPointNameText(TextView pointAmountTv, PointAmount item) {
        pointAmountTv.setText(item.getPointName());
        String text = null;
        switch (item.getPointStatus()) {
            case 2:
                text = "（已删除）";
                break;
            case 3:
                text = "（已撤点）";
                break;
            case 4:
                text = "（已结束）";
                break;
        }
        if (text != null) {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointAmountTv.append(spannableString);
        }
    }

    private void setPointNameText20(TextView pointAmountTv, PointAmount item) {
        pointAmountTv.setText(item.getPointName());
    }


    @ViewInject(R.id.logRootView)
    private View logRootView;

    @ViewInject(R.id.approvalLl)
    private LinearLayout approvalLl;
    @ViewInject(R.id.approvalFinanceLl)
    private LinearLayout approvalFinanceLl;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    @ViewInject(R.id.eventCorrectLl)
    private LinearLayout eventCorrectLl;
    @ViewInject(R.id.eventCorrectTv)
    private TextView eventCorrectTv;
    @ViewInject(R.id.paymentLl)
    private LinearLayout paymentLl;
    @ViewInject(R.id.paymentTv)
    private TextView paymentTv;

    @Event(R.id.approvalNoTv)
    private void approvalNoTvOnClick(View v) {
        // Rejection needs a typed reason, collected by showRejectApplyDialog before anything is
        // posted.
        showRejectApplyDialog();
    }

    @Event(R.id.approvalOkTv)
    private void approvalOkTvOnClick(View v) {
        // Users who pass this permission check, on an event that has an invoice, choose in the
        // invoice dialog: the first callback approves with "2" and the second with "-3".
        // commitData sends "-3" as status 2 with the invoice flag set. Everyone else goes straight
        // to checkAmount with "2". None of these calls passes a confirmation title.
        if (SysRoleUtil.isJurisdiction(this, "zdy-caiwukuaiji") && ri.getInvoice() != null) {
            FlowPathUtil.showInvoiceDialog(this, new OnSingleClickListener() {
                @Override
                public void onClick(View v, long preClickTime) {
                    checkAmount("2", null, false);
                }
            }, new OnSingleClickListener() {
                @Override
                public void onClick(View v, long preClickTime) {
                    checkAmount("-3", null, false);
                }
            });
        } else {
            checkAmount("2", null, false);
        }
    }

    @Event(R.id.approvalTv)
    private void approvalTvOnClick(View v) {
        // Only users who pass one of the two finance checks get a dialog here; for others the tap
        // does nothing. Approval goes to checkAmount with "2". Rejection goes directly to
        // isSmsValidation with "24" and the typed memo. The invoice-incomplete choice goes to
        // checkAmount with "-3".
        if (EventApprovalUtilKt.checkIsFinanceManager(this) || EventApprovalUtilKt.checkIsFinanceAPAccountant(this)) {
            // 财务部经理、应付专岗可以提交财务审批参数
            EventApprovalUtilKt.approvalFinanceDept(this, ri.getInvoice() != null, false, (dialog, type, memo) -> {
                dialog.dismiss();
                if (ApprovalType.APPROVAL_OK == type) {
                    SpannableString tt;
                    if (ri.getInvoice() != null) {
                        tt = new SpannableString("确定 发票齐全，审核通过 吗？");
                        // Colours the phrase that sits between the 3-character prefix and the
                        // question ending. It starts at index 3 and is 9 characters long, so the
                        // span covers 3 to 12.
                        tt.setSpan(new ForegroundColorSpan(0xFF25DA4F), 3, 3 + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        tt = new SpannableString("确定审核通过吗？");
                    }
                    // tt becomes the title of the amount-limit comment dialog if one is needed.
                    // Passing true makes checkAmount rebuild its own coloured confirmation when no
                    // comment is needed.
                    checkAmount("2", tt, ri.getInvoice() != null);
                } else if (ApprovalType.APPROVAL_NO == type) {
                    isSmsValidation("24", memo, "");
                } else if (ApprovalType.APPROVAL_INVOICE == type) {
                    SpannableString tt = new SpannableString("确定 仅发票不全，审核通过 吗？");
                    // The invoice-incomplete phrase is 10 characters long, so the red span covers
                    // 3 to 13.
                    tt.setSpan(new ForegroundColorSpan(0xFFFF6459), 3, 3 + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkAmount("-3", tt, true);
                }
            });
        }
    }


    @Event(R.id.editTv)
    private void editTvOnClick(View v) {
        // A WithLock value of "1" stops the edit with a toast before any confirmation dialog is
        // shown.
        if ("1".equals(WithLock)) {
            toast("该科目已被集团人资部锁定，无法修改，你可以继续走流程或撤回该申请");
            return;
        }

        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Groups 35 and 36 are edited in EventCommonAddActivity in mode "3". Every list is
                // parsed again from dataAll, and each list whose JSON string is absent or empty
                // stays null, so the edit screen receives a null extra for it.
                if ("36".equals(group) || "35".equals(group)) {
                    try {
                        Gson gson = new Gson();
                        String pointAmountListJson = dataAll.optString("PointAmountList", null);
                        ArrayList<PointAmount> pointAmountLists = null;
                        if (!TextUtils.isEmpty(pointAmountListJson)) {
                            pointAmountLists = gson.fromJson(pointAmountListJson, new TypeToken<ArrayList<PointAmount>>() {
                            }.getType());
                        }

                        String eventsAmountListJson = dataAll.optString("EventsAmountList", null);
                        ArrayList<Double> eventsAmountLists = null;
                        if (!TextUtils.isEmpty(eventsAmountListJson)) {
                            eventsAmountLists = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(eventsAmountListJson);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                double s = jsonArray.getJSONObject(i).getDouble("Amount");
                                eventsAmountLists.add(s);
                            }
                        }

                        String eventsLitigationObjectListJson = dataAll.optString("EventsLitigationObjectList", null);
                        ArrayList<EventLitigation> plaintiffs = null;
                        ArrayList<EventLitigation> defendants = null;
                        if (!TextUtils.isEmpty(eventsLitigationObjectListJson)) {
                            plaintiffs = new ArrayList<>();
                            defendants = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(eventsLitigationObjectListJson);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String el = jsonArray.getString(i);
                                EventLitigation litigation = gson.fromJson(el, EventLitigation.class);
                                // Entries with Type "1" go to plaintiffs. Every other type,
                                // including a missing one, goes to defendants.
                                if ("1".equals(litigation.getType())) {
                                    plaintiffs.add(litigation);
                                } else {
                                    defendants.add(litigation);
                                }
                            }
                        }

                        String eventsDocumentListJson = dataAll.optString("EventsDocumentList", null);
                        ArrayList<FlowDocument> flowDocumentLists = null;
                        if (!TextUtils.isEmpty(eventsDocumentListJson)) {
                            flowDocumentLists = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(eventsDocumentListJson);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject array = jsonArray.getJSONObject(i);
                                FlowDocument flowDocument = new FlowDocument();
                                flowDocument.setFlowDocumentID(array.getString("FlowDocumentID"));
                                flowDocument.setFlowDocumentName(array.getString("DocumentName"));
                                flowDocument.setIsUpload(array.getString("IsUpload"));
                                flowDocument.setIsSeleted(array.getString("IsSeleted"));
                                flowDocument.setMemo(array.getString("Memo"));

                                // Each document must carry CachetList and PicList arrays and the
                                // five string fields read above. A missing one throws and ends up
                                // in the catch at the bottom, and no screen is opened.
                                JSONArray cachetArray = array.getJSONArray("CachetList");
                                for (int j = 0; j < cachetArray.length(); j++) {
                                    JSONObject jsonObject = cachetArray.getJSONObject(j);
                                    CachetInfo cachetInfo = new CachetInfo(jsonObject.getString("Type"), jsonObject.getString("TypeName"), jsonObject.getString("IsSeleted"));
                                    flowDocument.getCachetList().add(cachetInfo);
                                }

                                JSONArray picArray = array.getJSONArray("PicList");
                                for (int j = 0; j < picArray.length(); j++) {
                                    flowDocument.getPics().add(picArray.getJSONObject(j).getString("Name"));
                                }
                                flowDocumentLists.add(flowDocument);
                            }
                        }

                        String eventsRespondentListJson = dataAll.optString("EventsRespondentList", null);
                        ArrayList<EventParty> eventParties = null;
                        if (!TextUtils.isEmpty(eventsRespondentListJson)) {
                            eventParties = gson.fromJson(eventsRespondentListJson, new TypeToken<ArrayList<EventParty>>() {
                            }.getType());
                        }
                        Gson gson1 = new Gson();

                        String totalOfPointCoefficientJson = dataAll.optString("EventsAverageList", null);
                        ArrayList<EventsAverageListBean> pointCoefficientList = null;
                        if (!TextUtils.isEmpty(totalOfPointCoefficientJson)) {
                            pointCoefficientList = gson1.fromJson(totalOfPointCoefficientJson, new TypeToken<ArrayList<EventsAverageListBean>>() {
                            }.getType());

                        }

                        String eventsCredentialsLists = dataAll.optString("EventsCredentialsList", null);
                        ArrayList<FlowBillCredentials> billCredentialsLists = null;
                        if (!TextUtils.isEmpty(eventsCredentialsLists)) {
                            billCredentialsLists = new ArrayList<>();
                            JSONArray array = new JSONArray(eventsCredentialsLists);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                FlowBillCredentials fbc = new FlowBillCredentials();
                                fbc.setBillCredentialsID(object.getString("BillCredentialsID"));
                                fbc.setBillCredentialsName(object.getString("CredentialsName"));
                                JSONArray arrayPic = object.getJSONArray("PicList");
                                for (int j = 0; j < arrayPic.length(); j++) {
                                    fbc.getPics().add(arrayPic.getJSONObject(j).getString("Name"));
                                }

                                JSONArray arrayFile = object.optJSONArray("FileList");
                                if (arrayFile != null && arrayFile.length() > 0) {
                                    for (int j = 0; j < arrayFile.length(); j++) {
                                        JSONObject fileObj = arrayFile.getJSONObject(j);
                                        FlowEventFileInfo info = new FlowEventFileInfo(fileObj.getString("InitName"), fileObj.getString("FileName"), fileObj.getString("ETag"), fileObj.getString("FileUrl"));
                                        fbc.getFlowEventFileInfos().add(info);
                                    }
                                }

                                billCredentialsLists.add(fbc);
                            }
                        }

                        FlowBillCredentials invoice = null;
                        String eventsCredentialsObject = dataAll.optString("Invoice", null);
                        if (!TextUtils.isEmpty(eventsCredentialsObject)) {
                            invoice = new FlowBillCredentials();
                            JSONObject object = new JSONObject(eventsCredentialsObject);
                            invoice.setBillCredentialsID(object.getString("BillCredentialsID"));
                            invoice.setBillCredentialsName(object.getString("CredentialsName"));
                            JSONArray arrayPic = object.getJSONArray("PicList");
                            for (int j = 0; j < arrayPic.length(); j++) {
                                invoice.getPics().add(arrayPic.getJSONObject(j).getString("Name"));
                            }
                            JSONArray arrayFile = object.optJSONArray("FileList");
                            if (arrayFile != null && arrayFile.length() > 0) {
                                for (int j = 0; j < arrayFile.length(); j++) {
                                    JSONObject fileObj = arrayFile.getJSONObject(j);
                                    FlowEventFileInfo info = new FlowEventFileInfo(fileObj.getString("InitName"), fileObj.getString("FileName"), fileObj.getString("ETag"), fileObj.getString("FileUrl"));
                                    invoice.getFlowEventFileInfos().add(info);
                                }
                            }
                        }

                        // When the converted Months value is null, that constructor argument is 2;
                        // otherwise it is 1, and the month string is also sent as
                        // KEY_BIND_MONTH_STR.
                        String mEventMonthsData = EventUtil.dataMonthStrToShowStr(dataAll.optString("Months", null));

                        String xgRoleId = dataAll.optString("RoleId");
                        // The respondent argument is 1 when EventsRespondentList was parsed and 2
                        // otherwise. IsPointAverage and EventDisplayType come from mEti. An XgRole
                        // is built only when RoleId is non-empty, using RoleName from the same
                        // response.
                        EventTypeInfo eventTypeInfo = new EventTypeInfo(events_id,
                                dataAll.getString("FlowBasisID"),
                                dataAll.getString("FlowEventID"),
                                eventName,
                                dataAll.getString("FlowEventNameAll"),
                                dataAll.getString("Description"),
                                dataAll.getString("Category"),
                                dataAll.getString("EventType"),
                                dataAll.getInt("Budget"),
                                mEventMonthsData == null ? 2 : 1,
                                dataAll.getDouble("BudgetAmount"),
                                flowDocumentLists,
                                eventParties != null ? 1 : 2,
                                dataAll.getInt("IsPointCost"),
                                mEti.getIsPointAverage(),
                                pointCoefficientList,
                                paymentMethod,
                                mEti.getEventDisplayType(),
                                !TextUtils.isEmpty(xgRoleId) ? new XgRole(xgRoleId, "", dataAll.getString("RoleName"), 1) : null);
                        eventTypeInfo.setFlowBillCredentialsList(billCredentialsLists);
                        eventTypeInfo.setInvoice(invoice);
                        Intent intent = new Intent(CommonEventReimInfoActivity.this, EventCommonAddActivity.class);
                        intent.putExtra("Type", "3");
                        intent.putExtra("EventTypeInfo", eventTypeInfo);
                        intent.putExtra("showAddPointButton", true);
                        if (mEventMonthsData != null) {
                            intent.putExtra("KEY_BIND_MONTH_STR", mEventMonthsData);
                        }
                        intent.putParcelableArrayListExtra("KEY_POINT_AMOUNTS", pointAmountLists);
                        intent.putExtra("KEY_AMOUNTS", eventsAmountLists);
                        intent.putParcelableArrayListExtra("KEY_PLAINTIFFS", plaintiffs);
                        intent.putParcelableArrayListExtra("KEY_DEFENDANTS", defendants);

                        intent.putExtra("KEY_TOTAL_AMOUNT", dataAll.getDouble("Amount"));
                        intent.putExtra("KEY_MEMO", dataAll.getString("Memo"));
                        intent.putExtra("BudgetAdjustmentID", dataAll.getString("BudgetAdjustmentID"));
                        if (eventParties != null) {
                            intent.putParcelableArrayListExtra("KEY_EVENT_PARTY_LIST", eventParties);
                        }
                        intent.putExtra("KEY_EVENT_ID", events_id);
                        intent.putExtra("KEY_PAY_TYPE", dataAll.getString("PayType"));
                        intent.putExtra("KEY_PAYEE", fullName);
                        intent.putExtra("KEY_BANK_NUMBER", bankNumber);
                        intent.putExtra("KEY_SEL_AC", selAc);
                        intent.putExtra("KEY_BANK_PAYEE", PayeeBank);
                        // Uses request 2018 so that a successful return closes this screen through
                        // onActivityResult.
                        animStartActivityForResult(intent, 2018);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Other groups edit in CommonEventReimApplyActivity using the parsed ri and
                    // payee fields. The money extra is the header total, replaced by ri's
                    // Amount_Events for category 20, the same substitution the point list makes
                    // for its total.
                    Intent intent = new Intent(CommonEventReimInfoActivity.this, CommonEventReimApplyActivity.class);
                    intent.putExtra("ri", ri);
                    intent.putExtra("moneyType", moneyType);
                    intent.putExtra("money", money);
                    if (ri.getEventsType().equals("20")) {
                        intent.putExtra("money", ri.getAmount());
                    }
                    intent.putExtra("KEY_SEL_AC", selAc);
                    intent.putExtra("fullName", fullName);
                    intent.putExtra("PayeeBankName", PayeeBank);
                    intent.putExtra("bankNumber", bankNumber);
                    intent.putExtra("paymentMethod", paymentMethod);
                    intent.putExtra("IsPointAverage", mEti.getIsPointAverage());
                    animStartActivityForResult(intent, 2018);
                }
            }
        });
    }

    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View v) {
        // Asks for confirmation first. revokeApply then posts the withdrawal and closes the screen
        // on success.
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokeApply();
            }
        });
    }

    @Event(R.id.eventCorrectLl)
    private void eventCorrectTvOnClick(View v) {
        // Status "24" calls loadMergeEventInfo with false and "25" with true. Any other status
        // does nothing, including the initial "0" before a load.
        if ("24".equals(eventStatus)) {
            EventUtilKt.loadMergeEventInfo(this, events_id, eventName, false, is_new_point_event);
        } else if ("25".equals(eventStatus)) {
            EventUtilKt.loadMergeEventInfo(this, events_id, eventName, true, is_new_point_event);
        }
    }

    private String eventStatus = "0";

    @Event(R.id.paymentTv)
    private void paymentTvOnClick(View v) {
        // In reject-only mode, a memo dialog leads to payment("25"). Otherwise the cashier dialog
        // sends "2" for approval and "25" for rejection, and any other result type posts nothing.
        if (onlyShowButtonOfReject) {
            EventApprovalUtilKt.approvalEventMemo(this, ApprovalType.APPROVAL_NO, true, "付款信息需修正", (dialog, type, memo) -> {
                dialog.dismiss();
                payment("25", memo);
            });
        } else {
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

    @Event(R.id.changeMoneyTv)
    private void changeMoneyTvOnClick(View v) {
        showChangeMoneyDialog();
    }

    @ResId(R.layout.listview_common_event_content)
    private class BillCredentialsLvAdapter extends BaseListViewAdapter<FlowBillCredentials> {
        /**
         * Kept because FlowEventFileAdapter is given the activity rather than the base adapter's
         * context.
         */
        private final BaseActivity baseActivity;

        public BillCredentialsLvAdapter(BaseActivity baseActivity, List<FlowBillCredentials> data1) {
            super(baseActivity, data1);
            this.baseActivity = baseActivity;
        }

        @Override
        public void convert(BaseViewHolder holder, final FlowBillCredentials item, int position) {
            // Each credential row shows its name, an image grid whose taps open the preview at
            // that position in this item's picture list, and a file grid.
            TextView contentNameTv = (TextView) holder.getView(R.id.contentNameTv);
            MyGridView picGv = (MyGridView) holder.getView(R.id.picGv);
            MyGridView fileGv = (MyGridView) holder.getView(R.id.fileGv);

            contentNameTv.setText(item.getBillCredentialsName());
            PicProviewGvAdapter adapter = new PicProviewGvAdapter(mContext, item.getPics());
            picGv.setFocusable(false);
            picGv.setAdapter(adapter);
            picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, long preClickTime) {
                    PicPreviewActivity.startPicPreview(CommonEventReimInfoActivity.this, item.getPics(), position);
                }
            });

            fileGv.setFocusable(false);
            fileGv.setAdapter(new FlowEventFileAdapter(baseActivity, item.getFlowEventFileInfos(), false, 15));
        }
    }

    private List<BindPoint> bindPoints;
    private BindPointLvAdapter bindPointLvAdapter;

    @ResId(R.layout.rv_common_event_apply_info_bind_point)
    private class BindPointLvAdapter extends BaseListViewAdapter<BindPoint> {

        public BindPointLvAdapter(Context context, List<BindPoint> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder holder, BindPoint item, int position) {
            // The top divider shows on the first row only, and the last row gets the
            // bottom-rounded background. The last-row test reads bindPoints.size(), so the adapter
            // must be built on bindPoints, as commonLoadData does.
            View itemView = holder.getView(R.id.itemView);
            View lineView = holder.getView(R.id.lineView);
            TextView pointNameTv = (TextView) holder.getView(R.id.pointNameTv);
            TextView moneyTv = (TextView) holder.getView(R.id.moneyTv);

            if (holder.mPosition == 0) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.INVISIBLE);
            }

            if (holder.mPosition == bindPoints.size() - 1) {
                itemView.setBackgroundResource(R.drawable.lv_bg_list_bottom);
            } else {
                itemView.setBackgroundColor(Color.WHITE);
            }

            pointNameTv.setText(item.getPointName());
            // Amounts are formatted with AppUtil.formatDouble and suffixed with the currency unit,
            // with no money formatting or red span.
            moneyTv.setText("金额：" + AppUtil.formatDouble(item.getAmount()) + "元");
        }
    }

    @ViewInject(R.id.bindPointLv)
    private MyListView bindPointLv;

    @ViewInject(R.id.chapterUseLl)
    private LinearLayout chapterUseLl;

    @ViewInject(R.id.bindPointLl)
    private LinearLayout bindPointLl;

    @ViewInject(R.id.bindPointTv)
    private TextView bindPointTv;

    @ViewInject(R.id.biddingStatusTv)
    private TextView biddingStatusTv;
    @ViewInject(R.id.bindPointNumTv)
    private TextView bindPointNumTv;
    @ViewInject(R.id.bindPointTitLl)
    private View bindPointTitLl;
    @ViewInject(R.id.bindPointTitView)
    private View bindPointTitView;


    @ViewInject(R.id.changeMoneyTv)
    private TextView changeMoneyTv;

    private int textRed;

    /**
     * 0 until the amount dialog accepts a value. While it is above 0, it pre-fills that dialog and
     * commitData sends it as amount for every status except "20".
     */
    private double changeMoney;
    /**
     * A value of 1 selects the point-event variants: the load endpoint, point_events=1 in
     * loadEventInfo, type codes 61 or 62 in commitData, group 62 in payment, and type 3 in
     * chapter.
     */
    private int is_new_point_event;
    private String WithLock;
    /**
     * When true, commonLoadData shows only the payment panel relabelled for correction, and
     * paymentTvOnClick posts status "25" after a memo.
     */
    private boolean onlyShowButtonOfReject;

    /**
     * Withdraws the request. type is the group for 35 and 36 and "31" for every other group, id is
     * the event id, and success reports RESULT_OK and closes the screen.
     */
    public void revokeApply() {
        RequestParams params = new RequestParams("https://api.example/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        if ("36".equals(group) || "35".equals(group)) {
            params.addBodyParameter("type", group);
        } else {
            params.addBodyParameter("type", "31");
        }


        params.addBodyParameter("id", events_id);

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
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

    @ViewInject(R.id.docLv)
    private MyListView docLv;

    private void showRejectApplyDialog() {
        // The memo is limited to 250 characters, with emoji filtered out. An empty trimmed memo
        // keeps the dialog open with a toast; otherwise rejection status "20" goes through
        // isSmsValidation and the dialog closes. Back dismisses the dialog, but outside taps do
        // not.
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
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
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * If SmsValidation is "1", SmsValidationDialog collects a phone number and code, and onSuccess
     * below passes them to commitData. Otherwise commitData runs at once with empty tel and code.
     * decriptionForAmountLimit carries the comment from the amount-limit dialog and is empty on
     * every other path.
     */
    private void isSmsValidation(String auditorstatus, String memo, String decriptionForAmountLimit) {
        if ("1".equals(SmsValidation)) {
            new SmsValidationDialog(this, auditorstatus, memo, decriptionForAmountLimit, this).show();
        } else {
            commitData(auditorstatus, memo, "", "", decriptionForAmountLimit);
        }
    }

    @Override
    public void onSuccess(String auditorstatus, String memo, String tel, String code, String decriptionForAmountLimit) {
        commitData(auditorstatus, memo, tel, code, decriptionForAmountLimit);
    }

    /**
     * Posts the approval decision. For group 36 the type is 62, and for 35 it is 61, when
     * is_new_point_event is 1. In every other case the type is the group itself.
     */
    public void commitData(String auditorstatus, String memo, String tel, String code, String decriptionForAmountLimit) {
        RequestParams params = new RequestParams("https://api.example/Work_Events_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", events_id);
        if ("36".equals(group)) {
            if (is_new_point_event == 1) {
                params.addBodyParameter("type", "62");
            } else {
                params.addBodyParameter("type", group);
            }
        } else if ("35".equals(group)) {
            if (is_new_point_event == 1) {
                params.addBodyParameter("type", "61");
            } else {
                params.addBodyParameter("type", group);
            }
        } else {
            params.addBodyParameter("type", group);
        }

        params.addBodyParameter("document_id", document_id);
        // "-3" is translated here: it is sent as status 2 with is_edit_invoice 1. Every other
        // status is sent unchanged with is_edit_invoice 4; for example, "24" becomes status 24
        // with flag 4.
        params.addBodyParameter("status", "-3".equals(auditorstatus)? "2" : auditorstatus);
        params.addBodyParameter("decriptionForAmountLimit", decriptionForAmountLimit);
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("code", code);
        params.addBodyParameter("is_edit_invoice", "-3".equals(auditorstatus)? "1" : "4");
        params.addBodyParameter("memo", memo);
        // The adjusted amount goes along only for non-rejection statuses once the dialog has set
        // it. For example, changeMoney 450 with status "2" sends the formatted 450, while status
        // "20" sends no amount.
        if (!"20".equals(auditorstatus) && changeMoney > 0) {
            params.addBodyParameter("amount", AppUtil.getMoneyFormated(null, changeMoney));
        }
        LogUtil.d(params.toString());

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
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

    private void paymentNoDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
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
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showConfirmApplyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_confirm_apply);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                payment("2", memo);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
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
     * Cashier decision. The group parameter is 62 for groups 35 and 36 when is_new_point_event is
     * 1, 36 for either of those groups otherwise, 35 included, and 31 for every other group.
     * Status is "2" or "25" as chosen in paymentTvOnClick.
     */
    public void payment(String status, String memo) {
        RequestParams params = new RequestParams("https://api.example/Work_Payment_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", events_id);
        if ("36".equals(group) || "35".equals(group)) {
            if (is_new_point_event == 1) {
                params.addBodyParameter("group", "62");
            } else {
                params.addBodyParameter("group", "36");
            }
        } else {
            params.addBodyParameter("group", "31");
        }

        params.addBodyParameter("status", status);
        params.addBodyParameter("memo", memo);
        LogUtil.d(params.toString());

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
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

    private void showChangeMoneyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        titleTv.setText("修改金额");
        TextView titleTv1 = (TextView) dialog.findViewById(R.id.titleTv1);
        titleTv1.setText("请输入金额");

        final EditText moneyEt = (EditText) dialog.findViewById(R.id.moneyEt);
        // Decimal input capped at 15 characters. DecimalFormatTextWatcher is attached to the field
        // before the pre-fill text is set.
        moneyEt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        moneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));
        String moneyStr = "";
        // Pre-fills the last accepted amount, or the original money when no change has been made
        // yet.
        if (changeMoney <= 0) {
            moneyStr = AppUtil.getMoneyFormated(null, money);
        } else {
            moneyStr = AppUtil.getMoneyFormated(null, changeMoney);
        }
        moneyEt.setText(moneyStr);
        moneyEt.setSelection(moneyEt.length());

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyStr = moneyEt.getText().toString();
                if (TextUtils.isEmpty(moneyStr)) {
                    toast("金额不能为0");
                    return;
                }
                // Unparsable text leaves money1 at 0, so it hits the same zero check as empty
                // input. With money 500, an entry of 600 is refused and 450 is accepted:
                // changeMoney becomes 450 and the header is redrawn, while money stays 500 as the
                // upper bound.
                double money1 = 0;
                try {
                    money1 = Double.parseDouble(moneyStr);
                } catch (Exception e) {
                }
                if (money1 <= 0) {
                    toast("金额不能为0");
                    return;
                } else if (AppUtil.compareToDouble(money1, money) > 0) {
                    toast("金额不能大于原付款单金额");
                    return;
                }
                changeMoney = money1;
                setHeaderMoneyText(changeMoney);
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
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Posts the seal decision against document_id rather than events_id. type is 3 for new point
     * events and 2 otherwise, and obj_type is fixed at 3.
     */
    public void chapter() {
        RequestParams params = new RequestParams("https://api.example/Work_CachetUse_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("type", is_new_point_event == 1 ? "3" : "2");
        params.addBodyParameter("id", document_id);
        params.addBodyParameter("obj_type", "3");
        LogUtil.d(params.toString());

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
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
     * First step of every approval. It asks the server whether the amount limit needs a comment:
     * AlertForAmountLimit 1 opens showCheckAmountDialog titled with tt. Any other value, with 2 as
     * the default, shows a confirmation whose OK passes status to isSmsValidation with no memo.
     */
    public void checkAmount(String status, SpannableString tt, boolean showFYBQDialog) {
        RequestParams params = new RequestParams("https://api.example/Work_Events_AmountLimitAuditor.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", events_id);
        params.addBodyParameter("type", group);
        LogUtil.d(params.toString());

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                // Closed before parsing, so every outcome of the success path leaves no progress
                // dialog behind.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int AlertForAmountLimit = data.optInt("AlertForAmountLimit", 2);
                        if (AlertForAmountLimit == 1) {
                            showCheckAmountDialog(status, tt);
                        } else {
                            if (showFYBQDialog) {
                                // This local tt is separate from the parameter tt, which only
                                // reaches showCheckAmountDialog. Status "2" gets the green
                                // invoice-complete phrase and any other status the red
                                // invoice-incomplete phrase. The span runs from 3 to 3 +
                                // tip.length(), for example 3 to 12 for the 9-character phrase.
                                String tip = "";
                                int tipColor = 0xFFFF6459;
                                if ("2".equals(status)) {
                                    tipColor = 0xFF25DA4F;
                                    tip = "发票齐全，审核通过";
                                } else {
                                    tip = "仅发票不全，审核通过";
                                }
                                SpannableStringBuilder tt = new SpannableStringBuilder("确定 " + tip + " 吗？");
                                tt.setSpan(new ForegroundColorSpan(tipColor), 3, 3 + tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                EventApprovalUtilKt.showConfirmDialog(CommonEventReimInfoActivity.this, ApprovalType.APPROVAL_OK, tt, new ApprovalDialogResult() {
                                    @Override
                                    public void onResult(Dialog dialog, ApprovalType approvalType, String memo) {
                                        isSmsValidation(status, "", "");
                                    }
                                });
                            } else {
                                EventApprovalUtilKt.showConfirmDialog(CommonEventReimInfoActivity.this, ApprovalType.APPROVAL_OK, new SpannableStringBuilder("确定审核通过吗？"), new ApprovalDialogResult() {
                                    @Override
                                    public void onResult(Dialog dialog, ApprovalType approvalType, String memo) {
                                        isSmsValidation(status, "", "");
                                    }
                                });
                            }
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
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

    /**
     * Reuses the reject layout as a required comment box. The title is tt or the default text, the
     * hint is hidden, and the memo is limited to 100 characters with emoji filtered out.
     */
    private void showCheckAmountDialog(String auditorstatus, SpannableString tt) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        ((TextView) dialog.findViewById(R.id.titleTv)).setText(tt == null? "审批意见" : tt);
        dialog.findViewById(R.id.hintTv).setVisibility(View.GONE);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);

        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(100)});
        dialog.findViewById(R.id.okTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long preClickTime) {
                // An empty or blank comment keeps the dialog open. Otherwise the comment goes to
                // isSmsValidation as decriptionForAmountLimit, while memo is left empty.
                String memo = memoEt.getText().toString();
                if (TextUtils.isEmpty(memo.trim())) {
                    toast("请输入审批意见！");
                    return;
                }
                isSmsValidation(auditorstatus, "", memo);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
