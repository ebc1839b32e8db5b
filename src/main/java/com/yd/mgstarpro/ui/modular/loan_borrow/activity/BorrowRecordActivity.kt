/*
 * Shows the offset ("冲销") records of one loan and lets users who pass a role check revoke them.
 * onCreate reads the loan ID, wires the list to the shared borrowRecords list, and calls
 * autoRefresh, which reaches commonLoadData through onRefresh. commonLoadData replaces the list's
 * contents from the server. revokeData posts a revoke for one row, then marks that row locally and
 * re-binds it. RvAdapter hides or shows the revoke controls from each record's Status.
 */
package com.yd.mgstarpro.ui.modular.loan_borrow.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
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
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.OnSingleClickListener
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import com.yd.mgstarpro.util.SysRoleUtil
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x
import java.lang.reflect.Type

@ContentView(R.layout.activity_borrow_record)
class BorrowRecordActivity : BaseActivity(), OnRefreshListener {

    @ViewInject(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView
    lateinit var rvAdapter: RvAdapter

    /**
     * Loan id from the launching intent, sent as loan_id when loading records.
     */
    private lateinit var ID:String

    /**
     * Read from the intent extras, with -1 when the extra is absent.
     */
    private var pageType = -1
    /**
     * Set once in onCreate and passed to RvAdapter, which uses it to decide whether revokeFl can
     * ever appear.
     */
    private var isShowRevoke = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! operators throw if the intent has no extras or no "ID" string.
        ID = intent.extras!!.getString("ID")!!
        pageType = intent.extras!!.getInt("pageType", -1)
        // True when either SysRoleUtil.isCompanyRole check passes (company argument 1 or 2, same
        // department and title strings).
        isShowRevoke = (SysRoleUtil.isCompanyRole(this, 1, "财务部", "经理")
                || SysRoleUtil.isCompanyRole(this, 2, "财务部", "经理"))

        setTitle("冲销记录")

        AppUtil.initSmartRefreshLayout(srl, false)
        srl.setOnRefreshListener(this)

        rv.layoutManager = LinearLayoutManager(this)
        // The adapter is given borrowRecords itself, so later clear/addAll calls on that list
        // change what it shows once notified.
        rvAdapter = RvAdapter(borrowRecords, isShowRevoke)
        rv.adapter = rvAdapter
        rvAdapter.addChildClickViewIds(R.id.revokeFl)
        // The position is captured at click time and used by revokeData only after the user
        // confirms the dialog.
        rvAdapter.setOnItemChildClickListener { _, _, position ->
            AppUtil.showUserDialog(this, "", "请确认是否撤销这条冲销记录", -39847, Gravity.CENTER, null,
                    true, null, true, object : OnSingleClickListener() {
                override fun onClick(v: View, lastClickTime: Long) {
                    revokeData(position)
                }
            }, null)

        }

        // Triggers onRefresh, which performs the first load.
        srl.autoRefresh()
    }


    /**
     * 刷新数据 - 监听器
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        commonLoadData()
    }

    override fun commonLoadData() {
        // Clearing before the request means the list is empty while loading and stays empty if the
        // request fails.
        borrowRecords.clear()
        rvAdapter.notifyDataSetChanged()

        val params = RequestParams("https://app-server.example/API_Star/Work_LoanOffLogList.aspx?")
        params.addBodyParameter("token",(application as MyApplication).user.token)
        params.addBodyParameter("loan_id",ID)
        x.http().post(params, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val j = JSONObject(result)
                    // Only a "success" value of exactly "1" counts as success; otherwise the
                    // server's msg, or a default text, is shown.
                    if ("1" == j.optString("success", "")) {
                        val gson = Gson()
                        val type: Type = object : TypeToken<List<BorrowRecord>>() {}.type
                        borrowRecords.clear()
                        // Parses the "data" JSON string as a list of BorrowRecord, matching fields
                        // by their property names.
                        borrowRecords.addAll(gson.fromJson(j.getString("data"), type))
                        rvAdapter.notifyDataSetChanged()
                    } else {
                        toast(j.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }

                // Runs after both the success and failure branches so the refresh spinner always
                // stops; onError does the same.
                srl.finishRefresh()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                srl.finishRefresh()
                LogUtil.e("onError", ex)
            }
        })
    }


    fun revokeData(position: Int) {
        val record = borrowRecords[position]

        val params = RequestParams("https://app-server.example/API_Star/Work_LoanOffAdd.aspx?")
        params.addBodyParameter("token",(application as MyApplication).user.token)
        // Sends data_type "2" with the record's Id as off_id to ask for a revoke.
        params.addBodyParameter("data_type","2")
        params.addBodyParameter("off_id",record.Id)

        // The request handle returned by post is handed to showProgressDialog alongside the
        // message.
        showProgressDialog("正在提交数据...", null, x.http().post(params, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val j = JSONObject(result)
                    if ("1" == j.optString("success", "")) {
                        // Marks the result as OK so the launching screen can tell that a revoke
                        // happened.
                        setResult(Activity.RESULT_OK)
                        // Updates the row locally instead of reloading. Any Status other than "1"
                        // hides revokeFl in convert.
                        record.Status = "10"
                        rvAdapter.notifyItemChanged(position)
                    } else {
                        toast(j.optString("msg", "数据提交失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据提交失败，请稍后重试！")
                }

                dismissProgressDialog()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据提交失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    val borrowRecords = mutableListOf<BorrowRecord>()
    /**
     * AddTime is a Unix time formatted by AppUtil.getUnixTimeToString, and Amount is a string
     * passed through AppUtil.formatDouble.
     */
    data class BorrowRecord(var AddTime: Long,  var Amount: String,  var Status: String,  var Id: String,  var Memo: String  )

    class RvAdapter(data: MutableList<BorrowRecord>, var isShowRevoke: Boolean) : BaseQuickAdapter<BorrowRecord, BaseViewHolder>(R.layout.rv_borrow_record, data) {
        override fun convert(helper: BaseViewHolder, item: BorrowRecord) {
            helper.setText(R.id.dateTv, AppUtil.getUnixTimeToString(item.AddTime,"yyyy/MM/dd   HH:mm:ss"))

            helper.setText(R.id.borrowAmountTv, "冲销：" + AppUtil.formatDouble(item.Amount) + "元")
            helper.setText(R.id.memoTv, "备注：" + item.Memo)

            // With revoke rights, Status "1" shows revokeFl and makes revokeTv invisible. After
            // revokeData sets Status to "10", revokeFl is gone and revokeTv shows.
            if (isShowRevoke) {
                if (item.Status == "1") {
                    helper.setVisible(R.id.revokeTv, false)
                    helper.setGone(R.id.revokeFl, false)
                } else {
                    helper.setVisible(R.id.revokeTv, true)
                    helper.setGone(R.id.revokeFl, true)
                }
            }else{
                helper.setGone(R.id.revokeFl, true)
                if (item.Status == "1") {
                    helper.setVisible(R.id.revokeTv, false)
                }else{
                    helper.setVisible(R.id.revokeTv, true)
                }
            }
        }
    }

}
