/*
 * Shows the merged payment applications fetched from the server in a pull-to-refresh list, with a
 * title search box that filters the list. commonLoadData posts the user's token and fills two
 * lists from the reply: paymentMergeAlls, the full result, and paymentMerges, the list the adapter
 * draws. Each change in titleEt cancels the running SearchThread by clearing its isSearch flag.
 * Empty text restores the full list at once; any other text starts a new thread that filters a
 * copy of the full list off the UI thread and posts the matches back. Tapping a row opens
 * MergePaymentInfoActivity with that item.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PaymentMerge;
import com.yd.mgstarpro.ui.activity.MergePaymentInfoActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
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

@ContentView(R.layout.fragment_cashier_payment_merge_list)
public class CashierPaymentMergeListFragment extends BaseFragment implements OnRefreshListener{

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.titleEt)
    private EditText titleEt;

    /**
     * Full result of the last load. Searches filter a copy of it, and empty search text copies it
     * back into the shown list.
     */
    private ArrayList<PaymentMerge> paymentMergeAlls;
    /**
     * The same instance is handed to RvAdapter, so it is only ever cleared and refilled in place,
     * each time followed by notifyDataSetChanged.
     */
    private ArrayList<PaymentMerge> paymentMerges;
    private RvAdapter rvAdapter;
    /**
     * Latest search only; an older one is stopped through its isSearch flag, not by interrupting
     * the thread.
     */
    private SearchThread searchThread;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        setMytoolEnabled(false);

        AppUtil.initSmartRefreshLayout(srlView);
        // The whole list comes in one request with no paging, so load-more has nothing to fetch.
        srlView.setEnableLoadMore(false);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        paymentMergeAlls = new ArrayList<>();
        paymentMerges = new ArrayList<>();
        rvAdapter = new RvAdapter(paymentMerges);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long timeDifference) {
                Intent intent = new Intent(getActivity(),MergePaymentInfoActivity.class);
                // position indexes paymentMerges, the filtered list, so the extra is the row the
                // user sees. The putExtra call compiles only if PaymentMerge is Serializable or
                // Parcelable.
                intent.putExtra("PaymentMerge",paymentMerges.get(position));
                animStartActivityForResult(intent,2018);
            }
        });

        srlView.setOnRefreshListener(this);
        // autoRefresh calls onRefresh, which makes the first load here.
        srlView.autoRefresh();

        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancel the previous search first, so a slower, older thread cannot overwrite the
                // result for newer text.
                if (searchThread != null){
                    searchThread.isSearch = false;
                }
                // Empty text needs no thread: the full list is copied back on the UI thread.
                if (TextUtils.isEmpty(s)){
                    paymentMerges.clear();
                    paymentMerges.addAll(paymentMergeAlls);
                    rvAdapter.notifyDataSetChanged();
                }else {
                    // The constructor copies paymentMergeAlls here on the UI thread, before start,
                    // so later reloads do not change what this worker filters.
                    searchThread = new SearchThread(true,s.toString());
                    searchThread.start();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops a pending search so its UI callback does not touch the adapter after the view is
        // gone.
        if (searchThread != null){
            searchThread.isSearch = false;
        }
        super.onDestroyView();
    }

    /**
     * 手动触发刷新
     */
    public void refreshData(){
        srlView.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The lists are about to be cleared, so any running filter result would be stale.
        if (searchThread != null){
            searchThread.isSearch = false;
        }
        // Disabled until the request ends; every callback branch enables it again. setText("")
        // fires onTextChanged with empty text, which copies the old full list, and the next two
        // lines then clear both lists.
        titleEt.setEnabled(false);
        titleEt.setText("");
        paymentMergeAlls.clear();
        paymentMerges.clear();
        rvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_PaymentMergeList.aspx?");
        params.addBodyParameter("token",((MyApplication)getActivity().getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only success "1" is read as data; any other value shows the server's msg.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<PaymentMerge>>() {}.getType();
                        ArrayList<PaymentMerge> data = gson.fromJson(jsonObject.getString("data"), listType);
                        paymentMergeAlls.addAll(data);
                        paymentMerges.addAll(data);
                        rvAdapter.notifyDataSetChanged();
                    }else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the parsed and the JSONException paths, so the spinner stops and
                // the search box reopens either way.
                titleEt.setEnabled(true);
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                titleEt.setEnabled(true);
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                titleEt.setEnabled(true);
                srlView.finishRefresh();
                srlView.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    private class RvAdapter extends BaseQuickAdapter<PaymentMerge, BaseViewHolder> {

        public RvAdapter(List<PaymentMerge> data) {
            super(R.layout.rv_cashier_merge_payment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaymentMerge item) {
            TextView titleTv = helper.getView(R.id.titleTv);
            TextView applyCountTv = helper.getView(R.id.applyCountTv);
            TextView moneyCountTv = helper.getView(R.id.moneyCountTv);
            titleTv.setText("合并申请名称：");
            titleTv.append(item.getTitle());
            applyCountTv.setText(String.format("合计申请单：%d单",item.getEventCount()));
            // amount arrives as a string and must parse with Double.parseDouble before
            // AppUtil.formatDouble formats it.
            moneyCountTv.setText(String.format("合计金额：%s元", AppUtil.formatDouble(Double.parseDouble(item.getAmount()))));
        }
    }

    /**
     * Filters a snapshot of the full list by title on a background thread. It stops early and
     * posts nothing once isSearch has been cleared.
     */
    private class SearchThread extends Thread{
        /**
         * volatile so that a false written on the UI thread is seen by the worker loop and by the
         * posted runnable.
         */
        volatile boolean isSearch;
        String searchStr;
        // Copied on the UI thread when the search is created, so the worker never reads the shared list.
        private final ArrayList<PaymentMerge> alls = new ArrayList<>(paymentMergeAlls);

        SearchThread(boolean isSearch, String searchStr) {
            this.isSearch = isSearch;
            this.searchStr = searchStr;
        }

        @Override
        public void run() {
            ArrayList<PaymentMerge> merges = new ArrayList<>();
            for (PaymentMerge paymentMerge : alls) {
                if (!isSearch) return;
                // Case-sensitive substring match: "Pay" matches "March Pay" but not "march pay".
                if (paymentMerge.getTitle().contains(searchStr)){
                    merges.add(paymentMerge);
                }
            }
            if (!isSearch) return;
            Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, so there is no UI thread to
            // post to.
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                // Checked again on the UI thread, because a keystroke or reload may cancel this
                // search after the runnable was posted.
                if (!isSearch) return;
                paymentMerges.clear();
                paymentMerges.addAll(merges);
                rvAdapter.notifyDataSetChanged();
            });
        }
    }
}
