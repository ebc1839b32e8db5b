/*
 * Lists the reward history of people who joined through the user's share code, paged by a cursor.
 * onCreate wires the list, ties pull-to-refresh to the app bar being fully expanded and triggers
 * an automatic refresh. onRefresh resets the cursor to 0 before calling commonLoadData, while
 * onLoadMore keeps it, so the same request serves the first page and later pages. Each successful
 * response rewrites the summary text, appends the parsed records and moves the cursor to the last
 * record's user card id.
 */
package com.yd.mgstarpro.ui.modular.recruit.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.recruit.bean.RewardHistory;
import com.yd.mgstarpro.util.AppUtil;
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

@ContentView(R.layout.activity_recruit_reward_history)
public class RecruitRewardHistoryActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.abl)
    private AppBarLayout abl;
    @ViewInject(R.id.topInfoTv)
    private TextView topInfoTv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Paging cursor: 0 asks for the first page, and it also makes the next response replace the
     * list instead of extending it.
     */
    private String last_user_card_id = "0";//最后一条记录的id
    private final String LIMIT = "30";//每页数据量

    /**
     * rvAdapter is built on this same list, so changes here show up after notifyDataSetChanged.
     */
    private List<RewardHistory> rewardHistories;//奖励记录
    private RvAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("奖励历史");

        rewardHistories = new ArrayList<>();
        rvAdapter = new RvAdapter(rewardHistories);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);

        // Refresh is enabled only while the app bar is fully expanded at offset 0; any collapse
        // disables it, so the pull gesture does not compete with scrolling the bar.
        abl.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                srl.setEnableRefresh(true);
            } else {
                srl.setEnableRefresh(false);
            }
        });
        AppUtil.initSmartRefreshLayout(srl);
        // Lets load more fire even when the first page doesn't fill the screen.
        srl.setEnableLoadMoreWhenContentNotFull(true);
        srl.setOnRefreshLoadMoreListener(this);
        // The automatic refresh reaches onRefresh, which performs the first load.
        srl.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        last_user_card_id = "0";
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        String url = "https://api.example/API_Star/Recruit_RewardHistory.aspx?";
        MyApplication app = (MyApplication) getApplication();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", app.user.getToken());
        params.addBodyParameter("last_user_card_id", last_user_card_id);
        params.addBodyParameter("limit", LIMIT);
        x.http().post(params, new StringCallback(RecruitRewardHistoryActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        LogUtil.d(json.toString());

                        JSONObject data = json.getJSONObject("data");

                        // The summary is rebuilt in full on every successful page, using the
                        // totals from that response.
                        topInfoTv.setText("共有 ");
                        topInfoTv.append(data.getString("ShareCount"));
                        topInfoTv.append(" 个人通过您的分享码入职公司\n其中 ");
                        topInfoTv.append(data.getString("RewardCount"));
                        topInfoTv.append(" 个人给您带来了奖励\n累计 ");
                        topInfoTv.append(data.getString("Contribution"));
                        topInfoTv.append(" 贡献度 ");
                        topInfoTv.append(data.getString("Score"));
                        topInfoTv.append(" 积分");

                        // Tested before the cursor is advanced below, so only responses to a
                        // first-page request clear the list.
                        if ("0".equals(last_user_card_id)) {
                            rewardHistories.clear();
                        }

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<RewardHistory>>() {
                        }.getType();
                        // The record list arrives as a string field and is parsed with Gson into
                        // RewardHistory objects.
                        List<RewardHistory> histories = gson.fromJson(data.getString("RewardUserRelationList"), type);
                        rewardHistories.addAll(histories);
                        rvAdapter.notifyDataSetChanged();

                        // Example: on page two, with the cursor set to the last id of page one, an
                        // empty list keeps the cursor and shows the no-more-data toast; an empty
                        // first page shows no toast.
                        if (histories.size() > 0) {
                            last_user_card_id = histories.get(histories.size() - 1).getUserCardID();
                        } else if (!"0".equals(last_user_card_id)) {
                            toast("没有更多数据啦！");
                        }

                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Both finish calls run in every path because one callback serves refresh and load
                // more alike.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);

                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    /**
     * Binds one record: name, reward type, and either the completed reward details or an
     * unfinished placeholder.
     */
    private class RvAdapter extends BaseQuickAdapter<RewardHistory, BaseViewHolder> {

        public RvAdapter(List<RewardHistory> data) {
            super(R.layout.recyclerview_recruit_reward_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RewardHistory item) {
            TextView rewardInfoTv2 = helper.getView(R.id.rewardInfoTv2);

            helper.setText(R.id.nameTv, item.getTrueName());
            // Type 2 reads as special reward and every other value as normal.
            helper.setText(R.id.rewardTypeTv, item.getRewardType() == 2 ? "专项奖励" : "普通奖励");
            // Completed records (IsRewards 1) list each nonzero part with no separator, so
            // contribution 3, score 10 and price 0 give 3 with the contribution suffix followed
            // directly by 10 with the points suffix; any other value shows unfinished in red and
            // --.
            if (item.getIsRewards() == 1) {
                helper.setText(R.id.rewardInfoTv1, "完成");
                helper.setTextColorRes(R.id.rewardInfoTv1, R.color.text_green_2);
                // Cleared first because row views are recycled and the parts below are only
                // appended.
                rewardInfoTv2.setText("");
                if (!"0".equals(item.getContribution())) {
                    rewardInfoTv2.append(item.getContribution());
                    rewardInfoTv2.append("贡献度");
                }
                if (!"0".equals(item.getScore())) {
                    rewardInfoTv2.append(item.getScore());
                    rewardInfoTv2.append("积分");
                }

                // An unparsable price is logged and counted as 0, so no amount is added.
                double price = 0;
                try {
                    price = Double.parseDouble(item.getPrice());
                } catch (Exception e) {
                    LogUtil.e("错误的金额格式！", e);
                }
                if (price > 0) {
                    rewardInfoTv2.append(item.getPrice());
                    rewardInfoTv2.append("元");
                }
            } else {
                helper.setText(R.id.rewardInfoTv1, "未完成");
                helper.setTextColorRes(R.id.rewardInfoTv1, R.color.text_red_1);
                helper.setText(R.id.rewardInfoTv2, "--");
            }
        }
    }

}
