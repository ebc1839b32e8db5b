package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

//音频 视频的
data class Content67(var content6:Content1?,var content7:Content1?)
