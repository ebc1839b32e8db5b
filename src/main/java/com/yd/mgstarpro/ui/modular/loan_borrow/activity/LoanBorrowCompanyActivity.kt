/*
 * Shows one company's unpaid loans in a pull-to-refresh list, with their summed unpaid amount in
 * the header. onCreate reads the company number and name from the intent, wires the toolbar link,
 * the refresh layout and the adapter, then calls autoRefresh. That reaches commonLoadData through
 * onRefresh. commonLoadData posts the user token and company number, parses the returned rows into
 * companyInfoList, which the adapter shares, and totals them. Both the toolbar link and a row tap
 * open another screen with request code 2018. A RESULT_OK from that code triggers another refresh.
 */
package com.yd.mgstarpro.ui.modular.loan_borrow.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.PersonalLoanApplyCheckingActivity
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.OnSingleClickListener
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import com.yd.mgstarpro.util.SysRoleUtil
import com.yd.mgstarpro.util.getRvAdapterEmptyView

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

@ContentView(R.layout.activity_loan_borrow_company)
class LoanBorrowCompanyActivity : BaseActivity(), OnRefreshListener {

    @ViewInject(R.id.srl)
    lateinit var srl: SmartRefreshLayout
    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView

    private lateinit var companyName: String
    private lateinit var companyNo: String

    @ViewInject(R.id.companyNameTv)
    private lateinit var companyNameTv: TextView
    @ViewInject(R.id.amountCountTv)
    lateinit var amountCountTv: TextView

    /**
     * The adapter is built on this same list instance, so loads must change it in place with clear
     * and addAll. Reassigning it would leave the adapter showing the old rows.
     */
    var companyInfoList = mutableListOf<LoanBorrowInfo>()
    /**
     * The running total is kept as a string because AppUtil.addDouble takes and returns strings.
     * Each successful load resets it before summing.
     */
    var amountCount = "0" // 所有的借款总额
    lateinit var rvAdapter: RvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The result is set at creation, so the caller receives RESULT_OK however this screen is
        // closed.
        setResult(Activity.RESULT_OK)

        // Both extras are required: if either is missing, the !! throws and the screen fails to
        // start.
        companyNo = intent.extras!!.getString("CompanyNo")!!
        companyName = intent.extras!!.getString("CompanyName")!!

        title = "未归还借款"
        setToolsTvEnabled(true)
        setToolsTvText("历史借款记录")
        setToolsTvOnClick(object : OnSingleClickListener() {
            override fun onClick(v: View, lastClickTime: Long) {

                val guideIntent = Intent(this@LoanBorrowCompanyActivity, LoanRecordActivity::class.java)
                guideIntent.putExtra("CompanyNo", companyNo)
                animStartActivityForResult(guideIntent, 2018)
            }
        })

        if (companyName == "示例控股") {
            companyNameTv.text = "${companyName}未归还借款总额"
        } else {
            companyNameTv.text = "${companyName}未归还借款总额"
        }


        AppUtil.initSmartRefreshLayout(srl, false)
        srl.setOnRefreshListener(this)

        rv.layoutManager = LinearLayoutManager(this)
        rvAdapter = RvAdapter(companyInfoList)
        rv.adapter = rvAdapter
        rvAdapter.setEmptyView(getRvAdapterEmptyView(this, "当前没有未归还借款", R.drawable.empty_loan_borrow))
        // The empty view stays off until a load succeeds, so the "no loans" placeholder does not
        // appear while the first request is still in flight.
        rvAdapter.isUseEmpty = false
        rvAdapter.setOnItemClickListener { _, _, position ->

            val roleIntent = Intent(this@LoanBorrowCompanyActivity, PersonalLoanApplyCheckingActivity::class.java)
            roleIntent.putExtra("ID", companyInfoList[position].LoanID)

            // Users who pass either isCompanyRole check get the FLAG_LOAN_BORROW mode on the
            // detail screen. Everyone else gets FLAG_LOAN_BORROW_INFO.
            if (SysRoleUtil.isCompanyRole(this@LoanBorrowCompanyActivity, 1, "财务部", "经理") || SysRoleUtil.isCompanyRole(this@LoanBorrowCompanyActivity, 2, "财务部", "经理")) {

                roleIntent.putExtra("KEY_LOAN_BORROW", "FLAG_LOAN_BORROW")

            } else {

                roleIntent.putExtra("KEY_LOAN_BORROW", "FLAG_LOAN_BORROW_INFO")

            }
            animStartActivityForResult(roleIntent, 2018)
        }

