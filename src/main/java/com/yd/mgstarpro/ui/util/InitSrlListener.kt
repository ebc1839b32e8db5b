/*
 * Contract called by the initSrl binding attribute to configure a SmartRefreshLayout.
 */
package com.yd.mgstarpro.ui.util

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 这里通过对接口的实现，达到初始化并设置上拉加载或者下拉刷新监听
 */
interface InitSrlListener {
    fun initSrl(srl: SmartRefreshLayout)
}
