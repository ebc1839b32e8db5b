/*
 * Loads the signed-in user's task list from the server and shows it in the list adapter held by
 * TaskMainVm. The activity never calls commonLoadData itself: the load runs when the view model's
 * startLoad is set to 1, which TaskMainVm.onSrlRefreshListener does. srlRefreshState is set to
 * true to start a round and back to false when the request ends, whatever the outcome. A child
 * screen that returns RESULT_OK under request code 2018 starts another round.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskMainBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.fragment.BaseFragment
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskMainActivity : NewBaseActivity() {

    companion object {

        /**
         * Both overloads start this screen for a result under code 2018, the same code this screen
         * watches for in onActivityResult.
         */
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity) {
            val intent = Intent(baseActivity, TaskMainActivity::class.java)
            baseActivity.animStartActivityForResult(intent, 2018)
        }

        @JvmStatic
        fun startNewActivity(baseFragment: BaseFragment) {
            val intent = Intent(baseFragment.activity, TaskMainActivity::class.java)
            baseFragment.animStartActivityForResult(intent, 2018)
        }
    }

    override fun getTitleText(): String {
        return "处理任务"
    }

    override fun getViewModelClass(): Class<TaskMainVm> {
        return TaskMainVm::class.java
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_main
    }

    private lateinit var vm: TaskMainVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class creates the view model from getViewModelClass, so this cast matches
        // TaskMainVm.
        vm = viewModel as TaskMainVm
        (binding as ActivityTaskMainBinding).vm = vm
        initData()
    }

    private fun initData() {
        // Set up front, so a caller that started this screen for a result gets RESULT_OK however
        // the screen is closed.
        setResult(Activity.RESULT_OK)
        // Only the value 1 starts a load. LiveData notifies on every set, so each refresh that
        // sets 1 again loads again.
        vm.startLoad.observe(this, Observer {
            if (it == 1) {
                commonLoadData()
            }
        })
        // This is the first load request. No fetch happens here; the fetch waits for startLoad to
        // become 1.
        vm.srlRefreshState.value = true
    }

    private fun finishSrlState() {
        vm.srlRefreshState.value = false
    }

    override fun commonLoadData() {
        LogUtil.d("开始加载数据。。。")
        val params = RequestParams("https://api.example/go-rel/api/task/myTaskList")
        val signBean = (application as MyApplication).user
        params.addHeader("token", signBean.token)
        // A limit of 10000 with page 1 asks for the whole list in a single page, and the result
        // replaces the adapter's data.
        params.addBodyParameter("limit", 10000)
        params.addBodyParameter("page", 1)
        params.addBodyParameter("listType", 2)
        params.addBodyParameter("year", 0)
        params.addBodyParameter("month", 0)
        // Sends the body parameters as a JSON body instead of form fields.
        params.isAsJsonContent = true
        LogUtil.d("$params")

        x.http().post(params, object : StringCallback(this@TaskMainActivity) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val resultObj = JSONObject(result)
                    // optString turns a numeric 1 into "1" as well, and a missing key gives "",
                    // which falls through to the error toast.
                    val success = resultObj.optString("success", "")
                    if ("1" == success) {
                        val typeToken =
                            object : TypeToken<List<TaskItem>>() {}.type
                        // getString throws JSONException when "data" is absent, and the catch
                        // below handles it like a malformed reply.
                        val data = Gson().fromJson<MutableList<TaskItem>>(
                            resultObj.getString("data"),
                            typeToken
                        )
                        vm.rvAdapter.setNewData(data)
                    } else {
                        toast(resultObj.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Placed after the try/catch, so the refresh state is cleared for both a parsed
                // reply and a JSON failure.
                finishSrlState()
            }

            override fun onLoginInvalid() {
                // Each failure path clears the refresh state itself, so the refresh indicator does
                // not stay active.
                super.onLoginInvalid()
                finishSrlState()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                finishSrlState()
                LogUtil.e("onError", ex)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Other request codes, and any result other than RESULT_OK, go to the base class
            // unchanged.
            resultCode == Activity.RESULT_OK && requestCode == 2018 -> {
                vm.srlRefreshState.value = true
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
