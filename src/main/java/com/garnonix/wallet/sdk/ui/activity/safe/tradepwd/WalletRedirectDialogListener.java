/*
 * Dialog listener run after a successful reset. It goes back to the screen class registered in the
 * AppFlowManager singleton, or to MyWalletMainActivity when none is set, then clears that
 * registration.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.content.DialogInterface;
import android.content.Intent;

import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;

class WalletRedirectDialogListener implements DialogInterface.OnClickListener {

	final SettingNewTradePwdActivity activity;

	WalletRedirectDialogListener(SettingNewTradePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Class backClass = AppFlowManager.getInstance().getBackClass();
		Intent intent = new Intent(activity.activity, (null == backClass ? MyWalletMainActivity.class : backClass));
		// With CLEAR_TOP, if the target activity is already in the task, the activities above it
		// are removed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// Clearing the back class makes it one-shot, so a later flow falls back to the wallet home
		// unless it registers a class again.
		AppFlowManager.getInstance().setBackClass((Class) null);
	}
}
