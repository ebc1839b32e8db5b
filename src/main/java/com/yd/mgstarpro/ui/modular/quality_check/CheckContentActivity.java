/*
 * Shows the list of quality-check items as title and memo rows, loaded in one request, with
 * pull-to-refresh and no paging. onCreate ties the adapter to checkContents and calls autoRefresh,
 * which runs onRefresh and then commonLoadData. That method clears the list before it posts. The
 * callback refills the list and ends the refresh indicator after success, server failure, parse
 * failure or a network error.
 */
package com.yd.mgstarpro.ui.modular.quality_check;

import android.os.Bundle;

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
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckContent;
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

@ContentView(R.layout.activity_check_content)
public class CheckContentActivity extends BaseActivity implements OnRefreshListener {
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    private RvAdapter rvAdapter;
    /**
     * Backing list shared with rvAdapter. Each load clears and refills it in place.
     */
    private List<CheckContent> checkContents;

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        setTitle("抽查项内容");

        checkContents = new ArrayList<>();
        rvAdapter = new RvAdapter(checkContents);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);

        AppUtil.initSmartRefreshLayout(srl);
        // Load-more is turned off because the request sends no paging parameters, so there is no
        // next page to ask for.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(this);
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The list is cleared before the request, so repeated refreshes never duplicate items, and
        // a failed load leaves the list empty rather than showing old rows.
        checkContents.clear();
        rvAdapter.notifyDataSetChanged();
        RequestParams requestParams = new RequestParams("https://service.example/API_Star/QualityCheck_ItemList.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());

        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CheckContent>>(){}.getType();
                        // Gson parses the data value into a list of CheckContent, which is then
                        // appended to the shared list.
                        List<CheckContent> checkContents = gson.fromJson(jsonObject.getString("data"), type);
                        CheckContentActivity.this.checkContents.addAll(checkContents);
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }

                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // finishRefresh runs after a successful load, a server-side failure and a parse
                // failure alike, so the spinner stops in each of these cases.
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                // A network error also ends the refresh. The list stays empty because it was
                // cleared before the request was posted.
                srl.finishRefresh();
            }
        });
    }

    /**
     * Binds each CheckContent to the rv_check_content row, taking the title from getTitel and the
     * content text from getMemo. The adapter holds checkContents itself, so calling
     * notifyDataSetChanged after a change is enough to redraw the list.
     */
    private class RvAdapter extends BaseQuickAdapter<CheckContent, BaseViewHolder> {

        public RvAdapter(@Nullable List<CheckContent> data) {
            super(R.layout.rv_check_content, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckContent item) {
            helper.setText(R.id.titleTv, item.getTitel())
                    .setText(R.id.contentTv, item.getMemo());
        }
    }
}
