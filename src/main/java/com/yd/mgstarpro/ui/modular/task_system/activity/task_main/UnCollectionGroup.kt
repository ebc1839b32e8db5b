/*
 * Makes a list of UnCollection entries plus a total Parcelable, writing each entry inline and not
 * as a nested Parcelable.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_main

import android.os.Parcel
import android.os.Parcelable

data class UnCollectionGroup(
    var list: List<UnCollection>,
    val total: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size first, then each item written inline
        parcel.writeInt(list.size)
        for (collection in list) {
            // Each entry writes its two strings directly. Two entries give: int 2, then four
            // strings, then total.
            collection.writeToParcel(parcel, flags)
        }
        parcel.writeString(total)
    }

    class Creator : Parcelable.Creator<UnCollectionGroup> {
        override fun createFromParcel(parcel: Parcel): UnCollectionGroup {
            // Reads the fields in the order writeToParcel wrote them, since the parcel carries no
            // field names. A count of 0 gives an empty list before total is read.
            val size = parcel.readInt()
            val list = ArrayList<UnCollection>(size)
            for (i in 0 until size) {
                list.add(UnCollection.CREATOR.createFromParcel(parcel))
            }
            return UnCollectionGroup(list, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UnCollectionGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnCollectionGroup> = Creator()
    }
}
