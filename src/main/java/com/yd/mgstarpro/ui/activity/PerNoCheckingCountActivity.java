/*
 * Shows a pull-to-refresh list of points, each with a sticky header and its people as children,
 * loaded by a POST that carries the logged-in user's token. onCreate builds one shared list, hands
 * it to the adapter, then starts a refresh. The refresh calls commonLoadData, which parses the
 * response's "data" array with Gson and refills that shared list in place. Every callback path
 * ends the refresh spinner.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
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

@ContentView(R.layout.activity_per_no_checking_count)
public class PerNoCheckingCountActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.shl)
    private StickyHeaderLayout shl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private List<PerNoCheckingPoint> perNoCheckingPoints;
    private RvAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is set before any loading, so the calling screen gets RESULT_OK on return
        // however the load turns out.
        setResult(Activity.RESULT_OK);

        setTitle("超过3天无排班人员名单");

        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list instance. Later loads must clear and refill it rather
        // than reassign the field, or the adapter would keep showing the old list.
        perNoCheckingPoints = new ArrayList<>();
        rvAdapter = new RvAdapter(this, perNoCheckingPoints);
        rv.setAdapter(rvAdapter);

        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);
        // autoRefresh fires onRefresh, so the first load takes the same path as a manual pull.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.example/API_Star/UnSchedulUserList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String str) {
                try {
                    JSONObject jo = new JSONObject(str);
                    // Only the string "1" counts as success. A missing key yields "" and falls
                    // into the else branch, which toasts the server's msg or the default text.
                    if ("1".equals(jo.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PerNoCheckingPoint>>() {
                        }.getType();
                        List<PerNoCheckingPoint> jsonList =
                                gson.fromJson(jo.getString("data"), type);
                        perNoCheckingPoints.clear();
                        perNoCheckingPoints.addAll(jsonList);
                        rvAdapter.notifyDataSetChanged();
                        // The sticky header layout is made visible only here, after a successful
                        // parse.
                        shl.setVisibility(View.VISIBLE);
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // This sits after both branches and the catch, so the spinner stops whether the
                // response succeeded, reported failure or failed to parse.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // Login expiry and network errors must also stop the spinner, since
                // onResultSuccess is not reached on those paths.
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

    /**
     * Each PerNoCheckingPoint is one group with a header for its name and no footer, and its
     * UserList entries are the children. The grouped adapter library maps these to flat
     * RecyclerView positions.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        private List<PerNoCheckingPoint> perNoCheckingPoints;

        public RvAdapter(Context context, List<PerNoCheckingPoint> perNoCheckingPoints) {
            super(context);
            this.perNoCheckingPoints = perNoCheckingPoints;
        }

        @Override
        public int getGroupCount() {
            return perNoCheckingPoints.size();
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
        public int getChildrenCount(int groupPosition) {
            return perNoCheckingPoints.get(groupPosition).UserList.size();
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_per_no_checking_count_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_per_no_checking_count_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.pointNameTv, perNoCheckingPoints.get(groupPosition).PointName);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            PerNoCheckingCount perNoCheckingCount = perNoCheckingPoints.get(groupPosition).UserList.get(childPosition);
            holder.setText(R.id.perNameTv, perNoCheckingCount.TrueName + AppUtil.textIsEmpty(perNoCheckingCount.OriginPlace));
            // Counts above 7 get a fixed capped label. Otherwise the count is formatted in, so
            // Days 5 gives the 5-day text and Days 8 gives the capped one.
            if (perNoCheckingCount.Days > 7) {
                holder.setText(R.id.dayTv, "连续7天以上无排班");
            } else {
                holder.setText(R.id.dayTv, String.format("连续%d天无排班", perNoCheckingCount.Days));
            }
            // Hide the divider under the last child of each group
            if (childPosition == perNoCheckingPoints.get(groupPosition).UserList.size() - 1) {
                holder.setVisible(R.id.lineView, View.INVISIBLE);
            } else {
                // Both branches are needed because view holders are recycled. A holder that was
                // last in one group could otherwise keep its divider hidden when reused mid-group.
                holder.setVisible(R.id.lineView, View.VISIBLE);
            }
        }
    }

    /**
     * Gson fills these by matching JSON keys to field names exactly, so renaming a field stops
     * that value from being parsed.
     */
    private static class PerNoCheckingPoint {
        String PointName;
        List<PerNoCheckingCount> UserList;
    }

    private static class PerNoCheckingCount {
        String TrueName;
        String OriginPlace;
        int Days;
    }
}
