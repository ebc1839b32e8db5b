package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

/**
 * 普通样式的选项item
 */
data class Choose(val id: Long, val name:String, var checked:Boolean = false)
