package com.yd.mgstarpro.ui.activity.base

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yd.mgstarpro.ui.activity.BaseActivity

open class BaseViewModel : ViewModel() {
    val toolbarData by lazy { MutableLiveData<ToolbarData>() }

    data class ToolbarData(
        var titleText: String = "麦谷星球",
        var statusBarHeight: Int = 50,
        var toolsText: String = "",
        var backOnClick: (activityView: View) -> Unit = {
            (it.context as BaseActivity).appCommonReturn()
        },
        var toolsOnClick: (activityView: View) -> Unit = {},
    )
}
