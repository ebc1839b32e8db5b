package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

/**
 * 普通样式
 */
data class ChooseText(val chooseText:String)
