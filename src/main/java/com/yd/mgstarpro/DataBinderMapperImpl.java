/*
 * Turns a layout resource ID plus an inflated root view into the matching binding object for 75
 * layouts, and answers two reverse lookups: tag string to layout ID, and small integer key to
 * property name. getDataBinder first maps the R.layout ID through INTERNAL_LAYOUT_ID_LOOKUP to a
 * dense internal ID from 1 to 75. It then reads the view's tag and, by ID range, hands off to one
 * of two switch methods, which compare the tag with the exact expected string and construct the
 * binding class. getLayoutId uses InnerLayoutIdLookup, and convertBrIdToString uses InnerBrLookup.
 * All tables are static, filled once by static initializers and only read afterwards, so no call
 * order between the public methods is needed.
 */
package com.yd.mgstarpro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.databinding.ActivityEventCorrectPaymentBindingImpl;
import com.yd.mgstarpro.databinding.ActivityEventCorrectVoucherBindingImpl;
import com.yd.mgstarpro.databinding.ActivityKpiHistoryBindingImpl;
import com.yd.mgstarpro.databinding.ActivityKpiScoreBindingImpl;
import com.yd.mgstarpro.databinding.ActivityRoleSelBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskAiCommBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskAiCommInfoBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskAppraiseBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskAppraiseListBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskBillRuleBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskBillRuleInfoBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskCompanyInfoBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskCompanyListBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskExceptionFeedbackBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskExceptionFeedbackInfoBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskFeedBackBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskInfoBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskMainBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskPublishBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskRankingAllBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskRecordBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskRevokePointListBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskRevokePointSelInfoBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskSearchBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskSignInBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskTargetListBindingImpl;
import com.yd.mgstarpro.databinding.ActivityTaskUpPointPutBindingImpl;
import com.yd.mgstarpro.databinding.RvEventCorrectVoucherBindingImpl;
import com.yd.mgstarpro.databinding.RvEventLogPointItemBindingImpl;
import com.yd.mgstarpro.databinding.RvKpiHistoryBindingImpl;
import com.yd.mgstarpro.databinding.RvKpiScoreBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContent3BindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContent4BindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContent4TitleBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContent5BindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContent67BindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContent8BindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContentChooseBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContentChooseTextBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContentMemoBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommContentMemoInfoBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommInfoLogInfoBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommInfoLogYearBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAiCommTargetBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskAppraiseListBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskBillRuleHeaderBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskBillRuleMemoBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskBillRuleTagBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskCompanyInfoDepartmentBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskCompanyInfoTaskBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskCompanyListBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackLogBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackLogYearBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackMemoBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackMemoInfoBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackTargetBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackTotalBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskInfoBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskInfoChildBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskMainInfoBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskRankingAllBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskRecordBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskRevokePointListBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskRevokePointListSelBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskRevokePointSelInfoBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskSearchBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskSignInOtherBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskSignInPointBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskTargetListCompanyBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskTargetListDepartmentBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskTargetListPersonBindingImpl;
import com.yd.mgstarpro.databinding.RvTaskUpPointPutBindingImpl;
import com.yd.mgstarpro.databinding.RvXglcRoleSelBindingImpl;
import com.yd.mgstarpro.databinding.ToolbarLayoutVmBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers every lookup with null or 0 when the layout, tag or key is not in its own tables,
 * instead of throwing. It throws only when a layout it does own arrives with a view whose tag is
 * null or does not match. collectDependencies names three further mappers, and layouts or keys
 * outside these tables belong to those.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal IDs run from 1 to 75 without gaps, in the same order as the imports, the lookup puts
   * and the switch cases. 0 is never assigned because SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder reads a result of 0 as a layout this class does not handle. Renumbering
   * must keep every constant positive and must keep each one in the switch method that its range
   * selects.
   */
  private static final int LAYOUT_ACTIVITYEVENTCORRECTPAYMENT = 1;

  private static final int LAYOUT_ACTIVITYEVENTCORRECTVOUCHER = 2;

  private static final int LAYOUT_ACTIVITYKPIHISTORY = 3;

  private static final int LAYOUT_ACTIVITYKPISCORE = 4;

  private static final int LAYOUT_ACTIVITYROLESEL = 5;

  private static final int LAYOUT_ACTIVITYTASKAICOMM = 6;

  private static final int LAYOUT_ACTIVITYTASKAICOMMINFO = 7;

  private static final int LAYOUT_ACTIVITYTASKAPPRAISE = 8;

  private static final int LAYOUT_ACTIVITYTASKAPPRAISELIST = 9;

  private static final int LAYOUT_ACTIVITYTASKBILLRULE = 10;

  private static final int LAYOUT_ACTIVITYTASKBILLRULEINFO = 11;

  private static final int LAYOUT_ACTIVITYTASKCOMPANYINFO = 12;

  private static final int LAYOUT_ACTIVITYTASKCOMPANYLIST = 13;

  private static final int LAYOUT_ACTIVITYTASKEXCEPTIONFEEDBACK = 14;

  private static final int LAYOUT_ACTIVITYTASKEXCEPTIONFEEDBACKINFO = 15;

  private static final int LAYOUT_ACTIVITYTASKFEEDBACK = 16;

  private static final int LAYOUT_ACTIVITYTASKINFO = 17;

  private static final int LAYOUT_ACTIVITYTASKMAIN = 18;

  private static final int LAYOUT_ACTIVITYTASKPUBLISH = 19;

  private static final int LAYOUT_ACTIVITYTASKRANKINGALL = 20;

  private static final int LAYOUT_ACTIVITYTASKRECORD = 21;

  private static final int LAYOUT_ACTIVITYTASKREVOKEPOINTLIST = 22;

  private static final int LAYOUT_ACTIVITYTASKREVOKEPOINTSELINFO = 23;

  private static final int LAYOUT_ACTIVITYTASKSEARCH = 24;

  private static final int LAYOUT_ACTIVITYTASKSIGNIN = 25;

  private static final int LAYOUT_ACTIVITYTASKTARGETLIST = 26;

  private static final int LAYOUT_ACTIVITYTASKUPPOINTPUT = 27;

  private static final int LAYOUT_RVEVENTCORRECTVOUCHER = 28;

  private static final int LAYOUT_RVEVENTLOGPOINTITEM = 29;

  private static final int LAYOUT_RVKPIHISTORY = 30;

  private static final int LAYOUT_RVKPISCORE = 31;

  private static final int LAYOUT_RVTASKAICOMMCONTENT3 = 32;

  private static final int LAYOUT_RVTASKAICOMMCONTENT4 = 33;

  private static final int LAYOUT_RVTASKAICOMMCONTENT4TITLE = 34;

  private static final int LAYOUT_RVTASKAICOMMCONTENT5 = 35;

  private static final int LAYOUT_RVTASKAICOMMCONTENT67 = 36;

  private static final int LAYOUT_RVTASKAICOMMCONTENT8 = 37;

  private static final int LAYOUT_RVTASKAICOMMCONTENTCHOOSE = 38;

  private static final int LAYOUT_RVTASKAICOMMCONTENTCHOOSETEXT = 39;

  private static final int LAYOUT_RVTASKAICOMMCONTENTMEMO = 40;

  private static final int LAYOUT_RVTASKAICOMMCONTENTMEMOINFO = 41;

  private static final int LAYOUT_RVTASKAICOMMINFOLOGINFO = 42;

  private static final int LAYOUT_RVTASKAICOMMINFOLOGYEAR = 43;

  private static final int LAYOUT_RVTASKAICOMMTARGET = 44;

  private static final int LAYOUT_RVTASKAPPRAISELIST = 45;

  private static final int LAYOUT_RVTASKBILLRULEHEADER = 46;

  private static final int LAYOUT_RVTASKBILLRULEMEMO = 47;

  private static final int LAYOUT_RVTASKBILLRULETAG = 48;

  private static final int LAYOUT_RVTASKCOMPANYINFODEPARTMENT = 49;

  /**
   * ID 50 is the last one in the first block: getDataBinder computes (50 - 1) / 50 = 0, so this
   * case must live in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_RVTASKCOMPANYINFOTASK = 50;

  /**
   * ID 51 starts the second block: (51 - 1) / 50 = 1 sends it to internalGetViewDataBinding1.
   * Shifting IDs across this boundary means moving the matching case to the other method, or the
   * lookup ends in null instead of a binding.
   */
  private static final int LAYOUT_RVTASKCOMPANYLIST = 51;

  private static final int LAYOUT_RVTASKEXCEPTIONFEEDBACK = 52;

  private static final int LAYOUT_RVTASKEXCEPTIONFEEDBACKLOG = 53;

  private static final int LAYOUT_RVTASKEXCEPTIONFEEDBACKLOGYEAR = 54;

  private static final int LAYOUT_RVTASKEXCEPTIONFEEDBACKMEMO = 55;

  private static final int LAYOUT_RVTASKEXCEPTIONFEEDBACKMEMOINFO = 56;

  private static final int LAYOUT_RVTASKEXCEPTIONFEEDBACKTARGET = 57;

  private static final int LAYOUT_RVTASKEXCEPTIONFEEDBACKTOTAL = 58;

  private static final int LAYOUT_RVTASKINFO = 59;

  private static final int LAYOUT_RVTASKINFOCHILD = 60;

  private static final int LAYOUT_RVTASKMAININFO = 61;

  private static final int LAYOUT_RVTASKRANKINGALL = 62;

  private static final int LAYOUT_RVTASKRECORD = 63;

  private static final int LAYOUT_RVTASKREVOKEPOINTLIST = 64;

  private static final int LAYOUT_RVTASKREVOKEPOINTLISTSEL = 65;

  private static final int LAYOUT_RVTASKREVOKEPOINTSELINFO = 66;

  private static final int LAYOUT_RVTASKSEARCH = 67;

  private static final int LAYOUT_RVTASKSIGNINOTHER = 68;

  private static final int LAYOUT_RVTASKSIGNINPOINT = 69;

  private static final int LAYOUT_RVTASKTARGETLISTCOMPANY = 70;

  private static final int LAYOUT_RVTASKTARGETLISTDEPARTMENT = 71;

  private static final int LAYOUT_RVTASKTARGETLISTPERSON = 72;

  private static final int LAYOUT_RVTASKUPPOINTPUT = 73;

  private static final int LAYOUT_RVXGLCROLESEL = 74;

  /**
   * Highest internal ID, (75 - 1) / 50 = 1. It matches the count of 75 passed as initial capacity
   * to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. Those values only presize the
   * tables, so a 76th layout would still fit, but it would need its own case, put and tag entry.
   */
  private static final int LAYOUT_TOOLBARLAYOUTVM = 75;

  /**
   * Maps R.layout resource IDs, which are not small or contiguous, onto the dense 1 to 75 range
   * that the switch statements and the divide-by-50 split rely on. SparseIntArray stores primitive
   * ints without boxing, and get returns 0 for any layout ID never put here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(75);

  static {
    // Runs once during class initialization, before any method can read the table. Each of the 75
    // layout resources is put exactly once, with its own internal ID. A layout left out of this
    // block makes getDataBinder return null for it, even if a switch case for it exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_event_correct_payment, LAYOUT_ACTIVITYEVENTCORRECTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_event_correct_voucher, LAYOUT_ACTIVITYEVENTCORRECTVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_kpi_history, LAYOUT_ACTIVITYKPIHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_kpi_score, LAYOUT_ACTIVITYKPISCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_role_sel, LAYOUT_ACTIVITYROLESEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_ai_comm, LAYOUT_ACTIVITYTASKAICOMM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_ai_comm_info, LAYOUT_ACTIVITYTASKAICOMMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_appraise, LAYOUT_ACTIVITYTASKAPPRAISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_appraise_list, LAYOUT_ACTIVITYTASKAPPRAISELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_bill_rule, LAYOUT_ACTIVITYTASKBILLRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_bill_rule_info, LAYOUT_ACTIVITYTASKBILLRULEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_company_info, LAYOUT_ACTIVITYTASKCOMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_company_list, LAYOUT_ACTIVITYTASKCOMPANYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_exception_feedback, LAYOUT_ACTIVITYTASKEXCEPTIONFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_exception_feedback_info, LAYOUT_ACTIVITYTASKEXCEPTIONFEEDBACKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_feed_back, LAYOUT_ACTIVITYTASKFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_info, LAYOUT_ACTIVITYTASKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_main, LAYOUT_ACTIVITYTASKMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_publish, LAYOUT_ACTIVITYTASKPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_ranking_all, LAYOUT_ACTIVITYTASKRANKINGALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_record, LAYOUT_ACTIVITYTASKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_revoke_point_list, LAYOUT_ACTIVITYTASKREVOKEPOINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_revoke_point_sel_info, LAYOUT_ACTIVITYTASKREVOKEPOINTSELINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_search, LAYOUT_ACTIVITYTASKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_sign_in, LAYOUT_ACTIVITYTASKSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_target_list, LAYOUT_ACTIVITYTASKTARGETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.activity_task_up_point_put, LAYOUT_ACTIVITYTASKUPPOINTPUT);
    // First of the rv_ layouts, ID 28. Like every ID up to 50, it is still served by
    // internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_event_correct_voucher, LAYOUT_RVEVENTCORRECTVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_event_log_point_item, LAYOUT_RVEVENTLOGPOINTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_kpi_history, LAYOUT_RVKPIHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_kpi_score, LAYOUT_RVKPISCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_3, LAYOUT_RVTASKAICOMMCONTENT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_4, LAYOUT_RVTASKAICOMMCONTENT4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_4_title, LAYOUT_RVTASKAICOMMCONTENT4TITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_5, LAYOUT_RVTASKAICOMMCONTENT5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_67, LAYOUT_RVTASKAICOMMCONTENT67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_8, LAYOUT_RVTASKAICOMMCONTENT8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_choose, LAYOUT_RVTASKAICOMMCONTENTCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_choose_text, LAYOUT_RVTASKAICOMMCONTENTCHOOSETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_memo, LAYOUT_RVTASKAICOMMCONTENTMEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_memo_info, LAYOUT_RVTASKAICOMMCONTENTMEMOINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_info_log_info, LAYOUT_RVTASKAICOMMINFOLOGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_info_log_year, LAYOUT_RVTASKAICOMMINFOLOGYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ai_comm_target, LAYOUT_RVTASKAICOMMTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_appraise_list, LAYOUT_RVTASKAPPRAISELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_bill_rule_header, LAYOUT_RVTASKBILLRULEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_bill_rule_memo, LAYOUT_RVTASKBILLRULEMEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_bill_rule_tag, LAYOUT_RVTASKBILLRULETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_company_info_department, LAYOUT_RVTASKCOMPANYINFODEPARTMENT);
    // ID 50, the last entry routed to the first switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_company_info_task, LAYOUT_RVTASKCOMPANYINFOTASK);
    // ID 51, the first entry routed to the second switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_company_list, LAYOUT_RVTASKCOMPANYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_exception_feedback, LAYOUT_RVTASKEXCEPTIONFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_exception_feedback_log, LAYOUT_RVTASKEXCEPTIONFEEDBACKLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_exception_feedback_log_year, LAYOUT_RVTASKEXCEPTIONFEEDBACKLOGYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_exception_feedback_memo, LAYOUT_RVTASKEXCEPTIONFEEDBACKMEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_exception_feedback_memo_info, LAYOUT_RVTASKEXCEPTIONFEEDBACKMEMOINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_exception_feedback_target, LAYOUT_RVTASKEXCEPTIONFEEDBACKTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_exception_feedback_total, LAYOUT_RVTASKEXCEPTIONFEEDBACKTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_info, LAYOUT_RVTASKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_info_child, LAYOUT_RVTASKINFOCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_main_info, LAYOUT_RVTASKMAININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_ranking_all, LAYOUT_RVTASKRANKINGALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_record, LAYOUT_RVTASKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_revoke_point_list, LAYOUT_RVTASKREVOKEPOINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_revoke_point_list_sel, LAYOUT_RVTASKREVOKEPOINTLISTSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_revoke_point_sel_info, LAYOUT_RVTASKREVOKEPOINTSELINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_search, LAYOUT_RVTASKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_sign_in_other, LAYOUT_RVTASKSIGNINOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_sign_in_point, LAYOUT_RVTASKSIGNINPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_target_list_company, LAYOUT_RVTASKTARGETLISTCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_target_list_department, LAYOUT_RVTASKTARGETLISTDEPARTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_target_list_person, LAYOUT_RVTASKTARGETLISTPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_task_up_point_put, LAYOUT_RVTASKUPPOINTPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.rv_xglc_role_sel, LAYOUT_RVXGLCROLESEL);
    // Entry 75 and the last one. Each key in this block also needs a tag string in
    // InnerLayoutIdLookup. Without it, getLayoutId would return 0 for the tag while getDataBinder
    // still binds the layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yd.mgstarpro.R.layout.toolbar_layout_vm, LAYOUT_TOOLBARLAYOUTVM);
  }

  /**
   * Serves internal IDs 1 to 50. For the case that matches internalId, it compares the tag with
   * that layout's expected string and, on a match, constructs that layout's binding from component
   * and view. On a mismatch it throws IllegalArgumentException, naming the layout and echoing the
   * received tag. It returns null only for an ID with no case here. getDataBinder calls it only
   * with IDs 1 to 50, and each of those has a case, so in practice it either returns a binding or
   * throws.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // getDataBinder has already thrown on a null tag, so tag is non-null here. equals is called on
    // the string literal, so a tag of another type, such as an Integer, simply fails to match and
    // reaches the throw.
    switch(internalId) {
      case  LAYOUT_ACTIVITYEVENTCORRECTPAYMENT: {
        // Example: a root view tagged "layout/activity_event_correct_payment_0" passes. The same
        // view tagged "layout/activity_event_correct_voucher_0", or with any string lacking the
        // exact "_0" ending, goes to the throw. The comparison is exact and case-sensitive.
        if ("layout/activity_event_correct_payment_0".equals(tag)) {
          // A new binding object is built on every call. Nothing is cached here, so binding the
          // same view twice creates two separate objects.
          return new ActivityEventCorrectPaymentBindingImpl(component, view);
        }
        // Throws rather than returning null, so a known layout with a wrong tag is reported at
        // once. A null return would fall into case 1 in getDataBinder and end as a null binding,
        // with no message about the cause.
        throw new IllegalArgumentException("The tag for activity_event_correct_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEVENTCORRECTVOUCHER: {
        if ("layout/activity_event_correct_voucher_0".equals(tag)) {
          return new ActivityEventCorrectVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_correct_voucher is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKPIHISTORY: {
        if ("layout/activity_kpi_history_0".equals(tag)) {
          return new ActivityKpiHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_kpi_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKPISCORE: {
        if ("layout/activity_kpi_score_0".equals(tag)) {
          return new ActivityKpiScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_kpi_score is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROLESEL: {
        if ("layout/activity_role_sel_0".equals(tag)) {
          return new ActivityRoleSelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_role_sel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKAICOMM: {
        if ("layout/activity_task_ai_comm_0".equals(tag)) {
          return new ActivityTaskAiCommBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_ai_comm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKAICOMMINFO: {
        if ("layout/activity_task_ai_comm_info_0".equals(tag)) {
          return new ActivityTaskAiCommInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_ai_comm_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKAPPRAISE: {
        if ("layout/activity_task_appraise_0".equals(tag)) {
          return new ActivityTaskAppraiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_appraise is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKAPPRAISELIST: {
        if ("layout/activity_task_appraise_list_0".equals(tag)) {
          return new ActivityTaskAppraiseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_appraise_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKBILLRULE: {
        if ("layout/activity_task_bill_rule_0".equals(tag)) {
          return new ActivityTaskBillRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_bill_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKBILLRULEINFO: {
        if ("layout/activity_task_bill_rule_info_0".equals(tag)) {
          return new ActivityTaskBillRuleInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_bill_rule_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKCOMPANYINFO: {
        if ("layout/activity_task_company_info_0".equals(tag)) {
          return new ActivityTaskCompanyInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_company_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKCOMPANYLIST: {
        if ("layout/activity_task_company_list_0".equals(tag)) {
          return new ActivityTaskCompanyListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_company_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKEXCEPTIONFEEDBACK: {
        if ("layout/activity_task_exception_feedback_0".equals(tag)) {
          return new ActivityTaskExceptionFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_exception_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKEXCEPTIONFEEDBACKINFO: {
        if ("layout/activity_task_exception_feedback_info_0".equals(tag)) {
          return new ActivityTaskExceptionFeedbackInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_exception_feedback_info is invalid. Received: " + tag);
      }
      // The expected tag follows the resource name, feed_back with its underscore, even though the
      // constant name drops it. The tag must be spelled like the layout resource, not like the
      // constant.
      case  LAYOUT_ACTIVITYTASKFEEDBACK: {
        if ("layout/activity_task_feed_back_0".equals(tag)) {
          return new ActivityTaskFeedBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_feed_back is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKINFO: {
        if ("layout/activity_task_info_0".equals(tag)) {
          return new ActivityTaskInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKMAIN: {
        if ("layout/activity_task_main_0".equals(tag)) {
          return new ActivityTaskMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKPUBLISH: {
        if ("layout/activity_task_publish_0".equals(tag)) {
          return new ActivityTaskPublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKRANKINGALL: {
        if ("layout/activity_task_ranking_all_0".equals(tag)) {
          return new ActivityTaskRankingAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_ranking_all is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKRECORD: {
        if ("layout/activity_task_record_0".equals(tag)) {
          return new ActivityTaskRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKREVOKEPOINTLIST: {
        if ("layout/activity_task_revoke_point_list_0".equals(tag)) {
          return new ActivityTaskRevokePointListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_revoke_point_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKREVOKEPOINTSELINFO: {
        if ("layout/activity_task_revoke_point_sel_info_0".equals(tag)) {
          return new ActivityTaskRevokePointSelInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_revoke_point_sel_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKSEARCH: {
        if ("layout/activity_task_search_0".equals(tag)) {
          return new ActivityTaskSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKSIGNIN: {
        if ("layout/activity_task_sign_in_0".equals(tag)) {
          return new ActivityTaskSignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_sign_in is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKTARGETLIST: {
        if ("layout/activity_task_target_list_0".equals(tag)) {
          return new ActivityTaskTargetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_target_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKUPPOINTPUT: {
        if ("layout/activity_task_up_point_put_0".equals(tag)) {
          return new ActivityTaskUpPointPutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_up_point_put is invalid. Received: " + tag);
      }
      // ID 28, the first rv_ layout. (28 - 1) / 50 = 0 keeps it in this method.
      case  LAYOUT_RVEVENTCORRECTVOUCHER: {
        if ("layout/rv_event_correct_voucher_0".equals(tag)) {
          return new RvEventCorrectVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_event_correct_voucher is invalid. Received: " + tag);
      }
      case  LAYOUT_RVEVENTLOGPOINTITEM: {
        if ("layout/rv_event_log_point_item_0".equals(tag)) {
          return new RvEventLogPointItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_event_log_point_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RVKPIHISTORY: {
        if ("layout/rv_kpi_history_0".equals(tag)) {
          return new RvKpiHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_kpi_history is invalid. Received: " + tag);
      }
      case  LAYOUT_RVKPISCORE: {
        if ("layout/rv_kpi_score_0".equals(tag)) {
          return new RvKpiScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_kpi_score is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENT3: {
        if ("layout/rv_task_ai_comm_content_3_0".equals(tag)) {
          return new RvTaskAiCommContent3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENT4: {
        if ("layout/rv_task_ai_comm_content_4_0".equals(tag)) {
          return new RvTaskAiCommContent4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENT4TITLE: {
        if ("layout/rv_task_ai_comm_content_4_title_0".equals(tag)) {
          return new RvTaskAiCommContent4TitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_4_title is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENT5: {
        if ("layout/rv_task_ai_comm_content_5_0".equals(tag)) {
          return new RvTaskAiCommContent5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_5 is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENT67: {
        if ("layout/rv_task_ai_comm_content_67_0".equals(tag)) {
          return new RvTaskAiCommContent67BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_67 is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENT8: {
        if ("layout/rv_task_ai_comm_content_8_0".equals(tag)) {
          return new RvTaskAiCommContent8BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_8 is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENTCHOOSE: {
        if ("layout/rv_task_ai_comm_content_choose_0".equals(tag)) {
          return new RvTaskAiCommContentChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENTCHOOSETEXT: {
        if ("layout/rv_task_ai_comm_content_choose_text_0".equals(tag)) {
          return new RvTaskAiCommContentChooseTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_choose_text is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENTMEMO: {
        if ("layout/rv_task_ai_comm_content_memo_0".equals(tag)) {
          return new RvTaskAiCommContentMemoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_memo is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMCONTENTMEMOINFO: {
        if ("layout/rv_task_ai_comm_content_memo_info_0".equals(tag)) {
          return new RvTaskAiCommContentMemoInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_content_memo_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMINFOLOGINFO: {
        if ("layout/rv_task_ai_comm_info_log_info_0".equals(tag)) {
          return new RvTaskAiCommInfoLogInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_info_log_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMINFOLOGYEAR: {
        if ("layout/rv_task_ai_comm_info_log_year_0".equals(tag)) {
          return new RvTaskAiCommInfoLogYearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_info_log_year is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAICOMMTARGET: {
        if ("layout/rv_task_ai_comm_target_0".equals(tag)) {
          return new RvTaskAiCommTargetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ai_comm_target is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKAPPRAISELIST: {
        if ("layout/rv_task_appraise_list_0".equals(tag)) {
          return new RvTaskAppraiseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_appraise_list is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKBILLRULEHEADER: {
        if ("layout/rv_task_bill_rule_header_0".equals(tag)) {
          return new RvTaskBillRuleHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_bill_rule_header is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKBILLRULEMEMO: {
        if ("layout/rv_task_bill_rule_memo_0".equals(tag)) {
          return new RvTaskBillRuleMemoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_bill_rule_memo is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKBILLRULETAG: {
        if ("layout/rv_task_bill_rule_tag_0".equals(tag)) {
          return new RvTaskBillRuleTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_bill_rule_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKCOMPANYINFODEPARTMENT: {
        if ("layout/rv_task_company_info_department_0".equals(tag)) {
          return new RvTaskCompanyInfoDepartmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_company_info_department is invalid. Received: " + tag);
      }
      // ID 50, the last case here. Any case added to this method needs an ID for which (id - 1) /
      // 50 is 0, that is 1 to 50.
      case  LAYOUT_RVTASKCOMPANYINFOTASK: {
        if ("layout/rv_task_company_info_task_0".equals(tag)) {
          return new RvTaskCompanyInfoTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_company_info_task is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases above, for example an ID from 51 to
    // 75. That only happens if this method is called outside the range split in getDataBinder.
    return null;
  }

  /**
   * Serves internal IDs 51 to 75 with the same rule as internalGetViewDataBinding0: an exact tag
   * match builds the binding, and any other tag throws IllegalArgumentException with the received
   * value. getDataBinder reaches it directly when (id - 1) / 50 is 1, and also by falling through
   * from case 0 if the first method ever returned null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // ID 51, the first case in this method, because (51 - 1) / 50 = 1.
      case  LAYOUT_RVTASKCOMPANYLIST: {
        if ("layout/rv_task_company_list_0".equals(tag)) {
          return new RvTaskCompanyListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_company_list is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKEXCEPTIONFEEDBACK: {
        if ("layout/rv_task_exception_feedback_0".equals(tag)) {
          return new RvTaskExceptionFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_exception_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKEXCEPTIONFEEDBACKLOG: {
        if ("layout/rv_task_exception_feedback_log_0".equals(tag)) {
          return new RvTaskExceptionFeedbackLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_exception_feedback_log is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKEXCEPTIONFEEDBACKLOGYEAR: {
        if ("layout/rv_task_exception_feedback_log_year_0".equals(tag)) {
          return new RvTaskExceptionFeedbackLogYearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_exception_feedback_log_year is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKEXCEPTIONFEEDBACKMEMO: {
        if ("layout/rv_task_exception_feedback_memo_0".equals(tag)) {
          return new RvTaskExceptionFeedbackMemoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_exception_feedback_memo is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKEXCEPTIONFEEDBACKMEMOINFO: {
        if ("layout/rv_task_exception_feedback_memo_info_0".equals(tag)) {
          return new RvTaskExceptionFeedbackMemoInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_exception_feedback_memo_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKEXCEPTIONFEEDBACKTARGET: {
        if ("layout/rv_task_exception_feedback_target_0".equals(tag)) {
          return new RvTaskExceptionFeedbackTargetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_exception_feedback_target is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKEXCEPTIONFEEDBACKTOTAL: {
        if ("layout/rv_task_exception_feedback_total_0".equals(tag)) {
          return new RvTaskExceptionFeedbackTotalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_exception_feedback_total is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKINFO: {
        if ("layout/rv_task_info_0".equals(tag)) {
          return new RvTaskInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKINFOCHILD: {
        if ("layout/rv_task_info_child_0".equals(tag)) {
          return new RvTaskInfoChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_info_child is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKMAININFO: {
        if ("layout/rv_task_main_info_0".equals(tag)) {
          return new RvTaskMainInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_main_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKRANKINGALL: {
        if ("layout/rv_task_ranking_all_0".equals(tag)) {
          return new RvTaskRankingAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_ranking_all is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKRECORD: {
        if ("layout/rv_task_record_0".equals(tag)) {
          return new RvTaskRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_record is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKREVOKEPOINTLIST: {
        if ("layout/rv_task_revoke_point_list_0".equals(tag)) {
          return new RvTaskRevokePointListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_revoke_point_list is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKREVOKEPOINTLISTSEL: {
        if ("layout/rv_task_revoke_point_list_sel_0".equals(tag)) {
          return new RvTaskRevokePointListSelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_revoke_point_list_sel is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKREVOKEPOINTSELINFO: {
        if ("layout/rv_task_revoke_point_sel_info_0".equals(tag)) {
          return new RvTaskRevokePointSelInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_revoke_point_sel_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKSEARCH: {
        if ("layout/rv_task_search_0".equals(tag)) {
          return new RvTaskSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_search is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKSIGNINOTHER: {
        if ("layout/rv_task_sign_in_other_0".equals(tag)) {
          return new RvTaskSignInOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_sign_in_other is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKSIGNINPOINT: {
        if ("layout/rv_task_sign_in_point_0".equals(tag)) {
          return new RvTaskSignInPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_sign_in_point is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKTARGETLISTCOMPANY: {
        if ("layout/rv_task_target_list_company_0".equals(tag)) {
          return new RvTaskTargetListCompanyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_target_list_company is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKTARGETLISTDEPARTMENT: {
        if ("layout/rv_task_target_list_department_0".equals(tag)) {
          return new RvTaskTargetListDepartmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_target_list_department is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKTARGETLISTPERSON: {
        if ("layout/rv_task_target_list_person_0".equals(tag)) {
          return new RvTaskTargetListPersonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_target_list_person is invalid. Received: " + tag);
      }
      case  LAYOUT_RVTASKUPPOINTPUT: {
        if ("layout/rv_task_up_point_put_0".equals(tag)) {
          return new RvTaskUpPointPutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_task_up_point_put is invalid. Received: " + tag);
      }
      case  LAYOUT_RVXGLCROLESEL: {
        if ("layout/rv_xglc_role_sel_0".equals(tag)) {
          return new RvXglcRoleSelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_xglc_role_sel is invalid. Received: " + tag);
      }
      // ID 75, the highest. Its binding class is imported like the others, and its tag string must
      // also appear in InnerLayoutIdLookup.
      case  LAYOUT_TOOLBARLAYOUTVM: {
        if ("layout/toolbar_layout_vm_0".equals(tag)) {
          return new ToolbarLayoutVmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_layout_vm is invalid. Received: " + tag);
      }
    }
    // Returned for IDs 1 to 50 and any other ID without a case here. getDataBinder passes that
    // null straight through to its caller.
    return null;
  }

  /**
   * Builds the binding for a single root view. It maps layoutId to an internal ID, returning null
   * for layouts outside the table without ever reading the view. For a known layout it requires a
   * non-null tag, throwing RuntimeException otherwise, then picks the switch method by ID range.
   * The chosen method returns the binding or throws IllegalArgumentException for a wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout ID that was never put in the table yields 0 here, not an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Rejects the 0 returned for unknown layout IDs. Every real internal ID is 1 or more, so only
    // unknown layouts take this exit.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed down, so the null check below and the string comparison in
      // the switch method see the same value.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      ViewDataBinding rt = null;
      // Splits the dense IDs into blocks of 50, one switch method per block. For example, ID 1
      // gives 0 / 50 = 0, ID 50 gives 49 / 50 = 0, ID 51 gives 50 / 50 = 1 and ID 75 gives 74 / 50
      // = 1. An ID of 101 or more would give 2, match no case and return null, so a third block
      // would need its own case and method.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          // Case 0 has no break. A null result here would let control run on into case 1 and try
          // the second method. For IDs 1 to 50 the first method always returns a binding or
          // throws, so that path is not taken.
          rt = internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
          if (rt != null) {
            return rt;
          }
        }
        case 1: {
          // Reached for IDs 51 to 75. If this returns null, the switch ends and the method falls
          // to its final return null.
          rt = internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
          if (rt != null) {
            return rt;
          }
        }
      }
    }
    // Also the result for every layout ID not in INTERNAL_LAYOUT_ID_LOOKUP, so unknown layouts
    // give null rather than an exception.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. A null or empty array returns null
   * before any lookup. For a layout in the table, only the first view's tag is checked, and a null
   * tag throws RuntimeException. No binding is constructed for any layout, so every call that does
   * not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // The lookup runs after the array check, so an empty array returns null even for a layout in
    // the table, and no tag is read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only views[0] is examined. The tags of any further views in the array are not read.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout ID. A null tag returns 0 without touching the
   * map, and any string that is not one of the 75 keys also returns 0. Example:
   * "layout/rv_task_info_0" gives R.layout.rv_task_info, while "layout/rv_task_info_1" or plain
   * "rv_task_info" gives 0, because the match is exact.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first reference to InnerLayoutIdLookup.sKeys triggers that class's static initializer.
    // The map is built on the first call to this method, not when DataBinderMapperImpl itself
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing prevents a NullPointerException on a missing key and gives
    // the same 0 that the null-tag path returns.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored under localId. Keys 0 to 11 are present, for example 6 gives
   * "item" and 11 gives "vm". Any other key, including negatives or 12, returns null because
   * SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and builds its table. Later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list holding three newly created mapper objects on each call. Nothing is
   * cached, so two calls return distinct lists and distinct mapper instances. The initial capacity
   * of 3 matches the three add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Mapper from the androidx data binding base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mappers from two further library packages. Layouts and tags that those libraries own are
    // absent from this class's tables, so this class answers null or 0 for them.
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the tag-to-layout map in a nested class, so the map is built lazily on first access from
   * getLayoutId. Calls that only bind views never cause it to be initialized.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same exact tag strings the switch methods test, and values are R.layout IDs.
     * All 75 keys are distinct, so no put overwrites another. A requested capacity of 75 is
     * rounded up to a 128-slot table, whose default resize threshold of 96 holds all 75 entries
     * without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(75);

    static {
      // Each string here must equal the one tested in the matching switch case. If a tag is edited
      // in only one place, either binding throws for that layout or getLayoutId returns 0 for it.
      sKeys.put("layout/activity_event_correct_payment_0", com.yd.mgstarpro.R.layout.activity_event_correct_payment);
      sKeys.put("layout/activity_event_correct_voucher_0", com.yd.mgstarpro.R.layout.activity_event_correct_voucher);
      sKeys.put("layout/activity_kpi_history_0", com.yd.mgstarpro.R.layout.activity_kpi_history);
      sKeys.put("layout/activity_kpi_score_0", com.yd.mgstarpro.R.layout.activity_kpi_score);
      sKeys.put("layout/activity_role_sel_0", com.yd.mgstarpro.R.layout.activity_role_sel);
      sKeys.put("layout/activity_task_ai_comm_0", com.yd.mgstarpro.R.layout.activity_task_ai_comm);
      sKeys.put("layout/activity_task_ai_comm_info_0", com.yd.mgstarpro.R.layout.activity_task_ai_comm_info);
      sKeys.put("layout/activity_task_appraise_0", com.yd.mgstarpro.R.layout.activity_task_appraise);
      sKeys.put("layout/activity_task_appraise_list_0", com.yd.mgstarpro.R.layout.activity_task_appraise_list);
      sKeys.put("layout/activity_task_bill_rule_0", com.yd.mgstarpro.R.layout.activity_task_bill_rule);
      sKeys.put("layout/activity_task_bill_rule_info_0", com.yd.mgstarpro.R.layout.activity_task_bill_rule_info);
      sKeys.put("layout/activity_task_company_info_0", com.yd.mgstarpro.R.layout.activity_task_company_info);
      sKeys.put("layout/activity_task_company_list_0", com.yd.mgstarpro.R.layout.activity_task_company_list);
      sKeys.put("layout/activity_task_exception_feedback_0", com.yd.mgstarpro.R.layout.activity_task_exception_feedback);
      sKeys.put("layout/activity_task_exception_feedback_info_0", com.yd.mgstarpro.R.layout.activity_task_exception_feedback_info);
      sKeys.put("layout/activity_task_feed_back_0", com.yd.mgstarpro.R.layout.activity_task_feed_back);
      sKeys.put("layout/activity_task_info_0", com.yd.mgstarpro.R.layout.activity_task_info);
      sKeys.put("layout/activity_task_main_0", com.yd.mgstarpro.R.layout.activity_task_main);
      sKeys.put("layout/activity_task_publish_0", com.yd.mgstarpro.R.layout.activity_task_publish);
      sKeys.put("layout/activity_task_ranking_all_0", com.yd.mgstarpro.R.layout.activity_task_ranking_all);
      sKeys.put("layout/activity_task_record_0", com.yd.mgstarpro.R.layout.activity_task_record);
      sKeys.put("layout/activity_task_revoke_point_list_0", com.yd.mgstarpro.R.layout.activity_task_revoke_point_list);
      sKeys.put("layout/activity_task_revoke_point_sel_info_0", com.yd.mgstarpro.R.layout.activity_task_revoke_point_sel_info);
      sKeys.put("layout/activity_task_search_0", com.yd.mgstarpro.R.layout.activity_task_search);
      sKeys.put("layout/activity_task_sign_in_0", com.yd.mgstarpro.R.layout.activity_task_sign_in);
      sKeys.put("layout/activity_task_target_list_0", com.yd.mgstarpro.R.layout.activity_task_target_list);
      sKeys.put("layout/activity_task_up_point_put_0", com.yd.mgstarpro.R.layout.activity_task_up_point_put);
      sKeys.put("layout/rv_event_correct_voucher_0", com.yd.mgstarpro.R.layout.rv_event_correct_voucher);
      sKeys.put("layout/rv_event_log_point_item_0", com.yd.mgstarpro.R.layout.rv_event_log_point_item);
      sKeys.put("layout/rv_kpi_history_0", com.yd.mgstarpro.R.layout.rv_kpi_history);
      sKeys.put("layout/rv_kpi_score_0", com.yd.mgstarpro.R.layout.rv_kpi_score);
      sKeys.put("layout/rv_task_ai_comm_content_3_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_3);
      sKeys.put("layout/rv_task_ai_comm_content_4_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_4);
      sKeys.put("layout/rv_task_ai_comm_content_4_title_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_4_title);
      sKeys.put("layout/rv_task_ai_comm_content_5_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_5);
      sKeys.put("layout/rv_task_ai_comm_content_67_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_67);
      sKeys.put("layout/rv_task_ai_comm_content_8_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_8);
      sKeys.put("layout/rv_task_ai_comm_content_choose_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_choose);
      sKeys.put("layout/rv_task_ai_comm_content_choose_text_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_choose_text);
      sKeys.put("layout/rv_task_ai_comm_content_memo_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_memo);
      sKeys.put("layout/rv_task_ai_comm_content_memo_info_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_content_memo_info);
      sKeys.put("layout/rv_task_ai_comm_info_log_info_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_info_log_info);
      sKeys.put("layout/rv_task_ai_comm_info_log_year_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_info_log_year);
      sKeys.put("layout/rv_task_ai_comm_target_0", com.yd.mgstarpro.R.layout.rv_task_ai_comm_target);
      sKeys.put("layout/rv_task_appraise_list_0", com.yd.mgstarpro.R.layout.rv_task_appraise_list);
      sKeys.put("layout/rv_task_bill_rule_header_0", com.yd.mgstarpro.R.layout.rv_task_bill_rule_header);
      sKeys.put("layout/rv_task_bill_rule_memo_0", com.yd.mgstarpro.R.layout.rv_task_bill_rule_memo);
      sKeys.put("layout/rv_task_bill_rule_tag_0", com.yd.mgstarpro.R.layout.rv_task_bill_rule_tag);
      sKeys.put("layout/rv_task_company_info_department_0", com.yd.mgstarpro.R.layout.rv_task_company_info_department);
      sKeys.put("layout/rv_task_company_info_task_0", com.yd.mgstarpro.R.layout.rv_task_company_info_task);
      sKeys.put("layout/rv_task_company_list_0", com.yd.mgstarpro.R.layout.rv_task_company_list);
      sKeys.put("layout/rv_task_exception_feedback_0", com.yd.mgstarpro.R.layout.rv_task_exception_feedback);
      sKeys.put("layout/rv_task_exception_feedback_log_0", com.yd.mgstarpro.R.layout.rv_task_exception_feedback_log);
      sKeys.put("layout/rv_task_exception_feedback_log_year_0", com.yd.mgstarpro.R.layout.rv_task_exception_feedback_log_year);
      sKeys.put("layout/rv_task_exception_feedback_memo_0", com.yd.mgstarpro.R.layout.rv_task_exception_feedback_memo);
      sKeys.put("layout/rv_task_exception_feedback_memo_info_0", com.yd.mgstarpro.R.layout.rv_task_exception_feedback_memo_info);
      sKeys.put("layout/rv_task_exception_feedback_target_0", com.yd.mgstarpro.R.layout.rv_task_exception_feedback_target);
      sKeys.put("layout/rv_task_exception_feedback_total_0", com.yd.mgstarpro.R.layout.rv_task_exception_feedback_total);
      sKeys.put("layout/rv_task_info_0", com.yd.mgstarpro.R.layout.rv_task_info);
      sKeys.put("layout/rv_task_info_child_0", com.yd.mgstarpro.R.layout.rv_task_info_child);
      sKeys.put("layout/rv_task_main_info_0", com.yd.mgstarpro.R.layout.rv_task_main_info);
      sKeys.put("layout/rv_task_ranking_all_0", com.yd.mgstarpro.R.layout.rv_task_ranking_all);
      sKeys.put("layout/rv_task_record_0", com.yd.mgstarpro.R.layout.rv_task_record);
      sKeys.put("layout/rv_task_revoke_point_list_0", com.yd.mgstarpro.R.layout.rv_task_revoke_point_list);
      sKeys.put("layout/rv_task_revoke_point_list_sel_0", com.yd.mgstarpro.R.layout.rv_task_revoke_point_list_sel);
      sKeys.put("layout/rv_task_revoke_point_sel_info_0", com.yd.mgstarpro.R.layout.rv_task_revoke_point_sel_info);
      sKeys.put("layout/rv_task_search_0", com.yd.mgstarpro.R.layout.rv_task_search);
      sKeys.put("layout/rv_task_sign_in_other_0", com.yd.mgstarpro.R.layout.rv_task_sign_in_other);
      sKeys.put("layout/rv_task_sign_in_point_0", com.yd.mgstarpro.R.layout.rv_task_sign_in_point);
      sKeys.put("layout/rv_task_target_list_company_0", com.yd.mgstarpro.R.layout.rv_task_target_list_company);
      sKeys.put("layout/rv_task_target_list_department_0", com.yd.mgstarpro.R.layout.rv_task_target_list_department);
      sKeys.put("layout/rv_task_target_list_person_0", com.yd.mgstarpro.R.layout.rv_task_target_list_person);
      sKeys.put("layout/rv_task_up_point_put_0", com.yd.mgstarpro.R.layout.rv_task_up_point_put);
      sKeys.put("layout/rv_xglc_role_sel_0", com.yd.mgstarpro.R.layout.rv_xglc_role_sel);
      // Entry 75, paired with R.layout.toolbar_layout_vm and with internal ID 75 in the other
      // table.
      sKeys.put("layout/toolbar_layout_vm_0", com.yd.mgstarpro.R.layout.toolbar_layout_vm);
    }
  }

  /**
   * Table behind convertBrIdToString, initialized on that method's first call.
   */
  private static class InnerBrLookup {
    /**
     * Twelve entries with keys 0 to 11. The capacity of 12 matches the count, and a SparseArray
     * keeps its keys sorted for binary-search lookup.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Keys run contiguously from 0, so each key equals its position in this list. Inserting a
      // name in the middle would shift every later key and change what convertBrIdToString returns
      // for them.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "eventTypeColor");
      sKeys.put(3, "eventTypeStr");
      sKeys.put(4, "index");
      sKeys.put(5, "isSel");
      sKeys.put(6, "item");
      sKeys.put(7, "lastIndex");
      sKeys.put(8, "position");
      sKeys.put(9, "selItem");
      sKeys.put(10, "showDate");
      sKeys.put(11, "vm");
    }
  }
}
