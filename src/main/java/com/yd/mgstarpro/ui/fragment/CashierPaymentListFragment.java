/*
 * Shows a pull-to-refresh list of payment records loaded for one status value, either limited to a
 * chosen month or filtered by order number, and opens the matching detail screen for a tapped row.
 * commonLoadData posts the status, plus a month's start and end times for status "5" or "20", and
 * fills two lists: cpiAlls keeps the whole response, and searchCpis backs the adapter and holds
 * what is shown. For status "3" a text watcher starts a SearchThread that filters a snapshot of
 * cpiAlls off the UI thread and posts the matches back into searchCpis. Detail screens are started
 * with request code 2018, and an OK result reloads this list and asks the host
 * CashierPaymentActivity to refresh its fragments.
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
import com.yd.mgstarpro.beans.FlowApprovalInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.CashierCityInsideTrafficActivity;
import com.yd.mgstarpro.ui.activity.CashierPaymentActivity;
import com.yd.mgstarpro.ui.activity.CashierPaymentInfoActivity;
import com.yd.mgstarpro.ui.activity.CashierPaymentLoanActivity;
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventReimInfoActivity;
import com.yd.mgstarpro.ui.activity.EvectionApplyApprovalActivity;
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

/**
 * The layout is bound through the ContentView annotation, and the ViewInject fields below are
 * filled from it, so none of these views can be used before the view is created.
 */
