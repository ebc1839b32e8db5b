/*
 * Shows one city transport expense claim loaded from the server by its ID, and lets the viewer
 * approve, reject, edit, revoke or correct it depending on role and state. onCreate reads the
 * intent extras, sets the title and hint, wires the picture grid, then posts commonLoadData on the
 * refresh layout. commonLoadData fills the views and stores Amount, pics and eventStatus, which
 * the later click handlers, loadBudget and the picture preview read. Every approval button ends in
 * commitData with a status code, while edit goes through loadBudget to CityInsideTrafficActivity
 * under request code 2018. A successful submit, revoke or edit sets RESULT_OK and closes this
 * screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.yd.mgstarpro.ui.modular.event_correct.util.EventUtilKt;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.ApprovalType;
import com.yd.mgstarpro.util.EventApprovalUtilKt;
import com.yd.mgstarpro.util.FlowPathUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 市内交通审批
 */
@ContentView(R.layout.activity_city_inside_traffic_check)
public class CityInsideTrafficCheckActivity extends BaseActivity {
    /**
     * Record id taken from the required "ID" extra; it is sent as "id" in the load, commit and
     * revoke requests and passed to the edit and correction screens.
     */
    private String ID;

    /**
     * Claim amount from the last successful load, 0 before that; loadBudget and the correction
     * handler both reuse it.
     */
    private double Amount;
    /**
     * Optional "status" extra; only the value "1" lets commonLoadData show the edit or correction
     * areas.
     */
    private String status;
    /**
     * Holds the APPROVAL_FLAG extra; it counts only when its value equals the key itself, which
     * marks an entry from the to-do list and decides which approval bar appears.
     */
    private String approvalFlag;
    public static final String APPROVAL_FLAG = "APPROVAL_FLAG";
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.payCompanyNameTv)
    private TextView payCompanyNameTv;
    @ViewInject(R.id.payeeBankTv)
    private TextView payeeBankTv;
    @ViewInject(R.id.fullNameTv)
    private TextView fullNameTv;
    @ViewInject(R.id.bankNumberTv)
    private TextView bankNumberTv;
    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;
    @ViewInject(R.id.moneyTv)
    private TextView moneyTv;
    @ViewInject(R.id.picGv)
    private MyGridView picGv;
    @ViewInject(R.id.fileGv)
    private MyGridView fileGv;
    /**
     * Renders the approval log; commonLoadData feeds it the parsed EventLog list and the current
     * status.
     */
    private LogViewUtil logViewUtil;
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;
    /*------底部的button------*/
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;
    /*------流程修改的布局------*/
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    @ViewInject(R.id.approvalFinanceLl)
    private LinearLayout approvalFinanceLl;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    /**
     * Server-side Status of the claim, "0" until the first load replaces it; "24" and "25" select
     * the correction action shown in eventCorrectLl.
     */
    private String eventStatus = "0";
    @ViewInject(R.id.eventCorrectLl)
    private LinearLayout eventCorrectLl;
    @ViewInject(R.id.eventCorrectTv)
    private TextView eventCorrectTv;
    /**
     * Picture names from PicList, rebuilt on each successful load and shared by PicGvAdapter and
     * the preview click handler.
     */
    private ArrayList<String> pics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything loads, so the caller receives RESULT_OK even when the user only
        // backs out.
        setResult(RESULT_OK);

        // getExtras() is used without a null check, so the starting intent must carry extras,
        // including "ID".
        ID = getIntent().getExtras().getString("ID");
        status = getIntent().getExtras().getString("status", null);
        approvalFlag = getIntent().getExtras().getString(APPROVAL_FLAG, null);
        if (APPROVAL_FLAG.equals(approvalFlag)) {// 代表是从待办进来的界面
            setTitle("市内交通审批");
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setText("付款申请");
        } else {
            setTitle("市内交通审批信息");
        }
        // Independent of the approval flag, so a caller can show the payment hint on a read-only
        // view too.
        if ("showApplyHintTv".equals(getIntent().getExtras().getString("showApplyHintTv"))) {
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("付款申请");
        }
        fileGv.setFocusable(false);
        picGv.setFocusable(false);

        // The log view is filled later by setViewData in commonLoadData, once the log list
        // arrives.
        logViewUtil = new LogViewUtil(this, "市内交通", 0);
        logViewUtil.setPersonalLoanType(100);
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long clickedTimes) {
                // Opens the full-size preview over the whole pics list, starting at the tapped
                // position.
                PicPreviewActivity.startPicPreview(CityInsideTrafficCheckActivity.this, pics, position);
            }
        });

        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Swipe-to-refresh is disabled, so the spinner only appears when commonLoadData turns it
        // on.
        srl.setEnabled(false);
        // Posted so the first load starts after the layout is attached, which lets
        // setRefreshing(true) actually show the spinner.
        srl.post(() -> commonLoadData());
    }

    @Event(R.id.noTv)
    private void noTvOnClick(View view) {
        // Rejection always needs a reason; the dialog sends status "4" only when the text is not
        // empty.
        showRejectApplyDialog();
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View view) {
        // 财务会计审核通过时需要显示一个发票提示
        if (SysRoleUtil.isJurisdiction(this, "zdy-caiwukuaiji")) {
            FlowPathUtil.showInvoiceDialog(this, new OnSingleClickListener() {
                @Override
                public void onClick(View v, long clickedTimes) {
                    commitData("3", "");
                }
            }, new OnSingleClickListener() {
                @Override
                public void onClick(View v, long clickedTimes) {
                    commitData("-3", "");
                }
            });
        } else {
            // Other approvers get a plain confirmation and approve with an empty memo.
            AppUtil.showUserDialog(this, "", "确定审核通过吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitData("3", "");
                }
            });
        }
    }

    @Event(R.id.approvalTv)
    private void approvalTvOnClick(View view) {
        // The same role test decides in commonLoadData whether approvalFinanceLl is visible, so
        // for other roles this click sends nothing.
        if (EventApprovalUtilKt.checkIsFinanceManager(this)
                || EventApprovalUtilKt.checkIsFinanceAPAccountant(this)) {
            // 代表是财务经理或账款会计
            EventApprovalUtilKt.approvalFinanceDept(this, true, true, (dialog, type, memo) -> {
                dialog.dismiss();

                // OK maps to "3", NO to "24" and INVOICE to "-3", each with the typed memo; any
                // other type only closes the dialog.
                if (ApprovalType.APPROVAL_OK == type) {
                    commitData("3", memo);
                } else if (ApprovalType.APPROVAL_NO == type) {
                    commitData("24", memo);
                } else if (ApprovalType.APPROVAL_INVOICE == type) {
                    commitData("-3", memo);
                }
            });
        }
    }

    @Event(R.id.editTv)
    private void editTvOnClick(View view) {
        // Confirmation first, because editing restarts the approval flow; loadBudget then fetches
        // the budget before opening the edit screen.
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBudget();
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

    @Event(R.id.eventCorrectTv)
    private void eventCorrectTvOnClick(View view) {
        // Uses the eventStatus from the last load: "24" opens the correction screen with the flag
        // false, "25" with the flag true. "5" is the same claim-type code used by loadBudget and
        // revokeApply, and Amount goes as text, e.g. 35.5 becomes "35.5".
        if ("24".equals(eventStatus)) {
            // 补齐凭证
            EventUtilKt.loadBudget(this, "5", ID, null, false, String.valueOf(Amount));
        } else if ("25".equals(eventStatus)) {
            // 修改付款信息
            EventUtilKt.loadBudget(this, "5", ID, null, true, String.valueOf(Amount));
        }
    }

    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        editLl.setVisibility(View.GONE);
        eventCorrectLl.setVisibility(View.GONE);
        bottomLl.setVisibility(View.GONE);
        approvalFinanceLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        RequestParams requestParams = new RequestParams("https://star-v1.example/API_Star/Work_CityTrafficInfo.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("id", ID);
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // The server reports success as the string "1"; otherwise its msg is shown, or
                    // a default text.
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        orderNoTv.setText("单号：" + data.getString("OrderNO"));
                        // getString throws when a field is missing; the catch below turns that
                        // into the load-failed toast with the content still hidden.
                        remarkTv.setText(data.getString("Memo"));
                        payCompanyNameTv.setText("支付公司：" + data.getString("PayCompanyName"));
                        payeeBankTv.setText("收款银行：" + data.getString("PayeeBank"));
                        fullNameTv.setText("收款对象：" + data.getString("Payee"));
                        bankNumberTv.setText("收款账号：" + data.getString("PayeeAccount"));
                        // 支付方式：1为银行转账，2为汇票
                        paymentMethodTv.setText("支付方式：");
                        // Any value other than 2 counts as bank transfer: missing gives 1, 2 gives
                        // draft, 3 becomes 1.
                        int paymentMethod = data.optInt("PaymentMethod", 1);
                        if (paymentMethod != 2) {
                            paymentMethod = 1;
                        }
                        paymentMethodTv.append(paymentMethod == 1 ? "银行转账" : "汇票");
                        moneyTv.setText("市内交通费：");
                        Amount = data.getDouble("Amount");
                        moneyTv.append(AppUtil.getMoneyFormated(null, Amount));
                        moneyTv.append("元");

                        // PicList is required, while FileList below is optional; when FileList is
                        // absent or empty, fileGv keeps whatever adapter it already had.
                        JSONArray picList = data.getJSONArray("PicList");
                        pics = new ArrayList<>();
                        for (int i = 0; i < picList.length(); i++) {
                            pics.add(picList.getJSONObject(i).getString("Name"));
                        }
                        picGv.setAdapter(new PicGvAdapter(pics));

                        JSONArray fileList = data.optJSONArray("FileList");
                        if (fileList != null && fileList.length() > 0) {
                            ArrayList<FlowEventFileInfo> fileInfos = new ArrayList<>();
                            for (int i = 0; i < fileList.length(); i++) {
                                JSONObject file = fileList.getJSONObject(i);
                                fileInfos.add(new FlowEventFileInfo(file.getString("InitName"), file.getString("FileName"), file.getString("ETag"), file.getString("FileUrl")));
                            }
                            fileGv.setAdapter(new FlowEventFileAdapter(CityInsideTrafficCheckActivity.this, fileInfos, false, 15));
                        }

                        Type type = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // getString returns the log array's JSON text, which Gson then parses into
                        // EventLog objects.
                        ArrayList<EventLog> eventLogs = gson.fromJson(data.getString("CityTrafficLogList"), type);
                        eventStatus = data.optString("Status", "0");
                        logViewUtil.setViewData(eventLogs, eventStatus);

                        // Inside the to-do flow, finance managers and AP accountants get the
                        // finance approval bar and everyone else the normal approve/reject bar;
                        // outside it, both stay hidden.
                        if (APPROVAL_FLAG.equals(approvalFlag)) {
                            if (EventApprovalUtilKt.checkIsFinanceManager(CityInsideTrafficCheckActivity.this)
                                    || EventApprovalUtilKt.checkIsFinanceAPAccountant(CityInsideTrafficCheckActivity.this)) {
                                // 代表是财务经理或账款会计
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
                        // Only with the caller's status "1" does a change area appear: server
                        // status "24" shows the voucher action, "25" the payment-info action, and
                        // any other status the edit/revoke area.
                        if ("1".equals(status)) {
                            if ("24".equals(eventStatus)) {
                                eventCorrectLl.setVisibility(View.VISIBLE);
                                eventCorrectTv.setText("补齐凭证");
                            } else if ("25".equals(eventStatus)) {
                                eventCorrectLl.setVisibility(View.VISIBLE);
                                eventCorrectTv.setText("修改付款信息");
                            } else {
                                editLl.setVisibility(View.VISIBLE);
                            }
                        }
                        // The content becomes visible only after every field has parsed, so a
                        // partial parse never shows a half-filled page.
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the success and the failure branch, so the spinner always
                // stops.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // The base callback handles the expired login; the spinner still needs stopping
                // here.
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
        // 2018 is the request code loadBudget uses for the edit screen; a saved edit closes this
        // screen too, so the caller reloads.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            setResult(RESULT_OK);
            animFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches the group "5" budget, then opens CityInsideTrafficActivity with this ID, a budget of
     * AppUtil.addDouble(Amount1, Amount), where Amount1 falls back to 0, and the server's Memo as
     * a hint.
     */
    public void loadBudget() {
        RequestParams requestParams = new RequestParams("https://star-v1.example/API_Star/Work_ReimbursementBudget.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("group", "5");
        showProgressDialog("正在加载数据...", null, x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Intent intent = new Intent(CityInsideTrafficCheckActivity.this, CityInsideTrafficActivity.class);
                        intent.putExtra("ID", ID);
                        intent.putExtra("budget", AppUtil.addDouble(json.getJSONObject("data").optDouble("Amount1", 0), Amount));
                        intent.putExtra("event_hint", json.getJSONObject("data").optString("Memo", ""));
                        animStartActivityForResult(intent, 2018);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                // Runs after both the parsed and the failed branch, so the progress dialog always
                // closes once a response arrives.
                dismissProgressDialog();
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
     * 显示填写驳回理由的弹框
     */
    private void showRejectApplyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        // Emoji are filtered out and the reason is capped at 250 characters.
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                // A reason that is blank after trimming keeps the dialog open and sends nothing.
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
        // Back closes the dialog, but a touch outside does not, so a typed reason is not lost by
        // accident.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The parameter eventStatus hides the field of the same name. "-3" is sent as status "3" with
     * is_edit_invoice "1"; every other code is sent unchanged with is_edit_invoice "4", e.g. "24"
     * gives status "24", flag "4".
     */
    public void commitData(String eventStatus, String approvalOpinion) {
        RequestParams requestParams = new RequestParams("https://star-v1.example/API_Star/Work_CityTraffic_AuditorStatus.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("id", ID);
        requestParams.addBodyParameter("status", "-3".equals(eventStatus) ? "3" : eventStatus);
        requestParams.addBodyParameter("is_edit_invoice", "-3".equals(eventStatus) ? "1" : "4");
        requestParams.addBodyParameter("memo", approvalOpinion);
        showProgressDialog("正在提交数据...", null, x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        // On success the caller gets RESULT_OK and this screen closes; on failure
                        // it stays open for another try.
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

    /**
     * Deletes the claim on the server under type "5"; on success the screen closes with RESULT_OK,
     * since the record no longer exists.
     */
    public void revokeApply() {
        RequestParams requestParams = new RequestParams("https://star-v1.example/API_Star/Work_EventDelete.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("type", "5");
        requestParams.addBodyParameter("id", ID);
        showProgressDialog("正在提交数据...", null, x.http().post(requestParams, new StringCallback(this) {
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

    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {
        private List<String> pics;
        private LayoutInflater inflater;
        private ImageOptions options;

        public PicGvAdapter(ArrayList<String> pics) {
            this.pics = pics;
            inflater = LayoutInflater.from(CityInsideTrafficCheckActivity.this);
            options = AppUtil.getImageOptions();
        }

        @Override
        public int getCount() {
            // Backed by the list passed in; commonLoadData builds a new adapter on each load
            // instead of changing this one.
            return pics.size();
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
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
            // Visibility is set on every bind, so recycled rows can never show the add or delete
            // controls.
            holder.addPicIv.setVisibility(View.INVISIBLE);
            holder.addPicTv.setVisibility(View.INVISIBLE);
            holder.delIv.setVisibility(View.INVISIBLE);
            // xUtils loads the image for this name into picIv with the shared options from
            // AppUtil.
            x.image().bind(holder.picIv, pics.get(position), options);
            return convertView;
        }

        /**
         * Caches the row's child views so getView skips repeated findViewById calls on recycled
         * rows.
         */
        private class ViewHolder {
            ImageView picIv, delIv, addPicIv;
            TextView addPicTv;
        }
    }
}
