/*
 * Shows the people who have unhandled personal tasks as a paged, pull-to-refresh list and links to
 * task creation, the task board and each person's task list. onCreate sets up the toolbar and
 * calls init, which wires the adapter and starts the first refresh. Each refresh or load-more goes
 * through commonLoadData, which requests the current page. On success it either replaces or
 * extends the shared taskPers list and advances page. Returning from any launched screen with
 * RESULT_OK triggers a new refresh.
 */
package com.yd.mgstarpro.ui.modular.personal_task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 任务管理：按人员列出未处理的任务
 */
@ContentView(R.layout.activity_task_manage)
public class TaskManageActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting RESULT_OK up front means whoever opened this screen receives RESULT_OK on any
        // normal finish, with no later call needed.
        setResult(RESULT_OK);
        setTitle("未处理");
        setToolsTvEnabled(true);
        setToolsTvText("任务看板");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long id) {
                Intent intent = new Intent(TaskManageActivity.this, SearchTaskActivity.class);
                // The task board, the add screen and the per-person list all use request code
                // 2018, so onActivityResult reloads when any of them returns RESULT_OK.
                animStartActivityForResult(intent, 2018);
            }
        });
        init();
    }

    private RvAdapter rvAdapter;
    private List<TaskPer> taskPers;
    /**
     * The next page number to request: reset to 1 on refresh and advanced only after a page
     * returns rows.
     */
    private int page = 1;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.unCheckedFeedBackCountTv)
    private TextView unCheckedFeedBackCountTv;

    private void init() {
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));

        taskPers = new ArrayList<>();
        rvAdapter = new RvAdapter(taskPers);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(TaskManageActivity.this, PerTaskListActivity.class);
                // The tapped position indexes taskPers, the same list the adapter was built with,
                // so it matches the row shown.
                intent.putExtra("pageTag", 1);
                intent.putExtra("cardId", taskPers.get(position).cardId);
                intent.putExtra("trueName", taskPers.get(position).trueName);
                intent.putExtra("companyName", taskPers.get(position).companyName);
                animStartActivityForResult(intent, 2018);
            }
        });
        rv.setAdapter(rvAdapter);
        // The empty layout is registered but turned off, so it cannot show before the first
        // response; onResultSuccess turns it on only when page 1 comes back empty.
        rvAdapter.setEmptyView(R.layout.empty_task_layout);
        rvAdapter.setUseEmpty(false);

        // autoRefresh fires onRefresh, which performs the first load.
        srl.autoRefresh();
    }

    @Event(value = {R.id.addTaskTv})
    private void addTaskTvOnClick(View v) {
        Intent intent = new Intent(this, AddNewTaskActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next success clear taskPers instead of appending to it.
        page = 1;
        commonLoadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page already points past the last page that had rows, so load-more asks for the
        // following one.
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams requestParams = new RequestParams("https://server.example/go-rel/api/personalTask/manage/list");
        requestParams.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("page", page);

        x.http().get(requestParams, new StringCallback(TaskManageActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString with a default means a missing success key does not throw; the
                    // response then falls to the else branch and shows msg or the fallback text.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // getJSONObject, getInt and getString throw JSONException when a key is
                        // missing, which ends in the catch with the generic failure toast.
                        int unCheckedFeedBackCount = dataObject.getInt("unCheckedFeedBackCount");
                        if (unCheckedFeedBackCount > 0) {
                            unCheckedFeedBackCountTv.setVisibility(View.VISIBLE);
                            unCheckedFeedBackCountTv.setText("未查看反馈 " + unCheckedFeedBackCount);
                        } else {
                            unCheckedFeedBackCountTv.setVisibility(View.GONE);
                        }
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<TaskPer>>() {
                        }.getType();
                        List<TaskPer> moreData = gson.fromJson(dataObject.getString("personList"), listType);
                        // Example: a refresh with 10 people clears the list, adds 10 and moves
                        // page to 2; a refresh with 0 people clears the list and enables the empty
                        // view.
                        if (page == 1) {
                            taskPers.clear();
                            if (moreData.size() <= 0) {
                                rvAdapter.setUseEmpty(true);
                            }
                        }
                        taskPers.addAll(moreData);
                        rvAdapter.notifyDataSetChanged();
                        // Example: load-more on page 2 that returns 0 rows leaves page at 2 and
                        // shows the "no more data" toast; an empty page 1 shows no toast.
                        if (moreData.size() > 0) {
                            page++;
                        } else if (page > 1) {
                            toast("没有更多数据了");
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both indicators are stopped because this callback serves both refresh and
                // load-more and cannot tell which one started the request.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                // The base callback handles the invalid login; the indicators still have to be
                // stopped here or they would keep spinning.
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
        // Any other result, including cancels, goes to the base class without reloading.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static class TaskPer {
        /**
         * Gson fills these fields from each object in personList by matching field names.
         */
        String cardId;
        String trueName;
        String companyName;
        String addTimeStr;
        int taskCount;
    }

    private class RvAdapter extends BaseQuickAdapter<TaskPer, BaseViewHolder> {
        public RvAdapter(List<TaskPer> data) {
            super(R.layout.rv_task_manage_per, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskPer item) {
            TextView taskNumTv=helper.getView(R.id.taskNumTv);
            // Example: taskCount 150 shows "99+", 7 shows "7", and 0 hides the badge.
            if (item.taskCount > 0) {
                taskNumTv.setVisibility(View.VISIBLE);
                taskNumTv.setText(item.taskCount > 99 ? "99+" : String.valueOf(item.taskCount));
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so rows stay aligned whether
                // or not they have a count.
                taskNumTv.setVisibility(View.INVISIBLE);
            }

            helper.setText(R.id.timeTv, item.addTimeStr);

            TextView nameTv = helper.getView(R.id.nameTv);
            // Builds "name (company)", e.g. trueName "Li" and companyName "Acme" give "Li (Acme)".
            nameTv.setText(item.trueName);
            nameTv.append(" (");
            nameTv.append(item.companyName);
            nameTv.append(")");
        }
    }
}
