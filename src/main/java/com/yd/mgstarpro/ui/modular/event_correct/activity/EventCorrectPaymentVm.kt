/*
 * Holds the refresh LiveData and the list adapter for the payment-correction screen. It also sends
 * each item click to a follow-up flow chosen by the item's Group. A pull sets srlRefreshLoad to
 * true, and the activity observes that value to reload. srlRefreshState carries the refresh status
 * that the activity sets.
 */
package com.yd.mgstarpro.ui.modular.event_correct.activity

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvEventCorrectVoucherBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.PersonalLoanApplyAddActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.event_correct.util.loadBudget
import com.yd.mgstarpro.ui.modular.event_correct.util.loadMergeEventInfo
import com.yd.mgstarpro.ui.modular.event_correct.util.loadReimbursementApplyInfo
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener

class EventCorrectPaymentVm : BaseViewModel() {

    class RvAdapter : BaseQuickAdapter<EventItem, BaseViewHolder>(R.layout.rv_event_correct_voucher, null) {
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Binding each new row here lets convert fetch the binding with getBinding.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: EventItem) {
            val binding = helper.getBinding<RvEventCorrectVoucherBinding>()
            binding?.item = item
            // Each row gets the same fixed label and color value; only the item and the index
            // change from row to row.
            binding?.eventTypeStr = "付款信息需修正"
            binding?.eventTypeColor = -0x9ff0
            // The index is the row's current adapter position, e.g. 0 for the first row.
            binding?.index = helper.bindingAdapterPosition
            binding?.executePendingBindings()
        }
    }

    fun initSrl(srl: SmartRefreshLayout) {
        AppUtil.initSmartRefreshLayout(srl, false)
    }

    fun onSrlRefreshListener(srl: RefreshLayout) {
        // LiveData notifies observers on every set even when the value is already true, so each
        // pull triggers a reload.
        srlRefreshLoad.value = true
    }

    val srlRefreshState by lazy { MutableLiveData<Boolean>().apply { value = false } }
    val srlRefreshLoad by lazy { MutableLiveData<Boolean>().apply { value = false } }
    val rvAdapter by lazy {
        RvAdapter().apply {
            setOnItemClickListener(object : OnQuickItemSingleClickListener() {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int, lastClickTime: Long) {
                    val item = adapter.data[position] as EventItem
                    // Groups 5, 4, 2 and 36 each open their own flow with the item's ID, and a
                    // click on any other group does nothing.
                    when (item.Group) {
                        5 -> loadBudget((view.context as BaseActivity), "5", item.ID, null, true, item.Amount)
                        // The form receives the item ID and KEY_EVENT_CORRECT set to 2 and starts
                        // with request code 2018, which the activity checks before reloading.
                        4 -> Intent(view.context, PersonalLoanApplyAddActivity::class.java)
                                .apply {
                                    putExtra("ID", item.ID)
                                    putExtra("KEY_EVENT_CORRECT", 2)
                                }
                                .apply { (view.context as BaseActivity).animStartActivityForResult(this, 2018) }

                        2 -> loadReimbursementApplyInfo(view.context as BaseActivity, item.ID, true)

                        // The last argument is 0 when InitiateRole is null or empty and 1
                        // otherwise.
                        36 -> loadMergeEventInfo(view.context as BaseActivity, item.ID, item.Type, true, if (item.InitiateRole.isNullOrEmpty()) 0 else 1)
                    }
                }
            })
        }
    }
}
