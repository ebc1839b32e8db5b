/*
 * Holds a tag's id, name and checked flag and flattens it into an Android Parcel; CREATOR rebuilds
 * it by reading the fields in the same order writeToParcel writes them.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_main

import android.os.Parcel
import android.os.Parcelable

data class TagInfo(
    var id: Int,
    val name: String,
    var checked : Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // The flag travels as an int: true writes 1, and reading treats any nonzero value as true.
        dest.writeInt(if (checked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagInfo> {
            override fun createFromParcel(source: Parcel): TagInfo {
                return TagInfo(
                    source.readInt(),
                    source.readString()!!,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TagInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
