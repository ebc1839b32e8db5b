/*
 * Holds the evaluation list screen's state: a refresh flag, a count of tasks waiting to be
 * submitted, and the row adapter. A pull-to-refresh sets the flag, and the activity observing the
 * flag loads the data. Each row is drawn through data binding, and tapping an item opens the
 * evaluation screen for its taskId.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskAppraiseListBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise.TaskAppraiseActivity
import com.yd.mgstarpro.util.AppUtil

class TaskAppraiseListVm :BaseViewModel(){
    val srlRefreshState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }

    val waitToCommitCount: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>().apply {
            // Stays -1 until a successful load writes the server's count.
            value = -1
        }
    }
    val rvAdapter: RvAdapter by lazy {
        RvAdapter()
    }

    class RvAdapter : BaseQuickAdapter<TaskItem, BaseViewHolder>(R.layout.rv_task_appraise_list) {
        /**
         * The binding is attached once, when the holder is created, so convert can fetch it. If
         * none was attached, convert's safe calls do nothing.
         */
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<RvTaskAppraiseListBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: TaskItem) {
            val binding = helper.getBinding<RvTaskAppraiseListBinding>()
            binding?.item = (item)
            // The row's adapter position at bind time, passed to the layout as index.
            binding?.index = (helper.bindingAdapterPosition)
            // Applies the new values at once, so a reused row never shows the previous item.
            binding?.executePendingBindings()
        }
    }

    data class TaskItem(val taskId: Long, val title: String, val taskType: Int) {
        fun onItemClick(view: View, taskId: Long) {
            // The cast requires the view to sit in a BaseActivity; any other context throws
            // ClassCastException.
            val context = view.context as BaseActivity
            TaskAppraiseActivity.startNewActivity(context, taskId)
        }
    }

    fun initSrl(srl: SmartRefreshLayout){
        AppUtil.initSmartRefreshLayout(srl, false)
    }

    /**
     * Raising the flag is all that is needed here, because the activity's observer performs the
     * load.
     */
    fun onSrlRefreshListener(srl: RefreshLayout){
        srlRefreshState.value = true
    }
}
