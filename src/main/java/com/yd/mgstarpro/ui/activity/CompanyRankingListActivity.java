/*
 * Shows a company's monthly ranking history in a pull-to-refresh list. The company comes from the
 * launching intent's parcelable extra, and its number is posted with the user's token to the
 * history endpoint. The activity and its adapter share one list: each load clears it, the response
 * callback fills it from the JSON data array through Gson, and notifyDataSetChanged redraws the
 * rows. The empty view and the refresh spinner are reset at the start of a load and set again on
 * each outcome of the request.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CompanyRanking;
import com.yd.mgstarpro.beans.CompanyRankingHistory;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.EmptyView;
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

@ContentView(R.layout.activity_company_ranking_list)
public class CompanyRankingListActivity extends BaseActivity {

    @ViewInject(R.id.emptyView)
    private EmptyView emptyView;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    /**
     * Company whose history is loaded; it is set once in onCreate and read by each load for its
     * company number.
     */
    private CompanyRanking cr;
    /**
     * Backing list handed to the adapter by reference, so clearing or filling it here changes what
     * the ListView shows after a notify call.
     */
    private ArrayList<CompanyRankingHistory> crhs;
    private LvAdapter lvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("二级分公司排名");

        cr = getIntent().getExtras().getParcelable("CompanyRanking");

        crhs = new ArrayList<>();
        lv.setAdapter(lvAdapter = new LvAdapter(this, crhs));

        AppUtil.setColorSchemeResources(srl);
        // The activity itself receives the swipe gestures.
        srl.setOnRefreshListener(this);

        // Posting defers the first load until the layout is attached, so turning the spinner on
        // inside commonLoadData takes visible effect.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    @Override
    public void commonLoadData() {
        // Old rows and any earlier empty or error message are cleared before the request, so a
        // failed reload does not leave stale rows on screen.
        emptyView.hide();
        srl.setRefreshing(true);
        crhs.clear();
        lvAdapter.notifyDataSetChanged();
        RequestParams rp = new RequestParams("https://app-server.example/API_Star/AI_PointInfo_CompanyHistoryRanking.aspx?");
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("company_no", cr.getCompanyNO());
        x.http().post(rp, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a success field equal to the string 1 counts as success; a missing
                    // field becomes an empty string and falls to the error branch.
                    if ("1".equals(json.optString("success", ""))) {
                        Type tt = new TypeToken<ArrayList<CompanyRankingHistory>>() {
                        }.getType();
                        // A missing data key makes getString throw, which lands in the
                        // JSONException branch below.
                        ArrayList<CompanyRankingHistory> l = new Gson().fromJson(json.getString("data"), tt);
                        crhs.addAll(l);
                        lvAdapter.notifyDataSetChanged();
                        // An empty array is a valid answer: the list stays blank and the empty
                        // view shows its default text.
                        if (crhs.size() <= 0) {
                            emptyView.show();
                        }
                    } else {
                        // The server's msg is preferred, with a fixed fallback when the key is
                        // absent; the same text goes to the toast and the empty view.
                        toast(json.optString("msg", "数据加载失败，请重试！"));
                        emptyView.show(json.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                    emptyView.show("数据加载失败，请重试！");
                }
                // Reached after the success, server-failure and JSON-failure paths, so each of
                // them stops the spinner.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // Base handling runs first; this override only adds stopping the spinner.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                emptyView.show("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * The annotation names the row layout; each row is filled in convert from one history item.
     */
    @ResId(R.layout.listview_company_ranking_history)
    private class LvAdapter extends BaseListViewAdapter<CompanyRankingHistory> {

        public LvAdapter(Context context, List<CompanyRankingHistory> mData) {
            super(context, mData);
        }

        @Override
        public void convert(BaseViewHolder holder, CompanyRankingHistory item, int position) {
            View rootView = holder.getView(R.id.rootView);
            TextView monthTv = (TextView) holder.getView(R.id.monthTv);
            TextView rankingTv = (TextView) holder.getView(R.id.rankingTv);
            TextView managerNameTv = (TextView) holder.getView(R.id.managerNameTv);
            TextView companyCountTv = (TextView) holder.getView(R.id.companyCountTv);
            TextView scoreTv = (TextView) holder.getView(R.id.scoreTv);

            monthTv.setText(String.valueOf(item.getMonth()));
            rankingTv.setText(String.valueOf(item.getRanking()));
            managerNameTv.setText(item.getManagerName());
            companyCountTv.setText(String.valueOf(item.getCount()));
            // The unit suffix is appended after the number, so a count of 12 reads as 12 followed
            // by the suffix character.
            companyCountTv.append("家");
            scoreTv.setText(item.getScore());

            // Alternate row backgrounds
            if (holder.mPosition % 2 == 0) {
                // Decided by holder.mPosition: even positions such as 0 and 2 take the page
                // background colour, odd ones such as 1 and 3 take white.
                rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }
        }
    }
}
