/*
 * Shows one point's receipt records, fetched 30 per page from the collection endpoint and grouped
 * under year-month headers in a grouped RecyclerView. Pull-to-refresh resets to page 1 and
 * replaces the list, and load-more appends the next page. When a new page starts in the same
 * year-month as the last group already shown, its items are merged into that group. The
 * `pointDates` list is shared by the network callback, which fills it, and the adapter, which
 * reads it for group and child counts. `page` only advances after a page that returned data.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_receipts_point)
public class AiReceiptsPointActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    private String pointNo;
    private String pointName;
    /**
     * Next page number to request. `onRefresh` resets it to 1, and it only increments after a
     * non-empty response, so an empty load-more asks for the same page again next time.
     */
    private int page = 1;
    /**
     * Groups backing the adapter. Each one holds a server-side date and its receipt rows.
     */
    private List<PointDate> pointDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be present. `pointNo` is the key sent to the server, while `pointName`
        // is only displayed.
        pointNo = getIntent().getExtras().getString("pointNo");
        pointName = getIntent().getExtras().getString("pointName");
        setTitle("驻点收款明细");
        pointNameTv.setText(pointName);
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The list must exist before the adapter is built and before `autoRefresh`, because the
        // adapter reads it directly for its counts.
        pointDates = new ArrayList<>();
        rvAdapter = new RvAdapter(this);
        rv.setAdapter(rvAdapter);
        // Triggers `onRefresh`, which performs the first load with page 1.
        srl.autoRefresh();
    }

    @Event(R.id.searchPointTv)
    private void searchPointTvOnClick(View view) {
        // Tapping the search label just closes this screen.
        animFinish();
    }

    /**
     * Maps each `PointDate` to one group with a date header and one child row per `nameList`
     * entry. Groups have no footers.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return pointDates.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return pointDates.get(groupPosition).nameList.size();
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
            return R.layout.rv_ai_receipts_point_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            // Never used, since `hasFooter` is always false.
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_ai_receipts_point_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            // The header shows the group date formatted as year and month. This is the same text
            // that the load-more merge compares.
            holder.setText(R.id.dateTv, getGroupDateText(pointDates.get(groupPosition).date));
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            PointReceipts pointReceipts = pointDates.get(groupPosition).nameList.get(childPosition);
            // A child row shows its own receipt's month and day, not the group's date.
            holder.setText(R.id.monthDayTv, AppUtil.getUnixTimeToString(pointReceipts.date, "M月d日"));
            holder.setText(R.id.receiptsNameTv, pointReceipts.name + "：" + pointReceipts.price);
            // The divider appears only under the last child of each group, so it visually
            // separates groups.
            if (childPosition == pointDates.get(groupPosition).nameList.size() - 1) {
                holder.setVisible(R.id.lineView, View.VISIBLE);
            } else {
                holder.setVisible(R.id.lineView, View.GONE);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting `page` makes the response handler clear the list instead of appending to it.
        page = 1;
        commonLoadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from the current `page` without resetting it.
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        String url = "https://api.example/rel/api/collection/collectionItemForPoint";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("pointNo", pointNo);
        requestParams.addBodyParameter("page", page);
        requestParams.addBodyParameter("limit", 30);
        x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server signals success with the string "1" in `success`. Any other value
                    // shows the server's `msg` or a generic failure toast.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PointDate>>() {}.getType();
                        List<PointDate> d = gson.fromJson(jsonObject.getString("data"), type);
                        // A first page replaces everything. If it is empty, the list stays cleared
                        // and a no-data toast is shown, and `page` stays at 1.
                        if (page == 1) {
                            pointDates.clear();
                            if (d.size() > 0) {
                                pointDates.addAll(d);
                                page++;
                            } else {
                                toast("没有数据");
                            }

                        } else {
                            if (d.size() > 0) {
                                if (pointDates.size() > 0) {
                                    //同组合并数据
                                    if (getGroupDateText(pointDates.get(pointDates.size() - 1).date).equals(getGroupDateText(d.get(0).date))) {
                                        // If the previous page ended partway through a month and
                                        // the new page begins with that same month, the server
                                        // sends it as a separate group. Moving its rows into the
                                        // existing last group avoids a duplicate header, and
                                        // removing it from `d` keeps the following `addAll` from
                                        // adding it twice.
                                        PointDate p = d.remove(0);
                                        pointDates.get(pointDates.size() - 1).nameList.addAll(p.nameList);
                                    }
                                    pointDates.addAll(d);
                                } else {
                                    pointDates.addAll(d);
                                }
                                page++;
                            } else {
                                toast("没有更多数据了");
                            }
                        }
                        // Runs after every successful response, including empty ones, so a cleared
                        // first page is also redrawn.
                        rvAdapter.notifyDataChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both indicators are finished because the callback cannot tell whether a refresh
                // or a load-more started it.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                // Leaves login handling to the base callback, but still stops both indicators so
                // the list isn't stuck loading.
                super.onLoginInvalid();
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                srl.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Used both for headers and for the merge test. Two groups therefore merge only when their
     * formatted year-month strings are equal.
     */
    private String getGroupDateText(long date) {
        return AppUtil.getUnixTimeToString(date, "yyyy年M月");
    }

    /**
     * Gson fills these fields by name from each element of the response `data` array.
     */
    private static class PointDate {
        long date;
        List<PointReceipts> nameList;
    }

    private static class PointReceipts {
        /**
         * A Unix time value handed to `getUnixTimeToString` for the row's month-day text.
         */
        long date;
        String name;
        String price;
    }
}
