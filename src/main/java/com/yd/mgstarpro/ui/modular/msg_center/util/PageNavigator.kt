/*
 * Routes a message-center item to the Activity that shows or handles it. navigationPage branches
 * on the item's dataType and, for the approval, document and status kinds, hands off to one of
 * four private helpers that branch again on the item's group. Some of these helpers also check the
 * user's roles through SysRoleUtil.isJurisdiction. Each branch that is reached builds an Intent
 * from the item's id, group, event fields or a status string, and starts it through the
 * BaseActivity's animStartActivityForResult with the shared request code. An item whose dataType
 * or group matches no branch opens nothing.
 */
package com.yd.mgstarpro.ui.modular.msg_center.util

import android.content.Context
import android.content.Intent
import com.yd.mgstarpro.beans.ApplyItem
import com.yd.mgstarpro.beans.BorrowMoneyItem
import com.yd.mgstarpro.beans.CashierPaymentInfo
import com.yd.mgstarpro.beans.FlowApprovalInfo
import com.yd.mgstarpro.beans.leave.LeaveInfo
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.BorrowMoneyInfoActivity
import com.yd.mgstarpro.ui.activity.BorrowWriteOffInfoActivity
import com.yd.mgstarpro.ui.activity.CashierCityInsideTrafficActivity
import com.yd.mgstarpro.ui.activity.CashierPaymentInfoActivity
import com.yd.mgstarpro.ui.activity.CashierPaymentLoanActivity
import com.yd.mgstarpro.ui.activity.ChapterApplyCheckingActivity
import com.yd.mgstarpro.ui.activity.ChapterUseInfoActivity
import com.yd.mgstarpro.ui.activity.CityInsideTrafficCheckActivity
import com.yd.mgstarpro.ui.activity.CityInsideTrafficInvoiceActivity
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInfoActivity
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInvoiceActivity
import com.yd.mgstarpro.ui.activity.CommonEventReimInfoActivity
import com.yd.mgstarpro.ui.activity.CommonEventReimInvoiceActivity
import com.yd.mgstarpro.ui.activity.EvectionApplyApprovalActivity
import com.yd.mgstarpro.ui.activity.EvectionApplyInfoActivity
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApprovalActivity
import com.yd.mgstarpro.ui.activity.EvectionReimbursementInvoiceActivity
import com.yd.mgstarpro.ui.activity.PersonalLoanApplyCheckingActivity
import com.yd.mgstarpro.ui.activity.leave.LeaveInfoActivity
import com.yd.mgstarpro.ui.activity.leave.MemberLeaveInfoActivity
import com.yd.mgstarpro.ui.modular.collection_claim.activity.CollectionClaimInfoActivity
import com.yd.mgstarpro.ui.modular.msg_center.activity.MsgCenterActivity
import com.yd.mgstarpro.ui.modular.notice.activity.CompanyNewsInfoActivityWithWebView
import com.yd.mgstarpro.util.SysRoleUtil

/**
 * Every launch in this file passes this one request code, so a result that comes back to the
 * calling BaseActivity cannot be told apart by its request code alone.
 */
private const val REQ_CODE = 2018

/**
 * 页面导航辅助工具，收纳与 BaseActivity 绑定的页面跳转逻辑
 */

