package com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity

/**
 * All fields are vars, so mutating an instance changes its hashCode and breaks hashed lookups.
 */
data class RepairInvoiceItem(
    var AddTime: Long,
    var Amount: String,
    var CompanyName: String,
    var DateType: String,
    var EventName: String,
    var Memo: String,
    var OrderNo: String,
    var PushLogId: String,
    var TrueName: String,
    var OrderId: String,
    var EventId: String,
    var NewRoleName: String
)
