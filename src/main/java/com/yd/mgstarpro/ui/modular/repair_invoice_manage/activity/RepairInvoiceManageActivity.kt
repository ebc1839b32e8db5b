/*
 * Shows two lists of records in a ViewPager that is kept in step with a two-button RadioGroup, and
 * fetches each page's rows from the server through the LoadDataListener that each page fragment
 * implements. Changing page, by swiping or by tapping a button, enlarges the checked button's text
 * and asks the newly shown page to load. The search action opens a condition screen; when it
 * returns OK, both pages are flagged for refresh and the visible one is reloaded. loadData is the
 * single network path: the listener decides whether to load, supplies the list type and an
 * optional time range, and receives the parsed list. The top-level functions below route one
 * RepairInvoiceItem to an invoice screen or an approval screen, chosen by its dateType or by an
 * explicit eventDisplayType.
 */
package com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.CityInsideTrafficCheckActivity
import com.yd.mgstarpro.ui.activity.CityInsideTrafficInvoiceActivity
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInfoActivity
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInvoiceActivity
import com.yd.mgstarpro.ui.activity.CommonEventReimInfoActivity
import com.yd.mgstarpro.ui.activity.CommonEventReimInvoiceActivity
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApprovalActivity
import com.yd.mgstarpro.ui.activity.EvectionReimbursementInvoiceActivity
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.fragment.RepairInvoiceDoneFragment
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.fragment.RepairInvoiceWaitFragment
import com.yd.mgstarpro.util.OnSingleClickListener
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

/**
 * 描述：需补发票管理Activity
 */
@ContentView(R.layout.activity_repair_invoice_manage)
class RepairInvoiceManageActivity : BaseActivity(), View.OnClickListener {
    /**
     * Page 0 holds waitFragment and page 1 holds doneFragment; currentItem is the value that the
     * search button and onActivityResult read to decide which list is meant.
     */
    @ViewInject(R.id.fragmentVp)
    private lateinit var fragmentVp: ViewPager

    /**
     * Created in initView, which runs from onCreate, so both exist before any page-change or
     * activity-result callback uses them as LoadDataListener.
     */
    private lateinit var waitFragment: RepairInvoiceWaitFragment
    private lateinit var doneFragment: RepairInvoiceDoneFragment

    /**
     * The page for which changePageIndex last triggered a load; it starts at 0 to match the
     * initial page, so this class never loads page 0 until the user has left it and come back.
     */
    private var pageIndex = 0

    @ViewInject(R.id.rg)
    private lateinit var rg: RadioGroup

    @ViewInject(R.id.rb1)
    private lateinit var rb1: RadioButton

    @ViewInject(R.id.rb2)
    private lateinit var rb2: RadioButton

    /**
     * Pixel sizes read in onCreate: Hx is applied to the checked button and Mh to the unchecked
     * one by setRbTextSize.
     */
    private var textSizeDpiHx = 0f
    private var textSizeDpiMh = 0f

    /**
     * Matched in onActivityResult to recognise the return from the condition screen.
     */
    private val requestCodeClassifyCondition = 12352

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RESULT_OK is set up front, so the caller receives it however this screen is closed.
        setResult(RESULT_OK)
        title = "需补发票管理"
        setToolsTvEnabled(true)
        setToolsTvText("搜索")
        setToolsTvOnClick(object : OnSingleClickListener() {
            override fun onClick(v: View, lastClickTime: Long) {
                val intent = Intent(
                    this@RepairInvoiceManageActivity,
                    RepairInvoiceClassifyConditionActivity::class.java
                )
                // The current page index, 0 or 1, tells the condition screen which list the search
                // applies to.
                intent.putExtra("pageType", fragmentVp.currentItem)
                animStartActivityForResult(intent, requestCodeClassifyCondition)
            }
        })

