/*
 * Holds the state shared with KpiScoreActivity: a LiveData with the loaded KpiInfo for the header,
 * and an adapter that fills data-bound list rows.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.act

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvKpiScoreBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel

class KpiScoreVm:BaseViewModel(){
    val kpiInfo:MutableLiveData<KpiInfo> by lazy { MutableLiveData<KpiInfo>() }
    val rvAdapter = RvAdapter()

    class RvAdapter:BaseQuickAdapter<KpiItem,BaseViewHolder>(R.layout.rv_kpi_score){
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Binds each row view once when its holder is created, so convert can fetch the same
            // binding with getBinding.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }
        override fun convert(helper: BaseViewHolder, item: KpiItem) {
            helper.getBinding<RvKpiScoreBinding>()?.setItem(item)
            helper.getBinding<RvKpiScoreBinding>()?.setIndex(helper.bindingAdapterPosition)
            // Each row gets its own position and the last position, so the layout can compare
            // them; with 3 rows, lastIndex is 2 for every row.
            helper.getBinding<RvKpiScoreBinding>()?.setLastIndex(data.size -1)
            helper.getBinding<RvKpiScoreBinding>()?.executePendingBindings()
        }
    }
}
