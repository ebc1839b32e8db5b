/*
 * Shows a company's loan records in a list loaded from a server endpoint. onCreate reads the
 * company number from the launching intent and wires up the date selector, the pull-to-refresh
 * layout and the adapter. It then calls autoRefresh, which goes through onRefresh to
 * commonLoadData. Pulling down, changing the date, and coming back with RESULT_OK from the detail
 * screen all run that same refresh path. On success, commonLoadData replaces the contents of the
 * shared companyInfoList in place, so the adapter built around that list shows the new rows after
 * notifyDataSetChanged.
 */
package com.yd.mgstarpro.ui.modular.loan_borrow.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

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
import com.yd.mgstarpro.ui.view.SelDateLayout
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import com.yd.mgstarpro.util.SysRoleUtil
import com.yd.mgstarpro.util.getRvAdapterEmptyView

import java.util.Calendar
import java.util.Date

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

/**
 * 列表 : 历史借款单据
 */
@ContentView(R.layout.activity_loan_record)
class LoanRecordActivity : BaseActivity(), OnRefreshListener, SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView
    @ViewInject(R.id.selDateLayout)
    private lateinit var selDateLayout: SelDateLayout
    @ViewInject(R.id.srl)
    lateinit var srl: SmartRefreshLayout
    /**
     * Filled from the "CompanyNo" extra in onCreate; the double-bang calls there throw if the
     * extras or that key are absent.
     */
    private lateinit var companyNo: String

    /**
     * The adapter is built around this same list instance, so reloads must clear and refill it
     * rather than assign a new list.
     */
    val companyInfoList = ArrayList<LoanBorrowInfo>()
    lateinit var rvAdapter: RvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else, so the calling screen gets RESULT_OK however this screen is
        // closed.
        setResult(RESULT_OK)
        val bundle = intent.extras!!
        companyNo = bundle.getString("CompanyNo")!!
        setTitle("历史借款记录")

        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon)
        selDateLayout.setDateTextColor(Color.WHITE)
        selDateLayout.setOnDateChangerListener(this)

        val minDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 0 is January and the lower bound is 1 January
        // 2000 at midnight; the upper bound is the moment this screen was created.
        minDate.set(2000, 0, 1, 0, 0, 0)
        val maxDate = Calendar.getInstance()
        selDateLayout.setRangDate(minDate, maxDate)

        AppUtil.initSmartRefreshLayout(srl, false)
        srl.setOnRefreshListener(this)

        rv.layoutManager = LinearLayoutManager(this)
        rvAdapter = RvAdapter(companyInfoList)
        rv.adapter = rvAdapter
        rvAdapter.setEmptyView(getRvAdapterEmptyView(this, "当前没有未归还借款", R.drawable.empty_loan_borrow))
        // Keeps the "no unreturned loans" view hidden until the first successful load, so it does
        // not show while the first request is still running.
        rvAdapter.isUseEmpty = false
        rvAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@LoanRecordActivity, PersonalLoanApplyCheckingActivity::class.java)
            intent.putExtra("ID", companyInfoList[position].LoanID)
            // If either role check passes, the detail screen gets FLAG_LOAN_BORROW; otherwise it
            // gets FLAG_LOAN_BORROW_INFO.
            if (SysRoleUtil.isCompanyRole(this@LoanRecordActivity, 1, "财务部", "经理") || SysRoleUtil.isCompanyRole(this@LoanRecordActivity, 2, "财务部", "经理")) {
                intent.putExtra("KEY_LOAN_BORROW", "FLAG_LOAN_BORROW")
            } else {
                intent.putExtra("KEY_LOAN_BORROW", "FLAG_LOAN_BORROW_INFO")
            }
            // Request code 2018 is the one onActivityResult checks before reloading.
            animStartActivityForResult(intent, 2018)
        }
        // Shows the refresh header and fires onRefresh, which makes the first network request.
        srl.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        commonLoadData()
    }

    /**
     * The date passed in is not used here; any change simply starts the same reload.
     */
    override fun onDateChanger(date: Date?) {
        srl.autoRefresh()
    }

    override fun commonLoadData() {
        val params = RequestParams("https://service.example/API_Star/Work_LoanOffList.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.getToken())
        params.addBodyParameter("company_no", companyNo)
        params.addBodyParameter("data_type", "2")
        x.http().post(params, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jo = JSONObject(result)
                    // Only the string "1" counts as success. If the key is missing, it becomes ""
                    // and falls into the else branch, which shows the server's msg or the default
                    // text.
                    if ("1" == jo.optString("success", "")) {
                        val gson = Gson()
                        val type = object : TypeToken<List<LoanBorrowInfo>>() {

                        }.type
                        companyInfoList.clear()
                        // If "data" is missing, getString throws a JSONException, which the catch
                        // below handles with a toast; the old list has already been cleared at
                        // that point.
                        companyInfoList.addAll(gson.fromJson<List<LoanBorrowInfo>>(jo.getString("data"), type))
                        this@LoanRecordActivity.rvAdapter.notifyDataSetChanged()
                        // Turned on only after a successful load, so an empty result from the
                        // server shows the empty view.
                        this@LoanRecordActivity.rvAdapter.isUseEmpty = true
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }

                // Runs after both the success and failure branches, so the refresh header always
                // stops.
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
        // Only a RESULT_OK return from the detail screen opened with 2018 reloads the list; any
        // other result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Binds one LoanBorrowInfo to an rv_loan_record row, adding a text label before each field.
     */
    inner class RvAdapter(data: MutableList<LoanBorrowInfo>) : BaseQuickAdapter<LoanBorrowInfo, BaseViewHolder>(R.layout.rv_loan_record, data) {
        override fun convert(helper: BaseViewHolder, item: LoanBorrowInfo) {
            helper.setText(R.id.orderNOTv, "单号：" + item.OrderNo)
            helper.setText(R.id.loanMoneyTv, "借款金额：" + item.LoanAmount + "元")
            helper.setText(R.id.interestTv, "借款利息：" + item.Interest + "%")
            helper.setText(R.id.repayableTv, "应还金额：" + item.TotalAmount + "元")
            // AddTime is read as a Unix time and shown as a date in yyyy/MM/dd form.
            helper.setText(R.id.applyDateTv, "申请时间：" + AppUtil.getUnixTimeToString(item.AddTime, "yyyy/MM/dd"))
            helper.setText(R.id.applyPerTv, "申请人：" + item.TrueName)
            helper.setText(R.id.applyCompanyTv, "申请公司：" + item.CompanyName)
            helper.setText(R.id.applyEventTv, "申请事件：" + item.EventName)
            helper.setText(R.id.applyMemoTv, "申请理由：" + item.Memo)
        }

    }

    /**
     * Gson fills these fields by matching their names to the JSON keys in the response's "data"
     * array, so renaming a field breaks that mapping.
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
}
