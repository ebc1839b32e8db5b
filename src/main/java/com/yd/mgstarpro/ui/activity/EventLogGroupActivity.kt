/*
 * Shows an approval event's logs as a grouped vertical timeline, with a header per log group and
 * one row per log entry, and lets the user open a dialog listing the points attached to an entry.
 * The companion starters put an EventLogGroupInfo into the intent, and onCreate reads it back
 * under the same key before init runs. init caches the colours and then attaches RvAdapter, which
 * reads the shared eventLogGroupInfo on every bind. Each child row is reset to a default layout,
 * then styled by its status string, then given timeline icons from its position in the group.
 * Tapping the row's point area calls showEventPointListDialog, which fills PointRvAdapter from
 * that entry's rolePointList.
 */
package com.yd.mgstarpro.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.beans.EventLog
import com.yd.mgstarpro.beans.EventLogPoint
import com.yd.mgstarpro.databinding.RvEventLogPointItemBinding
import com.yd.mgstarpro.ui.fragment.BaseFragment
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.EventLogGroup
import com.yd.mgstarpro.util.EventLogGroupInfo
import com.yd.mgstarpro.util.OnSingleClickListener

import org.xutils.common.util.DensityUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.ViewInject

/**
 * The layout comes from the annotation rather than a setContentView call, so rv is expected to be
 * injected by the time onCreate reaches init.
 */
@ContentView(R.layout.activity_event_log_group)
class EventLogGroupActivity : BaseActivity() {
    @ViewInject(R.id.rv)
    private lateinit var rv: RecyclerView
    /**
     * Read once in onCreate and never replaced; the grouped adapter indexes straight into its
     * eventLogGroups, so group and child positions must match that list.
     */
    private lateinit var eventLogGroupInfo: EventLogGroupInfo

