/*
 * Shows a searchable, pull-to-refresh list of companies, each a collapsible group of people,
 * fetched by an HTTP GET. Every reload, whether pulled, started by the search key, by
 * startLoadData or by a returning screen, goes through SmartRefreshLayout to onRefresh and then
 * commonLoadData. That method clears backboneCompanies, sends the trimmed search text with the
 * login token, and fills the list from the JSON reply. RvAdapter reads that same list for its
 * counts and rows and keeps each group's open state on its BackboneCompany, so the list and the
 * adapter change together. Tapping a header toggles the group, and tapping a person opens a detail
 * screen.
 */
package com.yd.mgstarpro.ui.modular.backbone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.backbone.activity.AddAreaBackboneActivity;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneInfoActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the xUtils ContentView annotation, and the fields marked ViewInject are
 * filled by xUtils injection rather than by findViewById.
 */
@ContentView(R.layout.fragment_backbone_area)
public class BackboneAreaFragment extends BaseFragment implements OnRefreshListener {
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;

    private LinearLayoutManager layoutManager;
    private RvAdapter rvAdapter;
    /**
     * The one data source for RvAdapter. It is created in init, so loading and binding both assume
     * init has already run.
     */
    private List<BackboneCompany> backboneCompanies;
    /**
     * Lets startLoadData trigger a load only on its first call. Later reloads come from pulls,
     * searches or returned results.
     */
    private boolean isFirstOpen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        init();
    }

    /**
     * Wires the refresh layout, the search box and the grouped list. It has to run before any
     * load, because commonLoadData and RvAdapter use the list and adapter created here.
     */
    private void init() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(getActivity(), searchEt);
                // autoRefresh shows the spinner and calls onRefresh, which reads the current
                // search text, so a search is just a reload.
                srl.autoRefresh();
                return true;
            }
            // Other editor actions are not consumed and keep their default handling.
            return false;
        });

        layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);

        backboneCompanies = new ArrayList<>();
        rvAdapter = new RvAdapter();
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            // Toggles by flipping isExpand on the group's data. The non-animated overloads redraw
            // the whole list.
            if (rvAdapter.isExpand(groupPosition)) {
                rvAdapter.collapseGroup(groupPosition);
            } else {
                rvAdapter.expandGroup(groupPosition);
            }

            // Scrolls back to the group's header after the toggle, which can move the rows. A
            // negative position means no header was found, so no scroll happens.
            int position = rvAdapter.getPositionForGroupHeader(groupPosition);
            if (position >= 0) {
                rv.scrollToPosition(position);
            }
        });
        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            // Indexing by group and child is valid because a collapsed group reports zero children
            // and so shows no clickable child rows.
            Backbone backbone = backboneCompanies.get(groupPosition).userList.get(childPosition);
            Intent intent = new Intent(getActivity(), BackboneInfoActivity.class);
            intent.putExtra("backboneType", 2);
            intent.putExtra("cardId", backbone.cardID);
            // Uses the same request code 2018 as the add button, so onActivityResult reloads after
            // either screen returns RESULT_OK.
            animStartActivityForResult(intent, 2018);
        });
    }

    @Event(R.id.addBackboneTv)
    private void addBackboneTvOnClick(View view) {
        animStartActivityForResult(new Intent(getActivity(), AddAreaBackboneActivity.class), 2018);
    }

    public void startLoadData() {
        // The flag is cleared before refreshing, so a repeat call while the first load is running
        // does not start another.
        if (isFirstOpen) {
            isFirstOpen = false;
            srl.autoRefresh();
        }
    }

    @Override
    public void commonLoadData() {
        // Empties the list and redraws before the request, so old rows are not shown while the
        // reply is pending or after it fails.
        backboneCompanies.clear();
        rvAdapter.notifyDataChanged();
        RequestParams params = new RequestParams("https://api.example/go-rel/api/coreMem/peopleSearch");
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        // The text is trimmed. An empty box sends an empty name parameter rather than leaving it
        // out.
        params.addBodyParameter("name", searchEt.getText().toString().trim());
        params.addBodyParameter("memType", "2");
        params.addBodyParameter("searchType", "1");
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.optString("success", "");
                    // Only a success value of the string "1" is treated as data. Anything else
                    // shows the server's msg, or the default text if msg is absent.
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BackboneCompany>>() {
                        }.getType();

                        // Gson maps the data array onto BackboneCompany and Backbone by field
                        // name, so renaming those fields breaks parsing.
                        backboneCompanies.addAll(gson.fromJson(object.getString("data"), type));
                        if (backboneCompanies.size() > 0) {
                            // After each load only the first group is marked open. Every other
                            // group starts collapsed.
                            backboneCompanies.get(0).isExpand = true;
                        }
                        rvAdapter.notifyDataChanged();
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Stops the spinner on both the success and the failure paths. onLoginInvalid and
                // onError each stop it too, so no path leaves the refresh running.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();

                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();

                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2018 with RESULT_OK reloads. Every other result goes to the
        // superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Builds each company as a header, its people as children, and an empty footer. It reads
     * backboneCompanies directly, so call notifyDataChanged after any change to that list.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {
        /**
         * Background colours for a person's name area: the first is used when quitTime is set, the
         * second otherwise.
         */
        private int colorRedA = Color.parseColor("#26FF6459"), colorGray = Color.parseColor("#F6F8FF");

        public RvAdapter() {
            super(getActivity());
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_backbone_point_header;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return R.layout.rv_backbone_point_footer;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_backbone_area_child;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return true;
        }

        @Override
        public int getGroupCount() {
            return backboneCompanies.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Collapsing works here: a closed group reports zero children, so only its header and
            // footer are laid out.
            if (!isExpand(groupPosition)) {
                return 0;
            }
            return backboneCompanies.get(groupPosition).userList.size();
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            BackboneCompany backboneCompany = backboneCompanies.get(groupPosition);
            holder.setText(R.id.nameTv, backboneCompany.companyName);
            // The count shown is the server's childNum, not the size of userList, so the two can
            // differ.
            holder.setText(R.id.countTv, String.format("已关注骨干 %d 人", backboneCompany.childNum));

            TextView expandTv = holder.get(R.id.expandTv);
            ImageView expandIv = holder.get(R.id.expandIv);
            // An open group's header uses the top shape, so that with its children it reads as one
            // card. A closed group uses the full shape.
            if (backboneCompany.isExpand) {
                holder.setBackgroundRes(R.id.itemView, R.drawable.div_bg_top_shape);

                expandTv.setText("收起");
                expandIv.setImageResource(R.drawable.zhankai);
            } else {
                holder.setBackgroundRes(R.id.itemView, R.drawable.div_bg_shape);

                expandTv.setText("展开");
                expandIv.setImageResource(R.drawable.shouqi);
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            Backbone backbone = backboneCompanies.get(groupPosition).userList.get(childPosition);
            holder.setText(R.id.nameTv, backbone.trueName);

            final int size = backboneCompanies.get(groupPosition).userList.size();
            // Only the last child of the group gets the bottom shape, closing the card. For
            // example, with 3 people the child at index 2 gets it.
            if (childPosition == size - 1) {
                holder.setBackgroundRes(R.id.childItemView, R.drawable.div_bg_bottom_shape);
            } else {
                holder.setBackgroundRes(R.id.childItemView, R.color.bg_white);
            }

            View nameCl = holder.get(R.id.nameCl);
            TextView stateTv = holder.get(R.id.stateTv);

            // A positive quitTime counts as having left. The date is formatted as yyyy/MM/dd and a
            // suffix is appended, for example "2020/01/05" followed by the suffix.
            if (backbone.quitTime > 0) {
                nameCl.setBackgroundColor(colorRedA);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(AppUtil.getUnixTimeToString(backbone.quitTime, "yyyy/MM/dd"));
                stateTv.append(" 离职");
            } else {
                nameCl.setBackgroundColor(colorGray);
                stateTv.setVisibility(View.GONE);
            }

            holder.setText(R.id.leaderNumTv, String.format("管理队长\n%d", backbone.leaderNum));
            holder.setText(R.id.teamNumTv, String.format("涉及队员\n%d", backbone.teamNum));
            holder.setText(R.id.pointNumTv, String.format("涉及驻点\n%d", backbone.pointNum));
            // entryTime is an int printed with %d, so it shows the raw number rather than a
            // formatted date.
            holder.setText(R.id.entryTimeTv, String.format("入职时间\n%d", backbone.entryTime));
        }

        /**
         * 判断某个分组是否展开。
         *
         * @param groupPosition 组的下标
         */
        public boolean isExpand(int groupPosition) {
            // The open state lives on the data object, so it survives redraws but is reset
            // whenever a load replaces the list.
            return backboneCompanies.get(groupPosition).isExpand;
        }

        /**
         * 展开组
         *
         * @param groupPosition 组的下标
         */
        public void expandGroup(int groupPosition) {
            expandGroup(groupPosition, false);
        }

        /**
         * 展开组
         *
         * @param groupPosition 组的下标
         * @param animate       是否使用动画
         */
        public void expandGroup(int groupPosition, boolean animate) {
            BackboneCompany backboneCompany = backboneCompanies.get(groupPosition);
            // The flag is set before notifying, because getChildrenCount reads it to decide how
            // many rows to report.
            backboneCompany.isExpand = true;
            if (animate) {
                notifyChildrenInserted(groupPosition);
            } else {
                notifyDataChanged();
            }
        }

        /**
         * 收缩组
         *
         * @param groupPosition 组的下标
         */
        public void collapseGroup(int groupPosition) {
            collapseGroup(groupPosition, false);
        }

        /**
         * 收缩组
         *
         * @param groupPosition 组的下标
         * @param animate       是否使用动画
         */
        public void collapseGroup(int groupPosition, boolean animate) {
            BackboneCompany backboneCompany = backboneCompanies.get(groupPosition);
            // Clearing the flag makes getChildrenCount return 0. The animated path then notifies
            // removal of the group's children.
            backboneCompany.isExpand = false;
            if (animate) {
                notifyChildrenRemoved(groupPosition);
            } else {
                notifyDataChanged();
            }
        }
    }

    /**
     * Gson target for one company group. Its field names must match the reply's keys, while
     * isExpand is set on the client.
     */
    private static class BackboneCompany {
        String companyName;
        int childNum;
        List<Backbone> userList;
        boolean isExpand;
    }

    /**
     * Gson target for one person. A quitTime of 0 means the person has not left.
     */
    private static class Backbone {
        String trueName, cardID;
        long quitTime;
        int entryTime, leaderNum, teamNum, pointNum;
    }
}
