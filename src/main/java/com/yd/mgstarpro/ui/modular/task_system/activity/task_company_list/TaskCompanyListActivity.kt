/*
 * Shows a screen listing companies with their task counts, loaded by one authenticated POST
 * request, with the current user's own company shown on top. onCreate binds the view model into
 * the layout, sets the activity result and starts commonLoadData. The response callback parses the
 * JSON, keeps the current company's number, name and task count on the activity, and passes them
 * with the company list to the view model. taskCompanyInfoPage, reached from the layout through
 * the view model, depends on those fields, which keep their empty defaults until a load succeeds.
 * A progress dialog is shown during the request and closed on success, server failure, parse
 * failure and network error alike.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskCompanyListBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoActivity
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskCompanyListActivity : NewBaseActivity(){

    override fun getTitleText(): String = "大家都在忙什么"

    override fun getContentLayoutId(): Int = R.layout.activity_task_company_list

    override fun getViewModelClass(): Class<TaskCompanyListVm> = TaskCompanyListVm::class.java

    lateinit var vm: TaskCompanyListVm

    companion object {

        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity) {
            val intent = Intent(baseActivity, TaskCompanyListActivity::class.java)
            // The launching activity gets request code 2018 back together with the RESULT_OK that
            // initData sets.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast expects the base class to have built the view model from getViewModelClass;
        // putting it on the binding lets the layout's click handlers reach it.
        vm = viewModel as TaskCompanyListVm
        (binding as ActivityTaskCompanyListBinding).vm = vm

        initData()
    }

    private fun initData() {
        // The result is set before loading begins, so the caller gets RESULT_OK even if the
        // request fails.
        setResult(Activity.RESULT_OK)
        commonLoadData()
    }

    /**
     * Only a successful response fills these fields; until then the task count stays 0, so
     * taskCompanyInfoPage shows a toast instead of opening the page.
     */
    var currentCompanyNo = ""
    var currentCompanyName = ""
    var currentTaskCount = 0
    fun taskCompanyInfoPage() {
        // Any count of zero or below blocks navigation.
        if (0 >= currentTaskCount) {
            toast("本公司当前没有进行中的任务")
            return
        }
        TaskCompanyInfoActivity.startNewActivity(this, currentCompanyNo, currentCompanyName)
    }

    override fun commonLoadData() {
        val params = RequestParams("https://api.example/go-rel/api/task/otherIsBusyWhatList")

        params.addHeader("token", (application as MyApplication).user.token)
        params.isAsJsonContent = true
        LogUtil.d(params.toString())

        val callback = object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val json = JSONObject(result)
                    // The flag is compared as the string "1"; if it is missing, optString returns
                    // "" and the server's msg, or the default text, is shown.
                    if ("1" == json.optString("success", "")) {
                        // getJSONObject, getString and getInt throw JSONException when a key is
                        // missing or has the wrong type, and the catch below handles it.
                        val jsonObject = json.getJSONObject("data")
                        val gson = Gson()
                        // The TypeToken keeps the generic element type, so Gson builds CompanyTask
                        // objects rather than maps.
                        val type = object : TypeToken<java.util.ArrayList<TaskCompanyListVm.CompanyTask>>() {}.type
                        val companyList = gson.fromJson<java.util.ArrayList<TaskCompanyListVm.CompanyTask>>(jsonObject.getString("companyList"), type)
                        currentCompanyNo = jsonObject.getString("currentCompanyNo")
                        currentCompanyName = jsonObject.getString("companyName")
                        currentTaskCount = jsonObject.getInt("currentTaskCount")
                        vm.setData(currentCompanyName, currentTaskCount, companyList)
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // This runs after both branches and after a caught parse error.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }

        // The handle returned by post is given to the dialog along with the message.
        showProgressDialog("正在加载数据...", null, x.http().post(params, callback))
    }
}
