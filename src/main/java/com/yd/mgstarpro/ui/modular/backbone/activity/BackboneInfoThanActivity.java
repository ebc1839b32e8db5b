/*
 * Compares two people side by side. The two card IDs and names come from the launching intent; the
 * names fill the header, and the rows come from a GET request that sends both IDs. Each row holds
 * one field name and the two people's values, parsed with Gson into a list that the adapter
 * shares. Every refresh, including the automatic one on open, clears the list, reloads it and ends
 * the refresh animation on each outcome.
 */
package com.yd.mgstarpro.ui.modular.backbone.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @describe：人员对比
 */
@ContentView(R.layout.activity_backbone_info_than)
public class BackboneInfoThanActivity extends BaseActivity implements OnRefreshListener {
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    @ViewInject(R.id.trueNameTv1)
    private TextView trueNameTv1;
    @ViewInject(R.id.trueNameTv2)
    private TextView trueNameTv2;

    private String cardId1;
    private String cardId2;

    private String trueName1;
    private String trueName2;

    /**
     * The same list instance is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<PerInfoGroup> perInfoGroups;
    private RvAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        cardId1 = getIntent().getExtras().getString("cardId1");
        cardId2 = getIntent().getExtras().getString("cardId2");
        trueName1 = getIntent().getExtras().getString("trueName1");
        trueName2 = getIntent().getExtras().getString("trueName2");

        setTitle("人员对比");

        init();
    }

    private void init() {
        trueNameTv1.setText(trueName1);
        trueNameTv2.setText(trueName2);

        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        perInfoGroups = new ArrayList<>();
        rvAdapter = new RvAdapter(perInfoGroups);
        rv.setAdapter(rvAdapter);
        // Starts the first load: autoRefresh triggers onRefresh, which calls commonLoadData.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The old rows are cleared before the request, so stale data disappears even if the
        // request fails.
        perInfoGroups.clear();
        rvAdapter.notifyDataSetChanged();

        RequestParams rp = new RequestParams("https://api.example/go-rel/api/coreMem/compare");
        // The token header comes from the logged-in user held by the application; both card IDs go
        // in as parameters.
        rp.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("cardId1", cardId1);
        rp.addBodyParameter("cardId2", cardId2);
        x.http().get(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The same success rule applies: only a "success" value of "1" fills the list;
                    // otherwise the server's msg or a default text is shown.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PerInfoGroup>>() {
                        }.getType();
                        // "data" must be a JSON array of objects whose keys match PerInfoGroup's
                        // fields; a missing "data" throws JSONException and ends in the error
                        // toast.
                        perInfoGroups.addAll(gson.fromJson(jsonObject.getString("data"), type));
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after success, server failure and a parse error, so the refresh
                // indicator always stops.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Binds each row: fieldName goes to thanTv, value1 to infoTv1 and value2 to infoTv2.
     */
    private class RvAdapter extends BaseQuickAdapter<PerInfoGroup, BaseViewHolder> {

        public RvAdapter(@Nullable List<PerInfoGroup> data) {
            super(R.layout.rv_backbone_info_than, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PerInfoGroup item) {
            helper.setText(R.id.thanTv, item.fieldName);
            helper.setText(R.id.infoTv1, item.value1);
            helper.setText(R.id.infoTv2, item.value2);
        }
    }

    /**
     * Filled only by Gson through reflection, so the field names must match the JSON keys; the
     * outer class reads the private fields directly because this class is nested in it.
     */
    public static class PerInfoGroup {
        private String fieldName;
        private String value1;
        private String value2;
    }
}
