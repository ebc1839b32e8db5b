/*
 * Draws a pie chart whose slices are sized in proportion to positive item values, and lets the
 * user tap or drag across it to pick a slice, which is then labelled with a pointer and a rounded
 * text box. setPieItemDatas filters the input and computes degrees per unit into shared state.
 * onDraw and the touch hit test both walk the slices from the same start angle using that state.
 * onSizeChanged must run before any touch or draw, because it sets the centre, the radius, and the
 * square bounds that all other methods read.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.yd.mgstarpro.R;

import java.util.ArrayList;
import java.util.List;

public class AiPieChartView extends View {
    private int centerX;
    private int centerY;
    private int pieR;
    private Region bgRegion;
    private RectF pieRectF;
    private Paint paint;
    /**
     * Holds only the items with a positive value, so tapIndex counts positions in this filtered
     * list, not in the list passed to setPieItemDatas.
     */
    private List<PieItemData> drawPieItems;
    /**
     * Degrees of arc per unit of value, 360 divided by the total; 0 when there is nothing to draw.
     */
    private float itemRatio;
    /**
     * -1 means no slice is selected; any index outside drawPieItems draws no box.
     */
    private int tapIndex = -1;
    /**
     * Canvas angles run clockwise from three o'clock, so -90 starts the first slice at twelve
     * o'clock.
     */
    private int pieStartAngle = -90;
    private int tapDialogSpace, tapDialogRound, dialogHeight;
    private int textColor, dialogBgColor, textSize;
    private boolean isSelEnable = true;
    private FormatMsgBoxText formatMsgBoxText;

    public static class PieItemData {
        public String title;
        public int bgColor;
        public Double itemValue;

        public PieItemData(int bgColor, Double itemValue) {
            this(null, bgColor, itemValue);
        }

        public PieItemData(String title, int bgColor, Double itemValue) {
            this.title = title;
            this.bgColor = bgColor;
            this.itemValue = itemValue;
        }
    }

    public AiPieChartView(Context context) {
        super(context);
        init(null, 0);
    }

    public AiPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AiPieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        textColor = Color.parseColor("#FFFFFF");
        dialogBgColor = Color.parseColor("#B2000000");
        textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_m);
        tapDialogSpace = getResources().getDimensionPixelOffset(R.dimen.spacing_2);
        tapDialogRound = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        drawPieItems = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // The radius is reduced by the label box height, so a box placed near the rim still has
        // vertical room inside the view.
        dialogHeight = 0;
        if (isSelEnable) {
            paint.setTextSize(textSize);
            // One line of text at textSize plus tapDialogSpace above and below, matching the box
            // drawn in drawMsgBox.
            dialogHeight = (int) (-paint.ascent() + paint.descent() + 2 * tapDialogSpace);
        }
        pieR = (getHeight() - getPaddingTop() - getPaddingBottom() - dialogHeight) / 2;
        bgRegion = new Region(centerX - pieR, centerY - pieR, centerX + pieR,
                centerY + pieR);
        pieRectF = new RectF(bgRegion.getBounds());
    }

    private void attemptClaimDrag() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Rebuilds each slice's wedge path in drawing order and tests the touch point against it. The
     * first wedge that contains the point becomes the selection. A point inside the bounding
     * square but outside every wedge (a corner) leaves tapIndex unchanged.
     */
    private void tapEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        if (drawPieItems.size() <= 0 || eventX < pieRectF.left || eventX > pieRectF.right
                || eventY < pieRectF.top || eventY > pieRectF.bottom) {
            return;
        }
        float startAngle = pieStartAngle;
        Region pieRegion = new Region();
        for (int i = 0; i < drawPieItems.size(); i++) {
            float sweepAngle = drawPieItems.get(i).itemValue.floatValue() * itemRatio;
            Path mPath = new Path();
            // Only a lone item reaches 360 degrees, so a full circle is added instead of a wedge.
            if (sweepAngle >= 360) {
                mPath.addCircle(centerX, centerY, pieR, Path.Direction.CW);
            } else {
                mPath.moveTo(centerX, centerY);
                mPath.arcTo(pieRectF, startAngle, sweepAngle);
                mPath.close();
            }
            // Clipping to the square region turns the wedge path into a pixel region that
            // contains() can test.
            pieRegion.setPath(mPath, bgRegion);
            if (pieRegion.contains(eventX, eventY)) {
                tapIndex = i;
                invalidate();
                break;
            }
            startAngle += sweepAngle;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSelEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (drawPieItems.size() <= 0 || event.getX() < pieRectF.left || event.getX() > pieRectF.right
                        || event.getY() < pieRectF.top || event.getY() > pieRectF.bottom) {
                    return super.onTouchEvent(event);
                }
                // Stops the parent from intercepting the gesture, so a drag across slices keeps
                // moving the selection instead of scrolling a container.
                attemptClaimDrag();
                tapEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                tapEvent(event);
                return true;
        }
        // Up, cancel and other actions are consumed without clearing tapIndex, so the last
        // selected slice stays labelled after the finger lifts.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPie(canvas);
        drawMsgBox(canvas);
    }

    private void drawPie(Canvas canvas) {
        if (drawPieItems.size() <= 0) {
            return;
        }
        float startAngle = pieStartAngle;
        for (int i = 0; i < drawPieItems.size(); i++) {
            PieItemData pieItemData = drawPieItems.get(i);
            paint.setColor(pieItemData.bgColor);
            // The last slice takes whatever angle remains up to a full turn, so float rounding
            // cannot leave a gap or overlap. With values 1, 1 and 1 the ratio is 120, and the
            // slices span -90 to 30, 30 to 150, and 150 to 270.
            float sweepAngle = i == drawPieItems.size() - 1 ? pieStartAngle + 360 - startAngle : pieItemData.itemValue.floatValue() * itemRatio;
            canvas.drawArc(pieRectF, startAngle, sweepAngle, true, paint);
            startAngle += sweepAngle;
        }
    }

    private void drawMsgBox(Canvas canvas) {
        if (tapIndex < 0 || tapIndex >= drawPieItems.size()) {
            return;
        }
        Path mPath = new Path();
        float doubleValue = drawPieItems.get(tapIndex).itemValue.floatValue();
        float sweepAngle = doubleValue * itemRatio;
        paint.setTextSize(textSize);
        String drawText;
        if (formatMsgBoxText != null) {
            drawText = formatMsgBoxText.formatText(drawPieItems.get(tapIndex).title, drawPieItems.get(tapIndex).itemValue);
        } else {
            drawText = String.valueOf(doubleValue);
        }
        float pRWidth = paint.measureText(drawText) + 2 * tapDialogSpace;
        // Distance from the centre to the pointer tip. It is kept half a box height plus one
        // spacing inside the rim.
        float pieRemoveWidth = pieR - (dialogHeight / 2 + tapDialogSpace);
        float left, right, bottom, top;
        // A single full slice has no middle angle, so its tip is placed straight above the centre
        // and the box is drawn above it.
        if (sweepAngle >= 360) {
            mPath.moveTo(centerX, centerY - pieRemoveWidth);
            mPath.lineTo(centerX, centerY - pieRemoveWidth - tapDialogSpace);
            mPath.lineTo(centerX + tapDialogSpace, centerY - pieRemoveWidth - tapDialogSpace);
            left = centerX - pRWidth / 3;
            right = left + pRWidth;
            bottom = centerY - pieRemoveWidth - tapDialogSpace;
            top = bottom - dialogHeight;
        } else {
            float checkAngle = 0;
            for (int i = 0; i < tapIndex; i++) {
                checkAngle += drawPieItems.get(i).itemValue.floatValue() * itemRatio;
            }
            // Anchor the box at the middle angle of the tapped slice
            float drawAngle = checkAngle + (sweepAngle / 2 + pieStartAngle);
            float endPointX = (float) (centerX + Math.cos(drawAngle * Math.PI / 180) * pieRemoveWidth);
            float endPointY = (float) (centerY + Math.sin(drawAngle * Math.PI / 180) * pieRemoveWidth);
            mPath.moveTo(endPointX, endPointY);
            // The box always grows away from the centre. Left of the centre, the tip sits a third
            // of the box width in from its right edge; right of the centre, a third in from its
            // left edge. Below the centre the box hangs under the tip, otherwise it sits above it.
            if (endPointX < centerX) {
                right = endPointX + pRWidth / 3;
                left = right - pRWidth;
                if (endPointY > centerY) {
                    mPath.lineTo(endPointX, endPointY + tapDialogSpace);
                    mPath.lineTo(endPointX - tapDialogSpace, endPointY + tapDialogSpace);
                    top = endPointY + tapDialogSpace;
                    bottom = top + dialogHeight;
                } else {
                    mPath.lineTo(endPointX, endPointY - tapDialogSpace);
                    mPath.lineTo(endPointX - tapDialogSpace, endPointY - tapDialogSpace);
                    bottom = endPointY - tapDialogSpace;
                    top = bottom - dialogHeight;
                }
            } else {
                left = endPointX - pRWidth / 3;
                right = left + pRWidth;
                if (endPointY > centerY) {
                    mPath.lineTo(endPointX, endPointY + tapDialogSpace);
                    mPath.lineTo(endPointX + tapDialogSpace, endPointY + tapDialogSpace);
                    top = endPointY + tapDialogSpace;
                    bottom = top + dialogHeight;
                } else {
                    mPath.lineTo(endPointX, endPointY - tapDialogSpace);
                    mPath.lineTo(endPointX + tapDialogSpace, endPointY - tapDialogSpace);
                    bottom = endPointY - tapDialogSpace;
                    top = bottom - dialogHeight;
                }
            }
        }
        // Closing the tip point and its two offset corners gives a small triangle pointing from
        // the box to the slice.
        mPath.close();
        paint.setColor(dialogBgColor);
        canvas.drawPath(mPath, paint);
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, tapDialogRound, tapDialogRound, paint);
        paint.setColor(textColor);
        // Left alignment stays set on the shared paint, replacing the centre alignment set in
        // init.
        paint.setTextAlign(Paint.Align.LEFT);
        float textHeight = (-paint.ascent() + paint.descent());
        // The baseline ends up at the box top plus tapDialogSpace plus half the text height plus
        // the descent.
        float baseLineDpi = textHeight / 2 - paint.descent();
        canvas.drawText(drawText, rectF.left + tapDialogSpace, rectF.top + tapDialogSpace + textHeight - baseLineDpi, paint);
    }

    /**
     * Keeps only items with a value above 0 and sums them into the ratio. Null, empty or
     * all-non-positive input leaves no items and a ratio of 0, and then nothing is drawn or hit.
     */
    private void getPieRatio(List<PieItemData> itemDatas) {
        drawPieItems.clear();
        if (itemDatas == null || itemDatas.size() <= 0) {
            itemRatio = 0;
            return;
        }
        float totalValue = 0;
        for (PieItemData itemData : itemDatas) {
            float doubleValue = itemData.itemValue.floatValue();
            if (doubleValue > 0) {
                totalValue = totalValue + doubleValue;
                drawPieItems.add(itemData);
            }
        }
        if (totalValue > 0) {
            itemRatio = 360 / totalValue;
            return;
        }
        itemRatio = 0;
    }

    public void setPieItemDatas(List<PieItemData> itemDatas) {
        // Cleared before the list is replaced, so an old index cannot select an item from the new
        // data.
        tapIndex = -1;
        getPieRatio(itemDatas);
        invalidate();
    }

    public void setTapIndex(int tapIndex) {
        this.tapIndex = tapIndex;
        invalidate();
    }

    /**
     * Triggers no redraw, so a new formatter shows on the next invalidate.
     */
    public void setFormatMsgBoxText(FormatMsgBoxText formatMsgBoxText) {
        this.formatMsgBoxText = formatMsgBoxText;
    }

    /**
     * Receives the selected item's title, which is null for items built without one, and its
     * value. It returns the text drawn in the box; without a formatter, the float value is shown.
     */
    public interface FormatMsgBoxText {
        String formatText(String title, double value);
    }
}
