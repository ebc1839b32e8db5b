/*
 * Shows one cashier loan payment record fetched from the server and lets the user approve it or
 * send it back for correction. onCreate reads the CashierPaymentInfo, a status string and a flag
 * from the intent extras, then posts commonLoadData. commonLoadData fills the text views, the
 * picture grid, the optional file grid and the log view from the response, and decides whether the
 * bottom action bar is shown. Tapping okTv opens an approval dialog whose callback calls
 * commitData with a status code. A successful commit returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CashierPaymentInfo;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.ApprovalType;
import com.yd.mgstarpro.util.EventApprovalUtilKt;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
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

@ContentView(R.layout.activity_cashier_payment_loan)
public class CashierPaymentLoanActivity extends BaseActivity {

    /**
     * Built in onCreate from the record's type, then filled with the parsed LoanLogList and the
     * record Status after each successful load.
     */
    private LogViewUtil logViewUtil;
    /**
     * When true, the bottom bar is shown whatever the status is, okTv is relabelled, and a tap can
     * only send the record back with code "25".
     */
    private boolean onlyShowButtonOfReject;
    /**
     * Only the value "3" matters: it picks the shorter title and shows the bottom bar after a
     * load.
     */
    private String status;
    /**
     * Required extra, read without a null check. Its ID is sent by both requests, and its group is
     * sent only when committing.
     */
    private CashierPaymentInfo cpi;
    /**
     * Picture names from PicList, shared by the grid adapter and the preview click listener. It
     * stays null until the first successful load, and each reload replaces it with a new list.
     */
    private ArrayList<String> pics;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.hopeTimeTv)
    private TextView hopeTimeTv;
    @ViewInject(R.id.returnTimeTv)
    private TextView returnTimeTv;
    @ViewInject(R.id.loanMoneyTv)
    private TextView loanMoneyTv;
    @ViewInject(R.id.loanInterestTv)
    private TextView loanInterestTv;
    @ViewInject(R.id.payCompanyNameTv)
    private TextView payCompanyNameTv;
    @ViewInject(R.id.payeeBankTv)
    private TextView payeeBankTv;
    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;
    @ViewInject(R.id.fullNameTv)
    private TextView fullNameTv;
    @ViewInject(R.id.bankNumberTv)
    private TextView bankNumberTv;
    @ViewInject(R.id.totalAmountTv)
    private TextView totalAmountTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.fileGv)
    private MyGridView fileGv;
    @ViewInject(R.id.picGv)
    private MyGridView picGv;
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;
    @ViewInject(R.id.okTv)
    private TextView okTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must not be null here, because both reads below dereference it directly.
        cpi = getIntent().getExtras().getParcelable("CashierPaymentInfo");
        status = getIntent().getExtras().getString("status",null);
        onlyShowButtonOfReject = getIntent().getBooleanExtra("onlyShowButtonOfReject",false);
        if("3".equals(status)) {
            setTitle("出纳收付款");
        } else {
            setTitle("出纳收付款信息");
        }
        // Must be created before the first load, since the load callback calls setViewData on it.
        logViewUtil = new LogViewUtil(this, cpi.getType(),0);
        logViewUtil.setPersonalLoanType(100);
        // Makes both grids non-focusable so they don't take focus from the scrolling parent.
        fileGv.setFocusable(false);
        picGv.setFocusable(false);
        // The single-click listener passes the tapped grid position straight into pics, so
        // positions match the adapter's order.
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long time) {
                PicPreviewActivity.startPicPreview(CashierPaymentLoanActivity.this,pics,position);
            }
        });
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Disables the pull gesture, so the spinner only appears when a load sets it.
        srl.setEnabled(false);
        // Posting defers the first load until onCreate has returned and the refresh layout is in
        // the view hierarchy, so setRefreshing(true) can show the spinner.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    /**
     * 设置总金额
     */
    private void setCountMoneyText(double m) {
        // The label is set as plain text first; only the appended amount gets the spans below.
        totalAmountTv.setText("应还金额：");
        // The amount is the yen sign plus the string AppUtil formats from m. For m = 1500.0, both
        // spans below cover index 0 to that string's full length.
        SpannableStringBuilder money = new SpannableStringBuilder("\u00A5"+ AppUtil.getMoneyFormated(null,m));
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.text_black));
        money.setSpan(fcs, 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan rss = new RelativeSizeSpan(1.3f);
        money.setSpan(rss, 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalAmountTv.append(money);
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View view) {
        if(onlyShowButtonOfReject) {
            // The reject-only path skips the approve choice: the memo dialog is fixed to
            // APPROVAL_NO and always commits code "25".
            EventApprovalUtilKt.approvalEventMemo(this,ApprovalType.APPROVAL_NO,true,"付款信息需修正", (dialog, type, memo) -> {
                dialog.dismiss();
                commitData("25",memo);
            });
        } else {
            EventApprovalUtilKt.approvalCashierPayment(this,(dialog, type, memo) -> {
                dialog.dismiss();
                // Any approval type other than OK or NO just closes the dialog without sending
                // anything.
                if(ApprovalType.APPROVAL_OK == type) {
                    commitData("2",memo);
                }
                else if(ApprovalType.APPROVAL_NO == type) {
                    commitData("25",memo);
                }
            });
        }
    }

    @Override
    public void commonLoadData() {
        // Hides the content and the bottom bar while loading, so a failed or partial parse never
        // shows stale or half-filled data.
        srl.setRefreshing(true);
        bottomLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        setToolsTvEnabled(false);
        RequestParams params = new RequestParams("https://app.example/API_Star/Work_LoanInfo.aspx?");
        params.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("id",cpi.getID());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Any success value other than "1", including a missing key, goes to the toast
                    // branch. The content stays hidden and only the spinner is cleared.
                    if("1".equals(json.optString("success",""))) {
                        // getString, getDouble and getJSONArray throw on a missing key. Any absent
                        // required field jumps to the catch below, leaving the content hidden even
                        // if some views were already filled.
                        JSONObject data = json.getJSONObject("data");
                        orderNoTv.setText("单号："+data.getString("OrderNO"));
                        hopeTimeTv.setText("希望到款时间：");
                        // optLong falls back to 0 when StartTime is missing, so the formatter
                        // still gets a value rather than the parse failing.
                        hopeTimeTv.append(AppUtil.getUnixTimeToString(data.optLong("StartTime",0),"yyyy/MM/dd"));
                        returnTimeTv.setText("预计归还日期：");
                        returnTimeTv.append(AppUtil.getUnixTimeToString(data.optLong("EndTime",0),"yyyy/MM/dd"));
                        loanMoneyTv.setText("借款金额：\u00A5");
                        loanMoneyTv.append(data.getString("Amount"));
                        loanInterestTv.setText("借款利息：");
                        loanInterestTv.append(data.getString("Interest"));
                        loanInterestTv.append("%");
                        payCompanyNameTv.setText("支付公司：");
                        payCompanyNameTv.append(data.getString("PayCompanyName"));
                        payeeBankTv.setText("收款银行：");
                        payeeBankTv.append(data.getString("PayeeBank"));
                        fullNameTv.setText("收款对象：");
                        fullNameTv.append(data.getString("Payee"));
                        bankNumberTv.setText("收款账号：");
                        bankNumberTv.append(data.getString("PayeeAccount"));
                        setCountMoneyText(data.getDouble("TotalAmount"));
                        remarkTv.setText(data.getString("Memo"));
                        // 支付方式
                        paymentMethodTv.setText("支付方式：");
                        // Normalises the method code: only 2 means a draft, and anything else
                        // (missing defaults to 1, and 0 or 3 become 1) is shown as a bank
                        // transfer.
                        int preMethod = data.optInt("PaymentMethod",1);
                        if(2 != preMethod) {
                            preMethod = 1;
                        }
                        paymentMethodTv.append((1 == preMethod) ? "银行转账" : "汇票");
                        // PicList is required, unlike FileList. An empty array gives an empty
                        // picture grid.
                        JSONArray picList = data.getJSONArray("PicList");
                        // A new list object is assigned on every load, so the new adapter and the
                        // click listener see the same data.
                        pics = new ArrayList<>();
                        for(int i = 0; i < picList.length(); i++) {
                            pics.add(picList.getJSONObject(i).getString("Name"));
                        }
                        picGv.setAdapter(new PicGvAdapter(pics));
                        JSONArray flowEventFileList = data.optJSONArray("FileList");
                        // With a missing or empty FileList, no adapter is set, and fileGv keeps
                        // whatever it had before.
                        if(null != flowEventFileList && 0 < flowEventFileList.length()) {
                            ArrayList<FlowEventFileInfo> fileList = new ArrayList<>();
                            for(int i = 0; i < flowEventFileList.length(); i++) {
                                JSONObject flowEventFile = flowEventFileList.getJSONObject(i);
                                fileList.add(new FlowEventFileInfo(flowEventFile.getString("InitName"),
                                        flowEventFile.getString("FileName"),
                                        flowEventFile.getString("ETag"),
                                        flowEventFile.getString("FileUrl")));
                            }
                            fileGv.setAdapter(new FlowEventFileAdapter(CashierPaymentLoanActivity.this, fileList, false,15));
                        }
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<EventLog>>() {}.getType();
                        // LoanLogList arrives as a JSON string that is parsed separately with Gson
                        // into EventLog objects. getString throws if the key is absent.
                        ArrayList<EventLog> eventLogArrayList = gson.fromJson(data.getString("LoanLogList"), listType);
                        logViewUtil.setViewData(eventLogArrayList,data.optString("Status","0"));
                        // Bar visibility is set from status first; the flag check that follows can
                        // override it to visible.
                        if("3".equals(status)) {
                            bottomLl.setVisibility(View.VISIBLE);
                        } else {
                            bottomLl.setVisibility(View.GONE);
                        }
                        if(onlyShowButtonOfReject) {
                            bottomLl.setVisibility(View.VISIBLE);
                            okTv.setText("付款信息需修正");
                        }
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg","数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess",ex);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on both the success path and the JSONException path, so the spinner is
                // always cleared after a response.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable tr, boolean onCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError",tr);
            }
        });
    }

    private void showRejectApplyDialog() {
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
                commitData("20",memo);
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
                commitData("2",memo);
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
     * 提交数据
     */
    public void commitData(String isPass,String memo) {
        RequestParams params = new RequestParams("https://app.example/API_Star/Work_Payment_AuditorStatus.aspx?");
        params.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        // The record is identified by ID plus group. isPass carries the new status code ("2" to
        // approve, "25" to send back, from the dialogs above).
        params.addBodyParameter("id",cpi.getID());
        params.addBodyParameter("group",cpi.getGroup());
        params.addBodyParameter("status",isPass);
        params.addBodyParameter("memo",memo);
        // The returned Cancelable is handed to the progress dialog, so closing that dialog can
        // abort the request.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if("1".equals(json.optString("success",""))) {
                        toast("提交成功！");
                        // On success the caller gets RESULT_OK before the activity finishes. A
                        // failure keeps the screen open so the user can retry.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(json.optString("msg","数据提交失败，请重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess",ex);
                    toast("数据提交失败，请重试！");
                }
                // Called after both the success and parse-error branches; onError also dismisses
                // it, so the progress dialog never outlives the request.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable tr, boolean onCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError",tr);
            }
        });
        showProgressDialog("正在提交数据...",null,cancelable);
    }

    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {

        private ImageOptions options;
        private List<String> pics;
        private LayoutInflater inflater;

        /**
         * Keeps a reference to the list it is given, not a copy, so it reflects that list's
         * contents.
         */
        public PicGvAdapter(ArrayList<String> pics) {
            inflater = LayoutInflater.from(CashierPaymentLoanActivity.this);
            options = AppUtil.getImageOptions();
            this.pics = pics;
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
            // Positions double as IDs because the list is only replaced, never reordered in place.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CashierPaymentLoanActivity.ViewHolder holder;
            // Inflates and caches the child views only for new cells; recycled cells reuse the
            // holder stored in the tag.
            if(null == convertView) {
                convertView = inflater.inflate(R.layout.listview_cost_voucher_pic,parent,false);
                holder = new ViewHolder();
                holder.picIv = (ImageView) convertView.findViewById(R.id.picIv);
                holder.delIv = (ImageView) convertView.findViewById(R.id.delIv);
                holder.addPicIv = (ImageView) convertView.findViewById(R.id.addPicIv);
                holder.addPicTv = (TextView) convertView.findViewById(R.id.addPicTv);
                convertView.setTag(holder);
            } else{
                holder = (ViewHolder) convertView.getTag();
            }
            // These visibilities are reset on every bind, not only on inflate, so a recycled cell
            // can never show the add or delete controls.
            holder.addPicIv.setVisibility(View.INVISIBLE);
            holder.addPicTv.setVisibility(View.INVISIBLE);
            holder.delIv.setVisibility(View.INVISIBLE);
            // xUtils loads the image asynchronously into picIv using the shared options. Rebinding
            // a recycled view replaces its earlier request.
            x.image().bind(holder.picIv,pics.get(position),options);
            return convertView;
        }
    }

    /**
     * Caches the cell's child views so getView avoids a findViewById lookup on each reuse.
     */
    private class ViewHolder {
        ImageView picIv;
        ImageView delIv;
        ImageView addPicIv;
        TextView addPicTv;
    }
}
