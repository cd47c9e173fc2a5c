/*
 * Handles the change-card and cancel buttons of BaseActivity.showChangeCardDialog; both callbacks
 * have empty bodies.
 */
package com.telrodex.csmetro.app;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;

class ChangeCardListener implements NoticeDialog.OnButtonClickListener {
	
	final BaseActivity activity;
	
	ChangeCardListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightButtonClicked(View v) {
	}
	
	@Override
	public void onLeftButtonClicked(View v) {
	}
	
}
