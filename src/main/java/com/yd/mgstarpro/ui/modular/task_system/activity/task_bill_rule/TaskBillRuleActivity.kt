/*
 * Shows one task's details as a two-column grid of selectable tags, with a header and a free-text
 * note, and posts the user's feedback for that task. startNewActivity passes the task id through
 * the intent. onCreate binds the view model and builds the grid, then initData reads the id and
 * loadData fetches the task, storing it in the view model and filling the adapter list.
 * checkCommitData reads the checked tags from that stored task and the shared memoItem, asks for
 * confirmation, and then commitData posts them. It depends on loadData having succeeded first,
 * because it dereferences the stored task with !!.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskBillRuleBinding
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

class TaskBillRuleActivity : NewBaseActivity() {

    /**
     * Read from the launching intent in initData and sent with both the detail request and the
     * feedback request.
     */
    private var taskId : Long = 0
    lateinit var vm: TaskBillRuleVm

    /**
     * The same instance is added as the last adapter item and is later read by checkCommitData and
     * commitData, so the list and the submission share one object.
     */
    var memoItem = MemoItem()

    companion object{

        /**
         * 启动当前页
         */
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, taskId: Long) {
            val intent = Intent(baseActivity, TaskBillRuleActivity::class.java)
            intent.putExtra("taskId",taskId)
            // Opens this page with request code 2018; initData sets RESULT_OK before any request
            // is made.
            baseActivity.animStartActivityForResult(intent, 2018)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vm = viewModel as TaskBillRuleVm


        val layoutManager = GridLayoutManager(this, 2)

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // 设置头部和尾部的占用的spanSize等于spanCount
                return if (position == 0 || position == vm.rvAdapter.data.size - 1) {
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        }
        vm.gridLayoutManager = layoutManager

        var binding = this.binding as ActivityTaskBillRuleBinding
        binding.vm=vm

        initData()

    }

    private fun initData() {
        setResult(Activity.RESULT_OK)

        // The !! throws if the page is started without extras; startNewActivity always puts
        // taskId.
        val intent = intent.extras!!
        taskId = intent.getLong("taskId")

        loadData()

    }

    /**
     * 获取列表数据
     */
    private fun loadData() {
        val params = RequestParams("https://star-v2.example/go-rel/api/task/detail")
        params.addHeader("token", (application as MyApplication).user.token)
        params.addBodyParameter("taskId", taskId)
        params.setAsJsonContent(true)
        LogUtil.d(params.toString())
        showProgressDialog("正在加载数据...", null, x.http().post(params, object : StringCallback(this@TaskBillRuleActivity) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jsonObject = JSONObject(result)
                    // Success is the string "1"; any other value shows the server's msg, or the
                    // default text if there is none.
                    if ("1" == jsonObject.optString("success", "")) {
                        val bean = Gson().fromJson(jsonObject.getString("data"), TaskInfo::class.java)
                        vm.taskInfo.value=bean
                        vm.msg.value=bean.content

                        val list = ArrayList<Any>()

                        list.add(HeaderItem("请补充"))
                        list.addAll(bean.tagList)
                        // An odd tag count gets one empty cell so the last tag row has two cells.
                        // For example, 5 tags plus the pad fill three rows.
                        if (bean.tagList.size % 2 != 0) {
                            list.add(EmptyTagItem())
                        }
                        list.add(memoItem)

                        vm.rvAdapter.setNewData(list)
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }

                // Reached after both the success path and the caught JSON error, so the dialog
                // closes either way.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    fun checkCommitData(){
        val taskInfo = vm.taskInfo.value!!
        val checkedList = taskInfo.tagList.filter {
            it.checked
        }
        // Joins the ids of the checked tags with commas, so ids 3 and 7 give "3,7". If no tag is
        // checked this is an empty string, which is still submitted.
        val xiaoguTypeId: String = checkedList.map {
            it.id
        }.joinToString(",")

        // A note is required: it must be non-blank as typed and also after
        // AppUtil.replaceAllPunctuation; text that becomes blank after that call gets the same
        // toast.
        if (memoItem.memo.trim().isNotEmpty()) {
            val memo = AppUtil.replaceAllPunctuation(memoItem.memo)
            if (memo.trim().isNotEmpty()) {
                AppUtil.showUserDialog(this, "", "确定 该任务已完成？", 0xFFFF6459.toInt(), Gravity.CENTER, "确定", true, "取消", true, object : OnSingleClickListener() {
                    override fun onClick(v: View, lastClickTime: Long) {

                        // Runs only when the user confirms in the dialog.
                        commitData(xiaoguTypeId)
                    }
                }, null)
            } else {
                toast("请填写补充说明")
            }

        }else{
            toast("请填写补充说明")
        }

    }

    fun commitData(xiaoguTypeId: String) {
        val params = RequestParams("https://star-v2.example/go-rel/api/task/feedBackAdd")
        params.addHeader("token", (application as MyApplication).user.token)
        // Sends the memo text as typed, not the output of replaceAllPunctuation.
        params.addBodyParameter("feedBack", memoItem.memo)
        params.addBodyParameter("taskId", taskId)
        params.addBodyParameter("xiaoguTypeId", xiaoguTypeId)
        params.setAsJsonContent(true)
        LogUtil.d(params.toString())
        showProgressDialog("正在提交数据...", null, x.http().post(params, object : StringCallback(this@TaskBillRuleActivity) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jsonObject = JSONObject(result)
                    if ("1" == jsonObject.optString("success", "")) {

                        toast("任务反馈成功")
                        // Closes the page only on success; on failure the page stays open so the
                        // user can submit again.
                        animFinish()

                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"))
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

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_bill_rule
    }

    override fun getViewModelClass(): Class<TaskBillRuleVm>{
        return TaskBillRuleVm::class.java
    }

    override fun getTitleText(): String {
        return "对账规则"
    }

}
