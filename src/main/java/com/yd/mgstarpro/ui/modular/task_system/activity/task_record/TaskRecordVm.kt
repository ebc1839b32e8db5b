/*
 * Holds the state of a task record screen: counts for a three-slice pie chart, a count of tasks
 * awaiting appraisal, the selected tab and date, and a list adapter of task rows. setData fills
 * the pie values, that count and the adapter from one result. A tab change clears the list before
 * publishing the new tab id, and a date change updates the existing Calendar in place. Rows bind
 * through data binding, and taskType 3 gets a different title style and click target from every
 * other type.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_record

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskRecordBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommInfoActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.getFontSizeToPx
import com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_info.TaskInfoActivity
import com.yd.mgstarpro.ui.view.PieItem
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class TaskRecordVm : BaseViewModel() {

    /**
     * Starts false, so the chart stays hidden until setData reports a nonzero total.
     */
    val showPieView by lazy {
        MutableLiveData<Boolean>().apply { value = false }
    }

    val pieData by lazy {
        MutableLiveData<ArrayList<PieItem>>()
    }

    /**
     * setData puts the satisfied count here, the unsatisfied count in pieItem2 and the
     * uncommittable count in pieItem3, matching the slice order of pieData.
     */
    val pieItem1 by lazy {
        MutableLiveData<Int>().apply { value = 0 }
    }

    val pieItem2 by lazy {
        MutableLiveData<Int>().apply { value = 0 }
    }

    val pieItem3 by lazy {
        MutableLiveData<Int>().apply { value = 0 }
    }

    //未评价任务数量
    val unAppraiseTaskCount by lazy {
        MutableLiveData<Int>().apply { value = 0 }
    }

    /**
     * Has no initial value, so observers get nothing until the first checked change.
     */
    val tabId by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Has no initial value, but onSdlDateChanger dereferences it with !!, so a Calendar must be
     * set here before the first date change.
     */
    val selCal by lazy {
        MutableLiveData<Calendar>()
    }

    val rvAdapter by lazy {
        RvAdapter()
    }

    fun onRgCheckedChangeListener(rg: RadioGroup, checkedId: Int) {
        // Empties the list first, so rows from the previous tab are not left on screen under the
        // new tab.
        rvAdapter.setNewData(arrayListOf())
        tabId.value = checkedId
    }

    fun onSdlDateChanger(date: Date) {
        // Changes the existing Calendar and then reassigns that same instance, so observers are
        // notified even though the object does not change. Anyone else holding this Calendar also
        // sees the new time.
        selCal.value = selCal.value!!.apply { timeInMillis = date.time }
    }

    class RvAdapter : BaseQuickAdapter<TaskItem, BaseViewHolder>(R.layout.rv_task_record, null) {
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Attaches a binding once per created view, so convert can fetch it with getBinding.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: TaskItem) {
            helper.getBinding<RvTaskRecordBinding>()?.item = item
            helper.getBinding<RvTaskRecordBinding>()?.index = helper.bindingAdapterPosition
            // Applies the new values at once rather than on the next frame, so a recycled row does
            // not briefly show the previous item.
            helper.getBinding<RvTaskRecordBinding>()?.executePendingBindings()
        }
    }

    data class TaskItem(
        val taskId: Long,
        val title: String,
        val taskType: Int,
        val isExpired: Int,
        val expireTime: String,
        val commitLevel: Int,
        val addTime: String,
        val currentCount: Int,
        val totalCount: Int,
        val xiaoGuType: Int,
        val tag_bg_color: String,
        val tag_title: String,
        val task_push_type: Int,
        val content6: String,
        val content7: String,
        val content1Color: String,
        val content1Size: Int,
        val content1Bg: String,
        val content6Color: String,
        val content6Size: Int,
        val content6Bg: String,
        val content7Color: String,
        val content7Size: Int,
        val content7Bg: String,
    ) {

        // Task type 3 shows content6 + title + styled content7; other types show a bold title
        val titleStr: SpannableStringBuilder
            get() = SpannableStringBuilder().apply {
                if (taskType == 3) {
                    append(content6)
                    append(title)
                    // Marks where content7 begins, so the spans below cover only content7. For
                    // example, content6 "AB" and title "CDE" give start 5.
                    val start = length
                    append(content7)
                    if (!TextUtils.isEmpty(content7Color)) {
                        // The color spans are added only for non-empty strings. Color.parseColor
                        // throws on a malformed value.
                        setSpan(ForegroundColorSpan(Color.parseColor(content7Color)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    if (!TextUtils.isEmpty(content7Bg)) {
                        setSpan(BackgroundColorSpan(Color.parseColor(content7Bg)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // The size span is always applied, even when both color spans are skipped.
                    setSpan(AbsoluteSizeSpan(getFontSizeToPx(content7Size)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    append(title)
                    setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

        /**
         * Opens the screen for the taskId argument, not this item's taskId property. The view's
         * context must be a BaseActivity, or the cast throws.
         */
        fun onItemClick(view: View, taskId: Long) {
            if (taskType == 3) {
                TaskAiCommInfoActivity.startNewActivity(view.context as BaseActivity, taskId)
            } else {
                TaskInfoActivity.startNewActivity(view.context as BaseActivity, taskId)
            }
        }

        /**
         * Parsed again on every read, and it throws if tag_bg_color is not a valid color string.
         */
        val tagBgColorInt: Int
            get() = Color.parseColor(tag_bg_color)
    }

    fun setData(
        satisfiedCount: Int,
        unCommittableCount: Int,
        unSatisfiedCount: Int,
        unCommittedTaskCount: Int,
        myStartTaskList: ArrayList<TaskRecordVm.TaskItem>
    ) {
        // The unCommittedTaskCount is not part of this sum. Counts 0, 0, 0 hide the chart, while
        // 2, 0, 1 show it.
        showPieView.value = satisfiedCount + unCommittableCount + unSatisfiedCount > 0
        pieItem1.value = satisfiedCount
        pieItem2.value = unSatisfiedCount
        pieItem3.value = unCommittableCount
        // The slices use fixed ARGB colors in the order satisfied, unsatisfied, uncommittable.
        pieData.value = arrayListOf(
            PieItem(satisfiedCount.toFloat(), 0xFF00CC55.toInt()),
            PieItem(unSatisfiedCount.toFloat(), 0xFFFF6459.toInt()),
            PieItem(unCommittableCount.toFloat(), 0xFFB6C5D9.toInt())
        )
        unAppraiseTaskCount.value = unCommittedTaskCount
        // Replaces the whole list rather than appending to it.
        rvAdapter.setNewData(myStartTaskList)
    }

    //待评价任务
    fun startTaskAppraiseListPage(view: View) {
        TaskAppraiseListActivity.startNewActivity(view.context as BaseActivity)
    }
}
