/*
 * Lays out a header directly above one content child and moves both down by a shared offset while
 * the user drags. dispatchTouchEvent takes over the gesture once the finger has moved past the
 * touch slop and the PtrHandler allows a pull. setOffset then notifies every PtrUIHandler and
 * requests a new layout. Releasing at or past the header's measured height calls startRefresh,
 * which pins the header open and calls the handlers; refreshComplete, called when the work is
 * done, returns the offset to 0. Touch handling needs both a header and a PtrHandler, and is
 * bypassed during a refresh.
 */
package com.telrodex.csmetro.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame: a header above one content child. Pulling the content down (when the
 * handler allows it) reveals the header; releasing past the header's height starts a refresh.
 */
public class PtrFrameLayout extends ViewGroup {

	private View headerView;
	private View contentView;
	private PtrHandler ptrHandler;
	private final List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();
	/**
	 * Pixels the content is pushed down; setOffset keeps it at 0 or above.
	 */
	private int offset;
	private boolean refreshing;
	private boolean dragging;
	private float downY;
	private final int touchSlop;

	public PtrFrameLayout(Context context) {
		this(context, null);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setHeaderView(View header) {
		if (headerView != null) {
			removeView(headerView);
		}
		headerView = header;
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void addPtrUIHandler(PtrUIHandler handler) {
		// Duplicates are skipped; handlers are notified in the order they were added.
		if (!uiHandlers.contains(handler)) {
			uiHandlers.add(handler);
		}
	}

	public void setPtrHandler(PtrHandler handler) {
		ptrHandler = handler;
	}

	private View getContent() {
		// The first call picks the last child that is not the header and caches it for later
		// calls; null when there is none.
		if (contentView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) != headerView) {
					contentView = getChildAt(i);
				}
			}
		}
		return contentView;
	}

	private int headerHeight() {
		return headerView == null ? 0 : headerView.getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == headerView) {
				// An UNSPECIFIED height lets the header take its full wrapped height, which
				// headerHeight uses as the release threshold.
				measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			} else {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		if (headerView != null) {
			// The header's bottom edge sits at the content's top: with a 120px header and offset
			// 60 it spans -60 to 60, so at offset 0 it lies above the visible area.
			headerView.layout(0, offset - headerHeight(), width, offset);
		}
		View content = getContent();
		if (content != null) {
			content.layout(0, offset, width, offset + content.getMeasuredHeight());
		}
	}

	private void setOffset(int newOffset) {
		offset = Math.max(0, newOffset);
		for (PtrUIHandler h : uiHandlers) {
			// A header of height 0 makes every offset count as past the threshold.
			h.onUIPositionChange(this, offset >= headerHeight());
		}
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (refreshing || headerView == null || ptrHandler == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Measured from the down position, so a move upward gives a negative dy, which
				// setOffset turns into 0.
				float dy = ev.getY() - downY;
				if (!dragging && dy > touchSlop && ptrHandler.checkCanDoRefresh(this, getContent(), headerView)) {
					dragging = true;
					// A copy sent as ACTION_CANCEL tells the children the gesture has been taken
					// from them, so they stop their own scrolling or pressing.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				if (dragging) {
					// Half the finger distance, so the pull feels resisted.
					setOffset((int) (dy / 2));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					// With a 120px header, releasing after 260px of finger travel gives offset 130
					// and refreshes; after 200px it gives offset 100 and snaps back. A header of
					// height 0 never refreshes.
					if (offset >= headerHeight() && headerHeight() > 0) {
						startRefresh();
					} else {
						setOffset(0);
					}
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh() {
		// Set first so dispatchTouchEvent skips the drag logic for the rest of the refresh.
		refreshing = true;
		// UI handlers see this position change before onUIRefreshBegin.
		setOffset(headerHeight());
		for (PtrUIHandler h : uiHandlers) {
			h.onUIRefreshBegin(this);
		}
		if (ptrHandler != null) {
			ptrHandler.onRefreshBegin(this);
		}
	}

	/** Starts a refresh as if the user had pulled, once the frame has been laid out. */
	public void autoRefresh() {
		post(new Runnable() {
			@Override
			public void run() {
				// Skips the start when a refresh began between posting and running.
				if (!refreshing) {
					startRefresh();
				}
			}
		});
	}

	public void refreshComplete() {
		// Repeated or stray calls do nothing.
		if (!refreshing) {
			return;
		}
		refreshing = false;
		// UI handlers run before the offset returns to 0, so the header has reset its state when
		// that last position change arrives.
		for (PtrUIHandler h : uiHandlers) {
			h.onUIRefreshComplete(this);
		}
		setOffset(0);
	}
}
