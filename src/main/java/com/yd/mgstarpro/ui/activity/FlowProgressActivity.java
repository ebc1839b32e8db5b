/*
 * Shows approval flows fetched with the user's token as a pull-to-refresh list, and opens the
 * matching detail screen for each entry. onCreate wires the list, adapter and refresh control,
 * then posts the first load. commonLoadData empties the shared flowApprovalInfos list, posts the
 * token to the flow-progress endpoint and refills that list from the JSON data array. LvAdapter
 * renders each entry as a date plus a colored sentence built from its group and status codes. A
 * tap routes by group to a detail screen under request code 2018, and a qualifying result from
 * that screen triggers a full reload.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EvectionApplyItem;
import com.yd.mgstarpro.beans.FlowApprovalInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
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

@ContentView(R.layout.activity_flow_progress)
public class FlowProgressActivity extends BaseActivity {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;

    private LvAdapter lvAdapter;
    /**
     * Backing list shared by the adapter, the click handler and the loader; clicks index into it
     * by position, so it must match what the adapter shows, which is why each change here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<FlowApprovalInfo> flowApprovalInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so a caller waiting on this screen gets RESULT_OK when it finishes, unless
        // a later call changes it.
        this.setResult(Activity.RESULT_OK);
        this.setTitle("流程进度");
        flowApprovalInfos = new ArrayList<>();
        lvAdapter = new LvAdapter(this, flowApprovalInfos);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long mLastClickTime) {
                // Dispatch on the entry's group code; each case passes the entry's status and ID,
                // and codes other than 1, 2, 3, 4 and 10 do nothing. Every case uses request code
                // 2018, which onActivityResult checks before reloading.
                switch (flowApprovalInfos.get(position).getGroup()) {
                    case "1"://出差
                        Intent intent1 = new Intent(FlowProgressActivity.this, EvectionApplyInfoActivity.class);
                        intent1.putExtra("status", flowApprovalInfos.get(position).getStatus());
                        // The trip screen takes its ID wrapped in an otherwise empty
                        // EvectionApplyItem rather than as a plain ID extra.
                        EvectionApplyItem evectionApplyItem = new EvectionApplyItem();
                        evectionApplyItem.setID(flowApprovalInfos.get(position).getID());
                        intent1.putExtra("EvectionApplyItem", evectionApplyItem);
                        animStartActivityForResult(intent1, 2018);
                        break;
                    case "2"://报销
                        Intent intent2 = new Intent(FlowProgressActivity.this, EvectionReimbursementApprovalActivity.class);
                        intent2.putExtra("status", flowApprovalInfos.get(position).getStatus());
                        intent2.putExtra("ID", flowApprovalInfos.get(position).getID());
                        // The reimbursement screen also receives the group, since groups 2 and 10
                        // both open it.
                        intent2.putExtra("Group", flowApprovalInfos.get(position).getGroup());
                        animStartActivityForResult(intent2, 2018);
                        break;
                    case "3"://用章
                        Intent intent3 = new Intent(FlowProgressActivity.this, ChapterApplyCheckingActivity.class);
                        intent3.putExtra("status", flowApprovalInfos.get(position).getStatus());
                        intent3.putExtra("ID", flowApprovalInfos.get(position).getID());
                        animStartActivityForResult(intent3, 2018);
                        break;
                    case "4"://个人借款
                        Intent intent4 = new Intent(FlowProgressActivity.this, PersonalLoanApplyCheckingActivity.class);
                        intent4.putExtra("status", flowApprovalInfos.get(position).getStatus());
                        intent4.putExtra("ID", flowApprovalInfos.get(position).getID());
                        animStartActivityForResult(intent4, 2018);
                        break;
                    // Group "10" opens the same screen as "2", and the adapter describes it the
                    // same way.
                    case "10":
                        Intent intent10 = new Intent(FlowProgressActivity.this, EvectionReimbursementApprovalActivity.class);
                        intent10.putExtra("status", flowApprovalInfos.get(position).getStatus());
                        intent10.putExtra("ID", flowApprovalInfos.get(position).getID());
                        intent10.putExtra("Group", flowApprovalInfos.get(position).getGroup());
                        animStartActivityForResult(intent10, 2018);
                        break;
                }
            }
        });
        AppUtil.setColorSchemeResources(srl);
        // The activity itself is registered as the pull-to-refresh handler.
        srl.setOnRefreshListener(this);
        // The first load is posted to the refresh layout so it runs on the UI thread after the
        // layout has been attached.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        // The list is emptied before the request is sent, so a failed or rejected load leaves the
        // screen empty rather than showing stale rows.
        flowApprovalInfos.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams rParams = new RequestParams("https://api.example/API_Star/Work_FlowProgressList.aspx?");
        // The token comes from the application-wide user and is sent as a form body parameter.
        rParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(rParams, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a success value of "1" is treated as data; any other value shows the
                    // server's msg, or a default load-failure text when msg is absent.
                    if ("1".equals(object.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<FlowApprovalInfo>>() {
                        }.getType();
                        // The TypeToken keeps the list's element type for Gson; data is read with
                        // getString, so a response without it throws JSONException and lands in
                        // the catch below.
                        ArrayList<FlowApprovalInfo> flowApprovalInfoList = gson.fromJson(object.getString("data"), listType);
                        flowApprovalInfos.addAll(flowApprovalInfoList);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on both the success and the JSON-error paths, so the spinner stops
                // either way.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // Each terminal callback stops the spinner itself; the base class handling of an
                // expired login runs first.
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

    @ResId(R.layout.listview_flow_progress)
    private class LvAdapter extends BaseListViewAdapter<FlowApprovalInfo> {

        /**
         * Span colors are resolved once in the constructor instead of on every row bind.
         */
        private int text_blue_1;
        private int text_green_1;
        private int text_red_1;

        public LvAdapter(Context context, List<FlowApprovalInfo> list) {
            super(context, list);
            text_blue_1 = ContextCompat.getColor(context, R.color.text_blue_1);
            text_green_1 = ContextCompat.getColor(context, R.color.text_green_1);
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
        }

        @Override
        public void convert(BaseViewHolder holder, FlowApprovalInfo item, int position) {
            View rootView = holder.getView(R.id.rootView);
            ImageView redPointIv = holder.getView(R.id.redPointIv);
            TextView dateTv = holder.getView(R.id.dateTv);
            TextView contentTv = holder.getView(R.id.contentTv);
            // Rows alternate by position: even positions white, odd positions gray.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_white);
            } else {
                rootView.setBackgroundResource(R.color.bg_gray_5);
            }

            if ("2".equals(item.getIsRead())) {//未读
                redPointIv.setVisibility(View.VISIBLE);
            } else {//已读
                redPointIv.setVisibility(View.INVISIBLE);
            }

            dateTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));

            // setText replaces the old content and the rest is appended, so a recycled row is
            // rebuilt from scratch on each bind.
            contentTv.setText("申请了  ");

            // Groups 2 and 10 share the reimbursement wording; group 4 shows the loan amount as
            // formatted by AppUtil.getMoneyFormated; any other group shows "未知".
            String groupStr;
            if ("1".equals(item.getGroup())) {
                groupStr = "去" + item.getName() + "的出差";
            } else if ("2".equals(item.getGroup()) || "10".equals(item.getGroup())) {
                groupStr = "去" + item.getName() + "的出差报销";
            } else if ("3".equals(item.getGroup())) {
                groupStr = "使用" + item.getName();
            } else if ("4".equals(item.getGroup())) {
                groupStr = "个人借款¥" + AppUtil.getMoneyFormated(null, item.getAmount().doubleValue());
            } else {
                groupStr = "未知";
            }

            SpannableString spannableString;
            spannableString = new SpannableString(groupStr);
            spannableString.setSpan(new ForegroundColorSpan(text_blue_1), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTv.append(spannableString);
            contentTv.append("，");

            // Status 2 appends approved text in green and 3 rejected text in red; 4 and 5 share
            // wording chosen by group (stamped for group 3, paid for groups 2, 4 and 10, unknown
            // otherwise, all green). Any other status, null included, appends plain in-review
            // text.
            if ("2".equals(item.getStatus())) {
                spannableString = new SpannableString("审批通过");
                spannableString.setSpan(new ForegroundColorSpan(text_green_1), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(spannableString);
            } else if ("3".equals(item.getStatus())) {
                spannableString = new SpannableString("被驳回");
                spannableString.setSpan(new ForegroundColorSpan(text_red_1), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(spannableString);
            } else if ("4".equals(item.getStatus()) || "5".equals(item.getStatus())) {
                if ("3".equals(item.getGroup())) {
                    spannableString = new SpannableString("已盖章");
                    spannableString.setSpan(new ForegroundColorSpan(text_green_1), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentTv.append(spannableString);
                } else if ("4".equals(item.getGroup()) || "2".equals(item.getGroup()) || "10".equals(item.getGroup())) {
                    spannableString = new SpannableString("已付款");
                    spannableString.setSpan(new ForegroundColorSpan(text_green_1), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentTv.append(spannableString);
                } else {
                    spannableString = new SpannableString("未知状态");
                    spannableString.setSpan(new ForegroundColorSpan(text_green_1), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentTv.append(spannableString);
                }

            } else {
                contentTv.append("审批中");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //重新刷新数据
        if ((resultCode == Activity.RESULT_OK || resultCode == 9596) && requestCode == 2018) {
            // Reload only for request code 2018 returning RESULT_OK or 9596; other results leave
            // the list as it is.
            commonLoadData();
        }
    }

}
