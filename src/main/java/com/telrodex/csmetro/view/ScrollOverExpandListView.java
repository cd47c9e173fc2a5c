/*
 * Passes raw-screen touch deltas to a ScrollOverListener before the normal ExpandableListView
 * handling. A downward move at the top with headers enabled asks shouldScrollOverTop and then
 * updates the static pendingRefresh. An upward move at the bottom asks onScrollOverBottom, which
 * can consume the event. Without a listener the list behaves as a plain ExpandableListView.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that reports drags past its top and bottom to a ScrollOverListener. A drag
 * down from the top longer than the refresh distance sets pendingRefresh.
 */
public class ScrollOverExpandListView extends ExpandableListView {

	public interface ScrollOverListener {
		boolean shouldScrollOverTop(int deltaY);

		boolean onScrollOverBottom(int deltaY);

		boolean onTouchDown(MotionEvent ev);

		boolean shouldIntercept(MotionEvent ev, int deltaY);

		boolean onTouchUp(MotionEvent ev);
	}

	/**
	 * Static, so every instance shares it; PullDownExpandHandler clears it on message 3.
	 */
	public static boolean pendingRefresh;
	public boolean headerEnabled = true;
	private ScrollOverListener listener;
	private int bottomPosition;
	private float lastY;
	private float downY;
	/**
	 * 60dp in pixels, for example 120px at density 2.
	 */
	private final int refreshDistance;

	public ScrollOverExpandListView(Context context) {
		super(context);
		refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
	}

	public void setOnScrollOverListener(ScrollOverListener l) {
		listener = l;
	}

	/** Number of rows at the end (e.g. the footer) that still count as the bottom. */
	public void setBottomPosition(int position) {
		bottomPosition = position;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (listener == null) {
			return super.onTouchEvent(ev);
		}
		// getRawY uses screen coordinates, so the deltas stay steady even if the list itself is
		// moved during the drag.
		float y = ev.getRawY();
		// On ACTION_DOWN this delta is measured against the previous gesture's last y, and that
		// case does not use it.
		int deltaY = (int) (y - lastY);
		lastY = y;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = y;
				listener.onTouchDown(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (deltaY > 0 && headerEnabled && !canScrollVertically(-1) && listener.shouldScrollOverTop(deltaY)) {
					// Measured from the down point rather than per move. With a 120px distance,
					// being 150px below the start sets it true, and moving back to 100px sets it
					// false again.
					pendingRefresh = y - downY > refreshDistance;
				} else if (deltaY < 0 && getLastVisiblePosition() >= getCount() - 1 - bottomPosition
						&& listener.onScrollOverBottom(-deltaY)) {
					// Returning true skips super, so the list does not scroll for this move.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				listener.onTouchUp(ev);
				break;
		}
		return super.onTouchEvent(ev);
	}
}
