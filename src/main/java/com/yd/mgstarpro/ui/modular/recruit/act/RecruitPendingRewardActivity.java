/*
 * Lists the user's pending recruiting rewards and opens a check screen for the one tapped.
 * onCreate sets RESULT_OK at once, so the screen that opened this one receives OK however it is
 * left. The toolbar button opens the reward history. commonLoadData posts the token while a
 * progress dialog holding the request's Cancelable is shown. On success it parses the "data" array
 * into pendingRewards and attaches a new adapter and click listener. The listener reads
 * pendingRewards when an item is tapped, so a tap always looks up the most recently loaded list.
 */
package com.yd.mgstarpro.ui.modular.recruit.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.recruit.bean.PendingReward;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 待进行奖励列表
 */
@ContentView(R.layout.activity_recruit_pending_reward)
public class RecruitPendingRewardActivity extends BaseActivity {

    @ViewInject(R.id.rv)
    private RecyclerView rv;

    private List<PendingReward> pendingRewards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before anything else, so it does not depend on whether the load or any
        // later action succeeds.
        setResult(RESULT_OK);
        setTitle("我的奖励");
        setToolsTvEnabled(true);
        setToolsTvText("查看历史");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long diff) {
                Intent intent = new Intent(RecruitPendingRewardActivity.this, RecruitRewardHistoryActivity.class);
                animStartActivity(intent);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        // There is no refresh layout here, so this screen loads once on creation.
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api-v1.example/API_Star/Recruit_RewardList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The Cancelable is kept so it can be handed to the progress dialog shown after the
        // request is posted.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if ("1".equals(resultObj.optString("success", ""))) {
                        LogUtil.d(resultObj.toString());
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<PendingReward>, which erasure would otherwise lose, so Gson builds
                        // PendingReward objects and not maps.
                        Type type = new TypeToken<List<PendingReward>>() {
                        }.getType();
                        pendingRewards = gson.fromJson(resultObj.getString("data"), type);
                        // Each successful load builds a new adapter instead of updating the old
                        // list in place.
                        RvAdapter rvAdapter = new RvAdapter(pendingRewards);
                        rv.setAdapter(rvAdapter);

                        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long diff) {
                                Intent intent = new Intent(RecruitPendingRewardActivity.this, RecruitRewardCheckActivity.class);
                                // The selected bean is passed whole as an extra, so PendingReward
                                // must be Serializable or Parcelable for this call to compile.
                                intent.putExtra("PendingReward", pendingRewards.get(position));
                                animStartActivityForResult(intent, 2018);
                            }
                        });
                    } else {
                        toast(resultObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The dialog is dismissed in both the success and error callbacks, so it does not
                // stay up after a reply or a network failure.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });
        // The dialog is shown after the post call has returned its Cancelable.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    private class RvAdapter extends BaseQuickAdapter<PendingReward, BaseViewHolder> {

        public RvAdapter(@Nullable List<PendingReward> data) {
            super(R.layout.recyclerview_recruit_pending_reward, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PendingReward item) {
            helper.setText(R.id.nameTv, item.getTrueName());
            // Reward type 2 is labelled "special reward"; every other value, including unexpected
            // ones, is labelled "normal reward".
            helper.setText(R.id.rewardTypeTv, item.getRewardType() == 2 ? "专项奖励" : "普通奖励");
            // Progress is a fraction scaled to a whole percent and truncated: 0.456 becomes 45,
            // shown as "45%" and given to the ProgressBar.
            int progressValue = (int) (item.getProgress() * 100);
            helper.setText(R.id.pbValueTv, progressValue + "%");
            ((ProgressBar) helper.getView(R.id.pb)).setProgress(progressValue);
            //处理红点显示
            TextView redPointTv = helper.getView(R.id.redPointTv);
            // Red dot shown when RecommendIsRead is 2. INVISIBLE, not GONE, keeps the dot's space
            // so rows stay aligned.
            if (item.getRecommendIsRead() == 2) {
                redPointTv.setVisibility(View.VISIBLE);
            } else {
                redPointTv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
