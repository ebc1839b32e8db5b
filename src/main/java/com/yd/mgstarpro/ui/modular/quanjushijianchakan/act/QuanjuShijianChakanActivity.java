/*
 * Shows a paged list of all events fetched from the server, with pull-to-refresh and load-more.
 * Both gestures go through getData, which shares the page counter and the adapter's backing list
 * with the listeners. The filter lists and the three search strings are sent with every list
 * request, and the filter lists are handed to the search screen. Tapping a row picks a detail
 * screen from the row's Group value. Group "36" first asks the server how the event should be
 * shown, then opens the matching screen.
 */
package com.yd.mgstarpro.ui.modular.quanjushijianchakan.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyItem;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.ChapterApplyCheckingActivity;
import com.yd.mgstarpro.ui.activity.CityInsideTrafficCheckActivity;
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventReimInfoActivity;
import com.yd.mgstarpro.ui.activity.EvectionApplyInfoActivity;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApprovalActivity;
import com.yd.mgstarpro.ui.activity.PersonalLoanApplyCheckingActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.bean.QuanjuShijianChakanBean;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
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

/**
 * onCreate uses lv and srlView right after super.onCreate, so the layout from ContentView and the
 * ViewInject fields must already be bound by then.
 */
@ContentView(R.layout.activity_quanju_shijian_chakan)
public class QuanjuShijianChakanActivity extends BaseActivity {

    @ViewInject(R.id.lv)
    private ListView lv;

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;

    /**
     * This is the same list instance the adapter wraps. getData appends pages to it and the row
     * click listener indexes it by list position, so it must not be replaced, only cleared or
     * extended.
     */
    private ArrayList<QuanjuShijianChakanBean> flowApprovalInfos;
    private LvAdapter lvAdapter;
    /**
     * This is the next page to request. It starts at 1, is reset to 1 on refresh, and is increased
     * only when a response holds at least one row. An empty page therefore leaves it unchanged,
     * and the next load-more asks for the same page again.
     */
    private int page = 1; // 页数
    /**
     * These are sent as company_no, true_name and order_no on every list request, and are empty
     * strings by default.
     */
    private String true_name = "", order_no = "", company_no = "";
    /**
     * groups and headerItems become the pipe-delimited group and group_event parameters in
     * getData. All three lists are passed to the search screen.
     */
    private ArrayList<String> groups, headerGroups, headerItems; //检索条件Group

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("全局事件查看");

