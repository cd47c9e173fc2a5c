/*
 * Button listener for NoticeDialog whose left and right handlers both do nothing, for dialogs
 * whose buttons need no action in SettingsActivity.
 */
package com.telrodex.csmetro.home.settings;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;

class EmptyDialogListener implements NoticeDialog.OnButtonClickListener {
	final SettingsActivity activity;

	EmptyDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClicked(View v) {

	}

	@Override
	public void onRightButtonClicked(View v) {

	}
}
