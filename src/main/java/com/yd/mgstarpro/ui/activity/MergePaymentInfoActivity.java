/*
 * Shows one merged payment request and lets the user edit or cancel it. onCreate reads the merge
 * from the intent, then commonLoadData fetches its line items and totals from the server and fills
 * the header and the list. The tool button opens a popup with two actions. The edit action opens
 * MergePaymentActivity and reloads when it returns RESULT_OK. The cancel action confirms, then
 * calls commitDel, which closes this screen with RESULT_OK on success. The fields pm and selCpis
 * are shared by loading, editing and deleting.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CashierPaymentInfo;
import com.yd.mgstarpro.beans.PaymentMerge;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_merge_payment_info)
public class MergePaymentInfoActivity extends BaseActivity {

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.applyCountTv)
    private TextView applyCountTv;
    @ViewInject(R.id.moneyCountTv)
    private TextView moneyCountTv;
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.mergeTitleTv)
    private TextView mergeTitleTv;


    /**
     * The merge being shown, read from the intent in onCreate. commonLoadData overwrites its
     * amount, title and event count with server values. Its ID is sent by both the load and delete
     * requests, and the whole object is handed to the edit screen.
     */
    private PaymentMerge pm;
    /**
     * Line items from the last successful load. It stays null until then, which is one reason the
     * tool button that leads to the edit screen starts out disabled.
     */
    private ArrayList<CashierPaymentInfo> selCpis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before commonLoadData, which reads pm.getID(). A missing extras bundle
        // makes getExtras() return null, and the call throws here.
        pm = getIntent().getExtras().getParcelable("PaymentMerge");

        setTitle("合并的申请");
        setToolsTvText("操作");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long clickId) {
                showOptMemuDialog(v);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));

        commonLoadData();
    }

    /**
     * Builds the options popup and anchors it under the tool button. Its two entries lead to
     * editing or cancelling the merge.
     */
    private void showOptMemuDialog(View v) {
        View menuView = View.inflate(this, R.layout.menu_opt_merge_payment, null);
        // Measuring with UNSPECIFIED gives the layout its natural size, so the PopupWindow can be
        // sized to its content before it is shown.
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = menuView.getMeasuredWidth();
        int h = menuView.getMeasuredHeight();
        final PopupWindow menuWindow = new PopupWindow(menuView, w, h);
        // A background drawable combined with outside-touchable lets a tap outside the popup
        // dismiss it.
        menuWindow.setBackgroundDrawable(new ColorDrawable(0));
        menuWindow.setOutsideTouchable(true);
        menuWindow.setTouchable(true);
        menuWindow.setFocusable(true);
        // The x offset moves the popup left by its width minus the anchor width, which lines up
        // the right edges, plus half of a dimension resource. For example, w=300, an anchor width
        // of 100 and a dimension of 40 give −(300−100+20) = −220. The negative y offset pulls the
        // popup up over the anchor.
        menuWindow.showAsDropDown(v, -(w - v.getWidth() + getResources().getDimensionPixelSize(R.dimen.text_size_dpi_mh) / 2), -getResources().getDimensionPixelSize(R.dimen.spacing_11));

        menuView.findViewById(R.id.updateMergeTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long clickId) {
                menuWindow.dismiss();
                Intent intent = new Intent(MergePaymentInfoActivity.this, MergePaymentActivity.class);
                intent.putExtra("PaymentMerge", pm);
                intent.putExtra("selCpis", selCpis);
                // Request code 2018 is the one onActivityResult checks before it reloads.
                animStartActivityForResult(intent, 2018);
            }
        });
        menuView.findViewById(R.id.delMergeTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long clickId) {
                menuWindow.dismiss();
                // The delete request is sent only after the user confirms in this dialog.
                AppUtil.showUserDialog(MergePaymentInfoActivity.this, "", "确定要取消本合并申请吗？", new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long clickId) {
                        commitDel();
                    }
                });
            }
        });
    }

    /**
     * Hides the content and disables the tool button first, so no menu action can run while data
     * is missing or pending. Both are restored only on the success path. On failure the screen
     * stays empty apart from a toast.
     */
    @Override
    public void commonLoadData() {
        setToolsTvEnabled(false);
        contentView.setVisibility(View.GONE);
        final MyApplication application = (MyApplication) getApplication();
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_PaymentMergeItemList.aspx?");
        params.addBodyParameter("token", application.user.getToken());
        params.addBodyParameter("id", pm.getID());
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    LogUtil.d(result);
                    final JSONObject jo = new JSONObject(result);
                    final String success = jo.optString("success", "");
                    // Only a success value of exactly "1" is accepted. Any other or missing value
                    // shows the server's msg, or a default message if there is none.
                    if ("1".equals(success)) {
                        JSONObject data = jo.getJSONObject("data");
                        Gson gson = new Gson();
                        Type typeToken = new TypeToken<ArrayList<CashierPaymentInfo>>() {
                        }.getType();
                        // The list field is read as JSON text and parsed by Gson. The TypeToken
                        // carries the generic element type CashierPaymentInfo, which an ArrayList
                        // class literal cannot express.
                        selCpis = gson.fromJson(data.getString("PaymentMergeEventList"), typeToken);
                        pm.setAmount(data.getString("Amount"));
                        pm.setTitle(data.getString("Title"));
                        // The event count comes from the size of the returned list, not from a
                        // server field.
                        pm.setEventCount(selCpis.size());
                        mergeTitleTv.setText(String.format("合并申请名称：%s", pm.getTitle()));
                        applyCountTv.setText(String.format("合计申请单：%d单", pm.getEventCount()));
                        moneyCountTv.setText(String.format("合计金额：%s元", AppUtil.formatDouble(Double.parseDouble(pm.getAmount()))));
                        rv.setAdapter(new RvAdapter(selCpis));
                        setToolsTvEnabled(true);
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The progress dialog is dismissed after both the accepted and the rejected
                // response, and after a JSON parse failure.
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
     * Renders one rv_merge_payment row per line item in selCpis.
     */
    private class RvAdapter extends BaseQuickAdapter<CashierPaymentInfo, BaseViewHolder> {

        public RvAdapter(List<CashierPaymentInfo> data) {
            super(R.layout.rv_merge_payment, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CashierPaymentInfo item) {
            TextView applyDateTv = holder.getView(R.id.applyDateTv);
            TextView applyPerTv = holder.getView(R.id.applyPerTv);
            TextView applyEventTv = holder.getView(R.id.applyEventTv);
            TextView orderNoTv = holder.getView(R.id.orderNoTv);
            TextView moneyTv = holder.getView(R.id.moneyTv);

            // Each label is set with setText and the value is then appended. This resets text left
            // over from a recycled row before the new value is added.
            applyDateTv.setText("付款时间：");
            applyPerTv.setText("申请人：");
            applyEventTv.setText("申请事件：");
            applyDateTv.append(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
            applyPerTv.append(item.getName());
            applyEventTv.append(item.getType());
            orderNoTv.setText("单号：" + item.getOrderNO());

            // An empty amount hides the money view. Otherwise the generic label is set first, and
            // group "9" replaces it with the loan label. Group "10" uses the reimbursement label
            // when AmountType is empty or "1", and the repayment label when it is "2". Any other
            // group or AmountType keeps the generic label.
            if (TextUtils.isEmpty(item.getAmount())) {
                moneyTv.setVisibility(View.GONE);
            }else{
                moneyTv.setVisibility(View.VISIBLE);
                moneyTv.setText("金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                if (item.getGroup().equals("9")) {
                    moneyTv.setText("借支金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                } else if (item.getGroup().equals("10")) {
                    if (TextUtils.isEmpty(item.getAmountType()) || (!TextUtils.isEmpty(item.getAmountType()) && item.getAmountType().equals("1"))) {
                        moneyTv.setText("报销金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                    } else if (item.getAmountType().equals("2")) {
                        moneyTv.setText("还款金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                    }
                }
            }



        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an edit returns RESULT_OK, the data is reloaded and RESULT_OK is passed on to the
        // screen that started this one. Other request codes go to the superclass.
        if (requestCode == 2018) {
            if (resultCode == RESULT_OK) {
                commonLoadData();
                setResult(RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posts a delete for pm's ID. On success it sets RESULT_OK and finishes this screen. On any
     * failure the screen stays open with a message.
     */
    public void commitDel() {
        final MyApplication application = (MyApplication) getApplication();
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_PaymentMergeDelete.aspx?");
        params.addBodyParameter("token", application.user.getToken());
        params.addBodyParameter("id", pm.getID());
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    final JSONObject jo = new JSONObject(result);
                    final String success = jo.optString("success", "");
                    if ("1".equals(success)) {
                        toast("取消成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jo.optString("msg", "数据提交失败，请重试！"));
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
}
