/*
 * Builds a two-level expandable list of departments and their tasks for a RecyclerView, using
 * BaseNodeAdapter from BaseRecyclerViewAdapterHelper. The view model lazily creates one adapter
 * that registers three providers, and getItemType maps each node class to the view type its
 * provider returns: department rows are 0, task rows 1 and footer rows 2. Department exposes its
 * task list as children and a FooterNode as its footer. Tapping a department row expands or
 * collapses it. Rows bind through data binding, and TaskItem builds its own numbered, styled title
 * text.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskCompanyInfoDepartmentBinding
import com.yd.mgstarpro.databinding.RvTaskCompanyInfoTaskBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.getFontSizeToPx

class TaskCompanyInfoVm : BaseViewModel() {

    val rvAdapter by lazy { RvAdapter() }

    class RvAdapter : BaseNodeAdapter() {

        init {
            addNodeProvider(DepartmentNodeProvider())
            addNodeProvider(TaskNodeProvider())
            addFooterNodeProvider(FooterNodeProvider())
        }

        /**
         * The returned numbers must match the itemViewType of the registered providers. A node of
         * any other class yields -1, which no provider handles.
         */
        override fun getItemType(data: List<BaseNode>, position: Int): Int {
            val node = data[position]
            return when (node) {
                is Department -> 0
                is TaskItem -> 1
                is FooterNode -> 2
                else -> -1
            }
        }

    }

    private class DepartmentNodeProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = 0
        override val layoutId: Int
            get() = R.layout.rv_task_company_info_department

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Attaches a binding to each newly created holder. convert only updates the row when
            // getBinding finds a binding attached here.
            DataBindingUtil.bind<RvTaskCompanyInfoDepartmentBinding?>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            helper.getBinding<RvTaskCompanyInfoDepartmentBinding>()?.apply {
                // executePendingBindings applies the new item at once, so a recycled row does not
                // keep showing the previous item's values until the next frame.
                this.item = item as Department?
            }?.executePendingBindings()
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            // expandOrCollapse toggles this department's childNode list, and with it the footer,
            // into or out of the adapter's flat data at this position.
            getAdapter()?.expandOrCollapse(position)
        }
    }

    private class TaskNodeProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = 1
        override val layoutId: Int
            get() = R.layout.rv_task_company_info_task

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<RvTaskCompanyInfoTaskBinding?>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            helper.getBinding<RvTaskCompanyInfoTaskBinding>()?.apply {
                this.item = item as TaskItem?
            }?.executePendingBindings()
        }
    }

    private class FooterNodeProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = 2
        override val layoutId: Int
            get() = R.layout.rv_task_company_info_footer

        /**
         * The footer layout is static, so nothing is bound here.
         */
        override fun convert(helper: BaseViewHolder, item: BaseNode) {

        }
    }

    data class Department(
        val name: String,
        val taskList: ArrayList<TaskItem>
    ) : BaseExpandNode(), NodeFooterImp {
        /**
         * Hands the same taskList object to the adapter as the children. The cast succeeds at
         * runtime because generics are erased and TaskItem is a BaseNode.
         */
        @Suppress("UNCHECKED_CAST")
        override val childNode: MutableList<BaseNode>?
            get() = taskList as? MutableList<BaseNode>

        val taskCount: Int
            get() = taskList.size

        /**
         * Each read creates a new FooterNode. Because it is a data class, footers of departments
         * with the same name compare equal.
         */
        override val footerNode: BaseNode
            get() = FooterNode(name)
    }

    data class TaskItem(
        val taskId: Long, // 任务id

        var title: String, // 任务名称

        val taskType: Int,

        var addUserName: String, //派发人名称

        val currentCount: Int,

        val totalCount: Int,

        val xiaoGuType: Int,

        var index: Int,

        val tag_bg_color: String,  // 标签背景颜色
        val tag_title: String,
        val task_push_type: Int,
        val content6: String,
        val content7: String,
        val content1Color: String,  // 内容1颜色
        val content1Size: Int,  // 内容1字体
        val content1Bg: String,  // 内容1背景

        val content6Color: String,
        val content6Size: Int,
        val content6Bg: String,

        val content7Color: String,
        val content7Size: Int,
        val content7Bg: String
    ) : BaseNode() {

        override val childNode: MutableList<BaseNode>?
            get() = null

        /**
         * Color.parseColor throws IllegalArgumentException for an empty or malformed string, so
         * tag_bg_color must hold a valid colour such as "#FF0000".
         */
        val tagBgColorInt get() = Color.parseColor(tag_bg_color)

        // Type 3 shows content6 + title, then content7 styled with its own colour, background and size
        val titleStr get() = SpannableStringBuilder().apply {
            // Example: index 2, content6 "A", title "Fix" and content7 "(new)" give "2.AFix(new)".
            // startIndex is 6, so the spans cover characters 6 to 11.
            if (taskType == 3) {
                append("$index.")
                append(content6)
                append(title)
                val startIndex = length
                append(content7)
                if (!TextUtils.isEmpty(content7Color))
                    setSpan(ForegroundColorSpan(Color.parseColor(content7Color)), startIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (!TextUtils.isEmpty(content7Bg))
                    setSpan(BackgroundColorSpan(Color.parseColor(content7Bg)), startIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The size span is always applied, while the colour spans are skipped when their
                // strings are empty. The value from getFontSizeToPx is used as an absolute size in
                // pixels.
                setSpan(AbsoluteSizeSpan(getFontSizeToPx(content7Size)), startIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // Other task types render as "index.title" with no spans, and the content6 and
                // content7 fields are not used.
                append("$index.$title")
            }
        }

    }

    /**
     * Carries only the department name and has no children, so it is always a leaf row.
     */
    data class FooterNode(val name: String) : BaseNode() {
        override val childNode: MutableList<BaseNode>?
            get() = null
    }

}
