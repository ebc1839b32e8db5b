/*
 * Shows the tasks of one company, grouped by department. The company number and name arrive as
 * intent extras, and the name becomes the screen title. On creation the screen posts the company
 * number, with the user's token, to the task list endpoint and parses the data field into
 * departments. Each department's tasks are then numbered and labelled before the list goes to the
 * view model's adapter. Other screens open this one through startNewActivity.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskCompanyInfoBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskCompanyInfoActivity : NewBaseActivity() {
    private var companyNo: String = ""
    private var companyName: String = ""
    override fun getTitleText(): String {
        return companyName
    }

    private lateinit var vm: TaskCompanyInfoVm
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are read before super.onCreate, so companyName is already set if the base
        // class asks for the title during creation; a missing extra throws at the !!.
        companyNo = intent.extras!!.getString("companyNo")!!
        companyName = intent.extras!!.getString("companyName")!!
        super.onCreate(savedInstanceState)
        // This cast assumes the base class built the view model from getViewModelClass.
        vm = viewModel as TaskCompanyInfoVm
        (binding as ActivityTaskCompanyInfoBinding).vm = vm
        initData()
    }

    private fun initData() {
        commonLoadData()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_company_info
    }

    override fun getViewModelClass(): Class<out BaseViewModel> {
        return TaskCompanyInfoVm::class.java
    }

    override fun commonLoadData() {
        val params = RequestParams("https://server.example/go-rel/api/task/companyTaskList")
        params.addHeader("token", (application as MyApplication).user.token)
        params.addBodyParameter("companyNo", companyNo)
        // Sends companyNo as a JSON body rather than as form fields.
        params.isAsJsonContent = true
        val strBody = params.toString()
        LogUtil.d(strBody)

        // The handle returned by post is passed to the progress dialog along with the loading
        // text.
        showProgressDialog("正在加载数据...", null, x.http().post(params, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val json = JSONObject(result)
                    // Only the string value 1 counts as success; a missing or different value
                    // shows the server's msg, or a default failure text.
                    if ("1" == json.optString("success", "")) {
                        val gson = Gson()
                        val list: ArrayList<TaskCompanyInfoVm.Department>
                        val type: Type = object : TypeToken<ArrayList<TaskCompanyInfoVm.Department?>?>() {}.type
                        list = gson.fromJson(json.getString("data"), type)
                        for (purchaseCompanyInfo in list) {
                            // Numbering starts again at 1 in every department, so three tasks
                            // become 1, 2 and 3. Each name also gets the initiator label in front,
                            // once per load, because every response is parsed into new objects.
                            purchaseCompanyInfo.taskList.forEachIndexed { index, item ->
                                item.index = index + 1
                                item.addUserName = "任务发起人：${item.addUserName}"
                            }
                        }
                        vm.rvAdapter.setNewData(ArrayList(list))
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Runs after the success branch, the failure branch and a JSONException, so the
                // dialog closes in all three cases.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }


    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, companyNo: String, companyName: String) {
            val intent = Intent(baseActivity, TaskCompanyInfoActivity::class.java)
            intent.putExtra("companyNo", companyNo)
            intent.putExtra("companyName", companyName)
            // Request code 2018 identifies this screen's result in the caller's onActivityResult.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }
}
