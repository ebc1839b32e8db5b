/*
 * Shows a pull-to-refresh list of tasks fetched with request type "1", without paging, above a
 * banner that counts tasks about to expire. myOnViewCreated builds the list and adapter and starts
 * an automatic refresh, which calls commonLoadData; each response replaces the whole list and
 * pushes three counts to PersonalTaskActivity. Tapping a row first fetches that task's details in
 * loadItemInfo and then opens TaskContentActivity with them. A RESULT_OK return refreshes this
 * list and asks the activity to refresh the history list.
 */
package com.yd.mgstarpro.ui.modular.personal_task.fragment;

import android.app.Activity;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.personal_task.activity.PersonalTaskActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.TaskContentActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_my_task)
public class MyTaskFragment extends BaseFragment implements OnRefreshListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * Created in myOnViewCreated and shared with the adapter, so clearing and refilling it and
     * then calling notifyDataSetChanged updates the rows.
     */
    private List<TaskInfo> taskInfos;
    private RvAdapter rvAdapter;

    @ViewInject(R.id.willExpireCountTv)
    private TextView willExpireCountTv;

    @ViewInject(R.id.contentView)
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        AppUtil.initSmartRefreshLayout(srl, false);
        // Only a refresh listener is registered, so this list has no load-more path and never
        // pages.
        srl.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskInfos = new ArrayList<>();
        rvAdapter = new RvAdapter(taskInfos);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long itemId) {
                // A tap loads the task's details by taskId before any screen opens; the history
                // list opens its screen directly.
                loadItemInfo(taskInfos.get(position).taskId);
            }
        });
        rv.setAdapter(rvAdapter);

        srl.autoRefresh();
    }

    /**
     * Callable only after myOnViewCreated has run, because srl is injected with the view.
     */
    public void refreshData() {
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams requestParams = new RequestParams("https://task-service.example/go-rel/api/personalTask/list");
        requestParams.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());

        // No page parameter is sent; each response is treated as the complete list.
        requestParams.addBodyParameter("type", "1");
        x.http().get(requestParams, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject dataJSON = jsonObject.getJSONObject("data");
                        int willExpireCount = dataJSON.getInt("willExpireCount");
                        // A positive count shows the banner with the number inside its text, for
                        // example 3; zero or less hides it.
                        if (willExpireCount > 0){
                            willExpireCountTv.setVisibility(View.VISIBLE);
                            willExpireCountTv.setText("有 "+willExpireCount+" 条任务即将到期还未回复");
                        }else {
                            willExpireCountTv.setVisibility(View.GONE);
                        }
                        ((PersonalTaskActivity)getActivity()).setTaskNum(dataJSON.getInt("taskManageCount"),
                                dataJSON.getInt("myTaskCount"), dataJSON.getInt("taskHistoryCount"));
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TaskInfo>>() {
                        }.getType();
                        // The list is cleared on every success because there is no paging; the new
                        // taskList fully replaces the old one.
                        MyTaskFragment.this.taskInfos.clear();

                        List<TaskInfo> itemDatas = gson.fromJson(dataJSON.getString("taskList"), type);
                        taskInfos.addAll(itemDatas);
                        rvAdapter.notifyDataSetChanged();
                        // The content area stays visible if there are near-expiry tasks or at
                        // least one row; when both are empty it becomes INVISIBLE, which keeps its
                        // layout space, unlike GONE.
                        if (willExpireCount > 0 || taskInfos.size() > 0){
                            contentView.setVisibility(View.VISIBLE);
                        }else {
                            contentView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after success, a server error and a parse failure alike, so the refresh
                // indicator stops in each case.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2018){
            // Reloads this list and also asks PersonalTaskActivity to refresh the history list.
            srl.autoRefresh();
            ((PersonalTaskActivity)getActivity()).refreshHistoryTask();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches one task's detail (type "2", detailType "1") behind a progress dialog, then opens
     * TaskContentActivity with taskId, addTime, content and isWillExpired taken from the response,
     * not from the tapped row.
     */
    private void loadItemInfo(long taskId) {
        RequestParams requestParams = new RequestParams("https://task-service.example/go-rel/api/personalTask/detail");
        requestParams.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());

        requestParams.addBodyParameter("taskId", taskId);
        requestParams.addBodyParameter("type", "2");
        requestParams.addBodyParameter("detailType", "1");
        // The Cancelable is kept so that the progress dialog can cancel this request.
        final Cancelable cancelable = x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        Intent intent = new Intent(getActivity(), TaskContentActivity.class);
                        intent.putExtra("taskId", data.getLong("taskId"));
                        intent.putExtra("addTime", data.getLong("addTime"));
                        intent.putExtra("content", data.getString("content"));
                        intent.putExtra("isWillExpired", data.getInt("isWillExpired"));
                        // Uses the same request code 2018 that onActivityResult checks before
                        // reloading.
                        animStartActivityForResult(intent, 2018);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request starts because it needs the Cancelable;
        // onResultSuccess and onError both dismiss it.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Gson fills these fields by name from taskList elements; remainTime is parsed but the adapter
     * does not display it.
     */
    private static class TaskInfo{
        long taskId;
        long addTime;
        int remainTime;
        int isWillExpired;  //是否即将到期，1是，0否
        int hasRead;
        String content;
    }

    private class RvAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

        public RvAdapter( List<TaskInfo> data) {
            super(R.layout.rv_my_task, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskInfo taskInfo) {
            TextView checkInfoTv = holder.getView(R.id.checkInfoTv);
            holder.setText(R.id.timeTv, AppUtil.getUnixTimeToString(taskInfo.addTime, "yyyy/MM/dd HH:mm:ss"));
            holder.setText(R.id.memoTv, taskInfo.content);
            // Only isWillExpired equal to 1 shows the near-expiry label in red; any other value
            // clears the text.
            if (taskInfo.isWillExpired == 1){
                checkInfoTv.setText("即将到期");
                checkInfoTv.setTextColor(0xFFFF6459);
            }else {
                checkInfoTv.setText("");
            }
            if (taskInfo.hasRead == 1){
                holder.setGone(R.id.redPointIv, true);
            }else{
                holder.setGone(R.id.redPointIv, false);
            }
            // Hides the divider on the final row only, the same rule the history list uses.
            holder.setVisible(R.id.lineView, holder.getBindingAdapterPosition() != this.getData().size() - 1);
        }
    }
}
