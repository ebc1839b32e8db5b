/*
 * Draws a scrollable, pinch-zoomable line chart of line series against a numeric left axis and a
 * row of x labels, with an optional center reference line and a highlighted selected column.
 * Callers set data through setChartLineDatas, which sizes the top margin and rounds the axis
 * maximum into yAxisCount equal steps; the other setters and the axis info objects only store
 * values that the next draw reads. Each onDraw first fixes the plot rectangle; drawLAxis then sets
 * zeroY, lItemRatio and contentHeight, and drawXAxis sets the item spacing, scroll limit and
 * selection that the series and overlay drawing read. Touch input feeds a GestureDetector for
 * drag, fling and taps and an optional ScaleGestureDetector; these only change offsetX, scaleNum
 * or the stored tap point and request a redraw, so taps are turned into an index during drawing.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.view;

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

public class ChartViewOfJixiaoDefen extends View {

    /**
     * Screen width in pixels; measureWidth and measureHeight return it whenever the parent gives
     * an AT_MOST limit, whatever that limit is.
     */
    private final int contentWidth = DensityUtil.getScreenWidth();
    private LAxisInfo lAxisInfo;
    private XAxisInfo xAxisInfo;
    private ScaleGestureDetector scaleGestureDetector;
    private final float minScale = 1.0f;
    /**
     * Upper bound for scaleNum in onScale; the lower bound of 1 is applied there directly.
     */
    private final float maxScale = 3.2f;
    private GestureDetectorCompat gestureDetector;
    private Scroller scroller;
    private boolean isTopSpace = true;
    private boolean isDrawLAxis = true;
    private boolean isDrawXAxis = true;
    private List<ChartLineData> chartLineDatas;
    private ChartCenterLine chartCenterLine;
    /**
     * Height reserved above the plot, set by getTopSpace; drawTapBg also uses it as the height of
     * the message box.
     */
    private float topSpace;
    /**
     * Largest non-negative data value and the most negative one (0 when there is none), set by
     * getMaxValue; a negative minLValue switches the left axis to the mirrored layout with zero in
     * the middle.
     */
    private double maxLValue;
    private double minLValue;
    private float yAxisItemSpace;
    private List<String> xAxisItems;
    private float itemStartX;
    /**
     * Horizontal scroll in pixels, subtracted from every x position inside the plot; the gesture
     * handlers and drawXAxis keep it within 0..maxOffsetX.
     */
    private float offsetX;
    /**
     * Positive axis labels L, 2L ... yAxisCount * L from initAxisData; the last entry equals
     * maxLCountVal.
     */
    private int[] lAxisDatas;
    /**
     * Rounded top of the value axis; drawing maps a value to value * lItemRatio pixels above
     * zeroY.
     */
    private int maxLCountVal;

    private FormatChartText formatChartText;

    /**
     * scaleNum is the continuous zoom between 1 and maxScale, multiplied into xItemSpace on each
     * frame; scaleGrade is its integer part (1 to 3) and is used only to thin x labels.
     */
    private int scaleGrade = 1;
    /**
     * When above 0, interior x labels are drawn only every maxScaleXAxisRatio / scaleGrade items
     * while scaleGrade is below 3; at 0 every label is drawn.
     */
    private int maxScaleXAxisRatio = 0;
    private float scaleNum = 1;
    private boolean isScaleEnable;

    private int selPointR;
    private int spaceL;
    private int xStartEndPadding;
    private float xItemSpace;
    private float wrapXItemSpace;
    private int dpeLineSize;
    private int xLineSpace;
    private int textColor;
    private Paint paint;
    private int textSize;
    private int lineColor;
    private int lineWidth;
    private Paint linePaint;
    private int tapBgColor;
    private int tapBgBPadding;
    private float endDrawX;
    private float endDrawY;
    private float startDrawY;
    private float startDrawX;
    private int colorWhite;
    private float contentHeight;
    private int tapDialogRound;
    private int dialogBgColor;
    private int dialogPadding;
    /**
     * Pixels per axis unit: contentHeight / maxLCountVal, or half of that in the mirrored layout.
     */
    private float lItemRatio;
    /**
     * Y of value 0: endDrawY in the normal layout, the middle of the content area in the mirrored
     * layout.
     */
    private float zeroY;

    /**
     * Selected x index, -1 for none; set by a tap hit in drawXAxis or by setTapIndex.
     */
    private int tapIndex = -1;
    /**
     * Integer.MIN_VALUE puts the stored tap point outside every hit region while nothing is
     * selected.
     */
    private int tapX = Integer.MIN_VALUE;
    private int tapY;
    private OnItemSelectListener onItemSelectListener;
    private int yAxisCount;
    private int colorBlack;
    private boolean isScrollEnable = true;
    private int lineSpace;
    private boolean isTapEnable;
    private float tapWidth;
    private int mLastMotionX;
    private int mLastMotionY;
    private boolean mIsBeingDragged;
    private float yAxisTitleHeight;
    /**
     * Largest allowed offsetX: the laid-out item width minus the visible plot width, floored at 0
     * and recomputed in drawXAxis.
     */
    private float maxOffsetX;
    /**
     * X_MODE_MATCH spreads all items across the plot width; X_MODE_WRAP uses a fixed
     * wrapXItemSpace per item and relies on scrolling.
     */
    public static final int X_MODE_MATCH = 1;
    public static final int X_MODE_WRAP = 2;

    public ChartViewOfJixiaoDefen(Context context) {
        super(context);
        init(null, 0);
    }


    public ChartViewOfJixiaoDefen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ChartViewOfJixiaoDefen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Fills default colors and sizes from resources, builds the two paints, the axis info defaults
     * and both gesture detectors; every constructor runs it once.
     */
    private void init(AttributeSet attrs, int defStyle) {
        textColor = Color.parseColor("#828282");
        colorBlack = Color.parseColor("#000000");
        lineColor = Color.parseColor("#DEDEDE");
        tapBgColor = Color.parseColor("#437496FF");
        colorWhite = Color.parseColor("#FFFFFF");
        dialogBgColor = Color.parseColor("#B2000000");
        textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_m);
        lineWidth = 1;
        dpeLineSize = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        dialogPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_2);
        lineSpace = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        spaceL = getResources().getDimensionPixelOffset(R.dimen.spacing_l);
        xLineSpace = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
        tapBgBPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        xItemSpace = getResources().getDimension(R.dimen.spacing_2);
        wrapXItemSpace = xItemSpace;
        xStartEndPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_3);
        tapWidth = getResources().getDimensionPixelOffset(R.dimen.spacing_4);
        selPointR = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        tapDialogRound = getResources().getDimensionPixelOffset(R.dimen.spacing_1);

        yAxisCount = 5;
        isTapEnable = true;

        // Load attributes
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AiLineChartView, defStyle, 0);
        a.recycle();

        // Set up the default Paint objects
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);

        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        // These must come after the colors and sizes above, because the LAxisInfo and XAxisInfo
        // constructors copy textColor, textSize, lineColor, lineWidth and dpeLineSize from this
        // view.
        lAxisInfo = new LAxisInfo();
        xAxisInfo = new XAxisInfo();
        formatChartText = new FormatChartText();

        scroller = new Scroller(getContext());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each scale step adds its change to scaleNum, so factor 1.1 from scaleNum 1.0
                // gives 1.1; the result is clamped to 1..maxScale and its integer part becomes
                // scaleGrade, so 2.7 gives grade 2.
                float factor = detector.getScaleFactor();

                if (factor > 1) {
                    scaleNum += factor - 1;
                } else if (factor < 1) {
                    scaleNum -= 1 - factor;
                }

                if (scaleNum < 1) {
                    scaleNum = 1;
                }
                if (scaleNum > maxScale) {
                    scaleNum = maxScale;
                }
                scaleGrade = (int) scaleNum;

                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Drag scrolling is paused during a pinch so the finger movement does not also
                // change offsetX.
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

            // A new touch stops a running fling so the content stays where the finger landed.
            @Override
            public boolean onDown(MotionEvent e) {
                //若还在自动滑动,则停止
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Cleared so a tap left from an earlier gesture is not matched on the next draw.
                isClickTap = false;
                // Only in match mode without zoom does dragging select: onTouchEvent then turns
                // each ACTION_MOVE into a tap at the finger position until ACTION_UP.
                if (xAxisInfo.xMode == X_MODE_MATCH && scaleNum == 1) {
                    isScrollSelEnable = true;
                    onMatchScroll(e);
                }
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapEvent(e);
                return super.onSingleTapUp(e);
            }

            // distanceX is the previous x minus the current x, so a leftward drag is positive,
            // grows offsetX and moves the content left; the result is clamped to 0..maxOffsetX.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isScrollEnable) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }

                offsetX += distanceX;
                if (offsetX < 0) {
                    offsetX = 0;
                }
                if (offsetX > maxOffsetX) {
                    offsetX = maxOffsetX;
                }
                invalidate();
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling runs only when the scroll range is larger than the visible plot width;
                // shorter ranges are left to drag scrolling.
                if (maxOffsetX <= endDrawX - startDrawX) return super.onFling(e1, e2, velocityX, velocityY);
                if (!isScrollEnable) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

                // Velocity is negated because offsetX grows against the finger's direction;
                // computeScroll copies the scroller position into offsetX on each frame.
                scroller.fling((int) offsetX, 0, (int) -velocityX, 0, 0, (int) maxOffsetX, 0, 0);
                invalidate();
                return true;
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minw = getSuggestedMinimumWidth();
        int minh = getSuggestedMinimumHeight();
        int w = measureWidth(minw, widthMeasureSpec);
        int h = measureHeight(minh, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }


    /**
     * EXACTLY returns the given size, UNSPECIFIED the larger of it and the suggested minimum, and
     * AT_MOST the screen width held in contentWidth.
     */
    private int measureWidth(int defaultWidth, int measureSpec) {
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: {
                result = Math.max(defaultWidth, specSize);
                break;
            }

            case MeasureSpec.AT_MOST: {
                result = contentWidth;
                break;
            }

            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }

            default:
                break;
        }

        return result;
    }

    /**
     * Uses the same rules as measureWidth; under AT_MOST it also returns contentWidth, the screen
     * width.
     */
    private int measureHeight(int defaultHeight, int measureSpec) {
        int result = defaultHeight;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: {
                result = Math.max(defaultHeight, specSize);
                break;
            }

            case MeasureSpec.AT_MOST: {
                result = contentWidth;
                break;
            }

            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }

            default:
                break;
        }

        return result;
    }

    /**
     * Only records the touch point and asks for a redraw; drawXAxis turns it into an index using
     * the spacing and offsetX of that frame.
     */
    private void tapEvent(MotionEvent e) {
        isClickTap = true;
        tapX = (int) e.getX();
        tapY = (int) e.getY();
        invalidate();
    }

    private boolean isScrollSelEnable = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With gestures disabled the view falls back to View's default touch handling, so no
        // scrolling, zoom or selection happens.
        if (!isGestureEnable) return super.onTouchEvent(event);

        // Drag-to-select, armed in onDown, runs before the detectors see the event.
        if (isScrollSelEnable) {
            onMatchScroll(event);
        }


        gestureDetector.onTouchEvent(event);
        if (isScaleEnable) scaleGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isScrollSelEnable = false;
        }

        //解决与父布局的滑动冲突
        if (event.getAction() == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            // Once a horizontal drag is under way, each move keeps the parent from intercepting,
            // so an enclosing scroll container does not take over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                // A touch that lands while a fling is still running counts as a drag at once.
                mIsBeingDragged = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move that is more horizontal than vertical claims the gesture; mostly
                // vertical moves leave the parent free to scroll.
                if (Math.abs(x - mLastMotionX) > Math.abs(y - mLastMotionY)) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                    mLastMotionY = y;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            default:
                break;
        }


        // Every event is consumed so the detectors keep receiving the rest of the gesture.
        return true;
    }

    /**
     * Only move events select; the down event itself selects nothing.
     */
    private void onMatchScroll(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            tapEvent(event);
        }
    }

    /**
     * Called by the framework while drawing; as long as the fling runs it moves offsetX and
     * schedules another frame.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            postInvalidate();
        }
    }

    /**
     * Works out the plot rectangle from padding, topSpace and the right-hand title margin, then
     * draws in a fixed order: drawLAxis first because it shifts startDrawX and sets zeroY,
     * lItemRatio and contentHeight, and drawXAxis before the series and overlay because it sets
     * xItemSpace, itemStartX, maxOffsetX and tapIndex.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        startDrawX = paddingLeft;
        startDrawY = paddingTop + topSpace;

        //计算右侧标题所需宽度
        float rLinePaint = 0;
        // rLinePaint becomes the width kept free right of the plot, the widest of the center line
        // title, its formatted value and the x axis title, each plus lineSpace.
        ChartCenterLine line = chartCenterLine;
        if (line != null && !TextUtils.isEmpty(line.title)) {
            paint.setTextSize(chartCenterLine.titleSize);
            float rw = paint.measureText(chartCenterLine.title) + lineSpace;
            float cw = paint.measureText(formatChartText.formatChartCenter(chartCenterLine.centerValue)) + lineSpace;
            rw = rw > 0 ? rw : rLinePaint;
            rw = cw > rw ? cw : rw;
            rLinePaint = rw;
        }
        if (isDrawXAxis) {
            paint.setTextSize(xAxisInfo.titleSize);
            float rw = paint.measureText(xAxisInfo.title) + lineSpace;
            rw = rw > rLinePaint ? rw : rLinePaint;
            rLinePaint = rw;
            // The bottom edge leaves room for one line of x labels, the gap under the axis line
            // and that line's width.
            endDrawY = getHeight() - paddingBottom - (-paint.ascent() + paint.descent()) - xLineSpace - xAxisInfo.topLineWidth;
        } else {
            endDrawY = getHeight() - paddingBottom;
        }
        if (isTapEnable) {
            endDrawY = endDrawY - tapBgBPadding;
        }
        endDrawX = getWidth() - paddingRight - rLinePaint;

        drawLAxis(canvas);
        drawXAxis(canvas);
        drawCenterLine(canvas);
        drawLineChart(canvas);
        drawTapBg(canvas);

    }

    /**
     * Draws the left axis title, labels and horizontal grid lines; in both branches it sets
     * contentHeight, zeroY, lItemRatio and yAxisItemSpace for the later drawing steps, and the
     * else branch computes only these values.
     */
    private void drawLAxis(Canvas canvas) {
        if (isDrawLAxis && lAxisDatas != null) {
            paint.setTextSize(lAxisInfo.titleSize);
            //计算分割线x坐标,取文字和y轴数据的最大宽度
            float lAxisTxtWidth;
            // Titles longer than three characters are split at length / 2 onto two lines, so
            // "abcde" becomes "ab" over "cde"; the second half is the longer or equal one, so it
            // sets the width.
            if (lAxisInfo.title.length() <= 3) {
                lAxisTxtWidth = paint.measureText(lAxisInfo.title);
            } else {
                lAxisTxtWidth = paint.measureText(lAxisInfo.title.substring(lAxisInfo.title.length() / 2));
            }
            paint.setTextSize(lAxisInfo.itemSize);
            float lastTitleWidth = paint.measureText(String.valueOf(lAxisDatas[yAxisCount - 1]));
            lAxisTxtWidth = lastTitleWidth > lAxisTxtWidth ? lastTitleWidth : lAxisTxtWidth;
            // The axis line sits right of the wider of the title and the top label (the largest
            // value), with lineSpace on each side of the text.
            startDrawX += lAxisTxtWidth + lineSpace + lineSpace + lAxisInfo.rLineWidth;

            //Y轴分割线
            linePaint.setStrokeWidth(lAxisInfo.rLineWidth);
            linePaint.setColor(lAxisInfo.rLineColor);
            canvas.drawLine(startDrawX, startDrawY, startDrawX, endDrawY, linePaint);

            paint.setTextSize(lAxisInfo.titleSize);
            paint.setColor(lAxisInfo.titleColor);
            paint.setTextAlign(Paint.Align.RIGHT);
            float fontHeight = -paint.ascent() + paint.descent();
            float baseY = fontHeight / 2 - paint.descent();
            float startX = startDrawX - lineSpace - lAxisInfo.rLineWidth;
            if (lAxisInfo.title.length() <= 3) {
                canvas.drawText(lAxisInfo.title, startX, startDrawY + baseY, paint);
            } else {
                canvas.drawText(lAxisInfo.title.substring(0, lAxisInfo.title.length() / 2), startX, startDrawY + baseY - fontHeight / 2, paint);
                canvas.drawText(lAxisInfo.title.substring(lAxisInfo.title.length() / 2), startX, startDrawY + baseY + fontHeight / 2, paint);
            }

            // Two text lines are reserved for the title even when it fits on one, and that height
            // is taken out of contentHeight so the top label stays below the title.
            yAxisTitleHeight = fontHeight * 2;

            //绘制y轴每条线的文字和y轴的分割线
            paint.setColor(lAxisInfo.itemColor);
            paint.setTextSize(lAxisInfo.itemSize);
            float itemBaseY = (-paint.ascent() + paint.descent()) / 2 - paint.descent();
            contentHeight = endDrawY - startDrawY - yAxisTitleHeight;
            if (lAxisInfo.dpe != null) {
                linePaint.setPathEffect(lAxisInfo.dpe);
            }
            linePaint.setColor(lAxisInfo.hLineColor);

            // Mirrored layout: yAxisCount steps below zero and yAxisCount above, each
            // contentHeight / (2 * yAxisCount); with 5 steps and contentHeight 500 each step is 50
            // px, -max sits at endDrawY, 0 at 250 px up and +max 500 px up.
            if (minLValue < 0) {//有负数
                lItemRatio = contentHeight / 2 / maxLCountVal;
                yAxisItemSpace = contentHeight / (yAxisCount * 2);
                int count = 0;
                //绘制负数
                for (int i = 0; i < lAxisDatas.length; i++) {
                    // Negative labels go bottom up, so step i shows the negative of lAxisDatas
                    // read from the end, starting with -max at endDrawY.
                    float y = endDrawY - yAxisItemSpace * i;
                    canvas.drawText(String.valueOf(-lAxisDatas[lAxisDatas.length - 1 - i]), startX, y + itemBaseY, paint);
                    if (lAxisInfo.isDrawHLine) {
                        Path path = new Path();
                        path.moveTo(startDrawX, y);
                        path.lineTo(endDrawX, y);
                        canvas.drawPath(path, linePaint);
                    }
                    count++;
                }

                //绘制0点
                float py = endDrawY - yAxisItemSpace * count;
                // After the loop count equals lAxisDatas.length, which puts zero one step above
                // the last negative label; the zero line uses the axis line color instead of the
                // grid color.
                zeroY = py;
                canvas.drawText("0", startX, py + itemBaseY, paint);
                linePaint.setColor(lAxisInfo.rLineColor);
                canvas.drawLine(startDrawX, py, endDrawX, py, linePaint);

                linePaint.setColor(lAxisInfo.hLineColor);
                // count now also skips the zero slot, so positive labels start one step above
                // zero.
                count++;

                //绘制正数
                for (int i = 0; i < lAxisDatas.length; i++) {
                    float y = endDrawY - yAxisItemSpace * (count + i);
                    canvas.drawText(String.valueOf(lAxisDatas[i]), startX, y + itemBaseY, paint);
                    if (lAxisInfo.isDrawHLine) {
                        Path path = new Path();
                        path.moveTo(startDrawX, y);
                        path.lineTo(endDrawX, y);
                        canvas.drawPath(path, linePaint);
                    }
                }
            } else {
                // Normal layout: zero is the bottom edge and label i sits (i + 1) steps up, so the
                // top label reaches contentHeight; no 0 label is drawn.
                zeroY = endDrawY;
                lItemRatio = contentHeight / maxLCountVal;
                yAxisItemSpace = contentHeight / yAxisCount;
                for (int i = 0; i < lAxisDatas.length; i++) {
                    float y = endDrawY - yAxisItemSpace * (i + 1);
                    // This branch formats labels through formatChartText, while the mirrored
                    // branch prints the raw ints.
                    canvas.drawText(formatChartText.formatLAxis(lAxisDatas[i]), startX, y + itemBaseY, paint);
                    if (lAxisInfo.isDrawHLine) {
                        Path path = new Path();
                        path.moveTo(startDrawX, y);
                        path.lineTo(endDrawX, y);
                        canvas.drawPath(path, linePaint);
                    }
                }
            }

            // The 10/10 dash stays on linePaint after this method, so later strokes made with
            // linePaint in the same frame are dashed as well.
            linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 10));
        } else {
            // With no axis drawn no title height is reserved, but the same zero position and scale
            // rules apply, so the series still fit the data range.
            yAxisTitleHeight = 0;
            contentHeight = endDrawY - startDrawY - yAxisTitleHeight;
            if (minLValue < 0) {
                zeroY = endDrawY - contentHeight / 2;
                lItemRatio = contentHeight / 2 / maxLCountVal;
                yAxisItemSpace = contentHeight / (yAxisCount * 2);
            } else {
                zeroY = endDrawY;
                lItemRatio = contentHeight / maxLCountVal;
                yAxisItemSpace = contentHeight / yAxisCount;
            }
        }
    }


    private boolean isScrollTapIndex = false;
    private boolean isClickTap = false;

    /**
     * Sets xItemSpace, maxOffsetX and itemStartX, turns a pending tap into tapIndex, and draws the
     * axis line, the x title and the visible item labels.
     */
    private void drawXAxis(Canvas canvas) {

        //计算每一项x坐标间距
        if (xAxisItems != null) {
            // Match mode divides the plot width, minus xStartEndPadding on each side, by the gaps
            // between items: width 1000, padding 30 and 5 items give (1000 - 60) / 4 = 235 px; a
            // single item uses half the width and is shifted one step right further down so it
            // sits centered.
            if (xAxisInfo.xMode == X_MODE_MATCH) {
                if (xAxisItems.size() > 1) {
                    xItemSpace = (endDrawX - startDrawX - xStartEndPadding * 2) / (xAxisItems.size() - 1);
                } else {
                    xItemSpace = (endDrawX - startDrawX - xStartEndPadding * 2) / 2f;
                }
            }
            // Starting from the base spacing on every frame keeps the zoom multiply below from
            // compounding across redraws.
            if (xAxisInfo.xMode != X_MODE_MATCH) xItemSpace = wrapXItemSpace;
            xItemSpace *= scaleNum;
            // maxOffsetX is how far the laid-out items overflow the plot: at zoom 2 the 235 px
            // step becomes 470, the items span 470 * 4 + 60 = 1940 px and, with a 1000 px plot,
            // maxOffsetX is 940.
            maxOffsetX = xItemSpace * (xAxisItems.size() - 1) + xStartEndPadding * 2 - (endDrawX - startDrawX);
            if (maxOffsetX < 0) maxOffsetX = 0;
        }


        //绘制x轴标题和分割线
        if (isDrawXAxis && xAxisItems != null) {
            if (isScrollTapIndex) {
                isScrollTapIndex = false;

                // After setTapIndex the view scrolls once so the selected item sits in the middle
                // of the plot, kept within the scroll limits.
                offsetX = xStartEndPadding + tapIndex * xItemSpace - (endDrawX - startDrawX) / 2;
                if (offsetX < 0) offsetX = 0;
                if (offsetX > maxOffsetX) offsetX = maxOffsetX;
            }

            linePaint.setStrokeWidth(xAxisInfo.topLineWidth);
            linePaint.setColor(xAxisInfo.topLineColor);
            canvas.drawLine(startDrawX, endDrawY, endDrawX, endDrawY, linePaint);
            paint.setTextSize(xAxisInfo.titleSize);
            paint.setColor(xAxisInfo.titleColor);
            paint.setTextAlign(Paint.Align.LEFT);
            float fontHeight = -paint.ascent() + paint.descent();
            float baseY = fontHeight / 2 - paint.descent();
            // Shared baseline for the x title and the item labels, one text line below the axis
            // line plus xLineSpace.
            float y = endDrawY + xLineSpace + lineWidth + fontHeight - baseY;
            if (!TextUtils.isEmpty(xAxisInfo.title))
                canvas.drawText(xAxisInfo.title, endDrawX + lineSpace, y, paint);
            //绘制x轴下面的每项标题
            canvas.save();
            // Clips labels to the plot width so scrolled items do not spill over the left axis or
            // the right-hand titles; the save and restore around it limit the clip to this block.
            canvas.clipRect(startDrawX, 0, endDrawX, getHeight());


            if (xAxisItems != null) {
                paint.setTextAlign(Paint.Align.CENTER);
                itemStartX = startDrawX + xStartEndPadding;
                if (xAxisInfo.xMode == X_MODE_MATCH && xAxisItems.size() <= 1)
                    itemStartX += xItemSpace;

                //计算实际有效的数据有几项
                int lineRAnum = -1;
                // lineRAnum becomes the length of the longest series, or stays -1 without data;
                // taps on items beyond it select nothing.
                if (chartLineDatas != null) {
                    for (ChartLineData chartLineData : chartLineDatas) {
                        if (chartLineData.lineDatas.size() > 0 && chartLineData.lineDatas.size() > lineRAnum) {
                            lineRAnum = chartLineData.lineDatas.size();
                        }
                    }
                }

                //点选功能
                if (lineRAnum > 0 && isClickTap) {
                    // The hit box is tapWidth wide, or one item spacing wide when that is smaller,
                    // centered on each item's scrolled x and spanning the full view height.
                    float tap = tapWidth > xItemSpace ? xItemSpace / 2 : tapWidth / 2;
                    Region region = new Region();
                    for (int i = 0; i < xAxisItems.size(); i++) {
                        region.set((int) (itemStartX + xItemSpace * i - tap - offsetX), 0, (int) (itemStartX + xItemSpace * i + tap - offsetX), getHeight());
                        // A hit sets tapIndex, clears the pending tap and notifies the listener; a
                        // miss leaves tapIndex as it was.
                        if (region.contains(tapX, tapY) && i < lineRAnum) {
                            tapIndex = i;
                            isClickTap = false;
                            if (onItemSelectListener != null) {
                                onItemSelectListener.onItemSelect(i);
                            }
                        }
                    }
                }

                for (int i = 0; i < xAxisItems.size(); i++) {
                    if (i != tapIndex) {
                        // Label thinning: with maxScaleXAxisRatio 6 and scaleGrade 1 an interior
                        // label shows only when (i + 1) % 6 == 0, that is i = 5, 11 and so on, and
                        // only if at least 3 more items follow it; scaleGrade 2 gives a step of 3
                        // and needs 1 more item after it, while grade 3 and the first and last
                        // items always show.
                        if (maxScaleXAxisRatio > 0 && i > 0 && i < xAxisItems.size() - 1 && scaleGrade < 3) {
                            if ((i + 1) % (maxScaleXAxisRatio / scaleGrade) == 0 && (i + 1 + maxScaleXAxisRatio / 2 / scaleGrade) <= xAxisItems.size()) {
                                paint.setTextSize(xAxisInfo.itemSize);
                                paint.setColor(xAxisInfo.itemColor);
                                canvas.drawText(xAxisItems.get(i), itemStartX + xItemSpace * i - offsetX, y, paint);
                            }
                        } else {
                            paint.setTextSize(xAxisInfo.itemSize);
                            paint.setColor(xAxisInfo.itemColor);
                            canvas.drawText(xAxisItems.get(i), itemStartX + xItemSpace * i - offsetX, y, paint);
                        }
                    }

                }
                // The selected label is drawn last, 10% larger and in itemTapColor, so it stays on
                // top and is never thinned out.
                if (tapIndex >= 0 && tapIndex < xAxisItems.size()) {
                    paint.setTextSize(xAxisInfo.itemSize * 1.1f);
                    paint.setColor(xAxisInfo.itemTapColor);
                    canvas.drawText(xAxisItems.get(tapIndex), itemStartX + xItemSpace * tapIndex - offsetX, y, paint);
                }

                // Without a selection the stored tap point is moved out of reach so it cannot
                // match later.
                if (tapIndex < 0) {
                    tapX = Integer.MIN_VALUE;
                }

            }
            canvas.restore();
        }

    }

    /**
     * Draws a horizontal reference line at centerValue on the axis scale, an optional gradient
     * band from it down to the bottom of the plot, and the title and formatted value in the right
     * margin.
     */
    private void drawCenterLine(Canvas canvas) {
        if (chartCenterLine == null) return;
        linePaint.setColor(chartCenterLine.lineColor);
        linePaint.setStrokeWidth(chartCenterLine.lineWidth);
        // With zeroY 600 and lItemRatio 2, a centerValue of 60 gives centerY 480.
        float centerY = zeroY - chartCenterLine.centerValue.floatValue() * lItemRatio;
        if (chartCenterLine.bgColors != null) {
            Path path = new Path();
            path.moveTo(startDrawX, centerY);
            path.lineTo(endDrawX, centerY);
            path.lineTo(endDrawX, endDrawY);
            path.lineTo(startDrawX, endDrawY);
            path.close();
            // The gradient runs from the plot bottom up to the line, so bgColors[0] is at the
            // bottom; LinearGradient needs at least two colors.
            Shader mShader = new LinearGradient(startDrawX, endDrawY, startDrawX, centerY,
                    chartCenterLine.bgColors, null, Shader.TileMode.MIRROR);
            paint.setShader(mShader);
            canvas.drawPath(path, paint);
            paint.setShader(null);
        }

        canvas.drawLine(startDrawX, centerY, endDrawX, centerY, linePaint);

        if (!TextUtils.isEmpty(chartCenterLine.title)) {
            paint.setColor(chartCenterLine.titleColor);
            paint.setTextSize(chartCenterLine.titleSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float fontHeight = -paint.ascent() + paint.descent();
            float baseY = fontHeight / 2 - paint.descent();
            // Title and value are placed around the vertical middle of the padded view, not at the
            // line: the title sits just above the middle and the value one text line below it.
            int height = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
            float y = height - baseY;
            canvas.drawText(chartCenterLine.title, endDrawX + lineSpace, y, paint);

            y = height + fontHeight;
            canvas.drawText(formatChartText.formatChartCenter(chartCenterLine.centerValue), endDrawX + lineSpace, y, paint);
        }

    }


    /**
     * Draws each series as dots joined by a rounded polyline with an optional gradient fill below
     * it, then draws the selected point again.
     */
    private void drawLineChart(Canvas canvas) {
        // The clip set next has no save and restore, so it also limits drawTapBg, which runs after
        // this.
        if (chartLineDatas != null && chartLineDatas.size() > 0) {


            //绘制折线、点、阴影背景
            canvas.clipRect(startDrawX, 0, endDrawX, getHeight());

            // minY tracks the highest point drawn so far across all series and becomes the top of
            // each fill gradient.
            float minY = endDrawY;
            // Pixels per unit from the top label: contentHeight 500 and top label 100 give 5 px
            // per unit, so a value of 40 sits 200 px above zeroY.
            float ratio = contentHeight / lAxisDatas[lAxisDatas.length - 1];
            // Series are drawn from last to first, so the first series ends up on top.
            for (int i = chartLineDatas.size() - 1; i >= 0; i--) {
                ChartLineData chartLineData = chartLineDatas.get(i);
                float startX;
                float pointY;
                Path path = new Path();
                for (int pi = 0; pi < chartLineData.lineDatas.size(); pi++) {
                    float pointV = chartLineData.lineDatas.get(pi).floatValue();
                    // Negative values are drawn on the zero line, not below it.
                    if (pointV >= 0) {
                        pointY = zeroY - (pointV - 0) * ratio;
                    } else pointY = zeroY;
                    if (pi == 0) {
                        startX = itemStartX - offsetX;
                        path.moveTo(startX, pointY);
                    } else {
                        startX = itemStartX + xItemSpace * pi - offsetX;
                        path.lineTo(startX, pointY);
                    }
                    if (pointY < minY) {
                        minY = pointY;
                    }
                    paint.setColor(chartLineData.lineColor);
                    canvas.drawCircle(startX, pointY, selPointR, paint);
                }


                // The fill closes the polyline down to endDrawY under its last and first points; a
                // one-point series has no area and gets no fill.
                if (chartLineData.bgColors != null && chartLineData.lineDatas.size() > 1) {
                    Path path2 = new Path(path);
                    path2.lineTo(itemStartX + xItemSpace * (chartLineData.lineDatas.size() - 1) - offsetX, endDrawY);
                    path2.lineTo(itemStartX - offsetX, endDrawY);
                    path2.close();
                    Shader mShader = new LinearGradient(startDrawX, endDrawY, startDrawX, minY,
                            chartLineData.bgColors, null, Shader.TileMode.MIRROR);
                    paint.setShader(mShader);
                    canvas.drawPath(path2, paint);
                    paint.setShader(null);
                }
                linePaint.setColor(chartLineData.lineColor);
                linePaint.setStrokeWidth(chartLineData.lineWidth);
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                linePaint.setStrokeJoin(Paint.Join.ROUND);
                canvas.drawPath(path, linePaint);


                //绘制小点
                if (tapIndex >= 0 && tapIndex < chartLineData.lineDatas.size()) {
                    // The selected point is drawn after the line so the stroke does not cover it.
                    startX = itemStartX + xItemSpace * tapIndex - offsetX;
                    if (chartLineData.lineDatas.get(tapIndex).floatValue() >= 0) {
                        pointY = zeroY - (chartLineData.lineDatas.get(tapIndex).floatValue() - 0) * ratio;
                    } else pointY = zeroY;
                    paint.setColor(chartLineData.lineColor);
                    canvas.drawCircle(startX, pointY, selPointR, paint);
                }
            }
            // Only the cap is reset afterwards; the ROUND join stays on linePaint.
            linePaint.setStrokeCap(Paint.Cap.BUTT);


        }
    }

    /**
     * Draws the selected column: a gradient band from the top of the plot down to zeroY, a solid
     * strip spaceL tall at its foot, and a pointer triangle with the message box, which opens
     * toward the middle of the plot.
     */
    private void drawTapBg(Canvas canvas) {
        if (chartLineDatas != null && chartLineDatas.size() > 0 && tapIndex >= 0) {
            //小点直径
            int pointDPadding = selPointR * 2;
            /*--------画背景阴影线--------*/
            float mH = -1;
            // mH starts at -1 so any non-negative height replaces it; minH and mH pick the box
            // anchor below.
            float maxWidth = 0;
            float minH = 0;
            paint.setTextSize(textSize);
            // Only series long enough to have a value at tapIndex count; maxWidth becomes the
            // widest formatMsgBox text among them, such as "18.0" with the default formatter.
            for (int i = 0; i < chartLineDatas.size(); i++) {
                if (tapIndex < chartLineDatas.get(i).lineDatas.size()) {
                    float lValue = chartLineDatas.get(i).lineDatas.get(tapIndex).floatValue();
                    // lH is the pixel height from zeroY to the top of the positive range, so h
                    // below is the y of that top and the box is anchored above it.
                    float lH = lItemRatio * maxLCountVal;
                    if (lH < 0) {
                        if (minH == 0) {
                            minH = lH;
                        } else {
                            if (lH > minH) {
                                minH = lH;
                            }
                        }
                    } else {
                        if (lH > mH) {
                            mH = lH;
                        }
                    }
                    String tapStr = formatChartText.formatMsgBox(i, tapIndex, chartLineDatas.get(i).lineDatas.get(tapIndex));
                    float textWidth = paint.measureText(tapStr);
                    if (textWidth > maxWidth) {
                        maxWidth = textWidth;
                    }
                }
            }


            // dialogPadding is added on both sides of the text width.
            maxWidth += dialogPadding * 2;
            float tapItemX = itemStartX + xItemSpace * tapIndex;

            float h;
            if (mH < 0) h = zeroY - minH;
            else h = zeroY - mH;
            float downH = h - pointDPadding;
            float upH = startDrawY;

            // The band spans two point diameters on each side of the item: selPointR 6 gives
            // pointDPadding 12 and a band from tapItemX - 24 to tapItemX + 24.
            float leftTapX = tapItemX - pointDPadding;
            float rightTapX = leftTapX + pointDPadding * 2;


            paint.setColor(tapBgColor);
            Shader mShader = new LinearGradient(leftTapX - pointDPadding - offsetX, upH, rightTapX + pointDPadding - offsetX, zeroY,
                    new int[]{0x307496FF, 0x44193CFF}, null, Shader.TileMode.MIRROR);
            paint.setShader(mShader);
            canvas.drawRect(leftTapX - pointDPadding - offsetX, upH, rightTapX + pointDPadding - offsetX, zeroY, paint);
            paint.setShader(null);
            paint.setColor(0xFF3F62FF);
            canvas.drawRect(leftTapX - pointDPadding - offsetX, zeroY - spaceL, rightTapX + pointDPadding - offsetX, zeroY, paint);
            // The box bottom sits one and a half dialogPadding above downH, which is one point
            // diameter above h; the box is topSpace tall, which getTopSpace sized for one text
            // line per series.
            float dialogTop = downH - dialogPadding - dialogPadding / 2;


            //判断气泡是否在右边，在右边就到右边去
            Path path = new Path();
            // Right of the plot's middle the triangle and box extend to the left, with the box
            // ending at rightTapX; otherwise they extend to the right from leftTapX.
            if (tapItemX - offsetX > startDrawX + (endDrawX - startDrawX) / 2) {//在右边

                path.moveTo(tapItemX - offsetX, dialogTop);
                path.lineTo(tapItemX - offsetX, dialogPadding + dialogTop);
                path.lineTo(tapItemX - dialogPadding - offsetX, dialogTop);
                path.close();
                drawMsgBox(canvas, path,
                        new RectF(rightTapX - maxWidth - offsetX, dialogTop - topSpace, rightTapX - offsetX, dialogTop));

            } else {//在左边

                path.moveTo(tapItemX - offsetX, dialogTop);
                path.lineTo(tapItemX - offsetX, dialogPadding + dialogTop);
                path.lineTo(tapItemX + dialogPadding - offsetX, dialogTop);
                path.close();
                drawMsgBox(canvas, path,
                        new RectF(leftTapX - offsetX, dialogTop - topSpace, leftTapX + maxWidth - offsetX, dialogTop));
            }

        }
    }

    private void drawMsgBox(Canvas canvas, Path path, RectF rect) {
    }

    /**
     * The setters here only store values, so call this after them; postInvalidate also works from
     * a non-UI thread.
     */
    public void refreshChart() {
        this.postInvalidate();
    }

    public void setScaleEnable(boolean scaleEnable) {
        isScaleEnable = scaleEnable;
    }

    public void setDrawLAxis(boolean drawLAxis) {
        isDrawLAxis = drawLAxis;
    }

    public void setDrawXAxis(boolean drawXAxis) {
        isDrawXAxis = drawXAxis;
    }

    public LAxisInfo getLAxisInfo() {
        return lAxisInfo;
    }

    public XAxisInfo getXAxisInfo() {
        return xAxisInfo;
    }

    /**
     * In X_MODE_MATCH xItemSpace is recomputed on the next draw; wrapXItemSpace keeps the value as
     * the unzoomed spacing for X_MODE_WRAP.
     */
    public void setXItemSpace(float xItemSpace) {
        this.xItemSpace = xItemSpace;
        this.wrapXItemSpace = xItemSpace;
    }

    public void setMaxScaleXAxisRatio(int maxScaleXAxisRatio) {
        this.maxScaleXAxisRatio = maxScaleXAxisRatio;
    }

    public void setChartLineDatas(List<ChartLineData> chartLineDatas, int minLValue) {
        setChartLineDatas(chartLineDatas, null, minLValue);
    }

    /**
     * Stores the series and center line, then recomputes topSpace and the axis scale; minLValue
     * here is the smallest allowed axis top, passed on as minLCount, not a data minimum.
     */
    public void setChartLineDatas(List<ChartLineData> chartLineDatas, ChartCenterLine chartCenterLine, int minLValue) {
        this.chartLineDatas = chartLineDatas;
        this.chartCenterLine = chartCenterLine;
        getTopSpace();
        getMaxValue(minLValue);
    }

    public void setTopSpace(boolean isTopSpace) {
        this.isTopSpace = isTopSpace;
        getTopSpace();
    }

    /**
     * With isTopSpace it reserves 2 * dialogPadding plus one text line per series, which is also
     * the message box height; otherwise one text line. It sets textSize on the shared paint, so it
     * needs the paint from init.
     */
    private void getTopSpace() {
        paint.setTextSize(textSize);
        if (isTopSpace) {
            topSpace = dialogPadding * 2;
            if (chartLineDatas != null && chartLineDatas.size() > 0) {
                topSpace += (-paint.ascent() + paint.descent()) * (chartLineDatas.size());
            }
        } else
            topSpace = -paint.ascent() + paint.descent();
    }

    /**
     * Splits all data into the largest non-negative value and the most negative value, lets the
     * center line raise the maximum, and hands both to initAxisData; each lineDatas list must be
     * non-null and hold no null entries, since they are unboxed here.
     */
    private void getMaxValue(int minLCount) {
        maxLValue = 0;
        minLValue = 0;
        if (chartLineDatas != null) {
            for (ChartLineData chartLineData : chartLineDatas) {
                for (Double data : chartLineData.lineDatas) {
                    if (data >= 0) {
                        if (data > maxLValue) {
                            maxLValue = data;
                        }
                    } else {
                        if (data < minLValue) {
                            minLValue = data;
                        }
                    }
                }
            }
        }

        if (chartCenterLine != null) {
            if (chartCenterLine.centerValue > maxLValue) {
                maxLValue = chartCenterLine.centerValue;
            }
        }
        initAxisData(maxLValue, minLValue, minLCount);
    }

    /**
     * Rounds the larger magnitude up to a round axis top: bs is 10^(digits - 1), and a remainder
     * up to half of bs rounds up to the half step, otherwise to the next full bs. For example 87
     * gives bs 10 and remainder 7, so 90 and labels 18, 36, 54, 72, 90; 123 gives bs 100 and
     * remainder 23, so 150 and labels 30 to 150.
     */
    private void initAxisData(double maxLValue, double minLValue, int minLCount) {
        if (maxLValue <= Math.abs(minLValue)) {
            maxLValue = Math.abs(minLValue);
        }
        int maxCount = (int) Math.ceil(maxLValue);
        // minLCount is a floor: a data maximum below it still gets an axis up to minLCount before
        // rounding.
        maxCount = maxCount < minLCount ? minLCount : maxCount;
        int bs = 1;
        int mNum = String.valueOf(maxCount).length();
        for (int i = 0; i < mNum - 1; i++) {
            bs *= 10;
        }
        int lastNum = maxCount % bs;
        if (lastNum != 0) {
            int ni = bs / 2;
            if (lastNum > ni) {
                maxCount = maxCount - lastNum + bs;
            } else {
                maxCount = maxCount - lastNum + ni;
            }
        }
        // 单位数时 bs / 2 为 0，至少按 1 递增
        while (maxCount % yAxisCount != 0) {
            // Single digits step by 1: a maximum of 7 with 5 steps grows to 10, giving labels 2,
            // 4, 6, 8, 10.
            maxCount += Math.max(bs / 2, 1);
        }
        maxLCountVal = maxCount;

        // Labels are whole multiples of L, so the axis shows only integers and the last one equals
        // maxLCountVal.
        int L = maxCount / yAxisCount;
        lAxisDatas = new int[yAxisCount];
        for (int i = 0; i < lAxisDatas.length; i++) {
            lAxisDatas[i] = (i + 1) * L;
        }
    }

    /**
     * Call before setChartLineDatas: lAxisDatas is sized from this count only there, while
     * drawLAxis reads yAxisCount on every draw.
     */
    public void setYAxisCount(int yAxisCount) {
        this.yAxisCount = yAxisCount;
    }

    /**
     * No redraw is triggered; labels are matched to series values by index.
     */
    public void setXAxisItems(List<String> xAxisItems) {
        this.xAxisItems = xAxisItems;
    }

    private boolean isGestureEnable = true;

    public void setGestureEnable(boolean gestureEnable) {
        isGestureEnable = gestureEnable;
    }

    public void setXStartEndPadding(int xStartEndPadding) {
        this.xStartEndPadding = xStartEndPadding;
    }

    public int getTapIndex() {
        return tapIndex;
    }

    /**
     * The flag makes the next drawXAxis scroll this item to the middle of the plot; the listener
     * is not called for it.
     */
    public void setTapIndex(int tapIndex) {
        this.tapIndex = tapIndex;
        isScrollTapIndex = true;
    }

    public void setFormatChartText(FormatChartText formatChartText) {
        this.formatChartText = formatChartText;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * Called from drawXAxis during drawing whenever a tap or drag lands on an item that has data.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }

    /**
     * One series: values by x index, drawn with lineColor and lineWidth; bgColors, when set, fills
     * below the line with a gradient from the plot bottom up to the highest point drawn.
     */
    public static class ChartLineData {
        public List<Double> lineDatas;
        public int lineColor;
        public int lineWidth;
        public int pointR;
        /**
         * 是否折线两边为圆角
         */
        public boolean isLineRound = false;
        public int[] bgColors;
    }

    /**
     * centerValue must be non-null once the line is set, since it is unboxed in getMaxValue and
     * while drawing; a value above the data maximum raises the axis top.
     */
    public static class ChartCenterLine {
        public Double centerValue;
        public int lineColor;
        public int lineWidth;
        public String title;
        public int titleSize;
        public int titleColor;
        public int[] bgColors;
    }

    /**
     * The defaults print doubles with String.valueOf, so an axis label of 18 reads "18.0";
     * subclass and pass to setFormatChartText to change the box, axis and center texts.
     */
    public static class FormatChartText {
        public boolean isReverseFormatMsg() {
            return false;
        }

        public String formatMsgBox(int markIndex, int xIndex, double value) {
            return String.valueOf(value);
        }

        public String formatLAxis(double value) {
            return String.valueOf(value);
        }

        public String formatChartCenter(double value) {
            return String.valueOf(value);
        }
    }


    /**
     * An inner class so its defaults can read the view's colors and sizes; change its public
     * fields through getLAxisInfo, then redraw.
     */
    public class LAxisInfo {
        public String title;
        public int titleColor;
        public int titleSize;
        public int itemColor;
        public int itemSize;
        public int rLineColor;
        public int rLineWidth;
        public int hLineColor;
        public boolean isDrawHLine;
        public DashPathEffect dpe;

        public LAxisInfo() {
            this.title = "";
            this.titleColor = textColor;
            this.titleSize = textSize;
            this.itemColor = textColor;
            this.itemSize = textSize;
            this.rLineColor = lineColor;
            this.rLineWidth = lineWidth;
            this.hLineColor = lineColor;
            this.isDrawHLine = true;
            this.dpe = new DashPathEffect(new float[]{dpeLineSize, dpeLineSize}, 0);
        }
    }

    /**
     * Defaults are copied from the view at construction, with the selected label in black and
     * xMode set to X_MODE_MATCH.
     */
    public class XAxisInfo {
        public String title; // x轴标题
        public int titleColor; // x轴标题颜色
        public int titleSize; // x轴标题大小
        public int itemColor; // x轴项颜色
        public int itemTapColor; // x轴项选中颜色
        public int itemSize; //x轴项大小
        public int topLineColor; //,x轴上分割线颜色
        public int topLineWidth; //分割线宽度
        public int vLineColor; // 垂直参考线颜色
        public boolean isDrawVLine; // 是否画垂直参考线
        public DashPathEffect dpe; // 垂直线样式，默认虚线
        public int xMode;

        public XAxisInfo() {
            this.title = "";
            this.titleColor = textColor;
            this.titleSize = textSize;
            this.itemColor = textColor;
            this.itemTapColor = colorBlack;
            this.itemSize = textSize;
            this.topLineColor = lineColor;
            this.topLineWidth = lineWidth;
            this.vLineColor = lineColor;
            this.isDrawVLine = false;
            this.dpe = new DashPathEffect(new float[]{dpeLineSize, dpeLineSize}, 0);
            this.xMode = X_MODE_MATCH;
        }
    }

    /**
     * Static shortcuts that change the info objects directly; neither redraws the chart.
     */
    public static void setXAxisInfo(ChartViewOfJixiaoDefen xAxis, int xMode) {
        xAxis.getXAxisInfo().xMode = xMode;
    }

    public static void setLAxisInfo(ChartViewOfJixiaoDefen lAxis, float textSize) {
        lAxis.getLAxisInfo().titleSize = (int) textSize;
    }

    /**
     * maxDataCount becomes the axis floor minLCount, not a count of points; the chart is redrawn
     * afterwards.
     */
    public static void setChartLineNewDatas(ChartViewOfJixiaoDefen chartDims, List<ChartLineData> chartLineDatas, int maxDataCount) {
        chartDims.setChartLineDatas(chartLineDatas, maxDataCount);
        chartDims.refreshChart();
    }

}
