/*
 * Draws a horizontally scrollable, optionally pinch-zoomable line chart of one or more series over
 * labelled x items, with a left value axis, an optional horizontal reference line and a tap popup
 * listing each series' value at the selected index. Callers hand data to setChartLineDatas, which
 * sizes the top space and builds the y tick array from bottomNumber and gapNumber. onDraw then
 * lays out the drawing rectangle and calls drawLAxis, drawXAxis, drawCenterLine, drawLineChart and
 * drawTapBg in that order, each reading fields the earlier ones set (startDrawX, zeroY,
 * contentHeight, itemStartX, xItemSpace, maxOffsetX). Touch input goes through onTouchEvent into a
 * GestureDetector for taps, drags and flings and an optional ScaleGestureDetector for zoom; these
 * only update offsetX, scaleNum and tapX/tapY and invalidate. A pending tap is turned into
 * tapIndex inside drawXAxis, before the series and popup are drawn in that same pass.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Scroller;

import androidx.core.view.GestureDetectorCompat;

import com.yd.mgstarpro.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 线条图表
 */
public class AiLineChartViewOnlyForAISales extends View {
    /**
     * setChartType changes bottomNumber and gapNumber for types 1 and 2; type 0 keeps the defaults
     * 3000 and 500.
     */
    public int chartType=0;//0月销量，1日销安 2直播在线
    /**
     * Value mapped to zeroY on the series scale; points below it are drawn at zeroY, and tick i is
     * bottomNumber + (i+1)*gapNumber.
     */
    public int bottomNumber=3000;
    /**
     * Step between y ticks; with the defaults and yAxisCount 5 the ticks are 3500, 4000, 4500,
     * 5000 and 5500.
     */
    public int gapNumber=500;
    /**
     * Clamp range for scaleNum during pinch zoom, so scaleGrade, its integer part, is 1, 2 or 3.
     */
    private final float minScale = 1.0f;
    private final float maxScale = 3.2f;
    /**
     * Screen width, returned for AT_MOST specs by both measureWidth and measureHeight.
     */
    private final int contentWidth;
    private Paint paint;
    private Paint linePaint;
    /**************** layout param *******************/
    private float topSpace;
    /**
     * Drawing rectangle, recomputed on every onDraw; drawLAxis later moves startDrawX right by the
     * width of the y labels.
     */
    private float startDrawX, startDrawY, endDrawX, endDrawY;
    /**
     * 图表内容的高度 图表零点以下/以上的图表区域，不包括的顶部/底部的空间
     */
    private float contentHeight;
    private boolean isTopSpace = true, isDrawLAxis = true, isDrawXAxis = true;
    /**
     * Integer part of scaleNum, used only to thin out x labels when maxScaleXAxisRatio is set.
     */
    private int scaleGrade = 1;
    /**
     * When above zero and scaleGrade is below 3, only every (maxScaleXAxisRatio / scaleGrade)-th x
     * label is drawn, plus the first and the last.
     */
    private int maxScaleXAxisRatio = 0;

    /**
     * Horizontal scroll in pixels, clamped to [0, maxOffsetX] and subtracted from every x position
     * when drawing.
     */
    private float offsetX;
    /**
     * Largest scroll allowed, recomputed in drawXAxis from the item count, spacing and zoom.
     */
    private float maxOffsetX;



    /***************** LAxisInfo ******************/
    public class LAxisInfo {
        public String title = "";
        public int titleColor, titleSize, itemColor, itemSize;
        public int rLineColor, rLineWidth;
        public int hLineColor;
        public boolean isDrawHLine = true;
        /**
         * Dash pattern for the horizontal grid lines, dpeLineSize on and dpeLineSize off.
         */
        public DashPathEffect dpe;

        public LAxisInfo() {
            titleColor = textColor;
            titleSize = textSize;
            itemColor = textColor;
            itemSize = textSize;

            rLineColor = lineColor;
            rLineWidth = lineWidth;
            hLineColor = lineColor;

            float[] dash = {dpeLineSize, dpeLineSize};
            dpe = new DashPathEffect(dash, 0);
        }
    }

    private LAxisInfo lAxisInfo;
    /**
     * 纵坐标y轴标题高度
     */
    private float yAxisTitleHeight;
    /**
     * 纵坐标y轴标题分割几段
     */
    private int yAxisCount;
    /**
     * 纵坐标y值单位
     */
    private float yAxisItemSpace;
    /**
     * Rounded maximum from initAxisData; it is the divisor that gives lItemRatio.
     */
    private int maxLCountVal;
    /**
     * Extremes of the current series; minLValue below zero switches drawLAxis to the layout with
     * zero in the middle.
     */
    private double maxLValue, minLValue;
    /**
     * 纵坐标y轴数据
     */
    private int[] lAxisDatas;

    /**************** XAxisInfo *******************/
    public class XAxisInfo {
        public String title = "";
        public int titleColor, titleSize, itemColor, itemTapColor, itemSize;
        public int topLineColor, topLineWidth, vLineColor;
        public boolean isDrawVLine = false;
        public DashPathEffect dpe;
        /**
         * X_MODE_MATCH spreads items over the visible width; X_MODE_WRAP uses the fixed
         * wrapItemSpace.
         */
        public int xMode;

        public XAxisInfo() {
            titleColor = textColor;
            titleSize = textSize;

            itemColor = textColor;
            itemTapColor = colorBlack;
            itemSize = textSize;

            topLineColor = lineColor;
            topLineWidth = lineWidth;

            vLineColor = lineColor;

            float[] dash = {dpeLineSize, dpeLineSize};
            dpe = new DashPathEffect(dash, 0);

            xMode = X_MODE_MATCH;
        }
    }

    private XAxisInfo xAxisInfo;
    /**
     * Pixel distance between neighbouring x items after zoom; drawLineChart and drawTapBg reuse
     * the value drawXAxis leaves here.
     */
    private float xItemSpace;
    /**
     * Base spacing for wrap mode, restored into xItemSpace before zoom is applied on each draw.
     */
    private float wrapItemSpace;
    private List<String> xAxisItems;
    public static final int X_MODE_MATCH = 1; // x轴横向填充满
    public static final int X_MODE_WRAP = 2; // x轴横向包裹内容居左

