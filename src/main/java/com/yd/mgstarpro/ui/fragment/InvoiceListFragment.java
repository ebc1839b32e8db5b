/*
 * Shows one status-filtered list of reimbursement items and routes taps to the matching detail
 * screen. Each refresh clears the shared invoiceItems list, posts the token and status to the list
 * endpoint, adds the parsed items back and tells the host InvoiceListActivity whether to show its
 * red dot for this status. For status "3" the request also carries a month range taken from the
 * host's selected date, and the host's date selector stays disabled until the load finishes. A tap
 * picks a target activity by the item's group; group 36 first fetches event details, and their
 * display type chooses the screen. setStatus must run before the first refresh, because the
 * request, the row text and the result request code all read status.
 */
package com.yd.mgstarpro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.beans.InvoiceItem;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.CityInsideTrafficInvoiceActivity;
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInvoiceActivity;
import com.yd.mgstarpro.ui.activity.CommonEventReimInvoiceActivity;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementInvoiceActivity;
import com.yd.mgstarpro.ui.activity.InvoiceListActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description 在线报销-发票补寄 子列表 fragment
 **/
@ContentView(R.layout.fragment_invoice_list)
public class InvoiceListFragment extends BaseFragment {

    /**
     * Filled in by xUtils view injection from fragment_invoice_list, so it is only usable once the
     * view has been created.
     */
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    /**
     * Status code sent to the server and tested against "1", "2", "3" and "20" when building
     * requests, red-dot state and row text.
     */
    private String status;
    /**
     * The same list instance is handed to RvAdapter, so clear/addAll plus notifyDataSetChanged is
     * how the rows change; replacing the reference would detach the adapter.
     */
    private List<InvoiceItem> invoiceItems;
    private RvAdapter rvAdapter;
    /**
     * Request code used for every activity this fragment starts; setStatus makes it equal to the
     * numeric status, and it stays 0 if no recognized status was set.
     */
    private int requestCodeFlag;
    /**
     * Reused and overwritten on each status "3" load to compute the month range.
     */
    private Calendar cal;
    /**
     * Handle of the current list request, so a new refresh can cancel the previous one and
     * onDestroyView can cancel a pending one.
     */
    private Callback.Cancelable cancelable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
        cal = Calendar.getInstance();
    }

    @Override
    public void myOnViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        // The list and adapter must exist before autoRefresh below, because the refresh listener
        // clears and refills them.
        invoiceItems = new ArrayList<>();
        rvAdapter = new RvAdapter(invoiceItems);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(rvAdapter);

        AppUtil.initSmartRefreshLayout(srl);
        // Only pull-to-refresh is enabled; each load replaces the whole list and sends no paging
        // parameter.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(refreshLayout -> commonLoadData());
        // Triggers the refresh listener, so the first load also runs through commonLoadData.
        srl.autoRefresh();

        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                // Only groups 2, 5, 10, 31 and 36 react to taps; the outer switch filters these
                // and the inner switch picks the screen, and any other group does nothing.
                switch (invoiceItems.get(position).getGroup()) {
                    case 2:
                    case 31:
                    case 36:
                    case 5:
                    case 10: {
                        switch (invoiceItems.get(position).getGroup()) {
                            case 5: {
                                //市内交通列表
                                Intent intent = new Intent(getActivity(), CityInsideTrafficInvoiceActivity.class);
                                intent.putExtra("ID", invoiceItems.get(position).getID());
                                intent.putExtra("status", status);
                                intent.putExtra("Group", invoiceItems.get(position).getGroup());
                                ((BaseActivity) getActivity()).animStartActivityForResult(intent, requestCodeFlag);
                                break;
                            }
                            case 2:
                            case 10: {
                                //出差报销列表
                                Intent intent = new Intent(getActivity(), EvectionReimbursementInvoiceActivity.class);
                                intent.putExtra("ID", invoiceItems.get(position).getID());
                                intent.putExtra("status", status);
                                intent.putExtra("Group", invoiceItems.get(position).getGroup());
                                ((BaseActivity) getActivity()).animStartActivityForResult(intent, requestCodeFlag);
                                break;
                            }
                            case 31: {
                                //招待费列表
                                //公共事件报销列表
                                if ("0".equals(invoiceItems.get(position).getEventID())) {
                                    //招待费等等
                                    Intent intent = new Intent(getActivity(), CommonEventExpenseInvoiceActivity.class);
                                    intent.putExtra("ID", invoiceItems.get(position).getID());
                                    intent.putExtra("status", status);
                                    intent.putExtra("Group", invoiceItems.get(position).getGroup());
                                    intent.putExtra("eventName", invoiceItems.get(position).getType());
                                    ((BaseActivity) getActivity()).animStartActivityForResult(intent, requestCodeFlag);
                                } else {
                                    Intent intent = new Intent(getActivity(), CommonEventReimInvoiceActivity.class);
                                    intent.putExtra("ID", invoiceItems.get(position).getID());
                                    intent.putExtra("status", status);
                                    intent.putExtra("Group", invoiceItems.get(position).getGroup());
                                    intent.putExtra("eventName", invoiceItems.get(position).getType());
                                    intent.putExtra("eventId", invoiceItems.get(position).getEventID());
                                    ((BaseActivity) getActivity()).animStartActivityForResult(intent, requestCodeFlag);
                                }
                                break;
                            }
                            case 36:
                                //报销类型为外部公共事件，需要根据公共事件的显示类型跳转
                                getInfoAboutEvent34(invoiceItems.get(position));
                                break;
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Picks the merge-info endpoint by whether the item has a NewRoleName, sends a GET with the
     * token, the item ID as events_id and group 0, then opens a screen chosen by EventDisplayType.
     * Any display type other than 1, 2 or 3 opens nothing. isNewPointEvent is also forwarded as 1
     * or 0 in KEY_IS_NEW_POINT_EVENT.
     */
    private void getInfoAboutEvent34(InvoiceItem invoiceItem) {
        String reqUrl;
        boolean isNewPointEvent = !TextUtils.isEmpty(invoiceItem.getNewRoleName());
        if (isNewPointEvent) {
            reqUrl = "https://api.example/API_Star/Work_PointEventsMergeInfo.aspx?";
        } else {
            reqUrl = "https://api.example/API_Star/Work_EventsMergeInfo.aspx?";
        }
        RequestParams params = new RequestParams(reqUrl);
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        params.addBodyParameter("token", myApplication.user.getToken());
        params.addBodyParameter("events_id", invoiceItem.getID());
        params.addBodyParameter("group", 0);
        LogUtil.d(params.toString());
        // This local handle shadows the field, so commonLoadData and onDestroyView do not cancel
        // this request; only the progress dialog receives it.
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);  //解析接口
                    String isSuccess = json.optString("success", "");
                    if ("1".equals(isSuccess)) {
                        Gson gson = new Gson();
                        String data = json.getString("data");
                        Bean_WorkEventsMergeInfo item =
                                gson.fromJson(data, Bean_WorkEventsMergeInfo.class);
                        // Display type 3 opens the apply-info screen, 1 opens the reimbursement
                        // screen with eventId, and 2 opens the expense screen without it.
                        if (item.EventDisplayType == 3) {
                            //报销申请
                            Intent intent = new Intent(getActivity(), CommonEventApplyInfoActivity.class);
                            intent.putExtra("status", status);
                            intent.putExtra("ID", invoiceItem.getID());
                            intent.putExtra("KEY_EVENT_ID", invoiceItem.getEventID());
                            // Group and document id are sent as fixed strings "55" and "0" here
                            // rather than the item's own group.
                            intent.putExtra("KEY_GROUP", "55");
                            intent.putExtra("KEY_DOCUMENT_ID", "0");
                            intent.putExtra("KEY_EVENT_NAME", invoiceItem.getType());
                            intent.putExtra("KEY_IS_MERGE", "TRUE");
                            intent.putExtra("FinishNow", "TRUE");
                            intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                            ((BaseActivity) getActivity()).animStartActivityForResult(intent, requestCodeFlag);
                        } else if (item.EventDisplayType == 1) {
                            //报销类型
                            Intent intent = new Intent(getActivity(), CommonEventReimInvoiceActivity.class);
                            intent.putExtra("ID", invoiceItem.getID());
                            intent.putExtra("status", status);
                            intent.putExtra("Group", invoiceItem.getGroup());
                            intent.putExtra("eventName", invoiceItem.getType());
                            intent.putExtra("eventId", invoiceItem.getEventID());
                            intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                            ((BaseActivity) getActivity()).animStartActivityForResult(intent, requestCodeFlag);
                        } else if (item.EventDisplayType == 2) {
                            //费用报销
                            Intent intent = new Intent(getActivity(), CommonEventExpenseInvoiceActivity.class);
                            intent.putExtra("ID", invoiceItem.getID());
                            intent.putExtra("status", status);
                            intent.putExtra("Group", invoiceItem.getGroup());
                            intent.putExtra("eventName", invoiceItem.getType());
                            intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                            ((BaseActivity) getActivity()).animStartActivityForResult(intent, requestCodeFlag);
                        }
                    } else {
                        // A failure response shows the server's msg, or the default text when msg
                        // is absent.
                        String msg = json.optString("msg", "数据加载失败，请稍后重试！");
                        toast(msg);
                    }

                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success branch and the JSON-error branch, so the dialog
                // closes once parsing has ended either way.
                dismissProgressDialog();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures close the dialog too, so the screen does not stay blocked.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request starts so that it can be given the request handle.
        showProgressDialog("正在加载数据...", null, cancelable);

    }

    /**
     * Maps the status string to requestCodeFlag, for example "20" gives 20. An unlisted value
     * keeps the previous flag, and status must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    public void setStatus(String status) {
        this.status = status;
        switch (status) {
            case "1": {
                requestCodeFlag = 1;
                break;
            }
            case "2": {
                requestCodeFlag = 2;
                break;
            }
            case "3": {
                requestCodeFlag = 3;
                break;
            }
            case "20": {
                requestCodeFlag = 20;
                break;
            }
        }

    }

    /**
     * For the completed list, status "3", the host's date selector is disabled before reloading;
     * finishRefreshData turns it back on when the request ends.
     */
    public void refreshData() {
        if ("3".equals(status)) {
            ((InvoiceListActivity) getActivity()).setSelDateLayoutEnable(false);
        }
        srl.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        // Cancels any earlier request first, so an old response cannot add its items after the
        // list has been cleared.
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }

        // The list empties at once, so if the request then fails the screen shows no items rather
        // than old ones.
        invoiceItems.clear();
        rvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_CompleteInvoiceList.aspx?");
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        params.addBodyParameter("token", myApplication.user.getToken());
        params.addBodyParameter("status", status);

        // Builds a whole-month range from the host's selected date. For example, a date of 15
        // March gives 1 March for the start; adding one month gives 1 April and subtracting one
        // day gives 31 March for the end. Each bound goes through AppUtil.weeHours, with flag 0
        // for the start and 1 for the end, and then through getUnixTime.
        if ("3".equals(status)) {
            InvoiceListActivity invoiceListActivity = (InvoiceListActivity) getActivity();
            cal.setTimeInMillis(invoiceListActivity.getSelDateTime());

            // 获取某月最小天数
            int firstDay = cal.getMinimum(Calendar.DATE);
            // 设置日历中月份的最小天数
            cal.set(Calendar.DAY_OF_MONTH, firstDay);
            // 格式化日期
            long start = AppUtil.getUnixTime(AppUtil.weeHours(cal.getTime(), 0).getTime());
            params.addBodyParameter("start_time", start);

            // The day is already set to 1 before a month is added, so adding a month and
            // subtracting a day always lands on that month's last day, for example 28 or 29 in
            // February.
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DATE, -1);
            // 格式化日期
            long end = AppUtil.getUnixTime(AppUtil.weeHours(cal.getTime(), 1).getTime());
            params.addBodyParameter("end_time", end);
        }

        LogUtil.d(params.toString());

        // POST request whose handle is kept in the field so a later refresh or the view's teardown
        // can cancel it.
        cancelable = x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);  //解析接口
                    String isSuccess = json.optString("success", "");
                    if ("1".equals(isSuccess)) {
                        Gson gson = new Gson();
                        String data = json.getString("data");
                        // A TypeToken is needed because Gson cannot read the element type of a
                        // generic List from the class alone.
                        Type listType = new TypeToken<List<InvoiceItem>>() {
                        }.getType();
                        List<InvoiceItem> invoiceItemList = gson.fromJson(data, listType);
                        invoiceItems.addAll(invoiceItemList);
                        rvAdapter.notifyDataSetChanged();

                        //判断子列表页面是否显示红点
                        boolean showRedPointIv;
                        // For status "1" the red dot shows whenever the list is non-empty. For the
                        // other statuses it shows only if some item has IsRead equal to 2; for
                        // example, read states 1 and 2 give true, and all 1s give false.
                        if ("1".equals(status)) {
                            //补发票列表
                            showRedPointIv = invoiceItemList.size() > 0;
                            ((InvoiceListActivity) getActivity()).setShowRedPointIv(status, showRedPointIv);
                        } else {
                            //其他三项
                            showRedPointIv = false;
                            for (InvoiceItem invoiceItem : invoiceItemList) {
                                if (invoiceItem.getIsRead() == 2) {
                                    showRedPointIv = true;
                                    break;
                                }
                            }
                            ((InvoiceListActivity) getActivity()).setShowRedPointIv(status, showRedPointIv);
                        }
                    } else {
                        // A non-"1" success value leaves the list empty and shows the server's
                        // message, or the default one.
                        String msg = json.optString("msg", "数据加载失败，请稍后重试！");
                        toast(msg);
                    }

                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败，请稍后重试！");
                }
                // Called after the success path and the JSON-error path alike, so the refresh
                // indicator always stops.
                srl.finishRefresh();

                // Re-enables the date selector that refreshData disabled for the completed list.
                if ("3".equals(status)) {
                    //已完成列表
                    //请求时禁止按钮，解除禁止
                    finishRefreshData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures also stop the refresh and, for status "3", re-enable the date
                // selector.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srl.finishRefresh();
                if ("3".equals(status)) {
                    //已完成列表
                    //请求时禁止按钮，解除禁止
                    finishRefreshData();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending list request before the views it updates are torn down.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroyView();
    }

    private void finishRefreshData() {
        // Re-enables the host's date selector after a 400 ms delay; getActivity is read when the
        // delayed action runs, not when it is posted.
        rv.postDelayed(() -> ((InvoiceListActivity) getActivity()).setSelDateLayoutEnable(true), 400);
    }

    /**
     * Renders one row per InvoiceItem and reads the fragment's current status to choose the red
     * dot, date and suffix text.
     */
    private class RvAdapter extends BaseQuickAdapter<InvoiceItem, BaseViewHolder> {

        private int text_blue_1;

        public RvAdapter(List<InvoiceItem> datas) {
            super(R.layout.rv_invoice_list, datas);
            // The blue highlight color is resolved once, here, and reused for every row.
            text_blue_1 = ContextCompat.getColor(getActivity(), R.color.text_blue_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvoiceItem item) {

            //添加时间+单号
            TextView orderNOTv = helper.getView(R.id.orderNOTv);
            // In the status "1" list the red dot is always shown and the order line holds only the
            // order number. The other statuses show the dot only when IsRead is 2, and put the add
            // time as yyyy/MM/dd plus spacing before the order number.
            if ("1".equals(status)) {
                //补发票
                helper.setVisible(R.id.redPointIv, true);
                //补发票列表，显示为提交的
                orderNOTv.setText("");
            } else {
                helper.setVisible(R.id.redPointIv, 2 == item.getIsRead());
                orderNOTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
                orderNOTv.append("      ");
            }
            orderNOTv.append("单号：");
            orderNOTv.append(item.getOrderNO());

            //add类型
            TextView typeTv = helper.getView(R.id.typeTv);
            // Builds text such as "提交的 " followed by the blue type name and a status suffix; for
            // example, status "2" ends with "，待审核".
            typeTv.setText("提交的 ");

            SpannableString itemTypeSp = new SpannableString(item.getType());
            // The span covers the whole type string; an empty type gives a zero-length span.
            itemTypeSp.setSpan(new ForegroundColorSpan(text_blue_1), 0, itemTypeSp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            typeTv.append(itemTypeSp);

            switch (status) {
                case "20": {
                    typeTv.append("，被驳回");
                    break;
                }
                case "2": {
                    typeTv.append("，待审核");
                    break;
                }
                case "3": {
                    typeTv.append("，已通过");
                    break;
                }
                // Status "1" and any unlisted status fall through to the "needs invoice" suffix.
                default: {
                    typeTv.append("，需要补发票");
                    break;
                }
            }
        }
    }
}
