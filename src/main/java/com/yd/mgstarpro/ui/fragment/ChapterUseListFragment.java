/*
 * Shows a list of records fetched for one status and opens a detail screen for the one tapped. The
 * host must call setStatus before the view is created, because status decides whether the month
 * bar shows, what the server is asked for and how rows are labelled. Each load goes through the
 * refresh layout: autoRefresh fires onRefresh, which calls commonLoadData; that method clears the
 * shared list, posts the request and refills the list from the JSON reply. Detail screens start
 * with request code 2018, and an OK result with that code makes the hosting ChapterUseActivity
 * refresh its fragments.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.beans.CashierPaymentInfo;
import com.yd.mgstarpro.ui.activity.ChapterUseActivity;
import com.yd.mgstarpro.ui.activity.ChapterUseInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_chapter_use_list)
public class ChapterUseListFragment extends BaseFragment {

    @ViewInject(R.id.selDateRl)
    private RelativeLayout selDateRl;
    @ViewInject(R.id.upMonthIv)
    private ImageView upMonthIv;
    @ViewInject(R.id.nextMonthIv)
    private ImageView nextMonthIv;
    @ViewInject(R.id.selDateTv)
    private TextView selDateTv;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.lv)
    private ListView lv;

    private LvAdapter lvAdapter;
    /**
     * Status code sent to the list endpoint; "3" hides the month bar and labels rows with the
     * apply time, and "5" adds a month range to the request.
     */
    private String status;
    private ArrayList<CashierPaymentInfo> cashierPaymentInfos;
    /**
     * Month the list is filtered by; it starts at the current time and is changed by the arrows,
     * the picker and commonLoadData itself.
     */
    private Calendar selCal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selCal = Calendar.getInstance();
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        if ("3".equals(status)) {
            selDateRl.setVisibility(View.GONE);
        } else {
            selDateRl.setVisibility(View.VISIBLE);
            setSelDateText();
        }

        AppUtil.initSmartRefreshLayout(srlView);
        // Every record arrives in one response, so paging is off and onLoadMore is left empty.
        srlView.setEnableLoadMore(false);

        cashierPaymentInfos = new ArrayList<>();
        // The adapter is given this same list object, so later loads must clear and refill it
        // rather than replace it, or the adapter would keep showing the old list.
        lv.setAdapter(lvAdapter = new LvAdapter(cashierPaymentInfos));
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long itemId) {
                // Rows of type "2" are event documents and open the event screen; any other type
                // opens the record detail screen with the whole item and the current status.
                if ("2".equals(cashierPaymentInfos.get(position).getType())) {
                    //type != 2 去详情 ， type == 2 的时候要分类型
                    if ("3".equals(cashierPaymentInfos.get(position).getObjType())) {
                        // Object type "3" cannot open directly: a merge-info request must first
                        // tell whether the event is a merged document.
                        getInfoAboutEvent34(cashierPaymentInfos.get(position));
                    } else {
                        Intent i = new Intent(getActivity(), CommonEventApplyInfoActivity.class);
                        if ("3".equals(cashierPaymentInfos.get(position).getStatus())) {
                            // Flag 900 is added only when the item's own status is "3"; otherwise
                            // the event screen gets no type flag.
                            i.putExtra("KEY_TYPE_FLAG", 900);
                        }
                        i.putExtra("KEY_EVENT_ID", cashierPaymentInfos.get(position).getID());
                        i.putExtra("KEY_DOCUMENT_ID", cashierPaymentInfos.get(position).getDocumentID());
                        i.putExtra("KEY_EVENT_NAME", cashierPaymentInfos.get(position).getTypeName());
                        i.putExtra("ObjType_ChapterUserList", cashierPaymentInfos.get(position).getObjType());
                        i.putExtra("KEY_GROUP", "29");
                        animStartActivityForResult(i, 2018);
                    }
                } else {
                    Intent i = new Intent(getActivity(), ChapterUseInfoActivity.class);
                    i.putExtra("CashierPaymentInfo", cashierPaymentInfos.get(position));
                    i.putExtra("status", status);
                    animStartActivityForResult(i, 2018);
                }
            }
        });

        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        // Starts the first load once the list and listeners are set up, since autoRefresh ends in
        // onRefresh and so in commonLoadData.
        srlView.autoRefresh();
    }

    public void refreshData(){
        srlView.autoRefresh();
    }

    @Event(R.id.selDateTv)
    private void selDateTvOnClick(View view){
        // The boolean array turns on only the first two picker columns, which matches the
        // year/month text shown in selDateTv; a picked date replaces selCal and reloads.
        AppUtil.showCommTimeDialog(getActivity(), selCal, null, null,
                new boolean[]{true,true,false,false,false,false}, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        selCal.setTime(date);
                        setSelDateText();
                        srlView.autoRefresh();
                    }
                });
    }

    @Event(R.id.upMonthIv)
    private void upMonthIvOnClick(View view){
        // Calendar.add rolls the year when needed and clamps the day, so stepping back from a 31st
        // lands on the last day of a shorter month.
        selCal.add(Calendar.MONTH,-1);
        setSelDateText();
        srlView.autoRefresh();
    }

    @Event(R.id.nextMonthIv)
    private void nextMonthIvOnClick(View view){
        selCal.add(Calendar.MONTH,1);
        setSelDateText();
        srlView.autoRefresh();
    }

    /**
     * Locks the month controls while a request is running, so selCal cannot change between
     * building the range and showing the result.
     */
    private void setViewEnable(boolean e){
        selDateTv.setEnabled(e);
        upMonthIv.setEnabled(e);
        nextMonthIv.setEnabled(e);
    }

    private void setSelDateText(){
        selDateTv.setText(AppUtil.getTimeToString(selCal.getTimeInMillis(),"yyyy/MM"));
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void commonLoadData() {
        // Starts the refresh animation without firing onRefresh again, so the spinner shows while
        // this load runs.
        srlView.autoRefreshAnimationOnly();
        setViewEnable(false);
        // Clears the rows at once, so the old month's records are gone while the new ones load.
        cashierPaymentInfos.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_CachetUseList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("status", status);
        // Only status "5" sends a time range. Example: if selCal is on the 15th of a 30-day month,
        // it is moved to the 1st for start_time, then one month ahead and one day back, to the
        // 30th, for end_time. selCal stays on that last day, which is still the same month, so the
        // label and the arrows are not affected.
        if("5".equals(status)){
            selCal.set(Calendar.DATE,1);
            // weeHours gets flag 0 for the start value and 1 for the end value; getUnixTime turns
            // each into the number sent as text.
            params.addBodyParameter("start_time",String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(selCal.getTime(),0).getTime())));
            selCal.add(Calendar.MONTH,1);
            selCal.add(Calendar.DATE,-1);
            params.addBodyParameter("end_time",String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(selCal.getTime(),1).getTime())));
        }

        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only a success value of "1" fills the list; any other value shows the
                    // server's msg or a default message and leaves the list empty.
                    if ("1".equals(obj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<CashierPaymentInfo>>() {
                        }.getType();
                        // A missing data key throws JSONException here and goes to the catch, so
                        // nothing is added.
                        ArrayList<CashierPaymentInfo> tempCashierPaymentInfos = gson.fromJson(obj.getString("data"), type);
                        cashierPaymentInfos.addAll(tempCashierPaymentInfos);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // All three outcomes, success, invalid login and error, end the refresh and unlock
                // the month controls; if one of them skipped this, the spinner would keep running
                // and the controls would stay locked.
                srlView.finishRefresh();
                srlView.finishLoadMore();
                setViewEnable(true);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
                setViewEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                setViewEnable(true);
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and request code 2018 are needed; the cast means this fragment must
        // be hosted in ChapterUseActivity.
        if(resultCode == Activity.RESULT_OK && requestCode == 2018){
            ((ChapterUseActivity)getActivity()).refreshFragmentData();
        }
    }

    private void getInfoAboutEvent34(final CashierPaymentInfo item) {
        // A non-empty initiate role selects the point-event endpoint and is passed on as
        // KEY_IS_NEW_POINT_EVENT 1; otherwise the plain merge endpoint is used and the flag is 0.
        boolean isNewPointEvent = !TextUtils.isEmpty(item.getInitiateRole());
        RequestParams params = new RequestParams(isNewPointEvent
                ? "https://api.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                : "https://api.example/API_Star/Work_EventsMergeInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("events_id", item.getID());
        // This request sends group 35, and the event screen opened from it gets KEY_GROUP "35",
        // unlike the "29" used for rows opened directly.
        params.addBodyParameter("group", 35);
        LogUtil.d(params.toString());

        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Bean_WorkEventsMergeInfo bean_workEventsMergeInfo = gson.fromJson(obj.getString("data"), Bean_WorkEventsMergeInfo.class);
                        // 3 : 合并单据
                        if (bean_workEventsMergeInfo.EventDisplayType == 3) {
                            Intent i = new Intent(getActivity(), CommonEventApplyInfoActivity.class);
                            if ("3".equals(item.getStatus())) {
                                i.putExtra("KEY_TYPE_FLAG", 900);
                            }
                            i.putExtra("KEY_EVENT_ID", item.getID());
                            i.putExtra("KEY_DOCUMENT_ID", item.getDocumentID());
                            i.putExtra("KEY_EVENT_NAME", item.getTypeName());
                            i.putExtra("ObjType_ChapterUserList", item.getObjType());
                            i.putExtra("KEY_GROUP", "35");
                            i.putExtra("FinishNow", "TRUE");
                            i.putExtra("KEY_IS_MERGE", "TRUE");
                            i.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                            animStartActivityForResult(i, 2018);
                        } else {
                            Intent i = new Intent(getActivity(), CommonEventApplyInfoActivity.class);
                            if ("3".equals(item.getStatus())) {
                                i.putExtra("KEY_TYPE_FLAG", 900);
                            }
                            i.putExtra("KEY_EVENT_ID", item.getID());
                            i.putExtra("KEY_DOCUMENT_ID", item.getDocumentID());
                            i.putExtra("KEY_EVENT_NAME", item.getTypeName());
                            i.putExtra("ObjType_ChapterUserList", item.getObjType());
                            i.putExtra("KEY_GROUP", "35");
                            i.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                            animStartActivityForResult(i, 2018);
                        }
                    } else {
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The progress dialog is closed after a success reply, whether or not the data
                // could be read.
                dismissProgressDialog();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request is started, so it can hold the request's
        // Cancelable and cancel it if the dialog is dismissed.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Binds each record into the listview_cashier_payment row layout and reads the fragment's
     * status for the date label.
     */
    @ResId(R.layout.listview_cashier_payment)
    private class LvAdapter extends BaseListViewAdapter<CashierPaymentInfo>{

        public LvAdapter(List<CashierPaymentInfo> mData) {
            super(getActivity(), mData);
        }

        @Override
        public void convert(BaseViewHolder helper, CashierPaymentInfo item, int position) {
            TextView applyDateTv = (TextView) helper.getView(R.id.applyDateTv);
            TextView applyPerTv = (TextView) helper.getView(R.id.applyPerTv);
            TextView applyEventTv = (TextView) helper.getView(R.id.applyEventTv);
            TextView orderNoTv = (TextView) helper.getView(R.id.orderNoTv);
            TextView moneyTv = (TextView) helper.getView(R.id.moneyTv);

            // Every label is set again before append, because row views are reused; without the
            // reset, text from earlier bindings would build up.
            if("3".equals(status)){
                applyDateTv.setText("申请时间：");
            }else {
                applyDateTv.setText("盖章时间：");
            }
            applyPerTv.setText("申请人：");
            applyEventTv.setText("申请事件：");

            // AddTime is read as a Unix time and shown as a day, after the apply label when status
            // is "3" and after the seal label otherwise.
            applyDateTv.append(AppUtil.getUnixTimeToString(item.getAddTime(),"yyyy/MM/dd"));
            applyPerTv.append(item.getName());
            applyEventTv.append(item.getTypeName());
            orderNoTv.setText("单号：" + item.getOrderNO());
            // An empty amount hides the money line; a non-empty one must be numeric text, because
            // Double.parseDouble throws NumberFormatException on anything else.
            if(TextUtils.isEmpty(item.getAmount())){
                moneyTv.setVisibility(View.GONE);
            }else {
                moneyTv.setVisibility(View.VISIBLE);
                moneyTv.setText("金额：" + AppUtil.getMoneyFormated(null,Double.parseDouble(item.getAmount())) + "元");
            }
        }
    }
}
