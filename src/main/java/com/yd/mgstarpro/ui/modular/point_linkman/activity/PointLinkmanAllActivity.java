/*
 * Shows a paged, searchable list of points and opens the contact editor for the tapped point. A
 * pull-refresh or the keyboard search action resets the cursor and list, records the search text,
 * then calls commonLoadData. That method posts the token, the last_id cursor and the search text,
 * appends each page, and moves last_id to the PointId of the page's last row. Load-more reuses the
 * text from the last refresh. A RESULT_OK return from the point screen reloads from the first
 * page.
 */
package com.yd.mgstarpro.ui.modular.point_linkman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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

@ContentView(R.layout.activity_point_linkman_all)
public class PointLinkmanAllActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    /**
     * The adapter holds this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<LinkmanPoint> linkmanPoints;
    /**
     * Holds the search box text as of the last refresh, so later pages can be requested with the
     * same filter.
     */
    private String searchStr;
    /**
     * Paging cursor: 0 asks for the first page; otherwise it holds the PointId of the last row
     * received.
     */
    private long last_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RESULT_OK is set up front, so the caller receives OK however this screen is closed.
        setResult(RESULT_OK);
        setTitle("全部驻点甲方联系人");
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(PointLinkmanAllActivity.this, PointLinkmanListActivity.class);
                // The position indexes linkmanPoints directly, which works because the adapter
                // shows that very list.
                intent.putExtra("point_no", linkmanPoints.get(position).PointNO);
                // Request code 2018 is matched in onActivityResult to trigger a reload.
                animStartActivityForResult(intent, 2018);
            }
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key is handled; other actions return false so the default behaviour
            // still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(PointLinkmanAllActivity.this, searchEt);
                // autoRefresh goes through onRefresh, which captures the new search text and
                // resets the cursor.
                srl.autoRefresh();
                return true;
            }
            return false;
        });
        srl.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // commonLoadData reads the search box, so if the text was edited without a new search, the
        // last refreshed text is restored first; otherwise the next page would use a different
        // filter than the earlier ones.
        if (!searchEt.getText().toString().equals(searchStr)) {
            searchEt.setText(searchStr);
            searchEt.setSelection(searchEt.length());
        }
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        searchStr = searchEt.getText().toString();
        // The cursor is reset and the list emptied before loading, so a new search starts from the
        // first page.
        last_id = 0L;
        linkmanPoints.clear();
        rvAdapter.notifyDataSetChanged();
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_PointLinkmanList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("last_id", last_id);
        params.addBodyParameter("pointNameOrNo", searchEt.getText().toString().trim());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<LinkmanPoint>>() {
                        }.getType();
                        List<LinkmanPoint> noticeInfos = gson.fromJson(object.getString("data"), listType);
                        // An empty page after earlier pages (last_id not 0) means the end was
                        // reached; with last_id still 0 the query matched nothing.
                        if (noticeInfos.size() > 0) {
                            // Example: if a page ends with PointId 57, the next load-more sends
                            // last_id=57.
                            last_id = noticeInfos.get(noticeInfos.size() - 1).PointId;
                            linkmanPoints.addAll(noticeInfos);
                            rvAdapter.notifyDataSetChanged();
                        } else if (last_id != 0L) {
                            toast("没有更多数据啦");
                        } else {
                            toast("没有数据");
                        }
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run whichever gesture started the request, including after a
                // parse error or a server failure message.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                // Stops the refresh and load-more indicators when the login has lapsed, as the
                // other paths do.
                super.onLoginInvalid();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PointLinkmanListActivity sets RESULT_OK when it starts, so returning from it reloads
        // this list.
        if (RESULT_OK == resultCode && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gson fills these fields by name from the PointId, PointNO and PointName keys of each data
     * entry.
     */
    private static class LinkmanPoint {
        long PointId;
        String PointNO;
        String PointName;
    }

    private class RvAdapter extends BaseQuickAdapter<LinkmanPoint, BaseViewHolder> {

        public RvAdapter(List<LinkmanPoint> data) {
            super(R.layout.rv_point_linkman_un, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LinkmanPoint item) {
            holder.setText(R.id.pointNoTv, item.PointNO);
            holder.setText(R.id.pointNameTv, item.PointName);
        }
    }
}
