/*
 * Draws a rounded gray track with a sliding highlight and a white divider, and moves both with a
 * ViewPager's scroll. setViewPager must be called for anything to move. Its listener writes
 * scrollRatio and vpPosition, then calls invalidate. onDraw reads scrollRatio and shifts both
 * shapes left or right by up to two sevenths of the width.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;

public class BarIndicator extends View {

	private int bgColor;
	private int selColor;
	private int whiteColor = 0xffffffff;

	private float scrollRatio = 0;
	private int vpPosition = 0;

	private Paint mPaint;
	private ViewPager vp;

	public BarIndicator(Context context) {
		super(context);
		init(null, 0);
	}

	public BarIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public BarIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	/**
	 * Reads the track color from styled attribute index 0 and the highlight color from index 1.
	 * Each falls back to a built-in default when unset, and the array is recycled once both are
	 * read.
	 */
	private void init(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.BarIndicator, defStyle, 0);

		bgColor = a.getColor(
				0,
				0xffe3e3e3);
		selColor = a.getColor(
				1,
				0xff3e97f9);

		a.recycle();

		mPaint = new TextPaint();
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = getWidth();
		int h = getHeight();
		int r = h/2;

		mPaint.setColor(bgColor);
		canvas.drawRoundRect(new RectF(0,0,w,h), r, r, mPaint);

		// The width is split into seven parts: at ratio 0 the highlight spans parts 0 to 5, and at
		// ratio 1 it spans parts 2 to 7. E.g. w=700 with ratio 0.5 gives part=100, w1=100 and a
		// highlight from 100 to 600.
		float part = w / 7.f;


		float w1 = 2*part * scrollRatio;
		float w2 = 2*part * scrollRatio;

		Path path = new Path();

		float c1x = 4 * part - r;
		float c2x = 5 * part + r;

		// The right half of a circle at c1x and the left half of one at c2x are joined top and
		// bottom. Together they form a white strip from part 4 to part 5 whose sides curve inward,
		// and it shifts left by w2 along with the highlight.
		path.addArc(new RectF(c1x-r-w2, 0, c1x+r-w2, h), 270, 180);

		path.lineTo(c2x-w2, h);

		path.arcTo(new RectF(c2x-r-w2, 0, c2x+r-w2, h), -270, 180, false);

		path.close();

		mPaint.setColor(selColor);
		canvas.drawRoundRect(new RectF(0+w1,0,5*part+w1,h), r, r, mPaint);

		mPaint.setColor(whiteColor);
		canvas.drawPath(path, mPaint);
	}

	public void setViewPager(ViewPager vp) {
		this.vp = vp;

		vpPosition = vp.getCurrentItem();

		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// While scrolling forward from a remembered page above 0, the ratio stays pinned
				// at 1. Every other scroll uses the raw page offset.
				if (vpPosition > 0 && vpPosition == position) {
					scrollRatio = 1;
				} else {
					scrollRatio = positionOffset;
				}

				invalidate();
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// vpPosition takes the pager's current item when settling starts, so the pin above
				// tracks that page.
				if (state == ViewPager.SCROLL_STATE_SETTLING) {
					vpPosition = vp.getCurrentItem();
				}
			}
		});
	}

}
