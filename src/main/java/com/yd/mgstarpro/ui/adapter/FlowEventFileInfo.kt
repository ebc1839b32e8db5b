/*
 * Carries one attached file's original name, upload name, eTag and download URL, and is Parcelable
 * so it can travel in Intents or saved state.
 */
package com.yd.mgstarpro.ui.adapter

import android.os.Parcel
import android.os.Parcelable

data class FlowEventFileInfo(
    val srcFileName: String,
    var uploadFileName: String = "",
    var eTag: String = "",
    var fileDownloadUrl: String = ""): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(srcFileName)
        dest.writeString(uploadFileName)
        dest.writeString(eTag)
        dest.writeString(fileDownloadUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlowEventFileInfo> {
            override fun createFromParcel(source: Parcel): FlowEventFileInfo {
                // Fields are read in the same order writeToParcel writes them; the non-null
                // asserts hold because every field is a non-null String.
                return FlowEventFileInfo(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<FlowEventFileInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
