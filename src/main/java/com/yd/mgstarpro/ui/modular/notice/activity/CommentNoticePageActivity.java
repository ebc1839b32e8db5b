/*
 * Shows the paged comments of one notice, picked by the "id" extra, in a RecyclerView inside a
 * SmartRefreshLayout. commonLoadData posts token, notice_id, page and limit to the server. Its
 * callback parses the "data" object with Gson into a NoticeCommentListBean, updates the count
 * label, and then replaces or extends the adapter's list depending on mPage. Pull-to-refresh
 * resets mPage to 1 before loading, while load-more reuses the current mPage, which moves forward
 * only after a non-empty page. Each successful response also sets the activity result to the
 * latest comment count.
 */
package com.yd.mgstarpro.ui.modular.notice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeCommentListBean;
import com.yd.mgstarpro.util.AppUtil;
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
import org.xutils.x;

@ContentView(R.layout.activity_comment_page)
public class CommentNoticePageActivity extends BaseActivity {

    private CommentNewsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSrlView;
    /**
     * Handle of the most recent request, which onCreate passes to the progress dialog.
     */
    private Callback.Cancelable mCancelable;
    /**
     * Next page number to request. It starts at 1 and goes up only when a response holds at least
     * one comment, so an empty page is requested again on the next load-more.
     */
    private int mPage = 1;
    /**
     * Page size, sent as the "limit" parameter.
     */
    private int mAmount = 10;
    /**
     * False from the start of commonLoadData until either callback finishes.
     */
    private boolean isLoad = true;
    private String id;
    private TextView mAmountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("留言");
        // Throws if the starting intent has no extras; the "id" value is sent as notice_id.
        id = getIntent().getExtras().getString("id");
        initView();
        // The request starts before the dialog so that mCancelable already holds its handle. It
        // also starts before the adapter is built; the result is handled asynchronously, and by
        // then setRecyclerView below has assigned mAdapter.
        commonLoadData();
        showProgressDialog("正在加载数据...", null, mCancelable);

        setRecyclerView();

        setRefreshLayout();

    }

    /**
     * 设置刷新加载
     */
    private void setRefreshLayout() {
        mSrlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses mPage as left by the last non-empty response, for example page 3 after two
                // full pages.
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1, so the response goes through addDateFirst and replaces the list
                // instead of extending it.
                mPage = 1;
                commonLoadData();
            }
        });
    }

    /**
     * 设置属性以及填充数据
     */
    private void setRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentNewsAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        mAmountTv = findViewById(R.id.amountTv);
        mRecyclerView = findViewById(R.id.recyclerView);

        mSrlView = findViewById(R.id.srlView);
        AppUtil.initSmartRefreshLayout(mSrlView);
    }

    @Override
    public void commonLoadData() {
        isLoad = false;
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Square_NoticeMemoList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("notice_id", id);
        params.addBodyParameter("page", String.valueOf(mPage));
        params.addBodyParameter("limit", String.valueOf(mAmount));
        mCancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsObj = new JSONObject(result);
                    // Success is the string "1"; a missing or different value leads to the failure
                    // toast.
                    if ("1".equals(jsObj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NoticeCommentListBean>() {
                        }.getType();
                        NoticeCommentListBean tResultData = gson.fromJson(jsObj.getString("data"), type);

                        // The total count is updated even when this page has no comments.
                        mAmountTv.setText("留言数 (" + tResultData.getCount() + ")");

                        // Example: the first load returns 10 notices' comments, addDateFirst shows
                        // them and mPage becomes 2. A load-more that returns 4 items appends them,
                        // giving 14 rows, and mPage becomes 3. A null or empty list changes
                        // neither the rows nor mPage, so a refresh that returns nothing keeps the
                        // old rows.
                        if (tResultData.getNoticeFeedbackList() != null && tResultData.getNoticeFeedbackList().size() > 0) {
                            if (mPage == 1) {
                                mAdapter.addDateFirst(tResultData.getNoticeFeedbackList());
                            } else {
                                mAdapter.addDateMore(tResultData.getNoticeFeedbackList());
                            }
                            mPage++;
                        }

                        // Returned to the opening activity as memoCount. It is set on every
                        // successful response, so the caller sees the latest count.
                        Intent intent = new Intent();
                        intent.putExtra("memoCount", tResultData.getCount());

                        CommentNoticePageActivity.this.setResult(RESULT_OK, intent);

                    } else {
                        toast("数据加载失败！");
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败！");
                }

                // Reached after both the success branch and the JSON-failure branch, so the dialog
                // and both refresh indicators are released either way.
                dismissProgressDialog();
                mSrlView.finishRefresh();
                mSrlView.finishLoadMore();
                isLoad = true;
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or server error, the screen is released the same way as after a
                // parsed response, but the data stays as it was.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
                mSrlView.finishRefresh();
                mSrlView.finishLoadMore();
                isLoad = true;
            }
        });
    }

    /**
     * 公告留言视图holder
     */
    private class CommentNewsViewHolder extends RecyclerView.ViewHolder {

        private final TextView mName;
        private final TextView mComment;
        private final TextView mTime;

        public CommentNewsViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mComment = itemView.findViewById(R.id.comment);
            mTime = itemView.findViewById(R.id.time);
        }
    }

    /**
     * 公告留言adapter
     */
    private class CommentNewsAdapter extends RecyclerView.Adapter<CommentNewsViewHolder> {

        /**
         * Backing list. addDateFirst replaces it with the response's own list, and later pages are
         * appended to that list.
         */
        private List<NoticeCommentListBean.NoticeFeedbackList> mNewsFeedbackList = new ArrayList<>();//这是给数据的list


        @Override
        public CommentNewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment, viewGroup, false);

            CommentNewsViewHolder holder = new CommentNewsViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(CommentNewsViewHolder holder, int position) {

            holder.mName.setText(mNewsFeedbackList.get(position).getRealname());
            holder.mComment.setText(mNewsFeedbackList.get(position).getMemo());
            // AddTime is read as a Unix time and formatted with the pattern below.
            holder.mTime.setText(AppUtil.getUnixTimeToString(mNewsFeedbackList.get(position).getAddTime(), "yyyy/MM/dd  HH:mm"));
        }


        @Override
        public int getItemCount() {
            return mNewsFeedbackList.size();
        }

        /**
         * Clears the old list, then takes the passed list itself instead of copying it, and
         * redraws all rows.
         */
        public void addDateFirst(List<NoticeCommentListBean.NoticeFeedbackList> tMessageDetailList) {
            mNewsFeedbackList.clear();
            mNewsFeedbackList = tMessageDetailList;
            notifyDataSetChanged();
        }

        /**
         * Adds a later page to the end of the current list and redraws every row.
         */
        public void addDateMore(List<NoticeCommentListBean.NoticeFeedbackList> tMessageDetailList) {
            mNewsFeedbackList.addAll(tMessageDetailList);
            notifyDataSetChanged();
        }
    }
}
