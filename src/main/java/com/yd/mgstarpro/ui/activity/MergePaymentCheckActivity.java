/*
 * Shows the payment requests chosen for merging, keeps a running total of their amounts, lets the
 * user drop entries, and submits the merge under a title. onCreate reads an optional PaymentMerge
 * and the selected list from the extras, sums the total and binds the list. A row's delete button
 * removes that entry and reverses its share of the total. The confirm button opens a title dialog
 * whose OK button calls commit, which posts the merge as JSON and returns the result to the
 * calling screen. The list, the countMoney total and resultIntent are shared by all of these
 * steps.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CashierPaymentInfo;
import com.yd.mgstarpro.beans.PaymentMerge;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_merge_payment_check)
public class MergePaymentCheckActivity extends BaseActivity {
    /**
     * Result code set only after the server accepts the merge; deleting a row sets RESULT_OK
     * instead, so the caller can tell a commit from a mere list change.
     */
    public static final int RESULT_CODE_COMMIT_OK = 3090;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    //合计金额
    @ViewInject(R.id.countMoneyTv)
    private TextView countMoneyTv;

    private RvAdapter rvAdapter;
    /**
     * The adapter is built on this same list, so removing a row through the adapter also shrinks
     * the list that the size check, the dialog count and commit read.
     */
    private ArrayList<CashierPaymentInfo> selCpis;
    /**
     * Kept as a string and changed only through AppUtil's add and subtract helpers, starting from
     * "0.00".
     */
    private String countMoney = "0.00";//总金额
    /**
     * Null when a new merge is being created; otherwise it is the merge being edited, whose ID,
     * title and later updated fields go back to the caller.
     */
    private PaymentMerge pm;

    /**
     * Created once and reused, so the deletion result and the commit result both carry the same
     * selCpis extra.
     */
    private Intent resultIntent;
    /**
     * Held so that the commit success callback can close the title dialog before finishing.
     */
    private Dialog mergeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看合并");
        resultIntent = new Intent();
        pm = getIntent().getExtras().getParcelable("PaymentMerge");
        selCpis = getIntent().getExtras().getParcelableArrayList("selCpis");
        resultIntent.putExtra("selCpis", selCpis);
        // Items in group "10" with amount type "2" are subtracted and every other item with an
        // amount is added; items without an amount are skipped. Example: amounts 100 (group "9")
        // and 30 (group "10", type "2") give 0.00 + 100 − 30 = 70.
        for (CashierPaymentInfo cpi : selCpis) {
            if (!TextUtils.isEmpty(cpi.getAmount())) {
                if ("10".equals(cpi.getGroup())) {
                    if ("2".equals(cpi.getAmountType()))
                        countMoney = AppUtil.subtractDouble(countMoney, cpi.getAmount());
                    else
                        countMoney = AppUtil.addDouble(countMoney, cpi.getAmount());
                } else
                    countMoney = AppUtil.addDouble(countMoney, cpi.getAmount());
            }
        }
        setCountMoneyText();
        rvAdapter = new RvAdapter(selCpis);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);
    }

    /**
     * The label is reset with setText before appending, so repeated calls after deletions replace
     * the old total instead of adding to it.
     */
    private void setCountMoneyText() {
        countMoneyTv.setText("合计金额：");
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(countMoney);
        textBuilder.append("元");
        // Only the amount and its unit are enlarged by 1.3×; the label added above stays at normal
        // size.
        textBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, textBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countMoneyTv.append(textBuilder);
    }


    /**
     * Applies the opposite of the onCreate sign rule for this item, so the total matches the rows
     * still shown.
     */
    private void delItem(CashierPaymentInfo cpi) {
        if (!TextUtils.isEmpty(cpi.getAmount())) {
            if ("10".equals(cpi.getGroup())) {
                if ("2".equals(cpi.getAmountType()))
                    countMoney = AppUtil.addDouble(countMoney, cpi.getAmount());
                else
                    countMoney = AppUtil.subtractDouble(countMoney, cpi.getAmount());
            } else
                countMoney = AppUtil.subtractDouble(countMoney, cpi.getAmount());
        }
        setCountMoneyText();
        // Setting a result here tells the caller the selection changed, even if the user leaves
        // without committing.
        setResult(Activity.RESULT_OK, resultIntent);
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View v) {
        // Reached when every row has been deleted; an empty merge is never submitted.
        if (selCpis.size() <= 0) {
            toast("请选择要合并的申请单！");
            return;
        }
        showMergeDialog();
    }

    //显示合并对话框标题
    private void showMergeDialog() {
        // A new dialog is built on each click, and the field keeps a reference to the newest one.
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        mergeDialog = dialog;
        dialog.setContentView(R.layout.dialog_merge_payment_aff);
        final EditText titleEt = (EditText) dialog.findViewById(R.id.titleEt);
        TextView countItemTv = (TextView) dialog.findViewById(R.id.countItemTv);
        TextView countMoneyTv = (TextView) dialog.findViewById(R.id.countMoneyTv);

        InputFilter inputFilter;
        inputFilter = new InputFilterEmoji(MergePaymentCheckActivity.this);
        //输入框输入字符数最大为200字
        titleEt.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(200)});
        // When editing an existing merge, its title is filled in and the cursor is placed at the
        // end.
        if (pm != null) {
            titleEt.setText(pm.getTitle());
            titleEt.setSelection(titleEt.getText().length());
        }

        countItemTv.setText("合计申请单：");
        countItemTv.append(selCpis.size() + "单");
        countMoneyTv.setText("合计金额：");
        countMoneyTv.append(countMoney + "元");


        dialog.findViewById(R.id.okTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long count) {
                // A title made only of spaces is rejected, but the title that is sent is the
                // untrimmed text.
                if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                    toast("请输入合并申请名称！");
                    return;
                }
                commit(titleEt.getText().toString());
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long count) {
                dialog.dismiss();
            }
        });
        // The back key can close the dialog, but a tap outside it cannot, which avoids losing a
        // typed title by accident.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void commit(final String title) {
        String requestUrl = "https://api.example/API_Star/Work_PaymentMergeAdd.aspx?";
        RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject js = new JSONObject();
        try {
            // "0" is sent as the ID when there is no existing merge; otherwise the edited merge's
            // ID is sent.
            js.put("ID", pm != null ? pm.getID() : "0");
            js.put("Title", title);
            JSONArray ja = new JSONArray();
            JSONObject jo;
            // Each selected request is sent with its own ID, group, amount, amount type, type,
            // name and add time, in list order.
            for (CashierPaymentInfo cpi : selCpis) {
                jo = new JSONObject();
                jo.put("ID", cpi.getID());
                jo.put("Group", cpi.getGroup());
                jo.put("Amount", cpi.getAmount());
                jo.put("AmountType", cpi.getAmountType());
                jo.put("Type", cpi.getType());
                jo.put("Name", cpi.getName());
                jo.put("AddTime", cpi.getAddTime());
                ja.put(jo);
            }
            js.put("CommonItemList", ja);
        } catch (JSONException e) {
            LogUtil.e("合并失败！", e);
            toast("合并失败，请重试");
            return;
        }
        params.addBodyParameter("data", js.toString());
        final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a success field equal to "1" counts as success; any other value shows
                    // the server's msg or a default message.
                    if ("1".equals(json.optString("success", ""))) {
                        toast("合并成功！");
                        // For an edited merge, the local copy is updated with the new title, total
                        // and item count, so the caller can refresh it without reloading.
                        if (pm != null) {
                            pm.setTitle(title);
                            pm.setAmount(countMoney);
                            pm.setEventCount(selCpis.size());
                            resultIntent.putExtra("PaymentMerge", pm);
                        }
                        setResult(RESULT_CODE_COMMIT_OK, resultIntent);
                        if (mergeDialog != null && mergeDialog.isShowing())
                            mergeDialog.dismiss();
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                // The progress dialog is closed on every path through this callback, including a
                // failed JSON parse.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", throwable);
            }

        });
        // Shown after the request is started, and given the cancelable so the request can be
        // cancelled while waiting.
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    private class RvAdapter extends BaseQuickAdapter<CashierPaymentInfo, BaseViewHolder> {

        public RvAdapter(List<CashierPaymentInfo> data) {
            super(R.layout.rv_merge_payment_check, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CashierPaymentInfo item) {
            TextView applyDateTv = helper.getView(R.id.applyDateTv);
            TextView applyPerTv = helper.getView(R.id.applyPerTv);
            TextView applyEventTv = helper.getView(R.id.applyEventTv);
            TextView orderNoTv = helper.getView(R.id.orderNoTv);
            TextView moneyTv = helper.getView(R.id.moneyTv);

            applyDateTv.setText("付款时间：");
            applyPerTv.setText("申请人：");
            applyEventTv.setText("申请事件：");
            applyDateTv.append(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
            applyPerTv.append(item.getName());
            applyEventTv.append(item.getType());
            orderNoTv.setText("单号：" + item.getOrderNO());
            if (TextUtils.isEmpty(item.getAmount())) {
                moneyTv.setVisibility(View.GONE);
            } else {
                moneyTv.setVisibility(View.VISIBLE);
                // A generic amount label is set first; group "9" and some group "10" items replace
                // it with a more specific label.
                moneyTv.setText("金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                if (item.getGroup().equals("9")) {
                    moneyTv.setText("借支金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                } else if (item.getGroup().equals("10")) {
                    // In group "10", an empty amount type is shown like type "1"; any type other
                    // than "1" or "2" keeps the generic label.
                    if (TextUtils.isEmpty(item.getAmountType()) || item.getAmountType().equals("1")) {
                        moneyTv.setText("报销金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                    } else if (item.getAmountType().equals("2")) {
                        moneyTv.setText("还款金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                    }
                }
            }
            helper.getView(R.id.delTv).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long count) {
                    // Removes the row from the adapter's list before delItem recomputes the total
                    // and sets the result.
                    remove(item);
                    delItem(item);
                }
            });
        }
    }
}
