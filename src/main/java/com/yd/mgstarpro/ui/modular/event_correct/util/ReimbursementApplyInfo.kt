/*
 * Carries a reimbursement application's ids, type, budget and entered total as mutable fields.
 */
package com.yd.mgstarpro.ui.modular.event_correct.util

data class ReimbursementApplyInfo (
    var id:String,
    var eaiId:String,
    var eaiType: String,
    var budget:Double = -1.0,//可报销额度
    var countMoney:Double = 0.0)//填写的报销总额
