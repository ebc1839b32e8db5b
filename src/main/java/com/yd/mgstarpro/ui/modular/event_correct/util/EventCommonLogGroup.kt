/*
 * Bundles an order's number, event status, payment status, two event log lists and a document log
 * list into one value that @Parcelize makes Parcelable.
 */
package com.yd.mgstarpro.ui.modular.event_correct.util

import android.os.Parcelable
import com.yd.mgstarpro.beans.EventDocumentLog
import com.yd.mgstarpro.beans.EventLog
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventCommonLogGroup(
    var orderNo: String,
    var eventStatus: String,
    var statusPay: String,
    var eventLogs1: ArrayList<EventLog>,
    var eventLogs2: ArrayList<EventLog>,
    var eventDocumentLogs: ArrayList<EventDocumentLog>
) :Parcelable
