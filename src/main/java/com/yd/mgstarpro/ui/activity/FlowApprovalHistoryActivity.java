/*
 * Shows, one month at a time, the flow approvals already handled, fetched from the server and
 * drawn by the inner LvAdapter. The calendar field holds the month on screen. The previous and
 * next buttons, the month picker and a result from ApplyScreeningConditionsActivity each change
 * the month or the filter lists and then call commonLoadData. That method empties the shared list,
 * posts the token, filters and month bounds, and refills the list from the JSON "data" array.
 * Tapping a row opens a detail screen chosen by the row's group code; groups "35", "36" and "55"
 * first fetch merge info through getInfoAboutEvent34 and choose the screen from its
 * EventDisplayType.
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

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyItem;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.beans.FlowApprovalInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppOtherUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 历史审批记录
 */
@ContentView(R.layout.activity_flow_approval_history)
public class FlowApprovalHistoryActivity extends BaseActivity {

    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * The rows on screen. It is the list handed to LvAdapter, and commonLoadData changes it in
     * place with clear and addAll. The item click handler reads it by position.
     */
    private ArrayList<FlowApprovalInfo> flowApprovalInfos;
    private LvAdapter lvAdapter;
    /**
     * Resolved once in onCreate. It colours the "法人章" part of a seal name and highlighted amount
     * lines.
     */
    private int textRed;
    @ViewInject(R.id.monthTv)
    private TextView monthTv;
    /**
     * The month whose history is shown. commonLoadData moves this calendar's day to the last day
     * of the month as a side effect, but the year and month it displays stay the same.
     */
    private Calendar calendar;
    /**
     * Sent as the "type", "true_name" and "order_no" request parameters. No method in this class
     * reassigns them, so every request sends these initial values.
     */
    private String loadType = "1";
    private String true_name = "";
    private String order_no = "";
    /**
     * Filter selections passed to and returned from ApplyScreeningConditionsActivity. groups and
     * headerItems become the "group" and "group_event" parameters in commonLoadData; headerGroups
     * is only passed back and forth so the screening screen can restore its state.
     */
    private ArrayList<String> groups;
    private ArrayList<String> headerGroups;
    private ArrayList<String> headerItems;

