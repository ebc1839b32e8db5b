/*
 * Loads one task's detail by id and shows its exception feedback as one scrolling list of mixed
 * rows. onCreate takes the view model and binding from the base activity and links them; initData
 * then reads the id from the intent and starts a POST with the user's token. On success the JSON
 * is parsed into TaskInfo and flattened into rows in a fixed order: header, uncollected entries,
 * total, memo, target, then a year row and its log rows for each year, then a footer. The view
 * model's adapter turns each row class into a view type. Both the success path and the
 * network-error path dismiss the progress dialog.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskExceptionFeedbackInfoBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskExceptionFeedbackInfoActivity : NewBaseActivity() {

    lateinit var vm: TaskExceptionFeedbackInfoVm

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, taskId: Long) {
            val intent = Intent(baseActivity, TaskExceptionFeedbackInfoActivity::class.java)
            intent.putExtra("taskId", taskId)
            // The result comes back to the caller under request code 2018, so the caller's result
            // handling has to check that same code.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast only holds because getViewModelClass returns this class. vm must be set before
        // initData, because the request callback writes into it.
        vm = viewModel as TaskExceptionFeedbackInfoVm
        (binding as ActivityTaskExceptionFeedbackInfoBinding).vm = vm
        initData()
    }

    private var taskId: Long = 0

    private fun initData() {
        // The !! throws if the activity is started with no extras at all. startNewActivity always
        // puts taskId, and getLong gives 0 if extras exist but the key is missing.
        taskId = intent.extras!!.getLong("taskId")
        loadData()
    }

    private fun loadData() {
        val params = RequestParams("https://api.example/go-rel/api/task/detail")
        params.addHeader("token", (application as MyApplication).user.token)
        params.addBodyParameter("taskId", taskId)
        // Sends taskId inside a JSON body rather than as form fields.
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        // The handle returned by post is passed to showProgressDialog along with the loading text.
        showProgressDialog("正在加载数据...", null, x.http().post(params, object : StringCallback(this@TaskExceptionFeedbackInfoActivity) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jsonObj = JSONObject(result)
                    // Only the string "1" counts as success. A missing field becomes "" and falls
                    // through to the server message toast.
                    if ("1" == jsonObj.optString("success", "")) {
                        // getString throws JSONException when "data" is absent, and the catch
                        // below handles it.
                        val taskInfo = Gson().fromJson(jsonObj.getString("data"), TaskInfo::class.java)
                        vm.taskInfo.value = taskInfo
                        // Type 5 gets a fixed label. Any other type gets a label built from the
                        // current year, formatted as yyyy by AppUtil.
                        vm.msg.value =
                                when (taskInfo.xiaoguType) {
                                    5 -> "超过12个月的未收款"
                                    else -> "以前年度未收款 (${AppUtil.getNowTimeToString("yyyy")}-01-01前)"
                                }
                        // The order rows are added here is the order they are displayed, and each
                        // class must be one that RvAdapter.getItemType recognises.
                        val items: MutableList<Any> = ArrayList()
                        items.add(HeaderItem())
                        items.addAll(taskInfo.unCollection.list)
                        items.add(TotalAmountItem(taskInfo.unCollection.total))
                        items.add(MemoItem(taskInfo.feedBack))
                        items.add(TargetInfo(taskInfo.targetCompanyName, taskInfo.targetDepartmentName, taskInfo.target))
                        // Holds the last date shown within the current year. It is reset by the
                        // first log of every year, so a date is never blanked because it matched a
                        // log in the previous year.
                        var date: String? = ""
                        taskInfo.logList.forEachIndexed { i, ym ->
                            items.add(TaskInfoLogYear(ym.year, i == 0))
                            ym.logs.forEachIndexed { j, h ->
                                if (j == 0) { // 每年的第一条
                                    date = h.addDate
                                } else {
                                    // Example: dates A, A, B, B within one year are shown as A,
                                    // "", B, "". This overwrites addDate on the parsed TaskInfo
                                    // objects, which vm.taskInfo also holds.
                                    if (h.addDate == date) { // 去重，相同的日期只展示第一条
                                        h.addDate = ""
                                    } else {
                                        date = h.addDate
                                    }
                                }
                                // The last flag is true only for the final log of the final year.
                                // If the final year has no logs, no row gets true.
                                items.add(
                                    TaskInfoLog(
                                        h.addDate,
                                        h.addTime,
                                        h.logType,
                                        i == taskInfo.logList.size - 1 && j == ym.logs.size - 1
                                    )
                                )
                            }
                        }
                        items.add(LogFooterItem())
                        // Replaces whatever the adapter held before with the newly built rows.
                        vm.rvAdapter.setNewData(items)
                    } else {
                        toast(jsonObj.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Runs after both the success branch and the failure branch, so the dialog is
                // closed either way.
                dismissProgressDialog()
            }

            // Covers transport failures, with a network-specific message.
            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }

        }))
    }

    override fun getTitleText(): String {
        return "查看异常反馈"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_exception_feedback_info
    }

    override fun getViewModelClass(): Class<TaskExceptionFeedbackInfoVm> {
        return TaskExceptionFeedbackInfoVm::class.java
    }

}
