/*
 * Hosts two invoice search pages in a ViewPager, kept in step with a two-button RadioGroup so that
 * a swipe or a tap selects the same page. Both paths end in setRbTextSize, which enlarges the
 * checked button's label. The pageType extra read at creation is stored for the whole screen and
 * sent by loadData as list_type. loadData posts the search to the server and calls the caller's
 * callback only when the reply holds a non-empty list.
 */
package com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.fragment.RepairInvoiceOrderNoFragment
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.fragment.RepairInvoicePersonFragment
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject
import org.xutils.x

/**
 * 发票查询
 */
@ContentView(R.layout.activity_repair_invoice_classify_condition)
class RepairInvoiceClassifyConditionActivity : BaseActivity(),View.OnClickListener {

    @ViewInject(R.id.rg)
    private lateinit var rg: RadioGroup
    @ViewInject(R.id.rb1)
    private lateinit var rb1: RadioButton
    @ViewInject(R.id.rb2)
    private lateinit var rb2: RadioButton

    @ViewInject(R.id.fragmentVp)
    private lateinit var fragmentVp:ViewPager

    /**
     * Read from the launching intent; readable by other classes but set only here.
     */
    var pageType = 0
        private set

    /**
     * Pixel sizes from resources: the Mh size is for unchecked labels and the Hx size is for the
     * checked one.
     */
    private var textSizeDpiMh = 0f
    private var textSizeDpiHx = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting this at creation means the caller gets RESULT_OK however the screen is left,
        // since nothing here sets another result.
        setResult(Activity.RESULT_OK)
        // Throws if the intent has no extras; a missing key yields 0, the first list type.
        pageType = intent.extras!!.getInt("pageType")
        title = "搜索"

        textSizeDpiMh = resources.getDimension(R.dimen.text_size_dpi_mh)
        textSizeDpiHx = resources.getDimension(R.dimen.text_size_dpi_hx)

        initView()
    }

    /**
     * Page order in the list must match the buttons: index 0 is rb1 and index 1 is rb2.
     */
    private fun initView() {
        val list:MutableList<Fragment> = mutableListOf(
            RepairInvoiceOrderNoFragment(),
            RepairInvoicePersonFragment()
        )
        val adapter = MyPagerAdapter(supportFragmentManager,list)
        // With a limit of 2, both pages stay created, so a page keeps its state when the user
        // switches away.
        fragmentVp.offscreenPageLimit = 2
        fragmentVp.adapter = adapter
        fragmentVp.currentItem = 0
        rg.check(R.id.rb1)
        fragmentVp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Swipes land here; setting currentItem from onClick also fires this when the page
            // actually changes.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        rg.check(R.id.rb1)
                        setRbTextSize()
                    }
                    1->{
                        rg.check(R.id.rb2)
                        setRbTextSize()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        rb1.setOnClickListener(this)
        rb2.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.rb1->{
                fragmentVp.currentItem = 0
                setRbTextSize()
            }
            R.id.rb2->{
                fragmentVp.currentItem = 1
                setRbTextSize()
            }
        }
    }

    /**
     * Resets both labels to the normal size first so the previously checked one shrinks, then
     * enlarges whichever is checked; getDimension returns pixels, hence COMPLEX_UNIT_PX.
     */
    private fun setRbTextSize(){
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeDpiMh)
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeDpiMh)
        when{
            rb1.isChecked->{
                rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeDpiHx)
            }
            rb2.isChecked->{
                rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeDpiHx)
            }
        }
    }

    /**
     * Null name or order number leaves that field out of the request; resultListener runs on the
     * main thread callback only when a non-empty list arrives.
     */
    fun loadData(trueName:String?,orderNo:String?,resultListener:()->Unit){
        val params = RequestParams("https://api.example/API_Star/Work_CompleteInvoiceListForPush.aspx?")
        params.addBodyParameter("token", (application as MyApplication).user.token)
        // The zero-based page type becomes a one-based code, for example pageType 0 sends "1".
        params.addBodyParameter("list_type", (pageType+1).toString())
        params.addBodyParameter("group", "|51|53|54|55|")
        if (trueName!=null)params.addBodyParameter("true_name", trueName)
        if (orderNo!=null)params.addBodyParameter("order_no", orderNo)
        // The progress dialog is given the request handle and stays up until a callback dismisses
        // it.
        showProgressDialog("正在加载数据...", null, x.http().post<String>(
            params,
            object :StringCallback(this) {
                override fun onResultSuccess(result: String) {
                    LogUtil.d(result)
                    try {
                        val obj = JSONObject(result)
                        // A success value other than "1" shows the server's msg, or a default text
                        // if msg is absent.
                        if ("1" == obj.optString("success", "")) {
                            val listType = object : TypeToken<List<RepairInvoiceItem>>() {}.type
                            val data = Gson().fromJson<List<RepairInvoiceItem>>(
                                obj.getString("data"),
                                listType
                            )
                            if (data.isEmpty()){
                                toast("暂无数据！")
                            }else{
                                resultListener()
                            }
                        } else {
                            toast(obj.optString("msg", "数据加载失败，请稍后重试！"))
                        }
                    }catch (e:JSONException){
                        LogUtil.e("onSuccess",e)
                        toast("数据加载失败，请稍后重试！")
                    }
                    // Runs after both the parsed path and the JSONException path, so the dialog
                    // closes in either case.
                    dismissProgressDialog()
                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    toast("数据加载失败，请检查您的网络连接是否正常！")
                    dismissProgressDialog()
                    LogUtil.e("onError",ex)
                }

            }))
    }


}
