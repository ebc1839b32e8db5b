package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

/**
 * 公用选项
 */
class EmptyChoose
