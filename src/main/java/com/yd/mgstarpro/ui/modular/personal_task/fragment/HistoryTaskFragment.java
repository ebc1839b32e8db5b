/*
 * Shows a paged, pull-to-refresh list of tasks fetched with request type "2", and opens
 * CheckTaskActivity when a row is tapped. Loading is deferred: whichever of myOnViewCreated and
 * startLoad runs first only sets isStartLoad, and the second one builds the adapter through
 * loadData, which starts an automatic refresh. A refresh resets page to 1 so commonLoadData
 * replaces the list; load-more appends and advances page only when items arrive. Each response
 * also pushes three counts to PersonalTaskActivity, and a RESULT_OK return from the opened screen
 * triggers another refresh.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.personal_task.activity.CheckTaskActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.PersonalTaskActivity;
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

@ContentView(R.layout.fragment_history_task)
public class HistoryTaskFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * Stays null until loadData runs; loadData, refreshData and startLoad test for null here to
     * know whether the adapter has been set up.
     */
    private List<TaskInfo> taskInfos;
    private RvAdapter rvAdapter;
    /**
     * Next page to request, starting at 1; it is incremented only after a non-empty page, so a
     * load-more that returns nothing asks for the same page again next time.
     */
    private int page = 1;
    /**
     * Set by whichever of myOnViewCreated and startLoad runs first; the second caller then
     * performs the load, so data is fetched only once the view exists and loading has been
     * requested.
     */
    private boolean isStartLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (isStartLoad){
            loadData();
        }else {
            isStartLoad = true;
        }
    }

    /**
     * Builds the list and adapter once and starts a refresh; later calls do nothing because
     * taskInfos is no longer null.
     */
    public void loadData(){
        if (null == taskInfos){
            taskInfos = new ArrayList<>();
            rvAdapter = new RvAdapter(taskInfos);
            rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position, long itemId) {
                    Intent intent = new Intent(getActivity(), CheckTaskActivity.class);
                    // Reads from the list the adapter was built on, so position matches the tapped
                    // row.
                    intent.putExtra("taskId", HistoryTaskFragment.this.taskInfos.get(position).taskId);
                    intent.putExtra("PAGE_STATE_EDIT", 2);
                    // The request code 2018 is checked in onActivityResult to refresh after the
                    // opened screen returns RESULT_OK.
                    animStartActivityForResult(intent, 2018);
                }
            });
            rv.setAdapter(rvAdapter);

            srl.autoRefresh();
        }
    }

    /**
     * Refreshes only after loadData has run; before that no adapter is attached, so the call is
     * ignored.
     */
    public void refreshData() {
        if (taskInfos != null) {
            srl.autoRefresh();
        }
    }

    /**
     * The second half of the deferred start: if the view already exists, this loads for the first
     * time or refreshes; otherwise it records the request so that myOnViewCreated loads.
     */
    public void startLoad(){
        if (isStartLoad){
            if (taskInfos != null){
                srl.autoRefresh();
            }else{
                loadData();
            }
        }else{
            isStartLoad = true;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the response handler clear the list before adding results.
        page = 1;
        commonLoadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams requestParams = new RequestParams("https://task-service.example/go-rel/api/personalTask/list");
        requestParams.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());

        // Same endpoint as MyTaskFragment, told apart by type "2" here and "1" there; page selects
        // which slice comes back.
        requestParams.addBodyParameter("type", "2");
        requestParams.addBodyParameter("page", page);
        x.http().get(requestParams, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject dataJSON = jsonObject.getJSONObject("data");
                        ((PersonalTaskActivity)getActivity()).setTaskNum(dataJSON.getInt("taskManageCount"),
                                dataJSON.getInt("myTaskCount"), dataJSON.getInt("taskHistoryCount"));
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TaskInfo>>() {
                        }.getType();
                        // Only a first-page response replaces the list; later pages append, so
                        // page 3's items go after those of pages 1 and 2.
                        if (page == 1) {
                            HistoryTaskFragment.this.taskInfos.clear();
                        }
                        List<TaskInfo> itemDatas = gson.fromJson(dataJSON.getString("taskList"), type);
                        taskInfos.addAll(itemDatas);
                        rvAdapter.notifyDataSetChanged();
                        // An empty page 1 just shows an empty list; an empty later page shows a
                        // no-more-data toast and leaves page unchanged.
                        if (itemDatas.size() > 0) {
                            ++page;
                        } else if (page > 1){
                            toast("没有更多数据了");
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run after success, a server error or a parse failure, so
                // whichever indicator (refresh or load more) is active stops.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result falls through to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018){
            srl.autoRefresh();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gson fills these fields by name from each taskList element; missing keys keep Java defaults,
     * so for example a missing feedBackTime is 0 and shows as not replied.
     */
    private static class TaskInfo{
        long taskId;
        long addTime;
        long feedBackTime;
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
            // hasRead equal to 1 hides the red point; any other value shows it.
            if (taskInfo.hasRead == 1){
                holder.setGone(R.id.redPointIv, true);
            }else{
                holder.setGone(R.id.redPointIv, false);
            }
            // A positive feedBackTime shows as its date followed by a reply label; 0 or a negative
            // value shows the no-reply text instead.
            if (taskInfo.feedBackTime > 0) {
                checkInfoTv.setText(AppUtil.getUnixTimeToString(taskInfo.feedBackTime, "yyyy/MM/dd"));
                checkInfoTv.append(" 回复");
            }else{
                checkInfoTv.setText("未回复");
            }
            checkInfoTv.setTextColor(0xFFB6C5D9);
            // Hides the divider under the last row only; with 5 items, the row at position 4 gets
            // no line.
            holder.setVisible(R.id.lineView, !(holder.getBindingAdapterPosition() == this.getData().size() - 1));
        }
    }
}
