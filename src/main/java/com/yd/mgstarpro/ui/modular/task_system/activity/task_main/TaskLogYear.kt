/*
 * Groups TaskLog entries under a year as the tree's first-level node. It writes the year, the log
 * count, then each log's fields inline, and the parcel constructor reads them back in the same
 * order.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_main

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.node.BaseNode

/**日志列表(树形结构1级节点)*/
data class TaskLogYear(val year: String,val logs: ArrayList<TaskLog>) : BaseNode(), Parcelable {

    /**
     * Reads the count first, then builds exactly that many TaskLog entries from the shared parcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, ArrayList<TaskLog>().apply {
        val size = parcel.readInt()
        for (i in 0 until size) {
            this.add(TaskLog(parcel))
        }
    })

    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>? get() = logs as? MutableList<BaseNode>

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(year)
        parcel.writeInt(logs.size)
        logs.forEach {
            // Each entry is written without a separate marker, so TaskLog's write and read order
            // must stay in step with this loop.
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TaskLogYear> {
        override fun createFromParcel(parcel: Parcel): TaskLogYear = TaskLogYear(parcel)
        override fun newArray(size: Int): Array<TaskLogYear?> = arrayOfNulls(size)
    }

}
