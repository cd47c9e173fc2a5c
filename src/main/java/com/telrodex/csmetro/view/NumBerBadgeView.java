/*
 * A TextView badge that places itself in the top-end corner of a FrameLayout holding the target
 * view. setTargetView first detaches the badge from any earlier parent. It then either joins the
 * target's existing FrameLayout parent or swaps a new FrameLayout into the target's slot and moves
 * the target inside it. The gravity and margin setters cast getLayoutParams to the
 * FrameLayout.LayoutParams set in the constructor.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count badge laid over a target view. setTargetView wraps the target in a FrameLayout
 * (unless its parent already is one) and adds the badge on top; a count of 0 or less hides it.
 */
public class NumBerBadgeView extends TextView {

	public NumBerBadgeView(Context context) {
		super(context);
		setTextColor(0xFFFFFFFF);
		setTextSize(11);
		setGravity(Gravity.CENTER);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
		// The badge stays hidden until setBadgeCount gets a positive count.
		setVisibility(GONE);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count > 0 ? VISIBLE : GONE);
	}

	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/** Margins in dp. */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		float d = getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// Converting dp to pixels truncates, so a 3dp margin at density 1.5 becomes 4px.
		params.setMargins((int) (left * d), (int) (top * d), (int) (right * d), (int) (bottom * d));
		setLayoutParams(params);
	}

	public void setTargetView(View target) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent instanceof FrameLayout) {
			parent.addView(this);
			return;
		}
		int index = parent.indexOfChild(target);
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		// The new frame takes the target's index and layout params, so sibling order and the
		// target's sizing rules in the old parent stay the same.
		parent.addView(frame, index, target.getLayoutParams());
		// Inside the frame the target fills the frame, and the badge added after it is drawn on
		// top.
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this);
	}
}
