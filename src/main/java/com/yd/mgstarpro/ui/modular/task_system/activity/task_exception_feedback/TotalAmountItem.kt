/*
 * A plain value whose class makes RvAdapter draw it as a type 103 row.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

data class TotalAmountItem(val totalAmount: String)
