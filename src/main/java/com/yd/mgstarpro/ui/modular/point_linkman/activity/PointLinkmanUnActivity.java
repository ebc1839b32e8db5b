/*
 * Lists points that still have no linked linkman, with a search box, pull-to-refresh and cursor
 * paging, and opens a per-point screen or an all-points screen. A pull or a search runs onRefresh,
 * which records the search text, zeroes the cursor and clears the list. A load-more runs
 * onLoadMore. Both then call commonLoadData, whose one callback appends the page, moves last_id
 * forward and ends both spinner states. last_id and searchStr are the shared paging state, so a
 * refresh must reset them before the first page is requested.
 */
package com.yd.mgstarpro.ui.modular.point_linkman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_point_linkman_un)
public class PointLinkmanUnActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.unBindNumTv)
    private TextView unBindNumTv;

    private RvAdapter rvAdapter;    //rv适配器
    @ViewInject(R.id.searchEt)
    private EditText searchEt;      //搜索
    /**
     * Paging cursor: the PointId of the last row received. A value of 0 makes the next request
     * fetch the first page, and commonLoadData also uses 0 to tell an empty search result apart
     * from the end of the list.
     */
    private long last_id;           //最后一条数据的ID
    /**
     * Search text at the last refresh. onLoadMore puts it back into searchEt so that later pages
     * use the same filter as the first page.
     */
    private String searchStr;    //上一次搜索
    /**
     * Backing list shared with rvAdapter. It is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<LinkmanPoint> linkmanPoints;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK before anything else, so the caller gets RESULT_OK when this
        // screen closes.
        setResult(RESULT_OK);
        setTitle("驻点甲方联系人");
        setToolsTvEnabled(true);
        setToolsTvText("全部驻点");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long l) {
                // Request code 2018 is the one onActivityResult checks, so an OK return from the
                // all-points screen reloads this list.
                animStartActivityForResult(new Intent(PointLinkmanUnActivity.this, PointLinkmanAllActivity.class), 2018);
            }
        });

        init();
    }

    private void init() {
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));

        linkmanPoints = new ArrayList<>();
        rvAdapter = new RvAdapter(linkmanPoints);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long sameClickTag) {
                Intent intent = new Intent(PointLinkmanUnActivity.this, PointLinkmanListActivity.class);
                // position indexes linkmanPoints directly, which works because the adapter was
                // built on this same list object.
                intent.putExtra("point_no", linkmanPoints.get(position).PointNO);
                animStartActivityForResult(intent, 2018);
            }
        });

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(PointLinkmanUnActivity.this, searchEt);
                //触发autoRefresh()
                srl.autoRefresh();
                return true;
            }
            return false;
        });

        // Starts the first load through onRefresh, so the cursor and the search snapshot are set
        // up there.
        srl.autoRefresh();  //自动下拉刷新
    }

    private void setUnBindNumText(int unLinkmanSum){
        // Locale.US keeps the number in ASCII digits whatever the device locale is.
        unBindNumTv.setText(String.format(Locale.US,"还有 %d 个驻点需要完善甲方联系人", unLinkmanSum));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // commonLoadData reads searchEt directly. If the user searched "A" and then typed "AB"
        // without searching again, the box is reset to "A" before the next page is fetched, so
        // every page uses one filter.
        if (!searchEt.getText().toString().equals(searchStr)) {
            searchEt.setText(searchStr);
            searchEt.setSelection(searchEt.length());
        }

        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        searchStr = searchEt.getText().toString();
        // The count shows 0 until the response supplies UnRelationCount.
        setUnBindNumText(0);
        // The cursor and the list are reset before the request so the response becomes page one;
        // without this, page one would be appended after the old rows.
        last_id = 0;
        linkmanPoints.clear();
        rvAdapter.notifyDataSetChanged();
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_PointUnLinkmanList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("last_id", last_id);//每次刷新请将此值设置为0
        // The filter is trimmed only here, while searchStr keeps the untrimmed text.
        params.addBodyParameter("pointNameOrNo", searchEt.getText().toString().trim());

        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success",""))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The count is updated on every successful page, whether from a refresh or
                        // a load-more.
                        setUnBindNumText(data.getInt("UnRelationCount"));

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<LinkmanPoint>>(){}.getType();
                        List<LinkmanPoint> linkmanPoints = gson.fromJson(data.getString("PointInfos"), type);
                        if (linkmanPoints.size() > 0) {
                            // The cursor moves to the last row's PointId. For example, a page
                            // ending with PointId 57 makes the next load-more send last_id 57.
                            last_id = linkmanPoints.get(linkmanPoints.size() - 1).PointId;
                            PointLinkmanUnActivity.this.linkmanPoints.addAll(linkmanPoints);
                            rvAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page with a non-zero cursor means paging reached the end.
                            // With a zero cursor, the search matched nothing at all.
                            if (last_id != 0) {
                                toast("没有更多数据啦");
                            } else {
                                toast("没有数据");
                            }
                        }

                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The same callback serves both refresh and load-more, so both indicators are
                // finished here, after success, server failure or parse failure.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // After the base login-invalid handling, both spinners are stopped so they do not
                // keep running.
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
     * Binds each LinkmanPoint to the rv_point_linkman_un row, showing its number and its name.
     */
    private class RvAdapter extends BaseQuickAdapter<LinkmanPoint, BaseViewHolder> {
        public RvAdapter(@Nullable List<LinkmanPoint> data) {
            super(R.layout.rv_point_linkman_un, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LinkmanPoint item) {
            helper.setText(R.id.pointNoTv, item.PointNO)
                    .setText(R.id.pointNameTv, item.PointName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2018 with an OK result reloads the list; every other result goes to the
        // base handler.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gson fills these fields by their exact names from each PointInfos entry, so renaming them
     * breaks parsing. PointId serves as the paging cursor, and PointNO is the value item clicks
     * pass on.
     */
    private static class LinkmanPoint {
        long PointId;
        String PointName;
        String PointNO;
    }
}
