/*
 * Handles the reply to a trade password change from ChangeTradePwdActivity. On success it shows a
 * modify-success confirmation, and that dialog's button finishes the activity through
 * FinishDialogListener. On failure it shows the error. Both paths close the loading dialog and
 * re-enable the next button.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;

import org.json.JSONObject;

class ModifyPwdHandler extends BaseResponseHandler {

	final  ChangeTradePwdActivity activity;

	ModifyPwdHandler( ChangeTradePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		// Forwards to the JSONObject overload; a non-JSONObject response fails the cast.
		onSuccess((JSONObject) response);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.loadingDialog.closeDialog();
		ConfirmDialog dialog = new ConfirmDialog(activity.activity);
		dialog.showConfirm(activity.getResources().getString(R.string.modify_success), new FinishDialogListener(this));
		activity.nextButton.setEnabled(true);
	}

	@Override
	public void onFailure(Throwable error) {
		activity.loadingDialog.closeDialog();
		activity.nextButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

}
