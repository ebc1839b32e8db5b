/*
 * Holds the state and list adapter for a task bill rule screen: a task, a message string, a grid
 * layout manager set from outside, and one adapter for mixed rows. The adapter sorts each row by
 * its runtime class into one of four providers, and each provider draws one kind of row. Three
 * providers attach a data binding when a row view is created and fill it in convert, while the
 * empty-tag row uses a fixed layout. Clicks on the commit control go through checkCommitData to
 * the hosting activity.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskBillRuleHeaderBinding
import com.yd.mgstarpro.databinding.RvTaskBillRuleMemoBinding
import com.yd.mgstarpro.databinding.RvTaskBillRuleTagBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TagInfo
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo

class TaskBillRuleVm : BaseViewModel() {
    val taskInfo: MutableLiveData<TaskInfo> by lazy {
        MutableLiveData<TaskInfo>()
    }
    val msg: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    /**
     * Has no initial value, so it must be assigned before it is first read or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Only works when the view's context is the TaskBillRuleActivity itself, because the cast
     * fails for any other context.
     */
    fun checkCommitData(view: View) {
        (view.context as TaskBillRuleActivity).checkCommitData()
    }
    /**
     * Created on first access and then reused for as long as this view model lives.
     */
    val rvAdapter: RvAdapter by lazy { RvAdapter() }

    class RvAdapter : BaseProviderMultiAdapter<Any>(null) {
        init {
            addItemProvider(HeaderProvider())
            addItemProvider(TagProvider())
            addItemProvider(MemoProvider())
            addItemProvider(EmptyTagProvider())
        }

        /**
         * Routes rows by class, for example a TagInfo row gets 102 and a MemoItem row gets 103;
         * any other class gets 0, which no registered provider declares.
         */
        override fun getItemType(data: List<Any>, position: Int): Int {
            val item = data[position]
            return when (item) {
                is HeaderItem -> HeaderProvider.ITEM_TYPE
                is TagInfo -> TagProvider.ITEM_TYPE
                is MemoItem -> MemoProvider.ITEM_TYPE
                is EmptyTagItem -> EmptyTagProvider.ITEM_TYPE
                else -> 0
            }
        }
    }

    class HeaderProvider : BaseItemProvider<Any>() {
        companion object {
            const val ITEM_TYPE = 101
        }
        override val layoutId: Int get() {
            return R.layout.rv_task_bill_rule_header
        }

        override val itemViewType: Int get() {
            return ITEM_TYPE
        }

        /**
         * Attaches the binding to the new row view once, so that convert can later fetch it from
         * the holder instead of binding again on every reuse.
         */
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<RvTaskBillRuleHeaderBinding>(viewHolder.itemView)
        }

        /**
         * The cast holds because getItemType sends only HeaderItem rows to type 101;
         * executePendingBindings applies the new item at once, so a reused row does not briefly
         * show old data.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            helper.getBinding<RvTaskBillRuleHeaderBinding>()?.apply {
                this.item = item as HeaderItem
            }?.executePendingBindings()
        }
    }

    class TagProvider() : BaseItemProvider<Any>() {
        companion object {
            const val ITEM_TYPE = 102
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_bill_rule_tag
        }

        override val itemViewType: Int get() {
            return ITEM_TYPE
        }

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<RvTaskBillRuleTagBinding>(viewHolder.itemView)
        }

        /**
         * Same pattern as the header row, with TagInfo as the bound item.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            helper.getBinding<RvTaskBillRuleTagBinding>()?.apply {
                this.item = item as TagInfo
            }?.executePendingBindings()
        }
    }

    class MemoProvider : BaseItemProvider<Any>() {
        companion object {
            const val ITEM_TYPE = 103
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_bill_rule_memo
        }

        override val itemViewType: Int get() {
            return ITEM_TYPE
        }

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<RvTaskBillRuleMemoBinding>(viewHolder.itemView)
        }

        /**
         * Same pattern as the header row, with MemoItem as the bound item.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            helper.getBinding<RvTaskBillRuleMemoBinding>()?.apply {
                this.item = item as MemoItem
            }?.executePendingBindings()
        }
    }

    /**
     * Has no binding and an empty convert, so every EmptyTagItem row shows its layout exactly as
     * inflated.
     */
    class EmptyTagProvider : BaseItemProvider<Any>() {
        companion object {
            const val ITEM_TYPE = 104
        }

        override val layoutId: Int get() {
            return R.layout.rv_task_bill_rule_tag_empty
        }

        override val itemViewType: Int get() {
            return ITEM_TYPE
        }

        override fun convert(helper: BaseViewHolder, item: Any) {
        }
    }
}
