/*
 * Fills an approval-progress section of a screen from event logs and lets the user open detail
 * screens from it. Each constructor looks up the section's views, binds a list adapter to the
 * eventDocumentLogs list, and opens EventLogsActivity when a document row is tapped. setViewData
 * fills the start and end rows and refills that shared list. It also builds an EventLogGroupInfo
 * that labels the summary card and is opened when the card is tapped, while resetViewData hides
 * the section. The adapter and the row click both read eventStatus and eventLogs1, which only
 * setViewData assigns, and setFixedText takes effect only on the next setViewData call.
 */
package com.yd.mgstarpro.ui.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EventDocumentLog;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.EventLogGroupActivity;
import com.yd.mgstarpro.ui.activity.EventLogsActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.EventLogGroupInfo;
import com.yd.mgstarpro.util.EventLogUtilKt;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个事件log显示工具
 */
public class CommonEventLogViewUtil {
    public String mKeyIsMerge = "";
    private String eventName;
    private int resultType;
    private int text_gray_1;
    private int text_red_1;
    private int text_green_2;

    private TextView logStartDateTv, logStartStatusTv, logEndDateTv, logEndStatusTv;
    private LinearLayout logItemLl;
    private ConstraintLayout logItemCl;
    private TextView applyStatusHintTv, approvalTitTv, approvalHintTv, approvalRoleNameTv, approvalStatusTv;
    private ImageView approvalIconIv;
    private MyListView approvalLogMyLv;
    /**
     * Event status from the last setViewData call with a non-empty log list; the adapter compares
     * it with "10" and "20" to choose each row's labels.
     */
    private String eventStatus;
    /**
     * Same list instance the adapter was built with, so it is changed in place with clear and
     * addAll and never reassigned; a new list would leave the adapter showing the old rows.
     */
    private ArrayList<EventDocumentLog> eventDocumentLogs;
    /**
     * First entry is the submission and an optional second entry the withdrawal; kept from the
     * last setViewData call whose list was non-empty.
     */
    private ArrayList<EventLog> eventLogs1;
    private ArrayList<EventLog> eventLogs2;
    private BaseActivity baseActivity;

    /**
     * Adapter over eventDocumentLogs; notifyDataSetChanged must follow each change to that list or
     * the rows go stale.
     */
    private CeDocLogLvAdapter cdlAdapter;

    /**
     * Passed to EventLogUtilKt.getEventLogGroupInfo; stays empty until setFixedText is called.
     */
    private String mFixedText = "";

