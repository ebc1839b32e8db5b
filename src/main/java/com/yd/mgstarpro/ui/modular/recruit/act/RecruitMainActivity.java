/*
 * Shows the recruiting home screen: the user's contribution score and rank, the pending-reward and
 * share counts, and an unread-reward red dot. onCreate sets up the pull-to-refresh layout and
 * calls autoRefresh, which reaches onRefresh and then commonLoadData. That method posts the user's
 * token and fills every view from the "data" object. Each of its three callbacks ends the refresh,
 * and the content area is shown only after a fully parsed successful reply. The click handlers
 * only open the other recruiting screens, one of them for a result with request code 2018.
 */
package com.yd.mgstarpro.ui.modular.recruit.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 招聘中心->首页
 */
@ContentView(R.layout.activity_recruit_main)
public class RecruitMainActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.contributionInfoTv)
    private TextView contributionInfoTv;
    @ViewInject(R.id.contributionValueTv)
    private TextView contributionValueTv;
    @ViewInject(R.id.waitingForRewardCountTv)
    private TextView waitingForRewardCountTv;
    @ViewInject(R.id.shareCountTv)
    private TextView shareCountTv;
    @ViewInject(R.id.rewardRuleTv)
    private TextView rewardRuleTv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.contentView)
    private View contentView;

    @ViewInject(R.id.rewardRedTv)
    private View rewardRedTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("招聘");
        SpannableString ss = new SpannableString("规则说明");
        // The underline spans the whole label, from 0 to its length, so the entire "rule
        // description" text looks like a link.
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rewardRuleTv.setText(ss);
        AppUtil.initSmartRefreshLayout(srl);
        // This screen is one unpaged request, so only pull-to-refresh is enabled.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(this);
        // This is the first load; it goes through onRefresh, not a direct commonLoadData call, so
        // the refresh header is shown.
        srl.autoRefresh();
    }

    /**
     * 贡献度查看按钮
     */
    @Event(R.id.contributionCheckTv)
    private void contributionCheckTvOnClick(View view) {
        Intent intent = new Intent(this, ContributionRankingActivity.class);
        animStartActivity(intent);
    }

    /**
     * 我的奖励
     */
    @Event(R.id.rewardFl)
    private void rewardFlOnClick(View view) {
        Intent intent = new Intent(this, RecruitPendingRewardActivity.class);
        // Started for a result; the pending-reward screen sets RESULT_OK as soon as it is created.
        animStartActivityForResult(intent, 2018);
    }

    /**
     * 分享记录
     */
    @Event(R.id.shareFl)
    private void shareFlOnClick(View view) {
        Intent intent = new Intent(this, ShareRecordActivity.class);
        animStartActivity(intent);
    }

    /**
     * 规则说明按钮
     */
    @Event(R.id.rewardRuleTv)
    private void rewardRuleTvOnClick(View view) {
        Intent intent = new Intent(this, RecruitRewardRuleActivity.class);
        animStartActivity(intent);
    }

    /**
     * 为指定驻点招人
     */
    @Event(R.id.recruitPointTv)
    private void recruitPointTvOnClick(View view) {
        Intent intent = new Intent(this, RecruitPointListActivity.class);
        animStartActivity(intent);
    }

    /**
     * 为公司招人
     */
    @Event(R.id.recruitCompanyTv)
    private void recruitCompanyTvOnClick(View view) {
        Intent intent = new Intent(this, RecruitForCompanyActivity.class);
        animStartActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    /**
     * Each count is scaled to 1.3 times the text size, with its label on a second line. The span
     * is set before the label is appended, and SPAN_EXCLUSIVE_EXCLUSIVE does not grow over
     * appended text. For a count of 12 the span covers characters 0 to 2 only.
     */
    private void setViewText(int waitingForRewardCount, int shareCount) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(waitingForRewardCount));
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        waitingForRewardCountTv.setText(ssb.append("\n我的奖励"));

        ssb = new SpannableStringBuilder(String.valueOf(shareCount));
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareCountTv.setText(ssb.append("\n分享记录"));
    }

    @Override
    public void commonLoadData() {
        // This shows the header animation without firing onRefresh again, so a direct call to this
        // method still shows the spinner and does not loop back into itself.
        srl.autoRefreshAnimationOnly();
        // The content is hidden while loading. It comes back only on the success path, so after a
        // failed or malformed reply it stays hidden until a later load succeeds.
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api-v1.example/API_Star/Recruit_MainPage.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // A missing "success" field falls back to "" and counts as failure, the same
                    // as any value other than "1".
                    if ("1".equals(resultObj.optString("success", ""))) {
                        JSONObject object = resultObj.getJSONObject("data");
                        int contribution = object.getInt("Contribution");
                        contributionValueTv.setText(String.valueOf(contribution));
                        if (contribution > 0) {
                            contributionInfoTv.setText("我的贡献度打败了全集团");
                            // The ratio is a fraction that is scaled and truncated, not rounded:
                            // 0.857 becomes 85.7 and is shown as "85%".
                            int contributionVictoryRatio = (int) (object.getDouble("ContributionVictoryRatio") * 100);
                            contributionInfoTv.append(String.valueOf(contributionVictoryRatio));
                            contributionInfoTv.append("%的人");
                        } else {
                            contributionInfoTv.setText("我的贡献度还未上榜");
                        }

                        // getInt throws JSONException when a key is missing. The catch below then
                        // shows a toast, and contentView is never made visible, even if some views
                        // were already filled.
                        setViewText(object.getInt("WaitingForRewardCount"), object.getInt("ShareCount"));
                        //判断红点是否显示
                        if (object.getInt("WaitingForRewardCountUnRead") > 0) {
                            rewardRedTv.setVisibility(View.VISIBLE);
                        } else {
                            rewardRedTv.setVisibility(View.GONE);
                        }
                        // Reached only after every field has been read without an exception.
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(resultObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据加载失败，请下拉刷新重试！");
                    LogUtil.e("数据加载失败", e);
                }
                // This runs after the success, failure and parse-error branches, so each server
                // reply ends the refresh.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // Login expiry skips onResultSuccess, so the refresh must be ended here as well.
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srl.finishRefresh();
            }
        });
    }
}
