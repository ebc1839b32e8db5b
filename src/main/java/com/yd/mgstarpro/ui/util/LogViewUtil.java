/*
 * Renders a compact approval-flow summary from a time-ordered list of EventLog entries. The first
 * entry is shown as the submission, and the status label is chosen from the first pending entry
 * or, if there is none, from the last entry. Two constructors bind the same view ids, one from the
 * activity's content and one from a supplied root view. eventName, resultType and personalLoanType
 * are stored at construction or through setPersonalLoanType and are read at click time by the
 * listener that opens EventLogsActivity. setPersonalLoanType must be called before setViewData for
 * loan type 100 to change the wording.
 */
package com.yd.mgstarpro.ui.util;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.EventLogsActivity;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;

public class LogViewUtil {
    private BaseActivity baseActivity;
    private TextView approvalTitTv;
    private TextView logStartDateTv; //申请时间
    private TextView logStartStatusTv; //提交申请
    private TextView applyStatusHintTv; //申请状态提示
    private TextView logEndDateTv; //最后一个流程时间
    private TextView logEndStatusTv; //最后一个流程状态
    private TextView approvalHintTv;
    private TextView approvalRoleNameTv; // 角色名称
    private TextView approvalStatusTv; // 状态

    private LinearLayout logItemLl;
    private ConstraintLayout logItemCl;

    private String eventName;
    private int resultType;
    private int personalLoanType;
    private ArrayList<EventLog> eventLogs;

    private int text_gray_1;
    private int text_red_1;
    private int text_green_2;

    public LogViewUtil(BaseActivity baseActivity, String eventType, int resultType) {
        // Passing a null event makes eventName become eventType plus the default "-审批流程" suffix.
        this(baseActivity, eventType, resultType, null);
    }

