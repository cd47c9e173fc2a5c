/*
 * ListView that reports the full height of all its rows instead of the height it is given.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MeasureHeightListView extends ListView {
	public MeasureHeightListView(Context context) {
		super(context);
	}

	public MeasureHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasureHeightListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size the 30-bit MeasureSpec size field holds; with
		// AT_MOST, ListView measures every child up to that limit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