    /**************** ChartCenterLine *******************/
    public static class ChartCenterLine {
        public String title;
        public int titleColor, titleSize;
        public Double centerValue;
        public int lineColor, lineWidth;
        public int[] bgColors; // 渐变背景
    }

    private ChartCenterLine chartCenterLine;
    /**************** linePoints *******************/
    public static class ChartLineData {
        public List<Double> lineDatas;
        public int lineColor, lineWidth, pointR;
        public boolean isLineRound = false;
        public int[] bgColors; // 渐变背景
    }

    private List<ChartLineData> chartLineDatas;

    /**************** size *******************/
    private int lineWidth, dpeLineSize, dialogPadding, lineSpace, xLineSpace, tapBgBPadding;
    private int xStartEndPadding;
    /**
     * Width of the hit strip around each x item, capped to one item spacing when hit testing.
     */
    private float tapWidth;
    /**************** scroll *******************/
    private float itemStartX;
    private boolean isScrollEnable = true;
    /**
     * True while a horizontal drag is in progress, so later MOVE events keep the parent from
     * intercepting.
     */
    private boolean mIsBeingDragged;
    private Scroller scroller;
    private int mLastMotionX, mLastMotionY;

    /**************** gesture *******************/
    private boolean isGestureEnable = true;
    private GestureDetectorCompat gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Zoom factor in [minScale, maxScale], multiplied into xItemSpace on every draw.
     */
    private float scaleNum = 1;
    private boolean isScaleEnable;
    /**
     * Set on touch down in match mode at zoom 1.0; each MOVE then becomes a tap, so dragging
     * scrubs the selection until UP clears it.
     */
    private boolean isScrollSelEnable;
    /**************** gesture *******************/
    private int tapIndex = -1, tapX = Integer.MIN_VALUE, tapY;
    /**
     * True while a tap position waits for drawXAxis to match it to an x item.
     */
    private boolean isClickTap = false;
    /**
     * Set by setTapIndex so the next drawXAxis scrolls the selected item to the middle.
     */
    private boolean isScrollTapIndex = false;
    private boolean isTapEnable;
    /**
     * textColor：坐标文字颜色
     * lineColor：线条颜色
     */
    private int textColor, colorBlack, lineColor, tapBgColor, colorWhite, dialogBgColor;
    /**
     * selPointR	选中圆点半径
     * tapDialogRound	弹窗圆角
     */
    private int textSize, tapDialogRound, selPointR;

    public AiLineChartViewOnlyForAISales(Context context) {
        super(context);
        contentWidth = DensityUtil.getScreenWidth();
        init(null, 0);
    }

    public AiLineChartViewOnlyForAISales(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentWidth = DensityUtil.getScreenWidth();
        init(attrs, 0);
    }

    public AiLineChartViewOnlyForAISales(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contentWidth = DensityUtil.getScreenWidth();
        init(attrs, defStyle);
    }

