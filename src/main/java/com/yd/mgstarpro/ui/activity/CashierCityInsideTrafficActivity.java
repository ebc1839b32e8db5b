/*
 * Shows one cashier city-transport payment record and lets the user approve or reject it. onCreate
 * reads the payment info, the status and the reject-only flag from the intent, sets up the views,
 * then posts commonLoadData. commonLoadData sends the token and record id to the server and fills
 * the labels, the picture grid, the file grid and the process log from the returned "data" object.
 * okTvOnClick opens an approval dialog whose callback calls commitData with a result code.
 * commitData posts that code with the record's id and group, and on success returns RESULT_OK and
 * closes the screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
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

@ContentView(R.layout.activity_cashier_city_inside_traffic) // 出纳 - 市内交通费 - 查看
public class CashierCityInsideTrafficActivity extends BaseActivity {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl; // 下拉刷新
    @ViewInject(R.id.contentView)
    private LinearLayout contentView; // 内容控件组容器
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.payCompanyNameTv)
    private TextView payCompanyNameTv; // 支付公司
    @ViewInject(R.id.payeeBankTv)
    private TextView payeeBankTv; // 收款银行
    @ViewInject(R.id.fullNameTv)
    private TextView fullNameTv; // 收款对象
    @ViewInject(R.id.bankNumberTv)
    private TextView bankNumberTv; // 收款账号
    @ViewInject(R.id.moneyTv)
    private TextView moneyTv; // 市内交通费
    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv; // 支付方式
    @ViewInject(R.id.fileGv)
    private MyGridView fileGv; // 文件
    @ViewInject(R.id.picGv)
    private MyGridView picGv; // 图片
    /**
     * Filled by commonLoadData from each PicList entry's Name. It stays null until the first
     * successful load; the picture-click handler hands it to the preview screen.
     */
    private ArrayList<String> pics; // 图片列表
    private LogViewUtil logViewUtil; // 流程列表视图工具类
    private CashierPaymentInfo cpi; // 上个界面传递过来的出纳付款信息类对象
    /**
     * Compared with "3" in two places: in onCreate to pick the title, and after a successful load
     * to decide whether the bottom bar is shown.
     */
    private String status; // 处理状态，为3时显示底部按钮
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl; // 底部确定按钮所属布局，可以隐藏
    @ViewInject(R.id.okTv)
    private TextView okTv; // 确定按钮
    /**
     * When true, a successful load shows the bottom bar whatever the status is and relabels okTv.
     * okTvOnClick then skips the approve or reject choice and can only submit "25".
     */
    private boolean onlyShowButtonOfReject; // 是否仅显示驳回按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the caller supplied extras holding this parcelable. cpi is dereferenced without
        // a check by both the load request and the submit request.
        cpi = getIntent().getExtras().getParcelable("CashierPaymentInfo");
        // Defaults to null, so "3".equals(status) is false when the extra is absent.
        status = getIntent().getExtras().getString("status", null);
        onlyShowButtonOfReject = getIntent().getBooleanExtra("onlyShowButtonOfReject", false);
        if ("3".equals(status)) {
            setTitle("出纳收付款");
        } else {
            setTitle("出纳收付款信息");
        }
        fileGv.setFocusable(false);
        picGv.setFocusable(false);

        logViewUtil = new LogViewUtil(this, "市内交通", 0);
        logViewUtil.setPersonalLoanType(100);

        // The clicked index i is used as the start position within pics. Cells exist only after a
        // load has set both pics and the adapter, so pics is non-null by the time a click arrives.
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, long r) {
                PicPreviewActivity.startPicPreview(CashierCityInsideTrafficActivity.this, pics, i);
            }
        });

        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // The pull gesture is disabled, so the spinner appears only when commonLoadData turns it
        // on in code.
        srl.setEnabled(false);

        // Posting defers the first load until the layout is attached, so the spinner started in
        // commonLoadData becomes visible.
        srl.post(() -> commonLoadData());
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View view) {
        if (onlyShowButtonOfReject) {
            // Reject-only path: the memo dialog opens fixed to APPROVAL_NO with the correction
            // label, and its callback always submits "25".
            EventApprovalUtilKt.approvalEventMemo(this,
                    ApprovalType.APPROVAL_NO,
                    true,
                    "付款信息需修正",
                    (dialog, type, memo) -> {
                        dialog.dismiss();
                        commitData("25", memo); // 流程结果为不通过
                    });
        } else {
            // The callback maps the chosen type to a result code. Any type other than APPROVAL_OK
            // or APPROVAL_NO only dismisses the dialog and submits nothing.
            EventApprovalUtilKt.approvalCashierPayment(this, (dialog, type, memo) -> {
                dialog.dismiss();
                if (ApprovalType.APPROVAL_OK == type) {
                    commitData("2", memo); // 流程结果为通过
                } else if (ApprovalType.APPROVAL_NO == type) {
                    commitData("25", memo); // 流程结果为不通过
                }
            });
        }
    }

    /**
     * 子类实现加载数据
     */
    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        // The content and the bottom bar stay hidden until a load succeeds. After a server error
        // or parse error the screen shows only a toast.
        bottomLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://app.example/API_Star/Work_CityTrafficInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", cpi.getID());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // Success is the string "1". Any other value, including a missing key, shows
                    // the server's msg or a default message.
                    if ("1".equals(jo.optString("success", ""))) {
                        // Every getString or getJSONObject call here throws if its key is missing.
                        // Parsing then jumps to the catch block, leaving earlier labels filled and
                        // contentView hidden.
                        JSONObject data = jo.getJSONObject("data");
                        orderNoTv.setText("单号：" + data.getString("OrderNO"));
                        remarkTv.setText(data.getString("Memo"));
                        payCompanyNameTv.setText("支付公司：");
                        payCompanyNameTv.append(data.getString("PayCompanyName"));
                        payeeBankTv.setText("收款银行：");
                        payeeBankTv.append(data.getString("PayeeBank"));
                        fullNameTv.setText("收款对象：");
                        fullNameTv.append(data.getString("Payee"));
                        bankNumberTv.setText("收款账号：");
                        bankNumberTv.append(data.getString("PayeeAccount"));
                        moneyTv.setText("市内交通费：");
                        moneyTv.append(data.getString("Amount"));
                        moneyTv.append("元");
                        paymentMethodTv.setText("支付方式：");
                        // Example: PaymentMethod 2 shows the draft label. A value of 0 or 3, a
                        // missing key (default 1) or a non-numeric value becomes 1 and shows bank
                        // transfer.
                        int paymentMethod = data.optInt("PaymentMethod", 1);
                        if (paymentMethod != 2) { // 当支付方式值为2时，是汇票，其他含空值均是银行转账
                            paymentMethod = 1; // 银行转账
                        }
                        paymentMethodTv.append(paymentMethod == 1 ? "银行转账" : "汇票");
                        // 解析 PicList 数据，添加到数据集合里
                        JSONArray picListArr = data.getJSONArray("PicList");
                        // A fresh list is built on each load and passed to a new adapter, so the
                        // preview click and the grid always use the same list.
                        pics = new ArrayList<>();
                        for (int i = 0; i < picListArr.length(); i++) {
                            String picId = picListArr.getJSONObject(i).getString("Name");
                            pics.add(picId);
                        }
                        picGv.setAdapter(new PicGvAdapter(pics));

                        // 解析 FileList 数据
                        JSONArray fileInfoList = data.optJSONArray("FileList");
                        if (fileInfoList != null && fileInfoList.length() > 0) {
                            ArrayList<FlowEventFileInfo> data2 = new ArrayList<>();
                            for (int i = 0; i < fileInfoList.length(); i++) {
                                JSONObject item = fileInfoList.getJSONObject(i);
                                data2.add(new FlowEventFileInfo(item.getString("InitName"),
                                        item.getString("FileName"),
                                        item.getString("ETag"),
                                        item.getString("FileUrl")));
                            }
                            fileGv.setAdapter(new FlowEventFileAdapter(CashierCityInsideTrafficActivity.this, data2, false, 15));
                        }

                        // 解析流程日志
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        // The log value is read as text and parsed by Gson into EventLog objects
                        // through the TypeToken, which keeps the generic list type.
                        ArrayList<EventLog> list = gson.fromJson(data.getString("CityTrafficLogList"), type);
                        // When the record has no Status, "0" is passed to the log view.
                        logViewUtil.setViewData(list, data.optString("Status", "0"));

                        if ("3".equals(status)) {
                            bottomLl.setVisibility(View.VISIBLE);
                        } else {
                            bottomLl.setVisibility(View.GONE);
                        }

                        // This check runs after the status check on purpose, so the reject-only
                        // mode overrides a GONE set just above.
                        if (onlyShowButtonOfReject) {
                            bottomLl.setVisibility(View.VISIBLE);
                            okTv.setText("付款信息需修正");
                        }
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both success and a parse failure, so the spinner always stops once
                // a response arrives.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // A login-invalid response skips onResultSuccess, so the spinner is stopped here
                // as well.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure leaves the content hidden, just as a failed parse does.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * 弹出填写驳回理由窗口
     */
    private void showRejectApplyDialog() {
        // Builds a memo dialog whose confirm button submits "20". The confirm button does not
        // dismiss the dialog; it closes only through its cancel button, the back key, or when the
        // activity finishes after a successful submit.
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = dialog.findViewById(R.id.memoEt);
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String memo = memoEt.getText().toString().trim();
                // A memo that is empty after trimming blocks the submit, so a rejection always
                // carries a reason.
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                commitData("20", memo); // 流程结果为不通过
            }
        });

        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        // The back key can close the dialog, but taps outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 弹出填写审批意见窗口（确认付款）
     */
    private void showConfirmApplyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_confirm_apply);
        final EditText memoEt = dialog.findViewById(R.id.memoEt);
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String memo = memoEt.getText().toString().trim();
                // Unlike the reject dialog, an empty memo is allowed here.
                commitData("2", memo); // 流程结果为通过
            }
        });

        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 直接提交审批结果至服务器
     *
     * @param status 流程审批结果
     * @param memo   审批意见
     */
    public void commitData(String status, String memo) {
        // Sends the record id and group from cpi together with the result code and memo; the
        // result code arrives in the status parameter, which shadows the field of the same name.
        RequestParams params = new RequestParams("https://app.example/API_Star/Work_Payment_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", cpi.getID());
        params.addBodyParameter("group", cpi.getGroup());
        params.addBodyParameter("status", status);
        params.addBodyParameter("memo", memo);

        // The returned Cancelable is passed to the progress dialog below. That is why the dialog
        // opens only after the request has started.
        final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    if ("1".equals(jo.optString("success", ""))) {
                        toast("提交成功！");
                        // RESULT_OK tells the opening screen the record's state changed before
                        // this screen closes.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jo.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                // The progress dialog is dismissed after success and after a parse failure alike.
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
     * Caches the four views of one grid cell in the cell's tag, so a recycled cell skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        ImageView picIv;
        ImageView delIv;
        ImageView addPicIv;
        TextView addPicTv;
    }

    /**
     * 图片网格视图列表适配器类
     */
    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<String> pics;
        private ImageOptions options;

        public PicGvAdapter(ArrayList<String> pics) {
            this.pics = pics;
            inflater = LayoutInflater.from(CashierCityInsideTrafficActivity.this);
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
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
            // The cell's add and delete controls are hidden, which makes the grid view-only.
            // INVISIBLE keeps their space, so the cell layout does not shift.
            holder.addPicIv.setVisibility(View.INVISIBLE);
            holder.addPicTv.setVisibility(View.INVISIBLE);
            holder.delIv.setVisibility(View.INVISIBLE);
            // Each pics entry is the Name value from PicList, handed straight to xUtils as the
            // image source.
            x.image().bind(holder.picIv, pics.get(position), options);
            return convertView;
        }
    }

}
