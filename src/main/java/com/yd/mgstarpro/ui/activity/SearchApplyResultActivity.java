/*
 * Shows the approval history that matches one search: by subject and company, by applicant name
 * and company, or by order number, each limited to the calendar month of the search date. onCreate
 * reads the criteria from the launching Intent. commonLoadData posts them to the history endpoint
 * and refills the shared flowApprovalInfos list that LvAdapter renders; pull-to-refresh runs the
 * same load again. Tapping a row switches on its group code to pick a detail screen, which is
 * started for result with request code 2018. Merged-event groups first fetch merge info through
 * getInfoAboutEvent34 and choose a screen from the display type the server returns.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyItem;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.beans.FlowApprovalInfo;
import com.yd.mgstarpro.beans.ScreeningCompany;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppOtherUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound through the xUtils ContentView annotation, so the ViewInject fields below
 * are already populated when onCreate runs after super.onCreate.
 */
@ContentView(R.layout.activity_search_apply_result)
public class SearchApplyResultActivity extends BaseActivity {
    /**
     * Extra keys under which the launching screen passes the search criteria. onCreate reads only
     * the ones that belong to the chosen search type, so a caller needs to supply just that
     * subset.
     */
    public static final String SEARCH_TYPE_KEY = "SEARCH_TYPE_KEY";
    public static final String SEARCH_DATE_KEY = "SEARCH_DATE_KEY";
    public static final String SEARCH_ORDER_NO_KEY = "SEARCH_ORDER_NO_KEY";
    public static final String SEARCH_COMPANY_KEY = "SEARCH_COMPANY_KEY";
    public static final String SEARCH_NAME_KEY = "SEARCH_NAME_KEY";
    public static final String REQUEST_CONDITIONS_KEY = "CONDITIONS";
    public static final String REQUEST_CONDITIONS_HEADER_KEY = "CONDITIONS_HEADER";
    public static final String REQUEST_CONDITIONS_HEADER_ITEM_KEY = "CONDITIONS_HEADER_ITEM";

    /**
     * These values are compared against SEARCH_TYPE_KEY and also sent unchanged as the "type"
     * request parameter. Any value other than "1" or "2", including a missing one, is handled as
     * an order-number search.
     */
    public static final String SEARCH_TYPE_VALUE_1 = "1";//按科目
    public static final String SEARCH_TYPE_VALUE_2 = "2";//按人查
    public static final String SEARCH_TYPE_VALUE_3 = "3";//按单号


    /**
     * Header line showing the company name and the searched month; it is hidden for order-number
     * searches.
     */
    @ViewInject(R.id.timeTitleTv)
    private TextView timeTitleTv;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    /**
     * Search moment in milliseconds. Only its year and month matter: it is formatted as yyyy/MM
     * for the header and copied into calendar to build the request range.
     */
    private long searchDate;
    private String searchType;
    /**
     * Order number; set only for the order-number search.
     */
    private String order_no;
    /**
     * Subject group codes for search type 1, joined into the pipe-delimited "group" parameter; it
     * must be present in the extras for that type.
     */
    private ArrayList<String> groups;
    /**
     * Event item codes for search type 1, joined into the "group_event" parameter in the same way
     * as groups.
     */
    private ArrayList<String> headerItems;
    /**
     * Backing list shared by reference with lvAdapter. It is mutated in place (cleared, then
     * appended) rather than replaced, so notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<FlowApprovalInfo> flowApprovalInfos;
    /**
     * Company filter for search types 1 and 2; its name fills the header and its number is sent as
     * company_no.
     */
    private ScreeningCompany screeningCompany;
    /**
     * Applicant name filter, used only by search type 2.
     */
    private String true_name;
    private LvAdapter lvAdapter;
    /**
     * Red used by the adapter to highlight the 法人章 text and qualifying amounts. It is resolved
     * once here and reached from the inner adapter class.
     */
    private int textRed;
    /**
     * Working calendar seeded with searchDate. commonLoadData moves it to the month's first and
     * last day on every load.
     */
    private Calendar calendar;

