/*
 * Handles the reply to an SMS code request from BySmsResetActivity. When the JSON has an
 * "authCode" field, its value is written into the code field and also shown in a message dialog.
 * Failures go through the SMS-specific error helper.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;

import org.json.JSONObject;

/**
 * 通过交易短信授权码通过接口的响应
 */
class SmsAuthCodeHandler extends BaseResponseHandler {

	final BySmsResetActivity activity;

	SmsAuthCodeHandler(BySmsResetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((JSONObject) response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// A reply without "authCode" is ignored; neither path here touches the loading dialog or
		// the next button.
		if (response.has("authCode")) {
			String result = response.optString("authCode");
			activity.codeEdit.setText(result);
			ConfirmDialog dialog = new ConfirmDialog(activity.activity);
			dialog.showMessage(activity.getString(R.string.sms_code), result, false);
		}
	}

	@Override
	public void onFailure(Throwable error) {
		ErrorDialogHelper.showSmsError(error, activity.activity);
	}

}
