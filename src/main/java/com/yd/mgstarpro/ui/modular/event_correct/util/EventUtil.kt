/*
 * Loads a submitted reimbursement or merged event from the server and opens an editing screen
 * prefilled with it, so that the record can be corrected. Reimbursements go through
 * `loadReimbursementApplyInfo`, which for type "1" first fetches a budget through `loadBudget` and
 * then launches the apply screen through `startApply`; other `loadBudget` groups end in
 * `startCityInsideTraffic` instead. `loadMergeEventInfo` parses one large event payload into beans
 * and extras and opens `EventCommonAddActivity` for display types 3 and 2. Every loader shows a
 * progress dialog holding the request's cancel handle and dismisses it from its callbacks. Every
 * launcher maps `isPayment` to a `KEY_EVENT_CORRECT` of 2 (payment) or 1, and uses request code
 * 2018.
 */
package com.yd.mgstarpro.ui.modular.event_correct.util

import android.content.Intent
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.beans.ApplyCompany
import com.yd.mgstarpro.beans.CachetInfo
import com.yd.mgstarpro.beans.EventDocumentLog
import com.yd.mgstarpro.beans.EventLitigation
import com.yd.mgstarpro.beans.EventLog
import com.yd.mgstarpro.beans.EventParty
import com.yd.mgstarpro.beans.EventTypeInfo
import com.yd.mgstarpro.beans.EventsAverageListBean
import com.yd.mgstarpro.beans.FlowBillCredentials
import com.yd.mgstarpro.beans.FlowDocument
import com.yd.mgstarpro.beans.PointAmount
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.CityInsideTrafficActivity
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApplyActivity
import com.yd.mgstarpro.ui.activity.EventCommonAddActivity
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole
import com.yd.mgstarpro.ui.util.EventUtil
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

/**
 * Intent extra key under which `loadMergeEventInfo` passes the `EventCommonLogGroup` (order
 * number, statuses and log lists) to the editor.
 */
const val KEY_EVENT_CORRECT_LOG_GROUP = "KEY_EVENT_CORRECT_LOG_GROUP"

/**
 * Fetches one reimbursement by `id` and adds up its cost lines. It then either fetches a budget
 * first (type "1") or opens the apply screen straight away. `isPayment` is passed through
 * unchanged to the `KEY_EVENT_CORRECT` extra of whichever screen opens.
 */
fun loadReimbursementApplyInfo(baseActivity: BaseActivity, id: String, isPayment: Boolean) {
    val params = RequestParams("https://api.service.example/API_Star/Work_ReimbursementInfo.aspx?")
    params.addBodyParameter("token", (baseActivity.application as MyApplication).user.token)
    params.addBodyParameter("id", id)
    // `post` returns at once with a cancelable handle; the progress dialog shown below receives
    // that handle, and both callbacks dismiss it.
    val cancel = x.http().post(params, object : StringCallback(baseActivity) {
        override fun onResultSuccess(result: String) {
            LogUtil.d(result)
            // The dialog is dismissed before parsing, because the type "1" path calls
            // `loadBudget`, which shows a new dialog of its own for its request.
            baseActivity.dismissProgressDialog()
            try {
                val jsonObject = JSONObject(result)
                // Only a "success" value of exactly "1" counts as success; a missing field falls
                // back to "" and is treated as failure.
                if ("1" == jsonObject.optString("success", "")) {
                    val dataObject = jsonObject.getJSONObject("data")
                    val feiyongList = dataObject.getJSONArray("ReimbursementCostList")
                    val feiyongListSize = feiyongList.length()
                    // Total of every `Amount` in `ReimbursementCostList`, summed with
                    // `AppUtil.addDouble`; for example, costs of 12.5 and 7.5 give 20.0, and an
                    // empty list leaves 0.0.
                    var countMoney = 0.0
                    for (i in 0 until feiyongListSize) {
                        val o = feiyongList.getJSONObject(i)
                        countMoney = AppUtil.addDouble(countMoney, o.getDouble("Amount"))
                    }

                    val applyId = dataObject.getString("BusinessApplyID")
                    val applyType = dataObject.getString("Type")
                    // -1.0 is passed in the fourth position. `startApply` only adds a "budget"
                    // extra when `info.budget` is zero or more, so a negative budget means the
                    // extra is left out.
                    val info = ReimbursementApplyInfo(id, applyId, applyType, -1.0, countMoney)

                    // Type "1" needs a budget before the screen opens, so it is fetched with group
                    // "2", which makes `loadBudget` continue into `startApply` with this same
                    // `info`.
                    if ("1" == info.eaiType) {
                        loadBudget(baseActivity, "2", info.id, info, isPayment, null)
                    } else {
                        startApply(baseActivity, info, isPayment)
                    }

                } else {
                    // On a server-reported failure, the server's own "msg" is shown when present;
                    // otherwise the fixed load-failure text is shown.
                    val msg = jsonObject.optString("msg", "数据加载失败，请稍后重试！")
                    baseActivity.toast(msg)
                }
            } catch (e: JSONException) {
                // Only `JSONException` is caught here, which covers both malformed text and
                // missing required keys, because `getJSONObject`, `getJSONArray`, `getString` and
                // `getDouble` throw it.
                LogUtil.e("onSuccess", e)
                baseActivity.toast("数据加载失败，请稍后重试！")
            }
        }

        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            baseActivity.toast("数据加载失败，请检查您的网络连接是否正常！")
            baseActivity.dismissProgressDialog()
            LogUtil.e("onError", ex)
        }
    })
    // The dialog is shown after the request is dispatched, so that it can be given the cancel
    // handle.
    baseActivity.showProgressDialog("正在加载数据...", null, cancel)
}

