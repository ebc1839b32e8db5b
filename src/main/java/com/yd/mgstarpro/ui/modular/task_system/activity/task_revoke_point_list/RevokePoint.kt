/*
 * Carries one point's number, name, status and removal-report flag between screens as a
 * Parcelable, and treats two points as equal when their numbers match.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list

import android.os.Parcel
import android.os.Parcelable

data class RevokePoint(
    val pointNo: String, val pointName: String,
    val status: Int,
    val hasReportToRemove:Int//0未提报撤点 1已提报撤点
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them; a null string in the
     * parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Only pointNo decides equality, so two entries with the same number but a different name or
     * status count as one point.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RevokePoint

        if (pointNo != other.pointNo) return false

        return true
    }

    override fun hashCode(): Int {
        return pointNo.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pointNo)
        parcel.writeString(pointName)
        parcel.writeInt(status)
        parcel.writeInt(hasReportToRemove)
    }

    companion object CREATOR : Parcelable.Creator<RevokePoint> {
        override fun createFromParcel(parcel: Parcel): RevokePoint {
            return RevokePoint(parcel)
        }

        override fun newArray(size: Int): Array<RevokePoint?> {
            return arrayOfNulls(size)
        }
    }


}