        setToolsTvEnabled(true);
        setToolsTvText("搜索");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long duration) {
                // The current three filter lists travel with the intent under the CONDITIONS keys.
                Intent intent = new Intent(QuanjuShijianChakanActivity.this, QuanjuShijianChakanSearchActivity.class);
                intent.putStringArrayListExtra("CONDITIONS", groups);
                intent.putStringArrayListExtra("CONDITIONS_HEADER", headerGroups);
                intent.putStringArrayListExtra("CONDITIONS_HEADER_ITEM", headerItems);
                animStartActivityForResult(intent, 8210);
            }
        });

        groups = new ArrayList<>();
        headerGroups = new ArrayList<>();
        headerItems = new ArrayList<>();
        flowApprovalInfos = new ArrayList<>();
        // The adapter renders flowApprovalInfos directly, so each change to that list must be
        // followed by notifyDataSetChanged.
        lvAdapter = new LvAdapter(this, flowApprovalInfos);
        lv.setAdapter(lvAdapter);

        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long duration) {
                Intent intent;
                // The detail screens expect different extras. Group "1" gets an ApplyItem object,
                // "2" gets ID and Group, "3" to "5" get ID only, and "30" and "31" get the KEY_
                // extras. A Group value not listed here does nothing on tap.
                switch (flowApprovalInfos.get(position).Group) {
                    case "1": //出差申请单
                        intent = new Intent(QuanjuShijianChakanActivity.this, EvectionApplyInfoActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        ApplyItem item = new ApplyItem();
                        item.setID(flowApprovalInfos.get(position).Id);
                        item.setGroup(flowApprovalInfos.get(position).Group);
                        intent.putExtra("ApplyItem", item);
                        animStartActivityForResult(intent, 2018);
                        break;
                    case "2": //出差费用报销单
                        intent = new Intent(QuanjuShijianChakanActivity.this, EvectionReimbursementApprovalActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).Id);
                        intent.putExtra("Group", flowApprovalInfos.get(position).Group);
                        animStartActivityForResult(intent, 2018);
                        break;
                    case "3": //用章审批单
                        intent = new Intent(QuanjuShijianChakanActivity.this, ChapterApplyCheckingActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).Id);
                        animStartActivityForResult(intent, 2018);
                        break;
                    case "4": //借款申请单
                        intent = new Intent(QuanjuShijianChakanActivity.this, PersonalLoanApplyCheckingActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).Id);
                        animStartActivityForResult(intent, 2018);
                        break;
                    case "5": //城内交通费核定单
                        intent = new Intent(QuanjuShijianChakanActivity.this, CityInsideTrafficCheckActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).Id);
                        animStartActivityForResult(intent, 2018);
                        break;
                    case "30":
                        intent = new Intent(QuanjuShijianChakanActivity.this, CommonEventApplyInfoActivity.class);
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).Id);
                        intent.putExtra("KEY_GROUP", flowApprovalInfos.get(position).Group);
                        intent.putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).EventName);
                        animStartActivityForResult(intent, 2018);
                        break;
                    case "31":
                        // EventId "0" opens the expense info screen. Any other value, including
                        // null, opens the reimbursement info screen, since "0".equals(null) is
                        // false.
                        if ("0".equals(flowApprovalInfos.get(position).EventId)) {
                            intent = new Intent(QuanjuShijianChakanActivity.this, CommonEventExpenseInfoActivity.class);
                            intent.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent.putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).Id);
                            intent.putExtra("KEY_GROUP", flowApprovalInfos.get(position).Group);
                            intent.putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).EventName);
                            animStartActivityForResult(intent, 2018);
                        } else {
                            intent = new Intent(QuanjuShijianChakanActivity.this, CommonEventReimInfoActivity.class);
                            intent.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent.putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).Id);
                            intent.putExtra("KEY_GROUP", flowApprovalInfos.get(position).Group);
                            intent.putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).EventName);
                            animStartActivityForResult(intent, 2018);
                        }

                        break;
                    case "36":
                        // Which screen to open for group "36" depends on a server lookup, so
                        // navigation happens in that request's callback.
                        getInfoAboutEvent34(flowApprovalInfos.get(position));

                        break;
                }
            }
        });

        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page makes getData clear the list and load the first page again.
                // Load-more keeps page as is, because it already points one past the last page
                // that returned rows.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // autoRefresh fires onRefresh, so the first page loads on open without a separate getData
        // call.
        srlView.autoRefresh();
    }

    /**
     * 查询点位事件接口
     */
    private void getInfoAboutEvent34(final QuanjuShijianChakanBean item) {
        // 有角色名称的为新点位事件
        final int isNewPointEvent = !TextUtils.isEmpty(item.RoleName) ? 1 : 0;

        // A non-empty RoleName marks a new point event, with isNewPointEvent set to 1. That flag
        // selects the point-events merge endpoint instead of the general one, and it is forwarded
        // to the detail screen.
        RequestParams params = new RequestParams(isNewPointEvent == 1 ?
                "https://app-server.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                : "https://app-server.example/API_Star/Work_EventsMergeInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", item.Id);
        // group is sent as 0 here whatever the item's own Group is.
        params.addBodyParameter("group", 0);
        // The progress dialog is shown around this GET request, and both the success path and
        // onError dismiss it.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        // Only EventDisplayType from the parsed data is used to choose the screen.
                        // The screen itself gets the item's Id, Group and EventName.
                        final Bean_WorkEventsMergeInfo bean = gson.fromJson(jsonObject.getString("data"), Bean_WorkEventsMergeInfo.class);

                        // A value of 3 goes through startNowActivity with fixed arguments, 1 opens
                        // the apply info screen and 2 opens the expense info screen. Any other
                        // value opens nothing, and the dialog is still dismissed below.
                        if (bean.EventDisplayType == 3) {
                            CommonEventApplyInfoActivity.startNowActivity(QuanjuShijianChakanActivity.this, null, item.Id, item.Group, "0", item.EventName,
                                    "showApplyHintTv", "TRUE", 0, 0, "TRUE", false, isNewPointEvent);
                        } else if (bean.EventDisplayType == 1) {
                            Intent intent = new Intent(QuanjuShijianChakanActivity.this, CommonEventApplyInfoActivity.class);
                            intent.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent.putExtra("KEY_EVENT_ID", item.Id);
                            intent.putExtra("KEY_GROUP", item.Group);
                            intent.putExtra("KEY_EVENT_NAME", item.EventName);
                            intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                            animStartActivityForResult(intent, 2018);
                        } else if (bean.EventDisplayType == 2) {
                            Intent intent = new Intent(QuanjuShijianChakanActivity.this, CommonEventExpenseInfoActivity.class);
                            intent.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent.putExtra("KEY_EVENT_ID", item.Id);
                            intent.putExtra("KEY_GROUP", item.Group);
                            intent.putExtra("KEY_EVENT_NAME", item.EventName);
                            intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                            animStartActivityForResult(intent, 2018);
                        }
                    } else {
                        // When success is not "1", the server's msg is shown, or a default message
                        // if msg is missing.
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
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
        }));
    }

    public void getData() {

        // On page 1 the old rows are cleared and the adapter notified before the request, so stale
        // rows vanish while the new ones load. Later pages only append.
        if (page == 1) {
            flowApprovalInfos.clear();
            lvAdapter.notifyDataSetChanged();
        }

        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_AllEventsList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        StringBuilder group = new StringBuilder();
        StringBuilder groupEvent = new StringBuilder();

        // Each non-empty list is encoded as a leading pipe followed by each value and a pipe. For
        // example, groups ["1","3"] gives "|1|3|". When both lists are empty, both parameters are
        // sent as "|0|". When only one list has values, the other parameter stays an empty string.
        if (groups.size() > 0 || headerItems.size() > 0) {
            if (groups.size() > 0) {
                group.append("|");
                for (String g : groups) {
                    group.append(g)
                            .append("|");
                }
            }

            if (headerItems.size() > 0) {
                groupEvent.append("|");
                for (String g : headerItems) {
                    groupEvent.append(g)
                            .append("|");
                }
            }
        } else {
            group.append("|0|");
            groupEvent.append("|0|");
        }

        params.addBodyParameter("company_no", company_no);
        params.addBodyParameter("true_name", true_name);
        params.addBodyParameter("order_no", order_no);
        params.addBodyParameter("group", group.toString());
        params.addBodyParameter("group_event", groupEvent.toString());
        // Pages are requested 30 rows at a time, with page sent as a string.
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("limit", "30");
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<QuanjuShijianChakanBean>>() {
                        }.getType();
                        ArrayList<QuanjuShijianChakanBean> applies = gson.fromJson(jsonObject.getString("data"), type);
                        // Rows are appended rather than replacing the list, so replacement on
                        // refresh relies on the clear done for page 1.
                        flowApprovalInfos.addAll(applies);
                        lvAdapter.notifyDataSetChanged();
                        // An empty first page shows no message. An empty later page shows the "no
                        // more data" toast.
                        if (applies.size() > 0) {
                            page++;
                        } else if (page > 1) {
                            toast("没有更多数据啦！");
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run on every outcome, whichever gesture started the request,
                // so the running indicator always stops. A server failure flag or a JSON error
                // leaves the list as it was.
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }
        });
    }

    /**
     * Each row is inflated from the ResId layout and filled by convert for one event.
     */
    @ResId(R.layout.listview_quanju_shijian_chakan)
    private class LvAdapter extends BaseListViewAdapter<QuanjuShijianChakanBean> {

        public LvAdapter(Context context, List<QuanjuShijianChakanBean> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder helper, QuanjuShijianChakanBean applyBean, int position) {
            TextView applyTypeTv = helper.getView(R.id.applyTypeTv); //申请单/付款单
            TextView applyDateTv = helper.getView(R.id.applyDateTv); //申请时间
            TextView applyPerTv = helper.getView(R.id.applyPerTv); //申请人
            TextView applyCompanyTv = helper.getView(R.id.applyCompanyTv); //申请公司
            TextView applyEventTv = helper.getView(R.id.applyEventTv); //事件类型
            TextView applyMemoTv = helper.getView(R.id.applyMemoTv); //申请理由
            TextView cachetNameTv = helper.getView(R.id.cachetNameTv); //用章类型
            // Rows are recycled, so the optional views are reset to hidden first. Otherwise a
            // reused row could keep the previous event's seal type or amount.
            cachetNameTv.setVisibility(View.GONE);
            TextView moneyTv = helper.getView(R.id.moneyTv); //金额
            TextView orderNoTv = helper.getView(R.id.orderNO); //单号
            // The amount block below shows moneyTv but never hides it. This reset is what hides
            // the amount on rows without one.
            moneyTv.setVisibility(View.GONE);
            // Groups "1", "30" and "3" are labelled as 申请单. Every other group, including "31" and
            // "36", gets the 付款单 label and background.
            switch (applyBean.Group) {
                case "1": //出差申请单
                case "30":
                case "3": //用章审批单
                    applyTypeTv.setText("申请单");
                    applyTypeTv.setBackgroundResource(R.drawable.quanjushijianchakan_shenqingdan);
                    break;

                default:
                    applyTypeTv.setText("付款单");
                    applyTypeTv.setBackgroundResource(R.drawable.quanjushijianchakan_fukuandan);
                    break;
            }

            if (!TextUtils.isEmpty(applyBean.CachetName)) {
                cachetNameTv.setText("用章类型：" + applyBean.CachetName);
                cachetNameTv.setVisibility(View.VISIBLE);
            } else {
                cachetNameTv.setVisibility(View.GONE);
            }

            applyDateTv.setText("申请时间：");
            // AddTime is read as a Unix time in a decimal string and shown as yyyy/MM/dd. An empty
            // or non-numeric value makes Long.parseLong throw NumberFormatException.
            applyDateTv.append(AppUtil.getUnixTimeToString(Long.parseLong(applyBean.AddTime), "yyyy/MM/dd"));
            applyPerTv.setText("申请人：");
            applyPerTv.append(applyBean.Realname);
            // The same RoleName test that marks a new point event decides the label. A role name
            // is shown when present; otherwise the company name is shown.
            applyCompanyTv.setText(!TextUtils.isEmpty(applyBean.RoleName) ? "角色：" : "申请公司：");
            applyCompanyTv.append(!TextUtils.isEmpty(applyBean.RoleName) ? applyBean.RoleName : applyBean.CompanyName);
            applyEventTv.setText(applyBean.EventName);
            // The reason line appears only when Memo is non-empty, and is hidden otherwise so
            // recycled rows do not show an old reason.
            if (!TextUtils.isEmpty(applyBean.Memo)) {
                applyMemoTv.setVisibility(View.VISIBLE);
                applyMemoTv.setText("申请理由：");
                applyMemoTv.append(applyBean.Memo);
            } else {
                applyMemoTv.setVisibility(View.GONE);
            }
            orderNoTv.setText("单号：" + applyBean.OrderNO);
            // money stays null when Amount is empty. TextUtils.isEmpty treats null as empty, so
            // moneyTv then keeps the hidden state set earlier.
            String money = null;
            if (!TextUtils.isEmpty(applyBean.Amount)) {
                money = "金额：" + applyBean.Amount + "元";
            }

            if (!TextUtils.isEmpty(money)) {
                moneyTv.setText(money);
                moneyTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
