/*
 * Shows the reward details for one pending reward passed in through the launching intent. onCreate
 * reads that reward and calls commonLoadData, which posts the token and the reward's user card id.
 * It then flattens each entry of the response's data array into a header row, one row per memo and
 * a closing type 2 row. The flat list feeds RvAdapter, which picks a layout per row kind, while
 * the first row also fills the name and reward type summary above the list. The content view stays
 * hidden until a non-empty successful response has been shown.
 */
package com.yd.mgstarpro.ui.modular.recruit.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.recruit.bean.PendingReward;
import com.yd.mgstarpro.ui.modular.recruit.bean.RecruitRewardItem;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_recruit_reward_check)
public class RecruitRewardCheckActivity extends BaseActivity {

    /**
     * Wraps the screen body; it is hidden at the start of each load and shown only after a
     * non-empty successful response.
     */
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.trueNameTv)
    private TextView trueNameTv;
    @ViewInject(R.id.rewardTypeTv)
    private TextView rewardTypeTv;

    /**
     * Set once in onCreate from the intent extras; its user card id keys the request.
     */
    private PendingReward pr;//奖励
    /**
     * Rebuilt from scratch on each successful response; headerPos links every row to its entry
     * index and itemPos numbers memo rows within that entry.
     */
    private List<RecruitRewardItem> rewardItems;//奖励项目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK before anything loads, so the caller receives OK however this
        // screen is left.
        setResult(RESULT_OK);
        setTitle("查看奖励");

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Precondition: the intent must carry extras holding a parcelable under PendingReward;
        // getExtras returns null when there are none, and pr is dereferenced in commonLoadData.
        pr = extras.getParcelable("PendingReward");
        rv.setLayoutManager(new LinearLayoutManager(this));
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Hides stale content while reloading, so a failed reload leaves the view hidden.
        contentView.setVisibility(View.GONE);
        String url = "https://api.example/API_Star/Recruit_RewardItem.aspx?";
        MyApplication app = (MyApplication) getApplication();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", app.user.getToken());
        params.addBodyParameter("user_card_id", pr.getUserCardID());
        // The returned cancelable handle is passed to the progress dialog below, and every
        // callback path ends by dismissing that dialog.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(RecruitRewardCheckActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        LogUtil.d(json.toString());
                        // A missing field in any entry makes the get calls throw JSONException,
                        // which drops the whole response into the catch block below.
                        JSONArray data = json.getJSONArray("data");

                        rewardItems = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            RecruitRewardItem item = new RecruitRewardItem(
                                    jsonObject.getString("UserCardID"),
                                    jsonObject.getString("TrueName"),
                                    jsonObject.getInt("RewardType"),
                                    jsonObject.getDouble("Progress"),
                                    jsonObject.getString("NeedWorkTime"),
                                    jsonObject.getString("Contribution"),
                                    jsonObject.getString("Score"),
                                    jsonObject.getString("Price"));
                            // Each entry begins with a header row carrying the entry's own fields,
                            // with headerPos set to the entry index i.
                            item.setHeader(true);
                            item.setHeaderPos(i);
                            rewardItems.add(item);

                            JSONArray rewardMemoList = jsonObject.getJSONArray("RewardMemoList");
                            // Example: entries with 3 and 1 memos produce 1+3+1 and 1+1+1 rows,
                            // eight in all, with memo itemPos values 0 to 2 and then 0.
                            for (int j = 0; j < rewardMemoList.length(); j++) {
                                RecruitRewardItem memoItem = new RecruitRewardItem(
                                        rewardMemoList.getJSONObject(j).getString("RewardMemo"),
                                        rewardMemoList.getJSONObject(j).getInt("Status"));
                                memoItem.setHeaderPos(i);
                                memoItem.setItemPos(j);
                                rewardItems.add(memoItem);
                            }

                            // The closing row is built from the header item and switched to type
                            // 2, so RvAdapter binds it with the progress and reward layout.
                            RecruitRewardItem lastItem = new RecruitRewardItem(item);
                            lastItem.setItemType(2);
                            lastItem.setHeaderPos(i);
                            rewardItems.add(lastItem);
                        }

                        //列表
                        rv.setAdapter(new RvAdapter(rewardItems));

                        // An empty data array still installs an empty adapter first, then returns
                        // before the summary, leaving the content view hidden; the dialog is
                        // dismissed here because the return skips the call at the end.
                        if (rewardItems.isEmpty()) {
                            toast("数据加载失败，请稍后重试！");
                            dismissProgressDialog();
                            return;
                        }
                        // Row 0 is always the first entry's header, so the summary reads name and
                        // reward type from it.
                        RecruitRewardItem item = rewardItems.get(0);

                        trueNameTv.setText("姓名：");
                        trueNameTv.append(item.getTrueName());

                        rewardTypeTv.setText("奖励类型：");
                        int rewardType = item.getRewardType();
                        // Type 2 reads as special reward and every other value as normal.
                        rewardTypeTv.append(rewardType == 2 ? "专项奖励" : "普通奖励");

                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });

        // Shown after the request is issued; the callbacks above dismiss it.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Maps row kinds to layouts: header rows use the herder layout, type 1 the content layout and
     * type 2 the last layout.
     */
    private class RvAdapter extends BaseSectionQuickAdapter<RecruitRewardItem, BaseViewHolder> {

        public RvAdapter(List<RecruitRewardItem> data) {
            super(R.layout.rv_recruit_reward_check_herder, data);
            addItemType(1, R.layout.rv_recruit_reward_check_content);
            addItemType(2, R.layout.rv_recruit_reward_check_last);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, RecruitRewardItem item) {
            // Only the first entry's header sits at adapter position 0, so it is titled as the
            // reward and every later header as an added reward.
            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.titleTv, "奖励");
            } else {
                helper.setText(R.id.titleTv, "追加奖励");
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, RecruitRewardItem item) {
            // Type 2 rows show progress and totals; every other non-header row is a memo line.
            if (item.getItemType() == 2) {
                ProgressBar pb = helper.getView(R.id.pb);
                TextView pbValueTv = helper.getView(R.id.pbValueTv);
                TextView needWorkTimeTv = helper.getView(R.id.needWorkTimeTv);
                TextView contributionTv = helper.getView(R.id.contributionTv);

                // Progress arrives as a fraction and is scaled to a percent and truncated, so
                // 0.456 becomes 45 and shows as 45%.
                int progress = (int) (item.getProgress() * 100);
                pb.setProgress(progress);
                pbValueTv.setText(String.valueOf(progress));
                pbValueTv.append("%");

                int rewardType = item.getRewardType();
                // Reward type 0 keeps the hours line's space but hides it; its text is still reset
                // because row views are reused.
                if (rewardType == 0) {
                    needWorkTimeTv.setVisibility(View.INVISIBLE);
                    needWorkTimeTv.setText("还差 0 小时");
                } else {
                    needWorkTimeTv.setVisibility(View.VISIBLE);

                    needWorkTimeTv.setText("还差 ");
                    needWorkTimeTv.append(item.getNeedWorkTime());
                    needWorkTimeTv.append(" 小时");
                }

                // Rows of later entries start with the added prefix, while the first entry starts
                // empty.
                if (item.getHeaderPos() > 0) {
                    contributionTv.setText("追加");
                } else {
                    contributionTv.setText("");
                }

                // nothing records whether contribution or score was written, so the line can be
                // cleared when no reward part applies.
                boolean nothing = true;
                if (!"0".equals(item.getContribution())) {
                    contributionTv.append(item.getContribution());
                    contributionTv.append("贡献度");

                    nothing = false;
                }
                if (!"0".equals(item.getScore())) {
                    contributionTv.append("   ");
                    contributionTv.append(item.getScore());
                    contributionTv.append("积分");

                    nothing = false;
                }

                // An unparsable price is logged and treated as 0, so no amount is shown. Example:
                // headerPos 1, contribution 5, score 0, price 12.5 gives the added prefix, 5 with
                // the contribution suffix, three spaces, then 12.5 with the yuan suffix.
                double price = 0;
                try {
                    price = Double.parseDouble(item.getPrice());
                } catch (Exception e) {
                    LogUtil.e("错误的金额格式！", e);
                }
                if (price > 0) {
                    contributionTv.append("   ");
                    contributionTv.append(item.getPrice());
                    contributionTv.append("元");
                } else if (nothing) {
                    contributionTv.setText("");
                }
            } else {
                // Memo rows are numbered from 1 using itemPos within their entry.
                helper.setText(R.id.rewardMemoTv, (item.getItemPos() + 1) + "." + item.getRewardMemo());
                // Status 1 shows as done in green; any other status shows as in progress in
                // orange.
                if (item.getStatus() == 1) {
                    helper.setText(R.id.statusTv, "完成");
                    helper.setTextColor(R.id.statusTv, Color.parseColor("#25DA4F"));
                } else {
                    helper.setText(R.id.statusTv, "进行中");
                    helper.setTextColor(R.id.statusTv, Color.parseColor("#F5A623"));
                }
            }
        }
    }

}
