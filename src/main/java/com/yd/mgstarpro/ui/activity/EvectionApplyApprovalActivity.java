/*
 * Shows one business trip application for review and lets the user approve or reject it, or, when
 * opened from the cashier list, confirm payment or reject it. onCreate reads the approval item and
 * mode flags from the intent extras, then posts commonLoadData. commonLoadData fetches the
 * application by the item's ID and fills the header, the destination timeline, the event log and
 * the payment section. The buttons open confirmation or reason dialogs, and each dialog ends in
 * commitData or commitDataCashierPaymentListFragment. A successful submit sets RESULT_OK and
 * closes the screen. Every request reads the item's ID and group from fai.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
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
import com.yd.mgstarpro.beans.Destination;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.FlowApprovalInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 出差申请审批
 */
@ContentView(R.layout.activity_evection_apply_approval)
public class EvectionApplyApprovalActivity extends BaseActivity {
    /**
     * Used only as a loading indicator: swiping is disabled in onCreate, so the spinner is driven
     * by commonLoadData and its callbacks.
     */
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    /**
     * Hidden while loading and shown only after a successful response, so a failed load leaves the
     * screen blank apart from the toast.
     */
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    // 提示
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;

    /**
     * Made visible on every successful load; which of its rows stay visible depends on the group
     * of fai.
     */
    @ViewInject(R.id.containerPaymentDetail)
    private LinearLayout containerPaymentDetail;
    @ViewInject(R.id.tvPayCompany)
    private TextView tvPayCompany;
    @ViewInject(R.id.tvPaymentDetail)
    private TextView tvPaymentDetail;
    @ViewInject(R.id.tvPaymentObject)
    private TextView tvPaymentObject;
    @ViewInject(R.id.tvPaymentBank)
    private TextView tvPaymentBank;
    @ViewInject(R.id.tvPaymentAccount)
    private TextView tvPaymentAccount;
    @ViewInject(R.id.tvPaymentMoney)
    private TextView tvPaymentMoney;

    // 单号
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    // 预计出发时间
    @ViewInject(R.id.startTimeTv)
    private TextView startTimeTv;
    // 出差性质
    @ViewInject(R.id.evectionTypeTv)
    private TextView evectionTypeTv;
    // 出差目的地
    @ViewInject(R.id.destinationLv)
    private MyListView destinationLv;

    /**
     * Set INVISIBLE rather than GONE during loading, so it keeps its layout space until the data
     * arrives.
     */
    @ViewInject(R.id.btnLl)
    private LinearLayout btnLl;
    /**
     * Created in onCreate and given the event log list and status after each successful load.
     */
    private LogViewUtil logViewUtil;
    // 通过
    @ViewInject(R.id.okTv)
    private TextView okTv;

    /**
     * Overwritten from the extras in onCreate; Bundle.getString returns null for a missing key, so
     * every check goes through TextUtils.isEmpty first.
     */
    private String mFromWhere = "";
    private String mHideButton = "";
    // 审批流的对象
    private FlowApprovalInfo fai;

