/*
 * Shows one month of repair invoice items and lets the hosting RepairInvoiceManageActivity load
 * them through the LoadDataListener callbacks. The fragment reports its list type and the first
 * and last day of the month picked in selDateLayout. It clears the list in startLoadData and takes
 * the results in setData. dataList, newTime and refreshDataFlag together decide whether isLoadData
 * asks for a reload. Tapping an item opens it with startRepairInvoice; for dateType "55" an extra
 * request fetches EventDisplayType first.
 */
package com.yd.mgstarpro.ui.modular.repair_invoice_manage.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo
import com.yd.mgstarpro.ui.fragment.BaseFragment
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.LoadDataListener
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.RepairInvoiceItem
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.RepairInvoiceManageActivity
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.startRepairInvoice
import com.yd.mgstarpro.ui.view.SelDateLayout
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import java.util.Calendar
import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

@ContentView(R.layout.fragment_repair_invoice_done)
class RepairInvoiceDoneFragment : BaseFragment(), LoadDataListener, SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.selDateLayout)
    private lateinit var selDateLayout: SelDateLayout

    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView
    private lateinit var rvAdapter: RvAdapter

    /**
     * Starts true so the first isLoadData call asks for a load. onDateChanger sets it and
     * startLoadData clears it.
     */
    private var newTime = true//是否换了时间

    /**
     * Null means nothing is loaded yet. The adapter and the click handler both read this same
     * list.
     */
    private var dataList: MutableList<RepairInvoiceItem>? = null
    /**
     * Set from outside through setRefreshFlag and cleared only when setData delivers new items.
     */
    private var refreshDataFlag = false//是否刷新数据

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setVisibilityBaseView(false)
    }

    override fun myOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.myOnViewCreated(view, savedInstanceState)
        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon)
        selDateLayout.setDateTextColor(Color.WHITE)
        selDateLayout.setOnDateChangerListener(this)

        val max = Calendar.getInstance()
        val min = Calendar.getInstance()
        // Calendar months are zero-based, so the earliest selectable day is 1 January 2000 at
        // midnight; the latest is now.
        min.set(2000, 0, 1, 0, 0, 0)
        selDateLayout.setRangDate(min, max)

        rv.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter may start with a null list; setNewData replaces it later.
        rvAdapter = RvAdapter(dataList)
        rv.adapter = rvAdapter

        rvAdapter.setOnItemClickListener { _, _, i ->
            val item = dataList!![i]
            // Items of type "55" need EventDisplayType from the merge-info request before they can
            // be opened; every other item opens straight away.
            if (item.dateType == "55"){
                val requestParams = RequestParams("https://api.example/API/Work_EventsMergeInfo.aspx?")
                requestParams.addBodyParameter("token", (requireActivity().application as MyApplication).user.token)
                requestParams.addBodyParameter("events_id", dataList!![i].orderId)
                requestParams.addBodyParameter("group", 0)
                // The returned cancelable is handed to the progress dialog on the line below,
                // tying the dialog to this request.
                val cancelable = x.http().get(requestParams, object : StringCallback(this@RepairInvoiceDoneFragment) {
                    override fun onResultSuccess(result: String) {
                        try {
                            val jsonObject: JSONObject = JSONObject(result)
                            // Only a success value of "1" opens the item; otherwise the server's
                            // msg is shown, with a default text if msg is missing.
                            if ("1" == jsonObject.optString("success", "")) {
                                val bean = Gson().fromJson<Bean_WorkEventsMergeInfo>(jsonObject.getString("data"), Bean_WorkEventsMergeInfo::class.java)
                                startRepairInvoice(requireActivity() as RepairInvoiceManageActivity,item,bean.EventDisplayType)
                            } else {
                                toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"))
                            }

                        } catch (e: JSONException) {
                            LogUtil.e("onSuccess", e)
                            toast("数据加载失败，请稍后重试！")
                        }

                        // Runs after both the success and failure branches and after a JSON error,
                        // so the dialog always closes once a result arrives.
                        dismissProgressDialog()
                    }

                    override fun onError(ex: Throwable, isOnCallback: Boolean) {
                        toast("数据加载失败，请检查您的网络连接是否正常！")
                        dismissProgressDialog()
                        LogUtil.e("onError", ex)
                    }

                })
                showProgressDialog("正在加载数据...", null, cancelable)
            }else{
                startRepairInvoice(requireActivity() as RepairInvoiceManageActivity,dataList!![i])
            }

        }
    }

    override fun onDateChanger(date: Date) {
        // Makes isLoadData return true, so the activity's loadData call reloads for the newly
        // selected month.
        newTime = true
        (requireActivity() as RepairInvoiceManageActivity).loadData(this)
    }

    private inner class RvAdapter(data: MutableList<RepairInvoiceItem>?) : BaseQuickAdapter<RepairInvoiceItem, BaseViewHolder>(R.layout.rv_repair_invoice_done, data) {
        override fun convert(helper: BaseViewHolder, item: RepairInvoiceItem) {
            helper.setText(R.id.orderNO, "单号：${item.orderNo}")
            helper.setText(R.id.moneyTv, "金额：${item.amount}元")
            helper.setText(R.id.applyDateTv, "申请时间：${AppUtil.getUnixTimeToString(item.addTime, "yyyy/MM/dd")}")
            helper.setText(R.id.applyPerTv, "申请人：${item.trueName}")
            helper.setText(R.id.applyCompanyTv, "申请公司：${item.companyName}")
            helper.setText(R.id.applyEventTv, "申请事件：${item.eventName}")
            helper.setText(R.id.applyMemoTv, "申请理由：${item.memo}")
        }
    }

    override fun setRefreshFlag(refresh: Boolean) {
        refreshDataFlag = refresh
    }


    override fun getListType(): String {
        return "2"
    }

    override fun isLoadData(): Boolean {
        // Reload when nothing is loaded yet, when the month has changed, or when a refresh was
        // requested.
        return dataList == null || newTime || refreshDataFlag
    }

    override fun startLoadData() {
        // Clears the list so the adapter shows nothing while the new month loads.
        newTime = false
        dataList = null
        rvAdapter.setNewData(dataList)
    }

    override fun setData(data: MutableList<RepairInvoiceItem>) {
        // Clears the refresh request once data arrives, so isLoadData stops asking until something
        // changes again.
        refreshDataFlag = false
        dataList = data
        rvAdapter.setNewData(dataList)
    }

    override fun getStartTime(): Long? {
        val calendar = Calendar.getInstance()
        // Setting the day to 1 gives the first day of the selected month; for example, the 17th
        // becomes the 1st. weeHours is called with AM.
        calendar.timeInMillis = selDateLayout.nowDate.time
        calendar.set(Calendar.DATE, 1)
        return AppUtil.getUnixTime(AppUtil.weeHours(calendar.time, Calendar.AM).time)
    }

    override fun getEndTime(): Long? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selDateLayout.nowDate.time
        // Moves forward one month, goes to day 1, then steps back one day, which gives the last
        // day of the selected month. For example, the 17th of a 30-day month goes to the 17th of
        // the next month, then its 1st, then the 30th.
        calendar.add(Calendar.MONTH, 1)
        calendar.set(Calendar.DATE, 1)
        calendar.add(Calendar.DATE, -1)
        return AppUtil.getUnixTime(AppUtil.weeHours(calendar.time, Calendar.PM).time)
    }
}
