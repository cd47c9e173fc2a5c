/*
 * Reacts to a successful server call from BySmsResetActivity by branching on that activity's
 * fromAction. "change_bank_card" opens the add-bank-card screen and closes the current one.
 * "unbind_bank_card" sends an SMS verification. Any other value, including null, only closes the
 * dialog and re-enables the button.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.content.Intent;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayAddBankActivity;

import org.json.JSONObject;

/**
 * 绑定过银行卡的情况，去银行卡选择界面的响应
 */
class  BindBankRedirectHandler extends BaseResponseHandler {

	final BySmsResetActivity activity;

	BindBankRedirectHandler(BySmsResetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((JSONObject) response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.loadingDialog.closeDialog();
		// These are two separate ifs, not else-if; because the two strings differ, at most one
		// branch runs.
		if (activity.fromAction != null && "change_bank_card".equals(activity.fromAction)) {
			Intent intent = new Intent(activity.activity, MyPayAddBankActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		if (activity.fromAction != null && "unbind_bank_card".equals(activity.fromAction)) {
			activity.sendSmsVerification();
		}
		activity.nextButton.setEnabled(true);
	}

	@Override
	public void onFailure(Throwable error) {
		activity.loadingDialog.closeDialog();
		activity.nextButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

}
