/*
 * Holds the state behind the task exception feedback screen and builds its list with a multi-type
 * RecyclerView adapter whose four item providers each own one row layout. The adapter's
 * getItemType maps each entry's runtime class to a type code. The provider whose itemViewType
 * equals that code inflates the row and binds it. The three data-bound providers attach a binding
 * when the holder is created and fill it in convert.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackBinding
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackMemoBinding
import com.yd.mgstarpro.databinding.RvTaskExceptionFeedbackTotalBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.UnCollection

class TaskExceptionFeedbackVm : BaseViewModel() {

    /**
     * Each LiveData and the adapter are built on first read, so every caller afterwards gets the
     * same instance.
     */
    val taskInfo by lazy { MutableLiveData<TaskInfo>() }
    val msg by lazy { MutableLiveData<String>() }
    val rvAdapter by lazy { RvAdapter() }
    /**
     * Must be assigned before its first read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Click handler that forwards to the activity; the cast works only when the view's context is
     * the TaskExceptionFeedbackActivity itself and throws ClassCastException otherwise, for
     * example under a ContextThemeWrapper.
     */
    fun checkCommitData(view: View) {
        (view.context as TaskExceptionFeedbackActivity).checkCommitData()
    }

    class RvAdapter : BaseProviderMultiAdapter<Any>() {
        /**
         * Registering a provider links it to its itemViewType, so the codes returned by
         * getItemType must match those values.
         */
        init {
            addItemProvider(HeaderProvider())
            addItemProvider(AmountProvider())
            addItemProvider(TotalAmountProvider())
            addItemProvider(MemoProvider())
        }

        /**
         * Picks the row type from the entry's runtime class; for example an UnCollection gives 102
         * and is drawn by AmountProvider, and an entry of any unlisted class gives 0.
         */
        override fun getItemType(data: List<Any>, position: Int): Int {
            val item = data[position]
            return when (item) {
                is HeaderItem -> 101
                is UnCollection -> 102
                is TotalAmountItem -> 103
                is MemoItem -> 104
                else -> 0
            }
        }
    }

    class HeaderProvider : BaseItemProvider<Any>() {
        /**
         * The header layout is static, so there is nothing to bind.
         */
        override fun convert(helper: BaseViewHolder, data: Any) {}

        override val itemViewType get() = 101

        override val layoutId get() = R.layout.rv_task_exception_feedback_header
    }

    class AmountProvider : BaseItemProvider<Any>() {
        /**
         * Attaches a data binding to the inflated row so that getBinding in convert finds it;
         * without one, the ?.apply block would skip binding.
         */
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            helper.getBinding<RvTaskExceptionFeedbackBinding>()?.apply {
                // The layout receives the row's current adapter position along with the item.
                position = helper.bindingAdapterPosition
                // The cast holds as long as getItemType sends only UnCollection entries to type
                // 102.
                item = data as UnCollection
                // Applies the bindings immediately so that a recycled row does not briefly show
                // the previous item's values.
                executePendingBindings()
            }
        }

        override val itemViewType get() = 102

        override val layoutId get() = R.layout.rv_task_exception_feedback
    }

    class TotalAmountProvider : BaseItemProvider<Any>() {
        /**
         * Same binding setup as AmountProvider, needed for getBinding in convert.
         */
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            helper.getBinding<RvTaskExceptionFeedbackTotalBinding>()?.apply {
                item = data as TotalAmountItem
                executePendingBindings()
            }
        }

        override val itemViewType get() = 103

        override val layoutId get() = R.layout.rv_task_exception_feedback_total
    }

    class MemoProvider : BaseItemProvider<Any>() {
        /**
         * Same binding setup as AmountProvider, needed for getBinding in convert.
         */
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, data: Any) {
            helper.getBinding<RvTaskExceptionFeedbackMemoBinding>()?.apply {
                item = data as MemoItem
                executePendingBindings()
            }
        }

        override val itemViewType get() = 104

        override val layoutId get() = R.layout.rv_task_exception_feedback_memo
    }
}
