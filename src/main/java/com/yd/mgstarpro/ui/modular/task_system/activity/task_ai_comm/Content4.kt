/*
 * Holds an array of strings with a ContentStyle and a flag, and overrides equality so that two
 * instances match when their arrays hold equal elements in the same order.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

//配图类
data class Content4(val content4:Array<String>,val content_style: ContentStyle,val isFirst:Boolean = false) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Content4

        // contentEquals compares the elements; the data-class default would compare only the array
        // references.
        if (!content4.contentEquals(other.content4)) return false
        if (content_style != other.content_style) return false
        return isFirst == other.isFirst
    }

    override fun hashCode(): Int {
        var result = content4.contentHashCode()
        result = 31 * result + content_style.hashCode()
        result = 31 * result + isFirst.hashCode()
        return result
    }
}
