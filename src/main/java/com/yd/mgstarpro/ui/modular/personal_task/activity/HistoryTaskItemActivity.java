/*
 * Shows the log of one task as a list grouped by year. Each pull-to-refresh sends the task id from
 * the launching intent to the task-log endpoint. The response's data array is parsed with Gson
 * into TaskYear groups, and the grouped adapter draws one year header per group and one timeline
 * row per entry from the shared taskYears list. init must run before any refresh, because it
 * creates that list and the adapter that the network callback fills and notifies. Tapping a row's
 * check link opens CheckTaskActivity for that entry with an edit state derived from this screen's
 * page state.
 */
package com.yd.mgstarpro.ui.modular.personal_task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_history_task_item)
public class HistoryTaskItemActivity extends BaseActivity implements OnRefreshListener{
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Sent as the request's taskId parameter and forwarded to CheckTaskActivity on each row click.
     */
    private long taskId = 0;
    private List<TaskYear> taskYears;
    private RvAdapter rvAdapter;
    /**
     * Stays -1 when the launching intent has no PAGE_STATE_EDIT extra; only the value 1 changes
     * what a row click passes on.
     */
    private int pageState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read through getExtras(), so the launching intent must carry a bundle.
        taskId = getIntent().getExtras().getLong("taskId");
        pageState = getIntent().getExtras().getInt("PAGE_STATE_EDIT", -1);

        setTitle("任务足迹");

        init();
    }

    private void init(){
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        taskYears = new ArrayList<>();
        rvAdapter = new RvAdapter(this);
        rv.setAdapter(rvAdapter);

        // Triggers onRefresh, so the first load runs through the same commonLoadData path as a
        // manual pull-down.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://server.example/go-rel/api/personalTask/taskLog");
        // The token comes from the logged-in user held by the application object and travels as a
        // header, while taskId goes in the request parameters of a GET.
        params.addHeader("token", ((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("taskId", taskId);
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jso = new JSONObject(result);
                    LogUtil.d(jso.toString());
                    // optString turns a JSON number 1 into "1" too, so the flag may arrive as a
                    // number or a string; an absent flag falls back to "" and takes the error
                    // branch.
                    if ("1".equals(jso.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TaskYear>>(){}.getType();
                        List<TaskYear> newYears = gson.fromJson(jso.getString("data"), type);
                        // The list is cleared only after a successful parse, so a failed or
                        // rejected response keeps the rows already shown; when Gson yields null
                        // the list stays empty.
                        taskYears.clear();
                        if (newYears != null) {
                            taskYears.addAll((Collection<TaskYear>) newYears);
                        }
                        rvAdapter.notifyDataChanged();
                    } else {
                        toast(jso.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The refresh spinner is stopped in every outcome: here after success, rejection
                // or a JSON error, and in onError and onLoginInvalid below.
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }

        });
    }

    /**
     * Maps each TaskYear to one group with a header and no footer, and each entry of its logList
     * to a child row; it reads taskYears directly, so the list must be changed before
     * notifyDataChanged is called.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return taskYears.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every year group must carry a non-null logList, or counting its children fails.
            return taskYears.get(groupPosition).logList.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_history_task_item_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            // Never inflated, because hasFooter returns false for every group.
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_history_task_item_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.yearTv, taskYears.get(groupPosition).year);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, final int childPosition) {
            final TaskInfo taskInfo = taskYears.get(groupPosition).logList.get(childPosition);
            TextView checkTv = holder.get(R.id.checkTv);
            ImageView cvIconIv = holder.get(R.id.cvIconIv);

            // The date is only shown on the first entry of each day
            String dateStr = AppUtil.getUnixTimeToString(taskInfo.addTime, "MM/dd");
            // Example: entries at 03/05 09:00, 03/05 14:00 and 03/06 08:00 show "03/05", "",
            // "03/06". Only the previous row is compared, so same-day entries must be adjacent in
            // logList.
            if (childPosition == 0) {
                holder.setText(R.id.dateTv, dateStr);
            } else if (dateStr.equals(AppUtil.getUnixTimeToString(taskYears.get(groupPosition).logList.get(childPosition-1).addTime, "MM/dd"))) {
                holder.setText(R.id.dateTv, "");
            } else {
                holder.setText(R.id.dateTv, dateStr);
            }
            holder.setText(R.id.timeTv, AppUtil.getUnixTimeToString(taskInfo.addTime, "HH:mm:ss"));

            checkTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View view, long l) {
                    Intent intent = new Intent(HistoryTaskItemActivity.this, CheckTaskActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("logId", taskInfo.logId);
                    intent.putExtra("LOG_TYPE_KEY", taskInfo.logType);
                    // A page state of 1 becomes 3; any other value, including the default -1,
                    // becomes 4.
                    intent.putExtra("PAGE_STATE_EDIT", pageState == 1 ? 3 : 4);
                    animStartActivityForResult(intent, 2018);
                }
            });

            // Log types 1 to 5 each set a fixed status label; any other type sets no label.
            switch (taskInfo.logType) {
                case 1:
                    holder.setText(R.id.taskStateTv, "任务发布");
                    break;
                case 2:
                    holder.setText(R.id.taskStateTv, "任务反馈");
                    break;
                case 3:
                    holder.setText(R.id.taskStateTv, "任务重新激活");
                    break;
                case 4:
                    holder.setText(R.id.taskStateTv, "笑着关闭");
                    break;
                case 5:
                    holder.setText(R.id.taskStateTv, "无奈的关闭");
                    break;
                default:
                    break;
            }

            // The last row of a year gets the end icon and hides the connector image, so the
            // timeline line stops at that group's final entry; other rows get the middle icon with
            // the connector shown.
            if (childPosition == taskYears.get(groupPosition).logList.size()-1) {
                cvIconIv.setImageResource(R.drawable.icon_cv_date_xia);
                holder.setVisible(R.id.cvIconIv1, View.INVISIBLE);
            } else {
                cvIconIv.setImageResource(R.drawable.icon_cv_date_zhong);
                holder.setVisible(R.id.cvIconIv1, View.VISIBLE);
            }
        }
    }

    /**
     * Gson fills these fields by name from each element of the data array.
     */
    private static class TaskYear {
        String year;
        List<TaskInfo> logList;
    }

    /**
     * addTime is a Unix time that AppUtil formats both as the MM/dd date and the HH:mm:ss time of
     * a row.
     */
    private static class TaskInfo {
        long logId;
        int logType;
        long taskId;
        long addTime;
    }
}
