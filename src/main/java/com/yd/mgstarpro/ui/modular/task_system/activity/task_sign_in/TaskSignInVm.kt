/*
 * Backs a sign-in checklist screen: `setRvData` loads `TaskSignInItem`s into a two-layout adapter,
 * and the data-bound click handlers change each item's `selectState`. Point-type items can open
 * the up-point or revoke-point activities with their adapter index, and those results come back
 * through `setItemResult` by the same index. Every change of state refreshes the item's row and
 * recomputes `isSignInFinish`, which is true only when no item is left at state 0.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvTaskSignInOtherBinding
import com.yd.mgstarpro.databinding.RvTaskSignInPointBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_sel_info.TaskRevokePointSelInfoActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put.TaskUpPointPutActivity

/**
 * View-type keys for the two row layouts; `itemType` maps `optType` 0 to OTHER and every other
 * value to POINT.
 */
const val RV_VIEW_TYPE_OTHER = 1
const val RV_VIEW_TYPE_POINT = 2
class TaskSignInVm : BaseViewModel() {

    val emptyViewText = "今日没有问题需要回答，可以直接签到"

    /**
     * Starts true and becomes false only when `setRvData` receives an empty list.
     */
    val isShowHintView by lazy { MutableLiveData<Boolean>().apply { value = true } }
    val isSignInFinish by lazy { MutableLiveData<Boolean>().apply { value = false } }
    /**
     * The adapter keeps this view model so each row's binding can call the click handlers below.
     */
    val rvAdapter by lazy { RvAdapter(this) }



    /**
     * Finished means no item has state 0, so both 1 and 2 count as done. For example, states [1,
     * 2] give true and [1, 0] give false. An empty list also gives true.
     */
    private fun checkSignInFinished(){
        for (i in rvAdapter.data){
            if (i.selectState == 0){
                isSignInFinish.value = false
                return
            }
        }
        isSignInFinish.value = true
    }

    class RvAdapter(val vm : TaskSignInVm) : BaseMultiItemQuickAdapter<TaskSignInItem, BaseViewHolder>(){

        init {
            addItemType(RV_VIEW_TYPE_OTHER, R.layout.rv_task_sign_in_other)
            addItemType(RV_VIEW_TYPE_POINT, R.layout.rv_task_sign_in_point)
        }

        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            when(viewType){
                // Binding is attached once when the holder is created, so `convert` can fetch it
                // with `getBinding`.
                RV_VIEW_TYPE_OTHER -> DataBindingUtil.bind<RvTaskSignInOtherBinding>(viewHolder.itemView)
                RV_VIEW_TYPE_POINT -> DataBindingUtil.bind<RvTaskSignInPointBinding>(viewHolder.itemView)
            }
        }

        override fun convert(helper: BaseViewHolder, item: TaskSignInItem) {
            when(helper.itemViewType){
                RV_VIEW_TYPE_OTHER -> helper.getBinding<RvTaskSignInOtherBinding>()?.apply {
                    this.item = item
                    // This position is the index that the click handlers receive and that
                    // `setItemResult` later uses to look up `data`.
                    this.index = helper.bindingAdapterPosition
                    this.vm = this@RvAdapter.vm
                    this.executePendingBindings()
                }
                RV_VIEW_TYPE_POINT -> helper.getBinding<RvTaskSignInPointBinding>()?.apply {
                    this.item = item
                    this.index = helper.bindingAdapterPosition
                    this.vm = this@RvAdapter.vm
                    this.executePendingBindings()
                }
            }
        }

    }

    data class TaskSignInItem(
        val optType : Int,              //1上报异常、2撤单、0其他
        val taskId : Long,
        val taskType : Int,
        var title : String,

        var selectState : Int = 0,      //0未选中、1选中、2点击过
        var selMsg : String? = null,    //选择后的信息
        var selInfo : ArrayList<RevokePoint>? = null
    ) : MultiItemEntity {
        override val itemType: Int
            get() = if (optType == 0) RV_VIEW_TYPE_OTHER else RV_VIEW_TYPE_POINT

        /**
         * Only drops the chosen result; `selectState` is left for the caller to set.
         */
        fun clearSelInfo(){
            selMsg = null
            selInfo = null
        }
    }

    /**点位类型点击事件*/
    fun rvItemPointFlOnClick(view: View, index: Int, item: TaskSignInItem, selectState: Int){
        // Branches on the `selectState` argument from the layout, not on the item's stored state.
        // Case 1 only opens an activity; the item changes later through `setItemResult`.
        if (selectState == 1){  //可操作
            if (item.optType == 1){
                TaskUpPointPutActivity.startNewActivity(view.context as BaseActivity, index, null)
            }else if (item.optType == 2){
                TaskRevokePointListActivity.startNewActivity(view.context as BaseActivity, index, null)
            }
        }else{  //不允许操作
            item.clearSelInfo()
            // Toggles between 2 and 0. Going back to 0 sets unfinished directly, because one
            // state-0 item is enough for false.
            if (item.selectState == 2){ //之前点击过，取消选中
                item.selectState = 0
                isSignInFinish.value = false
            }else{
                item.selectState = 2
                checkSignInFinished()
            }
        }
        rvAdapter.notifyItemChanged(index)
    }

    /**其他类型点击事件*/
    fun rvItemOtherYFlOnClick(view: View, index: Int, item: TaskSignInItem){
        // Any non-zero state, including 2, goes back to 0; state 0 becomes 1.
        item.selectState = if (item.selectState == 0) 1 else 0
        rvAdapter.notifyItemChanged(index)
        checkSignInFinished()
    }

    /**内部选中点击事件*/
    fun itemSelCheckOnClick(view: View, index: Int, item: TaskSignInItem){
        if (item.optType == 1){
            TaskUpPointPutActivity.startNewActivity(view.context as BaseActivity, index, item.selMsg)
        }else if (item.optType == 2){
            // A revoke item with no chosen points is reset to unselected instead of opening the
            // detail screen.
            if (item.selInfo == null){
                item.selectState = 0
                item.clearSelInfo()
                rvAdapter.notifyItemChanged(index)
                isSignInFinish.value = false
            }else{
                TaskRevokePointSelInfoActivity.startNewActivity(view.context as BaseActivity, index, item.selMsg, item.selInfo)
            }
        }
    }

    /**设置选中结果*/
    fun setItemResult(index:Int, content:String?, selInfo:ArrayList<RevokePoint>?){
        // `index` must be a valid position in `data`, or the lookup throws.
        rvAdapter.data[index]!!.selMsg = content
        rvAdapter.data[index]!!.selectState = 1
        rvAdapter.data[index]!!.selInfo = selInfo
        rvAdapter.notifyItemChanged(index)
        checkSignInFinished()
    }

    /**设置rv数据*/
    fun setRvData(data: List<TaskSignInItem>){
        // The list is copied into a mutable list before it is handed to the adapter.
        rvAdapter.setNewData(data.toMutableList())
        // An empty list hides the hint, turns on the adapter's empty view and redraws;
        // `checkSignInFinished` then reports finished.
        if (data.isEmpty()){
            isShowHintView.value = false
            rvAdapter.isUseEmpty = true
            rvAdapter.notifyDataSetChanged()
        }else{
            isShowHintView.value = true
        }
        checkSignInFinished()
    }

    /**
     * Works only when the view's context is a `TaskSignInActivity`; any other context fails the
     * cast.
     */
    fun commitData(view: View){
        (view.context as TaskSignInActivity).commitData()
    }

}
