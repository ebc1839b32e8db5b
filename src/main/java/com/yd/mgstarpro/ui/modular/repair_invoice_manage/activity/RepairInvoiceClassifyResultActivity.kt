/*
 * Shows repair-invoice items fetched from the server, filtered by the applicant name or order
 * number passed in the launching intent, and lets the user open an item or remind its applicant.
 * onCreate reads the extras, binds the adapter to dataList and calls loadData, which replaces
 * dataList with the server list. Tapping an item opens its detail screen, and pageType chooses
 * which one. Items whose dateType is "55" first go through loadItem55, which fetches a display
 * type. commitRemind posts a reminder and flips the item's pushLogId so its row redraws as already
 * reminded.
 */
package com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

@ContentView(R.layout.activity_repair_invoice_classify_result)
class RepairInvoiceClassifyResultActivity : BaseActivity() {

    /**
     * Read from the intent; 0 shows the reminder button on each row and opens startApplyApproval,
     * any other value hides the button and opens startRepairInvoice. It is also sent as list_type
     * after adding one.
     */
    var pageType = 0
    /**
     * When non-null, this picks the by-person title and is sent as true_name; orderNo is sent
     * independently whenever it is non-null.
     */
    private var trueName: String? = null
    private var orderNo: String? = null
    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView
    /**
     * Replaced wholesale by loadData; the click handlers index this field, so it must stay the
     * same list the adapter holds.
     */
    var dataList: MutableList<RepairInvoiceItem> = ArrayList()
    lateinit var rvAdapter: RvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity needs intent extras, because the !! throws without them; getInt yields 0
        // when "pageType" is absent.
        pageType = intent!!.extras!!.getInt("pageType")
        trueName = intent!!.extras!!.getString("trueName")
        orderNo = intent!!.extras!!.getString("orderNo")
        if (trueName != null)
            title = "搜索-按人查"
        else
            title = "搜索-按单号"
        rv.layoutManager = LinearLayoutManager(this@RepairInvoiceClassifyResultActivity)
        rvAdapter = RvAdapter(dataList)
        rv.adapter = rvAdapter
        // Registering the child id is what makes the child-click listener below fire for taps on
        // the reminder area.
        rvAdapter.addChildClickViewIds(R.id.remindApplicantFl)
        rvAdapter.setOnItemChildClickListener { _, _, position ->
            if (dataList[position].pushLogId != "0")
                return@setOnItemChildClickListener
            commitRemind(position)
        }
        rvAdapter.setOnItemClickListener { _, _, position ->
            if (dataList[position].dateType == "55") {
                loadItem55(dataList[position])
            } else {
                if (pageType == 0) {
                    startApplyApproval(this@RepairInvoiceClassifyResultActivity, dataList[position])
                } else {
                    startRepairInvoice(this@RepairInvoiceClassifyResultActivity, dataList[position])
                }
            }
        }
        loadData()
    }

    private fun loadItem55(item: RepairInvoiceItem) {
        val ctx = this
        // Sends a GET with events_id taken from orderId and passes the returned EventDisplayType
        // on to the chosen detail screen.
        val params = RequestParams("https://api.example/API_Star/Work_EventsMergeInfo.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        params.addBodyParameter("events_id", item.orderId)
        params.addBodyParameter("group", 0)
        showProgressDialog("正在加载数据...", null, x.http().get(params, object : StringCallback(ctx) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val json = JSONObject(result)
                    if (("1" == json.optString("success", ""))) {
                        val repairInvoiceItem = Gson().fromJson(json.getString("data"), Bean_WorkEventsMergeInfo::class.java)
                        if (pageType == 0) {
                            startApplyApproval(ctx, item, repairInvoiceItem.EventDisplayType)
                        } else {
                            startRepairInvoice(ctx, item, repairInvoiceItem.EventDisplayType)
                        }
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Reached after success, server failure and JSON errors alike, since the catch
                // does not rethrow, so the dialog always closes here.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    /**
     * Inner so convert can read pageType when deciding whether to show the reminder button.
     */
    inner class RvAdapter(data: MutableList<RepairInvoiceItem>?) : BaseQuickAdapter<RepairInvoiceItem, BaseViewHolder>(R.layout.rv_repair_invoice_wait, data) {
        override fun convert(helper: BaseViewHolder, item: RepairInvoiceItem) {
            helper.setText(R.id.orderNO, "单号：" + item.orderNo)
            helper.setText(R.id.moneyTv, "金额：" + item.amount + "元")
            // addTime is treated as a Unix time and shown as a date only.
            helper.setText(R.id.applyDateTv, "申请时间：" + AppUtil.getUnixTimeToString(item.addTime, "yyyy/MM/dd"))
            helper.setText(R.id.applyPerTv, "申请人：" + item.trueName)
            helper.setText(R.id.applyCompanyTv, "申请公司：" + item.companyName)
            helper.setText(R.id.applyEventTv, "申请事件：" + item.eventName)
            helper.setText(R.id.applyMemoTv, "申请理由：" + item.memo)
            if (pageType == 0) {
                val remindTv = helper.getView<TextView>(R.id.remindApplicantTv)
                // Orange styling with an icon invites a reminder; any other pushLogId gets grey
                // colours, no icon and the already-reminded text.
                if (item.pushLogId == "0") {
                    helper.setBackgroundColor(R.id.remindApplicantFl, 0xFFECE7CD.toInt())
                    helper.setBackgroundColor(R.id.remindApplicantBgFl, 0xFFFFFBE8.toInt())
                    remindTv.text = "提醒申请人"
                    remindTv.setTextColor(0xFFED6C0F.toInt())
                    remindTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dbfptx, 0, 0, 0)
                } else {
                    helper.setBackgroundColor(R.id.remindApplicantFl, 0xFFDCDEE0.toInt())
                    helper.setBackgroundColor(R.id.remindApplicantBgFl, 0xFFF7F8FA.toInt())
                    remindTv.text = "今日已提醒"
                    remindTv.setTextColor(0xFFC8C9CC.toInt())
                    remindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            } else {
                // Hiding the button for pageType other than 0 also means the child-click reminder
                // path cannot be reached there.
                helper.setGone(R.id.remindApplicantFl, true)
            }
        }
    }

    fun loadData() {
        val ctx = this
        val params = RequestParams("https://api.example/API_Star/Work_CompleteInvoiceListForPush.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        // For example, pageType 0 sends "1" and pageType 1 sends "2".
        params.addBodyParameter("list_type", (pageType + 1).toString())
        // Group codes are pipe-delimited, including 55, the type that loadItem55 handles.
        params.addBodyParameter("group", "|51|53|54|55|")
        if (trueName != null)
            params.addBodyParameter("true_name", trueName)
        if (orderNo != null)
            params.addBodyParameter("order_no", orderNo)
        // only the address is logged, the body carries the token
        LogUtil.d(params.uri)
        showProgressDialog("正在加载数据...", null, x.http().post(params, object : StringCallback(ctx) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val json = JSONObject(result)
                    if (("1" == json.optString("success", ""))) {
                        val type = object : TypeToken<List<RepairInvoiceItem>>() {

                        }.type
                        // The field is reassigned rather than filled in place, so the adapter must
                        // be handed the new list on the next line.
                        dataList = Gson().fromJson(json.getString("data"), type)
                        // After this call the adapter and dataList refer to the same list, so
                        // click positions index the right items.
                        rvAdapter.setNewData(dataList)
                        // An empty result still clears the list before the toast, so stale rows
                        // from an earlier load do not remain.
                        if (dataList.isEmpty())
                            toast("暂无数据！")
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    fun commitRemind(position: Int) {
        val ctx = this
        // The item is captured before the request so that the callback updates this same object.
        val item = dataList[position]
        val params = RequestParams("https://api.example/API_Star/Work_CompleteInvoicePushForPush.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        params.addBodyParameter("date_type", item.dateType)
        params.addBodyParameter("order_no", item.orderNo)
        showProgressDialog("正在提交数据...", null, x.http().post(params, object : StringCallback(ctx) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val json = JSONObject(result)
                    if (("1" == json.optString("success", ""))) {
                        // Names the reminded applicant in the confirmation dialog.
                        AppUtil.showUserDialog(ctx, "", "已提醒 " + item.trueName + " 需要补发票", 0, 17,
                                null, true, null, false, null, null)
                        // Marking the item locally avoids a reload; the redrawn row turns grey and
                        // later taps are ignored by the pushLogId check.
                        item.pushLogId = "1"
                        rvAdapter.notifyItemChanged(position)
                    } else {
                        toast(json.optString("msg", "数据错误，请稍后重试！"))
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
}
