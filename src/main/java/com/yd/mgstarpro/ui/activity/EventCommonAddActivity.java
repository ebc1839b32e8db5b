package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.EventsAverageListBean;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointAverageItemBean;
import com.yd.mgstarpro.other.qcloud.QCloudBatchUpload;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.PicGvAdapter;
import com.yd.mgstarpro.ui.modular.event_correct.util.EventCommonLogGroup;
import com.yd.mgstarpro.ui.util.CommonEventLogViewUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.FileUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.SelItemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener{

    public static final String KEY_AMOUNTS = "KEY_AMOUNTS";
    public static final String KEY_BANK_NUMBER = "KEY_BANK_NUMBER";
    public static final String KEY_BANK_PAYEE = "KEY_BANK_PAYEE";
    public static final String KEY_BIND_MONTH_STR = "KEY_BIND_MONTH_STR";
    /**
     * Unlike the other keys, this value does not repeat the constant's name, so callers must pass
     * the constant rather than a literal copied from the pattern.
     */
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
    @ViewInject(R.id.eventContentLl)
    private LinearLayout eventContentLl;
    @ViewInject(R.id.commitTv)
    private TextView commitTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;



    private LayoutInflater inflater;
    private EventTypeInfo eti;
    public static final int REQUEST_CODE_ADD_EVENT_PARTY = 9999;
    public final static int REQUEST_CODE_SEL_XG_ROLE = 24110;
    private ArrayList<EventLitigation> plaintiffs, defendants;
    private ArrayList<EventParty> eventParties;
    private ArrayList<EvectionNature> moneyTypes;
    private EventPartyLvAdapter eventPartyLvAdapter;
    private AmountsLvAdapter amountsLvAdapter;
    private PerAmountsLvAdapter perAmountsLvAdapter;
    private PointAmountLvAdapter paLvAdapter;
    private PointAmountLvAdapterType2 paLvAdapterType2;
    private BaseListViewAdapter bindMonthAdapter;
    private String mPayType;
    private TextView xgRoleTv, moneyTypeTv, moneyAccountTv, paymentMethodTv, headerMoneyTv, moneyUserTv, applyCompanyTv, PayeeBankNameTv, bindMonthTv, addPointTv, addCountTv;
    private ElsLvAdapter elsLvAdapter;
    private FlowEventFileAdapter flowEventFileAdapter;
    private PicGvAdapter picGvAdapter;
    private ArrayList<String> selPics;
    /**
     * mTypeMerge and mTypeInside start as "" but are overwritten in onCreate with extras that may
     * be null, so every check on them tests for null first.
     */
    private String EventID, BudgetAdjustmentID, fullName, bankNumber, remark, mTypeMerge = "", mTypeInside = "";
    private ArrayList<Double> amounts;
    private ArrayList<PointAmount> pointAmounts;
    private ArrayList<PointAverageItemBean.PointListBean> pointAmountsType2 = new ArrayList<>();
    private EvectionNature moneyType;
    private EventCommonLogGroup logGroup;
    private ApplyCompany selAc;
    private JSONObject dataObj_jsonObject;
    private double totalAmount = 0;
    private String PayeeBankName = "";//收款人开户银行
    private CommonEventLogViewUtil celvu;//事件修正日志
    private String bindMonthStr = "";
    private FileUtil fileUtil;
    private boolean isSavePageData = false;//合并时对页面数据的保存
    private ArrayList<String> paymentMethods = new ArrayList<>();//支付方式 银行转账 or 汇票
    private PointAverageItemBean mPointAverageItemBean = new PointAverageItemBean();
    private final int REQ_CODE_SEL_BIND_MONTH = 1898;
    private boolean canChangePoints  = true;
    private boolean showAddPointButton = false;
    private QCloudBatchUpload qCloudBatchUpload;
    private int editCorrect = 0;
    private boolean isEnableEditOther = true;
    private boolean isEnableEditVoucher = true;
    private boolean isEnableEditPayment = true;
    private int picEditCount = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeMerge = getIntent().getStringExtra("Type");
        mTypeInside = getIntent().getStringExtra("TypeInside");

        // If "dataObj" is missing or is not valid JSON, dataObj_jsonObject stays null.
        String dataStr = getIntent().getStringExtra("dataObj");
        if(dataStr!=null){
            try {
                dataObj_jsonObject = new JSONObject(dataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logGroup = (EventCommonLogGroup) getIntent().getExtras().getParcelable("KEY_EVENT_CORRECT_LOG_GROUP");
        LogUtil.d("日志参数：" + logGroup);

        //由修正页面传递过来的 启用 控件权限
        editCorrect = getIntent().getExtras().getInt("KEY_EVENT_CORRECT", 0);
        isEnableEditVoucher = editCorrect != 2;
        isEnableEditPayment = editCorrect != 1;
        isEnableEditOther = isEnableEditVoucher && isEnableEditPayment;

        canChangePoints = true;

        paymentMethods.add("银行转账");
        paymentMethods.add("汇票");

        inflater = LayoutInflater.from(this);
        showAddPointButton = getIntent().getExtras().getBoolean("showAddPointButton",false);
        eti = getIntent().getExtras().getParcelable("EventTypeInfo");
        LogUtil.d("编号======" + eti.getFlowBasisID());
        // The average Id is taken only from the first entry, and only when the list is non-empty
        // and that entry is non-null.
        if (eti.getEventsAverageList() != null && eti.getEventsAverageList().size()>0 && eti.getEventsAverageList().get(0) != null) {
            EventsAverageListBean mEventsAverageListBean = (EventsAverageListBean) eti.getEventsAverageList().get(0);
            mPointAverageItemBean.Id = mEventsAverageListBean.AverageId;
        }
        // Defaults to "0" when no budget adjustment is passed.
        BudgetAdjustmentID = getIntent().getExtras().getString(KEY_BUDGET_ADJUSTMENT_ID, "0");
        // The bound month is read only for cross-month types; otherwise it stays "".
        if (eti.getIsAcrossMonth() == 1) {
            bindMonthStr = getIntent().getExtras().getString(KEY_BIND_MONTH_STR, "");
        }
        // Parties are read only for respondent types; otherwise eventParties stays null.
        if (eti.getIsRespondent() == 1) {
            eventParties = getIntent().getExtras().getParcelableArrayList(KEY_EVENT_PARTY_LIST);
        }
        setTitle(eti.getEventName());
        qCloudBatchUpload = new QCloudBatchUpload();

        //每次进页面时删除之前的本地图片
        fileUtil = new FileUtil(this);
        fileUtil.delAllImg();

        remarkTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long diffTime) {
                showEvectionOtherMemoDialog();
            }
        });
        if(TextUtils.isEmpty(eti.getDescription())){
            eventHintTv.setVisibility(View.GONE);
        }else{
            eventHintTv.setText("事件说明：");
            eventHintTv.append(eti.getDescription());
        }
        // initEditData runs first so the fields it restores are already set when initView runs.
        initEditData();
        initView();

    }
    @Override
    protected void onStop() {
        super.onStop();
        // The page is stored in the application object only when isSavePageData is set, so it can
        // outlive this activity.
        if (isSavePageData) {
            savePageData();
        }
    }

    @Event(value = R.id.commitTv)
    private void commitTvOnClick(View view) {
        // Type "3" with a non-empty TypeInside takes the expense path. Type "3" without it takes
        // the document path. In either case, if the list checked there is null, the tap does
        // nothing.
        if (mTypeMerge != null && mTypeMerge.equals("3")) {
            if (mTypeInside != null && !mTypeInside.equals("")) {
                //费用支付
                if (eti.getFlowBillCredentialsList() != null) {
                    // A payment company must be chosen before the confirmation dialog is shown.
                    if (selAc == null) {
                        toast("请选择支付公司！");
                        return;
                    }

                    AppUtil.showRedTextDialogWithSmallerTitle(this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new OnSingleClickListener() {
                        @Override
                        public void onClick(View view, long diffTime) {
                            commitExpense();
                        }
                    });

                }
            } else if (eti.getFlowDocumentList() != null) {
                // The prompt reads "next step" when bill credentials follow or the display type is
                // 3; otherwise it reads "submit".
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
                AppUtil.showRedTextDialogWithSmallerTitle(this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new OnSingleClickListener() {
                    @Override
                    public void onClick(View view, long diffTime) {
                        commitExpense();
                    }
                });
            } else {
                AppUtil.showUserDialog(this, "", "确定提交吗？", new OnSingleClickListener() {
                    @Override
                    public void onClick(View view, long diffTime) {
                        commit();
                    }
                });
            }
        }
    }

    @Event(value = R.id.backTv)
    private void backTvOnClick(View view){
        animFinish();
    }

    private void initEditData() {
        selAc = (ApplyCompany) getIntent().getExtras().getParcelable("KEY_SEL_AC");
        remark = getIntent().getExtras().getString(KEY_MEMO, null);
        // A non-null memo marks an edit of existing data, and in that case every saved value is
        // read back.
        if (remark != null) {
            amounts = (ArrayList<Double>) getIntent().getExtras().get(KEY_AMOUNTS);
            // Several amounts are collapsed into one summed entry, e.g. [10.5, 20.25] becomes
            // [30.75]. A single amount or a null list is kept as it is.
            if(amounts!=null && amounts.size()>1){
                double totalAmountSum =0;
                for(Double d:amounts){
                    totalAmountSum = AppUtil.addDouble(totalAmountSum,d);
                }
                ArrayList<Double> mAmounts = new ArrayList<>();
                mAmounts.add(totalAmountSum);
                amounts = mAmounts;
            }
            pointAmounts = getIntent().getExtras().getParcelableArrayList(KEY_POINT_AMOUNTS);
            plaintiffs = getIntent().getExtras().getParcelableArrayList(KEY_PLAINTIFFS);
            defendants = getIntent().getExtras().getParcelableArrayList(KEY_DEFENDANTS);
            totalAmount = getIntent().getExtras().getDouble(KEY_TOTAL_AMOUNT);
            EventID = getIntent().getExtras().getString(KEY_EVENT_ID);
            fullName = getIntent().getExtras().getString(KEY_PAYEE);
            PayeeBankName = getIntent().getExtras().getString(KEY_BANK_PAYEE);
            bankNumber = getIntent().getExtras().getString(KEY_BANK_NUMBER);
            mPayType = getIntent().getExtras().getString(KEY_PAY_TYPE);
            if (!TextUtils.isEmpty(mPayType)) {
                moneyTypes = SelItemUtil.getMoneyType();
                try {
                    // mPayType is a 1-based position in the full money-type list, e.g. "2" selects
                    // index 1. A non-number or an out-of-range value leaves moneyType null.
                    moneyType = moneyTypes.get(Integer.valueOf(mPayType) - 1);
                } catch (Exception e) {
                    moneyType = null;
                }
                // The first entry is dropped only after the lookup, so the index above still
                // matches the full list.
                moneyTypes.remove(0);
            }
            remarkTv.setText(remark);
        } else {
            // Without a memo, Type "3" with a non-empty TypeInside other than "报销5" still restores
            // the payee, bank and payment type.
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
     * Captures the payment details so another screen in the merge flow can restore them through
     * getSavePageData.
     */
    private void savePageData() {
        Map<String, Object> pageDataMap = new HashMap<>();
        pageDataMap.put("moneyType", moneyType);
        pageDataMap.put("selAc", selAc);
        // Stored as 2 when the shown method is 汇票 and as 1 for anything else, including empty
        // text.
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
     * Restores what savePageData stored. Nothing changes when no map is held, for example after
     * clearSavePageData.
     */
    private void getSavePageData() {
        Map<String, Object> pageDataMap = ((MyApplication) getApplication()).mergePageDataMap;
        if (pageDataMap == null) {
            return;
        }
        moneyType = (EvectionNature) pageDataMap.get("moneyType");
        selAc = (ApplyCompany) pageDataMap.get("selAc");
        Integer paymentMethod = (Integer) pageDataMap.get("paymentMethod");
        // paymentMethod and totalAmount are applied only when present. The other entries overwrite
        // their fields even when null.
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
        ArrayList<FlowBillCredentials> flowBillCredentialsList = (ArrayList<FlowBillCredentials>) pageDataMap.get("flowBillCredentialsList");
        eti.setFlowBillCredentialsList(flowBillCredentialsList);
        FlowBillCredentials invoice = (FlowBillCredentials) pageDataMap.get("invoice");
        eti.setInvoice(invoice);
    }

    /**
     * Drops the shared map so that later restores find nothing.
     */
    private void clearSavePageData() {
        ((MyApplication) getApplication()).mergePageDataMap = null;
    }
}
