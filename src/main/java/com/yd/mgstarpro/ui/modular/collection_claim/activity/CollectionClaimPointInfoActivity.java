/*
 * Loads the fee items that can be claimed against one incoming payment, shows them grouped under
 * point names, and lets the user tick items and set a claim amount for each before posting the
 * selection. onCreate reads the intent extras and init builds the adapter, then commonLoadData
 * fills pointFees from a GET request. Ticking a checkbox or confirming the amount dialog updates
 * the item's nowAmount, the sfMap selection and the running total together. The ok button posts
 * whatever sfMap holds when it is tapped.
 */
package com.yd.mgstarpro.ui.modular.collection_claim.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.collection_claim.beans.ClaimPoint;
import com.yd.mgstarpro.ui.modular.collection_claim.beans.ServiceFee;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 核销应收 - 选择账单
 * */
@ContentView(R.layout.activity_collection_claim_point_info)
public class CollectionClaimPointInfoActivity extends BaseActivity {
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.claimAmountCountTv)
    private TextView claimAmountCountTv;
    @ViewInject(R.id.editLl)
    private View editLl;

    /**
     * These four values come from the intent extras; isAppend is sent unchanged in both the load
     * and the commit request.
     */
    private long incomingId;
    private ClaimPoint claimPoint;
    private String invoiceReqNo;
    private int isAppend;

    /**
     * Each element is one group of the list: its pointName is the header and its serviceFeeList
     * supplies the child rows, read directly by RvAdapter.
     */
    private List<PointFee> pointFees;
    private RvAdapter rvAdapter;

    /**
     * Selected items keyed by serviceFeeId, so ticking the same item twice keeps one entry;
     * commitData sends only what is in here.
     */
    private LongSparseArray<ServiceFee> sfMap;

    /**
     * Running total kept as a string and changed only through setClaimAmountCount, so it always
     * equals the sum of the selected items' nowAmount values.
     */
    private String claimAmountCount = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        incomingId = getIntent().getExtras().getLong("incomingId");
        isAppend = getIntent().getExtras().getInt("isAppend");
        claimPoint = getIntent().getExtras().getParcelable("ClaimPoint");
        // Defaults to an empty string when the extra is absent; it is only sent when no ClaimPoint
        // was passed.
        invoiceReqNo = getIntent().getExtras().getString("invoiceReqNo","");

        setTitle("核销应收");

        init();
    }

    private void init() {
        // sfMap and pointFees are created before the adapter is attached because the adapter's
        // count methods read pointFees as soon as it is set.
        sfMap = new LongSparseArray<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        pointFees = new ArrayList<>();
        rvAdapter = new RvAdapter(this);
        rv.setAdapter(rvAdapter);

        // Draws the starting total of 0.00 before any data has loaded.
        setClaimAmountCountText();
        commonLoadData();
    }

    private void setClaimAmountCountText() {
        // setText clears the previous total, then the styled amount is appended after the label.
        claimAmountCountTv.setText("合计：");

        SpannableStringBuilder ssb = new SpannableStringBuilder(claimAmountCount);
        ssb.append("元");
        // Colour, 1.2x size and bold all span the whole amount plus the unit character.
        ssb.setSpan(new ForegroundColorSpan(0xFFFF6459), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.2f), 0, ssb.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        claimAmountCountTv.append(ssb);
    }

    /**
     * Takes the item's old amount (s1) and its new amount (s2): the old one goes to subtractDouble
     * and the new one to addDouble, and an empty or null value skips that step. For example, with
     * a total of 100.00, changing an item from 30.00 to 50.00 gives 70.00 and then 120.00;
     * unticking it passes null as s2, so only the subtraction runs.
     */
    private void setClaimAmountCount(String s1, String s2) {
        String temp = "";
        if(!TextUtils.isEmpty(s1)){
            temp = AppUtil.subtractDouble(claimAmountCount, s1);
            claimAmountCount = temp;
        }
        if(!TextUtils.isEmpty(s2)){
            temp = AppUtil.addDouble(claimAmountCount, s2);
            claimAmountCount = temp;
        }
        setClaimAmountCountText();
    }

    @Event(value = {R.id.okTv}, type = View.OnClickListener.class)
    private void okTvOnClick(View v) {
        // Only ticked items are in sfMap, so an amount typed for an item does not count here
        // unless the item is also ticked.
        if(sfMap.size() <= 0){
            toast("请至少选择一个结算单");
            return;
        }
        commitData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams(
                "https://backend.example/go-rel/api/incomingClaim/pointClaimAmount");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("incomingId", incomingId);
        // The list is requested either for a single point, by pointNo, or for an invoice request
        // number when no ClaimPoint was passed.
        if(claimPoint != null){
            params.addBodyParameter("pointNo", claimPoint.getPointNo());
        }else{
            params.addBodyParameter("invoiceReqNo", invoiceReqNo);
        }
        params.addBodyParameter("isAppend", isAppend);
        LogUtil.d(params.toString());
        showProgressDialog("正在加载数据...", null,
                x.http().get(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        LogUtil.d(result);
                        try {
                            JSONObject j = new JSONObject(result);
                            // The server reports success as the string "1"; any other value shows
                            // its msg, or a default message when msg is missing.
                            if ("1".equals(j.optString("success", ""))) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<PointFee>>() {}.getType();
                                // The data field must hold a JSON array string whose objects match
                                // PointFee's field names.
                                List<PointFee> temp = gson.fromJson(j.getString("data"), type);
                                pointFees.clear();
                                // The list is cleared and refilled rather than replaced because
                                // the adapter reads this same list instance.
                                pointFees.addAll(temp);
                                rvAdapter.notifyDataSetChanged();
                                // The bottom edit bar stays hidden until the first successful
                                // load.
                                editLl.setVisibility(View.VISIBLE);
                            } else {
                                toast(j.optString("msg", "数据加载失败，请稍后重试！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请稍后重试！");
                        }
                        // Runs after the success branch, the failure branch and a JSONException
                        // alike.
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
     * Each PointFee becomes one group with a header and one child per ServiceFee; groups have no
     * footer.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return pointFees.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return pointFees.get(groupPosition).serviceFeeList.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_collection_claim_point_info_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            // Never used, since hasFooter returns false for every group.
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_collection_claim_point_info_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.pointNameTv, pointFees.get(groupPosition).pointName);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            final ServiceFee sf = pointFees.get(groupPosition).serviceFeeList.get(childPosition);

            // The view with id group is shown only while the item is ticked.
            holder.setVisible(R.id.group, sf.isSel());

            final CheckBox titCb = holder.get(R.id.titCb);
            titCb.setChecked(sf.isSel());
            titCb.setText(sf.getDate());
            // The listener is set again on every bind because holders are recycled, so it always
            // acts on the ServiceFee now bound to this row.
            titCb.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    // The total is adjusted before nowAmount is overwritten, since
                    // setClaimAmountCount must subtract the old value. Ticking claims the full
                    // amount; unticking subtracts the current amount and clears it.
                    sf.setSel(titCb.isChecked());
                    if (sf.isSel()) {
                        sfMap.put(sf.getServiceFeeId(), sf);
                        setClaimAmountCount(sf.getNowAmount(), sf.getAmount());
                        sf.setNowAmount(sf.getAmount());
                    } else {
                        sfMap.delete(sf.getServiceFeeId());
                        setClaimAmountCount(sf.getNowAmount(), null);
                        sf.setNowAmount(null);
                    }
                    // Rebinds the row so the group view and the amount text follow the new
                    // selection state.
                    notifyChildChanged(groupPosition, childPosition);
                }
            });

            TextView serviceCategoryTv = holder.get(R.id.serviceCategoryTv);
            if(!TextUtils.isEmpty(sf.getServiceCategory())){
                serviceCategoryTv.setVisibility(View.VISIBLE);
                serviceCategoryTv.setText(sf.getServiceCategory());
            }else {
                serviceCategoryTv.setVisibility(View.GONE);
            }
            TextView partyANameTv = holder.get(R.id.partyANameTv);
            if(!TextUtils.isEmpty(sf.getPartyAName())){
                partyANameTv.setVisibility(View.VISIBLE);
                partyANameTv.setText("合同甲方：");
                partyANameTv.append(sf.getPartyAName());
            }else{
                partyANameTv.setVisibility(View.GONE);
            }

            holder.setText(R.id.allMoneyTv, "应收金额：" + sf.getAmount() + "元");

            TextView claimMoneyTv = holder.get(R.id.claimMoneyTv);
            // The claimed amount is written only for ticked items.
            if(sf.isSel()){
                claimMoneyTv.setText(sf.getNowAmount());
            }
            claimMoneyTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    // Opens the amount dialog for this row's position.
                    showInputMoneyDialog(groupPosition, childPosition);
                }
            });

            // The last child in a group shows lineView3 instead of lineView2.
            if (childPosition == pointFees.get(groupPosition).serviceFeeList.size() - 1) {
                holder.setVisible(R.id.lineView2, false);
                holder.setVisible(R.id.lineView3, true);
            } else {
                holder.setVisible(R.id.lineView2, true);
                holder.setVisible(R.id.lineView3, false);
            }

        }

    }

    /**
     * Edits the claim amount of one item and keeps the total in step by passing the old and new
     * values to setClaimAmountCount.
     */
    private void showInputMoneyDialog(int groupPosition, int childPosition){
        final ServiceFee sf = pointFees.get(groupPosition).serviceFeeList.get(childPosition);

        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        ((TextView) dialog.findViewById(R.id.titleTv)).setText(sf.getDate());
        ((TextView) dialog.findViewById(R.id.titleTv1)).setText("认领金额");
        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        moneyEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Input is limited to 20 characters and passed through DecimalFormatTextWatcher.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        moneyEt.setFilters(filters);
        moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));
        // Prefills the current amount, except when it formats to 0.00, so the user starts from an
        // empty field.
        if (!TextUtils.isEmpty(sf.getNowAmount())) {
            String temp = AppUtil.formatDouble(sf.getNowAmount());
            if (!"0.00".equals(temp)) {
                moneyEt.setText(temp);
            }
        }
        // Puts the cursor after any prefilled text.
        moneyEt.setSelection(moneyEt.length());
        dialog.findViewById(R.id.okTv).setOnClickListener(v -> {
            String money = moneyEt.getText().toString();
            if (TextUtils.isEmpty(money)) {
                toast("请填写正确的金额");
                return;
            }
            double tempMoney = 0.0;
            // Text that fails to parse leaves 0.0 and is rejected by the same check as a zero
            // amount.
            try{
                tempMoney = Double.parseDouble(money);
            }catch (Exception e){}
            if(tempMoney == 0.0){
                toast("请填写正确的金额");
                return;
            }
            String temp = AppUtil.formatDouble(money);
            // An amount above the item's receivable amount is refused; an equal amount is
            // accepted.
            if(AppUtil.compareToDouble(sf.getAmount(), temp)  < 0){
                toast("认领金额超过可认领金额");
                return;
            }

            // The formatted value, not the raw text, becomes both the new nowAmount and the
            // total's addend.
            setClaimAmountCount(sf.getNowAmount(), temp);
            sf.setNowAmount(temp);

            rvAdapter.notifyChildChanged(groupPosition, childPosition);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Back dismisses the dialog but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds a JSON body of isAppend, realIncomingId and one entry per selected item with its id,
     * nowAmount and moneyOrderId, then posts it.
     */
    private void commitData() {
        RequestParams params = new RequestParams(
                "https://backend.example/go-rel/api/incomingClaim/pointAmountClaimAdd");
        params.setAsJsonContent(true);
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());

        JSONObject map = new JSONObject();
        try {
            map.put("isAppend", isAppend);
            map.put("realIncomingId", incomingId);
            JSONArray array = new JSONArray();
            // LongSparseArray keeps its keys sorted, so entries go out in ascending serviceFeeId
            // order.
            for (int i = 0; i < sfMap.size(); i++) {
                ServiceFee sf = sfMap.valueAt(i);
                JSONObject js = new JSONObject();
                js.put("serviceFeeId", sf.getServiceFeeId());
                js.put("amount", sf.getNowAmount());
                js.put("moneyOrderId", sf.getMoneyOrderId());
                array.put(js);
            }
            map.put("serviceFeeList", array);
        } catch (JSONException e) {
            LogUtil.e("参数错误！", e);
            toast("参数错误，请重试！");
            // A failure while building the body stops before any request is sent.
            return;
        }

        params.setBodyContent(map.toString());
        showProgressDialog("正在提交数据...", null,
                x.http().post(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject j = new JSONObject(result);
                            if ("1".equals(j.optString("success", ""))) {
                                toast("认领成功");
                                Intent intent = new Intent(CollectionClaimPointInfoActivity.this,
                                        CollectionClaimAddActivity.class);
                                // Success opens CollectionClaimAddActivity; this screen is not
                                // finished here.
                                animStartActivity(intent);
                            } else {
                                toast(j.optString("msg", "数据提交失败，请稍后重试！"));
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
                }));
    }

    /**
     * Filled only by Gson from the load response, matched by field name.
     */
    private static class PointFee {
        String pointName;
        List<ServiceFee> serviceFeeList;
    }
}
