/*
 * Shows a paged, pull-to-refresh list of personal tasks, requested with status 3 for the card id
 * that the host PerTaskListActivity supplies. Refresh resets page to 1 and load-more keeps the
 * current page; both go through commonLoadData. Its callback replaces or appends rows in the
 * taskAdds list the adapter renders, advances page only when rows come back, and ends both the
 * refresh and load-more animations. Tapping a row opens CheckTaskActivity with request code 2018,
 * and a RESULT_OK return for that code triggers an automatic refresh.
 */
package com.yd.mgstarpro.ui.modular.personal_task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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

@ContentView(R.layout.fragment_per_task_list_processed)
public class PerTaskListProcessedFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    private RvAdapter rvAdapter;
    /**
     * The same list instance is handed to RvAdapter, so changing it and calling
     * notifyDataSetChanged is how the view updates; it is created once and never reassigned.
     */
    private List<TaskAdd> taskAdds;

    /**
     * The 1-based number of the next page to request; it grows only after a non-empty page
     * arrives, so a failed or empty load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskAdds = new ArrayList<>();
        rvAdapter = new RvAdapter(taskAdds);
        // The position indexes taskAdds directly, which matches the adapter's rows because both
        // hold the same list.
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CheckTaskActivity.class);
                intent.putExtra("taskId", taskAdds.get(position).taskId);
                intent.putExtra("PAGE_STATE_EDIT", 1);
                animStartActivityForResult(intent, 2018);
            }
        });
        rv.setAdapter(rvAdapter);
    }

    /**
     * Lets the host reload the list; autoRefresh plays the refresh animation and ends in
     * onRefresh, which resets page.
     */
    public void refreshData() {
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        commonLoadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page is left alone because it already points at the next unfetched page: after page 1
        // returns rows, page is 2 and load-more requests page 2.
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams requestParams = new RequestParams("https://api.example/go-rel/api/personalTask/manage/listByPerson");
        // The casts require the host to be a PerTaskListActivity and the application a
        // MyApplication with a logged-in user.
        requestParams.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        requestParams.addBodyParameter("status", 3);
        requestParams.addBodyParameter("cardId", ((PerTaskListActivity) getActivity()).getCardId());
        requestParams.addBodyParameter("page", page);

        x.http().get(requestParams, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TaskAdd>>() {
                        }.getType();
                        List<TaskAdd> myTaskAdds = gson.fromJson(data.getString("taskList"), type);

                        // Clearing only here, after a successful reply, turns a refresh into a
                        // replacement while keeping the old rows on screen if the request fails.
                        if (page == 1) {
                            taskAdds.clear();
                        }

                        taskAdds.addAll(myTaskAdds);

                        rvAdapter.notifyDataSetChanged();

                        // Example: if page 3 comes back empty, page stays 3 and the no-more-data
                        // toast shows; an empty first page (page 1) shows an empty list without a
                        // toast.
                        if(myTaskAdds.size() > 0){
                            page++;
                        } else {
                            if(page > 1){
                                toast("没有更多数据了");
                            }
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Both animations are finished because the callback cannot tell whether a refresh
                // or a load-more started the request; this also runs after a JSON error.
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

    private class RvAdapter extends BaseQuickAdapter<TaskAdd, BaseViewHolder> {

        public RvAdapter(@Nullable List<TaskAdd> data) {
            super(R.layout.rv_task_manage_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TaskAdd item) {
            // The red dot is hidden on every row of this list.
            helper.setGone(R.id.redPointIv, true);

            ImageView statusIv = helper.getView(R.id.statusIv);
            // Status 2 gets one icon; every other value gets the other.
            if (item.status == 2) {
                statusIv.setImageResource(R.drawable.xiaozhe);
            } else {
                statusIv.setImageResource(R.drawable.wunai);
            }

            // The divider is hidden only on the last row; with 4 rows it shows on positions 0 to
            // 2.
            helper.setVisible(R.id.lineView, helper.getBindingAdapterPosition() != getData().size() - 1);
            helper.setText(R.id.nameTv, item.content);
            helper.setText(R.id.timeTv, item.addTimeStr);

            // The reply column shows the 未回复 placeholder when completeStatus is 0 or the feedback
            // text is empty, and the feedback text otherwise.
            if (item.completeStatus == 0) {
                helper.setText(R.id.taskContentTv, "未回复");
            } else {
                if (TextUtils.isEmpty(item.feedBackContent)) {
                    helper.setText(R.id.taskContentTv, "未回复");
                } else {
                    helper.setText(R.id.taskContentTv, item.feedBackContent);
                }
            }
        }
    }

    /**
     * Filled by Gson by field name from the taskList JSON; only some fields are shown by the
     * adapter.
     */
    private static class TaskAdd {

        long taskId;
        int hasRead;
        int completeStatus;
        String content;
        String addTimeStr;
        String feedBackContent;
        int status;
        String companyName;
        String trueName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2018 with RESULT_OK reloads the list; every other result goes to the
        // superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
