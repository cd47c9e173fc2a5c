/*
 * Inflates a four-tab bar into itself and routes every tab click through one onClick, which picks
 * the OnBottomBarClickListener callback by view id. TAB_IDS fixes the order that setCurrentTab's
 * index refers to. Selection is shown only through each tab's selected state.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telrodex.csmetro.R;

/**
 * Home bottom bar with four tabs (ids lly_left, lly_center_left, lly_center_right, lly_right);
 * the current tab is shown selected.
 */
public class BottomView extends LinearLayout implements View.OnClickListener {

	public interface OnBottomBarClickListener {
		void onLeftClicked(View v);

		void onCenterLeftClicked(View v);

		void onCenterRightClicked(View v);

		void onRightClicked(View v);
	}

	/**
	 * The index order here is what setCurrentTab means: 0 is the left tab and 3 the right one.
	 */
	private static final int[] TAB_IDS = {R.id.lly_left, R.id.lly_center_left, R.id.lly_center_right, R.id.lly_right};
	private OnBottomBarClickListener listener;

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.layout_bottom_view, this);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		setCurrentTab(0);
	}

	public void setOnBottomBarClickListener(OnBottomBarClickListener l) {
		listener = l;
	}

	public void setCurrentTab(int index) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Exactly one tab is selected for an index from 0 to 3. Any other index, such as -1,
			// deselects all four.
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.lly_left) {
			listener.onLeftClicked(v);
		} else if (id == R.id.lly_center_left) {
			listener.onCenterLeftClicked(v);
		} else if (id == R.id.lly_center_right) {
			listener.onCenterRightClicked(v);
		} else {
			listener.onRightClicked(v);
		}
	}
}
