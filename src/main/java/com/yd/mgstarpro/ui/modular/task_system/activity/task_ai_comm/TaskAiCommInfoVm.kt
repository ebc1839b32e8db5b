/*
 * Holds a task's screen state as LiveData (the task info, a message string and two Content1
 * values) plus one lazily built multi-type RecyclerView adapter. The adapter picks an integer view
 * type from each list element's runtime class, and each registered provider claims one of those
 * integers together with a layout. Most providers attach a data binding once when a holder is
 * created, then on each bind cast the element to its class, set it as the binding's item and flush
 * pending bindings. The header and footer providers only inflate a layout and bind nothing.
 * Elements of unlisted classes get type 0, which no provider here registers.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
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
import com.yd.mgstarpro.databinding.RvTaskAiCommContentChooseTextBinding
import com.yd.mgstarpro.databinding.RvTaskAiCommContentMemoInfoBinding
import com.yd.mgstarpro.databinding.RvTaskAiCommInfoLogInfoBinding
import com.yd.mgstarpro.databinding.RvTaskAiCommInfoLogYearBinding
import com.yd.mgstarpro.databinding.RvTaskAiCommTargetBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo

class TaskAiCommInfoVm: BaseViewModel() {

    /**
     * Each LiveData here is created lazily on first access, so observers and setters share the
     * same instance for the view model's lifetime.
     */
    val taskInfo: MutableLiveData<TaskInfo> by lazy { MutableLiveData() }

    val msg: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Lazily built once, so every provider is registered a single time no matter how often the
     * adapter is read.
     */
    val rvAdapter: RvAdapter by lazy { RvAdapter() }
    /**
     * content1 and content2 are separate LiveData holders of the same Content1 type that list rows
     * of type 101 also use.
     */
    val content1: MutableLiveData<Content1> by lazy { MutableLiveData() }
    val content2: MutableLiveData<Content1> by lazy { MutableLiveData() }

    /**
     * RVAdapter
     */
    class RvAdapter: BaseProviderMultiAdapter<Any>() {
        /**
         * Providers are keyed by their itemViewType, so each integer a provider returns must equal
         * the one getItemType gives for its element class; order of registration does not decide
         * which provider renders a row.
         */
        init {
            addItemProvider(Content3Provider())
            addItemProvider(Content4TitleProvider())
            addItemProvider(Content4Provider())
            addItemProvider(ContentFooterProvider())
            addItemProvider(Content5Provider())
            addItemProvider(Content67Provider())
            addItemProvider(ContentHeaderProvider())
            addItemProvider(ChooseTextProvider())
            addItemProvider(Content8Provider())
            addItemProvider(MemoItemProvider())
            addItemProvider(TargetProvider())
            addItemProvider(LogYearProvider())
            addItemProvider(LogProvider())
        }

        /**
         * Matches the element's runtime class with is-checks, top to bottom; for example a
         * Content4 element yields 103 and is drawn by Content4Provider, while a String falls to
         * the else branch and yields 0.
         */
        override fun getItemType(data: List<Any>, position: Int) = when (data[position]) {
            is Content1 -> 101
            is Content4Title -> 102
            is Content4 -> 103
            is ContentFooter -> 104
            is Content5 -> 105
            is Content67 -> 106
            is ContentHeader -> 107
            is ChooseText -> 108
            is Content8 -> 110
            is MemoItem -> 111
            is TargetInfo -> 112
            is LogYear -> 113
            is LogInfo -> 114
            else -> 0
        }
    }

    /**
     * Renders Content1 elements, type 101, using the content_3 layout.
     */
    class Content3Provider:BaseItemProvider<Any>() {
        /**
         * Binding the item view once per holder lets convert fetch that binding with getBinding on
         * every rebind instead of binding again.
         */
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            // The nullable cast and safe calls skip binding when the view carries no data binding;
            // the cast of data is unchecked, relying on getItemType to send only Content1 here.
            val binding = helper.getBinding() as RvTaskAiCommContent3Binding?
            binding?.item = data as Content1
            // Applies the new item at once, so a recycled row does not briefly show the previous
            // element's values.
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 101
        override val layoutId get() = R.layout.rv_task_ai_comm_content_3
    }

    /**
     * Renders Content4Title elements, type 102, with the content_4_title layout, using the same
     * bind-then-flush steps as Content3Provider.
     */
    class Content4TitleProvider:BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommContent4TitleBinding?
            binding?.item = data as Content4Title
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 102
        override val layoutId get() = R.layout.rv_task_ai_comm_content_4_title
    }

    /**
     * Renders Content4 elements, type 103, with the content_4 layout.
     */
    class Content4Provider:BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommContent4Binding?
            binding?.item = data as Content4
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 103
        override val layoutId get() = R.layout.rv_task_ai_comm_content_4
    }

    /**
     * Layout-only row for ContentFooter elements, type 104: no binding is attached and convert
     * leaves the view untouched.
     */
    class ContentFooterProvider:BaseItemProvider<Any>() {
        override fun convert(helper: BaseViewHolder, data: Any) {

        }

        override val itemViewType get() = 104
        override val layoutId get() = R.layout.rv_task_ai_comm_content_footer
    }

    /**
     * Renders Content5 elements, type 105, with the content_5 layout.
     */
    class Content5Provider:BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommContent5Binding?
            binding?.item = data as Content5
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 105
        override val layoutId get() = R.layout.rv_task_ai_comm_content_5
    }

    /**
     * Renders Content67 elements, type 106, with the content_67 layout.
     */
    class Content67Provider:BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommContent67Binding?
            binding?.item = data as Content67
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 106
        override val layoutId get() = R.layout.rv_task_ai_comm_content_67
    }

    /**
     * Layout-only row for ContentHeader elements, type 107; like the footer it attaches no binding
     * and sets nothing per element.
     */
    class ContentHeaderProvider:BaseItemProvider<Any>() {
        override fun convert(helper: BaseViewHolder, data: Any) {

        }

        override val itemViewType get() = 107
        override val layoutId get() = R.layout.rv_task_ai_comm_content_header
    }

    /**
     * Renders ChooseText elements, type 108, with the choose_text layout.
     */
    class ChooseTextProvider: BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommContentChooseTextBinding?
            binding?.item = data as ChooseText
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 108
        override val layoutId get() = R.layout.rv_task_ai_comm_content_choose_text
    }

    /**
     * Renders Content8 elements; its type is 110, matching the Content8 branch in getItemType.
     */
    class Content8Provider: BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommContent8Binding?
            binding?.item = data as Content8
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 110
        override val layoutId get() = R.layout.rv_task_ai_comm_content_8
    }

    /**
     * Renders MemoItem elements, type 111, with the memo_info layout.
     */
    class MemoItemProvider: BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommContentMemoInfoBinding?
            binding?.item = data as MemoItem
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 111
        override val layoutId get() = R.layout.rv_task_ai_comm_content_memo_info
    }

    /**
     * Renders TargetInfo elements, type 112, with the target layout.
     */
    class TargetProvider: BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommTargetBinding?
            binding?.item = data as TargetInfo
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 112
        override val layoutId get() = R.layout.rv_task_ai_comm_target
    }

    /**
     * Renders LogYear elements, type 113, with the log_year layout.
     */
    class LogYearProvider: BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommInfoLogYearBinding?
            binding?.item = data as LogYear
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 113
        override val layoutId get() = R.layout.rv_task_ai_comm_info_log_year
    }

    /**
     * Renders LogInfo elements, type 114, with the log_info layout; the cast to LogInfo holds only
     * because getItemType routes LogInfo alone to 114.
     */
    class LogProvider: BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val binding = helper.getBinding() as RvTaskAiCommInfoLogInfoBinding?
            binding?.item = data as LogInfo
            binding?.executePendingBindings()
        }

        override val itemViewType get() = 114
        override val layoutId get() = R.layout.rv_task_ai_comm_info_log_info
    }
}
