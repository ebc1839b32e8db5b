/*
 * Shows a paged, company-wide task ranking. On create it binds the view model, fetches page 1, and
 * watches the view model's load-more flag so that each true value fetches the following page. Each
 * response either replaces or extends the adapter's list, and only page 1 also sets the user's own
 * ranking. The success, login-invalid and error paths each set the flag back to false so that a
 * later pull can request again.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskRankingAllBinding
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskRankingAllActivity: NewBaseActivity() {
    /**
     * One-based page number. It moves forward only after a page returns rows, so an empty reply
     * leaves it as it is and the next pull asks for the same page.
     */
    private var page = 1

    private lateinit var vm: TaskRankingAllVm

    override fun getContentLayoutId() = R.layout.activity_task_ranking_all

    override fun getViewModelClass() = TaskRankingAllVm::class.java

    override fun getTitleText() = "全集团任务排名"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = viewModel as TaskRankingAllVm
        val mBinding = binding as ActivityTaskRankingAllBinding

        // Gives the layout's binding expressions access to the view model.
        mBinding.vm = vm

        initData()
    }

    private fun initData() {
        // Load the next page whenever the refresh layout asks for more
        vm.srlLoadMoreState.observe(this) {
            // The flag starts as false, so the observer fires once at once with false; this check
            // skips that, along with every reset.
            if (it) {
                commonLoadData()
            }
        }

        // Page 1 has to be set before the first fetch because that branch fills the user's ranking
        // and replaces the list.
        page = 1
        commonLoadData()
    }

    /**
     * Clears the flag so that the next true raised by onSrlLoadMoreListener counts as a new
     * change; the observer ignores the false.
     */
    private fun setSrlState() {
        vm.srlLoadMoreState.value = false
    }

    override fun commonLoadData() {
        val params = RequestParams("https://api.example/go-rel/api/task/globalRank")
        params.addHeader("token", (application as MyApplication).user.token)
        // Each page asks for up to 100 rows.
        params.addBodyParameter("limit", 100)
        params.addBodyParameter("page", page)
        params.isAsJsonContent = true

        LogUtil.d(params.toString())
        showProgressDialog("正在加载数据...", null, x.http().post(params,
            object : StringCallback(this@TaskRankingAllActivity) {
                override fun onResultSuccess(result: String) {
                    LogUtil.d(result)

                    try {
                        val obj = JSONObject(result)
                        // optString turns the value into text, so both a numeric 1 and a string
                        // "1" count as success.
                        if ("1" == obj.optString("success", "")) {
                            val jsonObject = obj.getJSONObject("data")
                            val gson = Gson()
                            val type1 = object : TypeToken<List<TaskRankingAllVm.RankingItem>>() {}.type

                            // A missing list or data key throws a JSONException, which the catch
                            // below handles.
                            val list: List<TaskRankingAllVm.RankingItem> = gson.fromJson(jsonObject.getString("list"), type1)

                            // Page 1 resets the screen: it replaces all rows and sets the user's
                            // own entry from current.
                            if (page == 1) {
                                val info = gson.fromJson(jsonObject.getString("current"), TaskRankingAllVm.RankingItem::class.java)

                                vm.userRanking.value = info

                                vm.rvAdapter.setNewData(list.toMutableList())

                                if (list.isEmpty()) {
                                    toast("暂无数据！")
                                }
                            } else {
                                if (list.isEmpty()) {
                                    toast("没有更多数据了！")
                                } else {
                                    vm.rvAdapter.addData(list)
                                }
                            }

                            // For example, if page 2 returns rows, page becomes 3; if it returns
                            // none, page stays 2.
                            if (list.isNotEmpty()) {
                                page++
                            }
                        } else {
                            toast(obj.optString("msg", "数据加载失败，请稍后重试！"))
                        }
                    } catch (e: JSONException) {
                        LogUtil.e("onSuccess", e)

                        toast("数据加载失败，请稍后重试！")
                    }

                    // This runs after both the success branch and the failure branch, so the
                    // dialog and the flag are reset either way.
                    dismissProgressDialog()
                    setSrlState()
                }

                override fun onLoginInvalid() {
                    super.onLoginInvalid()
                    // Only the flag is reset here, after the base class's handling.
                    setSrlState()
                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    toast("数据加载失败，请检查您的网络连接是否正常！")
                    dismissProgressDialog()
                    setSrlState()
                    LogUtil.e("onError", ex)
                }
            }))
    }
}
