/*
 * Shows a paged, pull-to-refresh list of personal tasks, filtered by an optional date and an
 * optional person picked in TaskPerSelActivity. The two filters live in selCal and tpr. Each
 * filter change clears the list and resets page to 1. A search tap or a pull starts
 * SmartRefreshLayout, whose onRefresh and onLoadMore both call commonLoadData. That method builds
 * a GET with the current page and filters, replaces the list on page 1 or appends later pages, and
 * advances page only when rows came back. Tapping a row opens CheckTaskActivity, and an OK result
 * from it reloads from page 1.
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
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskPerResult;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskPerType;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_task)
public class SearchTaskActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.newTaskTitTv)
    private TextView newTaskTitTv;
    @ViewInject(R.id.timeSelTv)
    private TextView timeSelTv;
    @ViewInject(R.id.taskPerSelTv)
    private TextView taskPerSelTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;

    /**
     * The adapter holds this same list by reference and every change is made in place before
     * notifyDataSetChanged, so it must not be reassigned after init or the adapter would keep
     * showing the old list.
     */
    private List<TaskPer> taskPers;

    /**
     * Null means no date filter; it is created on the first pick and its time is overwritten on
     * later picks.
     */
    private Calendar selCal;    //时间选择
    private TaskPerResult tpr;  //事务人选择返回结果
    private final int REQUEST_CODE_SEL_PER = 3339;
    /**
     * Next page to request, starting at 1; it returns to 1 on refresh or filter change and grows
     * only after a non-empty page, so after pages 1 and 2 load it holds 3.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务看板");
        init();
    }

    /**
     * The listener and the adapter are set before autoRefresh, so the first load goes through
     * onRefresh with page 1 and fills an adapter already bound to taskPers.
     */
    private void init() {
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);
        setRefreshEnable();

        rv.setLayoutManager(new LinearLayoutManager(this));
        taskPers = new ArrayList<>();
        rvAdapter = new RvAdapter(taskPers);

        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long itemId) {

                // Row fields are read from taskPers at the clicked position; request code 2018
                // brings the result back to onActivityResult, which reloads on RESULT_OK.
                Intent intent = new Intent(SearchTaskActivity.this, CheckTaskActivity.class);
                intent.putExtra("taskId", taskPers.get(position).taskId);
                intent.putExtra("cardId", taskPers.get(position).cardId);
                intent.putExtra("trueName", taskPers.get(position).trueName);
                intent.putExtra("companyName", taskPers.get(position).companyName);
                intent.putExtra("PAGE_STATE_EDIT", 1);
                intent.putExtra("PAGE_STATE_KEY_ALL", 1);

                animStartActivityForResult(intent, 2018);
            }
        });
        rv.setAdapter(rvAdapter);
        srl.autoRefresh();
    }

    /**
     * Shows the chosen person as company name, a hyphen, then true name, or blank when none is
     * chosen.
     */
    private void setTaskPerSelText() {
        if (tpr == null) taskPerSelTv.setText("");
        else {
            taskPerSelTv.setText(tpr.getCompanyName());
            taskPerSelTv.append("-");
            taskPerSelTv.append(tpr.getTrueName());
        }
    }

    private void setTimeSelText() {
        if (selCal == null) timeSelTv.setText("");
        else timeSelTv.setText(AppUtil.getTimeToString(selCal.getTimeInMillis(), "yyyy/MM/dd"));
    }

    private void setRefreshEnable() {
    }

    /**
     * Clears the rows without reloading, so the user must search or pull to fetch again, and the
     * next load starts at page 1.
     */
    private void setEmptyList() {
        page = 1;
        taskPers.clear();
        rvAdapter.notifyDataSetChanged();
    }


    @Event(R.id.timeSelTv)
    private void timeSelTvOnClick(View v) {
        // The dialog starts from the current selection, which is null when nothing has been picked
        // yet.
        AppUtil.showCommTimeDialog(this, selCal, (date, view1) -> {
            if (selCal == null) selCal = Calendar.getInstance();
            selCal.setTimeInMillis(date.getTime());
            setTimeSelText();

            setRefreshEnable();
            setEmptyList();
        });
    }

    @Event(R.id.taskPerSelTv)
    private void taskPerSelTvOnClick(View v) {
        Intent intent = new Intent(SearchTaskActivity.this, TaskPerSelActivity.class);
        animStartActivityForResult(intent, REQUEST_CODE_SEL_PER);
    }

    @Event(R.id.searchTv)
    private void searchTvOnClick(View v) {
        // An explicit search needs at least one filter, while the first autoRefresh and manual
        // pulls load even with none set.
        if (selCal == null && tpr == null) {
            toast("请填写查找条件");
            return;
        }
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull restarts paging, whereas load-more keeps whatever page the last successful load
        // advanced to.
        page = 1;
        commonLoadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) { commonLoadData(); }

    @Override
    public void commonLoadData() {
        // The hint title shows only while neither filter is set, that is for the unfiltered
        // listing.
        if (selCal == null && tpr == null) newTaskTitTv.setVisibility(View.VISIBLE);
        else newTaskTitTv.setVisibility(View.GONE);

        RequestParams rp = new RequestParams("https://star-v2.example/go-rel/api/personalTask/manage/searchList");
        //请求头
        rp.addHeader("token", ((MyApplication) (getApplication())).user.getToken());

        rp.addBodyParameter("page", page);

        // A date filter sends both startTime and endTime, computed from the same selCal through
        // AppUtil.weeHours with offsets 0 and 1 and converted to Unix time.
        if (selCal != null) {
            rp.addBodyParameter("startTime", AppUtil.getUnixTime(AppUtil.weeHours(selCal.getTime(), 0).getTime()));
            rp.addBodyParameter("endTime", AppUtil.getUnixTime(AppUtil.weeHours(selCal.getTime(), 1).getTime()));
        }

        if (tpr != null) {
            rp.addBodyParameter("trueName", tpr.getTrueName());
            // personType is 1 for a company selection and 2 for every other TaskPerType.
            rp.addBodyParameter("personType", tpr.getTpt() == TaskPerType.PERSON_TYPE_COMPANY ? 1 : 2);
        }

        x.http().get(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only the string "1" in success counts; otherwise the server's msg, or a
                    // default text, is shown and the list is left untouched.
                    if ("1".equals(object.optString("success", ""))) {
                        Gson gson = new Gson();
                        //解析json数组
                        Type type = new TypeToken<List<TaskPer>>() {
                        }.getType();

                        // Clearing here instead of before the request keeps the old rows on screen
                        // until a first page actually arrives.
                        if (page == 1) taskPers.clear();

                        List<TaskPer> tmpL = gson.fromJson(object.getString("data"), type);
                        taskPers.addAll(tmpL);
                        rvAdapter.notifyDataSetChanged();

                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again; the no-more toast appears only past page 1, never for
                        // an empty first page.
                        if (tmpL.size() > 0) page++;
                        else if (page > 1) toast("没有更多数据了");
                    } else toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Both indicators are stopped on every outcome, because either a refresh or a
                // load-more may have started this request.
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
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");

                srl.finishRefresh();
                srl.finishLoadMore();
                LogUtil.e("onError", throwable);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEL_PER) {
                // The picker returns its choice as a Parcelable under TASK_PER_SEL_RESULT; as with
                // a date change, the list is cleared and waits for a search.
                tpr = data.getExtras().getParcelable("TASK_PER_SEL_RESULT");
                setTaskPerSelText();
                setRefreshEnable();
                setEmptyList();
            } else if (requestCode == 2018) {
                srl.autoRefresh();
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Gson target for one row, filled by field name from the data array; status selects the icon
     * in RvAdapter.
     */
    private static class TaskPer {
        long taskId;
        String cardId;
        String trueName;
        String companyName;
        String content;
        int status;
        String addTimeStr;
    }

    private class RvAdapter extends BaseQuickAdapter<TaskPer, BaseViewHolder> {


        public RvAdapter(List<TaskPer> data) {
            super(R.layout.rv_task_manage_per_search, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskPer item) {
            TextView nameTv = helper.getView(R.id.nameTv);

            // Status 0, 1 and 2 each get their own drawable, and any other value gets the default
            // one.
            switch (item.status) {
                case 0:
                    nameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dai, 0, 0, 0);
                    break;
                case 1:
                    nameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wan, 0, 0, 0);
                    break;
                case 2:
                    nameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wei_task, 0, 0, 0);
                    break;
                default:
                    nameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.guan, 0, 0, 0);
                    break;
            }

            nameTv.setText(item.trueName);
            nameTv.append("（");
            nameTv.append(item.companyName);
            nameTv.append("）");

            helper.setText(R.id.timeTv, item.addTimeStr);
            helper.setText(R.id.contentTv, item.content);

            // The divider line is hidden only under the last row.
            if (helper.getBindingAdapterPosition() == taskPers.size() - 1)
                helper.setVisible(R.id.lineView, false);
            else helper.setVisible(R.id.lineView, true);
        }
    }

}
