/*
 * Lets the user pick filter conditions from a sectioned three-column grid and returns them to the
 * caller. The three selection lists arrive as intent extras and are handed by reference to
 * ApplyScreeningAdapter. The header and item click listeners edit those lists, then
 * notifyDataSetChanged redraws the checks from the same lists. Section 0 is the locally built
 * group from getData, which commonLoadData places first, and its picks go into groups; each later
 * section comes from the server and its picks go into headerGroups and headerItems. Pressing
 * commit returns the three lists with RESULT_OK.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.FlowEvent;
import com.yd.mgstarpro.beans.GroupEvent;
import com.yd.mgstarpro.ui.adapter.ApplyScreeningAdapter;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能描述：分类查看，选择筛选条件
 */
@ContentView(R.layout.activity_apply_screening_conditions1)
public class ApplyScreeningConditions1Activity extends BaseActivity {

    /**
     * These keys are used both to read the incoming extras and to write the result intent, so the
     * caller reads its answer back under the same names it sent.
     */
    public static final String REQUEST_CONDITIONS_KEY = "CONDITIONS";
    public static final String REQUEST_CONDITIONS_HEADER_KEY = "CONDITIONS_HEADER";
    public static final String REQUEST_CONDITIONS_HEADER_ITEM_KEY = "CONDITIONS_HEADER_ITEM";
    public static final int REQUEST_CODE_CONDITIONS = 8210;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    /**
     * Selected IDs for section 0: its item IDs, plus the group's own ID whenever all of its items
     * are selected.
     */
    private ArrayList<String> groups;
    private ArrayList<GroupEvent> groupEvents;
    /**
     * Group IDs of server sections whose items are all selected; headerItems holds the selected
     * item IDs of those sections.
     */
    private ArrayList<String> headerGroups;
    private ArrayList<String> headerItems;
    private ApplyScreeningAdapter applyScreeningAdapter;
    /**
     * Built once in onCreate and re-added at the head of groupEvents on every reload, so section 0
     * keeps the same IDs across refreshes.
     */
    private GroupEvent ge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("分类查看");
        // Expects the caller to supply all three lists in the extras; these instances are edited
        // in place and sent back on commit.
        groups = this.getIntent().getExtras().getStringArrayList(REQUEST_CONDITIONS_KEY);
        headerGroups = this.getIntent().getExtras().getStringArrayList(REQUEST_CONDITIONS_HEADER_KEY);
        headerItems = this.getIntent().getExtras().getStringArrayList(REQUEST_CONDITIONS_HEADER_ITEM_KEY);
        ge = getData();
        groupEvents = new ArrayList<>();
        applyScreeningAdapter = new ApplyScreeningAdapter(this, groupEvents, groups, headerGroups, headerItems);
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        // The sectioned span lookup lets section headers take a full row while items share the
        // three columns.
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(applyScreeningAdapter, manager));
        rv.setLayoutManager(manager);
        rv.setAdapter(applyScreeningAdapter);
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Runs the first load from the view's message queue, after srl is attached, so the refresh
        // indicator it turns on can be shown.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });

        applyScreeningAdapter.setOnHeaderItemClickListener(new ApplyScreeningAdapter.OnHeaderItemClickListener() {
            @Override
            public void onHeaderItemClick(int section) {
                // Section 0 toggles as a whole. If its group ID is already in groups, clearing
                // removes every section-0 pick; otherwise the list is rebuilt as the group ID plus
                // all item IDs. For example, group 0 with items 1 to 5 gives [0, 1, 2, 3, 4, 5].
                if (section == 0) {
                    if (groups.contains(groupEvents.get(section).getDicEventsID())) {
                        groups.clear();
                    } else {
                        groups.clear();
                        groups.add(groupEvents.get(section).getDicEventsID());
                        for (FlowEvent event : groupEvents.get(section).getFlowEventsList()) {
                            groups.add(event.getFlowEventID());
                        }
                    }
                } else {
                    // For server sections, deselecting drops the group ID and each of its items.
                    // Selecting adds the group ID and only those item IDs not already present, so
                    // a partly selected section doesn't get duplicate entries.
                    if (headerGroups.contains(groupEvents.get(section).getDicEventsID())) {
                        headerGroups.remove(groupEvents.get(section).getDicEventsID());
                        for (FlowEvent event : groupEvents.get(section).getFlowEventsList()) {
                            headerItems.remove(event.getFlowEventID());
                        }
                    } else {
                        headerGroups.add(groupEvents.get(section).getDicEventsID());
                        for (FlowEvent event : groupEvents.get(section).getFlowEventsList()) {
                            if (!headerItems.contains(event.getFlowEventID())) {
                                headerItems.add(event.getFlowEventID());
                            }
                        }
                    }
                }
                applyScreeningAdapter.notifyDataSetChanged();
            }
        });

        applyScreeningAdapter.setOnItemClickListener(new ApplyScreeningAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, int position) {
                // position is relative to the section's own item list, not to the whole adapter.
                FlowEvent flowEvent = groupEvents.get(section).getFlowEventsList().get(position);
                if (section == 0) {
                    // Adding an item re-checks the whole section. For example, with items 1 to 4
                    // selected, tapping 5 adds 5, finds all five present and adds group ID 0 as
                    // well.
                    if (!groups.contains(flowEvent.getFlowEventID())) {
                        groups.add(flowEvent.getFlowEventID());
                        boolean isAllExist = true;
                        for (FlowEvent event : groupEvents.get(section).getFlowEventsList()) {
                            if (!groups.contains(event.getFlowEventID())) {
                                isAllExist = false;
                                break;
                            }
                        }
                        if (isAllExist) {
                            groups.add(groupEvents.get(section).getDicEventsID());
                        }
                    } else {
                        // Removing any item also removes the group ID, so the header no longer
                        // shows as fully selected; remove does nothing when the ID is absent.
                        groups.remove(flowEvent.getFlowEventID());
                        groups.remove(groupEvents.get(section).getDicEventsID());
                    }
                } else {
                    // Same rule for server sections, with headerItems holding the item IDs and
                    // headerGroups the group ID.
                    if (!headerItems.contains(flowEvent.getFlowEventID())) {
                        headerItems.add(flowEvent.getFlowEventID());
                        boolean isAllExist = true;
                        for (FlowEvent event : groupEvents.get(section).getFlowEventsList()) {
                            if (!headerItems.contains(event.getFlowEventID())) {
                                isAllExist = false;
                                break;
                            }
                        }
                        if (isAllExist) {
                            headerGroups.add(groupEvents.get(section).getDicEventsID());
                        }
                    } else {
                        headerItems.remove(flowEvent.getFlowEventID());
                        headerGroups.remove(groupEvents.get(section).getDicEventsID());
                    }
                }
                applyScreeningAdapter.notifyDataSetChanged();
            }
        });
    }

    @Event(R.id.tv_commit)
    private void commitTvOnClick(View v) {
        Intent intent = new Intent();
        // Returns the same list instances that were received and edited, not copies.
        intent.putStringArrayListExtra(REQUEST_CONDITIONS_KEY, groups);
        intent.putStringArrayListExtra(REQUEST_CONDITIONS_HEADER_KEY, headerGroups);
        intent.putStringArrayListExtra(REQUEST_CONDITIONS_HEADER_ITEM_KEY, headerItems);
        setResult(RESULT_OK, intent);
        animFinish();
    }

    private GroupEvent getData() {
        GroupEvent ge = new GroupEvent("0", "个人", "-1");
        ge.getFlowEventsList().add(new FlowEvent("1", "出差申请", R.drawable.cc));
        ge.getFlowEventsList().add(new FlowEvent("2", "报销申请", R.drawable.yz));
        ge.getFlowEventsList().add(new FlowEvent("3", "用章申请", R.drawable.yz));
        ge.getFlowEventsList().add(new FlowEvent("4", "个人借款", R.drawable.gr));
        ge.getFlowEventsList().add(new FlowEvent("5", "市内交通", R.drawable.jt));
        return ge;
    }

    @Override
    public void commonLoadData() {
        // Empties the list and redraws before the request, so old sections and their click
        // positions don't linger while loading.
        groupEvents.clear();
        applyScreeningAdapter.notifyDataSetChanged();
        srl.setRefreshing(true);
        RequestParams mParams = new RequestParams("https://star-v1.service.example/API_Star/Work_EventsList.aspx?");
        mParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // A body counts as success only when success equals "1"; data.EventsList is then parsed by
        // Gson into a list of GroupEvent.
        x.http().post(mParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonMain = new JSONObject(result);
                    if ("1".equals(jsonMain.optString("success", ""))) {
                        JSONObject jsonData = jsonMain.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<GroupEvent>>() {
                        }.getType();
                        ArrayList<GroupEvent> list0 = gson.fromJson(jsonData.getString("EventsList"), type);
                        // ge goes in first so that it is section 0, which both click listeners
                        // treat as the local group tied to groups.
                        groupEvents.add(ge);
                        groupEvents.addAll(list0);
                        applyScreeningAdapter.notifyDataSetChanged();
                    } else {
                        // Shows the server's msg, or the default failure text when msg is absent.
                        ApplyScreeningConditions1Activity.this.toast(jsonMain.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing data or EventsList key lands here.
                    LogUtil.e("onSuccess", e);
                    ApplyScreeningConditions1Activity.this.toast("数据加载失败，请稍后重试！");
                }
                // Refreshing is turned off after both the parsed and the failed path;
                // onLoginInvalid and onError do the same for their cases.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ApplyScreeningConditions1Activity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }
}
