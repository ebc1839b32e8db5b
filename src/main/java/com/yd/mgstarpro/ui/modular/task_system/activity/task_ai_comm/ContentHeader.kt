package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

//顶部 开始
class ContentHeader
