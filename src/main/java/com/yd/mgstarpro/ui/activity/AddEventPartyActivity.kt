/*
 * Lets the user search parties by name, pick several of them and hand the picks back to the screen
 * that opened it. Parties passed in through the launching intent are loaded into selEventPartyMap,
 * keyed by type and card id. The adapter reads that map to tick each row's checkbox, and item
 * clicks add or remove entries in it. Typing in searchEt or pressing the search key resets paging
 * and calls loadData, which posts the name filter and page number and then replaces or extends the
 * list. The OK button returns the map's values as the activity result.
 */
package com.yd.mgstarpro.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.beans.EventParty
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import java.lang.reflect.Type
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.Callback
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject
import org.xutils.x

@ContentView(R.layout.activity_add_event_party)
class AddEventPartyActivity : BaseActivity(), OnRefreshLoadMoreListener {

    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView
    @ViewInject(R.id.searchEt)
    private lateinit var searchEt: EditText
    @ViewInject(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    lateinit var rvAdapter: RvAdapter

    /**
     * Handle of the pending request; every new search or clear cancels it first, so only the
     * latest query's request stays pending.
     */
    private var cancelable: Callback.Cancelable? = null

    /**
     * Filter that loadData sends; it is set only when a new search starts and is reused by later
     * load-more requests.
     */
    private var searchStr: String = ""
    /**
     * Next page to request; it is reset to 1 on each new search and advanced in loadData only when
     * a page comes back non-empty.
     */
    var page: Int = 1

    /**
     * Selected parties keyed by getSelItemKey; the LinkedHashMap keeps them in the order they were
     * picked, which is the order okTvOnClick returns, and equal keys collapse into one entry.
     */
    private val selEventPartyMap: MutableMap<String, EventParty> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("选择当事人")
        // Restores the caller's earlier picks, so those parties appear ticked once they show up in
        // search results.
        intent?.extras?.getParcelableArrayList<EventParty>("selEventParties")?.also {
            for (party in it) {
                selEventPartyMap[getSelItemKey(party)] = party
            }
        }
        init()
    }

