package com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity

import android.content.Intent
import android.os.Bundle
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
    @ViewInject(R.id.fragmentVp)
    private lateinit var fragmentVp: ViewPager

    private lateinit var waitFragment: RepairInvoiceWaitFragment
    private lateinit var doneFragment: RepairInvoiceDoneFragment

    private var pageIndex = 0

    @ViewInject(R.id.rg)
    private lateinit var rg: RadioGroup

    @ViewInject(R.id.rb1)
    private lateinit var rb1: RadioButton

    @ViewInject(R.id.rb2)
    private lateinit var rb2: RadioButton

    private var textSizeDpiHx = 0f
    private var textSizeDpiMh = 0f

    private val requestCodeClassifyCondition = 12352

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller always receives RESULT_OK, however this screen is closed.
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
                // The current page index is passed on, with 0 for the waiting list and 1 for the
                // done list.
                intent.putExtra("pageType", fragmentVp.currentItem)
                animStartActivityForResult(intent, requestCodeClassifyCondition)
            }
        })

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
        // Keeps both pages alive while the other one is shown.
        fragmentVp.offscreenPageLimit = 2
        fragmentVp.adapter = adapter
        fragmentVp.currentItem = 0
        rg.check(R.id.rb1)
        fragmentVp.addOnPageChangeListener(object : OnPageChangeListener {
            // Keeps the radio group and tab text sizes in step when the page is changed by
            // swiping.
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
        rb1.setOnClickListener(this)
        rb2.setOnClickListener(this)
    }

    /**
     * Loads only when the page actually changes. pageIndex starts at 0, so the first page is not
     * reloaded by this path when it is shown at start.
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

    override fun onClick(v: View) {
        when (v.id) {
            // By the time this runs, the clicked button is already checked, so setRbTextSize sees
            // the new selection.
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
     * Reset both tabs to the normal size first, then enlarge only the checked one. getDimension
     * already returns pixels, so COMPLEX_UNIT_PX avoids scaling the size a second time.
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
        // Both lists are flagged for refresh after new conditions are returned, but only the
        // visible page is loaded now.
        if (resultCode == RESULT_OK && requestCode == requestCodeClassifyCondition) {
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
        // Skips the request when the list reports it should not load.
        if (!listener.isLoadData) {
            return
        }
        listener.startLoadData()
        val params = RequestParams("https://api.example/API_Star/Work_CompleteInvoiceListForPush.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        params.addBodyParameter("list_type", listener.listType)
        params.addBodyParameter("group", "|51|53|54|55|")
        val startTime: Long? = listener.getStartTime()
        // start_time and end_time are sent only as a pair, and only when a start time is set.
        if (startTime != null) {
            params.addBodyParameter("start_time", startTime)
            params.addBodyParameter("end_time", listener.getEndTime())
        }
        LogUtil.d(params.toString() + "")
        showProgressDialog(
            "正在加载数据...", null,
            x.http().post(
                params,
                object : StringCallback(this@RepairInvoiceManageActivity) {
                    override fun onResultSuccess(result: String) {
                        LogUtil.d(result)
                        try {
                            val obj = JSONObject(result)
                            // optString turns a numeric 1 into "1" too. A missing flag becomes ""
                            // and counts as failure.
                            if ("1" == obj.optString("success", "")) {
                                val gson = Gson()
                                listener.setData(gson.fromJson<MutableList<RepairInvoiceItem>>(obj.getString("data"), object : TypeToken<MutableList<RepairInvoiceItem>>(){}.type))
                            } else {
                                toast(obj.optString("msg", "数据加载失败，请稍后重试！"))
                            }
                        } catch (e: JSONException) {
                            LogUtil.e("onSuccess", e)
                            toast("数据加载失败，请稍后重试！")
                        }
                        // The progress dialog is closed on both the success and the failure
                        // branch.
                        dismissProgressDialog()
                    }

                    override fun onError(ex: Throwable, isOnCallback: Boolean) {
                        toast("数据加载失败，请检查您的网络连接是否正常！")
                        dismissProgressDialog()
                        LogUtil.e("onError", ex)
                    }
                })
        )
    }
}
