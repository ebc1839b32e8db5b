/*
 * Screen that loads the signed-in user's current KPI score when created and shows it through data
 * binding. onCreate gets the view model and binds it to the layout before initData runs, because
 * initData and the callbacks read vm. initData sets the toolbar action, then posts the request. A
 * reply whose success field is "1" is parsed into KpiInfo. That object goes into vm.kpiInfo for
 * the header and its KpiGradeList goes to the list adapter. Any other reply or a network error
 * shows a toast instead.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.act

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityKpiScoreBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.fragment.BaseFragment
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class KpiScoreActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity) {
            // Both overloads start the screen with the same request code, so a caller's result
            // handling is the same from an activity or a fragment.
            baseActivity.animStartActivityForResult(Intent(baseActivity, KpiScoreActivity::class.java), 2018)
        }
        @JvmStatic
        fun startNewActivity(baseFragment: BaseFragment) {
            baseFragment.animStartActivityForResult(Intent(baseFragment.activity, KpiScoreActivity::class.java), 2018)
        }
    }

    override fun getViewModelClass(): Class<out KpiScoreVm> = KpiScoreVm::class.java

    override fun getContentLayoutId(): Int = R.layout.activity_kpi_score

    override fun getTitleText(): String {
        return "绩效得分"
    }

    lateinit var vm:KpiScoreVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class creates the view model from getViewModelClass, so this cast matches
        // KpiScoreVm.
        vm = viewModel as KpiScoreVm
        (binding as ActivityKpiScoreBinding).vm = vm
        initData()
    }

    private fun initData() {
        // If toolbarData holds no value yet, run is skipped and the toolbar gets no text or click
        // handler.
        vm.toolbarData.value?.run {
            toolsText = "查看历史绩效"
            // The click reads the loaded year when it fires, so it passes null if the data has not
            // arrived or failed to load.
            toolsOnClick = { _ ->
                KpiHistoryActivity.startNewActivity(this@KpiScoreActivity, vm.kpiInfo.value?.Year)
            }
        }
        loadData()
    }

    private fun loadData() {
        val params = RequestParams("https://service.example/API_Star/Dp_KpiGrade.aspx?")
        // The token comes from the application's user object, so a user must be set before this
        // screen opens.
        params.addBodyParameter("token", (application as MyApplication).user.token)
        LogUtil.d(params.uri)
        val cancelable = x.http().post(params, object : StringCallback(this@KpiScoreActivity) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jsonObject = JSONObject(result)
                    // success is compared as a string, so a numeric 1 in the JSON also matches,
                    // because optString turns numbers into text.
                    if ("1" == jsonObject.optString("success", "")) {
                        val kpiInfo = Gson().fromJson<KpiInfo>(jsonObject.getString("data"), KpiInfo::class.java)
                        vm.kpiInfo.setValue(kpiInfo)
                        // The list shows KpiGradeList, and the header bindings read the same
                        // object from kpiInfo.
                        vm.rvAdapter.setNewData(kpiInfo.KpiGradeList)
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Runs after both the success branch and the JSONException branch, so the dialog
                // closes in either case.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        })
        // The dialog opens after the post is queued, and it gets the request's Cancelable so the
        // dialog can cancel the request.
        showProgressDialog("正在加载数据...", null, cancelable)
    }
}
