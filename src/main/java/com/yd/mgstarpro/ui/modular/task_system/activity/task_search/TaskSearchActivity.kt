/*
 * Searches tasks by a text query and shows the matches in the view model's list. Each emission of
 * vm.startLoad calls commonLoadData, which posts the query and the user token as JSON. A modal
 * progress dialog stays up while the request runs. On success the response's data array is parsed
 * with Gson into TaskItem objects and replaces the adapter contents; any failure shows a toast
 * instead.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_search

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskSearchBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskSearchActivity : NewBaseActivity() {
    companion object{
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity){
            val intent = Intent(baseActivity, TaskSearchActivity::class.java)
            // The request code is used only to launch the screen; no onActivityResult is defined
            // here.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }

    lateinit var vm: TaskSearchVm

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_search
    }

    override fun getViewModelClass(): Class<TaskSearchVm> {
        return TaskSearchVm::class.java
    }

    override fun getTitleText(): String {
        return "搜索任务"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = viewModel as TaskSearchVm
        val binding = this.binding as ActivityTaskSearchBinding
        binding.vm = vm

        initData()
    }

    private fun initData() {
        // Each value posted to startLoad starts a new request; the value itself is ignored.
        vm.startLoad.observe(this, Observer {
            commonLoadData()
        })
    }

    override fun commonLoadData() {
        val params = RequestParams("https://api.example/go-rel/api/task/searchList")
        params.addHeader("token", (application as MyApplication).user.token)
        // Reads the current search text at request time, so the value typed before the trigger is
        // the one sent.
        params.addBodyParameter("searchStr", vm.searchStr.value)
        // Sends the parameters as a JSON body instead of form fields.
        params.isAsJsonContent = true
        LogUtil.d(params.toString())
        // The progress dialog gets the request handle returned by post, so the dialog can be
        // linked to that request.
        showProgressDialog("正在加载数据...", null, x.http().post(params, object : StringCallback(this@TaskSearchActivity) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jsonObject = JSONObject(result)
                    val status = jsonObject.optString("success", "")
                    // Only the string "1" in the success field counts as success; a missing field
                    // becomes "" and falls through to the msg toast.
                    if ("1" == status) {
                        val gson = Gson()
                        val listType = object : TypeToken<List<TaskSearchVm.TaskItem>>() {}.type
                        val dMles = gson.fromJson<List<TaskSearchVm.TaskItem>>(jsonObject.getString("data"), listType)
                        // The empty view is enabled only after a search finishes, so it does not
                        // appear before the first search.
                        vm.rvAdapter.isUseEmpty = true
                        // Both branches replace the list; an empty result also calls
                        // notifyDataSetChanged, so the empty view gets redrawn.
                        if (dMles.isEmpty()) {
                            vm.rvAdapter.setNewData(dMles.toMutableList())
                            vm.rvAdapter.notifyDataSetChanged()
                        } else {
                            vm.rvAdapter.setNewData(dMles.toMutableList())
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }

                // Runs after the try/catch, so the dialog also closes when the response fails to
                // parse.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }
}
