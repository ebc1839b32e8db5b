package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

//点赞 打气 评论 揪心 欢呼
data class Content1(val content:String,val style: ContentStyle)