    private fun init() {
        AppUtil.initSmartRefreshLayout(srl)
        // Pull-down refresh is disabled for the user; the search key's autoRefresh call is the
        // path into onRefresh.
        srl.setEnableRefresh(false)
        srl.setOnRefreshLoadMoreListener(this)

        rv.layoutManager = LinearLayoutManager(this)
        rvAdapter = RvAdapter()
        rv.adapter = rvAdapter

        searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only query blocks the search, and returning true still
                    // consumes the key press.
                    if (TextUtils.isEmpty(searchEt.text.toString().trim())) {
                        toast("请输入当事人姓名！")
                        return true
                    }
                    AppUtil.hideSoftInput(this@AddEventPartyActivity, searchEt)
                    // autoRefresh leads to onRefresh, which reads and validates the field text
                    // again before loading.
                    srl.autoRefresh()
                    return true
                }
                return false
            }
        })

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change acts at once: a blank field cancels any request and empties
                // the list, while any other text starts a fresh page-1 search.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s!!.trim())) {
                    clearData()
                } else {
                    refreshData()
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // Toggling the party in the map and rebinding only this row makes convert redraw its
        // checkbox from the map.
        rvAdapter.setOnItemClickListener { _, _, position ->
            val selItem = rvAdapter.data[position]
            val selItemKey = getSelItemKey(selItem)
            if (selEventPartyMap.containsKey(selItemKey)) {
                selEventPartyMap.remove(selItemKey)
            } else {
                selEventPartyMap[selItemKey] = selItem
            }
            rvAdapter.notifyItemChanged(position)
        }
    }

    @Event(R.id.okTv)
    private fun okTvOnClick(view: View) {
        // At least one party must be selected before a result is sent back.
        if (selEventPartyMap.isEmpty()) {
            toast("请选择当事人！")
            return
        }
        val intent = Intent()
        intent.putParcelableArrayListExtra("selEventParties", ArrayList(selEventPartyMap.values))
        setResult(RESULT_OK, intent)
        animFinish()
    }

    /**
     * Combines type and card id, so type 2 with card id "A1" gives "2-A1"; the same card id under
     * two types counts as two parties.
     */
    private fun getSelItemKey(selItem: EventParty): String {
        return selItem.type.toString() + "-" + selItem.cardId
    }

    private fun clearData() {
        cancelable?.apply {
            cancel()
            cancelable = null
        }
        searchStr = ""
        page = 1
        // Passing null empties the list.
        rvAdapter.setNewData(null)
    }

    private fun refreshData() {
        cancelable?.apply {
            cancel()
            cancelable = null
        }
        searchStr = searchEt.text.toString().trim()
        page = 1
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val searchStr = searchEt.text.toString().trim()
        if (TextUtils.isEmpty(searchStr)) {
            toast("请输入当事人姓名！")
            srl.finishRefresh()
            return
        }
        AppUtil.hideSoftInput(this, searchEt)
        // Cancels the older request before starting page 1, as refreshData does.
        cancelable?.apply {
            cancel()
            cancelable = null
        }
        this.searchStr = searchStr
        page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    /**
     * Only onLoadMore passes true, so typing and refresh searches load without the progress
     * dialog.
     */
    private fun loadData(isShowDialog: Boolean = false) {
        val params = RequestParams("https://app.example/API_Star/Work_EventsRespondentList.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        params.addBodyParameter("trueNameLike", searchStr)
        params.addBodyParameter("page", page)
        cancelable = x.http().post(params, object : StringCallback(this@AddEventPartyActivity) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val resultObj = JSONObject(result)
                    // The success flag is compared as the string "1"; any other value shows the
                    // server's msg or a fallback message.
                    if ("1" == resultObj.optString("success", "")) {
                        val gson = Gson()
                        val listType: Type = object : TypeToken<List<EventParty?>?>() {}.type
                        val orders: MutableList<EventParty> = gson.fromJson(resultObj.getString("data"), listType)
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // first page of 10 items sets the list and page becomes 2; if page 2 then
                        // returns 0 items, the "no more" toast shows and page stays 2.
                        if (page == 1) {
                            rvAdapter.setNewData(orders)
                        } else {
                            if (orders.size == 0) {
                                toast("没有更多数据了！")
                            } else {
                                rvAdapter.addData(orders)
                            }
                        }
                        if (orders.size > 0) page++
                    } else {
                        toast(resultObj.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Both finish calls run after every response, whether a refresh or a load-more was
                // in progress.
                srl.finishRefresh()
                srl.finishLoadMore()
                dismissProgressDialog()
            }

            // Ends the refresh and load-more indicators when the login is no longer valid.
            override fun onLoginInvalid() {
                super.onLoginInvalid()
                srl.finishRefresh()
                srl.finishLoadMore()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                srl.finishRefresh()
                srl.finishLoadMore()
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        })
        // The dialog is shown after the post so it can receive the request's cancelable handle.
        if (isShowDialog) showProgressDialog("正在加载数据...", null, cancelable)
    }

    /**
     * Declared inner so it can read selEventPartyMap and getSelItemKey from the activity.
     */
    inner class RvAdapter : BaseQuickAdapter<EventParty, BaseViewHolder>(R.layout.rv_add_event_party) {

        override fun convert(helper: BaseViewHolder, item: EventParty) {
            // The checkbox state comes from the selection map, not from the row item, so it stays
            // right after rows are recycled or reloaded.
            helper.getView<CheckBox>(R.id.addCb).isChecked = selEventPartyMap.containsKey(getSelItemKey(item))
            val nameTv = helper.getView<TextView>(R.id.eventPartyNameTv)
            nameTv.text = item.trueName
            // A postStatus of 2 appends a colored suffix after the name.
            if (2 == item.postStatus) {
                val spannableString = SpannableString("（已离职）")
                val foregroundColorSpan = ForegroundColorSpan(-0x9ba7)
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                nameTv.append(spannableString)
            }
            // Type 2 rows show the company name and hide the second line; every other type shows
            // the card id plus a company-point line.
            if (2 == item.type) {
                nameTv.append("-办公室人员")
                helper.setText(R.id.parTv1, item.companyName)
                helper.setGone(R.id.parTv2, true)
            } else {
                nameTv.append("-队员")
                helper.setText(R.id.parTv1, item.cardId)
                helper.setGone(R.id.parTv2, false)
                helper.setText(R.id.parTv2, item.companyName + "-" + item.pointName)
            }
        }
    }
}
