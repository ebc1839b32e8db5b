/*
 * Shows one business-trip application and lets the user edit it, withdraw it or ask to extend a
 * stay. onCreate reads the ApplyItem or a bare id, plus the status and payType extras, and then
 * posts commonLoadData. commonLoadData chooses the loan or the ordinary info endpoint by payType
 * "9" and fills the header, the destination timeline and the log view. Edit and withdraw each ask
 * for confirmation first, and both close this screen with RESULT_OK when they succeed. The delay
 * dialog checks the days and reason it collects and sends them through commitData, which dismisses
 * the dialog only when the server confirms.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.yd.mgstarpro.beans.ApplyItem;
import com.yd.mgstarpro.beans.Destination;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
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
 * 出差申请审批信息Activity
 */
@ContentView(R.layout.activity_evection_apply_info)
public class EvectionApplyInfoActivity extends BaseActivity
{
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.startTimeTv)
    private TextView startTimeTv;
    @ViewInject(R.id.evectionTypeTv)
    private TextView evectionTypeTv;

    @ViewInject(R.id.destinationLv)
    private MyListView destinationLv;
    private LogViewUtil logViewUtil;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;

    // 付款详情
    @ViewInject(R.id.containerPaymentDetail)
    private LinearLayout containerPaymentDetail;
    @ViewInject(R.id.tvPaymentDetail)
    private TextView tvPaymentDetail;
    @ViewInject(R.id.tvPaymentMoney)
    private TextView tvPaymentMoney;
    @ViewInject(R.id.tvPayCompany)
    private TextView tvPayCompany;
    @ViewInject(R.id.tvPaymentObject)
    private TextView tvPaymentObject;
    @ViewInject(R.id.tvPaymentBank)
    private TextView tvPaymentBank;
    @ViewInject(R.id.tvPaymentAccount)
    private TextView tvPaymentAccount;


    /**
     * Status extra from the caller; only "1" makes the edit bar visible after a successful load.
     */
    private String status;
    /**
     * 判断是不是 付款类型:
     * 9:借支
     * 其他:报销
     */
    private String payType;

    /**
     * Item passed in by the caller; when it is null, loading falls back to evectionId, while
     * revokeApply and the edit screen still read this field.
     */
    private ApplyItem ai;
    private String evectionId;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Default result for the caller; revokeApply and onActivityResult replace it with
        // RESULT_OK.
        setResult(9596);


        // The launching intent must carry extras, because getExtras() is dereferenced directly
        // here and again on the lines below.
        ai = getIntent().getExtras().getParcelable("ApplyItem");
        status = getIntent().getExtras().getString("status");
        evectionId = getIntent().getExtras().getString("evectionId");
        // payType comes from the item's group when an item is given, otherwise from the "payType"
        // extra; "9" selects the loan endpoint and the payment fields.
        if (ai != null) {
            payType = ai.getGroup();
        } else {
            payType = getIntent().getExtras().getString("payType");
        }

        setTitle("出差申请审批信息");

        logViewUtil = new LogViewUtil(this, "出差申请", 0);
        logViewUtil.setPersonalLoanType(100);

        // The hint shows only when the extra is exactly the string "showApplyHintTv"; any other
        // value or a missing extra leaves it hidden.
        boolean isShowApplyHintTv = "showApplyHintTv".equals(getIntent().getExtras().getString("showApplyHintTv"));
        if (isShowApplyHintTv) {
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_red_2));
            applyHintTv.setText("流程申请");
        }

        destinationLv.setFocusable(false);
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);

        // Pull-to-refresh is switched off, so srl only serves as a loading spinner driven by
        // setRefreshing in commonLoadData and its callbacks.
        srl.setEnabled(false);

        // 布局完成后再加载数据
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    /**
     * After confirmation the same item goes to EvectionApplyAddActivity under request code 2018,
     * and onActivityResult handles the reply.
     */
    @Event(value = {R.id.editTv})
    private void editTvOnClick(View v) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(EvectionApplyInfoActivity.this, ""
                , "修改后将会重新走审批流程确定要修改吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EvectionApplyInfoActivity.this, EvectionApplyAddActivity.class);
                        intent.putExtra("ApplyItem",ai);
                        animStartActivityForResult(intent, 2018);
                    }
                });
    }

    /**
     * Nothing is sent until the user confirms, and then revokeApply posts the withdrawal.
     */
    @Event(value = {R.id.revokeTv})
    private void revokeTvOnClick(View v) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(EvectionApplyInfoActivity.this, ""
                , "撤回后本单将会消失，你确定要撤回吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        revokeApply();
                    }
                });
    }


    // 显示 延期申请Dialog
    private void showDelayApplyDialog(final Destination destination) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_delay_apply);
        final EditText daysEt = (EditText) dialog.findViewById(R.id.daysEt);
        final EditText remarkEt = (EditText) dialog.findViewById(R.id.remarkEt);
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf throws on empty, non-digit or out-of-range text, such as "" or
                // "3.5", and the catch returns with a toast; "0" or "-2" parse but are rejected
                // just below.
                int days = 0;
                try {
                    days = Integer.valueOf(daysEt.getText().toString());
                } catch (Exception e) {
                    toast("请输入正确的延期天数！");
                    return;
                }
                if (days <= 0) {
                    toast("请输入正确的延期天数！");
                    return;
                }
                String remark = remarkEt.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    toast("请输入延期事由！");
                    return;
                }
                // The dialog stays open here; commitData dismisses it only on success, so the user
                // can correct the input after a server refusal.
                commitData(destination, String.valueOf(days), remark, dialog);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The back key closes the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void commonLoadData() {
        // Content and the edit bar stay hidden until a successful parse makes them visible again,
        // so a failed load leaves an empty screen with a toast.
        srl.setRefreshing(true);
        editLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        RequestParams params = null;

        // 9借支
        if ("9".equals(payType)){
            params = new RequestParams("https://server.example/Api/Work_BusinessApplyLoanInfo.aspx?");
        } else {
            params = new RequestParams("https://server.example/Api/Work_BusinessApplyInfo.aspx?");
        }
        params.addBodyParameter("token", ((MyApplication)getApplication()).user.getToken());
        // The id comes from the item when there is one, else from the "evectionId" extra.
        if (ai != null){
            params.addBodyParameter("id", ai.getID());
        } else {
            params.addBodyParameter("id", evectionId);
        }


        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject res = new JSONObject(result);
                    // Only a "success" of "1" counts; a missing key becomes "" and takes the
                    // failure branch, which shows the server's msg or a default text.
                    if ("1".equals(res.optString("success", ""))) {
                        JSONObject rawData = res.getJSONObject("data");
                        // getString throws JSONException for a missing key; the catch below then
                        // toasts, and any field not yet filled stays blank.
                        orderNoTv.setText("单号：" + rawData.getString("OrderNO"));

                        startTimeTv.setText("预计出发时间：");
                        // A missing StartTime falls back to 0, and that 0 is still passed to the
                        // formatter.
                        startTimeTv.append(AppUtil.getUnixTimeToString(rawData.optLong("StartTime", 0), "yyyy/MM/dd"));

                        evectionTypeTv.setText("出差性质：");
                        // Only Type "1" shows as in-province; any other value, and a missing key
                        // (default "2"), show as out-of-province.
                        evectionTypeTv.append("1".equals(rawData.optString("Type", "2")) ? "省内出差" : "省外出差");

                        Gson gson = new Gson();
                        Type listDestinationType = new TypeToken<ArrayList<Destination>>(){}.getType();
                        // getString returns the value's JSON text whether the server sends a
                        // string or an array, and Gson then parses that text into the list.
                        ArrayList<Destination> destinationList = gson.fromJson(rawData.getString("BusinessApplyDestinationList"), listDestinationType);
                        destinationLv.setAdapter(new DestinationLvAdapter(destinationList));

                        Type listLogsType = new TypeToken<ArrayList<EventLog>>(){}.getType();
                        ArrayList<EventLog> logs = gson.fromJson(rawData.getString("BusinessApplyLogList"), listLogsType);
                        // The log entries and the overall Status (default "0") are handed to
                        // LogViewUtil, which draws the approval history.
                        logViewUtil.setViewData(logs, rawData.optString("Status", "0"));

                        contentView.setVisibility(View.VISIBLE);
                        // contentView is shown before the payment block is filled, so a
                        // JSONException in the loan fields below leaves the content visible with
                        // those fields unset.
                        if ("1".equals(status)){
                            editLl.setVisibility(View.VISIBLE);
                        }

                        // 付款类型 9 借支，其他 报销
                        if ("9".equals(payType)){
                            containerPaymentDetail.setVisibility(View.VISIBLE);
                            tvPaymentDetail.setText("付款类型：借支");

                            tvPayCompany.setText("支付公司：" + rawData.getString("PayCompanyName"));
                            tvPaymentObject.setText("收款对象：" + rawData.getString("Payee"));
                            tvPaymentBank.setText("收款银行：" + rawData.getString("PayeeBank"));
                            tvPaymentAccount.setText("收款账号：" + rawData.getString("PayeeAccount"));

                            String tempMoney = rawData.getString("Amount");
                            // Amount arrives as text and is parsed to a double before formatting;
                            // for example, "1500" becomes 1500.0.
                            String money = AppUtil.getMoneyFormated(null, Double.valueOf(tempMoney));
                            tvPaymentMoney.setText("借支金额：" + money + "元");

                        } else{
                            // For reimbursements only the type line stays; the five loan-specific
                            // rows are hidden.
                            containerPaymentDetail.setVisibility(View.VISIBLE);
                            tvPaymentDetail.setText("付款类型：报销");
                            tvPaymentMoney.setVisibility(View.GONE);
                            tvPayCompany.setVisibility(View.GONE);
                            tvPaymentObject.setVisibility(View.GONE);
                            tvPaymentBank.setVisibility(View.GONE);
                            tvPaymentAccount.setVisibility(View.GONE);
                        }

                    } else {
                        toast(res.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败，请稍后重试！");
                }
                // The spinner stops after both a successful parse and a handled failure, because
                // this line runs after the try/catch.
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }

            // The superclass handles the expired login first, and then the spinner is stopped,
            // since onResultSuccess will not run.
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Draws the destinations as a vertical timeline, choosing images by position. For example,
     * with three items: position 0 gets top_point_blue with a line, 1 gets center_point_blue with
     * a line, and 2 gets bottom_point_blue with no line; a single item gets top_point_blue_tran
     * and no line.
     */
    @ResId(R.layout.listview_evection_apply_info_destination)
    private class DestinationLvAdapter extends BaseListViewAdapter<Destination> {
        public DestinationLvAdapter(List<Destination> list) {
            super(EvectionApplyInfoActivity.this, list);
        }
        @Override
        public void convert(BaseViewHolder holder, final Destination item, int pos) {
            ImageView topPointIv = (ImageView) holder.getView(R.id.topPointIv);
            ImageView topLineIv = (ImageView) holder.getView(R.id.topLineIv);
            TextView destinationTv = (TextView) holder.getView(R.id.destinationTv);
            TextView dayTv = (TextView) holder.getView(R.id.dayTv);
            TextView remarkTv = (TextView) holder.getView(R.id.remarkTv);

            // Produces "province-city", with the stay days and memo on their own rows.
            destinationTv.setText(item.getProvinceName());
            destinationTv.append("-");
            destinationTv.append(item.getCityName());
            dayTv.setText("预计停留天数：");
            dayTv.append(item.getDays());
            remarkTv.setText(item.getMemo());

            if (holder.mPosition == 0) {
                // 是第一条数据
                if (holder.mPosition == getCount()-1) {
                    // 既是第一条数据，也是最后一条数据
                    topPointIv.setImageResource(R.drawable.top_point_blue_tran);
                    // setImageResource(0) clears the connector image, so the last node has no line
                    // below it.
                    topLineIv.setImageResource(0);
                } else {
                    topPointIv.setImageResource(R.drawable.top_point_blue);
                    topLineIv.setImageResource(R.drawable.top_line_blue);
                }
            } else {
                // 不是第一条数据
                if (holder.mPosition == getCount()-1) {
                    // 是最后条数据
                    topPointIv.setImageResource(R.drawable.bottom_point_blue);
                    topLineIv.setImageResource(0);
                } else {
                    topPointIv.setImageResource(R.drawable.center_point_blue);
                    topLineIv.setImageResource(R.drawable.top_line_blue);
                }
            }
        }
    }


    // 提交数据
    public void commitData(final Destination destination, final String days, final String memo, final Dialog dialog){
        RequestParams params = new RequestParams("https://server.example/Api/Work_BusinessApplyDestinationDaysAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("business_apply_destination_id", destination.getID());
        params.addBodyParameter("days", days);
        params.addBodyParameter("memo", memo);
        Callback.Cancelable cancelable =  x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject res = new JSONObject(result);
                    if ("1".equals(res.optString("success", ""))) {
                        toast("提交成功！");
                        dialog.dismiss();
                    } else {
                        toast(res.optString("msg", "数据提交失败，请重试！"));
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
        // The progress dialog opens after the request starts and receives the request's
        // Cancelable.
        showProgressDialog("正在提交数据...", null, cancelable);
    }


    /**
     * Sends payType as "type" with the item's id. On success the screen finishes with RESULT_OK,
     * which replaces the default 9596.
     */
    public void revokeApply() {
        RequestParams params = new RequestParams("https://server.example/Api/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("type", payType);
        params.addBodyParameter("id", ai.getID());

        Callback.Cancelable cancelable =  x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject res = new JSONObject(result);
                    if ("1".equals(res.optString("success", ""))) {
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(res.optString("msg", "数据提交失败，请重试！"));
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
     * A successful edit (request 2018, RESULT_OK) closes this screen with RESULT_OK as well; every
     * other result goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 2018){
            setResult(RESULT_OK);
            animFinish();
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
