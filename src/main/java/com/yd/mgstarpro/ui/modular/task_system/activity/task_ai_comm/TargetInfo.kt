/*
 * Groups a target with the names of its company and department.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

data class TargetInfo(
    val targetCompanyName: String,
    val targetDepartmentName: String,
    val target: String
)
