/*
 * Shows a paged, searchable list of captain adjustment records awaiting or past approval for one
 * status string, using the same refresh, search and load-more flow as the apply list but a
 * different endpoint. The response carries the row array directly under data, with no counts and
 * no host indicators. Tapping a row records its index and opens the detail screen with type "2".
 * When that screen returns OK for STATUS_1, the tapped row is removed from the list here and the
 * host activity is asked to refresh, with no reload of this list.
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
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentApprovalListActivity;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentInfoActivity;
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

@ContentView(R.layout.fragment_captain_adjustment_approval_list)
public class CaptainAdjustmentApprovalListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Only STATUS_1 is compared in this class, in onActivityResult.
     */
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
     * The adapter wraps captainAdjustments itself, so clearing, appending or removing rows plus
     * notifyDataSetChanged updates the list.
     */
    private LvAdapter lvAdapter;
    private ArrayList<CaptainAdjustment> captainAdjustments;

    private Callback.Cancelable cancelable;

    /**
     * Next 1-based page; set to 1 on refresh and search, incremented only after a response with at
     * least one row.
     */
    private int page=1;
    private int limit=20;
    private String pointName="";
    private String status;

    /**
     * Position of the last tapped row, -1 before any tap; it is never reset, so it keeps pointing
     * at that position after the row is removed.
     */
    private int clickIndex=-1;

    public CaptainAdjustmentApprovalListFragment(){

    }

    /**
     * A null status from the other constructor never matches STATUS_1, so OK results are then
     * ignored.
     */
    public CaptainAdjustmentApprovalListFragment(String status){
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
        // Starts the first load through onRefresh, which needs the listener set on the line above.
        srlayout.autoRefresh();
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                clickIndex=position;
                Intent intent=new Intent(getActivity(),CaptainAdjustmentInfoActivity.class);
                intent.putExtra("applyID",captainAdjustments.get(position).getID());
                // Type "2" here against "1" in the apply list; request code 2018 must match the
                // case in onActivityResult.
                intent.putExtra("type","2");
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
        // Triggers afterTextChanged, which hides the clear icon; the filter itself changes only on
        // search or refresh.
        searchPointEt.setText("");
    }

    @Event({R.id.searchIv})
    private void searchIvOnClick(View view){
        page=1;
        pointName=searchPointEt.getText().toString().trim();
        captainAdjustments.clear();
        lvAdapter.notifyDataSetChanged();
        // Shows the header animation without onRefresh, which would clear the search text just
        // read into pointName.
        srlayout.autoRefreshAnimationOnly();
        commonLoadData();
    }


    public void refreshData(){
        // Goes through onRefresh, so the search box and filter are cleared too.
        srlayout.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        RequestParams params=new RequestParams("https://app-server.example/API_Star/Work_PointChangeCaptainAuditorList.aspx?");
        params.addBodyParameter("token", ((MyApplication)(getActivity().getApplication())).user.getToken());
        params.addBodyParameter("status",status);
        params.addBodyParameter("page",String.valueOf(page));
        params.addBodyParameter("limit",String.valueOf(limit));
        params.addBodyParameter("point_name_like",pointName);
        cancelable= x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultObj=new JSONObject(result);
                    // Non-"1" success shows the server msg or a default text and leaves the list
                    // as it was.
                    if("1".equals(resultObj.optString("success",""))){
                        Gson gson=new Gson();
                        Type type =new TypeToken<ArrayList<CaptainAdjustment>>() {}.getType();
                        // The row array sits directly under data; a missing data key throws
                        // JSONException and goes to the catch.
                        ArrayList<CaptainAdjustment> newCaptainAdjustments=gson.fromJson(resultObj.getString("data"),type);
                        // Example: a second page that returns nothing shows the no-more-data toast
                        // and leaves page at 2, so another load-more asks for page 2 again.
                        if(newCaptainAdjustments.size()>0){
                            captainAdjustments.addAll(newCaptainAdjustments);
                            lvAdapter.notifyDataSetChanged();
                            page++;
                        }else if(page>1){
                            toast("没有更多数据啦！");
                        }
                    }else{
                        toast(resultObj.optString("msg","数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run after success, failure or parse error, ending whichever
                // animation is active.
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
        // Appends with the current page and filter, with no clearing.
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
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
                    // For any other status an OK result changes nothing in this fragment.
                    if (STATUS_1.equals(status)) {
                        // the handled application leaves the pending list
                        if (clickIndex>=0 && clickIndex<captainAdjustments.size()) {
                            captainAdjustments.remove(clickIndex);
                            lvAdapter.notifyDataSetChanged();
                        }
                        ((CaptainAdjustmentApprovalListActivity) getActivity()).refreshFragmentData();
                    }
                    break;
            }
        }
    }

    @ResId(R.layout.listview_captain_adjustment_approval)
    private class LvAdapter extends BaseListViewAdapter<CaptainAdjustment> {

        public LvAdapter(List<CaptainAdjustment> list) {
            super(getActivity(), list);
        }

        @Override
        public void convert(BaseViewHolder holder, CaptainAdjustment source, int position) {
            TextView pointNameTv=holder.getView(R.id.pointNameTv);
            TextView dateTv1=holder.getView(R.id.dateTv1);
            TextView dateTv2=holder.getView(R.id.dateTv2);
            pointNameTv.setText(source.getPointName());
            // Same time formatting as the apply list: add time with the time on a second line,
            // effective time as date only; this row has no red dot.
            dateTv1.setText(AppUtil.getUnixTimeToString(source.getAddTime(),"yyyy/MM/dd\nHH:mm:ss"));
            dateTv2.setText(AppUtil.getUnixTimeToString(source.getTakeEffectTime(),"yyyy/MM/dd"));
        }

    }

}
