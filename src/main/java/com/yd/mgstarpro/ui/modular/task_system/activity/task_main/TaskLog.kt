/*
 * A single log entry of the log tree, with Parcelable support. The parcel constructor reads the
 * date, the time and the type in the same order that writeToParcel writes them.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_main

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.node.BaseNode

data class TaskLog(
        var addDate: String,
        val addTime: String,
        val logType: Int,
) : BaseNode(), Parcelable {
    /**
     * Field order must match writeToParcel; a null string read back fails the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt())

    /**
     * Null children mark this as a leaf node.
     */
    override val childNode: MutableList<BaseNode>? get() = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addDate)
        parcel.writeString(addTime)
        parcel.writeInt(logType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TaskLog> {
        override fun createFromParcel(parcel: Parcel): TaskLog = TaskLog(parcel)

        override fun newArray(size: Int): Array<TaskLog?> = arrayOfNulls(size)
    }

}
