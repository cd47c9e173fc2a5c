/*
 * Notice dialog listener for the splash screen: the left button finishes the activity, and the
 * right button has no effect.
 */
package com.telrodex.csmetro.login;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;

class SplashExitDialogListener implements NoticeDialog.OnButtonClickListener {

	final SplashActivity activity;

	SplashExitDialogListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightButtonClicked(View v) {
	}

	@Override
	public void onLeftButtonClicked(View v) {
		activity.finish();
	}
}
