/*
 * Checks a leave-data reply and, when "success" is "1", opens the message's page through the
 * activity; otherwise it shows the server's "msg" or a default toast.
 */
package com.yd.mgstarpro.ui.modular.msg_center.activity

import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil

/**
 * 加载请假数据，成功后打开消息对应页面
 */
class LoadLeaveInfoCallback (private val activity: MsgCenterActivity, item:MsgCenterActivity.MsgItem):StringCallback(activity){
    private var msgItem : MsgCenterActivity.MsgItem = item
    override fun onResultSuccess(result: String) {
        LogUtil.d(result)
        try {
            val jsonObject = JSONObject(result)
            if("1" == jsonObject.optString("success","")){
                activity.startPage(msgItem)
            }else{
                activity.toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"))
            }
        }catch (ex: JSONException){
            LogUtil.e("onSuccess",ex)
            activity.toast("数据加载失败，请稍后重试！")
        }
        // Sits after the try/catch so the progress dialog closes on success, on a failed reply and
        // on bad JSON alike.
        activity.dismissProgressDialog()
    }

    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
        activity.toast("数据加载失败，请检查您的网络连接是否正常！")
        activity.dismissProgressDialog()
        LogUtil.e("onError",ex)
    }
}
