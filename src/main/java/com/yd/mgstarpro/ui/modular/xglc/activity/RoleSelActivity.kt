/*
 * Lets the user pick a role for an event flow. On create it reads the event type info and the mode
 * from the intent extras, posts the token and flow event id to the server, and fills the view
 * model's adapter with the role list it gets back. A tapped row comes back through onItemClick. In
 * mode 1 the role is returned to the caller; otherwise the role is stored on the event type info
 * and the next screen is chosen by which of its lists is non-null. isFirstOpen links onItemClick
 * and onResume, so this screen closes once a started screen returns.
 */
package com.yd.mgstarpro.ui.modular.xglc.activity

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.beans.EventTypeInfo
import com.yd.mgstarpro.databinding.ActivityRoleSelBinding
import com.yd.mgstarpro.ui.activity.ApplyCompanySelActivity
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.EventCommonAddActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class RoleSelActivity : NewBaseActivity() {
    override fun getViewModelClass(): Class<RoleSelVm> {
        return RoleSelVm::class.java
    }

    /**
     * Event type received through the intent; its flowEventID is posted to the server, and it is
     * forwarded to the next screen with the chosen role set on it.
     */
    private lateinit var eti: EventTypeInfo
    /**
     * 1 means pick-and-return mode, set by the three-argument startNewActivity; 0, also the
     * default when the extra is missing, starts an event flow.
     */
    private var selType: Int = 0
    lateinit var vm: RoleSelVm

    override fun getContentLayoutId(): Int {
        return R.layout.activity_role_sel
    }

    override fun getTitleText(): String {
        return "请选择角色"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding gets vm so the layout can bind to the view model and its adapter.
        vm = viewModel as RoleSelVm
        val binding = binding as ActivityRoleSelBinding
        binding.vm = vm
        initData()
    }

    private fun initData() {
        // Both extras are read before loading because commonLoadData needs eti.flowEventID; a
        // missing EventTypeInfo extra throws here.
        eti = intent.extras!!.getParcelable("EventTypeInfo")!!
        selType = intent.extras!!.getInt("selType", 0)
        commonLoadData()
    }

    override fun commonLoadData() {
        val params = RequestParams("https://api.example/API_Star/Work_XgRole.aspx?")
        var mApp = application as MyApplication
        params.addBodyParameter("token", mApp.user.token)
        params.addBodyParameter("flow_event_id", eti.flowEventID)
        LogUtil.d(params.toString())
        // The progress dialog stays open until one of the two callbacks dismisses it.
        showProgressDialog("正在加载数据...", null, x.http().post(params, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val obj = JSONObject(result)
                    // Only a success field equal to "1" counts as a result; any other value shows
                    // the server's msg or a default message.
                    if ("1" == obj.optString("success", "")) {
                        // data is parsed as a JSON array of XgRole, and setNewData replaces every
                        // row in the adapter.
                        val list = Gson().fromJson<MutableList<XgRole>>(obj.getString("data"), object : TypeToken<List<XgRole>>() {}.type)
                        vm.rvAdapter.setNewData(list)
                    } else {
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Runs after both a success and a caught JSON error, so the dialog closes in
                // either case.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                LogUtil.e("onError", ex)
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
            }
        }))
    }

    fun onItemClick(xgRole: XgRole) {
        // selType 1: only pick a role and hand it back to the caller
        if (selType == 1) {
            val data = Intent()
            data.putExtra(KEY_SEL_XG_ROLE, xgRole)
            setResult(RESULT_OK, data)
            animFinish()
        } else {
            // Cleared before another screen is started so that onResume finishes this activity on
            // return; the last branch sets it back because nothing is started there.
            this.isFirstOpen = false
            eti.xgRole = xgRole
            // flowDocumentList is checked first, so when both lists are set the document flow
            // wins.
            if (eti.flowDocumentList != null) {
                val intent = Intent(this, EventCommonAddActivity::class.java)
                intent.putExtra("EventTypeInfo", eti)
                intent.putExtra("Type", "3")
                animStartActivityForResult(intent, 2018)
            } else if (eti.flowBillCredentialsList != null) {
                val intent = Intent(this, ApplyCompanySelActivity::class.java)
                intent.putExtra("KEY_TARGET_FLAG", 5)
                intent.putExtra("EventTypeInfo", eti)
                intent.putExtra("Type", "3")
                intent.putExtra("TypeInside", "报销")
                animStartActivityForResult(intent, 2018)
            } else {
                this.isFirstOpen = true
                toast("该科目事件流程配置有问题，无法发起事件流程！")
            }
        }
    }

    /**
     * Stays true until onItemClick launches another screen; only onResume reads it.
     */
    private var isFirstOpen = true

    // Close this screen when coming back from the started event flow
    override fun onResume() {
        // onResume also runs on the first start, when the flag is still true, so the activity
        // closes only after a launched screen returns.
        if (!isFirstOpen) {
            finish()
        }
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If an OK result arrives here, it is passed up to this activity's caller before closing.
        // Other request codes and results go to the base class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, eti: EventTypeInfo) {
            val intent = Intent(baseActivity, RoleSelActivity::class.java)
            intent.putExtra("EventTypeInfo", eti)
            baseActivity.animStartActivityForResult(intent, 2018)
        }

        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, eti: EventTypeInfo, requestCode: Int) {
            val intent = Intent(baseActivity, RoleSelActivity::class.java)
            intent.putExtra("EventTypeInfo", eti)
            intent.putExtra("selType", 1)
            baseActivity.animStartActivityForResult(intent, requestCode)
        }
    }
}
