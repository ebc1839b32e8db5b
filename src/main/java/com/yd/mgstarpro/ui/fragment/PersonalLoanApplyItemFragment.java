/*
 * Shows one approval status of personal loan applications as a paged list with pull-to-refresh and
 * load-more, and reports unread rows to the host screen. The host sets the status with setStatus,
 * and myOnViewCreated then builds the list and starts the first load through autoRefresh.
 * commonLoadData posts the token, status, page and limit, parses the returned JSON array into the
 * shared list plis, and advances page when rows arrive. Tapping a row opens its detail screen; a
 * RESULT_OK return reloads from page one. LvAdapter renders each row as a date plus a coloured
 * sentence with the amount and the status.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PersonalLoanApplyItem;
import com.yd.mgstarpro.ui.activity.PersonalLoanApplyActivity;
import com.yd.mgstarpro.ui.activity.PersonalLoanApplyCheckingActivity;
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

@ContentView(R.layout.fragment_personal_loan_apply_item)
public class PersonalLoanApplyItemFragment extends BaseFragment {

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Next page number to request; refresh resets it to 1 and it only advances when a response
     * returns rows.
     */
    private int page = 1;
    /**
     * Rows asked for per request.
     */
    private final int LIMIT = 50;

    /**
     * Sent to the server as the filter and also used to pick which unread dot to update and which
     * status phrase each row shows; it must be set before the view is created, because autoRefresh
     * there starts a request that reads it.
     */
    private String status; //审批状态 1：审批中 3：审批通过 4：被驳回
    /**
     * Backing list shared with lvAdapter and the click handler; it is cleared and appended in
     * place, never replaced, so both always see the same rows.
     */
    private ArrayList<PersonalLoanApplyItem> plis;
    private LvAdapter lvAdapter;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);

        AppUtil.initSmartRefreshLayout(srlView);

        plis = new ArrayList<>();
        lvAdapter = new LvAdapter(plis);
        lv.setAdapter(lvAdapter);
        // Opens the detail screen with the tapped row's ID and this tab's status, using request
        // code 2018 so that onActivityResult can reload the list.
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long lastClickTime) {
                Intent intent = new Intent(getActivity(), PersonalLoanApplyCheckingActivity.class);
                intent.putExtra("ID", plis.get(position).getID());
                intent.putExtra("status", status);
                animStartActivityForResult(intent,2018);
            }
        });

        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, which makes commonLoadData clear the list first;
                // load-more keeps the current page so the results are appended.
                page = 1;
                commonLoadData();
            }
        });

        // Fires onRefresh, so the first load goes through the same page-reset path as a manual
        // pull.
        srlView.autoRefresh();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Lets the host force a reset, e.g. setPage(1) before commonLoadData makes the next load
     * replace the list instead of appending.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void commonLoadData() {
        // A page-1 load replaces the data, so the old rows are removed before the request; they
        // stay gone even if the request then fails.
        if (page == 1) {
            plis.clear();
            lvAdapter.notifyDataSetChanged();
        }

        final RequestParams params = new RequestParams("https://api.service.example/API_Star/Work_LoanList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("status",status);
        params.addBodyParameter("page",String.valueOf(page));
        params.addBodyParameter("limit",String.valueOf(LIMIT));
        x.http().post(params, new StringCallback(this){

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "success" value of "1" counts as success; anything else shows the
                    // server's msg, or a default text when msg is missing.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PersonalLoanApplyItem>>() {}.getType();
                        ArrayList<PersonalLoanApplyItem> going =
                                gson.fromJson(jsonObject.getString("data"), type);

                        // Example: the first load returns 50 rows, so page becomes 2 and load-more
                        // asks for page 2; if that comes back empty, page stays 2 and the
                        // no-more-data toast shows. An empty page 1 shows no toast.
                        if (going.size() > 0) {
                            page++;
                        } else {
                            if (page > 1) {
                                toast("没有更多数据啦！");
                            }
                        }

                        plis.addAll(going);
                        lvAdapter.notifyDataSetChanged();

                        // Scans every loaded row, not just the new page, for isRead "2", the value
                        // this code treats as unread; one match is enough.
                        boolean isHaveUnread = false;
                        for (PersonalLoanApplyItem pli: plis){
                            if ("2".equals(pli.getIsRead())){
                                isHaveUnread = true;
                                break;
                            }
                        }

                        // Each status drives its own dot on the host, so the host must be a
                        // PersonalLoanApplyActivity or the cast throws; a status other than 1, 3
                        // or 4 leaves all dots untouched.
                        if ("1".equals(status)){
                            if (isHaveUnread) {
                                ((PersonalLoanApplyActivity)getActivity()).showPointIv1(true);
                            } else {
                                ((PersonalLoanApplyActivity)getActivity()).showPointIv1(false);
                            }
                        } else if ("3".equals(status)) {
                            if (isHaveUnread) {
                                ((PersonalLoanApplyActivity)getActivity()).showPointIv2(true);
                            } else {
                                ((PersonalLoanApplyActivity)getActivity()).showPointIv2(false);
                            }
                        } else if ("4".equals(status)) {
                            if (isHaveUnread) {
                                ((PersonalLoanApplyActivity)getActivity()).showPointIv3(true);
                            } else {
                                ((PersonalLoanApplyActivity)getActivity()).showPointIv3(false);
                            }
                        }

                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Both indicators are stopped after success, a server error or a JSON failure,
                // whichever gesture started the load.
                srlView.finishRefresh();//结束刷新
                srlView.finishLoadMore();//结束加载更多
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();//结束刷新
                srlView.finishLoadMore();//结束加载更多
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();//结束刷新
                srlView.finishLoadMore();//结束加载更多
                LogUtil.e("onError",ex);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed detail screen leaves the list as it is; only an OK result with
        // request code 2018 triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 2018:
                    // 详情页返回成功，刷新列表
                    srlView.autoRefresh();
                    break;
            }
        }
    }

    @ResId(R.layout.listview_chapter_apply_item)
    private class LvAdapter extends BaseListViewAdapter<PersonalLoanApplyItem>{

        /**
         * Colours are resolved once here so that convert does not look them up again for every
         * row.
         */
        private int text_blue_1;
        private int text_green_1;
        private int text_red_1;

        public LvAdapter(List<PersonalLoanApplyItem> mDatas) {
            super(getActivity(), mDatas);

            text_blue_1 = ContextCompat.getColor(getActivity(), R.color.text_blue_1);
            text_green_1 = ContextCompat.getColor(getActivity(), R.color.text_green_1);
            text_red_1 = ContextCompat.getColor(getActivity(), R.color.text_red_1);

        }

        @Override
        public void convert(BaseViewHolder helper, PersonalLoanApplyItem item, int position) {
            View rootView = helper.getView(R.id.rootView);
            ImageView redPointIv = helper.getView(R.id.redPointIv);
            TextView dateTv = helper.getView(R.id.dateTv);
            TextView contentTv = helper.getView(R.id.contentTv);

            // Alternates the row backgrounds: even positions are white and odd ones gray.
            if (helper.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_white);
            } else {
                rootView.setBackgroundResource(R.color.bg_gray_5);
            }

            // INVISIBLE rather than GONE keeps the dot's space, so the text does not shift between
            // read and unread rows.
            if ("2".equals(item.getIsRead())){
                redPointIv.setVisibility(View.VISIBLE);
            }else {
                redPointIv.setVisibility(View.INVISIBLE);
            }


            dateTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(),"yyyy/MM/dd"));
            // Builds the sentence in pieces, e.g. status "3" with amount "500" gives "申请了  " +
            // blue "个人借款¥" and the formatted 500 + "，" + green "审批通过".
            contentTv.setText("申请了  ");

            StringBuilder append1 = new StringBuilder("个人借款¥");
            // The amount string is parsed as a double; non-numeric text throws
            // NumberFormatException out of convert.
            append1.append(AppUtil.getMoneyFormated(null,Double.parseDouble(item.getAmount())));
            SpannableStringBuilder ssb = new SpannableStringBuilder(append1);
            ssb.setSpan(new ForegroundColorSpan(text_blue_1),0,ssb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTv.append(ssb);

            contentTv.append("，");

            // The phrase comes from the fragment's status, not from the item; any status other
            // than 1 or 3, including 4, renders the red rejected text.
            if ("1".equals(status)) {
                contentTv.append("正在审批中");
            } else if ("3".equals(status)) {
                String sOk = "审批通过";
                SpannableString ssAppend5 = new SpannableString(sOk);
                ssAppend5.setSpan(new ForegroundColorSpan(text_green_1),0,ssAppend5.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(ssAppend5);
            } else {
                String sNg = "被驳回";
                SpannableString ssAppend5 = new SpannableString(sNg);
                ssAppend5.setSpan(new ForegroundColorSpan(text_red_1),0,ssAppend5.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(ssAppend5);
            }

        }
    }
}
