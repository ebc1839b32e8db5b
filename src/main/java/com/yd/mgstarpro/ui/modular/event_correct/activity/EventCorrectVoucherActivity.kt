/*
 * Shows the list of events that still need vouchers, and reloads it whenever a screen it opens
 * returns a matching result. onCreate binds the view model and calls initData, which sets
 * RESULT_OK at once. It then watches srlRefreshLoad and sets the refresh state on. commonLoadData
 * runs only when srlRefreshLoad turns true. It posts the user's token, parses OrderList into
 * EventItem objects and hands them to vm.rvAdapter. When the request finishes, whether it
 * succeeded, was rejected or failed to connect, the refresh state is set back to false.
 */
package com.yd.mgstarpro.ui.modular.event_correct.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityEventCorrectVoucherBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.fragment.BaseFragment
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

const val KEY_EVENT_CORRECT: String = "KEY_EVENT_CORRECT"
const val EVENT_CORRECT_VOUCHER: Int = 1
const val EVENT_CORRECT_PAYMENT: Int = 2

class EventCorrectVoucherActivity : NewBaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.activity_event_correct_voucher

    override fun getViewModelClass(): Class<EventCorrectVoucherVm> = EventCorrectVoucherVm::class.java

    override fun getTitleText(): String = "需补齐凭证"

    /**
     * Assigned in onCreate right after super; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: EventCorrectVoucherVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = viewModel as EventCorrectVoucherVm
        (binding as ActivityEventCorrectVoucherBinding).vm = vm

        initData()
    }

    companion object {
        /**
         * Both overloads start the screen for a result with request code 2018, so the caller
         * receives the RESULT_OK set in initData.
         */
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity) {
            val intent = Intent(baseActivity, EventCorrectVoucherActivity::class.java)
            baseActivity.animStartActivityForResult(intent, 2018)
        }

        @JvmStatic
        fun startNewActivity(baseFragment: BaseFragment) {
            val intent = Intent(baseFragment.activity, EventCorrectVoucherActivity::class.java)
            baseFragment.animStartActivityForResult(intent, 2018)
        }
    }

    private fun initData() {
        // Set before any data loads, so the caller sees RESULT_OK however this screen is closed.
        setResult(Activity.RESULT_OK)
        // srlRefreshLoad starts as false, so the observer's first call on attach does nothing;
        // only a later true value triggers a load.
        vm.srlRefreshLoad.observe(this) {
            if (it)
                commonLoadData()
        }

        setSrlState(true)
    }

    /**
     * Writes the flag the layout reads for its refresh indicator: true when a load starts, false
     * once a request ends.
     */
    fun setSrlState(state: Boolean) {
        vm.srlRefreshState.value = state
    }

    override fun commonLoadData() {
        val params = RequestParams("https://api.example/API_Star/Work_CompletionVoucherList.aspx?")
        val myApplication = application as MyApplication
        params.addBodyParameter("token", myApplication.user.token)
        LogUtil.d(params.toString())
        x.http().post(params, object : StringCallback(this@EventCorrectVoucherActivity) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jsonObject = JSONObject(result)
                    // Only the string "1" counts as success; a missing field falls back to "" and
                    // takes the failure branch, showing the server's msg or a default text.
                    if ("1" == jsonObject.optString("success", "")) {
                        val data = jsonObject.getJSONObject("data")
                        val gson = Gson()
                        // The TypeToken keeps the generic element type, so Gson builds EventItem
                        // objects instead of plain maps.
                        val type = object : TypeToken<List<EventItem?>?>() {}.type
                        val items: MutableList<EventItem> =
                            gson.fromJson(data.getString("OrderList"), type)
                        vm.rvAdapter.setNewData(items)
                    } else
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"))
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Runs after both branches and after a caught JSONException, so the indicator
                // stops in each of those cases.
                setSrlState(false)
            }

            // super handles the invalid login; the indicator is still switched off here.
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

    /**
     * For example, a child started with 2018 (by startNewActivity or by the group-4 row click)
     * that returns RESULT_OK or 1993 sets the refresh state to true. Any other pair goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((resultCode == Activity.RESULT_OK || resultCode == 1993)
            && requestCode == 2018
        ) {
            setSrlState(true)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
