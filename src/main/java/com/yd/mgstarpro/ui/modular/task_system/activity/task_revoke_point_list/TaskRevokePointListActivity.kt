/*
 * Shows a searchable list of points loaded from the server, lets the user pick points to report
 * for removal, and returns the choice to the caller. startNewActivity passes a position index and
 * any earlier selection. initData hands that selection to the view model and reloads each time the
 * view model's startLoad fires. commitResult sends back the index, a summary message and, for type
 * 2, the selection with RESULT_OK.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskRevokePointListBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskRevokePointListActivity : NewBaseActivity() {
    companion object{
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity,index:Int, selInfo: ArrayList<RevokePoint>?){
            val intent= Intent(baseActivity,TaskRevokePointListActivity::class.java)
            intent.putExtra("index",index)
            if (selInfo != null) {
                intent.putParcelableArrayListExtra("selInfo",selInfo)
            }
            baseActivity.animStartActivityForResult(intent,2018)
        }
    }

    lateinit var vm: TaskRevokePointListVm

    private var index:Int=-1
    override fun getTitleText(): String {
        return "提报撤点驻点"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm=viewModel as TaskRevokePointListVm

        (binding as ActivityTaskRevokePointListBinding).vm = vm
        initData()
    }

    private fun initData() {
        // extras is asserted non-null, so this screen must be started with an Intent that carries
        // extras, as startNewActivity does.
        index=intent.extras!!.getInt("index")

        val list=intent.extras!!.getParcelableArrayList<RevokePoint>("selInfo")
        // A missing selection becomes an empty list, so the view model always starts with a
        // non-null selection.
        vm.initSelData(list?: ArrayList())

        vm.startLoad.observe(this){
            commonLoadData()
        }
    }

    /**
     * Type 2 needs at least one selected point; for example, three selected points give "本次提报撤点驻点
     * 3 个". Any other type returns only the fixed message and no selection.
     */
    fun commitResult(resultType:Int){
        val selText: String
        when(resultType){
            2->{//本次提报
                if (vm.selRevokePoints.size <= 0){
                    toast("请选择撤点驻点")
                    return
                }else{
                    selText="本次提报撤点驻点 ${vm.selRevokePoints.size} 个"
                }
            }
            else->{//已提报
                selText="已有人提报撤点驻点"
            }
        }
        val intent= Intent()
        intent.putExtra("index",index)
        intent.putExtra("selMsg",selText)
        if (2==resultType){
            intent.putParcelableArrayListExtra("selInfo",vm.selRevokePoints)
        }
        setResult(Activity.RESULT_OK,intent)
        animFinish()
    }



    override fun commonLoadData() {
        val params = RequestParams("https://mobile-api.example/go-rel/api/task/removePointList")
        params.addHeader("token", (application as MyApplication).user.token)
        params.addBodyParameter("name", vm.searchStr.value)
        params.isAsJsonContent = true

        LogUtil.d(params.toString())
        val cancelable =
            x.http().post(params, object : StringCallback(this) {
                override fun onResultSuccess(result: String) {
                    LogUtil.d(result)

                    try {
                        val obj = JSONObject(result)
                        // success is compared as a string, so the server must send "1". Otherwise
                        // its msg, or the default text, is shown and the list stays as it was.
                        if ("1" == obj.optString("success", "")) {
                            val gson = Gson()
                            val listType = object : TypeToken<List<RevokePoint?>?>() {}.type
                            val list: List<RevokePoint> =
                                gson.fromJson(obj.getString("data"), listType)
                            // Replaces the whole list with the result; an empty result still
                            // clears the list before the toast appears.
                            vm.rvAdapter.setNewData(list.toMutableList())
                            vm.loadFinished.value=true
                            if (list.isEmpty()) toast("没有搜索到相关驻点")

                        } else {
                            toast(obj.optString("msg","数据加载失败，请稍后重试！"))
                        }
                    } catch (e: JSONException) {
                        LogUtil.e("onSuccess", e)
                        toast("数据加载失败，请稍后重试！")
                    }
                    // The dialog is closed after both the success and the parse-error branches.
                    dismissProgressDialog()
                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    toast("数据加载失败，请检查您的网络连接是否正常！")
                    dismissProgressDialog()
                    LogUtil.e("onError", ex)
                }
            })
        // The dialog opens after post has started and is given the request's cancelable handle.
        showProgressDialog("正在加载数据...", null, cancelable)

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_revoke_point_list
    }

    override fun getViewModelClass(): Class<TaskRevokePointListVm> {
        return TaskRevokePointListVm::class.java
    }
}
