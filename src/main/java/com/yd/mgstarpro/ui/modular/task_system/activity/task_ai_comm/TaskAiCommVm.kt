/*
 * Holds the live data for a task screen and builds a multi-type RecyclerView adapter whose item
 * providers draw each data class through data binding. getItemType maps the class of each list
 * element to a view type number, and the provider registered with the same itemViewType supplies
 * that row's layout and fills it. Most providers attach a binding to the row view when its holder
 * is created, so that convert can fetch the binding, set the item and apply it at once. The
 * header, footer and empty-choose providers show fixed layouts and bind no data. checkCommitData
 * passes a view event on to the hosting activity.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskAiCommContent3Binding
import com.yd.mgstarpro.databinding.RvTaskAiCommContent4Binding
import com.yd.mgstarpro.databinding.RvTaskAiCommContent4TitleBinding
import com.yd.mgstarpro.databinding.RvTaskAiCommContent5Binding
import com.yd.mgstarpro.databinding.RvTaskAiCommContent67Binding
import com.yd.mgstarpro.databinding.RvTaskAiCommContent8Binding
import com.yd.mgstarpro.databinding.RvTaskAiCommContentChooseBinding
import com.yd.mgstarpro.databinding.RvTaskAiCommContentMemoBinding
import com.yd.mgstarpro.databinding.RvTaskAiCommInfoLogInfoBinding
import com.yd.mgstarpro.databinding.RvTaskAiCommInfoLogYearBinding
import com.yd.mgstarpro.databinding.RvTaskAiCommTargetBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo

class TaskAiCommVm : BaseViewModel() {

    val taskInfo: MutableLiveData<TaskInfo> by lazy { MutableLiveData() }
    val msg: MutableLiveData<String> by lazy { MutableLiveData() }

    val rvAdapter: RvAdapter by lazy { RvAdapter() }
    /**
     * content1 and content2 both hold Content1, the same class that the adapter draws with
     * Content3Provider under view type 101.
     */
    val content1: MutableLiveData<Content1> by lazy { MutableLiveData() }
    val content2: MutableLiveData<Content1> by lazy { MutableLiveData() }

    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gridLayoutManager: GridLayoutManager

    class RvAdapter : BaseProviderMultiAdapter<Any>() {

        /**
         * Each provider's itemViewType must be unique and must match the number getItemType
         * returns for its data class, or rows get the wrong layout or a failed cast in convert.
         */
        init {

            addItemProvider(Content3Provider())
            addItemProvider(Content4TitleProvider())
            addItemProvider(Content4Provider())
            addItemProvider(ContentFooterProvider())
            addItemProvider(Content5Provider())
            addItemProvider(Content67Provider())
            addItemProvider(ContentHeaderProvider())
            addItemProvider(ChooseProvider())
            addItemProvider(EmptyChooseProvider())
            addItemProvider(Content8Provider())
            addItemProvider(MemoItemProvider())
            addItemProvider(TargetProvider())
            addItemProvider(LogYearProvider())
            addItemProvider(LogProvider())
        }

        /**
         * Picks the view type from the runtime class of the element; for example, a Content4 at
         * position 3 gives 103, so Content4Provider draws it. Classes not listed give 0, which no
         * registered provider declares.
         */
        override fun getItemType(data: List<Any>, position: Int): Int {
            return when (data[position]) {
                is Content1 -> 101
                is Content4Title -> 102
                is Content4 -> 103
                is ContentFooter -> 104
                is Content5 -> 105
                is Content67 -> 106
                is ContentHeader -> 107
                is Choose -> 108
                is EmptyChoose -> 109
                is Content8 -> 110
                is MemoItem -> 111
                is TargetInfo -> 112
                is LogYear -> 113
                is LogInfo -> 114
                else -> 0
            }
        }

    }

    class Content3Provider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Attaches a generated binding to the inflated row, so that helper.getBinding() in
            // convert can return it; without this step getBinding finds nothing and the safe calls
            // below do nothing.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommContent3Binding? = helper.getBinding()
            // The cast holds because only Content1 elements are given type 101; putting another
            // class under that type would throw ClassCastException here.
            binding?.item = data as Content1
            // Applies the new item at once rather than on the next frame, so a recycled row does
            // not briefly show the previous item's values.
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_3
        override val itemViewType: Int
            get() = 101

    }

    class Content4TitleProvider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommContent4TitleBinding? = helper.getBinding()
            // The cast relies on getItemType giving 102 only for Content4Title.
            binding?.item = data as Content4Title
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_4_title
        override val itemViewType: Int
            get() = 102

    }

    class Content4Provider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommContent4Binding? = helper.getBinding()
            // The cast relies on getItemType giving 103 only for Content4.
            binding?.item = data as Content4
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_4
        override val itemViewType: Int
            get() = 103

    }

    class ContentFooterProvider : BaseItemProvider<Any>() {

        /**
         * The footer layout takes no data, so no binding is created in onViewHolderCreated and
         * convert is left empty.
         */
        override fun convert(helper: BaseViewHolder, data: Any) {

        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_footer
        override val itemViewType: Int
            get() = 104

    }

    class Content5Provider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommContent5Binding? = helper.getBinding()
            // The cast relies on getItemType giving 105 only for Content5.
            binding?.item = data as Content5
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_5
        override val itemViewType: Int
            get() = 105

    }

    class Content67Provider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommContent67Binding? = helper.getBinding()
            // A single layout and binding serve the Content67 class under view type 106.
            binding?.item = data as Content67
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_67
        override val itemViewType: Int
            get() = 106

    }

    class ContentHeaderProvider : BaseItemProvider<Any>() {

        /**
         * Like the footer, the header row is a fixed layout with nothing to bind.
         */
        override fun convert(helper: BaseViewHolder, data: Any) {

        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_header
        override val itemViewType: Int
            get() = 107


    }

    class ChooseProvider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommContentChooseBinding? = helper.getBinding()
            // The cast relies on getItemType giving 108 only for Choose.
            binding?.item = data as Choose
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_choose
        override val itemViewType: Int
            get() = 108


    }

    class EmptyChooseProvider : BaseItemProvider<Any>() {

        /**
         * An EmptyChoose element only marks where this placeholder layout appears; its fields are
         * never read.
         */
        override fun convert(helper: BaseViewHolder, data: Any) {

        }

        /**
         * This placeholder uses the rv_task_bill_rule_tag_empty layout, not one of the
         * rv_task_ai_comm layouts the other providers use.
         */
        override val layoutId: Int
            get() = R.layout.rv_task_bill_rule_tag_empty
        override val itemViewType: Int
            get() = 109


    }

    class Content8Provider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommContent8Binding? = helper.getBinding()
            // The cast relies on getItemType giving 110 only for Content8.
            binding?.item = data as Content8
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_8
        override val itemViewType: Int
            get() = 110

    }

    class MemoItemProvider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommContentMemoBinding? = helper.getBinding()
            // The cast relies on getItemType giving 111 only for MemoItem.
            binding?.item = data as MemoItem
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_content_memo
        override val itemViewType: Int
            get() = 111

    }


    /**
     * 查看目标和日志信息
     */

    class TargetProvider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommTargetBinding? = helper.getBinding()
            // Rows of type 112 come from TargetInfo elements, so the binding's item is a
            // TargetInfo.
            binding?.item = data as TargetInfo
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_target
        override val itemViewType: Int
            get() = 112


    }

    class LogYearProvider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommInfoLogYearBinding? = helper.getBinding()
            // LogYear rows use their own layout, apart from the LogInfo rows of type 114.
            binding?.item = data as LogYear
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_info_log_year
        override val itemViewType: Int
            get() = 113


    }
    class LogProvider : BaseItemProvider<Any>() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding: RvTaskAiCommInfoLogInfoBinding? = helper.getBinding()
            // The cast relies on getItemType giving 114 only for LogInfo.
            binding?.item = data as LogInfo
            binding?.executePendingBindings()
        }

        override val layoutId: Int
            get() = R.layout.rv_task_ai_comm_info_log_info
        override val itemViewType: Int
            get() = 114


    }

    /**
     * Casts the view's context straight to TaskAiCommActivity, so it works only when the view was
     * inflated with that activity as its context; a wrapped context would throw
     * ClassCastException.
     */
    fun checkCommitData(view: View) {
        (view.context as TaskAiCommActivity).checkCommitData()
    }


}
