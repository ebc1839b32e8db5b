/*
 * Pairs an array of title strings with a ContentStyle and compares and hashes the array by its
 * contents, so equal titles in the same order give equal objects and equal hashes.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

//配图标题样式
data class Content4Title(val titles:Array<String>,val title_style: ContentStyle) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Content4Title

        if (!titles.contentEquals(other.titles)) return false
        if (title_style != other.title_style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titles.contentHashCode()
        result = 31 * result + title_style.hashCode()
        return result
    }
}
