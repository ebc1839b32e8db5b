/*
 * Draws a donut chart: a background disc, slices in proportion to each item's data, then a center
 * disc that hollows the middle. Setting pieData redraws; the color and padding fields are read
 * only during onDraw.
 */
package com.yd.mgstarpro.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.yd.mgstarpro.R
import kotlin.math.min

class PieView : View {


    /**
     * Only reassigning the list invalidates; changing it in place does not redraw.
     */
    var pieData: ArrayList<PieItem>? = null
        set(value) {
            field = value
            invalidate()
        }

    val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }

    var bgCircleColor: Int = 0xFFDAE0FF.toInt()
    var centerCircleColor = Color.WHITE

    var contentPadding = resources.getDimension(R.dimen.spacing_m)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    private val circleRectF = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Null, empty or non-positive totals draw nothing, not even the background disc.
        val pieData = pieData ?: return
        if (pieData.isEmpty()) {
            return
        }

        val dataCount = pieData.fold(0.0f) { sum, element ->
            sum + element.data
        }

        if (dataCount <= 0) {
            return
        }
        // Degrees per unit of data. Example: data 1 and 3 sum to 4, giving 90° per unit, so the
        // slices sweep 90° and 270°.
        val oneDataAngle = 360f / dataCount


        val mCenterX = width / 2f
        val mCenterY = height / 2f
        val bgCircleRadius = min(width, height) / 2f


        // Slices sit contentPadding inside the background disc, leaving a ring of bgCircleColor.
        val pieRadius = bgCircleRadius - contentPadding


        paint.color = bgCircleColor

        canvas.drawCircle(mCenterX, mCenterY, bgCircleRadius, paint)


        // -90° is twelve o'clock; slices follow one another clockwise.
        var lastStartAngle = -90f

        pieData.forEach {
            circleRectF.set(
                mCenterX - pieRadius,
                mCenterY - pieRadius,
                mCenterX + pieRadius,
                mCenterY + pieRadius
            )
            paint.color = it.color
            val sweepAngle = oneDataAngle * it.data
            canvas.drawArc(circleRectF, lastStartAngle, sweepAngle, true, paint)
            lastStartAngle += sweepAngle
        }
        paint.color = centerCircleColor
        // Drawn last at half the background radius, it covers the inner part of every slice.
        canvas.drawCircle(mCenterX, mCenterY, bgCircleRadius * 0.5f, paint)
    }


}
