/*
 * Makes one amount-and-date pair Parcelable. It is written as two strings, amount then date, and
 * read back in that order.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_main

import android.os.Parcel
import android.os.Parcelable

data class UnCollection(
    var amount: String,
    val date: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(date)
    }

    class Creator : Parcelable.Creator<UnCollection> {
        override fun createFromParcel(parcel: Parcel): UnCollection {
            // The read order must match writeToParcel. The !! throws if either string was written
            // as null.
            return UnCollection(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UnCollection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnCollection> = Creator()
    }
}
