/*
 * Title bar listener for ResetLoginPwdActivity: the back button finishes the activity and the menu
 * button is ignored.
 */
package com.telrodex.csmetro.login;

import android.view.View;

import com.telrodex.csmetro.view.TitleBarView;

class ResetPwdTitleBarListener implements TitleBarView.TitleBarListener {

	final ResetLoginPwdActivity activity;

	ResetPwdTitleBarListener(ResetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClicked(View v) {
		activity.finish();
	}

	@Override
	public void onMenuClicked(View v) {
		// DO NOTHING
	}
}
