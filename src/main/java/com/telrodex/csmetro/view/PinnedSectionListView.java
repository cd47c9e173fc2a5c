/*
 * After the normal child drawing, finds the nearest header row at or above the first visible
 * position and draws a freshly built copy of it at the top of the list. A row counts as a header
 * when the adapter, which must implement PinnedSectionListener, reports its view type as pinned.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that, when pinning is on, keeps the header row of the section at the top drawn over
 * the list. Header rows are those whose view type the adapter reports as pinned.
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListener {
		boolean isItemViewTypePinned(int viewType);
	}

	private boolean needPinned = true;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNeedPinned(boolean needPinned) {
		this.needPinned = needPinned;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (!needPinned || !(adapter instanceof PinnedSectionListener) || getChildCount() == 0) {
			return;
		}
		int section = getFirstVisiblePosition();
		// Walks upward from the first visible position. If no row back to 0 is a header, section
		// ends at -1 and nothing is pinned.
		while (section >= 0 && !((PinnedSectionListener) adapter).isItemViewTypePinned(adapter.getItemViewType(section))) {
			section--;
		}
		if (section < 0) {
			return;
		}
		// A null convertView makes the adapter build a new view on every draw. Its width is forced
		// to the list's width, and its height is whatever it measures to.
		View pinned = adapter.getView(section, null, this);
		pinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinned.layout(0, 0, getWidth(), pinned.getMeasuredHeight());
		pinned.draw(canvas);
	}
}
