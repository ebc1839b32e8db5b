/*
 * Shows a searchable list of companies, each a collapsible group of points, and lets the user tick
 * points and hand the chosen ones back to the host screen. On the search key and at view creation,
 * commonLoadData clears the list and sends a GET request. The JSON reply is parsed with Gson into
 * datas. The fragment and the inner RvAdapter share datas, which holds both the selection flags
 * and the expand flags. Every edit to datas is followed by a notify call. The code casts its
 * activity to EventBindPointSelActivity, so it must run inside that activity.
 */
package com.yd.mgstarpro.ui.modular.event_point.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.yd.mgstarpro.ui.modular.event_point.activity.EventBindPointSelActivity;
import com.yd.mgstarpro.ui.modular.event_point.beans.BindPoint;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_event_bind_point_company)
public class EventBindPointCompanyFragment extends BaseFragment {

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.emptyTaskPerTv)
    private TextView emptyTaskPerTv;

    /**
     * One entry per company, in server order; the adapter reads group counts and rows straight
     * from this list, so it must exist before the adapter is attached or any load runs.
     */
    private List<PointCompany> datas;
    private RvAdapter rvAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        // Only the IME search action triggers a reload, using the trimmed field text as the name
        // filter; returning true consumes the action so the keyboard does not handle it again.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(getActivity(), searchEt);
                commonLoadData();
                return true;
            }
            return false;
        });

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created before the adapter and before commonLoadData, because commonLoadData calls clear
        // on it first.
        datas = new ArrayList<>();
        rvAdapter = new RvAdapter(getActivity());
        rv.setAdapter(rvAdapter);
        // Header taps toggle expansion through the non-animated overloads, which redraw the whole
        // list with notifyDataChanged.
        rvAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            if (rvAdapter.isExpand(groupPosition)) {
                rvAdapter.collapseGroup(groupPosition);
            } else {
                rvAdapter.expandGroup(groupPosition);
            }
        });

        // Flips one point, then keeps the company flag in step: selecting the last unticked point
        // of a group, e.g. the third of three with two already ticked, sets the group flag and
        // redraws the group so the header box updates. Any unselect clears the group flag.
        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            BindPoint bindPoint = datas.get(groupPosition).PointInfos.get(childPosition);
            bindPoint.setSel(!bindPoint.isSel());
            if(bindPoint.isSel()){
                if(getGroupSelAll(groupPosition)){
                    datas.get(groupPosition).isSel = true;
                    rvAdapter.notifyGroupChanged(groupPosition);
                }else {
                    rvAdapter.notifyChildChanged(groupPosition, childPosition);
                }
            }else{
                datas.get(groupPosition).isSel = false;
                rvAdapter.notifyGroupChanged(groupPosition);
            }
        });

        commonLoadData();
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        ArrayList<BindPoint> sels = getSelPoints();
        if (sels.isEmpty()) {
            toast("请选择驻点");
        } else {
            ((EventBindPointSelActivity) getActivity()).setResultData(sels);
        }
    }

    /**
     * Walks the data rather than the views, so points inside collapsed groups are included, in
     * group order then point order.
     */
    private ArrayList<BindPoint> getSelPoints() {
        ArrayList<BindPoint> sels = new ArrayList<>();
        for (PointCompany pointCompany : datas) {
            for (BindPoint point : pointCompany.PointInfos) {
                if (point.isSel()) {
                    sels.add(point);
                }
            }
        }
        return sels;
    }

    @Override
    public void commonLoadData() {
        // Old rows and the empty hint are cleared before the request, so a new search never shows
        // stale results while loading.
        datas.clear();
        rvAdapter.notifyDataChanged();
        emptyTaskPerTv.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://service.example/API_Star/Work_EventPointRelation_PointListByCompany.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("id", ((EventBindPointSelActivity) getActivity()).getEvent_id());
        params.addBodyParameter("event_group", Integer.valueOf(((EventBindPointSelActivity) getActivity()).getEvent_group()));
        params.addBodyParameter("point_name_like", searchEt.getText().toString().trim());
        // The progress dialog opens after the request starts and gets its Cancelable; both
        // callbacks dismiss it.
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jso = new JSONObject(result);
                    // Only the string "1" counts as success; any other value shows the server's
                    // msg, or a fixed retry message when msg is absent.
                    if ("1".equals(jso.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PointCompany>>() {
                        }.getType();
                        // A missing "data" key makes getString throw JSONException, which falls
                        // through to the catch and the same retry toast.
                        List<PointCompany> temp = gson.fromJson(jso.getString("data"), type);
                        datas.addAll(temp);
                        // The first company opens by default; an empty result instead shows the
                        // empty-list text.
                        if(datas.size() > 0){
                            datas.get(0).isExpand = true;
                        } else {
                            emptyTaskPerTv.setVisibility(View.VISIBLE);
                        }
                        rvAdapter.notifyDataChanged();
                    }else{
                        toast(jso.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败，请稍后重试！");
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
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Copies one flag onto every point of the group; the header checkbox uses it to tick or untick
     * a whole company at once.
     */
    private void setGroupSel(int groupPosition, boolean sel){
        for (BindPoint point : datas.get(groupPosition).PointInfos) {
            point.setSel(sel);
        }
    }

    /**
     * Stops at the first unticked point; a group with no points counts as all selected.
     */
    private boolean getGroupSelAll(int groupPosition){
        boolean isAll = true;
        for (BindPoint point : datas.get(groupPosition).PointInfos) {
            if(!point.isSel()){
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * Gson fills these fields by matching the JSON keys. isSel and isExpand stay false unless the
     * reply carries them, and are then changed only by the UI.
     */
    private class PointCompany {
        String CompanyName;
        boolean isSel;
        boolean isExpand;
        List<BindPoint> PointInfos;
    }

    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A collapsed group reports zero children, so expand and collapse work by changing
            // isExpand and re-notifying rather than by removing rows from datas.
            return isExpand(groupPosition) ? datas.get(groupPosition).PointInfos.size() : 0;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            // Every group gets a footer row whose layout is never bound with data.
            return true;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_event_bind_point_company_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return R.layout.rv_task_per_sel_company_footer;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_event_bind_point_company_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
            CheckBox companyCb = holder.get(R.id.companyCb);
            companyCb.setText(datas.get(groupPosition).CompanyName);
            // Header reads as the company name followed by its point count, e.g. a name with three
            // points shows "(3)" after it.
            companyCb.append("("+datas.get(groupPosition).PointInfos.size()+")");
            companyCb.setChecked(datas.get(groupPosition).isSel);

            // A fresh listener is attached on every bind and captures groupPosition. It flips the
            // company flag, pushes that flag onto all of its points, then redraws the group so the
            // child boxes match.
            companyCb.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long onceClickId) {
                    datas.get(groupPosition).isSel = !datas.get(groupPosition).isSel;
                    setGroupSel(groupPosition, datas.get(groupPosition).isSel);
                    rvAdapter.notifyGroupChanged(groupPosition);
                }
            });

            // When the group is open, the label switches to "收起" with the zhankai icon; when
            // closed, it shows "展开" with the shouqi icon.
            if (datas.get(groupPosition).isExpand) {
                holder.setText(R.id.expandTv, "收起");
                holder.setImageResource(R.id.expandIv, R.drawable.zhankai);
            } else {
                holder.setText(R.id.expandTv, "展开");
                holder.setImageResource(R.id.expandIv, R.drawable.shouqi);
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            BindPoint point = datas.get(groupPosition).PointInfos.get(childPosition);
            CheckBox pointNameCb = holder.get(R.id.pointNameCb);
            pointNameCb.setText(point.getPointName());
            pointNameCb.setChecked(point.isSel());

            // Hides the divider under the last child only; with three points, children 0 and 1
            // show it and child 2 does not.
            holder.setVisible(R.id.lineView, childPosition < datas.get(groupPosition).PointInfos.size()-1);
        }

        /**
         * 该组是否已展开
         */
        public boolean isExpand(int groupPosition) {
            return datas.get(groupPosition).isExpand;
        }

        public void expandGroup(int groupPosition) {
            expandGroup(groupPosition, false);
        }

        /**
         * The animated branch notifies inserted children, which assumes isExpand was false before;
         * the overloads used in this class always pass false and redraw everything.
         */
        public void expandGroup(int groupPosition, boolean animate) {
            datas.get(groupPosition).isExpand = true;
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
         * Mirrors expandGroup: the flag is cleared first, so getChildrenCount already returns 0
         * when the removal is notified.
         */
        public void collapseGroup(int groupPosition, boolean animate) {
            datas.get(groupPosition).isExpand = false;
            if (animate) {
                notifyChildrenRemoved(groupPosition);
            } else {
                notifyDataChanged();
            }
        }
    }
}
