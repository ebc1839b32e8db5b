/*
 * Holds one task row and turns it into list display text and a click target. getTitleStr builds
 * the styled title: for taskType 3 it joins content6, title and content7 and styles only the
 * content7 part, and for other types it shows a bold title. onItemClick uses the same type check
 * to pick which screen to open for taskId.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_main

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.getFontSizeToPx
import com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackActivity

data class TaskItem(
        val taskId: Long,
        val title: String,
        val taskType: Int,//3=AI巡堂(显示主内容，辅助内容)
        val isExpired: Int,//是否过期
        val expireTime: String,//过期时间
        val currentCount: Int,//当前数量
        val totalCount: Int,//总数量
        val xiaoGuType: Int,
        val tag_bg_color: String,
        val tag_title: String,
        val task_push_type: Int,
        val content6: String,
        val content7: String,
        val content1Color: String,
        val content1Size: Int,
        val content1Bg: String,
        val content6Color: String,
        val content6Size: Int,
        val content6Bg: String,
        val content7Color: String,
        val content7Size: Int,
        val content7Bg: String,
        val isTaggedBack: Int//是否已标记回顾
) {
    //获取背景色
    fun getTagBgColorInt(): Int = Color.parseColor(tag_bg_color)

    //获取这条任务title
    fun getTitleStr(): SpannableStringBuilder{
        val builder = SpannableStringBuilder()
        // Example: content6 "A", title "B", content7 "CD" gives "ABCD" with start 2, so the spans
        // cover only "CD" (indices 2 to 4).
        if(taskType == 3){ //如果是智能巡堂,显示content6(主)+title+content7
            builder.append(content6)
            builder.append(title)
            val start = builder.length
            builder.append(content7)
            //文字颜色
            if(!TextUtils.isEmpty(content7Color)){
                // content7Color must be a string Color.parseColor accepts, such as "#RRGGBB"; the
                // same holds for content7Bg and tag_bg_color.
                builder.setSpan(ForegroundColorSpan(Color.parseColor(content7Color)),
                        start,builder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            //背景颜色
            if(!TextUtils.isEmpty(content7Bg)){
                builder.setSpan(BackgroundColorSpan(Color.parseColor(content7Bg)),
                        start,builder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            //文字大小
            builder.setSpan(AbsoluteSizeSpan(getFontSizeToPx(content7Size)),
                    start,builder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else{
            builder.append(title) //否则显示title
            // The span runs from 0 to title.length, which is the whole builder because the title
            // is the only text in this branch.
            builder.setSpan(StyleSpan(Typeface.BOLD),0,title.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) //设置粗体
        }
        return builder
    }

    //点击事件
    fun onItemClick(view: View){
        if(taskType == 3){
            // view must belong to a BaseActivity, or the cast fails; only type 3 passes
            // isTaggedBack along.
            TaskAiCommActivity.startNewActivity(view.context as BaseActivity,taskId,isTaggedBack)
        }else{
            TaskFeedBackActivity.startNewActivity(view.context as BaseActivity,taskId)
        }
    }
}
