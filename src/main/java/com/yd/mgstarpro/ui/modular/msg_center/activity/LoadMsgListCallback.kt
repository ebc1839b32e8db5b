/*
 * Handles one page of the message list. A page-1 reply goes to the activity's loadHeaderData2
 * together with the messages. Later pages are appended to the adapter here, and page is advanced
 * only when the reply held items. Every failure path stops both the refresh and load-more
 * indicators, since either gesture may have started the request.
 */
package com.yd.mgstarpro.ui.modular.msg_center.activity

import com.google.gson.Gson
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import java.lang.reflect.Type

/**
 * 加载消息列表
 */
class LoadMsgListCallback(private val activity: MsgCenterActivity) :StringCallback(activity){
    override fun onResultSuccess(result: String) {
        LogUtil.d(result)
        try {
            val jsonObject = JSONObject(result)
            if("1" == jsonObject.optString("success","")){
                // Stores the current time, formatted with the activity's pattern, on each
                // successful reply before the list is parsed.
                activity.nowDateStr =  AppUtil.getNowTimeToString(activity.datePattern)
                val gson : Gson = Gson()
                val listType : Type = MsgListTypeToken().type
                val sysMsgs : MutableList<MsgCenterActivity.MsgItem> = gson.fromJson(jsonObject.getString("data"),listType)
                // On page 1 neither indicator is stopped here, and the adapter is not touched; the
                // messages go to loadHeaderData2 instead.
                if(activity.page == 1){
                    activity.loadHeaderData2(sysMsgs)
                }else{
                    activity.srl.finishRefresh()
                    activity.srl.finishLoadMore()
                    // An empty page leaves page unchanged and only shows a toast; for example, if
                    // page is 3 and nothing comes back, it stays 3.
                    if(sysMsgs.size > 0){
                        activity.page++
                        activity.contentRvAdapter.addData(sysMsgs)
                    }else{
                        activity.toast("没有更多数据了！")
                    }
                }
            }else{
                activity.srl.finishRefresh()
                activity.srl.finishLoadMore()
                activity.toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"))
            }
        }catch (ex: JSONException){
            activity.srl.finishRefresh()
            activity.srl.finishLoadMore()
            LogUtil.e("onSuccess",ex)
            activity.toast("数据加载失败，请稍后重试！")
        }
    }

    override fun onLoginInvalid() {
        super.onLoginInvalid()
        activity.srl.finishRefresh()
        activity.srl.finishLoadMore()
    }

    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
        activity.toast("数据加载失败，请检查您的网络连接是否正常！")
        activity.srl.finishRefresh()
        activity.srl.finishLoadMore()
        LogUtil.e("onError",ex)
    }
}
