/*
 * Activity base that sets its layout through data binding, obtains a view model of a class chosen
 * by the subclass, then seeds that view model's toolbar data.
 */
package com.yd.mgstarpro.ui.activity.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.yd.mgstarpro.ui.activity.BaseActivity

abstract class NewBaseActivity : BaseActivity() {

    /**
     * The JvmName on the getters lets the explicit getBinding and getViewModel methods exist
     * without a JVM signature clash.
     */
    @get:JvmName("binding") protected lateinit var binding: ViewDataBinding
    @get:JvmName("viewModel") protected lateinit var viewModel: BaseViewModel

    protected fun getBinding() = binding
    protected fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInitToolbar = false
        binding = DataBindingUtil.setContentView(this, getContentLayoutId())
        // Makes LiveData bound in the layout, such as toolbarData, update views while this
        // activity is active.
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).let {
            // A null view model class throws NullPointerException here through the !! operator.
            ViewModelProvider(this, factory = it)[getViewModelClass()!!]
        }
        // A null title becomes an empty string, and the remaining toolbar fields keep their
        // defaults.
        viewModel.toolbarData.value = BaseViewModel.ToolbarData(
            getTitleText() ?: "",
            statusBarHeight
        )
    }

    /**
     * 根布局的id
     */
    abstract fun getContentLayoutId(): Int

    /**
     * 标题文字
     */
    abstract fun getTitleText(): String?

    /**
     * ViewModel类型
     */
    abstract fun getViewModelClass(): Class<out BaseViewModel>?

}
