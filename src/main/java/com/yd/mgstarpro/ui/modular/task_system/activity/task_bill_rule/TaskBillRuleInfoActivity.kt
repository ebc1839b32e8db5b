/*
 * Shows a task's reconciliation rules and log history. startNewActivity passes the task id as an
 * extra, and onCreate binds the view model into the layout. initData then reads the id, and
 * loadData posts it as JSON with the user's token. A successful reply is parsed into TaskInfo, its
 * repeated log dates are blanked, and the result is pushed into the view model's LiveData and node
 * adapter; failures only show a toast.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskBillRuleInfoBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import com.chad.library.adapter.base.entity.node.BaseNode
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

/**
 * 查看对账规则页
 */
class TaskBillRuleInfoActivity: NewBaseActivity() {

    companion object {
        /**
         * 启动该Activity
         * @param baseActivity 发起跳转的Activity
         * @param taskId 任务ID
         */
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, taskId: Long) {
            val intent = Intent(baseActivity, TaskBillRuleInfoActivity::class.java)
            intent.putExtra("taskId", taskId)
            // Started for a result with request code 2018, so the caller's onActivityResult
            // receives this screen's result under that code.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }

    /**
     * Cast from the base class's viewModel in onCreate; it must be set before loadData runs,
     * because the request callback writes into it.
     */
    lateinit var vm: TaskBillRuleInfoVm

    override fun getViewModelClass() = TaskBillRuleInfoVm::class.java

    override fun getContentLayoutId() = R.layout.activity_task_bill_rule_info

    override fun getTitleText() = "查看对账规则"

    private var taskId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before initData so the network callback never touches an uninitialised
        // lateinit.
        vm = viewModel as TaskBillRuleInfoVm
        (binding as ActivityTaskBillRuleInfoBinding).vm = vm

        initData()
    }

    private fun initData() {
        // Throws if the activity is launched without extras; startNewActivity always puts the
        // taskId extra.
        taskId = intent.extras!!.getLong("taskId")
        loadData()
    }

    /** 加载任务详情 */
    private fun loadData() {
        val params = RequestParams("https://api.example/go-rel/api/task/detail")
        params.addHeader("token", (application as MyApplication).user.token)
        params.addBodyParameter("taskId", taskId)
        // Sends the parameters as a JSON body rather than as form fields.
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        // The progress dialog receives the request handle returned by post, along with the loading
        // message.
        showProgressDialog("正在加载数据...", null, x.http().post(params, object
            : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jsonObject = JSONObject(result)
                    val jsonStatus = jsonObject.optString("success", "")

                    //若请求成功
                    if ("1" == jsonStatus) {
                        val taskInfo = Gson().fromJson(jsonObject.getString("data"), TaskInfo::class.java)

                        //相邻日志日期相同时只显示第一条的日期
                        var itemYear = ""
                        // itemYear carries the last shown date. The first log of each group always
                        // keeps its date, and later logs in the group are blanked when equal to
                        // it. Example: dates A, A, B, B in one group become A, "", B, "".
                        for (ityl in taskInfo.logList) {
                            for ((position, il) in ityl.logs.withIndex()) {
                                if (position > 0) {
                                    if (il.addDate == itemYear) {
                                        il.addDate = ""
                                    } else {
                                        itemYear = il.addDate
                                    }
                                } else {
                                    itemYear = il.addDate
                                }
                            }
                        }
                        vm.taskInfo.value = taskInfo
                        vm.msg.value = taskInfo.content
                        vm.rvAdapter.setNewData(taskInfo.logList as MutableList<BaseNode>)
                    } else {
                        // Falls back to a generic message when the server omits msg.
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"))
                    }

                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }

                // Reached after both the success path and the JSON-error path, so the dialog
                // closes either way.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

}
