/*
 * Shows one personal-loan record fetched by ID and, depending on the intent extras, lets the user
 * approve, reject, edit, revoke, correct, repay or open the write-off records for it. onCreate
 * reads the extras into fields and schedules commonLoadData. commonLoadData hides every action
 * panel, posts the ID to the detail endpoint, fills the text views and both grids, then shows only
 * the panels that the extras and the returned status allow. Decisions go through commitData and
 * revocation through revokeApply, and both close the screen with RESULT_OK when the server reports
 * success. The fields eventStatus and unOffAmount are rewritten on each load and read later by the
 * button handlers, so those buttons act on the most recently loaded data.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.modular.loan_borrow.activity.BorrowRecordActivity;
import com.yd.mgstarpro.ui.modular.loan_borrow.activity.LoanBorrowCommitActivity;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.ApprovalType;
import com.yd.mgstarpro.util.EventApprovalUtilKt;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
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
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人借款详情
 */
@ContentView(R.layout.activity_personal_loan_apply_checking)
public class PersonalLoanApplyCheckingActivity extends BaseActivity {
    /**
     * Used both as the extra key and as the value that marks approval mode; onCreate and
     * commonLoadData test it with equals, so any other value means non-approval mode.
     */
    public final static String APPROVAL_FLAG = "APPROVAL_FLAG";//审核标识
    /**
     * The extra stored under this key is compared against FLAG_LOAN_BORROW and
     * FLAG_LOAN_BORROW_INFO. Both values enable the write-off records button and the unpaid-amount
     * line. Only FLAG_LOAN_BORROW also shows the repay panel and sends pageType 1.
     */
    public final static String KEY_LOAN_BORROW = "KEY_LOAN_BORROW";//个人借款标志：冲销记录、借款还款
    public final static String FLAG_LOAN_BORROW = "FLAG_LOAN_BORROW";
    public final static String FLAG_LOAN_BORROW_INFO = "FLAG_LOAN_BORROW_INFO";
    /**
     * Distinguishes child results in onActivityResult: RESULT_OK from the repay screen closes this
     * screen, while RESULT_OK from the records screen only reloads it.
     */
    public final static int REQUEST_CODE_LOAN_BORROW = 36254;
    public final static int REQUEST_CODE_RECORD = 36255;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    @ViewInject(R.id.eventCorrectLl)
    private LinearLayout eventCorrectLl;
    @ViewInject(R.id.eventCorrectTv)
    private TextView eventCorrectTv;
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;
    @ViewInject(R.id.approvalFinanceLl)
    private LinearLayout approvalFinanceLl;
    @ViewInject(R.id.loanBorrowLl)
    private LinearLayout loanBorrowLl;

    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;//单号
    @ViewInject(R.id.hopeTimeTv)
    private TextView hopeTimeTv;//希望到款时间
    @ViewInject(R.id.returnTimeTv)
    private TextView returnTimeTv;//归还时间
    @ViewInject(R.id.payCompanyNameTv)
    private TextView payCompanyNameTv;//支付公司名称
    @ViewInject(R.id.payeeBankTv)
    private TextView payeeBankTv;//收款银行
    @ViewInject(R.id.fullNameTv)
    private TextView fullNameTv;//收款对象
    @ViewInject(R.id.bankNumberTv)
    private TextView bankNumberTv;//收款人账号
    @ViewInject(R.id.loanMoneyTv)
    private TextView loanMoneyTv;//借款金额
    @ViewInject(R.id.loanInterestTv)
    private TextView loanInterestTv;//利息
    @ViewInject(R.id.totalAmountTv)
    private TextView totalAmountTv;//总金额
    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;//付款方式
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;//备注
    @ViewInject(R.id.picGv)
    private MyGridView picGv;//凭证照片
    @ViewInject(R.id.fileGv)
    private MyGridView fileGv;//附件
    /**
     * Voucher image sources from the last successful load. The grid receives its adapter only
     * after this list is filled, so an item click previews the same list the grid is showing.
     */
    private ArrayList<String> pics;

    private LogViewUtil logViewUtil;

