/*
 * Absolute-position container that hosts a single popup at fixed pixel dimensions read from
 * resources. The popup is attached with setPopupView, placed with setPopupPosition, and shifted
 * with offsetPopup relative to that placed position. Both positioning calls need a popup to be set
 * first.
 */
package com.telrodex.csmetro.view.metro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import com.telrodex.csmetro.R;

/**
 * 类说明：地图布局
 */
public class MapLayout extends AbsoluteLayout {

	/** 标记 */
	private static final String TAG = "MapLayout";

	/** PopupView */
	private MapPopupView popupView;
	/** PopupView宽度 */
	private int popupWidth;
	/** PopupView高度 */
	private int popupHeight;
	/** PopupView的左上角位置 */
	private LayoutParams layoutParams;

	public MapLayout(Context context) {
		super(context);
		initDimensions(context);
	}

	public MapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimensions(context);
	}

	private void initDimensions(Context context) {
		popupWidth = getResources().getDimensionPixelSize(
				R.dimen.st_map_pop_width);
		popupHeight = getResources().getDimensionPixelSize(
				R.dimen.st_map_pop_height);
	}

	/**
	 * Offsets are applied to the position stored by setPopupPosition, not to the previous offset,
	 * so repeated calls don't accumulate. setPopupPosition must have run first, or layoutParams is
	 * null.
	 */
	public void offsetPopup(int offsetX, int offsetY) {
		LayoutParams params = new LayoutParams(popupWidth, popupHeight,
				layoutParams.x + offsetX, layoutParams.y + offsetY);
		popupView.setLayoutParams(params);
	}

	public void setPopupPosition(int x, int y) {
		layoutParams = new LayoutParams(popupWidth, popupHeight, x, y);
		popupView.setLayoutParams(layoutParams);
	}

	public MapPopupView getPopupView() {
		return popupView;
	}

	public void setPopupView(MapPopupView popup) {
		addView(popup);
		this.popupView = popup;
	}

}
