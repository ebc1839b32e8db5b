/*
 * Holds the ranking screen's state: the user's own entry, a load-more flag that the refresh layout
 * raises and the activity clears after each fetch, and a lazily created adapter that binds each
 * RankingItem into a data-bound row along with its position.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskRankingAllBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.util.AppUtil

class TaskRankingAllVm: BaseViewModel() {
    val userRanking: MutableLiveData<RankingItem> by lazy {
        MutableLiveData<RankingItem>()
    }

    val srlLoadMoreState: MutableLiveData<Boolean> by lazy {
        // Starting at false means observers first receive false, which the activity ignores.
        MutableLiveData<Boolean>().also { it.value = false }
    }

    fun initSrl(srl: SmartRefreshLayout) {
        AppUtil.initSmartRefreshLayout(srl)

        // Pull-to-refresh is turned off, so rows can only be loaded through load-more.
        srl.setEnableRefresh(false)
    }

    fun onSrlLoadMoreListener(srl: RefreshLayout) {
        // Raising the flag is the only way this class starts a fetch; the observing activity does
        // the loading.
        srlLoadMoreState.value = true
    }

    val rvAdapter: RvAdapter by lazy {
        RvAdapter()
    }

    class RvAdapter: BaseQuickAdapter<RankingItem, BaseViewHolder>(R.layout.rv_task_ranking_all, null) {
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Binding the row view here lets convert get it later through getBinding.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: RankingItem) {
            val mBinding = helper.getBinding() as RvTaskRankingAllBinding?

            mBinding?.item = item
            // The zero-based adapter position, so the first row gets index 0.
            mBinding?.index = helper.bindingAdapterPosition
            mBinding?.executePendingBindings()
        }
    }

    data class RankingItem(
        val companyName: String,
        val name: String,
        val rank: Int,
        val score: String,
        val isSelf: Int
    )
}
