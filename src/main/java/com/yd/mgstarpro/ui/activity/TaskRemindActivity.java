/*
 * Shows a pull-to-refresh list of pending work reminders, built from counts returned by one POST
 * request. srl.autoRefresh() in init fires onRefresh, which calls commonLoadData. A successful
 * response feeds six counts into getTaskInfos, which rebuilds the shared taskInfos list that
 * RvAdapter renders. Tapping a row opens that row's target activity with request code 2018. When
 * that activity returns RESULT_OK, isReturn is set and the list reloads; if no reminder is left,
 * the activity closes itself.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.modular.collection_claim.activity.CollectionClaimListActivity;
import com.yd.mgstarpro.ui.modular.event_point.activity.EventBindPointListActivity;
import com.yd.mgstarpro.ui.modular.invoice.activity.InvoiceApplyListActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.PersonalTaskActivity;
import com.yd.mgstarpro.ui.modular.point_linkman.activity.PointLinkmanUnActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 小麦提醒您
@ContentView(R.layout.activity_task_remind)
public class TaskRemindActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Extra put on every intent opened from a row; the same string serves as both key and value.
     */
    public static final String KEY_VALUE_TASK_REMIND = "KEY_VALUE_TASK_REMIND";

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    private RvAdapter rvAdapter;
    private List<TaskInfo> taskInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RESULT_OK is set before any data loads, so a caller that started this screen for a
        // result gets OK when it finishes, unless a later setResult replaces it.
        setResult(RESULT_OK);
        setTitle("小麦提醒您");
        init();
    }

    private void init() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        taskInfos = new ArrayList<>();
        rvAdapter = new RvAdapter(taskInfos);
        rv.setAdapter(rvAdapter);
        // The click looks up the clicked position in taskInfos, which is the same list object the
        // adapter holds, so positions match the displayed rows.
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(TaskRemindActivity.this, taskInfos.get(position).tagetClass);
                intent.putExtra(KEY_VALUE_TASK_REMIND, KEY_VALUE_TASK_REMIND);
                // Request code 2018 is the one onActivityResult checks before triggering a reload.
                animStartActivityForResult(intent, 2018);
            }
        });

        // Starts the refresh animation and fires onRefresh, which performs the first load; nothing
        // else in this class loads data at startup.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    /**
     * Set when a row's screen returns RESULT_OK. getTaskInfos clears it once the reloaded list is
     * non-empty, or finishes the activity if the list is empty.
     */
    private boolean isReturn = false;

    /**
     * Only counts above zero produce a row, so zeros are skipped, and so are missing fields, which
     * commonLoadData defaults to -1. Row order follows the order of these checks. For example,
     * counts (2, 0, 0, 5, 1, 0) give three rows: the schedule row with 2, the task row with 5, and
     * the claim row.
     */
    private void getTaskInfos(int unSchedulUserCount, int eventPointUnRelationCount, int pointUnLinkmanCount
            , int taskCount, int realIncomeCount, int incomeCount) {
        taskInfos.clear();

        if (unSchedulUserCount > 0) {
            taskInfos.add(new TaskInfo(R.drawable.xmtx_list_icon1
                    , unSchedulUserCount, "有 ", " 名队员超过3天没排班", PerNoCheckingCountActivity.class));
        }

        if (eventPointUnRelationCount > 0) {
            taskInfos.add(new TaskInfo(R.drawable.xmtx_list_icon2
                    , eventPointUnRelationCount, "有 ", " 份申请单需要绑定驻点", EventBindPointListActivity.class));
        }

        if (pointUnLinkmanCount > 0) {
            taskInfos.add(new TaskInfo(R.drawable.xmtx_list_icon3
                    , pointUnLinkmanCount, "有 ", " 个驻点需要完善甲方联系人", PointLinkmanUnActivity.class));
        }

        if (taskCount > 0) {
            taskInfos.add(new TaskInfo(R.drawable.xmtx_list_icon4
                    , taskCount, "当前有 ", " 个任务待完成", PersonalTaskActivity.class));
        }

        if (realIncomeCount > 0) {
            // The last two rows carry num 0 and a null endStr, so the adapter shows only the start
            // text with no number, even though the count is positive.
            taskInfos.add(new TaskInfo(R.drawable.xmtx_list_icon5
                    , 0, "有新的收款单待认领 ", null, CollectionClaimListActivity.class));
        }

        if (incomeCount > 0) {
            taskInfos.add(new TaskInfo(R.drawable.xmtx_list_icon6
                    , 0, "有新的开票申请需要处理 ", null, InvoiceApplyListActivity.class));
        }

        // Applies only after a return from a child screen: an empty list closes the screen instead
        // of showing an empty list.
        if (isReturn) {
            if (taskInfos.size() > 0) {
                isReturn = false;
            } else {
                animFinish();
            }
        }

        // The adapter wraps taskInfos itself, so the clear and adds above change its data
        // directly; this call only redraws.
        rvAdapter.notifyDataSetChanged();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_PointVisitListReplenish.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // success must be exactly the string "1"; anything else shows the server's
                    // msg, or the default text when msg is absent.
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        getTaskInfos(data.optInt("UnSchedulUserCount", -1),
                                data.optInt("EventPointUnRelationCount", -1),
                                data.optInt("PointUnLinkmanCount", -1),
                                data.optInt("TaskCount", -1),
                                data.optInt("RealIncomeCount", -1),
                                data.optInt("IncomeCount", -1));
                        // The list is made visible only here, after a successful parse.
                        rv.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on the success, server-failure and JSON-error paths; onLoginInvalid and
                // onError below also end the refresh.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with the row-click request code triggers a reload; any other result goes
        // to the base class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            isReturn = true;
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One reminder row: the icon resource, a count shown between startStr and endStr, and the
     * activity opened on tap.
     */
    private static class TaskInfo {
        int resId;
        int num;
        String startStr;
        String endStr;
        Class<?> tagetClass;

        public TaskInfo(int resId, int num, String startStr, String endStr, Class<?> tagetClass) {
            this.resId = resId;
            this.num = num;
            this.startStr = startStr;
            this.endStr = endStr;
            this.tagetClass = tagetClass;
        }
    }

    /**
     * Renders each TaskInfo into a single TextView: startStr first, then the count (when num is
     * positive) passed through AppUtil.getTextSpanner with 0xFFFF6459, then endStr (when
     * non-empty).
     */
    private class RvAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

        public RvAdapter(List<TaskInfo> data) {
            super(R.layout.rv_xmtx_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskInfo item) {
            TextView xmtxInfoTv = helper.getView(R.id.xmtxInfoTv);
            xmtxInfoTv.setText(item.startStr);
            if (item.num > 0) {
                xmtxInfoTv.append(AppUtil.getTextSpanner(0xFFFF6459, String.valueOf(item.num)));
            }
            if (!TextUtils.isEmpty(item.endStr)) {
                xmtxInfoTv.append(item.endStr);
            }
            // Row icon on the left, check_icon on the right, none on top or bottom.
            xmtxInfoTv.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, R.drawable.check_icon, 0);

            // Even adapter positions get 0xFFF6F8FF and odd ones 0, which alternates rows. The
            // else branch is needed so a recycled view does not keep the previous row's
            // background.
            if (helper.getBindingAdapterPosition() % 2 == 0) {
                xmtxInfoTv.setBackgroundColor(0xFFF6F8FF);
            } else {
                xmtxInfoTv.setBackgroundColor(0);
            }
        }
    }
}