fun navigationPage(context: BaseActivity, msgItem: MsgCenterActivity.MsgItem) {
    // Picks the target by dataType first; for the status kinds, the helper and its status string
    // then follow from group and applyStatus. The when has no else branch, so an unknown dataType
    // such as 4 returns without starting anything.
    when (msgItem.dataType) {
        1 -> startPageFlowApproval(context, msgItem)
        // Group 32 opens the borrow-money document page with status "0". Every other group goes to
        // the invoice helper with status "1", and that helper opens a page only for groups 51 to
        // 54.
        9 -> {
            if (msgItem.group == 32)
                startPageBorrowMoney(context, msgItem, "0")
            else
                startPageInvoice(context, msgItem, "1")
        }
        2 -> {
            // Groups other than 32 and 51..54 go to startPageEventCommon with "2" when applyStatus
            // is 2 and "3" for any other value, which matches the "2 passed, 3 rejected" note used
            // there.
            when (msgItem.group) {
                // For example, group 32 with applyStatus 2 passes "2", and with applyStatus 1 it
                // passes "20". startPageBorrowMoney handles only "0" and "1" specially, so both
                // strings land in its final approval branch.
                32 -> startPageBorrowMoney(context, msgItem, if (msgItem.applyStatus != 2) "20" else "2")
                // applyStatus 2 sends "3" and any other value sends "20". The invoice helper
                // forwards this string unchanged as the page's status extra.
                51, 52, 53, 54 -> startPageInvoice(context, msgItem, if (msgItem.applyStatus != 2) "20" else "3")
                else -> startPageEventCommon(context, msgItem, if (msgItem.applyStatus != 2) "3" else "2")
            }
        }
        6 -> {
            //跳转假期申请
            val intent = Intent(context, LeaveInfoActivity::class.java)
            // Only the fixed pageIndex 2 is passed. None of msgItem's fields are forwarded, so
            // this launch does not name the specific leave.
            intent.putExtra("pageIndex", 2)
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        5 -> {
            //跳转假期审核
            val intent = Intent(context, MemberLeaveInfoActivity::class.java)
            // This branch differs from the dataType 7 branch only by the isCaptain flag. Both
            // build the same LeaveInfo from the item's id, name, day, start and end times, memo
            // and total days.
            intent.putExtra("isCaptain", 1)
            intent.putExtra(
                "LeaveInfo",
                LeaveInfo(
                    msgItem.id,
                    msgItem.realname,
                    msgItem.day,
                    msgItem.startTime,
                    msgItem.endTime,
                    msgItem.memo,
                    msgItem.totalDays
                )
            )
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        7 -> {
            //跳转假期审核
            val intent = Intent(context, MemberLeaveInfoActivity::class.java)
            intent.putExtra(
                "LeaveInfo",
                LeaveInfo(
                    msgItem.id,
                    msgItem.realname,
                    msgItem.day,
                    msgItem.startTime,
                    msgItem.endTime,
                    msgItem.memo,
                    msgItem.totalDays
                )
            )
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        3 -> {
            //公司新闻
            val intent = Intent(context, CompanyNewsInfoActivityWithWebView::class.java)
            // The id is passed exactly as the item holds it, unlike dataType 8, which converts it
            // to a Long first.
            intent.putExtra("id", msgItem.id)
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        8 -> {
            //领款成功
            val intent = Intent(context, CollectionClaimInfoActivity::class.java)
            // A null id, or one that is not a whole number, yields 0L. For example "123" becomes
            // 123L and "12a" becomes 0L.
            intent.putExtra("incomingId", msgItem.id?.toLongOrNull() ?: 0L)
            context.animStartActivityForResult(intent, REQ_CODE)
        }
    }
}

/**
 * Opens the supplementary-document pages for groups 51 to 54 and forwards the caller's status
 * string unchanged; any other group opens nothing. Unlike the 51..54 branches of
 * startPageFlowApproval, it sets no APPROVAL_FLAG extra.
 */
private fun startPageInvoice(context: BaseActivity, msgItem: MsgCenterActivity.MsgItem, status: String) {
    when(msgItem.group) {
        51, 52 -> { // 差旅报销错误单据
            val intent = Intent(context, EvectionReimbursementInvoiceActivity::class.java)
            intent.putExtra("ID", msgItem.id)// 单据id
            intent.putExtra("status", status) // 0 单据  1 核销  2审批 3各部门充分补录单据 20 为地点或事由修改(不能补录发票)
            val group = if (msgItem.group == 51) 2 else 10  // 当group=51, 日志筛选为 2, group=52, 日志筛选为 10
            intent.putExtra("Group", group)
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        53 -> { // 同城交通补单补录
            val intent = Intent(context, CityInsideTrafficInvoiceActivity::class.java)
            intent.putExtra("ID", msgItem.id)
            intent.putExtra("status", status)  //  0 单据  1 核销  2审批 3各部门充分补录单据
            // Group is a fixed 5 here rather than the item's own 53; 5 is the group this file uses
            // for the traffic application pages.
            intent.putExtra("Group", 5)
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        54 -> { // 通用事件补单补录
            // The literal is compared first, so a null eventID does not throw. It fails the test
            // and takes the else branch, opening the reimbursement invoice page.
            if ("0" == msgItem.eventID) {//新增事件为财务，申请单id为0
                val intent = Intent(context, CommonEventExpenseInvoiceActivity::class.java)
                intent.putExtra("ID", msgItem.id)
                intent.putExtra("status", status)  //  0 单据  1 核销  2审批 3各部门充分补录单据
                // Group is fixed at 31, the general-event reimbursement group, whichever branch is
                // taken.
                intent.putExtra("Group", 31)
                intent.putExtra("eventName", msgItem.eventName)
                context.animStartActivityForResult(intent, REQ_CODE)
            } else {//事件为申请、日常不报销，case、存在申请单id，提示各部门补录发票
                val intent = Intent(context, CommonEventReimInvoiceActivity::class.java)
                intent.putExtra("ID", msgItem.id)
                intent.putExtra("status", status)  //  0 单据  1 核销  2审批 3各部门充分补录单据
                intent.putExtra("Group", 31)
                intent.putExtra("eventName", msgItem.eventName)
                // Only this branch forwards eventId, because here the item's eventID is something
                // other than "0".
                intent.putExtra("eventId", msgItem.eventID)
                context.animStartActivityForResult(intent, REQ_CODE)
            }
        }
    }
}

/**
 * Picks one of three pages by status. "0" opens the document page built from a BorrowMoneyItem.
 * "1" opens the write-off page with type flag 875. Any other string, such as "2" or "20" from
 * navigationPage, opens the write-off page with no type flag.
 */
private fun startPageBorrowMoney(context: BaseActivity, msgItem: MsgCenterActivity.MsgItem, status: String) {
    if ("0" == status) {
        //单据
        val bmi = BorrowMoneyItem()
        bmi.id = msgItem.id
        bmi.eventsPayID = msgItem.eventsPayID // 支出事件ID(有核销列表)
        // amount and surplusAmount arrive as strings; a null or unparseable value becomes 0.0. For
        // example "150.5" gives 150.5 and "abc" gives 0.0.
        bmi.amount = msgItem.amount?.toDoubleOrNull() ?: 0.0
        bmi.surplusAmount = msgItem.surplusAmount?.toDoubleOrNull() ?: 0.0
        val intent = Intent(context, BorrowMoneyInfoActivity::class.java)
        intent.putExtra("bmi", bmi)
        context.animStartActivityForResult(intent, REQ_CODE)
    } else if ("1" == status) {
        //核销
        val intent = Intent(context, BorrowWriteOffInfoActivity::class.java)
        intent.putExtra("KEY_TYPE_FLAG", 875)
        intent.putExtra("KEY_ID", msgItem.id)
        context.animStartActivityForResult(intent, REQ_CODE)
    } else {
        //审批
        val intent = Intent(context, BorrowWriteOffInfoActivity::class.java)
        // Without KEY_TYPE_FLAG, the write-off page gets neither the 875 above nor the 876 that
        // group 32 receives in startPageFlowApproval.
        intent.putExtra("KEY_ID", msgItem.id)
        context.animStartActivityForResult(intent, REQ_CODE)
    }
}

/**
 * Opens the pages for applications whose status arrived from navigationPage as "2" or "3". Groups
 * 1, 9, 2, 10, 3, 4 and 5 receive that status string. Groups 29, 30 and 31 get KEY_ extras
 * instead, and the status is not passed to them. Unlisted groups open nothing.
 */
private fun startPageEventCommon(context: BaseActivity, msgItem: MsgCenterActivity.MsgItem, status: String) {
    when(msgItem.group) {
        9, 1 -> {
            //差旅申请
            val intent = Intent(context, EvectionApplyInfoActivity::class.java)
            val item = ApplyItem()
            item.id = msgItem.id
            // ApplyItem holds group as a string, so the Int group is converted; for group 9 the
            // item carries "9".
            item.group = msgItem.group.toString()
            intent.putExtra("ApplyItem", item)
            intent.putExtra("status", status)//2,已通过3已拒绝
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        2, 10 -> {
            //差旅报销错误
            val intent = Intent(context, EvectionReimbursementApprovalActivity::class.java)
            intent.putExtra("ID", msgItem.id)
            intent.putExtra("status", status)//2,已通过3已拒绝
            // Group is sent as a String here, while the invoice pages in startPageInvoice receive
            // Group as an Int, so the two kinds of page read different extra types.
            intent.putExtra("Group", msgItem.group.toString())
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        4 -> {
            //申请借款
            val intent = Intent(context, PersonalLoanApplyCheckingActivity::class.java)
            intent.putExtra("ID", msgItem.id)
            intent.putExtra("status", status)//2,已通过3已拒绝
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        3 -> {
            //申请知章
            val intent = Intent(context, ChapterApplyCheckingActivity::class.java)
            intent.putExtra("ID", msgItem.id)
            intent.putExtra("status", status)// 2,已通过 3已拒绝
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        5 -> {
            //交通申请
            val intent = Intent(context, CityInsideTrafficCheckActivity::class.java)
            intent.putExtra("ID", msgItem.id)
            intent.putExtra("status", status)// 2, 已通过 3已拒绝
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        29, 30 -> {
            //通用事件申请
            val intent = Intent(context, CommonEventApplyInfoActivity::class.java)
            // In the 29/30/31 branches, the item's id travels under KEY_EVENT_ID rather than ID,
            // and group goes as a String under KEY_GROUP.
            intent.putExtra("KEY_EVENT_ID", msgItem.id)
            intent.putExtra("KEY_GROUP", msgItem.group.toString())
            intent.putExtra("KEY_EVENT_NAME", msgItem.eventName)
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        31 -> {
            //通用事件报销
            if ("0" == msgItem.eventID) {//新增事件为财务，申请单id为0，属于收款申请
                val intent = Intent(context, CommonEventExpenseInfoActivity::class.java)
                intent.putExtra("KEY_EVENT_ID", msgItem.id)
                intent.putExtra("KEY_GROUP", msgItem.group.toString())
                intent.putExtra("KEY_EVENT_NAME", msgItem.eventName)
                context.animStartActivityForResult(intent, REQ_CODE)
            } else {//事件为申请、日常不报销，case、存在申请单id，属于报销申请
                val intent = Intent(context, CommonEventReimInfoActivity::class.java)
                intent.putExtra("KEY_EVENT_ID", msgItem.id)
                intent.putExtra("KEY_GROUP", msgItem.group.toString())
                intent.putExtra("KEY_EVENT_NAME", msgItem.eventName)
                context.animStartActivityForResult(intent, REQ_CODE)
            }
        }
    }
}

/**
 * Opens the pages where the current user acts on a pending flow. For groups 2, 3, 4, 5 and 10, a
 * role check through SysRoleUtil.isJurisdiction chooses the page: holders of the role reach a page
 * built from a CashierPaymentInfo with status "3", and others reach the approval page with
 * APPROVAL_FLAG. For groups 29, 30 and 31, the role only changes KEY_TYPE_FLAG. Groups 32 and 51
 * to 54 open fixed pages with no role check.
 */
private fun startPageFlowApproval(context: BaseActivity, msgItem: MsgCenterActivity.MsgItem) {
    when(msgItem.group) {
        1, 9 -> {
            //差旅申请
            val flowInfo = FlowApprovalInfo()
            flowInfo.id = msgItem.id
            flowInfo.group = msgItem.group.toString()
            val intent = Intent(context, EvectionApplyApprovalActivity::class.java)
            intent.putExtra("FlowApprovalInfo", flowInfo)
            // The extra is added only for group 9 and only with "mg-2-7". Group 1 always opens the
            // page without fromWhere.
            if (msgItem.group == 9 && SysRoleUtil.isJurisdiction(context, "mg-2-7")) {//底账部门则跳转支出列表，未处理
                intent.putExtra("fromWhere", "CashierPaymentListFragment")
            }
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        2, 10 -> {
            //差旅报销错误
            if (SysRoleUtil.isJurisdiction(context, "mg-2-7")) {
                //跳转支出列表
                val bean = CashierPaymentInfo()
                bean.id = msgItem.id
                bean.group = msgItem.group.toString()
                // The cashier bean takes the item's eventName as its type, and its status extra is
                // fixed at "3".
                bean.type = msgItem.eventName //type 申请单类型 2差旅报销错误
                val intent = Intent(context, CashierPaymentInfoActivity::class.java)
                intent.putExtra("CashierPaymentInfo", bean)
                intent.putExtra("status", "3")
                context.animStartActivityForResult(intent, REQ_CODE)
            } else {
               // 跳转充分审批界面
                val intent = Intent(context, EvectionReimbursementApprovalActivity::class.java)
                intent.putExtra("ID", msgItem.id)
                intent.putExtra("Group", msgItem.group.toString())
                // Compared with the launch of this same Activity in startPageEventCommon, this
                // launch adds APPROVAL_FLAG, whose value is its own name, and omits status.
                intent.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG")
                context.animStartActivityForResult(intent, REQ_CODE)
            }
        }
        4 -> {
            //申请借款
            if (SysRoleUtil.isJurisdiction(context, "mg-2-7")) {
                //跳转支出列表
                val bean = CashierPaymentInfo()
                bean.id = msgItem.id
                bean.group = msgItem.group.toString()
                bean.type = msgItem.eventName //type 申请单类型
                // This branch uses the same role and bean fields as groups 2 and 10, but opens the
                // loan page instead.
                val intent = Intent(context, CashierPaymentLoanActivity::class.java)
                intent.putExtra("CashierPaymentInfo", bean)
                intent.putExtra("status", "3")
                context.animStartActivityForResult(intent, REQ_CODE)
            } else {
                //申请借款审批界面
                val intent = Intent(
                    context,
                    PersonalLoanApplyCheckingActivity::class.java
                )
                intent.putExtra("ID", msgItem.id)
                intent.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG")// 判断为审批接口
                context.animStartActivityForResult(intent, REQ_CODE)
            }
        }
        3 -> {
            //申请知章
            if (SysRoleUtil.isJurisdiction(context, "mg-2-8")) {
                //跳转知章登记
                val bean = CashierPaymentInfo()
                bean.id = msgItem.id
                bean.type = "1"
                val intent = Intent(context, ChapterUseInfoActivity::class.java)
                intent.putExtra("CashierPaymentInfo", bean)
                intent.putExtra("status", "3")
                context.animStartActivityForResult(intent, REQ_CODE)
            } else {
                //跳转申请知章审批界面
                val intent = Intent(
                    context,
                    ChapterApplyCheckingActivity::class.java
                )
                intent.putExtra("ID", msgItem.id)
                intent.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG")
                context.animStartActivityForResult(intent, REQ_CODE)
            }
        }
        5 -> {
            //交通申请
            if (SysRoleUtil.isJurisdiction(context, "mg-2-7")) {
                //跳转支出列表
                val bean = CashierPaymentInfo()
                bean.id = msgItem.id
                // This bean gets id and group but no type, unlike the beans for groups 2, 4 and
                // 10.
                bean.group = msgItem.group.toString()
                val intent = Intent(context, CashierCityInsideTrafficActivity::class.java)
                intent.putExtra("CashierPaymentInfo", bean)
                intent.putExtra("status", "3")
                context.animStartActivityForResult(intent, REQ_CODE)
            } else {
                //同城交通申请审批界面（核准）
                val intent = Intent(
                    context,
                    CityInsideTrafficCheckActivity::class.java
                )
                intent.putExtra("ID", msgItem.id)
                intent.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG")
                context.animStartActivityForResult(intent, REQ_CODE)
            }
        }
        29, 30 -> {
            //通用事件申请
            //根据列表传递id及权限判断是否跳转申请方审批界面还是核准方审批界面
            val intent = Intent(context, CommonEventApplyInfoActivity::class.java)
            //判断领款申请有无核准权限
            if (SysRoleUtil.isJurisdiction(context, "mg-2-8")) {
                // For groups 29 and 30 the role only selects KEY_TYPE_FLAG: 900 with "mg-2-8",
                // otherwise 876. This is the only branch in the file that forwards
                // KEY_DOCUMENT_ID.
                intent.putExtra("KEY_TYPE_FLAG", 900)
            } else {
                intent.putExtra("KEY_TYPE_FLAG", 876)
            }
            intent.putExtra("KEY_EVENT_ID", msgItem.id)
            intent.putExtra("KEY_GROUP", msgItem.group.toString())
            intent.putExtra("KEY_DOCUMENT_ID", msgItem.documentId)
            intent.putExtra("KEY_EVENT_NAME", msgItem.eventName)
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        31 -> {
            //通用事件报销
            //根据新增事件是否为财务来判断申请还是报销
            if ("0" == msgItem.eventID) {//新增事件为财务，申请单id为0，属于收款申请
                //根据列表传递id及权限判断是否跳转申请方审批界面还是核准方审批界面
                val intent = Intent(context, CommonEventExpenseInfoActivity::class.java)
                // Group 31 checks "mg-2-7", not the "mg-2-8" used for 29 and 30, and maps it to
                // 877, otherwise 876. Both eventID branches apply the same mapping and the same
                // extras.
                if (SysRoleUtil.isJurisdiction(context, "mg-2-7")) {
                    //领款申请有支出权限，跳转核准界面处理
                    intent.putExtra("KEY_TYPE_FLAG", 877)
                } else {
                    //领款申请无支出权限，跳转申请界面处理
                    intent.putExtra("KEY_TYPE_FLAG", 876)
                }
                intent.putExtra("KEY_EVENT_ID", msgItem.id)
                intent.putExtra("KEY_GROUP", msgItem.group.toString())
                intent.putExtra("KEY_EVENT_NAME", msgItem.eventName)
                context.animStartActivityForResult(intent, REQ_CODE)
            } else {//事件为申请、日常不报销，case、存在申请单id，属于报销申请
                //根据列表传递id跳转审核方审批界面
                val intent = Intent(context, CommonEventReimInfoActivity::class.java)
                if (SysRoleUtil.isJurisdiction(context, "mg-2-7")) {
                    //领款申请有支出权限，跳转核准界面处理
                    intent.putExtra("KEY_TYPE_FLAG", 877)
                } else {
                    //领款申请无支出权限，跳转申请界面处理
                    intent.putExtra("KEY_TYPE_FLAG", 876)
                }
                intent.putExtra("KEY_EVENT_ID", msgItem.id)
                intent.putExtra("KEY_GROUP", msgItem.group.toString())
                intent.putExtra("KEY_EVENT_NAME", msgItem.eventName)
                context.animStartActivityForResult(intent, REQ_CODE)
            }
        }
        32 -> {
            //核销处理
            val intent = Intent(context, BorrowWriteOffInfoActivity::class.java)
            // Group 32 always uses flag 876, whereas the write-off page opened from
            // startPageBorrowMoney gets 875 or no flag.
            intent.putExtra("KEY_TYPE_FLAG", 876)
            intent.putExtra("KEY_ID", msgItem.id)
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        // These are the same pages as the 51..54 branches of startPageInvoice, with the same Group
        // mapping of 51 to 2 and 52 to 10. Here status is fixed at "2" and APPROVAL_FLAG is added.
        51, 52 -> { // 差旅报销错误单据
            val intent = Intent(context, EvectionReimbursementInvoiceActivity::class.java)
            intent.putExtra("ID", msgItem.id)// 单据id
            intent.putExtra("status", "2") // 0 单据  1 核销  2审批 3各部门充分补录单据 20 为地点或事由修改(不能补录发票)
            intent.putExtra("Group", if (msgItem.group == 51) 2 else 10) // 51无时机,52行政
            intent.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG")
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        53 -> { // 同城交通补单补录
            val intent = Intent(context, CityInsideTrafficInvoiceActivity::class.java)
            intent.putExtra("ID", msgItem.id)
            intent.putExtra("status", "2")  //  0 单据  1 核销  2审批 3各部门充分补录单据
            intent.putExtra("Group", 5)
            intent.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG")
            context.animStartActivityForResult(intent, REQ_CODE)
        }
        54 -> { // 通用事件补单补录
            // As in startPageInvoice, a null eventID fails this comparison and opens the
            // reimbursement invoice page with eventId set to null.
            if ("0" == msgItem.eventID) {//新增事件为财务，申请单id为0
                val intent = Intent(context, CommonEventExpenseInvoiceActivity::class.java)
                intent.putExtra("ID", msgItem.id)
                intent.putExtra("status", "2")  //  0 单据  1 核销  2审批 3各部门充分补录单据
                intent.putExtra("Group", 31)
                intent.putExtra("eventName", msgItem.eventName)
                intent.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG")
                context.animStartActivityForResult(intent, REQ_CODE)
            } else {//事件为申请、日常不报销，case、存在申请单id，提示各部门补录发票
                val intent = Intent(context, CommonEventReimInvoiceActivity::class.java)
                intent.putExtra("ID", msgItem.id)
                intent.putExtra("status", "2")  //  0 单据  1 核销  2审批 3各部门充分补录单据
                intent.putExtra("Group", 31)
                intent.putExtra("eventName", msgItem.eventName)
                intent.putExtra("eventId", msgItem.eventID)
                intent.putExtra("APPROVAL_FLAG", "APPROVAL_FLAG")
                context.animStartActivityForResult(intent, REQ_CODE)
            }
        }
    }
}
