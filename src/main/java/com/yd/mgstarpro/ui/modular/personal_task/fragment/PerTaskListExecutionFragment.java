/*
 * Shows a paged, pull-to-refresh list of one person's tasks, requested with status 2 for the card
 * id that the host PerTaskListActivity supplies. A refresh gesture resets page to 1 and calls
 * commonLoadData, while a load-more gesture requests the current page. The success callback parses
 * taskList into taskAdds, which the adapter shares, and advances page when rows came back. Tapping
 * a row opens CheckTaskActivity with request code 2018, and an OK result from it triggers a fresh
 * refresh. The host must be a PerTaskListActivity, because the request casts getActivity() to read
 * the card id.
 */
package com.yd.mgstarpro.ui.modular.personal_task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.personal_task.activity.CheckTaskActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.PerTaskListActivity;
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

/**
 * 人员任务 待执行页
 *
 */
@ContentView(R.layout.fragment_per_task_list_execution)
public class PerTaskListExecutionFragment extends BaseFragment  implements OnRefreshLoadMoreListener {
    /**
     * Row model filled by Gson from the taskList JSON array, matched by field name, so each field
     * name must equal its JSON key. This list displays only addTimeStr and content and passes
     * taskId on click.
     */
    private static class TaskAdd {
        long taskId;
        String addTimeStr;
        String trueName;
        String companyName;
        String content;
        int hasRead;
        int completeStatus;
        String feedBackContent;
        int status;
    }

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    private RvAdapter rvAdapter;
    /**
     * The same list instance is handed to RvAdapter, so rows change by clearing or appending here
     * and then calling notifyDataSetChanged.
     */
    private List<TaskAdd> taskAdds;

    /**
     * Next page to request, counting from 1. It is reset to 1 on refresh and advanced only after a
     * non-empty page arrives, so an empty load-more asks for the same page again next time.
     */
    private int page=1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        // 初始化 srl
        AppUtil.initSmartRefreshLayout(srl);
        // Both pull gestures route into this fragment's onRefresh and onLoadMore.
        srl.setOnRefreshLoadMoreListener(this);

        // 初始化 rv
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskAdds = new ArrayList<>();
        rvAdapter = new RvAdapter(taskAdds);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long itemId) {
                Intent intent = new Intent(getActivity(), CheckTaskActivity.class);
                // position indexes taskAdds directly, which lines up because the adapter displays
                // that same list.
                intent.putExtra("taskId", taskAdds.get(position).taskId);
                intent.putExtra("PAGE_STATE_EDIT", 1);
                // 2018 is the code that onActivityResult checks before refreshing.
                animStartActivityForResult(intent, 2018);
            }
        });
        rv.setAdapter(rvAdapter);
    }

    public void refreshData() {
        // autoRefresh shows the header and fires onRefresh, which resets page to 1 before loading.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page=1;
        commonLoadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // page is left as is here, because the last non-empty load already advanced it.
        commonLoadData();
    }



    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.service.example/go-rel/api/personalTask/manage/listByPerson");
        // The token is read from the logged-in user on the application object, so the application
        // must be a MyApplication.
        params.addHeader("token",((MyApplication)getActivity().getApplication()).user.getToken());
        params.addBodyParameter("status",2);
        params.addBodyParameter("cardId",((PerTaskListActivity)getActivity()).getCardId());
        params.addBodyParameter("page",page);
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String isSuccess = jsonObject.optString("success", "");
                    if ("1".equals(isSuccess)) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TaskAdd>>() {
                        }.getType();


                        // A first-page result replaces the list, and later pages append to it.
                        if(page==1){
                            taskAdds.clear();
                        }
                        List<TaskAdd> t = gson.fromJson(dataObj.getString("taskList"), type);
                        taskAdds.addAll(t);
                        rvAdapter.notifyDataSetChanged();



                        // Example: page 1 returns 10 tasks, so page becomes 2; a load-more that
                        // returns 0 tasks leaves page at 2 and shows the no-more toast. An empty
                        // first page leaves an empty list with no toast.
                        if (t.size()>0){
                            page+=1;
                        }else {
                            if (page>1){
                                toast("没有更多数据了");
                            }
                        }



                    } else {
                        String msg = jsonObject.optString("msg", "数据加载失败，请稍后重试！");
                        toast(msg);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both indicators are finished because the callback cannot tell which gesture
                // started the request; this line also runs after a JSON parse failure.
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
        // An OK result for the 2018 request reloads from page 1; any other result goes to the base
        // class.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class RvAdapter extends BaseQuickAdapter<TaskAdd, BaseViewHolder> {

        public RvAdapter(List<TaskAdd> data) {
            super(R.layout.rv_per_task_list_execution, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskAdd item) {
            helper.setText(R.id.timeTv, item.addTimeStr);
            helper.setText(R.id.memoTv, item.content);
            // Shows the divider under every row except the last one in the current data.
            helper.setVisible(R.id.lineView, helper.getBindingAdapterPosition() != getData().size() - 1);
        }
    }
}
