/*
 * Confirm-dialog listener shown after a bank card is unbound. It opens MyWalletMainActivity from
 * the BySmsResetActivity reached through UnbindBankHandler, dismisses the dialog and finishes that
 * activity.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.content.DialogInterface;
import android.content.Intent;

import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;

/**
 * 引导用户去钱包主页
 */
class GoWalletMainListener implements DialogInterface.OnClickListener{

	final UnbindBankHandler parent;

	GoWalletMainListener(UnbindBankHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(parent.activity.activity,
				MyWalletMainActivity.class);
		parent.activity.startActivity(intent);
		dialog.dismiss();
		// Finishing after startActivity takes the reset screen off the back stack.
		parent.activity.finish();
	}
}
