/*
 * Holds the display state of the company list screen. The current company's name and task count
 * are LiveData created lazily with "" and 0, and an adapter shows the other companies. The
 * activity pushes parsed results in through setData. The layout reads these values, and its click
 * handlers call back into the activity or open a company's info page.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskCompanyListBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoActivity

class TaskCompanyListVm : BaseViewModel(){
    private val companyNameLiveData by lazy {
        val liveData: MutableLiveData<String> = MutableLiveData()
        liveData.value = ""
        liveData
    }
    val companyName: MutableLiveData<String> get() = companyNameLiveData

    private val currentTaskCountLiveData by lazy {
        val liveData: MutableLiveData<Int> = MutableLiveData()
        liveData.value = 0
        liveData
    }
    val currentTaskCount: MutableLiveData<Int> get() = currentTaskCountLiveData

    private val rvAdapterInstance: RvAdapter by lazy {
        RvAdapter()
    }

    val rvAdapter: RvAdapter get() = rvAdapterInstance

    /**
     * Each row is inflated from rv_task_company_list and gets its data binding when the holder is
     * created, so convert can fetch it.
     */
    class RvAdapter : BaseQuickAdapter<TaskCompanyListVm.CompanyTask, BaseViewHolder>(R.layout.rv_task_company_list){

        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // The binding is attached to the item view here; getBinding in convert returns it, or
            // null if binding failed, which the safe calls allow for.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: TaskCompanyListVm.CompanyTask) {
            val binding = helper.getBinding<RvTaskCompanyListBinding>()

            binding?.item = item
            // The row's position is passed to the layout; for example, the third row gets index 2.
            binding?.index = helper.bindingAdapterPosition
            // Bindings are applied at once so a recycled row does not briefly show the previous
            // item.
            binding?.executePendingBindings()
        }
    }

    /**
     * setValue must be called on the main thread; param1 is the company name and param2 its task
     * count.
     */
    fun setData(param1: String, param2: Int, companyList: ArrayList<CompanyTask>) {
        this.companyName.value = param1
        this.currentTaskCount.value = param2

        // The empty view is enabled only once data arrives, so it doesn't appear before the first
        // load finishes; setNewData replaces the whole list.
        rvAdapter.isUseEmpty = true
        rvAdapter.setNewData(companyList)
    }

    /**
     * The cast requires the clicked view's context to be TaskCompanyListActivity.
     */
    fun taskCompanyInfoPage(view: View) {
        (view.context as TaskCompanyListActivity).taskCompanyInfoPage()
    }

    data class CompanyTask(
        val companyName: String,
        val companyNo: String,
        val taskCount: Int
    ){
         /**
          * The company number and name come from the layout's arguments, not from this item's
          * fields.
          */
         fun onItemClick(view: View, companyNo: String, companyName: String) {
            TaskCompanyInfoActivity.startNewActivity(view.context as BaseActivity, companyNo, companyName)
        }
    }
}
