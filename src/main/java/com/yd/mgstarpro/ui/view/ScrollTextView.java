/*
 * Shows one multi-line text item at a time, centred in the view. Every intervalTime ms it scrolls
 * the next item up into place over scrollAnimTime ms, wrapping back to the first. setTextItems
 * stores the items, resets the index and starts a TimeHandler loop. Each tick advances
 * drawItemIndex, tells the listener and runs a ValueAnimator that moves scrollValueY from 0 to
 * maxScrollY. onDraw paints the previous item and the current one offset by that value, and
 * onMeasure sets maxScrollY to the view height. releaseRes stops the loop for good.
 */
package com.yd.mgstarpro.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;

public class ScrollTextView extends View {
    private float defaultTextSize;//默认文本大小
    private int defaultTextColor;//默认文本颜色
    private TextPaint mTextPaint;
    private TextItem[] textItems;//文本集合
    /**
     * Index of the item being shown or scrolled in; the item before it, wrapping to the last, is
     * the one scrolled out.
     */
    private int drawItemIndex = 0;//以绘制的item位置
    private int scrollAnimTime = 1000;//滚动动画时间
    private int intervalTime = 3000;

    private OnItemChangerListener onItemChangerListener;

    /**
     * Scroll offset in px. At 0 the previous item is centred and the current one sits a full view
     * height below; at maxScrollY the current item is centred. onMeasure sets both to the measured
     * height.
     */
    private int scrollValueY = 0;
    private int maxScrollY = 0;

    public ScrollTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        defaultTextSize = getResources().getDimension(R.dimen.text_size_dpi_m);
        defaultTextColor = ContextCompat.getColor(getContext(),R.color.text_black_1);
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        invalidateTextPaintAndMeasurements();//设置默认画笔大小颜色等参数

