/*
 * Shows one task's details and lets the user submit a rating for it. onCreate binds the view model
 * to the layout, reads taskId from the launching intent and posts a detail request. The parsed
 * TaskInfo and a joined target string are written into the view model's LiveData.
 * TaskAppraiseVm.checkCommitData casts the clicked view's context to this activity and calls
 * checkCommitData here, which refuses to submit while the rating index is 0 and otherwise posts
 * the choice with the task id. On success the activity returns RESULT_OK to the screen that
 * launched it with request code 2018.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise

import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskAppraiseBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskAppraiseActivity : NewBaseActivity() {
    /**
     * Assigned in onCreate; being lateinit, any access before that throws.
     */
    private lateinit var vm: TaskAppraiseVm
    /**
     * Stays 0 until initData reads the intent extra; both requests send it.
     */
    private var taskId: Long = 0
    override fun getTitleText(): String {
        return "评价任务"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = viewModel as TaskAppraiseVm
        val binding: ActivityTaskAppraiseBinding = this.binding as ActivityTaskAppraiseBinding
        // Giving the binding the view model lets layout expressions read its LiveData and call its
        // methods.
        binding.vm = vm
        initData()
    }

    private fun initData() {
        val bundle = intent.extras
        // The !! throws if the activity is started with no extras at all; getLong yields 0 when
        // only the key is absent. startNewActivity always puts it.
        taskId = bundle!!.getLong("taskId")
        loadData()
    }

    private fun loadData() {
        val requestParams = RequestParams("https://api.example/go-rel/api/task/detail")
        requestParams.addHeader("token", (application as MyApplication).user.token)
        requestParams.addBodyParameter("taskId", taskId)
        // Makes xUtils send the body parameters as a JSON body rather than form fields.
        requestParams.isAsJsonContent = true
        LogUtil.d(requestParams.toString())
        // The dialog receives the Cancelable returned by post.
        showProgressDialog("正在加载数据...", null, x.http().post(requestParams, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jsonObject = JSONObject(result)
                    // optString turns both a numeric 1 and the string "1" into "1"; a missing key
                    // gives "" and falls to the error toast.
                    if ("1" == jsonObject.optString("success", "")) {
                        val gson = Gson()
                        val taskInfo = gson.fromJson(jsonObject.getString("data"), TaskInfo::class.java)
                        vm.taskInfo.value = taskInfo
                        // Company "A", department "B", target "C" give "A-B-C"; a null field shows
                        // as "null" in the text.
                        vm.taskTargetStr.value = taskInfo.targetCompanyName + "-" + taskInfo.targetDepartmentName + "-" + taskInfo.target
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Reached after the success branch, the server-error branch and a JSON parse error
                // alike.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    fun checkCommitData() {
        // 0 is the view model's starting value and means no rating has been picked yet.
        if (vm.appraiseIndex.value == 0) {
            toast("请先评价")
        } else {
            commitData()
        }
    }

    fun commitData() {
        val requestParams = RequestParams("https://api.example/go-rel/api/task/commitAdd")
        requestParams.addHeader("token", (application as MyApplication).user.token)
        requestParams.addBodyParameter("choose", vm.appraiseIndex.value)
        requestParams.addBodyParameter("taskId", taskId)
        requestParams.isAsJsonContent = true
        LogUtil.d(requestParams.toString())
        showProgressDialog("正在提交数据...", null, x.http().post(requestParams, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jsonObject = JSONObject(result)
                    if ("1" == jsonObject.optString("success", "")) {
                        toast("评价任务成功")
                        // Set before finishing so the launcher's result handler sees RESULT_OK for
                        // request code 2018.
                        setResult(RESULT_OK)
                        animFinish()
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据提交失败，请稍后重试！")
                }
                // Runs on every path through the success callback, including a failed parse.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据提交失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_appraise
    }

    override fun getViewModelClass(): Class<TaskAppraiseVm> {
        return TaskAppraiseVm::class.java
    }

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, taskId: Long) {
            val intent = Intent(baseActivity, TaskAppraiseActivity::class.java)
            intent.putExtra("taskId", taskId)
            // 2018 is the request code that the launching activity receives back with the result.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }
}
