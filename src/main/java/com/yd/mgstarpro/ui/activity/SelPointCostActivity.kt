/*
 * Lets the user pick cost months for one point and event, moving entries between a paged list of
 * available months and a two-column grid of chosen ones. The activity returns the chosen list as
 * its result. The chosen months live in selPointCosts, which is also the grid adapter's backing
 * list, while the two maps keyed by objId keep a month from showing in both lists or twice in one
 * list. onCreate must read the extras and build the chosen list, its map and the starting total
 * before initView creates the grid adapter and triggers the first page load. Every add or remove
 * updates the list, its map, the string total and the adapters together.
 */
package com.yd.mgstarpro.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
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
import com.yd.mgstarpro.beans.EventTypeInfo
import com.yd.mgstarpro.beans.PointAmount
import com.yd.mgstarpro.beans.PointCost
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject
import org.xutils.x

/**
 * 选择成本月份
 */
@ContentView(R.layout.activity_sel_point_cost)
class SelPointCostActivity : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * Supplies flowEventID for the request and eventName for the header label.
     */
    private lateinit var eti: EventTypeInfo
    /**
     * Supplies pointNO for the request and pointName for the header label.
     */
    private lateinit var selPa: PointAmount
    /**
     * Next page number to request. Refresh resets it to 1, and it grows after each response that
     * held any items.
     */
    private var page = 1
    /**
     * The same list object backs SelRvAdapter, so each change to it must be followed by a notify
     * call on that adapter.
     */
    private lateinit var selPointCosts: ArrayList<PointCost>
    /**
     * Lets fetched pages drop months that are already chosen.
     */
    lateinit var selPointCostMap: MutableMap<String, PointCost> //保存选中的成本月份

    /**
     * Months currently offered in the available list. Page 1 clears it, and it rejects duplicates
     * across pages.
     */
    lateinit var pointCostMap: MutableMap<String, PointCost> //保存所有的点成本月份
    private lateinit var rvAdapter: RvAdapter
    private lateinit var selRvAdapter: SelRvAdapter

    /**
     * Kept as a string because AppUtil's add and subtract helpers take and return strings.
     */
    private var selAmountSum: String = "0.00" //已选成本总额

    /**
     * Stays 0 until the first grid cell is measured, then holds three cell heights.
     */
    private var selRvMaxHeight = 0

    @ViewInject(R.id.pointNameTv)
    private lateinit var pointNameTv: TextView

    @ViewInject(R.id.monthTotalAmountTv)
    private lateinit var monthTotalAmountTv: TextView

    @ViewInject(R.id.checkAllTitTv)
    private lateinit var checkAllTitTv: TextView

    @ViewInject(R.id.checkAllTv)
    private lateinit var checkAllTv: TextView

    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView

    @ViewInject(R.id.selInfoLl)
    private lateinit var selInfoLl: View

    @ViewInject(R.id.selRv)
    private lateinit var selRv: RecyclerView

    @ViewInject(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("选择成本月份")
        eti = intent.extras!!.getParcelable<Parcelable>("EventTypeInfo") as EventTypeInfo
        selPa = intent.extras!!.getParcelable<Parcelable>("selPa") as PointAmount

        // A missing list becomes empty, so a first visit starts with nothing chosen.
        selPointCosts = intent.extras!!.getParcelableArrayList<PointCost>("selPointCosts")?: ArrayList()
        pointCostMap = mutableMapOf()
        selPointCostMap = mutableMapOf()
        // Sums the amounts passed in. An amount that throws is logged and left out of the total,
        // but its month stays chosen.
        var amountSum = "0.00"
        selPointCosts.forEach {
            selPointCostMap[it.objId] = it
            try {
                amountSum = AppUtil.addDouble(amountSum, it.amount)
            } catch (e: Exception) {
                LogUtil.e("金额格式化错误", e)
            }
        }
        setTotalAmount(amountSum)

        pointNameTv.text = selPa.pointName + "-" + eti.eventName
        initView()
    }

    private fun initView() {
        AppUtil.initSmartRefreshLayout(srl)
        srl.setOnRefreshLoadMoreListener(this)
        selRv.layoutManager = GridLayoutManager(this, 2)
        selRvAdapter = SelRvAdapter()
        selRv.adapter = selRvAdapter

        rv.layoutManager = LinearLayoutManager(this)
        rvAdapter = RvAdapter()
        rv.adapter = rvAdapter
        rvAdapter.addChildClickViewIds(R.id.addTv)
        // Moves a month from the available list to the front of the chosen grid and adds its
        // amount to the total.
        rvAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.addTv) {
                val pi = rvAdapter.data[position]
                rvAdapter.data.removeAt(position)
                pointCostMap.remove(pi.objId)

                selPointCosts.add(0, pi)
                selPointCostMap[pi.objId] = pi
                getPointCostAmount(pi.amount)

                selInfoLl.visibility = View.VISIBLE
                // Besides expanding the panel, this calls notifyDataSetChanged on the grid, which
                // shows the insert at index 0 that had no notify of its own.
                isShowSelRv(true)
                rvAdapter.notifyItemRemoved(position)
                setSelRvHeight()
            }
        }

        selRvAdapter.addChildClickViewIds(R.id.delIv)
        // Moves a chosen month back into the available list, where it takes its place by year and
        // month. A full refresh is used because its new position is not tracked.
        selRvAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.delIv) {
                val pi = selPointCosts[position]
                selPointCosts.removeAt(position)
                selPointCostMap.remove(pi.objId)

                pointCostMap[pi.objId] = pi
                rvAdapter.data.add(pi)
                sortPointCostList(rvAdapter.data) //删除已选，增加回总列表的后重新排序
                rvAdapter.notifyDataSetChanged()
                // When the last choice goes, the total is reset to "0.00" instead of subtracting,
                // and the panel is hidden.
                if (selPointCosts.size <= 0) {
                    selInfoLl.visibility = View.GONE
                    setTotalAmount("0.00")
                } else {
                    getPointCostAmount(pi.amount, 1)
                }

                selRvAdapter.notifyItemRemoved(position)
                setSelRvHeight()
            }
        }

        // Months passed in show the panel already expanded.
        if (selPointCosts.size > 0) {
            selInfoLl.visibility = View.VISIBLE
            isShowSelRv(true)
        }
        // Fires onRefresh, which loads page 1.
        srl.autoRefresh()
    }

    /**
     * Orders by year first, with month as the tie-break, using each field's natural ordering.
     */
    private fun sortPointCostList(pointCostList: MutableList<PointCost>) {
        //按时间排序，升序
        pointCostList.sortWith(compareBy({ it.year }, { it.month }))
    }

    /**
     * Inner so it can reach selPointCosts and selRvMaxHeight. Its data list is the activity's
     * selPointCosts itself.
     */
    private inner class SelRvAdapter() : BaseQuickAdapter<PointCost, BaseViewHolder>(R.layout.rv_invoice_num_sel_info, selPointCosts) {
        override fun convert(holder: BaseViewHolder, item: PointCost) {
            val infoTv = holder.getView<TextView>(R.id.invoiceNumTv)
            // Builds a year and month line at 0.85 size, then the formatted amount on a new line,
            // followed by the unit at 0.9 size.
            var ss = SpannableString("${item.year}年${item.month}月")
            ss.setSpan(RelativeSizeSpan(0.85f), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            infoTv.text = ss
            infoTv.append("\n${AppUtil.formatDouble(item.amount)}")
            ss = SpannableString("元")
            ss.setSpan(RelativeSizeSpan(0.9f), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            infoTv.append(ss)

            // Measures only once. After layout the first cell's height is tripled into the cap, so
            // a 120px cell gives 360px, which is three rows of the two-column grid.
            if (holder.bindingAdapterPosition == 0 && selRvMaxHeight <= 0) {
                holder.getView<View>(R.id.itemView).post {
                    selRvMaxHeight =holder.getView<View>(R.id.itemView).height * 3
                    setSelRvHeight()
                }
            }
        }
    }

    /**
     * 提交选择
     * @param view
     */
    @Event(R.id.commitTv)
    private fun commitTvOnClick(view: View?) {
        // An empty choice is rejected with a toast and no result is set.
        if (selPointCosts.size <= 0) {
            toast("请选择成本月份")
            return
        }
        // Items are added at the front as they are picked, so this puts the result back into year
        // and month order.
        sortPointCostList(selPointCosts) //提交时重新排序一下
        val intent = Intent()
        // Uses the same key the list was read from in onCreate.
        intent.putParcelableArrayListExtra("selPointCosts", selPointCosts)
        setResult(Activity.RESULT_OK, intent)
        animFinish()
    }

    @Event(R.id.checkAllFl)
    private fun checkAllFlOnClick(view: View?) {
        // Toggles the grid by its current visibility.
        isShowSelRv(!selRv.isShown)
    }

    /**
     * 计算总的选择成本
     * @param monthAmount
     * @param type 0，增加；1，减少
     */
    private fun getPointCostAmount(monthAmount: String, type: Int = 0) {
        // An empty amount leaves the total as it is.
        if (TextUtils.isEmpty(monthAmount)) {
            return
        }
        // Type 0 adds and any other value subtracts. A failed calculation is logged and the old
        // total stays.
        try {
            if (type == 0) {
                val amountSum = AppUtil.addDouble(selAmountSum, monthAmount)
                setTotalAmount(amountSum)
            } else {
                val amountSum = AppUtil.subtractDouble(selAmountSum, monthAmount)
                setTotalAmount(amountSum)
            }
        } catch (e: Exception) {
            LogUtil.e("运算错误！", e)
        }
    }

    /**
     * Keeps the field and the displayed total in step.
     */
    private fun setTotalAmount(totalAmount: String) {
        selAmountSum = totalAmount
        monthTotalAmountTv.text = selAmountSum
    }

    /**
     * Expanding also refreshes the grid, so changes made while it was hidden appear.
     */
    private fun isShowSelRv(isShow: Boolean) {
        if (isShow) {
            checkAllTv.text = "收起"
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zhankai_check_all_icon, 0)
            checkAllTitTv.visibility = View.VISIBLE
            selRv.visibility = View.VISIBLE
            selRvAdapter.notifyDataSetChanged()
        } else {
            checkAllTv.text = "查看详情"
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shouqi_check_all_icon, 0)
            checkAllTitTv.visibility = View.GONE
            selRv.visibility = View.GONE
        }
    }

    /**
     * Does nothing until the cap has been measured. Up to six months (three rows of two) wrap
     * their content, and more are fixed at the cap so the grid scrolls.
     */
    private fun setSelRvHeight() {
        if (selRvMaxHeight > 0) {
            if (selPointCosts.size > 0) {
                // Assumes selRv's parent is a LinearLayout.
                val lp = selRv.layoutParams as LinearLayout.LayoutParams
                if (selPointCosts.size <= 6) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    lp.height = selRvMaxHeight
                }
                selRv.layoutParams = lp
            }
        }
    }

    /**
     * Hides the divider on the row whose position equals the adapter's last index.
     */
    class RvAdapter() : BaseQuickAdapter<PointCost, BaseViewHolder>(R.layout.rv_sel_point_cost) {
        override fun convert(helper: BaseViewHolder, item: PointCost) {
            helper.setText(R.id.monthTv, "${item.year}年${item.month}月")
            helper.setText(R.id.amountTv, "${AppUtil.formatDouble(item.amount)}元")
            if (helper.bindingAdapterPosition == data.size - 1) {
                helper.setVisible(R.id.lineView, false) //最后一个item不显示分割线
            } else {
                helper.setVisible(R.id.lineView, true)
            }
        }
    }

    /**
     * Refresh starts again from page 1. setNewData in the callback then replaces the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        commonLoadData()
    }

    /**
     * Load-more keeps the current page, which the previous response has already advanced.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        commonLoadData()
    }

    /**
     * Posts the user's token, the event id, the point number and the page, then merges the
     * response into the available list.
     */
    override fun commonLoadData() {
        val requestParams = RequestParams("https://api.example/API_Star/Work_EventsPointCostList.aspx?")
        requestParams.addBodyParameter("token", (application as MyApplication).user.token)
        requestParams.addBodyParameter("flow_event_id", eti.flowEventID)
        requestParams.addBodyParameter("pointNo", selPa.pointNO)
        requestParams.addBodyParameter("page", page)
        LogUtil.d(requestParams.toString())
        x.http().post(requestParams, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)
                try {
                    val jqBody = JSONObject(result)
                    // Only "1" counts as success. Any other value shows the server's msg or a
                    // default message.
                    if ("1" == jqBody.optString("success", "")) {
                        val gson = Gson()
                        val type = object : TypeToken<List<PointCost?>?>() {}.type
                        val pointCosts = gson.fromJson<MutableList<PointCost>>(jqBody.getString("data"), type)
                        // Taken before filtering, for the page advance below.
                        val fetchedCount = pointCosts.size
                        // A fresh first page rebuilds the duplicate map from scratch.
                        if (page == 1) {
                            pointCostMap.clear()
                        }
                        // Drops months already chosen and months already listed. If a page returns
                        // A, B and C, with B chosen and A already shown, only C is kept.
                        val iterator = pointCosts.iterator()
                        while (iterator.hasNext()) {
                            val pointCost = iterator.next()
                            if (selPointCostMap.containsKey(pointCost.objId)) {
                                iterator.remove()
                            } else {
                                if (pointCostMap.containsKey(pointCost.objId)) {
                                    iterator.remove()
                                } else {
                                    pointCostMap[pointCost.objId] = pointCost
                                }
                            }
                        }

                        if (page == 1) {
                            // On page 1 an empty filtered result still replaces the list, which
                            // clears it.
                            if (pointCosts.size == 0) {
                                toast("没有数据！")
                            }

                            rvAdapter.setNewData(pointCosts)
                        } else {
                            if (pointCosts.size == 0) {
                                toast("没有更多数据了！")
                            } else {
                                LogUtil.d("追加数据")
                                rvAdapter.addData(pointCosts)
                            }
                        }

                        // Counted before filtering: page advances whenever the server returned
                        // items, even if all of them were already selected or shown.
                        if (fetchedCount > 0) {
                            page++
                        }
                    } else {
                        toast(jqBody.optString("msg", "数据加载失败，请稍后重试！"))
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }
                // Both are finished because the callback does not track whether a refresh or a
                // load-more started it.
                srl.finishRefresh()
                srl.finishLoadMore()
            }

            override fun onLoginInvalid() {
                super.onLoginInvalid()
                // Stops the refresh spinners when the login is reported invalid, after the base
                // handling runs.
                srl.finishRefresh()
                srl.finishLoadMore()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                // A network failure leaves the list and page number unchanged.
                toast("数据加载失败，请检查您的网络连接是否正常！")
                srl.finishRefresh()
                srl.finishLoadMore()
                LogUtil.e("onError", ex)
            }
        })
    }
}