    /**
     * Sets up the toolbar, filter lists, month label, adapter and row click routing, then
     * schedules the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("历史审批");
        setToolsTvEnabled(true);
        setToolsTvText("分类查看");
        // The toolbar action sends the current three filter lists so the screening screen opens
        // with them already selected; its answer comes back through onActivityResult.
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long diffTime) {
                Intent intent = new Intent(FlowApprovalHistoryActivity.this, ApplyScreeningConditionsActivity.class);
                intent.putStringArrayListExtra("CONDITIONS", groups);
                intent.putStringArrayListExtra("CONDITIONS_HEADER", headerGroups);
                intent.putStringArrayListExtra("CONDITIONS_HEADER_ITEM", headerItems);
                FlowApprovalHistoryActivity.this.animStartActivityForResult(intent, ApplyScreeningConditionsActivity.REQUEST_CODE_CONDITIONS);
            }
        });
        textRed = ContextCompat.getColor(this, R.color.text_red_1);
        groups = new ArrayList<String>();
        headerGroups = new ArrayList<String>();
        headerItems = new ArrayList<String>();
        // Starts at the current time, so the first load covers the current month.
        calendar = Calendar.getInstance();
        setMonthText();

        flowApprovalInfos = new ArrayList<>();
        lvAdapter = new LvAdapter(this, flowApprovalInfos);
        lv.setAdapter(lvAdapter);
        // Posted to the view's queue so the first request and its progress dialog start after
        // onCreate has returned, not inside it.
        lv.post(() -> commonLoadData());
        lv.setOnItemClickListener(new OnItemSingleClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id, long diffTime) {
                // Switching on a String throws NullPointerException when the value is null, so
                // every row needs a group. A tap on a row whose group is not listed here does
                // nothing. Every detail screen is started with request code 2018, and
                // onActivityResult reloads only for the screening request code.
                String group = flowApprovalInfos.get(position).getGroup();
                switch (group) {
                    // Groups "1" and "9" share one screen. It receives an ApplyItem object holding
                    // only the row's ID and group, rather than separate extras.
                    case "1":
                    case "9":
                        Intent intent = new Intent(FlowApprovalHistoryActivity.this, EvectionApplyInfoActivity.class);
                        intent.putExtra("status", "2");
                        intent.putExtra("showApplyHintTv", "showApplyHintTv");
                        ApplyItem applyItem = new ApplyItem();
                        applyItem.setID(flowApprovalInfos.get(position).getID());
                        applyItem.setGroup(flowApprovalInfos.get(position).getGroup());
                        intent.putExtra("ApplyItem", applyItem);
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent, 2018);
                        break;
                    // Groups "2" and "10" pass ID and Group as separate String extras, with status
                    // "2".
                    case "2":
                    case "10":
                        Intent intent2 = new Intent(FlowApprovalHistoryActivity.this, EvectionReimbursementApprovalActivity.class);
                        intent2.putExtra("status", "2");
                        intent2.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent2.putExtra("ID", flowApprovalInfos.get(position).getID());
                        intent2.putExtra("Group", flowApprovalInfos.get(position).getGroup());
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent2, 2018);
                        break;
                    case "3": //印章申请
                        Intent intent3 = new Intent(FlowApprovalHistoryActivity.this, ChapterApplyCheckingActivity.class);
                        intent3.putExtra("status", "2");
                        intent3.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent3.putExtra("ID", flowApprovalInfos.get(position).getID());
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent3, 2018);
                        break;
                    case "4": //个人借款
                        Intent intent4 = new Intent(FlowApprovalHistoryActivity.this, PersonalLoanApplyCheckingActivity.class);
                        intent4.putExtra("status", "2");
                        intent4.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent4.putExtra("ID", flowApprovalInfos.get(position).getID());
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent4, 2018);
                        break;
                    case "5": //市内交通费申请
                        Intent intent5 = new Intent(FlowApprovalHistoryActivity.this, CityInsideTrafficCheckActivity.class);
                        intent5.putExtra("status", "2");
                        intent5.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent5.putExtra("ID", flowApprovalInfos.get(position).getID());
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent5, 2018);
                        break;
                    // Groups "29" and "30" use the KEY_ extra names. They also send the document
                    // ID and use the row's type text as the event name.
                    case "29":
                    case "30":
                        Intent intent6 = new Intent(FlowApprovalHistoryActivity.this, CommonEventApplyInfoActivity.class);
                        intent6.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent6.putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).getID());
                        intent6.putExtra("KEY_GROUP", flowApprovalInfos.get(position).getGroup());
                        intent6.putExtra("KEY_DOCUMENT_ID", flowApprovalInfos.get(position).getDocumentID());
                        intent6.putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).getType());
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent6, 2018);
                        break;
                    // The row's EventID picks the screen. "0" opens the expense info screen; any
                    // other value, null included because "0".equals(null) is false, opens the
                    // reimbursement info screen.
                    case "31":
                        if ("0".equals(flowApprovalInfos.get(position).getEventID())) {
                            Intent intent7 = new Intent(FlowApprovalHistoryActivity.this, CommonEventExpenseInfoActivity.class);
                            intent7.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent7.putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).getID());
                            intent7.putExtra("KEY_GROUP", flowApprovalInfos.get(position).getGroup());
                            intent7.putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).getType());
                            FlowApprovalHistoryActivity.this.animStartActivityForResult(intent7, 2018);
                        } else {
                            Intent intent7 = new Intent(FlowApprovalHistoryActivity.this, CommonEventReimInfoActivity.class);
                            intent7.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent7.putExtra("KEY_EVENT_ID", flowApprovalInfos.get(position).getID());
                            intent7.putExtra("KEY_GROUP", flowApprovalInfos.get(position).getGroup());
                            intent7.putExtra("KEY_EVENT_NAME", flowApprovalInfos.get(position).getType());
                            FlowApprovalHistoryActivity.this.animStartActivityForResult(intent7, 2018);
                        }
                        break;
                    case "32": //借支冲销
                        Intent intent7 = new Intent(FlowApprovalHistoryActivity.this, BorrowWriteOffInfoActivity.class);
                        intent7.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent7.putExtra("KEY_ID", flowApprovalInfos.get(position).getID());
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent7, 2018);
                        break;
                    case "33": //预算调整
                        Intent intent8 = new Intent(FlowApprovalHistoryActivity.this, BudgetaAjustmentInfoActivity.class);
                        intent8.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent8.putExtra("KEY_ID", flowApprovalInfos.get(position).getID());
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent8, 2018);
                        break;
                    // The Group extra is sent as an int, not the row's String. Group "51" becomes
                    // 2 and "52" becomes 10, with status "3".
                    case "51": //差旅补发票
                    case "52": //差旅补发票
                        Intent intent9 = new Intent(FlowApprovalHistoryActivity.this, EvectionReimbursementInvoiceActivity.class);
                        intent9.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent9.putExtra("ID", flowApprovalInfos.get(position).getID());
                        intent9.putExtra("status", "3");
                        intent9.putExtra("Group", "51".equals(flowApprovalInfos.get(position).getGroup()) ? 2 : 10);
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent9, 2018);
                        break;
                    // Always sends int Group 5 with status "3", whatever the row holds.
                    case "53": //市内交通补发票
                        Intent intent10 = new Intent(FlowApprovalHistoryActivity.this, CityInsideTrafficInvoiceActivity.class);
                        intent10.putExtra("showApplyHintTv", "showApplyHintTv");
                        intent10.putExtra("ID", flowApprovalInfos.get(position).getID());
                        intent10.putExtra("status", "3");
                        intent10.putExtra("Group", 5);
                        FlowApprovalHistoryActivity.this.animStartActivityForResult(intent10, 2018);
                        break;
                    // Same EventID test as group "31". Both branches send int Group 31, and only
                    // the reimbursement invoice screen also receives the eventId.
                    case "54": //补发票
                        if ("0".equals(flowApprovalInfos.get(position).getEventID())) {
                            Intent intent11 = new Intent(FlowApprovalHistoryActivity.this, CommonEventExpenseInvoiceActivity.class);
                            intent11.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent11.putExtra("ID", flowApprovalInfos.get(position).getID());
                            intent11.putExtra("status", "3");
                            intent11.putExtra("Group", 31);
                            intent11.putExtra("eventName", flowApprovalInfos.get(position).getType());
                            FlowApprovalHistoryActivity.this.animStartActivityForResult(intent11, 2018);
                        } else {
                            Intent intent11 = new Intent(FlowApprovalHistoryActivity.this, CommonEventReimInvoiceActivity.class);
                            intent11.putExtra("showApplyHintTv", "showApplyHintTv");
                            intent11.putExtra("ID", flowApprovalInfos.get(position).getID());
                            intent11.putExtra("status", "3");
                            intent11.putExtra("Group", 31);
                            intent11.putExtra("eventName", flowApprovalInfos.get(position).getType());
                            intent11.putExtra("eventId", flowApprovalInfos.get(position).getEventID());
                            FlowApprovalHistoryActivity.this.animStartActivityForResult(intent11, 2018);
                        }
                        break;
                    // Groups "55", "35" and "36" cannot be routed from the row alone; the screen
                    // depends on merge info fetched from the server.
                    case "55":
                        getInfoAboutEvent34(flowApprovalInfos.get(position));
                        break;
                    case "35":
                    case "36":
                        getInfoAboutEvent34(flowApprovalInfos.get(position));
                        break;
                }
            }

        });
    }

    /**
     * Fetches merge info for one row and then opens the detail screen that matches the returned
     * EventDisplayType. The row's group and the same display type can lead to different screens
     * and extras.
     */
    private void getInfoAboutEvent34(final FlowApprovalInfo item) {
        // A non-empty InitiateRole gives 1, and a null or empty one gives 0. This flag picks which
        // of the two merge-info endpoints is called and is forwarded to every screen opened below
        // as KEY_IS_NEW_POINT_EVENT.
        int isNewPointEvent = TextUtils.isEmpty(item.getInitiateRole()) ? 0 : 1;
        String url = isNewPointEvent == 1 ? "https://api.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                : "https://api.example/API_Star/Work_EventsMergeInfo.aspx?";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", item.getID());
        // Only group "35" sends its own code; "36" and "55" both send group 0.
        if ("35".equals(item.getGroup())) {
            params.addBodyParameter("group", item.getGroup());
        } else {
            params.addBodyParameter("group", 0);
        }

        // Unlike the list load, this request is a GET. The dialog shown here is closed in both
        // callbacks.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // success is compared as the text "1". A missing field reads as "", which
                    // leads to the toast with the server's msg, or the default message when msg is
                    // absent too.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        // "data" must be a JSON object. getString throws JSONException when the
                        // key is absent, and the catch below handles it.
                        Bean_WorkEventsMergeInfo bean_workEventsMergeInfo = new Gson().fromJson(jsonObject.getString("data"), Bean_WorkEventsMergeInfo.class);
                        // For group "55", display type 3 opens the apply info screen with the
                        // merge flags, 1 the reimbursement invoice screen and 2 the expense
                        // invoice screen. Any other value opens nothing, and only the dialog is
                        // dismissed.
                        if ("55".equals(item.getGroup())) {
                            if (bean_workEventsMergeInfo.EventDisplayType == 3) {
                                Intent intent = new Intent(FlowApprovalHistoryActivity.this, CommonEventApplyInfoActivity.class);
                                intent.putExtra("status", "3");
                                intent.putExtra("ID", item.getID());
                                // Here KEY_EVENT_ID takes the row's EventID, while the "35"/"36"
                                // branch below passes the row's ID under the same key.
                                intent.putExtra("KEY_EVENT_ID", item.getEventID());
                                intent.putExtra("KEY_GROUP", item.getGroup());
                                intent.putExtra("KEY_DOCUMENT_ID", item.getDocumentID());
                                intent.putExtra("KEY_EVENT_NAME", item.getType());
                                intent.putExtra("showApplyHintTv", "showApplyHintTv");
                                intent.putExtra("KEY_IS_MERGE", "TRUE");
                                intent.putExtra("FinishNow", "TRUE");
                                intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                FlowApprovalHistoryActivity.this.animStartActivityForResult(intent, 2018);
                            } else if (bean_workEventsMergeInfo.EventDisplayType == 1) {
                                Intent intent9 = new Intent(FlowApprovalHistoryActivity.this, CommonEventReimInvoiceActivity.class);
                                intent9.putExtra("ID", item.getID());
                                intent9.putExtra("status", "3");
                                // Sends int Group 36 even though the row's group is "55".
                                intent9.putExtra("Group", 36);
                                intent9.putExtra("eventName", item.getType());
                                intent9.putExtra("eventId", item.getEventID());
                                intent9.putExtra("showApplyHintTv", "showApplyHintTv");
                                intent9.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                FlowApprovalHistoryActivity.this.animStartActivityForResult(intent9, 2018);
                            } else if (bean_workEventsMergeInfo.EventDisplayType == 2) {
                                Intent intent11 = new Intent(FlowApprovalHistoryActivity.this, CommonEventExpenseInvoiceActivity.class);
                                intent11.putExtra("ID", item.getID());
                                intent11.putExtra("status", "3");
                                intent11.putExtra("Group", 36);
                                intent11.putExtra("eventName", item.getType());
                                intent11.putExtra("showApplyHintTv", "showApplyHintTv");
                                intent11.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                FlowApprovalHistoryActivity.this.animStartActivityForResult(intent11, 2018);
                            }
                        } else {
                            // For groups "35" and "36", display type 3 goes through the static
                            // startNowActivity helper, 1 opens the apply info screen and 2 the
                            // expense info screen. Other values open nothing.
                            if (bean_workEventsMergeInfo.EventDisplayType == 3) {
                                CommonEventApplyInfoActivity.startNowActivity(FlowApprovalHistoryActivity.this, null,
                                        item.getID(), item.getGroup(), item.getDocumentID(), item.getType(),
                                        "showApplyHintTv", "TRUE", 0, 0, "TRUE", false, isNewPointEvent);
                            } else if (bean_workEventsMergeInfo.EventDisplayType == 1) {
                                Intent intent6 = new Intent(FlowApprovalHistoryActivity.this, CommonEventApplyInfoActivity.class);
                                intent6.putExtra("showApplyHintTv", "showApplyHintTv");
                                intent6.putExtra("KEY_EVENT_ID", item.getID());
                                intent6.putExtra("KEY_GROUP", item.getGroup());
                                intent6.putExtra("KEY_DOCUMENT_ID", item.getDocumentID());
                                intent6.putExtra("KEY_EVENT_NAME", item.getType());
                                intent6.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                FlowApprovalHistoryActivity.this.animStartActivityForResult(intent6, 2018);
                            } else if (bean_workEventsMergeInfo.EventDisplayType == 2) {
                                Intent intent7 = new Intent(FlowApprovalHistoryActivity.this, CommonEventExpenseInfoActivity.class);
                                intent7.putExtra("showApplyHintTv", "showApplyHintTv");
                                intent7.putExtra("KEY_EVENT_ID", item.getID());
                                intent7.putExtra("KEY_GROUP", item.getGroup());
                                intent7.putExtra("KEY_EVENT_NAME", item.getType());
                                intent7.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                FlowApprovalHistoryActivity.this.animStartActivityForResult(intent7, 2018);
                            }
                        }
                    } else toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after the success branch, the toast branch and the JSONException catch
                // alike, so the dialog closes in every one of these cases.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or request failure. The message asks the user to check the connection;
                // the list and screen stay as they were.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * 设置日期文字
     */
    private void setMonthText() {
        // Shows the calendar's year and two-digit month, separated by a slash.
        monthTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyy/MM"));
    }

