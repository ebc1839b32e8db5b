/*
 * Builds the approval dialogs for finance and cashier review of an event, and reports the chosen
 * outcome through an ApprovalDialogResult callback. The two role checks read the role info held by
 * MyApplication. approvalFinanceDept and approvalCashierPayment open the first dialog. Each of
 * their buttons dismisses that dialog and then does one of three things: opens approvalEventMemo
 * to collect a memo, opens showConfirmDialog with a colored message, or calls the callback
 * directly. The memo and confirm dialogs do not dismiss themselves on OK; they hand their Dialog
 * to onResult, so the caller decides when to close it.
 */
package com.yd.mgstarpro.util

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.ui.activity.BaseActivity

import org.xutils.common.util.DensityUtil

/**
 * Returns true only when company-type display is on and both the organize name and the role name
 * equal the literals below. The application context must be a MyApplication, or the cast throws.
 */
fun checkIsFinanceManager(context: Context): Boolean {
    val sysRoleInfo = (context.applicationContext as MyApplication).sysRoleInfo
    return sysRoleInfo.isCompanyTypeShow &&
            sysRoleInfo.organizeName == "财务部" &&
            sysRoleInfo.roleName == "经理"
}

/**
 * Follows the same rule as checkIsFinanceManager and differs only in the role name literal it
 * compares.
 */
fun checkIsFinanceAPAccountant(context: Context): Boolean {//应付会计
    val sysRoleInfo = (context.applicationContext as MyApplication).sysRoleInfo
    return sysRoleInfo.isCompanyTypeShow &&
            sysRoleInfo.organizeName == "财务部" &&
            sysRoleInfo.roleName == "应付会计"
}

/**
 * isShowInvoice switches the OK label and reveals the invoice-incomplete option.
 * isShowConfirmDialog inserts a confirmation dialog before the callback is called.
 */
fun approvalFinanceDept(context: BaseActivity, isShowInvoice: Boolean, isShowConfirmDialog: Boolean, result: ApprovalDialogResult) {
    val dialog = Dialog(context, R.style.UserDialog)
    val window = dialog.window!!
    // Must run before setContentView, because Android rejects feature requests once content has
    // been added.
    window.requestFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_approval_finance_dept)

    dialog.findViewById<View>(R.id.closeIv).setOnClickListener { dialog.dismiss() }

    val okTv = dialog.findViewById<TextView>(R.id.okTv).apply {
        text = if (isShowInvoice) "发票齐全，审核通过" else "审核通过"
        setOnClickListener(object : OnSingleClickListener() {
            override fun onClick(v: View?, lastClickTime: Long) {
                // The entry dialog closes before any follow-up dialog opens. In the direct path,
                // onResult receives this already-dismissed dialog and an empty memo.
                dialog.dismiss()
                if (isShowConfirmDialog) {
                    val sb: SpannableStringBuilder
                    if (isShowInvoice) {
                        sb = SpannableStringBuilder("确定 ")
                        sb.append("发票齐全，审核通过")
                        sb.append(" 吗？")
                        val colorSpan = ForegroundColorSpan(0xFF25DA4F.toInt())
                        // Worked example: the prefix is 3 characters (two characters plus a space)
                        // and the appended phrase is 9, so the span from 3 to 12 colors exactly
                        // the phrase and leaves the closing question in the default color.
                        sb.setSpan(colorSpan, 3, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        sb = SpannableStringBuilder("确定审核通过吗？")
                    }
                    showConfirmDialog(context, ApprovalType.APPROVAL_OK, sb, result)
                } else {
                    result.onResult(dialog, ApprovalType.APPROVAL_OK, "")
                }
            }
        })
    }
    // Rejecting always leads to the memo dialog with a required memo, whatever the two flags are.
    dialog.findViewById<View>(R.id.noTv).setOnClickListener(object : OnSingleClickListener() {
        override fun onClick(v: View?, lastClickTime: Long) {
            dialog.dismiss()
            approvalEventMemo(context, ApprovalType.APPROVAL_NO, true, "需补齐凭证", result)
        }
    })

    // When the invoice option is off, this row gets no listener and is collapsed with GONE.
    dialog.findViewById<View>(R.id.invoiceApprovalLl).apply {
        if (isShowInvoice)
            setOnClickListener(object : OnSingleClickListener() {
                override fun onClick(v: View?, lastClickTime: Long) {
                    dialog.dismiss()
                    if (isShowConfirmDialog) {
                        val invoiceSb = SpannableStringBuilder("确定 ")
                        invoiceSb.append("仅发票不全，审核通过")
                        invoiceSb.append(" 吗？")
                        val colorSpan = ForegroundColorSpan(0xFFFF6459.toInt())
                        // This phrase is 10 characters long, so the span runs from 3 to 13.
                        invoiceSb.setSpan(colorSpan, 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        showConfirmDialog(context, ApprovalType.APPROVAL_INVOICE, invoiceSb, result)
                    } else {
                        result.onResult(dialog, ApprovalType.APPROVAL_INVOICE, "")
                    }
                }
            })
        else visibility = View.GONE
    }

    // Back presses and outside taps close the dialog without calling the callback, so a cancel is
    // never reported.
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
    // The integer division runs first: a screen width of 1080 gives 216 × 4 = 864 px, and 1084
    // also gives 864 because the remainder is dropped. The attributes are assigned back so the
    // window applies the new width.
    dialog.window!!.attributes.let {
        it.width = DensityUtil.getScreenWidth() / 5 * 4
        dialog.window!!.attributes = it
    }
}

/**
 * Cashier entry point. OK asks for an optional memo and reject asks for a required one; both go
 * through approvalEventMemo.
 */
fun approvalCashierPayment(context: BaseActivity, result: ApprovalDialogResult) {
    val dialog = Dialog(context, R.style.UserDialog)
    val window = dialog.window!!
    window.requestFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_approval_cashier_payment)

    dialog.findViewById<View>(R.id.closeIv).setOnClickListener { dialog.dismiss() }

    dialog.findViewById<View>(R.id.okTv).setOnClickListener(object : OnSingleClickListener() {
        override fun onClick(v: View?, lastClickTime: Long) {
            dialog.dismiss()
            approvalEventMemo(context, ApprovalType.APPROVAL_OK, false, "确认已付款", result)
        }
    })
    dialog.findViewById<View>(R.id.noTv).setOnClickListener(object : OnSingleClickListener() {
        override fun onClick(v: View?, lastClickTime: Long) {
            dialog.dismiss()
            approvalEventMemo(context, ApprovalType.APPROVAL_NO, true, "付款信息需修正", result)
        }
    })

    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
    dialog.window!!.attributes.let {
        it.width = DensityUtil.getScreenWidth() / 5 * 4
        dialog.window!!.attributes = it
    }
}

