/*
 * Shows one task's details: startNewActivity opens the screen with a task id, onCreate hands the
 * view model to the layout binding, and initData reads the id before loadData posts it to the task
 * detail endpoint. On success the parsed TaskInfo has repeated log dates blanked, then goes into
 * the view model's LiveData and node adapter. A progress dialog covers the request and is
 * dismissed after a reply or a network error.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_info

import android.content.Intent
import android.os.Bundle

import com.chad.library.adapter.base.entity.node.BaseNode
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskInfoBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import com.google.gson.Gson

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskInfoActivity : NewBaseActivity() {

    companion object {

        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, taskId:Long){
            val intent = Intent(baseActivity, TaskInfoActivity::class.java)
            intent.putExtra("taskId", taskId)
            baseActivity.animStartActivityForResult(intent, 2018)
        }

    }

    override fun getTitleText(): String {
        return "查看任务"
    }

    lateinit var vm: TaskInfoVm

    private var taskId = 0L

    override fun getViewModelClass(): Class<TaskInfoVm> {
        return TaskInfoVm::class.java
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both casts assume the base class built viewModel and binding from getViewModelClass and
        // getContentLayoutId.
        vm = viewModel as TaskInfoVm
        val b = binding as ActivityTaskInfoBinding
        b.vm = vm
        initData()
    }

    private fun initData() {
        // Throws if the activity was started without extras; a Bundle lacking the key gives 0, so
        // the request then sends taskId 0.
        intent.extras.let {
            taskId = it!!.getLong("taskId")
        }
        loadData()
    }

    private fun loadData() {
        val params = RequestParams("https://api.example/go-rel/api/task/detail")
        params.addHeader("token", (application as MyApplication).user.token)
        params.addBodyParameter("taskId", taskId)
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        // The dialog receives the request handle returned by post; both callbacks below dismiss
        // it.
        showProgressDialog("正在加载数据...", null, x.http()
            .post(params, object : StringCallback(this) {
                override fun onResultSuccess(result: String) {
                    LogUtil.d(result)
                    try {
                        val jo = JSONObject(result)
                        // Only the string "1" counts as success; any other or missing value shows
                        // the server's msg, or a fixed fallback.
                        if ("1" == jo.optString("success", "")) {
                            val ti = Gson().fromJson(jo.getString("data"), TaskInfo::class.java)
                            // Clear the date of a log that repeats the previous log's date within the same year
                            var date = ""
                            // Example: a year's logs dated A, A, A, B become A, "", "", B, since
                            // date only moves when a date differs; the first log of each year
                            // keeps its date because index 0 just resets date.
                            ti.logList.forEach { y->
                                y.logs.forEachIndexed { index, log ->
                                    if(index > 0){
                                        if(log.addDate == date){
                                            log.addDate =""
                                        }else{
                                            date = log.addDate
                                        }
                                    }else{
                                        date = log.addDate
                                    }
                                }
                            }
                            vm.run {
                                taskInfo.value = ti
                                rvAdapter.setNewData(ti.logList as MutableList<BaseNode>)
                            }
                        } else {
                            toast(jo.optString("msg", "数据加载失败，请稍后重试！"))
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

}
