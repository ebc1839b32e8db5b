/*
 * A paged, searchable list of points where the user can recruit; tapping a row opens the sharing
 * screen for that point. Pull-to-refresh, the keyboard search action and the search icon all call
 * autoRefresh, which reaches onRefresh. onRefresh resets page to 1 before loading, while load-more
 * keeps the current page. commonLoadData sends the page, the limit and the trimmed search text. On
 * page 1 it replaces recruitPoints, and on later pages it appends to it. The adapter shares that
 * list object, so the list is changed in place and never reassigned. The search icon is disabled
 * while a request is running.
 */
package com.yd.mgstarpro.ui.modular.recruit.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.yd.mgstarpro.ui.modular.recruit.bean.RecruitPoint;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 为指定驻点招人
 */
@ContentView(R.layout.activity_recruit_point_list)
public class RecruitPointListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.abl)
    private AppBarLayout abl;

    @ViewInject(R.id.searchPointEt)
    private EditText searchPointEt;

    @ViewInject(R.id.searchIv)
    private ImageView searchIv;

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * The adapter is built over the same recruitPoints instance that commonLoadData changes.
     * Replacing the field with a new list would leave the adapter showing the old one.
     */
    private RvAdapter rvAdapter;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    private List<RecruitPoint> recruitPoints;

    /**
     * 分页
     */
    private int page = 1;
    /**
     * Page size, sent as a string form parameter.
     */
    private final String LIMIT = "30";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("为指定驻点招人");
        recruitPoints = new ArrayList<>();
        rvAdapter = new RvAdapter(recruitPoints);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);
        // verticalOffset is 0 when the app bar is fully expanded and negative once it scrolls up.
        // Pull-to-refresh is allowed only at 0, so a downward drag first expands the bar instead
        // of starting a refresh.
        abl.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                srl.setEnableRefresh(true);
            } else {
                srl.setEnableRefresh(false);
            }
        });
        AppUtil.initSmartRefreshLayout(srl);
        // Lets load-more trigger even when the first page does not fill the screen.
        srl.setEnableLoadMoreWhenContentNotFull(true);
        srl.setOnRefreshLoadMoreListener(this);
        srl.autoRefresh();
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long diff) {
                Intent intent = new Intent(RecruitPointListActivity.this, SharingActicity.class);
                //传递驻点号
                intent.putExtra("point_no", recruitPoints.get(position).getPointNO());
                // The point's reward type is passed under the key "point_source".
                intent.putExtra("point_source", recruitPoints.get(position).getRewardType());
                intent.putExtra("company_no", recruitPoints.get(position).getCompanyNO());
                animStartActivity(intent);
            }
        });
        searchPointEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search goes through onRefresh, so page resets to 1 and the old results
                    // are cleared.
                    srl.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Event(R.id.searchIv)
    private void searchIvOnClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Same path as the keyboard search: hide the keyboard, then restart from page 1 with the
        // current text.
        srl.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current value of page, which already points past the last page that
        // returned items.
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reset happens here, not in commonLoadData, so load-more keeps its place while
        // refresh and search start over.
        page = 1;
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Disabled so a new search cannot start while this request is still running. Both
        // callbacks enable it again.
        searchIv.setEnabled(false);
        RequestParams params = new RequestParams("https://api-v1.example/API_Star/Recruit_PointList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", LIMIT);
        // The search text is read when the request is sent, so load-more pages use whatever is in
        // the box at that moment.
        params.addBodyParameter("point_name", searchPointEt.getText().toString().trim());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if ("1".equals(resultObj.optString("success", ""))) {
                        LogUtil.d(resultObj.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<RecruitPoint>>() {
                        }.getType();
                        List pageTemp = gson.fromJson(resultObj.getString("data"), type);
                        // For example: page 1 returns 30 items, so the list holds 30 and page
                        // becomes 2. If load-more then returns 0 items, page stays 2 and "no more
                        // data" is shown. An empty first page only clears the list, with no
                        // message.
                        if (page == 1) {
                            recruitPoints.clear();
                        }
                        recruitPoints.addAll(pageTemp);
                        rvAdapter.notifyDataSetChanged();
                        if (pageTemp.size() > 0) {
                            // Any non-empty page advances the counter, even one shorter than
                            // LIMIT, so the end is found only when a later request comes back
                            // empty.
                            page++;
                        } else if (page != 1) {
                            toast("没有更多数据啦！");
                        }
                    } else {
                        toast(resultObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                searchIv.setEnabled(true);
                // One callback serves both refresh and load-more, so both are finished; finishing
                // the one that is not active has no visible effect.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                searchIv.setEnabled(true);
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    private class RvAdapter extends BaseQuickAdapter<RecruitPoint, BaseViewHolder> {

        public RvAdapter(@Nullable List<RecruitPoint> data) {
            super(R.layout.recyclerview_recruit_point, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecruitPoint item) {
            helper.setText(R.id.pointNameTv, item.getPointName());
            helper.setText(R.id.companyNameTv, item.getCompanyName());
            helper.setText(R.id.needUserCountTv, String.valueOf(item.getNeedUserCount()));
            //处理奖励类型显示
            TextView rewardTypeTv = helper.getView(R.id.rewardTypeTv);
            // Reward type 2 shows the badge; any other value hides it with GONE, so the row closes
            // the gap.
            if (2 == item.getRewardType()) {
                rewardTypeTv.setVisibility(View.VISIBLE);
            } else {
                rewardTypeTv.setVisibility(View.GONE);
            }
        }
    }
}
