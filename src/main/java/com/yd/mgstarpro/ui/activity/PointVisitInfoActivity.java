/*
 * Lists a point's visit periods for one visit type, page by page, and opens a period's details
 * when tapped. The visitType extra picks the title, and SmartRefreshLayout drives loading: a
 * refresh resets page to 1, and a load-more asks for the current page. commonLoadData clears the
 * list on page 1 and posts the point number, visit type, page and LIMIT. It then appends the
 * returned items and moves page forward only when some arrive. Every outcome stops both the
 * refresh and the load-more animations.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.beans.PointVisitLogItem;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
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

@ContentView(R.layout.activity_point_visit_info)
public class PointVisitInfoActivity extends BaseActivity {
    @ViewInject(R.id.monthCountTv)
    private TextView monthCountTv;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    private PointItem pointItem;
    private ArrayList<PointVisitLogItem> pointVisitLogItems;
    private LvAdapter lvAdapter;
    private String visitType;
    /**
     * Next page to request, starting at 1; it is raised only after a page returns items.
     */
    private int page = 1;
    /**
     * Number of items requested per page.
     */
    private final int LIMIT = 35;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pointItem = getIntent().getExtras().getParcelable("PointItem");
        visitType = getIntent().getExtras().getString("visitType");
        // Only these five codes set a title; any other value keeps the default one.
        switch (visitType) {
            case "10":
                setTitle("总经理拜访记录-" + pointItem.getPointName());
                break;
            case "11":
                setTitle("区域经理拜访记录-" + pointItem.getPointName());
                break;
            case "12":
                setTitle("运营总监拜访记录-" + pointItem.getPointName());
                break;
            case "20":
                setTitle("客服总监拜访记录-" + pointItem.getPointName());
                break;
            case "21":
                setTitle("客服经理拜访记录-" + pointItem.getPointName());
                break;
        }

        pointVisitLogItems = new ArrayList<>();
        lvAdapter = new LvAdapter(this, pointVisitLogItems);
        lv.setAdapter(lvAdapter);

        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                commonLoadData();
            }
        });
        // Starts the first load through onRefresh, so page is reset to 1 before the request.
        srlView.autoRefresh();

        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                Intent intent = new Intent(PointVisitInfoActivity.this, PointVisitListActivity.class);
                intent.putExtra("PointItem", pointItem);
                intent.putExtra("visitType", visitType);
                // The tapped period goes along with the point and the visit type; position indexes
                // pointVisitLogItems, the same list the adapter shows.
                intent.putExtra("PointVisitLogItem", pointVisitLogItems.get(position));
                animStartActivity(intent);
            }
        });
    }

    @Override
    public void commonLoadData() {
        // Page 1 means a fresh start, so old rows are dropped and the list is redrawn before the
        // request.
        if (page == 1) {
            pointVisitLogItems.clear();
            lvAdapter.notifyDataSetChanged();
        }

        RequestParams params = new RequestParams("https://api.example/API_Star/PointItem_PointVisitList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());
        params.addBodyParameter("visit_type", visitType);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(LIMIT));
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    if ("1".equals(jo.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PointVisitLogItem>>() {
                        }.getType();
                        ArrayList<PointVisitLogItem> lvs = gson.fromJson(jo.getString("data"), type);
                        // Example: the first request returns 35 items, so page becomes 2. A later
                        // load-more that returns 0 items keeps page at 2 and shows the no-more
                        // toast. An empty page 1 shows no toast.
                        if (lvs.size() > 0) {
                            page++;
                        } else {
                            if (page > 1) {
                                toast("没有更多数据啦！");
                            }
                        }
                        pointVisitLogItems.addAll(lvs);
                        lvAdapter.notifyDataSetChanged();

                        // The required visit interval comes from the first item only; with no
                        // items the label shows "--".
                        if (pointVisitLogItems.size() > 0) {
                            monthCountTv.setText("拜访情况及要求：该驻点每" + pointVisitLogItems.get(0).getMonthCount() + "个月至少拜访1次");
                        } else {
                            monthCountTv.setText("--");
                        }
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both calls are made because this callback can't tell whether a refresh or a
                // load-more started it.
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Renders each period's required time span and the number of visits logged in it.
     */
    @ResId(R.layout.listview_point_visit_list)
    private class LvAdapter extends BaseListViewAdapter<PointVisitLogItem> {

        public LvAdapter(Context context, List<PointVisitLogItem> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, PointVisitLogItem item, int position) {
            View rootView = holder.getView(R.id.rootView);
            TextView timeDateTv = (TextView) holder.getView(R.id.timeDateTv);
            TextView visitCountTv = (TextView) holder.getView(R.id.visitCountTv);

            timeDateTv.setText("要求时段：");
            // Start and end are Unix times shown as year/month and joined by "-".
            timeDateTv.append(AppUtil.getUnixTimeToString(item.getStartTime(), "yyyy/MM"));
            timeDateTv.append("-");
            timeDateTv.append(AppUtil.getUnixTimeToString(item.getEndTime(), "yyyy/MM"));
            // The visit count is the size of the item's log list, followed by the count suffix.
            visitCountTv.setText(String.valueOf(item.getPointVisitLogInfos().size()));
            visitCountTv.append("次");

            // Even positions use item_bg_list and odd positions use item_bg_list_gray, so the rows
            // alternate.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.drawable.item_bg_list);
            } else {
                rootView.setBackgroundResource(R.drawable.item_bg_list_gray);
            }
        }
    }
}
