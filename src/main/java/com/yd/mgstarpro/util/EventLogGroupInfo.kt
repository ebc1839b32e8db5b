/*
 * Parcelable bundle of one event's name, type flags, the log picked as current, and the ordered
 * log groups built by getEventLogGroupInfo.
 */
package com.yd.mgstarpro.util

import android.annotation.SuppressLint
import android.os.Parcelable
import com.yd.mgstarpro.beans.EventLog
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class EventLogGroupInfo(
    val eventName: String,
    val resultType: Int,
    val personalLoanType: Int,          //银行全处理 1是 0否
    val isDocNot: Int,
    val lastEl: EventLog,
    val eventLogGroups: ArrayList<EventLogGroup>
) : Parcelable
