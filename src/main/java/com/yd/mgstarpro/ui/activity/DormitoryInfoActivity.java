/*
 * Lists the dormitories of one point, the PointItem passed in the Intent, with each dormitory's
 * resident names shown in a nested grid. loadData posts the token and the point's number, and Gson
 * maps the data array to DormitoryInfo objects. The result feeds DormitoryInfoLvAdapter, which
 * builds one DormUserInfoGvAdapter per row for its residents. The initial post, a pull-to-refresh
 * and onRefreshDataToUi all go through the same loadData.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.DormUserInfo;
import com.yd.mgstarpro.beans.DormitoryInfo;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.EmptyViewThatTheEmptyPictureLiesUpper;
import com.yd.mgstarpro.ui.view.MyGridView;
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
 * 宿舍信息
 */
@ContentView(R.layout.activity_dormitory_info)
public class DormitoryInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.emptyView)
    private EmptyViewThatTheEmptyPictureLiesUpper emptyView;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Read once in onCreate; it supplies the title and the point_no for every request.
     */
    private PointItem pointItem;
    private ArrayList<DormitoryInfo> dormitoryInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the starting Intent to carry a Parcelable extra under "PointItem"; without it
        // the title and each request would fail.
        pointItem = (PointItem) getIntent().getExtras().getParcelable("PointItem");

        setTitle("宿舍情况-" + pointItem.getPointName());
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        srl.post(new Runnable() {
            @Override
            public void run() {
                // The spinner is turned on here rather than inside loadData, because on a swipe
                // refresh the layout has already turned it on.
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
        // The list and the empty view both start hidden, so on a non-success or failed response
        // neither shows.
        lv.setVisibility(View.GONE);
        emptyView.hide();
        RequestParams params = new RequestParams("https://api.example/API_Star/PointDetailed_DormList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<DormitoryInfo>>() {
                        }.getType();
                        dormitoryInfos = gson.fromJson(jsonObject.getString("data"), type);
                        // The list is made visible even when empty; the empty view is then shown
                        // over the result, with a message that this point has no dormitories.
                        lv.setAdapter(new DormitoryInfoLvAdapter(DormitoryInfoActivity.this, dormitoryInfos));
                        lv.setVisibility(View.VISIBLE);

                        // A null result, which Gson can return for a JSON null, is treated the
                        // same as an empty list.
                        if (dormitoryInfos != null && dormitoryInfos.size() > 0){
                            emptyView.hide();
                        } else {
                            emptyView.show("该驻点无宿舍", R.drawable.wushuju);
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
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

    @ResId(R.layout.listview_dormitory_info)
    private class DormitoryInfoLvAdapter extends BaseListViewAdapter<DormitoryInfo> {

        /**
         * Kept so that each row can build its nested grid adapter with the same context.
         */
        private Context context;

        public DormitoryInfoLvAdapter(Context mContext, List<DormitoryInfo> datas) {
            super(mContext, datas);
            context = mContext;
        }

        @Override
        public void convert(BaseViewHolder helper, DormitoryInfo item, int position) {
            TextView dormNameTv = helper.getView(R.id.dormNameTv);
            TextView addressTv = helper.getView(R.id.addressTv);
            TextView userCountTv = helper.getView(R.id.userCountTv);
            TextView dormUserInfoTv = helper.getView(R.id.dormUserInfoTv);
            MyGridView gv = helper.getView(R.id.gv);

            dormNameTv.setText(TextUtils.isEmpty(item.getDormName()) ? "--" : item.getDormName());
            addressTv.setText("地址：" + item.getAddress());

            // The resident list must be non-null here. Zero residents shows "--" in place of a
            // count.
            if (item.getDormUserInfos().size() > 0) {
                dormUserInfoTv.setText("住宿人员：" + item.getDormUserInfos().size() + "人");
            } else {
                dormUserInfoTv.setText("住宿人员：--人");
            }

            // Fits four columns into the grid's measured width after taking out four spacing_3
            // gaps. For example, a width of 1000 px with 20 px spacing gives (1000 - 80) / 4 = 230
            // px per column.
            gv.setColumnWidth((gv.getMeasuredWidth() - getResources().getDimensionPixelSize(R.dimen.spacing_3) * 4) / 4);
            // A new grid adapter is built every time a row is bound, so recycled rows always show
            // the residents of their current dormitory.
            gv.setAdapter(new DormUserInfoGvAdapter(context, item.getDormUserInfos()));
        }
    }

    @ResId(R.layout.listview_dorm_user_info)
    private class DormUserInfoGvAdapter extends BaseListViewAdapter<DormUserInfo> {

        public DormUserInfoGvAdapter(Context mContext, List<DormUserInfo> datas) {
            super(mContext, datas);
        }

        @Override
        public void convert(BaseViewHolder helper, DormUserInfo item, int position) {
            TextView trueNameTv = helper.getView(R.id.trueNameTv);
            // Each grid cell shows one resident's real name.
            trueNameTv.setText(item.getTrueName());
        }
    }
}
