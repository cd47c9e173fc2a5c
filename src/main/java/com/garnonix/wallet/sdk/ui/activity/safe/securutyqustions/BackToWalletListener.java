/*
 * Dialog button listener that closes the dialog, opens the wallet main screen and finishes the
 * security question activity, so that activity is removed from the back stack.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.content.DialogInterface;
import android.content.Intent;

import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;

/**
 * 设置成功后返回钱包页面
 */
class BackToWalletListener implements DialogInterface.OnClickListener {

	final SettingQuestionsActivity activity;

	BackToWalletListener(SettingQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int cancel) {
		dialog.dismiss();

		Intent intent = new Intent(activity.activity, MyWalletMainActivity.class);//在这里设置转向哪一个类
		activity.startActivity(intent);
		activity.finish();
	}
}
