/*
 * Handles the response to submitting security question answers in the same steps as saving: it
 * closes the loading dialog and re-enables the submit button, and shows either the success prompt
 * or an error dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

/**
 * 提交安全问题结果回调处理器
 */
class SubmitQuestionsCallback extends BaseResponseHandler {

	final SettingQuestionsActivity activity;

	SubmitQuestionsCallback(SettingQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.loadingDialog.closeDialog();
		activity.submitButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

	@Override
	public void onSuccess(Object object) {
		onSuccess((JSONObject)object);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.loadingDialog.closeDialog();
        activity.showSetSuccess();
        activity.submitButton.setEnabled(true);
	}
}
