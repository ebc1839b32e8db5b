/*
 * Draws a horizontally scrollable grouped bar chart with a left value axis, an x axis of category
 * labels and a tap highlight with a pop-up box listing the values of the chosen group.
 * setChartBarData finds the largest positive and most negative values, rounds them into the evenly
 * stepped labels in lAxisDatas and sets topSpace, the height kept free above the plot for the
 * pop-up. Each onDraw pass runs drawLAxis, drawXAxis, drawBarChart and drawTapBg in that order,
 * because each step writes fields the next one reads. Touch input only records offsetX, scaleNum
 * and the tap point. The draw pass then turns the tap point into tapIndex and calls the item
 * listener.
 */
package com.yd.mgstarpro.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.GestureDetectorCompat;

import com.yd.mgstarpro.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * The setters in the lower section do not call invalidate, so their changes appear on the next
 * draw, for example after refreshChart.
 */
public class GroupChartView extends View {
    /**
     * Screen width in pixels, returned by both measure helpers when the spec is AT_MOST.
     */
    private int contentWidth = DensityUtil.getScreenWidth();
    private Paint paint;
    private Paint linePaint;
    private LAxisInfo lAxisInfo;
    private XAxisInfo xAxisInfo;
    private ChartBarData chartBarData;
    private List<String> xAxisItems;
    private int textSize;
    private int textColor;
    private int colorBlack;
    private int lineColor;
    private int tapBgColor;
    private int textColorWhite;

    private boolean isDrawLAxis = true;//默认绘制左y轴数据.
    private boolean isDrawRAxis = false;//默认不绘制右y轴数据.
    private boolean isDrawXAxis = true;//默认绘制底部x轴.
    private boolean isTopSpace = true;//是否占最上方点击框高度

    private float startDrawX;//内容绘制x开始坐标.
    private float endDrawX;//内容绘制x结束坐标.
    private float startDrawY;//内容绘制y开始坐标.
    private float endDrawY;//内容绘制y结束坐标.
    private int lineWidth;//绘制线条大小
    private int dpeLineSize;//虚线大小
    private int lineSpace;//线条左右间距
    private float yAxisItemSpace;//绘制y轴item间距
    private float contentHeight;//内容部分高度
    /**
     * Largest positive and most negative bar values found by getBarMaxValue; minLValue stays 0
     * when no value is negative, and the sign of minLValue picks the axis layout.
     */
    private double maxLValue, minLValue;//左Y轴最大值，最小值
    /**
     * Rounded top of the axis range from initAxisData; bar heights are value divided by this,
     * times the pixel height of the positive range.
     */
    private int maxLCountVal;//用于计算绘制内容高度
    private float yAxisTitleHeight;//绘制y轴标题高度
    /**
     * Pixel y of value 0: the bottom of the plot, or its vertical middle when negative values
     * exist.
     */
    private float zeroY;//所在坐标0值的y轴像素值
    /**
     * Pixels per value unit; a bar of value v is drawn yItemRatio * v tall from zeroY.
     */
    private float yItemRatio;//y轴每个单位像素值

    private float xItemSpace;//item之间的间距
    /**
     * Unscaled spacing from attributes, kept because xItemSpace is overwritten and multiplied by
     * scaleNum on every draw.
     */
    private float xItemBaseSpace;//未缩放的item间距
    private float itemStartX;//item起始绘制x
    private float topSpace;//点击图标等需要绘制的部分高度
    /**
     * Content width beyond the visible plot width, recomputed in each drawXAxis and clamped to at
     * least 0, so onScroll clamps against the value from the last draw.
     */
    private float maxOffsetX;//x轴偏移最大值
    /**
     * Horizontal scroll in pixels, subtracted from every x position of bars, labels, tap regions
     * and the highlight.
     */
    private float offsetX;//绘制x轴偏移

    private int yAxisCount;//y轴数据个数
    private int[] lAxisDatas;//左y轴数据
    private int maxRCountVal;//RY轴数据最大值.

    /**
     * Integer.MIN_VALUE keeps the tap point outside every hit region until a real tap is recorded.
     */
    private int tapX = Integer.MIN_VALUE;//点击x坐标
    /**
     * Index of the selected group; -1 means none, and drawTapBg skips any index outside barDatas.
     */
    private int tapIndex = -1;//点击位置index
    private int tapY;//点击y坐标

    private int tapDialogRound;//点击弹窗圆角
    private int tapBgTPadding;//点击弹窗顶部边距
    private int tapBgBPadding;//点击弹窗底部边距
    private int dialogPadding;//弹窗内间距
    private int dialogBgColor;//弹窗背景色
    private boolean isScrollEnable = true;//是否允许滚动
    private int xStartEndPadding;//x轴两边的间距
    private GestureDetectorCompat gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Set by tapEvent and read by the next drawXAxis, which resolves it to tapIndex; cleared on a
     * hit and on every new touch down.
     */
    private boolean isClickTap = false;
    private boolean isScaleEnable;//是否可缩放

    /**
     * Pinch zoom range: scaleNum multiplies the item spacing, so 3 gives at most three times the
     * gaps between groups.
     */
    private float minScale = 1f, maxScale = 3f;
    private float scaleNum = minScale;
    private int xItemWidth;
    private FormatMsgBoxText formatMsgBoxText;
    private boolean isScrollSelEnable;//是否可滑动选择tap数据
    private OnItemSelectListener onItemSelectListener;

