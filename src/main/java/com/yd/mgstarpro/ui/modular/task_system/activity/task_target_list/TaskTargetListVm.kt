/*
 * Backs a screen that shows task targets as a company, department and person tree, keeps one
 * selected person, and handles the search key and the submit button. The adapter maps each node
 * class to view type 0, 1 or 2, and the provider whose itemViewType matches binds that row's
 * data-binding layout. Company and department rows expand or collapse when clicked. A person click
 * stores the pick in selItem, selIndex and selItemStr, then redraws the old and new rows so both
 * read the new selection. Search does no filtering here; it flips searchState so that observers
 * can react.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskTargetListCompanyBinding
import com.yd.mgstarpro.databinding.RvTaskTargetListDepartmentBinding
import com.yd.mgstarpro.databinding.RvTaskTargetListPersonBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.util.AppUtil

class TaskTargetListVm : BaseViewModel() {
    class RvAdapter(val vm: TaskTargetListVm) : BaseNodeAdapter() {
        init {
            addNodeProvider(CompanyNodeProvider())
            addNodeProvider(DepartmentNodeProvider())
            addNodeProvider(PersonNodeProvider(vm))
        }

        /**
         * The returned numbers must equal the providers' itemViewType values: CompanyInfo 0,
         * DepartmentInfo 1, TaskTargetInfo 2. Any other node gets -1, which matches no provider.
         */
        override fun getItemType(data: List<BaseNode>, position: Int): Int {
            return when (val node = data[position]) {
                is CompanyInfo -> 0
                is DepartmentInfo -> 1
                is TaskTargetInfo -> 2
                else -> -1
            }
        }
    }

    private class CompanyNodeProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = 0
        override val layoutId: Int
            get() = R.layout.rv_task_target_list_company

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Attaches the binding once per holder so convert can fetch it with getBinding; if it
            // is not attached, convert's safe calls skip all binding.
            DataBindingUtil.bind<ViewDataBinding?>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val binding = helper.getBinding<RvTaskTargetListCompanyBinding>()
            // The cast relies on getItemType sending only CompanyInfo nodes to view type 0.
            binding?.item = item as CompanyInfo
            binding?.executePendingBindings()
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            // Toggles the children of the clicked row at its current adapter position.
            getAdapter()?.expandOrCollapse(position)
        }
    }


    private class DepartmentNodeProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = 1
        override val layoutId: Int
            get() = R.layout.rv_task_target_list_department

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding?>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val binding = helper.getBinding<RvTaskTargetListDepartmentBinding>()
            binding?.item = item as DepartmentInfo
            binding?.executePendingBindings()
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            getAdapter()?.expandOrCollapse(position)
        }
    }

    private class PersonNodeProvider(val vm: TaskTargetListVm) : BaseNodeProvider() {
        override val itemViewType: Int
            get() = 2
        override val layoutId: Int
            get() = R.layout.rv_task_target_list_person

        override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding?>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val binding = helper.getBinding<RvTaskTargetListPersonBinding>()
            binding?.item = item as TaskTargetInfo
            // The position at bind time; it shifts when groups above expand or collapse, and rows
            // are then rebound.
            binding?.index = helper.bindingAdapterPosition
            // Each person row gets the selection as it stands at bind time, which is why onClick
            // redraws the rows whose state changes.
            binding?.selItem = vm.selItem.value
            binding?.executePendingBindings()
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val item = data as TaskTargetInfo
            // Clicking the row that is already selected changes nothing and triggers no redraw.
            if (vm.selItem.value == item) {
                return
            }
            // Look up the old row's current position before overwriting the selection, so the
            // previously selected row can be redrawn to drop its selection.
            val oldIndex = vm.selItem.value?.let { getAdapter()?.getItemPosition(it) } ?: -1
            // Records the clicked position at click time; later expand or collapse does not update
            // it.
            vm.selIndex = position
            vm.selItem.value = item
            // For example, companyName "A", departmentName "B" and name "C" give "A-B-C".
            vm.selItemStr.value = "${item.companyName}-${item.departmentName}-${item.name}"

            // oldIndex is -1 before the first pick or when the old row is not shown, and then there
            // is no old row to refresh.
            if (oldIndex >= 0) {
                getAdapter()?.notifyItemChanged(oldIndex)
            }
            getAdapter()?.notifyItemChanged(position)

        }
    }

    /**
     * Only the change matters, not the value: it starts null, the first valid search sets it true,
     * and the next sets it false.
     */
    val searchState by lazy { MutableLiveData<Boolean>() }

    val searchStr by lazy { MutableLiveData<String>() }

    //已选中的item
    val selItem by lazy { MutableLiveData<TaskTargetInfo>() }

    //已选中item的位置
    var selIndex = -1

    //选中的item，在textview显示的字符串
    val selItemStr by lazy { MutableLiveData<String>() }

    /**
     * Created on first use, one per view model; it passes this view model so the person rows can
     * read and write the selection.
     */
    val rvAdapter: RvAdapter by lazy {
        RvAdapter(this)
    }

    /**
     * The search action is always consumed, whether or not it runs a search; other actions return
     * false so default handling continues.
     */
    fun onEditorAction(v: View, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                // A null searchStr, or one that is blank after trimming, skips this block and
                // reaches the toast.
                searchStr.value?.trim()?.let {
                    if (!TextUtils.isEmpty(it)) {
                        AppUtil.hideSoftInput(v.context, v)//隐藏软键盘
                        searchState.value = !(searchState.value ?: false)
                        return true//自己消耗  不执行后续
                    }
                }
                (v.context as BaseActivity).toast("请输入名称搜索")
                return true//自己消耗  不执行后续
            }
            else -> false//不消耗事件 执行后续
        }
    }

    /**
     * The view's context must be a TaskTargetListActivity, or the cast throws.
     */
    fun commitData(view: View) {
        (view.context as TaskTargetListActivity).commitData()
    }

}