        // getDimension returns pixels, which is why setRbTextSize applies these values with
        // COMPLEX_UNIT_PX.
        textSizeDpiMh = resources.getDimension(R.dimen.text_size_dpi_mh)
        textSizeDpiHx = resources.getDimension(R.dimen.text_size_dpi_hx)
        initView()
    }

    private fun initView() {
        waitFragment = RepairInvoiceWaitFragment()
        doneFragment = RepairInvoiceDoneFragment()
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(waitFragment)
        fragments.add(doneFragment)
        val adapter = MyPagerAdapter(supportFragmentManager, fragments)
        // With only two pages, a limit of 2 keeps both fragments alive, so switching back and
        // forth does not recreate a page and drop its list.
        fragmentVp.offscreenPageLimit = 2
        fragmentVp.adapter = adapter
        // The start page is set before the listener is added, so no onPageSelected fires for it;
        // rg is checked by hand on the next line to match.
        fragmentVp.currentItem = 0
        rg.check(R.id.rb1)
        fragmentVp.addOnPageChangeListener(object : OnPageChangeListener {
            // A swipe does not touch the RadioGroup, so the matching button is checked here before
            // the text sizes are recomputed.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        rg.check(R.id.rb1)
                        setRbTextSize()
                    }
                    1 -> {
                        rg.check(R.id.rb2)
                        setRbTextSize()
                    }
                }
                // Runs for every selection; changePageIndex itself filters out repeats of the same
                // page.
                changePageIndex(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
        // Only click listeners are used, not a checked-change listener, so the check calls made in
        // onPageSelected do not feed back into the pager.
        rb1.setOnClickListener(this)
        rb2.setOnClickListener(this)
    }

    /**
     * Loads only when the page really changed: going from 0 to 1 stores 1 and loads doneFragment,
     * while a second selection of page 1 returns at once.
     */
    private fun changePageIndex(pageIndex: Int) {
        if (this.pageIndex == pageIndex) {
            return
        }
        this.pageIndex = pageIndex
        if (pageIndex == 0) {
            loadData((waitFragment as LoadDataListener?)!!)
        } else {
            loadData((doneFragment as LoadDataListener?)!!)
        }
    }

    /**
     * A click only moves the pager; the load happens through onPageSelected and changePageIndex.
     * setRbTextSize also runs here, so the sizes follow the click directly.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rb1 -> {
                fragmentVp.currentItem = 0
                setRbTextSize()
            }
            R.id.rb2 -> {
                fragmentVp.currentItem = 1
                setRbTextSize()
            }
        }
    }

    /**
     * Both buttons are reset to the Mh size first and then the checked one is raised to Hx. With
     * rb2 checked, rb1 ends at Mh and rb2 at Hx; with neither checked, both stay at Mh.
     */
    private fun setRbTextSize() {
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDpiMh)
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDpiMh)
        if (rb1.isChecked) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDpiHx)
        } else if (rb2.isChecked) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDpiHx)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result or request code goes to the base class unchanged.
        if (resultCode == RESULT_OK && requestCode == requestCodeClassifyCondition) {
            // Both pages are flagged because the new condition applies to both lists, but only the
            // visible page is loaded now.
            waitFragment.setRefreshFlag(true)
            doneFragment.setRefreshFlag(true)
            if (fragmentVp.currentItem == 0) {
                loadData(waitFragment)
            } else {
                loadData(doneFragment)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 加载数据
     */
    fun loadData(listener: LoadDataListener) {
        // The listener decides whether a request is needed; when it says no, nothing is sent and
        // no dialog appears.
        if (!listener.isLoadData()) {
            return
        }
        // Tells the listener a load is starting, before the request is built and sent.
        listener.startLoadData()
        // Each call builds a fresh RequestParams.
        val params = RequestParams("https://api.example/API_Star/Work_CompleteInvoiceListForPush.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        params.addBodyParameter("list_type", listener.getListType())
        // The group list holds the same dateType codes that startRepairInvoice and
        // startApplyApproval dispatch on, 51, 53 and 54, plus 55.
        params.addBodyParameter("group", "|51|53|54|55|")
        // The time range is sent only when getStartTime returns a value; end_time is then added
        // with whatever getEndTime returns.
        val startTime: Long? = listener.getStartTime()
        if (startTime != null) {
            params.addBodyParameter("start_time", startTime)
            params.addBodyParameter("end_time", listener.getEndTime())
        }
        LogUtil.d(params.toString() + "")
        // The request handle returned by post is passed to showProgressDialog together with the
        // message.
        showProgressDialog(
            "正在加载数据...", null,
            x.http().post(
                params,
                object : StringCallback(this@RepairInvoiceManageActivity) {
                    override fun onResultSuccess(result: String) {
                        LogUtil.d(result)
                        try {
                            val obj = JSONObject(result)
                            // success is compared as the string "1"; a missing field defaults to
                            // an empty string and takes the failure branch, which shows the
                            // server's msg or a fixed fallback.
                            if ("1" == obj.optString("success", "")) {
                                val gson = Gson()
                                // The TypeToken keeps the element type, so the data array is
                                // parsed into a list of RepairInvoiceItem. A missing data key
                                // makes getString throw JSONException, which is caught below.
                                listener.setData(gson.fromJson<MutableList<RepairInvoiceItem>>(obj.getString("data"), object : TypeToken<MutableList<RepairInvoiceItem>>(){}.type))
                            } else {
                                toast(obj.optString("msg", "数据加载失败，请稍后重试！"))
                            }
                        } catch (e: JSONException) {
                            LogUtil.e("onSuccess", e)
                            toast("数据加载失败，请稍后重试！")
                        }
                        // Runs after either branch and after a caught JSONException, so the dialog
                        // is closed once the response is handled.
                        dismissProgressDialog()
                    }

                    // Network failures reach this path instead of onResultSuccess; setData is not
                    // called on this path.
                    override fun onError(ex: Throwable, isOnCallback: Boolean) {
                        toast("数据加载失败，请检查您的网络连接是否正常！")
                        dismissProgressDialog()
                        LogUtil.e("onError", ex)
                    }
                })
        )
    }
}

//跳转补发发票界面
fun startRepairInvoice(context: BaseActivity, item: RepairInvoiceItem) {
    // Picks the invoice screen from dateType; any other dateType opens nothing. All three branches
    // pass status "3" with ID set to orderId.
    when (item.dateType) {
        "51" -> {//出差费用（报销）
            val intent = Intent(context,
                    EvectionReimbursementInvoiceActivity::class.java)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("ID", item.orderId)
            intent.putExtra("status", "3")
            // Group is sent as an Int: 2 for this case, 5 for case 53 and 31 for case 54.
            intent.putExtra("Group", 2)
            context.animStartActivity(intent)
        }

        "53" -> {//城市内交通
            val intent = Intent(context,
                    CityInsideTrafficInvoiceActivity::class.java)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("ID", item.orderId)
            intent.putExtra("status", "3")
            intent.putExtra("Group", 5)
            context.animStartActivity(intent)
        }

        "54" -> {//一般费用（报销）
            // An eventId of "0" opens the expense invoice screen without an eventId extra; any
            // other value opens the reimbursement invoice screen and also passes eventId.
            if ("0" == item.eventId) {
                val intent = Intent(context,
                        CommonEventExpenseInvoiceActivity::class.java)
                intent.putExtra("showApplyHintTv", "showApplyHintTv")
                intent.putExtra("ID", item.orderId)
                intent.putExtra("status", "3")
                intent.putExtra("Group", 31)
                intent.putExtra("eventName", item.eventName)
                context.animStartActivity(intent)
            } else {
                val intent = Intent(context,
                        CommonEventReimInvoiceActivity::class.java)
                intent.putExtra("showApplyHintTv", "showApplyHintTv")
                intent.putExtra("ID", item.orderId)
                intent.putExtra("status", "3")
                intent.putExtra("Group", 31)
                intent.putExtra("eventName", item.eventName)
                intent.putExtra("eventId", item.eventId)
                context.animStartActivity(intent)
            }


        }

        else -> {
        }
    }

}

//跳转补发发票界面
fun startRepairInvoice(context: BaseActivity, item: RepairInvoiceItem, eventDisplayType: Int) {
    // Picks the screen from the caller's eventDisplayType instead of item.dateType; the Int Group
    // 36 is used for cases 1 and 2, and values other than 1 to 3 open nothing.
    when (eventDisplayType) {
        1 -> {//一般事件（报销）
            val intent = Intent(context,
                    CommonEventReimInvoiceActivity::class.java)
            intent.putExtra("ID", item.orderId)
            // Case 1 sends status "2", while cases 2 and 3 send "3". It is also the only case with
            // no showApplyHintTv extra.
            intent.putExtra("status", "2")
            intent.putExtra("Group", 36)
            intent.putExtra("eventName", item.eventName)
            intent.putExtra("eventId", item.eventId)
            context.animStartActivity(intent)
        }

        2 -> {//一般事件（费用）
            val intent = Intent(context,
                    CommonEventExpenseInvoiceActivity::class.java)
            intent.putExtra("ID", item.orderId)
            intent.putExtra("status", "3")
            intent.putExtra("Group", 36)
            intent.putExtra("eventName", item.eventName)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            context.animStartActivity(intent)
        }

        // This screen reads KEY_-prefixed extras, so the group goes as the String "55" under
        // KEY_GROUP rather than as an Int under Group.
        3 -> {//一般事件（行政申请）
            val intent = Intent(context, CommonEventApplyInfoActivity::class.java)
            intent.putExtra("status", "3")
            intent.putExtra("ID", item.orderId)
            intent.putExtra("KEY_EVENT_ID", item.eventId)
            intent.putExtra("KEY_GROUP", "55")
            intent.putExtra("KEY_DOCUMENT_ID", "0")
            intent.putExtra("KEY_EVENT_NAME", item.eventName)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("KEY_IS_MERGE", "TRUE")
            intent.putExtra("FinishNow", "TRUE")
            context.animStartActivity(intent)
        }
        else -> {
        }
    }
}

//跳转申请审批界面
fun startApplyApproval(context: BaseActivity, item: RepairInvoiceItem) {
    // Picks the approval screen from dateType with status "2"; dateTypes other than 51, 53 and 54
    // open nothing.
    when (item.dateType) {
        "51" -> {//出差费用（报销）
            val intent = Intent(context, EvectionReimbursementApprovalActivity::class.java)
            intent.putExtra("status", "2")
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("ID", item.orderId)
            // Group is put as the String "2" here, whereas startRepairInvoice puts the Int 2, so
            // the receiving screen must read it with the matching getter.
            intent.putExtra("Group", "2")
            context.animStartActivity(intent)
        }

        "53" -> {//城市内交通
            // This branch sends no Group extra.
            val intent = Intent(context, CityInsideTrafficCheckActivity::class.java)
            intent.putExtra("status", "2")
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("ID", item.orderId)
            context.animStartActivity(intent)
        }

        "54" -> {//一般费用（报销）
            // The same eventId "0" test as in startRepairInvoice picks between the expense info
            // screen and the reimbursement info screen.
            if ("0" == item.eventId) {
                val intent = Intent(context,
                        CommonEventExpenseInfoActivity::class.java)
                intent.putExtra("showApplyHintTv", "showApplyHintTv")
                // KEY_EVENT_ID carries item.orderId, not item.eventId, in both branches.
                intent.putExtra("KEY_EVENT_ID", item.orderId)
                intent.putExtra("KEY_GROUP", "31")
                intent.putExtra("KEY_EVENT_NAME", item.eventName)
                context.animStartActivity(intent)
            } else {
                val intent = Intent(context,
                        CommonEventReimInfoActivity::class.java)
                intent.putExtra("showApplyHintTv", "showApplyHintTv")
                intent.putExtra("KEY_EVENT_ID", item.orderId)
                intent.putExtra("KEY_GROUP", "31")
                intent.putExtra("KEY_EVENT_NAME", item.eventName)
                context.animStartActivity(intent)
            }


        }

        else -> {
        }
    }

}

//跳转申请审批界面
fun startApplyApproval(context: BaseActivity, item: RepairInvoiceItem, eventDisplayType: Int) {
    // TextUtils.isEmpty is true for both null and empty text, so an item with no newRoleName gives
    // 0 and one with any name gives 1; the flag is passed in every case below.
    val newPointEvent = if(TextUtils.isEmpty(item.newRoleName))0 else 1
    when (eventDisplayType) {
        1 -> {//一般事件（报销）
            val intent = Intent(context, CommonEventApplyInfoActivity::class.java)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("KEY_EVENT_ID", item.orderId)
            intent.putExtra("KEY_GROUP", "36")
            intent.putExtra("KEY_DOCUMENT_ID", "0")
            intent.putExtra("KEY_EVENT_NAME", item.eventName)
            intent.putExtra("KEY_IS_NEW_POINT_EVENT", newPointEvent)
            context.animStartActivity(intent)
        }

        2 -> {//一般事件（费用）
            val intent = Intent(context,
                    CommonEventExpenseInfoActivity::class.java)
            intent.putExtra("showApplyHintTv", "showApplyHintTv")
            intent.putExtra("KEY_EVENT_ID", item.orderId)
            intent.putExtra("KEY_GROUP", "36")
            intent.putExtra("KEY_EVENT_NAME", item.eventName)
            intent.putExtra("KEY_IS_NEW_POINT_EVENT", newPointEvent)
            context.animStartActivity(intent)
        }

        3 -> {//一般事件（行政申请）
            // The arguments are positional: orderId, group "36", document id "0", eventName and
            // newPointEvent go in alongside the fixed flags.
            CommonEventApplyInfoActivity.startNowActivity(context, null, item.orderId, "36", "0",
                    item.eventName, "showApplyHintTv", "TRUE", 0, 0, "TRUE", false, newPointEvent)

        }
        else -> {
        }
    }
}
