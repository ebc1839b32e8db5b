/*
 * Shows one year's performance history. It reads the year from the launching intent and hands it
 * to KpiHistoryVm. It then posts the year with the user's token, maps each returned record's grade
 * letter to a chart value, and pushes the records and the chart line into the view model together.
 * The view model calls loadData again when the picked date changes.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.act

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityKpiHistoryBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.DensityUtil
import org.xutils.common.util.LogUtil
import org.xutils.x
import java.util.ArrayList
import java.util.Calendar

class KpiHistoryActivity : NewBaseActivity() {

    private lateinit var year: String

    /**
     * Assigned in onCreate from the base class's viewModel; every later call here goes through it.
     */
    lateinit var vm: KpiHistoryVm

    override fun getTitleText(): String {
        return "历史绩效"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast holds because getViewModelClass returns KpiHistoryVm, and giving the binding
        // this vm is what lets the layout observe its LiveData.
        vm = viewModel as KpiHistoryVm
        (binding as ActivityKpiHistoryBinding).vm = vm
        initData()
    }

    private fun initData() {
        // The "year" extra must be present, or the double-bang throws; startNewActivity always
        // puts one.
        year = intent.extras!!.getString("year")!!
        // The chart's end date is set before the request is sent, so it shows the requested year
        // even while data is loading.
        vm.setYear(year)
        loadData(year)
    }

    /**
     * Builds the one line the chart draws, with a width of 2dp converted to pixels and a point
     * radius taken from the spacing dimension.
     */
    fun getLineData(lineData: List<Double>): ChartViewOfJixiaoDefen.ChartLineData {
        return ChartViewOfJixiaoDefen.ChartLineData().apply {
            lineColor = -8596384
            lineWidth = DensityUtil.dip2px(2F)
            pointR = resources.getDimensionPixelOffset(R.dimen.spacing_m)
            this.lineDatas = lineData
        }
    }

    /**
     * Called from initData and from KpiHistoryVm.onDateChanger; each call sends a new request and
     * opens a progress dialog.
     */
    fun loadData(year: String) {
        val url = "https://api.example/API_Star/Dp_KpiGradeItem.aspx?"
        val parameter = RequestParams(url).apply {
            addBodyParameter("token", (application as MyApplication).user.token)
            addBodyParameter("year", year)
        }
        LogUtil.d(parameter.toString())
        val cancelable = x.http().post(parameter, object : StringCallback(this) {
            @Throws(Throwable::class)
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val resObj = JSONObject(result)
                    // Only the string "1" counts as success; a missing field defaults to "" and
                    // takes the message branch.
                    if ("1" == resObj.optString("success", "")) {
                        // "data" is parsed as a list of KpiInfo; if it is absent, getString throws
                        // a JSONException that the catch below reports.
                        val list: ArrayList<KpiInfo> =
                            Gson().fromJson<Any>(
								resObj.getString("data"), object : TypeToken<List<KpiInfo>>() {}.type
							) as ArrayList<KpiInfo>

                        // Grade letters become chart points, A highest
                        var lineData = list.map {
                            // One point per record, in server order; for example, grades A, C and
                            // an unknown value give 5.0, 3.0 and 0.0.
                            when (it.Kpigrade) {
                                "A" -> 5.0
                                "B" -> 4.0
                                "C" -> 3.0
                                "D" -> 2.0
                                "E" -> 1.0
                                else -> 0.0
                            }
                        }
                        // Records and points have equal length, so chart index i always refers to
                        // pageData[i].
                        vm.setNewData(list, getLineData(lineData))
                    } else {
                        toast(resObj.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Runs after both the success and the message branch, and after a caught
                // JSONException.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }

        })
        // Passing cancelable ties the dialog to this request, so cancelling it can stop the call.
        showProgressDialog("正在加载数据...", null, cancelable)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_kpi_history
    }

    override fun getViewModelClass(): Class<KpiHistoryVm> {
        return KpiHistoryVm::class.java
    }

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, year: String?) {
            val intent = Intent(baseActivity, KpiHistoryActivity::class.java)
            // Without a year, use the year of last month
            val year = year ?: Calendar.getInstance().let { it.add(Calendar.MONTH, -1);it.get(Calendar.YEAR).toString() }
            intent.putExtra("year", year)
            // The activity is opened for a result under this request code.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }

}
