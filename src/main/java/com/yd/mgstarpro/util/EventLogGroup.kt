/*
 * Holds event logs grouped under a type and a name, and makes the group Parcelable so it can
 * travel in a Bundle. writeToParcel writes the type, the name, the count and then each log;
 * createFromParcel reads them back in the same order, so the two must change together.
 */
package com.yd.mgstarpro.util

import android.os.Parcel
import android.os.Parcelable

import com.yd.mgstarpro.beans.EventLog

data class EventLogGroup(
    val logType: String,
    val logName: String,
    val eventLogs: ArrayList<EventLog>,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EventLogGroup> {
        override fun createFromParcel(parcel: Parcel): EventLogGroup {
            // The !! throws if a null string is read. writeToParcel only writes the non-null
            // properties, so a matching write never produces one.
            val logType = parcel.readString()!!
            val logName = parcel.readString()!!
            // The count sets how many logs are read back; a count of 0 yields an empty list.
            val size = parcel.readInt()
            return EventLogGroup(
                logType,
                logName,
                ArrayList<EventLog>(size).apply {
                    repeat(size) {
                        // This class's loader is passed so that EventLog can be resolved while
                        // unparceling.
                        add(parcel.readParcelable<EventLog>(EventLogGroup::class.java.classLoader)!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<EventLogGroup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logType)
        parcel.writeString(logName)
        parcel.writeInt(eventLogs.size)
        eventLogs.forEach {
            parcel.writeParcelable(it, flags)
        }
    }
}
