/*
 * Holds the screen state as LiveData, with taskInfo filled by the activity's request and
 * feedBackStr holding the typed feedback, and forwards clicks to the activity's validation.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back

import android.view.View

import androidx.lifecycle.MutableLiveData

import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo

class TaskFeedBackVm : BaseViewModel() {

    val taskInfo: MutableLiveData<TaskInfo> by lazy {
        MutableLiveData<TaskInfo>()
    }

    /**
     * Stays null until the user types; the activity treats null as empty.
     */
    val feedBackStr: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * 检测提交数据
     */
    fun checkCommitData(view: View) {
        (view.context as TaskFeedBackActivity).checkCommitData()
    }
}
