/*
 * Notice dialog listener for ResetLoginPwdActivity: the left button finishes the activity and the
 * right button does nothing.
 */
package com.telrodex.csmetro.login;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;

class ResetPwdDialogListener implements NoticeDialog.OnButtonClickListener {

	final ResetLoginPwdActivity activity;

	ResetPwdDialogListener(ResetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightButtonClicked(View v) {
		// DO NOTHING
	}

	@Override
	public void onLeftButtonClicked(View v) {
		activity.finish();
	}

}
