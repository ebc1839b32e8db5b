/*
 * Shows the posts on duty at one point, identified by the PointItem passed in the extras. onCreate
 * posts a runnable that shows the refresh spinner and calls loadData. Pull-to-refresh and
 * onRefreshDataToUi both call loadData as well. loadData hides the list and posts the token and
 * point number. On success it parses the data array into PointDutyInfo objects and attaches a new
 * adapter each time. The spinner is stopped on success, failure, invalid login and network error.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointDutyInfo;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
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
 * 当班情况
 */
@ContentView(R.layout.activity_point_duty_info)
public class PointDutyInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;

    private PointItem pointItem;
    private ArrayList<PointDutyInfo> pointDutyInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle("当班情况-" + pointItem.getPointName());
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // Deferred with post so the spinner is set once the layout is attached; calling
        // setRefreshing directly in onCreate may not show the indicator.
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

    /**
     * Reloads exactly as a pull-to-refresh does.
     */
    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        // The list stays hidden until a successful response, so after any failure it remains
        // hidden.
        lv.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/PointDetailed_PostInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());
        x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.optString("success", "");
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        // PointDutyInfo
                        Type type1 = new TypeToken<ArrayList<PointDutyInfo>>() {
                        }.getType();
                        // Each load replaces the list, and a fresh adapter is attached below
                        // instead of notifying the previous one.
                        pointDutyInfos = gson.fromJson(object.getString("data"), type1);
                        lv.setAdapter(new LvAdapter(PointDutyInfoActivity.this, pointDutyInfos));
                        lv.setVisibility(View.VISIBLE);
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Stops the spinner after both the success and the failure branch, including the
                // catch.
                srl.setRefreshing(false);
            }

            // Runs the base handling for an invalid login, then stops the spinner, which no other
            // callback does on this path.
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

    /**
     * The row layout for this adapter is named by the ResId annotation.
     */
    @ResId(R.layout.listview_point_duty_info)
    private class LvAdapter extends BaseListViewAdapter<PointDutyInfo> {

        public LvAdapter(Context context, List<PointDutyInfo> dataList) {
            super(context, dataList);
        }

        @Override
        public void convert(BaseViewHolder holder, PointDutyInfo pdi, int position) {

            LinearLayout rootView = (LinearLayout) holder.getView(R.id.rootView);

            TextView postNameTv = (TextView) holder.getView(R.id.postNameTv);
            TextView postPropertyTv = (TextView) holder.getView(R.id.postPropertyTv);
            TextView postTypeTv = (TextView) holder.getView(R.id.postTypeTv);
            TextView userCountTv = (TextView) holder.getView(R.id.userCountTv);
            TextView trueNameTv = (TextView) holder.getView(R.id.trueNameTv);

            // Alternating row backgrounds keyed on the holder's position: even rows use
            // colorBackground and odd rows use white.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }

            postNameTv.setText(pdi.getPostName());
            postPropertyTv.setText(pdi.getPostProperty());
            // A null or empty post type is shown as "--"; TextUtils.isEmpty covers both cases.
            postTypeTv.setText(TextUtils.isEmpty(pdi.getPostType()) ? "--" : pdi.getPostType());
            userCountTv.setText(pdi.getUserCount());
            trueNameTv.setText(pdi.getTrueName());

        }
    }
}
