package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

//底部 结束
class ContentFooter
