/*
 * Confirm-dialog listener used by ModifyPwdHandler after a successful change: it dismisses the
 * dialog, then finishes the ChangeTradePwdActivity held by that handler.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.content.DialogInterface;

/**
 * 修改成功并退出
 */
class FinishDialogListener implements DialogInterface.OnClickListener {

	final ModifyPwdHandler parent;

	FinishDialogListener(ModifyPwdHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.activity.finish();
	}
}
