/*
 * Loads the items whose payment information must be corrected and shows them in the view model's
 * adapter. Pull-to-refresh sets srlRefreshLoad, whose observer runs commonLoadData, and each
 * handled response path sets srlRefreshState back to false. A result with request code 2018 and
 * RESULT_OK or 1993 sets the state to true again.
 */
package com.yd.mgstarpro.ui.modular.event_correct.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityEventCorrectPaymentBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.fragment.BaseFragment
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class EventCorrectPaymentActivity : NewBaseActivity() {

    companion object {

        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity) {
            val intent = Intent(baseActivity, EventCorrectPaymentActivity::class.java)
            // Request code 2018 is the code that onActivityResult here checks before reloading.
            baseActivity.animStartActivityForResult(intent, 2018)
        }

        @JvmStatic
        fun startNewActivity(baseFragment: BaseFragment) {
            val intent = Intent(baseFragment.activity, EventCorrectPaymentActivity::class.java)
            baseFragment.animStartActivityForResult(intent, 2018)
        }
    }

    lateinit var vm: EventCorrectPaymentVm
    override fun getContentLayoutId() = R.layout.activity_event_correct_payment
    override fun getViewModelClass() = EventCorrectPaymentVm::class.java
    override fun getTitleText() = "付款信息需修正"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding receives the view model so the layout can reach its LiveData and adapter.
        vm = viewModel as EventCorrectPaymentVm
        (binding as ActivityEventCorrectPaymentBinding).vm = vm
        initData()
    }

    private fun initData() {
        // The result is set to OK up front and is not changed later, so the caller gets OK however
        // this screen closes.
        setResult(Activity.RESULT_OK)
        // Only true values start a load, and the LiveData starts as false, so the first delivery
        // on observe loads nothing.
        vm.srlRefreshLoad.observe(this) { if (it) commonLoadData() }
        setSrlState(true)
    }

    fun setSrlState(state: Boolean) {
        vm.srlRefreshState.value = state
    }

    override fun commonLoadData() {
        val params = RequestParams("https://api.example/API_Star/Work_CompletionPayInfoList.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        LogUtil.d(params.toString())
        x.http().post<String>(params, object : StringCallback(this) {

            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val json = JSONObject(result)
                    // A missing success field reads as empty, so it takes the error branch like
                    // any value other than "1".
                    if ("1" == json.optString("success", "")) {
                        val data = json.getJSONObject("data")
                        // OrderList is read as a string and parsed by Gson into EventItem objects,
                        // which replace the adapter's data.
                        val list = Gson().fromJson<MutableList<EventItem>>(
                                data.getString("OrderList"), object : TypeToken<MutableList<EventItem>>() {}.type
                        )
                        vm.rvAdapter.setNewData(list)
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // This runs after a success, a non-"1" flag or a JSONException, so each of these
                // cases ends the refresh state.
                setSrlState(false)
            }

            override fun onLoginInvalid() {
                super.onLoginInvalid()
                setSrlState(false)
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                setSrlState(false)
                LogUtil.e("onError", ex)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For example, request code 2018 with RESULT_CANCELED goes to the base handler and does
        // not reload.
        if ((resultCode == Activity.RESULT_OK || resultCode == 1993) && requestCode == 2018) {
            setSrlState(true)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