/**
 * The title is tinted green for APPROVAL_OK and red for APPROVAL_NO and APPROVAL_INVOICE, each
 * followed by an appended literal. APPROVAL_OTHER shows the plain title.
 */
fun approvalEventMemo(context: BaseActivity, approvalType: ApprovalType, isNotNullMemo: Boolean, title: String, result: ApprovalDialogResult) {
    val dialog = Dialog(context, R.style.UserDialog)
    val window = dialog.window!!
    window.requestFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_approval_event_memo)
    val titleTv = dialog.findViewById<TextView>(R.id.titleTv)
    when (approvalType) {
        ApprovalType.APPROVAL_OK -> {
            titleTv.text = AppUtil.getTextSpanner(0xFF25DA4F.toInt(), title)
            titleTv.append("吗")
        }
        ApprovalType.APPROVAL_NO, ApprovalType.APPROVAL_INVOICE -> {
            titleTv.text = AppUtil.getTextSpanner(0xFFFF6459.toInt(), title)
            titleTv.append("吗")
        }
        ApprovalType.APPROVAL_OTHER -> {
            titleTv.text = title
        }
        else -> {}
    }
    val memoEt = dialog.findViewById<EditText>(R.id.memoEt)
    // These filters replace any set in the layout. Input is capped at 250 characters and also
    // passes through InputFilterEmoji.
    memoEt.filters = arrayOf(InputFilterEmoji(context), InputFilter.LengthFilter(250))
    dialog.findViewById<View>(R.id.closeTv).setOnClickListener { dialog.dismiss() }

    dialog.findViewById<View>(R.id.okTv).setOnClickListener(object : OnSingleClickListener() {
        override fun onClick(v: View?, lastClickTime: Long) {
            // Trimming is used only for the emptiness check; the untrimmed text is what reaches
            // the callback.
            val memoStr = memoEt.text.toString()
            // When a memo is required and the text is blank, a toast is shown and the dialog stays
            // open. Otherwise the callback receives this still-open dialog.
            if (isNotNullMemo && TextUtils.isEmpty(memoStr.trim()))
                context.toast("请填写备注！")
            else
                result.onResult(dialog, approvalType, memoStr)
        }
    })

    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
    dialog.window!!.attributes.let {
        it.width = DensityUtil.getScreenWidth() / 5 * 4
        dialog.window!!.attributes = it
    }
}

/**
 * Accepts any Context. OK passes an empty memo and this open dialog to the callback; the close
 * button only dismisses it.
 */
fun showConfirmDialog(context: Context, approvalType: ApprovalType, msgSb: SpannableStringBuilder, result: ApprovalDialogResult) {
    val dialog = Dialog(context, R.style.UserDialog)
    val window = dialog.window!!
    window.requestFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_approval_confirm)
    val titleTv = dialog.findViewById<TextView>(R.id.msgTv)
    titleTv.text = msgSb

    dialog.findViewById<View>(R.id.closeTv).setOnClickListener { dialog.dismiss() }

    dialog.findViewById<View>(R.id.okTv).setOnClickListener(object : OnSingleClickListener() {
        override fun onClick(v: View?, lastClickTime: Long) {
            result.onResult(dialog, approvalType, "")
        }
    })

    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
    dialog.window!!.attributes.let {
        it.width = DensityUtil.getScreenWidth() / 5 * 4
        dialog.window!!.attributes = it
    }
}
