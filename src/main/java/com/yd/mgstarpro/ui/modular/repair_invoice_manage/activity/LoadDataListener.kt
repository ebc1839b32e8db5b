/*
 * Declares the contract a host screen implements so its list pages can query filters, receive
 * invoice items and trigger loading.
 */
package com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity

interface LoadDataListener {
    fun isLoadData(): Boolean
    fun setRefreshFlag(refreshFlag:Boolean)
    fun setData(result:MutableList<RepairInvoiceItem>)
    fun getListType():String?
    fun getStartTime():Long?
    fun getEndTime():Long?
    fun startLoadData()

}
