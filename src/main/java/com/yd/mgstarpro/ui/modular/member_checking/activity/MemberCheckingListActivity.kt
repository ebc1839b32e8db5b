/*
 * Loads one member's schedule records, with four attendance counts, from a server and lists them,
 * refreshing on pull-down. onCreate reads userNo and trueName from the intent extras. init wires
 * the refresh layout and adapter, then starts a refresh, which reaches commonLoadData through
 * onRefresh. commonLoadData resets the counts and list, posts the request and fills both from the
 * JSON reply. Each row turns its comma-separated CheckType codes into labels, and tapping it opens
 * CheckNewCheckingActivity with that row's ScheduleID.
 */
package com.yd.mgstarpro.ui.modular.member_checking.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.CheckNewCheckingActivity
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.OnSingleClickListener
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

@ContentView(R.layout.activity_member_checking_list)
class MemberCheckingListActivity : BaseActivity(), OnRefreshListener {

    // region ---------------------------- views ----------------------------
    @ViewInject(R.id.srl)
    lateinit var srl: SmartRefreshLayout
    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView
    @ViewInject(R.id.emptyTv)
    lateinit var emptyTv: TextView
    @ViewInject(R.id.infoTv1)
    private lateinit var infoTv1: TextView
    @ViewInject(R.id.infoTv2)
    private lateinit var infoTv2: TextView
    @ViewInject(R.id.infoTv3)
    private lateinit var infoTv3: TextView
    @ViewInject(R.id.infoTv4)
    private lateinit var infoTv4: TextView
    // endregion

    // region ---------------------------- data ----------------------------
    private var userNo:String?=null
    private var trueName:String?=null

    lateinit var rvAdapter: RvAdapter
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras, userNo and trueName both stay null, and the request and title are built
        // from those nulls.
        intent.extras?.also {
            userNo=it.getString("userNo")
            trueName=it.getString("trueName")
        }
        title="${trueName}的近60天考勤记录"
        init()
    }

    private fun init(){
        AppUtil.initSmartRefreshLayout(srl,false)
        // The activity itself is the listener, so each pull-down runs onRefresh and then
        // commonLoadData.
        srl.setOnRefreshListener(this)

        rv.layoutManager=LinearLayoutManager(this)
        rvAdapter = RvAdapter()
        rv.adapter=rvAdapter
        // autoRefresh must come after the adapter is assigned, since the refresh path calls
        // rvAdapter.setNewData and rvAdapter is lateinit.
        srl.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        commonLoadData()
    }

    /**
     * The "0" defaults apply only to omitted arguments, so setViewText() shows 0 for all four
     * counts, while an explicit null argument is printed as "null".
     */
    fun setViewText(value1:String?="0",value2:String?="0",value3:String?="0",value4:String?="0"){
        infoTv1.text="连班：${value1}次"
        infoTv2.text="缺卡：${value2}次"
        infoTv3.text="迟到：${value3}次"
        infoTv4.text="早退：${value4}次"
    }

    override fun commonLoadData() {
        // Counts and list are cleared before the request, so data from an earlier refresh is not
        // shown while the new one loads or after it fails.
        setViewText()
        rvAdapter.setNewData(null)
        val params=RequestParams("https://api.example/API_Star/PointDetailed_UserScheduleList.aspx?")
        // The session token comes from the user held by MyApplication and goes with userNo in the
        // POST body.
        params.addBodyParameter("token",(application as MyApplication).user.token)
        params.addBodyParameter("user_no",userNo)
        x.http().post(params,object:StringCallback(this){
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val joo= JSONObject(result)
                    // Only the string "1" counts as success; a missing success key gives "" and
                    // falls to the else branch, which shows the server's msg or the default
                    // failure text.
                    if ("1" == joo.optString("success", "")) {
                        val jsonObject =joo.getJSONObject("data")

                        // getString throws JSONException when any of these keys is missing, which
                        // lands in the catch below with a failure toast.
                        val LianBanCount=jsonObject.getString("LianBanCount")
                        val QueKaCount=jsonObject.getString("QueKaCount")
                        val ChiDaoCount=jsonObject.getString("ChiDaoCount")
                        val ZaoTuiCount=jsonObject.getString("ZaoTuiCount")

                        setViewText(LianBanCount,QueKaCount,ChiDaoCount,ZaoTuiCount)

                        val gson= Gson()
                        val type=object :TypeToken<ArrayList<Schedule>>(){}.type
                        // ScheduleList is read as text and parsed by Gson into Schedule objects,
                        // matching JSON keys to the data class property names.
                        val list= gson.fromJson<ArrayList<Schedule>>(jsonObject.getString("ScheduleList"),type)

                        // The empty-state text is shown only when the list has no items.
                        if (list.size>0){
                            emptyTv.visibility=View.GONE
                        }else{
                            emptyTv.visibility=View.VISIBLE
                        }

                        rvAdapter.setNewData(list)
                    } else {
                        toast(joo.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }

                // Reached after both the success and the failure branch, so the refresh indicator
                // stops either way.
                srl.finishRefresh()
            }

            override fun onLoginInvalid() {
                super.onLoginInvalid()
                // The base handling runs first, then the refresh indicator is stopped.
                srl.finishRefresh()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                srl.finishRefresh()
                LogUtil.e("onError", ex)
            }
        })
    }

    /**
     * Each known code adds its label with a leading space, and unknown codes are skipped. For
     * example, "1,4" gives " 迟到 缺下班卡", and "" gives "".
     */
    private fun getCheckTypeStr(checkType: String): String {
        if (TextUtils.isEmpty(checkType)){
            return ""
        }
        val sb=StringBuilder()
        checkType.split(",").forEach {
            when(it){
                "1"-> sb.append(" 迟到")
                "2"-> sb.append(" 早退")
                "3"-> sb.append(" 缺上班卡")
                "4"-> sb.append(" 缺下班卡")
                "5"-> sb.append(" 连班")
            }
        }
        return sb.toString()
    }

    /**
     * The property names must match the JSON keys in ScheduleList for Gson to fill them, and
     * StartTime and EndTime are passed to AppUtil.getUnixTimeToString.
     */
    data class Schedule(var ScheduleID:String,var PointName:String,var PostName:String,var PostClassName:String,var StartTime:Long,var EndTime:Long,var CheckType:String)

    /**
     * It is declared inner so that convert can call the activity's getCheckTypeStr and
     * animStartActivityForResult.
     */
    inner class RvAdapter: BaseQuickAdapter<Schedule, BaseViewHolder>(R.layout.rv_member_checking_item){
        override fun convert(holder: BaseViewHolder, item: Schedule) {
            holder.setText(R.id.checkingPointTv,item.PointName)
            holder.setText(R.id.checkingTypeTv,getCheckTypeStr(item.CheckType))
            holder.setText(R.id.postInfoTv,"${item.PostName}-${item.PostClassName}")
            // The start is formatted with date and time, and the end with hours and minutes only.
            holder.setText(R.id.postTimeTv,"${AppUtil.getUnixTimeToString(item.StartTime,"yyyy/MM/dd HH:mm")}-${AppUtil.getUnixTimeToString(item.EndTime,"HH:mm")}")

            // A new listener is set on every bind, so a recycled view always opens the item it
            // currently shows.
            holder.getView<View>(R.id.checkingInfoTv).setOnClickListener(object : OnSingleClickListener(){
                override fun onClick(v: View, lastClickTime: Long) {
                    animStartActivityForResult(Intent(context,CheckNewCheckingActivity::class.java).apply {
                        putExtra("ScheduleID",item.ScheduleID)
                    },2018)
                }
            })
        }
    }
}
