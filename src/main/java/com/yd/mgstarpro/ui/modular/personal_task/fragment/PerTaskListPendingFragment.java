/*
 * Shows a paged, pull-to-refresh list of one person's tasks, requested with status 1 for the host
 * PerTaskListActivity's card id. Each successful response also carries an unchecked feedback count
 * shown in a badge above the list. Loading starts by itself once the view is created. Refresh
 * resets page to 1 and load-more requests the current page. The success callback fills the shared
 * taskAdds list and advances page when rows arrive. Tapping a row opens CheckTaskActivity with
 * request code 2018, adding the card id and the row's person details when the host's isPageTag is
 * true. An OK result from it triggers a fresh refresh.
 */
package com.yd.mgstarpro.ui.modular.personal_task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
 * 人员任务 待回复页
 *
 */
@ContentView(R.layout.fragment_per_task_list_pending)
public class PerTaskListPendingFragment extends BaseFragment implements OnRefreshLoadMoreListener  {
    /**
     * Row model filled by Gson by field name from taskList. The adapter uses hasRead for the red
     * dot, and status, completeStatus and feedBackContent for the reply text.
     */
    private static class TaskAdd {
        long taskId;
        int hasRead;
        String addTimeStr;
        String trueName;
        String companyName;
        String content;
        int completeStatus;
        String feedBackContent;
        int status;
    }

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.unCheckedFeedBackCountTv)
    private TextView unCheckedFeedBackCountTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    /**
     * The adapter holds this same list, so rows change by clearing or appending here and then
     * calling notifyDataSetChanged.
     */
    private List<TaskAdd> taskAdds;

    /**
     * Next page to request, counting from 1. It is reset on refresh and advanced only after a
     * non-empty page arrives.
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
        srl.setOnRefreshLoadMoreListener(this);

        // 初始化 rv
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskAdds = new ArrayList<>();
        rvAdapter = new RvAdapter(taskAdds);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long itemId) {
                Intent intent = new Intent(getActivity(), CheckTaskActivity.class);
                intent.putExtra("taskId", taskAdds.get(position).taskId);
                // When the host's isPageTag is true, CheckTaskActivity also receives the card id,
                // the row's trueName and companyName, and PAGE_STATE_KEY_ALL; otherwise it
                // receives only the task id and PAGE_STATE_EDIT.
                if (((PerTaskListActivity)getActivity()).isPageTag()){
                    intent.putExtra("cardId",((PerTaskListActivity)getActivity()).getCardId());
                    intent.putExtra("trueName",taskAdds.get(position).trueName);
                    intent.putExtra("companyName",taskAdds.get(position).companyName);
                    intent.putExtra("PAGE_STATE_KEY_ALL", 1);
                }
                intent.putExtra("PAGE_STATE_EDIT", 1);
                // 2018 is the code onActivityResult checks before reloading the list.
                animStartActivityForResult(intent, 2018);
            }
        });
        rv.setAdapter(rvAdapter);

        // Starts the first load as soon as the view exists, by way of onRefresh and page 1.
        srl.autoRefresh();
    }

    public void refreshData() {
        // Lets the host reload from page 1 on demand.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page=1;
        commonLoadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // page is left as is, because the last non-empty load already advanced it.
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.service.example/go-rel/api/personalTask/manage/listByPerson");
        params.addHeader("token",((MyApplication)getActivity().getApplication()).user.getToken());
        // status 1 is the filter that selects this list.
        params.addBodyParameter("status",1);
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
                        // The badge is updated on every successful response, including load-more
                        // pages. A count of 5 shows "未查看反馈 5"; a count of 0 or less hides the
                        // badge. A missing key throws and falls into the catch, which leaves the
                        // list unchanged.
                        int t = dataObj.getInt("unCheckedFeedBackCount");
                        if (t > 0) {
                            unCheckedFeedBackCountTv.setVisibility(View.VISIBLE);
                            unCheckedFeedBackCountTv.setText("未查看反馈 " + t);
                        } else {
                            unCheckedFeedBackCountTv.setVisibility(View.GONE);
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TaskAdd>>() {
                        }.getType();

                        // Only a first-page result replaces the list; later pages append.
                        if(page==1){
                            taskAdds.clear();
                        }
                        List<TaskAdd> t1 = gson.fromJson(dataObj.getString("taskList"), type);
                        taskAdds.addAll(t1);
                        rvAdapter.notifyDataSetChanged();
                        // Example: page 1 returns 10 tasks, so page becomes 2; a later empty page
                        // keeps page at 2 and shows the no-more toast, while an empty first page
                        // just shows an empty list.
                        if (t1.size()>0){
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
                // Both indicators are finished because either gesture may have started the
                // request; this line also runs after a JSON parse failure.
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
        // An OK result for 2018 reloads from page 1, so read and reply changes made in
        // CheckTaskActivity show up; other results go to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class RvAdapter extends BaseQuickAdapter<TaskAdd, BaseViewHolder> {

        public RvAdapter(List<TaskAdd> data) {
            super(R.layout.rv_per_task_list_pending, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskAdd item) {
            // The red dot stays visible for any hasRead value other than 1.
            if (item.hasRead == 1) {
                helper.setVisible(R.id.redPointIv, false);
            } else {
                helper.setVisible(R.id.redPointIv, true);
            }
            helper.setText(R.id.timeTv, item.addTimeStr);
            helper.setText(R.id.memoTv, item.content);
            // Status 4 or completeStatus 0 always shows the not-replied text. Otherwise the
            // feedback is shown, and an empty or null feedBackContent falls back to the same text.
            if (item.status == 4 || item.completeStatus == 0) {
                helper.setText(R.id.contentTv, "未回复");
            } else {
                helper.setText(R.id.contentTv, TextUtils.isEmpty(item.feedBackContent) ? "未回复" : item.feedBackContent);
            }
            // Shows the divider under every row except the last one in the current data.
            helper.setVisible(R.id.lineView, helper.getBindingAdapterPosition() != getData().size() - 1);
        }
    }
}