@ContentView(R.layout.fragment_cashier_payment_list)
public class CashierPaymentListFragment extends BaseFragment {
    @ViewInject(R.id.selDateTv)
    private TextView selDateTv;
    @ViewInject(R.id.upMonthIv)
    private ImageView upMonthIv;
    @ViewInject(R.id.nextMonthIv)
    private ImageView nextMonthIv;
    @ViewInject(R.id.selDateRl)
    private RelativeLayout selDateRl;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.searchRl)
    private View searchRl;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;

    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Month being viewed. setSelTime compares only its year and month, and commonLoadData moves
     * its day to the first and then the last of the month when it builds a date range.
     */
    private Calendar selCal;
    /**
     * Set by setStatus before the view is created, because myOnViewCreated reads it once to choose
     * between the search bar and the month selector. It is also sent to the server and passed on
     * to detail screens.
     */
    private String status;
    private LvAdapter lvAdapter;
    /**
     * Every record from the latest load. Each search reads a copy of it, and an empty query
     * restores the list from it.
     */
    private ArrayList<CashierPaymentInfo> cpiAlls;
    /**
     * The list the adapter shows and the one that item clicks index into, so a clicked position
     * always matches the visible row.
     */
    private ArrayList<CashierPaymentInfo> searchCpis;

    /**
     * The most recent search. Clearing its isSearch flag abandons it before its results reach
     * searchCpis.
     */
    private SearchThread searchThread;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts at the current time, so the first load targets the current month.
        selCal = Calendar.getInstance();
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view,savedInstanceState);
        setMytoolEnabled(false);
        // Status "3" lists records by order-number search with no month selector. Every other
        // status gets the month selector and no search bar.
        if("3".equals(status)){
            selDateRl.setVisibility(View.GONE);
            searchRl.setVisibility(View.VISIBLE);
            searchEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The previous search is stopped first, so that an older, slower query cannot
                    // overwrite the result of this one.
                    if(searchThread != null){
                        searchThread.isSearch = false;
                    }
                    // An empty query skips the thread and restores the full list at once on the UI
                    // thread.
                    if(TextUtils.isEmpty(s)){
                        searchCpis.clear();
                        searchCpis.addAll(cpiAlls);
                        lvAdapter.notifyDataSetChanged();
                    }else{
                        // Each keystroke starts a new thread over a snapshot of cpiAlls, taken now
                        // on the UI thread.
                        searchThread = new SearchThread(true,s.toString());
                        searchThread.start();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }else{
            selDateRl.setVisibility(View.VISIBLE);
            searchRl.setVisibility(View.GONE);
            setSelDateText();
        }

        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setEnableLoadMore(false);

        // The adapter keeps a reference to searchCpis, so later code changes that list in place
        // and calls notifyDataSetChanged instead of replacing it.
        cpiAlls = new ArrayList<>();
        searchCpis = new ArrayList<>();
        lvAdapter = new LvAdapter(searchCpis);
        lv.setAdapter(lvAdapter);
        // Routes a tap by the row's group value. Groups not matched below do nothing.
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id,long lastClickTime) {
                // This group opens an approval screen with a FlowApprovalInfo that carries only
                // the group and ID. Status "5" or "20" adds hideButton, and status "5" also limits
                // the screen to its reject button.
                if("9".equals(searchCpis.get(position).getGroup())){
                    //整合出差
                    Intent intent = new Intent(getActivity(), EvectionApplyApprovalActivity.class);
                    CashierPaymentInfo info = searchCpis.get(position);
                    FlowApprovalInfo fai = new FlowApprovalInfo();
                    fai.setGroup(info.getGroup());
                    fai.setID(info.getID());

                    intent.putExtra("FlowApprovalInfo", fai);
                    intent.putExtra("fromWhere","CashierPaymentListFragment");
                    if("5".equals(status)||"20".equals(status)){
                        intent.putExtra("hideButton","hideButton");
                    }
                    if("5".equals(status)){
                        //待驳回状态
                        //显示拒绝
                        intent.putExtra("onlyShowButtonOfReject",true);
                    }
                    animStartActivityForResult(intent,2018);

                }else if("2".equals(searchCpis.get(position).getGroup())||"10".equals(searchCpis.get(position).getGroup())){
                    // Groups "2" and "10" share one screen, which receives the whole record and
                    // the list status.
                    Intent intent = new Intent(getActivity(), CashierPaymentInfoActivity.class);
                    intent.putExtra("CashierPaymentInfo",searchCpis.get(position));
                    intent.putExtra("status", status);
                    //待驳回状态
                    if("5".equals(status)){
                        //显示拒绝
                        intent.putExtra("onlyShowButtonOfReject",true);
                    }
                    animStartActivityForResult(intent,2018);
                }else if("4".equals(searchCpis.get(position).getGroup())){
                    Intent intent = new Intent(getActivity(), CashierPaymentLoanActivity.class);
                    intent.putExtra("CashierPaymentInfo",searchCpis.get(position));
                    intent.putExtra("status", status);
                    //待驳回状态
                    if("5".equals(status)){
                        //显示拒绝
                        intent.putExtra("onlyShowButtonOfReject",true);
                    }
                    animStartActivityForResult(intent,2018);
                }else if("5".equals(searchCpis.get(position).getGroup())){
                    Intent intent = new Intent(getActivity(), CashierCityInsideTrafficActivity.class);
                    intent.putExtra("CashierPaymentInfo",searchCpis.get(position));
                    intent.putExtra("status", status);
                    //待驳回状态
                    if("5".equals(status)){
                        //显示拒绝
                        intent.putExtra("onlyShowButtonOfReject",true);
                    }
                    animStartActivityForResult(intent,2018);
                }else if("31".equals(searchCpis.get(position).getGroup())){
                    // Group "31" splits on the event ID: "0" opens the expense screen and anything
                    // else the reimbursement screen. Status "3" sets KEY_TYPE_FLAG and every other
                    // status sets KEY_TYPE_FLAG_PAYMENT, both to 877.
                    if("0".equals(searchCpis.get(position).getEventID())){
                        Intent intent = new Intent(getActivity(), CommonEventExpenseInfoActivity.class);
                        if ("3".equals(status)) {
                            intent.putExtra("KEY_TYPE_FLAG", 877);
                        } else {
                            intent.putExtra("KEY_TYPE_FLAG_PAYMENT", 877);
                        }
                        intent.putExtra("KEY_EVENT_ID", searchCpis.get(position).getID());
                        intent.putExtra("KEY_GROUP", searchCpis.get(position).getGroup());
                        intent.putExtra("KEY_EVENT_NAME", searchCpis.get(position).getType());
                        //待驳回状态
                        if("5".equals(status)){
                            //显示拒绝
                            intent.putExtra("onlyShowButtonOfReject",true);
                        }
                        animStartActivityForResult(intent,2018);
                    }else{
                        Intent intent = new Intent(getActivity(), CommonEventReimInfoActivity.class);
                        if ("3".equals(status)) {
                            intent.putExtra("KEY_TYPE_FLAG", 877);
                        } else {
                            intent.putExtra("KEY_TYPE_FLAG_PAYMENT", 877);
                        }
                        intent.putExtra("KEY_EVENT_ID", searchCpis.get(position).getID());
                        intent.putExtra("KEY_GROUP", searchCpis.get(position).getGroup());
                        intent.putExtra("KEY_EVENT_NAME", searchCpis.get(position).getType());
                        //待驳回状态
                        if("5".equals(status)){
                            //显示拒绝
                            intent.putExtra("onlyShowButtonOfReject",true);
                        }
                        animStartActivityForResult(intent,2018);
                    }

                }else if("36".equals(searchCpis.get(position).getGroup())){
                    // Group "36" needs a server lookup before it is known which screen applies.
                    getInfoAboutEvent34(searchCpis.get(position));
                }
            }
        });

        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });
        // Triggers onRefresh, which runs commonLoadData. This is the first load of the list.
        srlView.autoRefresh();
    }

    /**
     * 获取系列事件信息
     */
    private void getInfoAboutEvent34(CashierPaymentInfo cashierPaymentInfo) {
        // An empty initiate role selects the first endpoint with flag 0, and any other role
        // selects the point-events endpoint with flag 1. The flag is passed on to whichever detail
        // screen is opened.
        int isNewPointEvent;
        String requestUrl;
        if (TextUtils.isEmpty(cashierPaymentInfo.getInitiateRole())) {
            isNewPointEvent = 0;
            requestUrl = "https://api.example/API_Star/Work_EventsMergeInfo.aspx?";
        } else {
            isNewPointEvent = 1;
            requestUrl = "https://api.example/API_Star/Work_PointEventsMergeInfo.aspx?";
        }
        final int finalIsNewPointEvent = isNewPointEvent;
        RequestParams requestParams = new RequestParams(requestUrl);
        requestParams.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        requestParams.addBodyParameter("events_id", cashierPaymentInfo.getID());
        // group is always sent as 0 here, whatever the record's own group is.
        requestParams.addBodyParameter("group", 0);

        // Sent as a GET. The progress dialog is shown only after this call because it takes the
        // returned cancelable handle.
        Callback.Cancelable cancelable = x.http().get(requestParams, new StringCallback(CashierPaymentListFragment.this){
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {//数据加载成功
                        Gson gson = new Gson();

                        Bean_WorkEventsMergeInfo info = gson.fromJson(jsonObject.getString("data"), Bean_WorkEventsMergeInfo.class);
                        // EventDisplayType picks the screen: 3 the apply screen, 2 expense, 1
                        // reimbursement. Any other value opens nothing and only closes the
                        // progress dialog. The apply screen gets 877 in one of two flag slots
                        // depending on status "3", a reject-only boolean for status "5", and the
                        // point-event flag.
                        if (info.EventDisplayType == 3) {//申请单
                            CommonEventApplyInfoActivity.startNowActivity((BaseActivity) getActivity(), CashierPaymentListFragment.this,cashierPaymentInfo.getID(), cashierPaymentInfo.getGroup(), "0", cashierPaymentInfo.getType(), null,"TRUE",  "3".equals(status) ? 877 : 0, !"3".equals(status) ? 877 : 0, "TRUE","5".equals(status),finalIsNewPointEvent);
                        } else if (info.EventDisplayType == 2) {//费用报销
                            Intent intent = new Intent(getActivity(), CommonEventExpenseInfoActivity.class);
                            if ("3".equals(status)) {
                                intent.putExtra("KEY_TYPE_FLAG", 877);
                            } else {
                                intent.putExtra("KEY_TYPE_FLAG_PAYMENT", 877);
                            }
                            intent.putExtra("KEY_EVENT_ID", cashierPaymentInfo.getID());
                            intent.putExtra("KEY_GROUP", cashierPaymentInfo.getGroup());
                            intent.putExtra("KEY_EVENT_NAME", cashierPaymentInfo.getType());
                            intent.putExtra("KEY_IS_NEW_POINT_EVENT",finalIsNewPointEvent);
                            //待驳回状态
                            if("5".equals(status)){
                                //显示拒绝
                                intent.putExtra("onlyShowButtonOfReject",true);
                            }
                            animStartActivityForResult(intent,2018);
                        } else if (info.EventDisplayType == 1) {
                            Intent intent = new Intent(getActivity(), CommonEventReimInfoActivity.class);
                            if ("3".equals(status)) {
                                intent.putExtra("KEY_TYPE_FLAG", 877);
                            } else {
                                intent.putExtra("KEY_TYPE_FLAG_PAYMENT", 877);
                            }
                            intent.putExtra("KEY_EVENT_ID", cashierPaymentInfo.getID());
                            intent.putExtra("KEY_GROUP", cashierPaymentInfo.getGroup());
                            intent.putExtra("KEY_EVENT_NAME", cashierPaymentInfo.getType());
                            intent.putExtra("KEY_IS_NEW_POINT_EVENT",finalIsNewPointEvent);
                            //待驳回状态
                            if("5".equals(status)){
                                //显示拒绝
                                intent.putExtra("onlyShowButtonOfReject",true);
                            }
                            animStartActivityForResult(intent,2018);
                        }
                    } else {
                        //数据加载失败
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }

                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }


                // Reached after success, after a failure flag and after a JSON error, so the
                // dialog closes in each of those cases.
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

        showProgressDialog("正在加载数据...", null, cancelable);

    }

    /**
     * Public entry for reloading. It goes through the refresh layout so that the spinner and the
     * onRefresh path stay in step.
     */
    public void refreshData(){
        srlView.autoRefresh();
    }

    /**
     * Current month selection in epoch milliseconds.
     */
    public long getSelTime(){
        return this.selCal.getTimeInMillis();
    }

    /**
     * Only a change of year or month counts; the same month with a different day is ignored, so no
     * duplicate reload happens. On a change, any pending list request is cancelled before the new
     * time is copied in and the list is reloaded.
     */
    public void setSelTime(Calendar selCal){
        //判断之前选中的日期是否和现在的一样
        if(selCal.get(Calendar.YEAR) != this.selCal.get(Calendar.YEAR) || selCal.get(Calendar.MONTH) != this.selCal.get(Calendar.MONTH)){

            if (cancelable != null) {
                cancelable.cancel();
                cancelable = null;
            }

            this.selCal.setTimeInMillis(selCal.getTimeInMillis());
            setSelDateText();
            //重新刷新
            srlView.autoRefresh();
        }
    }

    @Event(R.id.selDateTv)
    private void selDateTvOnClick(View view) {
        // The boolean array turns on only the first two of six picker columns, so the user picks a
        // year and a month.
        AppUtil.showCommTimeDialog(getActivity(), selCal, null, null, new boolean[]{true, true, false, false, false, false}, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selCal.setTime(date);
                setSelDateText();
                //重新刷新
                srlView.autoRefresh();
            }
        });
    }

    @Event(R.id.upMonthIv)
    private void upMonthIvOnClick(View view) {
        // Calendar.add rolls the year, so going back from the first month of a year lands on the
        // last month of the previous year.
        selCal.add(Calendar.MONTH, -1);
        setSelDateText();
        //重新刷新
        srlView.autoRefresh();
    }

    @Event(R.id.nextMonthIv)
    private void nextMonthIvOnClick(View view) {
        selCal.add(Calendar.MONTH, 1);
        setSelDateText();
        //重新刷新
        srlView.autoRefresh();
    }

    /**
     * Handle of the latest list request. Each load replaces it, and setSelTime cancels it when the
     * month changes.
     */
    private Callback.Cancelable cancelable;

    /**
     * Locks month navigation while a load is running. Every callback of commonLoadData turns it
     * back on.
     */
    private void setViewEnable(boolean isEnable) {
        selDateTv.setEnabled(isEnable);
        upMonthIv.setEnabled(isEnable);
        nextMonthIv.setEnabled(isEnable);
    }

    private void setSelDateText() {
        // Shows the selection as a yyyy/MM string.
        selDateTv.setText(AppUtil.getTimeToString(selCal.getTimeInMillis(), "yyyy/MM"));
    }

    @Override
    public void commonLoadData() {
        LogUtil.d("进行搜索");
        // A running search would post stale matches into the list that is about to be cleared, so
        // it is stopped first. The host activity is then given selCal before the date block below
        // moves its day.
        if(searchThread != null){
            searchThread.isSearch = false;
        }

        //刷新日历
        ((CashierPaymentActivity)getActivity()).refreshNowCal(selCal);

        setViewEnable(false);
        searchEt.setEnabled(false);
        // Clearing the text fires the watcher (status "3" only), which refills searchCpis from the
        // old cpiAlls. The two clears that follow run after it, so both lists end up empty.
        searchEt.setText("");
        cpiAlls.clear();
        searchCpis.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Work_PaymentList.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        requestParams.addBodyParameter("status", status);
        // For these statuses the request is limited to the selected month. Example for a 30-day
        // month: the day is set to 1 for start_time; one month ahead then gives day 1 of the next
        // month, and one day back gives day 30 for end_time. selCal keeps that last day
        // afterwards, and the month arrows and picker start from it.
        if("5".equals(status)||"20".equals(status)){
            //带驳回
            selCal.set(Calendar.DAY_OF_MONTH,1);
            requestParams.addBodyParameter("start_time",String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(selCal.getTime(),0).getTime())));

            selCal.add(Calendar.MONTH,1);
            selCal.add(Calendar.DAY_OF_MONTH,-1);
            requestParams.addBodyParameter("end_time",String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(selCal.getTime(),1).getTime())));

        }
            LogUtil.d(requestParams.toString());
            // Sent as a POST. On success the data array is parsed and appended to both lists,
            // which were emptied above.
            cancelable = x.http().post(requestParams, new StringCallback(CashierPaymentListFragment.this){
                @Override
                public void onResultSuccess(String result) {
                    LogUtil.d(result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("1".equals(jsonObject.optString("success", ""))) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<CashierPaymentInfo>>() {
                            }.getType();
                            ArrayList<CashierPaymentInfo> cpis = gson.fromJson(jsonObject.getString("data"), type);
                            cpiAlls.addAll(cpis);
                            searchCpis.addAll(cpis);
                            lvAdapter.notifyDataSetChanged();
                        } else {
                            //数据加载失败
                            toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                        }

                    } catch (JSONException e) {
                        LogUtil.e("onSuccess", e);
                        toast("数据加载失败，请稍后重试！");
                    }
                    // Controls are turned back on and the refresh spinner is stopped in the
                    // success, login-invalid and error callbacks alike, so none of them leaves the
                    // screen locked.
                    searchEt.setEnabled(true);
                    srlView.finishRefresh();
                    srlView.finishLoadMore();
                    setViewEnable(true);
                }

                @Override
                public void onLoginInvalid() {
                    super.onLoginInvalid();
                    searchEt.setEnabled(true);
                    srlView.finishRefresh();
                    srlView.finishLoadMore();
                    setViewEnable(true);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    toast("数据加载失败，请检查您的网络连接是否正常！");
                    searchEt.setEnabled(true);
                    srlView.finishRefresh();
                    srlView.finishLoadMore();
                    setViewEnable(true);
                    LogUtil.e("onError", ex);
                }
            });

    }

    /**
     * Must be called before the view is created. Changing it later does not switch the header
     * between search mode and month mode.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the request code used by every detail launch here triggers a
        // reload; anything else goes to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            refreshData();
            ((CashierPaymentActivity)getActivity()).refreshFragmentData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Row adapter over searchCpis. Its row layout comes from the ResId annotation.
     */
    @ResId(R.layout.listview_cashier_payment)
    private class LvAdapter extends BaseListViewAdapter<CashierPaymentInfo> {
        public LvAdapter(List<CashierPaymentInfo> ets) {
            super(getActivity(), ets);
        }

        @Override
        public void convert(BaseViewHolder lvh, CashierPaymentInfo et, int position) {
            TextView applyDateTv = (TextView) lvh.getView(R.id.applyDateTv);
            TextView applyPerTv = (TextView) lvh.getView(R.id.applyPerTv);
            TextView applyEventTv = (TextView) lvh.getView(R.id.applyEventTv);
            TextView orderNoTv = (TextView) lvh.getView(R.id.orderNoTv);
            TextView moneyTv = (TextView) lvh.getView(R.id.moneyTv);

            // The date label depends on the list status: "3" shows 申请时间, "20" shows 驳回时间, and all
            // others show 付款时间. The date itself is AddTime formatted as yyyy/MM/dd.
            if("3".equals(status)){
                applyDateTv.setText("申请时间：");
            }else if("20".equals(status)){
                applyDateTv.setText("驳回时间：");
            }else{
                applyDateTv.setText("付款时间：");
            }
            applyPerTv.setText("申请人：");
            applyEventTv.setText("申请事件：");

            applyDateTv.append(AppUtil.getUnixTimeToString(et.getAddTime(),"yyyy/MM/dd"));
            applyPerTv.append(et.getName());
            applyEventTv.append(et.getType());
            orderNoTv.setText("单号：" + et.getOrderNO());

            // Rows with no amount hide the amount line. Otherwise the label is generic unless the
            // group says more: group "9" gets 借支金额, and group "10" gets 报销金额 for an empty or "1"
            // amount type and 还款金额 for "2". Any other amount type in group "10" keeps the generic
            // label.
            if (TextUtils.isEmpty(et.getAmount())) {
                moneyTv.setVisibility(View.GONE);
            } else {
                moneyTv.setVisibility(View.VISIBLE);
                moneyTv.setText("金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(et.getAmount())) + "元");
                if(et.getGroup().equals("9")){
                    moneyTv.setText("借支金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(et.getAmount())) + "元");
                }else if(et.getGroup().equals("10")){
                    if(TextUtils.isEmpty(et.getAmountType()) || et.getAmountType().equals("1")) {
                        moneyTv.setText("报销金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(et.getAmount())) + "元");
                    }else if(et.getAmountType().equals("2")){
                        moneyTv.setText("还款金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(et.getAmount())) + "元");
                    }
                }
            }
        }
    }

    /**
     * Filters a copy of cpiAlls by order-number substring off the UI thread. isSearch is volatile,
     * so when the UI thread clears it, the loop sees the change.
     */
    private class SearchThread extends Thread {
        volatile boolean isSearch;
        String searchStr;
        final ArrayList<CashierPaymentInfo> source;

        SearchThread(boolean isSearch, String searchStr) {
            this.isSearch = isSearch;
            this.searchStr = searchStr;
            // Copied on the thread that builds the search, so the loop never iterates cpiAlls
            // while commonLoadData clears it or appends to it.
            this.source = new ArrayList<>(cpiAlls);
        }

        @Override
        public void run() {
            final ArrayList<CashierPaymentInfo> temp = new ArrayList<>();
            for(CashierPaymentInfo cpi:source){
                if(!isSearch){
                    break;
                }
                // Case-sensitive substring match: for example, the query "05" matches any order
                // number that contains "05" anywhere.
                if(cpi.getOrderNO().contains(searchStr)){
                    temp.add(cpi);
                }
            }

            // Checked again after the loop, because a loop that was stopped leaves only a partial
            // temp list.
            if(!isSearch){
                //停止搜索
                return;
            }

            Activity activity = getActivity();
            // The fragment may have been detached while filtering, which leaves no activity to
            // post to.
            if(activity == null){
                return;
            }
            activity.runOnUiThread(() -> {
                // Checked a third time on the UI thread, because a newer keystroke or a reload
                // could cancel this search between posting and running.
                if(!isSearch){
                    return;
                }
                searchCpis.clear();
                searchCpis.addAll(temp);
                lvAdapter.notifyDataSetChanged();
            });
        }
    }
}
