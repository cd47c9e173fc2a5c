/*
 * Base layout whose only child is the view returned by createRefreshableView, and which lets a
 * vertical drag pull that child past an edge. Each move event decides interception from the touch
 * slop and the subclass's isReadyForPullDown or isReadyForPullUp. Once dragging, the child is
 * translated by half the finger distance and animated back to 0 on release.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one refreshable view and lets it be dragged past its top or bottom edge (when the
 * subclass says it is ready there); it springs back on release.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	protected View refreshableView;
	private float downY;
	private boolean dragging;

	public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		// This runs inside the base constructor, so the subclass's own field initialisers have not
		// run yet when createRefreshableView is called.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Recomputed on every move, so a drag can be taken over partway through a gesture.
			// Once this returns true, later events of the gesture go to onTouchEvent.
			dragging = (dy > slop && isReadyForPullDown()) || (dy < -slop && isReadyForPullUp());
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// A 200px drag moves the child 100px. Pulling upward gives a negative offset.
			refreshableView.setTranslationY((ev.getY() - downY) / 2);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			refreshableView.animate().translationY(0);
		}
		return true;
	}
}
