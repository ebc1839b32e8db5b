/*
 * Backs a task search screen: the keyboard's search action checks the bound search text, hides the
 * keyboard and flips startLoad so an observer can run the search, while rvAdapter shows TaskItem
 * rows through data binding. Each TaskItem builds its own styled title and picks its detail screen
 * on click from taskType.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_search

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskSearchBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommInfoActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.getFontSizeToPx
import com.yd.mgstarpro.ui.modular.task_system.activity.task_info.TaskInfoActivity
import com.yd.mgstarpro.util.AppUtil

class TaskSearchVm : BaseViewModel() {
    val startLoad by lazy { MutableLiveData<Boolean>() }
    val searchStr by lazy { MutableLiveData<String>() }
    //文本搜索监听
    fun onEditorAction(v: View, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Null, empty or whitespace-only text only shows a toast and leaves startLoad
            // unchanged.
            if (searchStr.value == null || TextUtils.isEmpty(searchStr.value!!.trim())) {
                (v.context as BaseActivity).toast("请输入任务标题搜索")
            } else {
                AppUtil.hideSoftInput(v.context, v) //关闭键盘
                // Flips the flag (null or false becomes true, true becomes false), so observers
                // should treat each change as a new search request, not read it as on or off.
                startLoad.value = startLoad.value == null || !startLoad.value!!
            }
            // The search action is consumed even when only the toast was shown; any other action
            // returns false and gets default handling.
            return true
        }
        return false
    }
    val rvAdapter by lazy { RvAdapter() }
    class RvAdapter : BaseQuickAdapter<TaskItem, BaseViewHolder>(R.layout.rv_task_search) {
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Attaches the binding once per view holder so convert can read it back with
            // getBinding; the null-safe calls there leave a row unbound if no binding is attached.
            DataBindingUtil.bind<RvTaskSearchBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: TaskItem) {
            val binding: RvTaskSearchBinding? = helper.getBinding() as RvTaskSearchBinding?
            binding?.item = item
            binding?.index = helper.bindingAdapterPosition
            // Applies the new item at once, so a recycled row does not briefly show its previous
            // task.
            binding?.executePendingBindings()
        }
    }

    data class TaskItem(
        val taskId: Long,
        val title: String,
        val taskType: Int,
        val addTime: String,
        val currentCount: Int,
        val totalCount: Int,
        val xiaoGuType: Int,
        val tag_bg_color: String,
        val tag_title: String,
        val task_push_type:Int,
        val content6 : String,
        val content7 : String,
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
        fun getTagBgColorInt(): Int {
            // Color.parseColor throws IllegalArgumentException on an empty or malformed color
            // string.
            return Color.parseColor(tag_bg_color)
        }

        fun getTitleStr(): SpannableStringBuilder{
            val stringBuilder = SpannableStringBuilder()
            if (taskType == 3){
                stringBuilder.append(content6)
                stringBuilder.append(title)
                // Marks where content7 begins. With content6 "AB" and title "Task", index is 6,
                // and a content7 of "XY" is styled over 6 until 8.
                val index = stringBuilder.length
                stringBuilder.append(content7)
                if (!TextUtils.isEmpty(content7Color))
                    stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor(content7Color)), index, index+content7.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (!TextUtils.isEmpty(content7Bg))
                    stringBuilder.setSpan(BackgroundColorSpan(Color.parseColor(content7Bg)), index, index+content7.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The size span is always set, while color and background are only set when their
                // strings are non-empty; AbsoluteSizeSpan takes the converted value as pixels.
                stringBuilder.setSpan(AbsoluteSizeSpan(getFontSizeToPx(content7Size)), index, index+content7.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else{
                stringBuilder.append(title)
                // Other task types show only the bold title, with no content6 or content7.
                stringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0,title.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return stringBuilder
        }

        //点击进入详情
        fun onItemClick(view: View, taskId: Long) {
            // Opens the detail screen for the taskId argument, not the item's own taskId field.
            if(taskType == 3){
                TaskAiCommInfoActivity.startNewActivity(view.context as BaseActivity, taskId)
            }else{
                TaskInfoActivity.startNewActivity(view.context as BaseActivity, taskId)
            }
        }
    }
}
