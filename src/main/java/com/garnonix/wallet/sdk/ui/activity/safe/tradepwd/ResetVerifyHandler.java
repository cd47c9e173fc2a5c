/*
 * Handles the reply to a reset request from BySmsResetActivity and picks the next step by that
 * activity's bindType. "1" loads auth info. "2" opens the new-password screen only if the stored
 * certificate id matches the activity's. "0" opens that screen directly.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.AppPreferences;

import org.json.JSONObject;

/**
 * 请求重置支付密码的响应
 */
class ResetVerifyHandler extends BaseResponseHandler {

	final BySmsResetActivity activity;

	ResetVerifyHandler(BySmsResetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((JSONObject) response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.loadingDialog.closeDialog();
		// For any other bindType, including null, nothing happens after the dialog closes; on
		// success only the mismatch branch re-enables the next button.
		if ("1".equals(activity.bindType)) {
			activity.loadAuthInfo();
		} else if ("2".equals(activity.bindType)) {
			// The id saved in AppPreferences for this mobile must equal the activity's authCertId
			// for the flow to continue.
			if (AppPreferences.getAuthCertId(activity.activity, activity.mobile).equals(activity.authCertId)) {
				// go new pwd
				activity.openNewTradePwd();
			} else {
				// 验证不通过，输入信息有误
				activity.showToast(R.string.input_info_wrong);
				activity.nextButton.setEnabled(true);
				return;
			}
		}else if ("0".equals(activity.bindType)) {
			activity.openNewTradePwd();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.loadingDialog.closeDialog();
		activity.nextButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

}
