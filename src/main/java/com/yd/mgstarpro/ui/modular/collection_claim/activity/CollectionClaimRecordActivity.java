/*
 * Shows the incoming payments already claimed in one month, grouped by date, with a company-name
 * search and paged loading. A date selector picks the month, and a month change, a search action
 * or a pull all trigger a refresh, which captures the search text and resets the page before
 * loading. Each load sends the selected month's first-to-last-day range and the current page. The
 * response, a list of date groups each holding payment entries, is merged into a shared list that
 * the grouped adapter reads live. Tapping an entry opens the claim detail screen, and a successful
 * return from it reloads from the first page.
 */
package com.yd.mgstarpro.ui.modular.collection_claim.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收款认领:认领列表
 */
@ContentView(R.layout.activity_collection_claim_record)
public class CollectionClaimRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener, SelDateLayout.OnDateChangerListener1 {

    @ViewInject(R.id.searchEt)
    private EditText searchEt;

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    /**
     * Date groups read live by the adapter's count and bind methods. The list is cleared only when
     * page 1 returns, and each later page appends to it.
     */
    private List<IncomingDate> incomingDates;
    /**
     * Next page to request. It starts at 1, is reset by onRefresh, and advances only when a page
     * returns at least one group.
     */
    private int page = 1;
    /**
     * Search text captured at refresh time, so load-more pages reuse the same filter even if the
     * box is edited in between.
     */
    private String searchStr;