    /**
     * Looks up every view through the activity itself; the other constructor is for a section
     * inside a separate content view.
     */
    public CommonEventLogViewUtil(BaseActivity baseActivity, String eventName, int resultType) {
        this.baseActivity = baseActivity;
        this.eventName = eventName;
        this.resultType = resultType;
        // Colors are resolved once so the summary labels and the adapter rows reuse the same
        // values.
        text_gray_1 = ContextCompat.getColor(baseActivity, R.color.text_gray_1);
        text_red_1 = ContextCompat.getColor(baseActivity, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(baseActivity, R.color.text_green_2);

        logStartDateTv = baseActivity.findViewById(R.id.logStartDateTv);
        logStartStatusTv = baseActivity.findViewById(R.id.logStartStatusTv);
        logEndDateTv = baseActivity.findViewById(R.id.logEndDateTv);
        logEndStatusTv = baseActivity.findViewById(R.id.logEndStatusTv);

        logItemLl = baseActivity.findViewById(R.id.logItemLl);

        logItemCl = baseActivity.findViewById(R.id.logItemCl);

        applyStatusHintTv = baseActivity.findViewById(R.id.applyStatusHintTv);

        approvalTitTv = baseActivity.findViewById(R.id.approvalTitTv);

        approvalHintTv = baseActivity.findViewById(R.id.approvalHintTv);
        approvalRoleNameTv = baseActivity.findViewById(R.id.approvalRoleNameTv);
        approvalStatusTv = baseActivity.findViewById(R.id.approvalStatusTv);

        approvalIconIv = baseActivity.findViewById(R.id.approvalIconIv);

        approvalLogMyLv = baseActivity.findViewById(R.id.approvalLogMyLv);

        eventDocumentLogs = new ArrayList<>();
        cdlAdapter = new CeDocLogLvAdapter(baseActivity, eventDocumentLogs);
        approvalLogMyLv.setAdapter(cdlAdapter);
        approvalLogMyLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                // Rows exist only after setViewData got a non-empty eventLogs1, and resetViewData
                // empties the list, so get(0) below always has an entry.
                EventDocumentLog edl = eventDocumentLogs.get(position);
                Intent intent = new Intent(baseActivity, EventLogsActivity.class);
                intent.putExtra("KEY_EVENT_NAME", edl.getDocumentName() + "-审批流程");
                intent.putExtra("KEY_EVENT_RESULT_TYPE", resultType);

                // Builds the timeline as submission, then this document's logs, then the
                // withdrawal if there is one; e.g. two entries in eventLogs1 and three document
                // logs give five entries.
                ArrayList<EventLog> eventLogs = new ArrayList<>();

                eventLogs.add(eventLogs1.get(0));
                eventLogs.addAll(edl.getEventsLogList());
                if (eventLogs1.size() > 1) {
                    eventLogs.add(eventLogs1.get(1));
                }
                intent.putParcelableArrayListExtra("KEY_EVENT_LOGS", eventLogs);
                baseActivity.animStartActivity(intent);
            }
        });
    }

    //activity包含多个事件显示相关数据
    public CommonEventLogViewUtil(BaseActivity baseActivity, View activityContent, String eventName, int resultType) {
        this.baseActivity = baseActivity;
        this.eventName = eventName;
        this.resultType = resultType;
        text_gray_1 = ContextCompat.getColor(baseActivity, R.color.text_gray_1);
        text_red_1 = ContextCompat.getColor(baseActivity, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(baseActivity, R.color.text_green_2);

        logStartDateTv = activityContent.findViewById(R.id.logStartDateTv);
        logStartStatusTv = activityContent.findViewById(R.id.logStartStatusTv);
        logEndDateTv = activityContent.findViewById(R.id.logEndDateTv);
        logEndStatusTv = activityContent.findViewById(R.id.logEndStatusTv);

        logItemLl = activityContent.findViewById(R.id.logItemLl);

        logItemCl = activityContent.findViewById(R.id.logItemCl);

        applyStatusHintTv = activityContent.findViewById(R.id.applyStatusHintTv);

        approvalTitTv = activityContent.findViewById(R.id.approvalTitTv);

        approvalHintTv = activityContent.findViewById(R.id.approvalHintTv);
        approvalRoleNameTv = activityContent.findViewById(R.id.approvalRoleNameTv);
        approvalStatusTv = activityContent.findViewById(R.id.approvalStatusTv);

        approvalIconIv = activityContent.findViewById(R.id.approvalIconIv);

        approvalLogMyLv = activityContent.findViewById(R.id.approvalLogMyLv);

        eventDocumentLogs = new ArrayList<>();
        cdlAdapter = new CeDocLogLvAdapter(baseActivity, eventDocumentLogs);
        approvalLogMyLv.setAdapter(cdlAdapter);
        approvalLogMyLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                EventDocumentLog edl = eventDocumentLogs.get(position);
                Intent intent = new Intent(baseActivity, EventLogsActivity.class);
                intent.putExtra("KEY_EVENT_NAME", edl.getDocumentName() + "-审批流程");
                intent.putExtra("KEY_EVENT_RESULT_TYPE", resultType);

                ArrayList<EventLog> eventLogs = new ArrayList();

                eventLogs.add(eventLogs1.get(0));
                eventLogs.addAll(edl.getEventsLogList());
                if (eventLogs1.size() > 1) {
                    eventLogs.add(eventLogs1.get(1));
                }
                intent.putParcelableArrayListExtra("KEY_EVENT_LOGS", eventLogs);
                baseActivity.animStartActivity(intent);
            }
        });
    }

    /**
     * 设置审批进度显示内容，eventLogs1为空时隐藏
     *
     * @param eventStatus         审批状态，事件相关
     * @param applyStatus         审批状态，工单相关，
     *                            24-需补齐凭证，25-需修改付款信息
     * @param eventLogs1          审批相关log，eventLog有addTime,roleName,realName属性
     * @param eventLogs2          自动审批相关
     * @param eventDocumentLogs   工单审批相关。eventDocumentLog有documentName,eventsLogList属性
     *                            eventsLogList中的eventLog有roleName,status属性
     */
    public void setViewData(String eventStatus, String applyStatus, ArrayList<EventLog> eventLogs1, ArrayList<EventLog> eventLogs2, ArrayList<EventDocumentLog> eventDocumentLogs) {
        // A null or empty list hides the section and returns without changing eventStatus or
        // eventLogs1.
        if (eventLogs1 == null || eventLogs1.size() <= 0) {
            resetViewData();
        } else {
            this.eventStatus = eventStatus;
            this.eventLogs1 = eventLogs1;
            logStartDateTv.setVisibility(View.VISIBLE);
            logStartStatusTv.setVisibility(View.VISIBLE);

            // Start row shows the formatted add time, then role and real name on a second line,
            // labelled as the submitted application.
            logStartDateTv.setText(AppUtil.getUnixTimeToString(eventLogs1.get(0).getAddTime(), "yyyy/MM/dd HH:mm:ss"));
            logStartDateTv.append("\n");
            logStartDateTv.append(eventLogs1.get(0).getRoleName());
            logStartDateTv.append(" ");
            logStartDateTv.append(eventLogs1.get(0).getRealName());
            logStartStatusTv.setText("提交申请");

            // A second log is shown as the withdrawal row with its time and real name; with only
            // one log the end row is hidden.
            if (eventLogs1.size() > 1) {
                logEndDateTv.setVisibility(View.VISIBLE);
                logEndStatusTv.setVisibility(View.VISIBLE);

                logEndDateTv.setText(AppUtil.getUnixTimeToString(eventLogs1.get(1).getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                logEndDateTv.append("   ");
                logEndDateTv.append(eventLogs1.get(1).getRealName());
                logEndStatusTv.setText("撤回申请");
            } else {
                logEndDateTv.setVisibility(View.GONE);
                logEndStatusTv.setVisibility(View.GONE);
            }
            this.eventLogs2 = eventLogs2;
            // Copied into the adapter's own list; a null argument just leaves that list empty.
            this.eventDocumentLogs.clear();
            if (eventDocumentLogs != null) {
                this.eventDocumentLogs.addAll(eventDocumentLogs);
            }
            cdlAdapter.notifyDataSetChanged();

            // Receives the caller's document list as passed, which may be null, rather than the
            // internal copy; mFixedText must already be set for it to appear.
            final EventLogGroupInfo eventLogGroupInfo = EventLogUtilKt.getEventLogGroupInfo(eventName, mFixedText, eventStatus, resultType, 0, eventLogs1, eventLogs2, eventDocumentLogs);

            // Visibilities are reset on every call because each branch below changes only some of
            // these views; without this, views hidden for an earlier status would stay hidden.
            logItemLl.setVisibility(View.VISIBLE);
            approvalTitTv.setVisibility(View.GONE);
            EventLog lastEl = eventLogGroupInfo.getLastEl();
            approvalHintTv.setVisibility(View.INVISIBLE);
            approvalStatusTv.setVisibility(View.VISIBLE);
            approvalRoleNameTv.setVisibility(View.VISIBLE);
            applyStatusHintTv.setVisibility(View.GONE);
            // Switch on a String, so a null eventStatus throws NullPointerException here. "4"
            // shows the last role with a green label chosen by its status, "10" a withdrawn hint,
            // "20" the last role with a red reject label.
            switch (eventStatus) {
                case "4":
                    approvalRoleNameTv.setText(lastEl.getRoleName());
                    if ("30".equals(lastEl.getStatus())) {
                        approvalStatusTv.setTextColor(text_green_2);
                        approvalStatusTv.setText("自动\n通过");
                    } else if ("3".equals(lastEl.getStatus())) {
                        approvalStatusTv.setTextColor(text_green_2);
                        approvalStatusTv.setText("已付\n款");
                    } else {
                        approvalStatusTv.setTextColor(text_green_2);
                        approvalStatusTv.setText("审核\n通过");
                    }
                    break;
                case "10":
                    approvalRoleNameTv.setVisibility(View.INVISIBLE);
                    approvalStatusTv.setVisibility(View.INVISIBLE);
                    applyStatusHintTv.setVisibility(View.VISIBLE);
                    applyStatusHintTv.setText("已撤回，自动结束");
                    break;
                case "20":
                    approvalRoleNameTv.setText(lastEl.getRoleName());
                    approvalStatusTv.setTextColor(text_red_1);
                    approvalStatusTv.setText("驳回");
                    break;
                default:
                    // Any other status: applyStatus "24" or "25" replaces role and status with a
                    // colored hint and breaks out of the switch early, skipping the
                    // pending-approval lines below.
                    if ("24".equals(applyStatus)) {
                        approvalRoleNameTv.setVisibility(View.INVISIBLE);
                        approvalStatusTv.setVisibility(View.INVISIBLE);
                        applyStatusHintTv.setVisibility(View.VISIBLE);
                        applyStatusHintTv.setTextColor(0xffffbd00);
                        applyStatusHintTv.setText("需补齐凭证");
                        break;
                    } else if ("25".equals(applyStatus)) {
                        approvalRoleNameTv.setVisibility(View.INVISIBLE);
                        approvalStatusTv.setVisibility(View.INVISIBLE);
                        applyStatusHintTv.setVisibility(View.VISIBLE);
                        applyStatusHintTv.setTextColor(0xffff6010);
                        applyStatusHintTv.setText("付款信息需修正");
                        break;
                    }

                    // Otherwise the approval is still pending: show the hint and the last log's
                    // role with a gray label.
                    approvalHintTv.setVisibility(View.VISIBLE);
                    approvalRoleNameTv.setText(lastEl.getRoleName());
                    approvalStatusTv.setTextColor(text_gray_1);
                    approvalStatusTv.setText("审批");
            }

            // Replaces any earlier listener, so a tap opens the group info built in this call.
            logItemCl.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long time) {
                    EventLogGroupActivity.startNewActivity(baseActivity, eventLogGroupInfo);
                }
            });
        }
    }

    /**
     * Hides both rows and the card and empties the adapter list; eventStatus and eventLogs1 keep
     * their last values.
     */
    public void resetViewData() {
        logStartDateTv.setVisibility(View.GONE);
        logStartStatusTv.setVisibility(View.GONE);
        logEndDateTv.setVisibility(View.GONE);
        logEndStatusTv.setVisibility(View.GONE);

        logItemLl.setVisibility(View.GONE);

        eventDocumentLogs.clear();
        cdlAdapter.notifyDataSetChanged();
    }

    /**
     * Call before setViewData; the text is only read when the group info is built there.
     */
    public void setFixedText(String fixedText) {
        mFixedText = fixedText;
    }

    /**
     * One row per document approval, using the layout named by the annotation; reads the outer
     * eventStatus, eventLogs1 and colors.
     */
    @ResId(R.layout.layout_approval_info_item)
    private class CeDocLogLvAdapter extends BaseListViewAdapter<EventDocumentLog> {

        public CeDocLogLvAdapter(Context mContext, List<EventDocumentLog> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public void convert(BaseViewHolder helper, EventDocumentLog item, int position) {

            final TextView approvalTitTv = (TextView) helper.getView(R.id.approvalTitTv);
            final TextView approvalHintTv = (TextView) helper.getView(R.id.approvalHintTv);
            final TextView approvalRoleNameTv = (TextView) helper.getView(R.id.approvalRoleNameTv);
            final TextView approvalStatusTv = (TextView) helper.getView(R.id.approvalStatusTv);
            final TextView applyStatusHintTv = (TextView) helper.getView(R.id.applyStatusHintTv);
            approvalTitTv.setText(item.getDocumentName());

            // Stops at the first log whose status is "0" (pending) or "20" (rejected), whichever
            // comes first; e.g. statuses 3, 0, 20 set only nowReviewEl, so the later rejection is
            // not seen.
            EventLog nowReviewEl = null;
            EventLog reviewedFailLog = null;
            for (int i = 0; i < item.getEventsLogList().size(); i++) {
                if ("0".equals(item.getEventsLogList().get(i).getStatus())) {
                    //审批中
                    nowReviewEl = item.getEventsLogList().get(i);
                    break;
                } else if ("20".equals(item.getEventsLogList().get(i).getStatus())) {
                    //被拒绝
                    reviewedFailLog = item.getEventsLogList().get(i);
                    break;
                }
            }
            // When the event is withdrawn or rejected and this document had no rejection before
            // any pending step, the row shows an auto-ended hint instead of role and status.
            if (("10".equals(eventStatus) || "20".equals(eventStatus)) && reviewedFailLog == null) {
                applyStatusHintTv.setVisibility(View.VISIBLE);
                final String s = "10".equals(eventStatus) ? "已撤回，自动结束" : "已驳回，自动结束";
                applyStatusHintTv.setText(s);
                approvalHintTv.setVisibility(View.INVISIBLE);
                approvalRoleNameTv.setVisibility(View.INVISIBLE);
                approvalStatusTv.setVisibility(View.INVISIBLE);
            } else {
                applyStatusHintTv.setVisibility(View.GONE);
                approvalRoleNameTv.setVisibility(View.VISIBLE);
                approvalStatusTv.setVisibility(View.VISIBLE);

                // A pending step shows its role with the hint and a gray label.
                if (nowReviewEl != null) {
                    approvalHintTv.setVisibility(View.VISIBLE);
                    approvalRoleNameTv.setText(nowReviewEl.getRoleName());
                    approvalStatusTv.setTextColor(text_gray_1);
                    approvalStatusTv.setText("审批");
                } else {
                    approvalHintTv.setVisibility(View.INVISIBLE);
                    // With no pending step the last log decides: "20" red reject, "3" stamped,
                    // "30" automatic pass, "31" automatic skip in gray, anything else approved in
                    // green.
                    if (item.getEventsLogList().size() > 0) {
                        approvalRoleNameTv.setText(item.getEventsLogList().get(item.getEventsLogList().size() - 1).getRoleName());
                        if ("20".equals(item.getEventsLogList().get(item.getEventsLogList().size() - 1).getStatus())) {
                            approvalStatusTv.setTextColor(text_red_1);
                            approvalStatusTv.setText("驳回");
                        } else if ("3".equals(item.getEventsLogList().get(item.getEventsLogList().size() - 1).getStatus())) {
                            approvalStatusTv.setTextColor(text_green_2);
                            approvalStatusTv.setText("已盖\n章");
                        } else if ("30".equals(item.getEventsLogList().get(item.getEventsLogList().size() - 1).getStatus())) {
                            approvalStatusTv.setTextColor(text_green_2);
                            approvalStatusTv.setText("自动\n通过");
                        } else if ("31".equals(item.getEventsLogList().get(item.getEventsLogList().size() - 1).getStatus())) {
                            approvalStatusTv.setTextColor(text_gray_1);
                            approvalStatusTv.setText("自动\n跳过");
                        } else {
                            approvalStatusTv.setTextColor(text_green_2);
                            approvalStatusTv.setText("审核\n通过");
                        }
                    } else {
                        approvalRoleNameTv.setText(eventLogs1.get(0).getRoleName());
                        approvalStatusTv.setTextColor(text_green_2);
                        approvalStatusTv.setText("提交\n申请");
                    }
                }
            }
        }

    }
}
