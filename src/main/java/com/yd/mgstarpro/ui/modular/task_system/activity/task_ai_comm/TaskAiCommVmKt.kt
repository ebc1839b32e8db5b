/*
 * Turns a font size level of 1 to 3 into a pixel size from app dimension resources; any other
 * level gets the medium size.
 */
@file:JvmName("TaskAiCommVmKt")

package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

import com.yd.mgstarpro.R

import org.xutils.x

fun getFontSizeToPx(fontSize: Int): Int {

    return when (fontSize) {
        1 -> x.app().resources.getDimensionPixelSize(R.dimen.text_size_dpi_ll)
        2 -> x.app().resources.getDimensionPixelSize(R.dimen.text_size_dpi_m)
        3 -> x.app().resources.getDimensionPixelSize(R.dimen.text_size_dpi_hx)
        else -> x.app().resources.getDimensionPixelSize(R.dimen.text_size_dpi_m)
    }


}
