/*
 * Lets the user pick a company for the month shown in the date selector, load that company's
 * approval event groups into a sectioned grid, tick whole groups or single events, and open the
 * search result screen with those conditions. Changing the date or tapping the company box calls
 * commonLoadData, which clears the company and list and posts the month's start and end timestamps
 * to fetch companies. A successful fetch shows a popup list, and picking a company calls loadList.
 * Section 0 is always the locally built personal group, tracked in groups; other sections are
 * tracked in headerGroups and headerItems, lists the adapter reads directly, so each change ends
 * with notifyDataSetChanged.
 */
package com.yd.mgstarpro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.yd.mgstarpro.beans.ScreeningCompany;
import com.yd.mgstarpro.ui.activity.SearchApplyResultActivity;
import com.yd.mgstarpro.ui.adapter.ApplyScreeningAdapter;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *工作审核条件筛选fragment
 */
@ContentView(R.layout.fragment_apply_screening_conditions1)
public class ApplyScreeningConditions1Fragment extends BaseFragment implements SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;

    //选择公司布局
    @ViewInject(R.id.companySelFl)
    private FrameLayout companySelFl;
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Companies from the last company request; null until loaded and again after each reset, which
     * makes a tap on the company box reload instead of opening the popup.
     */
    private ArrayList<ScreeningCompany> screeningCompanies;
    private ArrayList<GroupEvent> groupEvents;
    private ApplyScreeningAdapter applyScreeningAdapter;
    /**
     * Company picked in the popup; while null, commit and pull-to-refresh only show a toast.
     */
    private ScreeningCompany selSc;
    /**
     * Selection for the personal section: event IDs plus the group ID "0" whenever all of its
     * events are selected; sent as CONDITIONS.
     */
    private ArrayList<String> groups;
    /**
     * IDs of server-loaded groups whose events are all selected; used only for display state and
     * never sent on commit.
     */
    private ArrayList<String> headerGroups;
    /**
     * Selected event IDs from server-loaded groups; sent as CONDITIONS_HEADER_ITEM.
     */
    private ArrayList<String> headerItems;

    /**
     * Personal group built once by getData and put back at position 0 on every list load.
     */
    private GroupEvent ge;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        selDateLayout.setDateTextColor(ContextCompat.getColor(getActivity(), R.color.text_white));//设置日期文字颜色
        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);
        selDateLayout.setOnDateChangerListener(this);
        groups = new ArrayList<>();
        headerGroups = new ArrayList<>();
        headerItems = new ArrayList<>();
        // Built before the adapter so loadList can insert it; it is not added to groupEvents here,
        // so the grid stays empty until a company is picked.
        ge = getData();
        //初始化视图
        groupEvents = new ArrayList<>();
        // The adapter receives these same list instances and reads selection state from them, so
        // they must be cleared and refilled, never reassigned.
        applyScreeningAdapter = new ApplyScreeningAdapter(getActivity(), groupEvents, groups, headerGroups, headerItems);
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        ApplyScreeningAdapter applyScreeningAdapterW = applyScreeningAdapter;
        // The sectioned lookup gives section headers a full row while event items take one of the
        // three columns.
        gm.setSpanSizeLookup(new SectionedSpanSizeLookup(applyScreeningAdapterW, gm));
        rv.setLayoutManager(gm);
        rv.setAdapter(applyScreeningAdapter);
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        applyScreeningAdapter.setOnHeaderItemClickListener(new ApplyScreeningAdapter.OnHeaderItemClickListener() {
            @Override
            public void onHeaderItemClick(int position) {
                // The personal header is all-or-nothing: if its group ID is present everything is
                // cleared; otherwise the list is rebuilt as the group ID plus every event ID, e.g.
                // seven entries for its six events.
                if (position == 0) {//点击的是个人分组
                    if (groups.contains(groupEvents.get(position).getDicEventsID())) {//已选择
                        groups.clear();
                    } else {//未选择
                        groups.clear();
                        groups.add(groupEvents.get(position).getDicEventsID());
                        for (FlowEvent fe : groupEvents.get(position).getFlowEventsList()) {
                            groups.add(fe.getFlowEventID());
                        }
                    }
                } else {
                    // Deselecting another group removes its ID and each of its event IDs;
                    // selecting adds the group ID and only event IDs not already present, so
                    // headerItems gets no duplicates from this path.
                    if (headerGroups.contains(groupEvents.get(position).getDicEventsID())) {//已选择，取消
                        headerGroups.remove(groupEvents.get(position).getDicEventsID());
                        for (FlowEvent fe : groupEvents.get(position).getFlowEventsList()) {
                            headerItems.remove(fe.getFlowEventID());
                        }
                    } else {//未选择
                        headerGroups.add(groupEvents.get(position).getDicEventsID());
                        for (FlowEvent fe : groupEvents.get(position).getFlowEventsList()) {
                            if (headerItems.contains(fe.getFlowEventID())) {
                                continue;
                            } else {
                                headerItems.add(fe.getFlowEventID());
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
                // Positions index groupEvents and that group's event list, so the two must match
                // what the adapter currently shows.
                FlowEvent fe = groupEvents.get(groupPosition).getFlowEventsList().get(childPosition);
                if (groupPosition == 0) {//点击的是个人分组
                    // Removing one event also drops the group ID, since the group is no longer
                    // fully selected.
                    if (groups.contains(fe.getFlowEventID())) {//已选择，取消选择
                        groups.remove(fe.getFlowEventID());
                        groups.remove(groupEvents.get(groupPosition).getDicEventsID());
                    } else {//未选择
                        groups.add(fe.getFlowEventID());
                        // After adding the event, the scan checks whether every event of the group
                        // is now selected; e.g. with five of the six personal events ticked,
                        // tapping the sixth leaves isAll true and adds "0".
                        boolean isAll = true;
                        for (FlowEvent initFe : groupEvents.get(groupPosition).getFlowEventsList()) {
                            if (groups.contains(initFe.getFlowEventID())) {
                                continue;
                            } else {
                                isAll = false;//该组未全部选中
                                break;
                            }
                        }
                        if (isAll) {//新选中的是最后一个，该组已全部被选中，选中组名
                            groups.add(groupEvents.get(groupPosition).getDicEventsID());
                        }
                    }
                } else {
                    // Same toggling as the personal branch, but against headerItems and
                    // headerGroups, so several other groups can be selected at once.
                    if (headerItems.contains(fe.getFlowEventID())) {//已选择，取消选择
                        headerItems.remove(fe.getFlowEventID());
                        headerGroups.remove(groupEvents.get(groupPosition).getDicEventsID());
                    } else {//未选择
                        headerItems.add(fe.getFlowEventID());
                        boolean isAll = true;
                        for (FlowEvent initFe : groupEvents.get(groupPosition).getFlowEventsList()) {
                            if (headerItems.contains(initFe.getFlowEventID())) {
                                continue;
                            } else {
                                isAll = false;//该组未全部选中
                                break;
                            }
                        }
                        if (isAll) {//新选中的是最后一个，该组已全部被选中，选中组名
                            headerGroups.add(groupEvents.get(groupPosition).getDicEventsID());
                        }
                    }
                }
                applyScreeningAdapter.notifyDataSetChanged();
            }
        });
    }

    @Event({R.id.companySelFl})
    private void companySelFlOnClick (View view) {
        // Reuses the cached company list; an empty or reset list triggers a fresh request, which
        // opens the popup itself on success.
        if (screeningCompanies != null && screeningCompanies.size() > 0) {
            showSelCompanyDialog();
        } else {
            commonLoadData();
        }
    }

    @Event({R.id.commitTv})
    private void commitTvOnClick (View view) {
        // A company is required; selected events alone are not enough to search.
        if (selSc == null) {
            toast("请选择公司！");
            return;
        }

        Intent intent = new Intent(getActivity(), SearchApplyResultActivity.class);
        // Type "1" marks this condition search; the order-number fragment sends "3" instead.
        intent.putExtra("SEARCH_TYPE_KEY", "1");
        intent.putExtra("SEARCH_COMPANY_KEY", selSc);
        // The selected date travels as epoch milliseconds, not as the month range sent to the
        // server.
        intent.putExtra("SEARCH_DATE_KEY", selDateLayout.getNowDate().getTime());
        intent.putStringArrayListExtra("CONDITIONS", groups);
        intent.putStringArrayListExtra("CONDITIONS_HEADER_ITEM", headerItems);
        animStartActivityForResult(intent, 8210);
    }

    /**
     * The personal group and its events use fixed IDs and icons defined here rather than server
     * data; group ID "0" is what the personal selection logic stores in groups.
     */
    private GroupEvent getData() {
        GroupEvent ge = new GroupEvent("0", "个人", "-1");
        ge.getFlowEventsList().add(new FlowEvent("1", "出差申请", R.drawable.cc));
        ge.getFlowEventsList().add(new FlowEvent("2", "报销申请", R.drawable.yz));
        ge.getFlowEventsList().add(new FlowEvent("3", "用章申请", R.drawable.yz));
        ge.getFlowEventsList().add(new FlowEvent("4", "个人借款", R.drawable.gr));
        ge.getFlowEventsList().add(new FlowEvent("5", "市内交通", R.drawable.jt));
        ge.getFlowEventsList().add(new FlowEvent("32", "借支冲销", R.drawable.jt));
        return ge;
    }

    @Override
    public void onRefresh() {
        // Without a company there is nothing to load, so the spinner started by the pull gesture
        // is stopped at once.
        if (selSc == null) {

            srl.setRefreshing(false);
            toast("请选择公司！");
            return;
        }

        loadList();
    }

    @Override
    public void commonLoadData() {
        //清除公司选择和下面的列表
        screeningCompanies = null;
        selSc = null;
        companyNameTv.setText("请选择公司");
        groupEvents.clear();
        applyScreeningAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_Approval_CompanyList.aspx?");
        params.addBodyParameter("token", ((MyApplication)getActivity().getApplication()).user.getToken());

        // The range covers the whole selected month: the calendar moves to day 1 for the start,
        // then later to the last day for the end.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        cal.set(Calendar.DATE, 1);//设置为1号,因为每月日期数不同
        Date strDate = cal.getTime();
        long unixStrDate = AppUtil.getUnixTime(AppUtil.weeHours(strDate, 0).getTime());
        params.addBodyParameter("start_time", String.valueOf(unixStrDate));//时间戳（10位）

        // Adding a month to the 1st and then subtracting a day always lands on the month's last
        // day; for any day in a 30-day month the range is the 1st to the 30th.
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DATE, -1);//下月1号减一天,即为本月最后一天
        Date endDate = cal.getTime();
        long unixEndDate = AppUtil.getUnixTime(AppUtil.weeHours(endDate, 1).getTime());
        params.addBodyParameter("end_time", String.valueOf(unixEndDate));

        // The request returned by post is passed to the progress dialog, which stays up until the
        // callback dismisses it.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Success is the string "1"; a missing data field throws JSONException and
                    // ends in the generic failure toast.
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ScreeningCompany>>(){}.getType();
                        screeningCompanies = gson.fromJson(json.getString("data"), type);
                        if (screeningCompanies != null && screeningCompanies.size() > 0) {
                            showSelCompanyDialog();
                        } else {
                            toast("没有可选择的公司");
                        }
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after every outcome of the success callback, including a parse failure, so
                // the dialog never stays open.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Expects selSc to be set; both callers (onRefresh and the popup pick) ensure that first.
     */
    public void loadList() {
        // The old rows are cleared and the spinner shown before the request, so a failed load
        // leaves an empty grid.
        groupEvents.clear();
        applyScreeningAdapter.notifyDataSetChanged();
        srl.setRefreshing(true);
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_Approval_EventsList.aspx?");
        params.addBodyParameter("token", ((MyApplication)getActivity().getApplication()).user.getToken());
        params.addBodyParameter("company_no", selSc.getCompanyNO());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        cal.set(Calendar.DATE, 1);//设置为1号,因为每月日期数不同
        Date strDate = cal.getTime();
        long unixStrDate = AppUtil.getUnixTime(AppUtil.weeHours(strDate, 0).getTime());
        params.addBodyParameter("start_time", String.valueOf(unixStrDate));//unix标准的时间戳（10位）

        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DATE, -1);//下月1号减一天,即为本月最后一天
        Date endDate = cal.getTime();
        long unixEndDate = AppUtil.getUnixTime(AppUtil.weeHours(endDate, 1).getTime());
        params.addBodyParameter("end_time", String.valueOf(unixEndDate));

        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<GroupEvent>>(){}.getType();
                        ArrayList<GroupEvent> newGes = gson.fromJson(json.getString("data"), type);
                        // The personal group is re-added first so it is always position 0, which
                        // both click handlers depend on; with null data only it is shown.
                        groupEvents.add(ge);
                        if (newGes != null) {
                            groupEvents.addAll(newGes);
                        }
                        applyScreeningAdapter.notifyDataSetChanged();
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Stops the spinner after a good response, a server error or a parse failure
                // alike.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // The base class handles the invalid login; this override only stops the spinner
                // as well.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Rows of the popup's company list; each row shows only the company name.
     */
    @ResId(R.layout.listview_sel_company_item)
    private class CompanyLvAdapter extends BaseListViewAdapter<ScreeningCompany> {
        public CompanyLvAdapter(Context context, List<ScreeningCompany> datas) {
            super(context, datas);
        }

        @Override
        public void convert(BaseViewHolder holder, ScreeningCompany data, int position) {
            TextView companyNameTv = holder.getView(R.id.companyNameTv);
            companyNameTv.setText(data.getCompanyName());
        }
    }

    private void showSelCompanyDialog() {
        final View v = View.inflate(getActivity(), R.layout.dialog_sel_company, null);
        //构造PopupWindow
        final PopupWindow pw = new PopupWindow(v, companySelFl.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景，不设置无法滑动消失
        pw.setBackgroundDrawable(new ColorDrawable(0));
        //设置外部可点击
        pw.setOutsideTouchable(true);
        //点击外部时PopuWindow消失
        pw.setFocusable(true);
        //弹出位置：selDateLayout下方，水平偏移 (selDateLayout宽度 - PopupWindow宽度) / 2，即居中
        pw.showAsDropDown(selDateLayout, (selDateLayout.getWidth() - companySelFl.getWidth()) / 2, 0);
        // Dims the window while the popup is open; it is restored to 1 on dismiss and on a pick.
        darkenBackground(0.5f);

        final ListView lv = (ListView) v.findViewById(R.id.lv);
        // The popup layout has its own company box and label, shown with the current name; these
        // locals shadow the fields, hence the explicit this when reading the field.
        FrameLayout companySelFl = (FrameLayout) v.findViewById(R.id.companySelFl);
        TextView companyNameTv = (TextView) v.findViewById(R.id.companyNameTv);
        companyNameTv.setText(this.companyNameTv.getText());
        companySelFl.setVisibility(View.VISIBLE);

        lv.setAdapter(new CompanyLvAdapter(getActivity(), screeningCompanies));
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long valid) {
                // A pick stores the company, updates the label, closes the popup and loads its
                // event groups.
                selSc = screeningCompanies.get(position);
                ApplyScreeningConditions1Fragment.this.companyNameTv.setText(selSc.getCompanyName());
                pw.dismiss();
                loadList();
                darkenBackground(1f);
            }
        });

        //添加pw窗口关闭事件
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * 让背景变暗
     *
     * @param bgcolor 透明度
     */
    private void darkenBackground(Float bgcolor) {
        // Window alpha is set to the given value (0.5 dims, 1 restores); FLAG_DIM_BEHIND is added
        // on each call, including restores.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDateChanger(Date date) {
        // A new month invalidates the company list, so it is reset and fetched again for that
        // month.
        commonLoadData();
    }
}
