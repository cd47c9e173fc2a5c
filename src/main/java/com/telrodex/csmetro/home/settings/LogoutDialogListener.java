/*
 * Carries out logout when the logout dialog's left button is pressed: stored user info is cleared,
 * the application-wide login flag and account are reset, the settings screen's account and login
 * labels are updated, and ACTION_LOGOUT_AND_CLEAR_STATION is broadcast through
 * LocalBroadcastManager to receivers in this process. The right button does nothing.
 */
package com.telrodex.csmetro.home.settings;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.util.PreferenceUtil;

class LogoutDialogListener implements NoticeDialog.OnButtonClickListener {
	final SettingsActivity activity;

	LogoutDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClicked(View v) {
		PreferenceUtil.clearUserInfo(this.activity.getApplicationContext());
		BizApplication.getInstance().setLoggedIn(false);
		BizApplication.getInstance().setAccount("");
		this.activity.accountText.setText("");
		this.activity.ticketDbHelper.updateTrack(null);
		this.activity.loginText.setText(this.activity.getString(R.string.login));
		Intent intent = new Intent();
		intent.setAction("ACTION_LOGOUT_AND_CLEAR_STATION");
		LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
	}

	@Override
	public void onRightButtonClicked(View v) {

	}
}
