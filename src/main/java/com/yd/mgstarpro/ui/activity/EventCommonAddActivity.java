/*
 * Builds an input form for one flow event or expense item from the EventTypeInfo and other extras
 * of the launching Intent. It inflates sections into eventContentLl according to the merge extras
 * Type and TypeInside and the event's flags. Dialogs, list adapters and child screens write
 * straight into activity fields and into eti's own lists, and onActivityResult merges child
 * results by request code. The submit button runs commit for document events or commitExpense for
 * credential events. Both validate, upload local pictures through QCloudBatchUpload, join stored
 * file names with '|', then post the JSON or, in merge mode, hand it to a fresh instance of this
 * screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.CachetInfo;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.EventsAverageListBean;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.FlowDocument;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointAverageItemBean;
import com.yd.mgstarpro.beans.PointCost;
import com.yd.mgstarpro.other.qcloud.FileInfo;
import com.yd.mgstarpro.other.qcloud.OnUploadFileListener;
import com.yd.mgstarpro.other.qcloud.QCloudBatchUpload;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.PicGvAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.modular.event_correct.util.EventCommonLogGroup;
import com.yd.mgstarpro.ui.modular.xglc.activity.RoleSelActivity;
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;
import com.yd.mgstarpro.ui.util.CommonEventLogViewUtil;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.ui.util.EventUtil;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.AppUtilNewKt;
import com.yd.mgstarpro.util.FileUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SelItemUtil;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Screen for adding a common event. Content rows are inflated and appended to eventContentLl by
 * the add methods below.
 *
 * Form for filling in a common flow event. Sections are inflated into eventContentLl, and results
 * from child screens are merged back in onActivityResult by request code.
 *
 * Screen that builds the event payload from the collected fields. goNext hands the JSON to another
 * instance of this screen, while commitApply and commitApplyMerge post it to the server. The three
 * builders fill the same keys, except that RoleId is set only by goNext and commitApplyMerge, and
 * IsEditForComplete only by the two commit methods.
 *
 * Form screen whose commitExpense validates the entered fields, uploads local credential and
 * invoice images, then submits.
 *
 * Screen that builds a single or merged expense item and posts it. A single item finishes with
 * RESULT_OK and a merged one with 1993, so the caller can tell the two apart.
 *
 * Form screen for adding a common event. Every row adapter below reads isEnableEditOther when it
 * binds, so changing that flag only shows up after the lists are redrawn.
 */
