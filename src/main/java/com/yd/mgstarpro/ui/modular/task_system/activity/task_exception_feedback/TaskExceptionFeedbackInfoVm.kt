/*
 * Holds the observable task data and label for the screen, plus one adapter that draws the
 * activity's flattened row list. RvAdapter maps each row's class to a view type from 101 to 108.
 * Each provider claims one of those types along with its layout. The providers that show data
 * attach a data binding when a holder is created; convert then fetches that binding, sets item,
 * and flushes it at once. The header and footer providers only inflate a static layout.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackBinding
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackLogBinding
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackLogYearBinding
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackMemoInfoBinding
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackTargetBinding
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackTotalBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.UnCollection

class TaskExceptionFeedbackInfoVm : BaseViewModel() {
    /**
     * lazy creates each LiveData and the adapter once per view model, so the activity's later
     * writes and setNewData always hit the same instances.
     */
    val taskInfo: MutableLiveData<TaskInfo> by lazy {
        MutableLiveData<TaskInfo>()
    }
    val msg: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val rvAdapter: RvAdapter by lazy {
        RvAdapter()
    }

    /**
     * Rows are typed as Any because the list mixes unrelated classes. getItemType picks the
     * provider for each row.
     */
    class RvAdapter : BaseProviderMultiAdapter<Any>() {
        init {
            addItemProvider(HeaderProvider())
            addItemProvider(AmountProvider())
            addItemProvider(TotalAmountProvider())
            addItemProvider(MemoProvider())
            addItemProvider(TargetProvider())
            addItemProvider(LogYearProvider())
            addItemProvider(LogProvider())
            addItemProvider(LogFooterProvider())
        }

        /**
         * Each number must match the itemViewType of exactly one registered provider. A row of any
         * other class gets 0, which no provider declares.
         */
        override fun getItemType(data: List<Any>, position: Int): Int {
            return when (data[position]) {
                is HeaderItem -> 101
                is UnCollection -> 102
                is TotalAmountItem -> 103
                is MemoItem -> 104
                is TargetInfo -> 105
                is TaskInfoLogYear -> 106
                is TaskInfoLog -> 107
                is LogFooterItem -> 108
                else -> 0
            }
        }
    }

    /**
     * A static header: convert binds nothing.
     */
    class HeaderProvider:BaseItemProvider<Any>() {
        override val itemViewType: Int get() {
            return 101
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_exception_feedback_header
        }

        override fun convert(helper: BaseViewHolder, data: Any) {}
    }
    class AmountProvider : BaseItemProvider<Any>() {
        /**
         * Binding the item view here is what lets convert call getBinding later. Without this step
         * getBinding returns null and the ?. calls set nothing.
         */
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override val itemViewType: Int get() {
            return 102
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_exception_feedback
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val bind = helper.getBinding<RvTaskExceptionFeedbackBinding>()
            // bindingAdapterPosition counts every adapter row before this one, including the
            // HeaderItem row, so with the activity's list the first entry gets 1.
            bind?.position = helper.bindingAdapterPosition
            // Only rows mapped to type 102, which are UnCollection instances, reach this provider,
            // so the cast matches getItemType.
            bind?.item = (data as UnCollection)
            bind?.executePendingBindings()
        }
    }

    class TotalAmountProvider : BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override val itemViewType: Int get() {
            return 103
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_exception_feedback_total
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val bind = helper.getBinding<RvTaskExceptionFeedbackTotalBinding>()
            // The TotalAmountItem holds the unCollection total that the activity wrapped.
            bind?.item = (data as TotalAmountItem)
            bind?.executePendingBindings()
        }
    }

    class MemoProvider : BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override val itemViewType: Int get() {
            return 104
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_exception_feedback_memo_info
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val bind = helper.getBinding<RvTaskExceptionFeedbackMemoInfoBinding>()
            // The MemoItem wraps the task's feedBack text.
            bind?.item = (data as MemoItem)
            bind?.executePendingBindings()
        }
    }

    class TargetProvider : BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override val itemViewType: Int get() {
            return 105
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_exception_feedback_target
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val bind = helper.getBinding<RvTaskExceptionFeedbackTargetBinding>()
            // The TargetInfo holds the target's company name, department name and target value.
            bind?.item = (data as TargetInfo)
            bind?.executePendingBindings()
        }
    }

    class LogYearProvider : BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override val itemViewType: Int get() {
            return 106
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_exception_feedback_log_year
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val bind = helper.getBinding<RvTaskExceptionFeedbackLogYearBinding>()
            // The item carries the year and a flag marking the first year row.
            bind?.item = (data as TaskInfoLogYear)
            bind?.executePendingBindings()
        }
    }

    class LogProvider:BaseItemProvider<Any>() {
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override val itemViewType: Int get() {
            return 107
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_exception_feedback_log
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            val bind = helper.getBinding<RvTaskExceptionFeedbackLogBinding>()
            // The item's date may already be blank when it repeats the log above it in the same
            // year, and its flag marks the final log overall.
            bind?.item = (data as TaskInfoLog)
            bind?.executePendingBindings()
        }
    }

    /**
     * A closing row after the logs. It has no binding, so convert does nothing.
     */
    class LogFooterProvider: BaseItemProvider<Any>() {
        override val itemViewType: Int get() {
            return 108
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_exception_feedback_log_footer
        }

        override fun convert(helper: BaseViewHolder, data: Any) {}
    }
}