    /**
     * Reads the criteria for the chosen search type, sets the title and header, wires the list,
     * its adapter and the refresh control, then schedules the first load. Type 1 and type 2 both
     * dereference the parcelled company right away, so callers must include it for those types.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchDate = getIntent().getExtras().getLong(SEARCH_DATE_KEY);
        searchType = getIntent().getExtras().getString(SEARCH_TYPE_KEY);
        if (SEARCH_TYPE_VALUE_1.equals(searchType)) {
            setTitle("筛选审批-按科目");
            screeningCompany = getIntent().getExtras().getParcelable(SEARCH_COMPANY_KEY);
            groups = getIntent().getExtras().getStringArrayList(REQUEST_CONDITIONS_KEY);
            headerItems = getIntent().getExtras().getStringArrayList(REQUEST_CONDITIONS_HEADER_ITEM_KEY);
            timeTitleTv.setText(screeningCompany.getCompanyName());
            timeTitleTv.append("-审批时间：");
            timeTitleTv.append(AppUtil.getTimeToString(searchDate, "yyyy/MM"));
        } else if (SEARCH_TYPE_VALUE_2.equals(searchType)) {
            setTitle("筛选审批-按人查");
            screeningCompany = getIntent().getExtras().getParcelable(SEARCH_COMPANY_KEY);
            true_name = getIntent().getExtras().getString(SEARCH_NAME_KEY);
            timeTitleTv.setText(screeningCompany.getCompanyName());
            timeTitleTv.append("-审批时间：");
            timeTitleTv.append(AppUtil.getTimeToString(searchDate, "yyyy/MM"));
        } else {
            setTitle("筛选审批-按单号");
            order_no = getIntent().getExtras().getString(SEARCH_ORDER_NO_KEY);
            timeTitleTv.setVisibility(View.GONE);
        }
        textRed = ContextCompat.getColor(this, R.color.text_red_1);
        calendar = Calendar.getInstance();
        // The calendar starts at the search moment; commonLoadData only changes the day of month,
        // so every load stays within the same month.
        calendar.setTimeInMillis(searchDate);
        flowApprovalInfos = new ArrayList<>();
        // The adapter is created over the still-empty list that commonLoadData later fills. The
        // click listener below also indexes this same list by row position.
        lvAdapter = new LvAdapter(this, flowApprovalInfos);
        lv.setAdapter(lvAdapter);
        AppUtil.setColorSchemeResources(srl);
        // The activity itself is registered as the refresh listener, so a pull runs the same
        // commonLoadData path as the first load.
        srl.setOnRefreshListener(this);
        // The first load is posted to the refresh view's message queue instead of being run inside
        // onCreate, so setRefreshing(true) is applied once the view has been attached.
        srl.post(this::commonLoadData);
        // Dispatch on the tapped row's group code. Each branch opens a detail screen with request
        // code 2018, passing the row's ID plus whatever extras that screen reads. Group codes that
        // match no case do nothing.
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long newClickTime) {
                // Group codes arrive from the server as strings, so the cases compare strings: "1"
                // and "9" go to the same screen, and so on.
                switch (flowApprovalInfos.get(position).getGroup()) {
                    //出差
                    case "1":
                    case "9": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, EvectionApplyInfoActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        ApplyItem applyItem = new ApplyItem();
                        applyItem.setID(flowApprovalInfos.get(position).getID());
                        applyItem.setGroup(flowApprovalInfos.get(position).getGroup());
                        intent.putExtra("ApplyItem", applyItem);
                        animStartActivityForResult(intent, 2018);
                        break;
                    }
                    //事件申请
                    case "30":
                    case "29": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventApplyInfoActivity.class);
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).getID());
                        intent.putExtra("KEY_GROUP", flowApprovalInfos.get(position).getGroup());
                        intent.putExtra("KEY_DOCUMENT_ID", flowApprovalInfos.get(position).getDocumentID());
                        intent.putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).getType());
                        animStartActivityForResult(intent, 2018);
                        break;
                    }
                    //事件报销
                    case "31": {
                        // For event reimbursement, an EventID of "0" opens the expense detail
                        // screen. Any other EventID opens the reimbursement detail screen; both
                        // get the same three extras.
                        if ("0".equals(flowApprovalInfos.get(position).getEventID())) {
                            Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventExpenseInfoActivity.class);
                            intent.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent.putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).getID());
                            intent.putExtra("KEY_GROUP", flowApprovalInfos.get(position).getGroup());
                            intent.putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).getType());
                            animStartActivityForResult(intent, 2018);
                        } else {
                            Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventReimInfoActivity.class);
                            intent.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent.putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).getID());
                            intent.putExtra("KEY_GROUP", flowApprovalInfos.get(position).getGroup());
                            intent.putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).getType());
                            animStartActivityForResult(intent, 2018);
                        }

                        break;
                    }
                    //事件申请合并
                    case "35": {
                        // Group 35 cannot be routed from the row alone, so the target screen is
                        // resolved through the merge-info request.
                        getInfoAboutEvent34(flowApprovalInfos.get(position));
                        break;
                    }
                    //出差报销
                    case "2":
                    case "10": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, EvectionReimbursementApprovalActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).getID());
                        intent.putExtra("Group", flowApprovalInfos.get(position).getGroup());
                        animStartActivityForResult(intent, 2018);
                        break;
                    }
                    //用章
                    case "3": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, ChapterApplyCheckingActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).getID());
                        animStartActivityForResult(intent, 2018);
                        break;
                    }
                    //个人借款
                    case "4": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, PersonalLoanApplyCheckingActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).getID());
                        animStartActivityForResult(intent, 2018);
                        break;
                    }
                    //市内交通
                    case "5": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, CityInsideTrafficCheckActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).getID());
                        animStartActivityForResult(intent, 2018);
                        break;
                    }
                    //个人借款核销
                    case "32": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, BorrowWriteOffInfoActivity.class);
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("KEY_ID", flowApprovalInfos.get(position).getID());
                        animStartActivityForResult(intent, 2018);
                        break;
                    }
                    //预算调整
                    case "33": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, BudgetaAjustmentInfoActivity.class);
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("KEY_ID", flowApprovalInfos.get(position).getID());
                        animStartActivityForResult(intent, 2018);
                        break;
                    }
                    //事件报销合并
                    case "36":
                    case "55": {
                        // Groups 36 and 55 share the merge-info route with 35; getInfoAboutEvent34
                        // sends a different group parameter for them and branches on 55
                        // afterwards.
                        getInfoAboutEvent34(flowApprovalInfos.get(position));
                        break;
                    }
                    //出差发票
                    case "51":
                    case "52": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, EvectionReimbursementInvoiceActivity.class);
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).getID());
                        intent.putExtra("status", "3");
                        // The invoice screen expects the underlying trip group as an int rather
                        // than the invoice group: "51" becomes 2 and "52" becomes 10.
                        intent.putExtra("Group", "51".equals(flowApprovalInfos.get(position).getGroup()) ? 2 : 10);
                        animStartActivityForResult(intent, 2018);
                        break;
                    }
                    //市内交通发票
                    case "53": {
                        Intent intent = new Intent(SearchApplyResultActivity.this, CityInsideTrafficInvoiceActivity.class);
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent.putExtra("ID", flowApprovalInfos.get(position).getID());
                        intent.putExtra("status", "3");
                        intent.putExtra("Group", 5);//市内交通发票页面统一使用Group 5
                        animStartActivityForResult(intent, 2018);
                        break;
                    }//事件报销发票
                    case "54": {
                        // Same EventID "0" split as group 31. Only the non-zero branch also
                        // forwards the EventID as eventId, and both branches pass the fixed int
                        // Group 31.
                        if ("0".equals(flowApprovalInfos.get(position).getEventID())) {
                            Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventExpenseInvoiceActivity.class);
                            intent.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent.putExtra("ID", flowApprovalInfos.get(position).getID());
                            intent.putExtra("status", "3");
                            intent.putExtra("Group", 31);//发票页面统一使用Group31
                            intent.putExtra("eventName", flowApprovalInfos.get(position).getType());
                            animStartActivityForResult(intent, 2018);
                        } else {
                            Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventReimInvoiceActivity.class);
                            intent.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent.putExtra("ID", flowApprovalInfos.get(position).getID());
                            intent.putExtra("status", "3");
                            intent.putExtra("Group", 31);//发票页面统一使用Group31
                            intent.putExtra("eventName", flowApprovalInfos.get(position).getType());
                            intent.putExtra("eventId", flowApprovalInfos.get(position).getEventID());
                            animStartActivityForResult(intent, 2018);
                        }
                        break;
                    }

                }
            }
        });
    }

    /**
     * Resolves the screen for merged groups 35, 36 and 55 by fetching merge info and branching on
     * its EventDisplayType. A row with a non-empty InitiateRole counts as a point event: that
     * choice selects the endpoint and is forwarded to every target as KEY_IS_NEW_POINT_EVENT 1 or
     * 0. The request is a GET, unlike the POST used in commonLoadData.
     */
    private void getInfoAboutEvent34(final FlowApprovalInfo item) {
        boolean isNewPointEvent = !TextUtils.isEmpty(item.getInitiateRole());
        String path = isNewPointEvent ? "https://app.example/API_Star/Work_PointEventsMergeInfo.aspx?" : "https://app.example/API_Star/Work_EventsMergeInfo.aspx?";
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", item.getID());
        // Only group 35 sends its own code; groups 36 and 55 send the integer 0. For example, a
        // group 55 row goes out with events_id set to its ID and group set to 0.
        if ("35".equals(item.getGroup())) {
            params.addBodyParameter("group", item.getGroup());
        } else {
            params.addBodyParameter("group", 0);
        }
        // The progress dialog is given the handle that the GET call returns. It is closed at the
        // end of the success handler, whichever branch ran or if parsing failed, and in onError.
        showProgressDialog("正在加载数据...", null,
                x.http().get(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The success flag is compared as the string "1"; a missing flag
                            // becomes "" and falls through to the toast, which shows the server's
                            // msg or the default text.
                            if ("1".equals(jsonObject.optString("success", ""))) {
                                Gson gson = new Gson();
                                Bean_WorkEventsMergeInfo item1 = gson.fromJson(jsonObject.getString("data"), Bean_WorkEventsMergeInfo.class);
                                // Group 55 rows open invoice-oriented screens and also pass the
                                // row's EventID; rows of groups 35 and 36 take the else branch,
                                // which opens the info screens.
                                if ("55".equals(item.getGroup())) {
                                    // Display types 3, 1 and 2 each pick a screen. Any other value
                                    // matches no branch, so nothing opens and only the dialog is
                                    // dismissed.
                                    if (item1.EventDisplayType == 3) {
                                        Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventApplyInfoActivity.class);
                                        intent.putExtra("status", "3");

                                        intent.putExtra("ID", item.getID());
                                        intent.putExtra("KEY_EVENT_ID", item.getEventID());//报销申请的eventId
                                        intent.putExtra("KEY_GROUP", item.getGroup());
                                        intent.putExtra("KEY_DOCUMENT_ID", item.getDocumentID());
                                        intent.putExtra("KEY_EVENT_NAME", item.getType());
                                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                                        intent.putExtra("KEY_IS_MERGE", "TRUE");
                                        // Display type 3 for group 55 opens the apply-info screen
                                        // marked as merged, with FinishNow and KEY_IS_MERGE both
                                        // set to "TRUE".
                                        intent.putExtra("FinishNow", "TRUE");
                                        intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                                        animStartActivityForResult(intent, 2018);
                                    } else if (item1.EventDisplayType == 1) {
                                        Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventReimInvoiceActivity.class);
                                        intent.putExtra("ID", item.getID());
                                        intent.putExtra("status", "3");
                                        // Both invoice screens for group 55 receive the fixed int
                                        // Group 36, not the row's own group code.
                                        intent.putExtra("Group", 36);//发票页面统一使用Group36
                                        intent.putExtra("eventName", item.getType());
                                        intent.putExtra("eventId", item.getEventID());
                                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                                        intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                                        animStartActivityForResult(intent, 2018);
                                    } else if (item1.EventDisplayType == 2) {
                                        Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventExpenseInvoiceActivity.class);
                                        intent.putExtra("ID", item.getID());
                                        intent.putExtra("status", "3");
                                        intent.putExtra("Group", 36);//发票页面统一使用Group36
                                        intent.putExtra("eventName", item.getType());
                                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                                        intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                                        animStartActivityForResult(intent, 2018);
                                    }
                                } else {
                                    if (item1.EventDisplayType == 3) {
                                        // Display type 3 for groups 35 and 36 starts the screen
                                        // through its startNowActivity helper instead of an Intent
                                        // built here. The arguments are positional and include the
                                        // row's ID, group and type and a literal "0".
                                        CommonEventApplyInfoActivity.startNowActivity(SearchApplyResultActivity.this, null,
                                                item.getID(), item.getGroup(), "0", item.getType(), "showApplyHintTv", "TRUE", 0, 0, "TRUE", false,
                                                isNewPointEvent ? 1 : 0);
                                    } else if (item1.EventDisplayType == 1) {
                                        // Display type 1 opens the apply-info screen with the same
                                        // extras that the direct group 29/30 case sends, plus the
                                        // point-event flag.
                                        Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventApplyInfoActivity.class);
                                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                                        intent.putExtra("KEY_EVENT_ID", item.getID());
                                        intent.putExtra("KEY_GROUP", item.getGroup());
                                        intent.putExtra("KEY_DOCUMENT_ID", item.getDocumentID());
                                        intent.putExtra("KEY_EVENT_NAME", item.getType());
                                        intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                                        animStartActivityForResult(intent, 2018);
                                    } else if (item1.EventDisplayType == 2) {
                                        // Display type 2 opens the expense-info screen with the
                                        // same extras that the group 31 branch sends for EventID
                                        // "0", plus the point-event flag.
                                        Intent intent = new Intent(SearchApplyResultActivity.this, CommonEventExpenseInfoActivity.class);
                                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                                        intent.putExtra("KEY_EVENT_ID", item.getID());
                                        intent.putExtra("KEY_GROUP", item.getGroup());
                                        intent.putExtra("KEY_EVENT_NAME", item.getType());
                                        intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent ? 1 : 0);
                                        animStartActivityForResult(intent, 2018);
                                    }
                                }
                            } else {
                                toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请稍后重试！");
                        }
                        // This line is reached after every success-path outcome, including the
                        // JSON error branch, so the dialog never stays open after a parsed or
                        // unparsable response.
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
     * Loads the history for the current criteria; it is also the refresh callback. The list is
     * emptied and redrawn before the request, so old rows never sit beside new ones. The spinner
     * is stopped in both the success and error callbacks, and a failed load leaves the list empty.
     */
    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        flowApprovalInfos.clear();
        lvAdapter.notifyDataSetChanged();
        RequestParams requestParams = new RequestParams("https://app.example/API_Star/Work_FlowAuditorList_HistoryList.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("type", searchType);
        // Only the subject search sends group filters; the name search sends company_no and
        // true_name, and the order search sends only order_no.
        if (SEARCH_TYPE_VALUE_1.equals(searchType)) {
            StringBuilder group = new StringBuilder();
            StringBuilder groupItem = new StringBuilder();
            // Each non-empty list becomes a pipe-delimited string with leading and trailing bars,
            // e.g. groups ["1","9"] gives "|1|9|". If both lists are empty, each parameter is
            // "|0|". If only one list has entries, the other parameter is sent as an empty string.
            if (groups.size() > 0 || headerItems.size() > 0) {
                if (groups.size() > 0) {
                    group.append("|");
                    for (String s : groups) {
                        group.append(s);
                        group.append("|");
                    }
                }
                if (headerItems.size() > 0) {
                    groupItem.append("|");
                    for (String s : headerItems) {
                        groupItem.append(s);
                        groupItem.append("|");
                    }
                }
            } else {
                group.append("|");
                group.append("0");
                group.append("|");
                groupItem.append("|");
                groupItem.append("0");
                groupItem.append("|");
            }
            requestParams.addBodyParameter("company_no", screeningCompany.getCompanyNO());
            requestParams.addBodyParameter("group", group.toString());
            requestParams.addBodyParameter("group_event", groupItem.toString());
        } else if (SEARCH_TYPE_VALUE_2.equals(searchType)) {
            requestParams.addBodyParameter("company_no", screeningCompany.getCompanyNO());
            requestParams.addBodyParameter("true_name", true_name);
        } else {
            requestParams.addBodyParameter("order_no", order_no);
        }
        // Builds the month range: with searchDate on 15 March the start uses 1 March; adding a
        // month gives 1 April and stepping back a day gives 31 March for the end. Because the day
        // is reset to 1 first, a refresh after the calendar was left on 31 March computes the same
        // range again.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // weeHours is called with 0 for the start bound and 1 for the end bound, and getUnixTime
        // turns each result into the value sent.
        requestParams.addBodyParameter("start_time", String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(calendar.getTime(), 0).getTime())));
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        requestParams.addBodyParameter("end_time", String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(calendar.getTime(), 1).getTime())));
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The same "1" string check as the merge request; on any other flag the
                    // server's msg, or the default text, is shown and the list stays empty.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<FlowApprovalInfo>>() {
                        }.getType();
                        ArrayList<FlowApprovalInfo> items = gson.fromJson(jsonObject.getString("data"), type);
                        // Results are appended to the list cleared at the start of this load, so a
                        // successful response replaces what was shown before.
                        flowApprovalInfos.addAll(items);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The spinner is stopped even when parsing failed, so a bad response does not
                // leave the list stuck refreshing.
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Binds each FlowApprovalInfo to a listview_flow_approval_history row: a badge chosen by group
     * code, a status label coloured by status, dates, applicant, company or role, memo, order
     * number and an optional amount line. The four status colours are resolved once in the
     * constructor instead of on every bind.
     */
    @ResId(R.layout.listview_flow_approval_history)
    private class LvAdapter extends BaseListViewAdapter<FlowApprovalInfo> {
        private int text_green_1;
        private int text_red_1;
        private int text_blue_1;
        private int text_gray_1;

        /**
         * The Context passed in is the activity, which supplies both the inflater for the base
         * adapter and the colour lookups.
         */
        public LvAdapter(Context context, List<FlowApprovalInfo> data) {
            super(context, data);
            text_green_1 = ContextCompat.getColor(context, R.color.text_green_1);
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
            text_blue_1 = ContextCompat.getColor(context, R.color.text_blue_1);
            text_gray_1 = ContextCompat.getColor(context, R.color.text_gray_1);
        }

        /**
         * Called once per visible row. ListView reuses row views, so every view whose visibility
         * or text depends on the item is set on each bind.
         */
        @Override
        public void convert(BaseViewHolder holder, FlowApprovalInfo typeItem, int position) {
            TextView applyTypeTv = holder.getView(R.id.applyTypeTv);
            TextView applyStatusTv = holder.getView(R.id.applyStatusTv);
            TextView applyDateTv = holder.getView(R.id.applyDateTv);
            TextView logAddTimeTv = holder.getView(R.id.logAddTimeTv);
            TextView applyPerTv = holder.getView(R.id.applyPerTv);
            TextView applyCompanyTv = holder.getView(R.id.applyCompanyTv);
            TextView applyEventTv = holder.getView(R.id.applyEventTv);
            TextView applyMemoTv = holder.getView(R.id.applyMemoTv);
            TextView cachetNameTv = holder.getView(R.id.cachetNameTv);
            TextView moneyTv = holder.getView(R.id.moneyTv);
            TextView orderNo = holder.getView(R.id.orderNO);
            // Reset before the switch, because a reused row may still show another item's seal
            // line or amount. Only seal-type groups turn the seal line back on, and only rows with
            // an amount string turn the amount back on.
            cachetNameTv.setVisibility(View.GONE);
            moneyTv.setVisibility(View.GONE);
            // Badge text and background come from the group code. Groups 35 and 29 share the seal
            // badge with group 3 and also show the seal type line.
            switch (typeItem.getGroup()) {
                case "1":
                case "9":
                case "30":
                case "5": {//出差 ,事件申请,市内交通
                    applyTypeTv.setText("流程申请");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_red);
                    break;
                }
                case "36"://事件报销合并
                case "4": {//个人借款
                    applyTypeTv.setText("付款申请");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue);
                    break;
                }
                case "35":
                case "29"://事件申请
                case "3": {//用章
                    applyTypeTv.setText("文书盖章");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_yellow);
                    cachetNameTv.setVisibility(View.VISIBLE);
                    // The word 法人章 is three characters long, so a match at index i is coloured
                    // from i to i + 3. For example, "公章,法人章" matches at index 3 and gets a span of
                    // 3 to 6. With no match (-1) the seal name is shown uncoloured. getCachetName
                    // must be non-null for these groups.
                    int length = typeItem.getCachetName().indexOf("法人章");
                    if (length >= 0) {
                        cachetNameTv.setText("用章类型：");
                        SpannableString ss = new SpannableString(typeItem.getCachetName());
                        ss.setSpan(new ForegroundColorSpan(textRed), length, length + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cachetNameTv.append(ss);
                    } else {
                        cachetNameTv.setText("用章类型：" + typeItem.getCachetName());
                    }
                    break;
                }
                case "2":
                case "10"://出差报销
                case "31": {//事件报销
                    applyTypeTv.setText("付款申请");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue);
                    break;
                }
                case "33": {//预算调整
                    applyTypeTv.setText("预算调整");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue);
                    break;
                }
                case "51"://出差发票
                case "53"://市内交通发票
                case "52":
                case "54"://事件报销发票
                case "55": {	//申请合并
                    applyTypeTv.setText("补发票");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue_2);
                    break;
                }
                case "32": {//个人借款核销
                    applyTypeTv.setText("借支冲销");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_green);
                    break;
                }

            }
            // AddTime and LogAddTime are Unix times formatted by AppUtil to yyyy/MM/dd after fixed
            // labels.
            applyDateTv.setText("申请时间：");
            applyDateTv.append(AppUtil.getUnixTimeToString(typeItem.getAddTime(), "yyyy/MM/dd"));
            logAddTimeTv.setText("审批时间：");
            logAddTimeTv.append(AppUtil.getUnixTimeToString(typeItem.getLogAddTime(), "yyyy/MM/dd"));
            applyPerTv.setText("申请人：");
            applyPerTv.append(typeItem.getName());
            // Uses the same InitiateRole test as getInfoAboutEvent34: point-event rows show the
            // role, and other rows show the applying company.
            applyCompanyTv.setText(!TextUtils.isEmpty(typeItem.getInitiateRole()) ? "角色：" : "申请公司：");
            applyCompanyTv.append(!TextUtils.isEmpty(typeItem.getInitiateRole()) ? typeItem.getInitiateRole() : typeItem.getCompanyName());
            applyEventTv.setText(typeItem.getType());
            // The reason line appears only when a memo exists, and is hidden again otherwise so a
            // reused row does not keep an old memo.
            if (!TextUtils.isEmpty(typeItem.getMemo())) {
                applyMemoTv.setVisibility(View.VISIBLE);
                applyMemoTv.setText("申请理由：");
                applyMemoTv.append(typeItem.getMemo());
            } else {
                applyMemoTv.setVisibility(View.GONE);
            }
            // Status codes 2, 3, 4, 5 and 10 map to fixed labels. Every other code falls to
            // default, which checks the payment sub-status.
            switch (typeItem.getStatus()) {
                case "2":// 通过
                    applyStatusTv.setTextColor(text_green_1);
                    applyStatusTv.setText("审核通过");
                    break;
                case "3":// 被驳回
                    applyStatusTv.setTextColor(text_red_1);
                    applyStatusTv.setText("被驳回");
                    break;
                case "5":// 已盖章
                    applyStatusTv.setTextColor(text_green_1);
                    applyStatusTv.setText("已盖章");
                    break;
                case "4":// 已付款
                    applyStatusTv.setTextColor(text_green_1);
                    applyStatusTv.setText("已付款");
                    break;
                case "10":// 撤回
                    applyStatusTv.setTextColor(text_gray_1);
                    applyStatusTv.setText("已撤回");
                    break;
                default:
                    // StatusPay is consulted only here, so values 24 and 25 affect the label only
                    // while the main status is none of the listed codes. Both use fixed ARGB
                    // colour literals instead of colour resources.
                    if ("24".equals(typeItem.getStatusPay())) {
                        applyStatusTv.setTextColor(0xffffbd00);
                        applyStatusTv.setText("需补齐凭证");
                    } else if ("25".equals(typeItem.getStatusPay())) {
                        applyStatusTv.setTextColor(0xffff6010);
                        applyStatusTv.setText("付款信息需修正");
                    } else {
                        applyStatusTv.setTextColor(text_blue_1);
                        applyStatusTv.setText("审核中");
                    }
                    break;
            }
            orderNo.setText("单号：" + typeItem.getOrderNO());
            String amountString = null;
            // The amount label depends on the group. For example, group "10" with AmountType "1"
            // shows 报销金额 and any other AmountType shows 还款金额. Groups not listed show a plain 金额
            // line only when an amount exists and the group is not "3", so seal rows never show an
            // amount.
            if ("9".equals(typeItem.getGroup())) {
                amountString = "借支金额：" + AppUtil.getMoneyFormated(null, typeItem.getAmount()) + "元";
            } else if ("10".equals(typeItem.getGroup())) {
                if ("1".equals(typeItem.getAmountType())) {
                    amountString = "报销金额：" + AppUtil.getMoneyFormated(null, typeItem.getAmount()) + "元";
                } else {
                    amountString = "还款金额：" + AppUtil.getMoneyFormated(null, typeItem.getAmount()) + "元";
                }
            } else if ("2".equals(typeItem.getGroup())) {
                amountString = "报销金额：" + AppUtil.getMoneyFormated(null, typeItem.getAmount()) + "元";
                moneyTv.setVisibility(View.VISIBLE);
            } else if ("51".equals(typeItem.getGroup())
                    || "52".equals(typeItem.getGroup())
                    || "53".equals(typeItem.getGroup())
                    || "54".equals(typeItem.getGroup())) {
                amountString = "报销金额：" + AppUtil.getMoneyFormated(null, typeItem.getAmount()) + "元";
            } else {
                if (typeItem.getAmount() != null && !"3".equals(typeItem.getGroup()))
                    amountString = "金额：" + AppUtil.getMoneyFormated(null, typeItem.getAmount()) + "元";
            }
            // amountString stays null when no branch applied, and moneyTv then stays hidden from
            // the reset at the start of the bind.
            if (!TextUtils.isEmpty(amountString)) {
                // The amount is drawn in red via getTextSpanner only when
                // AppOtherUtil.eventContains accepts the row's type and compareToDouble on the
                // amount returns zero or more; otherwise the plain string is shown.
                if (AppOtherUtil.eventContains(typeItem.getType()) && AppOtherUtil.compareToDouble(typeItem.getAmount()) >= 0) {
                    moneyTv.setText(AppUtil.getTextSpanner(textRed, amountString));
                } else {
                    moneyTv.setText(amountString);
                }
                moneyTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
