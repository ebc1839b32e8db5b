/*
 * Lets the user pick event types to filter a search, shown as a three-column sectioned grid. The
 * first section is a fixed local group, and the rest come from the server. Header and item clicks
 * edit three selection lists that are shared with the adapter, which redraws from them after each
 * change. Section 0 keeps its choices in groups, and every other section uses headerGroups and
 * headerItems. The commit button sends groups and headerItems to the result screen as the search
 * conditions.
 */
package com.yd.mgstarpro.ui.modular.quanjushijianchakan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.FlowEvent;
import com.yd.mgstarpro.beans.GroupEvent;
import com.yd.mgstarpro.ui.adapter.ApplyScreeningAdapter;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchActivity;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchResultActivity;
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

@ContentView(R.layout.fragment_quanju_shijian_chakan_search_type)
public class QuanjuShijianChakanSearchTypeFragment extends BaseFragment {
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Sections shown by the adapter. After a successful load, index 0 is ge, and both click
     * listeners rely on that index to choose which selection lists to edit.
     */
    private ArrayList<GroupEvent> groupEvents;
    /**
     * Selected flow event IDs of section 0, plus that section's DicEventsID while every one of its
     * items is selected.
     */
    private ArrayList<String> groups;
    /**
     * DicEventsIDs of sections other than 0 whose items are all selected; this list is not put
     * into the commit intent.
     */
    private ArrayList<String> headerGroups;
    /**
     * Selected flow event IDs from all sections other than 0; every add path checks contains
     * first, so each ID is held at most once.
     */
    private ArrayList<String> headerItems;
    private GroupEvent ge;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        groups = new ArrayList<>();
        headerGroups = new ArrayList<>();
        headerItems = new ArrayList<>();
        ge = getData();
        groupEvents = new ArrayList<>();
        // The adapter receives these same list instances, so later edits here only need
        // notifyDataSetChanged to show on screen.
        applyScreeningAdapter = new ApplyScreeningAdapter(getActivity(), groupEvents, groups, headerGroups, headerItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // The sectioned span lookup lets section headers take a whole row while items fill the
        // three columns.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(applyScreeningAdapter, gridLayoutManager));
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(applyScreeningAdapter);

        applyScreeningAdapter.setOnHeaderItemClickListener(new ApplyScreeningAdapter.OnHeaderItemClickListener() {
            @Override
            public void onHeaderItemClick(int groupPosition) {
                // Header clicks in section 0 work as one switch for the whole section, separate
                // from the other sections.
                if (groupPosition == 0) {
                    if (groups.contains(groupEvents.get(groupPosition).getDicEventsID())) {
                        // Header already selected: clearing the list deselects the header and all
                        // section 0 items at once.
                        groups.clear();
                    } else {
                        // Example: with items 1 and 3 picked, groups goes from [1, 3] to [0, 1, 2,
                        // 3, 4, 5].
                        groups.clear();
                        groups.add(groupEvents.get(groupPosition).getDicEventsID());
                        for (FlowEvent flowEvent : groupEvents.get(groupPosition).getFlowEventsList()) {
                            groups.add(flowEvent.getFlowEventID());
                        }
                    }
                } else {
                    // In other sections the header toggles that section alone, leaving choices in
                    // other sections untouched.
                    if (headerGroups.contains(groupEvents.get(groupPosition).getDicEventsID())) {
                        headerGroups.remove(groupEvents.get(groupPosition).getDicEventsID());
                        for (FlowEvent flowEvent : groupEvents.get(groupPosition).getFlowEventsList()) {
                            // remove(Object) drops one occurrence, which is enough because IDs are
                            // never added twice.
                            headerItems.remove(flowEvent.getFlowEventID());
                        }
                    } else {
                        headerGroups.add(groupEvents.get(groupPosition).getDicEventsID());
                        for (FlowEvent flowEvent : groupEvents.get(groupPosition).getFlowEventsList()) {
                            // Skips IDs already picked one by one, so selecting the header after
                            // partial picks adds only the missing ones.
                            if (!headerItems.contains(flowEvent.getFlowEventID())) {
                                headerItems.add(flowEvent.getFlowEventID());
                            }
                        }
                    }
                }
                applyScreeningAdapter.notifyDataSetChanged();
            }
        });

        applyScreeningAdapter.setOnItemClickListener(new ApplyScreeningAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                FlowEvent flowEvent = groupEvents.get(groupPosition).getFlowEventsList().get(childPosition);
                if (groupPosition == 0) {
                    // Selecting an item then checks whether the whole section is now selected.
                    // Example: section 0 has five items, so picking the fifth makes isAll true and
                    // adds "0".
                    if (!groups.contains(flowEvent.getFlowEventID())) {
                        groups.add(flowEvent.getFlowEventID());
                        boolean isAll = true;
                        for (FlowEvent fe : groupEvents.get(groupPosition).getFlowEventsList()) {
                            if (!groups.contains(fe.getFlowEventID())) {
                                isAll = false;
                                break;
                            }
                        }
                        if (isAll) {
                            groups.add(groupEvents.get(groupPosition).getDicEventsID());
                        }
                    } else {
                        // Deselecting any item also deselects the header; remove on an absent ID
                        // leaves the list unchanged.
                        groups.remove(flowEvent.getFlowEventID());
                        groups.remove(groupEvents.get(groupPosition).getDicEventsID());
                    }
                } else {
                    if (!headerItems.contains(flowEvent.getFlowEventID())) {
                        headerItems.add(flowEvent.getFlowEventID());
                        boolean isAll = true;
                        for (FlowEvent fe : groupEvents.get(groupPosition).getFlowEventsList()) {
                            if (!headerItems.contains(fe.getFlowEventID())) {
                                isAll = false;
                                break;
                            }
                        }
                        if (isAll) {
                            headerGroups.add(groupEvents.get(groupPosition).getDicEventsID());
                        }
                    } else {
                        // Same rule as section 0: one item off means the section header is no
                        // longer fully selected.
                        headerItems.remove(flowEvent.getFlowEventID());
                        headerGroups.remove(groupEvents.get(groupPosition).getDicEventsID());
                    }
                }
                applyScreeningAdapter.notifyDataSetChanged();
            }
        });

        commonLoadData();
    }

    /**
     * Builds the fixed section 0 with ID "0" and five flow events with IDs "1" to "5", each
     * carrying a label and an icon.
     */
    private GroupEvent getData() {
        GroupEvent groupEvent = new GroupEvent("0", "个人", "-1");
        groupEvent.getFlowEventsList().add(new FlowEvent("1", "出差申请", R.drawable.cc));
        groupEvent.getFlowEventsList().add(new FlowEvent("2", "报销申请", R.drawable.yz));
        groupEvent.getFlowEventsList().add(new FlowEvent("3", "用章申请", R.drawable.yz));
        groupEvent.getFlowEventsList().add(new FlowEvent("4", "个人借款", R.drawable.gr));
        groupEvent.getFlowEventsList().add(new FlowEvent("5", "市内交通", R.drawable.jt));
        return groupEvent;
    }

    /**
     * Created in myOnViewCreated before commonLoadData first runs, which needs it.
     */
    private ApplyScreeningAdapter applyScreeningAdapter;

    @Override
    public void commonLoadData() {
        // Clears the sections first so old ones vanish while the request runs; the selection lists
        // are not cleared, so earlier picks remain.
        groupEvents.clear();
        applyScreeningAdapter.notifyDataSetChanged();

        RequestParams requestParams = new RequestParams("https://app-api.example/API_Star/Work_AllEventsList_EventsList.aspx?");
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        requestParams.addBodyParameter("token", myApplication.user.getToken());
        org.xutils.common.util.LogUtil.d(requestParams.toString());
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type2 = new TypeToken<ArrayList<GroupEvent>>() {
                        }.getType();
                        // EventsList holds a JSON array string; the TypeToken keeps the generic
                        // element type so Gson builds GroupEvent objects.
                        ArrayList<GroupEvent> eventList = gson.fromJson(data.getString("EventsList"), type2);
                        // The local group is added before the server groups so it lands at index
                        // 0.
                        groupEvents.add(ge);
                        groupEvents.addAll(eventList);
                        applyScreeningAdapter.notifyDataSetChanged();
                    } else {
                        // A server refusal shows the server's msg, or a fixed fallback text when
                        // msg is missing.
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * xUtils binds this method to clicks on commitTv.
     */
    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        Intent intent = new Intent(getActivity(), QuanjuShijianChakanSearchResultActivity.class);
        intent.putExtra("SEARCH_TYPE_KEY", "SEARCH_TYPE_VALUE_TYPE");
        // groups may include "0" when every item in section 0 is selected.
        intent.putStringArrayListExtra("REQUEST_CONDITIONS_KEY", groups);
        intent.putStringArrayListExtra("REQUEST_CONDITIONS_HEADER_ITEM_KEY", headerItems);
        // Started for a result with the request code of the search activity.
        animStartActivityForResult(intent, QuanjuShijianChakanSearchActivity.REQUEST_CODE_CONDITIONS);
    }
}
