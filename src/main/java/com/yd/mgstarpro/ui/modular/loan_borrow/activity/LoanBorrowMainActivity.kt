/*
 * Shows how much each company still has outstanding on loans, plus the grand total across all
 * companies. onCreate connects the pull-to-refresh layout to this activity and binds companyList
 * to RvAdapter. It then starts a refresh, and onRefresh runs commonLoadData. That call posts the
 * user token, refills companyList from the response's "data" array, sums every amount into
 * amountCount and redraws the list. Tapping a row opens LoanBorrowCompanyActivity for a result,
 * and a RESULT_OK return triggers another refresh.
 */
package com.yd.mgstarpro.ui.modular.loan_borrow.activity

import android.os.Bundle
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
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
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import com.yd.mgstarpro.util.getRvAdapterEmptyView

import java.lang.reflect.Type

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

@ContentView(R.layout.activity_loan_borrow_main)
class LoanBorrowMainActivity : BaseActivity(), OnRefreshListener {
    @ViewInject(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView

    @ViewInject(R.id.amountCountTv)
    lateinit var amountCountTv: TextView

    lateinit var rvAdapter: RvAdapter

    /**
     * The adapter and the click handler share this one list instance, so a click position indexes
     * the same rows that are drawn.
     */
    val companyList = mutableListOf<LoanBorrowCompany>()

    /**
     * Holds the total as a decimal string. Each successful load resets it to "0.00" and then adds
     * every company's amount through AppUtil.addDouble.
     */
    var amountCount = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else, so the launching screen always receives RESULT_OK when this
        // activity closes, whatever happens here.
        setResult(RESULT_OK)

        title = "未归还借款"

        //下拉刷新
        AppUtil.initSmartRefreshLayout(srl, false)
        srl!!.setOnRefreshListener(this)

        rv.layoutManager = LinearLayoutManager(this)
        rvAdapter = RvAdapter(companyList)
        rv.adapter = rvAdapter
        rvAdapter.addChildClickViewIds(R.id.itemBgView)
        // Only itemBgView is registered for child clicks, so this branch handles every row tap. It
        // passes the company's number and name to the detail screen.
        rvAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.itemBgView -> {
                    val loanBorrowCompany = companyList[position]
                    val intent = Intent(this, LoanBorrowCompanyActivity::class.java)
                    intent.putExtra("CompanyNo", loanBorrowCompany.companyNo)
                    intent.putExtra("CompanyName", loanBorrowCompany.companyName)
                    animStartActivityForResult(intent, 2018)
                }
            }
        }
        rvAdapter.setEmptyView(getRvAdapterEmptyView(this, "当前没有未归还借款", R.drawable.empty_loan_borrow))
        // Keeps the empty placeholder hidden while the first request is still pending; it is
        // switched on only after a successful load.
        rvAdapter.isUseEmpty = false


        // autoRefresh plays the refresh animation and calls onRefresh, which is how the initial
        // load happens.
        srl!!.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        //下拉刷新
        commonLoadData()
    }

    override fun commonLoadData() {
        val params = RequestParams("https://api.example/API_Star/Work_LoanOffListByCompany.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        x.http().post(params, object : StringCallback(this@LoanBorrowMainActivity) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jObject = JSONObject(result)
                    val success = jObject.optString("success", "")//1成功
                    if ("1" == success) {
                        val gson = Gson()
                        val type: Type = object : TypeToken<MutableList<LoanBorrowCompany>?>() {}.type
                        // Clearing and refilling the list, rather than assigning a new one, keeps
                        // the adapter pointing at the same data before notifyDataSetChanged. A
                        // missing "data" key makes getString throw a JSONException, which the
                        // catch below turns into a toast.
                        companyList.clear()
                        companyList.addAll(gson.fromJson(jObject.getString("data"), type))
                        amountCount = "0.00"
                        companyList.forEach { loanBorrowCompany ->
                            amountCount = AppUtil.addDouble(amountCount, loanBorrowCompany.amount)!!
                        }
                        amountCountTv.text = amountCount
                        val span = SpannableString(" 元")
                        // " 元" is two characters long, so the range 1..2 covers only the unit
                        // character. The unit is drawn at 80% size and the leading space stays
                        // normal.
                        span.setSpan(RelativeSizeSpan(0.8f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        amountCountTv.append(span)
                        rvAdapter.notifyDataSetChanged()
                        rvAdapter.isUseEmpty = true
                    } else {
                        toast(jObject.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Reached after both the success and failure branches, so the refresh spinner
                // always stops once a response is handled.
                srl!!.finishRefresh()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                srl!!.finishRefresh()
                LogUtil.e("onError", ex)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 2018 matches the request code used when a row opens the company screen; any other result
        // goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    inner class RvAdapter(data: MutableList<LoanBorrowCompany>) : BaseQuickAdapter<LoanBorrowCompany, BaseViewHolder>(R.layout.rv_loan_borrow_main, data) {

        override fun convert(helper: BaseViewHolder, item: LoanBorrowCompany) {
            // Even positions (0, 2, 4…) get the tinted background and odd ones white, giving
            // striped rows.
            if (helper.bindingAdapterPosition % 2 == 0) {
                helper.setBackgroundColor(R.id.itemBgView, 0xfff6f8ff.toInt())
            } else {
                helper.setBackgroundColor(R.id.itemBgView, 0xffffffff.toInt())
            }
            // Only the last row gets false for lineView, so with three rows just position 2 shows
            // the divider and the others hide it.
            if (helper.bindingAdapterPosition == data.size - 1) helper.setGone(R.id.lineView, false) else helper.setGone(R.id.lineView, true)
            val infoTv = helper.getView<TextView>(R.id.infoTv)
            if ("英盾集团" == item.companyName) {
                infoTv.text = item.companyName + "未归还借款总额："
            } else {
                infoTv.text = item.companyName + "未归还借款总额："
            }
            // The whole amount text is coloured red, and the unit character appended after it
            // stays in the default colour.
            val span1 = SpannableString(item.amount)
            span1.setSpan(ForegroundColorSpan(0xffff6459.toInt()), 0, item.amount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            infoTv.append(span1)
            infoTv.append("元")
        }

    }

}
