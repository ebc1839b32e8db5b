package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

//音频
data class Content5(val content:String,val style: ContentStyle)
