/*
 * Shows the details of one incoming payment and the claims made against it, loaded from the server
 * by its id. On creation it reads the id and optional list positions from the intent, sets its
 * result up front, then starts a refresh. Each refresh fetches the details, fills the summary text
 * views and rebuilds a grouped list with one header per claimant and one row per point claim. The
 * bottom bar offers either a claim button or a delete button, depending on the server's canReClaim
 * flag and how the screen was opened. A successful claim or delete triggers another refresh.
 */
package com.yd.mgstarpro.ui.modular.collection_claim.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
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

@ContentView(R.layout.activity_collection_claim_info)
public class CollectionClaimInfoActivity extends BaseActivity implements OnRefreshListener {
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.claimTv)
    private TextView claimTv;
    @ViewInject(R.id.delClaimTv)
    private TextView delClaimTv;
    @ViewInject(R.id.editLl)
    private View editLl;
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.collectionMoneyTv)
    private TextView collectionMoneyTv;
    @ViewInject(R.id.waitMoneyTv)
    private TextView waitMoneyTv;
    @ViewInject(R.id.frztTv)
    private TextView frztTv;
    @ViewInject(R.id.payerTv)
    private TextView payerTv;
    @ViewInject(R.id.bankNameTv)
    private TextView bankNameTv;
    @ViewInject(R.id.bankNumTv)
    private TextView bankNumTv;
    @ViewInject(R.id.memoTv)
    private TextView memoTv;

    /**
     * This string is both the intent extra key and the value expected in it: when keyFlag equals
     * it, the screen counts as opened from a record.
     */
    public static final String FLAG_RECORD_INFO_KEY = "FLAG_RECORD_INFO_KEY";

    /**
     * This is empty when the extra is absent. It is reset to empty after a delete, so the
     * following refresh no longer treats the screen as opened from a record.
     */
    private String keyFlag;

    private RvAdapter rvAdapter;

    /**
     * The same id is sent as incomingId to the detail request and as realIncomeId to the delete
     * request; it is 0 if the extra is missing.
     */
    private long incomingId;
    /**
     * This holds the raw "amount" string from the last successful load and is passed to the add
     * screen; it is null until a load succeeds.
     */
    private String collectionAmount;
    /**
     * The adapter reads this list directly, so refreshes replace its contents in place rather than
     * assigning a new list.
     */
    private List<ClaimStatus> claimStatusList;
    /**
     * A value of -1 means the caller supplied no position.
     */
    private int groupPosition = -1;
    private int childPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the intent carries extras; with none, getExtras returns null and this line
        // throws.
        incomingId = getIntent().getExtras().getLong("incomingId");
        keyFlag = getIntent().getExtras().getString(FLAG_RECORD_INFO_KEY, "");
        groupPosition = getIntent().getExtras().getInt("groupPosition", -1);
        childPosition = getIntent().getExtras().getInt("childPosition", -1);
        // The result is fixed before any loading, so leaving the screen always reports RESULT_OK.
        // Both positions are echoed only when both were given: group 2 and child 0 are returned,
        // while a group with no child gives a plain result.
        if (groupPosition != -1 && childPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("groupPosition", groupPosition);
            intent.putExtra("childPosition", childPosition);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        setTitle("认领详情");
        init();
    }

    private void init() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        claimStatusList = new ArrayList<>();
        rvAdapter = new RvAdapter(this);
        rv.setAdapter(rvAdapter);
        // With no groups yet, the adapter shows the "暂未认领" empty view built in getEmptyView.
        rvAdapter.showEmptyView(true);

        // autoRefresh fires the listener set above, which calls onRefresh and then commonLoadData,
        // so the first load goes through the refresh animation.
        srl.autoRefresh();
    }

    @Event(value = R.id.claimTv)
    private void claimTvOnClick(View v) {
        Intent intent = new Intent(this, CollectionClaimAddActivity.class);
        intent.putExtra("incomingId", incomingId);
        intent.putExtra("collectionAmount", collectionAmount);
        // Request code 2018 is matched in onActivityResult to reload after a claim is added.
        animStartActivityForResult(intent, 2018);
    }

    @Event(value = R.id.delClaimTv)
    private void delClaimTvOnClick(View v) {
        // delData runs only if the user confirms the dialog.
        AppUtil.showUserDialog(this, "", "确定要删除吗", dialog -> delData());
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://app-server.example/go-rel/api/incomingClaim/incomingDetail");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("incomingId", incomingId);

        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                JSONObject resultJSONObject;
                try {
                    resultJSONObject = new JSONObject(result);
                    String success = resultJSONObject.optString("success", "");
                    // success is compared as the string "1". Any other value shows the server's
                    // msg, or a default message if none is given.
                    if ("1".equals(success)) {
                        JSONObject dataJSONObject = resultJSONObject.getJSONObject("data");
                        // getString and getInt throw JSONException on a missing key. That stops
                        // filling part-way and shows the failure toast, while views already set
                        // keep their new text.
                        collectionAmount = dataJSONObject.getString("amount");
                        collectionMoneyTv.setText("收款金额：");
                        collectionMoneyTv.append(collectionAmount);
                        collectionMoneyTv.append("元");
                        frztTv.setText("法人主体：");
                        frztTv.append(dataJSONObject.getString("legalPersonSubject"));
                        payerTv.setText("付款方：");
                        payerTv.append(dataJSONObject.getString("payee"));
                        bankNameTv.setText("银行名称：");
                        bankNameTv.append(dataJSONObject.getString("bankName"));
                        bankNumTv.setText("银行账号：");
                        bankNumTv.append(dataJSONObject.getString("bankAccount"));
                        memoTv.setText("说明：");
                        memoTv.append(dataJSONObject.getString("memo"));
                        waitMoneyTv.setText("待认领：");
                        waitMoneyTv.append(dataJSONObject.getString("waitToClaimAmount"));
                        waitMoneyTv.append("元");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ClaimStatus>>() {
                        }.getType();
                        // The list is parsed into a local and copied into the field's list so the
                        // adapter's reference stays valid. Clearing it first keeps repeated
                        // refreshes from duplicating groups.
                        List<ClaimStatus> claimStatusList = gson.fromJson(dataJSONObject.getString("claimStatusList"), type);
                        CollectionClaimInfoActivity.this.claimStatusList.clear();
                        CollectionClaimInfoActivity.this.claimStatusList.addAll(claimStatusList);
                        rvAdapter.notifyDataChanged();
                        // The content stays hidden until the first successful load.
                        contentView.setVisibility(View.VISIBLE);

                        // When canReClaim is 1, the delete button shows and the claim button
                        // hides, whatever keyFlag holds. Otherwise the bar hides for record entry
                        // and shows only the claim button for other entry.
                        if (1 == (dataJSONObject.getInt("canReClaim"))) {
                            editLl.setVisibility(View.VISIBLE);
                            delClaimTv.setVisibility(View.VISIBLE);
                            claimTv.setVisibility(View.GONE);
                        } else {
                            //从记录进入时隐藏底部操作栏
                            if (FLAG_RECORD_INFO_KEY.equals(keyFlag)) {
                                editLl.setVisibility(View.GONE);
                            } else {
                                editLl.setVisibility(View.VISIBLE);
                                delClaimTv.setVisibility(View.GONE);
                                claimTv.setVisibility(View.VISIBLE);
                                claimTv.setText("认领");
                            }
                        }
                    } else {
                        toast(resultJSONObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The refresh is finished after both success and failure parsing; onLoginInvalid
                // and onError also finish it, so the spinner stops on every path.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the add screen reloads. Any other result goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 删除认领信息
     */
    private void delData(){
        RequestParams params = new RequestParams("https://app-server.example/go-rel/api/incomingClaim/delIncomingClaimed");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("realIncomeId", incomingId);

        // The returned Cancelable is handed to the progress dialog after the request has started,
        // letting the dialog cancel it.
        Callback.Cancelable h = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                JSONObject resultJSONObject;
                try {
                    resultJSONObject = new JSONObject(result);
                    String success = resultJSONObject.optString("success", "");
                    if ("1".equals(success)) {
                        toast("删除成功");
                        // After a delete, clearing keyFlag sends the next refresh into the branch
                        // that shows the claim button, instead of hiding the bar for record entry.
                        keyFlag = "";
                        srl.autoRefresh();
                    } else {
                        toast(resultJSONObject.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // The dialog is dismissed on both the parsed-success and parsed-failure paths.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在提交数据...", null, h);

    }

    /**
     * Each ClaimStatus is a group with a header, and its children are the entries of its
     * pointClaimList; groups have no footer.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return claimStatusList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // This expects every group's pointClaimList to be non-null in the parsed data.
            return claimStatusList.get(groupPosition).pointClaimList.size();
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
            return R.layout.rv_collection_claim_info_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            // No layout is returned because hasFooter is false for every group.
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_collection_claim_info_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.companyNameTv, "认领方：" + claimStatusList.get(groupPosition).companyName);
            holder.setText(R.id.claimAmountTv, "认领金额：" + claimStatusList.get(groupPosition).claimAmount + "元");
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            PointClaim t = claimStatusList.get(groupPosition).pointClaimList.get(childPosition);
            holder.setText(R.id.pointNameTv, t.pointName);
            holder.setText(R.id.claimAmountTv, "认领金额：" + t.claimAmount + "元");
            // The last child of each group gets the bottom-edge drawable. For 3 children, index 2
            // gets the drawable and indexes 0 and 1 get white. Setting white explicitly matters
            // because holders are recycled and would otherwise keep the drawable.
            if (childPosition == claimStatusList.get(groupPosition).pointClaimList.size() - 1) {
                holder.setBackgroundRes(R.id.itemView, R.drawable.lv_bg_list_bottom);
            } else {
                holder.setBackgroundColor(R.id.itemView, Color.WHITE);
            }
        }

        @Override
        public View getEmptyView(ViewGroup parent) {
            // The adapter uses this view while there are no groups, as enabled in init.
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_task_per_layout, parent, false);
            TextView emptyTaskPerTv = emptyView.findViewById(R.id.emptyTaskPerTv);
            emptyTaskPerTv.setText("暂未认领");
            emptyTaskPerTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_task_icon, 0, 0);
            return emptyView;
        }
    }

    /**
     * Gson fills these fields by matching JSON keys to field names. Amounts stay strings and are
     * shown exactly as received.
     */
    private static class ClaimStatus {
        String companyName;
        String claimAmount;
        List<PointClaim> pointClaimList;

    }

    private static class PointClaim{
        String pointName;
        String claimAmount;

    }
}
