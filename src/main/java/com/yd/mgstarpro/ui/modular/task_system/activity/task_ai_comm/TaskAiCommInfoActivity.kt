/*
 * Shows a task's detail screen. On creation it reads taskId from the launching intent, posts it
 * with the user's token to the task detail endpoint, and fills the view model's toolbar, task
 * info, two content fields and adapter from the reply. The adapter gets one flat list of mixed
 * rows: a header, optional content sections, target info, logs grouped by year, and a footer.
 * startNewActivity opens this screen for result with request code 2018, and onActivityResult
 * reloads everything when a result with that code comes back RESULT_OK.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.google.gson.Gson
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskAiCommInfoBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

/**
 * Takes its view model class and layout from the two overrides at the bottom, and an empty title
 * because loadData writes the real title into the toolbar data.
 */
class TaskAiCommInfoActivity : NewBaseActivity() {
    override fun getTitleText(): String {
        return ""
    }

    /**
     * Taken from the base class's viewModel in onCreate and also handed to the binding, so layout
     * expressions and this code share the same LiveData.
     */
    private lateinit var vm: TaskAiCommInfoVm
    private var taskId: Long = 0
    /**
     * Flat row list for the adapter, rebuilt from scratch by each loadData so a reload replaces
     * rows instead of appending to them.
     */
    private lateinit var rvData: MutableList<Any>