@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener{

    /**
     * Extra keys for reopening an existing item. initEditData reads most of them only when
     * KEY_MEMO is present, but it reads the payee and pay-type keys in the merge branch too. Most
     * constants hold their own name as the value, which is why goNext can pass literals such as
     * "KEY_PAY_TYPE". KEY_BUDGET_ADJUSTMENT_ID is the exception: it is read under the plain name
     * BudgetAdjustmentID.
     */
    public static final String KEY_AMOUNTS = "KEY_AMOUNTS";
    public static final String KEY_BANK_NUMBER = "KEY_BANK_NUMBER";
    public static final String KEY_BANK_PAYEE = "KEY_BANK_PAYEE";
    public static final String KEY_BIND_MONTH_STR = "KEY_BIND_MONTH_STR";
    public static final String KEY_BUDGET_ADJUSTMENT_ID = "BudgetAdjustmentID";
    public static final String KEY_DEFENDANTS = "KEY_DEFENDANTS";
    public static final String KEY_EVENT_ID = "KEY_EVENT_ID";
    public static final String KEY_EVENT_PARTY_LIST = "KEY_EVENT_PARTY_LIST";
    public static final String KEY_IS_NEW_POINT_EVENT = "KEY_IS_NEW_POINT_EVENT";
    public static final String KEY_MEMO = "KEY_MEMO";
    public static final String KEY_PAYEE = "KEY_PAYEE";
    public static final String KEY_PAY_TYPE = "KEY_PAY_TYPE";
    public static final String KEY_PLAINTIFFS = "KEY_PLAINTIFFS";
    public static final String KEY_POINT_AMOUNTS = "KEY_POINT_AMOUNTS";
    public static final String KEY_TOTAL_AMOUNT = "KEY_TOTAL_AMOUNT";

    /**
     * These views come from the ContentView layout and must already be bound when onCreate's body
     * runs, because it uses remarkTv and eventHintTv right after super.onCreate. logRootView,
     * applyHintTv and orderNoTv are made visible only by setEnableEditItem, when editing is
     * locked.
     */
    @ViewInject(R.id.logRootView)
    private View logRootView;
    @ViewInject(R.id.topView)
    private View topView;
    @ViewInject(R.id.backTv)
    private TextView backTv;
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;
    @ViewInject(R.id.eventHintTv)
    private TextView eventHintTv;
    /**
     * Sections appear in the order in which initView calls the add methods, since each one appends
     * with addView; reordering those calls reorders the form.
     */
    @ViewInject(R.id.eventContentLl)
    private LinearLayout eventContentLl;//动态添加各种view
    @ViewInject(R.id.commitTv)
    private TextView commitTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;



    private LayoutInflater inflater;
    /**
     * Event descriptor from the EventTypeInfo extra. Adapters edit its document, credential and
     * invoice lists in place, and the submit methods read the same objects back. Replacing one of
     * those lists, as getSavePageData does, therefore has to happen before the adapters are
     * created.
     */
    private EventTypeInfo eti;
    /**
     * Request code for AddEventPartyActivity. Its result replaces the whole party list rather than
     * appending to it.
     */
    public static final int REQUEST_CODE_ADD_EVENT_PARTY = 9999;
    /**
     * Same value as the literal 24110 that xgRoleSelView passes to RoleSelActivity and that
     * onActivityResult tests. Changing one without the others breaks the role result.
     */
    public final static int REQUEST_CODE_SEL_XG_ROLE = 24110;
    /**
     * ElsLvAdapter shows both lists together, plaintiffs first. addElView recreates both when
     * either is null, and commit and commitExpense require both to be non-empty for event type 2.
     */
    private ArrayList<EventLitigation> plaintiffs, defendants;//原告, 被告
    /**
     * Filled from the extra only when the event has IsRespondent 1; otherwise addEventPartyView
     * creates an empty list. getEventPartyListStr serialises it for the Respondents key.
     */
    private ArrayList<EventParty> eventParties;//涉案当事人
    /**
     * Options for the pay-type picker: SelItemUtil.getMoneyType with its first entry removed. The
     * pay-type index in KEY_PAY_TYPE is resolved against the untrimmed list, so value n selects
     * untrimmed entry n-1, which sits at n-2 after trimming.
     */
    private ArrayList<EvectionNature> moneyTypes;
    /**
     * Bound to eventParties in addEventPartyView; the party result and row deletes notify it.
     */
    private EventPartyLvAdapter eventPartyLvAdapter;
    /**
     * Row adapter over amounts, created by addAmountsPointView; the count dialog notifies it after
     * resizing the list.
     */
    private AmountsLvAdapter amountsLvAdapter;
    /**
     * Adapter behind showAmountMenuDialog; that menu notifies it after each delete or edit of a
     * payment.
     */
    private PerAmountsLvAdapter perAmountsLvAdapter;
    /**
     * Per-point row adapter. onActivityResult, the role change and the point menu notify it after
     * they change pointAmounts.
     */
    private PointAmountLvAdapter paLvAdapter;
    private PointAmountLvAdapterType2 paLvAdapterType2;
    /**
     * Set by a point row adapter or a per-amount row adapter just before it opens the month
     * picker. When it is non-null, the 1898 result redraws that adapter instead of touching
     * bindMonthTv. addPerUserAccountView sets it back to null so that its own bindMonthTv receives
     * the result.
     */
    private BaseListViewAdapter bindMonthAdapter;
    /**
     * Pay-type index string from KEY_PAY_TYPE. goNext forwards it unchanged, so the next page
     * resolves the same moneyType.
     */
    private String mPayType;
    // paymentMethodTv: 支付方式; bindMonthTv: 绑定的月份
    private TextView xgRoleTv, moneyTypeTv, moneyAccountTv, paymentMethodTv, headerMoneyTv, moneyUserTv, applyCompanyTv, PayeeBankNameTv, bindMonthTv, addPointTv, addCountTv;
    /**
     * Every litigant result and every litigant delete notifies it, so the combined
     * plaintiff/defendant list redraws.
     */
    private ElsLvAdapter elsLvAdapter;
    /**
     * The adapter that last asked for a file through onSelFile. startUploadFile adds the uploaded
     * file to it, so a new pick request redirects the next result.
     */
    private FlowEventFileAdapter flowEventFileAdapter;
    /**
     * Points at the picture grid whose add cell was last tapped (set by OnPicItemClickListener),
     * so the picture picker result lands in that grid.
     */
    private PicGvAdapter picGvAdapter;
    /**
     * The picture list paired with picGvAdapter; the 188 result appends the picked paths here.
     */
    private ArrayList<String> selPics;
    /**
     * mTypeMerge and mTypeInside start as "" but are overwritten in onCreate with extras that may
     * be null, so every check on them tests for null first.
     * BudgetAdjustmentID: "0" means there is no budget adjustment sheet, which hides the task amount.
     * fullName, bankNumber: 收款人姓名, 收款账号. remark: 申请事由.
     */
    private String EventID, BudgetAdjustmentID, fullName, bankNumber, remark, mTypeMerge = "", mTypeInside = "";
    /**
     * One entry per payment; entries above zero are entered amounts and others are still blank.
     * Rows write back here by position. It is created on first use in addAmountsView. Its size is
     * sent as PayTimes, so an empty list gives PayTimes 0 and an empty EventsAmountList.
     */
    private ArrayList<Double> amounts;
    /**
     * Per-point rows in the non-average point mode. The 3201 and 3202 results add or replace rows
     * and the point menu deletes them. Each change runs getPointTotalAmount, which keeps
     * totalAmount and amounts in step.
     */
    private ArrayList<PointAmount> pointAmounts;
    /**
     * Rows in average mode. addPointAmountsView fills them from preloaded pointAmounts, or the
     * 3201 result replaces them wholesale. PointAmountLvAdapterType2 compares positions against
     * this field's size, so the adapter must be given this same list.
     */
    private ArrayList<PointAverageItemBean.PointListBean> pointAmountsType2 = new ArrayList<>();//各项费用均摊
    /**
     * Chosen pay type. commitExpense requires it, and its id is sent as PayType. Picking id "2"
     * clears the payee fields.
     */
    private EvectionNature moneyType;//付款类型
    /**
     * Approval history handed over with the correction extra. setEnableEditItem shows it when the
     * form is locked, and goNext forwards it to the next page.
     */
    private EventCommonLogGroup logGroup;
    /**
     * Paying company. It comes from the KEY_SEL_AC extra, from restored page data or from
     * ApplyCompanySelActivity. commitTvOnClick refuses to start an expense submit while it is
     * null.
     */
    private ApplyCompany selAc;//支付公司
    /**
     * Parsed from the dataObj extra that goNext fills; it stays null when the extra is missing or
     * cannot be parsed. Outside the 报销5 case, commitExpenseDataMerge adds the payment fields to
     * this same object and posts it.
     */
    private JSONObject dataObj_jsonObject;//非常规合并报销需要用的接口参数
    /**
     * Event total, sent as Amount. commit and commitExpense round it through
     * AppUtil.getMoneyFormated before comparing it with the budget amount, so every comparison
     * works on rounded values.
     */
    private double totalAmount = 0;//提交金额
    private String PayeeBankName = "";//收款人开户银行
    /**
     * Created only in the locked state; it fills the approval log view from logGroup.
     */
    private CommonEventLogViewUtil celvu;//事件修正日志
    /**
     * Chosen months. They are passed through EventUtil.getCommitMonthStr for the Months key, and
     * submit rejects an empty value when the event spans months.
     */
    private String bindMonthStr = "";
    private FileUtil fileUtil;
    /**
     * True only on the inner merge page whose TypeInside is neither empty nor 报销5. onStop then
     * writes the payee and credential state to the application object.
     */
    private boolean isSavePageData = false;//合并时对页面数据的保存
    /**
     * Options for the payment-method picker. The picker changes only paymentMethodTv's text, and
     * submit turns that text back into PaymentMethod: 2 for 汇票, 1 for anything else.
     */
    private ArrayList<String> paymentMethods = new ArrayList<>();//支付方式 银行转账 or 汇票
    /**
     * Average-mode header. Its Id is seeded from the first EventsAverageList entry and sent as
     * AverageId; its Amounts string holds the average total. The 3201 result replaces it with a
     * Gson-parsed copy, and a role change resets it.
     */
    private PointAverageItemBean mPointAverageItemBean = new PointAverageItemBean();//各项费用均摊
    /**
     * Same value as the literal 1898 used for every month-picker launch and checked in
     * onActivityResult.
     */
    private final int REQ_CODE_SEL_BIND_MONTH = 1898;
    /**
     * Controls the visibility of addPointTv. addPointAmountsView clears it when average mode
     * starts with preloaded rows, unless showAddPointButton was passed.
     */
    private boolean canChangePoints  = true;//可编辑积分
    /**
     * From the showAddPointButton extra. When true, adding rows stays possible in average mode
     * even with preloaded rows.
     */
    private boolean showAddPointButton = false;
    private QCloudBatchUpload qCloudBatchUpload;//QCloud管理
    /**
     * KEY_EVENT_CORRECT extra. 1 locks the payee fields and 2 locks the voucher pictures and
     * files; either value also locks every other section. Any other value leaves everything open.
     * goNext forwards it.
     */
    private int editCorrect = 0;
    /**
     * False for both correction modes. Most row adapters read it when binding, so it has to be
     * final before the lists are first drawn.
     */
    private boolean isEnableEditOther = true;
    /**
     * When false, picture grids for vouchers and invoices get picEditCount 0 and the file adapters
     * are built as not editable.
     */
    private boolean isEnableEditVoucher = true;
    /**
     * When false, payee name, bank name and account are disabled in both account sections.
     */
    private boolean isEnableEditPayment = true;
    /**
     * Third argument for the credential and invoice PicGvAdapter instances. It is 0 when vouchers
     * are locked; DocLvAdapter passes 1 or 0 from isEnableEditOther instead.
     */
    private int picEditCount = 1;
    /**
     * Reads every extra before building views. The edit flags must be set first, and initEditData
     * must run before initView, because the sections display the values it loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Combined with Type "3", the TypeInside values null, empty, 报销5 and anything else select
        // different branches in initView, commitTvOnClick and commitExpense. goNext launches the
        // next page with TypeInside 报销.
        mTypeMerge = getIntent().getStringExtra("Type");
        mTypeInside = getIntent().getStringExtra("TypeInside");

        // A parse failure only prints the stack trace and leaves dataObj_jsonObject null.
        String dataStr = getIntent().getStringExtra("dataObj");
        if(dataStr!=null){
            try {
                dataObj_jsonObject = new JSONObject(dataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The launching Intent must carry extras including EventTypeInfo, because both are used
        // here without null checks.
        logGroup = (EventCommonLogGroup) getIntent().getExtras().getParcelable("KEY_EVENT_CORRECT_LOG_GROUP");
        LogUtil.d("日志参数：" + logGroup);

        //由修正页面传递过来的 启用 控件权限
        editCorrect = getIntent().getExtras().getInt("KEY_EVENT_CORRECT", 0);
        // Worked example: KEY_EVENT_CORRECT 1 gives voucher true, payment false, other false. 2
        // gives voucher false, payment true, other false. 0 leaves all three true.
        isEnableEditVoucher = editCorrect != 2;
        isEnableEditPayment = editCorrect != 1;
        isEnableEditOther = isEnableEditVoucher && isEnableEditPayment;

        canChangePoints = true;

        // Order matters for display only. The picker returns an index into this list, but submit
        // maps the chosen text, not the index, to PaymentMethod.
        paymentMethods.add("银行转账");
        paymentMethods.add("汇票");

        inflater = LayoutInflater.from(this);
        showAddPointButton = getIntent().getExtras().getBoolean("showAddPointButton",false);
        eti = getIntent().getExtras().getParcelable("EventTypeInfo");
        LogUtil.d("编号======" + eti.getFlowBasisID());
        // Seeds the average Id from the first entry, so AverageId is sent even if the user never
        // opens the average picker. A null or empty list leaves Id unset.
        if (eti.getEventsAverageList() != null && eti.getEventsAverageList().size()>0 && eti.getEventsAverageList().get(0) != null) {
            EventsAverageListBean mEventsAverageListBean = eti.getEventsAverageList().get(0);
            mPointAverageItemBean.Id = mEventsAverageListBean.AverageId;
        }
        // Defaults to "0", which every budget check reads as "no adjustment sheet": the task
        // amount is hidden and the exact-total rule in commit and commitExpense is skipped.
        BudgetAdjustmentID = getIntent().getExtras().getString(KEY_BUDGET_ADJUSTMENT_ID, "0");
        // Preselected months are read only for events that span months; for other events
        // bindMonthStr stays empty.
        if (eti.getIsAcrossMonth() == 1) {
            bindMonthStr = getIntent().getExtras().getString(KEY_BIND_MONTH_STR, "");
        }
        // Preselected parties are read only for events with respondents, which is also the only
        // case in which the party section is added.
        if (eti.getIsRespondent() == 1) {
            eventParties = getIntent().getExtras().getParcelableArrayList(KEY_EVENT_PARTY_LIST);
        }
        setTitle(eti.getEventName());
        // One uploader instance is shared by commit and commitExpense.
        qCloudBatchUpload = new QCloudBatchUpload();

        //每次进页面时删除之前的本地图片
        fileUtil = new FileUtil(this);
        // Local images from an earlier visit are deleted before any picture list is built.
        fileUtil.delAllImg();

        // The remark dialog writes remark and remarkTv. setEnableEditItem disables this view when
        // the form is locked.
        remarkTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long diffTime) {
                showEvectionOtherMemoDialog();
            }
        });
        // The hint row shows the event description after a fixed prefix, or is removed from the
        // layout when there is no description.
        if(TextUtils.isEmpty(eti.getDescription())){
            eventHintTv.setVisibility(View.GONE);
        }else{
            eventHintTv.setText("事件说明：");
            eventHintTv.append(eti.getDescription());
        }
        initEditData();
        initView();

    }
    /**
     * In save mode, the payee and credential state is written on every stop. It is then in place
     * when a later instance of this screen takes the same initView branch and calls
     * getSavePageData.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isSavePageData) {
            savePageData();
        }
    }

    /**
     * Chooses the submit path. Credential events go through a company confirmation dialog to
     * commitExpense; document events go through a confirm dialog to commit. With Type 3, the first
     * merge page (empty TypeInside) uses documents and the inner pages use credentials.
     */
    @Event(value = R.id.commitTv)
    private void commitTvOnClick(View view) {
        // Merge flow. A non-empty TypeInside marks an inner page that collects payment data.
        if (mTypeMerge != null && mTypeMerge.equals("3")) {
            if (mTypeInside != null && !mTypeInside.equals("")) {
                //费用支付
                if (eti.getFlowBillCredentialsList() != null) {
                    // Checked here as well as in commitExpense, so the confirmation dialog can
                    // show the company name.
                    if (selAc == null) {
                        toast("请选择支付公司！");
                        return;
                    }

                    // The user has to confirm the company name shown in red before commitExpense
                    // runs.
                    AppUtil.showRedTextDialogWithSmallerTitle(this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new OnSingleClickListener() {
                        @Override
                        public void onClick(View view, long diffTime) {
                            commitExpense();
                        }
                    });

                }
            } else if (eti.getFlowDocumentList() != null) {
                // Same condition initView uses to relabel commitTv as 下一步, so the dialog text
                // matches the button. It holds when credentials exist or the display type is 3,
                // and in that case commit forwards to goNext instead of posting.
                boolean isNextStep = (eti.getFlowBillCredentialsList() != null && eti.getFlowBillCredentialsList().size() > 0)
                        || eti.getEventDisplayType() == 3;
                AppUtil.showUserDialog(this, "", isNextStep ? "确定下一步吗？" : "确定提交吗？", new OnSingleClickListener() {
                    @Override
                    public void onClick(View view, long diffTime) {
                        commit();
                    }
                });
            }
        } else {
            if (eti.getFlowBillCredentialsList() != null) {
                if (selAc == null) {
                    toast("请选择支付公司！");
                    return;
                }
                // Plain expense form: same company confirmation as on the inner merge pages.
                AppUtil.showRedTextDialogWithSmallerTitle(this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new OnSingleClickListener() {
                    @Override
                    public void onClick(View view, long diffTime) {
                        commitExpense();
                    }
                });
            } else {
                // Plain document form: a simple confirm, then commit posts through commitApply.
                AppUtil.showUserDialog(this, "", "确定提交吗？", new OnSingleClickListener() {
                    @Override
                    public void onClick(View view, long diffTime) {
                        commit();
                    }
                });
            }
        }
    }

    /**
     * initView makes this button visible on the inner merge page, where the top bar is hidden.
     */
    @Event(value = R.id.backTv)
    private void backTvOnClick(View view){
        animFinish();
    }

    /**
     * Two modes. A KEY_MEMO extra means an existing item is reopened, and all of its values are
     * restored. Otherwise only the inner merge pages other than 报销5 prefill the payee and pay
     * type.
     */
    private void initEditData() {
        // Read in both modes, so a company passed on by goNext appears on the next page.
        selAc = (ApplyCompany) getIntent().getExtras().getParcelable("KEY_SEL_AC");
        remark = getIntent().getExtras().getString(KEY_MEMO, null);
        if (remark != null) {
            amounts = (ArrayList<Double>) getIntent().getExtras().get(KEY_AMOUNTS);
            // Several stored amounts are merged into one, because addAmountsView shows and edits
            // only the first entry. Example: [100.0, 50.5] becomes [150.5]. A single entry or a
            // null list is left as it is.
            if(amounts!=null && amounts.size()>1){
                double totalAmountSum =0;
                for(Double d:amounts){
                    totalAmountSum = AppUtil.addDouble(totalAmountSum,d);
                }
                ArrayList<Double> mAmounts = new ArrayList<>();
                mAmounts.add(totalAmountSum);
                amounts = mAmounts;
            }
            // Point rows, litigants and the total of the reopened item. The total is kept as given
            // even when the point rows would sum differently.
            pointAmounts = getIntent().getExtras().getParcelableArrayList(KEY_POINT_AMOUNTS);
            plaintiffs = getIntent().getExtras().getParcelableArrayList(KEY_PLAINTIFFS);
            defendants = getIntent().getExtras().getParcelableArrayList(KEY_DEFENDANTS);
            totalAmount = getIntent().getExtras().getDouble(KEY_TOTAL_AMOUNT);
            EventID = getIntent().getExtras().getString(KEY_EVENT_ID);
            fullName = getIntent().getExtras().getString(KEY_PAYEE);
            PayeeBankName = getIntent().getExtras().getString(KEY_BANK_PAYEE);
            bankNumber = getIntent().getExtras().getString(KEY_BANK_NUMBER);
            mPayType = getIntent().getExtras().getString(KEY_PAY_TYPE);
            // Worked example: mPayType "3" selects untrimmed entry 2, which is index 1 in the
            // picker after remove(0). A non-numeric or out-of-range value leaves moneyType null,
            // so commitExpense asks the user to choose one.
            if (!TextUtils.isEmpty(mPayType)) {
                moneyTypes = SelItemUtil.getMoneyType();
                try {
                    moneyType = moneyTypes.get(Integer.valueOf(mPayType) - 1);
                } catch (Exception e) {
                    moneyType = null;
                }
                // Trimmed after the lookup, so the index from the extra still refers to the
                // untrimmed list. addMoneyTypeView then skips its own trimming because moneyTypes
                // is no longer null.
                moneyTypes.remove(0);
            }
            remarkTv.setText(remark);
        } else {
            // Inner merge pages other than 报销5 still need the payee fields, because commitExpense
            // validates them and commitExpenseDataMerge sends them.
            if (mTypeMerge != null && mTypeMerge.equals("3") && (mTypeInside != null && !mTypeInside.equals("")) && (!mTypeInside.equals("报销5"))) {
                fullName = getIntent().getExtras().getString(KEY_PAYEE);
                PayeeBankName = getIntent().getExtras().getString(KEY_BANK_PAYEE);
                bankNumber = getIntent().getExtras().getString(KEY_BANK_NUMBER);
                mPayType = getIntent().getExtras().getString(KEY_PAY_TYPE);
                if (!TextUtils.isEmpty(mPayType)) {
                    moneyTypes = SelItemUtil.getMoneyType();
                    try {
                        moneyType = moneyTypes.get(Integer.valueOf(mPayType) - 1);
                    } catch (Exception e) {
                        moneyType = null;
                    }
                    moneyTypes.remove(0);
                }
            }
        }
    }

    /**
     * Snapshots the fields the inner merge page shows into mergePageDataMap on the application
     * object. PaymentMethod is derived from paymentMethodTv's text; that view is inflated by the
     * account section of this branch.
     */
    private void savePageData() {
        Map<String, Object> pageDataMap = new HashMap<>();
        pageDataMap.put("moneyType", moneyType);
        pageDataMap.put("selAc", selAc);
        // Stored as the number the server receives (2 for 汇票, otherwise 1), so getSavePageData can
        // put it straight onto eti.
        pageDataMap.put("paymentMethod", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);
        pageDataMap.put("fullName", fullName);
        pageDataMap.put("PayeeBankName", PayeeBankName);
        pageDataMap.put("bankNumber", bankNumber);
        pageDataMap.put("bindMonthStr", bindMonthStr);
        pageDataMap.put("totalAmount", totalAmount);
        pageDataMap.put("flowBillCredentialsList", eti.getFlowBillCredentialsList());
        pageDataMap.put("invoice", eti.getInvoice());
        ((MyApplication) getApplication()).mergePageDataMap = pageDataMap;
    }

    /**
     * Mirror of savePageData. initView calls it before any section is built, so the restored
     * values show up. Every key overwrites its field, even with null, but paymentMethod and
     * totalAmount are applied only when present. A missing map keeps the values from initEditData.
     */
    private void getSavePageData() {
        Map<String, Object> pageDataMap = ((MyApplication) getApplication()).mergePageDataMap;
        if (pageDataMap == null) {
            return;
        }
        moneyType = (EvectionNature) pageDataMap.get("moneyType");
        selAc = (ApplyCompany) pageDataMap.get("selAc");
        // Written to eti rather than to a view, because the account section reads
        // eti.getPaymentMethod when it sets its text.
        Integer paymentMethod = (Integer) pageDataMap.get("paymentMethod");
        if (paymentMethod != null) {
            eti.setPaymentMethod(paymentMethod);
        }
        fullName = (String) pageDataMap.get("fullName");
        PayeeBankName = (String) pageDataMap.get("PayeeBankName");
        bankNumber = (String) pageDataMap.get("bankNumber");
        bindMonthStr = (String) pageDataMap.get("bindMonthStr");
        Double totalAmountTemp = (Double) pageDataMap.get("totalAmount");
        if (totalAmountTemp != null) {
            totalAmount = totalAmountTemp;
        }
        // The credential and invoice lists are put back on eti, so the later
        // addBillCredentialsView and addInvoiceView show the pictures picked before.
        ArrayList<FlowBillCredentials> flowBillCredentialsList = (ArrayList<FlowBillCredentials>) pageDataMap.get("flowBillCredentialsList");
        eti.setFlowBillCredentialsList(flowBillCredentialsList);
        FlowBillCredentials invoice = (FlowBillCredentials) pageDataMap.get("invoice");
        eti.setInvoice(invoice);
    }

    /**
     * Every initView branch except save mode clears the map, so a snapshot from another flow
     * cannot be restored later.
     */
    private void clearSavePageData() {
        ((MyApplication) getApplication()).mergePageDataMap = null;
    }

    /**
     * Builds the sections for one of four layouts: the 报销5 merge page, the other inner merge
     * pages, the first merge page and the plain page. On the plain page, a non-null credential
     * list selects the expense form and otherwise the document form. Categories 2 and 20 get point
     * sections instead of plain amounts.
     */
    private void initView() {
        // Set before any adapter is created. addInvoiceView reads picEditCount when it builds its
        // grid, so the later assignment in setEnableEditItem would come too late for it.
        if (!isEnableEditVoucher) {
            picEditCount = 0;
        }
        // Type "3" is the merge flow; any other Type, including null, takes the plain branch at
        // the end.
        if (mTypeMerge != null && mTypeMerge.equals("3")) {
            if (mTypeInside != null && !mTypeInside.equals("")) {
                // 报销5 page: the full expense form, with the role picker for point events. The
                // money-type padding is hidden when the role header sits above it.
                if (mTypeInside.equals("报销5")) {
                    clearSavePageData();
                    if (eti.getIsPointEvent() == 1) {
                        xgRoleSelView();
                    }
                    if (eti.getFlowBillCredentialsList() != null) {
                        addMoneyTypeView(eti.getIsPointEvent() != 1);
                        // Categories 2 and 20 get point rows plus the company-style account
                        // section; all others get the personal account section, which includes the
                        // total amount.
                        if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                            addPointAmountsView(true);
                            addPointUserAccountView();
                        } else {
                            addPerUserAccountView();
                        }
                        if (eti.getIsRespondent() == 1) {
                            addEventPartyView();
                        }
                        // Event type 2 adds the plaintiff/defendant section, which commit and
                        // commitExpense then require to be filled.
                        if ("2".equals(eti.getEventType())) {
                            addElView();
                        }
                        addBillCredentialsView();
                        if (eti.getInvoice() != null) {
                            addInvoiceView();
                        }
                    }
                } else {
                    // Other inner merge pages. Amounts, parties and litigants came from the
                    // previous page in dataObj, so only pay type, payee, vouchers and invoice are
                    // shown, and their state is restored now and saved on every stop.
                    isSavePageData = true;
                    backTv.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.GONE);

                    getSavePageData();
                    // Without a credential list this page adds no sections at all.
                    if (eti.getFlowBillCredentialsList() != null) {
                        addMoneyTypeView(true);
                        if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                            addPointUserAccountView();
                        } else {
                            addPerUserAccountView();
                        }
                        addBillCredentialsView();
                        if (eti.getInvoice() != null) {
                            addInvoiceView();
                        }
                    }
                }
            } else {
                clearSavePageData();
                LogUtil.d("事件类型：" + eti.getEventDisplayType());
                // Merge first page. The button reads 下一步 when commit will hand off to goNext
                // instead of posting.
                if ((eti.getFlowBillCredentialsList() != null && eti.getFlowBillCredentialsList().size() > 0) || eti.getEventDisplayType() == 3) {
                    commitTv.setText("下一步");
                }

                // Point events add the role picker first, so it sits at the top of the form.
                if (eti.getIsPointEvent() == 1) {
                    xgRoleSelView();
                }
                // The amount, party, litigant and document sections are added only when the event
                // has a document list.
                if (eti.getFlowDocumentList() != null) {
                    if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                        // Point rows show their top padding only when no role header was added
                        // above them.
                        addPointAmountsView(eti.getIsPointEvent() != 1);
                    } else {
                        addAmountsView();
                    }
                    if (eti.getIsRespondent() == 1) {// 对方当事人
                        addEventPartyView();
                    }
                    if ("2".equals(eti.getEventType())) {
                        addElView();
                    }
                    addDocsView();
                }
            }
        } else {
            // Plain page. It is not a merge flow, so any saved merge snapshot is cleared first.
            clearSavePageData();
            if (eti.getFlowBillCredentialsList() != null) {
                addMoneyTypeView(true);
                if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                    addPointAmountsView(true);
                    addPointUserAccountView();
                } else {
                    addPerUserAccountView();
                }
                if (eti.getIsRespondent() == 1) {
                    addEventPartyView();
                }
                if ("2".equals(eti.getEventType())) {
                    addElView();
                }
                addBillCredentialsView();
                if (eti.getInvoice() != null) {
                    addInvoiceView();
                }
            } else {
                // Document form without credentials: point rows or amounts, then parties,
                // litigants and documents.
                if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                    addPointAmountsView(true);
                } else {
                    addAmountsView();
                }
                if (eti.getIsRespondent() == 1) {
                    addEventPartyView();
                }
                if ("2".equals(eti.getEventType())) {
                    addElView();
                }
                addDocsView();
            }
        }
        // Runs last, so the locked state applies after all sections exist.
        setEnableEditItem();//设置编辑项
    }

    /** 设置各事件的可编辑项 */
    private void setEnableEditItem () {
        // The locked state shows the approval log from logGroup, so a KEY_EVENT_CORRECT of 1 or 2
        // also requires the KEY_EVENT_CORRECT_LOG_GROUP extra.
        if (!isEnableEditOther) {
            remarkTv.setEnabled(false);
            if (addPointTv != null) {
                addPointTv.setVisibility(View.GONE);
            }
            celvu = new CommonEventLogViewUtil(this, eti.getEventName(), 1);
            celvu.mKeyIsMerge = "TRUE";
            celvu.setFixedText("审批流程");
            celvu.setViewData(logGroup.getEventStatus(),
                    logGroup.getStatusPay(), logGroup.getEventLogs1(), logGroup.getEventLogs2(), logGroup.getEventDocumentLogs());
            logRootView.setVisibility(View.VISIBLE);
            // Relabels the header as a payment application and shows the order number from
            // logGroup.
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(0xff3f6fff);
            applyHintTv.setText("付款申请");
            orderNoTv.setVisibility(View.VISIBLE);
            orderNoTv.setText("单号：" + logGroup.getOrderNo());
        }
        if (!isEnableEditVoucher) {//报销凭证
            picEditCount = 0;
        }
    }

    /**
     * Role header for point events. A tap opens RoleSelActivity with request 24110, whose result
     * sets eti's role and clears the point rows. When the form is locked, the view is disabled and
     * its arrow replaced by an empty icon.
     */
    private void xgRoleSelView() {
        View header = inflater.inflate(R.layout.listview_header_common_event_xg_role, null);
        xgRoleTv = (TextView) header.findViewById(R.id.xgRoleTv);
        // Shows the role already stored on eti, for example one carried over to the next page
        // through goNext.
        if (eti.getXgRole() != null) {
            xgRoleTv.setText(eti.getXgRole().getName());
        }
        if (!isEnableEditOther) {
            xgRoleTv.setEnabled(false);
            xgRoleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
        }
        // A disabled TextView does not deliver this click, so the locked state needs no extra
        // check here.
        xgRoleTv.setOnClickListener(v -> {
            //跳转到选择角色页面
            RoleSelActivity.startNewActivity(this, eti, 24110);
        });
        eventContentLl.addView(header);
    }

    /**
     * Pay-type row. isShow toggles only the top padding view. moneyTypes is trimmed here only when
     * initEditData has not built it already.
     */
    private void addMoneyTypeView(boolean isShow) {
        if (moneyTypes == null) {
            moneyTypes = SelItemUtil.getMoneyType();
            moneyTypes.remove(0);
        }
        View view = inflater.inflate(R.layout.listview_header_common_event_expense_point, null);
        view.findViewById(R.id.topPaddingView).setVisibility(isShow ? View.VISIBLE : View.GONE);
        moneyTypeTv = (TextView) view.findViewById(R.id.moneyTypeTv);
        // A pay type restored from the extra or from page data is shown immediately.
        if (moneyType != null) {
            moneyTypeTv.setText(moneyType.getName());
        }
        // Locked forms disable the picker and swap the arrow icon for an empty one.
        if (!isEnableEditOther) {
            moneyTypeTv.setEnabled(false);
            moneyTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
        }
        moneyTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.showCommOptionsDialog(EventCommonAddActivity.this, moneyTypes, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes the trimmed list this dialog was given.
                        moneyType = moneyTypes.get(options1);
                        moneyTypeTv.setText(moneyType.getName());

                        // Pay type id "2" clears all three payee fields. Any other id fills payee
                        // name and account from the logged-in user and clears the bank name. The
                        // views are updated only when an account section was inflated.
                        if ("2".equals(moneyType.getId())) {
                            fullName = "";
                            PayeeBankName = "";
                            bankNumber = "";
                            if (moneyUserTv != null) {
                                moneyUserTv.setText("");
                                PayeeBankNameTv.setText("");
                                moneyAccountTv.setText("");
                            }
                        } else {
                            fullName = ((MyApplication) getApplication()).user.getFullName();
                            bankNumber = ((MyApplication) getApplication()).user.getBankNumber();
                            PayeeBankName = "";
                            if (moneyUserTv != null) {
                                moneyUserTv.setText(fullName);
                                PayeeBankNameTv.setText(PayeeBankName);
                                moneyAccountTv.setText(bankNumber);
                            }
                        }
                    }
                });
            }
        });
        eventContentLl.addView(view);
    }

    /**
     * Point section, with two modes chosen by IsPointAverage. Both modes create amounts and
     * pointAmounts when absent, because the total helpers and commit read them. Both add the view
     * before wiring addPointTv.
     */
    private void addPointAmountsView(boolean isShow) {
        View view = inflater.inflate(R.layout.layout_add_view_point_amounts, null);
        // Created here too, because getPointTotalAmount writes the point total into amounts entry
        // 0.
        if (amounts == null) {
            amounts = new ArrayList<>();
        }
        if (pointAmounts == null) {
            pointAmounts = new ArrayList<>();
        }
        view.findViewById(R.id.topPaddingView).setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Average mode converts any preloaded pointAmounts into average rows and sums their
        // amounts into mPointAverageItemBean.Amounts. The local totalAmount shadows the field, so
        // the field keeps its extra value here. Example: rows of 100 and 50.5 give Amounts
        // formatted from 150.5.
        if (eti.getIsPointAverage() == 1) {
            Double totalAmount = 0d;
            PointAverageItemBean.PointListBean item;
            for (PointAmount pointAmount : pointAmounts) {
                item = new PointAverageItemBean.PointListBean();
                item.PointNo = pointAmount.getPointNO();
                item.PointStatus = pointAmount.getPointStatus();
                item.PointName = pointAmount.getPointName();
                item.Amount = AppUtil.getMoneyFormated(null, pointAmount.getAmount());
                item.ContractAmount = pointAmount.getPointContractAmount();
                pointAmountsType2.add(item);
                // Preloaded rows block adding more rows unless showAddPointButton was passed. With
                // no rows, canChangePoints stays true.
                canChangePoints = false;
                if (showAddPointButton) {
                    canChangePoints = true;
                }
                totalAmount += pointAmount.getAmount();
            }
            mPointAverageItemBean.Amounts = AppUtil.getMoneyFormated(null, totalAmount);

            // Focus is turned off on the embedded list, so it does not take focus from the other
            // sections of the form.
            MyListView pointAmountLv = (MyListView) view.findViewById(R.id.pointAmountLv);
            pointAmountLv.setFocusable(false);
            paLvAdapterType2 = new PointAmountLvAdapterType2(this, pointAmountsType2);
            pointAmountLv.setAdapter(paLvAdapterType2);

            eventContentLl.addView(view);
        } else {
            MyListView pointAmountLv = (MyListView) view.findViewById(R.id.pointAmountLv);
            pointAmountLv.setFocusable(false);
            paLvAdapter = new PointAmountLvAdapter(this, pointAmounts);
            pointAmountLv.setAdapter(paLvAdapter);

            eventContentLl.addView(view);
        }

        // setEnableEditItem hides this button again when the form is locked, which is why the
        // field is kept.
        addPointTv = (TextView) view.findViewById(R.id.addPointTv);
        if (canChangePoints) {
            addPointTv.setVisibility(View.VISIBLE);
        } else {
            addPointTv.setVisibility(View.GONE);
        }
        addPointTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Average mode sends only eti and takes back a whole PointAverageItemBean.
                // Per-point mode also sends the current rows and the merge type, and gets back one
                // new row. Both use 3201; onActivityResult tells them apart by IsPointAverage.
                if (eti.getIsPointAverage() == 1) {
                    Intent intent = new Intent(EventCommonAddActivity.this, AddPointAmountActivityType2.class);
                    intent.putExtra("EventTypeInfo", eti);
                    animStartActivityForResult(intent, 3201);
                } else {
                    Intent intent = new Intent(EventCommonAddActivity.this, AddPointAmountActivity.class);
                    intent.putExtra("EventTypeInfo", eti);
                    // The current rows are passed so the child screen knows what is already
                    // selected.
                    intent.putParcelableArrayListExtra("selPas", pointAmounts);
                    if (mTypeMerge != null && mTypeMerge.equals("3")) {
                        intent.putExtra("TypeMerge", mTypeMerge);
                    }
                    animStartActivityForResult(intent, 3201);
                }
            }
        });
    }

    /**
     * Payment-count section. The count dialog resizes amounts, and each row edits its own entry
     * through AmountsLvAdapter. The adapter is created below, before any tap can happen, and the
     * dialog callback relies on that.
     */
    private void addAmountsPointView() {
        if (amounts == null) {
            amounts = new ArrayList<>();
        }
        View view = inflater.inflate(R.layout.layout_add_view_amounts_point, null);
        addCountTv = (TextView) view.findViewById(R.id.addCountTv);
        // The label shows the number of payments, or a prompt while there are none.
        addCountTv.setText(amounts.size() > 0 ? String.valueOf(amounts.size()) : "点击输入");
        addCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input type 2 is the value of InputType.TYPE_CLASS_NUMBER, and the length limit
                // of 2 caps the count at 99.
                showInputContentDialog("付款次数", "输入付款次数", amounts.size() > 0 ? String.valueOf(amounts.size()) : null, 2, 2, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String str) {
                        if (TextUtils.isEmpty(str)) {
                            toast("请输入正确的付款次数！");
                            return false;
                        }
                        int count;
                        try {
                            count = Integer.valueOf(str);
                        } catch (Exception e) {
                            toast("请输入正确的付款次数！");
                            return false;
                        }
                        if (count <= 0) {
                            toast("请输入正确的付款次数！");
                            return false;
                        }
                        // Grows the list with 0 placeholders, which AmountsLvAdapter shows as a
                        // prompt, or trims the tail. Example: [10, 20, 30] with count 5 becomes
                        // [10, 20, 30, 0, 0]; with count 1 it becomes [10].
                        if (count > amounts.size()) {
                            int addCount = count - amounts.size();
                            for (int m = 0; m < addCount; m++) {
                                amounts.add(0d);
                            }
                            // Equal counts skip both branches and leave every entry as it was.
                            amountsLvAdapter.notifyDataSetChanged();
                        } else if (count < amounts.size()) {
                            amounts.subList(count, amounts.size()).clear();
                        }
                        addCountTv.setText(amounts.size() > 0 ? String.valueOf(amounts.size()) : "点击输入");
                        amountsLvAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
            }
        });
        MyListView pointAmountLv = (MyListView) view.findViewById(R.id.amountsLv);
        pointAmountLv.setFocusable(false);
        amountsLvAdapter = new AmountsLvAdapter(this, amounts);
        pointAmountLv.setAdapter(amountsLvAdapter);

        eventContentLl.addView(view);
    }

    /**
     * Return true to close the dialog. Return false to keep it open, so the user can correct the
     * input after the toast.
     */
    private interface OnDialogInputListener {
        boolean onDialogInput(String text);
    }

    /**
     * 添加金额的view
     * 自动选择出：金额、预算、跨月费用
     */
    private void addAmountsView() {
        // Created lazily, because initEditData fills it only when an existing item is reopened.
        if (amounts == null) {
            amounts = new ArrayList<>();
        }

        View view = inflater.inflate(R.layout.layout_common_event_add_amount, null);
        // The row's text is set again by the dialog callback below, so it always shows entry 0.
        TextView amountTv = view.findViewById(R.id.addAmountTv);

        //显示已有金额
        int amountsSize = amounts.size();
        // Shows only the first entry; initEditData has already merged several reopened amounts
        // into one.
        if (amountsSize > 0) {
            amountTv.setText(AppUtil.formatDouble(amounts.get(0)));
        }
        //点击输入金额
        amountTv.setOnClickListener(v -> {
            // Locked forms ignore taps here instead of disabling the view.
            if (!isEnableEditOther) return;
            
            showInputContentDialog("金额", "输入金额", null,
                    InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER, 15, s -> {
                        if (TextUtils.isEmpty(s)) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        Double m;
                        try {
                            // Double.valueOf also accepts forms such as "1e3", and the decimal
                            // watcher attached by showInputContentDialog shapes what can be typed.
                            m = Double.valueOf(s);
                        } catch (Exception e) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        // Zero and negative values are rejected. A valid value replaces entry 0 or
                        // becomes it, and getTotalAmount then sets totalAmount to the sum of all
                        // entries.
                        if (m <= 0) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        if (amounts.size() > 0) {
                            amounts.set(0, m);
                        } else {
                            amounts.add(m);
                        }

                        getTotalAmount();//获取总金额

                        amountTv.setText(AppUtil.formatDouble(m));//显示数字

                        return true;
                    });
        });

        //动态显示预算、跨月费用
        View ysjeLl = view.findViewById(R.id.ysjeLl);
        View bindMonthLl = view.findViewById(R.id.bindMonthLl);
        TextView ysjeTitleTv = view.findViewById(R.id.titleTv2);
        TextView ysjeTv = view.findViewById(R.id.budgetAmountTv);
        boolean isShowBudgetAmount = true;

        //预算
        if (eti.getBudget() == 1) {
            ysjeLl.setVisibility(View.VISIBLE);
            ysjeTitleTv.setText("预算金额：");
            ysjeTv.setText("¥");
            ysjeTv.append(AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
        } else {
            //无调整单时不显示金额
            if ("0".equals(BudgetAdjustmentID)) {
                isShowBudgetAmount = false;
                ysjeLl.setVisibility(View.GONE);
            } else {
                ysjeLl.setVisibility(View.VISIBLE);
                ysjeTitleTv.setText("任务金额：");
                ysjeTv.setText("¥");
                ysjeTv.append(AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
            }
        }
        
        // Locked forms hide the amount row and leave it out of the bindMonthLv decision below.
        if (!isEnableEditOther) {
            ysjeLl.setVisibility(View.GONE);
            isShowBudgetAmount = false;
        }

        //再次判断是否跨月费用
        boolean isShowBindMonth = true;
        // Month section for events that span months. The selected months show above the add
        // button, which opens EventBindMonthSelActivity with the current value and request 1898.
        if (eti.getIsAcrossMonth() == 1) {
            bindMonthLl.setVisibility(View.VISIBLE);

            bindMonthTv = (TextView) view.findViewById(R.id.bindMonthTv);
            // Hidden while no month is chosen, so an empty line does not take space.
            if (!TextUtils.isEmpty(bindMonthStr)) {
                bindMonthTv.setVisibility(View.VISIBLE);
                bindMonthTv.setText(bindMonthStr);
            } else {
                bindMonthTv.setVisibility(View.GONE);
            }

            TextView addBindMonthTv = (TextView) view.findViewById(R.id.addBindMonthTv);
            // Locked forms hide the add button, so the months can be viewed but not changed.
            if (!isEnableEditOther) {
                addBindMonthTv.setVisibility(View.GONE);
            } else {
                addBindMonthTv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long l) {
                        Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                        intent.putExtra("bindMonthStr", bindMonthStr);
                        animStartActivityForResult(intent, 1898);
                    }
                });
            }
        } else {
            bindMonthLl.setVisibility(View.GONE);
            isShowBindMonth = false;
        }

        //预算和跨月费用都不显示时隐藏bindMonthLv
        View bindMonthLv = view.findViewById(R.id.bindMonthLv);
        // Worked cases: with no budget, no sheet and no spanning months, bindMonthLv is hidden;
        // any one of them shows it.
        bindMonthLv.setVisibility((isShowBudgetAmount || isShowBindMonth) ? View.VISIBLE : View.GONE);

        //添加视图
        eventContentLl.addView(view);
    }


    /**
     * 报销对公，添加收款账户信息的View
     */
    private void addPointUserAccountView() {
        // Company account section. Its listeners write the payee fields directly, and
        // commitExpense checks them later.
        View view = inflater.inflate(R.layout.listview_ce_point_user_account, null);

        moneyUserTv = (TextView) view.findViewById(R.id.moneyUserTv);
        applyCompanyTv = (TextView) view.findViewById(R.id.applyCompanyTv);
        // These views are stored in fields so the pay-type dialog, savePageData and the submit
        // methods can reach them.
        paymentMethodTv = (TextView) view.findViewById(R.id.paymentMethodTv);
        PayeeBankNameTv = (TextView) view.findViewById(R.id.PayeeBankNameTv);
        moneyAccountTv = (TextView) view.findViewById(R.id.moneyAccountTv);
        View paymentMethodIv = view.findViewById(R.id.paymentMethodIv);
        View topLine = view.findViewById(R.id.topLine);

        //申请公司
        String comStr = selAc != null && selAc.getCompanyName() != null ? selAc.getCompanyName() : "";
        // A company from the extra, from restored data or from a previous pick is shown; otherwise
        // the text is empty.
        applyCompanyTv.setText(comStr);

        //支付方式
        paymentMethodTv.setText(eti.getPaymentMethod() == 2 ? "汇票" : "银行转账");

        //收款对象
        moneyUserTv.setText(fullName == null ? "" : fullName);

        //收款银行名称
        PayeeBankNameTv.setText(PayeeBankName == null ? "" : PayeeBankName);

        //收款账号
        moneyAccountTv.setText(bankNumber == null ? "" : bankNumber);

        // The chosen company comes back under ApplyCompanySelActivity.REQUEST_CODE_GET_AC and is
        // shown by onActivityResult.
        applyCompanyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventCommonAddActivity.this, ApplyCompanySelActivity.class);
                animStartActivityForResult(intent, ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
            }
        });

        // Only the text changes; savePageData and the submit methods read the method back from
        // paymentMethodTv.
        paymentMethodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.showCommOptionsDialog(EventCommonAddActivity.this, paymentMethods, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        paymentMethodTv.setText(paymentMethods.get(options1));
                    }
                });
            }
        });

        moneyUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Free text up to 200 characters, unchecked here; commitExpense rejects an empty
                // payee later.
                showInputContentDialog("收款对象", "输入收款对象", fullName, InputType.TYPE_CLASS_TEXT, 200, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        fullName = s;
                        moneyUserTv.setText(fullName);
                        return true;
                    }
                });
            }
        });

        // Bank name, up to 50 characters; an empty value is accepted here and refused at submit.
        PayeeBankNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputContentDialog("收款银行名称", "输入收款银行名称", PayeeBankName, InputType.TYPE_CLASS_TEXT,
                        50, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        PayeeBankName = s;
                        PayeeBankNameTv.setText(PayeeBankName);
                        return true;
                    }
                });
            }
        });

        moneyAccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Digits only, up to 30 characters.
                showInputContentDialog("收款账号", "输入收款账号", bankNumber, InputType.TYPE_CLASS_NUMBER, 30, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        bankNumber = s;
                        moneyAccountTv.setText(bankNumber);
                        return true;
                    }
                });
            }
        });
        eventContentLl.addView(view);

        if (mTypeMerge != null) {
            if (mTypeMerge.equals("3")) {
                if (mTypeInside != null) {
                            if (!mTypeInside.equals("")) {
                                if (!mTypeInside.equals("报销5")) {
                                    //隐藏掉topline
                                    topLine.setVisibility(View.GONE);
                                }
                            }
                }
            }
        }
        
        // In the locked form, company and method cannot change. The payee fields follow the
        // payment lock below, so with KEY_EVENT_CORRECT 2 they stay editable.
        if (!isEnableEditOther) {
            applyCompanyTv.setEnabled(false);
            applyCompanyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            paymentMethodTv.setEnabled(false);
            paymentMethodIv.setVisibility(View.INVISIBLE);
        }
        // Payment lock: payee name, bank and account are disabled, and their input icons are
        // replaced by empty ones.
        if (!isEnableEditPayment) {
            moneyUserTv.setEnabled(false);
            moneyUserTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            PayeeBankNameTv.setEnabled(false);
            PayeeBankNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            moneyAccountTv.setEnabled(false);
            moneyAccountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
        }
    }

    /**
     * Personal account section. It also holds the total amount, the months and the budget or task
     * amount, so in the non-point expense form this is where totalAmount is entered.
     */
    private void addPerUserAccountView() {
        View view = inflater.inflate(R.layout.layout_add_view_per_user_account, null);

        headerMoneyTv = (TextView) view.findViewById(R.id.headerMoneyTv);
        applyCompanyTv = (TextView) view.findViewById(R.id.applyCompanyTv);
        paymentMethodTv = (TextView) view.findViewById(R.id.paymentMethodTv);
        moneyUserTv = (TextView) view.findViewById(R.id.moneyUserTv);
        PayeeBankNameTv = (TextView) view.findViewById(R.id.PayeeBankNameTv);
        moneyAccountTv = (TextView) view.findViewById(R.id.moneyAccountTv);
        View bindMonthLl = view.findViewById(R.id.bindMonthLl);
        View moneyContainer = view.findViewById(R.id.moneyContainer);
        View topLine = view.findViewById(R.id.topLine);
        View budgetAmountLl = view.findViewById(R.id.budgetAmountLl);

        // Months are shown only for events that span months; bindMonthTv stays null otherwise, and
        // the locked branch below checks for that.
        if (eti.getIsAcrossMonth() == 1) {
            bindMonthLl.setVisibility(View.VISIBLE);
            bindMonthTv = (TextView) view.findViewById(R.id.bindMonthTv);
            bindMonthTv.setText(bindMonthStr);
            view.findViewById(R.id.bindMonthSelLl).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long l) {
                    // Cleared so the month result updates this section's bindMonthTv rather than a
                    // row adapter that opened the picker earlier.
                    bindMonthAdapter = null;//重置月份列表

                    Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                    intent.putExtra("bindMonthStr", bindMonthStr);
                    animStartActivityForResult(intent, 1898);
                }
            });
        } else {
            bindMonthLl.setVisibility(View.GONE);
        }

        // Same rule as in addAmountsView: the budget amount for budget events, the task amount
        // when an adjustment sheet exists, hidden otherwise.
        if (1 == eti.getBudget()) {
            ((TextView) view.findViewById(R.id.budgetAmountTv)).setText("¥" + AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
        } else {
            if (!"0".equals(BudgetAdjustmentID)) {
                ((TextView) view.findViewById(R.id.budgetAmountTitTv)).setText("任务金额：");
                ((TextView) view.findViewById(R.id.budgetAmountTv)).setText("¥" + AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
            } else {
                budgetAmountLl.setVisibility(View.GONE);
            }
        }

        // The payee fields are shown as loaded; null values show as empty text.
        String comStr = selAc != null && selAc.getCompanyName() != null ? selAc.getCompanyName() : "";
        applyCompanyTv.setText(comStr);

        moneyUserTv.setText(fullName == null ? "" : fullName);

        PayeeBankNameTv.setText(PayeeBankName == null ? "" : PayeeBankName);

        moneyAccountTv.setText(bankNumber == null ? "" : bankNumber);

        // A total of zero leaves the amount text unset.
        if (totalAmount > 0) {
            headerMoneyTv.setText(AppUtil.getMoneyFormated(null, totalAmount));
        }

        paymentMethodTv.setText(eti.getPaymentMethod() == 2 ? "汇票" : "银行转账");

        // Company pick, as in the company account section; the result is shown by
        // onActivityResult.
        applyCompanyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventCommonAddActivity.this, ApplyCompanySelActivity.class);
                animStartActivityForResult(intent, ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
            }
        });

        // Only the text changes; the submit methods derive PaymentMethod from it.
        paymentMethodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.showCommOptionsDialog(EventCommonAddActivity.this, paymentMethods, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        paymentMethodTv.setText(paymentMethods.get(options1));
                    }
                });
            }
        });

        headerMoneyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current total is prefilled when it is not zero. Any parseable value is
                // accepted here, including zero or negative; commitExpense later rejects values
                // not above zero for non-point categories. A parse failure leaves totalAmount
                // unchanged, because the assignment happens only on success.
                showInputContentDialog("金额", "请输入金额", (totalAmount != 0)
                                ? AppUtil.getMoneyFormated(null, totalAmount) : null,
                        InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER,
                        15, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        if (TextUtils.isEmpty(s)) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        try {
                            totalAmount = Double.valueOf(s);
                        } catch (Exception e) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        headerMoneyTv.setText(AppUtil.getMoneyFormated(null, totalAmount));
                        return true;
                    }
                });
            }
        });

        // Payee name, up to 200 characters, checked only at submit.
        moneyUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputContentDialog("收款对象", "输入收款对象", fullName, InputType.TYPE_CLASS_TEXT, 200, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        fullName = s;
                        moneyUserTv.setText(fullName);
                        return true;
                    }
                });
            }
        });

        PayeeBankNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputContentDialog("收款银行名称", "输入收款银行名称", PayeeBankName, InputType.TYPE_CLASS_TEXT,
                        50, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        PayeeBankName = s;
                        PayeeBankNameTv.setText(PayeeBankName);
                        return true;
                    }
                });
            }
        });

        moneyAccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputContentDialog("收款账号", "输入收款账号", bankNumber, InputType.TYPE_CLASS_NUMBER, 30, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        bankNumber = s;
                        moneyAccountTv.setText(bankNumber);
                        return true;
                    }
                });
            }
        });
        eventContentLl.addView(view);

        // Inner merge pages other than 报销5 got their amount and months in dataObj from goNext, so
        // these rows are hidden.
        if (mTypeMerge != null) {
            if (mTypeMerge.equals("3")) {
                if (mTypeInside != null) {
                            if (!mTypeInside.equals("")) {
                                if (!mTypeInside.equals("报销5")) {
                                    //隐藏掉月份和金额行
                                    bindMonthLl.setVisibility(View.GONE);
                                    moneyContainer.setVisibility(View.GONE);
                                    topLine.setVisibility(View.GONE);
                                }
                            }
                }
            }
        }
        
        // Locked state. bindMonthTv is null unless this event spans months, hence the check before
        // disabling it.
        if (!isEnableEditOther) {
            headerMoneyTv.setEnabled(false);
            headerMoneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            if (bindMonthTv != null) {
                bindMonthTv.setEnabled(false);
                view.findViewById(R.id.bindMonthIv).setVisibility(View.INVISIBLE);
            }
            budgetAmountLl.setVisibility(View.GONE);
            applyCompanyTv.setEnabled(false);
            applyCompanyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            paymentMethodTv.setEnabled(false);
            view.findViewById(R.id.paymentMethodIv).setVisibility(View.INVISIBLE);
        }
        // Payment lock applies to the payee fields only.
        if (!isEnableEditPayment) {
            moneyUserTv.setEnabled(false);
            moneyUserTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            PayeeBankNameTv.setEnabled(false);
            PayeeBankNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            moneyAccountTv.setEnabled(false);
            moneyAccountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
        }
    }
    /**
     * Click handler for one picture grid. It keeps its own list and adapter, so several grids can
     * share the single picker result on the activity.
     */
    private class OnPicItemClickListener extends OnItemSingleClickListener {
        private ArrayList<String> selPics;
        private PicGvAdapter picGvAdapter;

        OnPicItemClickListener(ArrayList<String> _selPics, PicGvAdapter _picGvAdapter) {
            this.selPics = _selPics;
            this.picGvAdapter = _picGvAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, long tag) {
            // Positions inside the list preview existing pictures. The position just past the end
            // is the add cell: it records this grid on the activity and opens the picker for the
            // remaining slots. Example: 12 pictures allow 3 more out of 15.
            if (position < selPics.size()) {
                PicPreviewActivity.startPicPreview(EventCommonAddActivity.this, selPics, position);
            } else {
                EventCommonAddActivity.this.selPics = selPics;
                EventCommonAddActivity.this.picGvAdapter = picGvAdapter;
                // At 15 pictures this asks for 0.
                SelPhotoUtil.pictureSelector(EventCommonAddActivity.this, 15 - selPics.size());
            }
        }
    }

    /**
     * Shows the input drawable only while the view has text. setCompoundDrawables uses the
     * drawable's bounds, which is why they are first set from its minimum size.
     */
    private void setDrawableShowOrHide(final TextView view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(view.getText().toString())) {
                    view.setCompoundDrawables(null, null, null, null);
                } else {
                    // The drawable is looked up again on every text change.
                    Drawable nav_up = ContextCompat.getDrawable(EventCommonAddActivity.this, R.drawable.shuru);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    view.setCompoundDrawables(null, null, nav_up, null);
                }
            }
        });
    }

    /**
     * Party section. The child screen receives the current list and returns the full new
     * selection, which replaces eventParties in onActivityResult. Locked forms hide the add
     * button.
     */
    private void addEventPartyView() {
        if (eventParties == null) {
            eventParties = new ArrayList<>();
        }
        View eventPartyV = inflater.inflate(R.layout.layout_event_party, null);
        TextView addEventPartyTv = eventPartyV.findViewById(R.id.addEventPartyTv);
        if (!isEnableEditOther) {
            addEventPartyTv.setVisibility(View.GONE);
        } else {
            addEventPartyTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long tag) {
                    Intent intent = new Intent(EventCommonAddActivity.this, AddEventPartyActivity.class);
                    // The current selection is sent along so the child can show it as already
                    // chosen.
                    intent.putParcelableArrayListExtra("selEventParties", eventParties);
                    animStartActivityForResult(intent, REQUEST_CODE_ADD_EVENT_PARTY);
                }
            });
        }
        MyListView eventPartyLv = eventPartyV.findViewById(R.id.eventPartyLv);
        eventPartyLv.setFocusable(false);
        eventPartyLv.setAdapter(eventPartyLvAdapter = new EventPartyLvAdapter(EventCommonAddActivity.this, eventParties));
        eventContentLl.addView(eventPartyV);
    }
    private void addElView() {
        // Both lists are reset if either is missing, so a reopened item that has only plaintiffs
        // would start with both lists empty.
        if (plaintiffs == null || defendants == null) {
            plaintiffs = new ArrayList<>();
            defendants = new ArrayList<>();
        }
        View elV = inflater.inflate(R.layout.layout_add_view_el, null);
        Group elAddGroup = elV.findViewById(R.id.elAddGroup);
        if (!isEnableEditOther) {
            // INVISIBLE keeps the space of the add buttons, so the layout does not shift.
            elAddGroup.setVisibility(View.INVISIBLE);
        }
        elV.findViewById(R.id.addPlaintiffTv).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventCommonAddActivity.this, AddLitigationObjectActivity.class);
                intent.putExtra("type", "1");
                // addIndex tells the child how many plaintiffs exist; its results come back under
                // 8601 and are appended.
                intent.putExtra("addIndex", plaintiffs.size());
                animStartActivityForResult(intent, 8601);
            }
        });
        elV.findViewById(R.id.addDefendantTv).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventCommonAddActivity.this, AddLitigationObjectActivity.class);
                intent.putExtra("type", "2");
                // Same as for plaintiffs, with type "2" and request 8602.
                intent.putExtra("addIndex", defendants.size());
                animStartActivityForResult(intent, 8602);
            }
        });

        MyListView elLv = elV.findViewById(R.id.elLv);
        elLv.setFocusable(false);
        elLv.setAdapter( elsLvAdapter = new ElsLvAdapter() );
        eventContentLl.addView(elV);
    }

    /**
     * Document section. DocLvAdapter edits eti's FlowDocument objects in place, and commit reads
     * their selection, memo, stamps and pictures back.
     */
    private void addDocsView() {
        View docV = inflater.inflate(R.layout.layout_ace_ai_docs, null);
        TextView ceTitleTv = docV.findViewById(R.id.ceTitleTv);
        MyListView docLv = docV.findViewById(R.id.docLv);
        docLv.setFocusable(false);
        ceTitleTv.setText("用章申请");
        // The adapter gets eti's list itself, so edits land where commit looks for them.
        DocLvAdapter docAdapter = new DocLvAdapter(this, eti.getFlowDocumentList());
        docLv.setAdapter(docAdapter);
        eventContentLl.addView(docV);
    }

    /**
     * Same layout as the document section, titled for vouchers. BillCredentialsLvAdapter writes
     * pictures and files into eti's credential objects.
     */
    private void addBillCredentialsView() {
        View billCredentialsV = inflater.inflate(R.layout.layout_ace_ai_docs, null);
        TextView billTitleTv = billCredentialsV.findViewById(R.id.ceTitleTv);
        MyListView docLv = billCredentialsV.findViewById(R.id.docLv);
        docLv.setFocusable(false);
        billTitleTv.setText("上传凭证");
        // eti's credential list is used directly, so commitExpense sees the pictures added in the
        // rows.
        BillCredentialsLvAdapter bcAdapter = new BillCredentialsLvAdapter(this, eti.getFlowBillCredentialsList());
        docLv.setAdapter(bcAdapter);
        eventContentLl.addView(billCredentialsV);
    }

    /**
     * Invoice section with its own picture grid and file grid. The file adapter reports picks to
     * this activity through onSelFile, up to 15 files.
     */
    private void addInvoiceView() {
        FlowBillCredentials invoice = eti.getInvoice();
        View invoiceV = inflater.inflate(R.layout.layout_invoice_img, null);
        TextView invoiceTitleTv = invoiceV.findViewById(R.id.ceTitleTv);
        MyGridView picGv  = invoiceV.findViewById(R.id.picGv);
        MyGridView fileGv  = invoiceV.findViewById(R.id.fileGv);
        picGv.setFocusable(false);
        invoiceTitleTv.setText("发票");
        // picEditCount is read once here, which is why initView sets it before building sections.
        PicGvAdapter picGvAdapter = new PicGvAdapter(this, eti.getInvoice().getPics(), picEditCount);
        picGv.setAdapter(picGvAdapter);
        picGv.setOnItemClickListener(new OnPicItemClickListener(invoice.getPics(), picGvAdapter));

        // File editing follows the voucher lock rather than the general lock.
        FlowEventFileAdapter fileAdapter = new FlowEventFileAdapter(this, invoice.getFlowEventFileInfos(), isEnableEditVoucher, 15);
        fileAdapter.setOnItemActionListener(this);
        fileGv.setFocusable(false);
        fileGv.setAdapter(fileAdapter);
        eventContentLl.addView(invoiceV);
    }
    /**
     * Example: amounts [100.0, 50.5] give totalAmount 150.5, and an empty list gives 0. amounts
     * must exist, which the add methods ensure.
     */
    private void getTotalAmount() {
        totalAmount = 0d;
        for (Double amount : amounts) {
            totalAmount = AppUtil.addDouble(totalAmount, amount);
        }
    }

    /**
     * 获取申请总金额
     */
    private void getPointTotalAmount() {
        // Sums the point rows and mirrors the total into amounts entry 0, so commit's payment-sum
        // check and PayTimes see one payment equal to the point total. Example: rows of 80 and 20
        // set totalAmount to 100 and turn an empty amounts list into [100.0].
        totalAmount = 0d;
        for (PointAmount pa : pointAmounts) {
            totalAmount = AppUtil.addDouble(totalAmount, pa.getAmount());
        }
        if (amounts.size() > 0) {
            amounts.set(0, totalAmount);
        } else {
            amounts.add(totalAmount);
        }
    }
    /**
     * Average-mode variant. The total is parsed from mPointAverageItemBean.Amounts (0 when that
     * string is empty) and mirrored into amounts entry 0 as above.
     */
    private void getPointTotalAmountType2() {
        totalAmount = 0d;
        if (!TextUtils.isEmpty(mPointAverageItemBean.Amounts)) {
            totalAmount = Double.valueOf(mPointAverageItemBean.Amounts);
        }
        if (amounts.size() > 0) {
            amounts.set(0, totalAmount);
        } else {
            amounts.add(totalAmount);
        }
    }

    /**
     * Remark dialog. A blank or whitespace-only entry is refused with a toast, and cancelling
     * keeps the old remark.
     */
    private void showEvectionOtherMemoDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_other_memo);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText("申请事由");
        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText("请输入申请事由");

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        // The dialog opens with the current remark and the cursor at its end.
        if (!TextUtils.isEmpty(remark)) {
            moneyEt.setText(remark);
            moneyEt.setSelection(remark.length());
        }
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the empty check, so spaces alone do not count as a remark.
                String text = moneyEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    toast("请输入申请事由！");
                    return;
                }
                remark = text;
                remarkTv.setText(remark);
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
     * Memo dialog for one document row. It writes both the FlowDocument and the row's EditText, so
     * the text survives list redraws that rebind from the model.
     */
    private void showDocMemoDialog(final FlowDocument fd, final EditText memoEt) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_other_memo);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText("备注");
        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText("输入备注");

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        // Prefilled from the model, not from the EditText.
        if (!TextUtils.isEmpty(fd.getMemo())) {
            moneyEt.setText(fd.getMemo());
            moneyEt.setSelection(fd.getMemo().length());
        }
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = moneyEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    toast("备注！");
                    return;
                }
                fd.setMemo(text);
                memoEt.setText(text);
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
     * Generic input dialog used for amounts, counts and payee fields. The callback decides whether
     * the dialog closes; the length filter caps input at maxLen characters.
     */
    private void showInputContentDialog(String title, String title1, String hintInfo, int inputType, int maxLen, OnDialogInputListener onDialogInputListener) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText(title);
        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText(title1);

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        // The input type decides the keyboard. Text fields pass TYPE_CLASS_TEXT and account
        // numbers TYPE_CLASS_NUMBER.
        moneyEt.setInputType(inputType);

        moneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});

        if (!TextUtils.isEmpty(hintInfo)) {
            moneyEt.setText(hintInfo);
            moneyEt.setSelection(hintInfo.length());
        }
        // Exact match on the combined flags. AmountsLvAdapter passes the same bits in the other
        // order, so it gets the decimal watcher too.
        if (inputType == (InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)) {
            moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));
        }
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogInputListener.onDialogInput(moneyEt.getText().toString())) {
                    dialog.dismiss();
                }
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
     * Only RESULT_OK and 1993 are handled; any other result, such as a cancelled child screen,
     * leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Point picker result. Average mode replaces the whole header and its rows; per-point
            // mode appends one row. Both recompute totalAmount and amounts entry 0.
            if (requestCode == 3201) {
                if (eti.getIsPointAverage() == 1) {
                    String pointAverageItemBeanStr = data.getStringExtra("PointAverageItemBean");
                    // The whole bean comes back as JSON, including its Id, which becomes the
                    // AverageId sent at submit.
                    mPointAverageItemBean = new Gson().fromJson(pointAverageItemBeanStr, PointAverageItemBean.class);
                    pointAmountsType2 = mPointAverageItemBean.PointList;
                    // reflushData hands the adapter the new list, so its data and
                    // pointAmountsType2 stay the same list, which the footer check relies on.
                    paLvAdapterType2.reflushData(pointAmountsType2);
                    getPointTotalAmountType2();
                    paLvAdapterType2.notifyDataSetChanged();
                } else {
                    // One new row per result; the child received the existing rows through selPas.
                    PointAmount pa = data.getExtras().getParcelable("selPa");
                    pointAmounts.add(pa);
                    getPointTotalAmount();
                    paLvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 3202) {
                PointAmount pa = data.getExtras().getParcelable("selPa");
                int index = data.getExtras().getInt("position");
                pointAmounts.set(index, pa);
                getPointTotalAmount();
                paLvAdapter.notifyDataSetChanged();
            } else if (requestCode == 8601) {
                ArrayList<EventLitigation> litigationObjects = data.getParcelableArrayListExtra("els");
                // Appended, so several plaintiffs can be added in turn; the same happens for
                // defendants under 8602.
                plaintiffs.addAll(litigationObjects);
                elsLvAdapter.notifyDataSetChanged();
            } else if (requestCode == 8602) {
                ArrayList<EventLitigation> litigationObjects = data.getParcelableArrayListExtra("els");
                defendants.addAll(litigationObjects);
                elsLvAdapter.notifyDataSetChanged();
            } else if (requestCode == 8701) {
                int index = data.getExtras().getInt("position");
                EventLitigation eventLitigation = data.getParcelableExtra("editEl");
                if ("1".equals(eventLitigation.getType())) {
                    plaintiffs.set(index, eventLitigation);
                } else {
                    defendants.set(index, eventLitigation);
                }
                elsLvAdapter.notifyDataSetChanged();
            } else if (requestCode == ApplyCompanySelActivity.REQUEST_CODE_GET_AC) {
                // applyCompanyTv exists here, because only the account sections launch this
                // picker.
                selAc = data.getExtras().getParcelable("KEY_SEL_AC");
                applyCompanyTv.setText(selAc.getCompanyName());
            } else if (requestCode == 188) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias.size() > 0) {
                    for (LocalMedia localMedia : localMedias) {
                        LogUtil.d(localMedia.toString());
                        if (localMedia.isCompressed()) {
                            selPics.add(localMedia.getCompressPath());
                        } else {
                            selPics.add(localMedia.getPath());
                        }
                    }
                    picGvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1898) {
                bindMonthStr = data.getExtras().getString("bindMonthStr");
                if (bindMonthAdapter != null) {
                    bindMonthAdapter.notifyDataSetChanged();
                } else {
                    if (TextUtils.isEmpty(bindMonthStr)) {
                        bindMonthTv.setVisibility(View.GONE);
                    } else {
                        bindMonthTv.setVisibility(View.VISIBLE);
                        bindMonthTv.setText(bindMonthStr);
                    }
                }
            } else if (requestCode == REQUEST_CODE_ADD_EVENT_PARTY) {
                eventParties.clear();
                // The returned list is the full selection, so the old entries are cleared first.
                eventParties.addAll(data.getExtras().getParcelableArrayList("selEventParties"));
                eventPartyLvAdapter.notifyDataSetChanged();
            } else if (requestCode == 24110) {
                eti.setXgRole((XgRole) data.getExtras().getParcelable("KEY_SEL_XG_ROLE"));
                // xgRoleTv exists, because only xgRoleSelView launches this request.
                xgRoleTv.setText(eti.getXgRole().getName());

                if (eti.getIsPointAverage() == 1) {
                    // 角色变化：重置点平均列表和总金额
                    this.mPointAverageItemBean = new PointAverageItemBean();
                    // A fresh list is passed to the adapter right away, so field and adapter keep
                    // sharing one list.
                    this.pointAmountsType2 = new ArrayList<>();
                    paLvAdapterType2.reflushData(pointAmountsType2);
                    getPointTotalAmountType2();
                    paLvAdapterType2.notifyDataSetChanged();
                } else {
                    // 角色变化：清空点位金额列表并重新计算总金额
                    pointAmounts.clear();
                    getPointTotalAmount();
                    paLvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == AppUtil.REQUEST_CODE_SEL_SYSTEM_FILE) {
                Uri uri = data.getData();
                String fileName = AppUtil.getUriFileName(this, uri);
                if (fileName != null) {
                    // A URI without a resolvable name is dropped without a message.
                    startUploadFile(fileName, uri);
                }
            }
        } else if (resultCode == 1993) {
            setResult(1993);
            animFinish();
        }
    }

    /**
     * Upload helper. When it completes, the file data is added to the adapter that requested the
     * pick.
     */
    private void startUploadFile(String fileName, Uri uri) {
        AppUtilNewKt.startUploadFlowEventFile(this, fileName, uri, fileData -> {
            flowEventFileAdapter.addFile(fileData);
        });
    }

    /**
     * Records which file grid asked before opening the system picker, so the result can be routed
     * back to it.
     */
    @Override
    public void onSelFile(FlowEventFileAdapter adapter) {
        flowEventFileAdapter = adapter;
        AppUtil.selSystemFile(this);
    }

    /**
     * Point name plus a red suffix: status 2, 3 and 4 each get their marker, while status 1 and
     * unknown values get none.
     */
    private void setPointNameText(TextView view, PointAmount pa) {
        view.setText(pa.getPointName());
        String pointInfo = null;
        // The cases are listed out of numeric order; only the value matters.
        switch (pa.getPointStatus()) {
            case 1:
                break;
            case 4:
                pointInfo = "（已结束）";
                break;
            case 3:
                pointInfo = "（已撤点）";
                break;
            case 2:
                pointInfo = "（已删除）";
                break;
        }
        if (pointInfo != null) {
            SpannableString span = new SpannableString(pointInfo);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.append(span);
        }
    }

    /**
     * Same status mapping for average-mode rows.
     */
    private void setPointNameText(TextView pointNameMsgTv, PointAverageItemBean.PointListBean pointListBean) {
        pointNameMsgTv.setText(pointListBean.PointName);
        String pointStatusStr = null;
        switch (pointListBean.PointStatus) {
            case 2:
                pointStatusStr = "（已删除）";
                break;
            case 3:
                pointStatusStr = "（已撤点）";
                break;
            case 4:
                pointStatusStr = "（已结束）";
                break;
        }
        if (pointStatusStr != null) {
            SpannableString spannableString = new SpannableString(pointStatusStr);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointNameMsgTv.append(spannableString);
        }
    }

    /**
     * Row menu for per-point rows. The popup is measured with unspecified specs so it fits its
     * content. The view with id editTv is labelled delete and the one with id delTv is labelled
     * edit.
     */
    private void showPointMenuDialog(View v, int clickedPosition) {
        View view = View.inflate(this, R.layout.dialog_popup_menu, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        // The measured size is passed explicitly, because a PopupWindow does not size itself from
        // its content.
        PopupWindow popupWindow = new PopupWindow(view, width, height);

        TextView editTv = view.findViewById(R.id.editTv);
        editTv.setText("删除");
        editTv.setOnClickListener(v1 -> {
            popupWindow.dismiss();

            // Deletion waits for a confirmation dialog.
            AppUtil.showUserDialog(this, "", "确认要移除该条驻点信息吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when the row was bound, then recomputes the
                    // totals.
                    pointAmounts.remove(clickedPosition);
                    getPointTotalAmount();
                    paLvAdapter.notifyDataSetChanged();
                }
            });
        });
        TextView delTv = view.findViewById(R.id.delTv);
        delTv.setText("编辑");
        delTv.setOnClickListener(v12 -> {
            popupWindow.dismiss();

            // Edit reopens AddPointAmountActivity with the row and its position; the 3202 result
            // replaces that row.
            Intent intent = new Intent(this, AddPointAmountActivity.class);
            intent.putExtra("EventTypeInfo", eti);
            intent.putParcelableArrayListExtra("selPas", pointAmounts);
            intent.putExtra("editPa", pointAmounts.get(clickedPosition));
            intent.putExtra("position", clickedPosition);
            if (mTypeMerge != null && mTypeMerge.equals("3")) {
                intent.putExtra("TypeMerge", mTypeMerge);
            }
            animStartActivityForResult(intent, 3202);
        });

        // A background drawable together with outside touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(v);
    }

    /**
     * Row menu for PerAmountsLvAdapter rows: delete or edit one payment. Each action is followed
     * by getTotalAmount, so totalAmount matches the sum.
     */
    private void showAmountMenuDialog(View v, int clickedPosition) {
        View view = View.inflate(this, R.layout.dialog_popup_menu, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        PopupWindow popupWindow = new PopupWindow(view, width, height);

        TextView editTv = view.findViewById(R.id.editTv);
        editTv.setText("删除");
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                AppUtil.showUserDialog(EventCommonAddActivity.this, "", "确认要移除该条金额吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list shrinks by one and later rows move up; the adapter rebinds them
                        // with their new positions.
                        amounts.remove(clickedPosition);
                        getTotalAmount();
                        perAmountsLvAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        TextView delTv = view.findViewById(R.id.delTv);
        delTv.setText("编辑");
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // Prefilled with the formatted current amount.
                showInputContentDialog("修改金额", "输入金额", AppUtil.getMoneyFormated(null, amounts.get(clickedPosition)), InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER, 15, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String content) {
                        if (TextUtils.isEmpty(content)) {
                            toast("请输入正确的金额！");
                            return false;
                        }
                        double money;
                        try {
                            money = Double.valueOf(content);
                        } catch (Exception e) {
                            toast("请输入正确的金额！");
                            return false;
                        }
                        if (money <= 0) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        // Zero and negative values were rejected above; the entry is replaced in
                        // place.
                        amounts.set(clickedPosition, Double.valueOf(content));
                        getTotalAmount();
                        perAmountsLvAdapter.notifyDataSetChanged();

                        return true;
                    }
                });
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(v);
    }

    /**
     * Row menu for litigants. Type "1" addresses plaintiffs and other values address defendants;
     * clickedPosition is an index within that list.
     */
    private void showLitigationMenuDialog(View v, String type, int clickedPosition) {
        View view = View.inflate(this, R.layout.dialog_popup_menu, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        PopupWindow popupWindow = new PopupWindow(view, width, height);

        TextView editTv = view.findViewById(R.id.editTv);
        editTv.setText("删除");
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // The confirm text names plaintiff or defendant according to the type.
                AppUtil.showUserDialog(EventCommonAddActivity.this, "", "确认删除该条" + ("1".equals(type) ? "原告" : "被告") + "信息吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type carried by the row decides the list, matching how ElsLvAdapter
                        // split the combined positions.
                        if ("1".equals(type)) {
                            plaintiffs.remove(clickedPosition);
                        } else {
                            defendants.remove(clickedPosition);
                        }
                        elsLvAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        TextView delTv = view.findViewById(R.id.delTv);
        delTv.setText("编辑");
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // The edit screen gets the object and its index; the 8701 result puts it back into
                // the list named by its type.
                Intent intent = new Intent(EventCommonAddActivity.this, EditLitigationObjectActivity.class);
                if ("1".equals(type)) {
                    intent.putExtra("editEl", plaintiffs.get(clickedPosition));
                } else {
                    intent.putExtra("editEl", defendants.get(clickedPosition));
                }
                intent.putExtra("position", clickedPosition);
                animStartActivityForResult(intent, 8701);
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(v);
    }

    /**
     * Validates the document form, builds EventsDocumentList, uploads new document pictures and
     * hands the array to commitApply, commitApplyMerge or goNext. Each failed check shows a toast
     * and returns before anything is sent.
     */
    private void commit() {
        if (TextUtils.isEmpty(remark)) {
            toast("请输入申请事由！");
            return;
        }
        // Rounds through the money formatter, so the exact comparisons below see the same
        // precision as the displayed amounts. This relies on the formatted text being parseable by
        // Double.parseDouble.
        totalAmount = Double.parseDouble(AppUtil.getMoneyFormated(null, totalAmount));
        if (!"0".equals(BudgetAdjustmentID)) {//预算调整
            // With an adjustment sheet, the total must equal the task amount exactly: a rounded
            // total of 150.00 passes against a task amount of 150.
            if (eti.getBudgetAmount() != totalAmount) {
                toast("提交总金额必须等于任务金额！");
                return;
            }
        }

        // Point categories need point rows; the payment checks apply only in per-point mode.
        if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {//驻点
            if (eti.getIsPointAverage() == 1){
                if (pointAmountsType2.size() <= 0) {
                    toast("请选择驻点！");
                    return;
                }
            } else {
                // Per-point mode also needs at least one payment, and the payments must add up to
                // the point total. Payments [100, 50] pass against a total of 150 but not against
                // 149.99.
                if (pointAmounts.size() <= 0) {
                    toast("请选择驻点！");
                    return;
                }
                if (amounts.size() <= 0) {
                    toast("请至少输入一条付款金额！");
                    return;
                }
                double tmpAmount = 0;
                for (double amount : amounts) {
                    tmpAmount += amount;
                }
                tmpAmount = Double.parseDouble(AppUtil.getMoneyFormated(null, tmpAmount));
                if (tmpAmount != totalAmount) {
                    toast("付款总金额必须等于驻点总金额！");
                    return;
                }
            }
        } else {//其他
            if (amounts.size() <= 0) {
                toast("请输入付款金额！");
                return;
            }
            // The budget limit is checked only while the form is editable.
            if (isEnableEditOther) {
                if (1 == eti.getBudget()) {//超出预算时不能提交申请
                    if (totalAmount > eti.getBudgetAmount()) {
                        toast("总金额已超出预算金额，无法提交！");
                        return;
                    }
                }
            }
        }

        // Events with respondents need at least one party.
        if (eti.getIsRespondent() == 1) {
            if (eventParties.size() <= 0) {
                toast("请选择当事人！");
                return;
            }
        }

        // Event type 2 needs at least one plaintiff and one defendant.
        if ("2".equals(eti.getEventType())) {//诉讼
            if (plaintiffs.size() <= 0 || defendants.size() <= 0) {
                toast("请填写原告和被告信息！");
                return;
            }
        }
        // Events spanning months need a month choice.
        if (eti.getIsAcrossMonth() == 1) {
            if (TextUtils.isEmpty(bindMonthStr)) {
                toast("请选择绑定月份");
                return;
            }
        }

        // Both maps are keyed by FlowDocumentID. fileMap holds local pictures to upload;
        // oldFileMap holds the names of pictures already stored remotely.
        Map<String, List<FileInfo>> fileMap = new HashMap<>();
        Map<String, List<String>> oldFileMap = new HashMap<>();

        final JSONArray eventsDocumentList = new JSONArray();

        try {
            // Only selected documents are checked and sent. For them, pictures are mandatory when
            // upload is required, and the memo is always mandatory.
            for (FlowDocument flowDocument : eti.getFlowDocumentList()) {
                if ("1".equals(flowDocument.getIsSeleted())) {
                    if ("1".equals(flowDocument.getIsUpload())) {
                        if (flowDocument.getPics().size() <= 0) {
                            toast("请上传" + flowDocument.getFlowDocumentName() + "照片！");
                            return;
                        }
                    }
                    // A memo is required for every selected document, with or without pictures.
                    if (TextUtils.isEmpty(flowDocument.getMemo())) {
                        toast("请填写" + flowDocument.getFlowDocumentName() + "备注！");
                        return;
                    }

                    for (int i = 0; i < flowDocument.getPics().size(); i++) {
                        // Remote pictures keep only the name after the last '/': a path ending in
                        // /dir/abc.jpg yields abc.jpg. Local paths become FileInfo entries of kind
                        // 0 for upload.
                        if (flowDocument.getPics().get(i).startsWith("http")) {
                            List<String> oldFiles = oldFileMap.get(flowDocument.getFlowDocumentID());
                            if (oldFiles == null) {
                                oldFiles = new ArrayList<>();
                                oldFileMap.put(flowDocument.getFlowDocumentID(), oldFiles);
                            }
                            // Only the name is kept; the Pic string sent later lists names, not
                            // full paths.
                            oldFiles.add(flowDocument.getPics().get(i).substring(flowDocument.getPics().get(i).lastIndexOf('/') + 1));
                        } else {
                            List<FileInfo> files = fileMap.get(flowDocument.getFlowDocumentID());
                            if (files == null) {
                                files = new ArrayList<>();
                                fileMap.put(flowDocument.getFlowDocumentID(), files);
                            }
                            // Kind 0 marks document pictures, as opposed to kinds 1 and 2 used for
                            // vouchers and invoices.
                            files.add(new FileInfo(flowDocument.getFlowDocumentID(), 0, "document", flowDocument.getPics().get(i), null, null));
                        }
                    }

                    // CachetType is built as |t1|t2| from the selected stamp types. With none
                    // selected, the lone '|' is removed, leaving an empty string.
                    StringBuilder sb = new StringBuilder();
                    sb.append("|");
                    for (CachetInfo cachetInfo : flowDocument.getCachetList()) {
                        if ("1".equals(cachetInfo.getIsSeleted())) {
                            sb.append(cachetInfo.getType()).append("|");
                        }
                    }
                    // After this step an empty string means no stamp is selected.
                    if (sb.length() == 1) {
                        sb.delete(0, 1);
                    }
                    // A document that offers stamps needs at least one selected; a length below 2
                    // means none was.
                    if (flowDocument.getCachetList().size() > 0) {
                        if (sb.length() < 2) {
                            toast("请选择" + flowDocument.getFlowDocumentName() + "的用章类型！");
                            return;
                        }
                    }

                    // Pic is added later, once the file names are known.
                    JSONObject object = new JSONObject();
                    object.put("FlowDocumentID", flowDocument.getFlowDocumentID());
                    object.put("DocumentName", flowDocument.getFlowDocumentName());
                    object.put("CachetType", sb.toString());
                    object.put("Memo", flowDocument.getMemo());

                    eventsDocumentList.put(object);
                }
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        // A non-empty document list needs at least one selected document.
        if (eti.getFlowDocumentList().size() > 0 && eventsDocumentList.length() <= 0) {
            toast("请至少选择一个文书！");
            return;
        }
        // The progress dialog opens only when there are no credentials. Otherwise the flow
        // continues to goNext, which dismisses any dialog and opens the next page.
        if (eti.getFlowBillCredentialsList() == null || eti.getFlowBillCredentialsList().size() <= 0) {//有凭证时，在下一步提交
            showProgressDialog("正在提交数据...", null, null);
        }

        if (fileMap.size() > 0) {
            qCloudBatchUpload.startUploadFiles(this, fileMap, new OnUploadFileListener() {
                @Override
                public void onSuccess(Map<String, ? extends List<FileInfo>> successFiles) {
                    // Upload callbacks are moved to the UI thread before touching views. Each
                    // document's Pic becomes its stored names followed by its uploaded names,
                    // joined by '|': stored abc.jpg plus uploaded n1.jpg gives abc.jpg|n1.jpg.
                    runOnUiThread(() -> {
                        try {
                            for (int i = 0; i < eventsDocumentList.length(); i++) {
                                JSONObject object = eventsDocumentList.getJSONObject(i);
                                // Documents are matched to their uploads by the FlowDocumentID
                                // stored in each object.
                                String key = object.getString("FlowDocumentID");

                                StringBuilder sb = new StringBuilder();
                                List<String> oldFiles = oldFileMap.get(key);
                                if (oldFiles != null) {
                                    for (String oldFileName : oldFiles) {
                                        sb.append(oldFileName).append("|");
                                    }
                                }
                                List<FileInfo> successFileInfos = successFiles.get(key);
                                if (successFileInfos != null) {
                                    for (FileInfo fileInfo : successFileInfos) {
                                        sb.append(fileInfo.getNewName()).append("|");
                                    }
                                }
                                // Drops the trailing separator; a document without pictures gets
                                // an empty Pic.
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                object.put("Pic", sb.toString());
                            }
                        } catch (JSONException e) {
                            LogUtil.e("数据错误！", e);
                            toast("数据错误,请重试！");
                            return;
                        }

                        // Routing. Merge pages post directly with commitApplyMerge when there are
                        // no credentials and the display type is not 3, and go to goNext
                        // otherwise. Non-merge pages post with commitApply.
                        if (mTypeMerge != null && mTypeMerge.equals("3")) {
                            if ((eti.getFlowBillCredentialsList() == null || eti.getFlowBillCredentialsList().size() <= 0) && eti.getEventDisplayType() != 3) {//没有凭证
                                commitApplyMerge(eventsDocumentList);
                            } else {
                                goNext(eventsDocumentList);
                            }
                        } else {//提交申请
                            commitApply(eventsDocumentList);
                        }
                    });
                }

                @Override
                public void onFail() {
                    // Upload failure keeps the form as it is, and no request is sent.
                    runOnUiThread(() -> {
                        toast("图片上传失败，请检查您的网络连接是否正常！");
                        // Closes the progress dialog opened before the upload, where one was
                        // opened.
                        dismissProgressDialog();
                    });
                }
            });
        } else {
            // Nothing to upload: Pic holds the stored names only, or an empty string for a
            // document without pictures.
            try {
                for (int i = 0; i < eventsDocumentList.length(); i++) {
                    JSONObject object = eventsDocumentList.getJSONObject(i);
                    String key = object.getString("FlowDocumentID");

                    StringBuilder sb = new StringBuilder();
                    List<String> oldFiles = oldFileMap.get(key);
                    if (oldFiles != null) {
                        for (String oldFileName : oldFiles) {
                            sb.append(oldFileName).append("|");
                        }
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // Written into the same objects that the routing below passes on.
                    object.put("Pic", sb.toString());
                }
            } catch (JSONException e) {
                LogUtil.e("数据错误！", e);
                toast("数据错误,请重试！");
                return;
            }

            if (mTypeMerge != null && mTypeMerge.equals("3")) {
                if ((eti.getFlowBillCredentialsList() == null || eti.getFlowBillCredentialsList().size() <= 0) && eti.getEventDisplayType() != 3) {//没有凭证
                    commitApplyMerge(eventsDocumentList);
                } else {
                    goNext(eventsDocumentList);
                }
            } else {//提交申请
                commitApply(eventsDocumentList);
            }
        }
    }

    /**
     * Builds the event part of the merged request and opens a new instance of this screen with
     * TypeInside 报销. That instance collects the payment data and sends the whole object through
     * commitExpenseDataMerge. Request code 2018 has no branch of its own; the child's 1993 result
     * is what closes this page.
     */
    private void goNext(JSONArray efArray) {
        dismissProgressDialog();
        JSONObject dataObj = new JSONObject();
        try {
            // ID is "0" for a new item.
            if (!TextUtils.isEmpty(eti.getID())) dataObj.put("ID", eti.getID());
            else dataObj.put("ID", "0");
            // RoleId is "0" when no role was picked.
            dataObj.put("RoleId", eti.getXgRole() != null ? eti.getXgRole().getRoleId() : "0");
            dataObj.put("FlowEventID", eti.getFlowEventID()); //审批流编号
            dataObj.put("FlowEventName", eti.getEventName());
            dataObj.put("FlowBasisID", eti.getFlowBasisID());
            dataObj.put("BudgetAdjustmentID", BudgetAdjustmentID);
            dataObj.put("Type", eti.getCategory());
            // Amount is the formatted total, already rounded by commit.
            dataObj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount)); //事件总金额
            // Months holds whatever EventUtil.getCommitMonthStr makes of bindMonthStr, including
            // the empty case.
            String str = EventUtil.getCommitMonthStr(bindMonthStr);
            LogUtil.d("选择的月份：" + str);
            dataObj.put("Months", str);//选择的月份
            // PayTimes is the number of payment entries, and EventsAmountList sends each entry's
            // value.
            dataObj.put("PayTimes", amounts.size());
            dataObj.put("Memo", remark); //备注
            dataObj.put("EventsDocumentList", efArray); //档案list
            // Entries are sent as raw doubles, unlike Amount, which is formatted.
            JSONArray amountsArray = new JSONArray();
            for (double a : amounts) {
                JSONObject obj = new JSONObject();
                obj.put("Amount", a);
                amountsArray.put(obj);
            }
            dataObj.put("EventsAmountList", amountsArray);
            // Point categories add PointAmountList, in one of two shapes depending on average
            // mode.
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                if (eti.getIsPointAverage() == 1) {//各项费用均摊
                    JSONArray averArr = new JSONArray();
                    String averageId = mPointAverageItemBean.Id;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AverageId", averageId);
                    averArr.put(jsonObject);
                    dataObj.put("EventsAverageList", averArr);

                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAverageItemBean.PointListBean pa : pointAmountsType2) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.PointNo);
                        obj.put("PointName", pa.PointName);
                        obj.put("Amount", pa.Amount);
                        obj.put("PointCostList", new JSONArray()); //费用对象集合(为空)
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                    // Average mode replaces Type with "20" whatever the category, and sends rows
                    // with empty PointCostList arrays.
                    dataObj.remove("Type");
                    dataObj.put("Type", "20");//各项费用均摊模式需要将Type置为"20"
                } else {
                    // Per-point rows carry their cost objects as ObjId and ObjType pairs; a null
                    // cost list becomes an empty array.
                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAmount pa : pointAmounts) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.getPointNO());
                        obj.put("PointName", pa.getPointName());
                        obj.put("Amount", AppUtil.getMoneyFormated(null, pa.getAmount()));
                        JSONArray costArray = new JSONArray();
                        if (pa.getPointCostList() != null) {
                            for (PointCost pc : pa.getPointCostList()) {
                                JSONObject pcObj = new JSONObject();
                                pcObj.put("ObjId", pc.getObjId());
                                pcObj.put("ObjType", pc.getObjType());
                                costArray.put(pcObj);
                            }
                        }
                        obj.put("PointCostList", costArray); //费用对象集合
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                }
            }

            if (eti.getIsRespondent() == 1) {
                // Respondents is the cardId-type string from getEventPartyListStr.
                dataObj.put("Respondents", getEventPartyListStr());
            }
            // Litigants are sent in one array, plaintiffs first, each tagged by its own Type.
            if ("2".equals(eti.getEventType())) {
                JSONArray array = new JSONArray();
                for (EventLitigation l : plaintiffs) { //原告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                for (EventLitigation l : defendants) { //被告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                dataObj.put("EventsLitigationObjectList", array);
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }
        // The extra names are literals equal to this class's constants, so the new instance's
        // initEditData finds the payee and pay type. The edit lock and the log group are
        // forwarded, so it shows the same lock state.
        Intent intent = new Intent(this, EventCommonAddActivity.class);
        intent.putExtra("EventTypeInfo", eti); //事件信息
        intent.putExtra("Type", mTypeMerge);//合并报销类型
        intent.putExtra("TypeInside", "报销");
        intent.putExtra("dataObj", dataObj.toString()); //json对象
        intent.putExtra("KEY_PAY_TYPE", mPayType); //报销打款方式
        intent.putExtra("KEY_SEL_AC", selAc);
        intent.putExtra("KEY_PAYEE", fullName);
        intent.putExtra("KEY_BANK_NUMBER", bankNumber);
        intent.putExtra("KEY_BANK_PAYEE", PayeeBankName);
        if (eventParties != null)
            intent.putParcelableArrayListExtra("KEY_EVENT_PARTY_LIST", eventParties);
        intent.putExtra("KEY_EVENT_CORRECT", editCorrect);
        intent.putExtra("KEY_EVENT_CORRECT_LOG_GROUP", logGroup);
        // The child returns 1993 after a successful merged submit; onActivityResult then closes
        // this page too.
        animStartActivityForResult(intent, 2018);
    }

    /**
     * Posts a single item as a multipart form with token and data. Unlike goNext it sends
     * IsEditForComplete, and it sends no RoleId.
     */
    private void commitApply(JSONArray efArray) {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventsItemAdd.aspx?");
        // Multipart form mode, although only text parameters are added.
        params.setMultipart(true);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject dataObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eti.getID())) dataObj.put("ID", eti.getID());
            else dataObj.put("ID", "0");
            dataObj.put("FlowEventID", eti.getFlowEventID()); //审批流编号
            dataObj.put("FlowEventName", eti.getEventName());
            dataObj.put("FlowBasisID", eti.getFlowBasisID());
            dataObj.put("BudgetAdjustmentID", BudgetAdjustmentID);
            dataObj.put("Type", eti.getCategory());
            dataObj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount)); //事件总金额
            String str = EventUtil.getCommitMonthStr(bindMonthStr);
            LogUtil.d("选择的月份：" + str);
            dataObj.put("Months", str);//选择的月份
            dataObj.put("PayTimes", amounts.size());
            dataObj.put("Memo", remark); //备注
            // 1 while the form is fully editable, 2 in either correction mode.
            dataObj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//1：开放编辑权限给其它人，2：关闭其它人编辑权限
            dataObj.put("EventsDocumentList", efArray); //档案list
            JSONArray amountsArray = new JSONArray();
            for (double a : amounts) {
                JSONObject obj = new JSONObject();
                obj.put("Amount", a);
                amountsArray.put(obj);
            }
            dataObj.put("EventsAmountList", amountsArray);
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                if (eti.getIsPointAverage() == 1) {//各项费用均摊
                    JSONArray averArr = new JSONArray();
                    String averageId = mPointAverageItemBean.Id;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AverageId", averageId);
                    averArr.put(jsonObject);
                    dataObj.put("EventsAverageList", averArr);

                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAverageItemBean.PointListBean pa : pointAmountsType2) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.PointNo);
                        obj.put("PointName", pa.PointName);
                        obj.put("Amount", pa.Amount);
                        obj.put("PointCostList", new JSONArray()); //费用对象集合(为空)
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                    dataObj.remove("Type");
                    // Same Type override as in goNext for average mode.
                    dataObj.put("Type", "20");//各项费用均摊模式需要将Type置为"20"
                } else {
                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAmount pa : pointAmounts) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.getPointNO());
                        obj.put("PointName", pa.getPointName());
                        obj.put("Amount", AppUtil.getMoneyFormated(null, pa.getAmount()));
                        JSONArray costArray = new JSONArray();
                        if (pa.getPointCostList() != null) {
                            for (PointCost pc : pa.getPointCostList()) {
                                JSONObject pcObj = new JSONObject();
                                pcObj.put("ObjId", pc.getObjId());
                                pcObj.put("ObjType", pc.getObjType());
                                costArray.put(pcObj);
                            }
                        }
                        obj.put("PointCostList", costArray); //费用对象集合
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                }
            }

            if (eti.getIsRespondent() == 1) {
                dataObj.put("Respondents", getEventPartyListStr());
            }
            if ("2".equals(eti.getEventType())) {
                JSONArray array = new JSONArray();
                for (EventLitigation l : plaintiffs) { //原告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                for (EventLitigation l : defendants) { //被告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                dataObj.put("EventsLitigationObjectList", array);
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        // The whole request travels as one JSON string in the data parameter.
        params.addBodyParameter("data", dataObj.toString());
        LogUtil.d(params.toString());
        // success "1" clears the picture cache, returns RESULT_OK and finishes; any other value
        // shows the server's msg. The progress dialog is dismissed in every outcome.
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("success", ""))) {
                        //删除图片缓存文件
                        PictureCacheManager.deleteAllCacheDirFile(EventCommonAddActivity.this);
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        // Falls back to a generic message when the server gives no msg.
                        toast(obj.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error keeps the page open, so the user can submit again.
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
    }

    //合并事件提交
    private void commitApplyMerge(JSONArray efArray) {
        // Merged submit without a payment page. The endpoint depends on IsPointEvent, the body
        // carries both RoleId and IsEditForComplete, and success ends with RESULT_OK, as in
        // commitApply.
        RequestParams params = new RequestParams(eti.getIsPointEvent() == 1 ?
                "https://api.example/API_Star/Work_PointEventsMergeAdd.aspx?" : "https://api.example/API_Star/Work_EventsMergeAdd.aspx?");
        params.setMultipart(true);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject dataObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eti.getID())) dataObj.put("ID", eti.getID());
            else dataObj.put("ID", "0");
            // Role chosen in xgRoleSelView, or "0".
            dataObj.put("RoleId", eti.getXgRole() != null ? eti.getXgRole().getRoleId() : "0");
            dataObj.put("FlowEventID", eti.getFlowEventID()); //审批流编号
            dataObj.put("FlowEventName", eti.getEventName());
            dataObj.put("FlowBasisID", eti.getFlowBasisID());
            dataObj.put("BudgetAdjustmentID", BudgetAdjustmentID);
            dataObj.put("Type", eti.getCategory());
            dataObj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount)); //事件总金额
            String str = EventUtil.getCommitMonthStr(bindMonthStr);
            LogUtil.d("选择的月份：" + str);
            dataObj.put("Months", str);//选择的月份
            dataObj.put("PayTimes", amounts.size());
            dataObj.put("Memo", remark); //备注
            dataObj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//1：开放编辑权限给其它人，2：关闭其它人编辑权限
            dataObj.put("EventsDocumentList", efArray); //档案list
            JSONArray amountsArray = new JSONArray();
            for (double a : amounts) {
                JSONObject obj = new JSONObject();
                obj.put("Amount", a);
                amountsArray.put(obj);
            }
            dataObj.put("EventsAmountList", amountsArray);
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                if (eti.getIsPointAverage() == 1) {//各项费用均摊
                    JSONArray averArr = new JSONArray();
                    String averageId = mPointAverageItemBean.Id;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AverageId", averageId);
                    averArr.put(jsonObject);
                    dataObj.put("EventsAverageList", averArr);

                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAverageItemBean.PointListBean pa : pointAmountsType2) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.PointNo);
                        obj.put("PointName", pa.PointName);
                        obj.put("Amount", pa.Amount);
                        obj.put("PointCostList", new JSONArray()); //费用对象集合(为空)
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                    dataObj.remove("Type");
                    dataObj.put("Type", "20");//各项费用均摊模式需要将Type置为"20"
                } else {
                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAmount pa : pointAmounts) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.getPointNO());
                        obj.put("PointName", pa.getPointName());
                        obj.put("Amount", AppUtil.getMoneyFormated(null, pa.getAmount()));
                        JSONArray costArray = new JSONArray();
                        if (pa.getPointCostList() != null) {
                            for (PointCost pc : pa.getPointCostList()) {
                                JSONObject pcObj = new JSONObject();
                                pcObj.put("ObjId", pc.getObjId());
                                pcObj.put("ObjType", pc.getObjType());
                                costArray.put(pcObj);
                            }
                        }
                        obj.put("PointCostList", costArray); //费用对象集合
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                }
            }

            if (eti.getIsRespondent() == 1) {
                dataObj.put("Respondents", getEventPartyListStr());
            }
            if ("2".equals(eti.getEventType())) {
                JSONArray array = new JSONArray();
                for (EventLitigation l : plaintiffs) { //原告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                for (EventLitigation l : defendants) { //被告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                dataObj.put("EventsLitigationObjectList", array);
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        params.addBodyParameter("data", dataObj.toString());
        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("success", ""))) {
                        //删除图片缓存文件
                        PictureCacheManager.deleteAllCacheDirFile(EventCommonAddActivity.this);
                        toast("提交成功！");
                        // Finishes with RESULT_OK, not 1993.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(obj.optString("msg", "数据提交失败，请稍后重试！"));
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
        });
    }

    //提交费用申请
    private void commitExpense() {
        // Validates the expense form, collects voucher and invoice pictures and files, uploads
        // local pictures, then calls commitExpenseData or, on merge pages with a TypeInside,
        // commitExpenseDataMerge. In merge mode only the 报销5 page checks remark, amounts and
        // months here; the other inner pages skip them because the first page already checked and
        // sent those values in dataObj.
        boolean isMergeFeeCate = false;
        //mTypeMerge为"3"时只校验"报销5"类型
        if (mTypeMerge != null && mTypeMerge.equals("3")) {
            isMergeFeeCate = true;
            if (mTypeInside != null && !mTypeInside.equals("")) {
                // 报销5 applies the same checks as the plain page below.
                if (mTypeInside.equals("报销5")) {
                    if (TextUtils.isEmpty(remark)) {
                        toast("请输入申请事由！");
                        return;
                    }
                    // Rounded before the exact comparison with the task amount.
                    totalAmount = Double.parseDouble(AppUtil.getMoneyFormated(null, totalAmount));
                    if (!"0".equals(BudgetAdjustmentID) && eti.getBudgetAmount() != totalAmount) {
                        toast("提交金额必须等于任务金额！");
                        return;
                    }
                    // Point categories need rows; other categories need a total above zero. The
                    // rounded totalAmount is what gets checked.
                    if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                        if (eti.getIsPointAverage() == 1) {
                            if (pointAmountsType2.size() <= 0) {
                                toast("请选择驻点！");
                                return;
                            }
                        } else {
                            if (pointAmounts.size() <= 0) {
                                toast("请选择驻点！");
                                return;
                            }
                        }
                    } else {
                        // Catches the zero or negative totals that the amount dialog lets through.
                        if (totalAmount <= 0) {
                            toast("请输入正确的金额！");
                            return;
                        }
                    }

                    // Events spanning months need a month choice.
                    if (eti.getIsAcrossMonth() == 1 && TextUtils.isEmpty(bindMonthStr)) {
                        toast("请选择绑定月份");
                        return;
                    }
                }
            }
        } else {
            // Plain page: the remark is required.
            if (TextUtils.isEmpty(remark)) {
                toast("请输入申请事由！");
                return;
            }
            totalAmount = Double.parseDouble(AppUtil.getMoneyFormated(null, totalAmount));
            if (!"0".equals(BudgetAdjustmentID) && eti.getBudgetAmount() != totalAmount) {
                toast("提交金额必须等于任务金额！");
                return;
            }
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                if (eti.getIsPointAverage() == 1) {
                    if (pointAmountsType2.size() <= 0) {
                        toast("请选择驻点！");
                        return;
                    }
                } else {
                    if (pointAmounts.size() <= 0) {
                        toast("请选择驻点！");
                        return;
                    }
                }
            } else {
                if (totalAmount <= 0) {
                    toast("请输入正确的金额！");
                    return;
                }
            }
            if (eti.getIsAcrossMonth() == 1 && TextUtils.isEmpty(bindMonthStr)) {
                toast("请选择绑定月份");
                return;
            }
        }

        // Checks shared by every expense page: pay type, company and all three payee fields must
        // be set.
        if (moneyType == null) {
            toast("请选择付款类型！");
            return;
        }

        if (selAc == null) {
            toast("请选择支付公司！");
            return;
        }
        // The payee name may be cleared by choosing pay type "2", so this check comes after any
        // pay-type change.
        if (TextUtils.isEmpty(fullName)) {
            toast("请输入收款人姓名！");
            return;
        }
        if (TextUtils.isEmpty(PayeeBankName)) {
            toast("请输入收款银行名称！");
            return;
        }
        if (TextUtils.isEmpty(bankNumber)) {
            toast("请输入收款账号！");
            return;
        }

        // Party and litigant checks follow the same split: the 报销5 page and non-merge pages check
        // them, the other inner merge pages do not.
        if (isMergeFeeCate) {
            if (mTypeInside != null && !mTypeInside.equals("")) {
                if (mTypeInside.equals("报销5")) {
                    // Events with respondents need at least one party.
                    if (eti.getIsRespondent() == 1 && eventParties.size() <= 0) {
                        toast("请选择当事人！");
                        return;
                    }
                    if ("2".equals(eti.getEventType())) {
                        if (plaintiffs.size() <= 0) {
                            toast("请填写原告和被告信息！");
                            return;
                        }

                        if (defendants.size() <= 0) {
                            toast("请填写原告和被告信息！");
                            return;
                        }
                    }
                }
            }
        } else {
            if (eti.getIsRespondent() == 1 && eventParties.size() <= 0) {
                toast("请选择当事人！");
                return;
            }
            if ("2".equals(eti.getEventType())) {
                if (plaintiffs.size() <= 0) {
                    toast("请填写原告和被告信息！");
                    return;
                }

                if (defendants.size() <= 0) {
                    toast("请填写原告和被告信息！");
                    return;
                }
            }
        }

        try {
            Map<String, List<FileInfo>> fMap = new HashMap<>();
            Map<String, List<String>> oldNameMap = new HashMap<>();
            final JSONArray EventsCredentialsList = new JSONArray();
            final List<String> invoiceOldNameList = new ArrayList<>();

            final JSONObject invoiceObj = new JSONObject();
            // Stored pictures keep only their file name; local ones become FileInfo kind 1, keyed
            // by BillCredentialsID. FileList is built from the attached files, which were already
            // uploaded, together with their ETag.
            for (FlowBillCredentials credentials : eti.getFlowBillCredentialsList()) {
                for (int i = 0; i < credentials.getPics().size(); i++) {
                    // An "http" prefix marks a picture that is already stored remotely.
                    if (credentials.getPics().get(i).startsWith("http")) {
                        List<String> fileList = oldNameMap.get(credentials.getBillCredentialsID());
                        if (null == fileList) {
                            fileList = new ArrayList<>();
                            oldNameMap.put(credentials.getBillCredentialsID(), fileList);
                        }
                        fileList.add(credentials.getPics().get(i).substring(credentials.getPics().get(i).lastIndexOf('/') + 1));
                    } else {
                        List<FileInfo> fileList = fMap.get(credentials.getBillCredentialsID());
                        if (null == fileList) {
                            fileList = new ArrayList<>();
                            fMap.put(credentials.getBillCredentialsID(), fileList);
                        }
                        fileList.add(new FileInfo(credentials.getBillCredentialsID(), 1, "credentials", credentials.getPics().get(i), null, null));
                    }
                }
                // One object per voucher, in list order; Pic is filled in once the uploads are
                // known.
                final JSONArray fileList = new JSONArray();
                final JSONObject object = new JSONObject();
                // Attached files go up on pick, through startUploadFile, so only their names and
                // ETag are collected here.
                for (FlowEventFileInfo feFileInfo : credentials.getFlowEventFileInfos()) {
                    JSONObject obj = new JSONObject();
                    obj.put("BillCredentialsID", credentials.getBillCredentialsID());
                    obj.put("InitName", feFileInfo.getSrcFileName());
                    obj.put("FileName", feFileInfo.getUploadFileName());
                    obj.put("ETag", feFileInfo.getETag());
                    fileList.put(obj);
                }
                object.put("BillCredentialsID", credentials.getBillCredentialsID());
                object.put("CredentialsName", credentials.getBillCredentialsName());
                object.put("FileList", fileList);

                EventsCredentialsList.put(object);
            }

            // The invoice is optional and is handled on its own, outside the voucher list.
            if (eti.getInvoice() != null) {
                FlowBillCredentials invoice = eti.getInvoice();
                // Invoice pictures that are local use kind 2 under the invoice's
                // BillCredentialsID, so even if that id matched a voucher id, the success handler
                // could split the names by kind.
                for (int i = 0; i < invoice.getPics().size(); i++) {
                    if (invoice.getPics().get(i).startsWith("http")) {
                        invoiceOldNameList.add(invoice.getPics().get(i).substring(invoice.getPics().get(i).lastIndexOf('/') + 1));
                    } else {
                        List<FileInfo> fileList = fMap.get(invoice.getBillCredentialsID());
                        if (null == fileList) {
                            fileList = new ArrayList<>();
                            fMap.put(invoice.getBillCredentialsID(), fileList);
                        }
                        fileList.add(new FileInfo(invoice.getBillCredentialsID(), 2, "credentials", invoice.getPics().get(i), null, null));
                    }
                }

                final JSONArray fileList = new JSONArray();
                for (FlowEventFileInfo feFileInfo : invoice.getFlowEventFileInfos()) {
                    JSONObject obj = new JSONObject();
                    obj.put("BillCredentialsID", invoice.getBillCredentialsID());
                    obj.put("InitName", feFileInfo.getSrcFileName());
                    obj.put("FileName", feFileInfo.getUploadFileName());
                    obj.put("ETag", feFileInfo.getETag());
                    fileList.put(obj);
                }
                // invoiceObj stays empty when the event has no invoice; the submit methods then
                // leave it out.
                invoiceObj.put("BillCredentialsID", eti.getInvoice().getBillCredentialsID());
                invoiceObj.put("CredentialsName", eti.getInvoice().getBillCredentialsName());
                invoiceObj.put("FileList", fileList);
            }

            // The upload runs only when there is something local to send.
            if (fMap.size() > 0) {
                qCloudBatchUpload.startUploadFiles(EventCommonAddActivity.this, fMap, new OnUploadFileListener() {
                    @Override
                    public void onSuccess(final Map<String, ? extends List<FileInfo>> fs) {
                        runOnUiThread(() -> {
                            try {
                                // Voucher Pic strings take the stored names, then the uploaded
                                // kind-1 names. The invoice takes its stored names, then the
                                // uploaded kind-2 names.
                                for (int i = 0; i < EventsCredentialsList.length(); i++) {
                                    JSONObject jsonObject = EventsCredentialsList.getJSONObject(i);
                                    String billCredentialsID = jsonObject.getString("BillCredentialsID");
                                    StringBuilder stringBuilder = new StringBuilder();

                                    List<String> fileNameList = oldNameMap.get(billCredentialsID);
                                    if (fileNameList != null) {
                                        for (String name : fileNameList) {
                                            stringBuilder.append(name);
                                            stringBuilder.append("|");
                                        }
                                    }
                                    List<FileInfo> fList = fs.get(billCredentialsID);
                                    if (fList != null) {
                                        for (FileInfo info : fList) {
                                            // Kind 1 keeps invoice uploads out of a voucher that
                                            // shares the same id.
                                            if (info.getType() == 1) {
                                                stringBuilder.append(info.getNewName());
                                                stringBuilder.append("|");
                                            }
                                        }
                                    }
                                    // Drops the trailing separator, leaving an empty string when
                                    // there are no names.
                                    if (stringBuilder.length() > 0)
                                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    jsonObject.put("Pic", stringBuilder.toString());
                                }

                                if (eti.getInvoice() != null) {
                                    String billCredentialsID = eti.getInvoice().getBillCredentialsID();
                                    StringBuilder stringBuilder = new StringBuilder();

                                    for (String name : invoiceOldNameList) {
                                        stringBuilder.append(name);
                                        stringBuilder.append("|");
                                    }

                                    List<FileInfo> fList = fs.get(billCredentialsID);
                                    if (fList != null) {
                                        for (FileInfo info : fList) {
                                            // Kind 2 picks only the invoice uploads out of the
                                            // shared map.
                                            if (info.getType() == 2) {
                                                stringBuilder.append(info.getNewName());
                                                stringBuilder.append("|");
                                            }
                                        }
                                    }
                                    if (stringBuilder.length() > 0)
                                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    invoiceObj.put("Pic", stringBuilder.toString());
                                }
                            } catch (JSONException e) {
                                LogUtil.e("数据错误！", e);
                                toast("数据错误,请重试！");
                                return;
                            }
                            // Merge pages route to commitExpenseDataMerge, which needs a non-null
                            // TypeInside, so that is checked first.
                            if (mTypeMerge != null && mTypeMerge.equals("3")) {
                                if (mTypeInside != null && !mTypeInside.equals(""))
                                    commitExpenseDataMerge(EventsCredentialsList, invoiceObj);
                            } else {
                                commitExpenseData(EventsCredentialsList, invoiceObj);
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        runOnUiThread(() -> {
                            // Upload failure: nothing is posted and the form stays as it is.
                            toast("图片上传失败，请检查您的网络连接是否正常！");
                            dismissProgressDialog();
                        });
                    }
                });
            } else {
                // No local pictures: the Pic strings hold stored names only.
                try {
                    for (int i = 0; i < EventsCredentialsList.length(); i++) {
                        JSONObject jsonObject = EventsCredentialsList.getJSONObject(i);
                        String billCredentialsID = jsonObject.getString("BillCredentialsID");
                        StringBuilder stringBuilder = new StringBuilder();

                        List<String> fList = oldNameMap.get(billCredentialsID);
                        if (fList != null) {
                            for (String name : fList) {
                                stringBuilder.append(name);
                                stringBuilder.append("|");
                            }
                        }
                        if (stringBuilder.length() > 0)
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        jsonObject.put("Pic", stringBuilder.toString());
                    }

                    if (eti.getInvoice() != null) {
                        StringBuilder stringBuilder = new StringBuilder();

                        for (String name : invoiceOldNameList) {
                            stringBuilder.append(name);
                            stringBuilder.append("|");
                        }
                        if (stringBuilder.length() > 0)
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        invoiceObj.put("Pic", stringBuilder.toString());
                    }
                } catch (JSONException e) {
                    LogUtil.e("数据错误！", e);
                    toast("数据错误,请重试！");
                    return;
                }
                // Same routing as after an upload.
                if (mTypeMerge != null && mTypeMerge.equals("3")) {
                    if (mTypeInside != null && !mTypeInside.equals("")) {
                        commitExpenseDataMerge(EventsCredentialsList, invoiceObj);
                    }
                } else {
                    commitExpenseData(EventsCredentialsList, invoiceObj);
                }
            }
            // The progress dialog opens after the upload or request has been started; the upload
            // failure and request callbacks dismiss it.
            showProgressDialog("正在提交数据...", null, null);
        } catch (JSONException e) {
            // A JSON error while building the lists stops before any upload starts.
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
        }
    }

    /**
     * 提交报销条目
     */
    private void commitExpenseData(JSONArray eventsCredentialsArr, JSONObject invoiceObjs) {
        // Posts a single expense item. PayType, PayCompanyID and the payee fields come from the
        // state commitExpense checked, and PaymentMethod from paymentMethodTv's text.
        String url = "https://api.example/API_Star/Work_EventsPayItemAdd.aspx?";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);//设置用于支持文件上传的表单模式
        MyApplication app = (MyApplication) getApplication();
        params.addBodyParameter("token", app.user.getToken());

        JSONObject obj = new JSONObject();
        try {
            // ID "0" marks a new item.
            if (!TextUtils.isEmpty(eti.getID())) {
                obj.put("ID", eti.getID());//事件报销条目的ID
            } else {
                obj.put("ID", "0");
            }

            obj.put("FlowEventID", eti.getFlowEventID());//事件流程的ID
            obj.put("FlowEventName", eti.getEventName());  //流程名称
            // EventID comes from the reopened item, or "0".
            if (!TextUtils.isEmpty(EventID)) {
                obj.put("EventID", EventID);//事件的ID，没有则传0
            } else {
                obj.put("EventID", "0");
            }
            obj.put("FlowBasisID", eti.getFlowBasisID());//流程内容

            obj.put("Type", eti.getCategory());
            // The total, already rounded by commitExpense.
            obj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount));//金额
            String commitMonthStr = EventUtil.getCommitMonthStr(bindMonthStr);
            LogUtil.d("选择的月份：" + commitMonthStr);
            obj.put("Months", commitMonthStr);//月份

            // moneyType and selAc were checked as non-null by commitExpense.
            obj.put("PayType", moneyType.getId());//付款类型
            obj.put("PayCompanyID", selAc.getID());//付款抬头
            obj.put("Payee", TextUtils.isEmpty(fullName) ? "" : fullName);//收款方
            obj.put("PayeeBank", TextUtils.isEmpty(PayeeBankName) ? "" : PayeeBankName);//开户行
            obj.put("BankNumber", !TextUtils.isEmpty(bankNumber) ? bankNumber : "");//银行账号
            obj.put("IsReimbursement", "1");//是否报销
            obj.put("Memo", remark);//备注
            obj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//是否需要其他人完善 1：是，2：否
            obj.put("EventsCredentialsList", eventsCredentialsArr);//凭证上传列表
            // Text-based mapping: 汇票 gives 2 and any other text gives 1.
            obj.put("PaymentMethod", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);//支付方式 2：汇票
            // Invoice is sent only when the event has one.
            if (eti.getInvoice() != null) {
                obj.put("Invoice", invoiceObjs);//发票信息
            }

            // Point data is added in the same two shapes as in goNext.
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                //需要进行拼装
                if (eti.getIsPointAverage() == 1) {//摊派平均事件
                    //此处单独选取一个摊派平均 数据
                    JSONArray pointAverageArr = new JSONArray();
                    String selectedAverageId = mPointAverageItemBean.Id;
                    JSONObject averageObj = new JSONObject();
                    averageObj.put("AverageId", selectedAverageId);//摊派平均id
                    pointAverageArr.put(averageObj);
                    obj.put("EventsAverageList", pointAverageArr);//摊派平均id

                    JSONArray pointsArr = new JSONArray();//网点/员工对象
                    for (PointAverageItemBean.PointListBean pointListBean : pointAmountsType2) {
                        JSONObject pointObj = new JSONObject();
                        pointObj.put("PointNO", pointListBean.PointNo);//网点编号或人员id
                        pointObj.put("PointName", pointListBean.PointName);//网点名称或人员名称
                        pointObj.put("Amount", pointListBean.Amount);//网点费用
                        pointObj.put("PointCostList", new JSONArray());
                        pointsArr.put(pointObj);
                    }
                    obj.put("PointAmountList", pointsArr);//网点/员工对象
                    //类型固定为20
                    obj.remove("Type");
                    obj.put("Type", "20");
                } else {
                    JSONArray pointsArr = new JSONArray();//网点/员工对象
                    for (PointAmount pointAmount : pointAmounts) {
                        JSONObject pointObj = new JSONObject();
                        pointObj.put("PointNO", pointAmount.getPointNO());//网点编号或人员id
                        pointObj.put("PointName", pointAmount.getPointName());//网点名称或人员名称
                        pointObj.put("Amount", AppUtil.getMoneyFormated(null, pointAmount.getAmount()));//网点费用

                        JSONArray pointCostListArr = new JSONArray();//费用承担方
                        if (pointAmount.getPointCostList() != null) {
                            for (PointCost pointCost : pointAmount.getPointCostList()) {
                                JSONObject co = new JSONObject();
                                co.put("ObjId", pointCost.getObjId());
                                co.put("ObjType", pointCost.getObjType());
                                pointCostListArr.put(co);
                            }
                        }

                        pointObj.put("PointCostList", pointCostListArr);//费用承担方 list

                        pointsArr.put(pointObj);
                    }

                    obj.put("PointAmountList", pointsArr);//网点/员工对象
                }
            }

            // Respondents as cardId-type pairs.
            if (eti.getIsRespondent() == 1) {
                //被申请人
                obj.put("Respondents", getEventPartyListStr());
            }

            // Plaintiffs first, then defendants, each carrying its own Type.
            if ("2".equals(eti.getEventType())) {
                JSONArray EventsLitigationObjectList = new JSONArray(); //诉讼对象
                for (EventLitigation plaintiff : plaintiffs) {
                    JSONObject o = new JSONObject();
                    o.put("Type", plaintiff.getType());
                    o.put("LitigationObject", plaintiff.getLitigationObject());
                    o.put("Name", plaintiff.getName());
                    o.put("Number", plaintiff.getNumber());
                    EventsLitigationObjectList.put(o);
                }
                for (EventLitigation defendant : defendants) {
                    JSONObject o = new JSONObject();
                    o.put("Type", defendant.getType());
                    o.put("LitigationObject", defendant.getLitigationObject());
                    o.put("Name", defendant.getName());
                    o.put("Number", defendant.getNumber());
                    EventsLitigationObjectList.put(o);
                }

                obj.put("EventsLitigationObjectList", EventsLitigationObjectList);
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        params.addBodyParameter("data", obj.toString());
        LogUtil.d(params.toString());
        // On success, the picture cache is deleted before the page closes.
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.optString("success", "");
                    // Success returns RESULT_OK, which tells the caller this was a single item
                    // rather than a merged one.
                    if ("1".equals(state)) {
                        PictureCacheManager.deleteAllCacheDirFile(EventCommonAddActivity.this);
                        toast("提交成功！");
                        setResult(RESULT_OK);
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
        });
    }

    /**
     * 提交合并报销
     */
    private void commitExpenseDataMerge(JSONArray eventsCredentialsArr, JSONObject invoiceObjs) {
        // Merged expense submit. The 报销5 page builds the whole body like commitExpenseData plus
        // RoleId. The other inner pages start from dataObj_jsonObject, received from goNext, and
        // add only the payment, voucher and invoice fields. mTypeInside must be non-null, which
        // commitExpense ensures before calling.
        String url = eti.getIsPointEvent() == 1 ? "https://api.example/API_Star/Work_PointEventsMergeAdd.aspx?" :
                "https://api.example/API_Star/Work_EventsMergeAdd.aspx?";//网点事件使用网点合并接口
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);//设置用于支持文件上传的表单模式
        MyApplication app = (MyApplication) getApplication();
        params.addBodyParameter("token", app.user.getToken());
        JSONObject obj = new JSONObject();

        // 报销5: this page collected everything itself, so the full body is built here.
        if (mTypeInside.equals("报销5")) {
            try {
                if (!TextUtils.isEmpty(eti.getID())) {
                    obj.put("ID", eti.getID());//事件报销条目的ID
                } else {
                    obj.put("ID", "0");
                }
                // Role from xgRoleSelView, or "0".
                if (eti.getXgRole() != null) {//特殊角色有角色信息
                    obj.put("RoleId", eti.getXgRole().getRoleId());//角色
                } else {
                    obj.put("RoleId", "0");
                }
                obj.put("FlowEventID", eti.getFlowEventID());//事件流程的ID
                obj.put("FlowEventName", eti.getEventName());  //流程名称

                if (!TextUtils.isEmpty(EventID)) {
                    obj.put("EventID", EventID);//事件的ID，没有则传0
                } else {
                    obj.put("EventID", "0");
                }
                obj.put("FlowBasisID", eti.getFlowBasisID());//流程内容
                obj.put("Type", eti.getCategory());
                obj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount));//金额
                String commitMonthStr = EventUtil.getCommitMonthStr(bindMonthStr);
                LogUtil.d("选择的月份：" + commitMonthStr);
                obj.put("Months", commitMonthStr);//月份

                // Same payment fields as commitExpenseData.
                obj.put("PayType", moneyType.getId());//付款类型
                obj.put("PayCompanyID", selAc.getID());//付款抬头
                obj.put("Payee", TextUtils.isEmpty(fullName) ? "" : fullName);//收款方
                obj.put("PayeeBank", TextUtils.isEmpty(PayeeBankName) ? "" : PayeeBankName);//开户行
                obj.put("BankNumber", TextUtils.isEmpty(bankNumber) ? "" : bankNumber);//银行账号
                obj.put("IsReimbursement", "1");//是否报销
                obj.put("Memo", remark);//备注
                obj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//是否需要其他人完善 1：是，2：否
                obj.put("EventsCredentialsList", eventsCredentialsArr);//凭证上传列表

                obj.put("PaymentMethod", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);//支付方式 2：汇票
                if (eti.getInvoice() != null) {
                    obj.put("Invoice", invoiceObjs);//发票信息
                }
                // Point data in the same two shapes as elsewhere, with Type forced to "20" in
                // average mode.
                if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                    //需要进行拼装
                    if (eti.getIsPointAverage() == 1) {//摊派平均事件
                        //此处单独选取一个摊派平均 数据
                        JSONArray pointAverageArr = new JSONArray();
                        String selectedAverageId = mPointAverageItemBean.Id;
                        JSONObject averageObj = new JSONObject();
                        averageObj.put("AverageId", selectedAverageId);//摊派平均id
                        pointAverageArr.put(averageObj);
                        obj.put("EventsAverageList", pointAverageArr);//摊派平均id

                        JSONArray pointsArr = new JSONArray();//网点/员工对象
                        for (PointAverageItemBean.PointListBean pointListBean : pointAmountsType2) {
                            JSONObject pointObj = new JSONObject();
                            pointObj.put("PointNO", pointListBean.PointNo);//网点编号或人员id
                            pointObj.put("PointName", pointListBean.PointName);//网点名称或人员名称
                            pointObj.put("Amount", pointListBean.Amount);//网点费用
                            pointObj.put("PointCostList", new JSONArray());
                            pointsArr.put(pointObj);
                        }
                        obj.put("PointAmountList", pointsArr);//网点/员工对象
                        //类型固定为20
                        obj.remove("Type");
                        obj.put("Type", "20");
                    } else {
                        JSONArray pointsArr = new JSONArray();//网点/员工对象
                        for (PointAmount pointAmount : pointAmounts) {
                            JSONObject pointObj = new JSONObject();
                            pointObj.put("PointNO", pointAmount.getPointNO());//网点编号或人员id
                            pointObj.put("PointName", pointAmount.getPointName());//网点名称或人员名称
                            pointObj.put("Amount", AppUtil.getMoneyFormated(null, pointAmount.getAmount()));//网点费用

                            JSONArray pointCostListArr = new JSONArray();//费用承担方
                            if (pointAmount.getPointCostList() != null) {
                                for (PointCost pointCost : pointAmount.getPointCostList()) {
                                    JSONObject co = new JSONObject();
                                    co.put("ObjId", pointCost.getObjId());
                                    co.put("ObjType", pointCost.getObjType());
                                    pointCostListArr.put(co);
                                }
                            }
                            pointObj.put("PointCostList", pointCostListArr);//费用承担方 list

                            pointsArr.put(pointObj);
                        }
                        obj.put("PointAmountList", pointsArr);//网点/员工对象
                    }

                }

                if (eti.getIsRespondent() == 1) {
                    //被申请人
                    obj.put("Respondents", getEventPartyListStr());
                }

                if ("2".equals(eti.getEventType())) {
                    JSONArray EventsLitigationObjectList = new JSONArray(); //诉讼对象
                    for (EventLitigation plaintiff : plaintiffs) {
                        JSONObject o = new JSONObject();
                        o.put("Type", plaintiff.getType());
                        o.put("LitigationObject", plaintiff.getLitigationObject());
                        o.put("Name", plaintiff.getName());
                        o.put("Number", plaintiff.getNumber());
                        EventsLitigationObjectList.put(o);
                    }
                    for (EventLitigation defendant : defendants) {
                        JSONObject o = new JSONObject();
                        o.put("Type", defendant.getType());
                        o.put("LitigationObject", defendant.getLitigationObject());
                        o.put("Name", defendant.getName());
                        o.put("Number", defendant.getNumber());
                        EventsLitigationObjectList.put(o);
                    }
                    obj.put("EventsLitigationObjectList", EventsLitigationObjectList);
                }
            } catch (JSONException e) {
                LogUtil.e("数据错误！", e);
                toast("数据错误,请重试！");
                return;
            }
        } else {
            // The assignment shares the field's object, so the puts below also change
            // dataObj_jsonObject; a second attempt after a failed post overwrites the same keys.
            obj = dataObj_jsonObject;//非常规合并报销，公共枚举参数
            try {
                // Event data such as Amount, Months and EventsAmountList is already in the object,
                // put there by goNext.
                obj.put("PayType", moneyType.getId());//付款类型
                obj.put("PayCompanyID", selAc.getID());//付款抬头
                obj.put("Payee", TextUtils.isEmpty(fullName) ? "" : fullName);//收款方
                obj.put("PayeeBank", TextUtils.isEmpty(PayeeBankName) ? "" : PayeeBankName);//开户行
                obj.put("BankNumber", TextUtils.isEmpty(bankNumber) ? "" : bankNumber);//银行账号
                obj.put("IsReimbursement", "1");//是否报销
                obj.put("EventsCredentialsList", eventsCredentialsArr);//凭证上传列表

                obj.put("PaymentMethod", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);//支付方式 2：汇票
                // IsEditForComplete is put again, because goNext's object does not contain it.
                obj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//是否需要其他人完善 1：是，2：否
                if (eti.getInvoice() != null) {
                    obj.put("Invoice", invoiceObjs);//发票信息
                }

            } catch (JSONException e) {
                LogUtil.e("数据错误！", e);
                toast("数据错误,请重试！");
                return;
            }

        }

        // The merged object goes out as the data parameter, as in the single submit.
        params.addBodyParameter("data", obj.toString());
        LogUtil.d(params.toString());
        // Success clears the picture cache and closes the page with 1993.
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.optString("success", "");
                    if ("1".equals(state)) {
                        PictureCacheManager.deleteAllCacheDirFile(EventCommonAddActivity.this);
                        toast("提交成功！");
                        // 1993 travels back through each merge page's onActivityResult and closes
                        // them in turn.
                        setResult(1993);//合并报销完成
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
        });
    }

    /**
     * Joins parties as cardId-type pairs separated by commas: parties (A1, type 1) and (B2, type
     * 2) give A1-1,B2-2, and an empty list gives an empty string.
     */
    private String getEventPartyListStr() {
        StringBuilder sb = new StringBuilder();

        // Reads eventParties, which exists whenever the event has respondents.
        for (EventParty p : eventParties) {
            sb.append(p.getCardId());
            sb.append("-");
            sb.append(p.getType());
            sb.append(",");
        }
        // Drops the trailing comma.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * Average-mode rows: no edit icon and no budget line. Only the last row shows the total from
     * mPointAverageItemBean.Amounts and, for events spanning months, the month picker.
     */
    @ResId(R.layout.listview_ce_point_add_content_type_2)
    private class PointAmountLvAdapterType2 extends BaseListViewAdapter<PointAverageItemBean.PointListBean> {

        public PointAmountLvAdapterType2(Context context, List<PointAverageItemBean.PointListBean> data) {
            super(context, data);
        }


        @Override
        public void convert(BaseViewHolder holder, PointAverageItemBean.PointListBean item, int position) {
            TextView pointAmountTv = (TextView) holder.getView(R.id.pointAmountTv);
            TextView pointBudgetTv = (TextView) holder.getView(R.id.pointBudgetTv);
            TextView pointMonthAmountTv = (TextView) holder.getView(R.id.pointMonthAmountTv);//月合同金额
            ImageView editIv = (ImageView) holder.getView(R.id.editIv);
            // Average rows are replaced only through the average picker, so the per-row edit icon
            // is always hidden.
            editIv.setVisibility(View.GONE);

            TextView titleTv = (TextView) holder.getView(R.id.titleTv1);
            TextView pointAmountTotalTv = (TextView) holder.getView(R.id.pointAmountTotalTv);
            View lineView2 = holder.getView(R.id.lineView2);
            View bindMonthLl = holder.getView(R.id.bindMonthLl);

            // Name and status suffix, then the row amount and the monthly contract amount.
            setPointNameText(pointAmountTv, item);
            pointAmountTv.append("：¥");
            pointAmountTv.append(item.Amount);
            pointMonthAmountTv.setText("月合同金额：¥");
            pointMonthAmountTv.append(item.ContractAmount);

            pointBudgetTv.setVisibility(View.GONE);
            // The last row is detected against pointAmountsType2's size, which matches the
            // adapter's data because onActivityResult passes that field to reflushData.
            if (holder.mPosition == pointAmountsType2.size() - 1) {//最后一条数据
                titleTv.setVisibility(View.VISIBLE);
                pointAmountTotalTv.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                pointAmountTotalTv.setText("¥");
                pointAmountTotalTv.append(mPointAverageItemBean.Amounts);

                // The month picker sits in the footer of the last row.
                if (eti.getIsAcrossMonth() == 1) {//跨月显示
                    bindMonthLl.setVisibility(View.VISIBLE);
                    TextView bindMonthTv = (TextView) holder.getView(R.id.bindMonthTv);
                    if (!TextUtils.isEmpty(bindMonthStr)) {
                        bindMonthTv.setVisibility(View.VISIBLE);
                        bindMonthTv.setText(bindMonthStr);
                    } else {
                        bindMonthTv.setVisibility(View.GONE);
                    }
                    TextView addBindMonthTv = (TextView) holder.getView(R.id.addBindMonthTv);
                    // Locked forms hide the month button.
                    if (!isEnableEditOther) {
                        addBindMonthTv.setVisibility(View.GONE);
                    } else {
                        addBindMonthTv.setVisibility(View.VISIBLE);
                        addBindMonthTv.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onClick(View v, long singleId) {
                                // Records this adapter, so the 1898 result redraws the list and
                                // the footer shows the new months.
                                bindMonthAdapter = PointAmountLvAdapterType2.this;
                                Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                                intent.putExtra("bindMonthStr", bindMonthStr);
                                animStartActivityForResult(intent, 1898);
                            }
                        });
                    }

                } else {
                    bindMonthLl.setVisibility(View.GONE);
                }

            } else {
                titleTv.setVisibility(View.GONE);
                pointAmountTotalTv.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
                bindMonthLl.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Per-point rows with an edit menu. Only the last row shows totalAmount and the month picker,
     * and the budget line appears only while the form is editable and budgeted.
     */
    @ResId(R.layout.listview_ce_point_add_content)
    private class PointAmountLvAdapter extends BaseListViewAdapter<PointAmount> {
        public PointAmountLvAdapter(Context context, List<PointAmount> data) {
            super(context, data);
        }


        @Override
        public void convert(BaseViewHolder holder, PointAmount pa, int position) {
            TextView pointAmountTv = holder.getView(R.id.pointAmountTv);
            TextView pointBudgetTv = holder.getView(R.id.pointBudgetTv);
            TextView pointMonthAmountTv = holder.getView(R.id.pointMonthAmountTv);
            ImageView editIv = holder.getView(R.id.editIv);
            TextView titleTv1 = holder.getView(R.id.titleTv1);
            TextView pointAmountTotalTv = holder.getView(R.id.pointAmountTotalTv);
            TextView addBindMonthTv = holder.getView(R.id.addBindMonthTv);

            View lineView2 = holder.getView(R.id.lineView2);
            View bindMonthLl = holder.getView(R.id.bindMonthLl);

            setPointNameText(pointAmountTv, pa);
            pointAmountTv.append("：¥");
            pointAmountTv.append(AppUtil.getMoneyFormated(null, pa.getAmount()));

            pointMonthAmountTv.setText("月合同金额：¥");
            pointMonthAmountTv.append(pa.getPointContractAmount());
            // The per-point budget amount is shown only in the editable, budgeted case.
            if (isEnableEditOther && 1 == eti.getBudget()) {//是否启用预算
                pointBudgetTv.setText("预算金额：¥");
                pointBudgetTv.append(AppUtil.getMoneyFormated(null, pa.getBudgetAmount()));
            } else {
                pointBudgetTv.setVisibility(View.GONE);
            }

            // The footer on the last row reads totalAmount, which getPointTotalAmount updates
            // before each notifyDataSetChanged.
            if (holder.mPosition == pointAmounts.size() - 1) {
                titleTv1.setVisibility(View.VISIBLE);
                pointAmountTotalTv.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                pointAmountTotalTv.setText("¥");
                pointAmountTotalTv.append(AppUtil.getMoneyFormated(null, totalAmount));

                // Month picker in the footer, for events that span months.
                if (eti.getIsAcrossMonth() == 1) {//是否跨月
                    bindMonthLl.setVisibility(View.VISIBLE);
                    TextView bindMonthTv = holder.getView(R.id.bindMonthTv);
                    if (!TextUtils.isEmpty(bindMonthStr)) {
                        bindMonthTv.setVisibility(View.VISIBLE);
                        bindMonthTv.setText(bindMonthStr);
                    } else {
                        bindMonthTv.setVisibility(View.GONE);
                    }
                    // The click is wired even when the button is hidden below in the locked state.
                    addBindMonthTv.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClick(View view, long interval) {
                            bindMonthAdapter = PointAmountLvAdapter.this;
                            Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                            intent.putExtra("bindMonthStr", bindMonthStr);
                            animStartActivityForResult(intent, 1898);
                        }
                    });
                } else {
                    bindMonthLl.setVisibility(View.GONE);
                }
            } else {
                titleTv1.setVisibility(View.GONE);
                pointAmountTotalTv.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
                bindMonthLl.setVisibility(View.GONE);
            }
            // Captures the position at bind time for the menu, which deletes or edits that index.
            final int position1 = holder.mPosition;
            editIv.setOnClickListener(v -> showPointMenuDialog(v, position1));

            // Visibility is set both ways, because rows are reused when the list redraws.
            if (!isEnableEditOther) {//不可编辑时隐藏编辑或修改的功能
                addBindMonthTv.setVisibility(View.GONE);
                editIv.setVisibility(View.GONE);
            } else {
                addBindMonthTv.setVisibility(View.VISIBLE);
                editIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rows of individual payments. The last row adds the count, the total, the budget or task
     * amount and, for events spanning months, the month picker.
     */
    @ResId(R.layout.listview_ce_point_add_amount_per)
    private class PerAmountsLvAdapter extends BaseListViewAdapter<Double> {


        public PerAmountsLvAdapter(Context context, List<Double> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder holder, Double amount, int position) {
            TextView amountTv = holder.getView(R.id.amountTv);
            ImageView editAmountIv = holder.getView(R.id.editAmountIv);
            ConstraintLayout amountCountCl = holder.getView(R.id.amountCountCl);
            TextView amountTotalTv = holder.getView(R.id.amountTotalTv);
            TextView budgetAmountTv = holder.getView(R.id.budgetAmountTv);
            TextView titleTv2 = holder.getView(R.id.titleTv2);
            TextView amountCountTv = holder.getView(R.id.amountCountTv);

            View bindMonthLl = holder.getView(R.id.bindMonthLl);

            // Label format is position-amount-元, for example 2-… for the second entry, with the
            // amount formatted by getMoneyFormated.
            amountTv.setText(holder.mPosition + 1 + "-" + AppUtil.getMoneyFormated(null, amount) + "元");
            int index = holder.mPosition;
            editAmountIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAmountMenuDialog(v, index);
                }
            });
            // Only the last row carries the summary block.
            if (holder.mPosition == amounts.size() - 1) {
                amountCountCl.setVisibility(View.VISIBLE);
                amountCountTv.setText(String.valueOf(amounts.size()));
                amountTotalTv.setText("¥");
                amountTotalTv.append(AppUtil.getMoneyFormated(null, totalAmount));
                int budget = eti.getBudget();
                // Budget events show the budget amount in the summary.
                if (1 == budget) {//1启用 显示预算
                    titleTv2.setVisibility(View.VISIBLE);
                    budgetAmountTv.setVisibility(View.VISIBLE);
                    budgetAmountTv.setText("¥");
                    budgetAmountTv.append(AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
                } else {//未启用 不显示预算
                    // Without a budget, the task amount is shown only when an adjustment sheet
                    // exists.
                    if (!"0".equals(BudgetAdjustmentID)) {

                        //任务金额
                        titleTv2.setVisibility(View.VISIBLE);
                        budgetAmountTv.setVisibility(View.VISIBLE);
                        titleTv2.setText("任务金额：");
                        budgetAmountTv.setText("¥");
                        budgetAmountTv.append(AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));

                    } else {
                        titleTv2.setVisibility(View.GONE);
                        budgetAmountTv.setVisibility(View.GONE);
                    }
                }
                if (eti.getIsAcrossMonth() == 1) {//是否跨月
                    bindMonthLl.setVisibility(View.VISIBLE);
                    TextView bindMonthTv = holder.getView(R.id.bindMonthTv);
                    if (!TextUtils.isEmpty(bindMonthStr)) {
                        bindMonthTv.setVisibility(View.VISIBLE);
                        bindMonthTv.setText(bindMonthStr);
                    } else {
                        bindMonthTv.setVisibility(View.GONE);
                    }
                    // Records this adapter before opening the month picker, so the result redraws
                    // these rows.
                    holder.getView(R.id.addBindMonthTv).setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClick(View view, long interval) {
                            bindMonthAdapter = PerAmountsLvAdapter.this;
                            Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                            intent.putExtra("bindMonthStr", bindMonthStr);
                            animStartActivityForResult(intent, 1898);
                        }
                    });
                } else {
                    bindMonthLl.setVisibility(View.GONE);
                }
            } else {
                amountCountCl.setVisibility(View.GONE);
                bindMonthLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single list over both litigant lists. Positions below plaintiffs.size() are plaintiffs; the
     * rest are defendants after subtracting that size.
     */
    private class ElsLvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is the sum of both lists, so both must exist before the list is drawn,
            // which addElView ensures.
            return plaintiffs.size() + defendants.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LitigationContentViewHolder holder;
            // A new row view is inflated only when no recycled view is supplied.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_common_event_add_litigation_content, parent, false);
                holder = new LitigationContentViewHolder();
                holder.titleNameTv = convertView.findViewById(R.id.titleNameTv);
                holder.editIv = convertView.findViewById(R.id.editIv);
                holder.litigationObjTv = convertView.findViewById(R.id.litigationObjTv);
                holder.titleTv2 = convertView.findViewById(R.id.titleTv2);
                holder.nameTv = convertView.findViewById(R.id.nameTv);
                holder.titleTv3 = convertView.findViewById(R.id.titleTv3);
                holder.idcardTv = convertView.findViewById(R.id.idcardTv);
                convertView.setTag(holder);
            } else {
                holder = (LitigationContentViewHolder) convertView.getTag();
            }

            EventLitigation el;
            // Example: with 2 plaintiffs, position 3 becomes defendant index 1 and is titled 被告2.
            if (position < plaintiffs.size()) {//原告
                el = plaintiffs.get(position);
                holder.titleNameTv.setText("原告" + (position + 1));
            } else {//被告
                position -= plaintiffs.size();
                el = defendants.get(position);
                holder.titleNameTv.setText("被告" + (position + 1));
            }
            // LitigationObject "1" is labelled as a person, with name and ID card; any other value
            // as a company, with name and tax number.
            if ("1".equals(el.getLitigationObject())) {//个人
                holder.litigationObjTv.setText("个人");
                holder.titleTv2.setText("姓名：");
                holder.titleTv3.setText("身份证号：");
            } else {//公司
                holder.litigationObjTv.setText("公司");
                holder.titleTv2.setText("公司名：");
                holder.titleTv3.setText("税号：");
            }
            holder.nameTv.setText(el.getName());
            holder.idcardTv.setText(el.getNumber());

            // Locked forms make the edit icon invisible instead of removing it, so the row keeps
            // its layout.
            if (!isEnableEditOther) {//不可编辑时隐藏编辑功能
                holder.editIv.setVisibility(View.INVISIBLE);
            } else {
                holder.editIv.setVisibility(View.VISIBLE);
                // index is within the litigant's own list, which is what showLitigationMenuDialog
                // expects.
                final EventLitigation el1 = el;
                final int index = position;
                holder.editIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLitigationMenuDialog(v, el1.getType(), index);
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Row views are cached in the convertView tag, so recycled rows skip findViewById.
     */
    private class LitigationContentViewHolder {
        TextView titleNameTv;
        ImageView editIv;
        TextView litigationObjTv;
        TextView titleTv2;
        TextView nameTv;
        TextView titleTv3;
        TextView idcardTv;
    }


    /**
     * Document rows. The checkbox, the stamp checkboxes, the memo and the pictures all write
     * straight into the FlowDocument and its CachetInfo objects, which commit reads at submit.
     */
    @ResId(R.layout.listview_common_event_content_pic1)
    private class DocLvAdapter extends BaseListViewAdapter<FlowDocument> {


        public DocLvAdapter(Context context, List<FlowDocument> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder holder, FlowDocument fd, int position) {
            CheckBox contentNameCb = holder.getView(R.id.contentNameCb);
            TextView cachetNameTv = holder.getView(R.id.cachetNameTv);
            LinearLayout chapterTypeLl = holder.getView(R.id.chapterTypeLl);
            CheckBox gzCb = holder.getView(R.id.gzCb);
            CheckBox frzCb = holder.getView(R.id.frzCb);
            CheckBox htzCb = holder.getView(R.id.htzCb);
            EditText remarkEt = holder.getView(R.id.remarkEt);
            MyGridView picGv = holder.getView(R.id.picGv);

            contentNameCb.setText(fd.getFlowDocumentName());
            // The check state comes from the model on every bind, so recycled rows show the right
            // value.
            contentNameCb.setChecked("1".equals(fd.getIsSeleted()));
            contentNameCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles IsSeleted between "1" and "2" on the model; commit sends only
                    // documents with "1".
                    fd.setIsSeleted("1".equals(fd.getIsSeleted()) ? "2" : "1");
                }
            });
            remarkEt.setText(fd.getMemo());
            // The memo is edited through a dialog rather than by typing into the field.
            remarkEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDocMemoDialog(fd, (EditText) v);
                }
            });

            gzCb.setVisibility(View.GONE);
            frzCb.setVisibility(View.GONE);
            htzCb.setVisibility(View.GONE);
            // Up to three stamp checkboxes, matched by type name; stamp types with other names get
            // no checkbox. Without stamps, the row says no stamp is needed.
            if (fd.getCachetList() != null && fd.getCachetList().size() > 0) {
                cachetNameTv.setText("");
                chapterTypeLl.setVisibility(View.VISIBLE);
                for (CachetInfo ci : fd.getCachetList()) {
                    // Each checkbox toggles its CachetInfo between "1" and "2"; commit joins the
                    // selected types into CachetType.
                    if ("公章".equals(ci.getTypeName())) {
                        gzCb.setVisibility(View.VISIBLE);
                        gzCb.setChecked("1".equals(ci.getIsSeleted()));
                        gzCb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ci.setIsSeleted("1".equals(ci.getIsSeleted()) ? "2" : "1");
                            }
                        });
                    } else if ("法人章".equals(ci.getTypeName())) {
                        frzCb.setVisibility(View.VISIBLE);
                        frzCb.setChecked("1".equals(ci.getIsSeleted()));
                        frzCb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ci.setIsSeleted("1".equals(ci.getIsSeleted()) ? "2" : "1");
                            }
                        });
                    } else if ("合同章".equals(ci.getTypeName())) {
                        htzCb.setVisibility(View.VISIBLE);
                        htzCb.setChecked("1".equals(ci.getIsSeleted()));
                        htzCb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ci.setIsSeleted("1".equals(ci.getIsSeleted()) ? "2" : "1");
                            }
                        });
                    }
                }
            } else {
                // A document without stamps passes commit's stamp check, because that check runs
                // only for non-empty stamp lists.
                cachetNameTv.setText("(无需盖章)");
                chapterTypeLl.setVisibility(View.GONE);
            }

            // The enabled state is set both ways, because rows are rebound on redraw.
            boolean isEnable = isEnableEditOther;
            if (!isEnable) {
                contentNameCb.setEnabled(false);
                gzCb.setEnabled(false);
                frzCb.setEnabled(false);
                htzCb.setEnabled(false);
                remarkEt.setEnabled(false);
            } else {
                contentNameCb.setEnabled(true);
                gzCb.setEnabled(true);
                frzCb.setEnabled(true);
                htzCb.setEnabled(true);
                remarkEt.setEnabled(true);
            }

            // The picture grid gets 1 when the form is editable and 0 when it is locked.
            int status = isEnable ? 1 : 0;
            // A new adapter over the document's own picture list; picked pictures are added to
            // that list through OnPicItemClickListener.
            PicGvAdapter adapter = new PicGvAdapter(EventCommonAddActivity.this, fd.getPics(), status);
            picGv.setFocusable(false);
            picGv.setAdapter(adapter);
            picGv.setOnItemClickListener(new OnPicItemClickListener(fd.getPics(), adapter));
        }
    }


    /**
     * Voucher rows: a picture grid driven by picEditCount and a file grid limited to 15 files,
     * both following the voucher lock.
     */
    @ResId(R.layout.listview_common_event_content)
    private class BillCredentialsLvAdapter extends BaseListViewAdapter<FlowBillCredentials> {

        public BillCredentialsLvAdapter(Context context, List<FlowBillCredentials> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder holder, FlowBillCredentials fbc, int position) {
            TextView contentNameTv = holder.getView(R.id.contentNameTv);
            MyGridView picGv = holder.getView(R.id.picGv);
            MyGridView fileGv = holder.getView(R.id.fileGv);

            contentNameTv.setText(fbc.getBillCredentialsName());
            // picEditCount is read at bind time, so it reflects setEnableEditItem by the time rows
            // are drawn.
            PicGvAdapter adapter = new PicGvAdapter(EventCommonAddActivity.this, fbc.getPics(), picEditCount);
            picGv.setFocusable(false);
            picGv.setAdapter(adapter);
            picGv.setOnItemClickListener(new OnPicItemClickListener(fbc.getPics(), adapter));

            // File picks are reported to this activity, which remembers this adapter in onSelFile.
            FlowEventFileAdapter bcFileAdapter = new FlowEventFileAdapter(EventCommonAddActivity.this, fbc.getFlowEventFileInfos(), isEnableEditVoucher, 15);
            bcFileAdapter.setOnItemActionListener(EventCommonAddActivity.this);
            fileGv.setFocusable(false);
            fileGv.setAdapter(bcFileAdapter);

        }
    }


    /**
     * Party rows. Post status 2 adds a red suffix; type 2 shows the company only, and other types
     * show card id and company-point. Deleting uses the row's position in mData.
     */
    @ResId(R.layout.lv_event_party)
    private class EventPartyLvAdapter extends BaseListViewAdapter<EventParty> {

        public EventPartyLvAdapter(Context context, List<EventParty> data) {
            super(context, data);
        }

        @Override
        public void convert(final BaseViewHolder holder, EventParty ely, int position) {
            TextView eventPartyNameTv = holder.getView(R.id.eventPartyNameTv);
            TextView par1Tv = holder.getView(R.id.parTv1);
            TextView par2Tv = holder.getView(R.id.parTv2);

            // The name comes first; suffixes are appended after it.
            eventPartyNameTv.setText(ely.getTrueName());

            //2离职
            if (ely.getPostStatus() == 2) {
                // Post status 2 gets a red suffix after the name.
                SpannableString ss = new SpannableString("（已离职）");
                ss.setSpan(new ForegroundColorSpan(0xffff6459), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                eventPartyNameTv.append(ss);
            }
            // Type 2 shows the company on one line; other types show the card id and a
            // company-point line.
            if (ely.getType() == 2) {//type 2:办公室人员 其他:队员
                eventPartyNameTv.append("-办公室人员");
                par1Tv.setText(ely.getCompanyName());
                par2Tv.setVisibility(View.GONE);
            } else {//队员显示编号和公司-点位
                eventPartyNameTv.append("-队员");
                par1Tv.setText(ely.getCardId());
                par2Tv.setVisibility(View.VISIBLE);
                par2Tv.setText(ely.getCompanyName());
                par2Tv.append("-");
                par2Tv.append(ely.getPointName());
            }

            //不可编辑时隐藏删除功能
            TextView delTv = holder.getView(R.id.delTv);
            // Locked forms hide deletion.
            if (!isEnableEditOther) {
                delTv.setVisibility(View.INVISIBLE);
            } else {
                delTv.setVisibility(View.VISIBLE);
                delTv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View view1, long interval) {
                        // Removes from the adapter's own data and redraws immediately.
                        mData.remove(holder.mPosition);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    //付款金额列表的条目，点击条目输入金额
    @ResId(R.layout.listview_ce_point_add_amount_content)
    private class AmountsLvAdapter extends BaseListViewAdapter<Double> {
        public AmountsLvAdapter(Context context, List<Double> data) {
            super(context, data);
        }
        @Override
        public void convert(BaseViewHolder holder, final Double item, final int position) {
            TextView amountTv = (TextView) holder.getView(R.id.amountTv);
            final int index = holder.mPosition;
            // Placeholder entries of 0 from the count dialog show as a prompt; a valid input above
            // zero replaces the entry at that index and redraws.
            if (item > 0) {
                amountTv.setText((index + 1) + "-" + AppUtil.getMoneyFormated(null, item) + "元");
            } else {
                amountTv.setText((index + 1) + "-点击输入");

            }
            amountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is prefilled only for entries above zero.
                    showInputContentDialog("付款金额", "输入付款金额",
                            amounts.get(index) > 0 ? AppUtil.getMoneyFormated(null, amounts.get(index)) : null,
                            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                            15, new OnDialogInputListener() {
                                @Override
                                public boolean onDialogInput(String input) {
                                    if (TextUtils.isEmpty(input)) {
                                        toast("请输入正确的付款金额！");
                                        return false;
                                    }
                                    double value;
                                    try {
                                        value = Double.valueOf(input);
                                    } catch (Exception e) {
                                        toast("请输入正确的付款金额！");
                                        return false;
                                    }
                                    if (value <= 0){
                                        toast("请输入正确的付款金额！");
                                        return false;
                                    }
                                    // Written back into amounts, the list this adapter was built
                                    // on, at the row's index.
                                    amounts.set(index, value);
                                    notifyDataSetChanged();
                                    return true;
                                }
                            });
                }
            });

        }
    }
}
