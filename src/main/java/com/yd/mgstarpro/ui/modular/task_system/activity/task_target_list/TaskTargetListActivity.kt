/*
 * Shows the task target tree, reloads it from the server whenever the view model's search state
 * changes, and hands the picked target back to the caller. onCreate binds the view model, then
 * initData registers the search observer and runs the first load. commonLoadData posts the search
 * text, parses the JSON data into company nodes and gives them to the view model's adapter.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.Observer

import com.google.gson.reflect.TypeToken
import com.chad.library.adapter.base.entity.node.BaseNode
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskTargetListBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskTargetListActivity : NewBaseActivity() {
    /**
     * Assigned in onCreate from the base class view model. Every later method reads it, so nothing
     * may use it before onCreate.
     */
    lateinit var vm: TaskTargetListVm

    companion object{
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity){
            val intent = Intent(baseActivity, TaskTargetListActivity::class.java)
            // Request code 2018 identifies this screen's result in the caller's onActivityResult.
            baseActivity.animStartActivityForResult(intent,2018)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_target_list
    }
    override fun getTitleText(): String {
        return "任务对象"
    }

    override fun getViewModelClass(): Class<TaskTargetListVm> {
        return TaskTargetListVm::class.java;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = this.viewModel
        vm = viewModel as TaskTargetListVm
        // Setting vm on the binding lets the layout's data binding read it.
        val binding = this.binding as ActivityTaskTargetListBinding
        binding.vm = vm;
        initData()
    }

    private fun initData(){
        // Each change of searchState triggers a fresh request using the current searchStr.
        vm.searchState.observe(this , Observer{
            commonLoadData()
        })
        commonLoadData()
    }

    fun commitData(){
        if (vm.selItem.value == null){
            toast("请选择任务对象");
            return;
        }
        val intent = Intent();
        // The selection goes back under the key "selItem" with RESULT_OK, answering request code
        // 2018.
        intent.putExtra("selItem",vm.selItem.value);
        setResult(Activity.RESULT_OK,intent);
        animFinish();
    }

    override fun commonLoadData() {
        val url = "https://api.example/go-rel/api/task/targetPersonList";
        val params = RequestParams(url);
        val user = (application as MyApplication).user;
        params.addHeader("token",user.token);
        params.addBodyParameter("name",vm.searchStr.value?:"");
        params.isAsJsonContent = true;
        LogUtil.d (params.toString())
            // The dialog gets the handle returned by post, and both callbacks dismiss it.
            showProgressDialog("正在加载数据...",null,x.http().post(params,object : StringCallback(this){
                override fun onResultSuccess(result: String) {
                    LogUtil.d (result);
                    try {
                        val jsonObject = JSONObject(result);
                        // Only a success value equal to the string "1" counts. Anything else shows
                        // msg, or a default text when msg is absent.
                        if (jsonObject.optString("success","") == "1"){
                            val gson = com.google.gson.Gson();
                            val type = object : TypeToken<MutableList<CompanyInfo>>() {}.type
                            val temps = gson.fromJson<MutableList<CompanyInfo>>(jsonObject.getString("data"),type)

                            // With a search term, every company and department is pre-expanded so
                            // matching people show at once. Without one, the expand flags stay as
                            // parsed.
                            if (!TextUtils.isEmpty(vm.searchStr.value)){
                                temps.forEach {
                                    it.isExpanded = true
                                    it.departmentList.forEach {
                                        it.isExpanded = true
                                    }
                                }
                            }
                            // setNewData replaces the whole tree, so each search discards the
                            // previous result.
                            vm.rvAdapter.setNewData(temps as MutableList<BaseNode>);
                        }else{
                            toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"));
                        }
                    }catch (e : JSONException){
                        LogUtil.e("onSuccess",e);
                        toast("数据加载失败，请稍后重试！");
                    }
                    dismissProgressDialog();
                }
                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    toast("数据加载失败，请检查您的网络连接是否正常！");
                    dismissProgressDialog();
                    LogUtil.e("onError",ex);
                }
            }))
    }
}
