/*
 * A Parcelable year label with a flag named first. It is written as a string and then an int, and
 * createFromParcel reads the fields back in that same order.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

import android.os.Parcel
import android.os.Parcelable

data class TaskInfoLogYear(val year: String, val first: Boolean) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(year)
        // Stored as 1 for true and 0 for false, and any nonzero value is read back as true.
        out.writeInt(if (first) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskInfoLogYear> {
        override fun createFromParcel(parcel: Parcel): TaskInfoLogYear {
            return TaskInfoLogYear(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TaskInfoLogYear?> {
            return arrayOfNulls(size)
        }
    }
}