    private var memoItem: MemoItem? = null
    private var chooses: ArrayList<Choose>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast holds only because getViewModelClass returns TaskAiCommInfoVm; changing one
        // without the other fails here at runtime.
        vm = viewModel as TaskAiCommInfoVm
        (binding as ActivityTaskAiCommInfoBinding)
                .apply {
                    vm = this@TaskAiCommInfoActivity.vm
                }
        initData()
    }

    private fun initData() {
        // Marks the result as OK up front, so whatever launched this screen gets RESULT_OK when it
        // closes unless a later setResult changes it.
        this.setResult(Activity.RESULT_OK)
        // Throws if the intent has no extras; startNewActivity always puts taskId in them.
        taskId = intent.extras!!.getLong("taskId")
        loadData()
    }

    private fun loadData() {
        rvData = ArrayList()
        val rp = RequestParams("https://api.example/go-rel/api/task/detail")
        rp.addHeader("token", (application as MyApplication).user.token)
        rp.addBodyParameter("taskId", taskId)
        // Sends the body parameters as JSON rather than form fields.
        rp.isAsJsonContent = true
        LogUtil.d(rp.toString())
        // The request handle is passed to the progress dialog along with the loading text;
        // dismissProgressDialog runs on the success, failure and parse-error paths.
        showProgressDialog("正在加载数据...", null, x.http().post(rp, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val json = JSONObject(result)
                    // Only a success field equal to the text 1 counts; anything else shows the
                    // server's msg, or a default message when msg is absent.
                    if ("1" == json.optString("success", "")) {
                        val data: JSONObject = json.getJSONObject("data")
                        val gson = Gson()
                        val taskInfo: TaskInfo = gson.fromJson(json.getString("data"), TaskInfo::class.java)

                        val tbData: BaseViewModel.ToolbarData = vm.toolbarData.value as BaseViewModel.ToolbarData
                        // The edit action appears only when the server sets can_edit; otherwise
                        // the tool text is blanked and the click does nothing.
                        if (data.getBoolean("can_edit")) {
                            tbData.toolsText = "修改"
                            tbData.toolsOnClick = { _ -> TaskAiCommActivity.startNewActivity(this@TaskAiCommInfoActivity, taskId) }
                        }else{
                            tbData.toolsText = ""
                            tbData.toolsOnClick = { _ -> }
                        }
                        tbData.titleText = "查看" + data.getJSONObject("title_content").getString("content")
                        // Reassigning the same object still notifies observers, so the toolbar
                        // picks up the new text and click handler.
                        vm.toolbarData.value = tbData
                        vm.taskInfo.value = taskInfo

                        vm.content1.value = gson.fromJson(data.getString("content_1"), Content1::class.java)
                        vm.content2.value = gson.fromJson(data.getString("content_2"), Content1::class.java)

                        rvData.add(ContentHeader())

                        var content3 = data.optString("content_3", "")
                        // Each optional section is skipped when its field is absent, empty, or
                        // holds the text null.
                        if (!TextUtils.isEmpty(content3) && "null" != content3) {
                            rvData.add(gson.fromJson(content3, Content1::class.java))
                        }
                        content3 = data.optString("content_4", "")
                        if (!TextUtils.isEmpty(content3) && "null" != content3) {
                            val content4: JSONObject = JSONObject(content3)
                            val titles = gson.fromJson(content4.getString("titles"), Array<String>::class.java)
                            val titleStyle = gson.fromJson(content4.getString("title_style"), ContentStyle::class.java)
                            // The title row goes in before the data rows so the table reads top to
                            // bottom in list order.
                            rvData.add(Content4Title(titles, titleStyle))
                            val contentStyles = gson.fromJson(content4.getString("contentStyle"), ContentStyle::class.java)
                            val contents: JSONArray = content4.getJSONArray("contents")
                            var len: Int = contents.length()
                            for (index in 0 until len) {
                                val rcs = gson.fromJson(contents.getString(index), Array<String>::class.java)
                                // The flag is true only for the first data row (index 0), letting
                                // that row be drawn differently from the rest.
                                rvData.add(Content4(rcs, contentStyles, index == 0))
                            }
                        }
                        content3 = data.optString("content_5", "")
                        if (!TextUtils.isEmpty(content3) && "null" != content3) {
                            rvData.add(gson.fromJson(content3, Content5::class.java))
                        }

                        // Target info always follows the optional sections, whether or not any of
                        // them were present.
                        rvData.add(TargetInfo(taskInfo.targetCompanyName, taskInfo.targetDepartmentName, taskInfo.target))

                        var lastDate = ""
                        val logList = data.getJSONArray("logList")
                        val len = logList.length()
                        for (index in 0 until len) {
                            val obj: JSONObject = logList.getJSONObject(index)
                            val type: String = obj.getString("year")
                            // Each year gets its own row before its logs; the first year is
                            // flagged like the first table row.
                            rvData.add(LogYear(type, index == 0))

                            val logInfos = obj.getJSONArray("logs")
                            val lenLog = logInfos.length()
                            for (inLog in 0 until lenLog) {
                                val logItem: LogInfo = gson.fromJson(logInfos.getString(inLog), LogInfo::class.java)
                                logItem.last = index == taskInfo.logList.size - 1 && inLog == logInfos.length() - 1
                                // Hides a date that repeats the one just above it inside the same
                                // year: dates A, A, B are shown as A, blank, B. The first log of
                                // each year always keeps its date and restarts the comparison.
                                if(inLog>0){
                                    if(logItem.addDate==lastDate){
                                        logItem.addDate = ""
                                    }else{
                                        lastDate = logItem.addDate
                                    }
                                }else {
                                    lastDate = logItem.addDate
                                }
                                rvData.add(logItem)
                            }
                        }
                        rvData.add(  ContentFooter())
                        vm.rvAdapter.setNewData(rvData)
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
        }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 2018 is the code used by startNewActivity; any other code or result goes to the base
        // class.
        if (Activity.RESULT_OK == resultCode && requestCode == 2018) {
            loadData()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun getViewModelClass(): Class<TaskAiCommInfoVm> {
        return TaskAiCommInfoVm::class.java
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_ai_comm_info
    }

    companion object {
//        开始TaskAiCommInfoActivity
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, taskId: Long) {
            val intent = Intent(baseActivity, TaskAiCommInfoActivity::class.java)
            intent.putExtra("taskId", taskId)
            // Opens for result with the same code that onActivityResult checks, so the caller can
            // react when this screen closes.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }
}
