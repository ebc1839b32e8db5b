/*
 * Shows incoming payments awaiting claim for one selected date, grouped by date, with an optional
 * search by company or payer, and lets the user open an item to claim it. A pull-to-refresh, the
 * keyboard search action, a date change and most results from child screens all call
 * srl.autoRefresh(). That leads to onRefresh and then commonLoadData, which reloads the whole list
 * into incomingDates. RvAdapter reads incomingDates directly, so that list is the one shared state
 * and must be changed before the adapter is notified. When a detail screen returns a group and
 * child position, loadDataInfo re-fetches only that item and updates or removes it in place.
 */
package com.yd.mgstarpro.ui.modular.collection_claim.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_collection_claim_list)
public class CollectionClaimListActivity extends BaseActivity implements OnRefreshLoadMoreListener, SelDateLayout.OnDateChangerListener {
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Groups in server order, each with its own expand flag; every adapter callback indexes into
     * this list, so its contents define exactly what the adapter lays out.
     */
    private List<IncomingDate> incomingDates;
    private RvAdapter rvAdapter;
    /**
     * Captured only in onRefresh; a load-more reuses the last captured value, so text typed
     * without a refresh is not sent.
     */
    private String searchStr;
    /**
     * Date sent with each request; 0 means none chosen yet, and the first successful response then
     * fills it from the server and reveals the date bar.
     */
    private long firstDate = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so the caller receives RESULT_OK whenever this screen closes, unless a
        // later setResult replaces it.
        setResult(Activity.RESULT_OK);

