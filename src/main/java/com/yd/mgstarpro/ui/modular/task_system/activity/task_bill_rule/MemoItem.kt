package com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule

/**
 * 补充说明
 */
data class MemoItem(var memo:String="")
