/*
 * Holds the role list adapter for the selection screen. The activity fills it with setNewData, and
 * a row tap is forwarded to that activity's onItemClick.
 */
package com.yd.mgstarpro.ui.modular.xglc.activity

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvXglcRoleSelBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel

class RoleSelVm : BaseViewModel() {
    /**
     * The adapter is built lazily, so one adapter with its listener exists per view model. The
     * listener casts the view's context to RoleSelActivity, so the list must be shown in that
     * activity.
     */
    val rvAdapter: RvAdapter by lazy {
        RvAdapter().apply {
            setOnItemClickListener { _, view, i ->
                (view.context as RoleSelActivity).onItemClick(data[i])
            }
        }
    }

    class RvAdapter : BaseQuickAdapter<XgRole, BaseViewHolder>(R.layout.rv_xglc_role_sel) {
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Attaches a data binding to each new row view so convert can fetch it later with
            // getBinding.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: XgRole) {
            // If no binding is attached, the row is left as it is; executePendingBindings applies
            // the item at once instead of on the next frame.
            val binding: RvXglcRoleSelBinding? = helper.getBinding()
            binding?.setItem(item)
            binding?.executePendingBindings()
        }
    }
}
