/*
 * Applies a role switch once the server confirms it. The chosen role replaces the one the
 * application holds, and the token in "data" replaces the user's token. Both are then saved, and
 * the activity marks the role as current and checks the message again. The progress dialog is
 * closed first, so it goes away on every reply, whether parsed or not.
 */
package com.yd.mgstarpro.ui.modular.msg_center.activity

import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.beans.SysRoleInfo
import com.yd.mgstarpro.util.StringCallback
import com.yd.mgstarpro.util.UserFileUtil
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil

/**
 * 切换身份，成功后保存新的令牌和身份并打开消息对应页面
 */
class SwitchRoleCallback(private val activity: MsgCenterActivity, roleInfo: SysRoleInfo, item:MsgCenterActivity.MsgItem)
    :StringCallback(activity){
    private var sysRoleInfo : SysRoleInfo = roleInfo
    private var msgItem : MsgCenterActivity.MsgItem = item
    override fun onResultSuccess(result: String) {
        activity.dismissProgressDialog()
        LogUtil.d(result)
        try {
            val jsonObject = JSONObject(result)
            if("1" == jsonObject.optString("success","")){
                // Copies sysRoleCount from the role being replaced before the swap, so that value
                // carries over to the new role.
                sysRoleInfo.sysRoleCount = (activity.application as MyApplication).sysRoleInfo.sysRoleCount
                (activity.application as MyApplication).sysRoleInfo = sysRoleInfo
                (activity.application as MyApplication).user.setToken(jsonObject.getString("data"))
                // Saving happens after both the role and the token are set, so the stored user
                // info and role match the new state.
                UserFileUtil.saveUserInfo(
                    activity,
                    (activity.application as MyApplication).user,
                    (activity.application as MyApplication).sysRoleInfo
                )
                // nowIdentityId is updated before the header list is redrawn, so the redraw
                // reflects the new current role.
                activity.nowIdentityId = sysRoleInfo.getRoleID()
                activity.headerRvAdapter.notifyDataSetChanged()
                // The message is checked again under the new role, which may open its page.
                activity.checkStartPage(msgItem)
            }else{
                activity.toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"))
            }
        }catch (ex: JSONException){
            LogUtil.e("onSuccess",ex)
            activity.toast("数据加载失败，请稍后重试！")
        }
    }

    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
        activity.toast("数据加载失败，请检查您的网络连接是否正常！")
        activity.dismissProgressDialog()
        LogUtil.e("onError",ex)
    }
}
