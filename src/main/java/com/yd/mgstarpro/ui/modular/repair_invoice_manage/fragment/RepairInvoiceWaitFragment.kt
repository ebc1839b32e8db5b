/*
 * Shows the waiting list of repair-invoice requests and lets the user remind an applicant or open
 * the approval screen for a row. The host RepairInvoiceManageActivity loads the rows through the
 * LoadDataListener methods. They tell it what to request: list type "1", with no time bounds. The
 * host hands results back through startLoadData and setData. dataList is the one list shared by
 * the adapter and both click handlers, so it is replaced as a whole on each load rather than
 * edited, apart from the pushLogId flag a reminder sets. Tapping a row with date type "55" first
 * fetches event details, so their display type can be passed to the approval screen.
 */
package com.yd.mgstarpro.ui.modular.repair_invoice_manage.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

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
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.startApplyApproval
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

@ContentView(R.layout.fragment_repair_invoice_wait)
class RepairInvoiceWaitFragment : BaseFragment(), LoadDataListener {
    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView
    /**
     * Created in myOnViewCreated, so the LoadDataListener methods that touch it must not run
     * before the view exists.
     */
    lateinit var rvAdapter: RvAdapter

    /**
     * Null means nothing has loaded yet, which isLoadData reads as a reason to load.
     */
    private var dataList: MutableList<RepairInvoiceItem>? = null
    /**
     * Set by the host through setRefreshFlag to force a reload even when rows exist, and cleared
     * again in setData.
     */
    private var refreshDataFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setVisibilityBaseView(false)
    }

    override fun myOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.myOnViewCreated(view, savedInstanceState)
        rv.layoutManager = LinearLayoutManager(requireActivity())
        // If the view is rebuilt while this fragment keeps dataList, the earlier rows come back
        // without a reload unless refreshDataFlag is set.
        rvAdapter = RvAdapter(dataList)
        rv.adapter = rvAdapter
        // The adapter only reports child clicks for views registered here, so only the reminder
        // frame triggers the child listener.
        rvAdapter.addChildClickViewIds(R.id.remindApplicantFl)
        // A reminder is only sent while pushLogId is "0". A successful reminder sets it to "1", so
        // a second tap does nothing.
        rvAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (dataList!![position].pushLogId != "0") return@setOnItemChildClickListener
            commitRemind(position)
        }
        rvAdapter.setOnItemClickListener { adapter, _, position ->
            val item = dataList!![position]
            // Type "55" rows need the event's display type from the server before approval can
            // open. Every other type opens approval at once.
            if (item.dateType == "55") {
                // A non-empty newRoleName picks the point-event endpoint, the same test the
                // adapter uses to show a role instead of a company.
                val url = if (!TextUtils.isEmpty(item.newRoleName))
                    "https://app.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                else
                    "https://app.example/API_Star/Work_EventsMergeInfo.aspx?"
                val params = RequestParams(url)
                params.addBodyParameter("token", (requireActivity().application as MyApplication).user.token)
                params.addBodyParameter("events_id", item.orderId)
                params.addBodyParameter("group", 0)
                showProgressDialog("正在加载数据...", null, x.http().get(params, object : StringCallback(this@RepairInvoiceWaitFragment) {
                    override fun onResultSuccess(result: String) {
                        try {
                            val jo = JSONObject(result)
                            // Only a "success" field equal to the string "1" counts. A missing
                            // field yields "" and goes to the error toast, which uses the server's
                            // msg or a default text.
                            if ("1" == jo.optString("success", "")) {
                                val eventInfo = Gson().fromJson(jo.getString("data"), Bean_WorkEventsMergeInfo::class.java)
                                startApplyApproval(requireActivity() as RepairInvoiceManageActivity, item, eventInfo.EventDisplayType)
                            } else {
                                toast(jo.optString("msg", "数据加载失败，请稍后重试！"))
                            }
                        } catch (e: JSONException) {
                            LogUtil.e("onSuccess", e)
                            toast("数据加载失败，请稍后重试！")
                        }
                        // Placed after the try/catch so the dialog also closes when the response
                        // is not valid JSON.
                        dismissProgressDialog()
                    }

                    override fun onError(ex: Throwable, isOnCallback: Boolean) {
                        toast("数据加载失败，请检查您的网络连接是否正常！")
                        dismissProgressDialog()
                        LogUtil.e("onError", ex)
                    }
                }))
            } else {
                startApplyApproval(requireActivity() as RepairInvoiceManageActivity, item)
            }
        }
        (requireActivity() as RepairInvoiceManageActivity).loadData(this)
    }

    override fun setRefreshFlag(refresh: Boolean) {
        refreshDataFlag = refresh
    }

    override fun getListType(): String = "1"

    override fun getStartTime(): Long? = null

    override fun getEndTime(): Long? = null

    /**
     * For example, a reload happens on first display because dataList is null, or after
     * setRefreshFlag(true) even though rows exist.
     */
    override fun isLoadData(): Boolean = dataList == null || refreshDataFlag

    override fun startLoadData() {
        // Empties the adapter and nulls dataList together, so stale rows disappear and isLoadData
        // stays true until setData arrives.
        rvAdapter.setNewData(null.also { dataList = it })
    }

    override fun setData(data: MutableList<RepairInvoiceItem>) {
        refreshDataFlag = false
        // The adapter and dataList hold the same list object, so click positions index the rows on
        // screen.
        rvAdapter.setNewData(data.also { dataList = it })
    }

    /**
     * Posts a reminder for the row at position using its date type and order number, then updates
     * only that row on success.
     */
    fun commitRemind(position: Int) {
        val item = dataList!![position]
        val params = RequestParams("https://app.example/API_Star/Work_CompleteInvoicePushForPush.aspx?")
        params.addBodyParameter("token", (requireActivity().application as MyApplication).user.token)
        params.addBodyParameter("date_type", item.dateType)
        params.addBodyParameter("order_no", item.orderNo)
        showProgressDialog("正在提交数据...", null, x.http().post(params, object : StringCallback(this@RepairInvoiceWaitFragment) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jo = JSONObject(result)
                    if ("1" == jo.optString("success", "")) {
                        AppUtil.showUserDialog(context, "", "已提醒 ${item.trueName} 需要补发票",
                                0, 17, null, true, null, false, null, null)
                        // Only the local copy changes; no reload happens, and the row is redrawn
                        // in the reminded style.
                        item.pushLogId = "1"
                        rvAdapter.notifyItemChanged(position)
                    } else {
                        toast(jo.optString("msg", "数据错误，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据提交失败，请稍后重试！")
                }
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据提交失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    inner class RvAdapter(data: MutableList<RepairInvoiceItem>?) : BaseQuickAdapter<RepairInvoiceItem, BaseViewHolder>(R.layout.rv_repair_invoice_wait, data) {
        override fun convert(helper: BaseViewHolder, item: RepairInvoiceItem) {
            helper.setText(R.id.orderNO, "单号：${item.orderNo}")
            helper.setText(R.id.moneyTv, "金额：${item.amount}元")
            // addTime is a Unix timestamp formatted as year/month/day for display.
            helper.setText(R.id.applyDateTv, "申请时间：${AppUtil.getUnixTimeToString(item.addTime, "yyyy/MM/dd")}")
            helper.setText(R.id.applyPerTv, "申请人：${item.trueName}")
            helper.setText(R.id.applyCompanyTv, if (!TextUtils.isEmpty(item.newRoleName)) "角色：${item.newRoleName}" else "申请公司：${item.companyName}")
            helper.setText(R.id.applyEventTv, "申请事件：${item.eventName}")
            helper.setText(R.id.applyMemoTv, "申请理由：${item.memo}")
            val remindTv = helper.getView<TextView>(R.id.remindApplicantTv)
            // "0" shows the active reminder button with its icon. Any other value shows the greyed
            // "reminded today" state with the icon removed, because recycled holders must reset
            // both states.
            if (item.pushLogId == "0") {
                helper.setBackgroundColor(R.id.remindApplicantFl, -1251379)
                helper.setBackgroundColor(R.id.remindApplicantBgFl, -1048)
                remindTv.text = "提醒申请人"
                remindTv.setTextColor(-1217521)
                remindTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dbfptx, 0, 0, 0)
            } else {
                helper.setBackgroundColor(R.id.remindApplicantFl, -2302240)
                helper.setBackgroundColor(R.id.remindApplicantBgFl, -526086)
                remindTv.text = "今日已提醒"
                remindTv.setTextColor(-3618356)
                remindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }
}