/**
 * Fetches the budget for `group` and chooses the next screen by group. With group "2", `info` must
 * be non-null, and the budget is stored on it before `startApply`. With any other group, `id` and
 * `amount` are forwarded to `startCityInsideTraffic`. The request body sends only the token and
 * `group`.
 */
fun loadBudget(baseActivity: BaseActivity, group: String, id: String, info: ReimbursementApplyInfo?, isPayment: Boolean, amount: String?) {
    val params = RequestParams("https://api.service.example/API_Star/Work_ReimbursementBudget.aspx?")
    params.addBodyParameter("token", (baseActivity.application as MyApplication).user.token)
    params.addBodyParameter("group", group)
    LogUtil.d(params.uri)
    val cancel = x.http().post(params, object : StringCallback(baseActivity) {
        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            baseActivity.toast("数据加载失败，请检查您的网络连接是否正常！")
            baseActivity.dismissProgressDialog()
            LogUtil.e("onError", ex)
        }

        override fun onResultSuccess(result: String) {
            LogUtil.d(result)
            LogUtil.d(amount)
            try {
                val jsonObject = JSONObject(result)
                if ("1" == jsonObject.optString("success", "")) {
                    val dataObject = jsonObject.getJSONObject("data")
                    // A missing "Amount1" counts as a budget of 0.0 rather than as an error.
                    val budget = dataObject.optDouble("Amount1", 0.0)
                    if (group == "2") {
                        // The stored budget is the server budget plus the cost total already
                        // summed in `loadReimbursementApplyInfo`; for example, 100.0 plus 20.0
                        // gives 120.0, which is non-negative, so `startApply` will include it.
                        info!!.budget = AppUtil.addDouble(budget, info!!.countMoney)
                        startApply(baseActivity, info!!, isPayment)
                    } else {
                        startCityInsideTraffic(baseActivity, id, isPayment, AppUtil.addDouble(budget.toString(), amount), dataObject.optString("Memo", ""))
                    }
                } else {
                    val msg = jsonObject.optString("msg", "数据加载失败，请重试！")
                    baseActivity.toast(msg)
                }
            } catch (e: JSONException) {
                LogUtil.e("onSuccess", e)
                baseActivity.toast("数据加载失败，请重试！")
            }

            // Unlike `loadReimbursementApplyInfo`, this callback dismisses the dialog after any
            // launch or toast, on both the success and the failure paths.
            baseActivity.dismissProgressDialog()
        }
    })
    baseActivity.showProgressDialog("正在加载数据...", null, cancel)
}

/**
 * Opens the reimbursement apply screen in edit mode, with group fixed at "2", for an `info` filled
 * in by the two loaders above.
 */
