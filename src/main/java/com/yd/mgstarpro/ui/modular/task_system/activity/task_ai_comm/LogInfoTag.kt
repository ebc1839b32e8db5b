/*
 * Pairs the text of one tag with the colour string it is drawn in.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

data class LogInfoTag(
    val taggedContent: String,
    val taggedFontColor: String
)
