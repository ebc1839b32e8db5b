/*
 * Lists the visit-requirement periods of one point as a paged list with pull-to-refresh and
 * load-more, showing each period's date range and its number of visits. The host passes in the
 * point and the visit type through setDatas. myOnViewCreated then builds the list and starts the
 * first load through autoRefresh. commonLoadData posts the point number, type, page and limit,
 * appends the parsed rows to the shared list and updates the header with the visit frequency.
 * Tapping a row opens the visit list for that period, with the point, type and row.
 */
package com.yd.mgstarpro.ui.fragment;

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
import com.yd.mgstarpro.ui.activity.PointVisitListActivity;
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

@ContentView(R.layout.fragment_point_visit_info1)
public class PointVisitInfo1Fragment extends BaseFragment {

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.monthCountTv)
    private TextView monthCountTv;

    /**
     * Both are set by setDatas and must be set before the view is created, because the request
     * started by autoRefresh reads pointItem.getPointNO() and would throw NullPointerException if
     * it were null.
     */
    private PointItem pointItem;
    private String visitType;

    /**
     * Next page to request; it is reset to 1 on refresh and advanced only when a response returns
     * rows.
     */
    private int page = 1;
    /**
     * Rows asked for per request.
     */
    private final int LIMIT = 35;

    /**
     * Backing list shared by lvAdapter and the click handler; it is only cleared and appended in
     * place.
     */
    private ArrayList<PointVisitLogItem> pointVisitLogItems;
    private LvAdapter lvAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVisibilityBaseView(false);

    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        pointVisitLogItems = new ArrayList<>();
        lvAdapter = new LvAdapter(getActivity(),pointVisitLogItems);
        lv.setAdapter(lvAdapter);

        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 so that commonLoadData clears the list; load-more
                // keeps the page and appends.
                page = 1;
                commonLoadData();
            }
        });

        // Triggers onRefresh, so the first load runs the same page-reset path as a manual pull.
        srlView.autoRefresh();

        // Passes the point, the visit type and the tapped period row to the visit list screen.
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id,long lastClickTime) {
                Intent intent = new Intent(getActivity(), PointVisitListActivity.class);
                intent.putExtra("PointItem",pointItem);
                intent.putExtra("visitType",visitType);
                intent.putExtra("PointVisitLogItem",pointVisitLogItems.get(position));
                animStartActivity(intent);
            }
        });
    }

    public void setDatas(PointItem pointItem,String visitType) {
        this.pointItem = pointItem;
        this.visitType = visitType;
    }

    @Override
    public void commonLoadData() {

        // A page-1 load empties the list before the request, so old rows are gone even if the
        // request fails.
        if (page == 1) {
            pointVisitLogItems.clear();
            lvAdapter.notifyDataSetChanged();
        }

        final RequestParams params = new RequestParams("https://api.service.example/API_Star/PointItem_PointVisitList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("point_no",pointItem.getPointNO());
        params.addBodyParameter("visit_type",visitType);
        params.addBodyParameter("page",String.valueOf(page));
        params.addBodyParameter("limit",String.valueOf(LIMIT));
        x.http().post(params, new StringCallback(this){

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "success" value of "1" is treated as success; otherwise the server's
                    // msg, or a default text, is shown.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PointVisitLogItem>>() {}.getType();
                        ArrayList<PointVisitLogItem> going =
                                gson.fromJson(jsonObject.getString("data"), type);

                        // Example: page 1 returns 35 rows, so page becomes 2; an empty page 2
                        // keeps page at 2 and shows the no-more-data toast, while an empty page 1
                        // shows none.
                        if (going.size() > 0) {
                            page++;
                        } else {
                            if (page > 1) {
                                toast("没有更多数据啦！");
                            }
                        }

                        pointVisitLogItems.addAll(going);
                        lvAdapter.notifyDataSetChanged();

                        // The frequency comes from the first row only, e.g. a month count of 3
                        // gives "该驻点每3个月至少拜访1次"; an empty list shows "--". This only runs on
                        // success, so a failed load leaves the previous text.
                        if (pointVisitLogItems.size() > 0) {
                            monthCountTv.setText("拜访情况及要求：该驻点每"+pointVisitLogItems.get(0).getMonthCount()+"个月至少拜访1次");
                        } else {
                            monthCountTv.setText("--");
                        }

                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Both indicators are stopped on every outcome handled here, whichever gesture
                // started the load.
                srlView.finishRefresh();//结束刷新
                srlView.finishLoadMore();//结束加载更多
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();//结束刷新
                srlView.finishLoadMore();//结束加载更多
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();//结束刷新
                srlView.finishLoadMore();//结束加载更多
                LogUtil.e("onError",ex);
            }
        });

    }

    @ResId(R.layout.listview_point_visit_list)
    private class LvAdapter extends BaseListViewAdapter<PointVisitLogItem> {

        public LvAdapter(Context context, List<PointVisitLogItem> mDatas) {
            super(context, mDatas);
        }

        @Override
        public void convert(BaseViewHolder helper, PointVisitLogItem item, int position) {
            View rootView = helper.getView(R.id.rootView);
            TextView timeDateTv = helper.getView(R.id.timeDateTv);
            TextView visitCountTv = helper.getView(R.id.visitCountTv);

            // Shows the period as start and end month, e.g. "要求时段：2023/01-2023/06" style text
            // built from the two Unix times.
            timeDateTv.setText("要求时段：");
            timeDateTv.append(AppUtil.getUnixTimeToString(item.getStartTime(),"yyyy/MM"));
            timeDateTv.append("-");
            timeDateTv.append(AppUtil.getUnixTimeToString(item.getEndTime(),"yyyy/MM"));
            // The visit count is the size of the row's nested log list, followed by "次".
            visitCountTv.setText(String.valueOf(item.getPointVisitLogInfos().size()));
            visitCountTv.append("次");

            // Alternates the row backgrounds: even positions are white and odd ones gray.
            if (helper.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_white);
            } else {
                rootView.setBackgroundResource(R.color.bg_gray_5);
            }
        }

    }

}
