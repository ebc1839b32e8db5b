/*
 * A Parcelable log entry that carries a date, a time, an integer log type and a last-entry flag
 * between Android components. writeToParcel and CREATOR must keep the same field order.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

import android.os.Parcel
import android.os.Parcelable

data class TaskInfoLog(var addDate: String, val addTime: String, val logType: Int, val last: Boolean) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(addDate)
        out.writeString(addTime)
        out.writeInt(logType)
        // Stored as 1 or 0 and read back as true for any nonzero int.
        out.writeInt(if (last) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskInfoLog> {
        override fun createFromParcel(parcel: Parcel): TaskInfoLog {
            return TaskInfoLog(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TaskInfoLog?> {
            return arrayOfNulls(size)
        }
    }
}
