/*
 * Holds the state behind the task screen: the startLoad trigger, the refresh flag and the list
 * adapter. The activity observes startLoad, and the layout's refresh callback sets it to 1 through
 * onSrlRefreshListener. The click handlers open the publish, record and company-list screens.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_main

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskMainInfoBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordActivity
import com.yd.mgstarpro.util.AppUtil

class TaskMainVm : BaseViewModel() {

    /**
     * Has no value until the first refresh, so an observer gets nothing before then.
     */
    val startLoad: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val srlRefreshState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }

    val rvAdapter: RvAdapter by lazy {
        RvAdapter()
    }

    class RvAdapter : BaseQuickAdapter<TaskItem, BaseViewHolder>(R.layout.rv_task_main_info) {

        /**
         * Attaches a data binding to each new row so that getBinding in convert finds one.
         */
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: TaskItem) {
            val binding = helper.getBinding<RvTaskMainInfoBinding>()
            binding?.item = item
            // Passes the row's adapter position to the layout together with the item.
            binding?.index = helper.bindingAdapterPosition
            // Applies the bindings at once, so a reused row shows the new item before it is drawn.
            binding?.executePendingBindings()
        }

    }

    fun initSrl(srl: SmartRefreshLayout) {
        AppUtil.initSmartRefreshLayout(srl, false)
    }

    fun onSrlRefreshListener(srl: RefreshLayout) {
        startLoad.value = 1
    }

    fun publishTaskOnClick(view: View) {
        // The view's context must be a BaseActivity, or the cast throws. The same holds for the
        // two handlers below.
        TaskPublishActivity.startNewActivity(view.context as BaseActivity)
    }

    fun taskRecordOnClick(view: View) {
        TaskRecordActivity.startNewActivity(view.context as BaseActivity)
    }

    fun taskCompanyListOnClick(view: View) {
        TaskCompanyListActivity.startNewActivity(view.context as BaseActivity)
    }
}