    /**
     * When true, the load callback shows the button row with only the reject button, even in
     * hideButton mode.
     */
    private boolean onlyShowButtonOfReject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry extras; a null Bundle from getExtras() would throw here.
        fai = getIntent().getExtras().getParcelable("FlowApprovalInfo");
        mFromWhere = getIntent().getExtras().getString("fromWhere");
        mHideButton = getIntent().getExtras().getString("hideButton");
        onlyShowButtonOfReject = getIntent().getBooleanExtra("onlyShowButtonOfReject", false);
        setTitle("出差申请审批");
        logViewUtil = new LogViewUtil(this, "出差申请", 0);
        logViewUtil.setPersonalLoanType(100);
        applyHintTv.setVisibility(View.VISIBLE);
        applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_red_2));
        applyHintTv.setText("流程申请");
        destinationLv.setFocusable(false);
        // Pull-to-refresh is switched off, yet the listener is still registered; loading runs only
        // through the posted call below.
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        srl.setEnabled(false);
        // Posting to the view's queue runs the load after onCreate returns, so setRefreshing(true)
        // acts on a laid-out SwipeRefreshLayout.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
        // Cashier mode relabels the approve button; both click handlers check the same flag and
        // route to the cashier dialogs and endpoint.
        if (!TextUtils.isEmpty(mFromWhere) && mFromWhere.equals("CashierPaymentListFragment")) {
            applyHintTv.setVisibility(View.GONE);
            setTitle("出纳收付款");
            okTv.setText("确认已付款");

        }

        // Only the title and hint change here; the button row itself is hidden later, inside the
        // load callback.
        if (!TextUtils.isEmpty(mHideButton) && mHideButton.equals("hideButton")) {
            applyHintTv.setVisibility(View.GONE);
            setTitle("出纳收付款信息");
        }


    }

    /**
     * 点击不通过
     */
    @Event(R.id.noTv)
    private void noTvOnClick(View view) {
        // Cashier mode rejects through the cashier endpoint with status "20"; otherwise the normal
        // reject sends "4".
        if (!TextUtils.isEmpty(mFromWhere) && mFromWhere.equals("CashierPaymentListFragment")) {
            showRejectApplyDialogCashierPaymentListFragment();
        } else {
            showRejectApplyDialog();
        }
    }

    /**
     * 点击通过
     */
    @Event(R.id.okTv)
    private void okTvOnClick(View view) {
        if (!TextUtils.isEmpty(mFromWhere) && mFromWhere.equals("CashierPaymentListFragment")) {
            showConfirmApplyDialog();
        } else {
            // The approve request is sent only after the user confirms; the status "3" goes out
            // with a null memo, and commitData may remap it for group "9".
            AppUtil.showUserDialog(EvectionApplyApprovalActivity.this, "", "确定审核通过吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitData("3", null);
                }
            });
        }
    }

    /**
     * 显示驳回申请的对话框
     */
    private void showRejectApplyDialog() {
        // The reason field drops emoji through InputFilterEmoji and caps input at 250 characters.
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        // 确定
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = memoEt.getText().toString().trim();
                // A blank or whitespace-only reason keeps the dialog open, so no reject is ever
                // sent without a memo.
                if (TextUtils.isEmpty(text)) {
                    toast("请输入驳回理由！");
                    return;
                }
                // The dialog closes before submitting, because commitData shows its own progress
                // dialog.
                dialog.dismiss();
                commitData("4", text);
            }
        });
        // 取消
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The back key closes the dialog, but a tap outside it does not, which prevents losing a
        // typed reason by accident.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示出纳驳回申请的对话框
     */
    private void showRejectApplyDialogCashierPaymentListFragment() {
        // Same dialog as showRejectApplyDialog, but the result goes to the cashier endpoint with
        // status "20".
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        // 确定
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = memoEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    toast("请输入驳回理由！");
                    return;
                }
                dialog.dismiss();
                commitDataCashierPaymentListFragment("20", text);
            }
        });
        // 取消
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
     * 出纳，已经付款
     */
    private void showConfirmApplyDialog() {
        // The payment confirmation takes an optional memo: this field has no emoji or length
        // filter, and an empty string is still sent.
        final Dialog dialogConfirm = new Dialog(this, R.style.UserDialog);
        dialogConfirm.setContentView(R.layout.dialog_confirm_apply);
        final EditText memoEt = (EditText) dialogConfirm.findViewById(R.id.memoEt);
        dialogConfirm.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = memoEt.getText().toString().trim();
                dialogConfirm.dismiss();
                // A trimmed empty memo is sent as "" together with status "2".
                commitDataCashierPaymentListFragment("2", text);
            }
        });

        dialogConfirm.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.setCancelable(true);
        dialogConfirm.setCanceledOnTouchOutside(false);
        dialogConfirm.show();
    }

    @Override
    public void commonLoadData() {
        // The content and buttons are hidden first, so stale or partial data is never shown while
        // the request is in flight.
        srl.setRefreshing(true);
        contentView.setVisibility(View.GONE);
        btnLl.setVisibility(View.INVISIBLE);
        RequestParams params;
        // Group "9" is loaded from the loan-info endpoint, and every other group from the general
        // apply-info endpoint; the same check later picks the payment section layout.
        if ("9".equals(fai.getGroup())) {
            params = new RequestParams("https://star.example/API_Star/Work_BusinessApplyLoanInfo.aspx?");
        } else {
            params = new RequestParams("https://star.example/API_Star/Work_BusinessApplyInfo.aspx?");
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", fai.getID());

        x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // Only the string "1" in success counts as success; otherwise the server's
                    // msg, or a default text, is shown, and the content stays hidden.
                    if ("1".equals(jsonObject1.optString("success", ""))) {
                        JSONObject o = jsonObject1.getJSONObject("data");
                        // getString throws JSONException when a key is missing; the catch below
                        // then shows the generic failure toast and leaves the content hidden.
                        orderNoTv.setText("单号：" + o.getString("OrderNO"));
                        startTimeTv.setText("预计出发时间：");
                        // A missing StartTime falls back to 0 and is still formatted as a date.
                        startTimeTv.append(AppUtil.getUnixTimeToString(o.optLong("StartTime", 0), "yyyy/MM/dd"));
                        evectionTypeTv.setText("出差性质：");
                        // Only a Type of "1" shows the in-province label; any other value,
                        // including a missing one (default "2"), shows the out-of-province label.
                        evectionTypeTv.append(("1".equals(o.optString("Type", "2"))) ? "省内出差" : "省外出差");

                        Gson gson = new Gson();
                        Type typeDestination = new TypeToken<ArrayList<Destination>>() {
                        }.getType();
                        List<Destination> destinationList = gson.fromJson(o.getString("BusinessApplyDestinationList"), typeDestination);
                        // 目的地
                        destinationLv.setAdapter(new DestinationLvAdapter(destinationList));

                        Type typeEventLog = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        ArrayList<EventLog> eventLogList = gson.fromJson(o.getString("BusinessApplyLogList"), typeEventLog);
                        // A missing Status is passed to the log view as "0".
                        logViewUtil.setViewData(eventLogList, o.optString("Status", "0"));
                        contentView.setVisibility(View.VISIBLE);
                        // Visibility is decided in order: shown, then hidden for hideButton, then
                        // shown again with approve removed when onlyShowButtonOfReject is set. So
                        // hideButton plus onlyShowButtonOfReject leaves just the reject button.
                        btnLl.setVisibility(View.VISIBLE);
                        // 如果参数为隐藏按钮，则按钮布局不显示
                        if (!TextUtils.isEmpty(mHideButton) && mHideButton.equals("hideButton")) {
                            btnLl.setVisibility(View.GONE);
                        }

                        if (onlyShowButtonOfReject) {
                            btnLl.setVisibility(View.VISIBLE);
                            okTv.setVisibility(View.GONE);
                        }

                        // Group "9" fills every payee row and formats Amount through
                        // AppUtil.getMoneyFormated before appending the currency unit.
                        if ("9".equals(fai.getGroup())) {
                            containerPaymentDetail.setVisibility(View.VISIBLE);
                            tvPaymentDetail.setText("付款类型：借支");
                            tvPayCompany.setText("支付公司：" + o.getString("PayCompanyName"));
                            tvPaymentObject.setText("收款对象：" + o.getString("Payee"));
                            tvPaymentBank.setText("收款银行：" + o.getString("PayeeBank"));
                            tvPaymentAccount.setText("收款账号：" + o.getString("PayeeAccount"));
                            String money = AppUtil.getMoneyFormated(null, Double.valueOf(o.getString("Amount")));
                            tvPaymentMoney.setText("借支金额：" + money + "元");


                        } else {
                            // Other groups show the section with only the payment type row; the
                            // remaining rows are hidden.
                            containerPaymentDetail.setVisibility(View.VISIBLE);
                            tvPaymentDetail.setText("付款类型：报销");
                            tvPayCompany.setVisibility(View.GONE);
                            tvPaymentMoney.setVisibility(View.GONE);
                            tvPaymentObject.setVisibility(View.GONE);
                            tvPaymentBank.setVisibility(View.GONE);
                            tvPaymentAccount.setVisibility(View.GONE);

                        }


                    } else {
                        toast(jsonObject1.optString("msg", "数据加载失败，请稍后重试！"));
                    }

                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after success, a server-side failure or a parse error, so the spinner
                // always stops once a response body arrives.
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }

            @Override
            public void onLoginInvalid() {
                // Keeps the base handling of an expired login, then stops the spinner, which this
                // path would otherwise leave running.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * 出纳--》提交
     */
    public void commitDataCashierPaymentListFragment(String status, String memo) {
        // Unlike commitData, this also sends the item's group, and the status is passed through
        // unchanged.
        RequestParams params = new RequestParams("https://star.example/API_Star/Work_Payment_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", fai.getID());
        params.addBodyParameter("group", fai.getGroup());
        params.addBodyParameter("status", status);
        // Both callers pass "20" or "2", so a memo is sent on every request from the shown
        // callers, even an empty one.
        if ("20".equals(status) || "2".equals(status)) {
            params.addBodyParameter("memo", memo);
        }
        // 提交
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功！");
                        // RESULT_OK tells the starting screen that the item changed before this
                        // one finishes.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
                    }

                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                // The progress dialog is dismissed on both the success and the parse-failure
                // paths.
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
     * 提交
     */
    public void commitData(String status, String memo) {
        RequestParams params;
        // Group "9" goes to a different endpoint with type "9" and a remapped status: "3" becomes
        // "2", and any other value (the reject "4") becomes "20".
        if ("9".equals(fai.getGroup())) {
            params = new RequestParams("https://star.example/API_Star/Work_Events_AuditorStatus.aspx?");
            params.addBodyParameter("type", "9");
            if ("3".equals(status)) {
                status = "2";
            } else {
                status = "20";
            }
        } else {
            params = new RequestParams("https://star.example/API_Star/Work_BusinessApply_AuditorStatus.aspx?");
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", fai.getID());
        params.addBodyParameter("status", status);

        // This check runs after the remap, so a reject carries its memo in both branches: "4"
        // stays "4" normally, and becomes "20" for group "9". An approve never sends a memo.
        if ("4".equals(status) || "20".equals(status)) {
            params.addBodyParameter("memo", memo);
        }
        // 提交
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {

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
                // The progress dialog closes after any server reply; onError closes it on network
                // failure.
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

    @ResId(R.layout.listview_evection_apply_approval_destination)
    private class DestinationLvAdapter extends BaseListViewAdapter<Destination> {

        public DestinationLvAdapter(List<Destination> destinationList) {
            super(EvectionApplyApprovalActivity.this, destinationList);
        }

        @Override
        public void convert(BaseViewHolder helper, Destination item, int position) {
            ImageView topPointIv = helper.getView(R.id.topPointIv);
            ImageView topLineIv = helper.getView(R.id.topLineIv);
            TextView destinationTv = helper.getView(R.id.destinationTv);
            TextView dayTv = helper.getView(R.id.dayTv);
            TextView remarkTv = helper.getView(R.id.remarkTv);
            // The row's text reads province, a dash, then city; the days and memo fill the other
            // two views.
            destinationTv.setText(item.getProvinceName());
            destinationTv.append("-");
            destinationTv.append(item.getCityName());
            dayTv.setText("预计停留天数：");
            dayTv.append(item.getDays());
            remarkTv.setText(item.getMemo());
            // 目的地个数
            if (helper.mPosition == 0) {
                if (helper.mPosition == getCount() - 1) {
                    // 只有一条目的地
                    topPointIv.setImageResource(R.drawable.top_point_blue_tran);
                    topLineIv.setImageResource(0);
                } else {
                    // 多条目的地，第一条
                    topPointIv.setImageResource(R.drawable.top_point_blue);
                    topLineIv.setImageResource(R.drawable.top_line_blue);
                }
            } else {
                if (helper.mPosition == getCount() - 1) {
                    // 最后一条
                    topPointIv.setImageResource(R.drawable.bottom_point_blue);
                    topLineIv.setImageResource(0);
                } else {
                    // 其余
                    topPointIv.setImageResource(R.drawable.center_point_blue);
                    topLineIv.setImageResource(R.drawable.top_line_blue);
                }
            }
        }
    }
}