    /**
     * Builds colors, sizes, paints and gesture handlers from resources and XML attributes.
     * Attributes must be read before lAxisInfo and xAxisInfo are created, because their field
     * defaults copy the outer values at that moment.
     */
    private void init(AttributeSet attrs, int defStyle) {

        textColor = Color.parseColor("#828282");
        colorBlack = Color.parseColor("#000000");
        lineColor = Color.parseColor("#DEDEDE");
        tapBgColor = Color.parseColor("#1A000000");
        textColorWhite = Color.parseColor("#FFFFFF");
        dialogBgColor = Color.parseColor("#B2000000");
        xItemSpace = getResources().getDimension(R.dimen.spacing_2);
        xStartEndPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_3);
        tapBgTPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_2);
        tapBgBPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_m);
        dpeLineSize = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        dialogPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_2);
        lineSpace = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        tapDialogRound = getResources().getDimensionPixelOffset(R.dimen.spacing_1);

        // Each attribute falls back to the resource value loaded just above; the array is recycled
        // once all values are copied out.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.GroupChartView, defStyle, 0);
        isDrawLAxis = a.getBoolean(R.styleable.GroupChartView_is_draw_l_axis, true);
        isDrawRAxis = a.getBoolean(R.styleable.GroupChartView_is_draw_r_axis, false);
        isDrawXAxis = a.getBoolean(R.styleable.GroupChartView_is_draw_x_axis, true);
        isTopSpace = a.getBoolean(R.styleable.GroupChartView_is_top_space, true);
        isScaleEnable = a.getBoolean(R.styleable.GroupChartView_is_scale_enable, false);
        isTapEnable = a.getBoolean(R.styleable.GroupChartView_is_tap_enable, true);
        xItemSpace = a.getDimension(R.styleable.GroupChartView_x_item_space, xItemSpace);
        // Copied after the attribute is read, so WRAP mode and scaling start from the configured
        // spacing.
        xItemBaseSpace = xItemSpace;
        xStartEndPadding = a.getDimensionPixelOffset(
                R.styleable.GroupChartView_x_start_end_padding, xStartEndPadding);
        textSize = a.getDimensionPixelOffset(R.styleable.GroupChartView_common_text_size, textSize);
        yAxisCount = a.getInteger(R.styleable.GroupChartView_y_axis_count, 5);
        lineWidth = a.getInteger(R.styleable.GroupChartView_common_line_width, 1);
        textColor = a.getColor(R.styleable.GroupChartView_common_text_color, textColor);
        lineColor = a.getColor(R.styleable.GroupChartView_common_line_color, lineColor);
        tapBgColor = a.getColor(R.styleable.GroupChartView_tap_bg_color, tapBgColor);
        a.recycle();

        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);

        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        // Needs paint, created just above; with no chart data yet this gives only the padding and,
        // when isTopSpace is false, one text line.
        getTopSpace();
        // Created here so their defaults pick up the colors, sizes and dash length set above.
        lAxisInfo = new LAxisInfo();
        xAxisInfo = new XAxisInfo();

        // The scale factor is applied additively rather than multiplied: a factor of 1.05 adds
        // 0.05 and 0.9 subtracts 0.1, and the sum is clamped to 1..3.
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float sc = detector.getScaleFactor();
                if (sc > 1f) {
                    scaleNum += (sc - 1f);
                } else if (sc < 1f)
                    scaleNum -= (1f - sc);
                if (scaleNum < minScale)
                    scaleNum = minScale;
                if (scaleNum > maxScale)
                    scaleNum = maxScale;
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Scrolling is paused while pinching so the two-finger movement does not also pan
                // offsetX; onScaleEnd turns it back on.
                isScrollEnable = false;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                isScrollEnable = true;
            }
        });

        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // In WRAP mode or with scaling on, the chart may need horizontal drags, so the
                // parent is asked not to intercept this gesture.
                if (xAxisInfo.xMode == X_MODE_WRAP || isScaleEnable)
                    attemptClaimDrag();
                // A new touch drops any earlier tap that no group region matched, so it cannot be
                // applied later.
                isClickTap = false;
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapEvent(e);
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isScrollEnable) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                // distanceX is positive when the finger moves left, which moves the content left
                // by raising offsetX; the result stays within 0..maxOffsetX.
                offsetX += distanceX;
                if (offsetX < 0)
                    offsetX = 0;
                if (offsetX > maxOffsetX)
                    offsetX = maxOffsetX;
                invalidate();
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    public GroupChartView(Context context) {
        super(context);
        init(null, 0);
    }

    public GroupChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GroupChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w, h;
        int minW = getSuggestedMinimumWidth(),
                minH = getSuggestedMinimumHeight();

        w = measureWidth(minW, widthMeasureSpec);
        h = measureHeight(minH, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * UNSPECIFIED takes the larger of the suggested and given sizes, AT_MOST ignores the given
     * size and uses the screen width, and EXACTLY uses the given size.
     */
    private int measureWidth(int suggest, int measureSpec) {
        int measureSize = suggest;
        int spceSize, mode = MeasureSpec.getMode(measureSpec);
        spceSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                measureSize = Math.max(suggest, spceSize);
                break;
            case MeasureSpec.AT_MOST:
                measureSize = contentWidth;
                break;
            case MeasureSpec.EXACTLY:
                measureSize = spceSize;
                break;
        }
        return measureSize;
    }

    private int measureHeight(int suggest, int measureSpec) {
        int measureSize = suggest;
        int spceSize, mode = MeasureSpec.getMode(measureSpec);
        spceSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                measureSize = Math.max(suggest, spceSize);
                break;
            case MeasureSpec.AT_MOST:
                // Like measureWidth, AT_MOST returns contentWidth, the screen width, rather than
                // the size in the spec.
                measureSize = contentWidth;
                break;
            case MeasureSpec.EXACTLY:
                measureSize = spceSize;
                break;
        }
        return measureSize;
    }

    /**
     * Stops an enclosing scrolling parent from taking over the rest of the current gesture.
     */
    private void attemptClaimDrag() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Only stores the touch point and requests a redraw; matching the point to a group happens in
     * drawXAxis.
     */
    private void tapEvent(MotionEvent me) {
        isClickTap = true;
        tapX = (int) me.getX();
        tapY = (int) me.getY();
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag selection runs only at the unscaled size and while isScrollSelEnable is set; an
        // ACTION_UP clears the flag below.
        if (scaleNum == minScale && isScrollSelEnable) {
            onMatchScroll(event);
        }
        gestureDetector.onTouchEvent(event);
        if (isScaleEnable)
            scaleGestureDetector.onTouchEvent(event);

        // Returning true for every event keeps the whole gesture coming to this view, which both
        // detectors need.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isScrollSelEnable = false;
        }
        return true;
    }

    //滑动点击选择
    private void onMatchScroll(MotionEvent me) {
        // Each move event is treated as a tap at the current finger position, so the selection
        // follows the drag.
        if (me.getAction() == MotionEvent.ACTION_MOVE) {
            tapEvent(me);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputes the plot rectangle from padding on every draw. startDrawY is moved down by
        // topSpace so the pop-up box fits above the tallest bar.
        super.onDraw(canvas);
        int innerLeft = getPaddingLeft();
        int innerRight = getPaddingRight();
        int innerTop = getPaddingTop();
        int innerBottom = getPaddingBottom();
        startDrawX = innerLeft;
        startDrawY = innerTop + topSpace;
        float leftLabels = 0;//右侧Y轴标签所占内容长度.
        // leftLabels is space reserved on the right of the plot, enough for the right-axis label
        // text or the x-axis title drawn after endDrawX, whichever is wider.
        if (isDrawRAxis) {
            paint.setTextSize(textSize);
            leftLabels += lineSpace + paint.measureText("毛利率") + lineWidth;
        }

        // With the x axis shown, endDrawY is raised by one text line, lineSpace and the axis line
        // width so the category labels fit under the axis line.
        if (isDrawXAxis) {
            paint.setTextSize(xAxisInfo.titleSize);
            float xTitleWidth = lineSpace + paint.measureText(xAxisInfo.title);
            if (xTitleWidth > leftLabels) {
                leftLabels = xTitleWidth;
            }
            //底部需绘X轴标题，Y轴值，避开该位置.
            endDrawY = getHeight() - innerBottom - (-paint.ascent() + paint.descent()) - lineSpace - xAxisInfo.topLineWidth;
        } else {
            endDrawY = getHeight() - innerBottom;
        }
        // Extra room below the plot, so the rounded end of the tap highlight is not flush with the
        // bottom edge.
        if (isTapEnable) {
            endDrawY -= tapBgBPadding;
        }
        endDrawX = getWidth() - innerRight - leftLabels;

        // drawLAxis must run first: it moves startDrawX right of the y labels and sets zeroY and
        // yItemRatio, which the bar and tap code use.
        drawLAxis(canvas);//绘左Y轴
        // drawXAxis clips the canvas to the plot width, so save and restore keep that clip off the
        // tap highlight and pop-up drawn afterwards.
        canvas.save();
        {
            drawXAxis(canvas);//x轴
            drawBarChart(canvas);//绘制柱状图
        }
        canvas.restore();
        //绘制点击区域背景.
        drawTapBg(canvas);
    }

    //左Y轴与内容
    private void drawLAxis(Canvas canvas) {
        // Without a drawn axis, the zero line, scale and step are still computed the same way,
        // over the full plot height, so bars can be placed.
        if (!isDrawLAxis || lAxisDatas == null) {
            yAxisTitleHeight = 0;
            contentHeight = endDrawY - startDrawY - yAxisTitleHeight;
            // With negatives, zero sits at the middle and each half of the height spans
            // maxLCountVal; otherwise zero is the bottom line.
            if (minLValue < 0) {
                zeroY = endDrawY - contentHeight / 2;
                yItemRatio = contentHeight / 2 / maxLCountVal;
                yAxisItemSpace = contentHeight / (yAxisCount * 2);
            } else {
                zeroY = endDrawY;
                yItemRatio = contentHeight / maxLCountVal;
                yAxisItemSpace = contentHeight / yAxisCount;
            }
            return;
        }
        //计算左Y轴items最大内容长度.
        paint.setTextSize(lAxisInfo.titleSize);
        float maxItemsLength;//左Y轴items最大内容长度.
        float tempWidth;
        // Titles of three or more characters are split into two lines at length/2. For five
        // characters the lines hold 2 and 3 characters, and the second, longer part is measured.
        if (lAxisInfo.title.length() < 3) {
            tempWidth = paint.measureText(lAxisInfo.title);
        } else {
            //左Y轴标题换行显示.
            tempWidth = paint.measureText(lAxisInfo.title.substring(lAxisInfo.title.length() / 2));
        }
        paint.setTextSize(lAxisInfo.itemSize);
        //取亏损。
        if (minLValue < 0) {
            // The last label is the largest value; the negative layout shows it with a minus sign,
            // which is measured too.
            maxItemsLength = paint.measureText(String.valueOf(-lAxisDatas[yAxisCount - 1]));
        } else {
            maxItemsLength = paint.measureText(String.valueOf(lAxisDatas[yAxisCount - 1]));
        }
        // The label column is as wide as the wider of the title and the longest label, and
        // startDrawX moves past it plus lineSpace and the line width.
        if (maxItemsLength > tempWidth) {
            tempWidth = maxItemsLength;
        }
        maxItemsLength = tempWidth;
        //把左Y轴文字所占内容加上
        startDrawX = startDrawX + maxItemsLength + lineSpace + lAxisInfo.rLineWidth;

        //绘左Y轴竖线.
        linePaint.setStrokeWidth(lAxisInfo.rLineWidth);
        linePaint.setColor(lAxisInfo.rLineColor);
        // Vertical axis line at the new startDrawX from top to bottom of the plot.
        canvas.drawLine(startDrawX, startDrawY, startDrawX, endDrawY, linePaint);

        //绘Y轴标题
        paint.setTextSize(lAxisInfo.titleSize);
        paint.setColor(lAxisInfo.titleColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        float textHeight = (-paint.ascent() + paint.descent());
        // Offset from a line's vertical center to its baseline, used to center text on a y
        // coordinate.
        float xd = textHeight / 2 - paint.descent();
        float xPos = startDrawX - lineSpace - lAxisInfo.rLineWidth;
        // A one-line title is centered on startDrawY; a two-line title puts its lines half a text
        // height above and below it.
        if (lAxisInfo.title.length() < 3) {
            canvas.drawText(lAxisInfo.title, xPos, startDrawY + xd, paint);
        } else {
            canvas.drawText(lAxisInfo.title.substring(0, lAxisInfo.title.length() / 2),
                    xPos, startDrawY + xd - textHeight / 2, paint);
            canvas.drawText(lAxisInfo.title.substring(lAxisInfo.title.length() / 2),
                    xPos, startDrawY + xd + textHeight / 2, paint);
        }

        // Two text lines are always reserved for the title, even for a short one-line title, so
        // the topmost label sits that far below startDrawY.
        yAxisTitleHeight = textHeight * 2;
        //绘左Y轴items
        paint.setColor(lAxisInfo.itemColor);
        paint.setTextSize(lAxisInfo.itemSize);
        xd = (-paint.ascent() + paint.descent()) / 2;
        xd -= paint.descent();
        // Height left for the labelled range after the title space is taken off.
        contentHeight = endDrawY - startDrawY - yAxisTitleHeight;
        float itemY;//y轴坐标
        if (lAxisInfo.dpe != null) {
            linePaint.setPathEffect(lAxisInfo.dpe);
        }
        linePaint.setColor(lAxisInfo.hLineColor);
        // The negative layout uses 2*yAxisCount steps. With values 50..250 and yAxisCount 5, -250
        // is at endDrawY, -50 is four steps up, 0 is at step 5 and 250 is at step 10.
        if (minLValue < 0) {
            yItemRatio = contentHeight / 2 / maxLCountVal;
            yAxisItemSpace = contentHeight / (yAxisCount * 2);
            int lens = lAxisDatas.length;
            for (int i = 0; i < lAxisDatas.length; i++) {
                // Negative labels come in reverse order, so the most negative value is at the
                // bottom.
                itemY = endDrawY - yAxisItemSpace * i;
                canvas.drawText(String.valueOf(-lAxisDatas[lens - 1 - i]), xPos, itemY + xd, paint);
                if (lAxisInfo.isDrawHLine) {
                    Path path = new Path();
                    path.moveTo(startDrawX, itemY);
                    path.lineTo(endDrawX, itemY);
                    canvas.drawPath(path, linePaint);
                }
            }
            // Zero lands at step lens, the middle of the range, and is drawn as a solid line in
            // the vertical axis color instead of a dashed grid line.
            itemY = endDrawY - yAxisItemSpace * lens;
            zeroY = itemY;
            canvas.drawText("0", xPos, itemY + xd, paint);
            //0值线用实线颜色绘制
            linePaint.setColor(lAxisInfo.rLineColor);
            canvas.drawLine(startDrawX, itemY, endDrawX, itemY, linePaint);
            linePaint.setColor(lAxisInfo.hLineColor);
            // Positive labels start one step above zero (ld = lens + 1), so the top label sits at
            // step 2*lens.
            for (int i = 0, ld = lens + 1; i < lAxisDatas.length; i++) {
                itemY = endDrawY - yAxisItemSpace * (ld + i);
                canvas.drawText(String.valueOf(lAxisDatas[i]), xPos, itemY + xd, paint);
                if (lAxisInfo.isDrawHLine) {
                    Path path = new Path();
                    path.moveTo(startDrawX, itemY);
                    path.lineTo(endDrawX, itemY);
                    canvas.drawPath(path, linePaint);
                }
            }
        } else {
            // The positive-only layout puts label i at step i + 1; for 50..250 with five steps,
            // 250 is at the top of contentHeight.
            zeroY = endDrawY;
            yItemRatio = contentHeight / maxLCountVal;
            yAxisItemSpace = contentHeight / yAxisCount;
            // Grid lines are drawn as Path objects so the dash effect set on linePaint is applied.
            for (int i = 0, lens = lAxisDatas.length; i < lens; i++) {
                itemY = endDrawY - yAxisItemSpace * (i + 1);
                canvas.drawText(String.valueOf(lAxisDatas[i]), xPos, itemY + xd, paint);
                if (lAxisInfo.isDrawHLine) {
                    Path path = new Path();
                    path.moveTo(startDrawX, itemY);
                    path.lineTo(endDrawX, itemY);
                    canvas.drawPath(path, linePaint);
                }
            }
        }
        // Clears the dash effect so later axis and highlight lines are solid.
        linePaint.setPathEffect(null);
    }

    //绘制x轴
    private void drawXAxis(Canvas canvas) {
        //计算x轴items最大内容长度和item起始绘制坐标.
        xItemWidth = 0;
        // The group width comes from the first group's bar count times barWidth, so every group is
        // assumed to have that many bars.
        if (chartBarData != null && chartBarData.barDatas != null && chartBarData.barDatas.size() > 0) {//计算绘制item的宽度.
            xItemWidth = chartBarData.barWidth * chartBarData.barDatas.get(0).size();//只取第一组宽度.
        }

        if (xAxisItems != null) {
            // In MATCH mode the free width is split evenly between groups. With 600 px plot width,
            // 30 px end padding, 40 px groups and five items, the gap is (600-60-200)/4 = 85.
            if (xAxisInfo.xMode == X_MODE_MATCH) {
                if (xAxisItems.size() > 1) {
                    xItemSpace = (endDrawX - startDrawX - xStartEndPadding * 2 - xItemWidth * xAxisItems.size()) / (xAxisItems.size() - 1);
                } else {
                    // A single item gets half of the free width on each side; the same gap is
                    // added to itemStartX below to center it.
                    xItemSpace = (endDrawX - startDrawX - xStartEndPadding * 2 - xItemWidth) / 2;
                }
            } else {
                xItemSpace = xItemBaseSpace;
            }
            // Pinch zoom only widens the gaps, not the bars, so larger scaleNum values create
            // content to scroll through.
            xItemSpace *= scaleNum;
            // Scroll range is total content width minus visible width. The MATCH example above at
            // scale 1 gives 200+60+340-600 = 0, so there is no scrolling.
            maxOffsetX = xItemWidth * xAxisItems.size() + xStartEndPadding * 2 + xItemSpace * (xAxisItems.size() - 1) - (endDrawX - startDrawX);
            if (maxOffsetX < 0) {
                maxOffsetX = 0;
            }
        }


        // Without bar data nothing is drawn on the x axis, though maxOffsetX was updated above.
        if (chartBarData == null) {
            return;
        }
        linePaint.setStrokeWidth(xAxisInfo.topLineWidth);
        linePaint.setColor(xAxisInfo.topLineColor);
        if (isDrawXAxis)
            canvas.drawLine(startDrawX, endDrawY, endDrawX, endDrawY, linePaint);
        paint.setTextSize(xAxisInfo.titleSize);
        paint.setColor(xAxisInfo.titleColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float textHeight = (0 + (-paint.ascent() + paint.descent()));
        float xd = textHeight / 2 - paint.descent();
        // Label baseline one text line below the axis line plus lineSpace and lineWidth, the same
        // height onDraw reserved.
        xd = endDrawY + lineSpace + lineWidth + textHeight - xd;
        if (isDrawXAxis && !TextUtils.isEmpty(xAxisInfo.title)) {
            canvas.drawText(xAxisInfo.title, endDrawX + lineSpace, xd, paint);
        }

        // Clipping to the plot width keeps scrolled bars and labels from drawing over the y-axis
        // labels or the right-hand title.
        canvas.clipRect(startDrawX, 0, endDrawX, getHeight());
        if (xAxisItems != null) {
            paint.setTextAlign(Paint.Align.CENTER);
            // itemStartX is left of the first group's bars before scrolling; drawBarChart and
            // drawTapBg read it after this call.
            itemStartX = startDrawX + xStartEndPadding;
            if (xAxisInfo.xMode == X_MODE_MATCH && xAxisItems.size() <= 1)
                itemStartX += xItemSpace;
            // The tap is resolved here because hit regions depend on spacing, scale and offset
            // computed in this same pass.
            if (chartBarData != null && chartBarData.barDatas != null && isClickTap) {//匹配获取点击位置.
                // Integer half of barWidth; each hit region extends this far past both sides of
                // the group so taps at the edge count.
                int barInns = chartBarData.barWidth / 2;
                Region region = new Region();
                for (int i = 0, len = xAxisItems.size(); i < len; i++) {
                    // Regions span the full view height, so a tap anywhere above or below a group
                    // selects it.
                    region.set((int) (itemStartX - barInns + (xItemWidth + xItemSpace) * i - offsetX), 0,
                            (int) (itemStartX + (xItemWidth + xItemSpace) * i + xItemWidth + barInns - offsetX), getHeight());
                    if (region.contains(tapX, tapY)) {
                        // Only groups that have bar data can be selected; the listener is called
                        // from within this draw pass.
                        if (i < chartBarData.barDatas.size()) {
                            tapIndex = i;
                            isClickTap = false;
                            if (onItemSelectListener != null) {
                                onItemSelectListener.onItemSelect(tapIndex);
                            }
                        }
                    }
                }
            }


            // Hidden x axis: the tap was still matched above, but no labels are drawn.
            if (!isDrawXAxis)
                return;
            for (int i = 0, lens = xAxisItems.size(); i < lens; i++) {
                // The selected label is drawn 10 percent larger in the tap color.
                if (i == tapIndex) {
                    paint.setTextSize(xAxisInfo.itemSize * 1.1f);
                    paint.setColor(xAxisInfo.itemTapColor);
                } else {
                    paint.setTextSize(xAxisInfo.itemSize);
                    paint.setColor(xAxisInfo.itemColor);
                }
                // Labels are centered under their group and shifted by offsetX like the bars.
                canvas.drawText(xAxisItems.get(i), itemStartX + (xItemWidth) * i + xItemSpace * i
                        + xItemWidth / 2 - offsetX, xd, paint);
            }
        }
    }


    /**
     * Bar i of group position starts at itemStartX + (xItemWidth + xItemSpace) * position +
     * barWidth * i, moved left by offsetX, and its height is yItemRatio * value measured from
     * zeroY.
     */
    private void drawBarChart(Canvas canvas) {
        if (chartBarData == null || chartBarData.barDatas == null || chartBarData.barDatas.size() <= 0) {
            return;
        }

        //计算柱子上下圆角位置
        float[] topRoundPos = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        float[] bottomRoundPos = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        // Half the bar width is used as the corner radius, so a bar's free end is fully rounded.
        if (chartBarData.isBarRound) {
            float barInns = chartBarData.barWidth / 2f;
            // addRoundRect takes x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left; the first array rounds only the top corners and the second only the
            // bottom ones.
            topRoundPos = new float[]{barInns, barInns, barInns, barInns, 0, 0, 0, 0};
            bottomRoundPos = new float[]{0, 0, 0, 0, barInns, barInns, barInns, barInns};
        }

        // Groups beyond xAxisItems are still drawn; only the group count in barDatas limits this
        // loop.
        for (int position = 0, radiusSize = chartBarData.barDatas.size(); position < radiusSize; position++) {
            List<Double> datas = chartBarData.barDatas.get(position);
            for (int i = 0, len1 = datas.size(); i < len1; i++) {
                float value = datas.get(i).floatValue();
                // Colors are indexed by bar position within a group, so barColors needs at least
                // as many entries as the largest group.
                paint.setColor(chartBarData.barColors[i]);
                Path path = new Path();
                // Negative values give a bottom edge below zeroY (zeroY - yItemRatio * value is
                // larger), so these bars hang down from the zero line with rounded bottoms.
                if (value < 0) {
                    path.addRoundRect(new RectF(itemStartX + xItemWidth * position + xItemSpace * position + chartBarData.barWidth * i - offsetX,
                            zeroY,
                            itemStartX + xItemWidth * position + xItemSpace * position + chartBarData.barWidth * (i + 1) - offsetX,
                            zeroY - yItemRatio * value), bottomRoundPos, Path.Direction.CW);
                } else {
                    path.addRoundRect(new RectF(itemStartX + xItemWidth * position + xItemSpace * position + chartBarData.barWidth * i - offsetX,
                            zeroY - yItemRatio * value,
                            itemStartX + xItemWidth * position + xItemSpace * position + chartBarData.barWidth * (i + 1) - offsetX,
                            zeroY), topRoundPos, Path.Direction.CW);
                }
                canvas.drawPath(path, paint);
            }
        }
    }

    //绘点击背景
    private void drawTapBg(Canvas canvas) {
        // Runs after the canvas is restored, so the highlight and pop-up may extend beyond the
        // plot's clip.
        if (chartBarData == null || chartBarData.barDatas == null || tapIndex < 0 || tapIndex >= chartBarData.barDatas.size()) {
            return;
        }

        // Integer division before conversion: xItemWidth 40 and barWidth 15 give 27. The highlight
        // is xItemWidth + barWidth wide, matching the hit region, and this value is also its
        // corner radius.
        float radiusSize = (xItemWidth + chartBarData.barWidth) / 2;
        //绘背景，
        float maxValue = maxLCountVal;
        // The pop-up width is the widest formatted value in the tapped group.
        List<Double> datas = chartBarData.barDatas.get(tapIndex);
        float dialogWidth = 0;//对话框宽度
        paint.setTextSize(textSize);
        float itemWidth;
        // Text size is set to textSize just above, and drawMsgBox relies on it still being set.
        for (int i = 0, len = datas.size(); i < len; i++) {
            float s = datas.get(i).floatValue();
            if (formatMsgBoxText != null) {
                itemWidth = paint.measureText(formatMsgBoxText.formatText(1, i, datas.get(i)));
            } else {
                itemWidth = paint.measureText(String.valueOf(s));
            }
            if (itemWidth > dialogWidth) {
                dialogWidth = itemWidth;
            }
        }


        // The box is as wide as its widest text plus dialogPadding on each side.
        dialogWidth += dialogPadding * 2;
        paint.setColor(tapBgColor);
        // Group center before scrolling; offsetX is subtracted where drawing happens.
        float xPos = itemStartX + (xItemWidth + xItemSpace) * tapIndex + xItemWidth / 2;
        // The highlight starts tapBgTPadding above the top of the axis range at maxLCountVal, not
        // above the tapped bar, so it has the same height for every group.
        float yPos = zeroY - yItemRatio * maxValue - tapBgTPadding;
        // The highlight runs down to the bottom padding, covering the category label as well.
        canvas.drawRoundRect(new RectF(xPos - radiusSize - offsetX, yPos,
                xPos + radiusSize - offsetX, getHeight() - getPaddingBottom()), radiusSize, radiusSize, paint);


        //弹窗背景绘制位置计算
        yPos = yPos - dialogPadding - dialogPadding / 2;
        Path path = new Path();
        // Groups right of the plot's middle get a box extending left from 2*radiusSize right of
        // the center, and others get one extending right, so the box stays inside the view.
        if (xPos - offsetX > startDrawX + (endDrawX - startDrawX) / 2) {
            // A small right triangle of side dialogPadding at the center links the box to the
            // highlight; its point is on the side where the box lies.
            float boxX = xPos + radiusSize * 2;
            path.moveTo(xPos - offsetX, yPos);
            path.lineTo(xPos - offsetX, yPos + dialogPadding);
            path.lineTo(xPos - offsetX - dialogPadding, yPos);
            path.close();//封闭.
            drawMsgBox(canvas, path, new RectF(boxX - dialogWidth - offsetX, yPos - topSpace, boxX - offsetX, yPos));
        } else {
            float boxX = xPos - radiusSize * 2;
            path.moveTo(xPos - offsetX, yPos);
            path.lineTo(xPos - offsetX, yPos + dialogPadding);
            path.lineTo(xPos - offsetX + dialogPadding, yPos);
            path.close();//封闭.
            drawMsgBox(canvas, path, new RectF(boxX - offsetX, yPos - topSpace, boxX + dialogWidth - offsetX, yPos));
        }
    }

    //绘制对话框与内容.
    private void drawMsgBox(Canvas canvas, Path path, RectF rectF) {
        //绘背景
        paint.setColor(dialogBgColor);
        // Pointer and box share dialogBgColor, so they look like one shape.
        canvas.drawPath(path, paint);
        canvas.drawRoundRect(rectF, tapDialogRound, tapDialogRound, paint);

        //绘内容
        List<Double> datas = chartBarData.barDatas.get(tapIndex);

        // Text size is not set here; it is still the textSize set in drawTapBg, which topSpace
        // also used to size this box.
        paint.setColor(textColorWhite);
        paint.setTextAlign(Paint.Align.LEFT);
        // Same line height and baseline offset as used for measuring, so each value sits in its
        // own row.
        float textHeight = (0 + (-paint.ascent() + paint.descent()));
        float xd = textHeight / 2 - paint.descent();
        for (int i = 0, lend = datas.size(); i < lend; i++) {
            float s = datas.get(i).floatValue();
            String text;
            if (formatMsgBoxText != null) {
                text = formatMsgBoxText.formatText(1, i, datas.get(i));
            } else {
                text = String.valueOf(s);
            }
            // Row i's baseline is dialogPadding plus i rows of text height and lineSpace below the
            // box top, shifted from line center to baseline.
            canvas.drawText(text, rectF.left + dialogPadding, rectF.top + dialogPadding + textHeight - xd + i * textHeight + lineSpace * i, paint);
        }
    }

    //是否可点击item
    private boolean isTapEnable;

    /**
     * Recomputes topSpace at once, but the new space is used only on the next draw.
     */
    public void setTopSpace(boolean topSpace) {
        isTopSpace = topSpace;
        getTopSpace();
    }

    /**
     * 获取需要绘制部分所占高度
     */
    private void getTopSpace() {
        // paint's text size is set here because topSpace is measured in textSize lines and other
        // draws leave other sizes on paint.
        paint.setTextSize(textSize);
        // With isTopSpace, the space holds the pop-up: two paddings plus one text line per bar of
        // the first group. Three bars and a 20 px line give 2*dialogPadding + 60.
        if (isTopSpace) {
            topSpace = dialogPadding * 2;//避开tap向上展开宽度,计算最高宽度.
            if (chartBarData != null && chartBarData.barDatas != null && chartBarData.barDatas.size() > 0) {//计算topSpace;
                // Only the first group is counted, so groups are expected to have equal size.
                topSpace += (-paint.ascent() + paint.descent()) * chartBarData.barDatas.get(0).size();//取每项文字内容最高度累加.
            }
        } else {
            topSpace = (-paint.ascent() + paint.descent());//只取文字大小高度.
        }
    }

    /*****************************************************分隔线,以下为可调用方法*******************************************************/
    public static final int X_MODE_MATCH = 1;//x轴刻度距离平均
    public static final int X_MODE_WRAP = 2;//x轴刻度距离包字间距


    //刷新图表
    public void refreshChart() {
        // The only public method here that requests a redraw; call it after changing data or
        // settings.
        invalidate();
    }

    /**
     * If the left axis is turned off, drawLAxis still computes zeroY and the scale over the whole
     * plot height.
     */
    public void setDrawLAxis(boolean drawLAxis) {
        isDrawLAxis = drawLAxis;
    }

    public LAxisInfo getLAxisInfo() {
        return lAxisInfo;
    }

    public XAxisInfo getxAxisInfo() {
        return xAxisInfo;
    }

    //更换图表数据
    public void setChartBarData(ChartBarData bd, int minLMaxValue) {
        // Call only after bd is fully filled in, because topSpace and the axis range are derived
        // from it right away.
        this.chartBarData = bd;
        getTopSpace();//需构造bd后调用.
        //计算最大最小Y轴值.
        getBarMaxValue(minLMaxValue);
    }

    //更换x轴刻度数据
    public void setXAxisItems(List<String> xItems) {
        xAxisItems = xItems;
    }

    //最大柱状值
    private void getBarMaxValue(int minLMaxValue) {
        // Both start at 0, so the range always includes zero and stays 0 for empty or null data.
        double lMaxValue = 0;
        double lMinValue = 0;
        if (chartBarData != null && chartBarData.barDatas != null) {
            for (List<Double> list : chartBarData.barDatas) {
                for (double value : list) {
                    // Zero and positive values update the maximum; negatives update the minimum.
                    if (value >= 0) {
                        if (value > lMaxValue) {
                            lMaxValue = value;
                        }
                    } else {
                        if (value < lMinValue) {
                            lMinValue = value;
                        }
                    }
                }
            }
        }

        //处理亏损(负数)
        maxLValue = lMaxValue;
        minLValue = lMinValue;
        initAxisData(minLMaxValue);
    }

    //设置Y轴数据
    private void initAxisData(int minLMaxValue) {
        // The larger absolute value sets the range; with negatives the same range is mirrored
        // below zero.
        double value = maxLValue > Math.abs(minLValue) ? maxLValue : Math.abs(minLValue);
        // Rounded up to a whole number before the tidy-up steps.
        int maxYAxisValue = (int) Math.ceil(value);
        int padValue = 1;
        // Values below minLMaxValue are replaced by it unchanged, without rounding or a
        // divisibility check, so it sets the smallest axis top.
        if (maxYAxisValue < minLMaxValue) {
            maxYAxisValue = minLMaxValue;
        } else {
            // padValue is 10 to the power of (digit count - 1): 237 has three digits, so padValue
            // is 100.
            int length = String.valueOf(maxYAxisValue).length();
            int multi = length - 1;
            for (int i = 0; i < multi; i++) {
                padValue *= 10;
            }
            // The remainder below the leading digit decides the rounding: 37 is not over half of
            // 100, so 237 becomes 250; 380 has 80 left, so it becomes 400.
            value = maxYAxisValue % padValue;
            // Exact multiples such as 300 are kept.
            if (value != 0) {
                int tempVal = padValue / 2;
                if (value > tempVal) {//超出一半，进位到最高位的下一个整数.
                    maxYAxisValue = (maxYAxisValue - (int) value) + padValue;
                } else {
                    maxYAxisValue = (maxYAxisValue - (int) value) + tempVal;//未超出一半，进位到最高位的一半值
                }
            }
            // Raised in steps of padValue/2 (at least 1) until it divides into yAxisCount equal
            // steps: 400 with three steps becomes 450. A single digit 7 with five steps goes up by
            // 1 to 10.
            while (maxYAxisValue % yAxisCount != 0) {
                maxYAxisValue += Math.max(1, padValue / 2);
            }
        }


        // For 250 with five steps, lAxisDatas becomes 50, 100, 150, 200, 250, all whole numbers
        // because of the divisibility loop.
        maxLCountVal = maxYAxisValue;
        int avgCountVal = maxYAxisValue / yAxisCount;
        lAxisDatas = new int[yAxisCount];
        for (int i = 0; i < lAxisDatas.length; i++) {
            lAxisDatas[i] = avgCountVal * (i + 1);
        }
    }

    //设置点击index
    public void setTapIndex(int tapIndex) {
        // Only stores the index; drawTapBg ignores values outside barDatas, and the listener is
        // not called.
        this.tapIndex = tapIndex;
    }

    public int getTapIndex() {
        return tapIndex;
    }

    /**
     * 设置格式化tap内容数据,type:1为bar,仅用于格式化内容显示.
     */
    public void setFormatMsgBoxText(FormatMsgBoxText msgBoxText) {
        formatMsgBoxText = msgBoxText;
    }

    //设置可缩放
    public void setScaleEnable(boolean scaleEnable) {
        // Scroll selection in onTouchEvent only runs while scaleNum is at its minimum.
        isScaleEnable = scaleEnable;
    }

    //设置点击item回调事件
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        // The listener is called from onDraw when a tap or drag hits a group that has data.
        this.onItemSelectListener = onItemSelectListener;
    }

    /*****************************************************分隔线,以下为相关bean*******************************************************/
    public class LAxisInfo {
        /**
         * Defaults copy the outer view's colors, sizes and line width when lAxisInfo is created in
         * init; later changes to those outer fields do not reach this object.
         */
        public String title = "";//Y轴标题
        public int titleColor = textColor;//y轴标题颜色
        public int titleSize = textSize;//y轴标题默认字号
        public int itemColor = textColor;//y轴项颜色
        public int itemSize = textSize;//y轴项内容字号
        public int rLineColor = lineColor;//Y纵线宽度颜色
        public int rLineWidth = lineWidth;//Y纵线宽度
        public int hLineColor = lineColor;//Y横线颜色
        public boolean isDrawHLine = true;//是否绘制Y轴横线
        /**
         * Dash and gap length both equal dpeLineSize; drawLAxis applies it only to the grid lines.
         */
        public DashPathEffect dpe = new DashPathEffect(new float[]{dpeLineSize, dpeLineSize}, 0);//y轴虚线样式
    }

    //格式化tap内容数据,type:1为bar,仅用于格式化内容显示.
    public interface FormatMsgBoxText {
        /**
         * Called for each value of the tapped group when measuring and when drawing the pop-up,
         * with type 1 and the bar's index in the group.
         */
        String formatText(int type, int index, double value);
    }

    /**
     * Receives the index of the group a tap or drag selected.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    /**
     * Settings for the bottom axis, with defaults copied from the outer view when xAxisInfo is
     * created.
     */
    public class XAxisInfo {
        public String title = "";//x轴标题
        public int titleColor = textColor;//x轴标题颜色
        public int titleSize = textSize;//x轴标题默认字号
        public int itemColor = textColor;//x轴项颜色
        public int itemTapColor = colorBlack;//x轴tap项颜色
        public int itemSize = textSize;//x轴项内容字号
        public int topLineColor = lineColor;//x轴横线颜色
        public int topLineWidth = lineWidth;//x轴横线宽度
        public int vLineColor = lineColor;//x轴竖线颜色
        public boolean isDrawVLine = false;//是否绘制x轴竖线
        public DashPathEffect dpe = new DashPathEffect(new float[]{dpeLineSize, dpeLineSize}, 0);//x轴虚线样式
        /**
         * MATCH spreads groups over the plot width; WRAP uses the fixed xItemBaseSpace and also
         * takes drags away from the parent in onDown.
         */
        public int xMode = X_MODE_MATCH;//x轴模式1:刻度距离平均,2:刻度间隔为包字间距
    }

    //柱状图数据
    public static class ChartBarData {
        /**
         * Outer list is one entry per x category; each inner list holds one value per bar, and
         * negative values hang below zero.
         */
        public List<List<Double>> barDatas;// List: 每项内容的个数必须相同 注：数据格式为[[20, 11, 3] [a,b,c]...]
        /**
         * Indexed by bar position inside a group.
         */
        public int[] barColors;//色值数组,长度必须和barDatas的item的个数相同;
        public int barWidth;//柱子宽度px
        public boolean isBarRound = true;//柱形是否圆角
    }

}
