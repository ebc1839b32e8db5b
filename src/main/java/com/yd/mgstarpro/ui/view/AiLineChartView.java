/*
 * Draws a line chart in a custom Android view that can be scrolled and pinch-zoomed, with optional
 * left and right value axes, an x-axis of text labels, an optional reference line with a gradient
 * fill, and a highlight column plus message box for one selected x index. setChartLineDatas scans
 * the series, rounds each axis top into evenly spaced integer ticks and sizes the space above the
 * plot; nothing is drawn until the view redraws. onDraw works out the plot rectangle, then calls
 * the draw methods in a fixed order, each reading layout fields such as startDrawX, zeroY, the
 * ratios, xItemSpace and itemStartX that earlier ones set. Touch handling only updates offsetX,
 * scaleNum and the raw tap point, and the next draw turns that point into tapIndex.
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
 * Callers style the chart through the objects from getLAxisInfo, getRAxisInfo and getXAxisInfo and
 * through the setters, then pass data; none of the setters redraw, so refreshChart is needed after
 * changes.
 */
public class AiLineChartView extends View {

    /**
     * 铺满布局
     */
    public static final int X_MODE_MATCH = 1;
    /**
     * 自动适配布局
     */
    public static final int X_MODE_WRAP = 2;

    /**
     * Selects the scale a series or the center line uses. Only AXIS_TYPE_L is tested for;
     * getMaxValue, drawLineChart, drawCenterLine and drawTapBg treat every other value as the
     * right axis.
     */
    public static final int AXIS_TYPE_L = 100;
    public static final int AXIS_TYPE_R = 101;

    /**
     * Screen width in pixels from DensityUtil; measureWidth and measureHeight both return it for
     * an AT_MOST spec.
     */
    private int contentWidth = DensityUtil.getScreenWidth();

    private int textColor;
    private int colorBlack;
    private int lineColor;
    private int tapBgColor;
    private int tapBgBPadding;//tap框下边距
    private int colorWhite;
    private int dialogBgColor;//提示框背景色
    private int dialogPadding;//提示框padding
    private int lineSpace;//标题与基线间距
    private int xLineSpace;//x轴与基线间距
    private int textSize;
    private int lineWidth;
    private int dpeLineSize;//虚线间隔大小

    private boolean isTopSpace = true;
    /**
     * Height reserved above the plot for the message box, added to startDrawY on each draw;
     * getTopSpace recomputes it whenever the data or isTopSpace changes.
     */
    private float topSpace;
    private boolean isDrawLAxis = true;
    private boolean isDrawRAxis = false;
    private boolean isDrawXAxis = true;

    private float startDrawX;//开始填充图标的X位置
    private float startDrawY;//开始填充图标的Y位置
    private float endDrawY;//结束填充位置
    /**
     * Right edge of the plot: view width minus right padding minus the right-hand label space
     * worked out in onDraw.
     */
    private float endDrawX;

    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Bounds for scaleNum enforced in onScale; at 1 the x items keep their unscaled spacing.
     */
    private float minScale = 1f, maxScale = 3.2f;
    /**
     * Integer part of scaleNum, so 1, 2 or 3 within these bounds; drawXAxis uses it to thin x
     * labels.
     */
    private int scaleGrade = 1;

    /**
     * Label-thinning step for the x axis; 0 draws every label, a positive value makes drawXAxis
     * skip some interior labels below scaleGrade 3.
     */
    private int maxScaleXAxisRatio = 0;

    /**
     * Multiplies the x spacing in drawXAxis; each pinch changes it additively and it stays within
     * minScale and maxScale.
     */
    private float scaleNum = 1f;//缩放因子

    /**
     * Selected x index, -1 for none. Set by setTapIndex or when drawXAxis matches the tap point to
     * an item, which it only accepts where at least one series has a value.
     */
    private int tapIndex = -1;
    /**
     * Raw tap coordinates from tapEvent, turned into tapIndex on the next draw; Integer.MIN_VALUE
     * marks no stored position.
     */
    private int tapX = Integer.MIN_VALUE;
    private int tapY;
    /**
     * Width of the hit band around each x item; drawXAxis narrows it to xItemSpace when items are
     * closer than this.
     */
    private float tapWidth;

    private Scroller scroller;
    /**
     * Furthest the content can scroll: the span from first to last item plus both end paddings,
     * minus the plot width, never below 0. Computed in drawXAxis and used as the clamp by onScroll
     * and onFling.
     */
    private float maxOffsetX;
    /**
     * Horizontal scroll in pixels, subtracted from every item x; kept between 0 and maxOffsetX.
     */
    private float offsetX;
    /**
     * Set by drawLAxis, or by setPlotScale when that axis is skipped; every point is placed at
     * zeroY - value × ratio.
     */
    private float zeroY;//0值的坐标
    private boolean isScrollEnable = true;//手势是否可滑动
    private boolean isGestureEnable = true;//是否启用手势
    private boolean isClickTap = false;//是否点击了查看tap
    private boolean isScrollTapIndex = false;//是否滑动来查看tap索引

    private List<String> xAxisItems; //X轴项目
    private float xItemSpace; //X轴项目的间距
    /**
     * Spacing before scaling; WRAP mode starts from it on each draw so repeated scaling does not
     * compound, while MATCH mode derives its own from the plot width.
     */
    private float xItemBaseSpace;
    private int xStartEndPadding;//首个节点与尾部节点的间距
    private float itemStartX;//x轴项目开始位置
    private int yAxisCount;
    private float yAxisItemSpace;//y轴间距
    /**
     * Height kept at the top of the plot for the axis title rows; 0 when no axis title is drawn.
     */
    private float yAxisTitleHeight;
    /**
     * Plot height below the title rows, shared by both axes to map values onto pixels.
     */
    private float contentHeight;
    private List<ChartLineData> chartLineDatas;
    private ChartCenterLine chartCenterLine;//图表中心线
    private double maxLValue, minLValue, maxRValue, minRValue;
    /**
     * Top tick value per axis after rounding in initAxisData; the scale runs from 0 to this, or
     * from minus it to plus it when negative values exist.
     */
    private int maxLCountVal, maxRCountVal;
    /**
     * Pixels per unit value for each axis, e.g. 400 px of content over a top of 50 gives 8.
     */
    private float lItemRatio, rItemRatio;
    /**
     * Tick values above zero in ascending order, one per yAxisCount row, e.g. 10, 20, 30, 40, 50;
     * negative labels are these values mirrored.
     */
    private int[] lAxisDatas;
    private LAxisInfo lAxisInfo;
    private RAxisInfo rAxisInfo;
    private XAxisInfo xAxisInfo;
    private int selPointR;
    private int tapDialogRound;//Tap提示框圆角
    private int[] rAxisDatas;

    /**
     * paint draws text, fills and gradients; linePaint strokes axes, grid and series. Both are
     * shared and reconfigured by every draw step, so each step sets the size, color and alignment
     * it needs.
     */
    private Paint paint, linePaint;

    private GestureDetectorCompat gestureDetector;
    /**
     * Touch position of the last move counted as horizontal dragging, used to decide whether the
     * parent may take the gesture.
     */
    private int mLastMotionX, mLastMotionY;
    private boolean mIsBeingDragged;
    /**
     * True from a down in MATCH mode at minimum scale until the next up; while set, every move
     * event reselects the item under the finger.
     */
    private boolean isScrollSelEnable;

    private FormatChartText formatChartText;

    public AiLineChartView(Context context) {
        super(context);
        init(null, 0);
    }

    public AiLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AiLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        textColor = Color.parseColor("#828282");
        colorBlack = Color.parseColor("#000000");
        lineColor = Color.parseColor("#DEDEDE");
        tapBgColor = Color.parseColor("#1A000000");
        colorWhite = Color.parseColor("#FFFFFF");
        dialogBgColor = Color.parseColor("#B2000000");

        textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_m);
        lineWidth = 1;
        dpeLineSize = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        dialogPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_2);//提示框padding
        lineSpace = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        xLineSpace = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
        tapBgBPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_m);//tap框下边距
        xItemSpace = getResources().getDimension(R.dimen.spacing_2);//x轴项目的间距
        xItemBaseSpace = xItemSpace;
        xStartEndPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_3);
        tapWidth = getResources().getDimensionPixelOffset(R.dimen.spacing_4);
        selPointR = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
        tapDialogRound = getResources().getDimensionPixelOffset(R.dimen.spacing_1);

        yAxisCount = 5;

        isTapEnable = true;

        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.AiLineChartView, defStyle, 0);
        a.recycle();

        // Anti-aliased fill paint with centered text by default; drawing steps switch the
        // alignment as they need.
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);

        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        // Created after the colors and sizes above, because the inner info classes read them for
        // their defaults.
        lAxisInfo = new LAxisInfo();
        rAxisInfo = new RAxisInfo();
        xAxisInfo = new XAxisInfo();
        formatChartText = new FormatChartText();

        // Drives the fling animation; computeScroll copies its position into offsetX each frame.
        scroller = new Scroller(getContext());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {//缩放
                // The factor's change is added rather than multiplied: a factor of 1.1 raises
                // scaleNum from 1.0 to 1.1, and 0.9 lowers 2.0 to 1.9.
                float changeSpace = detector.getScaleFactor();
                if (changeSpace > 1) {
                    scaleNum += changeSpace - 1f;
                } else if (changeSpace < 1) {
                    scaleNum -= 1 - changeSpace;
                }

                if (scaleNum < minScale) {
                    scaleNum = minScale;
                }

                if (scaleNum > maxScale) {
                    scaleNum = maxScale;
                }
                // Truncates, so scaleNum 2.7 gives scaleGrade 2.
                scaleGrade = (int) scaleNum;
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Panning is paused during the pinch, so onScroll and onFling ignore the same
                // fingers.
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
                // Abort any active scroll animations and invalidate.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // A new touch cancels any tap still waiting to be resolved by drawXAxis.
                isClickTap = false;
                // At minimum scale in MATCH mode maxOffsetX is 0 because all items fit the plot
                // width, so dragging selects items through onTouchEvent instead of panning. The
                // call here does nothing for a down event, as onMatchScroll reacts only to moves.
                if (xAxisInfo.xMode == X_MODE_MATCH && scaleNum == minScale) {
                    isScrollSelEnable = true;
                    onMatchScroll(e);
                }

                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only stores the point; the index is found in drawXAxis, where the current
                // spacing and offset are known.
                tapEvent(e);
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isScrollEnable) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                // distanceX is positive when the finger moves left, so the offset grows and later
                // items come into view.
                offsetX = offsetX + distanceX;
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
                // A fling only starts when the scrollable range exceeds one plot width; smaller
                // ranges move with onScroll alone.
                if (maxOffsetX <= endDrawX - startDrawX) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                if (!isScrollEnable) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                // Velocity is negated because the offset moves opposite to the finger; the fling
                // is bounded to 0..maxOffsetX horizontally and fixed vertically.
                scroller.fling((int) offsetX, 0, (int) -velocityX, 0, 0, (int) maxOffsetX, 0, 0);
                invalidate();
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The result of super.onMeasure is replaced by the two helpers below.
        int minimumWidth = getSuggestedMinimumWidth();
        int minimumHeight = getSuggestedMinimumHeight();
        int width = measureWidth(minimumWidth, widthMeasureSpec);
        int height = measureHeight(minimumHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }


    /**
     * 宽度计算
     */
    private int measureWidth(int widthSize, int measureSpec) {
        int measureWidth;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                // wrap_content takes the full screen width.
                measureWidth = contentWidth;
                break;
            case MeasureSpec.EXACTLY:
                measureWidth = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                measureWidth = Math.max(widthSize, size);
                break;
            default:
                measureWidth = widthSize;
                break;
        }
        return measureWidth;
    }

    /**
     * 高度计算
     */
    private int measureHeight(int heightSize, int measureSpec) {
        int measureHeight;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                // wrap_content height also takes the screen width, so such a view is as tall as
                // the screen is wide.
                measureHeight = contentWidth;
                break;
            case MeasureSpec.EXACTLY:
                measureHeight = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                measureHeight = Math.max(heightSize, size);
                break;
            default:
                measureHeight = heightSize;
                break;
        }
        return measureHeight;
    }


    /**
     * Assigned true in init and nowhere else; while true, onDraw keeps tapBgBPadding free below
     * the plot.
     */
    private boolean isTapEnable;

    /**
     * Marks a pending tap so the next drawXAxis hit-tests it.
     */
    private void tapEvent(MotionEvent e) {
        isClickTap = true;
        tapX = (int) e.getX();
        tapY = (int) e.getY();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With gestures off, the view's default touch handling runs and neither detector sees the
        // event.
        if (!isGestureEnable) {
            return super.onTouchEvent(event);
        }
        // Runs before the detectors, so a move under scroll-select updates the tap point in the
        // same event.
        if (isScrollSelEnable) {
            onMatchScroll(event);
        }
        this.gestureDetector.onTouchEvent(event);
        // Pinch handling is off unless setScaleEnable(true) was called.
        if (isScaleEnable) {
            scaleGestureDetector.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // Lifting the finger ends the scroll-select mode set in onDown.
            case MotionEvent.ACTION_UP:
                isScrollSelEnable = false;
                break;
        }
        /*
         * Shortcut the most recurring case: the user is in the dragging state and
         * he is moving his finger.  We want to intercept this motion.
         */
        final int action = event.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = x;
                mLastMotionY = y;
                mIsBeingDragged = !scroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_MOVE:
                final int xDiff = Math.abs(x - mLastMotionX);
                final int yDiff = Math.abs(y - mLastMotionY);
                // Once movement is more horizontal than vertical, the parent is asked not to
                // intercept, so a vertically scrolling container does not take a horizontal drag.
                if (xDiff > yDiff) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                    mLastMotionY = y;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
        }

        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * Turns each move into a tap at the finger position.
     */
    private void onMatchScroll(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            tapEvent(e);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a fling runs, the animated position becomes offsetX and another frame is
        // requested.
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();

        // Layout bounds are rebuilt on every draw, since padding, data and text sizes may have
        // changed.
        startDrawX = paddingLeft;
        startDrawY = paddingTop + topSpace;

        float space = 0;
        // space is the width kept to the right of the plot for the right axis, the center line
        // labels and the x title, whichever is widest.
        if (isDrawRAxis) {
            float r1;
            paint.setTextSize(rAxisInfo.titleSize);
            // Titles longer than three characters are drawn in two rows; the second half is
            // measured because it takes the extra character for odd lengths, e.g. 5 characters
            // split 2 and 3.
            if (rAxisInfo.title.length() <= 3) {
                r1 = paint.measureText(rAxisInfo.title);
            } else {
                r1 = paint.measureText(rAxisInfo.title.substring(rAxisInfo.title.length() / 2));
            }
            paint.setTextSize(rAxisInfo.itemSize);
            if (rAxisDatas != null) {
                // The widest tick label is the top one; with negative data the mirrored label
                // carries a minus sign, so it is measured with it.
                if (minLValue < 0 || minRValue < 0) {
                    space = paint.measureText(formatChartText.formatRAxis(-rAxisDatas[(yAxisCount - 1)]));
                } else {
                    space = paint.measureText(formatChartText.formatRAxis(rAxisDatas[(yAxisCount - 1)]));
                }
            }
            space = space > r1 ? space : r1;

            // Adds the gap and the axis line width between plot and labels.
            space = space + lineSpace + lineWidth;
        }

        // Center line title and value are drawn beside the plot, so either width can widen the
        // reserved space.
        if (chartCenterLine != null && !TextUtils.isEmpty(chartCenterLine.title)) {
            paint.setTextSize(chartCenterLine.titleSize);
            float r3 = paint.measureText(chartCenterLine.title) + lineSpace;
            float r4 = paint.measureText(formatChartText.formatChartCenter(chartCenterLine.centerValue)) + lineSpace;
            space = r3 > space ? r3 : space;
            space = r4 > space ? r4 : space;
        }

        // The plot bottom leaves one x-title text row, the xLineSpace gap and the axis line width
        // below it, measured with the title text size.
        if (isDrawXAxis) {
            paint.setTextSize(xAxisInfo.titleSize);
            float r2 = paint.measureText(xAxisInfo.title) + lineSpace;

            space = r2 > space ? r2 : space;
            endDrawY = getHeight() - paddingBottom - (-paint.ascent() + paint.descent()) - xLineSpace - xAxisInfo.topLineWidth;
        } else {
            endDrawY = getHeight() - paddingBottom;
        }

        // Extra room under the plot for the highlight column.
        if (isTapEnable) {
            endDrawY -= tapBgBPadding;
        }

        endDrawX = getWidth() - paddingRight - space;
        // Order matters: drawLAxis sets startDrawX, contentHeight, zeroY, lItemRatio and
        // yAxisItemSpace; drawRAxis reads contentHeight and yAxisItemSpace; drawXAxis sets
        // xItemSpace, itemStartX and tapIndex, which the remaining three read.
        drawLAxis(canvas);
        drawRAxis(canvas);
        drawXAxis(canvas);

        drawCenterLine(canvas);
        drawLineChart(canvas);
        // The clip set in drawLineChart stays in force here, so the highlight column and message
        // box are confined between startDrawX and endDrawX.
        drawTapBg(canvas);
    }

    /**
     * Sets zeroY, lItemRatio and yAxisItemSpace from contentHeight when no left axis draws them: a
     * negative minimum on either axis puts zero in the middle of the plot.
     */
    private void setPlotScale() {
        if (minLValue < 0 || (minRValue < 0)) {
            // With contentHeight 400, yAxisCount 5 and a top of 50, zeroY sits 200 px above the
            // bottom, lItemRatio is 4 and rows are 40 px apart. Without negatives the same input
            // gives ratio 8 and 80 px rows.
            zeroY = endDrawY - (contentHeight / 2);
            lItemRatio = (contentHeight / 2) / maxLCountVal;
            yAxisItemSpace = contentHeight / (yAxisCount * 2);
        } else {
            zeroY = endDrawY;
            lItemRatio = contentHeight / maxLCountVal;
            yAxisItemSpace = contentHeight / yAxisCount;
        }
    }

    private void drawLAxis(Canvas canvas) {
        // Without a left axis the plot keeps its full height and startDrawX stays at the left
        // padding.
        if (!isDrawLAxis || lAxisDatas == null) {
            yAxisTitleHeight = 0;
            contentHeight = endDrawY - startDrawY;
            setPlotScale();
            return;
        }
        paint.setTextSize(lAxisInfo.titleSize);
        float l1;
        if (lAxisInfo.title.length() <= 3) {
            l1 = paint.measureText(lAxisInfo.title);
        } else {
            l1 = paint.measureText(lAxisInfo.title.substring(lAxisInfo.title.length() / 2));
        }
        paint.setTextSize(lAxisInfo.itemSize);
        // The label column is as wide as the wider of the title measure and the top tick label,
        // with a minus sign when the scale is mirrored.
        if (minLValue < 0 || minRValue < 0) {
            l1 = paint.measureText(String.valueOf(-lAxisDatas[(yAxisCount - 1)])) > l1 ? paint.measureText(String.valueOf(-lAxisDatas[(yAxisCount - 1)])) : l1;
        } else {
            l1 = paint.measureText(String.valueOf(lAxisDatas[(yAxisCount - 1)])) > l1 ? paint.measureText(String.valueOf(lAxisDatas[(yAxisCount - 1)])) : l1;
        }
        // The plot starts after the label column, the lineSpace gap and the axis line.
        startDrawX = startDrawX + l1 + lineSpace + lAxisInfo.rLineWidth;
        linePaint.setStrokeWidth(lAxisInfo.rLineWidth);
        linePaint.setColor(lAxisInfo.rLineColor);
        canvas.drawLine(startDrawX, startDrawY, startDrawX, endDrawY, linePaint);

        paint.setTextSize(lAxisInfo.titleSize);
        paint.setColor(lAxisInfo.titleColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Title text is right-aligned at tx; a one-row title sits against startDrawY, while a
        // longer title's halves are drawn one row apart, shifted half a row up and down.
        float titleHeight = -paint.ascent() + paint.descent();
        float titleHalfHeight = titleHeight / 2;
        float tx = startDrawX - lineSpace - lAxisInfo.rLineWidth;
        if (lAxisInfo.title.length() <= 3) {
            canvas.drawText(lAxisInfo.title, tx, startDrawY + titleHalfHeight - paint.descent(), paint);
        } else {
            canvas.drawText(lAxisInfo.title.substring(0, lAxisInfo.title.length() / 2), tx, startDrawY + titleHalfHeight - paint.descent() - titleHalfHeight, paint);
            canvas.drawText(lAxisInfo.title.substring(lAxisInfo.title.length() / 2), tx, startDrawY + titleHalfHeight - paint.descent() + titleHalfHeight, paint);
        }

        // Two title rows are reserved whether the title used one row or two.
        yAxisTitleHeight = titleHeight * 2;

        paint.setColor(lAxisInfo.itemColor);
        paint.setTextSize(lAxisInfo.itemSize);
        // Offset added to a tick's y so its text is vertically centered on the grid line.
        float itemHalfHeight = (-paint.ascent() + paint.descent()) / 2 - paint.descent();

        contentHeight = endDrawY - startDrawY - yAxisTitleHeight;

        // The dash effect, when set, stays on linePaint through the tick loops and is cleared at
        // the end of the method.
        if (lAxisInfo.dpe != null) {
            linePaint.setPathEffect(lAxisInfo.dpe);
        }

        linePaint.setColor(lAxisInfo.hLineColor);
        // Mirrored scale: rows run from -top at the bottom through 0 to +top. With ticks 10..50
        // and 40 px rows, -50 is at endDrawY, -10 is 160 px up, 0 is 200 px up and 50 is 400 px
        // up.
        if (minLValue < 0 || (minRValue < 0)) {
            lItemRatio = (contentHeight / 2) / maxLCountVal;
            yAxisItemSpace = contentHeight / (yAxisCount * 2);

            float ty;
            for (int i = 0; i < lAxisDatas.length; i++) {
                ty = endDrawY - yAxisItemSpace * i;
                canvas.drawText(String.valueOf(-lAxisDatas[lAxisDatas.length - 1 - i]), tx, ty + itemHalfHeight, paint);

                if (lAxisInfo.isDrawHLine) {
                    Path hPath = new Path();
                    hPath.moveTo(startDrawX, ty);
                    hPath.lineTo(endDrawX, ty);
                    canvas.drawPath(hPath, linePaint);
                }
            }
            // Zero sits yAxisCount rows above the bottom, the middle of contentHeight.
            zeroY = endDrawY - yAxisItemSpace * lAxisDatas.length;
            canvas.drawText("0", tx, zeroY + itemHalfHeight, paint);
            // The zero line uses the axis line color rather than the grid color.
            linePaint.setColor(lAxisInfo.rLineColor);
            canvas.drawLine(startDrawX, zeroY, endDrawX, zeroY, linePaint);
            linePaint.setColor(lAxisInfo.hLineColor);
            for (int i = 0; i < lAxisDatas.length; i++) {
                ty = endDrawY - yAxisItemSpace * (lAxisDatas.length + 1 + i);
                canvas.drawText(String.valueOf(lAxisDatas[i]), tx, ty + itemHalfHeight, paint);

                if (lAxisInfo.isDrawHLine) {
                    Path hPath = new Path();
                    hPath.moveTo(startDrawX, ty);
                    hPath.lineTo(endDrawX, ty);
                    canvas.drawPath(hPath, linePaint);
                }
            }
        } else {
            // One-sided scale: zero is the bottom line and only ticks above it get labels, at rows
            // 1 to yAxisCount.
            zeroY = endDrawY;
            lItemRatio = contentHeight / maxLCountVal;
            yAxisItemSpace = contentHeight / yAxisCount;

            for (int i = 0; i < lAxisDatas.length; i++) {
                float ty = endDrawY - yAxisItemSpace * (i + 1);
                canvas.drawText(String.valueOf(lAxisDatas[i]), tx, ty + itemHalfHeight, paint);

                if (lAxisInfo.isDrawHLine) {
                    Path hPath = new Path();
                    hPath.moveTo(startDrawX, ty);
                    hPath.lineTo(endDrawX, ty);
                    canvas.drawPath(hPath, linePaint);
                }
            }
        }
        linePaint.setPathEffect(null);
    }

    private void drawRAxis(Canvas canvas) {
        // Even when the axis is not drawn, right-axis series and center lines need this ratio.
        if (!isDrawRAxis || rAxisDatas == null) {
            if (minLValue < 0 || (minRValue < 0)) {
                rItemRatio = (contentHeight / 2) / maxRCountVal;
            } else {
                rItemRatio = contentHeight / maxRCountVal;
            }
            return;
        }
        // The right axis line runs along endDrawX, with its labels in the space kept by onDraw.
        linePaint.setStrokeWidth(rAxisInfo.lLineWidth);
        linePaint.setColor(rAxisInfo.lLineColor);
        canvas.drawLine(endDrawX, startDrawY, endDrawX, endDrawY, linePaint);

        paint.setTextSize(rAxisInfo.titleSize);
        paint.setColor(rAxisInfo.titleColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float titleHeight = -paint.ascent() + paint.descent();
        float titleHalfHeight = titleHeight / 2;
        float tx = endDrawX + lineSpace + rAxisInfo.lLineWidth;
        if (rAxisInfo.title.length() <= 3) {
            canvas.drawText(rAxisInfo.title, tx, startDrawY + titleHalfHeight - paint.descent(), paint);
        } else {
            canvas.drawText(rAxisInfo.title.substring(0, rAxisInfo.title.length() / 2), tx, startDrawY + titleHalfHeight - paint.descent() - titleHalfHeight, paint);
            canvas.drawText(rAxisInfo.title.substring(rAxisInfo.title.length() / 2), tx, startDrawY + titleHalfHeight - paint.descent() + titleHalfHeight, paint);
        }

        // When the left axis drew no title, the right title reserves the two rows instead and the
        // scale is recomputed for the shorter plot.
        if (yAxisTitleHeight <= 0) {
            yAxisTitleHeight = titleHeight * 2;
            contentHeight = endDrawY - startDrawY - yAxisTitleHeight;
            setPlotScale();
        }

        paint.setColor(rAxisInfo.itemColor);
        paint.setTextSize(rAxisInfo.itemSize);
        float itemHalfHeight = (-paint.ascent() + paint.descent()) / 2 - paint.descent();

        if (rAxisInfo.dpe != null) {
            linePaint.setPathEffect(rAxisInfo.dpe);
        }

        // Tick rows reuse yAxisItemSpace from the left axis or setPlotScale, so both axes label
        // the same grid rows and rItemRatio maps right values onto the same height.
        linePaint.setColor(rAxisInfo.hLineColor);
        if (minLValue < 0 || (minRValue < 0)) {
            rItemRatio = (contentHeight / 2) / maxRCountVal;

            float ty;
            for (int i = 0; i < rAxisDatas.length; i++) {
                ty = endDrawY - yAxisItemSpace * i;
                // Right-axis labels go through formatRAxis, while left-axis labels use
                // String.valueOf.
                canvas.drawText(formatChartText.formatRAxis(-rAxisDatas[rAxisDatas.length - 1 - i]), tx, ty + itemHalfHeight, paint);

                if (rAxisInfo.isDrawHLine) {
                    Path hPath = new Path();
                    hPath.moveTo(startDrawX, ty);
                    hPath.lineTo(endDrawX, ty);
                    canvas.drawPath(hPath, linePaint);
                }
            }
            // Matches zeroY, since both axes use the same rows.
            float baseH = endDrawY - yAxisItemSpace * rAxisDatas.length;
            canvas.drawText("0", tx, baseH + itemHalfHeight, paint);
            linePaint.setColor(rAxisInfo.lLineColor);
            canvas.drawLine(startDrawX, baseH, endDrawX, baseH, linePaint);
            linePaint.setColor(rAxisInfo.hLineColor);
            for (int i = 0; i < rAxisDatas.length; i++) {
                ty = endDrawY - yAxisItemSpace * (rAxisDatas.length + 1 + i);
                canvas.drawText(formatChartText.formatRAxis(rAxisDatas[i]), tx, ty + itemHalfHeight, paint);

                if (rAxisInfo.isDrawHLine) {
                    Path hPath = new Path();
                    hPath.moveTo(startDrawX, ty);
                    hPath.lineTo(endDrawX, ty);
                    canvas.drawPath(hPath, linePaint);
                }
            }
        } else {
            rItemRatio = contentHeight / maxRCountVal;

            for (int i = 0; i < rAxisDatas.length; i++) {
                float ty = endDrawY - yAxisItemSpace * (i + 1);
                canvas.drawText(formatChartText.formatRAxis(rAxisDatas[i]), tx, ty + itemHalfHeight, paint);

                if (rAxisInfo.isDrawHLine) {
                    Path hPath = new Path();
                    hPath.moveTo(startDrawX, ty);
                    hPath.lineTo(endDrawX, ty);
                    canvas.drawPath(hPath, linePaint);
                }
            }
        }
        linePaint.setPathEffect(null);
    }

    /**
     * Computes the horizontal layout and resolves taps, then draws the x line and labels. Spacing
     * and maxOffsetX are computed whenever items exist, even when the x axis is hidden.
     */
    private void drawXAxis(Canvas canvas) {//x轴与刻度文字
        if (xAxisItems != null) {
            // MATCH fits all items into the plot: a 600 px plot with 30 px end padding and 7 items
            // gives (600 - 60) / 6 = 90 px. With one item or none the spacing is half the inner
            // width.
            if (xAxisInfo.xMode == X_MODE_MATCH) {
                if (xAxisItems.size() > 1) {
                    xItemSpace = (endDrawX - startDrawX - xStartEndPadding * 2) / (xAxisItems.size() - 1);
                } else {
                    xItemSpace = (endDrawX - startDrawX - xStartEndPadding * 2) / 2;
                }
            } else {
                xItemSpace = xItemBaseSpace;
            }
            // Pinch scale widens the spacing; at 2× the 90 px example becomes 180.
            xItemSpace = xItemSpace * scaleNum;
            // Continuing the example: 180 × 6 + 60 - 600 = 540 px of scroll.
            maxOffsetX = xItemSpace * (xAxisItems.size() - 1) + xStartEndPadding * 2 - (endDrawX - startDrawX);
            if (maxOffsetX < 0) {
                maxOffsetX = 0;
            }
        }
        if (!isDrawXAxis || xAxisItems == null) {
            return;
        }
        //滑动到tapIndex
        if (isScrollTapIndex) {
            isScrollTapIndex = false;
            float totalWidth = endDrawX - startDrawX;
            // Centers the selected item: index 5 at 180 px spacing with 30 px padding in a 600 px
            // plot gives 30 + 900 - 300 = 630, clamped to the 540 maximum.
            offsetX = xStartEndPadding + xItemSpace * tapIndex - totalWidth / 2;
            if (offsetX < 0) {
                offsetX = 0;
            }
            if (offsetX > maxOffsetX) {
                offsetX = maxOffsetX;
            }
        }

        linePaint.setStrokeWidth(xAxisInfo.topLineWidth);
        linePaint.setColor(xAxisInfo.topLineColor);
        canvas.drawLine(startDrawX, endDrawY, endDrawX, endDrawY, linePaint);

        paint.setTextSize(xAxisInfo.titleSize);
        paint.setColor(xAxisInfo.titleColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float textHeight = -paint.ascent() + paint.descent();
        float halfTextHeight = textHeight / 2 - paint.descent();
        // The label baseline sits below the axis line and the xLineSpace gap, using title size
        // metrics.
        float textY = textHeight + endDrawY + xLineSpace + lineWidth - halfTextHeight;

        if (!TextUtils.isEmpty(xAxisInfo.title)) {
            // The x title goes to the right of the plot in the reserved space, not under it.
            canvas.drawText(xAxisInfo.title, endDrawX + lineSpace, textY, paint);
        }

        // The clip keeps scrolled labels off the left and right axis areas; it is restored at the
        // end.
        canvas.save();
        canvas.clipRect(startDrawX, 0, endDrawX, getHeight());

        if (xAxisItems != null) {
            paint.setTextAlign(Paint.Align.CENTER);
            itemStartX = startDrawX + xStartEndPadding;
            if (xAxisInfo.xMode == X_MODE_MATCH) {
                // A lone item is moved one spacing right, which puts it in the middle of the plot.
                if (xAxisItems.size() <= 1) {
                    itemStartX = itemStartX + xItemSpace;
                }
            }

            //获取数据总数
            int totalCount = -1;
            // Longest non-empty series length; a tap is only accepted on an index that some series
            // has.
            if (chartLineDatas != null) {
                for (ChartLineData chartLineData : chartLineDatas) {
                    if (chartLineData.lineDatas.size() > 0) {
                        if (chartLineData.lineDatas.size() > totalCount) {
                            totalCount = chartLineData.lineDatas.size();
                        }
                    }
                }
            }
            if (totalCount > 0 && isClickTap) {
                // Half-width of each hit band: tapWidth 48 with 30 px spacing gives 15, so a band
                // is never wider than the spacing.
                float arr = tapWidth > xItemSpace ? xItemSpace / 2 : tapWidth / 2;

                Region region = new Region();
                for (int i = 0; i < xAxisItems.size(); i++) {
                    float clipLeft = (int) (itemStartX + xItemSpace * i - arr - offsetX);
                    float clipRight = (int) (itemStartX + xItemSpace * i + arr - offsetX);
                    region.set((int) clipLeft, 0, (int) clipRight, getHeight());
                    if (region.contains(tapX, tapY)) {
                        // A tap that hits no band, or an index beyond every series, leaves
                        // isClickTap set and tapIndex unchanged.
                        if (i < totalCount) {
                            tapIndex = i;
                            isClickTap = false;
                        }
                    }
                }
            }
            for (int i = 0; i < xAxisItems.size(); i++) {
                if (i == tapIndex) {
                    continue;
                }
                // Thinning applies to interior labels below scaleGrade 3; first and last labels
                // are not thinned. With ratio 6 at grade 1, labels at i = 5, 11, ... are drawn if
                // at least 3 items follow; at grade 2 the step is 3 and 1 item must follow.
                if (maxScaleXAxisRatio > 0 && i > 0 && i < xAxisItems.size() - 1 && scaleGrade < 3) {
                    if ((i + 1) % Math.max(1, maxScaleXAxisRatio / scaleGrade) == 0 &&
                            (i + 1) + (maxScaleXAxisRatio / 2) / scaleGrade <= xAxisItems.size()) {
                        paint.setTextSize(xAxisInfo.itemSize);
                        paint.setColor(xAxisInfo.itemColor);
                        canvas.drawText(xAxisItems.get(i), itemStartX + xItemSpace * i - offsetX, textY, paint);
                    }
                } else {
                    paint.setTextSize(xAxisInfo.itemSize);
                    paint.setColor(xAxisInfo.itemColor);
                    canvas.drawText(xAxisItems.get(i), itemStartX + xItemSpace * i - offsetX, textY, paint);
                }
            }

            // The selected label is skipped in the loop and drawn last, 10% larger and in the tap
            // color.
            if (tapIndex >= 0 && tapIndex < xAxisItems.size()) {
                paint.setTextSize(xAxisInfo.itemSize * 1.1f);
                paint.setColor(xAxisInfo.itemTapColor);
                canvas.drawText(xAxisItems.get(tapIndex), itemStartX + xItemSpace * tapIndex - offsetX, textY, paint);
            }
            // With no selection the stored tap point is cleared.
            if (tapIndex < 0) {
                tapX = Integer.MIN_VALUE;
            }
        }

        canvas.restore();
    }

    private void drawCenterLine(Canvas canvas) {
        if (chartCenterLine == null) {
            return;
        }
        linePaint.setColor(chartCenterLine.lineColor);
        linePaint.setStrokeWidth(chartCenterLine.lineWidth);

        // centerValue is unboxed here, so it must be set. With zeroY 500, value 30 and ratio 4 the
        // line sits at y 380.
        float chartCenterY = chartCenterLine.axisType == AXIS_TYPE_L ? zeroY - chartCenterLine.centerValue.floatValue() * lItemRatio : zeroY - chartCenterLine.centerValue.floatValue() * rItemRatio;

        // Fills from the line down to the plot bottom; LinearGradient needs at least two colors,
        // spread evenly because positions are null, with the first color at the bottom.
        if (chartCenterLine.bgColors != null) {
            Path bgPath = new Path();
            bgPath.moveTo(startDrawX, chartCenterY);
            bgPath.lineTo(endDrawX, chartCenterY);
            bgPath.lineTo(endDrawX, endDrawY);
            bgPath.lineTo(startDrawX, endDrawY);
            bgPath.close();
            Shader shader = new LinearGradient(startDrawX, endDrawY, startDrawX, chartCenterY, chartCenterLine.bgColors, null, Shader.TileMode.MIRROR);
            paint.setShader(shader);
            canvas.drawPath(bgPath, paint);
            paint.setShader(null);
        }
        canvas.drawLine(startDrawX, chartCenterY, endDrawX, chartCenterY, linePaint);

        if (!TextUtils.isEmpty(chartCenterLine.title)) {
            paint.setColor(chartCenterLine.titleColor);
            paint.setTextSize(chartCenterLine.titleSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float textHeight = -paint.ascent() + paint.descent();
            float halfTextHeight = textHeight / 2 - paint.descent();
            // Title and value are placed by the vertical middle of the padded view, not at the
            // line's height: the title near the middle and the value a row below.
            float textY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
            canvas.drawText(chartCenterLine.title, endDrawX + lineSpace, textY - halfTextHeight, paint);
            canvas.drawText(formatChartText.formatChartCenter(chartCenterLine.centerValue), endDrawX + lineSpace, textY + textHeight, paint);
        }
    }

    /**
     * 画线
     */
    private void drawLineChart(Canvas canvas) {
        // Without series nothing is drawn and the canvas is left unclipped.
        if(chartLineDatas == null ||  chartLineDatas.size() <= 0){
            return;
        }
        canvas.clipRect(startDrawX, 0, endDrawX, getHeight());
        // lastY tracks the highest point (smallest y) and is not reset per series, so each fill's
        // gradient reaches the highest point of that series and of all series drawn before it.
        float lastY = endDrawY;

        // Reverse order draws the first series last, so it lies on top.
        for (int m = chartLineDatas.size() - 1; m >= 0; m--) {
            //画线
            ChartLineData lineData = chartLineDatas.get(m);

            Path verticalPath = new Path();
            float ratio = lineData.axisType == AXIS_TYPE_L ? lItemRatio : rItemRatio;
            if (lineData.isLineRound) {
                for (int i = 0; i < lineData.lineDatas.size(); i++) {
                    float value = lineData.lineDatas.get(i).floatValue();
                    float x = itemStartX + xItemSpace * i - offsetX;
                    // zeroY 500, value 20 and ratio 4 give y 420; negative values fall below
                    // zeroY.
                    float y = zeroY - value * ratio;
                    if (i == 0) {
                        verticalPath.moveTo(x, y);
                    }
                    if (i != lineData.lineDatas.size() - 1) {
                        float valueNext = lineData.lineDatas.get(i + 1).floatValue();
                        float nextX = itemStartX + xItemSpace * (i + 1) - offsetX;
                        float nextY = zeroY - valueNext * ratio;
                        // Both control points sit halfway between the points, one at the current
                        // height and one at the next, so each segment leaves and enters level and
                        // never goes past either value.
                        float x1 = x + (nextX - x) / 2;
                        float y1 = y;
                        float x2 = x1;
                        float y2 = nextY;
                        verticalPath.cubicTo(x1, y1, x2, y2, nextX, nextY);
                    }
                    if (y < lastY) {
                        lastY = y;
                    }
                }
            } else {
                for (int i = 0; i < lineData.lineDatas.size(); i++) {
                    float value = lineData.lineDatas.get(i).floatValue();
                    float x = itemStartX + xItemSpace * i - offsetX;
                    float y = zeroY - value * ratio;
                    if (i == 0) {
                        verticalPath.moveTo(itemStartX - offsetX, y);
                    } else {
                        verticalPath.lineTo(x, y);
                    }
                    if (y < lastY) {
                        lastY = y;
                    }
                }
            }

            // A fill needs two or more points: the path is extended from the last point down to
            // the plot bottom and back under the first, then closed.
            if (lineData.bgColors != null && lineData.lineDatas.size() > 1) {
                Path bgPath = new Path(verticalPath);
                bgPath.lineTo(itemStartX + xItemSpace * (lineData.lineDatas.size() - 1) - offsetX, endDrawY);
                bgPath.lineTo(itemStartX - offsetX, endDrawY);
                bgPath.close();
                // The gradient runs from the plot bottom up to lastY.
                Shader shader = new LinearGradient(startDrawX, endDrawY, startDrawX, lastY, lineData.bgColors, null, Shader.TileMode.MIRROR);
                paint.setShader(shader);
                canvas.drawPath(bgPath, paint);
                paint.setShader(null);
            }

            linePaint.setColor(lineData.lineColor);
            linePaint.setStrokeWidth(lineData.lineWidth);
            // Round caps and joins soften line ends and corners; the cap is reset to BUTT after
            // all series.
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawPath(verticalPath, linePaint);

            // Marks the selected point with a filled circle of radius selPointR in the line color,
            // only on series long enough.
            if (tapIndex >= 0 && tapIndex < lineData.lineDatas.size()) {
                float cx = itemStartX + xItemSpace * tapIndex - offsetX;
                float value = lineData.lineDatas.get(tapIndex).floatValue();
                float cy = zeroY - value * ratio;
                paint.setColor(lineData.lineColor);
                canvas.drawCircle(cx, cy, selPointR, paint);
            }
        }
        linePaint.setStrokeCap(Paint.Cap.BUTT);
    }

    private void drawTapBg(Canvas canvas) {
        // Needs both data and a selected index.
        if (chartLineDatas == null || chartLineDatas.size() <= 0 || tapIndex < 0) {
            return;
        }
        float pointSize = selPointR * 2;
        paint.setTextSize(textSize);
        float maxWidth = 0;
        float maxTopTapY = -1, maxBottomTapY = 0;
        for (int i = 0; i < chartLineDatas.size(); i++) {
            if (tapIndex < chartLineDatas.get(i).lineDatas.size()) {
                float value = chartLineDatas.get(i).lineDatas.get(tapIndex).floatValue();
                // height is the pixel span from zeroY to the top tick of the series' axis (ratio ×
                // top, e.g. 4 × 50 = 200), so the column starts above the top tick whatever the
                // selected values are.
                float height = chartLineDatas.get(i).axisType == AXIS_TYPE_L ? (lItemRatio * maxLCountVal) : (rItemRatio * maxRCountVal);
                if (height < 0) {
                    if (maxBottomTapY == 0 || height > maxBottomTapY) {
                        maxBottomTapY = height;
                    }
                } else {
                    if (height > maxTopTapY) {
                        maxTopTapY = height;
                    }
                }
                // Message box width follows the widest formatted row, plus padding on both sides.
                float realV = paint.measureText(formatChartText.formatMsgBox(i, tapIndex, chartLineDatas.get(i).lineDatas.get(tapIndex)));
                maxWidth = realV > maxWidth ? realV : maxWidth;
            }
        }
        maxWidth = maxWidth + dialogPadding * 2;
        paint.setColor(tapBgColor);
        // Item x without scroll; offsetX is subtracted at each use.
        float centerX = itemStartX + xItemSpace * tapIndex;
        // The column top is one point diameter above that span.
        float endY = (maxTopTapY < 0 ? zeroY - maxBottomTapY : zeroY - maxTopTapY) - pointSize;
        // The highlight column is two point diameters wide, rounded with a one-diameter radius,
        // and reaches the bottom padding.
        canvas.drawRoundRect(new RectF(centerX - pointSize - offsetX, endY, centerX + pointSize - offsetX, getHeight() - getPaddingBottom()), pointSize, pointSize, paint);

        // The box bottom is raised 1.5 paddings above the column; the pointer triangle fills one
        // padding of that gap.
        endY = endY - dialogPadding - dialogPadding / 2;
        Path tapPath = new Path();

        // Points in the right half of the plot get the box on their left, others on their right,
        // so the box opens toward the middle. Box height is topSpace, the room getTopSpace kept
        // above the plot.
        if (centerX - offsetX > (startDrawX + (endDrawX - startDrawX) / 2)) {
            tapPath.moveTo(centerX - offsetX, endY);
            tapPath.lineTo(centerX - offsetX, endY + dialogPadding);
            tapPath.lineTo(centerX - dialogPadding - offsetX, endY);
            tapPath.close();
            drawMsgBox(canvas, tapPath, new RectF(centerX + pointSize - maxWidth - offsetX, endY - topSpace, centerX + pointSize - offsetX, endY));
        } else {
            tapPath.moveTo(centerX - offsetX, endY);
            tapPath.lineTo(centerX - offsetX, endY + dialogPadding);
            tapPath.lineTo(centerX + dialogPadding - offsetX, endY);
            tapPath.close();
            drawMsgBox(canvas, tapPath, new RectF(centerX - pointSize - offsetX, endY - topSpace, centerX - pointSize + maxWidth - offsetX, endY));
        }
    }

    /**
     * Lines without a value at tapIndex get no row.
     */
    private void drawMsgBox(Canvas canvas, Path tapPath, RectF rectF) {
        // Pointer and box share the translucent dialog color; text is white, left-aligned, at the
        // size drawTapBg set.
        paint.setColor(dialogBgColor);
        canvas.drawPath(tapPath, paint);
        canvas.drawRoundRect(rectF, tapDialogRound, tapDialogRound, paint);
        paint.setColor(colorWhite);
        paint.setTextAlign(Paint.Align.LEFT);
        float textHeight = -paint.ascent() + paint.descent();
        float halfTextHeight = textHeight / 2 - paint.descent();
        // Reverse mode puts the last series in the top row.
        if (formatChartText.isReverseFormatMsg()) {
            for (int j = chartLineDatas.size() - 1; j >= 0; j--) {
                if (tapIndex >= chartLineDatas.get(j).lineDatas.size()) continue;
                // The row slot comes from the series index, not from the rows drawn, so a skipped
                // series leaves its slot blank; each row sits textHeight + lineSpace below the
                // previous.
                canvas.drawText(formatChartText.formatMsgBox(j, tapIndex, chartLineDatas.get(j).lineDatas.get(tapIndex)), rectF.left + dialogPadding,
                        rectF.top + dialogPadding + textHeight - halfTextHeight + (lineSpace + textHeight) * ((chartLineDatas.size() - 1) - j),
                        paint);
            }
        } else {
            for (int j = 0; j < chartLineDatas.size(); j++) {
                if (tapIndex >= chartLineDatas.get(j).lineDatas.size()) continue;
                canvas.drawText(formatChartText.formatMsgBox(j, tapIndex, chartLineDatas.get(j).lineDatas.get(tapIndex)), rectF.left + dialogPadding,
                        rectF.top + dialogPadding + textHeight - halfTextHeight + textHeight * j + lineSpace * j,
                        paint);
            }
        }
    }

    /**
     * 刷新图表
     */
    public void refreshChart() {
        // postInvalidate may be called off the UI thread; new data and settings are read during
        // the draw.
        postInvalidate();
    }


    /**
     * Off by default; onTouchEvent only forwards events to the scale detector when set.
     */
    private boolean isScaleEnable;

    /**
     * 设置缩放特性
     */
    public void setScaleEnable(boolean scaleEnable) {
        this.isScaleEnable = scaleEnable;
    }

    /**
     * 设置是否绘制L轴
     */
    public void setDrawLAxis(boolean drawLAxis) {
        this.isDrawLAxis = drawLAxis;
    }

    /**
     * 设置是否绘制R轴
     */
    public void setDrawRAxis(boolean drawRAxis) {
        this.isDrawRAxis = drawRAxis;
    }

    /**
     * 设置是否绘制X轴
     */
    public void setDrawXAxis(boolean drawXAxis) {
        this.isDrawXAxis = drawXAxis;
    }

    /**
     * 获取L轴的设置信息
     */
    public LAxisInfo getLAxisInfo() {
        return lAxisInfo;
    }

    /**
     * 获取R轴的设置信息
     */
    public RAxisInfo getRAxisInfo() {
        return rAxisInfo;
    }

    /**
     * 获取X轴的设置信息
     */
    public XAxisInfo getXAxisInfo() {
        return xAxisInfo;
    }

    /**
     * 设置X轴每项数据之间的距离
     */
    public void setXItemSpace(float xItemSpace) {
        // Sets both current and base spacing; only WRAP mode keeps it, since MATCH mode
        // recalculates spacing from the plot width on every draw.
        this.xItemSpace = xItemSpace;
        this.xItemBaseSpace = xItemSpace;
    }

    /**
     * 设置X轴文字刻度
     */
    public void setMaxScaleXAxisRatio(int maxScaleXAxisRatio) {
        // 0 shows every label; see the thinning rule in drawXAxis.
        this.maxScaleXAxisRatio = maxScaleXAxisRatio;
    }

    /**
     * 设置数据
     *
     * @param chartDatas 各线条集合
     * @param maxValue   刻度最大值的下限
     */
    public void setChartLineDatas(List<ChartLineData> chartDatas, int maxValue) {
        // No center line; maxValue is the lower bound for each axis top.
        setChartLineDatas(chartDatas, null, maxValue);
    }

    /**
     * 设置数据
     *
     * @param chartDatas 各线条集合
     * @param centerLine 图表中心线
     * @param maxValue   刻度最大值的下限
     */
    public void setChartLineDatas(List<ChartLineData> chartDatas, ChartCenterLine centerLine, int maxValue) {
        // topSpace must follow the new series count, and getMaxValue rebuilds both axes' tick
        // arrays. Neither step redraws.
        this.chartLineDatas = chartDatas;
        this.chartCenterLine = centerLine;
        getTopSpace();
        getMaxValue(maxValue);
    }

    /**
     * 设置上边框是否有距离，当提示框需要留空值则传入true
     */
    public void setTopSpace(boolean isTopSpace) {
        // Recomputed now so the next draw uses it.
        this.isTopSpace = isTopSpace;
        getTopSpace();
    }

    /**
     * Space above the plot, read as part of startDrawY. With isTopSpace it holds the message box:
     * two paddings plus one text row per line and lineSpace between rows, e.g. 2 × 16 + 3 × 20 +
     * 2 × lineSpace for three lines.
     * Otherwise it is one text row. The text size is set first because the row height depends on
     * it.
     */
    private void getTopSpace() {
        paint.setTextSize(textSize);
        if (isTopSpace) {
            topSpace = dialogPadding * 2;

            if (chartLineDatas != null && chartLineDatas.size() > 0) {
                topSpace = topSpace + (-paint.ascent() + paint.descent()) * chartLineDatas.size() + lineSpace * (chartLineDatas.size() - 1);
            }
        } else {
            topSpace = -paint.ascent() + paint.descent();
        }
    }

    /**
     * Finds per axis the largest non-negative and the smallest negative value, then builds both
     * scales from them.
     */
    private void getMaxValue(int minValue) {
        // Starting at 0 keeps every maximum at least 0 and every minimum at most 0, so
        // all-positive data leaves the minimum at 0 and the scale one-sided.
        maxLValue = 0;
        minLValue = 0;
        maxRValue = 0;
        minRValue = 0;
        if (chartLineDatas != null) {
            for (ChartLineData lineData : chartLineDatas) {
                // Every series not tagged AXIS_TYPE_L feeds the right-axis range.
                if (lineData.axisType == AXIS_TYPE_L) {
                    for (Double value : lineData.lineDatas) {
                        if (value >= 0) {
                            if (value > maxLValue) {
                                maxLValue = value;
                            }
                        } else {
                            if (value < minLValue) {
                                minLValue = value;
                            }
                        }
                    }
                } else {
                    for (Double value : lineData.lineDatas) {
                        if (value >= 0) {
                            if (value > maxRValue) {
                                maxRValue = value;
                            }
                        } else {
                            if (value < minRValue) {
                                minRValue = value;
                            }
                        }
                    }
                }
            }
        }
        // The center line can raise its axis maximum so it stays inside the scale, but never
        // lowers the minimum.
        if (chartCenterLine != null) {
            if (chartCenterLine.axisType == AXIS_TYPE_L) {
                if (chartCenterLine.centerValue > maxLValue) {
                    maxLValue = chartCenterLine.centerValue;
                }
            } else {
                if (chartCenterLine.centerValue > maxRValue) {
                    maxRValue = chartCenterLine.centerValue;
                }
            }
        }
        // Both axes use the same lower bound for their top tick.
        initAxisData(AXIS_TYPE_L, maxLValue, minLValue, minValue);
        initAxisData(AXIS_TYPE_R, maxRValue, minRValue, minValue);
    }

    /**
     * Rounds the larger of the maximum and |minimum| up to a tidy top and splits it into
     * yAxisCount integer ticks; mirrored scales use one top for both signs.
     */
    private void initAxisData(int type, double maxValue, double minValue, int minV) {
        // E.g. max 30 and min -45 give 45 as the top for both halves.
        maxValue = maxValue > Math.abs(minValue) ? maxValue : Math.abs(minValue);
        maxValue = Math.ceil(maxValue);
        int maxCountVal = (int) maxValue;

        //保证最小值minV
        if (maxValue < minV) {
            // minV lifts small scales: data up to 3 with minV 10 gives a top of 10.
            maxCountVal = minV;
        }

        //取整后保证最大值能被yAxisCount整除
        String maxVStr = String.valueOf(maxCountVal);
        // base is 10 to the power of digits minus one: 437 has 3 digits, so base is 100.
        int m = (maxVStr.length() - 1);
        int base = 1;
        for (int i = 0; i < m; i++) {
            base = base * 10;
        }

        int res = maxCountVal % base;
        // Remainders above half a base round up to the next base multiple, others up to the next
        // half base: 487 → 500, 437 → 450, 1234 → 1500. Exact multiples stay.
        if (res != 0) {
            if (res > base / 2) {
                maxCountVal = maxCountVal - res + base;
            } else {
                maxCountVal = maxCountVal - res + base / 2;
            }
        }
        // Steps up by half a base (at least 1) until the top splits into yAxisCount equal integer ticks. dm
        // below relies on this division being exact.
        while (maxCountVal % yAxisCount != 0) {
            maxCountVal = maxCountVal + Math.max(1, base / 2);
        }

        // Ticks are the multiples of top / yAxisCount, without 0: a top of 450 over 5 rows gives
        // 90, 180, 270, 360, 450.
        if (type == AXIS_TYPE_L) {
            maxLCountVal = maxCountVal;
            int dm = maxCountVal / yAxisCount;
            lAxisDatas = new int[yAxisCount];
            for (int i = 0; i < lAxisDatas.length; i++) {
                lAxisDatas[i] = (i + 1) * dm;
            }
        } else {
            maxRCountVal = maxCountVal;
            int dm = maxCountVal / yAxisCount;
            rAxisDatas = new int[yAxisCount];
            for (int i = 0; i < rAxisDatas.length; i++) {
                rAxisDatas[i] = (i + 1) * dm;
            }
        }
    }

    /**
     * Y轴刻度个数，默认5
     */
    public void setYAxisCount(int yAxisCount) {
        // Tick arrays are built with this count in setChartLineDatas and drawing indexes them at
        // yAxisCount - 1, so set it before passing data.
        this.yAxisCount = yAxisCount;
    }

    /**
     * 底部文字
     */
    public void setXAxisItems(List<String> xAxisItems) {
        // Labels are drawn one per index; the list size sets the MATCH spacing and the scroll
        // range.
        this.xAxisItems = xAxisItems;
    }

    /**
     * 是否启用手势
     */
    public void setGestureEnable(boolean gestureEnable) {
        // When false, touches fall through to the View default handling.
        isGestureEnable = gestureEnable;
    }

    /**
     * 首个节点与尾部节点的间距
     */
    public void setXStartEndPadding(int xStartEndPadding) {
        // Gap before the first and after the last item, included in the scroll range.
        this.xStartEndPadding = xStartEndPadding;
    }

    /**
     * 设置查看tap位置
     */
    public void setTapIndex(int tapIndex) {
        // Selects an index and asks the next drawXAxis to scroll it to the center; the view is not
        // invalidated here.
        this.tapIndex = tapIndex;
        isScrollTapIndex = true;
    }

    public int getTapIndex() {
        // -1 when nothing is selected.
        return tapIndex;
    }

    public void setFormatChartText(FormatChartText formatChartText) {
        // Replacing this lets callers format right-axis ticks, the center value and message rows,
        // and choose the row order.
        this.formatChartText = formatChartText;
    }

    /**
     * Inner rather than static, so each field default can read the outer colors and sizes set in
     * init. xMode chooses between fitting all items to the width and fixed spacing.
     */
    public class XAxisInfo {
        //标题
        public String title = "";
        //标题颜色
        public int titleColor = textColor;
        //标题大小
        public int titleSize = textSize;
        //一般项目颜色
        public int itemColor = textColor;
        //点击选择项目颜色
        public int itemTapColor = colorBlack;
        //  刻度文字大小
        public int itemSize = textSize;
        //上边框颜色
        public int topLineColor = lineColor;
        //宽度
        public int topLineWidth = lineWidth;
        //垂直框颜色
        public int vLineColor = lineColor;
        //是否画垂直框
        public boolean isDrawVLine = false;
        //虚线大小
        public DashPathEffect dpe = new DashPathEffect(new float[]{dpeLineSize, dpeLineSize}, 0);
        //x轴画法
        public int xMode = X_MODE_MATCH;
    }

    /**
     * Left-axis styling with defaults from the outer fields; grid lines are on by default, dashed
     * with the dpe effect.
     */
    public class LAxisInfo {
        //标题
        public String title = "";
        //标题颜色
        public int titleColor = textColor;
        //标题大小
        public int titleSize = textSize;
        //一般项目颜色
        public int itemColor = textColor;
        //  刻度文字大小
        public int itemSize = textSize;
        //右框颜色
        public int rLineColor = lineColor;
        //框宽度
        public int rLineWidth = lineWidth;
        //水平框颜色
        public int hLineColor = lineColor;
        //是否画水平框
        public boolean isDrawHLine = true;
        //虚线大小
        public DashPathEffect dpe = new DashPathEffect(new float[]{dpeLineSize, dpeLineSize}, 0);
    }

    /**
     * Right-axis counterpart, with grid lines off by default.
     */
    public class RAxisInfo {
        //标题
        public String title = "";
        //标题颜色
        public int titleColor = textColor;
        //标题大小
        public int titleSize = textSize;
        //一般项目颜色
        public int itemColor = textColor;
        //  刻度文字大小
        public int itemSize = textSize;
        //左框颜色
        public int lLineColor = lineColor;
        //框宽度
        public int lLineWidth = lineWidth;
        //水平框颜色
        public int hLineColor = lineColor;
        //是否画水平框
        public boolean isDrawHLine = false;
        //虚线大小
        public DashPathEffect dpe = new DashPathEffect(new float[]{dpeLineSize, dpeLineSize}, 0);
    }

    /**
     * One series: values in lineDatas go to consecutive x items from index 0. bgColors, if set,
     * needs at least two colors for the gradient fill, and isLineRound chooses curves over
     * straight segments.
     */
    public static class ChartLineData {
        //轴类型
        public int axisType;
        //线颜色
        public int lineColor;
        //线宽度
        public int lineWidth;
        //点半径
        public int pointR;
        //数据
        public List<Double> lineDatas;
        //是否是曲线
        public boolean isLineRound = false;
        //背景渐变色 开始结束
        public int[] bgColors;
    }

    /**
     * Horizontal reference at centerValue on the chosen axis, with an optional gradient below it
     * and a title beside it.
     */
    public static class ChartCenterLine {
        //线宽度
        public int lineWidth;
        //线颜色
        public int lineColor;
        //轴类型
        public int axisType;
        //中心刻度
        public Double centerValue;
        //背景渐变色 开始结束
        public int[] bgColors;

        //中心线标题
        public String title;
        //中心线标题颜色
        public int titleColor;
        //中心线标题大小
        public int titleSize;

        /**
         * Leaves title null, so no title or value text is drawn and no width is reserved for them.
         */
        public ChartCenterLine(int lineWidth, int lineColor, int axisType, Double centerValue, int[] bgColors) {
            this.lineWidth = lineWidth;
            this.lineColor = lineColor;
            this.axisType = axisType;
            this.centerValue = centerValue;
            this.bgColors = bgColors;
        }

        public ChartCenterLine(String title, int titleColor, int titleSize, int lineWidth, int lineColor, int axisType, Double centerValue, int[] bgColors) {
            this.title = title;
            this.titleColor = titleColor;
            this.titleSize = titleSize;
            this.lineWidth = lineWidth;
            this.lineColor = lineColor;
            this.axisType = axisType;
            this.centerValue = centerValue;
            this.bgColors = bgColors;
        }
    }

    /**
     * Default formatting is String.valueOf; a subclass can override each method to change labels.
     */
    public static class FormatChartText {

        public String formatLAxis(double value) {
            return String.valueOf(value);
        }

        /**
         * Right-axis ticks: 40 becomes "40".
         */
        public String formatRAxis(int value) {
            return String.valueOf(value);
        }

        public String formatXAxis(double value) {
            return String.valueOf(value);
        }

        /**
         * The default turns 30.0 into "30.0".
         */
        public String formatChartCenter(double value) {
            return String.valueOf(value);
        }

        /**
         * Gets the series index and item index besides the value, so an override can name the
         * series in each row.
         */
        public String formatMsgBox(int chartIndex, int txIndex, double value) {
            return String.valueOf(value);
        }

        /**
         * true makes drawMsgBox list the last series first.
         */
        public boolean isReverseFormatMsg() {
            return false;
        }
    }
}
