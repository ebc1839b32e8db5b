/*
 * Shows a message center with a horizontal strip of the user's identities on top and a paged,
 * pull-to-refresh list of messages for the selected identity below. A full refresh first fetches
 * the identity list and picks which identity to show: one named by a push if found, else the
 * current one. It then loads page 1 of that identity's messages, and later refreshes reload only
 * the message list until a new intent sets isRefreshAll again. Two request handles are kept,
 * headerCan for identity requests and msgListCan for message, role-switch and leave requests, so
 * closing the page or a new intent can cancel them. The selected identity id, its header index and
 * the page counter are shared by the adapters, the click handlers and the request callbacks.
 */
package com.yd.mgstarpro.ui.modular.msg_center.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.annotations.SerializedName
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.beans.SysRoleInfo
import com.yd.mgstarpro.push.AppPushUtil
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.MainActivity
import com.yd.mgstarpro.ui.activity.SysRoleInfoActivity
import com.yd.mgstarpro.ui.modular.msg_center.util.navigationPage
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.OnSingleClickListener
import com.yd.mgstarpro.util.RequestParams
import org.xutils.common.Callback
import org.xutils.common.util.DensityUtil
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

@ContentView(R.layout.activity_msg_center)
class MsgCenterActivity : BaseActivity(), OnRefreshLoadMoreListener {

    @ViewInject(R.id.headerRv)
    private lateinit var headerRv: RecyclerView
    @ViewInject(R.id.contentRv)
    private lateinit var contentRv: RecyclerView
    @ViewInject(R.id.contentLayout)
    private lateinit var contentLayout: View
    @ViewInject(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    /**
     * Header adapter draws sysRoleInfoList; its convert reads nowIdentityId and selIdentityId, so
     * it has to be notified after either of them changes.
     */
    lateinit var headerRvAdapter: HeaderRvAdapter
    lateinit var contentRvAdapter: ContentRvAdapter
    /**
     * Handle of the latest identity request from loadHeaderData or loadMgRoleList; each new
     * request overwrites it, and returnPage cancels it.
     */
    private var headerCan: Callback.Cancelable? = null
    /**
     * Identity list behind the header strip; it starts with one empty placeholder and
     * loadHeaderData2 refills it in place, so the same instance stays bound to the header adapter.
     */
    private lateinit var sysRoleInfoList: MutableList<SysRoleInfo>
    /**
     * Role id the application is currently using, read from MyApplication; the header and the
     * identity dialog mark this identity as current.
     */
    var nowIdentityId = ""
    /**
     * Role id whose messages are listed and sent as roleId; null means not chosen yet, in which
     * case loadHeaderData1 falls back to nowIdentityId.
     */
    private var selIdentityId: String? = null
    /**
     * Position of selIdentityId in the header list, used by the content click handler to pick the
     * identity offered in the switch dialog; set to -1 while searching or when not found.
     */
    private var selHeaderIndex = 0
    /**
     * Role ids from a push intent, in order of preference; the next loadHeaderData1 consumes them
     * and sets this back to null.
     */
    private var roleIds: List<String>? = null

    /**
     * Next page to request; refreshMsgList resets it to 1 and loadHeaderData2 advances it only
     * when a page came back non-empty.
     */
    var page = 1
    /**
     * Shared by loadMsgList, switchRole and loadLeaveInfo, so starting one of them overwrites the
     * handle of another still running.
     */
    private var msgListCan: Callback.Cancelable? = null
    /**
     * Today's date in datePattern, compared with each message's push date; while it is null every
     * message shows its date rather than its time.
     */
    var nowDateStr: String? = null
    val datePattern = "yyyy/MM/dd"
    private val timePattern = "HH:mm"
    private val addTimePattern = "yyyy/MM/dd"
    private var isRefreshAll = true//是否刷新全部（true：刷新全部，false：仅刷新当前身份的消息列表）

    private var isClosePage = false//页面是否关闭
    private var isStartPage = false//是否跳转页面
    /**
     * Set only when the pause was caused by startPage, so onResume refreshes after returning from
     * a message page and not after other pauses.
     */
    private var isOnPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // nowIdentityId is read before getPushRoleId and initView because the first full refresh
        // falls back to it when no pushed role matches.
        nowIdentityId = (application as MyApplication).sysRoleInfo.roleID
        getPushRoleId(intent)
        setTitle("消息中心")
        setReturnBtnOnClick { returnPage() }
        setRightToolsEnable()
        setToolsTvText("切换身份")
        setToolsTvOnClick(object : OnSingleClickListener() {
            override fun onClick(v: View, lastClickTime: Long) {
                changeSysRole()
            }
        })
        initView()
    }

