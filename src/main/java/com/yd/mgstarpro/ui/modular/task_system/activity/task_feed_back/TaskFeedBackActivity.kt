/*
 * Shows the feedback screen for one task. On creation it reads the task id from the launching
 * intent, fetches that task's detail from the server and puts it into the view model's taskInfo.
 * The typed feedback lives in the view model's feedBackStr. The view model's click handler calls
 * checkCommitData, which validates the text and asks for confirmation before commitData posts it
 * with the task id. Both requests send the user's token as a header and show a progress dialog
 * that each callback path dismisses.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.google.gson.Gson
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskFeedBackBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.OnSingleClickListener
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskFeedBackActivity : NewBaseActivity() {

    /**
     * Stays 0 until initData reads the intent extra.
     */
    private var taskId: Long = 0

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, taskId: Long) {
            val intent = Intent(baseActivity, TaskFeedBackActivity::class.java).apply {
                putExtra("taskId", taskId)
            }
            // The screen is launched for a result with request code 2018, so the caller receives
            // whatever result this activity sets.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }

    lateinit var vm: TaskFeedBackVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both casts depend on getViewModelClass and getContentLayoutId below matching these
        // types.
        vm = viewModel as TaskFeedBackVm
        (binding as ActivityTaskFeedBackBinding).vm = vm
        initData()
    }

    private fun initData() {
        // The result is set to OK before anything loads, so any later finish reports OK even when
        // no feedback was submitted.
        setResult(Activity.RESULT_OK)
        val extras = intent.extras
        // The !! throws if the screen was started without extras; getLong gives 0 when the key is
        // absent.
        taskId = extras!!.getLong("taskId")
        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        val params = RequestParams("https://api.example/go-rel/api/task/detail")
        params.addHeader("token", (application as MyApplication).user.token)
        params.addBodyParameter("taskId", taskId)
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        // The progress dialog receives the request handle returned by post.
        showProgressDialog("正在加载数据...", null, x.http().post(params, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jObj = JSONObject(result)
                    val success = jObj.optString("success", "")
                    // The server signals success with the string "1". A missing field becomes ""
                    // and takes the else branch, which shows the server's msg or the default
                    // message.
                    if ("1" == success) {
                        // getString throws JSONException when "data" is missing, and the catch
                        // below handles it.
                        vm.taskInfo.value = Gson().fromJson<TaskInfo>(jObj.getString("data"), TaskInfo::class.java)
                    } else {
                        toast(jObj.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (jEx: JSONException) {
                    LogUtil.e("onSuccess", jEx)
                    toast("数据加载失败，请稍后重试！")
                }
                // Runs after the success branch, the error branch and the catch alike.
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
        // A null value, meaning nothing has been typed, falls through to the elvis and gets the
        // same prompt as empty text.
        vm.feedBackStr.value?.let {
            when {
                it.isEmpty() -> toast("请填写反馈内容")
                // Whitespace-only input, for example "  ", passes the empty check but is rejected
                // here.
                it.trim().isEmpty() -> toast("请填写正确的反馈内容")
                // Text that is empty after AppUtil.replaceAllPunctuation and trimming is also
                // rejected.
                AppUtil.replaceAllPunctuation(it).trim().isEmpty() -> toast("请填写正确的反馈内容")
                else -> {
                    // Nothing is sent until the dialog's listener fires and calls commitData.
                    AppUtil.showUserDialog(this, "", "确定 该任务已完成？",
                            0xFFFF6459.toInt(), Gravity.CENTER, "确定", true,
                            "取消", true, object : OnSingleClickListener() {
                        override fun onClick(v: View, lastClickTime: Long) {
                            commitData()
                        }

                    }, null)
                }
            }
        } ?: toast("请填写反馈内容")
    }

    fun commitData() {
        val params = RequestParams("https://api.example/go-rel/api/task/feedBackAdd")
        params.addHeader("token", (application as MyApplication).user.token)
        // The untrimmed text is sent exactly as the user entered it.
        params.addBodyParameter("feedBack", vm.feedBackStr.value)
        params.addBodyParameter("taskId", taskId)
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        showProgressDialog("正在提交数据...", null, x.http().post(params, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jObj = JSONObject(result)
                    val success = jObj.optString("success", "")
                    if ("1" == success) {
                        toast("任务反馈成功")
                        // Closes the screen; the OK result was already set in initData.
                        animFinish()
                    } else {
                        toast(jObj.optString("msg", "数据提交失败，请稍后重试！"))
                    }
                } catch (jEx: JSONException) {
                    LogUtil.e("onSuccess", jEx)
                    toast("数据提交失败，请稍后重试！")
                }
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据提交失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    override fun getContentLayoutId(): Int = R.layout.activity_task_feed_back

    override fun getViewModelClass(): Class<TaskFeedBackVm> = TaskFeedBackVm::class.java

    override fun getTitleText(): String = "任务反馈"
}
