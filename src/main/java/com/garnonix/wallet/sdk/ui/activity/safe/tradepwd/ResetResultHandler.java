/*
 * Handles the verification reply in BySmsResetActivity: the JSON "result" flag decides between
 * opening the new-password screen and showing an input-info-wrong toast.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

/**
 * 验证结果的响应
 */
class ResetResultHandler extends BaseResponseHandler {

	final BySmsResetActivity activity;

	ResetResultHandler(BySmsResetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((JSONObject) response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.loadingDialog.closeDialog();
		// optBoolean gives false when "result" is missing or not a boolean, so a reply without the
		// flag counts as failed verification.
		if (response.optBoolean("result")) {
			// 转到输入密码界面
			activity.openNewTradePwd();
		} else {
			// 验证不通过，输入信息有误
			activity.showToast(R.string.input_info_wrong);
		}
		// Re-enabled on both outcomes so the user can try again.
		activity.nextButton.setEnabled(true);
	}

	@Override
	public void onFailure(Throwable error) {
		activity.loadingDialog.closeDialog();
		activity.nextButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

}
