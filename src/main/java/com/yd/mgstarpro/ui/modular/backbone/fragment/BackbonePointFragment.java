/*
 * Shows people grouped by region in an expandable list loaded from a people-search request, and
 * lets the user either open one person's details or pick two people to compare. A pull-to-refresh,
 * a search-key press or an OK result from any screen opened with code 2018 all lead to
 * commonLoadData, which empties the list, sends the search text and any current picks, and refills
 * backboneCompanies. The click listeners, RvAdapter and setInfoThan share backboneCompanies,
 * infoThanList and isInfoThan. A child tap's effect depends on isInfoThan, and each selection
 * change is shown by rebinding the whole adapter.
 */
package com.yd.mgstarpro.ui.modular.backbone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.yd.mgstarpro.ui.modular.backbone.activity.AddPointBackboneActivity;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneInfoActivity;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneInfoThanActivity;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneManageActivity;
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

@ContentView(R.layout.fragment_backbone_point)
public class BackbonePointFragment extends BaseFragment implements OnRefreshListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.startThanTv)
    private TextView startThanTv;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;

    private LinearLayoutManager layoutManager;
    private RvAdapter rvAdapter;
    /**
     * Group data for the adapter; a group's position here is the adapter's groupPosition, and the
     * list is cleared and refilled on every load.
     */
    private List<BackboneCompany> backboneCompanies;
    /**
     * People picked for comparison, in pick order and never more than two; membership uses
     * Backbone.equals, so it matches by cardID.
     */
    private List<Backbone> infoThanList;

    /**
     * Compare mode: when true, child taps toggle picks and checkboxes show; when false, taps open
     * the detail screen.
     */
    private boolean isInfoThan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Runs once per view creation; the listener and adapter must exist before the final
     * autoRefresh, because that refresh calls onRefresh and then commonLoadData, which uses them.
     */
    private void init() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        // Only the IME search action starts a reload, and it returns true to consume it; other
        // actions return false so the default handling still runs.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(getActivity(), searchEt);
                srl.autoRefresh();
                return true;
            }
            return false;
        });

        layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        infoThanList = new ArrayList<>();
        backboneCompanies = new ArrayList<>();
        rvAdapter = new RvAdapter();
        rv.setAdapter(rvAdapter);

        // Toggles a group, then scrolls so its header is visible, since collapsing a long group
        // below the viewport would otherwise leave the header off screen; a negative position is
        // skipped.
        rvAdapter.setOnHeaderClickListener((adapter1, holder, groupPosition) -> {
            if (rvAdapter.isExpand(groupPosition)) {
                rvAdapter.collapseGroup(groupPosition);
            } else {
                rvAdapter.expandGroup(groupPosition);
            }
            int position = rvAdapter.getPositionForGroupHeader(groupPosition);
            if (position >= 0) {
                rv.scrollToPosition(position);
            }
        });

        // In compare mode, this toggles a pick while keeping at most two. With A and B picked,
        // tapping C removes A at index 0 and appends C, giving B, C; tapping B again just removes
        // it.
        rvAdapter.setOnChildClickListener((adapter1, holder, groupPosition, childPosition) -> {
            Backbone backbone = backboneCompanies.get(groupPosition).userList.get(childPosition);
            if (isInfoThan) {
                if (infoThanList.contains(backbone)) {
                    infoThanList.remove(backbone);
                } else {
                    if (infoThanList.size() > 1) {
                        infoThanList.remove(0);
                    }
                    infoThanList.add(backbone);
                }
                // Full rebind so every child's checkbox reflects the changed picks.
                rvAdapter.notifyDataChanged();
            } else {
                // backboneType 1 and the card ID tell the detail screen what to load; request code
                // 2018 makes an OK result reload this list.
                Intent intent = new Intent(getActivity(), BackboneInfoActivity.class);
                intent.putExtra("backboneType", 1);
                intent.putExtra("cardId", backbone.cardID);
                animStartActivityForResult(intent, 2018);
            }
        });

        srl.autoRefresh();
    }

    /**
     * Switches compare mode, shows or hides the start-compare button and passes the flag to the
     * host, so this fragment must be hosted by BackboneManageActivity or the cast fails.
     */
    public void setInfoThan(boolean infoThan) {
        isInfoThan = infoThan;
        startThanTv.setVisibility(infoThan ? View.VISIBLE : View.GONE);
        ((BackboneManageActivity) getActivity()).setInfoThan(infoThan);
        rvAdapter.notifyDataChanged();
    }

    /**
     * Entering compare mode always starts with no picks.
     */
    @Event(value = R.id.infoThanTv)
    private void infoThanTvOnClick(View view) {
        infoThanList.clear();
        setInfoThan(true);
    }

    @Event(value = R.id.addBackboneTv)
    private void addBackboneTvOnClick(View view) {
        animStartActivityForResult(new Intent(getActivity(), AddPointBackboneActivity.class), 2018);
    }

    /**
     * Needs exactly two picks; the first picked becomes person 1 and the second person 2 in the
     * extras. Afterwards the picks are cleared and compare mode is left, so returning shows normal
     * mode.
     */
    @Event(value = R.id.startThanTv)
    private void startThanTvOnClick(View view) {
        if (infoThanList.size() < 2) {
            toast("请选择2个人员进行对比");
            return;
        }

        Intent intent = new Intent(getActivity(), BackboneInfoThanActivity.class);
        intent.putExtra("cardId1", infoThanList.get(0).cardID);
        intent.putExtra("trueName1", infoThanList.get(0).trueName);
        intent.putExtra("cardId2", infoThanList.get(1).cardID);
        intent.putExtra("trueName2", infoThanList.get(1).trueName);
        animStartActivityForResult(intent, 2018);

        infoThanList.clear();
        setInfoThan(false);
    }

    /**
     * Clears the shown data before the request so stale groups vanish while loading; the callback
     * then appends to the same list.
     */
    @Override
    public void commonLoadData() {
        backboneCompanies.clear();
        rvAdapter.notifyDataChanged();

        RequestParams params = new RequestParams("https://api.example/go-rel/api/coreMem/peopleSearch");
        // The token comes from the logged-in user held by MyApplication, so a user must be set
        // before any load.
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("name", searchEt.getText().toString().trim());
        params.addBodyParameter("memType", "1");
        params.addBodyParameter("searchType", "1");
        // Picked card IDs are sent comma-joined; with picks "a" and "b" the loop builds "a,b," and
        // deleteCharAt trims it to "a,b". The size check keeps deleteCharAt from running on an
        // empty builder, where index -1 would throw.
        if (infoThanList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Backbone backbone : infoThanList) {
                builder.append(backbone.cardID);
                builder.append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            params.addBodyParameter("selectedCardId", builder.toString());
        }

        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns a numeric 1 into "1" as well, so either form of the success
                    // flag counts; a missing flag falls back to empty and takes the message
                    // branch.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type backboneCompaniesType = new TypeToken<List<BackboneCompany>>() {
                        }.getType();
                        // Gson maps each JSON group onto BackboneCompany by field name, so the
                        // fields' names must match the response keys.
                        backboneCompanies.addAll(gson.fromJson(jsonObject.getString("data"), backboneCompaniesType));
                        // Only the first group opens after a load; any expanded state from before
                        // the load is lost with the cleared list.
                        if (backboneCompanies.size() > 0) {
                            backboneCompanies.get(0).isExpand = true;
                        }
                        rvAdapter.notifyDataChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Every outcome, including the two callbacks below, calls finishRefresh so the
                // refresh spinner stops.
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commonLoadData();
    }

    /**
     * Any screen launched with 2018 that returns RESULT_OK triggers a reload; other results go to
     * the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One person; fields are filled by Gson from the response. Time values are printed as stored
     * except quitTime, which is formatted as a date.
     */
    private static class Backbone {
        String cardID, companyName, pointName, address, trueName, post, postLevel;
        int postStatus, teamNum, pointNum, entryTime, memoNum;
        long quitTime;

        /**
         * Equality and hash both use cardID only, so two objects from different loads count as one
         * person, which lets picks survive a reload in infoThanList.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;
            Backbone backbone = (Backbone) obj;
            return cardID.equals(backbone.cardID);
        }

        @Override
        public int hashCode() {
            return cardID.hashCode();
        }
    }

    /**
     * One region group; childNum is the count shown in the header and is read from the response,
     * not computed from userList.
     */
    private static class BackboneCompany {
        String provinceName;
        int childNum;
        /**
         * Drives whether the group's children are counted and how its header is drawn; toggled by
         * expandGroup and collapseGroup.
         */
        boolean isExpand;
        List<Backbone> userList;
    }

    /**
     * Grouped adapter that reads backboneCompanies directly; every group has a header and a
     * footer, and children only while expanded.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        private int colorRedA, colorGray;

        public RvAdapter() {
            super(getActivity());
            // parseColor reads eight hex digits as alpha then RGB, so colorRedA is a mostly
            // transparent red used to mark people who left or moved.
            colorRedA = Color.parseColor("#26FF6459");
            colorGray = Color.parseColor("#F6F8FF");
        }

        @Override
        public int getGroupCount() {
            return backboneCompanies.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return true;
        }

        /**
         * Returning 0 for a collapsed group is what hides its children; the expanded flag must be
         * set before any notify call so the counts agree.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return isExpand(groupPosition) ? backboneCompanies.get(groupPosition).userList.size() : 0;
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
            return R.layout.rv_backbone_point_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            BackboneCompany company = backboneCompanies.get(groupPosition);

            holder.setText(R.id.nameTv, company.provinceName);
            holder.setText(R.id.countTv, String.format("已关注骨干 %d 人", company.childNum));

            TextView expandTv = (TextView) holder.get(R.id.expandTv);
            ImageView expandIv = (ImageView) holder.get(R.id.expandIv);
            // An expanded header uses a top-rounded background so it joins its children, and the
            // last child uses a bottom-rounded one; a collapsed header uses the full shape.
            if (company.isExpand) {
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
            holder.setText(R.id.nameTv, String.format("%s（%s %s）", backbone.trueName, backbone.post, backbone.postLevel));
            // Only the group's last child gets the bottom-rounded background; the others are plain
            // white.
            if (childPosition == backboneCompanies.get(groupPosition).userList.size() - 1) {
                holder.setBackgroundRes(R.id.childItemView, R.drawable.div_bg_bottom_shape);
            } else {
                holder.setBackgroundRes(R.id.childItemView, R.color.bg_white);
            }

            View nameCl = holder.get(R.id.nameCl);
            TextView stateTv = (TextView) holder.get(R.id.stateTv);
            TextView addressTv = (TextView) holder.get(R.id.addressTv);
            // The status picks the row style: 10 shows a date with an office-move note, 0, 1, 2
            // and 7 show the point and its address, and 3 to 6 show a date with a leaving note.
            switch (backbone.postStatus) {
                case 10: // 转办公室人员
                    nameCl.setBackgroundColor(colorRedA);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(AppUtil.getUnixTimeToString(backbone.quitTime, "yyyy/MM/dd"));
                    stateTv.append(" 转办公室人员");
                    addressTv.setVisibility(View.GONE);
                    break;
                case 0:
                case 1:
                case 2:
                case 7:
                    nameCl.setBackgroundColor(colorGray);
                    stateTv.setVisibility(View.GONE);
                    addressTv.setVisibility(View.VISIBLE);
                    addressTv.setText(backbone.pointName);
                    addressTv.append("（");
                    addressTv.append(backbone.address);
                    addressTv.append("）");
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    nameCl.setBackgroundColor(colorRedA);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(AppUtil.getUnixTimeToString(backbone.quitTime, "yyyy/MM/dd"));
                    stateTv.append(" 离职");
                    addressTv.setVisibility(View.GONE);
                    break;
            }

            // The checkbox only mirrors infoThanList; picks change through the child click
            // listener, followed by a full rebind.
            CheckBox checkBox = (CheckBox) holder.get(R.id.selCb);
            if (isInfoThan) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(infoThanList.contains(backbone));
            } else {
                checkBox.setVisibility(View.GONE);
            }

            // Each figure follows its label on a second line through the embedded newline.
            holder.setText(R.id.teamNumTv, String.format("管理队员\n%d", backbone.teamNum));
            holder.setText(R.id.pointNumTv, String.format("管理驻点\n%d", backbone.pointNum));
            holder.setText(R.id.entryTimeTv, String.format("入职时间\n%d", backbone.entryTime));
            holder.setText(R.id.memoNumTv, String.format("收到评价\n%d", backbone.memoNum));
        }

        /**
         * 判断某一组是否为展开的状态。
         *
         * @param groupPosition 分组的位置。
         * @return 当这一组是展开的状态返回true，否则返回false。
         */
        public boolean isExpand(int groupPosition) {
            return backboneCompanies.get(groupPosition).isExpand;
        }

        /**
         * 将某一组改为展开的状态。
         *
         * @param groupPosition 分组的位置。
         */
        public void expandGroup(int groupPosition) {
            expandGroup(groupPosition, false);
        }

        /**
         * 将某一组改为展开的状态。
         *
         * @param groupPosition 分组的位置。
         * @param animate       插入和移除的时候是否显示动画。
         */
        public void expandGroup(int groupPosition, boolean animate) {
            // The flag is set before notifying so getChildrenCount already returns the new count;
            // with animate the group's children are inserted, otherwise the whole list is redrawn.
            backboneCompanies.get(groupPosition).isExpand = true;
            if (animate) {
                notifyChildrenInserted(groupPosition);
            } else {
                notifyDataChanged();
            }
        }

        /**
         * 将某一组改为折叠的样式。
         *
         * @param groupPosition 需要折叠的组的位置。
         */
        public void collapseGroup(int groupPosition) {
            collapseGroup(groupPosition, false);
        }

        /**
         * 将某一组改为折叠的样式。
         *
         * @param groupPosition 需要折叠的组的位置。
         * @param animate       插入和移除的时候是否显示动画。
         */
        public void collapseGroup(int groupPosition, boolean animate) {
            // Same order as expandGroup: clear the flag first, then either remove this group's
            // children with animation or redraw everything.
            backboneCompanies.get(groupPosition).isExpand = false;
            if (animate) {
                notifyChildrenRemoved(groupPosition);
            } else {
                notifyDataChanged();
            }
        }
    }
}
