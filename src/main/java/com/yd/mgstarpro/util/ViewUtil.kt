/*
 * Inflates the empty-state view for a RecyclerView adapter, showing the given hint text and an
 * icon.
 */
package com.yd.mgstarpro.util

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.yd.mgstarpro.R

fun getRvAdapterEmptyView(context: Context, hintText: String, @DrawableRes resId: Int): View {
    val emptyView = View.inflate(context, R.layout.rv_empty_layout, null)
    val emptyTv = emptyView.findViewById<TextView>(R.id.emptyTv)
    emptyTv.text = hintText
    // The resource is drawn above the text at its intrinsic size; the zeros leave the other sides
    // without a drawable.
    emptyTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
    return emptyView
}