    /**
     * Colour ints resolved once in init; they stay 0 until then, so init must finish before any
     * row is bound.
     */
    private var text_blue_1 = 0
    private var text_gray_1 = 0
    private var text_red_1 = 0
    private var text_gray_6 = 0
    private var text_black_1 = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras and the parcel are asserted non-null, so starting this screen without the
        // "EventLogGroupInfo" extra throws here; the companion starters always supply it.
        eventLogGroupInfo = intent.extras!!.getParcelable("EventLogGroupInfo")!!
        title = eventLogGroupInfo.eventName
        init()
    }

    /**
     * Colours are loaded before the adapter is attached, since binding reads them.
     */
    private fun init() {
        text_blue_1 = ContextCompat.getColor(this, R.color.text_blue_1)
        text_gray_1 = ContextCompat.getColor(this, R.color.text_gray_1)
        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1)
        text_gray_6 = ContextCompat.getColor(this, R.color.text_gray_6)
        text_black_1 = ContextCompat.getColor(this, R.color.text_black_1)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = RvAdapter(this)
    }

    /**
     * Every group gets a header showing logName, one child row per entry in eventLogs and an empty
     * footer. For example, 2 groups of 3 and 1 logs give 2 + 4 + 2 = 8 rows.
     */
    internal inner class RvAdapter(context: Context) : GroupedRecyclerViewAdapter(context) {
        override fun getGroupCount(): Int=eventLogGroupInfo.eventLogGroups.size

        override fun getChildrenCount(groupPosition: Int) =eventLogGroupInfo.eventLogGroups[groupPosition].eventLogs.size
        override fun hasHeader(groupPosition: Int): Boolean {

            return true
        }

        override fun hasFooter(groupPosition: Int): Boolean {
            return true
        }

        override fun getHeaderLayout(viewType: Int): Int {
            return R.layout.rv_event_log_list_group
        }

        override fun getFooterLayout(viewType: Int): Int {
            return R.layout.rv_event_log_list_footer
        }

        override fun getChildLayout(viewType: Int): Int {
            return R.layout.rv_event_log_list_child
        }

        override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
            val group = eventLogGroupInfo.eventLogGroups[groupPosition]
            holder.setText(R.id.eventLogNameTv,group.logName)
        }

        /**
         * The footer layout is static, so there is nothing to bind.
         */
        override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {}

        /**
         * Rows are recycled, so the block from titleLl to addTimeTv resets the visibilities and
         * colours that the status branches change. Without it, a hidden title or red text from an
         * earlier row would carry over.
         */
        override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
            val group = eventLogGroupInfo.eventLogGroups[groupPosition]
            val logs = group.eventLogs
            val log = logs[childPosition]
            val topPointIv = holder[R.id.topPointIv] as ImageView
            val topLineIv = holder[R.id.topLineIv] as ImageView
            val titleTv = holder[R.id.titleTv] as TextView
            val addTimeTv = holder[R.id.addTimeTv] as TextView
            val contentTv = holder[R.id.contentTv] as TextView
            val remarkTv = holder[R.id.remarkTv] as TextView
            val titleLl = holder[R.id.titleLl] as LinearLayout
            val addTimeTv1 = holder[R.id.addTimeTv1] as TextView
            val pointEventLl = holder[R.id.pointEventLl] as LinearLayout
            val contentTv1 = holder[R.id.contentTv1] as TextView
            val contentTv2 = holder[R.id.contentTv2] as TextView
            val lineView1 = holder[R.id.lineView1] as View
            titleLl.visibility = View.VISIBLE
            contentTv.visibility = View.VISIBLE
            addTimeTv1.visibility = View.GONE
            pointEventLl.visibility = View.GONE
            lineView1.visibility = View.GONE
            remarkTv.visibility = View.GONE
            remarkTv.setTextColor(text_black_1)
            contentTv.setTextColor(text_black_1)
            addTimeTv.setTextColor(text_black_1)
            // Status is compared as a string. "0" and "31" are drawn in gray, "4", "10" and "20"
            // in red, and every status without its own branch falls to the else case as approved.
            when (log.status) {
                "0" -> {
                    titleTv.text = "还未批复"
                    titleTv.setTextColor(text_gray_6)
                    contentTv.text = log.roleName
                    addTimeTv.text = ""

                    // The expression is true only when rolePointList is non-null and holds at
                    // least one item. In that case the plain content line is swapped for the point
                    // row holding the role name and a point count.
                    if (!(log.rolePointList?.isNullOrEmpty() ?: true)) {
                        contentTv.visibility = View.GONE
                        pointEventLl.visibility = View.VISIBLE
                        contentTv1.text = log.roleName
                        // A null name gives the count with no brackets, because a pending entry
                        // has no approver yet.
                        setRolePointCountText(contentTv2, null, log.rolePointList.size)
                    }
                    // The red suffix is added only when the group's logType is "1", the entry's
                    // preOrPayType is "2" and isDocNot equals 1.
                    if (group.logType == "1" && log.preOrPayType == "2") {
                        if (eventLogGroupInfo.isDocNot == 1) {
                            val spannableString = SpannableString(" 待文书审批")
                            //设置部分文字的前景色
                            spannableString.setSpan(ForegroundColorSpan(text_red_1), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // Appending keeps the gray title in front and colours only the suffix.
                            titleTv.append(spannableString)
                        }
                    }
                }
                "1" -> {
                    titleTv.text = "提交申请"
                    titleTv.setTextColor(text_blue_1)
                    contentTv.text = "申请人："
                    contentTv.append(log.roleName)
                    contentTv.append(" ")
                    contentTv.append(log.realName)
                    addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                }
                "3" -> {
                    // The checks run in order: personalLoanType 100 wins over resultType. With
                    // personalLoanType 100 and resultType 1 the title is the approval text, not
                    // the payment or stamp text.
                    if (eventLogGroupInfo.personalLoanType == 100) {
                        titleTv.text = "审批通过"
                    } else if (eventLogGroupInfo.resultType == 1) {
                        if (group.logType == "1") {
                            titleTv.text = "已付款"
                        } else {
                            titleTv.text = "已盖章"
                        }
                    } else {
                        titleTv.text = "已付款"
                    }
                    titleTv.setTextColor(text_blue_1)
                    contentTv.text = log.roleName
                    contentTv.append("：")
                    contentTv.append(log.realName)
                    addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                    // Only one remark is shown. memo takes priority, so decriptionForAmountLimit
                    // appears only when memo is empty.
                    if (!TextUtils.isEmpty(log.memo)) {
                        remarkTv.visibility = View.VISIBLE
                        remarkTv.text = "备注："
                        remarkTv.append(log.memo)
                    } else if (!TextUtils.isEmpty(log.decriptionForAmountLimit)) {
                        remarkTv.visibility = View.VISIBLE
                        remarkTv.text = "审批意见："
                        remarkTv.append(log.decriptionForAmountLimit)
                    }
                }
                "5" -> {
                    if (eventLogGroupInfo.resultType == 1) {
                        titleTv.text = "已盖章"
                    } else {
                        titleTv.text = "已付款"
                    }
                    titleTv.setTextColor(text_blue_1)
                    contentTv.text = log.roleName
                    contentTv.append("：")
                    contentTv.append(log.realName)
                    addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                    if (!TextUtils.isEmpty(log.memo)) {
                        remarkTv.visibility = View.VISIBLE
                        remarkTv.text = "备注："
                        remarkTv.append(log.memo)
                    }
                }
                "25" -> {
                    titleTv.text = "付款信息需修正"
                    titleTv.setTextColor(text_blue_1)
                    contentTv.text = log.roleName
                    contentTv.append("：")
                    contentTv.append(log.realName)
                    addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                    // The remark line is shown even when memo is empty, which leaves only its
                    // label.
                    remarkTv.visibility = View.VISIBLE
                    remarkTv.text = "备注："
                    remarkTv.append(log.memo)
                }
                "24" -> {
                    titleTv.text = "需补齐凭证"
                    titleTv.setTextColor(text_blue_1)
                    contentTv.text = log.roleName
                    contentTv.append("：")
                    contentTv.append(log.realName)
                    addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                    remarkTv.visibility = View.VISIBLE
                    remarkTv.text = "备注："
                    remarkTv.append(log.memo)
                }
                "31" -> {
                    titleTv.text = "自动跳过"
                    titleTv.setTextColor(text_gray_6)
                    // When points exist the time moves to addTimeTv1 and addTimeTv is cleared, so
                    // the row never shows the time twice.
                    if (!(log.rolePointList?.isNullOrEmpty() ?: true)) {
                        addTimeTv.text = ""
                        contentTv.visibility = View.GONE
                        addTimeTv1.visibility = View.VISIBLE
                        pointEventLl.visibility = View.VISIBLE

                        addTimeTv1.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                        contentTv1.text = log.roleName
                        setRolePointCountText(contentTv2, log.realName, log.rolePointList.size)
                    } else {
                        contentTv.text = log.roleName
                        addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                    }
                }
                "30" -> {
                    titleTv.text = "自动通过"
                    titleTv.setTextColor(text_blue_1)

                    if (!(log.rolePointList?.isNullOrEmpty() ?: true)) {
                        addTimeTv.text = ""
                        contentTv.visibility = View.GONE
                        addTimeTv1.visibility = View.VISIBLE
                        pointEventLl.visibility = View.VISIBLE

                        addTimeTv1.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                        contentTv1.text = log.roleName
                        setRolePointCountText(contentTv2, log.realName, log.rolePointList.size)

                        //上一个事件的状态相同，且为同一角色则不显示标题
                        if (childPosition > 0) {
                            val oldLog = logs[childPosition - 1]
                            if (!(oldLog.rolePointList?.isNullOrEmpty() ?: true)) {
                                if (oldLog.status == log.status && oldLog.roleName == log.roleName) {
                                    titleLl.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        contentTv.text = log.roleName
                        addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                    }
                }
                "10" -> {
                    titleTv.text = "已撤回"
                    titleTv.setTextColor(text_red_1)
                    // Recalled entries turn the title, content and time red. The reset at the top
                    // of the bind turns them back for the next row.
                    contentTv.setTextColor(text_red_1)
                    addTimeTv.setTextColor(text_red_1)
                    contentTv.text = log.roleName
                    contentTv.append("：")
                    contentTv.append(log.realName)
                    addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                }
                "4", "20" -> {
                    titleTv.text = "驳回"
                    titleTv.setTextColor(text_red_1)
                    if (!(log.rolePointList?.isNullOrEmpty() ?: true)) {
                        addTimeTv.text = ""
                        contentTv.visibility = View.GONE
                        addTimeTv1.visibility = View.VISIBLE
                        pointEventLl.visibility = View.VISIBLE
                        lineView1.visibility = View.VISIBLE

                        addTimeTv1.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                        contentTv1.text = log.roleName
                        setRolePointCountText(contentTv2, log.realName, log.rolePointList.size)
                    } else {
                        // Red content and time are set only when there are no points. The point
                        // row keeps its own styling.
                        contentTv.setTextColor(text_red_1)
                        addTimeTv.setTextColor(text_red_1)
                        contentTv.text = log.roleName
                        contentTv.append("：")
                        contentTv.append(log.realName)
                        addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                    }
                    // The reject reason is shown whether or not points exist.
                    remarkTv.visibility = View.VISIBLE
                    remarkTv.text = "驳回理由："
                    remarkTv.append(log.memo)
                }
                else -> {
                    titleTv.text = "审批通过"
                    titleTv.setTextColor(text_blue_1)
                    if (!(log.rolePointList?.isNullOrEmpty() ?: true)) {
                        addTimeTv.text = ""
                        contentTv.visibility = View.GONE
                        addTimeTv1.visibility = View.VISIBLE
                        pointEventLl.visibility = View.VISIBLE

                        addTimeTv1.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                        contentTv1.text = log.roleName
                        setRolePointCountText(contentTv2, log.realName, log.rolePointList.size)

                        //上一个事件的状态相同，且为同一角色则不显示标题
                        if (childPosition > 0) {
                            val oldLog = logs[childPosition - 1]
                            if (!(oldLog.rolePointList?.isNullOrEmpty() ?: true)) {
                                if (oldLog.status == log.status && oldLog.roleName == log.roleName) {
                                    titleLl.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        contentTv.text = log.roleName
                        contentTv.append("：")
                        contentTv.append(log.realName)
                        addTimeTv.text = AppUtil.getUnixTimeToString(log.addTime, "yyyy/MM/dd HH:mm:ss")
                    }
                    if (!TextUtils.isEmpty(log.decriptionForAmountLimit)) {
                        remarkTv.visibility = View.VISIBLE
                        remarkTv.text = "审批意见："
                        remarkTv.append(log.decriptionForAmountLimit)
                    }
                }
            }
            // Icons depend on position. The first row of a one-entry group uses transparent
            // variants, the last row takes its dot colour from status, and middle rows are gray or
            // blue. For example, statuses 1, 3, 4 give a blue top, a blue centre and a red bottom.
            if (childPosition == 0) {
                if (logs.size - 1 == 0) {
                    topPointIv.setImageResource(R.drawable.top_point_blue_tran)
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg)
                } else {
                    topPointIv.setImageResource(R.drawable.top_point_blue)
                    topLineIv.setImageResource(R.drawable.top_line_blue)
                }
            } else if (childPosition == logs.size - 1) {
                if ("0" == log.status || "31" == log.status) {
                    topPointIv.setImageResource(R.drawable.bottom_point_gray)
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg)
                } else if ("4" == log.status || "10" == log.status || "20" == log.status) {
                    topPointIv.setImageResource(R.drawable.bottom_point_red)
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg)
                } else {
                    topPointIv.setImageResource(R.drawable.bottom_point_blue)
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg)
                }
            } else {
                // Red statuses in a middle position are drawn blue; only the last row gets a red
                // dot.
                if ("0" == log.status || "31" == log.status) {
                    topPointIv.setImageResource(R.drawable.center_point_gray)
                    topLineIv.setImageResource(R.drawable.top_line_gray)
                } else {
                    topPointIv.setImageResource(R.drawable.center_point_blue)
                    topLineIv.setImageResource(R.drawable.top_line_blue)
                }
            }
            // The listener is replaced on every bind, so it always holds this row's current log.
            // It is set even when pointEventLl is hidden, in which case it cannot be tapped.
            pointEventLl.setOnClickListener(object : OnSingleClickListener() {
                override fun onClick(v: View, lastClickTime: Long) {
                    showEventPointListDialog(log)
                }
            })
        }

        //驻点数量以彩色下划线文字显示，有姓名时放在姓名后的括号里
        fun setRolePointCountText(tv: TextView, realName: String?, count: Int) {
            val builder = SpannableStringBuilder()
            if (realName != null) {
                builder.append(realName)
                builder.append(" (")
            }
            val start = builder.length
            val str = count.toString() + "个驻点"
            builder.append(str)
            // Both spans use the same start and end, so the colour and the underline cover exactly
            // the count text and not the brackets.
            builder.setSpan(ForegroundColorSpan(-0xbc8201), start, start + str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(UnderlineSpan(), start, start + str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (realName != null) {
                builder.append(")")
            }
            tv.text = builder
        }
    }

    //查看日志的驻点
    internal fun showEventPointListDialog(log: EventLog) {
        // The dialog is local to this call, and a new one is built for each tap.
        val builder = Dialog(this, R.style.UserDialog)
        val window = builder.window!!
        // Android requires window features to be requested before content is added, so this line
        // must stay before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.dialog_event_log_point_list)
        val titleTv = builder.findViewById<TextView>(R.id.titleTv)!!
        // A pending entry ("0") has no approver yet, so its title names only the role. Other
        // entries name the role and the person.
        if ("0" == log.status) {
            titleTv.text = "待" + log.roleName + "审批的驻点"
        } else {
            titleTv.text = log.roleName + " " + log.realName + " 的驻点"
        }

        val pointRv = builder.findViewById<RecyclerView>(R.id.pointRv)!!
        pointRv.layoutManager = LinearLayoutManager(this)
        mutableListOf("东方明珠", "同济医院", "重庆江北转角", "甘泉街道", "绿地",
                "东方明珠", "同济医院", "重庆江北转角", "甘泉街道", "绿地",
                "东方明珠", "同济医院", "重庆江北转角", "甘泉街道", "绿地")
        // The entry's own list is handed to the adapter, so the dialog shows exactly the points
        // that the row counted.
        val rolePointList = log.rolePointList
        val adapter = PointRvAdapter(rolePointList)
        pointRv.adapter = adapter
        builder.findViewById<View>(R.id.okTv)!!.setOnClickListener { builder.dismiss() }
        builder.setCancelable(true)
        // The dialog closes on the OK button, on back and on outside taps.
        builder.setCanceledOnTouchOutside(true) // 外部点击取消
        builder.show()
        // The size is set after show. Division happens before multiplication, so a 1080-pixel-wide
        // screen gives 1080 / 5 * 4 = 864 and a 2340-pixel-tall one gives 334 * 4 = 1336.
        val lp = window.attributes
        lp.width = DensityUtil.getScreenWidth() / 5 * 4
        lp.height = DensityUtil.getScreenHeight() / 7 * 4
        window.attributes = lp
    }

    /**
     * Each point is rendered through a data-binding layout rather than by setting views by hand.
     */
    private inner class PointRvAdapter(data: MutableList<EventLogPoint>) : BaseQuickAdapter<EventLogPoint, com.chad.library.adapter.base.viewholder.BaseViewHolder>(R.layout.rv_event_log_point_item, data) {
        protected override fun onItemViewHolderCreated(viewHolder: com.chad.library.adapter.base.viewholder.BaseViewHolder, viewType: Int) {
            // The binding is attached once per holder here so that convert can fetch it. Without
            // it, getBinding has no binding to return and the safe calls below do nothing.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: EventLogPoint) {
            val binding = helper.getBinding<RvEventLogPointItemBinding>()
            // executePendingBindings applies the new item during this bind rather than at the next
            // frame, so a recycled row does not briefly show the previous point.
            binding?.item = item
            binding?.executePendingBindings()
        }
    }

    companion object {
        /**
         * Both starters build the same intent under the "EventLogGroupInfo" key that onCreate
         * reads, and both use request code 2018. A caller matching results must use that code.
         */
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, eventLogGroupInfo: EventLogGroupInfo) {
            val intent = Intent(baseActivity, EventLogGroupActivity::class.java)
            intent.putExtra("EventLogGroupInfo", eventLogGroupInfo)
            baseActivity.animStartActivityForResult(intent, 2018)
        }

        /**
         * This overload builds the intent from the fragment's activity and starts it through the
         * fragment, so the fragment's own result path receives the reply.
         */
        @JvmStatic
        fun startNewActivity(baseFragment: BaseFragment, eventLogGroupInfo: EventLogGroupInfo) {
            val intent = Intent(baseFragment.getActivity(), EventLogGroupActivity::class.java)
            intent.putExtra("EventLogGroupInfo", eventLogGroupInfo)
            baseFragment.animStartActivityForResult(intent, 2018)
        }
    }
}