    /**
     * Colours are assigned before LAxisInfo and XAxisInfo are built, because their constructors
     * copy these fields.
     */
    private void init(AttributeSet attrs, int defStyle) {
        textColor = Color.parseColor("#828282");
        colorBlack = Color.parseColor("#000000");
        lineColor = Color.parseColor("#DEDEDE");
        tapBgColor = Color.parseColor("#1A000000");
        colorWhite = Color.parseColor("#FFFFFF");
        dialogBgColor = Color.parseColor("#B2000000");
        textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_m);// px
        lineWidth = 1;// px
        dpeLineSize = getResources().getDimensionPixelOffset(R.dimen.spacing_m);// px
        dialogPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_2);
        lineSpace = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        xLineSpace = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
        tapBgBPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        xItemSpace = getResources().getDimension(R.dimen.spacing_2);
        wrapItemSpace = xItemSpace;
        xStartEndPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_3);
        tapWidth = getResources().getDimensionPixelOffset(R.dimen.spacing_4);
        selPointR = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
        tapDialogRound = getResources().getDimensionPixelOffset(R.dimen.spacing_1);

        yAxisCount = 5;
        isTapEnable = true;

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AiLineChartView, defStyle, 0);


        // No attribute is read from the styled array before it is recycled.
        a.recycle();

        // Set up the default Paint objects
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment is only the starting state; each draw method sets the alignment it
        // needs on this shared Paint.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        lAxisInfo = new LAxisInfo();
        xAxisInfo = new XAxisInfo();
        formatChartText = new FormatChartText();

        // 初始化 滚动事件
        scroller = new Scroller(getContext());
        // Zoom is additive: a factor of 1.2 adds 0.2 and a factor of 0.9 subtracts 0.1, so
        // pinching out twice by 1.2 from 1.0 gives 1.4, still scaleGrade 1.
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                if (scaleFactor > 1) { // 放大
                    scaleNum = scaleNum + scaleFactor - 1;
                } else if (scaleFactor < 1) { // 缩小
                    scaleNum = scaleNum - (1 - scaleFactor);
                }
                if (scaleNum < minScale) scaleNum = minScale; // 最小
                if (scaleNum > maxScale) scaleNum = maxScale;// 最大
                scaleGrade = (int) scaleNum;
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // 禁止滚动事件
                isScrollEnable = false;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                // 开启滚动事件
                isScrollEnable = true;
            }
        });
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops a running fling where it is and drops any tap still waiting to be
                // matched.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                isClickTap = false;
                // Scrubbing is enabled only when match mode shows every item without zoom, so a
                // drag cannot be both a pan and a scrub.
                if (xAxisInfo.xMode == X_MODE_MATCH && scaleNum == 1.0f) {
                    // 匹配模式，scrollSel弹窗位置更新后 需要再次移动
                    isScrollSelEnable = true;
                    onMatchScroll(e);
                }
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Records the tap; matching it to an item happens in the next drawXAxis.
                tapEvent(e);
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isScrollEnable) return super.onScroll(e1, e2, distanceX, distanceY);
                // distanceX is positive when the finger moves left, which raises offsetX and moves
                // the content left.
                offsetX += distanceX;
                if (offsetX < 0) offsetX = 0;
                if (offsetX > maxOffsetX) offsetX = maxOffsetX;
                invalidate();
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flinging is skipped when maxOffsetX is no larger than the width of the drawing
                // area.
                if (maxOffsetX <= endDrawX - startDrawX) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                if (!isScrollEnable) return super.onFling(e1, e2, velocityX, velocityY);
                // Velocity is negated because offsetX grows as the finger moves left;
                // computeScroll reads the scroller's position on later frames.
                scroller.fling((int) offsetX, 0, (int) -velocityX, 0, 0, (int) maxOffsetX, 0, 0);
                invalidate();
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defMinWidth = getSuggestedMinimumWidth();
        int defMinHeight = getSuggestedMinimumHeight();

        int width = measureWidth(defMinWidth, widthMeasureSpec);
        int height = measureHeight(defMinHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the given size, AT_MOST the screen width regardless of the spec size, and
     * UNSPECIFIED the larger of the minimum and the spec size.
     */
    private int measureWidth(int defMinWidth, int widthSpec) {
        int result = defMinWidth;

        int specMode = MeasureSpec.getMode(widthSpec);
        int specSize = MeasureSpec.getSize(widthSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = contentWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defMinWidth, specSize);
                break;

        }


        return result;
    }

    /**
     * Same rule as measureWidth; an AT_MOST height also becomes the screen width.
     */
    private int measureHeight(int defMinWidth, int widthSpec) {
        int result = defMinWidth;

        int specMode = MeasureSpec.getMode(widthSpec);
        int specSize = MeasureSpec.getSize(widthSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = contentWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defMinWidth, specSize);
                break;

        }


        return result;
    }

    /**
     * Stores the touch point as a pending tap and asks for a redraw so drawXAxis can match it.
     */
    private void tapEvent(MotionEvent event) {
        isClickTap = true;
        tapX = (int) event.getX();
        tapY = (int) event.getY();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isGestureEnable) return super.onTouchEvent(event);
        if (isScrollSelEnable) onMatchScroll(event);
        gestureDetector.onTouchEvent(event);

        if (isScaleEnable) scaleGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isScrollSelEnable = false;
        }

        // Once a horizontal drag has started, every MOVE keeps parents such as vertical scroll
        // containers from taking the gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        int tmpX = (int) event.getX();
        int tmpY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = tmpX;
                mLastMotionY = tmpY;
                // A touch that lands while a fling is still running counts as dragging straight
                // away.
                mIsBeingDragged = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                int yDistance = Math.abs(tmpY - mLastMotionY);
                int xDistance = Math.abs(tmpX - mLastMotionX);

                // Only a mostly horizontal move claims the gesture; a mostly vertical one is left
                // for the parent to intercept.
                if (xDistance > yDistance) {
                    mIsBeingDragged = true;
                    mLastMotionX = tmpX;
                    mLastMotionY = tmpY;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 匹配效果
     *
     * @param event 触发事件
     */
    private void onMatchScroll(MotionEvent event) {
        // Only MOVE events update the selection, so scrubbing follows the finger.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            tapEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // scrollTo scrollBy可是实现滑动效果
        // scrollTo 移动某个点 scrollBy移动一段距离
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        startDrawX = paddingLeft;
        startDrawY = paddingTop + topSpace;

        // Text
        float rExtraW = 0;
        if (chartCenterLine != null && !TextUtils.isEmpty(chartCenterLine.title)) {
            paint.setTextSize(chartCenterLine.titleSize);
            float titleW = paint.measureText(chartCenterLine.title) + lineSpace;
            float tempW = paint.measureText(formatChartText.formatChartCenter(chartCenterLine.centerValue)) + lineSpace;
            rExtraW = titleW > 0 ? titleW : rExtraW;
            rExtraW = tempW > rExtraW ? tempW : rExtraW;
        }
        if (isDrawXAxis) {
            paint.setTextSize(xAxisInfo.titleSize);
            float tempW = paint.measureText(xAxisInfo.title) + lineSpace;
            rExtraW = tempW > rExtraW ? tempW : rExtraW;
            // Leaves one text height, xLineSpace and the axis line width below the chart for the x
            // labels.
            endDrawY = getHeight() - paddingBottom - (-paint.ascent() + paint.descent()) - xLineSpace - xAxisInfo.topLineWidth;
        } else {
            endDrawY = getHeight() - paddingBottom;
        }
        if(isTapEnable) {
            // Extra room below the axis for the bottom of the tap highlight bar.
            endDrawY -= tapBgBPadding;
        }

        endDrawX = getWidth() - paddingRight - rExtraW;

        // Order matters: drawLAxis sets startDrawX, zeroY and contentHeight, and drawXAxis sets
        // itemStartX, xItemSpace and tapIndex for the later draws.
        drawLAxis(canvas);

        drawXAxis(canvas);

        drawCenterLine(canvas);

        drawLineChart(canvas);

        drawTapBg(canvas);
    }

    private void drawLAxis(Canvas canvas) {
        // With the axis hidden or no ticks, only the scale fields used by later draws are
        // computed.
        if (!isDrawLAxis || lAxisDatas == null) {
            yAxisTitleHeight = 0;
            contentHeight = endDrawY - startDrawY - yAxisTitleHeight;
            if (minLValue < 0) {
                // 数值中包含正负值
                zeroY = endDrawY - contentHeight / 2;// 0  底部Y值，需要计算
                lItemRatio = (contentHeight / 2) / maxLCountVal;
                yAxisItemSpace = contentHeight / (yAxisCount * 2);
            } else {
                // 只有正值
                zeroY = endDrawY;// 0  底部Y值
                lItemRatio = contentHeight / maxLCountVal;
                yAxisItemSpace = contentHeight / yAxisCount;
            }
            return;
        }
        float lTitleW, lItemW;
        paint.setTextSize(lAxisInfo.titleSize);
        // Titles longer than three characters are split at length/2 onto two lines; the width is
        // taken from the second half, the longer one, so "ABCDE" becomes "AB" over "CDE".
        if (lAxisInfo.title.length() <= 3) {
            lTitleW = paint.measureText(lAxisInfo.title);
        } else {
            lTitleW = paint.measureText(lAxisInfo.title.substring(
                    lAxisInfo.title.length() / 2));
        }
        paint.setTextSize(lAxisInfo.itemSize);
        // Label width is measured on the top tick, the value with the most digits.
        if (minLValue < 0) {
            lItemW = paint.measureText(String.valueOf(
                    -lAxisDatas[yAxisCount - 1]));
        } else {
            lItemW = paint.measureText(String.valueOf(
                    lAxisDatas[yAxisCount - 1]));
        }
        lItemW = lItemW > lTitleW ? lItemW : lTitleW;
        // Moves the plot's left edge right by the label width, lineSpace and the axis line width.
        startDrawX += (lItemW + lineSpace + lAxisInfo.rLineWidth);

        linePaint.setStrokeWidth(lAxisInfo.rLineWidth);
        linePaint.setColor(lAxisInfo.rLineColor);
        canvas.drawLine(startDrawX, startDrawY, startDrawX, endDrawY, linePaint);

        paint.setTextSize(lAxisInfo.titleSize);
        paint.setColor(lAxisInfo.titleColor);
        paint.setTextAlign(Paint.Align.RIGHT);

        float dim = paint.descent() - paint.ascent();
        // Offset that puts the text's visual centre on a given y instead of its baseline.
        float dimY = dim / 2 - paint.descent();
        float tempX = startDrawX - lineSpace - lAxisInfo.rLineWidth;

        if(lAxisInfo.title.length() <= 3) {
            canvas.drawText(lAxisInfo.title, tempX, startDrawY + dimY, paint);
        }
        else {
            // 标题较长时分两行绘制
            canvas.drawText(lAxisInfo.title.substring(0, lAxisInfo.title.length()/2), tempX, startDrawY + dimY - dim / 2, paint);
            canvas.drawText(lAxisInfo.title.substring(lAxisInfo.title.length()/2), tempX, startDrawY + dimY + dim / 2, paint);
        }

        // 2 : 纵坐标y轴标题高度占2个位置 其中title和y轴值各占一个位置
        yAxisTitleHeight = 2 * dim;

        paint.setColor(lAxisInfo.itemColor);
        paint.setTextSize(lAxisInfo.itemSize);
        dim = -paint.ascent() + paint.descent();
        dimY = dim / 2 - paint.descent();
        contentHeight = endDrawY - startDrawY - yAxisTitleHeight;

        if (lAxisInfo.dpe != null) {
            linePaint.setPathEffect(lAxisInfo.dpe);
        }
        linePaint.setColor(lAxisInfo.hLineColor);

        // Two-sided layout: negated ticks run up from the bottom, zero sits in the middle and
        // positive ticks run up to the top; with 5 ticks there are 11 rows spaced contentHeight/10
        // apart.
        if (minLValue < 0) {
            // 数值中包含正负值
            lItemRatio = (contentHeight / 2) / maxLCountVal;
            yAxisItemSpace = contentHeight / (yAxisCount * 2);
            int tempLen = lAxisDatas.length;
            int i = 0;
            for (i = 0; i < lAxisDatas.length; i++) {
                float dimEndY = endDrawY - yAxisItemSpace * i;
                canvas.drawText(String.valueOf(
                        -lAxisDatas[tempLen - 1 - i]),
                        tempX,
                        dimEndY + dimY, paint);
                if (lAxisInfo.isDrawHLine) {
                    Path mPath = new Path();
                    mPath.moveTo(startDrawX, dimEndY);
                    mPath.lineTo(endDrawX, dimEndY);
                    canvas.drawPath(mPath, linePaint);
                }
            }
            // 画0
            float dimEndY = endDrawY - yAxisItemSpace * i;
            zeroY = dimEndY;// 0  底部Y值，需要计算
            canvas.drawText("0", tempX, dimEndY + dimY, paint);
            // The zero line uses the axis colour and is drawn through the shared dash effect, then
            // the grid colour is restored for the upper ticks.
            linePaint.setColor(lAxisInfo.rLineColor);
            canvas.drawLine(startDrawX, dimEndY, endDrawX, dimEndY, linePaint);
            linePaint.setColor(lAxisInfo.hLineColor);
            i++;
            // i runs from length+1 to 2*length, so i-1-tempLen indexes ticks 0 to length-1.
            for (; i <= lAxisDatas.length + tempLen; i++) {
                dimEndY = endDrawY - yAxisItemSpace * i;
                canvas.drawText(String.valueOf(
                        lAxisDatas[i - 1 - tempLen]),
                        tempX,
                        dimEndY + dimY, paint);
                if (lAxisInfo.isDrawHLine) {
                    Path mPath = new Path();
                    mPath.moveTo(startDrawX, dimEndY);
                    mPath.lineTo(endDrawX, dimEndY);
                    canvas.drawPath(mPath, linePaint);
                }
            }
        } else {
            // 只有正值
            zeroY = endDrawY;// 0  底部Y值
            lItemRatio = contentHeight / maxLCountVal;
            yAxisItemSpace = contentHeight / yAxisCount;
            for (int i = 0; i < lAxisDatas.length; i++) {
                float dimEndY = endDrawY - yAxisItemSpace * (i + 1);
                canvas.drawText(String.valueOf(
                        lAxisDatas[i]),
                        tempX, dimEndY + dimY, paint);
                if (lAxisInfo.isDrawHLine) {
                    Path mPath = new Path();
                    mPath.moveTo(startDrawX, dimEndY);
                    mPath.lineTo(endDrawX, dimEndY);
                    canvas.drawPath(mPath, linePaint);
                }
            }
        }
        // The dash effect is cleared because linePaint is shared with the x axis and series lines.
        linePaint.setPathEffect(null);
    }

    private void drawXAxis(Canvas canvas) {
        // Spacing and maxOffsetX are computed even when the x axis is hidden, because the series
        // and popup positions depend on them.
        if (xAxisItems != null) {
            if (xAxisInfo.xMode == X_MODE_MATCH) {
                // 填充满
                if (xAxisItems.size() > 1) {
                    // Example: a width of 1000, padding 40 and 11 items give (1000 - 80) / 10 = 92
                    // pixels between items.
                    xItemSpace = (endDrawX - startDrawX - xStartEndPadding * 2) / (xAxisItems.size() - 1);
                } else {
                    // A single item gets half the inner width, and itemStartX is later moved one
                    // spacing right, which centres it.
                    xItemSpace = (endDrawX - startDrawX - xStartEndPadding * 2) / 2;
                }
            } else {
                xItemSpace = wrapItemSpace;
            }
            // Zoom widens the spacing; the base spacing is recomputed or restored above on every
            // draw before this.
            xItemSpace *= scaleNum;
            // Total span of the items minus the visible width; 11 items at 92 * 1.5 = 138 give 80
            // + 1380 - 1000 = 460.
            maxOffsetX = xStartEndPadding * 2 + xItemSpace * (xAxisItems.size() - 1) - (endDrawX - startDrawX);
            if (maxOffsetX < 0) maxOffsetX = 0;
        }


        if (!isDrawXAxis || xAxisItems == null) return;
        if (isScrollTapIndex) {
            isScrollTapIndex = false;
            // Puts the selected item in the middle of the visible area, then clamps the result to
            // the scroll range.
            offsetX = xItemSpace * tapIndex + xStartEndPadding - (endDrawX - startDrawX) / 2;
            if (offsetX < 0) offsetX = 0;
            if (offsetX > maxOffsetX) offsetX = maxOffsetX;
        }

        linePaint.setStrokeWidth(xAxisInfo.topLineWidth);
        linePaint.setColor(xAxisInfo.topLineColor);
        canvas.drawLine(startDrawX, endDrawY, endDrawX, endDrawY, linePaint);

        paint.setTextSize(xAxisInfo.titleSize);
        paint.setColor(xAxisInfo.titleColor);
        paint.setTextAlign(Paint.Align.LEFT);

        float dim = -paint.ascent() + paint.descent();
        float dimY = dim / 2 - paint.descent();
        // Baseline of the x labels, placed below the axis line and xLineSpace.
        float tempY = endDrawY + xLineSpace + lineWidth + dim - dimY;
        if (!TextUtils.isEmpty(xAxisInfo.title)) {
            canvas.drawText(xAxisInfo.title, endDrawX + lineSpace, tempY, paint);
        }

        // 只在当前画布应用 Rect Region 裁剪效果，不影响原画布
        canvas.save();
        canvas.clipRect(startDrawX, 0, endDrawX, getHeight());

        if (xAxisItems != null) {
            paint.setTextAlign(Paint.Align.CENTER);
            // startDrawX是图表内容左侧Y坐标的x值

            itemStartX = startDrawX + xStartEndPadding;

            if (xAxisInfo.xMode == X_MODE_MATCH) {
                if (xAxisItems.size() <= 1) {
                    itemStartX = itemStartX + xItemSpace;
                }
            }

            // Ends as the largest size among the non-empty series, or -1 when there is none; taps
            // past that index are ignored.
            int minDataLength = -1;

            if(chartLineDatas != null) {
                for(ChartLineData chartLineData : chartLineDatas) {
                    if(chartLineData.lineDatas.size() > 0){
                        if(chartLineData.lineDatas.size() > minDataLength)
                            minDataLength = chartLineData.lineDatas.size();
                    }
                }
            }


            float xWidth;
            // Each item owns a full-height strip min(tapWidth, xItemSpace)/2 wide on each side of
            // its scrolled x; with xItemSpace 92 and tapWidth 60 it is 30 pixels each way. When
            // several strips match the last one wins, and when none matches tapIndex stays as it
            // was and the tap stays pending.
            if (minDataLength > 0 && isClickTap) {
                xWidth = tapWidth > xItemSpace ? xItemSpace / 2 : tapWidth / 2;
                Region r = new Region();
                for (int i = 0; i < xAxisItems.size(); i++) {
                    // 左上，右下，，，x1,y1,x2,y2
                    r.set((int) (itemStartX + xItemSpace * i - xWidth - offsetX), 0,
                            (int) (itemStartX + xItemSpace * i + xWidth - offsetX), getHeight());
                    if (r.contains(tapX, tapY) && i < minDataLength) {
                        tapIndex = i;
                        isClickTap = false; // 点击处理完毕
                    }
                }
            }

            for (int i = 0; i < xAxisItems.size(); i++) {
                // The selected label is skipped here and drawn last, larger and in the tap colour.
                if(i == tapIndex) { // 字号一致，不重复绘制，否则会影响tap
                    continue;
                } else {
                    // First and last labels are always drawn; with ratio 6, grade 1 and 31 items,
                    // labels 5, 11, 17 and 23 are drawn in between, and 29 is skipped because 30 +
                    // 3 exceeds 31.
                    if (maxScaleXAxisRatio > 0 && i > 0 && i < xAxisItems.size()-1 && scaleGrade < 3) {
                        if (((i+1) % (maxScaleXAxisRatio / scaleGrade)) != 0) {
                            continue;
                        }
                        if ((i+1) + ((maxScaleXAxisRatio/2) / scaleGrade) > xAxisItems.size()) {
                            continue;
                        }
                    }
                    paint.setTextSize(xAxisInfo.itemSize);
                    paint.setColor(xAxisInfo.itemColor);
                }
                // offsetX滚动位移 tapIndex 是滚动后计算dialog x轴位置
                canvas.drawText(xAxisItems.get(i), itemStartX + xItemSpace * i - offsetX, tempY, paint);
            }

            if (tapIndex >= 0 && tapIndex < xAxisItems.size()) {
                // Drawn after the others so the enlarged label lies on top of any overlap.
                paint.setTextSize(xAxisInfo.itemSize * 1.1f);// 最后绘制选中 字号处理
                paint.setColor(xAxisInfo.itemTapColor);
                canvas.drawText(xAxisItems.get(tapIndex),
                        itemStartX + xItemSpace * tapIndex - offsetX, tempY, paint);
            }
            // 如果重置tapX，上面代码来不及绘制tab监听事件
            if (tapIndex < 0) {
                tapX = Integer.MIN_VALUE;
            }
        }
        canvas.restore();
    }

    /**
     * Pixel y of the chart's bottom value: the axis line, or the middle row in the two-sided
     * layout.
     */
    private float zeroY;// 0  底部Y值
    /**
     * Pixels per unit on the left-axis scale, contentHeight divided by maxLCountVal (half of
     * contentHeight when values go negative).
     */
    private float lItemRatio;//每个值用多少像素表示

    /**
     * Needs lAxisDatas, which setChartLineDatas builds before any draw of real data.
     */
    private void drawCenterLine(Canvas canvas) {
        if (chartCenterLine == null) return;
        linePaint.setColor(chartCenterLine.lineColor);
        linePaint.setStrokeWidth(chartCenterLine.lineWidth);
        // Placed on the series scale, which maps bottomNumber to zeroY and the last tick to the
        // top of the content area.
        float rItemRatio = contentHeight / (lAxisDatas[lAxisDatas.length-1]-bottomNumber);
        float tempY = zeroY - (chartCenterLine.centerValue.floatValue() - bottomNumber) * rItemRatio;
        // Gradient fill from the reference line down to the x axis.
        if (chartCenterLine.bgColors != null) {
            Path mPath = new Path();
            mPath.moveTo(startDrawX, tempY);
            mPath.lineTo(endDrawX, tempY);
            mPath.lineTo(endDrawX, endDrawY);
            mPath.lineTo(startDrawX, endDrawY);
            mPath.close();
            Shader mShader = new LinearGradient(startDrawX, endDrawY,
                    startDrawX, tempY,
                    chartCenterLine.bgColors, null, Shader.TileMode.MIRROR);
            paint.setShader(mShader);
            canvas.drawPath(mPath, paint);
            paint.setShader(null);
        }
        canvas.drawLine(startDrawX, tempY, endDrawX, tempY, linePaint);
        if (!TextUtils.isEmpty(chartCenterLine.title)) {
            paint.setColor(chartCenterLine.titleColor);
            paint.setTextSize(chartCenterLine.titleSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float dim = -paint.ascent() + paint.descent();
            float dimY = dim / 2 - paint.descent();
            // Title and value are centred vertically on the view, one line apart, in the space
            // reserved right of the plot.
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            tempY = height / 2 + getPaddingTop();
            canvas.drawText(chartCenterLine.title, endDrawX + lineSpace, tempY - dimY, paint);
            canvas.drawText(formatChartText.formatChartCenter(
                    chartCenterLine.centerValue), endDrawX + lineSpace, tempY + dim, paint);
        }
    }

    private void drawLineChart(Canvas canvas) {
        if (chartLineDatas == null || chartLineDatas.size() <= 0) return;
        // This clip is not saved and restored, so it stays in force for the rest of onDraw,
        // including drawTapBg.
        canvas.clipRect(startDrawX, 0, endDrawX, getHeight());
        // 每个值用多少像素表示（以 bottomNumber 为起点）
        float rItemRatio = contentHeight / (lAxisDatas[lAxisDatas.length-1]-bottomNumber);
        // Tracks the highest point (smallest y) of all series drawn so far in this pass; it is the
        // top of the fill gradient.
        float dValue = endDrawY;
        ChartLineData chartLineData;

        // Drawn in reverse so series 0 ends up on top.
        for (int i = (chartLineDatas.size() - 1); i >= 0; i--) {
            chartLineData = chartLineDatas.get(i);
            Path mPath = new Path();
            for (int j = 0; j < chartLineData.lineDatas.size(); j++) {
                float tempDValue = zeroY;
                // Values under bottomNumber stay on zeroY; with the defaults and contentHeight
                // 500, a value of 4200 is drawn 240 pixels above zeroY.
                if(chartLineData.lineDatas.get(j).floatValue() >= bottomNumber) {
                    tempDValue = zeroY-(chartLineData.lineDatas.get(j).floatValue() - bottomNumber) * rItemRatio;
                }
                if (j == 0) {
                    mPath.moveTo(itemStartX - offsetX, tempDValue);
                } else {
                    mPath.lineTo(itemStartX + xItemSpace * j - offsetX, tempDValue);
                }
                if (dValue > tempDValue) {
                   dValue = tempDValue;
                }
            }

            //使用阴影方法时使用
            if (chartLineData.bgColors != null && chartLineData.lineDatas.size() > 1) {
                Path aPath = new Path(mPath);
                aPath.lineTo(itemStartX +
                                xItemSpace * (chartLineData.lineDatas.size() - 1) - offsetX,
                        endDrawY);
                aPath.lineTo(itemStartX - offsetX, endDrawY);
                aPath.close();
                Shader mShader = new LinearGradient(startDrawX, endDrawY,
                        startDrawX, dValue,
                        chartLineData.bgColors, null, Shader.TileMode.MIRROR);
                paint.setShader(mShader);
                canvas.drawPath(aPath, paint);
                paint.setShader(null);
            }

            linePaint.setColor(chartLineData.lineColor);
            linePaint.setStrokeWidth(chartLineData.lineWidth);
            // Round caps and joins are set for the series and the cap is reset to BUTT at the end,
            // because linePaint is shared.
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawPath(mPath, linePaint);

            // A dot of radius selPointR marks the selected value of each series long enough to
            // have one.
            if (tapIndex >= 0 && tapIndex < chartLineData.lineDatas.size()) {
                float tempX = itemStartX + xItemSpace * tapIndex - offsetX;
                float tempDValue = zeroY;
                if(chartLineData.lineDatas.get(tapIndex).floatValue() >= bottomNumber) {
                    tempDValue = zeroY - (chartLineData.lineDatas.get(tapIndex).floatValue() - bottomNumber) * rItemRatio;
                }
                paint.setColor(chartLineData.lineColor);
                canvas.drawCircle(tempX, tempDValue, selPointR, paint);
            }
        }
        linePaint.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * Draws the rounded highlight bar behind the selected item and a popup with a pointer
     * triangle, using the layout fields the earlier draw steps left behind.
     */
    private void drawTapBg(Canvas canvas) {
        if(chartLineDatas == null || chartLineDatas.size() <= 0) {
            return;
        }
        if (tapIndex < 0) return;
        float moveDis = selPointR * 2; // 弹窗间距
        float pDValue = -1;
        float nDValue = 0;
        float tempTxtW = 0;
        float tempW;
        // Popup text is measured at the base text size; drawMsgBox draws with the same size.
        paint.setTextSize(textSize);

        for (int i = 0; i < chartLineDatas.size(); i++) {
            if(tapIndex < chartLineDatas.get(i).lineDatas.size()) {
                float dValue = chartLineDatas.get(i).lineDatas.get(tapIndex).floatValue();
                dValue = lItemRatio * maxLCountVal;
                if (dValue < 0) {
                    nDValue = nDValue == 0 ? dValue : (dValue > nDValue ? dValue : nDValue);
                } else {
                    pDValue = dValue > pDValue ? dValue : pDValue;
                }

                if (tapIndex < chartLineDatas.get(i).lineDatas.size()) {
                    tempW = paint.measureText(
                            formatChartText.formatMsgBox(i, tapIndex, chartLineDatas.get(i).lineDatas.get(tapIndex)));
                    // tempTxtW ends as the widest formatted value among the series that have one
                    // at tapIndex.
                    tempTxtW = tempW > tempTxtW ? tempW : tempTxtW;
                }
            }

        }
        // Popup width is the widest line plus dialogPadding on each side.
        float tempMsgW = tempTxtW + dialogPadding * 2;// 弹窗实际测量值

        // 背景
        paint.setColor(tapBgColor);
        // Unscrolled x of the selected item; offsetX is subtracted wherever it is drawn.
        float circleX = itemStartX + xItemSpace * tapIndex;
        // The bar starts moveDis above zeroY minus the height found, using the positive height
        // when there is one.
        float tempY = (pDValue < 0 ? (zeroY - nDValue) : (zeroY - pDValue)) - moveDis;
        float tapBgLeft = circleX - moveDis;
        float tapBgRight = circleX + moveDis;

        // 数据点选中 圆点背景
        RectF tapBgRect = new RectF(tapBgLeft - offsetX, tempY,
                tapBgRight - offsetX, getHeight() - getPaddingBottom());
        canvas.drawRoundRect(tapBgRect, moveDis, moveDis, paint);

        // The popup sits one and a half dialogPadding above the bar.
        float dialogTop = tempY - dialogPadding - (dialogPadding / 2);

        Path mPath = new Path();
        // 右侧展示弹出文字说明
        if (circleX - offsetX > (startDrawX + (endDrawX - startDrawX) / 2)) {
            mPath.moveTo(circleX - offsetX, dialogTop);
            mPath.lineTo(circleX - offsetX, dialogTop + dialogPadding);
            mPath.lineTo(circleX - dialogPadding - offsetX, dialogTop );
            mPath.close();
            RectF mRectF = new RectF(
                    tapBgRight - tempMsgW - offsetX,
                    dialogTop - topSpace, tapBgRight - offsetX, dialogTop);

            drawMsgBox(canvas, mPath, mRectF);
        } else {
            mPath.moveTo(circleX - offsetX, dialogTop);
            mPath.lineTo(circleX - offsetX, dialogTop+ dialogPadding);
            mPath.lineTo(circleX + dialogPadding - offsetX, dialogTop );
            mPath.close();
            RectF mRectF = new RectF(
                    tapBgLeft - offsetX,
                    dialogTop - topSpace,
                    tapBgLeft + tempMsgW - offsetX, dialogTop);

            drawMsgBox(canvas, mPath, mRectF);
        }
    }

    /**
     * The pointer triangle and rounded box are filled with dialogBgColor, then one white text line
     * per series is drawn, stepping down by text height plus lineSpace.
     */
    private void drawMsgBox(Canvas canvas, Path mPath, RectF rect) {
        paint.setColor(dialogBgColor);
        canvas.drawPath(mPath, paint);
        canvas.drawRoundRect(rect, tapDialogRound, tapDialogRound, paint);
        paint.setColor(colorWhite);
        paint.setTextAlign(Paint.Align.LEFT);
        float dim = -paint.ascent() + paint.descent();
        float dimY = dim / 2 - paint.descent();

        // A formatter can reverse the order so the last series' value is listed first.
        if(formatChartText.isReverseFormatMsg()){
            for (int i = chartLineDatas.size() - 1; i >= 0; i--) {
                // A series without a value at tapIndex gets no line. Lines step down by the text
                // height plus lineSpace.
                if (tapIndex >= chartLineDatas.get(i).lineDatas.size()) continue;
                canvas.drawText(formatChartText.formatMsgBox(i, tapIndex, chartLineDatas.get(i).lineDatas.get(tapIndex)),
                        rect.left + dialogPadding, rect.top + dialogPadding + dim - dimY
                                + (dim + lineSpace) * (chartLineDatas.size() - 1 - i),
                        paint);
            }
        }else{
            for(int i = 0; i < chartLineDatas.size(); i++) {
                if (tapIndex >= chartLineDatas.get(i).lineDatas.size()) continue;
                canvas.drawText(formatChartText.formatMsgBox(i, tapIndex, chartLineDatas.get(i).lineDatas.get(tapIndex)),
                        rect.left + dialogPadding, rect.top + dialogPadding + dim - dimY
                                + dim * i + (lineSpace * i),
                        paint);
            }
        }
    }

    /**
     * postInvalidate can be called from a thread other than the UI thread.
     */
    public void refreshChart() {
        postInvalidate();
    }

    public void setScaleEnable(boolean scaleEnable) {
        isScaleEnable = scaleEnable;
    }

    public void setDrawLAxis(boolean mDrawLAxis) {
        isDrawLAxis = mDrawLAxis;
    }

    public void setDrawXAxis(boolean mDrawXAxis) {
        isDrawXAxis = mDrawXAxis;
    }

    public LAxisInfo getLAxisInfo() {
        return lAxisInfo;
    }

    public XAxisInfo getXAxisInfo() {
        return xAxisInfo;
    }

    /**
     * Wrap mode keeps this value; match mode replaces xItemSpace on every draw.
     */
    public void setXItemSpace(float mXItemSpace) {
        xItemSpace = mXItemSpace;
        wrapItemSpace = mXItemSpace;
    }

    public void setMaxScaleXAxisRatio(int value) {
        maxScaleXAxisRatio = value;
    }
    public void setChartLineDatas(List<ChartLineData> chartLineDatas, int bottom_number) {
        setChartLineDatas(chartLineDatas, null, bottom_number);
    }

    /**
     * Nothing is redrawn here; call refreshChart afterwards. topSpace depends on the series count,
     * so it is recomputed before the axis data.
     */
    public void setChartLineDatas(List<ChartLineData> chartLineDatas, ChartCenterLine chartCenterLine, int bottom_number) {
        this.chartLineDatas = chartLineDatas;
        this.chartCenterLine = chartCenterLine;
        getTopSpace();
        getMaxValue(bottom_number);
    }

    /**
     * @param mTopSpace true: 顶部预留弹窗所需空间
     */
    public void setTopSpace(boolean mTopSpace) {
        isTopSpace = mTopSpace;
        getTopSpace();
    }

    /**
     * Example: dialogPadding 16, a text height of 30 and 2 series give 32 + 60 = 92 pixels
     * reserved above the chart.
     */
    private void getTopSpace() {
        paint.setTextSize(textSize);
        if (isTopSpace) {
            topSpace = dialogPadding * 2; // 这里并未计算文字高度，只计算了内边距
            if(chartLineDatas != null && chartLineDatas.size() > 0) {
                topSpace += (-paint.ascent() + paint.descent()) * chartLineDatas.size();
            }
        }
        else {
            // Without popup space, one text height still keeps the top label off the edge.
            topSpace = -paint.ascent() + paint.descent(); // 解决文字紧贴边的情况
        }
    }

    /**
     * Collects the largest non-negative value and the smallest negative one over all series; a
     * higher reference value raises the maximum so its line stays inside the scale.
     */
    private void getMaxValue(int bottom_number) {
        maxLValue = 0;
        minLValue = 0;
        if (chartLineDatas != null) {
            for (ChartLineData chartLineData : chartLineDatas) {
                for (Double data : chartLineData.lineDatas) {
                    if (data >= 0) {
                        maxLValue = data > maxLValue ? data : maxLValue;
                    } else {
                        minLValue = data < minLValue ? data : minLValue;
                    }
                }
            }
        }
        if (chartCenterLine != null && chartCenterLine.centerValue >maxLValue) {
            maxLValue = chartCenterLine.centerValue;
        }

        initAxisData(maxLValue,minLValue,bottom_number);
    }

    /**
     * Rounds the largest value up to a tidy number that yAxisCount divides, stores it in
     * maxLCountVal and rebuilds the tick array.
     */
    private void initAxisData(double mMaxLValue, double mMinLValue, int mBottom_Number) {
        /****************** 坐标Y_L 初始化 ************************/
        // 取lineData数据中的最大值进行Y轴的计算，与传入的最小值进行比较，取最大值
        int maxCountVal = (int) Math.ceil((mMaxLValue > Math.abs(mMinLValue)) ?
                mMaxLValue : Math.abs(mMaxLValue));

        // The maximum is never below mBottom_Number.
        maxCountVal = maxCountVal >mBottom_Number ? maxCountVal : mBottom_Number;
        // 计算数值位数
        int maxLen = String.valueOf(maxCountVal).length();
        int times = 1;
        // The empty loop body leaves times at 10^(digits-1): 1000 for a four-digit maximum.
        for (int i = 0; i < maxLen - 1; i ++, times *= 10) ;

        // 四舍五入
        if (maxCountVal % times != 0) {
            if (maxCountVal % times > times / 2) {
                maxCountVal = maxCountVal - maxCountVal % times + times;
            } else {
                maxCountVal = maxCountVal - maxCountVal % times + times / 2;
            }
        }

        // 补齐为 yAxisCount 的整数倍
        int step = times / 2 > 0 ? times / 2 : 1;
        while (maxCountVal % this.yAxisCount != 0) {
            maxCountVal += step;
        }

        this.maxLCountVal = maxCountVal;

        int mLAxisItem = maxCountVal / this.yAxisCount;
        // 计算左Y轴刻度数据
        this.lAxisDatas = new int[this.yAxisCount];
        for (int i = 0; i < this.lAxisDatas.length; i++) {
            this.lAxisDatas[i] = bottomNumber + (i+1)*gapNumber;
        }
    }

    /**
     * Takes effect at the next setChartLineDatas, which rebuilds the tick array with this length.
     */
    public void setYAxisCount(int yAxisCount) {
        this.yAxisCount = yAxisCount;
    }

    public void setXAxisItems(List<String> xAxisItems) {
        this.xAxisItems = xAxisItems;
    }

    public void setGestureEnable(boolean isGestureEnable) {
        this.isGestureEnable = isGestureEnable;
    }

    public void setXStartEndPadding(int xStartEndPadding) {
        this.xStartEndPadding = xStartEndPadding;
    }

    public int getTapIndex() {
        return tapIndex;
    }

    /**
     * Selection and centring take effect on the next draw; this method does not invalidate.
     */
    public void setTapIndex(int tapIndex) {
        this.tapIndex = tapIndex;
        isScrollTapIndex = true;
    }

    /**
     * Default formatting is String.valueOf; subclasses can change the popup text, the reference
     * value text and the popup line order.
     */
    public static class FormatChartText {
        public String formatMsgBox(int tapI, int tapIndex, double tapS) {
            return String.valueOf(tapS);
        }

        public String formatLAxis(double gapValue) {
            return String.valueOf(gapValue);
        }

        public String formatChartCenter(double value) {
            return String.valueOf(value);
        }

        public boolean isReverseFormatMsg(){
            return false;
        }
    }

    /**
     * Replaced through setFormatChartText; drawing calls it without a null check, so a replacement
     * must be non-null.
     */
    private FormatChartText formatChartText;

    public void setFormatChartText(FormatChartText formatChartText) {
        this.formatChartText = formatChartText;
    }

    /**
     * Must come before setChartLineDatas, since the ticks are built there from bottomNumber and
     * gapNumber.
     */
    public void setChartType(int type) {
        chartType = type;
        if(type == 1){
            bottomNumber = 0;
            gapNumber = 300;
        }
        else if(type == 2){
            bottomNumber = 0;
            gapNumber = 100;
        }
    }
}
