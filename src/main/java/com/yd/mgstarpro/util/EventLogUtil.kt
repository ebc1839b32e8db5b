/*
 * Builds an event's grouped timeline: a node-1 group from the base and replacement logs, then one
 * group per document, with the base log threaded into each list. The event status then decides the
 * group order and which log is returned as lastEl; in normal flow it also decides whether any
 * document is still waiting. Each document's log list is changed in place and shared by the
 * returned groups. eventLogs1 must hold at least one log.
 */
package com.yd.mgstarpro.util

import android.text.TextUtils
import com.yd.mgstarpro.beans.EventDocumentLog
import com.yd.mgstarpro.beans.EventLog

fun getEventLogGroupInfo(
    eventName: String,
    mFixedText: String,
    eventStatus: String,
    resultType: Int,
    personalLoanType: Int,
    eventLogs1: List<EventLog>,
    eventLogs2: List<EventLog>,
    eventDocumentLogs: List<EventDocumentLog>,
): EventLogGroupInfo {
    // An empty text falls back to a fixed default title for group 1.
    val finalFixedText = if (TextUtils.isEmpty(mFixedText)) "前置审批" else mFixedText
    // 1号节点
    // 替换节点
    val node1EventLogs = ArrayList<EventLog>()
    // The base log eventLogs1[0] leads the node-1 list unless the first replacement log already
    // has status 1; e.g. replacement statuses [0, 1] give [base, 0, 1], [1, 0] stay as they are,
    // and an empty list gives [base].
    if (eventLogs2.size > 0) {
        if (eventLogs2[0].status != "1") {
            node1EventLogs.add(0, eventLogs1[0])
        }
    } else {
        node1EventLogs.add(eventLogs1[0])
    }
    node1EventLogs.addAll(eventLogs2)
    // 单据节点
    eventDocumentLogs.forEach {
        if (it.eventsLogList.size > 0) {
            if (it.eventsLogList[0].status != "1") {
                it.eventsLogList.add(0, eventLogs1[0])
            }
        } else {
            it.eventsLogList.add(eventLogs1[0])
        }
    }

    val eventLogGroups = ArrayList<EventLogGroup>()
    // Node 1 starts as the only group; some branches later insert document groups ahead of it at
    // index 0.
    eventLogGroups.add(EventLogGroup("1", finalFixedText, node1EventLogs))


    // Statuses 20, 10 and 4 have their own ordering; any other value is handled as normal flow.
    return when (eventStatus) {
        "20" -> {
            // 延缓签约
            var finalEventLog: EventLog? = null
            // lastEl becomes the first status-20 log, searched in node 1 first and then document
            // by document.
            for (eventLog in node1EventLogs) {
                if (eventLog.status == "20") {
                    finalEventLog = eventLog
                    break
                }
            }
            for (eventDocumentLog in eventDocumentLogs) {
                // Once that log is found, the remaining documents are appended in their given
                // order.
                if (finalEventLog != null) {
                    eventLogGroups.add(
                        EventLogGroup(
                            "2",
                            eventDocumentLog.documentName,
                            eventDocumentLog.eventsLogList
                        )
                    )
                    continue
                }
                for (eventLog in eventDocumentLog.eventsLogList) {
                    if (eventLog.status == "20") {
                        finalEventLog = eventLog
                        break
                    }
                }
                // The document holding the first status-20 log moves to the front, ahead of node
                // 1; e.g. documents A, B with B holding it give [B, node1, A].
                if (finalEventLog != null) {
                    eventLogGroups.add(
                        0,
                        EventLogGroup(
                            "2",
                            eventDocumentLog.documentName,
                            eventDocumentLog.eventsLogList
                        )
                    )
                } else {
                    eventLogGroups.add(
                        EventLogGroup(
                            "2",
                            eventDocumentLog.documentName,
                            eventDocumentLog.eventsLogList
                        )
                    )
                }
            }
            EventLogGroupInfo(
                eventName,
                resultType,
                personalLoanType,
                0,
                finalEventLog ?: EventLog(),
                eventLogGroups
            )
        }
        "10" -> {
            // 追回
            var finalEventLog: EventLog? = null
            // A second base log, when present, closes node 1 and every document list and becomes
            // lastEl; with only one base log, lastEl is an empty EventLog.
            if (eventLogs1.size > 1) {
                node1EventLogs.add(eventLogs1[1])
                finalEventLog = eventLogs1[1]
            }
            for (eventDocumentLog in eventDocumentLogs) {
                if (eventLogs1.size > 1) {
                    eventDocumentLog.eventsLogList.add(eventLogs1[1])
                }
                eventLogGroups.add(
                    EventLogGroup(
                        "2", eventDocumentLog.documentName,
                        eventDocumentLog.eventsLogList
                    )
                )
            }
            EventLogGroupInfo(
                eventName,
                resultType,
                personalLoanType,
                0,
                finalEventLog ?: EventLog(),
                eventLogGroups
            )
        }
        "4" -> {
            // 回退
            val finalEventLog = node1EventLogs[node1EventLogs.size - 1]
            // lastEl is the last node-1 log, which always exists because node 1 holds at least the
            // base log or the replacements; documents follow node 1 in their given order.
            for (eventDocumentLog in eventDocumentLogs) {
                eventLogGroups.add(
                    EventLogGroup(
                        "2", eventDocumentLog.documentName,
                        eventDocumentLog.eventsLogList
                    )
                )
            }
            EventLogGroupInfo(
                eventName,
                resultType,
                personalLoanType,
                0,
                finalEventLog ?: EventLog(),
                eventLogGroups
            )
        }
        else -> {
            // 正常
            var finalEventLog: EventLog? = null
            var node1WaitEventLog: EventLog? = null
            var isDocNot = false
            // Node 1's first waiting (status 0) log, if any.
            for (eventLog in node1EventLogs) {
                if (eventLog.status == "0") {
                    node1WaitEventLog = eventLog
                    break
                }
            }

            // 分组
            val waitGroups = ArrayList<EventLogGroup>()
            val noGroups = ArrayList<EventLogGroup>()
            // Documents are split, keeping order, into those with a status-0 log and those
            // without; the first such log across documents is the candidate lastEl, and any one of
            // them sets isDocNot.
            for (eventDocumentLog in eventDocumentLogs) {
                var isWait = false
                for (eventLog in eventDocumentLog.eventsLogList) {
                    if (eventLog.status == "0") {
                        if (eventLog.status == "0") {
                            isDocNot = true
                        }
                        if (finalEventLog == null) {
                            finalEventLog = eventLog
                        }
                        isWait = true
                        break
                    }
                }
                if (isWait) {
                    waitGroups.add(
                        EventLogGroup(
                            "2", eventDocumentLog.documentName,
                            eventDocumentLog.eventsLogList
                        )
                    )
                } else {
                    noGroups.add(
                        EventLogGroup(
                            "2", eventDocumentLog.documentName,
                            eventDocumentLog.eventsLogList
                        )
                    )
                }
            }
            // 组装
            //节点排序
            if (node1WaitEventLog != null) {
                // Waiting documents go ahead of node 1 and keep their own lastEl only when node
                // 1's waiting log has preOrPayType 2 and some document is waiting; otherwise node
                // 1 stays first and its waiting log becomes lastEl.
                if (node1WaitEventLog.preOrPayType == "2" && finalEventLog != null) {
                    eventLogGroups.addAll(0, waitGroups)
                    eventLogGroups.addAll(noGroups)
                } else {
                    eventLogGroups.addAll(waitGroups)
                    eventLogGroups.addAll(noGroups)
                    finalEventLog = node1WaitEventLog
                }
            } else {
                //1号节点无待处理时，待处理的单据排在前面
                eventLogGroups.addAll(0, waitGroups)
                eventLogGroups.addAll(noGroups)
            }
            EventLogGroupInfo(
                eventName,
                resultType,
                personalLoanType,
                if (isDocNot) 1 else 0,
                finalEventLog ?: EventLog(),
                eventLogGroups
            )
        }
    }
}
