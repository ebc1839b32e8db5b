/*
 * Holds one editable memo string, which is empty by default.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

data class MemoItem(
    var memo: String = ""
)
