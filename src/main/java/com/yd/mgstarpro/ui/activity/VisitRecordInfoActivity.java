/*
 * Shows the visit status for one customer grade, passed in as a WorkbenchVisitInfo extra. A POST
 * keyed by that grade returns the visit period and two point lists, not-yet-visited and visited.
 * loadData fills the header texts, replaces both ListView adapters, and stores the lists in
 * visitRecordPointInfos1 and visitRecordPointInfos2, which the item click handlers index by
 * position. Unvisited rows open AddVisitRecordActivity and visited rows open
 * CheckVisitRecordActivity, both with request code 2018, and each section header toggles its list
 * open or closed.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.VisitRecordPointInfo;
import com.yd.mgstarpro.beans.WorkbenchVisitInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyListView;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 各级客户拜访情况
@ContentView(R.layout.activity_visit_record_info)
public class VisitRecordInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;
    // 客户级别数量
    @ViewInject(R.id.pointGradeTv)
    private TextView pointGradeTv;
    // 拜访要求
    @ViewInject(R.id.monthCountTv)
    private TextView monthCountTv;
    // 当前时段周期
    @ViewInject(R.id.timeDateTv)
    private TextView timeDateTv;
    // 未拜访
    @ViewInject(R.id.wbfTv)
    private TextView wbfTv;
    // 已拜访
    @ViewInject(R.id.ybfTv)
    private TextView ybfTv;

    @ViewInject(R.id.wbfPointTv)
    private TextView wbfPointTv;
    @ViewInject(R.id.wbfLv)
    private MyListView wbfLv;
    @ViewInject(R.id.ybfLv)
    private MyListView ybfLv;

    @ViewInject(R.id.wbfLl)
    private LinearLayout wbfLl;
    @ViewInject(R.id.ybfLl)
    private LinearLayout ybfLl;
    @ViewInject(R.id.wbfContentLl)
    private LinearLayout wbfContentLl;
    @ViewInject(R.id.ybfContentLl)
    private LinearLayout ybfContentLl;

    private WorkbenchVisitInfo workbenchVisitInfo;
    private Drawable titIconDraw;
    private Drawable shouqiDraw;
    private Drawable zhankaiDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be started with a "WorkbenchVisitInfo" parcelable in its extras; the
        // title, the header and every request read from this object.
        workbenchVisitInfo = getIntent().getExtras().getParcelable("WorkbenchVisitInfo");
        setTitle(workbenchVisitInfo.getPointGrade() + "级客户拜访情况");

        pointGradeTv.setText(workbenchVisitInfo.getPointGrade() + "级客户:");
        pointGradeTv.append(workbenchVisitInfo.getPointCount() + "个");

        // Bounds are set here, from each drawable's minimum size, because setCompoundDrawables in
        // the click handlers uses the bounds already set on a drawable, unlike
        // setCompoundDrawablesWithIntrinsicBounds.
        titIconDraw = ContextCompat.getDrawable(this, R.drawable.main_tit_icon);
        titIconDraw.setBounds(0, 0, titIconDraw.getMinimumWidth(), titIconDraw.getMinimumHeight());

        shouqiDraw = ContextCompat.getDrawable(this, R.drawable.shouqi);
        shouqiDraw.setBounds(0, 0, shouqiDraw.getMinimumWidth(), shouqiDraw.getMinimumHeight());

        zhankaiDraw = ContextCompat.getDrawable(this, R.drawable.zhankai);
        zhankaiDraw.setBounds(0, 0, zhankaiDraw.getMinimumWidth(), zhankaiDraw.getMinimumHeight());

        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // Posting defers the spinner and the first load to the view's message queue.
        // setRefreshing(true) does not call onRefresh, so loadData is called directly here.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                loadData();
            }
        });

        wbfLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long clickTime) {
                Intent intent = new Intent(VisitRecordInfoActivity.this, AddVisitRecordActivity.class);
                // The position indexes visitRecordPointInfos1, the same list handed to wbfLv's
                // current adapter in loadData, so a tap maps to the displayed item.
                intent.putExtra("VisitRecordPointInfo", visitRecordPointInfos1.get(position));
                animStartActivityForResult(intent, 2018);
            }
        });

        ybfLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long clickTime) {
                Intent intent = new Intent(VisitRecordInfoActivity.this, CheckVisitRecordActivity.class);
                intent.putExtra("VisitRecordPointInfo", visitRecordPointInfos2.get(position));
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    /**
     * Toggles the unvisited section: collapsing puts shouqiDraw on the header and expanding puts
     * zhankaiDraw. On expand, wbfContentLl shows only if visitRecordPointInfos1 has items, so both
     * null (before the first load) and an empty list keep it hidden.
     */
    @Event(R.id.wbfTv)
    private void wbfTvOnClick(View view) {
        // isShown is also false when an ancestor is not visible, so while loadData hides
        // contentLayout this branch takes the expand path.
        if (wbfLl.isShown()) {
            wbfLl.setVisibility(View.GONE);
            wbfTv.setCompoundDrawables(titIconDraw, null, shouqiDraw, null);
        } else {
            wbfLl.setVisibility(View.VISIBLE);
            wbfTv.setCompoundDrawables(titIconDraw, null, zhankaiDraw, null);
            if (visitRecordPointInfos1 != null && visitRecordPointInfos1.size() > 0) {
                wbfContentLl.setVisibility(View.VISIBLE);
            } else {
                wbfContentLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same toggle for the visited section, using visitRecordPointInfos2 and ybfContentLl.
     */
    @Event(R.id.ybfTv)
    private void ybfTvOnClick(View view) {
        if (ybfLl.isShown()) {
            ybfLl.setVisibility(View.GONE);
            ybfTv.setCompoundDrawables(titIconDraw, null, shouqiDraw, null);
        } else {
            ybfLl.setVisibility(View.VISIBLE);
            ybfTv.setCompoundDrawables(titIconDraw, null, zhankaiDraw, null);
            if (visitRecordPointInfos2 != null && visitRecordPointInfos2.size() > 0) {
                ybfContentLl.setVisibility(View.VISIBLE);
            } else {
                ybfContentLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Marks the result as RESULT_OK for the caller and reloads both lists. The spinner is not
     * turned on here, unlike the start-up load.
     */
    @Override
    public void onRefreshDataToUi() {
        setResult(RESULT_OK);
        loadData();
    }

    /**
     * Unvisited (PointInfos_Un) and visited (PointInfos) lists from the last successful load; null
     * until then and replaced wholesale on each load.
     */
    private ArrayList<VisitRecordPointInfo> visitRecordPointInfos1;
    private ArrayList<VisitRecordPointInfo> visitRecordPointInfos2;

    private void loadData() {
        // Content stays hidden for the whole request and is shown again only after a successful
        // parse, so any failure leaves it hidden.
        contentLayout.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_PointVisitList_ItemList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_grade", workbenchVisitInfo.getPointGrade());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        // MonthCount falls back to "--" when missing. StartTime and EndTime are
                        // required, because getLong throws JSONException when a key is absent, and
                        // the catch turns that into the failure toast.
                        monthCountTv.setText("拜访要求：每" + data.optString("MonthCount", "--") + "个月1次");
                        timeDateTv.setText("当前时段周期：" + AppUtil.getUnixTimeToString(data.getLong("StartTime"), "yyyy/MM") + "-" + AppUtil.getUnixTimeToString(data.getLong("EndTime"), "yyyy/MM"));
                        Gson gson = new Gson();
                        // The TypeToken carries the generic ArrayList<VisitRecordPointInfo> type,
                        // so Gson builds VisitRecordPointInfo elements rather than untyped maps;
                        // the second token yields the same type.
                        Type type = new TypeToken<ArrayList<VisitRecordPointInfo>>() {
                        }.getType();
                        visitRecordPointInfos1 = gson.fromJson(data.getString("PointInfos_Un"), type);
                        wbfLv.setAdapter(new LvAdapter1(VisitRecordInfoActivity.this, visitRecordPointInfos1));
                        type = new TypeToken<ArrayList<VisitRecordPointInfo>>() {
                        }.getType();
                        visitRecordPointInfos2 = gson.fromJson(data.getString("PointInfos"), type);
                        ybfLv.setAdapter(new LvAdapter2(VisitRecordInfoActivity.this, visitRecordPointInfos2));
                        // The number shown is the size of visitRecordPointInfos1, preceded by the
                        // current year and month from AppUtil.getNowTimeToString.
                        wbfPointTv.setText("截止到" + AppUtil.getNowTimeToString("yyyy年MM月") + "还有 " + visitRecordPointInfos1.size() + " 个客户需要拜访");
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Ends the spinner on the success, server-failure and JSON-error paths;
                // onLoginInvalid and onError below end it as well.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", e);
            }
        });
    }

    /**
     * Unvisited rows: point name, address and the action label "填写记录+". This adapter and
     * LvAdapter2 carry the same layout annotation and differ only in that label.
     */
    @ResId(R.layout.listview_visit_record_point_info)
    private class LvAdapter1 extends BaseListViewAdapter<VisitRecordPointInfo> {
        public LvAdapter1(Context mContext, List<VisitRecordPointInfo> mData) {
            super(mContext, mData);
        }

        @Override
        public void convert(BaseViewHolder holder, VisitRecordPointInfo item, int position) {
            LinearLayout rootView = holder.getView(R.id.rootView);
            TextView pointNameTv = holder.getView(R.id.pointNameTv);
            TextView addressTv = holder.getView(R.id.addressTv);
            TextView actionTv = holder.getView(R.id.actionTv);
            pointNameTv.setText(item.getPointName());
            addressTv.setText(item.getAddress());
            actionTv.setText("填写记录+");
            // Even holder positions use colorBackground and odd ones bg_white. Both branches set a
            // color, so a reused row never keeps a stale background.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }
        }
    }

    /**
     * Visited rows, bound exactly as in LvAdapter1 except for the action label "查看记录".
     */
    @ResId(R.layout.listview_visit_record_point_info)
    private class LvAdapter2 extends BaseListViewAdapter<VisitRecordPointInfo> {
        public LvAdapter2(Context mContext, List<VisitRecordPointInfo> mData) {
            super(mContext, mData);
        }

        @Override
        public void convert(BaseViewHolder holder, VisitRecordPointInfo item, int position) {
            LinearLayout rootView = holder.getView(R.id.rootView);
            TextView pointNameTv = holder.getView(R.id.pointNameTv);
            TextView addressTv = holder.getView(R.id.addressTv);
            TextView actionTv = holder.getView(R.id.actionTv);
            pointNameTv.setText(item.getPointName());
            addressTv.setText(item.getAddress());
            actionTv.setText("查看记录");
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }
        }
    }
}
