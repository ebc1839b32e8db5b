/*
 * One pie slice: data is its relative weight and color its fill.
 */
package com.yd.mgstarpro.ui.view

data class PieItem(val data: Float, val color: Int)
