/*
 * Provides view models with a lazily created LiveData holding toolbar settings; by default the
 * back action casts the clicked view's context to BaseActivity and calls appCommonReturn.
 */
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
        @set:JvmName("toolsText") var toolsText: String = "",
        var backOnClick: (activityView: View) -> Unit = {
            (it.context as BaseActivity).appCommonReturn()
        },
        @set:JvmName("toolsOnClick") var toolsOnClick: (activityView: View) -> Unit = {},
    ) {
        // The JvmName on the property setters renames them, so these explicit setters can keep the
        // setToolsText and setToolsOnClick JVM names without a signature clash.
        fun setToolsText(text: String) { toolsText = text }
        fun setToolsOnClick(onClick: (activityView: View) -> Unit) { toolsOnClick = onClick }
    }
}
