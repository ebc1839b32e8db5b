/*
 * Holds the task detail screen's state: a LiveData for the loaded TaskInfo and one node adapter,
 * both created lazily on first access so the activity can fill them when its request returns. The
 * adapter shows TaskLogYear and TaskLog nodes through two providers whose itemViewType values, 0
 * and 1, must match what getItemType returns for each node class.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_info

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskInfoBinding
import com.yd.mgstarpro.databinding.RvTaskInfoChildBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLog
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLogYear

class TaskInfoVm : BaseViewModel() {

    val taskInfo: MutableLiveData<TaskInfo> by lazy {
        MutableLiveData<TaskInfo>()
    }
    val rvAdapter: RvAdapter by lazy {
        RvAdapter()
    }

    class RvAdapter : BaseNodeAdapter() {

        init {
            addNodeProvider(LogYearNodeProvider())
            addNodeProvider(LogInfoNodeProvider())
        }

        /**
         * A node of any other class gets -1, a type neither registered provider handles.
         */
        override fun getItemType(data: List<BaseNode>, position: Int): Int {
            return when (data[position]) {
                is TaskLogYear -> 0
                is TaskLog -> 1
                else -> -1
            }
        }

    }

    private class LogYearNodeProvider : BaseNodeProvider() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Attaches a data binding to each new row view so getBinding in convert can find it;
            // the safe calls in convert skip a row without one.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override val itemViewType: Int get() {
            return 0
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_info
        }

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val binding = helper.getBinding<RvTaskInfoBinding>()
            binding?.item = item as TaskLogYear
            // This is the row's position in the whole flattened list, not its position within the
            // year.
            binding?.index = helper.bindingAdapterPosition
            binding?.executePendingBindings()
        }

    }

    private class LogInfoNodeProvider : BaseNodeProvider() {

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Same binding step as the year provider, needed before convert can fetch
            // RvTaskInfoChildBinding.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override val itemViewType: Int get() {
            return 1
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_info_child
        }

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val binding = helper.getBinding<RvTaskInfoChildBinding>()
            binding?.item = item as TaskLog
            binding?.index = helper.bindingAdapterPosition
            // Gives the row the position of the adapter's final row so it can be compared with
            // index; getAdapter must already be set when convert runs.
            binding?.lastIndex = getAdapter()!!.itemCount - 1
            binding?.executePendingBindings()
        }

    }

}
