/*
 * Screen that collects a new task's title, target, completion date and content through
 * TaskPublishVm, validates them and posts them as JSON. The view model's click handlers open the
 * date picker or target list, or forward to checkCommitData here. The chosen target returns
 * through onActivityResult into the view model. checkCommitData must pass before commitData runs,
 * since commitData dereferences target and date with !!.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskPublishBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskPublishActivity : NewBaseActivity() {

    override fun getContentLayoutId(): Int
        = R.layout.activity_task_publish

    private lateinit var vm: TaskPublishVm

    override fun getViewModelClass(): Class<TaskPublishVm> {
        return TaskPublishVm::class.java
    }

    override fun getTitleText(): String {
        return "发起任务"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast relies on viewModel being a TaskPublishVm, the class getViewModelClass returns;
        // the binding shares this instance with the activity.
        vm = viewModel as TaskPublishVm
        (binding as ActivityTaskPublishBinding).vm = vm
        initData()
    }

    private fun initData() {
        // Set from the start, so the launching screen gets RESULT_OK even if the user backs out
        // without submitting.
        setResult(Activity.RESULT_OK)
    }

    /**
     * Checks title, target, date, then content; the first failure toasts and returns. A text field
     * fails when null or empty, only whitespace, or when AppUtil.replaceAllPunctuation returns a
     * blank string for it.
     */
    fun checkCommitData() {
        val taskTitle = vm.taskTitle.value

        if (taskTitle.isNullOrEmpty()) {
            toast("请填写任务标题")
            return
        }
        if (taskTitle.trim().isEmpty()) {
            toast("请填写正确的任务标题")
            return
        }
        var tempString = AppUtil.replaceAllPunctuation(taskTitle)
        if (tempString.trim().isEmpty()) {
            toast("请填写正确的任务标题")
            return
        }
        if (null == vm.selTaskTargetInfo.value) {
            toast("请选择任务对象")
            return
        }
        if (null == vm.finishDate) {
            toast("请选择要求完成的时间")
            return
        }
        val taskContent = vm.taskContent.value
        if (taskContent.isNullOrEmpty()) {
            toast("请填写任务内容")
            return
        }
        if (taskContent.trim().isEmpty()) {
            toast("请填写正确的任务内容")
            return
        }
        tempString = AppUtil.replaceAllPunctuation(taskContent)

        if (tempString.trim().isEmpty()) {
            toast("请填写正确的任务内容")
            return
        }
        commitData()
    }

    /**
     * 提交数据
     */
    fun commitData() {
        val url = "https://server.example/go-rel/api/task/add"
        val params = RequestParams(url)
        // The user's token travels in a header, not in the JSON body.
        params.addHeader("token", (application as MyApplication).user.token)
        val jsonObject = JSONObject()
        jsonObject.put("content", vm.taskContent.value)
        // AppUtil.getUnixTime converts the stored milliseconds; the !! calls here and below hold
        // only because checkCommitData rejected a null date and target.
        jsonObject.put("expireTime", AppUtil.getUnixTime(vm.finishDate!!))
        jsonObject.put("targetCardId", vm.selTaskTargetInfo.value!!.cardId)
        jsonObject.put("targetCompanyName", vm.selTaskTargetInfo.value!!.companyName)
        jsonObject.put("targetCompanyNo", vm.selTaskTargetInfo.value!!.companyNo)
        jsonObject.put("targetDepartmentName", vm.selTaskTargetInfo.value!!.departmentName)
        jsonObject.put("targetDepartmentNo", vm.selTaskTargetInfo.value!!.departmentNo)
        jsonObject.put("targetName", vm.selTaskTargetInfo.value!!.name)
        jsonObject.put("title", vm.taskTitle.value)
        params.setBodyContent(jsonObject.toString())
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        // The dialog receives the handle returned by post, and both callback paths dismiss it.
        showProgressDialog("正在提交数据...", null,
                x.http().post(params, object : StringCallback(this) {
                    override fun onResultSuccess(result: String) {
                        LogUtil.d(result)
                        try {
                            val jsonObject = JSONObject(result)
                            // Only a success field equal to the string "1" counts as accepted;
                            // otherwise the server's msg is shown, or a default message when msg
                            // is absent.
                            if ("1" == jsonObject.optString("success", "")) {
                                toast("发起任务成功")
                                setResult(Activity.RESULT_OK)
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

                    // Transport failures land here instead of onResultSuccess, so the dialog must
                    // be dismissed here too.
                    override fun onError(ex: Throwable, isOnCallback: Boolean) {
                        toast("数据提交失败，请检查您的网络连接是否正常！")
                        dismissProgressDialog()
                        LogUtil.e("onError", ex)
                    }
                })
        );
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only a RESULT_OK return with request code 2018 is read as a chosen target; anything
            // else goes to the base class.
            Activity.RESULT_OK == resultCode && requestCode == 2018 -> {
                data?.let {
                    // A null data intent is skipped, but a missing extras bundle or missing
                    // "selItem" parcel throws here.
                    val taskTargetInfo = it.extras!!.getParcelable<TaskTargetInfo>("selItem")!!
                    vm.selTaskTargetInfo.value = taskTargetInfo
                    // Joins company, department and name with hyphens, e.g. "A-B-C" for company A,
                    // department B, name C.
                    vm.selTaskTargetStr.value = "${taskTargetInfo.companyName}-${taskTargetInfo.departmentName}-${taskTargetInfo.name}"
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity) {
            // Uses request code 2018, the same number onActivityResult matches.
            baseActivity.animStartActivityForResult(Intent(baseActivity, TaskPublishActivity::class.java), 2018)
        }
    }
}
