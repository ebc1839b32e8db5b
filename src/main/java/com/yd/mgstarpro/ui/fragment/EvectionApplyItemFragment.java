/*
 * Shows a paged list of trip applications filtered by a status the host sets through setStatus,
 * with pull-to-refresh and load-more. A refresh resets page to 1, and commonLoadData then clears
 * the list, posts token, status, page and limit, and appends the result; page advances only when a
 * page comes back non-empty. After each successful load it checks whether any loaded item has
 * isRead "2" and tells the host EvectionApplyActivity to show or hide one of three indicators,
 * chosen by status. Returning from the detail screen with request 2018 and a result of RESULT_OK
 * or 9596 reloads from page 1. The host must be EvectionApplyActivity, and status should be set
 * before the view is created.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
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
import com.yd.mgstarpro.ui.activity.EvectionApplyActivity;
import com.yd.mgstarpro.ui.activity.EvectionApplyInfoActivity;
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

@ContentView(R.layout.fragment_evection_apply_item)
public class EvectionApplyItemFragment extends BaseFragment {
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * The next page to request, starting at 1. It is incremented only after a non-empty page
     * arrives, so load-more after an empty page asks for the same page number again.
     */
    private int page = 1;
    /**
     * Page size sent to the server on every request.
     */
    private final int LIMIT = 50;
    /**
     * Sent as a request parameter, passed to the detail screen, and used to pick both the host
     * indicator and the row wording. It should be set before myOnViewCreated, because autoRefresh
     * starts a request with it.
     */
    private String status;
    private ArrayList<EvectionApplyItem> evectionApplyItems;
    private LvAdapter lvAdapter;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        AppUtil.initSmartRefreshLayout(srlView);

        // This list object is shared with the adapter. It is only cleared and appended in place,
        // never replaced, so notifyDataSetChanged always reflects it.
        evectionApplyItems = new ArrayList<>();
        lvAdapter = new LvAdapter(evectionApplyItems);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                Intent intent = new Intent(getActivity(), EvectionApplyInfoActivity.class);
                intent.putExtra("EvectionApplyItem", evectionApplyItems.get(position));
                // The detail screen receives both the clicked item and this tab's status.
                intent.putExtra("status", status);
                animStartActivityForResult(intent, 2018);
            }
        });

        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from the first page. Load-more keeps page as it is, because
                // page already points at the next page after a non-empty result.
                page = 1;
                commonLoadData();
            }
        });
        // autoRefresh triggers onRefresh, so the first load goes through the page-reset path.
        srlView.autoRefresh();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Lets the host reset paging from outside. Setting 1 makes the next commonLoadData clear the
     * list before requesting.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void commonLoadData() {
        // Clearing on page 1 removes stale rows during a reload and keeps the first page from
        // being appended after old data.
        if (page == 1){
            evectionApplyItems.clear();
            lvAdapter.notifyDataSetChanged();
        }
        String url = "https://api.example/API_Star/Work_BusinessApplyList.aspx?";
        RequestParams rps = new RequestParams(url);
        String token = ((MyApplication) getActivity().getApplication()).user.getToken();
        rps.addBodyParameter("token", token);
        rps.addBodyParameter("status", status);
        rps.addBodyParameter("page", String.valueOf(page));
        rps.addBodyParameter("limit", String.valueOf(LIMIT));
        x.http().post(rps, new StringCallback(EvectionApplyItemFragment.this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))){
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<EvectionApplyItem>>() {}.getType();
                        ArrayList<EvectionApplyItem> list = gson.fromJson(jsonObject.getString("data"), listType);
                        // Example: page 1 returns 50 items, so page becomes 2. A later load-more
                        // that returns 0 items shows the "no more data" toast and leaves page at
                        // 2. An empty first page shows no toast.
                        if (list.size() > 0){
                            page++;
                        } else {
                            if (page > 1){
                                toast("没有更多数据啦！");
                            }
                        }
                        evectionApplyItems.addAll(list);
                        lvAdapter.notifyDataSetChanged();

                        // Scans the whole accumulated list, not just the newly loaded page, so an
                        // unread item from an earlier page keeps the indicator on.
                        boolean pointFlag = false;
                        for (EvectionApplyItem evectionApplyItem : evectionApplyItems) {
                            if ("2".equals(evectionApplyItem.getIsRead())){
                                pointFlag = true;
                                break;
                            }
                        }
                        // Status "1", "3" and "4" map to showPointIv1, showPointIv2 and
                        // showPointIv3. Any other status leaves the host indicators unchanged.
                        if ("1".equals(status)){
                            if (pointFlag){
                                ((EvectionApplyActivity)getActivity()).showPointIv1(true);
                            } else {
                                ((EvectionApplyActivity)getActivity()).showPointIv1(false);
                            }
                        } else if ("3".equals(status)){
                            if (pointFlag){
                                ((EvectionApplyActivity)getActivity()).showPointIv2(true);
                            } else {
                                ((EvectionApplyActivity)getActivity()).showPointIv2(false);
                            }
                        } else if ("4".equals(status)){
                            if (pointFlag){
                                ((EvectionApplyActivity)getActivity()).showPointIv3(true);
                            } else {
                                ((EvectionApplyActivity)getActivity()).showPointIv3(false);
                            }
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run on every path, because the callback does not know whether
                // a refresh or a load-more started it.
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
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Page is reset before loading, so commonLoadData clears the list and reloads from the
        // start.
        if ((resultCode == Activity.RESULT_OK || resultCode == 9596) && requestCode == 2018){
            page = 1;
            commonLoadData();
        }
    }

    @ResId(R.layout.listview_evection_apply_item)
    private class LvAdapter extends BaseListViewAdapter<EvectionApplyItem> {
        /**
         * The colors are resolved when the adapter is constructed in myOnViewCreated, while
         * getActivity() returns the host.
         */
        private int text_blue_1 = ContextCompat.getColor(getActivity(),R.color.text_blue_1),
                text_green_1 = ContextCompat.getColor(getActivity(),R.color.text_green_1),
                text_red_1 = ContextCompat.getColor(getActivity(),R.color.text_red_1);

        public LvAdapter(List<EvectionApplyItem> listData) {
            super(getActivity(), listData);
        }

        @Override
        public void convert(final BaseViewHolder holder, EvectionApplyItem item, final int position) {
            final View rootView = holder.getView(R.id.rootView);
            final ImageView redPointIv = holder.getView(R.id.redPointIv);
            TextView dateTv = holder.getView(R.id.dateTv),
                    contentTv = holder.getView(R.id.contentTv),
                    orderNO = holder.getView(R.id.orderNO),
                    moneyTv = holder.getView(R.id.moneyTv);

            // The order number and amount views are hidden in every row of this list.
            orderNO.setVisibility(View.GONE);
            moneyTv.setVisibility(View.GONE);

            // Rows alternate backgrounds by position: even positions are white and odd positions
            // gray.
            if (holder.mPosition % 2 == 0){
                rootView.setBackgroundResource(R.color.bg_white);
            } else {
                rootView.setBackgroundResource(R.color.bg_gray_5);
            }

            // Items whose isRead is "2" show the red point. INVISIBLE rather than GONE keeps the
            // row layout the same width.
            if ("2".equals(item.getIsRead())){
                redPointIv.setVisibility(View.VISIBLE);
            } else {
                redPointIv.setVisibility(View.INVISIBLE);
            }
            dateTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));

            // setText replaces whatever a recycled view showed before, and the rest of the
            // sentence is appended after it.
            contentTv.setText("申请了  ");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("去");
            // The city names are joined with "、" between them but not after the last one. For
            // cities [X, Y] the span reads "去X、Y的出差", colored blue as a whole. An empty
            // destination list yields "去的出差".
            for (int i = 0; i < item.getBusinessApplyDestinationList().size(); i++) {
                spannableStringBuilder.append(item.getBusinessApplyDestinationList().get(i).getCityName());
                if (i != item.getBusinessApplyDestinationList().size() - 1){
                    spannableStringBuilder.append("、");
                }
            }
            spannableStringBuilder.append("的出差");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(text_blue_1), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTv.append(spannableStringBuilder);
            contentTv.append("，");

            // Status "1" appends plain in-review text. "3" appends green approved text, and any
            // other status appends red rejected text.
            if ("1".equals(status)){
                contentTv.append("正在审批中");
            } else {
                SpannableString spanString;
                if ("3".equals(status)){
                    spanString = new SpannableString("审批通过");
                    spanString.setSpan(new ForegroundColorSpan(text_green_1), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanString = new SpannableString("被驳回");
                    spanString.setSpan(new ForegroundColorSpan(text_red_1), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contentTv.append(spanString);
            }
        }
    }

}
