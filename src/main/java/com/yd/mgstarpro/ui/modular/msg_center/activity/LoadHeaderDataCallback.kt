/*
 * Parses the first role list from a JSON reply and hands it to the activity's loadMgRoleList,
 * together with the stored listener. That call starts the second step of the chain, which calls
 * the listener later. On each failure path the pull-to-refresh indicator is stopped here, because
 * the chain ends and no later callback will stop it.
 */
package com.yd.mgstarpro.ui.modular.msg_center.activity

import com.yd.mgstarpro.beans.SysRoleInfo
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil

/**
 * 加载身份列表，成功后继续加载管理身份列表
 */
class LoadHeaderDataCallback(private val activity: MsgCenterActivity, block: (List<SysRoleInfo>) -> Unit):StringCallback(activity) {
    private var resultListener : (List<SysRoleInfo>) -> Unit = block
    override fun onResultSuccess(result: String) {
        LogUtil.d(result)
        try {
            val jsonObject = JSONObject(result)
            // A reply counts as successful only when "success" is the string "1"; a missing key
            // gives "" and goes to the else branch.
            if("1" == jsonObject.optString("success","")){
                val jsonArray = jsonObject.getJSONArray("data")
                val roles : MutableList<SysRoleInfo> = ArrayList()
                val count = jsonArray.length()
                for(pos in 0 until count){
                    val item : JSONObject = jsonArray.getJSONObject(pos)
                    val sysRoleInfo = SysRoleInfo()
                    // getString and getInt throw JSONException when a key is missing, so one bad
                    // item drops the whole list and lands in the catch.
                    sysRoleInfo.setRoleID(item.getString("RoleId"))
                    sysRoleInfo.setRoleName(item.getString("Name"))
                    sysRoleInfo.setUnReadCount(item.getInt("UnReadCount"))
                    // Each role from this request is marked as client role type 1.
                    sysRoleInfo.setClientRoleType(1)
                    roles.add(sysRoleInfo)
                }
                // The refresh is not finished on this path; the listener is passed on with the
                // roles.
                activity.loadMgRoleList(roles,resultListener)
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
