/*
 * Wraps whatever adapter setAdapter receives in LoopAdapter, which repeats the real pages LOOPS
 * times and maps each position back with a modulo, so the user can swipe a long way in either
 * direction. Auto-scroll is a self-rescheduling task on a Handler that advances one page each
 * interval. The scrollAble flag switches off swipes without stopping programmatic page changes.
 */
package com.telrodex.csmetro.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager that loops over its pages and can turn them by itself. getAdapter() is the looping
 * wrapper the pager shows; getSecondAdapter() is the adapter given to setAdapter.
 */
public class LoopViewPager extends ViewPager {

	/** Pages the wrapper repeats the real ones over; the pager starts in the middle. */
	private static final int LOOPS = 1000;
	private PagerAdapter realAdapter;
	private boolean scrollAble = true;
	private int interval;
	/**
	 * Bound to the looper of the thread that creates the view.
	 */
	private final Handler handler = new Handler();
	private final Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			// The task reposts itself even with one page or none, so it keeps running until
			// stopAutoScroll.
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		realAdapter = adapter;
		super.setAdapter(adapter == null ? null : new LoopAdapter());
		int count = adapter == null ? 0 : adapter.getCount();
		if (count > 1) {
			// Starts in the middle: with 4 pages, item 2000 of 4000, which is real page 0 with
			// 2000 pages on each side. One page or none stays at position 0.
			setCurrentItem(count * (LOOPS / 2), false);
		}
	}

	public PagerAdapter getSecondAdapter() {
		return realAdapter;
	}

	public void setScrollAble(boolean scrollAble) {
		this.scrollAble = scrollAble;
	}

	public void startAutoScroll(int intervalMillis) {
		interval = intervalMillis;
		// Removing first keeps repeated calls from stacking several tasks.
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, interval);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When scrollAble is false the pager neither intercepts nor handles touches, so swipes are
		// ignored.
		return scrollAble && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollAble && super.onTouchEvent(ev);
	}

	/** Maps each looped position onto the real adapter's page at position % count. */
	private class LoopAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			int count = realAdapter.getCount();
			// One page or none is not repeated.
			return count > 1 ? count * LOOPS : count;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return realAdapter.instantiateItem(container, position % realAdapter.getCount());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// max(1, …) avoids dividing by zero when the real adapter has become empty.
			realAdapter.destroyItem(container, position % Math.max(1, realAdapter.getCount()), object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return realAdapter.isViewFromObject(view, object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