    /**
     * 点击上月按钮
     */
    @Event(value = R.id.upMonthIv)
    private void upMonthIvOnClick(View view) {
        // Calendar.add carries into the year, so January goes back to December of the year before.
        // If the day is the 31st, moving into a shorter month clamps it, which does no harm
        // because commonLoadData resets the day to 1.
        calendar.add(Calendar.MONTH, -1);
        setMonthText();
        commonLoadData();
    }

    /**
     * 点击下月按钮
     */
    @Event(value = R.id.nextMonthIv)
    private void nextMonthIvOnClick(View view) {
        // Same as the previous-month button, one month forward. The label is updated before the
        // reload starts.
        calendar.add(Calendar.MONTH, 1);
        setMonthText();
        commonLoadData();
    }

    /**
     * 点击日期按钮
     */
    @Event(value = R.id.monthTv)
    private void monthTvOnClick(View view) {
        // The picked Date replaces the whole calendar. commonLoadData then sets the day to 1, so
        // only the year and month of the choice decide the range loaded.
        AppUtil.showCommTimeDialog(this, calendar, null, null, new boolean[]{true, true, false, false, false, false}, false, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                calendar.setTime(date);
                setMonthText();
                commonLoadData();
            }

        });
    }

    /**
     * Clears the list first, so the old month's rows disappear while the request runs and stay
     * gone if it fails. It then posts the token, the fixed fields, the filter strings and the
     * month's start and end times.
     */
    @Override
    public void commonLoadData() {
        flowApprovalInfos.clear();
        lvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_FlowAuditorList_HistoryList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        StringBuilder strGroupBuilder = new StringBuilder();
        StringBuilder strGroupEventBuilder = new StringBuilder();

        // With no filter selected, both strings are "|0|". Otherwise each non-empty list is joined
        // with a leading and trailing bar, and an empty one is sent as "". For example, groups
        // ["3","5"] with no headerItems gives group "|3|5|" and group_event "".
        if (groups.size() <= 0 && headerItems.size() <= 0) {
            strGroupBuilder.append("|0|");
            strGroupEventBuilder.append("|0|");
        } else {
            if (groups.size() > 0) {
                strGroupBuilder.append("|");
                for (String condition : groups) {
                    strGroupBuilder.append(condition);
                    strGroupBuilder.append("|");
                }
            }
            if (headerItems.size() > 0) {
                strGroupEventBuilder.append("|");
                for (String condition : headerItems) {
                    strGroupEventBuilder.append(condition);
                    strGroupEventBuilder.append("|");
                }
            }
        }
        params.addBodyParameter("type", loadType);
        params.addBodyParameter("true_name", true_name);
        params.addBodyParameter("order_no", order_no);
        params.addBodyParameter("group", strGroupBuilder.toString());
        params.addBodyParameter("group_event", strGroupEventBuilder.toString());
        // Moving to day 1 before adding a month keeps the end date in the right month. For
        // example, from the 31st of a 31-day month the steps go 1st, 1st of next month, back one
        // day to the 31st. Adding the month while still on the 31st could clamp the day and then
        // step back one day too far.
        calendar.set(Calendar.DATE, 1);
        // Start of the range: day 1 passed through weeHours with 0, then turned into Unix time.
        params.addBodyParameter("start_time", String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(calendar.getTime(), 0).getTime())));
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        // End of the range: the month's last day passed through weeHours with 1. The calendar
        // stays on that last day afterwards.
        params.addBodyParameter("end_time", String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(calendar.getTime(), 1).getTime())));
        // The list query is a POST. The same dialog text and failure messages as the merge-info
        // request are used.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        // A TypeToken is needed because a plain class literal cannot carry the
                        // ArrayList<FlowApprovalInfo> element type for Gson.
                        Type type = new TypeToken<ArrayList<FlowApprovalInfo>>() {
                        }.getType();
                        ArrayList<FlowApprovalInfo> flowApprovalInfos2 = gson.fromJson(jsonObject.getString("data"), type);
                        // Appends to the list that was emptied at the start of this call, then
                        // tells the adapter to redraw.
                        flowApprovalInfos.addAll(flowApprovalInfos2);
                        lvAdapter.notifyDataSetChanged();
                    } else toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after success, after the server's failure toast and after a JSONException
                // alike.
                dismissProgressDialog();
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
     * Acts only on RESULT_OK for the screening request. data must then carry all three lists,
     * because commonLoadData calls size() on groups and headerItems. The returned lists replace
     * the old ones and are the ones sent the next time the screening screen opens.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ApplyScreeningConditionsActivity.REQUEST_CODE_CONDITIONS) {
                groups = data.getExtras().getStringArrayList("CONDITIONS");
                headerGroups = data.getExtras().getStringArrayList("CONDITIONS_HEADER");
                headerItems = data.getExtras().getStringArrayList("CONDITIONS_HEADER_ITEM");
                commonLoadData();
            }

        }

    }

    @ResId(R.layout.listview_flow_approval_history)
    private class LvAdapter extends BaseListViewAdapter<FlowApprovalInfo> {

        private int text_green_1;
        private int text_red_1;
        private int text_blue_1;
        private int text_gray_1;

        public LvAdapter(Context context, List<FlowApprovalInfo> t) {
            super(context, t);
            text_green_1 = ContextCompat.getColor(context, R.color.text_green_1);
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
            text_blue_1 = ContextCompat.getColor(context, R.color.text_blue_1);
            text_gray_1 = ContextCompat.getColor(context, R.color.text_gray_1);
        }

        @Override
        public void convert(BaseViewHolder holder, FlowApprovalInfo item, int position) {
            TextView applyTypeTv = (TextView) holder.getView(R.id.applyTypeTv);
            TextView applyStatusTv = (TextView) holder.getView(R.id.applyStatusTv);
            TextView applyDateTv = (TextView) holder.getView(R.id.applyDateTv);
            TextView logAddTimeTv = (TextView) holder.getView(R.id.logAddTimeTv);
            TextView applyPerTv = (TextView) holder.getView(R.id.applyPerTv);
            TextView applyCompanyTv = (TextView) holder.getView(R.id.applyCompanyTv);
            TextView applyEventTv = (TextView) holder.getView(R.id.applyEventTv);
            TextView applyMemoTv = (TextView) holder.getView(R.id.applyMemoTv);
            TextView cachetNameTv = (TextView) holder.getView(R.id.cachetNameTv);
            cachetNameTv.setVisibility(View.GONE);
            TextView moneyTv = (TextView) holder.getView(R.id.moneyTv);
            TextView orderNoTv = (TextView) holder.getView(R.id.orderNO);
            moneyTv.setVisibility(View.GONE);

            // Groups not listed here leave applyTypeTv's text and background as they were set
            // before.
            String group = item.getGroup();
            switch (group) {
                case "1":
                case "9":
                case "30":
                    applyTypeTv.setText("流程申请");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_red);
                    break;
                case "2":
                case "4":
                case "5":
                case "10":
                case "31":
                case "36":
                    applyTypeTv.setText("付款申请");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue);
                    break;
                case "3":
                case "29":
                case "35":
                    applyTypeTv.setText("文书盖章");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_yellow);
                    cachetNameTv.setVisibility(View.VISIBLE);
                    // Only seal-type groups get here, and their CachetName must not be null. The
                    // three characters of "法人章" are coloured red. For example, in "公章,法人章" the
                    // text starts at index 3, so the span covers indexes 3 to 6 and the rest stays
                    // plain.
                    int endIndex = item.getCachetName().indexOf("法人章");
                    if (endIndex >= 0) {
                        cachetNameTv.setText("用章类型：");
                        SpannableString spannableString = new SpannableString(item.getCachetName());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textRed);
                        spannableString.setSpan(foregroundColorSpan, endIndex, endIndex + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cachetNameTv.append(spannableString);
                    } else {
                        cachetNameTv.setText("用章类型：" + item.getCachetName());
                    }
                    break;
                case "32": //借支冲销
                    applyTypeTv.setText("借支冲销");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_green);
                    break;
                case "33": //预算调整
                    applyTypeTv.setText("预算调整");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue);
                    break;
                case "51":
                case "52":
                case "53":
                case "54":
                case "55":
                    applyTypeTv.setText("补发票");
                    applyTypeTv.setBackgroundResource(R.drawable.bg_title_btn_blue_2);
                    break;
                default:
                    break;
            }
            applyDateTv.setText("申请时间：");
            applyDateTv.append(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
            logAddTimeTv.setText("审批时间：");
            logAddTimeTv.append(AppUtil.getUnixTimeToString(item.getLogAddTime(), "yyyy/MM/dd"));
            applyPerTv.setText("申请人：");
            applyPerTv.append(item.getName());
            // The same empty-InitiateRole test as getInfoAboutEvent34. With no role, the row shows
            // "申请公司：" and the company name; with a role, it shows "角色：" and the role.
            applyCompanyTv.setText(TextUtils.isEmpty(item.getInitiateRole()) ? "申请公司：" : "角色：");
            applyCompanyTv.append(TextUtils.isEmpty(item.getInitiateRole()) ? item.getCompanyName() : item.getInitiateRole());
            applyEventTv.setText(item.getType());
            // The memo line is shown only when there is memo text; otherwise it is hidden, so an
            // empty "申请理由：" label never appears.
            if (!TextUtils.isEmpty(item.getMemo())) {
                applyMemoTv.setVisibility(View.VISIBLE);
                applyMemoTv.setText("申请理由：");
                applyMemoTv.append(item.getMemo());
            } else applyMemoTv.setVisibility(View.GONE);
            // Status is switched on as a String and so must not be null. Codes without their own
            // case fall to default, which reads StatusPay.
            switch (item.getStatus()) {
                case "2":
                    //审核通过
                    applyStatusTv.setTextColor(text_green_1);
                    applyStatusTv.setText("审核通过");
                    break;
                case "3":
                    //被驳回
                    applyStatusTv.setTextColor(text_red_1);
                    applyStatusTv.setText("被驳回");
                    break;
                case "4":
                    //已付款
                    applyStatusTv.setTextColor(text_green_1);
                    applyStatusTv.setText("已付款");
                    break;
                case "5":
                    //已盖章
                    applyStatusTv.setTextColor(text_green_1);
                    applyStatusTv.setText("已盖章");
                    break;
                case "10":
                    //已撤回
                    applyStatusTv.setTextColor(text_gray_1);
                    applyStatusTv.setText("已撤回");
                    break;
                default:
                    // StatusPay "24" and "25" show their own message in a fixed ARGB colour. Every
                    // other value shows "审核中" in blue.
                    if ("24".equals(item.getStatusPay())) {
                        applyStatusTv.setTextColor(0xffffbd00);
                        applyStatusTv.setText("需补齐凭证");
                    } else if ("25".equals(item.getStatusPay())) {
                        applyStatusTv.setTextColor(0xffff6010);
                        applyStatusTv.setText("付款信息需修正");
                    } else {
                        applyStatusTv.setTextColor(text_blue_1);
                        applyStatusTv.setText("审核中");
                    }
                    break;
            }
            // The order number is always shown. A null value appears as the text "null" after the
            // label.
            orderNoTv.setText("单号：" + item.getOrderNO());
            // The first matching branch sets the amount text. Group "9" gets the loan label, and
            // "10" the reimbursement or repayment label depending on AmountType "1". Groups "51"
            // to "55" always get a plain amount line. Any other group except "3" gets one only
            // when Amount is not null.
            String text = null;
            if ("9".equals(item.getGroup())) {
                //借支流程
                text = "借支金额：" + AppUtil.getMoneyFormated(null, item.getAmount()) + "元";
            } else if ("10".equals(item.getGroup())) {
                //报销或还款
                if ("1".equals(item.getAmountType())) {
                    text = "报销金额：" + AppUtil.getMoneyFormated(null, item.getAmount()) + "元";
                } else {
                    text = "还款金额：" + AppUtil.getMoneyFormated(null, item.getAmount()) + "元";
                }
            } else if ("2".equals(item.getGroup())) {
                text = "报销金额：" + AppUtil.getMoneyFormated(null, item.getAmount()) + "元";
                // Group "2" makes the amount visible here as well; the check below would show it
                // anyway because text is always set for this group.
                moneyTv.setVisibility(View.VISIBLE);
            } else if (("51".equals(item.getGroup())) || ("52".equals(item.getGroup())) || ("53".equals(item.getGroup()))
                    || ("54".equals(item.getGroup()) || ("55".equals(item.getGroup())))) {
                text = "金额：" + AppUtil.getMoneyFormated(null, item.getAmount()) + "元";
            } else if ((item.getAmount() != null) && (!"3".equals(item.getGroup()))) {
                text = "金额：" + AppUtil.getMoneyFormated(null, item.getAmount()) + "元";
            }
            if (!TextUtils.isEmpty(text)) {
                // The amount line is coloured with textRed only when AppOtherUtil accepts the
                // event type and compareToDouble(amount) returns 0 or more. Otherwise it is set as
                // plain text.
                if (AppOtherUtil.eventContains(item.getType()) && AppOtherUtil.compareToDouble(item.getAmount()) >= 0) {
                    moneyTv.setText(AppUtil.getTextSpanner(textRed, text));
                } else {
                    moneyTv.setText(text);
                }
                // moneyTv stays GONE, as set at the top of convert, whenever no amount text was
                // produced.
                moneyTv.setVisibility(View.VISIBLE);
            }

        }

    }

}
