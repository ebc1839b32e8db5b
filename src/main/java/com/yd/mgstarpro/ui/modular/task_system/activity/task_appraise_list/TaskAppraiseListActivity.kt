/*
 * Shows the list of tasks still waiting for an evaluation, fetched from the server with the user's
 * token. Loading is driven through the view model's srlRefreshState flag. Setting it to true makes
 * the observer call commonLoadData, and every way the request can end sets it back to false. A
 * successful response fills the view model's adapter and waitToCommitCount. Coming back with
 * RESULT_OK under request code 2018 raises the flag again and reloads.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list

import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskAppraiseListBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskAppraiseListActivity : NewBaseActivity() {
    private lateinit var vm: TaskAppraiseListVm
    override fun getViewModelClass(): Class<TaskAppraiseListVm> {
        return TaskAppraiseListVm::class.java
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_appraise_list
    }

    override fun getTitleText(): String {
        return "评价任务"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = viewModel as TaskAppraiseListVm
        val mBinding = binding as ActivityTaskAppraiseListBinding
        mBinding.vm = vm
        initData()
    }

    private fun initData() {
        // Set at once, so the caller gets RESULT_OK under request code 2018 however this screen is
        // closed.
        setResult(RESULT_OK)

        // Only a change to true starts a load. The false written when a load ends is ignored, so
        // the reset cannot start another load.
        vm.srlRefreshState.observe(this) {
            if (it) {
                commonLoadData()
            }
        }
        // The flag starts as false in the view model, so this first true triggers the initial
        // load.
        setSrlState(true)
    }

    fun setSrlState(state: Boolean) {
        vm.srlRefreshState.value = state
    }

    /**
     * Posts a JSON request with the user's token as a header. The body of the callback decides the
     * outcome: a "success" of "1" fills the list, and any other value shows the server's "msg" or
     * a fallback toast.
     */
    public override fun commonLoadData() {
        val params = RequestParams("https://api.example/go-rel/api/task/waitToCommitList")
        params.addHeader("token", (application as MyApplication).user.getToken())
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        x.http().post(params, object : StringCallback(this@TaskAppraiseListActivity) {

            override fun onResultSuccess(s: String) {
                LogUtil.d(s)
                try {
                    val json = JSONObject(s)
                    if ("1" == json.optString("success", "")) {
                        val jsonObject = json.getJSONObject("data")
                        val gson = Gson()
                        // An anonymous TypeToken keeps the generic List<TaskItem> type that
                        // erasure would otherwise lose, so Gson builds TaskItem objects.
                        val listType = object : TypeToken<List<TaskAppraiseListVm.TaskItem>>() {}.type
                        // getString returns the taskList array as JSON text, which Gson then
                        // parses. If the key is missing, a JSONException is thrown and handled by
                        // the catch below.
                        val taskItems: List<TaskAppraiseListVm.TaskItem> = gson.fromJson(jsonObject.getString("taskList"), listType)
                        vm.rvAdapter.setNewData(taskItems.toMutableList())
                        // The list is replaced before the count is read, so a missing count still
                        // leaves the new list shown.
                        vm.waitToCommitCount.value = jsonObject.getInt("waitToCommitCount")
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Clears the flag after success, server failure or parse error alike, so a later
                // refresh can set it to true again.
                setSrlState(false)
            }

            override fun onLoginInvalid() {
                super.onLoginInvalid()
                setSrlState(false)
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                setSrlState(false)
                LogUtil.e("onError", ex)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 2018 is the request code that startNewActivity uses to open this screen.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            setSrlState(true)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity) {
            val intent = Intent(baseActivity, TaskAppraiseListActivity::class.java)
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }
}
