/*
 * Handles the purchase reply from confirmBindCardPay. Success continues into submitPay without
 * closing the loading dialog. Failure clears preTradeId unless the error code is 21100, then
 * re-enables submit and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;

class PayRetryHandler extends BaseResponseHandler<JSONObject> {
	
	final PCGarnoNixBindCardActivity activity;
	PayRetryHandler(PCGarnoNixBindCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {

		if (error instanceof ErrorCodeException) {
			int errorCode = ((ErrorCodeException) error).getCode();
	
			// Keeping preTradeId on 21100 makes validateAndSubmit skip createRechargeOrder and
			// retry the purchase with the same id.
			if(errorCode != 21100) {
                activity.preTradeId = null;
			}
			
		}
		
		activity.loadingDialog.closeDialog();
		activity.submitButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

	@Override
	public void onSuccess(JSONObject content) {

		// if success, continue to submit pay
		activity.submitPay();
	}
}
