/*
 * Lets the user review and remove the point amounts already claimed against one incoming payment,
 * which is identified by the incomingId extra. On creation it opens
 * CollectionClaimPointSelActivity for a result, and closes itself if that screen returns
 * RESULT_OK. A refresh, either pulled or triggered by a new intent, fetches the claimed items and
 * their total into the claimedItems list that backs the adapter. Deleting a row posts its
 * serviceFeeListStr, then refreshes so both the list and the total are rebuilt from the server.
 */
package com.yd.mgstarpro.ui.modular.collection_claim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 应收认领-添加认领
 */
@ContentView(R.layout.activity_collection_claim_add)
public class CollectionClaimAddActivity extends BaseActivity implements OnRefreshListener {
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    @ViewInject(R.id.claimAmountCountTv)
    private TextView claimAmountCountTv;
    /**
     * Row model that Gson fills from the server's claimedItems array; Gson maps by field name, so
     * these names must match the JSON keys.
     */
    private static class ClaimedItem {
        // 服务id
        long realIncomeItemId;
        // 日期 年月
        String date;
        // 金额
        String amount;
        // 点位名称
        String pointName;
        // 应收服务费id
        String serviceFeeListStr;
    }

    /**
     * Incoming payment id taken from the launching intent and sent with every load and delete
     * request.
     */
    private long incomingId;
    /**
     * One list instance is shared with the adapter; loads clear and refill it instead of replacing
     * it, so the adapter keeps the same reference.
     */
    private List<ClaimedItem> claimedItems;
    private RvAdapter rvAdapter;
    private String collectionAmount;
    @ViewInject(R.id.moneyCountTv)
    private TextView moneyCountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, so the caller gets RESULT_OK whenever this screen
        // finishes.
        setResult(RESULT_OK);
        // getExtras() must not be null: the launcher has to pass both incomingId and
        // collectionAmount.
        incomingId = getIntent().getExtras().getLong("incomingId");
        collectionAmount = getIntent().getExtras().getString("collectionAmount");
        setTitle("添加认领");
        Intent intent = new Intent(this, CollectionClaimPointSelActivity.class);
        intent.putExtra("incomingId", incomingId);
        // Request code 2018 is matched in onActivityResult; init() still runs afterwards, so the
        // views are ready if the user comes back without confirming.
        animStartActivityForResult(intent, 2018);
        init();
    }

    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.editLl)
    private View editLl;
    private void init() {
        moneyCountTv.setText(collectionAmount);
        moneyCountTv.append("元");
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        claimedItems = new ArrayList<>();
        rvAdapter = new RvAdapter(claimedItems);
        rv.setAdapter(rvAdapter);
        // delTv must be registered as a child click view, otherwise the child click listener below
        // is never called for it.
        rvAdapter.addChildClickViewIds(R.id.delTv);
        rvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delTv) {
                AppUtil.showUserDialog(this, "", "确定要删除吗", view1 -> {
                    // The position is read when the dialog is confirmed, and that row's
                    // serviceFeeListStr is what the server deletes.
                    delData(claimedItems.get(position).serviceFeeListStr);
                });
            }
        });
    }

    private void setClaimAmountCountText(String claimAmountCount) {
        // For example, "300" is shown as 已认领金额合计：300元.
        claimAmountCountTv.setText(String.format(Locale.US, "已认领金额合计：%s元", claimAmountCount));
    }

    @Event(R.id.selPointTv)
    private void selPointTvOnClick(View view) {
        // Opens point selection in append mode (isAppend=1) without waiting for a result; this
        // screen reloads later in onNewIntent.
        Intent intent = new Intent(this, CollectionClaimPointSelActivity.class);
        intent.putExtra("incomingId", incomingId);
        intent.putExtra("isAppend", 1);
        animStartActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // autoRefresh shows the spinner and calls onRefresh, which reloads the list and the total
        // from the server.
        srl.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the first selection (code 2018) closes this screen; a
        // cancel keeps it open.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            animFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.example/go-rel/api/incomingClaim/pointAmountClaimed");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("incomingId", incomingId);
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns both a numeric 1 and the string "1" into "1"; a missing
                    // success key gives "" and falls through to the msg toast.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        setClaimAmountCountText(data.getString("hasClaimedAmount"));
                        Gson gson = new Gson();
                        Type lt = new TypeToken<List<ClaimedItem>>() {
                        }.getType();
                        // getString on an array value returns its JSON text, which Gson then
                        // parses; a missing claimedItems key throws JSONException and is handled
                        // by the catch below.
                        List<ClaimedItem> items = gson.fromJson(data.getString("claimedItems"), lt);
                        claimedItems.clear();
                        claimedItems.addAll(items);
                        rvAdapter.notifyDataSetChanged();
                        // The content and edit areas are made visible after a successful load.
                        contentView.setVisibility(View.VISIBLE);
                        editLl.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success path and a parse failure, so the spinner stops in
                // either case.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                // The base handling of an invalid login runs first, then the refresh spinner is
                // stopped.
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

    private class RvAdapter extends BaseQuickAdapter<ClaimedItem, BaseViewHolder> {

        public RvAdapter(List<ClaimedItem> data) {
            super(R.layout.rv_collection_claim_add, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClaimedItem item) {
            helper.setText(R.id.pointNameTv, item.pointName);
            helper.setText(R.id.claimMoneyTv, "认领金额：" + item.amount + "元");
            helper.setText(R.id.claimMonthTv, item.date);
            // Hides the divider on the last row only; with 3 items, rows 0 and 1 show lineView1
            // and row 2 hides it.
            if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                helper.setVisible(R.id.lineView1, false);
            } else {
                helper.setVisible(R.id.lineView1, true);
            }
        }
    }

    private void delData(String id) {
        // The deleted row is identified by serviceFeeListStr together with the incoming payment id
        // sent as realIncomeId.
        RequestParams params = new RequestParams("https://api.example/go-rel/api/incomingClaim/delPointAmountClaimed");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("serviceFeeListStr", id);
        params.addBodyParameter("realIncomeId", incomingId);
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("删除成功");
                        // After a successful delete the whole list is reloaded instead of removing
                        // the row locally, so the claimed total is refreshed too.
                        srl.autoRefresh();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // The progress dialog is dismissed on every path, whether the delete succeeded,
                // was rejected or could not be parsed.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures get a separate message that asks the user to check the
                // connection.
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }
}