private fun startApply(baseActivity: BaseActivity, info: ReimbursementApplyInfo, isPayment: Boolean) {
    val intent = Intent(baseActivity, EvectionReimbursementApplyActivity::class.java)
    intent.putExtra("eaiId", info.eaiId)
    intent.putExtra("eaiType", info.eaiType)
    intent.putExtra("ID", info.id)
    // A negative budget, such as the -1.0 set when no budget was fetched, leaves the "budget"
    // extra out altogether rather than passing a negative value.
    if (info.budget >= 0) {
        intent.putExtra("budget", info.budget)
    }
    intent.putExtra("group", "2")
    intent.putExtra("ToEdit", true)
    // 2 marks a payment correction and 1 any other correction; the same mapping is used by every
    // launcher in this file.
    intent.putExtra("KEY_EVENT_CORRECT", if (isPayment) 2 else 1)
    // Every launcher here uses request code 2018, so the calling activity's result handler
    // receives the same code whichever screen was opened.
    baseActivity.animStartActivityForResult(intent, 2018)
}

private fun startCityInsideTraffic(baseActivity: BaseActivity, id: String, isPayment: Boolean, budget: String, eventHint: String) {
    LogUtil.d(budget)
    val intent = Intent(baseActivity, CityInsideTrafficActivity::class.java)
    intent.putExtra("ID", id)
    intent.putExtra("budget", budget.toDouble())
    intent.putExtra("event_hint", eventHint)
    intent.putExtra("KEY_EVENT_CORRECT", if (isPayment) 2 else 1)
    baseActivity.animStartActivityForResult(intent, 2018)
}

/**
 * Fetches a merged event by `id` and opens `EventCommonAddActivity` prefilled with its fields. An
 * `isPointEvent` of 1 selects the point-event endpoint, and any other value selects the general
 * one. `eventName` is copied into the `EventTypeInfo` as given.
 */
