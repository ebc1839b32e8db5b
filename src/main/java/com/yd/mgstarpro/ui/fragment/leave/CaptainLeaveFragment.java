/*
 * Lists captains' leave requests that await approval, with a header count and an item tap that
 * opens the detail screen. myOnViewCreated wires the adapter to the shared leaveInfos list and
 * schedules the first commonLoadData. Each load empties that list, posts the token with type 1,
 * and refills the list from the JSON data array via Gson. Because the same list backs both the
 * adapter and the click handler, positions in the view map straight onto it. After a successful
 * load the count drives both the header text and a marker in the host LeaveInfoActivity.
 */
package com.yd.mgstarpro.ui.fragment.leave;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.leave.LeaveInfo;
import com.yd.mgstarpro.ui.activity.leave.LeaveInfoActivity;
import com.yd.mgstarpro.ui.activity.leave.MemberLeaveInfoActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.view.MyListView;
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

@ContentView(R.layout.fragment_captain_leave)
public class CaptainLeaveFragment extends BaseFragment {

    @ViewInject(R.id.topTitleTv)
    private TextView topTitleTv;
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;
    @ViewInject(R.id.lv)
    private MyListView lv;

    private LvAdapter lvAdapter;
    /**
     * A single list owned by this fragment and shared by reference with lvAdapter. It is changed
     * in place, so the adapter sees the changes after notifyDataSetChanged.
     */
    private ArrayList<LeaveInfo> leaveInfos;
    /**
     * Resolved here before setTopTitleText first uses it, since the span colour reads this field.
     */
    private int colorRed;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        setSwipeRefreshEnable(true);
        colorRed = ContextCompat.getColor(getActivity(), R.color.text_red_1);
        // Shows a zero count until the first load finishes.
        setTopTitleText("0");

        leaveInfos = new ArrayList<>();
        lvAdapter = new LvAdapter(leaveInfos);
        lv.setAdapter(lvAdapter);
        lv.setFocusable(false);
        // The first load is posted to the refresh layout's message queue instead of running during
        // view creation, so it starts after the current setup pass.
        getSrl().post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MemberLeaveInfoActivity.class);
                intent.putExtra("isCaptain", 1);
                // position indexes leaveInfos directly, which holds because the adapter was built
                // on this same list.
                intent.putExtra("LeaveInfo", leaveInfos.get(position));
                // Opened for a result under request code 2018 and marked as the captain variant
                // with isCaptain set to 1.
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    private void setTopTitleText(String countStr) {
        // For count "12" the text reads 当前有 12 名队长请假待审批, and the digits sit at indices 4 and 5.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("当前有 " + countStr + " 名队长请假待审批");
        // Index 4 skips the three leading characters and the space. The end index is exclusive, so
        // 4 + length covers exactly the count digits, which are coloured red and enlarged 1.2
        // times.
        spannableString.setSpan(new ForegroundColorSpan(colorRed), 4, 4 + countStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 4, 4 + countStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        topTitleTv.setText(spannableString);
    }

    /**
     * Casts the host activity, so this fragment must be hosted by LeaveInfoActivity.
     */
    private void showPointIv(boolean isShow) {
        ((LeaveInfoActivity) getActivity()).showPointIv1(isShow);
    }

    @Override
    public void commonLoadData() {
        // Each load starts from a cleared state: spinner on, host marker off, content hidden, and
        // the list emptied so old rows are not shown while waiting.
        getSrl().setRefreshing(true);
        showPointIv(false);
        contentLayout.setVisibility(View.GONE);
        leaveInfos.clear();
        lvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://api.example/API_Star/LeaveAuditor_LeaveList1.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("type", "1");
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LeaveInfo>>() {
                        }.getType();
                        // This local leaveInfos shadows the field, hence the explicit
                        // CaptainLeaveFragment.this below. The null check guards against Gson
                        // returning null for a JSON null.
                        ArrayList<LeaveInfo> leaveInfos = gson.fromJson(jsonObject.getString("data"), type);
                        if (leaveInfos != null) {
                            CaptainLeaveFragment.this.leaveInfos.addAll(leaveInfos);
                        }
                        // The host marker is shown only when at least one request is pending.
                        showPointIv(CaptainLeaveFragment.this.leaveInfos.size() > 0);
                        setTopTitleText(String.valueOf(CaptainLeaveFragment.this.leaveInfos.size()));
                        lvAdapter.notifyDataSetChanged();
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        // With any flag other than "1", the content stays hidden and the list
                        // empty. The server msg is shown when present.
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The spinner stops on every onResultSuccess branch, including parse failures.
                getSrl().setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // Base handling runs first, then the spinner is stopped because this load will not
                // complete.
                super.onLoginInvalid();
                getSrl().setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                getSrl().setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * --------------------------------------  ListView适配器 ---------------------------
     */
    @ResId(R.layout.listview_member_leave)
    private class LvAdapter extends BaseListViewAdapter<LeaveInfo> {

        public LvAdapter(List<LeaveInfo> datas) {
            super(getActivity(), datas);
        }

        @Override
        public void convert(BaseViewHolder holder, LeaveInfo leaveInfo, int position) {
            LinearLayout rootView = (LinearLayout) holder.getView(R.id.rootView);
            TextView nameTv = (TextView) holder.getView(R.id.nameTv);
            TextView daysTv = (TextView) holder.getView(R.id.daysTv);
            View lineView1 = holder.getView(R.id.lineView1);
            // Each label is rebuilt with setText and then append, so a recycled view never keeps
            // text from an earlier row.
            nameTv.setText("队长：");
            nameTv.append(leaveInfo.getTrueName());
            daysTv.setText("请假天数：");
            daysTv.append(leaveInfo.getDays());
            daysTv.append("天");
            // Rows alternate by position: even rows are transparent and odd rows use
            // colorBackground, so rows 0, 1 and 2 come out clear, shaded, clear.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.transparent);
            } else {
                rootView.setBackgroundResource(R.color.colorBackground);
            }

            // The divider under the last row is hidden. With three items, position 2 gets
            // INVISIBLE and keeps its space, while other positions are reset to VISIBLE because
            // recycled views may carry the hidden state.
            if (holder.mPosition == leaveInfos.size() - 1) {
                lineView1.setVisibility(View.INVISIBLE);
            } else {
                lineView1.setVisibility(View.VISIBLE);
            }
        }
    }

}