        // The handler is created here, so it runs on the Looper of the thread that builds the
        // view. releaseRes nulls it, and setTextItems then does nothing.
        timeHandler = new TimeHandler();
    }

    private void invalidateTextPaintAndMeasurements() {
        mTextPaint.setTextSize(defaultTextSize);
        mTextPaint.setColor(defaultTextColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing without items, or when the index is past the end of the array.
        if(textItems == null || drawItemIndex >=textItems.length){
            return;
        }

        // With drawItemIndex 0 the previous item is the last one, so the wrap from the last item
        // back to the first still shows the last one leaving.
        int lastIndex = drawItemIndex - 1;
        if(lastIndex < 0){
            lastIndex = textItems.length - 1;
        }

        TextItem lastItem = textItems[lastIndex];
        LineText[] lastLineTexts = lastItem.getLineTexts();
        // An item's height is the sum of each line's ascent-to-descent height at that line's own
        // text size, with the shared paint resized per line.
        int lastTextHeight = 0;
        for (LineText lineText : lastLineTexts) {
            mTextPaint.setTextSize(lineText.getTextSizePx());
            lastTextHeight += (int) (-mTextPaint.ascent() + mTextPaint.descent());//文本整个高度
        }

        //居中显示
        int x = getWidth() / 2;
        int y = getHeight() / 2 - (lastTextHeight / 2);
        for (LineText lineText : lastItem.getLineTexts()) {
            mTextPaint.setTextSize(lineText.getTextSizePx());
            mTextPaint.setColor(lineText.getTextColor());
            // The baseline is y minus the negative ascent, so y is the line's top. Subtracting
            // scrollValueY moves the previous item up out of view as the scroll grows.
            canvas.drawText(lineText.getLineText(), x, y - mTextPaint.ascent() - scrollValueY, mTextPaint);
            //文本整个高度中下一个文本段落相加
            y += (int) (-mTextPaint.ascent() + mTextPaint.descent());
        }


        TextItem item = textItems[drawItemIndex];
        LineText[] lineTexts = item.getLineTexts();
        int textHeight = 0;
        for (LineText lineText : lineTexts) {
            mTextPaint.setTextSize(lineText.getTextSizePx());
            textHeight += (int) (-mTextPaint.ascent() + mTextPaint.descent());//文本整个高度
        }

        //居中显示
        x = getWidth() / 2;
        y = getHeight() / 2 - (textHeight / 2);
        for (LineText lineText : item.getLineTexts()) {
            mTextPaint.setTextSize(lineText.getTextSizePx());
            mTextPaint.setColor(lineText.getTextColor());
            // The current item starts maxScrollY lower, one view height below centre, and reaches
            // centre when scrollValueY equals maxScrollY. Example: with height 100 and
            // scrollValueY 40, it is 60 px below centre while the previous item is 40 px above its
            // centred spot.
            canvas.drawText(lineText.getLineText(), x, y - mTextPaint.ascent() + maxScrollY - scrollValueY, mTextPaint);
            //文本整个高度中下一个文本段落相加
            y += (int) (-mTextPaint.ascent() + mTextPaint.descent());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算最小宽高（没有获取到MeasureSpec之前），也就是内容宽高，这里只是铺助保险
        int contentWidth = getSuggestedMinimumWidth();
        int contentHeight = getSuggestedMinimumHeight();

        //获取MeasureSpec后处理后的最终宽高：
        int realWidth = measureWidth(contentWidth, widthMeasureSpec);
        int realHeight = measureHeight(contentHeight, heightMeasureSpec);

        setMeasuredDimension(realWidth, realHeight);
        // Every measure pass sets the scroll to its end state, so the current item is drawn
        // centred until the next animator update.
        scrollValueY = maxScrollY = realHeight;
    }

    /**
     * 获取宽最终宽度
     *
     * @param contentWidth    内容宽，也就是最小宽度
     * @param measureSpec 父View传进来的限制
     * @return 计算后最终会真正控制绘制宽度的一个返回值
     */

    private int measureWidth(int contentWidth, int measureSpec) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        int width = contentWidth;
        switch (measureMode) {
            case MeasureSpec.AT_MOST:
                // Wrap-content width is the widest line across all items plus horizontal padding,
                // capped at the parent's limit. With no items it is one "s" at the default
                // size.
                mTextPaint.setTextSize(defaultTextSize);
                if(textItems == null || textItems.length <=0){
                    float textWidth = mTextPaint.measureText("s");//测量一个字书宽
                    width = (int) textWidth + getPaddingLeft() + getPaddingRight();
                }else{
                    int maxWidth = 0;
                    int length = textItems.length;
                    for (int i = 0; i < length; i++) {
                        TextItem item = textItems[i];
                        for (LineText lineText : item.getLineTexts()) {
                            mTextPaint.setTextSize(lineText.getTextSizePx());
                            int tempWidth = (int) mTextPaint.measureText(lineText.lineText);
                            if (maxWidth < tempWidth) {
                                maxWidth = tempWidth;
                            }
                        }
                    }
                    width = maxWidth + getPaddingLeft() + getPaddingRight();
                }
                width = Math.min(width, size);
                break;
            case MeasureSpec.UNSPECIFIED:
                //如果没有指定大小，就设置为默认大小
                width = Math.max(contentWidth, size);
                break;
            case MeasureSpec.EXACTLY:
                //如果准确值，直接取值
                width = size;
                break;
        }
        return width;
    }

    /**
     * 获取高最终高度
     *
     * @param contentHeight    内容高，也就是最小高度
     * @param measureSpec 父View传进来的限制
     * @return 计算后最终会真正控制绘制高度的一个返回值
     */

    private int measureHeight(int contentHeight, int measureSpec) {

        int measureMode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        int height = contentHeight;

        switch (measureMode) {
            case MeasureSpec.AT_MOST:
                mTextPaint.setTextSize(defaultTextSize);
                // For AT_MOST the height is that of the tallest item, with each item's lines
                // stacked. With no items it is one line at the default text size. Vertical padding
                // is added in both cases.
                if(textItems == null || textItems.length <=0){
                    height = (int) (-mTextPaint.ascent() + mTextPaint.descent()) + getPaddingTop() + getPaddingBottom();
                }else{
                    int maxHeight = 0;
                    for (TextItem item : textItems) {
                        int tempTextHeight = 0;
                        for (LineText lineText : item.getLineTexts()) {
                            mTextPaint.setTextSize(lineText.getTextSizePx());
                            tempTextHeight += (int) (-mTextPaint.ascent() + mTextPaint.descent());//文本整个高度
                        }
                        if(maxHeight < tempTextHeight){
                            maxHeight = tempTextHeight;
                        }
                    }
                    height =  maxHeight + getPaddingTop() + getPaddingBottom();
                }
                break;
            case MeasureSpec.UNSPECIFIED:
                //如果没有指定大小，就设置为默认大小
                height = Math.max(contentHeight, size);
                break;
            case MeasureSpec.EXACTLY:
                //如果是精确的值
                height = size;
                break;
        }
        return height;
    }

    /**
     * One slide of text; its lines are drawn top to bottom, each centred horizontally.
     */
    public static class TextItem{
        private int type;
        private LineText[] lineTexts;

        public TextItem(int type, LineText[] lineTexts) {
            this.type = type;
            this.lineTexts = lineTexts;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public LineText[] getLineTexts() {
            return lineTexts;
        }

        public void setLineTexts(LineText[] lineTexts) {
            this.lineTexts = lineTexts;
        }
    }

    /**
     * One line of a TextItem with its own colour and a text size in pixels. Both are applied to
     * the shared paint before the line is measured or drawn.
     */
    public static class LineText{
        private String lineText;
        private int textColor;
        private float textSizePx;

        public LineText(String lineText, int textColor, float textSizePx) {
            this.lineText = lineText;
            this.textColor = textColor;
            this.textSizePx = textSizePx;
        }

        public String getLineText() {
            return lineText;
        }

        public void setLineText(String lineText) {
            this.lineText = lineText;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public float getTextSizePx() {
            return textSizePx;
        }

        public void setTextSizePx(float textSizePx) {
            this.textSizePx = textSizePx;
        }
    }

    private TimeHandler timeHandler;
    /**
     * Removes all pending ticks and drops the handler, which stops rotation; after this,
     * setTextItems returns without storing anything.
     */
    public void releaseRes(){
        if(timeHandler!=null){
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
    }

    /**
     * Restarts the rotation: the items are replaced, the index goes back to 0, layout is requested
     * so the size fits the new text, and pending ticks are cleared. With a null, empty or
     * single-item array no tick is scheduled, so nothing scrolls. Otherwise the first switch comes
     * after intervalTime ms.
     */
    public void setTextItems(TextItem[] textItems) {
        if(timeHandler == null){
            return;
        }
        this.textItems = textItems;
        this.drawItemIndex = 0;

        requestLayout();

        timeHandler.removeCallbacksAndMessages(null);
        if(textItems == null || textItems.length <=1){
            return;
        }
        timeHandler.sendEmptyMessageDelayed(0,intervalTime);
    }

    private class TimeHandler extends Handler{
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each tick moves to the next index modulo the item count (with 3 items, 2 becomes 0),
            // reports it, starts the scroll and schedules the next tick. Ticks repeat until the
            // queue is cleared.
            drawItemIndex++;
            drawItemIndex %= textItems.length;

            if(onItemChangerListener!=null){
                onItemChangerListener.onItemChanger(drawItemIndex);
            }

            startScroll();
            sendEmptyMessageDelayed(0,intervalTime);
        }
    }

    public int getItemIndex(){
        return drawItemIndex;
    }

    private void startScroll() {
        // Animates scrollValueY from 0 up to the view height over scrollAnimTime ms and redraws
        // each frame. With the default 1000 ms scroll and 3000 ms interval, one scroll ends before
        // the next tick.
        ValueAnimator va = ValueAnimator.ofInt(0, maxScrollY);
        va.addUpdateListener(animation -> {
            scrollValueY = (Integer) animation.getAnimatedValue();
            invalidate();
        });
        va.setDuration(scrollAnimTime);
        va.start();
    }

    public void setOnItemChangerListener(OnItemChangerListener onItemChangerListener) {
        this.onItemChangerListener = onItemChangerListener;
    }

    public interface OnItemChangerListener{
        void onItemChanger(int index);
    }
}
