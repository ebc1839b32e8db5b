package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

/**
 * 备忘录
 */
data class MemoItem(var memo: String = "")
