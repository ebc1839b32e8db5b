package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

/**
 * 目标
 */
data class TargetInfo(
    val targetCompanyName: String,
    val targetDepartmentName: String,
    val target: String
)
