/*
 * Draws one circle per page of a bound ViewPager as a centred row, fills the current page's circle
 * and can outline every circle. setViewPager adds a page-change listener that only invalidates, so
 * onDraw reads the page count and current item fresh on each draw. The setters change a paint or
 * the radius and then redraw. For a LoopViewPager the count comes from getSecondAdapter rather
 * than getAdapter.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.telrodex.csmetro.view.viewpager.LoopViewPager;

/**
 * A row of circles, one per page, the current one filled. For a LoopViewPager the real pages
 * are counted.
 */
public class CirclePageIndicator extends View {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewPager viewPager;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default radius is 3dp in pixels, for example 9px at density 3.
		radius = 3 * getResources().getDisplayMetrics().density;
		// The stroke paint only outlines. Its width starts at 0, which onDraw treats as no outline
		// until setStrokeWidth gives a positive value.
		strokePaint.setStyle(Paint.Style.STROKE);
		fillPaint.setColor(0xFFFFFFFF);
		pagePaint.setColor(0x88FFFFFF);
	}

	public void setFillColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	public void setPageColor(int color) {
		pagePaint.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		strokePaint.setColor(color);
		invalidate();
	}

	public void setStrokeWidth(float width) {
		strokePaint.setStrokeWidth(width);
		invalidate();
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		invalidate();
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	private int pageCount() {
		if (viewPager == null) {
			return 0;
		}
		PagerAdapter adapter = viewPager instanceof LoopViewPager
				? ((LoopViewPager) viewPager).getSecondAdapter() : viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pageCount();
		if (count == 0) {
			return;
		}
		// The modulo keeps the index inside the page count, for example item 7 with 5 pages gives
		// circle 2.
		int current = viewPager.getCurrentItem() % count;
		// Centres are three radii apart, which leaves one radius of space between neighbouring
		// circles.
		float gap = radius * 3;
		// x starts at the first centre so that the row is centred. With width 100, radius 3 and 4
		// pages, the gap is 9 and the row spans 27, so x starts at 36.5.
		float x = (getWidth() - gap * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++, x += gap) {
			canvas.drawCircle(x, y, radius, i == current ? fillPaint : pagePaint);
			// The outline is drawn over the fill only when a positive stroke width was set.
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawCircle(x, y, radius, strokePaint);
			}
		}
	}
}
