/*
 * Shows a task's uncollected-payment details and lets the user submit a written reason as
 * exception feedback. onCreate wires the view model and a two-column grid, then initData reads the
 * task id and loadData posts it to the detail endpoint. On success, the parsed TaskInfo fills the
 * view model, and the adapter receives a header, the uncollected entries, a total row and the
 * shared memoItem. The same memoItem object sits in the list and is read at submit time, so its
 * memo field carries the reason from the list into the feedback request. checkCommitData validates
 * the memo and asks for confirmation before commitData posts it and closes the screen on success.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskExceptionFeedbackBinding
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

class TaskExceptionFeedbackActivity : NewBaseActivity() {

    override fun getContentLayoutId() = R.layout.activity_task_exception_feedback

    override fun getViewModelClass() = TaskExceptionFeedbackVm::class.java

    override fun getTitleText() = "异常反馈"

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, taskId: Long) {
            val intent = Intent(baseActivity, TaskExceptionFeedbackActivity::class.java)
            intent.putExtra("taskId", taskId)
            // Launches for a result with request code 2018, so the caller's result handler can
            // match on that code.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }

    /**
     * Assigned in onCreate from the base class's viewModel; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: TaskExceptionFeedbackVm

    /**
     * Stays zero until initData reads the intent extra; both the load and submit requests send
     * this value.
     */
    private var taskId: Long = 0

    /**
     * Kept as one field rather than rebuilt on each load, so the list row and the submit check
     * share the same object.
     */
    var memoItem = MemoItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = viewModel as TaskExceptionFeedbackVm
        // Every position reports a span of 2 out of 2 columns, so the header, each entry, the
        // total and the memo each take a full row.
        vm.gridLayoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = 2
            }
        }
        (binding as ActivityTaskExceptionFeedbackBinding).vm = vm
        initData()
    }

    private fun initData() {
        // The result is set to OK as soon as the screen opens, so leaving without submitting still
        // reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        // The !! throws if the activity is started without extras; startNewActivity always puts
        // taskId.
        taskId = intent.extras!!.getLong("taskId")

        loadData()
    }

    ///加载信息
    private fun loadData() {
        val params =
            RequestParams("https://server.example/go-rel/api/task/detail").apply {
                addHeader("token", (application as MyApplication).user.token)
                addBodyParameter("taskId", taskId)
                isAsJsonContent = true
            }
        LogUtil.d(params.toString())

        showProgressDialog("正在加载数据...", null,
            x.http().post(params, object : StringCallback(this) {
                override fun onResultSuccess(result: String) {
                    LogUtil.d(result)
                    try {
                        val jSon = JSONObject(result)
                        // Only a success field equal to the string "1" counts as success; a
                        // missing field defaults to "" and goes to the branch that shows the
                        // server's msg.
                        if ("1" == jSon.optString("success", "")) {
                            val info = Gson().fromJson(jSon.getString("data"), TaskInfo::class.java)
                            vm.taskInfo.value = info
                            // xiaoguType 5 selects the over-12-months label; any other value
                            // builds the earlier-years label with January 1 of the current year as
                            // the cutoff.
                            vm.msg.value = if (info.xiaoguType == 5) "超过12个月的未收款" else "以前年度未收款 (${AppUtil.getNowTimeToString("yyyy")}-01-01前)"

                            // This order defines the rows: header first, then each uncollected
                            // entry, then a total from info.unCollection.total, then the memo. An
                            // empty entry list leaves only the header, total and memo.
                            val list = arrayListOf<Any>().apply {
                                add(HeaderItem())
                                addAll(info.unCollection.list)
                                add(TotalAmountItem(info.unCollection.total))
                                add(memoItem)
                            }
                            vm.rvAdapter.setNewData(list)
                        } else {
                            toast(jSon.optString("msg", "数据加载失败，请稍后重试！"))
                        }
                    } catch (e: JSONException) {
                        LogUtil.e("onSuccess", e)
                        toast("数据加载失败，请稍后重试！")
                    }

                    // Runs after both the success and failure branches, including after a
                    // JSONException.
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
        // Rejects a memo that is blank after trimming, or one that becomes blank once
        // AppUtil.replaceAllPunctuation has processed it.
        if (memoItem.memo.trim().isEmpty() || AppUtil.replaceAllPunctuation(memoItem.memo).trim().isEmpty()) {
            toast("请填写原因")
            return
        }

        AppUtil.showUserDialog(this, "", "确定 该任务已完成？", -39847, Gravity.CENTER, "确定", true, "取消", true,
            object : OnSingleClickListener() {
                override fun onClick(v: View, lastClickTime: Long) {
                    // Submission happens only from the confirm button of the dialog.
                    commitData()
                }
            }, null)
    }

    /**
     * Sends the memo text untrimmed, together with the task id, as a JSON body.
     */
    fun commitData() {
        val params =
            RequestParams("https://server.example/go-rel/api/task/feedBackAdd").apply {
                addHeader("token", (application as MyApplication).user.token)
                addBodyParameter("feedBack", memoItem.memo)
                addBodyParameter("taskId", taskId)
                isAsJsonContent = true
            }

        LogUtil.d(params.toString())

        showProgressDialog("正在提交数据...", null,
            x.http().post(params, object : StringCallback(this) {
                override fun onResultSuccess(result: String) {
                    LogUtil.d(result)
                    try {
                        val jSon = JSONObject(result)
                        if ("1" == jSon.optString("success", "")) {
                            toast("任务反馈成功")
                            // Closing only on success keeps the typed memo on screen so the user
                            // can retry after any failure.
                            animFinish()
                        } else {
                            toast(jSon.optString("msg", "数据提交失败，请稍后重试！"))
                        }
                    } catch (e: JSONException) {
                        LogUtil.e("onSuccess", e)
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

}
