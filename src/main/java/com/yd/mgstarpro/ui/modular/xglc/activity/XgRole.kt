/*
 * Role row parsed from the server's data array; it is made Parcelable so it can travel in intent
 * extras between screens.
 */
package com.yd.mgstarpro.ui.modular.xglc.activity

import android.os.Parcel
import android.os.Parcelable

data class XgRole(
        val RoleId: String,
        val Code: String,
        val Name: String,
        val Status: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order RoleId, Code, Name, Status, and createFromParcel must read
     * them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(RoleId)
            writeString(Code)
            writeString(Name)
            writeInt(Status)
        }
    }

    companion object CREATOR : Parcelable.Creator<XgRole> {
        override fun createFromParcel(parcel: Parcel): XgRole {
            // The !! on each string means a null string in the parcel throws instead of building a
            // role.
            return XgRole(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<XgRole?> {
            return arrayOfNulls(size)
        }
    }
}