fun loadMergeEventInfo(baseActivity: BaseActivity, id: String, eventName: String, isPayment: Boolean, isPointEvent: Int) {
    val url = if (isPointEvent == 1) {
        "https://api.service.example/API_Star/Work_PointEventsMergeInfo.aspx?"
    } else {
        "https://api.service.example/API_Star/Work_EventsMergeInfo.aspx?"
    }

    val params = RequestParams(url)
    params.addBodyParameter("token", (baseActivity.application as MyApplication).user.token)
    params.addBodyParameter("events_id", id)
    // The "group" parameter is always 0 for this request, and the request is sent with GET rather
    // than POST.
    params.addBodyParameter("group", 0)
    LogUtil.d(params.uri)
    val cancel = x.http().get(params, object : StringCallback(baseActivity) {
        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            baseActivity.toast("数据加载失败，请检查您的网络连接是否正常！")
            baseActivity.dismissProgressDialog()
            LogUtil.e("onError", ex)
        }

        override fun onResultSuccess(result: String) {
            LogUtil.d(result)
            try {
                val jsonObject = JSONObject(result)
                if ("1" == jsonObject.optString("success", "")) {
                    val gson = Gson()
                    val dataObj = jsonObject.getJSONObject("data")
                    // throws when the order number is missing
                    dataObj.getString("OrderNO")
                    val eventDisplayType = dataObj.getInt("EventDisplayType")
                    // `Months` becomes a display string, or null, through `EventUtil`. Later, a
                    // null result sets the month flag to 2 and a non-null result sets it to 1, and
                    // the "KEY_BIND_MONTH_STR" extra is only added when the string is non-empty.
                    val dataMonthStr = EventUtil.dataMonthStrToShowStr(dataObj.optString("Months", null))

                    // `optString` without a fallback gives "" for a missing key, so an absent list
                    // and an empty one both end up as a null `eventPartyList`.
                    val eventPartyListStr = dataObj.optString("EventsRespondentList")
                    val eventPartyList: ArrayList<EventParty>? = if (TextUtils.isEmpty(eventPartyListStr)) {
                        null
                    } else {
                        val eventPartyListType = object : TypeToken<ArrayList<EventParty>>() {

                        }.type
                        gson.fromJson(eventPartyListStr, eventPartyListType)
                    }

                    val averageListStr = dataObj.optString("EventsAverageList")
                    val averageList = if (TextUtils.isEmpty(averageListStr)) {
                        null
                    } else {
                        val type = object : TypeToken<ArrayList<EventsAverageListBean>>() {

                        }.type
                        gson.fromJson<ArrayList<EventsAverageListBean>>(averageListStr, type)
                    }

                    // Each credential requires `BillCredentialsID`, `CredentialsName` and a
                    // `PicList` array; only the `Name` of each picture is kept.
                    val credentialsListStr = dataObj.optString("EventsCredentialsList", null)
                    val flowBillCredentialsList: ArrayList<FlowBillCredentials>?
                    if (!TextUtils.isEmpty(credentialsListStr)) {
                        flowBillCredentialsList = ArrayList()
                        val credentialsArr = JSONArray(credentialsListStr)
                        val credentialsArrLen = credentialsArr.length()
                        for (i in 0 until credentialsArrLen) {
                            val credentialsObj = credentialsArr.getJSONObject(i)
                            val credentials = FlowBillCredentials()
                            credentials.billCredentialsID = credentialsObj.getString("BillCredentialsID")
                            credentials.billCredentialsName = credentialsObj.getString("CredentialsName")

                            val picListJsonArr = credentialsObj.getJSONArray("PicList")
                            val picListJsonArrLen = picListJsonArr.length()
                            for (j in 0 until picListJsonArrLen) {
                                credentials.pics.add(picListJsonArr.getJSONObject(j).getString("Name"))
                            }

                            // `FileList` is optional: a missing or empty array simply adds no
                            // `FlowEventFileInfo`. Each file present must carry all four of
                            // InitName, FileName, ETag and FileUrl.
                            val fileListArr = credentialsObj.optJSONArray("FileList")
                            if (fileListArr != null && fileListArr.length() > 0) {
                                val fileListArrLen = fileListArr.length()
                                for (j in 0 until fileListArrLen) {
                                    val fileObj = fileListArr.getJSONObject(j)
                                    credentials.flowEventFileInfos.add(FlowEventFileInfo(fileObj.getString("InitName"),
                                            fileObj.getString("FileName"),
                                            fileObj.getString("ETag"),
                                            fileObj.getString("FileUrl")))
                                }
                            }
                            flowBillCredentialsList.add(credentials)
                        }
                    } else {
                        flowBillCredentialsList = null
                    }

                    // The invoice is one object with the same layout as a single credential,
                    // parsed by the same steps; a missing or empty "Invoice" leaves it null.
                    val invoiceStr = dataObj.optString("Invoice", null)
                    val invoice: FlowBillCredentials?
                    if (!TextUtils.isEmpty(invoiceStr)) {
                        invoice = FlowBillCredentials()
                        val invoiceObj = JSONObject(invoiceStr)
                        invoice.billCredentialsID = invoiceObj.getString("BillCredentialsID")
                        invoice.billCredentialsName = invoiceObj.getString("CredentialsName")

                        val picListJsonArr = invoiceObj.getJSONArray("PicList")
                        val picListJsonArrLen = picListJsonArr.length()
                        for (j in 0 until picListJsonArrLen) {
                            invoice.pics.add(picListJsonArr.getJSONObject(j).getString("Name"))
                        }

                        val fileListArr = invoiceObj.optJSONArray("FileList")
                        if (fileListArr != null && fileListArr.length() > 0) {
                            val fileListArrLen = fileListArr.length()
                            for (j in 0 until fileListArrLen) {
                                val fileObj = fileListArr.getJSONObject(j)
                                invoice.flowEventFileInfos.add(FlowEventFileInfo(fileObj.getString("InitName"),
                                        fileObj.getString("FileName"),
                                        fileObj.getString("ETag"),
                                        fileObj.getString("FileUrl")))
                            }
                        }
                    } else {
                        invoice = null
                    }

                    val category = dataObj.getString("Category")

                    // Only categories "2" and "20" read "PointAmountList", and for those
                    // categories the key is required. For every other category the point amounts
                    // are null.
                    val pointAmountList: ArrayList<PointAmount>?
                    if ("2" == category || "20" == category) {
                        val type = object : TypeToken<ArrayList<PointAmount>>() {

                        }.type
                        pointAmountList = gson.fromJson<ArrayList<PointAmount>>(dataObj.getString("PointAmountList"), type)
                    } else {
                        pointAmountList = null
                    }


                    // Only event type "2" reads litigation parties; for any other type, both the
                    // plaintiff list and the defendant list stay null.
                    val type = dataObj.getString("EventType")
                    val plaintiffs: ArrayList<EventLitigation>?
                    val defendants: ArrayList<EventLitigation>?
                    if ("2" == type) {
                        val litigationListStr = dataObj.optString("EventsLitigationObjectList", null)
                        if (TextUtils.isEmpty(litigationListStr)) {
                            plaintiffs = null
                            defendants = null
                        } else {
                            plaintiffs = ArrayList()
                            defendants = ArrayList()
                            val litigationStrArr = JSONArray(litigationListStr)
                            val litigationStrArrLen = litigationStrArr.length()
                            for (i in 0 until litigationStrArrLen) {
                                // `getString` gives each array element as JSON text, which Gson
                                // then turns into an `EventLitigation`.
                                val litigationStr = litigationStrArr.getString(i)
                                val item = gson.fromJson(litigationStr, EventLitigation::class.java)
                                val litigationType = item.type
                                // Parties are split by their type: "1" goes to plaintiffs and any
                                // other value goes to defendants. For example, types "1", "2", "1"
                                // give two plaintiffs and one defendant.
                                if ("1" == litigationType) {
                                    plaintiffs.add(item)
                                } else {
                                    defendants.add(item)
                                }
                            }
                        }
                    } else {
                        plaintiffs = null
                        defendants = null
                    }

                    // These payment fields are required for both display types. A missing
                    // "EventID" falls back to "0" instead of throwing.
                    val amount = dataObj.getDouble("Amount")
                    val memo = dataObj.getString("Memo")
                    val eventId = dataObj.optString("EventID", "0")
                    val payType = dataObj.getString("PayType")
                    val payee = dataObj.getString("Payee")
                    val bankNumber = dataObj.getString("BankNumber")

                    val budgetAdjustmentId = dataObj.getString("BudgetAdjustmentID")
                    // `PayCompanyID` is required, while a missing company name becomes "".
                    val selAc = ApplyCompany(dataObj.getString("PayCompanyID"), dataObj.optString("PayCompanyName", ""))
                    val bankPayee = dataObj.getString("PayeeBank")

                    val groupType = object : TypeToken<ArrayList<EventLog>>() {

                    }.type
                    val groupTypeFile = object : TypeToken<ArrayList<EventDocumentLog>>() {

                    }.type

                    // Bundles the order number, "Status", "StatusPay" (default "1") and three
                    // Gson-parsed log lists. All of these keys except "StatusPay" are required,
                    // and both editor branches send the bundle under
                    // `KEY_EVENT_CORRECT_LOG_GROUP`.
                    val group = EventCommonLogGroup(dataObj.getString("OrderNO"),
                            dataObj.getString("Status"),
                            dataObj.optString("StatusPay", "1"),
                            gson.fromJson<ArrayList<EventLog>>(dataObj.getString("EventsLogList1"), groupType),
                            gson.fromJson<ArrayList<EventLog>>(dataObj.getString("EventsLogList"), groupType),
                            gson.fromJson<ArrayList<EventDocumentLog>>(dataObj.getString("DocumentLogList"), groupTypeFile))

                    // A role is built only when "RoleId" is non-empty, and in that case "RoleName"
                    // becomes required. Otherwise `null` is passed into `EventTypeInfo`.
                    val roleId = dataObj.optString("RoleId")
                    val role = if (!TextUtils.isEmpty(roleId)) {
                        XgRole(roleId, "", dataObj.getString("RoleName"), 1)
                    } else {
                        null
                    }

                    // only display types 2 and 3 open the editor
                    if (eventDisplayType == 3) {

                        // Only display type 3 parses the document list. Each document needs its
                        // ID, name, upload and selection flags, memo, `CachetList` and `PicList`.
                        val eventsDocumentListStr = dataObj.optString("EventsDocumentList", null)
                        val documentList: ArrayList<FlowDocument>?
                        if (!TextUtils.isEmpty(eventsDocumentListStr)) {
                            documentList = ArrayList()
                            val eventsDocumentArr = JSONArray(eventsDocumentListStr)
                            val eventsDocumentArrLen = eventsDocumentArr.length()
                            for (i in 0 until eventsDocumentArrLen) {
                                val eventsDocumentObj = eventsDocumentArr.getJSONObject(i)
                                val document = FlowDocument()
                                document.setFlowDocumentID(eventsDocumentObj.getString("FlowDocumentID"))
                                document.setFlowDocumentName(eventsDocumentObj.getString("DocumentName"))
                                document.setIsUpload(eventsDocumentObj.getString("IsUpload"))
                                document.setIsSeleted(eventsDocumentObj.getString("IsSeleted"))
                                document.setMemo(eventsDocumentObj.getString("Memo"))

                                // Each seal entry becomes a `CachetInfo` of Type, TypeName and
                                // IsSeleted, in that order.
                                val cachetListArr = eventsDocumentObj.getJSONArray("CachetList")
                                val cachetListArrLen = cachetListArr.length()
                                for (j in 0 until cachetListArrLen) {
                                    val cachetObj = cachetListArr.getJSONObject(j)
                                    val cachetInfo = CachetInfo(cachetObj.getString("Type"),
                                            cachetObj.getString("TypeName"),
                                            cachetObj.getString("IsSeleted"))
                                    document.cachetList.add(cachetInfo)
                                }

                                val picListJsonArr = eventsDocumentObj.getJSONArray("PicList")
                                val picListJsonArrLen = picListJsonArr.length()
                                for (j in 0 until picListJsonArrLen) {
                                    val pic = picListJsonArr.getJSONObject(j).getString("Name")
                                    document.pics.add(pic)
                                }
                                documentList.add(document)
                            }
                        } else {
                            documentList = null
                        }

                        // "EventsAverageList" is parsed again here into its own list; the type 2
                        // branch uses the copy parsed earlier instead.
                        val eventsAverageListStr = dataObj.optString("EventsAverageList", null)
                        val eventsAverageList = if (TextUtils.isEmpty(eventsAverageListStr)) {
                            null
                        } else {
                            val type1 = object : TypeToken<ArrayList<EventsAverageListBean>>() {

                            }.type
                            gson.fromJson<ArrayList<EventsAverageListBean>>(eventsAverageListStr, type1)
                        }

                        val eventsAmountListStr = dataObj.optString("EventsAmountList", null)
                        // Stays null unless "EventsAmountList" is non-empty; otherwise it holds
                        // each element's "Amount" in order, and it is sent as "KEY_AMOUNTS" only
                        // in this branch.
                        var amounts: ArrayList<Double>? = null
                        if (!TextUtils.isEmpty(eventsAmountListStr)) {
                            val amountList = ArrayList<Double>()
                            val eventsAmountArr = JSONArray(eventsAmountListStr)
                            val eventsAmountArrLen = eventsAmountArr.length()
                            for (i in 0 until eventsAmountArrLen) {
                                amountList.add(eventsAmountArr.getJSONObject(i).getDouble("Amount"))
                            }
                            amounts = amountList
                        }

                        // The party flag is 1 when `eventPartyList` was parsed and 2 when it is
                        // null. "PaymentMethod" defaults to 1, while "Budget", "BudgetAmount",
                        // "IsPointCost" and "IsPointAverage" are required.
                        val eventTypeInfo = EventTypeInfo(id, dataObj.getString("FlowBasisID"), dataObj.getString("FlowEventID"), eventName, dataObj.getString("FlowEventNameAll"), dataObj.getString("Description"), category, type, dataObj.getInt("Budget"), if (dataMonthStr == null) 2 else 1, dataObj.getDouble("BudgetAmount"), documentList, if (eventPartyList != null) 1 else 2, dataObj.getInt("IsPointCost"), dataObj.getInt("IsPointAverage"), eventsAverageList, dataObj.optInt("PaymentMethod", 1), eventDisplayType, role)
                        eventTypeInfo.flowBillCredentialsList = flowBillCredentialsList
                        eventTypeInfo.invoice = invoice

                        val intent = Intent(baseActivity, EventCommonAddActivity::class.java)
                        intent.putExtra("Type", "3")
                        intent.putExtra("EventTypeInfo", eventTypeInfo)
                        // Only the type 3 editor receives "showAddPointButton".
                        intent.putExtra("showAddPointButton", true)
                        if (!TextUtils.isEmpty(dataMonthStr)) {
                            intent.putExtra("KEY_BIND_MONTH_STR", dataMonthStr)
                        }

                        // Null lists, such as point amounts for other categories or parties for
                        // non-litigation types, are still put as extras; the receiving screen must
                        // handle the null values.
                        intent.putParcelableArrayListExtra("KEY_POINT_AMOUNTS", pointAmountList)

                        intent.putExtra("KEY_AMOUNTS", amounts)
                        intent.putParcelableArrayListExtra("KEY_PLAINTIFFS", plaintiffs)
                        intent.putParcelableArrayListExtra("KEY_DEFENDANTS", defendants)
                        intent.putExtra("KEY_TOTAL_AMOUNT", amount)
                        intent.putExtra("KEY_MEMO", memo)

                        intent.putExtra("BudgetAdjustmentID", budgetAdjustmentId)
                        if (eventPartyList != null) {
                            intent.putParcelableArrayListExtra("KEY_EVENT_PARTY_LIST", eventPartyList)
                        }
                        intent.putExtra("KEY_EVENT_ID", eventId)
                        intent.putExtra("KEY_PAY_TYPE", payType)
                        intent.putExtra("KEY_PAYEE", payee)
                        intent.putExtra("KEY_BANK_NUMBER", bankNumber)
                        intent.putExtra("KEY_SEL_AC", selAc)
                        intent.putExtra("KEY_BANK_PAYEE", bankPayee)
                        intent.putExtra("KEY_EVENT_CORRECT", if (isPayment) 2 else 1)
                        intent.putExtra(KEY_EVENT_CORRECT_LOG_GROUP, group)

                        intent.putExtra(KEY_EVENT_CORRECT_LOG_GROUP, group)
                        baseActivity.animStartActivityForResult(intent, 2018)
                    } else if (eventDisplayType == 2) {

                        // Unlike type 3, this constructor call takes no document list and uses the
                        // `averageList` parsed earlier; it carries no separate amounts list.
                        val eventTypeInfo = EventTypeInfo(id, dataObj.getString("FlowBasisID"), dataObj.getString("FlowEventID"), eventName, dataObj.getString("FlowEventNameAll"), dataObj.getString("Description"), category, type, dataObj.getInt("Budget"), if (dataMonthStr == null) 2 else 1, dataObj.getDouble("BudgetAmount"), if (eventPartyList != null) 1 else 2, dataObj.getInt("IsPointCost"), dataObj.getInt("IsPointAverage"), averageList, dataObj.optInt("PaymentMethod", 1), eventDisplayType, role)
                        eventTypeInfo.flowBillCredentialsList = flowBillCredentialsList
                        eventTypeInfo.invoice = invoice

                        val intent = Intent(baseActivity, EventCommonAddActivity::class.java)
                        intent.putExtra("Type", "3")
                        // The type 2 editor gets the extra "TypeInside" marker, which the type 3
                        // branch does not set.
                        intent.putExtra("TypeInside", "报销5")
                        intent.putExtra("EventTypeInfo", eventTypeInfo)
                        if (!TextUtils.isEmpty(dataMonthStr)) {
                            intent.putExtra("KEY_BIND_MONTH_STR", dataMonthStr)
                        }

                        intent.putParcelableArrayListExtra("KEY_POINT_AMOUNTS", pointAmountList)

                        intent.putParcelableArrayListExtra("KEY_PLAINTIFFS", plaintiffs)
                        intent.putParcelableArrayListExtra("KEY_DEFENDANTS", defendants)
                        intent.putExtra("KEY_TOTAL_AMOUNT", amount)
                        intent.putExtra("KEY_MEMO", memo)
                        intent.putExtra("KEY_EVENT_ID", eventId)
                        intent.putExtra("KEY_PAY_TYPE", payType)
                        intent.putExtra("KEY_PAYEE", payee)
                        intent.putExtra("KEY_BANK_NUMBER", bankNumber)
                        intent.putExtra("BudgetAdjustmentID", budgetAdjustmentId)
                        intent.putExtra("KEY_SEL_AC", selAc)
                        intent.putExtra("KEY_BANK_PAYEE", bankPayee)
                        if (eventPartyList != null) {
                            intent.putParcelableArrayListExtra("KEY_EVENT_PARTY_LIST", eventPartyList)
                        }
                        intent.putExtra("KEY_EVENT_CORRECT", if (isPayment) 2 else 1)
                        intent.putExtra(KEY_EVENT_CORRECT_LOG_GROUP, group)
                        baseActivity.animStartActivityForResult(intent, 2018)
                    }
                } else {
                    val msg = jsonObject.optString("msg", "数据加载失败，请稍后重试！")
                    baseActivity.toast(msg)
                }
            } catch (e: JSONException) {
                LogUtil.e("onSuccess", e)
                baseActivity.toast("数据加载失败，请稍后重试！")
            }
            // Reached after a launch, after a failure toast, and also when the display type is
            // neither 3 nor 2, which opens nothing.
            baseActivity.dismissProgressDialog()
        }
    })
    // As with the other loaders, the dialog receives the cancel handle of the GET request, so
    // cancelling the dialog can stop the request.
    baseActivity.showProgressDialog("正在加载数据...", null, cancel)
}
