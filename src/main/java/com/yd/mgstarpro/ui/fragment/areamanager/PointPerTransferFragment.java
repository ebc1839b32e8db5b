/*
 * Shows personnel transfers in an expandable list of three fixed groups, rebuilt from one server
 * response each time commonLoadData runs. The callback parses three JSON arrays into
 * PointPerTransferType entries in a fixed order, and ElvAdapter renders them straight from the
 * shared pointPerTransferTypes list. onChildClick relies on the same order to decide which detail
 * fragment to open. onCreate must build the list and adapter before onViewCreated attaches the
 * adapter. onViewCreated only raises isLoadData; the request itself starts in the following
 * onResume.
 */
package com.yd.mgstarpro.ui.fragment.areamanager;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.areamanager.BackWork;
import com.yd.mgstarpro.beans.areamanager.PointPerTransfer;
import com.yd.mgstarpro.beans.areamanager.PointPerTransferType;
import com.yd.mgstarpro.ui.activity.areamanager.AreaManagerMainActivity;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_point_per_transfer)
public class PointPerTransferFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.srlView)
    private SwipeRefreshLayout srlView;

    /**
     * Groups by position: index 0 holds BackWork items, and indexes 1 and 2 hold PointPerTransfer
     * items. The adapter and onChildClick both branch on these positions.
     */
    private ArrayList<PointPerTransferType> pointPerTransferTypes;
    private ElvAdapter elvAdapter;
    @ViewInject(R.id.elv)
    private ExpandableListView elv;

    /**
     * The list and adapter are created once per fragment instance, so the same adapter is reused
     * whenever the view is rebuilt. The adapter constructor calls getActivity(), so the fragment
     * must already be attached.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pointPerTransferTypes = new ArrayList<>();
        elvAdapter = new ElvAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("驻点人员调动");

        AppUtil.setColorSchemeResources(srlView);
        // The fragment itself is the refresh listener, so a pull-down goes to the refresh handling
        // it inherits.
        srlView.setOnRefreshListener(this);
        setToolsTvEnabled(true);
        setToolsTvText("历史调动");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long downTime) {
                ((AreaManagerMainActivity) getActivity()).startFragment(new PointPerTransferRecordFragment());
            }
        });

        elv.setAdapter(elvAdapter);
        elv.setOnGroupClickListener(this);   //设置group的监听事件
        elv.setOnChildClickListener(this);
        // Loading is deferred to onResume, which runs after this method. The flag makes a resume
        // that follows a new view load once, while later resumes keep the current rows.
        isLoadData = true;
    }

    private boolean isLoadData = false;

    public void onResume() {
        super.onResume();
        if (isLoadData) {
            isLoadData = false;
            commonLoadData();
        }
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        ((AreaManagerMainActivity) getActivity()).startFragment(new LaunchPerTransferFragment());
    }

    /**
     * The group position picks the screen. Group 0 passes the tapped BackWork under "backWork".
     * Group 1 passes the PointPerTransfer under "pointPerTransfer" with "isStop" set to true. Any
     * other group passes the PointPerTransfer without that flag. Returning true marks the click as
     * handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == 0) {  //待确认调动任务
            RanksWorkExamineFragment fragment = new RanksWorkExamineFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("backWork", pointPerTransferTypes.get(groupPosition).getBackWorks().get(childPosition));
            fragment.setArguments(bundle);
            ((AreaManagerMainActivity) getActivity()).startFragment(fragment);
        } else if (groupPosition == 1) {  //待分配调动任务
            PointPerTransferManageFragment fragment = new PointPerTransferManageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("pointPerTransfer", pointPerTransferTypes.get(groupPosition).getPointPerTransfers().get(childPosition));
            bundle.putBoolean("isStop", true);
            fragment.setArguments(bundle);

            ((AreaManagerMainActivity) getActivity()).startFragment(fragment);
        } else { //正在执行的调动
            PointPerTransferManageFragment fragment = new PointPerTransferManageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("pointPerTransfer", pointPerTransferTypes.get(groupPosition).getPointPerTransfers().get(childPosition));
            fragment.setArguments(bundle);

            ((AreaManagerMainActivity) getActivity()).startFragment(fragment);
        }
        return true;
    }

    @Override
    public void commonLoadData() {
        // The list is emptied and the adapter notified before the request starts, so old rows
        // disappear and the adapter's counts match the empty list. If the request fails, the list
        // stays empty.
        srlView.setRefreshing(true);
        pointPerTransferTypes.clear();
        elvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://api.example/API_Star/PersonMobilizationList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        x.http().post(params, new SimpleCommonCallback<String>() {
            public void onSuccess(String s) {
                try {
                    JSONObject root = new JSONObject(s);
                    // Only a "success" value of exactly "1" counts as success. optString falls
                    // back to "", so a missing field takes the else branch.
                    if ("1".equals(root.optString("success", ""))) {
                        JSONObject jsonObject = root.getJSONObject("data");
                        Gson gson = new Gson();

                        Type backWorkT = new TypeToken<ArrayList<BackWork>>() {
                        }.getType();
                        // getString throws JSONException when a key is absent, which jumps to the
                        // catch block. Groups already added before the failing key stay in the
                        // list.
                        ArrayList<BackWork> backWorks = gson.fromJson(jsonObject.getString("MobilizationBackList"), backWorkT);
                        PointPerTransferType pointPerTransferType = new PointPerTransferType();
                        pointPerTransferType.setBackWorks(backWorks);
                        // The group label carries the item count. For example, three entries give
                        // a label ending in "3 项".
                        pointPerTransferType.setName("待确认调动任务：" + backWorks.size() + " 项");
                        pointPerTransferTypes.add(pointPerTransferType);

                        // One TypeToken describes both PointPerTransfer arrays, so it is reused
                        // for the third group.
                        Type pointPerTransfer = new TypeToken<ArrayList<PointPerTransfer>>() {
                        }.getType();
                        ArrayList<PointPerTransfer> pointPerTransfers = gson.fromJson(jsonObject.getString("UnMobilizationList"), pointPerTransfer);
                        pointPerTransferType = new PointPerTransferType();
                        pointPerTransferType.setPointPerTransfers(pointPerTransfers);
                        pointPerTransferType.setName("待分配调动任务：" + pointPerTransfers.size() + " 项");
                        pointPerTransferTypes.add(pointPerTransferType);

                        pointPerTransfers = gson.fromJson(jsonObject.getString("MobilizationList"), pointPerTransfer);
                        pointPerTransferType = new PointPerTransferType();
                        pointPerTransferType.setPointPerTransfers(pointPerTransfers);
                        pointPerTransferType.setName("正在执行的调动：" + pointPerTransfers.size() + " 项");
                        pointPerTransferTypes.add(pointPerTransferType);

                        // The adapter is notified before expanding, so getGroupCount already
                        // returns 3 when the loop runs.
                        elvAdapter.notifyDataSetChanged();

                        // Every group is expanded after each load. Because onGroupClick consumes
                        // group clicks, the groups cannot be collapsed afterwards.
                        for (int i = 0; i < elvAdapter.getGroupCount(); i++) {
                            elv.expandGroup(i);
                        }

                    } else {
                        // A non-"1" result re-enables the retry control with a null message. The
                        // list stays empty because it was cleared before the request.
                        setRefreshTvEnable(true, null);
                    }

                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    setRefreshTvEnable(true, null);
                }
                // Reached after success, a rejected result and a parse error alike, so the spinner
                // always stops once a response arrives.
                srlView.setRefreshing(false);
            }

            public void onError(Throwable throwable, boolean b) {
                // Network failures re-enable retry with an explicit message, and the spinner is
                // stopped here because onSuccess does not run.
                setRefreshTvEnable(true, "加载失败，网络连接错误，点击重试！");
                srlView.setRefreshing(false);
                LogUtil.e("onError", throwable);
            }
        });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true swallows the group tap, so ExpandableListView never toggles the group.
        return true;
    }

    /**
     * Holds no data of its own: every method reads the outer pointPerTransferTypes, so any change
     * to that list must be followed by notifyDataSetChanged.
     */
    private class ElvAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        /**
         * The colours are resolved once in the constructor, not on every bind.
         */
        private int text_red_3, text_red_1, text_green_2;

        public ElvAdapter() {
            inflater = LayoutInflater.from(getActivity());
            text_red_3 = ContextCompat.getColor(getActivity(), R.color.text_red_3);
            text_red_1 = ContextCompat.getColor(getActivity(), R.color.text_red_1);
            text_green_2 = ContextCompat.getColor(getActivity(), R.color.text_green_2);
        }

        @Override
        public int getGroupCount() {
            return pointPerTransferTypes.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Group 0 counts BackWork items. All other groups count PointPerTransfer items,
            // matching the order used when parsing.
            if (groupPosition == 0) {
                return pointPerTransferTypes.get(groupPosition).getBackWorks().size();
            }
            return pointPerTransferTypes.get(groupPosition).getPointPerTransfers().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // getGroup and getChild return null because the view methods read the list by
            // position.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are simply the positions, and hasStableIds reports them as stable.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            // View-holder pattern: the child lookups run only on inflation, and recycled views
            // reuse the holder stored in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_point_per_transfer_group, parent, false);
                groupViewHolder = new GroupViewHolder();

                groupViewHolder.groupTv = convertView.findViewById(R.id.groupTv);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            groupViewHolder.groupTv.setText(pointPerTransferTypes.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_point_per_transfer_child, parent, false);
                childViewHolder = new ChildViewHolder();

                childViewHolder.eventTv = convertView.findViewById(R.id.eventTv);
                childViewHolder.pointNameTv = convertView.findViewById(R.id.pointNameTv);
                childViewHolder.perNameTv = convertView.findViewById(R.id.perNameTv);
                childViewHolder.perNumTv = convertView.findViewById(R.id.perNumTv);
                childViewHolder.inplaceCountTv = convertView.findViewById(R.id.inplaceCountTv);
                childViewHolder.endDateTv = convertView.findViewById(R.id.endDateTv);
                childViewHolder.lineView1 = convertView.findViewById(R.id.lineView1);

                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            // BackWork rows have no headcount data, so the two count views are hidden for group 0.
            if (groupPosition == 0) {  //待确认调动任务
                childViewHolder.eventTv.setText("提前调回");
                childViewHolder.eventTv.setTextColor(text_red_3);
                childViewHolder.pointNameTv.setText("被支援驻点：" + pointPerTransferTypes.get(groupPosition).getBackWorks().get(childPosition).getPointName());
                childViewHolder.perNameTv.setText("发起人：" + pointPerTransferTypes.get(groupPosition).getBackWorks().get(childPosition).getTrueName());
                childViewHolder.endDateTv.setText("申请调回时间：" + AppUtil.getUnixTimeToString(pointPerTransferTypes.get(groupPosition).getBackWorks().get(childPosition).getTime(), "yyyy/MM/dd HH时mm分"));
                childViewHolder.perNumTv.setVisibility(View.GONE);
                childViewHolder.inplaceCountTv.setVisibility(View.GONE);
            } else {
                // The count views are shown again here because a recycled view may come from a
                // group 0 row that hid them.
                childViewHolder.perNumTv.setVisibility(View.VISIBLE);
                childViewHolder.inplaceCountTv.setVisibility(View.VISIBLE);

                // The type is compared as the string "2", which selects the first label and the
                // text_red_1 colour. Any other value, including null, gets the second label in
                // green.
                if ("2".equals(pointPerTransferTypes.get(groupPosition).getPointPerTransfers().get(childPosition).getType())) {
                    childViewHolder.eventTv.setText("新上点");
                    childViewHolder.eventTv.setTextColor(text_red_1);
                } else {
                    childViewHolder.eventTv.setText("驻点支援");
                    childViewHolder.eventTv.setTextColor(text_green_2);
                }
                childViewHolder.pointNameTv.setText("被支援驻点：" + pointPerTransferTypes.get(groupPosition).getPointPerTransfers().get(childPosition).getPointName());
                childViewHolder.perNameTv.setText("发起人：" + pointPerTransferTypes.get(groupPosition).getPointPerTransfers().get(childPosition).getTrueName());
                childViewHolder.perNumTv.setText("人员需求：" + pointPerTransferTypes.get(groupPosition).getPointPerTransfers().get(childPosition).getUserCount() + "名");

                childViewHolder.inplaceCountTv.setVisibility(View.VISIBLE);
                // setText resets the view before the appends, so a recycled view does not keep an
                // older count. For example, an in-place count of 3 renders as the prefix, then
                // "3", then "名".
                childViewHolder.inplaceCountTv.setText("人员到位数：");
                SpannableString spanString = new SpannableString(String.valueOf(pointPerTransferTypes.get(groupPosition).getPointPerTransfers().get(childPosition).getInplaceCount()));
                childViewHolder.inplaceCountTv.append(spanString);
                childViewHolder.inplaceCountTv.append("名");
                // The start time goes through AppUtil.getUnixTimeToString with the pattern
                // "yyyy/MM/dd HH时mm分".
                childViewHolder.endDateTv.setText("调动开始时间：" + AppUtil.getUnixTimeToString(pointPerTransferTypes.get(groupPosition).getPointPerTransfers().get(childPosition).getStartTime(), "yyyy/MM/dd HH时mm分"));
            }
            // The divider appears only under the last child of a group. For example, with 4
            // children only childPosition 3 shows lineView1, and every other row hides it
            // explicitly because views are recycled.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                childViewHolder.lineView1.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.lineView1.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, otherwise onChildClick would not fire for them.
            return true;
        }

    }

    /**
     * Caches the group title view, which is stored in the view tag.
     */
    private class GroupViewHolder {
        public TextView groupTv;
    }

    /**
     * Caches each child row's views; lineView1 is the bottom divider toggled in getChildView.
     */
    private class ChildViewHolder {
        public TextView eventTv, pointNameTv, perNameTv, perNumTv, inplaceCountTv, endDateTv;
        public View lineView1;
    }
}