    /**
     * Read from the "ID" extra, sent as "id" with every request here, and forwarded to each child
     * screen.
     */
    private String ID; //详情id
    /**
     * The "status" extra; only the value "1" lets commonLoadData show the edit or correction
     * panels.
     */
    private String status;
    private String approvalFlag;
    private String loanBorrowFlag;
    /**
     * Replaced from "UnOffAmount" only in the two loan-borrow modes, then handed as-is to the
     * repay screen.
     */
    private String unOffAmount = "0.00";//未还金额
    /**
     * Filled from the response "Status" (default "0"). It decides which of the edit or correction
     * panels appears and which correction mode eventCorrectTvOnClick sends.
     */
    private String eventStatus = "0";//审批状态

    /**
     * 初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting RESULT_OK before anything else means the caller also gets RESULT_OK when the
        // user simply backs out without taking any action.
        setResult(RESULT_OK);

        // getExtras() returns null when the caller put no extras, so every launch must supply at
        // least "ID" for this line to succeed.
        ID = getIntent().getExtras().getString("ID");
        status = getIntent().getExtras().getString("status", null);
        approvalFlag = getIntent().getExtras().getString(APPROVAL_FLAG, null);
        loanBorrowFlag = getIntent().getExtras().getString(KEY_LOAN_BORROW, null);
        // Approval mode takes priority over the loan-borrow flags; with neither flag the screen is
        // a read-only detail view.
        if (APPROVAL_FLAG.equals(approvalFlag)) {//审批页
            setTitle("个人借款审批");
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("付款申请");
        } else if (FLAG_LOAN_BORROW_INFO.equals(loanBorrowFlag) || FLAG_LOAN_BORROW.equals(loanBorrowFlag)) {//冲销记录、借款还款
            setTitle("个人借款");
            setToolsTvEnabled(true);
            setToolsTvText("冲销记录");
            // Opens the write-off records with REQUEST_CODE_RECORD, so a RESULT_OK from there
            // triggers a reload rather than closing this screen.
            setToolsTvOnClick(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long clickTimeList) {
                    Intent intent = new Intent(PersonalLoanApplyCheckingActivity.this, BorrowRecordActivity.class);
                    intent.putExtra("ID", ID);
                    if (FLAG_LOAN_BORROW.equals(loanBorrowFlag)) {
                        intent.putExtra("pageType", 1);
                    }
                    animStartActivityForResult(intent, REQUEST_CODE_RECORD);
                }
            });
        } else {//一般的详情页
            setTitle("个人借款审批信息");
        }
        // An independent extra that can show the same hint in any mode; in approval mode it simply
        // repeats what the first branch already set.
        String showApplyHintTv = getIntent().getExtras().getString("showApplyHintTv");
        if ("showApplyHintTv".equals(showApplyHintTv)) {//显示付款申请文本
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("付款申请");
        }

        // Built once here to render the approval log; each load passes it fresh data through
        // setViewData.
        logViewUtil = new LogViewUtil(this, "个人借款", 0);
        logViewUtil.setPersonalLoanType(100);

        fileGv.setFocusable(false);
        picGv.setFocusable(false);

        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long clickTimeList) {//查看图片
                PicPreviewActivity.startPicPreview(PersonalLoanApplyCheckingActivity.this, pics, position);
            }
        });

        AppUtil.setColorSchemeResources(srl);//下拉刷新，设置颜色
        // The swipe layout is registered as the refresh source but disabled, so the user cannot
        // pull to refresh; it serves only as a loading spinner.
        srl.setOnRefreshListener(this);
        srl.setEnabled(false);//手动下拉设为false
        // Posting defers the first load until the layout is attached, so the spinner that
        // commonLoadData turns on can actually display.
        srl.post(new Runnable() {//第一次自动刷新
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    /**
     * Resets the label, then appends "¥" plus the formatted amount as one span range from 0 to
     * length, so the symbol and the digits both get black color and 1.3x size. For example, 1500
     * yields the label followed by "¥" and getMoneyFormated's text for 1500.
     */
    private void setCountMoneyText(double countMoney) {
        totalAmountTv.setText("应还金额：");
        SpannableStringBuilder builder = new SpannableStringBuilder("¥" + AppUtil.getMoneyFormated(null, countMoney));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_black));
        builder.setSpan(foregroundColorSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalAmountTv.append(builder);
    }

    @Event(R.id.noTv)
    private void noTvOnClick(View view) {//不同意
        showRejectApplyDialog();
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View view) {//同意
        // Plain approval sends code "3" with an empty memo, and only after the user confirms.
        AppUtil.showUserDialog(this, "", "确定审核通过吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData("3", "");
            }
        });
    }

    @Event(R.id.approvalTv)
    private void approvalTvOnClick(View view) {//财务审批
        // The finance dialog reports its choice as an ApprovalType. OK sends "3" and NO sends
        // "24", both with the entered note. Any other value only dismisses the dialog.
        EventApprovalUtilKt.approvalFinanceDept(this,false,true, (dialog, agree, note) -> {
            dialog.dismiss();
            if (ApprovalType.APPROVAL_OK == agree) {
                commitData("3", note);
            } else if(ApprovalType.APPROVAL_NO == agree) {
                commitData("24", note);
            }
        });
    }

    @Event(R.id.editTv)
    private void editTvOnClick(View view) {//修改
        // After confirmation, opens the add screen for this ID under request code 2018; a
        // RESULT_OK from that screen closes this one.
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalLoanApplyCheckingActivity.this, PersonalLoanApplyAddActivity.class);
                intent.putExtra("ID", ID);
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View view) {//撤回
        // Revocation runs only after confirmation, through revokeApply.
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokeApply();
            }
        });
    }

    @Event(R.id.eventCorrectTv)
    private void eventCorrectTvOnClick(View view) {//补齐凭证 or 修正付款信息
        // Uses the status from the last load: "24" opens the add screen with KEY_EVENT_CORRECT 1,
        // and "25" opens it with KEY_EVENT_CORRECT 2. Any other value does nothing, which matches
        // commonLoadData showing this button only for those two statuses.
        if ("24".equals(eventStatus)) {//审核驳回
            Intent intent = new Intent(this, PersonalLoanApplyAddActivity.class);
            intent.putExtra("ID", ID);
            intent.putExtra("KEY_EVENT_CORRECT", 1);
            animStartActivityForResult(intent, 2018);
        } else if ("25".equals(eventStatus)) {
            Intent intent = new Intent(this, PersonalLoanApplyAddActivity.class);
            intent.putExtra("ID", ID);
            intent.putExtra("KEY_EVENT_CORRECT", 2);
            animStartActivityForResult(intent, 2018);
        }
    }

    @Event(R.id.loanBorrowTv)
    private void loanBorrowTvOnClick(View view) {//借款还款
        // Passes the unpaid amount exactly as the last load stored it, in its string form.
        Intent intent = new Intent(this, LoanBorrowCommitActivity.class);
        intent.putExtra("ID", ID);
        intent.putExtra("unOffAmount", unOffAmount);
        animStartActivityForResult(intent, REQUEST_CODE_LOAN_BORROW);
    }

    @Override
    public void commonLoadData() {//数据加载
        // Hiding every panel and the content first means a failed or rejected load leaves none of
        // the previous buttons visible; only a fully parsed response makes contentView visible
        // again.
        srl.setRefreshing(true);

        editLl.setVisibility(View.GONE);
        eventCorrectLl.setVisibility(View.GONE);
        bottomLl.setVisibility(View.GONE);
        approvalFinanceLl.setVisibility(View.GONE);
        loanBorrowLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_LoanInfo.aspx?");
        // Assumes a logged-in user held by the application; the token authenticates every request
        // on this screen.
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject data = new JSONObject(result);
                    // Success is the string "1". Any other value shows the server's msg, or a
                    // default text, and leaves the content hidden.
                    if ("1".equals(data.optString("success", ""))) {
                        JSONObject json = data.getJSONObject("data");

                        // getString throws JSONException for a missing key, which jumps to the
                        // catch block, so one absent required field aborts the whole fill and
                        // keeps the content hidden.
                        orderNoTv.setText("单号：" + json.getString("OrderNO"));//单号
                        hopeTimeTv.setText("希望到款时间：");
                        // optLong defaults a missing time to 0, so that field then shows the
                        // formatted date for Unix time 0 instead of failing.
                        hopeTimeTv.append(AppUtil.getUnixTimeToString(json.optLong("StartTime", 0), "yyyy/MM/dd"));//希望到款时间
                        returnTimeTv.setText("预计归还日期：");
                        returnTimeTv.append(AppUtil.getUnixTimeToString(json.optLong("EndTime", 0), "yyyy/MM/dd"));//归还时间
                        payCompanyNameTv.setText("支付公司：");
                        payCompanyNameTv.append(json.getString("PayCompanyName"));//支付公司名称
                        payeeBankTv.setText("收款银行：");
                        payeeBankTv.append(json.getString("PayeeBank"));//收款银行
                        fullNameTv.setText("收款对象：");
                        fullNameTv.append(json.getString("Payee"));//收款对象
                        bankNumberTv.setText("收款账号：");
                        bankNumberTv.append(json.getString("PayeeAccount"));//收款人账号
                        // Amount is appended as the server's raw text, while TotalAmount is parsed
                        // as a double and formatted.
                        loanMoneyTv.setText("借款金额：¥");
                        loanMoneyTv.append(json.getString("Amount"));//借款金额
                        loanInterestTv.setText("借款利息：");
                        loanInterestTv.append(json.getString("Interest"));//利息
                        loanInterestTv.append("%");
                        totalAmountTv.setText("应还金额：¥");
                        totalAmountTv.append(AppUtil.getMoneyFormated(null, json.getDouble("TotalAmount")));//总金额
                        remarkTv.setText(json.getString("Memo"));//备注
                        paymentMethodTv.setText("支付方式：");
                        // Normalizes the payment method so only 2 means draft; a missing value
                        // defaults to 1, and values such as 0 or 3 are forced to 1 and shown as
                        // bank transfer.
                        int paymentMethod = json.optInt("PaymentMethod", 1);
                        if (paymentMethod != 2) {
                            paymentMethod = 1;
                        }
                        paymentMethodTv.append(paymentMethod == 1 ? "银行转账" : "汇票");//付款方式
                        //付款凭证
                        JSONArray picList = json.getJSONArray("PicList");
                        pics = new ArrayList<>();
                        for (int i = 0; i < picList.length(); i++) {
                            pics.add(picList.getJSONObject(i).getString("Name"));
                        }
                        picGv.setAdapter(new PicGvAdapter(pics));
                        //附件
                        JSONArray jsonArray = json.optJSONArray("FileList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ArrayList<FlowEventFileInfo> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                list.add(new FlowEventFileInfo(jsonObject.getString("InitName"), jsonObject.getString("FileName"), jsonObject.getString("ETag"), jsonObject.getString("FileUrl")));
                            }
                            fileGv.setAdapter(new FlowEventFileAdapter(PersonalLoanApplyCheckingActivity.this, list, false, 15));
                        }
                        //审批流程
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type so Gson builds
                        // an ArrayList of EventLog. getString supplies the field's JSON text for
                        // Gson to parse.
                        Type type = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        ArrayList<EventLog> eventLogList = gson.fromJson(json.getString("LoanLogList"), type);

                        // eventStatus must be stored before setViewData and before the panel
                        // checks below, since both read it.
                        eventStatus = json.optString("Status", "0");
                        logViewUtil.setViewData(eventLogList, eventStatus);

                        //审核按钮
                        if (APPROVAL_FLAG.equals(approvalFlag)) {
                            boolean isFinanceManager = EventApprovalUtilKt.checkIsFinanceManager(PersonalLoanApplyCheckingActivity.this);
                            boolean isFinanceAPAccountant = EventApprovalUtilKt.checkIsFinanceAPAccountant(PersonalLoanApplyCheckingActivity.this);
                            if (isFinanceManager || isFinanceAPAccountant) {
                                //财务经理、应付会计
                                approvalFinanceLl.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.GONE);
                            } else {
                                approvalFinanceLl.setVisibility(View.GONE);
                                bottomLl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            bottomLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);
                        }
                        //冲销记录、借款还款
                        if (FLAG_LOAN_BORROW_INFO.equals(loanBorrowFlag) || FLAG_LOAN_BORROW.equals(loanBorrowFlag)) {
                            unOffAmount = json.getString("UnOffAmount");
                            if (AppUtil.compareToDouble(unOffAmount, "0") > 0) {
                                totalAmountTv.append("\n未还金额：");
                                String unOffAmountStr = "¥" + AppUtil.formatDouble(unOffAmount);
                                SpannableString unOffAmountSs = new SpannableString(unOffAmountStr);
                                // A fixed ARGB color and 1.2x size are applied over the whole "¥"
                                // string so the unpaid amount stands out from the total above it.
                                unOffAmountSs.setSpan(new ForegroundColorSpan(0xFFFF6459), 0, unOffAmountSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                unOffAmountSs.setSpan(new RelativeSizeSpan(1.2f), 0, unOffAmountSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                totalAmountTv.append(unOffAmountSs);
                                if (FLAG_LOAN_BORROW.equals(loanBorrowFlag)) {
                                    loanBorrowLl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Only the extras status "1" unlocks actions. Response status "24" shows
                        // the supplement-voucher button, "25" shows the correct-payment-info
                        // button, and any other status shows the edit panel instead.
                        if ("1".equals(status)) {
                            if ("24".equals(eventStatus)) {//审核驳回
                                eventCorrectLl.setVisibility(View.VISIBLE);
                                eventCorrectTv.setText("补齐凭证");
                            } else if ("25".equals(eventStatus)) {
                                eventCorrectLl.setVisibility(View.VISIBLE);
                                eventCorrectTv.setText("修正付款信息");
                            } else {
                                editLl.setVisibility(View.VISIBLE);
                            }
                        }

                        // The content becomes visible only after every field above has been filled
                        // without an exception.
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(data.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the success branch and the catch branch, so the spinner
                // always stops once a response arrives.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful edit, correction (request 2018) or repayment changes the record, so this
        // screen forwards RESULT_OK and closes. A successful records visit only reloads.
        // Everything else goes to the superclass.
        if (resultCode == RESULT_OK && (requestCode == 2018 || requestCode == REQUEST_CODE_LOAN_BORROW)) {
            setResult(RESULT_OK);
            animFinish();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_RECORD) {//刷新
            commonLoadData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showRejectApplyDialog() {
        // The reason field rejects emoji and caps input at 250 characters. A blank trimmed reason
        // keeps the dialog open with a toast, and the clear button just dismisses it.
        final Dialog dialog = new Dialog(this, R.style.UserDialog);//自定义Dialog样式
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
                dialog.dismiss();
                commitData("4", memo);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back can dismiss the dialog, but touches outside it cannot, so a half-typed reason is
        // not lost by a stray tap.
        dialog.setCancelable(true);//用户可按返回键取消
        dialog.setCanceledOnTouchOutside(false);//触摸对话框以外的区域不取消
        dialog.show();
    }

    //提交审核结果
    public void commitData(String status, String memo) {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_Loan_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        params.addBodyParameter("status", status);
        params.addBodyParameter("memo", memo);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    if ("1".equals(data.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(data.optString("msg", "数据提交失败，请重试！"));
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
        });
        // The handle returned by post goes to the progress dialog so that cancelling the dialog
        // can abort the request. Both callbacks dismiss the dialog when they finish.
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Posts the ID with type "4" to the delete endpoint; on success the caller receives RESULT_OK
     * and this screen closes, just as after a decision.
     */
    public void revokeApply() {//撤回
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("type", "4");
        params.addBodyParameter("id", ID);
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    if ("1".equals(data.optString("success", ""))) {
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(data.optString("msg", "数据提交失败，请重试！"));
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
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Caches the views of one recycled grid cell; only picIv receives content, and getView hides
     * the other three.
     */
    private class ViewHolder {
        ImageView picIv, delIv;
        ImageView addPicIv;
        TextView addPicTv;
    }

    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {

        /**
         * Holds the list passed in; each load creates a new list and a new adapter rather than
         * mutating this one.
         */
        private List<String> pics;
        private LayoutInflater inflater;
        private ImageOptions options;

        public PicGvAdapter(ArrayList<String> pics) {
            this.pics = pics;
            this.inflater = LayoutInflater.from(PersonalLoanApplyCheckingActivity.this);
            options = AppUtil.getImageOptions();
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since the items are plain strings.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when there is no recycled view, and stores the holder in the tag so
            // recycled cells skip the findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_cost_voucher_pic, parent, false);
                holder = new ViewHolder();
                holder.picIv = (ImageView) convertView.findViewById(R.id.picIv);
                holder.delIv = (ImageView) convertView.findViewById(R.id.delIv);
                holder.addPicIv = (ImageView) convertView.findViewById(R.id.addPicIv);
                holder.addPicTv = (TextView) convertView.findViewById(R.id.addPicTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The add and delete controls are hidden on every bind because a recycled cell keeps
            // whatever visibility it had before, and this grid only displays images.
            holder.addPicIv.setVisibility(View.INVISIBLE);
            holder.addPicTv.setVisibility(View.INVISIBLE);
            holder.delIv.setVisibility(View.INVISIBLE);
            // Loads the image for this position into picIv using the shared options from AppUtil,
            // which were built once in the constructor.
            x.image().bind(holder.picIv, pics.get(position), options);
            return convertView;
        }
    }

}
