/*
 * Shows a paged, searchable list of captain adjustment records for one status string given at
 * construction, fetched by form POST and parsed with Gson. Pull-to-refresh and the search button
 * both reset paging and clear the one list that the adapter also shows, then call commonLoadData.
 * Load-more calls it again with the current page and filter. Each successful response appends any
 * rows, advances the page only when rows came back, and stores two counts that switch red-dot
 * indicators on the hosting CaptainAdjustmentListActivity. Tapping a row opens the detail screen
 * for a result, and an OK result reloads this list.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CaptainAdjustment;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentInfoActivity;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentListActivity;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * status is sent with every request and compared against the constants below: STATUS_1 hides every
 * row dot and also asks the host to refresh, while STATUS_2 and STATUS_20 each drive one host
 * indicator.
 */
@ContentView(R.layout.fragment_captain_adjustment_apply)
public class CaptainAdjustmentApplyFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    public static final String STATUS_1="1";
    public static final String STATUS_2="2";
    public static final String STATUS_20="20";

    @ViewInject(R.id.srlayout)
    private SmartRefreshLayout srlayout;
    @ViewInject(R.id.searchPointEt)
    private EditText searchPointEt;
    @ViewInject(R.id.clearIv)
    private ImageView clearIv;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * lvAdapter wraps captainAdjustments itself, so the list is updated by clearing or appending
     * that list and then calling notifyDataSetChanged.
     */
    private LvAdapter lvAdapter;
    private ArrayList<CaptainAdjustment> captainAdjustments;

    /**
     * Holds only the latest request, since each load overwrites it; onDestroyView cancels that
     * one.
     */
    private Callback.Cancelable cancelable;

    /**
     * Next 1-based page to request; refresh and search set it to 1, and it rises only after a
     * response brings at least one row. Example: two loads of 20 rows each leave page at 3.
     */
    private int page=1;
    private int limit=20;
    /**
     * Filter sent as point_name_like; refresh empties it, and it changes from the box only when
     * the search button is pressed, not while typing.
     */
    private String pointName="";
    private String status;

    /**
     * Counts from the last successful response; setActivityPointShow shows the matching host dot
     * when its count is above zero.
     */
    private int CaptainPassCount;
    private int CaptainRefuseCount;

    /**
     * With this constructor status stays null, so no status comparison matches: rows show dots by
     * read flag, no host indicator is set and an OK result only reloads.
     */
    public CaptainAdjustmentApplyFragment(){

    }

    public CaptainAdjustmentApplyFragment(String status){
        this.status=status;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cancelable!=null){
            cancelable.cancel();
        }
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        AppUtil.initSmartRefreshLayout(srlayout);
        captainAdjustments=new ArrayList<>();
        lvAdapter=new LvAdapter(captainAdjustments);
        lv.setAdapter(lvAdapter);
        srlayout.setOnRefreshLoadMoreListener(this);
        // Fires onRefresh through the listener registered just above, which does the first load,
        // so the listener has to be set before this call.
        srlayout.autoRefresh();
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                Intent intent=new Intent(getActivity(),CaptainAdjustmentInfoActivity.class);
                // The row's ID and type "1" go to the detail screen; request code 2018 is the only
                // code onActivityResult handles.
                intent.putExtra("applyID",captainAdjustments.get(position).getID());
                intent.putExtra("type","1");
                animStartActivityForResult(intent,2018);
            }
        });
        searchPointEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box has text.
                if (TextUtils.isEmpty(s.toString())){
                    clearIv.setVisibility(View.INVISIBLE);
                }else{
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Event({R.id.clearIv})
    private void clearIvOnClick(View view){
        // Setting empty text runs afterTextChanged, which hides the clear icon; pointName keeps
        // its value until the next search or refresh.
        searchPointEt.setText("");
    }

    @Event({R.id.searchIv})
    private void searchIvOnClick(View view){
        page=1;
        pointName=searchPointEt.getText().toString().trim();
        captainAdjustments.clear();
        lvAdapter.notifyDataSetChanged();
        // Only the refresh header animation is shown and onRefresh is not called, because
        // onRefresh would wipe the search text and filter just read; the load is started directly
        // instead.
        srlayout.autoRefreshAnimationOnly();
        commonLoadData();
    }

    private void setActivityPointShow(){
        // Casts the host to CaptainAdjustmentListActivity; other status values leave both
        // indicators untouched.
        if (STATUS_2.equals(status)){
            ((CaptainAdjustmentListActivity)getActivity()).setPointIv2Vis(CaptainPassCount>0);
        }else if (STATUS_20.equals(status)){
            ((CaptainAdjustmentListActivity)getActivity()).setPointIv3Vis(CaptainRefuseCount>0);
        }
    }

    /**
     * Reloads through onRefresh, so any search text and filter are cleared too.
     */
    public void refreshData(){
        srlayout.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        RequestParams params=new RequestParams("https://app-server.example/API_Star/Work_PointChangeCaptainList.aspx?");
        params.addBodyParameter("token", ((MyApplication)(getActivity().getApplication())).user.getToken());
        params.addBodyParameter("status",status);
        params.addBodyParameter("page",String.valueOf(page));
        params.addBodyParameter("limit",String.valueOf(limit));
        params.addBodyParameter("point_name_like",pointName);
        cancelable= x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultJsonObj=new JSONObject(result);
                    // success is compared as the string "1"; any other value shows the server msg,
                    // or a default text when msg is absent.
                    if("1".equals(resultJsonObj.optString("success",""))){
                        JSONObject resultObj=resultJsonObj.getJSONObject("data");
                        // A missing count throws JSONException before the list is parsed, so the
                        // catch runs and no rows are added.
                        CaptainPassCount=resultObj.getInt("CaptainPassCount");
                        CaptainRefuseCount=resultObj.getInt("CaptainRefuseCount");
                        Gson gson=new Gson();
                        Type type =new TypeToken<ArrayList<CaptainAdjustment>>() {}.getType();
                        ArrayList<CaptainAdjustment> newCaptainAdjustments=gson.fromJson(resultObj.getString("PointChangeCaptainList"),type);
                        // An empty page 1 shows nothing; an empty later page shows a no-more-data
                        // toast and page stays put, so the next load-more asks for the same page.
                        if(newCaptainAdjustments.size()>0){
                            captainAdjustments.addAll(newCaptainAdjustments);
                            lvAdapter.notifyDataSetChanged();
                            page++;
                        }else if(page>1){
                            toast("没有更多数据啦！");
                        }
                        // Runs even when the page was empty, so the dots follow the latest counts.
                        setActivityPointShow();
                    }else{
                        toast(resultJsonObj.optString("msg","数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run whichever gesture started the load, including after the
                // catch, so the header or footer never stays spinning.
                srlayout.finishRefresh();
                srlayout.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlayout.finishRefresh();
                srlayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlayout.finishRefresh();
                srlayout.finishLoadMore();
                LogUtil.e("onError",ex);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Keeps the list, page and filter, so the next page is appended under the same search.
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh resets everything, including the visible search text and the filter, before
        // loading page 1.
        page=1;
        pointName="";
        searchPointEt.setText("");
        captainAdjustments.clear();
        lvAdapter.notifyDataSetChanged();
        commonLoadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 2018:
                    // For STATUS_1 the host is asked to refresh as well as this list; other
                    // statuses reload only this list.
                    if (STATUS_1.equals(status)) {
                        refreshData();
                        ((CaptainAdjustmentListActivity) getActivity()).refreshFragmentData();
                    }else{
                        refreshData();
                    }
                    break;
            }
        }
    }

    @ResId(R.layout.listview_captain_adjustment_apply)
    private class LvAdapter extends BaseListViewAdapter<CaptainAdjustment> {

        public LvAdapter(List<CaptainAdjustment> list) {
            super(getActivity(), list);
        }

        @Override
        public void convert(BaseViewHolder holder, CaptainAdjustment source, int position) {
            TextView redPointTv=holder.getView(R.id.redPointTv);
            TextView pointNameTv=holder.getView(R.id.pointNameTv);
            TextView dateTv1=holder.getView(R.id.dateTv1);
            TextView dateTv2=holder.getView(R.id.dateTv2);
            pointNameTv.setText(source.getPointName());
            // Times are Unix values; the add time shows the date and, on a second line, the time,
            // and the effective time shows only the date.
            dateTv1.setText(AppUtil.getUnixTimeToString(source.getAddTime(),"yyyy/MM/dd\nHH:mm:ss"));
            dateTv2.setText(AppUtil.getUnixTimeToString(source.getTakeEffectTime(),"yyyy/MM/dd"));
            // The dot is always hidden for STATUS_1; otherwise it shows only when getIsRead
            // returns 2.
            if (STATUS_1.equals(status)){
                redPointTv.setVisibility(View.INVISIBLE);
            }else{
                if (2==source.getIsRead()){
                    redPointTv.setVisibility(View.VISIBLE);
                }else{
                    redPointTv.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

}