        setTitle("收款认领");
        setToolsTvEnabled(true);
        setToolsTvText("已认领明细");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long throttleTime) {
                // The records screen and the detail screen share this request code, so
                // onActivityResult tells them apart only by whether positions come back in the
                // result extras.
                animStartActivityForResult(new Intent(CollectionClaimListActivity.this, CollectionClaimRecordActivity.class), 0X7E2);
            }
        });

        init();
    }

    private void init() {
        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);
        selDateLayout.setDateTextColor(ContextCompat.getColor(this, R.color.text_white));
        selDateLayout.setOnDateChangerListener(this);
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshLoadMoreListener(this);


        rv.setLayoutManager(new LinearLayoutManager(this));
        incomingDates = new ArrayList<>();
        rvAdapter = new RvAdapter(CollectionClaimListActivity.this);
        // Kept off until a search returns nothing, so an unfiltered empty day shows a toast
        // instead of the search empty view.
        rvAdapter.showEmptyView(false);
        rv.setAdapter(rvAdapter);
        // Toggling uses the non-animated path, which rebinds the whole list; the scroll then
        // brings the tapped header back into view, and a negative position from the adapter is
        // skipped.
        rvAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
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
        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            Intent intent = new Intent(this, CollectionClaimInfoActivity.class);
            // The positions travel with the intent so that, if the detail screen sends them back
            // in its result, onActivityResult can update just this item through loadDataInfo.
            intent.putExtra("incomingId", incomingDates.get(groupPosition).incomingList.get(childPosition).incomingId);
            intent.putExtra("groupPosition", groupPosition);
            intent.putExtra("childPosition", childPosition);
            animStartActivityForResult(intent, 0X7E2);
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action triggers a reload; returning false for any other
            // action leaves it to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(CollectionClaimListActivity.this, searchEt);
                // The search text itself is read later, in onRefresh, not here.
                srl.autoRefresh();
                return true;
            }
            return false;
        });

        srl.autoRefresh();
    }

    @Override
    public void onDateChanger(Date date) {
        // Stores the chosen date in the same AppUtil.getUnixTime form that commonLoadData sends,
        // then reloads.
        this.firstDate = AppUtil.getUnixTime(date.getTime());
        srl.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Repeats the same full request and replaces the list, since no page or offset parameter
        // is sent.
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        searchStr = searchEt.getText().toString().trim();
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Hidden while loading; it is switched back on only when a search comes back empty.
        rvAdapter.showEmptyView(false);
        RequestParams params = new RequestParams("https://api.example/go-rel/api/incomingClaim/incomingList");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // firstDate is still 0 on the very first request, before any date is known.
        params.addBodyParameter("date", firstDate);
        params.addBodyParameter("companyName", searchStr);
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a success field equal to the string "1" counts; anything else shows the
                    // server's msg, or a fallback toast when msg is absent.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        jsonObject = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<IncomingDate>>() {
                        }.getType();
                        List<IncomingDate> incomingDateList = gson.fromJson(jsonObject.getString("list"), type);
                        // Cleared before the size check so an empty response also empties the
                        // screen. Example: a search with no match clears the list, and because
                        // searchStr is non-empty the empty view appears instead of a toast.
                        incomingDates.clear();
                        if (incomingDateList.size() <= 0) {
                            if (!TextUtils.isEmpty(searchStr)) {
                                rvAdapter.showEmptyView(true);
                            } else {
                                toast("没有数据");
                            }
                        } else {
                            incomingDates.addAll(incomingDateList);
                        }
                        if (incomingDates.size() > 0) {
                            // The first date group opens by default; the other groups keep
                            // isExpand false unless the JSON sets it.
                            incomingDates.get(0).isExpand = true;
                        }
                        rvAdapter.notifyDataChanged();
                        // On the first load the date comes from the server
                        if (firstDate == 0L) {
                            // jsonObject now refers to the data object, so the date comes from
                            // there. firstDate is then read back from the date bar, so later
                            // requests send the value the bar shows. A missing date throws
                            // JSONException and ends in the catch.
                            selDateLayout.setTime(AppUtil.getUnixTimeToMillisecond(jsonObject.getLong("date")));
                            firstDate = AppUtil.getUnixTime(selDateLayout.getNowDate().getTime());
                            selDateLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run whatever the response holds, so neither the refresh nor
                // the load-more indicator is left running.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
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
        });
    }

    /**
     * Each date group gets a header and a footer, and each item in it a child row. A collapsed
     * group reports zero children, so expanding and collapsing work only by flipping isExpand and
     * notifying.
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
            // Example: a collapsed group with 5 items reports 0 children, so only its header and
            // footer are laid out.
            return isExpand(groupPosition) ? incomingDates.get(groupPosition).incomingList.size() : 0;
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
        public int getHeaderLayout(int groupPosition) {
            return R.layout.rv_collection_claim_list_group;
        }

        @Override
        public int getFooterLayout(int groupPosition) {
            return R.layout.rv_collection_claim_list_footer;
        }

        @Override
        public int getChildLayout(int groupPosition) {
            return R.layout.rv_collection_claim_list_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            IncomingDate incomingDate = incomingDates.get(groupPosition);
            TextView dateTv = (TextView) holder.get(R.id.dateTv);
            TextView expandTv = (TextView) holder.get(R.id.expandTv);
            dateTv.setText(incomingDate.date);
            dateTv.append(" (");
            // The count is the full item total, not just the visible rows, so a collapsed group of
            // 5 still shows "(5)".
            dateTv.append(String.valueOf(incomingDate.incomingList.size()));
            dateTv.append(")");
            // The label and arrow describe the action a tap will perform, so an expanded group
            // offers to collapse.
            if (incomingDate.isExpand) {
                expandTv.setText("收起");
                expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zhankai, 0);
            } else {
                expandTv.setText("展开");
                expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shouqi, 0);
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            IncomingInfo incomingInfo = incomingDates.get(groupPosition).incomingList.get(childPosition);
            holder.setText(R.id.amountTv, "收款金额：" + incomingInfo.amount + "元");
            holder.setText(R.id.companyNameTv, "法人主体：" + incomingInfo.companyName);
            holder.setText(R.id.payerTv, "付款方：" + incomingInfo.payee);
            holder.setText(R.id.wartClaimTv, "待认领：" + incomingInfo.waitToClaimAmount + "元");
            // Hides the divider under the last child only. Example: with 5 items, child 4 hides it
            // and children 0 to 3 show it.
            if(childPosition == incomingDates.get(groupPosition).incomingList.size() - 1){
                holder.setVisible(R.id.lineView1, View.INVISIBLE);
            }else {
                holder.setVisible(R.id.lineView1, View.VISIBLE);
            }
        }

        @Override
        public View getEmptyView(ViewGroup parent) {
            // Inflated fresh on each call, with its drawable cleared and a search-specific
            // message, because it is enabled only for searches with no result.
            View layoutView = LayoutInflater.from(mContext).inflate(R.layout.empty_task_per_layout, parent, false);
            TextView emptyTv = layoutView.findViewById(R.id.emptyTaskPerTv);
            emptyTv.setText("未搜索到该法人主体或付款方");
            emptyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return layoutView;
        }

        public boolean isExpand(int groupPosition) {
            return incomingDates.get(groupPosition).isExpand;
        }

        public void expandGroup(int groupPosition) {
            expandGroup(groupPosition, false);
        }

        /**
         * The animated path notifies just this group's inserted children; the default path rebinds
         * everything.
         */
        public void expandGroup(int groupPosition, boolean animate) {
            incomingDates.get(groupPosition).isExpand = true;
            if (animate) {
                notifyChildrenInserted(groupPosition);
            } else {
                notifyDataChanged();
            }
        }

        public void collapseGroup(int groupPosition) {
            collapseGroup(groupPosition, false);
        }

        /**
         * Same shape as expandGroup: the flag changes first so getChildrenCount already returns 0
         * when the adapter is notified.
         */
        public void collapseGroup(int groupPosition, boolean animate) {
            incomingDates.get(groupPosition).isExpand = false;
            if (animate) {
                notifyChildrenRemoved(groupPosition);
            } else {
                notifyDataChanged();
            }
        }
    }

    private static class IncomingDate {
        String date;
        boolean isExpand;
        List<IncomingInfo> incomingList;
    }

    private static class IncomingInfo {
        long incomingId;
        String amount;
        String hasClaimAmount;
        String waitToClaimAmount;
        String companyName;
        String payee;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result for this request code causes a reload. It is targeted when both positions
        // come back and a full autoRefresh otherwise, with -1 standing for a missing extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 0X7E2) {
            if (data != null && data.getExtras() != null) {
                int groupPosition = data.getExtras().getInt("groupPosition", -1);
                int childPosition = data.getExtras().getInt("childPosition", -1);
                if (groupPosition != -1 && childPosition != -1) {
                    loadDataInfo(groupPosition, childPosition);
                } else {
                    srl.autoRefresh();
                }
            } else {
                srl.autoRefresh();
            }
        } else {
            // Results with other request codes or non-OK codes are passed on untouched.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadDataInfo(int groupPosition, int childPosition) {
        // The item is looked up at call time; the callback writes into this same object and reuses
        // groupPosition and childPosition as they were passed in.
        IncomingInfo incomingInfo = incomingDates.get(groupPosition).incomingList.get(childPosition);
        RequestParams params = new RequestParams("https://api.example/go-rel/api/incomingClaim/incomingDetail");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("incomingId", incomingInfo.incomingId);
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(CollectionClaimListActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        jsonObject = jsonObject.getJSONObject("data");
                        String waitToClaimAmount = jsonObject.getString("waitToClaimAmount");
                        // The amounts are strings, so AppUtil.compareToDouble compares the
                        // remaining amount with "0". A positive result updates just this row; zero
                        // or less removes the item.
                        if (AppUtil.compareToDouble(waitToClaimAmount, "0") > 0) {
                            incomingInfo.waitToClaimAmount = waitToClaimAmount;
                            rvAdapter.notifyChildChanged(groupPosition, childPosition);
                        } else {
                            // Fully claimed: drop the item, and its group when it becomes empty
                            incomingDates.get(groupPosition).incomingList.remove(childPosition);
                            if (incomingDates.get(groupPosition).incomingList.size() == 0) {
                                // The group leaves incomingDates before the notify, so the
                                // adapter's counts already reflect the removal when it rebinds.
                                incomingDates.remove(groupPosition);
                                rvAdapter.notifyGroupRemoved(groupPosition);
                            } else {
                                rvAdapter.notifyChildRemoved(groupPosition, childPosition);
                            }
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据更新失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据更新失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据更新失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // Shown after the request starts so the dialog holds the Cancelable it returned; both
        // callbacks dismiss it.
        showProgressDialog("正在更新数据...", null, cancelable);
    }
}
