/*
 * Lists the captains who are currently on leave, loaded by posting the token and type "3" to the
 * leave-list endpoint, and lets the user end a leave from a row. commonLoadData clears the shared
 * leaveInfos list and hides the content. Its callback refills the list, the header count and the
 * host activity's indicator. Each row's button asks for confirmation in a dialog and then calls
 * submitData. submitData posts status "9" for that record's ID and, on success, removes the row
 * locally instead of reloading. The list request's handle is kept so that onDestroy can cancel it.
 */
package com.yd.mgstarpro.ui.fragment.leave;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.leave.LeaveInfo;
import com.yd.mgstarpro.ui.activity.leave.LeaveInfoActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_member_leabe_off)
public class MemberLeabeOffFragment extends BaseFragment {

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

        // colorRed must be set before setTopTitleText, because the header span uses it.
        colorRed = ContextCompat.getColor(getActivity(), R.color.text_red_1);

        setTopTitleText("0");

        leaveInfos = new ArrayList<>();
        // The adapter and the callbacks share this one list, so any change followed by
        // notifyDataSetChanged redraws the rows.
        lvAdapter = new LvAdapter(leaveInfos);
        lv.setAdapter(lvAdapter);
        lv.setFocusable(false);

        // The first load is deferred to the refresh layout's message queue and runs after view
        // creation returns.
        getSrl().post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    /**
     * Holds only the list request from commonLoadData; each reload overwrites it, so only the
     * latest load can be cancelled.
     */
    private Callback.Cancelable cancelable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handle is null when no load was ever started.
        if (cancelable != null)
            cancelable.cancel();
    }

    /*    设置topTitleTv文本   */
    private void setTopTitleText(String data) {
        // The prefix "当前有 " takes four characters, so the count's span starts at 4; a count of "3"
        // covers indices 4 to 5.
        String str = "当前有 " + data + " 名队长在休假";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorRed), 4, 4 + data.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 4, 4 + data.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        topTitleTv.setText(spannableStringBuilder);
    }

    /**
     * Requires a LeaveInfoActivity host; this fragment drives showPointIv3.
     */
    private void showPointIv(boolean b){
        ((LeaveInfoActivity)getActivity()).showPointIv3(b);
    }

    @Override
    public void commonLoadData() {
        getSrl().setRefreshing(true);

        // Clearing before the request means any failure leaves the list empty, the content hidden
        // and the indicator off.
        showPointIv(false);
        contentLayout.setVisibility(View.GONE);
        leaveInfos.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/API_Star/LeaveAuditor_LeaveList1.aspx?");
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        params.addBodyParameter("token", myApplication.user.getToken());
        params.addBodyParameter("type", "3");

        cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a "success" value equal to "1" refills the list; anything else shows
                    // the server's msg, or the default text when msg is missing.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type listTtpe = new TypeToken<ArrayList<LeaveInfo>>() {
                        }.getType();

                        // A missing "data" key throws into the catch, and a JSON null yields a
                        // null list, which the next check skips.
                        ArrayList<LeaveInfo> alTeams = gson.fromJson(jsonObject.getString("data"), listTtpe);
                        if (alTeams != null) {
                            leaveInfos.addAll(alTeams);
                        }
                        showPointIv(leaveInfos.size() > 0);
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
                // The spinner is stopped after both branches and the catch.
                getSrl().setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // Invalid logins are handled by the base callback; this override only ends the
                // refresh.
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
     * 销假
     */
    private void submitData(LeaveInfo leaveInfo) {
        // Posts the token, the record ID, status "9" and an empty auditor_memo to the audit
        // endpoint.
        RequestParams params = new RequestParams("https://api.example/API_Star/LeaveAuditor_AuditorStatus.aspx?");
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        params.addBodyParameter("token", myApplication.user.getToken());
        params.addBodyParameter("id", leaveInfo.getID());
        params.addBodyParameter("status", "9");
        params.addBodyParameter("auditor_memo", "");

        // This local handle shadows the field, so onDestroy never cancels a submission; the handle
        // goes to the progress dialog instead.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功！");
                        // On success the submitted item is removed from the shared list, so the
                        // rows, count and indicator change without a reload.
                        leaveInfos.remove(leaveInfo);
                        lvAdapter.notifyDataSetChanged();
                        // When the last captain is removed, the indicator turns off and the header
                        // shows 0.
                        showPointIv(leaveInfos.size()>0);
                        setTopTitleText(String.valueOf(leaveInfos.size()));
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                // The dialog closes on both the success and failure branches; onError closes it as
                // well.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog opens after the request has started and receives its handle.
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    @ResId(R.layout.listview_member_leave_off)
    private class LvAdapter extends BaseListViewAdapter<LeaveInfo> {

        public LvAdapter(List<LeaveInfo> datas) {
            super(getActivity(), datas);
        }

        @Override
        public void convert(BaseViewHolder holder, LeaveInfo leaveInfo, int position) {

            TextView nameTv = holder.getView(R.id.nameTv);
            TextView timeTv = holder.getView(R.id.timeTv);
            TextView dateTv = holder.getView(R.id.dateTv);
            TextView leaveOffTv = holder.getView(R.id.leaveOffTv);

            nameTv.setText(leaveInfo.getTrueName());
            timeTv.setText(leaveInfo.getDays());
            timeTv.append("天");
            // The start and end unix times use the same "yyyy/MM/dd HH:mm" pattern and are joined
            // by " 至 ".
            dateTv.setText(AppUtil.getUnixTimeToString(leaveInfo.getStartTime(), "yyyy/MM/dd HH:mm"));
            dateTv.append(" 至 ");
            dateTv.append(AppUtil.getUnixTimeToString(leaveInfo.getEndTime(), "yyyy/MM/dd HH:mm"));

            // The listener is set again on every bind, so each click refers to the item that this
            // row shows now.
            leaveOffTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog has an empty title and the captain's name in its message;
                    // submitData runs only from the confirm callback.
                    AppUtil.showRedTextDialog_OriginallyRedButNowBlack(
                            getActivity(),
                            "",
                            "确定为队长 " + leaveInfo.getTrueName() + " 销假吗？",
                            v1 -> {
                                submitData(leaveInfo);
                            });
                }
            });
        }
    }
}
