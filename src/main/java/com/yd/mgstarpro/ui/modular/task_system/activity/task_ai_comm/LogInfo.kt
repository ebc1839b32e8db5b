/*
 * Holds one log entry with its dated contents and tags, and turns its background string and tag
 * list into a colour int and coloured text.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

data class LogInfo(
    var addDate: String,
    val addTime: String,
    val logType: Int,
    var last: Boolean,
    val content7Content: String?,
    val content7Title: String?,
    val content8Content: String?,
    val content8Title: String?,
    val taggedBg: String?,
    val taggedMemo: String?,
    val tags: ArrayList<LogInfoTag>
) {
    fun getTaggedBgInt(): Int {
        // Null or empty falls back to a fixed colour; otherwise Color.parseColor is used, which
        // throws on unparseable text.
        return if (TextUtils.isEmpty(taggedBg))-0x90701
        else Color.parseColor(taggedBg)
    }

    fun getTagSb():SpannableStringBuilder{
        val sb=SpannableStringBuilder()
        var start=0
        tags.forEachIndexed { index, it ->
            sb.append(it.taggedContent)
            sb.setSpan(
                ForegroundColorSpan(
                    Color.parseColor(if (TextUtils.isEmpty(it.taggedFontColor)) "#4A4A4A" else it.taggedFontColor)
                ),
                start,sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The space goes only between tags and outside every span, so tags "A" and "BC" give
            // "A BC" with spans 0..1 and 2..4.
            if(index<tags.size-1)sb.append(" ")
            start=sb.length

        }

        return sb

    }
}
