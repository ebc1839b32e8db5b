package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

//评语
data class Content8(val content:String,val style: ContentStyle)
