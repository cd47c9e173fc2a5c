/*
 * A plain Switch; its only constructor takes attributes, so it is created by inflating a layout.
 */
package com.telrodex.csmetro.view.switchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the settings screens (isChecked/setChecked).
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
