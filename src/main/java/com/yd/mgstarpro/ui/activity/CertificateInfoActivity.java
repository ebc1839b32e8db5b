package com.yd.mgstarpro.ui.activity;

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
import com.yd.mgstarpro.beans.CertificateInfo;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.EmptyViewThatTheEmptyPictureLiesUpper;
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
 * 证书情况（驻点档案 - 证书达标率）
 */
@ContentView(R.layout.activity_certificate_info)
public class CertificateInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.emptyView)
    private EmptyViewThatTheEmptyPictureLiesUpper emptyView;
    @ViewInject(R.id.lv)
    private ListView lv;

    private PointItem pointItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pointItem = (PointItem) getIntent().getExtras().getParcelable("PointItem");

        setTitle("证书情况-" + pointItem.getPointName());
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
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
        lv.setVisibility(View.GONE);
        emptyView.hide();
        RequestParams params = new RequestParams("https://api.example/API_Star/PointDetailed_CertificateList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Type type = new TypeToken<ArrayList<CertificateInfo>>() {
                        }.getType();
                        ArrayList<CertificateInfo> certificateInfos = new Gson().fromJson(jsonObject.getString("data"), type);
                        if (certificateInfos != null && certificateInfos.size() > 0) {
                            lv.setAdapter(new CertificateInfoLvAdapter(certificateInfos));
                            lv.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.show("该驻点无证书信息", R.drawable.wushuju);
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

    @ResId(R.layout.listview_certificate_info)
    private class CertificateInfoLvAdapter extends BaseListViewAdapter<CertificateInfo> {

        public CertificateInfoLvAdapter(List<CertificateInfo> datas) {
            super(CertificateInfoActivity.this, datas);
        }

        @Override
        public void convert(BaseViewHolder helper, CertificateInfo item, int position) {
            TextView typeNameTv = helper.getView(R.id.typeNameTv);
            TextView countTv = helper.getView(R.id.countTv);
            typeNameTv.setText(TextUtils.isEmpty(item.getTypeName()) ? "--" : item.getTypeName());
            countTv.setText((TextUtils.isEmpty(item.getCount()) ? "--" : item.getCount()) + "人");
        }
    }
}