    /**
     * 跳转到身份界面
     */
    private fun changeSysRole() {
        // The CODE_RESET_ROLE_MSG_CENTER extra is what getChangeSysRoleId looks for when the role
        // screen returns to this activity through onNewIntent.
        val intent = Intent(this, SysRoleInfoActivity::class.java)
        intent.putExtra("CODE_RESET_ROLE", "CODE_RESET_ROLE")
        intent.putExtra("CODE_RESET_ROLE_MSG_CENTER", "CODE_RESET_ROLE_MSG_CENTER")//从消息中心跳转到选择身份界面
        animStartActivity(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The switch-role path adopts the app's new role as both the selected and the current
        // identity and drops pushed ids; the push path keeps nowIdentityId and lets
        // loadHeaderData1 choose from the pushed ids.
        if (getChangeSysRoleId(intent) != null) {//从更换身份页面跳转过来
            roleIds = null
            selIdentityId = (application as MyApplication).sysRoleInfo.roleID
            nowIdentityId = selIdentityId!!
        } else {//接收推送消息跳转过来
            getPushRoleId(intent)
        }
        // A message, role-switch or leave request still running would act on the old selection, so
        // it is cancelled and its progress dialog closed before the full refresh.
        if (null != msgListCan) {
            msgListCan!!.cancel()
            msgListCan = null
            dismissProgressDialog()
        }
        // Makes onRefresh reload the identity list as well, not just the messages.
        isRefreshAll = true
        srl.autoRefresh()
    }

    /**
     * 获取从更换身份页面传来的id
     */
    private fun getChangeSysRoleId(intent: Intent?): String? {
        if (null != intent && null != intent.extras) {
            // Only this exact marker value counts; any other intent, including a push, gives null.
            if ("CODE_RESET_ROLE_MSG_CENTER" == intent.extras!!.getString("CODE_RESET_ROLE_MSG_CENTER", null)) {//从更换身份界面跳转过来
                return (application as MyApplication).sysRoleInfo.roleID
            }
        }
        return null
    }

    /**
     * 获取接收到的推送消息的身份id
     */
    private fun getPushRoleId(intent: Intent?) {
        // Clearing selIdentityId here makes the next full refresh choose the identity again, from
        // the pushed ids or from the current role.
        roleIds = null
        selIdentityId = null
        // Shown notifications are cleared on every call, whether or not the intent carries a role
        // id.
        AppPushUtil.cancelAllNotification(this)
        if (null != intent && null != intent.extras) {
            var extras: String? = intent.extras!!.getString("role_id", null)
            LogUtil.d("接收到参数：$extras")
            if (!TextUtils.isEmpty(extras)) {
                // A comma-separated value such as "r1,r2" becomes ["r1","r2"]; an empty or missing
                // value leaves roleIds null.
                roleIds = extras!!.split(",")
            }
        }
    }

    private fun initView() {
        sysRoleInfoList = mutableListOf()
        AppUtil.initSmartRefreshLayout(srl)
        srl.setOnRefreshLoadMoreListener(this)

        headerRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        headerRvAdapter = HeaderRvAdapter()
        headerRv.adapter = headerRvAdapter
        // The placeholder has no roleID, so HeaderRvAdapter.convert leaves its row as inflated
        // until loadHeaderData2 replaces the list.
        sysRoleInfoList.add(SysRoleInfo())//空数据占位
        headerRvAdapter.setNewData(sysRoleInfoList)
        contentRv.layoutManager = LinearLayoutManager(this)
        contentRvAdapter = ContentRvAdapter()
        contentRv.adapter = contentRvAdapter

        // A header tap goes through selHeaderRvPos, which reloads only when a different identity
        // is chosen.
        headerRvAdapter.setOnItemClickListener { adapter, view, position -> selHeaderRvPos(position) }
        // A message of the identity in use opens its page; another identity's asks to switch first.
        contentRvAdapter.setOnItemClickListener { adapter, view, position ->
            val msgItem = contentRvAdapter.data[position]
            if (selIdentityId == nowIdentityId) checkStartPage(msgItem)
            else showSwitchIdentityDialog(sysRoleInfoList[selHeaderIndex], msgItem)
        }
        // First full refresh; isRefreshAll is still true here, so onRefresh goes through
        // loadHeaderData1.
        srl.autoRefresh()
    }

    /**
     * Enables or disables the tools text; refreshes call it with the defaults, so the
     * switch-identity text stays disabled until loadHeaderData2 passes true.
     */
    private fun setRightToolsEnable(toolsTvEnable: Boolean = false, redPointEnable: Boolean = false) {
        setToolsTvEnabled(toolsTvEnable)
    }

    /**
     * 跳转页面
     */
    fun startPage(msgItem: MsgItem) {
        // Marks the navigation so the onPause and onResume that follow trigger a reload of the
        // list.
        isStartPage = true
        navigationPage(this, msgItem)
    }

    /**
     * 检测是否跳转页面
     */
    fun checkStartPage(msgItem: MsgItem) {
        // Messages of data type 6 first fetch the leave record through loadLeaveInfo, whose
        // callback receives the item; every other type navigates directly.
        if (6 == msgItem.dataType) {
            loadLeaveInfo(msgItem)
        } else {
            startPage(msgItem)
        }
    }

    override fun onPause() {
        if (isStartPage) isOnPause = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // After returning from a page opened by startPage the list is refreshed, and both flags
        // are cleared so ordinary resumes do nothing.
        if (isStartPage) {
            isStartPage = false
            if (isOnPause) {
                isOnPause = false
                srl.autoRefresh()
            }
        }
    }

    private fun selHeaderRvPos(position: Int) {
        // Tapping the identity that is already selected returns early, so no reload happens.
        if (sysRoleInfoList[position].roleID == selIdentityId) return
        // The local unread badge is cleared at once, without waiting for the server.
        sysRoleInfoList[position].unReadCount = 0//未读消息置为0
        selIdentityId = sysRoleInfoList[position].roleID
        selHeaderIndex = position
        headerRvAdapter.notifyDataSetChanged()
        headerRv.smoothScrollToPosition(position)
        // After the first load isRefreshAll is false, so this refresh reloads only the messages of
        // the new selection, starting from page 1.
        srl.autoRefresh()
    }

    private fun returnPage() {
        // Set first so that refreshes or callbacks arriving later stop at the isClosePage checks
        // in loadHeaderData1, loadHeaderData2 and loadMsgList.
        isClosePage = true
        if (null != headerCan) {
            headerCan!!.cancel()
            headerCan = null
        }
        if (null != msgListCan) {
            msgListCan!!.cancel()
            msgListCan = null
        }
        // Leaving opens MainActivity with the user page extra rather than simply going back to the
        // previous screen.
        val i = Intent(this, MainActivity::class.java)
        i.putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_USER_PAGE")
        startActivity(i)
        animFinish()
    }

    private fun showIdentityListDialog(view: View) {
        val screenWidth = DensityUtil.getScreenWidth()
        // The dialog is 85% of the screen width and 60% of its height; on a 1080-pixel-wide screen
        // that is 918 wide, with wl.x = (1080 - 918) / 4 = 40.
        val dialogWidth = (screenWidth * 0.85).toInt()
        val dialogHeight = (DensityUtil.getScreenHeight() * 0.6).toInt()
        val dialog = Dialog(this, R.style.UserDialog)
        dialog.setContentView(R.layout.dialog_msg_center_identity_list)
        val identityRv = dialog.findViewById<RecyclerView>(R.id.identityRv)!!
        val identityRvAdapter = IdentityRvAdapter()
        identityRv.layoutManager = LinearLayoutManager(this@MsgCenterActivity)
        identityRv.adapter = identityRvAdapter
        // The dialog lists the same sysRoleInfoList as the header, and a pick goes through
        // selHeaderRvPos exactly like a header tap.
        identityRvAdapter.setNewData(sysRoleInfoList)
        identityRvAdapter.setOnItemClickListener { adapter, v, position ->
            selHeaderRvPos(position)
            dialog.dismiss()
        }

        val window = dialog.window!!
        window.setGravity(Gravity.TOP)
        val wl = window.attributes
        wl.x = (screenWidth - dialogWidth) / 4
        // Gravity TOP together with y equal to the anchor view's height places the dialog just
        // below that view.
        wl.y = view.height
        wl.width = dialogWidth
        wl.height = dialogHeight
        window.attributes = wl
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    private fun showSwitchIdentityDialog(sysRoleInfo: SysRoleInfo, msgItem: MsgItem) {
        // Identity shown as company-organization-role.
        val identityStr = sysRoleInfo.companyName + "-" + sysRoleInfo.organizeName + "-" + sysRoleInfo.roleName
        var builder = SpannableStringBuilder("该消息需要切换到 ")
        builder.append(identityStr)
        builder.append(" 身份查看处理，是否立即切换")
        val colorSpan = ForegroundColorSpan(0xFF437DFF.toInt())
        // The text before the identity is 9 characters long, 8 plus a space, so the blue span from
        // 9 to 9 + identityStr.length covers exactly the identity name.
        builder.setSpan(colorSpan, 9, identityStr.length + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Confirming calls switchRole with this identity and the tapped message; cancelling does
        // nothing.
        AppUtil.showUserDialog(this, "", builder, "切换", "取消",
                View.OnClickListener { switchRole(sysRoleInfo, msgItem) }, null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through returnPage, so pending requests are cancelled and MainActivity
        // is opened.
        if (KeyEvent.KEYCODE_BACK == keyCode) returnPage()
        return false
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        setRightToolsEnable()
        // The list is emptied first so messages of the previous selection are not shown while the
        // new request runs.
        contentRvAdapter.setNewData(null)
        // A full refresh fetches identities before messages; otherwise only page 1 of the selected
        // identity is reloaded.
        if (isRefreshAll) loadHeaderData1() else refreshMsgList()
    }

    /**
     * Requests the current value of page for the selected identity without resetting the counter.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) = loadMsgList()

    /**
     * 加载header数据
     */
    private fun loadHeaderData(resultListener: ((List<SysRoleInfo>) -> Unit)) {
        // Posts the user token and hands the result listener to LoadHeaderDataCallback; the handle
        // goes into headerCan so returnPage can cancel it.
        val params = RequestParams("https://api.example/API_Star/XgAllRoleList.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        LogUtil.d(params.toString())
        headerCan = x.http().post(params, LoadHeaderDataCallback(this, resultListener))
    }

    /**
     * 加载身份列表
     */
    fun loadMgRoleList(xgRoles: MutableList<SysRoleInfo>, resultListener: ((List<SysRoleInfo>) -> Unit)) {
        // Same token request with type "2"; the identities already gathered in xgRoles go to the
        // callback together with the listener, and the handle overwrites headerCan.
        val params = RequestParams("https://api.example/API_Star/SysRoleList.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        params.addBodyParameter("type", "2")
        LogUtil.d(params.toString())
        headerCan = x.http().post(params, LoadMgRoleListCallback(this, xgRoles, resultListener))
    }

    private fun loadHeaderData1() {
        // Once returnPage has run, no new identity request is started.
        if (isClosePage) return

        loadHeaderData { dataList ->
            if (null != roleIds) {
                for (roleId in roleIds!!) {
                    selHeaderIndex = -1
                    for ((dataPos, sysRoleInfo) in dataList.withIndex()) {
                        if (sysRoleInfo.roleID == roleId) {
                            selHeaderIndex = dataPos
                            break
                        }
                    }
                    if (selHeaderIndex >= 0) {
                        selIdentityId = dataList[selHeaderIndex].roleID
                        dataList[selHeaderIndex].unReadCount = 0
                        break
                    }
                }
                // Pushed ids are used once; later full refreshes ignore them.
                roleIds = null
            }
            // When no pushed id matched, none came, or the selection was cleared, the current
            // identity is selected even if it is missing from the list, which leaves
            // selHeaderIndex at -1.
            if (null == selIdentityId) {
                selHeaderIndex = -1
                for ((dataPos, sysRoleInfo) in dataList.withIndex()) {
                    if (sysRoleInfo.roleID == nowIdentityId) {
                        selHeaderIndex = dataPos
                        break
                    }
                }
                selIdentityId = nowIdentityId
                if (selHeaderIndex != -1) dataList[selHeaderIndex].unReadCount = 0
            }
            // From here on, refreshes reload only messages until onNewIntent sets the flag again.
            isRefreshAll = false
            // The fetched list is not stored in sysRoleInfoList here; loadHeaderData2 does that
            // later.
            refreshMsgList()
        }
    }

    /**
     * 加载头部数据（消息列表获取完后执行）
     */
    fun loadHeaderData2(contentData: MutableList<MsgItem>) {
        if (isClosePage) return

        loadHeaderData { dataList ->
            setRightToolsEnable(true, false)

            // Locates the selected identity in the fresh list so the strip can scroll to it; when
            // it is absent the index stays -1 and no scroll happens.
            selHeaderIndex = -1
            for ((dataPos, sysRoleInfo) in dataList.withIndex()) {
                if (sysRoleInfo.roleID == selIdentityId) {
                    selHeaderIndex = dataPos
                    break
                }
            }
            // Cleared and refilled in place rather than reassigned, so the header adapter and the
            // identity dialog keep seeing the same list.
            sysRoleInfoList.clear()
            sysRoleInfoList.addAll(dataList)
            headerRvAdapter.notifyDataSetChanged()
            if (selHeaderIndex >= 0) headerRv.smoothScrollToPosition(selHeaderIndex)
            // Only a non-empty page advances the counter: a page-1 load with results makes the
            // next load-more request page 2, while an empty result keeps page and shows a toast.
            if (contentData.size > 0) {
                page++
                contentRvAdapter.setNewData(contentData)
            } else {
                toast("该身份没有需要处理的消息！")
            }
            contentLayout.visibility = View.VISIBLE
            // The refresh indicator ends only here, after the messages and the second identity
            // request have both returned.
            srl.finishRefresh()
        }
    }

    private fun refreshMsgList() {
        page = 1
        loadMsgList()
    }

    /**
     * 请求消息列表
     */
    private fun loadMsgList() {
        if (isClosePage) return
        val params = RequestParams("https://api.example/API_Star/SysDataList.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        // selIdentityId is set by loadHeaderData1 or by a header pick before the message list is
        // first requested.
        params.addBodyParameter("roleId", selIdentityId)
        params.addBodyParameter("page", page)
        LogUtil.d(params.toString())
        msgListCan = x.http().post(params, LoadMsgListCallback(this))
    }

    private fun switchRole(sysRoleInfo: SysRoleInfo, msgItem: MsgItem) {
        val params = RequestParams("https://api.example/API_Star/SysRoleEdit.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        params.addBodyParameter("role_id", sysRoleInfo.roleID)
        LogUtil.d(params.toString())
        // The switch request is stored in msgListCan so onNewIntent and returnPage can cancel it,
        // and the progress dialog is given the same handle.
        msgListCan = x.http().post(params, SwitchRoleCallback(this, sysRoleInfo, msgItem))
        showProgressDialog("正在加载数据...", null, msgListCan)
    }

    /**
     * 加载请假信息
     */
    private fun loadLeaveInfo(msgItem: MsgItem) {
        val params = RequestParams("https://api.example/API_Star/LeaveAuditor_LeaveItem.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        // Looks up the leave record by the message's id; the callback receives the message to
        // continue with.
        params.addBodyParameter("id", msgItem.id)
        LogUtil.d(params.toString())
        msgListCan = x.http().post(params, LoadLeaveInfoCallback(this, msgItem))
        showProgressDialog("正在加载数据...", null, msgListCan)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK || requestCode != 2018) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    inner class HeaderRvAdapter : BaseQuickAdapter<SysRoleInfo, BaseViewHolder>(R.layout.rv_msg_center_header) {
        override fun convert(helper: BaseViewHolder, item: SysRoleInfo) {
            // Placeholder rows without a roleID keep the layout as inflated.
            if (TextUtils.isEmpty(item.roleID)) return//空数据补位布局
            // clientRoleType 1 shows a single role-name line with its own unread badge; every
            // other type shows company over organization-role with the other badge.
            if (item.clientRoleType == 1) {
                helper.setVisible(R.id.companyTv, false)
                helper.setVisible(R.id.identityTv, false)
                helper.setVisible(R.id.msgCountIv, false)
                helper.setVisible(R.id.xgRoleTv, true)
                helper.setText(R.id.xgRoleTv, item.roleName)
                helper.setVisible(R.id.xgRoleMsgCountIv, item.unReadCount > 0)
            } else {
                helper.setVisible(R.id.xgRoleTv, false)
                helper.setVisible(R.id.xgRoleMsgCountIv, false)
                helper.setVisible(R.id.companyTv, true)
                helper.setVisible(R.id.identityTv, true)
                helper.setText(R.id.companyTv, item.companyName)
                helper.setText(R.id.identityTv, item.organizeName + "-" + item.roleName)
                helper.setVisible(R.id.msgCountIv, item.unReadCount > 0)
            }
            // The current identity gets the "current" label and split top lines, the selected one
            // gets the highlighted background and bottom line; one item can be both.
            if (nowIdentityId == item.roleID) {
                helper.setVisible(R.id.topLineIv, false)
                helper.setVisible(R.id.nowIdentityTv, true)
                helper.setVisible(R.id.topLeftLineIv, true)
                helper.setVisible(R.id.topRightLineIv, true)
            } else {
                helper.setVisible(R.id.topLineIv, true)
                helper.setVisible(R.id.nowIdentityTv, false)
                helper.setVisible(R.id.topLeftLineIv, false)
                helper.setVisible(R.id.topRightLineIv, false)
            }
            if (item.roleID == selIdentityId) {
                helper.setVisible(R.id.selBgIv, true)
                helper.setVisible(R.id.bottomSelLineIv, true)
                helper.setVisible(R.id.bottomLineIv, false)
            } else {
                helper.setVisible(R.id.selBgIv, false)
                helper.setVisible(R.id.bottomSelLineIv, false)
                helper.setVisible(R.id.bottomLineIv, true)
            }
        }
    }

    inner class ContentRvAdapter : BaseQuickAdapter<MsgItem, BaseViewHolder>(R.layout.rv_msg_center_content) {
        override fun convert(helper: BaseViewHolder, item: MsgItem) {
            //推送时间
            val pushDateStr = AppUtil.getUnixTimeToString(item.pushTime, datePattern)
            // A message pushed on the same day as nowDateStr shows only HH:mm; any other day shows
            // the full yyyy/MM/dd date.
            if (pushDateStr == nowDateStr) {
                helper.setText(R.id.timeTv, AppUtil.getUnixTimeToString(item.pushTime, timePattern))
            } else {
                helper.setText(R.id.timeTv, pushDateStr)
            }
            //消息已读状态
            val readImgId = if (1 == item.isRead) 0 else R.drawable.red_point_shape
            //提交时间
            val addTimeStr = AppUtil.getUnixTimeToString(item.addTime, addTimePattern)
            //金额
            var doubleStr = ""
            // doubleStr and amountStr stay empty when amount is null, so texts using amountStr
            // lose their amount suffix.
            var amountStr = ""
            if (null != item.amount) {
                doubleStr = AppUtil.formatDouble(item.amount!!)
                amountStr = "，金额：${doubleStr}元"//金额
            }

            val msgTypeTv = helper.getView<TextView>(R.id.msgTypeTv)
            val msgContentTv = helper.getView<TextView>(R.id.msgContentTv)
            // The data type picks the title, the left icon and a content text whose blue middle
            // part is eventName; types 2, 9 and 20 branch further on group or applyStatus.
            when (item.dataType) {
                1 -> {//我的审批
                    setMstTitStr(msgTypeTv, "我的审批", R.drawable.msg_center_event_approve, readImgId)
                    setMstContentStr(msgContentTv, "${item.companyName} ${item.realname} $addTimeStr 提交的 ",
                            item.eventName, " 需要审批$amountStr")
                }
                2 -> {//审批结果
                    // For rejected items getMstContentStart prefixes the submitter's company and
                    // name when rejectType is 2, and adds nothing otherwise.
                    val contentStart = getMstContentStart(item)
                    when (item.group) {
                        32 -> {//借款
                            if (item.applyStatus == 2) {//审批通过
                                setMstTitStr(msgTypeTv, "通过的冲销", R.drawable.msg_center_borrow_money, readImgId)
                                setMstContentStr(msgContentTv, "$addTimeStr 申请的${doubleStr}元 ", item.eventName, " 已通过")
                            } else {//审批被驳回
                                setMstTitStr(msgTypeTv, "驳回的冲销", R.drawable.msg_center_borrow_money, readImgId)
                                setMstContentStr(msgContentTv, "$contentStart$addTimeStr 申请的${doubleStr}元 ", item.eventName, " 被驳回")
                            }
                        }
                        // Invoice groups 51 to 55 share one pair of texts.
                        51, 52, 53, 54, 55 -> {//发票
                            if (item.applyStatus == 2) {//审批通过
                                setMstTitStr(msgTypeTv, "发票审核通过", R.drawable.msg_center_event_invoice, readImgId)
                                setMstContentStr(msgContentTv, "$addTimeStr 提交的 ", item.eventName, " 已通过")
                            } else {//审批被驳回
                                setMstTitStr(msgTypeTv, "发票被驳回", R.drawable.msg_center_event_invoice, readImgId)
                                setMstContentStr(msgContentTv, "$contentStart$addTimeStr 提交的 ", item.eventName, " 被驳回")
                            }
                        }
                        else -> {//除借款、发票除外的事件(通用)
                            // Statuses 2, 24 and 25 have their own texts; any other status is
                            // shown as rejected.
                            when (item.applyStatus) {
                                2 -> {//审批流程审核通过
                                    setMstTitStr(msgTypeTv, "事件审批通过", R.drawable.msg_center_event_sptg, readImgId)
                                    setMstContentStr(msgContentTv, "$addTimeStr 提交的 ", item.eventName, " 审批流程审核通过$amountStr")
                                }
                                24 -> {//需补齐凭证
                                    setMstTitStr(msgTypeTv, "需补齐凭证", R.drawable.msg_center_event_xbqpz, readImgId)
                                    setMstContentStr(msgContentTv, "$addTimeStr 提交的 ", item.eventName, " 需补齐凭证$amountStr")
                                }
                                25 -> {//付款信息修正
                                    setMstTitStr(msgTypeTv, "付款信息修正", R.drawable.msg_center_event_fkxxxz, readImgId)
                                    setMstContentStr(msgContentTv, "$addTimeStr 提交的 ", item.eventName, " 付款信息需修正$amountStr")
                                }
                                else -> {//事件被驳回
                                    setMstTitStr(msgTypeTv, "事件被驳回", R.drawable.msg_center_event_apply, readImgId)
                                    setMstContentStr(msgContentTv, "$contentStart$addTimeStr 提交的 ", item.eventName, " 被驳回$amountStr")
                                }
                            }
                        }
                    }
                }
                3 -> {//公司新闻
                    setMstTitStr(msgTypeTv, "公司新闻", R.drawable.msg_center_company_icon, readImgId)
                    setMstContentStr(msgContentTv, item.eventName)
                }
                5 -> {//队长请假
                    setMstTitStr(msgTypeTv, "队长请假", R.drawable.msg_center_member_leave, readImgId)
                    setMstContentStr(msgContentTv, "队长 ${item.realname} 请假 ${item.day} 天，待审批")
                }
                6 -> {//队长销假
                    setMstTitStr(msgTypeTv, "队长销假", R.drawable.msg_center_member_leave, readImgId)
                    setMstContentStr(msgContentTv, "队长 ${item.realname} 请假 ${item.day} 天，已过请假结束时间，还未销假")
                }
                8 -> {//待认领收款单
                    setMstTitStr(msgTypeTv, "收款认领", R.drawable.msg_center_claim_info, readImgId)
                    setMstContentStr(msgContentTv, "有新的收款单待认领")
                }
                9 -> {//单据
                    when (item.group) {
                        32 -> {//借支超60天未冲销
                            setMstTitStr(msgTypeTv, "借支超60天未冲销", R.drawable.msg_center_borrow_money, readImgId)
                            setMstContentStr(msgContentTv, "$addTimeStr 申请的${doubleStr}元 ", item.eventName, " 未冲销")
                        }
                        33 -> {//借款超60天未冲销
                            setMstTitStr(msgTypeTv, "借款超60天未冲销", R.drawable.msg_center_borrow_money, readImgId)
                            setMstContentStr(msgContentTv, "$addTimeStr 申请的${doubleStr}元 ", item.eventName, " 未冲销")
                        }
                        else -> {//超60天未补发票
                            setMstTitStr(msgTypeTv, "超60天未补发票", R.drawable.msg_center_event_invoice, readImgId)
                            setMstContentStr(msgContentTv, "$addTimeStr 提交的 ", item.eventName, " 未补发票")
                        }
                    }
                }
                10 -> {//待补发票
                    setMstTitStr(msgTypeTv, "待补发票", R.drawable.msg_center_event_invoice, readImgId)
                    setMstContentStr(msgContentTv, "$addTimeStr 提交的 ", item.eventName, " 未补发票")
                }
                20 -> {//点位规则
                    when (item.applyStatus) {
                        5 -> {//超过12个月的未收款
                            setMstTitStr(msgTypeTv, "异常反馈", R.drawable.msg_center_task_yichang_icon, readImgId)
                            setMstContentStr(msgContentTv, "${item.pointName} 有超过12个月的未收款")
                        }
                        6 -> {//以前年度未收款
                            setMstTitStr(msgTypeTv, "异常反馈", R.drawable.msg_center_task_yichang_icon, readImgId)
                            setMstContentStr(msgContentTv, "${item.pointName} 有以前年度未收款")
                        }
                        else -> {//需补充对账规则
                            setMstTitStr(msgTypeTv, "对账规则", R.drawable.msg_center_task_duizhang_icon, readImgId)
                            setMstContentStr(msgContentTv, "请补充 ${item.pointName} 的对账规则")
                        }
                    }
                }
                7 -> {//队员请假
                    setMstTitStr(msgTypeTv, "队员请假", R.drawable.msg_center_member_leave, readImgId)
                    setMstContentStr(msgContentTv, "队员 ${item.realname} 请假 ${item.day} 天，待审批")
                }
                else -> {//未知类型的消息
                    // Unknown types still render, with a placeholder title and "--" as content.
                    setMstTitStr(msgTypeTv, "未知类型消息", R.drawable.msg_center_company_icon, readImgId)
                    setMstContentStr(msgContentTv, "--")
                }
            }
        }

        /**
         * 设置消息内容标题
         */
        fun setMstTitStr(msgTypeTv: TextView, title: String, leftResId: Int, rightResId: Int) {
            msgTypeTv.text = title
            // The right drawable is the red dot for unread messages and 0, meaning none, for read
            // ones.
            msgTypeTv.setCompoundDrawablesWithIntrinsicBounds(leftResId, 0, rightResId, 0)
        }

        /**
         * 设置消息内容
         */
        fun setMstContentStr(msgContentTv: TextView, contentStart: String?, colorContentStr: String? = null, contentEnd: String? = null) {
            // Without a colored part the start text is shown plainly and contentEnd is ignored.
            if (null == colorContentStr) {
                msgContentTv.text = contentStart
            } else {
                var builder = SpannableStringBuilder(contentStart)
                builder.append(colorContentStr)
                builder.append(contentEnd)
                val colorSpan = ForegroundColorSpan(0xFF437DFF.toInt())
                // The span covers only the middle part: with a 4-character start and a 5-character
                // event name it runs from 4 to 9; contentStart has to be non-null on this path.
                builder.setSpan(colorSpan, contentStart!!.length, contentStart.length + colorContentStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                msgContentTv.text = builder
            }
        }

        /**
         * 获取消息内容开头
         */
        fun getMstContentStart(item: MsgItem): String {
            // rejectType defaults to 1, which gives an empty prefix.
            return if (item.rejectType == 2) "${item.companyName} ${item.realname} " else ""
        }

    }

    /**
     * Gson maps the server's capitalized keys onto these properties through SerializedName;
     * amount, day and totalDays arrive as strings, and the Long times are formatted by
     * AppUtil.getUnixTimeToString.
     */
    data class MsgItem(
            @SerializedName("DataType") var dataType: Int,//消息类型
            @SerializedName("Group") var group: Int,//分组类型
            @SerializedName("ApplyStatus") var applyStatus: Int,//审批状态
            @SerializedName("CompanyName") var companyName: String?,//发起人公司名称
            @SerializedName("Realname") var realname: String?,//用户姓名(发起人，队长，队员)
            @SerializedName("EventName") var eventName: String?,//事件名称
            @SerializedName("Id") var id: String?,//事件id
            @SerializedName("EventID") var eventID: String?,//事件id
            @SerializedName("DocumentId") var documentId: String?,//文档id
            @SerializedName("Amount") var amount: String?,//金额
            @SerializedName("Day") var day: String,//请假总天数
            @SerializedName("AddTime") var addTime: Long,//添加时间
            @SerializedName("IsRead") var isRead: Int,//是否已读（1：已读）
            @SerializedName("PushTime") var pushTime: Long,//推送时间
            @SerializedName("StartTime") var startTime: Long,//开始时间
            @SerializedName("EndTime") var endTime: Long,//结束时间
            @SerializedName("Memo") var memo: String,//备注/事由
            @SerializedName("TotalDays") var totalDays: String,//已休假天数
            @SerializedName("EventsPayID") var eventsPayID: String?,//付款id
            @SerializedName("SurplusAmount") var surplusAmount: String?,//剩余未冲销/未处理金额
            @SerializedName("RejectType") var rejectType: Int = 1,//驳回类型（2：显示公司名称和姓名）
            @SerializedName("PointName") var pointName: String = "--"//点位名称
    )

    private inner class IdentityRvAdapter : BaseQuickAdapter<SysRoleInfo, BaseViewHolder>(R.layout.rv_msg_center_identity_dialog) {
        override fun convert(helper: BaseViewHolder, item: SysRoleInfo) {
            val identityTv = helper.getView<TextView>(R.id.identityTv)
            // Shown as company-organization-role; the current identity gets a "(当前身份)" suffix and
            // blue text, every other identity grey text.
            identityTv.text = item.companyName + "-" + item.organizeName + "-" + item.roleName

            if (nowIdentityId == item.roleID) {
                identityTv.append(" (当前身份)")
                identityTv.setTextColor(0xFF437DFF.toInt())
            } else {
                identityTv.setTextColor(0xFF4A4A4A.toInt())
            }
            // The red dot shows only while unreadCount is above zero.
            if (item.unReadCount > 0) {
                helper.setVisible(R.id.msgCountIv, true)
            } else {
                helper.setVisible(R.id.msgCountIv, false)
            }
        }
    }

}
