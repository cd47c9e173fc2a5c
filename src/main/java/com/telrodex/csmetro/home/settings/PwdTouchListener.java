/*
 * Touch listener for PwdManagerActivity that starts the gesture password flow, guarded by the
 * activity's awaitingResult flag so repeated touches start nothing while it stays true; every
 * touch is consumed.
 */
package com.telrodex.csmetro.home.settings;

import android.view.MotionEvent;
import android.view.View;

import com.telrodex.framework.util.Logger;

class PwdTouchListener implements View.OnTouchListener {
	final PwdManagerActivity activity;

	PwdTouchListener(PwdManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Logger.log("PwdManagerActivity", "onTouch");

		if (!this.activity.awaitingResult) {
			this.activity.awaitingResult = true;
			this.activity.useGesturePassword();
		}

		return true;
	}
}
