/*
 * Holds the task form as LiveData for data binding, keeping the completion date also as raw
 * milliseconds in finishDate for submission. Its click handlers open the date picker, start the
 * target list and hand submission to TaskPublishActivity.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_publish

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetListActivity
import com.yd.mgstarpro.util.AppUtil
import java.util.Calendar
import java.util.Date

class TaskPublishVm : BaseViewModel() {

    // 任务标题
    val taskTitle by lazy { MutableLiveData<String>() }

    // 对象
    val selTaskTargetInfo by lazy { MutableLiveData<TaskTargetInfo>() }

    // 选择的任务对象
    val selTaskTargetStr by lazy { MutableLiveData<String>() }

    // 完成日期
    var finishDate: Long? = null
    val finishDateStr by lazy { MutableLiveData<String>() }

    // 任务内容
    val taskContent by lazy { MutableLiveData<String>() }

    /**
     * 选择日期点击事件
     */
    fun selFinishDate(view: View) {
        AppUtil.hideSoftInput(view.context, view)
        val selectedDate = Calendar.getInstance()
        // The picker reopens at the previously chosen date, otherwise at now.
        if (finishDate != null) {
            selectedDate.timeInMillis = finishDate!!
        }
        val startDate = Calendar.getInstance()
        val isCheckArray = booleanArrayOf(true, true, true, false, false, false)
        AppUtil.showCommTimeDialog(view.context, selectedDate, startDate, null,
                isCheckArray, false) { date: Date, _: View? ->
            finishDate = date.time
            finishDateStr.value = AppUtil.getTimeToString(date.time, "yyyy/MM/dd")
        }
    }

    /**
     * 选择任务对象点击事件
     */
    fun taskTargetOnClick(view: View) {
        TaskTargetListActivity.startNewActivity(view.context as BaseActivity)
    }

    /**
     * 检查提交数据点击事件
     */
    fun checkCommitData(view: View) {
        (view.context as TaskPublishActivity).checkCommitData()
    }
}
