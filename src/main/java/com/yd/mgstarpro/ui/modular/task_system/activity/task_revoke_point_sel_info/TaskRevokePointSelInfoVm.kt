/*
 * Holds the state of the selection-info screen: the message as LiveData and a list adapter whose
 * rows are data-bound to RevokePoint items. The activity fills both once from its launch intent
 * and again through setNewData after an edit, and the layout calls startEditPage to open the
 * editor.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_sel_info

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskRevokePointSelInfoBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint

class TaskRevokePointSelInfoVm : BaseViewModel() {
    val selMsg by lazy { MutableLiveData<String>() }
    val rvAdapter by lazy { RvAdapter()}

    /**
     * Rows use the rv_task_revoke_point_sel_info layout and expose a RevokePoint to the binding as
     * item.
     */
    class RvAdapter: BaseQuickAdapter<RevokePoint, BaseViewHolder>(R.layout.rv_task_revoke_point_sel_info) {
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Binding each row view as soon as it is created means getBinding in convert can find
            // it later.
            DataBindingUtil.bind<RvTaskRevokePointSelInfoBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: RevokePoint) {
            val binding = helper.getBinding<RvTaskRevokePointSelInfoBinding>()
            binding?.item = item

            // Applies the new item right away, so a reused row does not briefly show the previous
            // item.
            binding?.executePendingBindings()
        }
    }

    /**
     * Replaces both the message and the whole list at once; nothing is merged with the old data.
     */
    fun setNewData(content:String?, selInfo: ArrayList<RevokePoint>?){
        selMsg.value = content
        rvAdapter.setNewData(selInfo)
    }

    /**
     * The View parameter lets the layout bind this method as a click handler; the cast throws if
     * the view's context is not this activity.
     */
    fun startEditPage(view: View){
        (view.context as TaskRevokePointSelInfoActivity).startEditPage()
    }

}
