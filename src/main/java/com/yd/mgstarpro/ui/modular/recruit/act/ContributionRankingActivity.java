/*
 * Shows a ranking of users by contribution, loaded from the server in one request. commonLoadData
 * posts the token and shows a progress dialog. On success it fills a new RvAdapter with the
 * UserList rows and adds a footer with the current user's own standing, taken from the same
 * response. The adapter highlights the row flagged as the user's own.
 */
package com.yd.mgstarpro.ui.modular.recruit.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.recruit.bean.ContributionRanking;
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

@ContentView(R.layout.activity_contribution_ranking)
public class ContributionRankingActivity extends BaseActivity {
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Replaced on every successful load; the adapter is built around this list.
     */
    private List<ContributionRanking> contributionRankings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("贡献度排名");
        rv.setLayoutManager(new LinearLayoutManager(this));

        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams requestParams = new RequestParams("https://app-api.example/API_Star/Recruit_ContributionList.aspx?");
        MyApplication myApplication = (MyApplication) getApplication();
        requestParams.addBodyParameter("token", myApplication.user.getToken());
        // The post returns at once with a cancel handle, and the callbacks run when the response
        // arrives.
        Callback.Cancelable cae = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        LogUtil.d(jsonObject.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ContributionRanking>>() {
                        }.getType();
                        // UserList is a JSON array string parsed through Gson with a TypeToken for
                        // the list type.
                        contributionRankings = gson.fromJson(data.getString("UserList"), type);
                        // A new adapter per load replaces the old one along with its footer, so a
                        // reload does not stack footers.
                        RvAdapter rvAdapter = new RvAdapter(contributionRankings);
                        rv.setAdapter(rvAdapter);

                        View view = View.inflate(ContributionRankingActivity.this, R.layout.layout_contribution_ranking_user, null);
                        TextView indexTv = view.findViewById(R.id.indexTv);
                        TextView companyTv = view.findViewById(R.id.companyTv);
                        TextView nameTv = view.findViewById(R.id.nameTv);
                        TextView contributionTv = view.findViewById(R.id.contributionTv);

                        companyTv.setText(data.getString("CompanyName"));
                        nameTv.setText(data.getString("TrueName"));
                        int contribution = data.getInt("Contribution");
                        // A contribution of 0 or less counts as unranked and shows a fixed label
                        // instead of NO. Example: 0 shows the label, and 12 shows the NO value.
                        if (contribution > 0) {
                            indexTv.setText(data.getString("NO"));
                        } else {
                            indexTv.setText("未上榜");
                        }
                        contributionTv.setText(String.valueOf(contribution));

                        // The footer sits below all ranking rows.
                        rvAdapter.addFooterView(view);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Placed after the try/catch so the dialog also closes when parsing fails or the
                // server reports an error.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });
        // Shown after the request starts because it takes the request's cancel handle cae.
        showProgressDialog("正在加载数据...", null, cae);
    }

    private class RvAdapter extends BaseQuickAdapter<ContributionRanking, BaseViewHolder> {
        public RvAdapter(List<ContributionRanking> data) {
            super(R.layout.recyclerview_contribution_ranking, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContributionRanking item) {
            helper.setText(R.id.indexTv, item.getNO());
            helper.setText(R.id.companyTv, item.getCompanyName());
            helper.setText(R.id.nameTv, item.getTrueName());
            helper.setText(R.id.contributionTv, item.getContribution());
            // Both branches set all four colors because rows are recycled; without the else
            // branch, a reused row could keep the blue highlight.
            if (item.getIsOneself() == 1) {
                helper.setTextColorRes(R.id.indexTv, R.color.text_blue_3);
                helper.setTextColorRes(R.id.companyTv, R.color.text_blue_3);
                helper.setTextColorRes(R.id.nameTv, R.color.text_blue_3);
                helper.setTextColorRes(R.id.contributionTv, R.color.text_blue_3);
            } else {
                helper.setTextColorRes(R.id.indexTv, R.color.text_black_1);
                helper.setTextColorRes(R.id.companyTv, R.color.text_black_1);
                helper.setTextColorRes(R.id.nameTv, R.color.text_black_1);
                helper.setTextColorRes(R.id.contributionTv, R.color.text_black_1);
            }
        }
    }
}
