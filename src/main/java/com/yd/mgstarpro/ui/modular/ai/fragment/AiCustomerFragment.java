/*
 * Shows brands grouped by industry in a three-column grid. refreshData loads them only on its
 * first call; after that, loads come from pull-to-refresh or from AiCustomerMainActivity returning
 * RESULT_OK for request 2018. commonLoadData calls the hosting MainActivity's startLoadNotice,
 * fetches the groups, replaces bgs and rebinds. The adapter reads bgs directly and shows at most
 * nine brands per group unless that group's isShowAll is set; the footer arrow toggles it. Tapping
 * a brand opens AiCustomerMainActivity with that brand's id and name.
 */
package com.yd.mgstarpro.ui.modular.ai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.ai.activity.AiCustomerMainActivity;
import com.yd.mgstarpro.ui.view.MyGridItemDecoration;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_ai_customer)
public class AiCustomerFragment extends BaseFragment implements OnRefreshListener{
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    private RvAdapter rvAdapter;
    /**
     * Set to false by the first refreshData call so later calls do nothing.
     */
    private boolean isFirstLoad = true;//是否初次加载
    /**
     * Read directly by RvAdapter, so replacing its contents and notifying is all a reload needs.
     */
    private List<BrandGroup> bgs;

    public AiCustomerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        initViewData();
    }

    private void initViewData() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        bgs = new ArrayList<>();
        rvAdapter = new RvAdapter(getActivity());
        // Three columns. The manager is handed the adapter so it can tell header and footer rows
        // from child cells.
        rv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 3, rvAdapter));
        rv.setAdapter(rvAdapter);
        int spanItemDecoration = getResources().getDimensionPixelSize(R.dimen.spacing_3);
        int spanGroupDecoration = getResources().getDimensionPixelSize(R.dimen.spacing_m);
        rv.addItemDecoration(new MyGridItemDecoration(spanItemDecoration, spanGroupDecoration, spanItemDecoration));//item、组分开的间隔、item
        // Children shown are always the first entries of brandDtos, so the position maps straight
        // to a brand even while a group is capped. The 2018 request code is matched in
        // onActivityResult.
        rvAdapter.setOnChildClickListener((groupAdapter, holder, groupPosition, childPosition) -> {
            Intent intent = new Intent(getActivity(), AiCustomerMainActivity.class);
            intent.putExtra("brandId", bgs.get(groupPosition).brandDtos.get(childPosition).brandId);
            intent.putExtra("brandName", bgs.get(groupPosition).brandDtos.get(childPosition).brandName);
            animStartActivityForResult(intent, 2018);
        });
    }

    private void initData() {
        for (int i = 1; i < 7; i++) {
            bgs.add(new BrandGroup("物业"+i, getBrands()));
        }
    }

    private List<Brand> getBrands() {
        int num = new Random().nextInt(18)+2;
        List<Brand> brands = new ArrayList<>(num);
        for (int i = 1; i <= num; i++) {
            brands.add(new Brand(String.valueOf(i), "客户"+i));
        }
        return brands;
    }

    /**
     * Example: the first call starts a refresh, and the second and later calls return without
     * loading.
     */
    public void refreshData () {
        if (isFirstLoad) {
            isFirstLoad = false;
            srl.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    /**
     * The cast means this fragment must be hosted by MainActivity, whose startLoadNotice runs on
     * each load.
     */
    @Override
    public void commonLoadData() {
        ((MainActivity)getActivity()).startLoadNotice();
        RequestParams rp = new RequestParams("https://api.example/rel/api/brand");
        rp.addHeader("token", ((MyApplication)getActivity().getApplication()).user.getToken());
        x.http().get(rp, new StringCallback(this){

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BrandGroup>>(){}.getType();
                        List<BrandGroup> temp;
                        temp = gson.fromJson(jsonObject.getString("data"), type);
                        // bgs is cleared only on success, so a failed load leaves the previous
                        // grid in place.
                        bgs.clear();
                        bgs.addAll(temp);
                        // Every group in the new list is a fresh object, so isShowAll resets to
                        // false and all groups show capped again.
                        rvAdapter.notifyDataChanged();
                    } else {
                        AiCustomerFragment.this.toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    AiCustomerFragment.this.toast("数据加载失败，请稍后重试！");
                }
                // Runs after both JSON branches so the refresh spinner always stops.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AiCustomerFragment.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the brand screen reloads; any other result goes to the base
        // class.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class RvAdapter extends GroupedRecyclerViewAdapter {
        /**
         * Groups with more than this many brands are truncated until expanded.
         */
        private final int GROUP_CHILD_MAX_SIZE = 9;

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return bgs.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Example: 12 brands give 9 cells while collapsed and 12 with isShowAll; 5 brands give
            // 5 either way.
            if (bgs.get(groupPosition).brandDtos.size() > GROUP_CHILD_MAX_SIZE) {
                if (bgs.get(groupPosition).isShowAll) {
                    return bgs.get(groupPosition).brandDtos.size();
                } else {
                    return GROUP_CHILD_MAX_SIZE;
                }
            } else {
                return bgs.get(groupPosition).brandDtos.size();
            }
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            // Every group has a footer, even when its arrow is hidden.
            return true;
        }

        @Override
        public int getHeaderLayout(int groupPosition) {
            return R.layout.rv_ai_customer_group;
        }

        @Override
        public int getFooterLayout(int groupPosition) {
            return R.layout.rv_ai_customer_footer;
        }

        @Override
        public int getChildLayout(int groupPosition) {
            return R.layout.rv_ai_customer_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.industryNameTv, bgs.get(groupPosition).industryName);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
            ImageView expandIv = (ImageView) holder.get(R.id.expandIv);
            // The arrow appears only for groups over the cap. The listener is reattached on each
            // bind with that bind's groupPosition, and toggling isShowAll followed by a full
            // rebind grows or shrinks the group.
            if (bgs.get(groupPosition).brandDtos.size() > GROUP_CHILD_MAX_SIZE) {
                expandIv.setVisibility(View.VISIBLE);
                expandIv.setImageResource(bgs.get(groupPosition).isShowAll ? R.drawable.arrow_up : R.drawable.arrow_down);
                expandIv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long clickTimeInMillis) {
                        if (bgs.get(groupPosition).isShowAll) {
                            bgs.get(groupPosition).isShowAll = false;
                        } else {
                            bgs.get(groupPosition).isShowAll = true;
                        }
                        notifyDataChanged();
                    }
                });
            } else {
                expandIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            holder.setText(R.id.brandNameTv, bgs.get(groupPosition).brandDtos.get(childPosition).brandName);
        }
    }

    /**
     * Gson target: industryName and brandDtos come from the response, while isShowAll is local
     * view state that defaults to false.
     */
    private static class BrandGroup {
        String industryName;
        List<Brand> brandDtos;
        boolean isShowAll;

        public BrandGroup() {}

        public BrandGroup(String industryName, List<Brand> brandDtos) {
            this.industryName = industryName;
            this.brandDtos = brandDtos;
        }
    }

    /**
     * Gson target holding the id and name passed to AiCustomerMainActivity.
     */
    private static class Brand {
        String brandId;
        String brandName;

        public Brand() {}

        public Brand(String brandId, String brandName) {
            this.brandId = brandId;
            this.brandName = brandName;
        }
    }
}
