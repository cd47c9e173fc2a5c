/*
 * Handles the unbind-card reply for BySmsResetActivity. On success it stores bind flag "2" for the
 * activity's mobile and shows a confirmation whose button leads to the wallet home through
 * GoWalletMainListener. On failure it shows the SMS-style error.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.util.AppPreferences;

import org.json.JSONObject;

/**
 * 解绑银行卡的响应
 */
class UnbindBankHandler extends BaseResponseHandler {

	final  BySmsResetActivity activity;

	UnbindBankHandler(BySmsResetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((JSONObject) response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.loadingDialog.closeDialog();
		// The flag is written as soon as the server reports success, before the user confirms the
		// dialog.
		AppPreferences.saveBindFlag(activity.activity, "2", activity.mobile);
		ConfirmDialog dialog = new ConfirmDialog(activity.activity);
		dialog.showConfirm(activity.getString(R.string.unbind_bank_card_success), new GoWalletMainListener(this));
	}

	@Override
	public void onFailure(Throwable error) {
		ErrorDialogHelper.showSmsError(error, activity.activity);
		// Neither path re-enables the next button; only the loading dialog is closed.
		activity.loadingDialog.closeDialog();
	}

}
