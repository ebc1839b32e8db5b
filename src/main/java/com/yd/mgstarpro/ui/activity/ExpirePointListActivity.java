/*
 * Shows the points whose contracts expire, for the year and month passed in the starting intent.
 * loadData hides both the list and the empty view, posts the request, then shows a new adapter
 * over the returned items or the empty view with its message. A rejected or failed request leaves
 * both hidden and shows a toast. A swipe and onRefreshDataToUi both rerun loadData.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ExpirePoint;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.EmptyViewThatTheEmptyPictureLiesUpper;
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

/**
 * 三个月内即将到期的驻点
 */
@ContentView(R.layout.activity_expire_point_list)
public class ExpirePointListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.emptyView)
    private EmptyViewThatTheEmptyPictureLiesUpper emptyView;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Read once in onCreate and sent on each request as decimal strings.
     */
    private int year, month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The starting intent must carry extras; getInt returns 0 for a missing "year" or "month"
        // key.
        year = getIntent().getExtras().getInt("year");
        month = getIntent().getExtras().getInt("month");

        setTitle("即将到期驻点");
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // The first load turns the indicator on by hand, while onRefresh does not, because a swipe
        // has already shown it.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                loadData();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        // Hidden up front so the old list or the empty message does not stay on screen while the
        // new request runs.
        lv.setVisibility(View.GONE);
        emptyView.hide();
        RequestParams params = new RequestParams("https://api.example/API_Star/AI_PointInfo_Expire.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("year", String.valueOf(year));
        params.addBodyParameter("month", String.valueOf(month));
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Type type = new TypeToken<ArrayList<ExpirePoint>>() {
                        }.getType();
                        ArrayList<ExpirePoint> expirePoints = new Gson().fromJson(jsonObject.getString("data"), type);
                        // A null and an empty result both lead to the empty view.
                        if (expirePoints != null && expirePoints.size() > 0) {
                            // Each load builds a new adapter over the new list, so there is no old
                            // data to clear.
                            lv.setAdapter(new ExpirePointLvAdapter(expirePoints));
                            lv.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.show("三个月内无到期驻点", R.drawable.wushuju);
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // After the try/catch, so the indicator stops on success and on parse failures
                // alike.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    @ResId(R.layout.listview_expire_point_list)
    private class ExpirePointLvAdapter extends BaseListViewAdapter<ExpirePoint> {

        public ExpirePointLvAdapter(List<ExpirePoint> datas) {
            super(ExpirePointListActivity.this, datas);
        }

        @Override
        public void convert(BaseViewHolder helper, ExpirePoint item, int position) {
            TextView pointNameTv = helper.getView(R.id.pointNameTv);
            TextView endTimeTv = helper.getView(R.id.endTimeTv);
            TextView remainingTimeTv = helper.getView(R.id.remainingTimeTv);
            pointNameTv.setText(item.getPointName());
            endTimeTv.setText("合同到期：" + AppUtil.getUnixTimeToString(item.getContractEndTime(), "yyyy/MM/dd"));
            // The remaining days are shown as returned, e.g. 45 gives "剩余 45 天".
            remainingTimeTv.setText("剩余 " + item.getContractRemainingTime() + " 天");
        }
    }
}
