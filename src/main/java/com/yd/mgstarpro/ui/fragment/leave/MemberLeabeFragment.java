/*
 * Shows the team members whose leave is waiting for approval, as a list plus a header whose count
 * is drawn red and enlarged. myOnViewCreated binds an adapter to the leaveInfos list and posts the
 * first commonLoadData. commonLoadData empties that shared list and hides the content, then posts
 * the token and type "2" to the leave-list endpoint. Its success callback refills the same list,
 * updates the header count and the host activity's indicator, and redraws the rows. Tapping a row
 * opens MemberLeaveInfoActivity with that row's LeaveInfo and waits for a result.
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

@ContentView(R.layout.fragment_member_leabe)
public class MemberLeabeFragment extends BaseFragment {

    @ViewInject(R.id.topTitleTv)
    private TextView topTitleTv;
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;
    @ViewInject(R.id.lv)
    private MyListView lv;

    private LvAdapter lvAdapter;
    private ArrayList<LeaveInfo> leaveInfos;

    private int colorRed;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        setMytoolEnabled(false);
        setSwipeRefreshEnable(true);

        // The colour is resolved before the first setTopTitleText call, because the header span
        // reads colorRed.
        colorRed = ContextCompat.getColor(getActivity(), R.color.text_red_1);

        // The header reads zero until a load succeeds.
        setTopTitleText("0");

        leaveInfos = new ArrayList<>();
        // The adapter keeps this same list instance, so the later clear, addAll and
        // notifyDataSetChanged calls refresh the rows without building a new adapter.
        lvAdapter = new LvAdapter(leaveInfos);
        lv.setAdapter(lvAdapter);
        lv.setFocusable(false);

        // Posting to the refresh layout runs the first load from its message queue, after
        // myOnViewCreated has returned.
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
                // The click position indexes leaveInfos directly, because the adapter draws rows
                // from that same list.
                intent.putExtra("LeaveInfo", leaveInfos.get(position));
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    /*    设置topTitleTv文本   */
    private void setTopTitleText(String data) {
        // "当前有 " is four characters long, so the count always starts at index 4; for data "12"
        // both spans cover indices 4 to 6, which is just the digits.
        String str = "当前有 " + data + " 名队员请假待审批";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorRed), 4, 4 + data.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 4, 4 + data.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        topTitleTv.setText(spannableStringBuilder);
    }

    /**
     * The cast requires the host activity to be a LeaveInfoActivity; any other host throws
     * ClassCastException.
     */
    private void showPointIv(boolean b){
        ((LeaveInfoActivity)getActivity()).showPointIv2(b);
    }

    @Override
    public void commonLoadData() {
        getSrl().setRefreshing(true);

        // The indicator, content and rows are reset before the request, so any failure leaves an
        // empty, hidden list with the indicator off.
        showPointIv(false);
        contentLayout.setVisibility(View.GONE);
        leaveInfos.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/API_Star/LeaveAuditor_LeaveList1.aspx?");
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        params.addBodyParameter("token", myApplication.user.getToken());
        params.addBodyParameter("type", "2");

        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The call counts as a success only when "success" is the string "1"; a
                    // missing key becomes "" and takes the message branch.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type listTtpe = new TypeToken<ArrayList<LeaveInfo>>() {
                        }.getType();

                        // getString throws JSONException when "data" is absent, and the catch
                        // below handles it.
                        ArrayList<LeaveInfo> alTeams = gson.fromJson(jsonObject.getString("data"), listTtpe);
                        // Gson returns null when "data" is JSON null, which leaves the list empty
                        // and the count at 0.
                        if (alTeams != null) {
                            leaveInfos.addAll(alTeams);
                        }
                        showPointIv(leaveInfos.size()>0);
                        setTopTitleText(String.valueOf(leaveInfos.size()));
                        lvAdapter.notifyDataSetChanged();
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The spinner stops on every path through the try, including the failure branch
                // and the catch.
                getSrl().setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // The base callback handles the invalid-login case; only the spinner is cleared
                // here.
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

    @ResId(R.layout.listview_member_leave)
    private class LvAdapter extends BaseListViewAdapter<LeaveInfo> {

        public LvAdapter(List<LeaveInfo> datas) {
            super(getActivity(), datas);
        }

        @Override
        public void convert(BaseViewHolder holder, LeaveInfo leaveInfo, int position) {

            LinearLayout rootView = holder.getView(R.id.rootView);
            TextView nameTv = holder.getView(R.id.nameTv);
            TextView daysTv = holder.getView(R.id.daysTv);
            View lineView1 = holder.getView(R.id.lineView1);

            nameTv.setText("队员：");
            nameTv.append(leaveInfo.getTrueName());
            daysTv.setText("请假天数：");
            daysTv.append(leaveInfo.getDays());
            daysTv.append("天");

            // Rows alternate their backgrounds by parity; with three rows, positions 0 and 2 are
            // transparent and position 1 uses colorBackground.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.transparent);
            } else {
                rootView.setBackgroundResource(R.color.colorBackground);
            }

            // Only the last row hides its divider, and INVISIBLE keeps the row height unchanged;
            // with three rows, position 2 is the only one without a line.
            if (holder.mPosition == (leaveInfos.size() - 1)) {
                lineView1.setVisibility(View.INVISIBLE);
            } else {
                lineView1.setVisibility(View.VISIBLE);
            }
        }
    }
}
