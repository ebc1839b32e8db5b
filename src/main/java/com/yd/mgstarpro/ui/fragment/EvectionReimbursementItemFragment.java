/*
 * Shows one status group of travel reimbursement items in a ListView, fetched page by page from a
 * server list endpoint and driven by a SmartRefreshLayout. The host sets status (and optionally
 * page) before loading, because status is sent with every request and decides click routing, row
 * wording and which host indicator is updated. myOnViewCreated wires the adapter to the shared
 * item list and calls autoRefresh, whose refresh callback resets page and calls commonLoadData.
 * Taps open either the apply screen (status "0", with a budget fetched first for type "1") or the
 * approval screen, both with request code 2018, and an OK result reloads from page 1.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.yd.mgstarpro.beans.EvectionApplyItem;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementActivity;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApplyActivity;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApprovalActivity;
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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 出差报销申请
 */
@ContentView(R.layout.fragment_evection_reimbursement_item)
public class EvectionReimbursementItemFragment extends BaseFragment {

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.lv)
    private ListView lv;


    /**
     * Backing list shared with lvAdapter; it is cleared and appended in place so the adapter
     * always sees the same instance.
     */
    private ArrayList<EvectionApplyItem> evectionApplyItems;
    private LvAdapter lvAdapter;
    /**
     * Next page number to request; starts at 1 and is advanced only when a load returns at least
     * one item.
     */
    private int page = 1;
    private final int LIMIT = 50;
    /**
     * Status code for this tab; the code handles "0", "1", "3" and "4" explicitly, and any other
     * value falls into the rejected wording in the adapter.
     */
    private String status;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        AppUtil.initSmartRefreshLayout(srlView);
        evectionApplyItems = new ArrayList<>();
        lvAdapter = new LvAdapter(evectionApplyItems);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long trueId) {
                // Status "0" items are opened for a new application: type "1" first fetches a
                // budget, other types open the apply screen with -1, which means no budget extra.
                if ("0".equals(status)) {
                    if ("1".equals(evectionApplyItems.get(position).getType())) {
                        loadBudget(evectionApplyItems.get(position));
                    } else {
                        addEvection(evectionApplyItems.get(position), -1);
                    }
                } else {
                    // For all other statuses the approval screen gets the item ID and this tab's
                    // status.
                    Intent intent = new Intent(getActivity(), EvectionReimbursementApprovalActivity.class);
                    intent.putExtra("ID", evectionApplyItems.get(position).getID());
                    intent.putExtra("status", status);
                    animStartActivityForResult(intent, 2018);
                }
            }
        });
        // Load-more reuses page as advanced by the last successful load; refresh resets it to 1 so
        // commonLoadData clears the list first.
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                commonLoadData();
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the view is created.
        srlView.autoRefresh();
    }

    /**
     * A negative budget leaves the "budget" extra out; a value of 0 or more is passed, so a server
     * budget of 0 is still sent while the -1 from the click handler is not.
     */
    private void addEvection(EvectionApplyItem eai, double budget) {
        Intent intent = new Intent(getActivity(), EvectionReimbursementApplyActivity.class);
        intent.putExtra("eaiId", eai.getID());
        intent.putExtra("eaiType", eai.getType());
        intent.putExtra("StartTime", eai.getStartTime());
        intent.putParcelableArrayListExtra("eaiDes", eai.getReimbursementDestinationList());
        if (budget >= 0) {
            intent.putExtra("budget", budget);
        }
        animStartActivityForResult(intent, 2018);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Lets the host restart paging; the next commonLoadData with page 1 clears the list before
     * requesting.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void commonLoadData() {
        // Clearing before the request makes a refresh replace the rows instead of appending, and
        // the list stays empty while the request is in flight.
        if (page == 1) {
            evectionApplyItems.clear();
            lvAdapter.notifyDataSetChanged();
        }
        RequestParams requestParams = new RequestParams("https://app-server.example/API_Star/Work_ReimbursementList.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        requestParams.addBodyParameter("status", status);
        requestParams.addBodyParameter("page", String.valueOf(page));
        requestParams.addBodyParameter("limit", String.valueOf(LIMIT));
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Type type = new TypeToken<ArrayList<EvectionApplyItem>>() {
                        }.getType();
                        // Gson turns the "data" array into items; a missing "data" key throws
                        // JSONException and ends in the failure toast.
                        ArrayList<EvectionApplyItem> list = new Gson().fromJson(jsonObject.getString("data"), type);
                        // Example: page 1 returns 50 items, so page becomes 2; if page 2 then
                        // returns none, the toast shows and page stays 2, so the next load-more
                        // asks for page 2 again. An empty first page shows no toast.
                        if (list.size() > 0) {
                            page += 1;
                        } else {
                            if (page > 1) {
                                toast("没有更多数据啦！");
                            }
                        }
                        evectionApplyItems.addAll(list);
                        lvAdapter.notifyDataSetChanged();
                        boolean isShow = false;
                        // The check runs over the whole accumulated list, not just the page just
                        // loaded, so one item with IsRead "2" anywhere keeps the indicator on.
                        for (EvectionApplyItem item : evectionApplyItems) {
                            if ("2".equals(item.getIsRead())) {
                                isShow = true;
                                break;
                            }
                        }
                        // Maps status to the host's indicator: "0" to the first, "1" to the
                        // second, "3" to the third, "4" to the fourth; other values update none.
                        // The host must be EvectionReimbursementActivity for these casts.
                        if ("0".equals(status)) {
                            if (isShow) {
                                ((EvectionReimbursementActivity) getActivity()).showPointIv1(true);
                            } else {
                                ((EvectionReimbursementActivity) getActivity()).showPointIv1(false);
                            }
                        } else if ("1".equals(status)) {
                            if (isShow) {
                                ((EvectionReimbursementActivity) getActivity()).showPointIv2(true);
                            } else {
                                ((EvectionReimbursementActivity) getActivity()).showPointIv2(false);
                            }
                        } else if ("3".equals(status)) {
                            if (isShow) {
                                ((EvectionReimbursementActivity) getActivity()).showPointIv3(true);
                            } else {
                                ((EvectionReimbursementActivity) getActivity()).showPointIv3(false);
                            }
                        } else if ("4".equals(status)) {
                            if (isShow) {
                                ((EvectionReimbursementActivity) getActivity()).showPointIv4(true);
                            } else {
                                ((EvectionReimbursementActivity) getActivity()).showPointIv4(false);
                            }
                        }
                    } else {
                        // The server's "msg" is shown when present, otherwise the generic failure
                        // text.
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both indicators are finished whichever gesture started the load, since this
                // callback cannot tell refresh from load-more.
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                // Stops the refresh spinners after the base class handles the invalid login.
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * 加载预算
     */
    public void loadBudget(final EvectionApplyItem eai) {
        // Posts only the token; on success the "data" value is read as a double, defaulting to 0,
        // and handed to addEvection for the tapped item.
        RequestParams requestParams = new RequestParams("https://app-server.example/API_Star/Work_ReimbursementBudget.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        Callback.Cancelable cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        addEvection(eai, jsonObject.optDouble("data", 0));
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request starts and receives its Cancelable; both success
        // and error paths dismiss it.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 2018 reloads this tab from page 1; the status "0" tab
        // also asks the host to refresh via refreshErif2.
        if (resultCode == Activity.RESULT_OK) {
            if (2018 == requestCode) {
                page = 1;
                commonLoadData();
                if ("0".equals(status)) {
                    ((EvectionReimbursementActivity) getActivity()).refreshErif2();
                }
            }
        }
    }

    /**
     * Row layout comes from the ResId annotation; the three colours are resolved once when the
     * adapter is built, so the fragment must be attached to an activity at that time.
     */
    @ResId(R.layout.listview_evection_apply_item)
    private class LvAdapter extends BaseListViewAdapter<EvectionApplyItem> {
        private int text_blue_1 = ContextCompat.getColor(getActivity(), R.color.text_blue_1);
        private int text_green_1 = ContextCompat.getColor(getActivity(), R.color.text_green_1);
        private int text_red_1 = ContextCompat.getColor(getActivity(), R.color.text_red_1);

        public LvAdapter(List<EvectionApplyItem> data) {
            super(getActivity(), data);
        }

        @Override
        public void convert(BaseViewHolder holder, EvectionApplyItem item, int position) {
            View rootView = holder.getView(R.id.rootView);
            ImageView redPointIv = holder.getView(R.id.redPointIv);
            TextView dateTv = holder.getView(R.id.dateTv);
            TextView contentTv = holder.getView(R.id.contentTv);
            TextView orderNoTv = holder.getView(R.id.orderNO);
            TextView moneyTv = holder.getView(R.id.moneyTv);
            orderNoTv.setVisibility(View.GONE);
            moneyTv.setVisibility(View.GONE);
            // Rows alternate white and gray backgrounds by even and odd holder position.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_white);
            } else {
                rootView.setBackgroundResource(R.color.bg_gray_5);
            }
            // The red point is never shown on the status "0" tab; elsewhere it follows the same
            // IsRead "2" rule used for the host indicator.
            if ("0".equals(status)) {
                redPointIv.setVisibility(View.INVISIBLE);
            } else {
                if ("2".equals(item.getIsRead())) {
                    redPointIv.setVisibility(View.VISIBLE);
                } else {
                    redPointIv.setVisibility(View.INVISIBLE);
                }
            }
            dateTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
            contentTv.setText("申请了  ");
            // Builds the blue destination phrase: cities [A, B] give "去A、B的出差", with the separator
            // skipped after the last city; an empty list gives "去的出差".
            SpannableStringBuilder ssb = new SpannableStringBuilder("去");
            for (int i = 0; i < item.getReimbursementDestinationList().size(); i++) {
                ssb.append(item.getReimbursementDestinationList().get(i).getCityName());
                if (i != item.getReimbursementDestinationList().size() - 1) {
                    ssb.append("、");
                }
            }
            // Only the status "0" tab says the trip itself; all other tabs describe the trip's
            // reimbursement.
            if ("0".equals(status)) {
                ssb.append("的出差");
            } else {
                ssb.append("的出差报销");
            }
            ssb.setSpan(new ForegroundColorSpan(text_blue_1), 0, ssb.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTv.append(ssb);
            contentTv.append("，");
            // The suffix is plain text for statuses "0" and "1", green for "3", and red rejected
            // text for every other value, including "4".
            if ("0".equals(status)) {
                contentTv.append("可申请报销");
            } else if ("1".equals(status)) {
                contentTv.append("正在审批中");
            } else if ("3".equals(status)) {
                SpannableString ss = new SpannableString("审批通过");
                ss.setSpan(new ForegroundColorSpan(text_green_1), 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(ss);
            } else {
                SpannableString ss = new SpannableString("被驳回");
                ss.setSpan(new ForegroundColorSpan(text_red_1), 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(ss);
            }
        }
    }

}
