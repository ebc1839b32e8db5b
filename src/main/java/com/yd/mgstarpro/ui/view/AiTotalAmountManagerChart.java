/*
 * Draws a scrollable horizontal bar chart with one row per CompanyInfoManager: either its amount,
 * or, when chartType is 2, its profit rate split left and right of a centered zero line. setData
 * hands the list to a background thread. Holding the view's monitor, that thread discards the
 * previous bitmaps and renders pages of up to ten rows into label and content bitmaps, plus one
 * bottom axis bitmap. It also records each row's label rectangle, then posts to a Handler so
 * invalidate runs on that handler's thread. onDraw stacks the pages under the same monitor,
 * shifted by offsetY, which the gesture listener clamps while scrolling. A single tap is matched
 * against the recorded rectangles and reported to OnLeftItemClickListener.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.CompanyInfoManager;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AiTotalAmountManagerChart extends View {

    /**
     * Read from styled attribute index 0 with a default of 1; only the value 2 selects the
     * profit-rate chart in DrawBmpThread, and every other value draws the amount chart.
     */
    private int chartType = 0;
    /**
     * Text size in pixels from attribute index 1, falling back to 12; init derives every row
     * height and label offset from it.
     */
    private float labelTextSize = 0;
    private final int LINE_SPACE = 1;
    private int textColor;
    private int textColor1;
    private int contentChartBgColor;
    private int lineColor1;
    private int lineColor2;
    private int barChartColor;
    private int barChartColor1;
    private int leftTitleBgColor;
    private int leftTitlePadding;
    private int lineSpaceH;

    private Paint mPaint;
    /**
     * These sizes are fixed once in init from labelTextSize and the two spacing dimensions; all
     * bitmaps and touch rectangles are laid out in these units.
     */
    private int leftTitleWidth;
    private int leftTitleItemHeight;
    private int bottomScaleHeight;
    /**
     * One Canvas is retargeted with setBitmap to each bitmap in turn on the drawing thread, and it
     * is only touched while the view's monitor is held.
     */
    private Canvas imgCanvas;
    private int rightValueWidth;

    /**
     * Null means no chart is ready; onDraw draws nothing until a run of drawBitmap or drawBitmap1
     * sets it.
     */
    private Bitmap bottomTitleBmp;
    /**
     * Per-page bitmaps of up to ten rows each, in row order: leftBmps holds month labels and
     * contentBmps holds bars, with matching heights page by page.
     */
    private ArrayList<Bitmap> leftBmps;
    private ArrayList<Bitmap> contentBmps;

    private GestureDetector gestureDetector;
    /**
     * Vertical scroll offset in pixels, kept between a negative limit and zero by onScroll; zero
     * shows the first row at the top.
     */
    private int offsetX = 0, offsetY = 0;
    /**
     * Sum of the heights of all leftBmps, that is, rows times leftTitleItemHeight; the scroll
     * limit is computed from it.
     */
    private int leftHeight = 0;
    private MyHandler myHandler;

    // 左侧标题项的位置及其对应的数据
    private ArrayList<ItemLoc> itemLocs;

    private OnLeftItemClickListener onLeftItemClickListener;
    /**
     * Added to the top of a text box to get the drawText baseline, which sits one text size below
     * that top.
     */
    private float textLocY;

    public AiTotalAmountManagerChart(Context context) {
        super(context);
        init(null, 0);
    }

    public AiTotalAmountManagerChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AiTotalAmountManagerChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AiTotalAmountBossChart, defStyle, 0);
        labelTextSize = a.getDimension(1, 12);
        chartType = a.getInt(0, 1);
        a.recycle();

        leftBmps = new ArrayList<>();
        contentBmps = new ArrayList<>();
        itemLocs = new ArrayList<>();

        textLocY = labelTextSize;
        textColor = ContextCompat.getColor(getContext(), R.color.text_gray_1);
        textColor1 = ContextCompat.getColor(getContext(), R.color.text_blue_8);
        contentChartBgColor = ContextCompat.getColor(getContext(), R.color.bg_blue_10);
        lineColor1 = Color.parseColor("#BFBFBF");
        lineColor2 = Color.parseColor("#E3EEFF");
        barChartColor = Color.parseColor("#26D25A");
        barChartColor1 = ContextCompat.getColor(getContext(), R.color.bg_red_2);
        leftTitleBgColor = ContextCompat.getColor(getContext(), R.color.bg_white);
        leftTitlePadding = getResources().getDimensionPixelSize(R.dimen.spacing_2);
        lineSpaceH = getResources().getDimensionPixelSize(R.dimen.spacing_1);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(labelTextSize);
        // Label column wide enough for the text "12月" plus padding on both sides; adding 0.5
        // before Math.round pushes fractions up, so 37.2 becomes 38.
        leftTitleWidth = Math.round(mPaint.measureText("12月") + leftTitlePadding * 2 + 0.5f);
        // Each row is one text size plus padding above and below; for example, 36px text with 8px
        // padding gives round(52.5) = 53.
        leftTitleItemHeight = Math.round(labelTextSize + leftTitlePadding * 2 + 0.5f);
        // Right margin sized to "9999" plus padding; the bar area is the width minus
        // leftTitleWidth and this margin.
        rightValueWidth = Math.round(mPaint.measureText("9999") + leftTitlePadding * 2 + 0.5f);
        bottomScaleHeight = Math.round(labelTextSize + lineSpaceH * 2 + 0.5f);

        imgCanvas = new Canvas();
        // Created here so it binds to the looper of the thread constructing the view; the
        // background drawing thread sends it a message so invalidate is called on that thread.
        myHandler = new MyHandler();

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // A single reusable probe: each tap writes its point into all four corners, and
            // ArrayList.indexOf calls the probe's equals against every stored rectangle.
            private ItemLoc itemLoc = new ItemLoc(0, 0, 0, 0, null);

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The lock keeps offsetY consistent with leftHeight and bottomTitleBmp while a
                // background run may be replacing them.
                synchronized (AiTotalAmountManagerChart.this) {
                    // Scrolling is allowed only when the rows are taller than the space above the
                    // bottom axis; otherwise both offsets snap back to zero.
                    if (bottomTitleBmp != null && getHeight() - bottomTitleBmp.getHeight() < leftHeight) {
                        if (leftHeight > 0 && leftHeight > getHeight() - bottomTitleBmp.getHeight()) {
                            // distanceY is positive when the finger moves up, so subtracting it
                            // moves the content up with the finger.
                            offsetY -= distanceY;

                            // The lowest offset puts the last row just above the axis: with a
                            // 600px view, a 60px axis and 1000px of rows, offsetY is clamped to
                            // 600 - 1000 - 60 = -460 at the bottom and to 0 at the top.
                            int maxOffsetY = getHeight() - leftHeight - bottomTitleBmp.getHeight();
                            if (offsetY < maxOffsetY) {
                                offsetY = maxOffsetY;
                            } else if (offsetY > 0) {
                                offsetY = 0;
                            }
                        } else if (offsetY > 0) {
                            offsetY = 0;
                        }
                    } else {
                        offsetX = 0;
                        offsetY = 0;
                    }
                }

                invalidate();
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                synchronized (AiTotalAmountManagerChart.this) {
                    // Both corners get the tap point, so equals reduces to a point-in-rectangle
                    // test.
                    itemLoc.setLoc(e.getX(), e.getY(), e.getX(), e.getY());
                    // Finds the first row whose label rectangle, shifted by offsetY, strictly
                    // contains the point; taps on the bar area never match because x must be below
                    // leftTitleWidth.
                    int index = itemLocs.indexOf(itemLoc);
                    if (index >= 0 && onLeftItemClickListener != null) {
                        // itemLocs is filled in row order, so index is also the row's position in
                        // the list given to setData.
                        onLeftItemClickListener.onItemClick(index, itemLocs.get(index).cim);
                    }
                }

                return super.onSingleTapUp(e);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the whole touch sequence, so the detector also receives the move
        // and up events that drive onScroll and onSingleTapUp.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Same monitor as the drawing thread, so bitmaps are never drawn while reset is recycling
        // them.
        synchronized (this) {
            // bottomTitleBmp is created only after the empty-list check, so null here means there
            // is nothing to draw.
            if (bottomTitleBmp == null) return;

            int scrollY = 0;
            // Pages are stacked top to bottom; each page's y is the running total of earlier page
            // heights plus offsetY.
            for (int i = 0; i < leftBmps.size(); i++) {
                canvas.drawBitmap(leftBmps.get(i), 0, offsetY + scrollY, null);
                scrollY += leftBmps.get(i).getHeight();
            }

            scrollY = 0;
            for (int i = 0; i < contentBmps.size(); i++) {
                canvas.drawBitmap(contentBmps.get(i), leftTitleWidth, offsetY + scrollY, null);
                scrollY += contentBmps.get(i).getHeight();
            }

            // scrollY now holds the total content height without offsetY; if that fits above the
            // axis, the axis sits right under the last row, otherwise it is pinned to the bottom
            // edge with rows scrolling beneath it.
            if (scrollY < getHeight() - bottomScaleHeight) {
                canvas.drawBitmap(bottomTitleBmp, 0, scrollY, null);
            } else {
                canvas.drawBitmap(bottomTitleBmp, 0, getHeight() - bottomTitleBmp.getHeight(), null);
            }
        }
    }

    public void setData(List<CompanyInfoManager> tads) {
        // Each call starts a new thread; runs are serialized on the view's monitor, and the list
        // is read on that thread after setData returns.
        new Thread(new DrawBmpThread(tads)).start();
    }

    private class DrawBmpThread implements Runnable {

        private List<CompanyInfoManager> cims;

        public DrawBmpThread(List<CompanyInfoManager> cims) {
            this.cims = cims;
        }

        @Override
        public void run() {
            synchronized (AiTotalAmountManagerChart.this) {
                // Only chartType 2 draws profit rates; any other value draws amounts.
                if (chartType == 2) {
                    drawBitmap1(cims);
                } else {
                    drawBitmap(cims);
                }
            }
        }
    }

    private void drawBitmap(List<CompanyInfoManager> tads) {
        // Old bitmaps and rectangles are dropped first, so a null or empty list returns below with
        // everything cleared and without posting a redraw.
        reset();

        if (tads == null || tads.size() <= 0) return;

        // Ceiling of size / 10: 23 rows give 3 pages, and 20 rows give 2.
        int itemsPageCount = tads.size() % 10 == 0 ? tads.size() / 10 : tads.size() / 10 + 1;

        double max = 0, scale, scale2 = 5;
        for (CompanyInfoManager cim : tads) {
            if (max < cim.getAmount()) {
                max = cim.getAmount();
            }
        }

        // Amounts are compared in units of 10000, the same unit used by the axis labels and the
        // bar labels.
        max = max / 10000;
        if (max <= 25) {
            scale = 25;
        } else {
            // The decimal string is split into its first digit f and the rest; ls is max with the
            // rest removed, and m is one unit of the leading place. For max 38.0: f = 3, ls = 30,
            // m = 10, and 35 is not above 38, so scale = 30 + 15 = 45; max 32.0 gives 35 > 32, so
            // scale = 40.
            String s = String.valueOf(max);
            int f = Integer.valueOf(s.substring(0, 1));
            int ls = (int) (max - Double.valueOf(s.substring(1)));
            int m = ls / f;
            if (ls + m / 2.0 > max) {
                scale = ls + m;
            } else {
                scale = ls + m / 2.0 * 3;
            }

            // Five equal steps span the axis, so the tick labels read 0, scale2, up to 5 * scale2
            // = scale.
            scale2 = scale / 5.0;
        }

        bottomTitleBmp = Bitmap.createBitmap(getWidth(), bottomScaleHeight, Bitmap.Config.ARGB_8888);
        imgCanvas.setBitmap(bottomTitleBmp);
        imgCanvas.drawColor(leftTitleBgColor);
        // pw is one hundredth of the bar area; a bar at x percent of scale is x * pw pixels long,
        // and grid lines fall every 20 * pw.
        double pw = (getWidth() - leftTitleWidth - rightValueWidth) / 100.0;
        mPaint.setColor(textColor);
        String title;
        for (int i = 0; i < 6; i++) {
            double xs = i * scale2;
            if (xs == 0) {
                title = "0";
            } else {
                title = AppUtil.getMoneyFormated(null, xs);
            }

            // Each tick label is centered on its grid line, which in axis-bitmap coordinates is
            // shifted by leftTitleWidth; the baseline centers one line of text within
            // bottomScaleHeight.
            imgCanvas.drawText(title, (int) (pw * i * 20 + leftTitleWidth - mPaint.measureText(title) / 2), (bottomScaleHeight - labelTextSize) / 2 + textLocY, mPaint);
        }

        int cw = getWidth() - leftTitleWidth;
        for (int t = 1; t <= itemsPageCount; t++) {
            int pageItemCount = 10;
            // Only the last page can be short, holding size % 10 rows: 3 for 23 rows, while 20
            // rows keep 10 because 20 < 20 is false.
            if (tads.size() < t * 10) {
                pageItemCount = tads.size() % 10;
            }
            Bitmap cb = Bitmap.createBitmap(cw, leftTitleItemHeight * pageItemCount, Bitmap.Config.ARGB_8888);
            imgCanvas.setBitmap(cb);
            imgCanvas.drawColor(contentChartBgColor);
            mPaint.setColor(lineColor1);
            mPaint.setStrokeWidth(1);
            // A left border in lineColor1 is drawn first, then six grid lines in lineColor2 at 0,
            // 20, and so on up to 100 percent of scale.
            imgCanvas.drawLine(0, 0, 0, cb.getHeight(), mPaint);
            mPaint.setColor(lineColor2);
            for (int i = 0; i < 6; i++) {
                imgCanvas.drawLine((int) (pw * i * 20), 0, (int) (pw * i * 20), cb.getHeight(), mPaint);
            }
            // Each bar takes the middle three fifths of its row: with a 40px row, barOffset is 8
            // and the bar spans y 8 to 32 within the row.
            int barOffset = leftTitleItemHeight / 5;

            int item;
            mPaint.setColor(barChartColor);
            for (int i = 0; i < pageItemCount; i++) {
                item = (t - 1) * 10 + i;
                CompanyInfoManager ir = tads.get(item);

                mPaint.setColor(barChartColor);
                // Bar length as a percent of scale; for example, amount 300000 with scale 45 gives
                // 30 / 45 * 100 ≈ 66.7, so the bar ends at 66.7 * pw.
                double x = ir.getAmount() / 10000.0 / scale * 100;
                imgCanvas.drawRect(0, leftTitleItemHeight * i + barOffset, (float) (x * pw), leftTitleItemHeight * i + barOffset + barOffset * 3, mPaint);

                // The value label starts one padding past the bar's end, with its baseline half a
                // text size below the bar's middle.
                mPaint.setColor(textColor);
                // 金额显示在色块后面
                imgCanvas.drawText(AppUtil.getMoneyFormated(null, ir.getAmount() / 10000.0), (float) (x * pw) + leftTitlePadding, leftTitleItemHeight * i + barOffset + (barOffset * 3) / 2.0f + labelTextSize / 2, mPaint);
            }
            contentBmps.add(cb);
        }

        // Label pages are built in a second pass with the same paging; itemLocs is filled here in
        // row order.
        for (int t = 1; t <= itemsPageCount; t++) {
            int pageItemCount = 10;
            if (tads.size() < t * 10) {
                pageItemCount = tads.size() % 10;
            }
            Bitmap leftBmp = Bitmap.createBitmap(leftTitleWidth, leftTitleItemHeight * pageItemCount, Bitmap.Config.ARGB_8888);
            imgCanvas.setBitmap(leftBmp);
            imgCanvas.drawColor(leftTitleBgColor);
            int item;
            mPaint.setColor(textColor);
            for (int i = 0; i < pageItemCount; i++) {
                item = (t - 1) * 10 + i;
                CompanyInfoManager ir = tads.get(item);

                mPaint.setColor(textColor);

                // Top of a text box centered in row i; adding textLocY gives the baseline.
                int offsetTextY = (int) (leftTitleItemHeight * i + (leftTitleItemHeight - labelTextSize) / 2.0f);
                title = ir.getMonth() + "月";
                int offsetTextX = (int) ((leftTitleWidth - mPaint.measureText(title)) / 2.0f);
                imgCanvas.drawText(title, offsetTextX, offsetTextY + textLocY, mPaint);

                // Rectangles use unscrolled coordinates, with row item spanning from
                // leftTitleItemHeight * item down one row; equals applies offsetY at tap time.
                itemLocs.add(new ItemLoc(0, leftTitleItemHeight * item, leftTitleWidth, leftTitleItemHeight * item + leftTitleItemHeight, ir));
            }
            // leftHeight ends as the total height of all rows, which bounds scrolling.
            leftHeight += leftBmp.getHeight();
            leftBmps.add(leftBmp);
        }

        // This runs on a background thread, so the redraw is posted through myHandler rather than
        // calling invalidate here.
        myHandler.sendEmptyMessage(0);
    }

    /**
     * Profit-rate variant: bars grow left in barChartColor1 for negative rates and right in
     * barChartColor otherwise, from a zero line centered in the bar area, with an axis symmetric
     * about zero.
     */
    private void drawBitmap1(List<CompanyInfoManager> tads) {
        reset();

        if (tads == null || tads.size() <= 0) return;

        int itemsPageCount = tads.size() % 10 == 0 ? tads.size() / 10 : tads.size() / 10 + 1;

        // max and min start at 0, so max is never negative and min never positive; the larger
        // magnitude of the two becomes the half-axis extent.
        double max = 0, min = 0, scale;
        for (CompanyInfoManager cim : tads) {
            if (max < cim.getProfitRate()) {
                max = cim.getProfitRate();
            }

            if (min > cim.getProfitRate()) {
                min = cim.getProfitRate();
            }
        }

        int scale2;
        if (Math.abs(max) > Math.abs(min)) {
            max = Math.abs(max);
        } else {
            max = Math.abs(min);
        }
        // Same leading-digit rounding as drawBitmap, but it tries half a unit first: max 32 gives
        // scale 35 because 35 > 32, and max 38 gives 40. scale2 is truncated to an int, so 35
        // gives steps of 7.
        if (max <= 25) {
            scale = 25;
            scale2 = 5;
        } else {
            String s = String.valueOf(max);
            int f = Integer.valueOf(s.substring(0, 1));
            int ls = (int) (max - Double.valueOf(s.substring(1)));
            int m = ls / f;
            scale = ls + m / 2.0;
            if (!(scale > max)) {
                scale = ls + m;
            }

            scale2 = (int) (scale / 5.0);
        }

        // 百分比以20%作为一份
        bottomTitleBmp = Bitmap.createBitmap(getWidth(), (int) (bottomScaleHeight + labelTextSize), Bitmap.Config.ARGB_8888);
        imgCanvas.setBitmap(bottomTitleBmp);
        imgCanvas.drawColor(leftTitleBgColor);
        mPaint.setColor(textColor);
        String title;

        // 说明文字显示在X轴下
        float orx = leftTitleWidth + ((getWidth() - leftTitleWidth - rightValueWidth) / 2);
        float pw = (getWidth() - orx - rightValueWidth) / 100f;
        imgCanvas.drawText("0", orx - mPaint.measureText("0") / 2, lineSpaceH + textLocY, mPaint);
        // Step i draws +i * scale2 to the right of zero and -i * scale2 to the left, each with %
        // beneath it.
        for (int i = 1; i < 6; i++) {
            title = String.valueOf(i * scale2);
            imgCanvas.drawText(title, orx + i * 20 * pw - mPaint.measureText(title) / 2, lineSpaceH + textLocY, mPaint);
            imgCanvas.drawText("%", orx + i * 20 * pw - mPaint.measureText("%") / 2, lineSpaceH + textLocY * 2, mPaint);
            title = "-" + title;
            imgCanvas.drawText(title, orx - i * 20 * pw - mPaint.measureText(title) / 2, lineSpaceH + textLocY, mPaint);
            imgCanvas.drawText("%", orx - i * 20 * pw - mPaint.measureText("%") / 2, lineSpaceH + textLocY * 2, mPaint);
        }

        int cw = getWidth() - leftTitleWidth;
        // orx1 is the zero line in content-bitmap coordinates, which start after the label column.
        float orx1 = orx - leftTitleWidth;
        for (int t = 1; t <= itemsPageCount; t++) {
            int pageItemCount = 10;
            if (tads.size() < t * 10) {
                pageItemCount = tads.size() % 10;
            }
            Bitmap cb = Bitmap.createBitmap(cw, leftTitleItemHeight * pageItemCount, Bitmap.Config.ARGB_8888);
            imgCanvas.setBitmap(cb);
            imgCanvas.drawColor(contentChartBgColor);
            mPaint.setColor(lineColor1);
            mPaint.setStrokeWidth(1);
            imgCanvas.drawLine(0, 0, 0, cb.getHeight(), mPaint);
            // 突出显示0时的位置
            mPaint.setColor(lineColor2);
            // A thicker stroke marks zero; the stroke is set back to 1 for the other grid lines.
            mPaint.setStrokeWidth(3);
            imgCanvas.drawLine(orx1, 0, orx1, cb.getHeight(), mPaint);
            // 画  刻度背景
            mPaint.setStrokeWidth(1);
            for (int i = 1; i < 6; i++) {
                imgCanvas.drawLine(orx1 + i * 20 * pw, 0, orx1 + i * 20 * pw, cb.getHeight(), mPaint);
                imgCanvas.drawLine(orx1 - i * 20 * pw, 0, orx1 - i * 20 * pw, cb.getHeight(), mPaint);
            }
            int barOffset = leftTitleItemHeight / 5;

            int item;
            mPaint.setColor(barChartColor);
            for (int i = 0; i < pageItemCount; i++) {
                item = (t - 1) * 10 + i;
                CompanyInfoManager ir = tads.get(item);

                // Length uses the rate's magnitude, and the sign picks the direction and color:
                // rate -14 with scale 35 gives 40, so the bar runs from orx1 to orx1 - 40 * pw.
                double x = Math.abs(ir.getProfitRate()) / scale * 100;
                float endX;
                if (ir.getProfitRate() < 0) {
                    mPaint.setColor(barChartColor1);
                    endX = orx1 - (float) (x * pw);
                    imgCanvas.drawRect(orx1, leftTitleItemHeight * i + barOffset, endX, leftTitleItemHeight * i + barOffset + barOffset * 3, mPaint);
                } else {
                    mPaint.setColor(barChartColor);
                    endX = orx1 + (float) (x * pw);
                    imgCanvas.drawRect(orx1, leftTitleItemHeight * i + barOffset, endX, leftTitleItemHeight * i + barOffset + barOffset * 3, mPaint);
                }
            }
            contentBmps.add(cb);
        }

        // Same label pass as in drawBitmap, so taps and scrolling behave identically for both
        // chart types.
        for (int t = 1; t <= itemsPageCount; t++) {
            int pageItemCount = 10;
            if (tads.size() < t * 10) {
                pageItemCount = tads.size() % 10;
            }
            Bitmap leftBmp = Bitmap.createBitmap(leftTitleWidth, leftTitleItemHeight * pageItemCount, Bitmap.Config.ARGB_8888);
            imgCanvas.setBitmap(leftBmp);
            imgCanvas.drawColor(leftTitleBgColor);
            int item;
            mPaint.setColor(textColor);
            for (int i = 0; i < pageItemCount; i++) {
                item = (t - 1) * 10 + i;
                CompanyInfoManager ir = tads.get(item);

                mPaint.setColor(textColor);

                int offsetTextY = (int) (leftTitleItemHeight * i + (leftTitleItemHeight - labelTextSize) / 2.0f);
                title = ir.getMonth() + "月";
                int offsetTextX = (int) ((leftTitleWidth - mPaint.measureText(title)) / 2.0f);
                imgCanvas.drawText(title, offsetTextX, offsetTextY + textLocY, mPaint);

                itemLocs.add(new ItemLoc(0, leftTitleItemHeight * item, leftTitleWidth, leftTitleItemHeight * item + leftTitleItemHeight, ir));
            }
            leftHeight += leftBmp.getHeight();
            leftBmps.add(leftBmp);
        }

        // Posted to the handler's looper, since this also runs on the drawing thread.
        myHandler.sendEmptyMessage(0);
    }

    /**
     * Callers hold the view's monitor, as clear and DrawBmpThread do; it recycles every bitmap
     * onDraw would draw and empties itemLocs, so taps match nothing until a new run finishes.
     */
    private void reset() {
        offsetX = 0;
        offsetY = 0;
        leftHeight = 0;

        itemLocs.clear();

        for (int i = 0; i < leftBmps.size(); i++) {
            leftBmps.get(i).recycle();
        }
        leftBmps.clear();

        for (int i = 0; i < contentBmps.size(); i++) {
            contentBmps.get(i).recycle();
        }
        contentBmps.clear();

        if (bottomTitleBmp != null) {
            bottomTitleBmp.recycle();
        }
        bottomTitleBmp = null;
    }

    /**
     * Takes the monitor for reset, then requests a redraw on the caller's thread; onDraw then
     * draws nothing because bottomTitleBmp is null.
     */
    public void clear() {
        synchronized (this) {
            reset();
        }
        invalidate();
    }

    /**
     * One row's label rectangle together with its data; the same type also serves as the tap
     * probe.
     */
    private class ItemLoc {
        public float l, t, r, b;
        public CompanyInfoManager cim;

        public ItemLoc(float l, float t, float r, float b, CompanyInfoManager cim) {
            this.l = l;
            this.t = t;
            this.r = r;
            this.b = b;
            this.cim = cim;
        }

        /**
         * Changes only the rectangle and leaves cim as it was, so one probe can be reused for
         * every tap.
         */
        public void setLoc(float l, float t, float r, float b) {
            this.l = l;
            this.t = t;
            this.r = r;
            this.b = b;
        }

        // 点击位置落在某一项（按当前滚动偏移）的范围内即视为相等
        @Override
        public boolean equals(Object obj) {
            // Bounds are strict, so a tap exactly on a row edge matches neither row. With offsetY
            // -100 and 40px rows, row 3 stored at 120–160 shows at 20–60, and a tap at y 30
            // matches it. The probe must be the receiver, as it is in indexOf.
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            ItemLoc itemLoc = (ItemLoc) obj;

            return l > itemLoc.l && t > itemLoc.t + offsetY && r < itemLoc.r && b < itemLoc.b + offsetY;
        }

        @Override
        public int hashCode() {
            // Combines the four coordinates with the usual multiplier 31; +0.0 and -0.0 both
            // contribute 0 because they compare equal.
            int result = (l != +0.0f ? Float.floatToIntBits(l) : 0);
            result = 31 * result + (t != +0.0f ? Float.floatToIntBits(t) : 0);
            result = 31 * result + (r != +0.0f ? Float.floatToIntBits(r) : 0);
            result = 31 * result + (b != +0.0f ? Float.floatToIntBits(b) : 0);
            return result;
        }
    }

    /**
     * The listener is read in onSingleTapUp under the view's monitor; null turns tap reporting
     * off.
     */
    public void setOnLeftItemClickListener(OnLeftItemClickListener onLeftItemClickListener) {
        this.onLeftItemClickListener = onLeftItemClickListener;
    }

    public interface OnLeftItemClickListener {
        void onItemClick(int index, CompanyInfoManager cim);
    }

    /**
     * Any message, whatever its what, just triggers invalidate on the looper this handler is bound
     * to.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    }
}
