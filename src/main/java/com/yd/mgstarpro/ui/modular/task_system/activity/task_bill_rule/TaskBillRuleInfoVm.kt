/*
 * Holds the screen's state: two LiveData for the task and its content text, plus a node adapter
 * for the log list. The adapter renders TaskLogYear groups and their TaskLog children. RvAdapter
 * maps each node to view type 0 or 1. The two providers registered in its init handle those types,
 * each filling its row layout through data binding.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule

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

class TaskBillRuleInfoVm: BaseViewModel() {

    /**
     * Draws group rows with view type 0, matching what getItemType returns for TaskLogYear.
     */
    private class LogYearNodeProvider: BaseNodeProvider() {

        override val layoutId: Int
            get() = R.layout.rv_task_info

        override val itemViewType: Int
            get() = 0

        /**
         * Attaches a data binding to the row view so that convert can later fetch it with
         * getBinding.
         */
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val binding = helper.getBinding<RvTaskInfoBinding>()
            binding?.item = item as TaskLogYear
            // The position counts every row in the flattened list, group rows and child rows
            // alike.
            binding?.index = helper.bindingAdapterPosition
            binding?.executePendingBindings()
        }

    }

    private class LogInfoNodeProvider: BaseNodeProvider(){

        override val layoutId: Int
            get() = R.layout.rv_task_info_child

        override val itemViewType: Int
            get() = 1

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val binding = helper.getBinding<RvTaskInfoChildBinding>()
            binding?.item = item as TaskLog
            binding?.index = helper.bindingAdapterPosition
            // lastIndex is the last row of the whole adapter, not of this child's group, so only
            // the final row overall matches it.
            binding?.lastIndex = getAdapter()!!.itemCount - 1
            binding?.executePendingBindings()
        }
    }

    class RvAdapter: BaseNodeAdapter() {

        /**
         * Nodes of any other type get -1, a view type that neither registered provider declares.
         */
        override fun getItemType(data: List<BaseNode>, position: Int): Int {
            val node = data[position]
            return when {
                node is TaskLogYear -> 0
                node is TaskLog -> 1
                else -> -1
            }
        }

        init {
            addNodeProvider(LogYearNodeProvider())
            addNodeProvider(LogInfoNodeProvider())
        }
    }

    /**
     * Created lazily on first access; the activity assigns the parsed TaskInfo here after a
     * successful load.
     */
    val taskInfo: MutableLiveData<TaskInfo> by lazy { MutableLiveData<TaskInfo>() }

    val msg: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Receives the fetched logList through setNewData in the activity's success callback.
     */
    val rvAdapter: RvAdapter by lazy { RvAdapter() }

}
