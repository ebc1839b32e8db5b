package com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity

import android.content.Intent
import android.text.TextUtils
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.CityInsideTrafficCheckActivity
import com.yd.mgstarpro.ui.activity.CityInsideTrafficInvoiceActivity
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInfoActivity
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInvoiceActivity
import com.yd.mgstarpro.ui.activity.CommonEventReimInfoActivity
import com.yd.mgstarpro.ui.activity.CommonEventReimInvoiceActivity
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApprovalActivity
import com.yd.mgstarpro.ui.activity.EvectionReimbursementInvoiceActivity

//跳转补发发票界面
fun startRepairInvoice(context: BaseActivity, item: RepairInvoiceItem) {
    // Routes on item.dateType; any type other than 51, 53 and 54 falls to the empty else and opens
    // nothing.
    when (item.dateType) {
        "51" -> {//出差费用（报销）
            val intent = Intent(context,
                    EvectionReimbursementInvoiceActivity::class.java)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("ID", item.orderId)
            intent.putExtra("status", "3")
            // "Group" is put as an Int here, but startApplyApproval puts it as a String, so the
            // receiving screen has to read it with the matching getter or it gets the default.
            intent.putExtra("Group", 2)
            context.animStartActivity(intent)
        }

        "53" -> {//城市内交通
            val intent = Intent(context,
                    CityInsideTrafficInvoiceActivity::class.java)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("ID", item.orderId)
            intent.putExtra("status", "3")
            intent.putExtra("Group", 5)
            context.animStartActivity(intent)
        }

        "54" -> {//一般费用（报销）
            // The literal is compared first, so a null eventId is not "0" and takes the else
            // branch. Only the "0" case leaves out the eventId extra.
            if ("0" == item.eventId) {
                val intent = Intent(context,
                        CommonEventExpenseInvoiceActivity::class.java)
                intent.putExtra("showApplyHintTv", "showApplyHintTv")
                intent.putExtra("ID", item.orderId)
                intent.putExtra("status", "3")
                intent.putExtra("Group", 31)
                intent.putExtra("eventName", item.eventName)
                context.animStartActivity(intent)
            } else {
                val intent = Intent(context,
                        CommonEventReimInvoiceActivity::class.java)
                intent.putExtra("showApplyHintTv", "showApplyHintTv")
                intent.putExtra("ID", item.orderId)
                intent.putExtra("status", "3")
                intent.putExtra("Group", 31)
                intent.putExtra("eventName", item.eventName)
                intent.putExtra("eventId", item.eventId)
                context.animStartActivity(intent)
            }


        }

        else -> {
        }
    }

}

//跳转补发发票界面
fun startRepairInvoice(context: BaseActivity, item: RepairInvoiceItem, eventDisplayType: Int) {
    // This overload routes on eventDisplayType, not item.dateType; values outside 1 to 3 open
    // nothing.
    when (eventDisplayType) {
        1 -> {//一般事件（报销）
            val intent = Intent(context,
                    CommonEventReimInvoiceActivity::class.java)
            intent.putExtra("ID", item.orderId)
            // Unlike branches 2 and 3, this one passes status "2" and no showApplyHintTv extra.
            intent.putExtra("status", "2")
            intent.putExtra("Group", 36)
            intent.putExtra("eventName", item.eventName)
            intent.putExtra("eventId", item.eventId)
            context.animStartActivity(intent)
        }

        2 -> {//一般事件（费用）
            val intent = Intent(context,
                    CommonEventExpenseInvoiceActivity::class.java)
            intent.putExtra("ID", item.orderId)
            intent.putExtra("status", "3")
            intent.putExtra("Group", 36)
            intent.putExtra("eventName", item.eventName)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            context.animStartActivity(intent)
        }

        3 -> {//一般事件（行政申请）
            // CommonEventApplyInfoActivity reads KEY_-prefixed names, so the group goes as
            // KEY_GROUP, a String, rather than "Group".
            val intent = Intent(context, CommonEventApplyInfoActivity::class.java)
            intent.putExtra("status", "3")
            intent.putExtra("ID", item.orderId)
            intent.putExtra("KEY_EVENT_ID", item.eventId)
            intent.putExtra("KEY_GROUP", "55")
            intent.putExtra("KEY_DOCUMENT_ID", "0")
            intent.putExtra("KEY_EVENT_NAME", item.eventName)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("KEY_IS_MERGE", "TRUE")
            intent.putExtra("FinishNow", "TRUE")
            context.animStartActivity(intent)
        }
        else -> {
        }
    }
}

