/*
 * Static data-binding adapters that turn custom XML attributes into view setup. The generated
 * binding code calls each @JvmStatic companion method whenever a bound value changes. No state is
 * shared, so when two adapters set the same property the last one to run wins. For example, both
 * rvAdapter and rvBQAdapter assign the RecyclerView adapter.
 */
package com.yd.mgstarpro.ui.util

import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yd.mgstarpro.R
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.util.InputFilterEmoji
import com.yd.mgstarpro.util.OnSingleClickListener

class CommBindingAdapter {

    companion object {

        /**
         * 自定义点击事件，可防止快速重复点击
         */
        @BindingAdapter("android:onClick")
        @JvmStatic
        fun setOnClick(view: View, onClickListener: View.OnClickListener) {
            // Clicks pass through OnSingleClickListener before reaching the caller's listener,
            // which gets the view and never sees lastClickTime. Any listener set earlier on the
            // view is replaced.
            view.setOnClickListener(object : OnSingleClickListener() {
                override fun onClick(v: View?, lastClickTime: Long) {
                    onClickListener.onClick(v)
                }
            })
        }

        /**
         * recycleView Adapter的设置
         */
        @BindingAdapter("rvAdapter")
        @JvmStatic
        fun setAdapter(rv: RecyclerView, adapter: RecyclerView.Adapter<*>) {
            rv.adapter = adapter
        }

        /**
         * 使用默认的相关布局管理器，目前只支持grid和linear
         * @param rvLayoutManager           布局管理器
         * @param rvOrientation             布局方向
         * @param rvSpanCount               列表个数
         */
        @BindingAdapter(
            value = ["rvLayoutManager", "rvOrientation", "rvSpanCount"],
            requireAll = false
        )
        @JvmStatic
        fun setLayoutManager(
            rv: RecyclerView,
            rvLayoutManager: String?,
            rvOrientation: Int?,
            rvSpanCount: Int?
        ) {
            // With requireAll = false, attributes left out arrive as null. Only the exact string
            // "grid" selects a grid; every other value, null included, gives a linear list.
            if (rvLayoutManager == "grid") {
                // Example: "grid" without rvSpanCount gives three columns, and rvOrientation is
                // not read on this branch.
                val gridLayoutManager = GridLayoutManager(rv.context, rvSpanCount ?: 3)
                rv.layoutManager = gridLayoutManager
            } else {
                // rvSpanCount is ignored here; orientation defaults to vertical and reverseLayout
                // is always false.
                val linearLayoutManager =
                    LinearLayoutManager(rv.context, rvOrientation ?: RecyclerView.VERTICAL, false)
                rv.layoutManager = linearLayoutManager
            }
        }

        /**
         * 使用自定义的layoutManager
         * @param cusLayoutManager          layoutManager
         */
        @BindingAdapter("cusLayoutManager")
        @JvmStatic
        fun setLayoutManager(rv: RecyclerView, cusLayoutManager: RecyclerView.LayoutManager) {
            rv.layoutManager = cusLayoutManager
        }

        /**
         * 加载BaseQuickAdapter设置emptyView
         * @param rvBQAdapter               baseQuickAdapter  不为 null 则生效，不为必须参数
         * @param rvBQEmptyViewText         emptyView的文本   不为 null 则生效，不为必须参数
         * @param rvBQEmptyViewImg          emptyView的图片   不为 null 则生效，不为必须参数
         * @param rvBQEmptyViewIsShow       emptyView是否显示  不传默认显示
         */
        @BindingAdapter(
            value = ["rvBQAdapter", "rvBQEmptyViewText", "rvBQEmptyViewImg", "rvBQEmptyViewIsShow"],
            requireAll = false
        )
        @JvmStatic
        fun setRvBQEmptyView(
            rv: RecyclerView,
            rvBQAdapter: BaseQuickAdapter<*, *>?,
            rvBQEmptyViewText: String?,
            rvBQEmptyViewImg: Drawable?,
            rvBQEmptyViewIsShow: Boolean?
        ) {
            // Nothing happens for a null rvBQAdapter; otherwise the adapter is assigned even when
            // no empty view is configured.
            rvBQAdapter?.let { adapter ->
                rv.adapter = adapter
                // An empty view is built only when text or an image is supplied. With neither,
                // rvBQEmptyViewIsShow is not read.
                if (rvBQEmptyViewText != null || rvBQEmptyViewImg != null) {
                    val view = View.inflate(rv.context, R.layout.comm_view_empyt_layout, null)
                    // A missing text or image keeps that part of the inflated layout as the layout
                    // defines it.
                    rvBQEmptyViewText?.let { emptyViewText ->
                        view.findViewById<TextView>(R.id.emptyTv).text = emptyViewText
                    }
                    rvBQEmptyViewImg?.let { emptyViewImg ->
                        view.findViewById<ImageView>(R.id.emptyIv).setImageDrawable(emptyViewImg)
                    }
                    adapter.setEmptyView(view)
                    // A null flag counts as true, so the empty view shows unless false is bound.
                    adapter.isUseEmpty = rvBQEmptyViewIsShow ?: true
                }
            }

        }

        /**
         * 初始化 smartRefreshLayout
         * 这里通过对接口的实现，达到初始化并设置上拉加载或者下拉刷新监听
         */
        @BindingAdapter("initSrl")
        @JvmStatic
        fun initSrl(srl: SmartRefreshLayout, initSrlListener: InitSrlListener) {
            // All setup is delegated to the bound object, which receives the layout to configure
            // and attach listeners to.
            initSrlListener.initSrl(srl)
        }

        /**
         * smartRefreshLayout 刷新事件
         * @param onRefreshListener     刷新监听
         */
        @BindingAdapter("srlRefreshListener")
        @JvmStatic
        fun setSrlRefreshListener(srl: SmartRefreshLayout, onRefreshListener: OnRefreshListener) {
            srl.setOnRefreshListener(onRefreshListener)
        }

        /**
         * smartRefreshLayout 加载更多事件
         * @param onLoadMoreListener    加载更多监听
         */
        @BindingAdapter("srlLoadMoreListener")
        @JvmStatic
        fun setSrlLoadMoreListener(
            srl: SmartRefreshLayout,
            onLoadMoreListener: OnLoadMoreListener
        ) {
            srl.setOnLoadMoreListener(onLoadMoreListener)
        }

        /**
         * 请求数据完成时，调用结束刷新
         */
        @BindingAdapter("srlRefreshState")
        @JvmStatic
        fun setSrlRefreshState(srl: SmartRefreshLayout, state: Boolean) {
            // true starts a refresh from code and false ends the current one, so the bound value
            // should go false once a request completes.
            if (state) srl.autoRefresh() else srl.finishRefresh()
        }

        /**
         * 请求数据完成时，调用结束加载更多
         */
        @BindingAdapter("srlLoadMoreState")
        @JvmStatic
        fun setSrlLoadMoreState(srl: SmartRefreshLayout, state: Boolean) {
            if (state) srl.autoLoadMore() else srl.finishLoadMore()
        }

        /**
         * 设置editText的过滤
         * @param emojiFilter           表情过滤   不为 null 则生效，不为必须参数
         * @param lengthFilterCount     输入框只能输入的字数最大限制   不为 null 则生效，不为必须参数
         */
        @BindingAdapter(value = ["emojiFilter", "lengthFilterCount"], requireAll = false)
        @JvmStatic
        fun setEtFilter(et: EditText, emojiFilter: String?, lengthFilterCount: Int?) {
            // The array built here replaces every filter already on the EditText, including one
            // from android:maxLength. If both attributes are null, the field ends with no filters.
            val filterList = arrayListOf<InputFilter>()
            emojiFilter?.let {
                // Only the presence of emojiFilter matters; its string is never read. The view's
                // context must be a BaseActivity, or this cast throws ClassCastException.
                filterList.add(InputFilterEmoji(et.context as BaseActivity))
            }
            lengthFilterCount?.let {
                filterList.add(InputFilter.LengthFilter(it))
            }
            et.filters = filterList.toTypedArray()
        }

        /**
         * 设置editText监听输入时的回调
         */
        @BindingAdapter("onEtEditorAction")
        @JvmStatic
        fun setEtEditorAction(et: EditText, onEditorAction: TextView.OnEditorActionListener) {
           et.setOnEditorActionListener(onEditorAction)
        }

    }
}
