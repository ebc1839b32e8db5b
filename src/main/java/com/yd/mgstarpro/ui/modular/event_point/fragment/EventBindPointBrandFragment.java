/*
 * Loads a three-level tree of brands, companies and points for the host event and shows it in an
 * expandable RecyclerView, where the user ticks points or whole companies. commonLoadData requests
 * the tree with the user token and the host activity's event id and group, then builds PointBrand
 * → PointCompany → BindPoint nodes. The first brand is expanded on arrival. The node providers
 * render each level and keep the company check in step with its points' isSel flags. The commit
 * button gathers every ticked point by walking the same tree and passes the list to the host
 * EventBindPointSelActivity.
 */
package com.yd.mgstarpro.ui.modular.event_point.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.event_point.activity.EventBindPointSelActivity;
import com.yd.mgstarpro.ui.modular.event_point.beans.BindPoint;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_event_bind_point_brand)
public class EventBindPointBrandFragment extends BaseFragment {
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.emptyTaskPerTv)
    private TextView emptyTaskPerTv;
    private RvAdapter rvAdapter;

    /**
     * Stays null until a successful response is parsed. startLoadData uses it as the "already
     * loaded" marker.
     */
    private List<BaseNode> pointBrands;

    public EventBindPointBrandFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        rvAdapter = new RvAdapter();
        rv.setAdapter(rvAdapter);
    }

    /**
     * Loads only the first time. Once pointBrands has been assigned, later calls do nothing.
     */
    public void startLoadData() {
        if (null == pointBrands) {
            commonLoadData();
        }
    }

    /**
     * Stops with a toast when nothing is ticked. Otherwise the selection goes to the host, and the
     * cast requires the host to be EventBindPointSelActivity.
     */
    @Event(R.id.commitTv)
    private void commitTvOnClick(View view){
        ArrayList<BindPoint> pointArrayList=getSelPoints();
        if(pointArrayList.isEmpty()){
            toast("请选择驻点");
            return;
        }
        ((EventBindPointSelActivity)getActivity()).setResultData(pointArrayList);
    }

    /**
     * Walks brand → company → point in the data lists themselves, so points under collapsed brands
     * are still counted. Returns an empty list before any data has loaded.
     */
    private ArrayList<BindPoint> getSelPoints(){
        ArrayList<BindPoint> points=new ArrayList<>();
        if(null!=pointBrands){
            for(BaseNode baseNode:pointBrands){
                PointBrand brand= (PointBrand) baseNode;
                for(BaseNode bn:brand.CompanyInfos){
                    PointCompany company= (PointCompany)bn;
                    for(BaseNode bn2:company.PointInfos){
                        BindPoint bindPoint=(BindPoint)bn2;
                        if(bindPoint.isSel()){
                            points.add(bindPoint);
                        }
                    }
                }
            }
        }
        return points;
    }
    @Override
    public void commonLoadData() {
        // Clears the old list and hides the empty-state text before the request, so stale rows
        // don't stay on screen while loading.
        rvAdapter.setNewData(null);
        emptyTaskPerTv.setVisibility(View.GONE);
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Work_EventPointRelation_PointListByBrand.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        // The event id and group come from the host activity, so this fragment only works inside
        // EventBindPointSelActivity.
        requestParams.addBodyParameter("id", ((EventBindPointSelActivity) getActivity()).getEvent_id());
        requestParams.addBodyParameter("event_group", ((EventBindPointSelActivity) getActivity()).getEvent_group());

        Callback.Cancelable cancelable = x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the string "1" counts as success. Any other value, or a missing value,
                    // shows the server's msg or a default message.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        pointBrands =new ArrayList<>();

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonObject1 = array.getJSONObject(i);
                            PointBrand brand=new PointBrand(jsonObject1.getString("BrandName"));
                            pointBrands.add(brand);


                            JSONArray jsonArray=jsonObject1.getJSONArray("CompanyInfos");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jo = jsonArray.getJSONObject(j);
                                PointCompany company=new PointCompany(jo.getString("CompanyName"));
                                brand.CompanyInfos.add(company);

                                JSONArray ja=jo.getJSONArray("PointInfos");
                                for (int k = 0; k < ja.length(); k++) {
                                    JSONObject jop=ja.getJSONObject(k);
                                    // isLast is true only for the final point of each company.
                                    // With 3 points, k = 2 gives true and k = 0 and 1 give false.
                                    BindPoint point=new BindPoint(jop.getString("PointNO"),jop.getString("PointName"),k==ja.length()-1);
                                    company.PointInfos.add(point);
                                }
                            }
                        }

                        // One or more brands: the first one opens expanded. No brands: the
                        // empty-state text is shown instead, while an empty list is still set on
                        // the adapter.
                        if(pointBrands.size()>0){
                            ((PointBrand)pointBrands.get(0)).setExpanded(true);
                        } else {
                            emptyTaskPerTv.setVisibility(View.VISIBLE);
                        }
                        rvAdapter.setNewData(pointBrands);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The progress dialog is dismissed on success, on a non-success code and after a
                // JSON parse failure.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();

                LogUtil.e("onError", ex);
            }
        });
        // The dialog opens after the request has started, and it is given the request's cancelable
        // handle.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Brands and companies use full-span providers, while points use a normal provider.
     * getItemType's 0/1/2 must match each provider's getItemViewType.
     */
    private class RvAdapter extends BaseNodeAdapter {
        public RvAdapter() {
            super();
            addFullSpanNodeProvider(new BrandNodeProvider());
            addFullSpanNodeProvider(new CompanyNodeProvider());
            addNodeProvider(new PointNodeProvider());
        }

        @Override
        protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
            BaseNode node = data.get(position);
            if (node instanceof PointBrand) {
                return 0;
            } else if (node instanceof PointCompany) {
                return 1;
            } else if (node instanceof BindPoint) {
                return 2;
            }
            // A node of any other class gets -1, which has no provider.
            return -1;
        }
    }

    private class BrandNodeProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.rv_event_bind_point_brand_brand;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            PointBrand pointBrand = (PointBrand) baseNode;
            TextView brandNameTv = baseViewHolder.getView(R.id.brandTv);
            brandNameTv.setText(pointBrand.BrandName);

            // An expanded brand shows the collapse label and hides its bottom divider. A collapsed
            // brand shows the expand label and the divider.
            if (pointBrand.isExpanded()) {
                baseViewHolder.setText(R.id.expandTv, "收起");
                baseViewHolder.setImageResource(R.id.expandIv, R.drawable.zhankai);
                baseViewHolder.setVisible(R.id.lineView, false);
            } else {
                baseViewHolder.setText(R.id.expandTv, "展开");
                baseViewHolder.setImageResource(R.id.expandIv, R.drawable.shouqi);
                baseViewHolder.setVisible(R.id.lineView, true);
            }
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            PointBrand pointBrand = (PointBrand) data;
            // Toggles the brand at this adapter position, which inserts or removes its company and
            // point rows.
            if (pointBrand.isExpanded()) {
                getAdapter().collapse(position);
            } else {
                getAdapter().expand(position);
            }
        }
    }

    private class CompanyNodeProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.rv_event_bind_point_brand_company;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            PointCompany pointCompany = (PointCompany) baseNode;
            CheckBox companyNameTv = baseViewHolder.getView(R.id.companyCb);
            companyNameTv.setText(pointCompany.CompanyName);
            // Appends the point count, so a company with 3 points reads "Name(3)".
            companyNameTv.append("(" + pointCompany.PointInfos.size()+ ")");
            companyNameTv.setChecked(pointCompany.isSel);
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            PointCompany company=(PointCompany) data;
            // Flips the company flag and copies it to every point. The refresh covers the company
            // row plus its points, which assumes the points are shown right after it.
            company.isSel=!company.isSel;
            setGroupSel(company,company.isSel);
            getAdapter().notifyItemRangeChanged(position, company.PointInfos.size() + 1);
        }
    }

    /**
     * Sets every point of the company to the same selection state.
     */
    private void setGroupSel(PointCompany company,boolean bo){
        for (BaseNode baseNode : company.PointInfos) {
            BindPoint point = (BindPoint) baseNode;
            point.setSel(bo);
        }
    }

    /**
     * True only when every point is ticked. A company with no points also yields true.
     */
    private boolean getGroupSelAll(PointCompany company){
        for (BaseNode baseNode : company.PointInfos) {
            BindPoint point = (BindPoint) baseNode;
            if(!point.isSel()){
                return false;
            }
        }

        return true;
    }

    private class PointNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.rv_event_bind_point_brand_point;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            BindPoint pointTask = (BindPoint) baseNode;
            CheckBox pointNameTv = baseViewHolder.getView(R.id.pointNameCb);
            pointNameTv.setText(pointTask.getPointName());
            pointNameTv.setChecked(pointTask.isSel());
            // The last point of a group gets the bottom-rounded background and no divider. Other
            // points get a white background and a divider.
            if (pointTask.isLast()) {
                baseViewHolder.setVisible(R.id.lineView, false);
                baseViewHolder.setBackgroundResource(R.id.itemView, R.drawable.lv_bg_list_bottom);
            } else {
                baseViewHolder.setVisible(R.id.lineView, true);
                baseViewHolder.setBackgroundColor(R.id.itemView, Color.WHITE);
            }
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            BindPoint point = (BindPoint) data;
            point.setSel(!point.isSel());
            // findParentNode returns the adapter position of the owning company, which is then
            // read back as a PointCompany.
            int index= getAdapter().findParentNode(position);
            PointCompany company= (PointCompany) getAdapter().getItem(index);
            // Ticking the final unticked sibling also ticks the company and refreshes the company
            // and all its points. Any other tick refreshes only this row. Unticking always clears
            // the company check, and both rows are refreshed.
            if(point.isSel()){
                if(getGroupSelAll(company)){
                    company.isSel=true;
                    getAdapter().notifyItemRangeChanged(index, company.PointInfos.size() + 1);
                }else {
                    getAdapter().notifyItemChanged(position);
                }
            }else{
                company.isSel=false;
                getAdapter().notifyItemChanged(index);
                getAdapter().notifyItemChanged(position);
            }
        }
    }

    /**
     * Expandable brand node, collapsed when created. Its children are the company nodes.
     */
    private class PointBrand extends BaseExpandNode {
        String BrandName;
        List<BaseNode> CompanyInfos;

        public PointBrand(String brandName) {
            CompanyInfos = new ArrayList<>();
            setExpanded(false);
            this.BrandName = brandName;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return CompanyInfos;
        }
    }

    /**
     * Its points are always its children. isSel tracks whether the company box is checked, and it
     * is kept in step with the points by the click handlers.
     */
    private class PointCompany extends BaseNode {
        String CompanyName;
        List<BaseNode> PointInfos;
        boolean isSel;

        public PointCompany(String companyName) {
            PointInfos = new ArrayList<>();
            CompanyName = companyName;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return PointInfos;
        }
    }
}
