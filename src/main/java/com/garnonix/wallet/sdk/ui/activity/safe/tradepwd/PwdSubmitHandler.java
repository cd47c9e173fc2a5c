/*
 * Response handler for the SMS-code reset that SettingNewTradePwdActivity.resetTradePwd submits,
 * matching NewPwdSubmitHandler. Success shows the reset-success dialog and failure shows the
 * error. Both close the progress dialog and re-enable the button that was disabled when the
 * request was sent.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

/**
 * 提交短信授权码后设置新密码的响应
 * 
 * @see com.garnonix.wallet.business.AccountVerifyApi#findUserTradePwd
 */
class PwdSubmitHandler extends BaseResponseHandler {

	final SettingNewTradePwdActivity activity;

	PwdSubmitHandler(SettingNewTradePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((JSONObject) response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.progressDialog.closeDialog();
		activity.showResetSuccess();
		activity.nextButton.setEnabled(true);
	}

	@Override
	public void onFailure(Throwable error) {
		activity.progressDialog.closeDialog();
		activity.nextButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

}
