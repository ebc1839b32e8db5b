/*
 * Searches course catalogs by name as the user types or presses the search key, lists the matches
 * and opens the course screen for a tapped one. Every edit clears the list and, when the text is
 * not blank, starts a fresh search; load-more sends the IDs already listed instead.
 * mExistedLessons tells loadData which of the two cases applies, and mRequestSeq lets a response
 * be dropped once a newer request or edit has happened. A fresh result replaces the adapter and
 * toggles the empty view, while a load-more result is appended.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.ContentOfAllLessonsBean;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_lesson)
public class SearchLessonActivity extends BaseActivity {
    @ViewInject(R.id.emptyTv)
    private TextView emptyTv;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;

    @ViewInject(R.id.searchBarView)
    private View searchBarView;

    @ViewInject(R.id.et)
    private EditText mEt;

    private RvAdapter mAdapter;

    /**
     * The list handed to the current adapter; replaced by each edit and each fresh result, and
     * read by load-more to collect IDs.
     */
    private List<ContentOfAllLessonsBean> mSearchLessonsBeanList;

    /**
     * Page size, sent as limit on every request.
     */
    private int mLimit = 10;

    /**
     * Comma-separated IDs of the rows already listed, sent as course_catalog_ids; an empty string
     * marks a fresh search, both for the indicator in loadData and for how the response is
     * applied.
     */
    private String mExistedLessons = "";

    /**
     * Incremented on every request and every edit; a response whose number is no longer current
     * is ignored.
     */
    private int mRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Moves the search bar's content below the status bar by that bar's height.
        searchBarView.setPadding(0, getStatusBarHeight(), 0, 0);
        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Blank or whitespace-only text is refused with a toast and no request is
                        // sent.
                        if (TextUtils.isEmpty(mEt.getText().toString().trim())) {
                            toast("请输入搜索内容");
                        } else {
                            //隐藏键盘
                            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchLessonActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            // Clearing the IDs makes this a fresh search that replaces the list.
                            // The text watcher may already have started one for the same text; the
                            // newer sequence number means only this request's answer is applied.
                            mExistedLessons = "";
                            loadData();
                        }
                        break;
                    default:
                        // Other editor actions are not consumed, so their default handling still
                        // runs.
                        return false;
                }
                return true;
            }
        });
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bumping the counter drops any response still in flight, and the indicators are
                // closed here because a dropped response never closes them.
                mRequestSeq++;
                srlView.finishRefresh();
                srlView.finishLoadMore();
                // The list is emptied before the blank check, so clearing the field leaves an
                // empty list and sends no request.
                mSearchLessonsBeanList = new ArrayList<>();
                setRecyclerView();
                if (!TextUtils.isEmpty(mEt.getText().toString().trim())) {
                    mExistedLessons = "";
                    loadData();
                }
            }
        });
        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mExistedLessons = "";
                // Joins the IDs with commas and no trailing one; IDs 5, 9 and 12 give "5,9,12".
                for (int i = 0; i < mSearchLessonsBeanList.size(); i++) {
                    if (i == mSearchLessonsBeanList.size() - 1) {
                        mExistedLessons += mSearchLessonsBeanList.get(i).getID();
                    } else {
                        mExistedLessons += mSearchLessonsBeanList.get(i).getID() + ",";
                    }
                }
                loadData();
            }
        });
    }

    private void loadData() {
        // Both values are captured at send time, since later edits or load-more calls change the
        // fields before this response arrives.
        final int seq = ++mRequestSeq;
        final boolean fresh = mExistedLessons.equals("");
        // Only a fresh search shows the refresh indicator; a load-more already shows its own.
        if (mExistedLessons.equals("")) {
            srlView.setEnableRefresh(true);
            srlView.autoRefresh();
        }
        String url = "https://api.example/API_Star/Square_CourseCatalogList.aspx?";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("limit", mLimit);
        requestParams.addBodyParameter("course_catalog_ids", mExistedLessons);
        // The text is sent as typed, without the trimming used for the blank check.
        requestParams.addBodyParameter("catalog_name_like", mEt.getText().toString());
        x.http().post(requestParams, new StringCallback(SearchLessonActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                // A stale response returns before touching the list or the indicators; the request
                // that superseded it finishes them.
                if (seq != mRequestSeq) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ContentOfAllLessonsBean>>() {
                        }.getType();
                        // Whether this was a fresh search is taken from when the request was
                        // sent.
                        if (fresh) {
                            mSearchLessonsBeanList = gson.fromJson(data, type);
                            setRecyclerView();
                            // Pull-to-refresh is turned off after a fresh result, and loadData
                            // turns it back on only for the next fresh search.
                            srlView.setEnableRefresh(false);
                            // The empty view shows only for a fresh search with no match; an empty
                            // load-more gives a toast instead.
                            if (mSearchLessonsBeanList.size() > 0) {
                                emptyTv.setVisibility(View.GONE);
                            } else {
                                emptyTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            List<ContentOfAllLessonsBean> list = gson.fromJson(data, type);
                            if (list.size() == 0) {
                                toast("没有更多数据");
                            } else {
                                mAdapter.addData(list);
                            }
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same staleness check as on success, so an old failure cannot show a toast over a
                // newer search.
                if (seq != mRequestSeq) {
                    return;
                }
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }
        });
    }

    /**
     * Called for every edit and every fresh result, building a new layout manager and adapter each
     * time rather than updating the old adapter.
     */
    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvAdapter(mSearchLessonsBeanList);
        mAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(SearchLessonActivity.this, VideoCourseActivity.class);
                // Passes the tapped catalog's ID and name to VideoCourseActivity, read from the
                // adapter's current data so appended rows resolve too.
                intent.putExtra("ID", mAdapter.getData().get(position).getID());
                intent.putExtra("CatalogName", mAdapter.getData().get(position).getCatalogName());
                animStartActivityForResult(intent, 2018);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private class RvAdapter extends BaseQuickAdapter<ContentOfAllLessonsBean, BaseViewHolder> {

        public RvAdapter(List<ContentOfAllLessonsBean> list) {
            super(R.layout.item_search_lessons, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentOfAllLessonsBean item) {
            helper.setText(R.id.tv, item.getCatalogName());
        }
    }

    @Event(R.id.cancelTv)
    private void cancelOnClick(View v) {
        finish();
    }
}
