/*
 * Wraps one pending-review record and adds read-only display strings, each putting a Chinese label
 * before a field; they are recomputed on every read.
 */
package com.yd.mgstarpro.ui.modular.event_correct.activity

import android.text.TextUtils
import com.yd.mgstarpro.util.AppUtil

/**
 * @description 待审项item
 */

data class EventItem(
    val ID: String,
    val OrderNO: String,
    val Amount: String,
    val Status: String,
    val Type: String,
    val TrueName: String,
    val CompanyName: String,
    val Memo: String,
    val AddTime: Long,
    val Group:Int,
    val InitiateRole:String?
){
    val orderNoStr get() = "单号："+this.OrderNO
    /**
     * Amount stays a String and is formatted by AppUtil before the yuan suffix is appended.
     */
    val amountStr get() = "金额："+ AppUtil.formatDouble(Amount)+"元"
    val addTimeStr get() = "申请时间："+ AppUtil.getUnixTimeToString(this.AddTime, "yyyy/MM/dd")
    val trueNameStr get() = "申请人："+ this.TrueName
    /**
     * Shows the role label when InitiateRole is non-null and non-empty; otherwise it falls back to
     * the company name.
     */
    val companyNameStr get() = if (!TextUtils.isEmpty(this.InitiateRole)) "角色：" + this.InitiateRole else "申请公司：" + this.CompanyName
    val memoStr get() = "申请理由：" + this.Memo
}