//跳转申请审批界面
fun startApplyApproval(context: BaseActivity, item: RepairInvoiceItem) {
    when (item.dateType) {
        "51" -> {//出差费用（报销）
            val intent = Intent(context, EvectionReimbursementApprovalActivity::class.java)
            intent.putExtra("status", "2")
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("ID", item.orderId)
            intent.putExtra("Group", "2")
            context.animStartActivity(intent)
        }

        "53" -> {//城市内交通
            // No Group extra is passed for this type.
            val intent = Intent(context, CityInsideTrafficCheckActivity::class.java)
            intent.putExtra("status", "2")
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("ID", item.orderId)
            context.animStartActivity(intent)
        }

        "54" -> {//一般费用（报销）
            if ("0" == item.eventId) {
                val intent = Intent(context,
                        CommonEventExpenseInfoActivity::class.java)
                intent.putExtra("showApplyHintTv", "showApplyHintTv")
                // These info screens take the order id under KEY_EVENT_ID; item.eventId only
                // decides which screen opens.
                intent.putExtra("KEY_EVENT_ID", item.orderId)
                intent.putExtra("KEY_GROUP", "31")
                intent.putExtra("KEY_EVENT_NAME", item.eventName)
                context.animStartActivity(intent)
            } else {
                val intent = Intent(context,
                        CommonEventReimInfoActivity::class.java)
                intent.putExtra("showApplyHintTv", "showApplyHintTv")
                intent.putExtra("KEY_EVENT_ID", item.orderId)
                intent.putExtra("KEY_GROUP", "31")
                intent.putExtra("KEY_EVENT_NAME", item.eventName)
                context.animStartActivity(intent)
            }


        }

        else -> {
        }
    }

}

//跳转申请审批界面
fun startApplyApproval(context: BaseActivity, item: RepairInvoiceItem, eventDisplayType: Int) {
    // TextUtils.isEmpty is true for both null and "", so either gives 0; any non-empty newRoleName
    // gives 1.
    val newPointEvent = if(TextUtils.isEmpty(item.newRoleName))0 else 1
    when (eventDisplayType) {
        1 -> {//一般事件（报销）
            val intent = Intent(context, CommonEventApplyInfoActivity::class.java)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("KEY_EVENT_ID", item.orderId)
            intent.putExtra("KEY_GROUP", "36")
            intent.putExtra("KEY_DOCUMENT_ID", "0")
            intent.putExtra("KEY_EVENT_NAME", item.eventName)
            intent.putExtra("KEY_IS_NEW_POINT_EVENT", newPointEvent)
            context.animStartActivity(intent)
        }

        2 -> {//一般事件（费用）
            val intent = Intent(context,
                    CommonEventExpenseInfoActivity::class.java)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("KEY_EVENT_ID", item.orderId)
            intent.putExtra("KEY_GROUP", "36")
            intent.putExtra("KEY_EVENT_NAME", item.eventName)
            intent.putExtra("KEY_IS_NEW_POINT_EVENT", newPointEvent)
            context.animStartActivity(intent)
        }

        3 -> {//一般事件（行政申请）
            // Positional arguments must follow the startNowActivity signature. They carry the same
            // "36" group and newPointEvent as branches 1 and 2.
            CommonEventApplyInfoActivity.startNowActivity(context, null, item.orderId, "36", "0",
                    item.eventName, "showApplyHintTv", "TRUE", 0, 0, "TRUE", false, newPointEvent)

        }
        else -> {
        }
    }
}
