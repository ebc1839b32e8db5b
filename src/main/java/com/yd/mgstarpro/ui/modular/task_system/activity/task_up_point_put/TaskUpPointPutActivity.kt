/*
 * A detail screen opened for a result: the caller passes a row index and the current text, the
 * text is placed in the view model's LiveData, and a POST request fills the view model's list
 * adapter. When the view model hands back the edited text, it is validated and returned with the
 * same index through setResult, and the screen closes. onCreate must assign vm before initData
 * runs, because initData and the network callback both write into vm.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskUpPointPutBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

/**
 * Description: <TaskUpPointPutActivity> <li>任务-新上点</li>
 * <li>继承view基类NewBaseActivity</li>
 *
 */
class TaskUpPointPutActivity : NewBaseActivity() {

    /**
     * Set in onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var vm: TaskUpPointPutVm

    /**
     * Returned unchanged in the result so the caller can match the text to its own row; stays -1
     * only until initData reads the extra.
     */
    private var index = -1

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, index: Int, selMsg: String?) {
            val intent = Intent(baseActivity, TaskUpPointPutActivity::class.java)
            intent.putExtra("index", index)
            intent.putExtra("selMsg", selMsg ?: "")
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast relies on the base class building viewModel from getViewModelClass.
        vm = viewModel as TaskUpPointPutVm
        (this.binding as ActivityTaskUpPointPutBinding).vm = vm
        initData()
    }

    override fun getViewModelClass() = TaskUpPointPutVm::class.java
    override fun getTitleText(): String = "新上点信息"
    override fun getContentLayoutId(): Int = R.layout.activity_task_up_point_put

    private fun initData() {
        // Extras are expected to come from startNewActivity, which always sets both keys.
        index = this.intent.extras!!.getInt("index")
        val selMsg = this.intent.extras!!.getString("selMsg")
        vm.selMsg.value = selMsg
        commonLoadData()
    }

    fun commitResult(selMsg: String?) {
        // Two checks in order: null or "" gets the first message, while text like "   " passes it
        // and fails the trim check with the second message, as does text that is empty after
        // AppUtil.replaceAllPunctuation and trimming.
        if (selMsg.isNullOrEmpty()) {
            toast("请填写新上点信息")
            return
        }
        if (selMsg.trim().isEmpty() || AppUtil.replaceAllPunctuation(selMsg).trim().isEmpty()) {
            toast("请输入正确的新上点信息")
            return
        }
        val intent = Intent()
        intent.putExtra("index", index)
        intent.putExtra("selMsg", selMsg)
        // The untrimmed text is returned as entered, together with the original index.
        setResult(Activity.RESULT_OK, intent)
        animFinish()
    }

    override fun commonLoadData() {
        val params = RequestParams("https://app-server.example/go-rel/api/task/addPointInfoList")
        params.addHeader("token", (this.application as MyApplication).user.token)
        params.isAsJsonContent = true
        LogUtil.d("$params")
        // The request handle returned by post is passed to showProgressDialog along with the
        // loading message.
        this.showProgressDialog("正在加载数据...", null, x.http().post(params, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val res = JSONObject(result)
                    // success is compared as the string "1"; any other or missing value shows the
                    // server's msg, or a default message when msg is absent.
                    if ("1" == res.optString("success", "")) {
                        val gson = Gson()
                        val type = object : TypeToken<List<TaskUpPointPutVm.UpPointItem>>() {}.type
                        val list = gson.fromJson<List<TaskUpPointPutVm.UpPointItem>>(
                            res.getString("data"),
                            type
                        )
                        // Replaces the whole adapter list rather than appending to it.
                        vm.rvAdapter.setNewData(list.toMutableList())
                    } else {
                        toast(res.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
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