    /**
     * When event is non-null it replaces the default suffix; for example, eventType "A" with event
     * "-B" gives eventName "A-B".
     */
    public LogViewUtil(BaseActivity baseActivity, String eventType, int resultType, String event) {
        this.baseActivity = baseActivity;
        if (event != null) {
            this.eventName = eventType+event;
        } else {
            this.eventName = eventType+"-审批流程";
        }

        this.resultType = resultType;

        // The three status colours are resolved once here and reused on every setViewData call.
        text_gray_1 = ContextCompat.getColor(baseActivity, R.color.text_gray_1);
        text_red_1 = ContextCompat.getColor(baseActivity, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(baseActivity, R.color.text_green_2);

        approvalTitTv = baseActivity.findViewById(R.id.approvalTitTv);
        logStartDateTv = baseActivity.findViewById(R.id.logStartDateTv); //申请时间
        logStartStatusTv = baseActivity.findViewById(R.id.logStartStatusTv); //提交申请
        applyStatusHintTv = baseActivity.findViewById(R.id.applyStatusHintTv); //申请状态提示
        logEndDateTv = baseActivity.findViewById(R.id.logEndDateTv); //最后一个流程时间
        logEndStatusTv = baseActivity.findViewById(R.id.logEndStatusTv); //最后一个流程状态
        approvalHintTv = baseActivity.findViewById(R.id.approvalHintTv);
        approvalRoleNameTv = baseActivity.findViewById(R.id.approvalRoleNameTv); // 角色名称
        approvalStatusTv = baseActivity.findViewById(R.id.approvalStatusTv); // 状态

        logItemCl = baseActivity.findViewById(R.id.logItemCl);
        logItemLl = baseActivity.findViewById(R.id.logItemLl);
    }

    /**
     * This constructor does the same as the activity version, but it looks the views up under
     * rootView, so it works when the panel sits inside an inflated view rather than in the
     * activity's content.
     */
    public LogViewUtil(BaseActivity baseActivity, View rootView, String eventType, int resultType, String event) {
        this.baseActivity = baseActivity;
        if (event != null) {
            this.eventName = eventType+event;
        } else {
            this.eventName = eventType+"-审批流程";
        }

        this.resultType = resultType;

        text_gray_1 = ContextCompat.getColor(baseActivity, R.color.text_gray_1);
        text_red_1 = ContextCompat.getColor(baseActivity, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(baseActivity, R.color.text_green_2);

        approvalTitTv = rootView.findViewById(R.id.approvalTitTv);
        logStartDateTv = rootView.findViewById(R.id.logStartDateTv); //申请时间
        logStartStatusTv = rootView.findViewById(R.id.logStartStatusTv); //提交申请
        applyStatusHintTv = rootView.findViewById(R.id.applyStatusHintTv); //申请状态提示
        logEndDateTv = rootView.findViewById(R.id.logEndDateTv); //最后一个流程时间
        logEndStatusTv = rootView.findViewById(R.id.logEndStatusTv); //最后一个流程状态
        approvalHintTv = rootView.findViewById(R.id.approvalHintTv);
        approvalRoleNameTv = rootView.findViewById(R.id.approvalRoleNameTv); // 角色名称
        approvalStatusTv = rootView.findViewById(R.id.approvalStatusTv); // 状态

        logItemCl = rootView.findViewById(R.id.logItemCl);
        logItemLl = rootView.findViewById(R.id.logItemLl);
    }

    public void setPersonalLoanType(int personalLoanType) {
        this.personalLoanType = personalLoanType;
    }

    public void setViewData(ArrayList<EventLog> logs, String approvalCode) {
        // Passing fill 0 leaves the "补发票" title hidden.
        setViewData(logs, 0, approvalCode);
    }

    public void setViewData(ArrayList<EventLog> logs, int fill, String approvalCode) {
        // A null or empty list resets the panel through resetViewData.
        if (logs != null && logs.size() > 0) {
            // The title is hidden first and only shown again when fill is 1, so a reused panel
            // does not keep the title from an earlier call.
            approvalTitTv.setVisibility(View.GONE);
            if (fill == 1) {
                approvalTitTv.setText("补发票");
                approvalTitTv.setVisibility(View.VISIBLE);
            }
            // The list is kept in a field because the click listener reads eventLogs when it is
            // clicked, so it always forwards the most recent list passed in.
            eventLogs = logs;
            // Entry 0 is the submitter. Its formatted time, then a line break, then the role name
            // and real name are written into one label.
            logStartDateTv.setText(AppUtil.getUnixTimeToString(logs.get(0).getAddTime(), "yyyy/MM/dd HH:mm:ss"));
            logStartDateTv.append("\n");
            logStartDateTv.append(logs.get(0).getRoleName());
            logStartDateTv.append(" ");
            logStartDateTv.append(logs.get(0).getRealName());
            logStartStatusTv.setText("提交申请");
            // When there is only one entry, the submission is all there is, so the detail rows are
            // hidden, the click listener is removed and the status section is not touched.
            if (logs.size() <= 1) {
                logItemLl.setVisibility(View.GONE);
                logEndDateTv.setVisibility(View.GONE);
                logEndStatusTv.setVisibility(View.GONE);
                logItemCl.setOnClickListener(null);
                return;
            } else {
                logItemLl.setVisibility(View.VISIBLE);
                // A tap forwards the event name, the result type, the loan type and the whole log
                // list to EventLogsActivity.
                logItemCl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(baseActivity, EventLogsActivity.class);
                        intent.putExtra("KEY_EVENT_NAME", eventName);
                        intent.putExtra("KEY_EVENT_RESULT_TYPE", resultType);
                        intent.putExtra("KEY_LOAN_TYPE", personalLoanType);
                        intent.putParcelableArrayListExtra("KEY_EVENT_LOGS", eventLogs);
                        baseActivity.animStartActivity(intent);
                    }
                });
            }

            // Status "10" on the last entry means the applicant withdrew. The end row shows that
            // entry's time and name, the approver columns are hidden, and the hint text is shown
            // instead.
            if ("10".equals(logs.get(logs.size()-1).getStatus())) { //撤回申请，流程结束
                logEndDateTv.setVisibility(View.VISIBLE);
                logEndStatusTv.setVisibility(View.VISIBLE);
                logEndDateTv.setText(AppUtil.getUnixTimeToString(logs.get(logs.size()-1).getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                logEndDateTv.append("   ");
                logEndDateTv.append(logs.get(logs.size()-1).getRealName());
                logEndStatusTv.setText("撤回申请");
                approvalHintTv.setVisibility(View.INVISIBLE);
                approvalRoleNameTv.setVisibility(View.INVISIBLE);
                approvalStatusTv.setVisibility(View.INVISIBLE);
                applyStatusHintTv.setVisibility(View.VISIBLE);
                applyStatusHintTv.setText("已撤回，自动结束");
            } else {
                logEndDateTv.setVisibility(View.GONE);
                logEndStatusTv.setVisibility(View.GONE);
                //"10"的是最后一个
                int countIndex = "10".equals(logs.get(logs.size()-1).getStatus()) ? logs.size() - 1 : logs.size();
                EventLog unOpLog = null;
                // The scan stops at the first entry with status "0", so the earliest pending step
                // is the one whose role is shown as awaiting approval.
                for (int i = 0; i < countIndex; i++) {
                    if ("0".equals(eventLogs.get(i).getStatus())) { //寻找未处理的审批节点(待处理)
                        unOpLog = eventLogs.get(i);
                        break;
                    }
                }

                // When a step is pending, approvalCode "24" or "25" replaces the role and status
                // with a coloured hint. Any other code shows the pending step's role together with
                // "审批" in gray.
                if (unOpLog != null) { // 有待处理节点
                    approvalHintTv.setVisibility(View.INVISIBLE);
                    if ("24".equals(approvalCode)) { //待补充材料
                        approvalRoleNameTv.setVisibility(View.INVISIBLE);
                        approvalStatusTv.setVisibility(View.INVISIBLE);
                        applyStatusHintTv.setVisibility(View.VISIBLE);
                        applyStatusHintTv.setTextColor(0xFFFFBD00);
                        applyStatusHintTv.setText("需补齐凭证");
                    } else if ("25".equals(approvalCode)) { //付款信息需修正
                        approvalRoleNameTv.setVisibility(View.INVISIBLE);
                        approvalStatusTv.setVisibility(View.INVISIBLE);
                        applyStatusHintTv.setVisibility(View.VISIBLE);
                        applyStatusHintTv.setTextColor(0xFFFF6010);
                        applyStatusHintTv.setText("付款信息需修正");
                    } else {
                        approvalHintTv.setVisibility(View.VISIBLE);
                        approvalRoleNameTv.setText(unOpLog.getRoleName());
                        approvalStatusTv.setTextColor(text_gray_1);
                        approvalStatusTv.setText("审批");
                    }
                } else { //没有待处理
                    // With nothing pending, the last entry decides the label. "4" or "20" shows a
                    // red rejection. "3", "30" and "5" show green completion wording. Any other
                    // status shows green "审核通过".
                    approvalHintTv.setVisibility(View.INVISIBLE);
                    approvalRoleNameTv.setText(logs.get(logs.size()-1).getRoleName());
                    if ("4".equals(logs.get(logs.size()-1).getStatus()) || "20".equals(logs.get(logs.size()-1).getStatus())) { //驳回
                        approvalStatusTv.setTextColor(text_red_1);
                        approvalStatusTv.setText("驳回");
                    } else if ("3".equals(logs.get(logs.size()-1).getStatus())) {
                        approvalStatusTv.setTextColor(text_green_2);
                        // personalLoanType is checked before resultType. For example, status "3"
                        // with loan type 100 and resultType 1 shows "审核\n通过", not "已盖\n章".
                        if (personalLoanType == 100) {
                            approvalStatusTv.setText("审核\n通过");
                        } else if (resultType == 1) {
                            approvalStatusTv.setText("已盖\n章");
                        } else {
                            approvalStatusTv.setText("已付\n款");
                        }
                    } else if ("30".equals(logs.get(logs.size()-1).getStatus())) { //自动审核通过
                        approvalStatusTv.setTextColor(text_green_2);
                        approvalStatusTv.setText("自动\n通过");
                    } else if ("5".equals(logs.get(logs.size()-1).getStatus())) { //付款完成
                        approvalStatusTv.setTextColor(text_green_2);
                        // Unlike status "3", status "5" ignores personalLoanType and chooses only
                        // between stamped and paid by resultType.
                        if (resultType == 1) {
                            approvalStatusTv.setText("已盖\n章");
                        } else {
                            approvalStatusTv.setText("已付\n款");
                        }
                    } else {
                        if (logs.size() < 3 && "10".equals(logs.get(logs.size()-1).getStatus())) { //撤回申请，流程结束
                            approvalStatusTv.setTextColor(text_red_1);
                            approvalStatusTv.setText("撤回\n申请");
                        } else { //审核通过
                            approvalStatusTv.setTextColor(text_green_2);
                            approvalStatusTv.setText("审核\n通过");
                        }
                    }
                }
            }
        } else {
            resetViewData();
        }
    }

    /**
     * resetViewData puts "--" placeholders in the start and status labels, hides the detail and
     * end rows, and removes the click so no empty log list can be opened.
     */
    public void resetViewData() {//重置视图
        logStartDateTv.setText("--");
        logStartStatusTv.setText("--");
        logItemLl.setVisibility(View.GONE);
        logEndDateTv.setVisibility(View.GONE);
        logEndStatusTv.setVisibility(View.GONE);
        approvalRoleNameTv.setText("--");
        approvalStatusTv.setText("--");
        logItemCl.setOnClickListener(null);
    }
}
