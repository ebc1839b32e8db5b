/*
 * Shows one status tab of personal advance records as a paged list with pull-to-refresh, loaded
 * from the server. The host calls setStatus before the view is created. myOnViewCreated then wires
 * the list, item clicks and the refresh listener, and autoRefresh starts the first commonLoadData.
 * Each successful response appends a page, advances page, and tells the hosting
 * BorrowMoneyListActivity whether this tab's red dot should show. Detail screens opened from a row
 * come back with request code 2018, which reloads the list from the first page.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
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
import com.yd.mgstarpro.beans.BorrowMoneyItem;
import com.yd.mgstarpro.ui.activity.BorrowMoneyInfoActivity;
import com.yd.mgstarpro.ui.activity.BorrowMoneyListActivity;
import com.yd.mgstarpro.ui.activity.BorrowWriteOffInfoActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.EmptyView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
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

@ContentView(R.layout.fragment_borrow_money_list)
public class BorrowMoneyListFragment extends BaseFragment {

    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.emptyView)
    private EmptyView emptyView;

    private LvAdapter lvAdapter;

    /**
     * Backing list shared with lvAdapter. It is assigned once and then cleared and refilled in
     * place, so the adapter always sees the current rows.
     */
    private ArrayList<BorrowMoneyItem> borrowMoneyItems;

    /**
     * Server status code for this tab: "0", "1", "2" or "20". It is sent with every request and
     * decides which detail screen a click opens and which of the activity's dots is updated.
     */
    private String status;
    private String statusText;  /*  状态文字    */

    /**
     * Next page to request, counting from 1. It only advances after a non-empty page arrives, so a
     * load-more that returns nothing asks for the same page next time.
     */
    private int page = 1;
    private final int LIMIT = 50;

    /**
     * Holds only the most recent request; starting a new one overwrites the earlier handle.
     */
    private Callback.Cancelable cancelable;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);

        AppUtil.initSmartRefreshLayout(srlView);

        borrowMoneyItems = new ArrayList<>();
        lvAdapter = new LvAdapter(borrowMoneyItems);
        lv.setAdapter(lvAdapter);
        // All three branches use request code 2018, which is the code onActivityResult checks
        // before it reloads.
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long mLastClickTime) {
                Intent intent;
                if ("0".equals(status)) {       //  可冲销
                    intent = new Intent(getActivity(), BorrowMoneyInfoActivity.class);
                    // Status "0" passes the whole item under "bmi"; the other branches pass only
                    // its ID.
                    intent.putExtra("bmi", borrowMoneyItems.get(position));
                    animStartActivityForResult(intent, 2018);
                } else if ("1".equals(status)) {    //  待审核
                    intent = new Intent(getActivity(), BorrowWriteOffInfoActivity.class);
                    // Only status "1" adds KEY_TYPE_FLAG 875. Statuses "2" and "20" open the same
                    // activity with the ID alone.
                    intent.putExtra("KEY_TYPE_FLAG", 875);
                    intent.putExtra("KEY_ID", borrowMoneyItems.get(position).getID());
                    animStartActivityForResult(intent, 2018);
                }  else {   //  已通过、被驳回
                    intent = new Intent(getActivity(), BorrowWriteOffInfoActivity.class);
                    intent.putExtra("KEY_ID", borrowMoneyItems.get(position).getID());
                    animStartActivityForResult(intent, 2018);
                }
            }
        });
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page makes commonLoadData clear the list, so a refresh replaces the
                // rows instead of appending to them. onLoadMore keeps page as it is.
                page = 1;
                commonLoadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });
        // Fires onRefresh, which gives the first load.
        srlView.autoRefresh();
    }

    /**
     * Must get a non-null code, because a switch on a null String throws NullPointerException. A
     * code outside the four cases leaves statusText unchanged.
     */
    public void setStatus(String status) {
        this.status = status;
        switch (status) {
            case "0":   statusText = "可冲销";  break;
            case "1":   statusText = "待审核";  break;
            case "2":   statusText = "已通过";  break;
            case "20":  statusText = "被驳回";  break;
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void commonLoadData() {
        // On page 1 the old rows are dropped before the request goes out, which keeps a refresh
        // from duplicating them.
        if (page == 1) {
            borrowMoneyItems.clear();
            lvAdapter.notifyDataSetChanged();
        }
        emptyView.hide();

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventsWriteOffList.aspx?");
        params.addBodyParameter("token", ((MyApplication)getActivity().getApplication()).user.getToken());
        params.addBodyParameter("status", status);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(LIMIT));

        // Kept so onDestroyView can cancel this request.
        cancelable = x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if ("1".equals(resultObj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type eiListType = new TypeToken<ArrayList<BorrowMoneyItem>>(){}.getType();
                        ArrayList<BorrowMoneyItem> eiList = gson.fromJson(resultObj.getString("data"), eiListType);
                        // Example: a first load of 50 rows moves page from 1 to 2. A later
                        // load-more that returns none leaves page at 2 and shows the toast. The
                        // empty view appears only when page 1 itself is empty.
                        if (eiList.size() > 0) {
                            page++;
                        } else {
                            if (page > 1)
                                toast("没有更多数据啦！");
                            else
                                emptyView.show();
                        }
                        borrowMoneyItems.addAll(eiList);
                        lvAdapter.notifyDataSetChanged();

                        // Scans the whole accumulated list, not just the new page, for any item
                        // whose IsRead is "2". That is the same value that shows a row's red dot.
                        boolean isRead = false;
                        for (BorrowMoneyItem bmi : borrowMoneyItems) {
                            if ("2".equals(bmi.getIsRead())) {
                                isRead = true;
                                break;
                            }
                        }
                        // Each status maps to one of the activity's four dot setters; a status
                        // outside these four updates none.
                        if ("0".equals(status)) {
                            if (isRead) {
                                ((BorrowMoneyListActivity) getActivity()).showPointIv1(true);
                            } else {
                                ((BorrowMoneyListActivity) getActivity()).showPointIv1(false);
                            }
                        } else if ("1".equals(status)) {
                            if (isRead) {
                                ((BorrowMoneyListActivity) getActivity()).showPointIv2(true);
                            } else {
                                ((BorrowMoneyListActivity) getActivity()).showPointIv2(false);
                            }
                        } else if ("2".equals(status)) {
                            if (isRead) {
                                ((BorrowMoneyListActivity) getActivity()).showPointIv3(true);
                            } else {
                                ((BorrowMoneyListActivity) getActivity()).showPointIv3(false);
                            }
                        } else if ("20".equals(status)) {
                            if (isRead) {
                                ((BorrowMoneyListActivity) getActivity()).showPointIv4(true);
                            } else {
                                ((BorrowMoneyListActivity) getActivity()).showPointIv4(false);
                            }
                        }
                    } else {
                        toast(resultObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run on every success path, so the indicator stops whether this
                // load came from a refresh or a load-more.
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                LogUtil.e("onError", throwable);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1 after a detail screen reports success. For status "0" it also calls
        // the activity's refreshErif2.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            page = 1;
            commonLoadData();
            if ("0".equals(status)) {
                ((BorrowMoneyListActivity)getActivity()).refreshErif2();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the pending request, whose callback touches srlView and the list, before the views
        // are released.
        if (cancelable != null)
            cancelable.cancel();
        super.onDestroyView();
    }

    @ResId(R.layout.listview_evection_apply_item)
    private class LvAdapter extends BaseListViewAdapter<BorrowMoneyItem> {

        /**
         * Resolved once when the adapter is built. This needs getActivity() to be non-null, which
         * holds because the adapter is created in myOnViewCreated.
         */
        private int text_blue_1 = ContextCompat.getColor(getActivity(), R.color.text_blue_1);

        public LvAdapter(List<BorrowMoneyItem> mDatas) {
            super(getActivity(), mDatas);
        }

        @Override
        public void convert(BaseViewHolder holder, BorrowMoneyItem data, int position) {
            View rootView = holder.getView(R.id.rootView);
            ImageView redPointIv = (ImageView) holder.getView(R.id.redPointIv);
            TextView dateTv = (TextView) holder.getView(R.id.dateTv);
            TextView contentTv = (TextView) holder.getView(R.id.contentTv);
            /*  以下两个控件隐藏    */
            TextView orderNoTv = (TextView) holder.getView(R.id.orderNO);
            TextView moneyTv = (TextView) holder.getView(R.id.moneyTv);

            // These two views of the shared row layout are always hidden here.
            orderNoTv.setVisibility(View.GONE);
            moneyTv.setVisibility(View.GONE);

            // Even positions get white and odd positions get gray, so rows 0, 2, 4 are white.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_white);
            } else {
                rootView.setBackgroundResource(R.color.bg_gray_5);
            }

            if ("2".equals(data.getIsRead())) {
                redPointIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the dot's space, so text stays aligned across
                // rows.
                redPointIv.setVisibility(View.INVISIBLE);
            }

            dateTv.setText(AppUtil.getUnixTimeToString(data.getAddTime(), "yyyy/MM/dd"));

            // Builds the prefix, the formatted amount and the suffix, then appends statusText.
            // Only the status text is colored text_blue_1.
            contentTv.setText("申请的  ¥");
            contentTv.append(AppUtil.getMoneyFormated(null, data.getAmount()));
            contentTv.append("元的个人借支，");
            SpannableString span = new SpannableString(statusText);
            span.setSpan(new ForegroundColorSpan(text_blue_1), 0, span.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTv.append(span);
        }
    }
}
