/*
 * Handles the server reply for a trade password request sent from PayPassSettingActivity. On
 * success it records in AppPreferences that a trade password is set for the activity's mobile,
 * then moves on to the add-bank-card screen. On failure it shows the error. Both paths close the
 * loading dialog and re-enable the next button.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.content.Intent;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayAddBankActivity;
import com.garnonix.wallet.util.AppPreferences;

import org.json.JSONObject;

class BankAddRedirectHandler extends BaseResponseHandler {

	final PayPassSettingActivity activity;

	BankAddRedirectHandler(PayPassSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		// Casts and forwards to the JSONObject overload, so a response of any other type throws
		// ClassCastException here.
		onSuccess((JSONObject) response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.loadingDialog.closeDialog();
		AppPreferences.saveSettedTradePwd(activity.activity, true, activity.mobile);
		
		Intent intent = new Intent(activity.activity, MyPayAddBankActivity.class);
		// The params and amount extras are passed through unchanged, so the bank card screen gets
		// what this screen was started with.
		intent.putExtra("params", activity.params);
		intent.putExtra("amount", activity.amount);
		activity.startActivity(intent);
		activity.finish();
		activity.nextButton.setEnabled(true);
	}

	@Override
	public void onFailure(Throwable error) {
		activity.loadingDialog.closeDialog();
		activity.nextButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

}
