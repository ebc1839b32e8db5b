/*
 * Shows one date's current-month receivable and collected figures (当月应收 and 当月应收实收) as a grouped
 * list: a header with totals and the completion rate, then one row per company. The host
 * AiReceivablesActivity passes a date through refreshView and refreshData. commonLoadData empties
 * the list, requests collectionOverList with the token, the date and the host's optional brand and
 * company filters, and adds one group on success. The header's sort control reverses the rows in
 * place and toggles isSort for numbering. A row tap opens AiReceivablesBranchActivity, restricted
 * to the host's company when one is given.
 */
package com.yd.mgstarpro.ui.modular.ai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceivablesActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceivablesBranchActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_ai_receipts_ss)
public class AiReceiptsSsFragment extends BaseFragment {

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * Draws straight from clGroups, so each change to it is paired with notifyDataSetChanged.
     */
    private RvAdapter rvAdapter;

    /**
     * Date most recently given by the host and sent as the date parameter; null until refreshData
     * first runs.
     */
    private String newDate;

    /**
     * Stays null until initView, which is how refreshData detects that the view is not built yet;
     * emptied before each request and given one group per successful reply.
     */
    private List<ClGroup> clGroups;

    /**
     * True for the reply's order; false once the header control has reversed the rows, so
     * numbering counts down.
     */
    private boolean isSort = true;
    /**
     * The host's company filter; when present it limits both the visible arrow and the tappable
     * row to that company.
     */
    private String companyNo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must exist before the adapter is attached, since the adapter sizes itself from this
        // list.
        clGroups = new ArrayList<>();
        rvAdapter = new RvAdapter(getActivity());
        rv.setAdapter(rvAdapter);

        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            CompanySs data = clGroups.get(groupPosition).companyList.get(childPosition);
            // When a company filter is set, other companies' rows ignore taps, in line with their
            // hidden arrow.
            if (!TextUtils.isEmpty(companyNo)) {
                if (companyNo.equals(data.companyNo)) {
                    openPager(data);
                }
            } else {
                openPager(data);
            }
        });

        // Fetched before the pending load below because the request includes it; the listener
        // above only reads it when tapped.
        companyNo = ((AiReceivablesActivity) getActivity()).getCompanyNo();
        // The host's answer may have come before the pager made this page: load the date it gave.
        if (newDate != null) commonLoadData();
    }

    /**
     * Sends the chosen company, the host's brand when one exists, and the host's selected time to
     * the branch page.
     */
    private void openPager(CompanySs data) {
        Intent intent = new Intent(getActivity(), AiReceivablesBranchActivity.class);
        intent.putExtra("companyNo", data.companyNo);
        intent.putExtra("companyName", data.companyName);
        String brandId = ((AiReceivablesActivity) getActivity()).getBrandId();
        String brandName = ((AiReceivablesActivity) getActivity()).getBrandName();
        if (brandId != null) {
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandName", brandName);
        }
        intent.putExtra("selTime", ((AiReceivablesActivity) getActivity()).getNewTime());
        animStartActivityForResult(intent, 2018);
    }


    /**
     * An unchanged date triggers a load only if the list is empty, such as after an error; a new
     * date is saved and loaded now if the view exists, or by initView later. Passing null would
     * throw at equals.
     */
    public void refreshData(String newDate) {
        if (newDate.equals(this.newDate)) {
            if (clGroups != null && clGroups.size() <= 0) commonLoadData();
        } else {
            this.newDate = newDate;
            if (clGroups != null) commonLoadData();
        }
    }

    /**
     * Drops stale rows for a different date without requesting; the stored date is not updated, so
     * the next refreshData with that date still loads.
     */
    public void refreshView(String newDate) {
        if (clGroups != null && !newDate.equals(this.newDate)) {
            clGroups.clear();
            rvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void commonLoadData() {
        // Emptied first so rows for the previous date disappear during loading; a failed load
        // leaves it empty, allowing a same-date retry through refreshData.
        clGroups.clear();
        rvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/rel/api/collection/collectionOverList");
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("date", newDate);
        String brandId = ((AiReceivablesActivity) getActivity()).getBrandId();
        // Brand comes from the host on every load and is omitted when the host has none.
        if (brandId != null) {
            params.addBodyParameter("brandId", brandId);
        }
        if (companyNo != null) params.addBodyParameter("companyNo", companyNo);

        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Success means the flag equals the string 1; an absent flag yields an empty
                    // string and shows the server's msg, or the default text.
                    String code = json.optString("success", "");
                    if ("1".equals(code)) {
                        JSONObject data = json.getJSONObject("data");

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CompanySs>>() {
                        }.getType();
                        // Gson turns the companyList string into CompanySs objects by matching
                        // JSON keys to field names.
                        List<CompanySs> companyList = gson.fromJson(data.getString("companyList"), type);
                        // The group reads receivableStock and collectionStock from this reply too,
                        // though the header labels them as monthly amounts.
                        ClGroup clGroup = new ClGroup(data.getString("receivableStock"),
                                data.getString("collectionStock"), data.getString("completionRate"), companyList);
                        clGroups.add(clGroup);
                        // New data arrives in the reply's order, so the sort flag returns to its
                        // default.
                        isSort = true;
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after a parsed reply and after a caught JSONException alike, so the dialog
                // is closed either way.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }


    /**
     * Each clGroups entry is a group with a header and no footer, whose children are its
     * companies.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return clGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return clGroups.get(groupPosition).companyList.size();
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
            // The same group and row layouts as the stock list are used, with this page's labels
            // set at bind time.
            return R.layout.rv_ai_receipts_cl_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_ai_receipts_cl;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            TextView item1 = holder.get(R.id.itemTv1);
            TextView item2 = holder.get(R.id.itemTv2);
            TextView item3 = holder.get(R.id.itemTv3);
            ClGroup clGroup = clGroups.get(groupPosition);
            item1.setText("当月应收：");
            item1.append(AiUtil.getDecimalTextSpanner(clGroup.receivableStock));
            item2.setText("当月应收实收：");
            item2.append(AiUtil.getDecimalTextSpanner(clGroup.collectionStock));
            item3.setText("完成度：");
            // 无 appears when both totals are 0 or 0.00; otherwise the rate times 100 is shown with
            // a percent sign in an opaque colour.
            if (("0".equals(clGroup.receivableStock) || "0.00".equals(clGroup.receivableStock)) &&
                    ("0".equals(clGroup.collectionStock) || "0.00".equals(clGroup.collectionStock))) {
                item3.append("无");
            } else {
                item3.append(AppUtil.getTextSpanner(0xFF153C89,
                        AppUtil.multiplyDouble(clGroup.completionRate, "100") + "%"));
            }
            holder.setText(R.id.titTv3, "当月应收");
            holder.setText(R.id.titTv4, "当月应收实收");
            TextView titTv5 = holder.get(R.id.titTv5);
            // sorting marks the reply's order and sorting_r the reversed one.
            if (isSort) {
                titTv5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting, 0);
            } else {
                titTv5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting_r, 0);
            }
            // Rebound on each header bind with this group captured; one tap reverses the rows in
            // place, flips the flag and redraws rows and icon, and a second tap undoes it.
            holder.get(R.id.titFl5).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View view, long clickTime) {
                    Collections.reverse(clGroup.companyList);
                    isSort = !isSort;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            CompanySs data = clGroups.get(groupPosition).companyList.get(childPosition);
            // Each company keeps its rank when reversed: with 4 companies, row 0 shows 4 - 0 = 4
            // and row 3 shows 1.
            if (isSort) {
                holder.setText(R.id.textTv1, String.valueOf(childPosition + 1));
            } else {
                int current = clGroups.get(groupPosition).companyList.size() - childPosition;
                holder.setText(R.id.textTv1, String.valueOf(current));
            }
            holder.setText(R.id.textTv2, data.companyName);
            holder.setText(R.id.textTv3, data.receivable);
            holder.setText(R.id.textTv4, data.collection);
            // The header's zero rule, applied to this company's receivable and collection strings.
            if (("0".equals(data.receivable) || "0.00".equals(data.receivable)) &&
                    ("0".equals(data.collection) || "0.00".equals(data.collection))) {
                holder.setText(R.id.textTv5, "无");
            } else {
                holder.setText(R.id.textTv5, AppUtil.multiplyDouble(data.completionRate, "100") + "%");
            }
            // INVISIBLE rather than GONE keeps the arrow's space, so every row keeps the same
            // layout.
            if (!TextUtils.isEmpty(companyNo)) {
                if (companyNo.equals(data.companyNo)) {
                    holder.setVisible(R.id.checkInfoIv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.checkInfoIv, View.INVISIBLE);
                }
            } else {
                holder.setVisible(R.id.checkInfoIv, View.VISIBLE);
            }
        }
    }


    /**
     * Holds the reply's totals as strings and the company list that the adapter displays and the
     * sort control reverses.
     */
    private static class ClGroup {
        String receivableStock;
        String collectionStock;
        String completionRate;
        List<CompanySs> companyList;

        public ClGroup(String receivableStock, String collectionStock, String completionRate, List<CompanySs> companyList) {
            this.receivableStock = receivableStock;
            this.collectionStock = collectionStock;
            this.completionRate = completionRate;
            this.companyList = companyList;
        }
    }

    /**
     * Populated by Gson; any key the reply lacks leaves its field null.
     */
    private static class CompanySs {
        String companyNo;
        String companyName;
        String receivable;
        String collection;
        String completionRate;
    }
}