        // Called last, so the first load starts only after the adapter and listeners exist.
        // autoRefresh goes through onRefresh to commonLoadData.
        srl.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) =commonLoadData()

    override fun commonLoadData() {

        // Stale rows and the old total are cleared before the request, so a failed load leaves an
        // empty list and "--" rather than outdated figures.
        companyInfoList.clear()
        rvAdapter.notifyDataSetChanged()
        rvAdapter.isUseEmpty = false

        amountCountTv.text = "--"

        val params = RequestParams("https://star-v1.api.example/API_Star/Work_LoanOffList.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        params.addBodyParameter("company_no", companyNo)
        params.addBodyParameter("data_type", "1")
        x.http().post(params, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {

                    val jsonObject = JSONObject(result)
                    val success = jsonObject.optString("success", "")
                    if ("1" == success) {

                        val type = object : TypeToken<MutableList<LoanBorrowInfo>>() {}.type
                        val gson = Gson()
                        companyInfoList.clear()
                        // If "data" is absent, getString throws JSONException. The catch below
                        // handles it, and the list stays cleared.
                        companyInfoList.addAll(gson.fromJson(jsonObject.getString("data"), type))

                        // 获取所有的借款总额 然后设置
                        amountCount = "0.00"
                        // The sum runs over every row in order, starting from "0.00". For example,
                        // rows with UnOffAmount "100.5" and "20" give 120.5, in whatever format
                        // AppUtil.addDouble returns.
                        companyInfoList.forEach {
                            amountCount = AppUtil.addDouble(amountCount, it.UnOffAmount)
                        }

                        amountCountTv.text = amountCount
                        val unitSpan = SpannableString(" 元")
                        // The span covers index 1 to 2 of " 元", which is only the unit character.
                        // It is shrunk to 80% while the leading space keeps normal size.
                        unitSpan.setSpan(RelativeSizeSpan(0.8F), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        amountCountTv.append(unitSpan)

                        rvAdapter.notifyDataSetChanged()
                        // isUseEmpty is turned back on only here. After an error the list stays
                        // blank instead of showing the empty placeholder.
                        rvAdapter.isUseEmpty = true

                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }

                // finishRefresh runs after both success and a handled failure, so the refresh
                // spinner stops either way.
                srl.finishRefresh()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                srl.finishRefresh()
                LogUtil.e("onError", ex)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 2018 returning RESULT_OK reloads the list. Any other result goes to
        // the base class.
        if (RESULT_OK == resultCode && 2018 == requestCode) srl.autoRefresh()
        else super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Gson fills these by matching property names to the JSON keys, so the names must stay exactly
     * as the server sends them. Amounts are kept as strings and passed straight to display and to
     * AppUtil.addDouble.
     */
    data class LoanBorrowInfo(
            var AddTime: Long,
            var CompanyName: String,
            var EventName: String,
            var Interest: String,
            var LoanAmount: String,
            var LoanID: String,
            var Memo: String,
            var OrderNo: String,
            var TotalAmount: String,
            var TrueName: String,
            var UnOffAmount: String
    )

    inner class RvAdapter(data: MutableList<LoanBorrowInfo>) : BaseQuickAdapter<LoanBorrowInfo, BaseViewHolder>(R.layout.rv_loan_borrow_company, data) {

        /**
         * Each bind sets every field, so recycled views never keep values from a previous row. The
         * unpaid line is set first and then appended to, which clears any earlier spans. Only the
         * amount gets the color span.
         */
        override fun convert(helper: BaseViewHolder, item: LoanBorrowInfo) {
            helper.setText(R.id.orderNOTv, "单号：${item.OrderNo}")
            helper.setText(R.id.loanMoneyTv, "借款金额：${item.LoanAmount}元")
            helper.setText(R.id.interestTv, "借款利息：${item.Interest}%")
            helper.setText(R.id.repayableTv, "应还金额：${item.TotalAmount}元")

            helper.getView<TextView>(R.id.notMoneyTv).apply {
                text = "未还金额："
                val td = SpannableString(item.UnOffAmount)
                td.setSpan(ForegroundColorSpan(-39847), 0, td.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(td)
                append("元")
            }
            // AddTime is passed as a Unix time and formatted as a yyyy/MM/dd date.
            helper.setText(R.id.applyDateTv, "申请时间：${AppUtil.getUnixTimeToString(item.AddTime, "yyyy/MM/dd")}")
            helper.setText(R.id.applyPerTv, "申请人：${item.TrueName}")
            helper.setText(R.id.applyCompanyTv, "申请公司：${item.CompanyName}")
            helper.setText(R.id.applyEventTv, "申请事件：${item.EventName}")
            helper.setText(R.id.applyMemoTv, "申请理由：${item.Memo}")
        }
    }
}
