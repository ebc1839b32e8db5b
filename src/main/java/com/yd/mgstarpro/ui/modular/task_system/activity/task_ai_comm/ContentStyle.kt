/*
 * Turns the string colours into packed colour ints: an empty string falls back to a default, and a
 * non-empty one goes through Color.parseColor, which throws on a string it cannot parse.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

import android.graphics.Color
import android.text.TextUtils

data class ContentStyle(val font_bg:String,val font_color: String,val font_size:Int){
    fun getFontBgInt(): Int {
        return if (!TextUtils.isEmpty(font_bg)){
            Color.parseColor(font_bg)
        }else{
            Color.TRANSPARENT
        }
    }
    fun getFontColorInt(): Int {
        return if (!TextUtils.isEmpty(font_color)){
            Color.parseColor(font_color)
        }else{
            // The hex literal is a Long because it exceeds Int.MAX_VALUE, and toInt keeps its low
            // 32 ARGB bits.
            0xff4A4A4A.toInt()
        }
    }

    fun getFontSizePx(): Int {
        return getFontSizeToPx(font_size)
    }
}
