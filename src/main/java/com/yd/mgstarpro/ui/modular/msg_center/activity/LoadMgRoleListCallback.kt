/*
 * Second step of the role-loading chain: parses the "data" list with Gson, appends the roles the
 * header callback already collected, and passes the merged list to the listener. On the failure
 * paths the refresh indicator is stopped, because the listener is then never called.
 */
package com.yd.mgstarpro.ui.modular.msg_center.activity

import com.google.gson.Gson
import com.yd.mgstarpro.beans.SysRoleInfo
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import java.lang.reflect.Type

/**
 * 加载管理身份列表，并与已加载的身份合并后回调
 */
class LoadMgRoleListCallback(
    private val activity: MsgCenterActivity,
    xgRoleList:MutableList<SysRoleInfo>,
    block: (List<SysRoleInfo>) -> Unit
):StringCallback(activity) {
    private var resultListener : (List<SysRoleInfo>) -> Unit = block
    private var xgRoles : MutableList<SysRoleInfo> = xgRoleList
    override fun onResultSuccess(result: String) {
        LogUtil.d(result)
        try {
            val jsonObject = JSONObject(result)
            if("1" == jsonObject.optString("success","")){
                val gson : Gson = Gson()
                val listType : Type = MgRoleListTypeToken().type
                // The type token gives Gson the element type, so each entry becomes a SysRoleInfo
                // rather than a generic map.
                val roles : MutableList<SysRoleInfo> = gson.fromJson(jsonObject.getString("data"),listType)
                // Roles from this reply come first and the earlier ones follow: for example, 2
                // here plus 3 before gives 5, with these 2 at the front.
                roles.addAll(xgRoles)
                // On this path, stopping the refresh indicator is left to the listener.
                resultListener(roles)
            }else{
                activity.srl.finishRefresh()
                activity.toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"))
            }
        }catch (ex: JSONException){
            activity.srl.finishRefresh()
            LogUtil.e("onSuccess",ex)
            activity.toast("数据加载失败，请稍后重试！")
        }
    }

    override fun onLoginInvalid() {
        super.onLoginInvalid()
        activity.srl.finishRefresh()
    }

    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
        activity.toast("数据加载失败，请检查您的网络连接是否正常！")
        activity.srl.finishRefresh()
        LogUtil.e("onError",ex)
    }
}
