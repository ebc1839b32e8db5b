/*
 * Lets the user pick people, grouped by company, to receive a reminder, and hands the picks back
 * to the calling screen. onCreate reads companyNo, pointName, manualStart and upSelUserNos from
 * the launching intent. initView then wires the grouped list and starts a refresh, which runs
 * commonLoadData to fetch users matching the search text, drop those listed in upSelUserNos and
 * rebuild rvGroups. Header taps flip a group's isExpand flag, and child taps toggle membership in
 * selUsers, which the adapter reads when checking boxes. Confirm returns selUsers and manualStart
 * with RESULT_OK.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.beans.SelUser;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sel_remind_per)
public class SelRemindPerActivity extends BaseActivity implements OnRefreshListener{
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.searchIv)
    private ImageView searchIv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.confirmTv)
    private TextView confirmTv;

    /**
     * Read from the intent extras and sent as CompanyNo on every load.
     */
    private String companyNo;
    private String pointName;
    /**
     * Users ticked so far, toggled by child taps through contains/remove, so matching follows
     * SelUser equality. It is not cleared on reload, so picks made before a new search are kept
     * and returned.
     */
    private ArrayList<SelUser> selUsers;
    /**
     * User numbers supplied by the caller. Every loaded user whose number is in this list is
     * removed before display, so it is read on each load.
     */
    private ArrayList<String> upSelUserNos;

    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;
    private RvAdapter rvAdapter;
    private List<RvGroup> rvGroups;
    /**
     * Passed through unchanged into the result intent; it is -1 when the caller sent none.
     */
    private int manualStart;
    /**请求码*/
    public final static int REQUEST_CODE_SEL_USER = 2985;
    /**请求码手动发送提醒*/
    public final static int REQUEST_CODE_SEL_USER_MANUAL = 2986;
    /**结果key*/
    public final static String RESULT_KEY_SEL_USER_LIST = "RESULT_KEY_SEL_USER_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four values come from the launching intent's extras, so the caller must start this
        // screen with a Bundle attached.
        companyNo = getIntent().getExtras().getString("companyNo");
        pointName = getIntent().getExtras().getString("pointName");
        manualStart = getIntent().getExtras().getInt("manualStart", -1);
        upSelUserNos = getIntent().getExtras().getStringArrayList("upSelUserNos");
        setTitle("应收明细");
        pointNameTv.setText(pointName);
        initView();
    }

    /**
     * The adapter is built on the rvGroups list itself, so commonLoadData only has to mutate that
     * list and notify. Both listeners are set before autoRefresh, which fires onRefresh and the
     * first load.
     */
    private void initView() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        selUsers = new ArrayList<>();
        rvGroups = new ArrayList<>();
        rvAdapter = new RvAdapter(this, rvGroups);
        rv.setAdapter(rvAdapter);

        // A collapsed group reports zero children, so flipping isExpand and rebinding shows or
        // hides its rows.
        rvAdapter.setOnHeaderClickListener((groupAdapter, holder, groupPosition) -> {
            if (rvAdapter.isExpand(groupPosition)){
                rvAdapter.collapseGroup(groupPosition);//收起指定组
            }else{
                rvAdapter.expandGroup(groupPosition);//展开指定组
            }
        });

        // Toggles the tapped user in selUsers, rebinds so the checkbox follows the list, then
        // re-evaluates the confirm button.
        rvAdapter.setOnChildClickListener((groupAdapter, holder, groupPosition, childPosition) -> {
            SelUser su = rvGroups.get(groupPosition).userDtos.get(childPosition);
            if (selUsers.contains(su)){
                selUsers.remove(su);
            }else{
                selUsers.add(su);
            }
            rvAdapter.notifyDataChanged();
            setConfirmTvState();
        });
        // selUsers starts empty here, so confirm starts disabled.
        setConfirmTvState();

        srl.autoRefresh();
    }

    /**
     * Search input is switched off when a load starts and back on in every callback branch.
     */
    private void setViewEnable(boolean isEnable) {
        searchEt.setEnabled(isEnable);
        searchIv.setEnabled(isEnable);
    }

    /**
     * Confirm is enabled only while at least one user is selected.
     */
    private void setConfirmTvState() {
        if (selUsers.size() > 0){
            confirmTv.setEnabled(true);
        }else{
            confirmTv.setEnabled(false);
        }
    }

    @Event(R.id.searchIv)
    private void searchIvOnClick(View v){
        // Searching is just a refresh, because commonLoadData reads searchEt's current text.
        srl.autoRefresh();
    }

    @Event(R.id.cancelTv)
    private void cancelTvOnClick(View v){
        animFinish();
    }

    @Event(R.id.confirmTv)
    private void confirmTvOnClick(View v){
        // Guard for an empty selection: a toast is shown and the screen stays open.
        if (selUsers.size() <= 0){
            toast("请选择要提醒的人！");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("manualStart", manualStart);
        // putParcelableArrayListExtra requires SelUser to be Parcelable.
        intent.putParcelableArrayListExtra(RESULT_KEY_SEL_USER_LIST, selUsers);
        setResult(Activity.RESULT_OK, intent);
        animFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The list is emptied before the request, so it stays empty if the load fails.
        setViewEnable(false);
        rvGroups.clear();
        rvAdapter.notifyDataChanged();

        String url;
        url = "https://api.example/rel/api/receivable/receivableUserList";
        RequestParams rp = new RequestParams(url);
        rp.addHeader("token", ((MyApplication)getApplication()).user.getToken());
        rp.addBodyParameter("CompanyNo", companyNo);
        // An empty search box sends an empty UserNameLike.
        rp.addBodyParameter("UserNameLike", searchEt.getText().toString());
        x.http().get(rp, new StringCallback(this){

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    // Only success "1" is treated as data. Otherwise the server's msg is shown, or
                    // a default message if msg is absent.
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<RvGroup>>(){}.getType();
                        List<RvGroup> temp;
                        // isExpand is not set by Gson here unless the data carries it, so groups
                        // start collapsed until the rules below run.
                        temp = gson.fromJson(jsonObject.getString("data"), type);
                        rvGroups.addAll(temp);

                        // 除去已选人员，并去掉因此变空的组
                        for (Iterator<RvGroup> iterator = rvGroups.iterator(); iterator.hasNext(); ) {
                            // Removal goes through the iterators so the lists can shrink during
                            // the loop. Example: if a group holds users 7 and 8 and upSelUserNos
                            // contains both, the group ends with no users and is itself removed.
                            List<SelUser> su = iterator.next().userDtos;
                            for (Iterator<SelUser> si = su.iterator(); si.hasNext();) {
                                SelUser cur = si.next();
                                if (upSelUserNos.contains(cur.getUserNo())) {
                                    si.remove();
                                }
                            }
                            if (su.size() == 0) {
                                iterator.remove();
                            }
                        }

                        // With no search text only the first group opens; with search text every
                        // remaining group opens so all matches are visible.
                        if (TextUtils.isEmpty(searchEt.getText().toString())) {
                            if (rvGroups.size() > 0) {
                                rvGroups.get(0).isExpand = true;//展开第一组
                            }
                        } else {
                            //搜索时展开所有组
                            for (RvGroup rvGroup : rvGroups) {
                                rvGroup.isExpand = true;
                            }
                        }
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        SelRemindPerActivity.this.toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    SelRemindPerActivity.this.toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success and the error branches of the JSON handling, so the
                // spinner always stops and search is re-enabled.
                srl.finishRefresh();
                setViewEnable(true);
            }

            @Override
            public void onLoginInvalid() {
                // After the base class handling, the spinner and the inputs are reset as in the
                // other branches.
                super.onLoginInvalid();
                srl.finishRefresh();
                setViewEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                SelRemindPerActivity.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                setViewEnable(true);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Gson target for one company: companyName and userDtos come from the response, while isExpand
     * is view state changed by header taps and the load rules.
     */
    private static class RvGroup {
        String companyName;
        boolean isExpand;
        List<SelUser> userDtos;
    }

    /**
     * datas is the same list object as rvGroups, so changes made in commonLoadData show up after a
     * notify.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {
        private List<RvGroup> datas;

        public RvAdapter(Context context, List<RvGroup> rvGroups) {
            super(context);
            this.datas = rvGroups;
        }

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Example: a collapsed group with 5 users yields 0 child rows (header only); once
            // expanded it yields 5.
            return !isExpand(groupPosition) ? 0 : datas.get(groupPosition).userDtos.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int groupPosition) {
            return R.layout.rv_sel_remind_per_group;
        }

        @Override
        public int getFooterLayout(int groupPosition) {
            return 0;
        }

        @Override
        public int getChildLayout(int groupPosition) {
            return R.layout.rv_sel_remind_per_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            TextView companyTv = (TextView) holder.get(R.id.companyTv);
            companyTv.setText(datas.get(groupPosition).companyName);
            // The header arrow points up while the group is open and down while it is closed.
            if (datas.get(groupPosition).isExpand) {
                companyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            } else {
                companyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {}

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            View bgLl = holder.get(R.id.bgLl);
            CheckBox personCb = (CheckBox) holder.get(R.id.personCb);
            TextView postTv = (TextView) holder.get(R.id.postTv);
            SelUser su = datas.get(groupPosition).userDtos.get(childPosition);
            personCb.setText(su.getUserName());
            // The checked state is recomputed from selUsers on every bind, so recycled rows never
            // keep a stale tick.
            personCb.setChecked(selUsers.contains(su));
            postTv.setText(su.getUserPost());
            // The last user of a group gets no background; every other row gets lv_bg_list_bottom.
            if (childPosition == datas.get(groupPosition).userDtos.size() - 1) {
                bgLl.setBackgroundResource(0);
            } else {
                bgLl.setBackgroundResource(R.drawable.lv_bg_list_bottom);
            }
        }

        public boolean isExpand(int groupPosition){
            return datas.get(groupPosition).isExpand;
        }

        public void expandGroup(int groupPosition){
            expandGroup(groupPosition, false);
        }

        /**
         * The flag is set before notifying because getChildrenCount reads it. This file only calls
         * the non-animated path, which rebinds everything.
         */
        public void expandGroup(int groupPosition, boolean animate){
            datas.get(groupPosition).isExpand = true;
            if (animate){
                notifyChildrenInserted(groupPosition);
            }else{
                notifyDataChanged();
            }
        }

        public void collapseGroup(int groupPosition){
            collapseGroup(groupPosition, false);
        }

        public void collapseGroup(int groupPosition, boolean animate){
            // As with expanding, the flag must change before the notify so the child count drops
            // to zero.
            datas.get(groupPosition).isExpand = false;
            if (animate){
                notifyChildrenRemoved(groupPosition);
            }else{
                notifyDataChanged();
            }
        }
    }

}
