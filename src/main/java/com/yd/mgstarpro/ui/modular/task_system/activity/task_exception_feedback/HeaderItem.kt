package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

/**
 * 标题
 */
class HeaderItem
