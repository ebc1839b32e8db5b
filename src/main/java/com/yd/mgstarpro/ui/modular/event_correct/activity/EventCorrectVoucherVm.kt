/*
 * Holds the refresh flags and the list adapter for the voucher screen. The activity writes
 * srlRefreshState, while onSrlRefreshListener raises srlRefreshLoad, which the activity observes
 * in order to load. RvAdapter fills each row through data binding with the item, its position and
 * a fixed label and colour. A row click reads the item's Group and opens the matching detail flow,
 * passing view.context as a BaseActivity.
 */
package com.yd.mgstarpro.ui.modular.event_correct.activity

import android.content.Intent
import android.text.TextUtils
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

class EventCorrectVoucherVm : BaseViewModel() {
    /**
     * Written by the activity: true when a load begins, false once each request ends.
     */
    val srlRefreshState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }
    /**
     * Raised to true on pull-to-refresh; the activity's observer loads only on a true value.
     */
    val srlRefreshLoad: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }

    fun initSrl(srl: SmartRefreshLayout) {
        AppUtil.initSmartRefreshLayout(srl, false)
    }

    fun onSrlRefreshListener(srl: RefreshLayout) {
        srlRefreshLoad.value = true
    }

    /**
     * Lazy, so one adapter with its click listener exists per view model; the activity fills this
     * same instance with setNewData.
     */
    val rvAdapter: RvAdapter by lazy {
        RvAdapter().apply {
            setOnItemClickListener(object : OnQuickItemSingleClickListener() {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int,
                    lastClickTime: Long
                ) {
                    // The cast holds because RvAdapter only stores EventItem.
                    val item = adapter.data[position] as EventItem
                    // Open the detail screen matching the event group
                    when (item.Group) {
                        // Groups other than 5, 4, 2 and 36 match no branch, so clicking such a row
                        // does nothing.
                        5 -> {
                            loadBudget((view.context as BaseActivity), "5", item.ID, null, false, item.Amount)
                        }

                        // Opens the loan screen with the item ID and KEY_EVENT_CORRECT set to
                        // EVENT_CORRECT_VOUCHER. Request code 2018 lets the activity's
                        // onActivityResult reload on OK or 1993.
                        4 -> {
                            val intent = Intent(view.context, PersonalLoanApplyAddActivity::class.java)
                            intent.putExtra("ID", item.ID)
                            intent.putExtra(KEY_EVENT_CORRECT, EVENT_CORRECT_VOUCHER)
                            (view.context as BaseActivity).animStartActivityForResult(
                                intent,
                                2018
                            )
                        }
                        2-> loadReimbursementApplyInfo((view.context as BaseActivity), item.ID, false)
                        36-> {
                            loadMergeEventInfo(
                                (view.context as BaseActivity),
                                item.ID,
                                item.Type,
                                false,
                                if (TextUtils.isEmpty(item.InitiateRole)) 0 else 1
                            )
                        }
                    }
                }
            })
        }
    }

    class RvAdapter :
        BaseQuickAdapter<EventItem, BaseViewHolder>(R.layout.rv_event_correct_voucher) {

        override fun convert(helper: BaseViewHolder, item: EventItem) {
            val binding = helper.getBinding<RvEventCorrectVoucherBinding>()
            binding?.item = item
            binding?.eventTypeStr = "需补齐凭证"
            // 0xFFFFBD00 is a Long literal (4294950144) because it exceeds Int range; toInt keeps
            // the same 32 bits as an opaque ARGB colour, which is a negative Int.
            binding?.eventTypeColor = 0xFFFFBD00.toInt()
            // This is the zero-based position in the adapter at bind time; the first row gets 0.
            binding?.index = helper.bindingAdapterPosition
            binding?.executePendingBindings()
        }

        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Creates the binding once per view holder, so getBinding in convert finds it; without
            // it the binding would be null and the safe calls would leave the row unfilled.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }
    }
}
