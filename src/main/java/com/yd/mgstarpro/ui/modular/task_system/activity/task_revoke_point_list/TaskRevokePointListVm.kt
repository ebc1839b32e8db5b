/*
 * Backs a screen for picking revoke points, with a searchable result list and a collapsible list
 * of selected points, both shown through data binding. The selected-points adapter is built on
 * selRevokePoints itself, so adding or removing through rvSelAdapter changes that list, and
 * selCount is then re-read from its size. Tapping a result toggles whether it is selected and
 * refreshes that row so its isSel flag is recomputed. Removing from the selected list also
 * refreshes the matching result row. A search only flips startLoad for an observer to react to,
 * and committing hands off to the hosting activity.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskRevokePointListBinding
import com.yd.mgstarpro.databinding.RvTaskRevokePointListSelBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.util.AppUtil

class TaskRevokePointListVm : BaseViewModel() {

    /**
     * Starts null and is toggled rather than set, so each search produces a changed value; the
     * first search sets it to true.
     */
    val startLoad: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val loadFinished: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }

    /**
     * 搜索框输入内容
     */
    val searchStr: MutableLiveData<String> by lazy { MutableLiveData() }

    val rvAdapter: RvAdapter by lazy {
        RvAdapter(this@TaskRevokePointListVm)
    }

    val rvSelAdapter: RvSelAdapter by lazy {
        // Passes selRevokePoints as the adapter's backing list, so adapter edits show up in that
        // list; assigning a new list to the var would break the link.
        RvSelAdapter(this@TaskRevokePointListVm, selRevokePoints)
    }

    /**
     * 选择数量
     */
    val selCount: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>().apply { value = 0 }
    }

    /**
     * 已选择原点
     */
    var selRevokePoints: ArrayList<RevokePoint> = arrayListOf()

    /**
     * 已选择原点列表是否展开
     */
    val isExpand: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply { value = false }
    }

    /**
     * 初始化已选择原点
     */
    fun initSelData(selRPs: ArrayList<RevokePoint>) {
        selRevokePoints.clear()
        // Goes through the adapter so its rows are notified; selRPs is appended to the
        // just-emptied shared list.
        rvSelAdapter.addData(selRPs)
        selCount.value = selRevokePoints.size
    }

    /**
     * 搜索框键盘搜索回车事件
     */
    fun onEditorAction(v: View, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Null, empty or whitespace-only input shows a toast instead of loading, and the
            // action is still consumed.
            if (searchStr.value != null && !TextUtils.isEmpty(searchStr.value!!.trim())) {
                AppUtil.hideSoftInput(v.context, v)
                startLoad.value = if (startLoad.value != null) !startLoad.value!! else true
                return true
            }
            (v.context as BaseActivity).toast("请输入驻点名称搜索")
            return true
        }
        // Other IME actions are left to the view's default handling.
        return false
    }

    /**
     * 展开/折叠选择原点列表
     */
    fun expandSelListOnClick() {
        // The non-null assertion relies on the initial value of false.
        isExpand.value = !isExpand.value!!
    }


    /**
     * rv item 点击
     */
    fun onItemClick(index: Int, item: RevokePoint) {
        // Matching uses RevokePoint's equals. A point already present is removed, otherwise it is
        // appended.
        val indexOf = selRevokePoints.indexOf(item)
        if (indexOf >= 0) {
            rvSelAdapter.remove(indexOf)
        } else {
            rvSelAdapter.addData(item)
        }
        selCount.value = selRevokePoints.size
        rvAdapter.notifyItemChanged(index)
    }


    /**
     * 已选择rv item 移除点击
     */
    fun onItemClickDel(index: Int) {
        // Reads the point before removing it, so its row in the result list can still be found
        // afterwards.
        val point = rvSelAdapter.data[index]
        rvSelAdapter.remove(index)
        selCount.value = selRevokePoints.size
        val indexOf = rvAdapter.data.indexOf(point)
        // Skipped when the removed point is not among the current results.
        if (indexOf >= 0) {
            rvAdapter.notifyItemChanged(indexOf)
        }
    }


    fun commitOnClick(view: View, resultType: Int) {
        (view.context as TaskRevokePointListActivity).commitResult(resultType)
    }


    class RvAdapter(val vm: TaskRevokePointListVm) : BaseQuickAdapter<RevokePoint, BaseViewHolder>(R.layout.rv_task_revoke_point_list) {

        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Attaches the generated binding to each new row so getBinding in convert can find it.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: RevokePoint) {
            val binding = helper.getBinding<RvTaskRevokePointListBinding>()
            binding?.item = item
            binding?.vm = vm
            binding?.index = helper.bindingAdapterPosition
            // Recomputed on every bind, which is why selection changes call notifyItemChanged for
            // the affected row.
            binding?.isSel = vm.selRevokePoints.contains(item)
            binding?.executePendingBindings()
        }
    }

    class RvSelAdapter(val vm: TaskRevokePointListVm, data: MutableList<RevokePoint>) : BaseQuickAdapter<RevokePoint, BaseViewHolder>(R.layout.rv_task_revoke_point_list_sel, data) {

        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: RevokePoint) {
            val binding = helper.getBinding<RvTaskRevokePointListSelBinding>()
            binding?.item = item
            binding?.vm = vm
            // Stores the row's adapter position at bind time.
            binding?.index = helper.bindingAdapterPosition
            binding?.executePendingBindings()
        }
    }


}
