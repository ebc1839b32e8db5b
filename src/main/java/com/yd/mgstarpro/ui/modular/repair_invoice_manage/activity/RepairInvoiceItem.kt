/*
 * Holds one repair invoice record in the shape Gson reads it, binding each capitalized JSON key to
 * a Kotlin property through @SerializedName.
 */
package com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var without a default, so building one from Kotlin needs all twelve values.
 * Only addTime is numeric; the amount and the ids are kept as strings.
 */
data class RepairInvoiceItem(
    @SerializedName("AddTime") var addTime: Long,
    @SerializedName("Amount") var amount: String,
    @SerializedName("CompanyName") var companyName: String,
    @SerializedName("DateType") var dateType: String,
    @SerializedName("EventName") var eventName: String,
    @SerializedName("Memo") var memo: String,
    @SerializedName("OrderNo") var orderNo: String,
    @SerializedName("PushLogId") var pushLogId: String,
    @SerializedName("TrueName") var trueName: String,
    @SerializedName("OrderId") var orderId: String,
    @SerializedName("EventId") var eventId: String,
    @SerializedName("NewRoleName") var newRoleName: String
)
