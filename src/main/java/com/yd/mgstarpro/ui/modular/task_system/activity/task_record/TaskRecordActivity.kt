/*
 * Shows a task record screen: on start it posts one request for a summary (counts plus a
 * started-task list) into the view model, and a second request for a per-tab, per-month task list
 * that reruns whenever the selected tab or calendar changes. Both requests send the user's token
 * as a JSON body, hand the request to the progress dialog, and treat only a "success" value of "1"
 * as usable data; any other value or malformed JSON ends in a toast. The view model must be bound
 * before initData runs, because the observers and requests read it.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_record

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskRecordBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchActivity
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x
import java.util.Calendar

class TaskRecordActivity : NewBaseActivity() {

    override fun getTitleText() = "任务记录"

    lateinit var vm: TaskRecordVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = viewModel as TaskRecordVm
        (binding as ActivityTaskRecordBinding).vm = vm
        initData()
    }

    private fun initData() {
        // Sets OK up front so the caller that started this screen with request code 2018 receives
        // RESULT_OK when it closes.
        setResult(Activity.RESULT_OK)
        // Both values are set before the observers are attached; LiveData hands a new observer its
        // current value once the activity is active, so the tab list loads without an explicit
        // call.
        vm.tabId.value = R.id.rb1
        vm.selCal.value = Calendar.getInstance()
        // If toolbarData is still null, no search button is configured.
        vm.toolbarData.value?.let { d ->
            d.toolsText = "搜索"
            d.toolsOnClick = {
                TaskSearchActivity.startNewActivity(this)
            }
        }
        vm.tabId.observe(this) {
            loadTabData()
        }
        vm.selCal.observe(this) {
            loadTabData()
        }
        commonLoadData()
    }

    override fun commonLoadData() {
        val params = RequestParams("https://api.example/go-rel/api/task/record")
        params.addHeader("token", (application as MyApplication).user.token)
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        showProgressDialog("正在加载数据...", null,
            x.http().post(params, object : StringCallback(this) {
                override fun onResultSuccess(result: String) {
                    LogUtil.d(result)
                    try {
                        val json = JSONObject(result)
                        val success = json.optString("success", "")
                        if ("1" == success) {
                            val data = json.getJSONObject("data")
                            val gson = Gson()
                            // A TypeToken keeps the element type that generic erasure would drop,
                            // so Gson builds TaskItem objects.
                            val tabType = object : TypeToken<ArrayList<TaskRecordVm.TaskItem>>() {}.type
                            val list = gson.fromJson<ArrayList<TaskRecordVm.TaskItem>>(data.getString("myStartTaskList"), tabType)
                            val jsonObject = data.getJSONObject("myCommit")
                            // Argument order is satisfied, uncommittable, unsatisfied, uncommitted
                            // count, then the list; a missing key makes getInt throw
                            // JSONException, which falls through to the fallback toast.
                            vm.setData(jsonObject.getInt("satisfiedCount"),
                                jsonObject.getInt("unCommittableCount"),
                                jsonObject.getInt("unSatisfiedCount"),
                                data.getInt("unCommittedTaskCount"),
                                list)
                        } else {
                            toast(json.optString("msg", "数据加载失败，请稍后重试！"))
                        }
                    } catch (e: JSONException) {
                        LogUtil.e("onSuccess", e)
                        toast("数据加载失败，请稍后重试！")
                    }
                    // Runs after the success, failure and exception paths alike, so the dialog
                    // always closes once a response arrives.
                    dismissProgressDialog()
                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    toast("数据加载失败，请检查您的网络连接是否正常！")
                    dismissProgressDialog()
                    LogUtil.e("onError", ex)
                }
            })
        )
    }

    private fun loadTabData() {
        val params = RequestParams("https://api.example/go-rel/api/task/myTaskList")
        params.addHeader("token", (application as MyApplication).user.token)
        // A limit of 10000 on page 1 fetches the whole month in one response instead of paging.
        params.addBodyParameter("limit", 10000)
        params.addBodyParameter("page", 1)
        // Only tab rb1 maps to list type 1; every other tab sends 2.
        params.addBodyParameter("listType", if (vm.tabId.value == R.id.rb1) 1 else 2)
        // selCal is set in initData before any observer can fire, so the non-null assertion holds.
        params.addBodyParameter("year", vm.selCal.value!!.get(Calendar.YEAR))
        // Calendar months are zero-based, so January (0) is sent as 1.
        params.addBodyParameter("month", vm.selCal.value!!.get(Calendar.MONTH) + 1)
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        showProgressDialog("正在加载数据...", null,
            x.http().post(params, object : StringCallback(this) {
                override fun onResultSuccess(result: String) {
                    LogUtil.d(result)
                    try {
                        val json = JSONObject(result)
                        val success = json.optString("success", "")
                        if ("1" == success) {
                            val gson = Gson()
                            val tabType = object : TypeToken<List<TaskRecordVm.TaskItem>>() {}.type
                            val list = gson.fromJson<List<TaskRecordVm.TaskItem>>(json.getString("data"), tabType)
                            // Replaces the adapter contents; an empty response clears the list.
                            vm.rvAdapter.setNewData(list.toMutableList())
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
            })
        )
    }

    /**
     * 页面跳转的返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not OK, or that carry any other request code, go to the base class
        // untouched.
        if (resultCode != Activity.RESULT_OK || requestCode != 2018) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // An OK return from a screen started with code 2018 refreshes the current tab.
        loadTabData()
    }

    override fun getViewModelClass() = TaskRecordVm::class.java

    override fun getContentLayoutId() = R.layout.activity_task_record

    companion object {
        /**
         * 启动页面跳转
         */
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity) {
            // Code 2018 must match the check in onActivityResult for the caller's refresh to fire.
            baseActivity.animStartActivityForResult(
                Intent(baseActivity, TaskRecordActivity::class.java),
                2018
            )
        }
    }
}
