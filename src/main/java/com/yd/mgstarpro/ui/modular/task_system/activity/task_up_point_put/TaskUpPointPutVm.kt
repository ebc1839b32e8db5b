/*
 * Holds the entered text and the list adapter for TaskUpPointPutActivity. The layout calls
 * commitData, which passes the current text back to the activity for validation. Each UpPointItem
 * row is bound through data binding, together with its position.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskUpPointPutBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel

/**
 * Description: <TaskUpPointPutVm> <li>任务-新上点</li>
 * <li>任务-新上点</li>
 *
 */
class TaskUpPointPutVm : BaseViewModel() {

    val selMsg by lazy { MutableLiveData<String>() }
    val rvAdapter by lazy { RvAdapter() }

    fun commitData(view: View) {
        // The cast fails unless the view's context is the activity itself.
        val context = view.context as TaskUpPointPutActivity
        context.commitResult(selMsg.value)
    }

    class RvAdapter : BaseQuickAdapter<UpPointItem, BaseViewHolder>(R.layout.rv_task_up_point_put) {
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Creates the row binding once per view holder so that convert can fetch it with
            // getBinding.
            DataBindingUtil.bind<ViewDataBinding?>(viewHolder.itemView)
        }

        override fun convert(holder: BaseViewHolder, item: UpPointItem) {
            val bind = holder.getBinding<RvTaskUpPointPutBinding>()

            bind?.item = item
            // Feeds the row's adapter position to the layout's index variable.
            bind?.index = holder.bindingAdapterPosition

            // Binds immediately so a recycled row does not show the previous item's data.
            bind?.executePendingBindings()
        }

    }

    /**
     * Gson fills these fields by name from each element of the response's data array.
     */
    data class UpPointItem(
        val addTime: String,
        val content: String
    )

}
