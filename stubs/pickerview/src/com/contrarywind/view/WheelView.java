// Stand-in for contrarywind's WheelView (com.contrarywind.view), part of Android-PickerView, which no
// registry serves: a vertical wheel that draws its adapter's items round a centre row between two
// divider lines, turns with drag and fling, settles on one item and reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    // Read by callers through reflection, under this name: how many rows the wheel shows.
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 1.6f;
    private boolean isCyclic;
    private int currentItem;
    private float scrollOffset;
    private String label;
    private boolean centerLabel = true;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(18);
        centerPaint.setColor(0xff2a2a2a);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xffa8a8a8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xffd5d5d5);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The library keeps turning with a decaying animation after a fling; here the
                // fling applies at once as velocity / 8, e.g. 800 px/s shifts the offset by -100
                // px.
                scrollBy(-velocityY / 8f);
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = clamp(currentItem);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = clamp(currentItem);
        scrollOffset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return clamp(currentItem);
    }

    /** Drops a turn still in progress; the wheel rests on its current item. */
    public void cancelFuture() {
        scrollOffset = 0;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The library also ignores 0 and caps the multiplier at 4; here only the floor of 1
        // applies.
        this.lineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        // The library scales size by screen density alone and ignores sizes of zero or less; this
        // stub uses sp, so the font scale applies too, and takes any size.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        requestLayout();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        centerLabel = isCenterLabel;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        if (isCyclic) {
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    private void scrollBy(float dy) {
        int n = count();
        if (n == 0) {
            return;
        }
        scrollOffset += dy;
        float h = itemHeight();
        int steps = Math.round(scrollOffset / h);
        if (steps != 0) {
            int target = currentItem + steps;
            if (!isCyclic) {
                target = Math.max(0, Math.min(n - 1, target));
            }
            scrollOffset -= (target - currentItem) * h;
            currentItem = target;
            if (!isCyclic) {
                // No rubber band past either end.
                scrollOffset = Math.max(currentItem == 0 ? 0 : -h, Math.min(currentItem == n - 1 ? 0 : h, scrollOffset));
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The library animates to rest, turns to a tapped row, and reports the item only once it
        // settles; here the listener hears at once on each up or cancel, even when nothing moved.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrollOffset = 0;
            currentItem = clamp(currentItem);
            invalidate();
            if (onItemSelectedListener != null && count() > 0) {
                onItemSelectedListener.onItemSelected(currentItem);
            }
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        return label != null && !centerLabel ? text + label : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, dividerPaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, dividerPaint);
        int n = count();
        if (n == 0) {
            return;
        }
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = clamp(index);
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * h - scrollOffset;
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(textOf(index), x, baseline, paint);
        }
        if (label != null && centerLabel) {
            canvas.drawText(label, x + centerPaint.measureText(textOf(currentItem)) / 2 + centerPaint.getTextSize(),
                    centerY - (centerPaint.descent() + centerPaint.ascent()) / 2, centerPaint);
        }
    }
}
