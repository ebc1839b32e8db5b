/*
 * Runs the check-in screen for tasks. It loads a list of check-in items from the server, numbers
 * their titles and hands them to the view model. It collects the user's choice on each item and
 * posts it back with the user's token. It also applies results returned from screens it launches
 * with request code 2018. The view model is cast in onCreate before any loading, because both
 * requests and the result handler read or write its adapter data.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskSignInBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.fragment.BaseFragment
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

/**
 * 签到
 */
class TaskSignInActivity : NewBaseActivity() {
    override fun getTitleText(): String {
        return "签到"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_sign_in
    }

    override fun getViewModelClass(): Class<TaskSignInVm> {
        return TaskSignInVm::class.java
    }

    /**
     * Set in onCreate from the base class's viewModel. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: TaskSignInVm
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast and binding must come before initData, since commonLoadData ends in
        // vm.setRvData.
        vm = viewModel as TaskSignInVm
        (binding as ActivityTaskSignInBinding).vm = vm
        initData()
    }

    private fun initData() {
        // RESULT_OK is set before anything loads, so the caller receives OK however this screen
        // closes, including a back press without submitting.
        setResult(Activity.RESULT_OK)
        vm.isSignInFinish.value = false
        commonLoadData()
    }

    override fun commonLoadData() {
        // The list request sends no body, only the token header.
        val params = RequestParams("https://server.example/go-rel/api/task/checkInTaskList")
        params.addHeader("token", (application as MyApplication).user.token)
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        showProgressDialog("正在加载数据...", null, x.http()
                .post(params, object : StringCallback(this@TaskSignInActivity) {
                    override fun onResultSuccess(result: String) {
                        LogUtil.d(result)
                        try {
                            val objectResult = JSONObject(result)
                            // The success flag is compared as the string "1". A missing field
                            // reads as "" and goes to the message toast.
                            if ("1" == objectResult.optString("success", "")) {
                                // getString throws JSONException when "data" is absent, which the
                                // catch below handles. The anonymous TypeToken keeps the List
                                // element type for Gson.
                                val data = Gson()
                                        .fromJson<List<TaskSignInVm.TaskSignInItem>>(objectResult.getString("data"), object : TypeToken<List<TaskSignInVm.TaskSignInItem>>() {

                                        }.type)
                                // Adds a 1-based position to each title: items "A" and "B" become
                                // "1.A" and "2.B".
                                data.forEachIndexed { index, taskSignInItem ->
                                    taskSignInItem.title = "${index + 1}.${taskSignInItem.title}"
                                }
                                vm.setRvData(data)
                            } else {
                                toast(objectResult.optString("msg", "数据加载失败，请稍后重试！"))
                            }
                        } catch (e: JSONException) {
                            LogUtil.e("onSuccess", e)
                            toast("数据加载失败，请稍后重试！")
                        }

                        // Reached after success, server failure, and a caught JSONException alike.
                        dismissProgressDialog()
                    }

                    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                        toast("数据加载失败，请检查您的网络连接是否正常！")
                        dismissProgressDialog()
                        LogUtil.e("onError", ex)
                    }
                }))
    }

    fun commitData() {
        val params = RequestParams("https://server.example/go-rel/api/task/checkIn")
        params.addHeader("token", (application as MyApplication).user.token)

        // Builds one JSON body from every adapter item: an optional addPointInfoContent string, a
        // removePointList of point numbers, and one responsibilityItems entry per item.
        val body = JSONObject()
        val removePointList = JSONArray()
        val responsibilityItems = JSONArray()
        vm.rvAdapter.data.forEach {
            when (it.optType) {
                // put overwrites, so if several items have optType 1, the last one's selMsg is
                // sent.
                1 -> {
                    body.put("addPointInfoContent", it.selMsg)
                }
                2 -> {
                    // A null selInfo adds no point numbers. With two selected points, both pointNo
                    // values are appended.
                    it.selInfo?.apply {
                        forEach {
                            removePointList.put(it.pointNo)
                        }
                    }
                }
            }
            // Every item yields an entry here, whatever its optType, including types other than 1
            // and 2.
            val responsibilityItem = JSONObject()
            responsibilityItem.put("taskId", it.taskId)
            responsibilityItem.put("choose", it.selectState)
            responsibilityItem.put("opt", it.optType)
            responsibilityItems.put(responsibilityItem)
        }

        // Both arrays are always sent, even when empty.
        body.put("removePointList", removePointList)
        body.put("responsibilityItems", responsibilityItems)

        params.setBodyContent(body.toString())
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        showProgressDialog("正在提交数据...", null, x.http()
                .post(params, object : StringCallback(this@TaskSignInActivity) {
                    override fun onResultSuccess(result: String) {
                        LogUtil.d(result)
                        try {
                            val objectResult = JSONObject(result)
                            if ("1" == objectResult.optString("success", "")) {
                                toast("签到完成")
                                // Closes the screen. The result was already set to OK in initData.
                                animFinish()
                            } else {
                                toast(objectResult.optString("msg", "数据提交失败，请稍后重试！"))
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only an OK result with code 2018 is applied. The extras give the item index, message
            // and selected RevokePoints for vm.setItemResult. Null data is ignored, but non-null
            // data without extras throws at the !! calls.
            resultCode == Activity.RESULT_OK && requestCode == 2018 -> {
                if (null != data) {
                    val index = data.extras!!.getInt("index")
                    val selMsg = data.extras!!.getString("selMsg", null)
                    val selInfo = data.extras!!.getParcelableArrayList<RevokePoint>("selInfo")
                    vm.setItemResult(index, selMsg, selInfo)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Both entry points start this screen for a result with code 2018, from an activity or from a
     * fragment's host activity.
     */
    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity) {
            baseActivity.animStartActivityForResult(Intent(baseActivity, TaskSignInActivity::class.java), 2018)
        }

        @JvmStatic
        fun startNewActivity(baseFragment: BaseFragment) {
            baseFragment.animStartActivityForResult(Intent(baseFragment.activity, TaskSignInActivity::class.java), 2018)
        }
    }
}