    /**
     * Reused for the month range: commonLoadData overwrites it from the selector's date on each
     * call.
     */
    private Calendar nowCal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller always receives RESULT_OK when this screen finishes.
        setResult(RESULT_OK);
        setTitle("已认领明细");
        init();
    }

    private void init() {
        nowCal = Calendar.getInstance();
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);
        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);
        selDateLayout.setDateTextColor(Color.WHITE);
        Calendar startCalendar = Calendar.getInstance();
        // The selectable range runs from 1 January 2000 up to the moment of creation; stepping
        // past the end reaches onThanEndDate.
        startCalendar.set(2000, 0, 1, 0, 0, 0);
        Calendar endCalendar = Calendar.getInstance();
        selDateLayout.setRangDate(startCalendar, endCalendar);
        selDateLayout.setOnDateChangerListener1(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        incomingDates = new ArrayList<>();
        rvAdapter = new RvAdapter(this);
        // The empty view stays hidden until a search returns nothing.
        rvAdapter.showEmptyView(false);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            Intent intent = new Intent(CollectionClaimRecordActivity.this, CollectionClaimInfoActivity.class);
            // Passes the tapped entry's realIncomingId, found through the group and then the child
            // index into the same list the adapter reads.
            intent.putExtra("incomingId", incomingDates.get(groupPosition).incomingList.get(childPosition).realIncomingId);
            intent.putExtra("FLAG_RECORD_INFO_KEY", "FLAG_RECORD_INFO_KEY");
            animStartActivityForResult(intent, 2018);
        });

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(CollectionClaimRecordActivity.this, searchEt);
                srl.autoRefresh();
                return true;
            }
            return false;
        });
        srl.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    /**
     * The only place that reads the search box and resets paging, so onLoadMore continues the most
     * recently refreshed query.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        searchStr = searchEt.getText().toString().trim();
        page = 1;
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        // Date changes go through autoRefresh rather than loading directly, so the indicator shows
        // and onRefresh resets page to 1.
        srl.autoRefresh();
    }

    @Override
    public void onThanStartDate() {

    }

    @Override
    public void onUpDate(Date newDate) {
        srl.autoRefresh();
    }

    @Override
    public void onNextDate(Date newDate) {
        srl.autoRefresh();
    }

    @Override
    public void onThanEndDate() {
        toast("只能查看今天或今天之前的数据");
    }

    @Override
    public void commonLoadData() {
        rvAdapter.showEmptyView(false);
        RequestParams params = new RequestParams("https://api.example/go-rel/api/incomingClaim/incomingClaimRecordList");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("page", page);
        // Builds the month range from the selector's date. It moves to the 1st for the start, then
        // adds a month and subtracts a day for the end: 15 Mar becomes 1 Mar, then 1 Apr, then 31
        // Mar. In a leap year, 10 Feb gives 1 Feb to 29 Feb.
        nowCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        nowCal.set(Calendar.DATE, 1);
        params.addBodyParameter("startTime", AppUtil.getUnixTime(AppUtil.weeHours(nowCal.getTime(), 0).getTime()));
        nowCal.add(Calendar.MONTH, +1);
        nowCal.add(Calendar.DATE, -1);
        params.addBodyParameter("endTime", AppUtil.getUnixTime(AppUtil.weeHours(nowCal.getTime(), 1).getTime()));
        params.addBodyParameter("companyName", searchStr);
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<IncomingDate>>() {
                        }.getType();
                        List<IncomingDate> temp = gson.fromJson(json.getString("data"), type);
                        // On page 1 the list is cleared first. An empty result shows the empty
                        // view if a search was entered, or a "no data" toast if not; otherwise the
                        // page advances. On later pages an empty result only toasts "no more
                        // data". For example, a refresh that returns 3 groups sets page to 2, and
                        // a load-more that returns none leaves it at 2, so the next pull-up asks
                        // for page 2 again.
                        if (page == 1) {
                            incomingDates.clear();
                            if (temp.size() <= 0) {
                                if (!TextUtils.isEmpty(searchStr)) {
                                    rvAdapter.showEmptyView(true);
                                } else {
                                    toast("没有数据");
                                }

                            } else {
                                page++;
                            }
                        } else if (temp.size() <= 0) {
                            toast("没有更多数据啦");
                        } else {
                            page++;
                        }

                        // Groups are appended as received, with no merging of groups that share a
                        // date across pages.
                        incomingDates.addAll(temp);
                        rvAdapter.notifyDataChanged();
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run whichever gesture started the load, and the error and
                // login-invalid callbacks do the same.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                srl.finishLoadMore();
                LogUtil.e("onError", ex);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from the detail screen triggers a full reload from page 1.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Filled by Gson by field name from each element of the response's data array.
     */
    private static class IncomingDate {
        String date;
        List<IncomingInfo> incomingList;
    }

    /**
     * Amounts are kept as strings and shown exactly as received.
     */
    private static class IncomingInfo {
        String amount, companyName, hasClaimAmount, waitToClaimAmount, payee;
        long realIncomingId;
    }


    /**
     * Each date group gets a header showing its date and no footer, and its children are the
     * payment entries. The group and child counts come straight from incomingDates, so any change
     * to that list must be followed by notifyDataChanged.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return incomingDates.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return incomingDates.get(groupPosition).incomingList.size();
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
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_collection_claim_list_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_collection_claim_list_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.dateTv, incomingDates.get(groupPosition).date);
            // The header layout's expand label is hidden in this list.
            holder.setVisible(R.id.expandTv, View.INVISIBLE);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            // The child layout also has a waiting-to-claim label, which is hidden here.
            holder.setVisible(R.id.wartClaimTv, View.GONE);
            IncomingInfo incomingInfo = incomingDates.get(groupPosition).incomingList.get(childPosition);
            holder.setText(R.id.amountTv, "收款金额：" + incomingInfo.amount + "元");
            holder.setText(R.id.companyNameTv, "法人主体：" + incomingInfo.companyName);
            holder.setText(R.id.payerTv, "付款方：" + incomingInfo.payee);
            // Hides the divider under the last entry of each group: a group with 4 entries hides
            // it only at childPosition 3.
            if (childPosition == incomingDates.get(groupPosition).incomingList.size() - 1) {
                holder.setVisible(R.id.lineView1, View.INVISIBLE);
            } else {
                holder.setVisible(R.id.lineView1, View.VISIBLE);
            }
        }

        /**
         * Used when showEmptyView is on. It reuses the shared empty layout, replaces its text and
         * removes its drawable.
         */
        @Override
        public View getEmptyView(ViewGroup parent) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_task_per_layout, parent, false);
            TextView tips = emptyView.findViewById(R.id.emptyTaskPerTv);
            tips.setText("未搜索到该法人主体或付款方");
            tips.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return emptyView;

        }
    }

}
