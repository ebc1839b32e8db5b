/*
 * Holds a year label together with a flag named first.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

data class LogYear(
    val year: String,
    val first: Boolean
)
