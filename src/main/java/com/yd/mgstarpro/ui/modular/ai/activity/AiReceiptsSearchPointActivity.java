/*
 * Loads every point for a company, optionally narrowed by brand, and then lets the user filter
 * them by name as they type. Each text change cancels the previous filter thread through its
 * `isSearch` flag and starts a new one. That thread scans `allPoints` off the UI thread and posts
 * the matches into `searchPoints`, the list backing the adapter. When nothing matches, a
 * placeholder row without a `pointNo` is shown. Tapping a real point opens
 * `AiReceiptsPointActivity` with its `pointNo` and `pointName`.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_receipts_search_point)
public class AiReceiptsSearchPointActivity extends BaseActivity {

    @ViewInject(R.id.searchPointEt)
    private EditText searchPointEt;
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    private String companyNo;
    private String brandId;
    /**
     * Filled only by a successful load. `contentView` is made visible only at that moment.
     */
    private List<Point> allPoints;
    /**
     * Backing list of the adapter. It is only modified on the UI thread, either directly in
     * `onTextChanged` or through `runOnUiThread`.
     */
    private List<Point> searchPoints;
    /**
     * The placeholder has no `pointNo`, so the click handler ignores it.
     */
    private Point noSearchPoint;
    private SearchThread searchThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        companyNo = getIntent().getExtras().getString("companyNo");
        // Defaults to null when the extra is absent, and in that case the `brandId` parameter is
        // left out of the request.
        brandId = getIntent().getExtras().getString("brandId", null);
        setTitle("驻点收款明细");
        noSearchPoint = new Point();
        noSearchPoint.pointName = "未找到相关驻点";
        searchPointEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the previous search so its slower result cannot overwrite the newer one.
                if (searchThread != null) {
                    searchThread.isSearch = false;
                }
                // Clearing the text empties the results directly, without starting a thread.
                if (TextUtils.isEmpty(s)) {
                    searchPoints.clear();
                    rvAdapter.notifyDataSetChanged();
                } else {
                    searchThread = new SearchThread(true, s.toString());
                    searchThread.start();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        searchPoints = new ArrayList<>();
        rvAdapter = new RvAdapter(searchPoints);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Point p = searchPoints.get(position);
                // Skips the placeholder row, whose `pointNo` is null.
                if (!TextUtils.isEmpty(p.pointNo)) {
                    Intent intent = new Intent(AiReceiptsSearchPointActivity.this, AiReceiptsPointActivity.class);
                    intent.putExtra("pointNo", p.pointNo);
                    intent.putExtra("pointName", p.pointName);
                    animStartActivity(intent);
                }
            }
        });
        commonLoadData();
    }

    private class SearchThread extends Thread {
        /**
         * Set to false from the UI thread to cancel, and checked by the worker inside the loop,
         * before posting, and again inside the posted block.
         */
        boolean isSearch;
        String searchStr;

        SearchThread(boolean isSearch, String searchStr) {
            this.isSearch = isSearch;
            this.searchStr = searchStr;
        }

        @Override
        public void run() {
            List<Point> points = new ArrayList<>();
            for (Point p : allPoints) {
                if (!isSearch) {
                    break;
                }
                // This is a case-sensitive substring test, so for example the query "A" matches
                // any point name that contains "A".
                if (p.pointName.contains(searchStr)) {
                    points.add(p);
                }
            }
            if (!isSearch) {
                return;
            }
            runOnUiThread(() -> {
                // Checked again here because newer text may have arrived between posting and
                // running.
                if (!isSearch) {
                    return;
                }
                // An empty result becomes a single placeholder row rather than a blank list.
                if (points.size() <= 0) {
                    points.add(noSearchPoint);
                }
                searchPoints.clear();
                searchPoints.addAll(points);
                rvAdapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running search so it won't post updates to the adapter after the screen is
        // destroyed.
        if (searchThread != null) {
            searchThread.isSearch = false;
        }
        super.onDestroy();
    }

    @Override
    public void commonLoadData() {
        String url = "https://api.example/rel/api/collection/pointList";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("companyNo", companyNo);
        if (brandId != null) {
            requestParams.addBodyParameter("brandId", brandId);
        }
        // The returned handle is passed to the progress dialog, which lets the dialog cancel the
        // request.
        Callback.Cancelable cancelable = x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Point>>() {
                        }.getType();
                        allPoints = gson.fromJson(jsonObject.getString("data"), type);
                        // Focuses the search box once there is data to filter.
                        searchPointEt.requestFocus();
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Dismissed on both success and error so the dialog never stays up.
                dismissProgressDialog();
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    private class RvAdapter extends BaseQuickAdapter<Point, BaseViewHolder> {
        public RvAdapter(List<Point> data) {
            super(R.layout.rv_ai_receipts_search_point, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Point item) {
            helper.setText(R.id.pointTv, item.pointName);
            // Hides the divider under the last row only.
            if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                helper.setVisible(R.id.lineView, false);
            } else {
                helper.setVisible(R.id.lineView, true);
            }
        }
    }

    /**
     * Gson fills `pointNo` and `pointName` from each element of `data`. The no-arg constructor
     * also builds the placeholder.
     */
    private static class Point {
        String pointNo;
        String pointName;

        public Point() {
        }

        public Point(String pointNo, String pointName) {
            this.pointNo = pointNo;
            this.pointName = pointName;
        }
    }
}
