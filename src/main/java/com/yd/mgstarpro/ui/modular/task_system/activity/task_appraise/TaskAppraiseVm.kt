/*
 * Holds the rating screen's state: the task details and their display string, filled by the
 * activity after loading, and the chosen rating index, which starts at 0 for none chosen.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise

import android.view.View

import androidx.lifecycle.MutableLiveData

import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo

class TaskAppraiseVm : BaseViewModel() {
    val taskInfo: MutableLiveData<TaskInfo> by lazy { MutableLiveData() }
    val taskTargetStr: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Initialised to 0 so the activity's check blocks submission until changeAppraiseIndex is
     * called.
     */
    val appraiseIndex: MutableLiveData<Int> by lazy { MutableLiveData<Int>().apply { value = (0) } }

    fun changeAppraiseIndex(index: Int) {
        appraiseIndex.value = (index)
    }

    /**
     * The cast throws unless the view sits inside a TaskAppraiseActivity.
     */
    fun checkCommitData(view: View) {
        (view.context as TaskAppraiseActivity).checkCommitData()
    }
}
