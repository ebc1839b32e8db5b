/*
 * Shows a paged list of events fetched from the server, filtered by the search criteria passed in
 * the launching Intent: by person, by type, by company number or by order number. onCreate reads
 * the search type and its parameters into fields, wires the list adapter and the item-click
 * routing, then calls autoRefresh, which reaches getData through the refresh listener. getData
 * builds pipe-delimited group filters, posts a request for 30 rows of the current page, appends
 * the results to the list the adapter shares and advances page. A tap opens a detail screen chosen
 * by the row's Group code; for code "36" the event details are fetched first to pick the screen.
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
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_quanju_shijian_chakan_search_result)
public class QuanjuShijianChakanSearchResultActivity extends BaseActivity {

    /**
     * Group codes from a type search, joined into the "group" request parameter by getData; empty
     * for every other search type.
     */
    private ArrayList<String> groups;
    private ArrayList<String> headerGroups;
    /**
     * Header item codes from a type search, joined into the "group_event" request parameter by
     * getData.
     */
    private ArrayList<String> headerItems;
    /**
     * Picks the title and which criterion field onCreate fills, and decides in getData whether
     * empty filter lists send "|0|" or empty strings.
     */
    private String searchType = "";

    /**
     * Extra keys for the two string lists a type search must supply; onCreate copies them into
     * groups and headerItems.
     */
    public final static String REQUEST_CONDITIONS_KEY = "REQUEST_CONDITIONS_KEY";
    public final static String REQUEST_CONDITIONS_HEADER_ITEM_KEY = "REQUEST_CONDITIONS_HEADER_ITEM_KEY";


    /**
     * Extra key whose value must be one of the four SEARCH_TYPE_VALUE_ constants below, matched by
     * the switch in onCreate.
     */
    public final static String SEARCH_TYPE_KEY = "SEARCH_TYPE_KEY";
    public final static String SEARCH_TYPE_VALUE_PERSON = "SEARCH_TYPE_VALUE_PERSON";
    public final static String SEARCH_TYPE_VALUE_TYPE = "SEARCH_TYPE_VALUE_TYPE";
    public final static String SEARCH_TYPE_VALUE_COMPANYNO = "SEARCH_TYPE_VALUE_COMPANYNO";
    public final static String SEARCH_TYPE_VALUE_ORDERNO = "SEARCH_TYPE_VALUE_ORDERNO";
    /**
     * Extra keys for the single-value criteria; company name is used only for the title, company
     * number is sent to the server.
     */
    public final static String SEARCH_PERSON_KEY = "SEARCH_PERSON_KEY";
    public final static String SEARCH_COMPANY_NAME_KEY = "SEARCH_COMPANY_NAME_KEY";
    public final static String SEARCH_COMPANY_NO_KEY = "SEARCH_COMPANY_NO_KEY";
    public final static String SEARCH_ORDER_NO_KEY = "SEARCH_ORDER_NO_KEY";

    /**
     * Sent with every list request; each stays empty unless its search type sets it in onCreate.
     */
    private String true_name = "";
    private String order_no = "";
    private String company_no = "";

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * Next page number to request; 1 means the list is cleared before loading, and it only
     * advances after a non-empty page.
     */
    private int page = 1;
    private LvAdapter lvAdapter;
    /**
     * Backing list shared with lvAdapter; the click listener indexes it by row position, so it
     * must stay in step with what the adapter shows.
     */
    private ArrayList<QuanjuShijianChakanBean> flowApprovalInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groups = new ArrayList<>();
        headerGroups = new ArrayList<>();
        headerItems = new ArrayList<>();

        // The Intent must carry SEARCH_TYPE_KEY, because a switch on a null String throws
        // NullPointerException.
        searchType = getIntent().getExtras().getString(SEARCH_TYPE_KEY);
        switch (searchType) {
            case SEARCH_TYPE_VALUE_PERSON:
                setTitle("搜索-按人查");
                true_name = getIntent().getExtras().getString(SEARCH_PERSON_KEY);
                break;
            case SEARCH_TYPE_VALUE_TYPE:
                setTitle("搜索-按类型");
                // For a type search both lists must be present: getStringArrayList returns null
                // for a missing key, and getData calls size() on these fields.
                groups = getIntent().getExtras().getStringArrayList(REQUEST_CONDITIONS_KEY);
                headerItems = getIntent().getExtras().getStringArrayList(REQUEST_CONDITIONS_HEADER_ITEM_KEY);
                break;
            case SEARCH_TYPE_VALUE_COMPANYNO:
                company_no = getIntent().getExtras().getString(SEARCH_COMPANY_NO_KEY);
                // A missing company name falls back to "", giving the title "搜索-".
                setTitle("搜索-" + getIntent().getExtras().getString(SEARCH_COMPANY_NAME_KEY, ""));
                break;
            case SEARCH_TYPE_VALUE_ORDERNO:
                setTitle("搜索-按单号");
                order_no = getIntent().getExtras().getString(SEARCH_ORDER_NO_KEY);
                break;
            default:
                break;
        }

        flowApprovalInfos = new ArrayList<>();
        // The adapter wraps the same list instance, so getData's clear and addAll show up after
        // notifyDataSetChanged without giving the adapter a new list.
        lvAdapter = new LvAdapter(this, flowApprovalInfos);
        lv.setAdapter(lvAdapter);
        // Routes a tap by the row's Group code. Every screen except group "36" is started directly
        // with request code 2018; codes not listed are ignored.
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                switch (flowApprovalInfos.get(position).Group) {
                    case "1":
                        // Group "1" passes Id and Group wrapped in an ApplyItem extra, while
                        // groups "2" to "5" pass the raw Id under "ID", plus "Group" for group
                        // "2".
                        ApplyItem applyItem = new ApplyItem();
                        applyItem.setID(flowApprovalInfos.get(position).Id);
                        applyItem.setGroup(flowApprovalInfos.get(position).Group);
                        animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, EvectionApplyInfoActivity.class)
                                        .putExtra("status", "2")
                                        .putExtra("showApplyHintTv", "showApplyHintTv")
                                        .putExtra("ApplyItem", applyItem),
                                2018);
                        break;
                    case "2":
                        animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, EvectionReimbursementApprovalActivity.class)
                                        .putExtra("status", "2")
                                        .putExtra("showApplyHintTv", "showApplyHintTv")
                                        .putExtra("ID", flowApprovalInfos.get(position).Id)
                                        .putExtra("Group", flowApprovalInfos.get(position).Group),
                                2018);
                        break;
                    case "3":
                        animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, ChapterApplyCheckingActivity.class)
                                        .putExtra("status", "2")
                                        .putExtra("showApplyHintTv", "showApplyHintTv")
                                        .putExtra("ID", flowApprovalInfos.get(position).Id)
                                , 2018);
                        break;
                    case "4":
                        animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, PersonalLoanApplyCheckingActivity.class)
                                        .putExtra("status", "2")
                                        .putExtra("showApplyHintTv", "showApplyHintTv")
                                        .putExtra("ID", flowApprovalInfos.get(position).Id)
                                , 2018);
                        break;
                    case "5":
                        animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, CityInsideTrafficCheckActivity.class)
                                        .putExtra("status", "2")
                                        .putExtra("showApplyHintTv", "showApplyHintTv")
                                        .putExtra("ID", flowApprovalInfos.get(position).Id)
                                , 2018);
                        break;
                    // Groups "30" and "31" use the KEY_ extras and send no "status" extra, unlike
                    // groups "1" to "5", which pass status "2".
                    case "30":
                        animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, CommonEventApplyInfoActivity.class)
                                        .putExtra("showApplyHintTv", "showApplyHintTv")
                                        .putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).Id)
                                        .putExtra("KEY_GROUP", flowApprovalInfos.get(position).Group)
                                        .putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).EventName)

                                , 2018);
                        break;
                    case "31":
                        // Group "31" splits on EventId: "0" opens the expense screen, and any
                        // other value, such as "12", opens the reimbursement screen.
                        if ("0".equals(flowApprovalInfos.get(position).EventId)) {
                            animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, CommonEventExpenseInfoActivity.class)
                                            .putExtra("showApplyHintTv", "showApplyHintTv")
                                            .putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).Id)
                                            .putExtra("KEY_GROUP", flowApprovalInfos.get(position).Group)
                                            .putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).EventName)

                                    , 2018);
                        } else {
                            animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, CommonEventReimInfoActivity.class)
                                            .putExtra("showApplyHintTv", "showApplyHintTv")
                                            .putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).Id)
                                            .putExtra("KEY_GROUP", flowApprovalInfos.get(position).Group)
                                            .putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).EventName)

                                    , 2018);
                        }
                        break;
                    case "36":
                        // Group "36" cannot be routed from the row alone; getInfoAboutEvent34 asks
                        // the server for its display type first.
                        getInfoAboutEvent34(flowApprovalInfos.get(position));
                        break;
                    default:
                        break;
                }
            }
        });
        // Pull-to-refresh sets page back to 1 so getData clears and reloads, while load-more keeps
        // page and appends the next page; autoRefresh starts the first load through onRefresh.
        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        srlView.autoRefresh();
    }

    //查询事件详情，再按显示类型打开对应页面
    private void getInfoAboutEvent34(QuanjuShijianChakanBean bean) {
        //判断是否为新统计事件
        int isNewPointEvent = TextUtils.isEmpty(bean.RoleName) ? 0 : 1;//0为用以前的
        // Uses the same RoleName test as isNewPointEvent, so a value of 1 always goes with the
        // PointEvents endpoint and 0 with the older one.
        RequestParams params = new RequestParams(!TextUtils.isEmpty(bean.RoleName) ?
                "https://app-server.example/API_Star/Work_PointEventsMergeInfo.aspx?" :
                "https://app-server.example/API_Star/Work_EventsMergeInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", bean.Id);
        // The group parameter is fixed at 0 here, whatever the row's Group is.
        params.addBodyParameter("group", 0);

        // The progress dialog gets the handle returned by the GET call; onResultSuccess and
        // onError each dismiss it.
        showProgressDialog("正在加载数据...", null, x.http().get(params,
                new StringCallback(this) {

                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject data = new JSONObject(result);
                            if ("1".equals(data.optString("success", ""))) {
                                // If "data" is missing, getString throws JSONException, and the
                                // catch below shows the generic failure toast.
                                Bean_WorkEventsMergeInfo info = new Gson().fromJson(data.getString("data"), Bean_WorkEventsMergeInfo.class);
                                // EventDisplayType 3 goes through startNowActivity, 1 to the apply
                                // info screen and 2 to the expense screen; any other value opens
                                // nothing, and the dialog is still dismissed.
                                if (info.EventDisplayType == 3) {
                                    CommonEventApplyInfoActivity.startNowActivity(
                                            QuanjuShijianChakanSearchResultActivity.this,
                                            null,
                                            bean.Id,
                                            bean.Group,
                                            "0",
                                            bean.EventName,
                                            "showApplyHintTv",
                                            "TRUE",
                                            0,
                                            0,
                                            "TRUE",
                                            false,
                                            isNewPointEvent);
                                } else if (info.EventDisplayType == 1) {
                                    // Unlike the direct group "30" route, this intent also carries
                                    // KEY_IS_NEW_POINT_EVENT, so the detail screen knows which
                                    // endpoint family the event came from.
                                    animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, CommonEventApplyInfoActivity.class)
                                                    .putExtra("showApplyHintTv", "showApplyHintTv")
                                                    .putExtra("KEY_EVENT_ID", bean.Id)
                                                    .putExtra("KEY_GROUP", bean.Group)
                                                    .putExtra("KEY_EVENT_NAME", bean.EventName)
                                                    .putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent)
                                            , 2018);
                                } else if (info.EventDisplayType == 2) {
                                    animStartActivityForResult(new Intent(QuanjuShijianChakanSearchResultActivity.this, CommonEventExpenseInfoActivity.class)
                                                    .putExtra("showApplyHintTv", "showApplyHintTv")
                                                    .putExtra("KEY_EVENT_ID", bean.Id)
                                                    .putExtra("KEY_GROUP", bean.Group)
                                                    .putExtra("KEY_EVENT_NAME", bean.EventName)
                                                    .putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent)
                                            , 2018);
                                }
                            } else {
                                toast(data.optString("msg", "数据加载失败，请稍后重试！"));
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

    /**
     * Loads the current page into flowApprovalInfos; it is called on refresh with page reset to 1,
     * and on load-more with page as the last successful load left it.
     */
    public void getData() {
        // Clearing before the request makes a refresh replace the rows rather than append to them.
        if (page == 1) {
            flowApprovalInfos.clear();
            lvAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_AllEventsList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());

        //组装group
        StringBuilder group = new StringBuilder();
        //组装group_event
        StringBuilder headerGroup = new StringBuilder();

        // Each non-empty list becomes a pipe-wrapped string: groups ["1","3"] gives "|1|3|". If
        // only headerItems has entries, for example ["a"], group stays "" and group_event becomes
        // "|a|".
        if (groups.size() > 0 || headerItems.size() > 0) {
            //对groups遍历出来
            if (groups.size() > 0) {
                group.append("|");
                for (String item : groups) {
                    group.append(item);
                    group.append("|");
                }
            }

            //对headerItems遍历出来
            if (headerItems.size() > 0) {
                headerGroup.append("|");
                for (String item : headerItems) {
                    headerGroup.append(item);
                    headerGroup.append("|");
                }
            }
        } else {
            // With both lists empty, a type search sends empty filters, while person, company and
            // order searches send "|0|" for both.
            switch (searchType) {
                case SEARCH_TYPE_VALUE_TYPE:

                    break;
                default:
                    group.append("|0|");
                    headerGroup.append("|0|");
                    break;
            }
        }

        params.addBodyParameter("company_no", company_no);
        params.addBodyParameter("true_name", true_name);
        params.addBodyParameter("order_no", order_no);
        params.addBodyParameter("group", group.toString());
        params.addBodyParameter("group_event", headerGroup.toString());
        // page and a fixed limit of 30 rows are sent as strings; page is the counter that
        // onResultSuccess advances.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", "30");
        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject data = new JSONObject(result);
                    if ("1".equals(data.optString("success", ""))) {
                        ArrayList<QuanjuShijianChakanBean> bean = new Gson().fromJson(data.getString("data"), new TypeToken<ArrayList<QuanjuShijianChakanBean>>() {
                        }.getType());
                        // New rows are appended to what is already listed; the earlier clear on
                        // page 1 is what keeps a refresh from duplicating rows.
                        flowApprovalInfos.addAll(bean);
                        lvAdapter.notifyDataSetChanged();
                        // page only advances on a non-empty result, so a later load-more asks for
                        // the same page again. The "no more data" toast appears only past page 1,
                        // so an empty first page shows just an empty list.
                        if (bean.size() > 0) {
                            page++;
                        } else {
                            if (page > 1)
                                toast("没有更多数据啦！");
                        }
                    } else {
                        // A success flag other than "1" shows the server's msg, or the default
                        // text when msg is absent.
                        toast(data.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run whichever gesture started the request, so the active
                // indicator stops on success, on a server failure or on a parse error.
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                // A network error also stops both indicators; page is unchanged, so retrying
                // requests the same page.
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }
        });
    }

    @ResId(R.layout.listview_quanju_shijian_chakan)
    private class LvAdapter extends BaseListViewAdapter<QuanjuShijianChakanBean> {

        public LvAdapter(Context mContext, List<QuanjuShijianChakanBean> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public void convert(BaseViewHolder holder, QuanjuShijianChakanBean item, int position) {
            TextView applyTypeTv = (TextView) holder.getView(R.id.applyTypeTv);
            TextView applyDateTv = (TextView) holder.getView(R.id.applyDateTv);
            TextView applyPerTv = (TextView) holder.getView(R.id.applyPerTv);
            TextView applyCompanyTv = (TextView) holder.getView(R.id.applyCompanyTv);
            TextView applyEventTv = (TextView) holder.getView(R.id.applyEventTv);
            TextView applyMemoTv = (TextView) holder.getView(R.id.applyMemoTv);
            TextView cachetNameTv = (TextView) holder.getView(R.id.cachetNameTv);
            cachetNameTv.setVisibility(View.GONE);
            TextView moneyTv = (TextView) holder.getView(R.id.moneyTv);
            TextView orderNO = (TextView) holder.getView(R.id.orderNO);
            // moneyTv is hidden first because the block at the end only ever makes it visible;
            // without this, a row with no Amount would show a recycled row's amount.
            moneyTv.setVisibility(View.GONE);

            // Groups "1", "3" and "30" are labelled as application forms; every other code,
            // including "2", "4", "5", "31" and "36", gets the payment-form label and background.
            switch (item.Group) {
                case "1":
                case "3":
                case "30":
                    applyTypeTv.setText("申请单");
                    applyTypeTv.setBackgroundResource(R.drawable.quanjushijianchakan_shenqingdan);
                    break;
                default:
                    applyTypeTv.setText("付款单");
                    applyTypeTv.setBackgroundResource(R.drawable.quanjushijianchakan_fukuandan);
                    break;
            }

            // The seal type line shows only when CachetName is non-empty, for example "用章类型："
            // followed by the name.
            if (!TextUtils.isEmpty(item.CachetName)) {
                cachetNameTv.setText("用章类型：" + item.CachetName);
                cachetNameTv.setVisibility(View.VISIBLE);
            } else {
                cachetNameTv.setVisibility(View.GONE);
            }
            applyDateTv.setText("申请时间：");
            // AddTime must be a numeric string: Long.parseLong throws NumberFormatException on
            // null, empty or non-digit text, which would fail the bind.
            applyDateTv.append(AppUtil.getUnixTimeToString(Long.parseLong(item.AddTime), "yyyy/MM/dd"));

            applyPerTv.setText("申请人：");
            applyPerTv.append(item.Realname);

            // A non-empty RoleName switches the label and value from company to role; this is the
            // same test that marks a point event in getInfoAboutEvent34.
            applyCompanyTv.setText(TextUtils.isEmpty(item.RoleName) ? "申请公司：" : "角色：");
            applyCompanyTv.append(TextUtils.isEmpty(item.RoleName) ? item.CompanyName : item.RoleName);

            applyEventTv.setText(item.EventName);

            // The reason line is shown only for a non-empty Memo and is hidden otherwise, since
            // the view may be recycled.
            if (!TextUtils.isEmpty(item.Memo)) {
                applyMemoTv.setVisibility(View.VISIBLE);
                applyMemoTv.setText("申请理由：");
                applyMemoTv.append(item.Memo);
            } else {
                applyMemoTv.setVisibility(View.GONE);
            }

            orderNO.setText("单号：" + item.OrderNO);

            // An Amount of "35.5" yields "金额：35.5元"; an empty or null Amount leaves strAmount
            // null, so the view stays hidden.
            String strAmount = TextUtils.isEmpty(item.Amount) ? null : "金额：" + item.Amount + "元";
            if (!TextUtils.isEmpty(strAmount)) {
                moneyTv.setText(strAmount);
                moneyTv.setVisibility(View.VISIBLE);
            }
        }
    }

}
