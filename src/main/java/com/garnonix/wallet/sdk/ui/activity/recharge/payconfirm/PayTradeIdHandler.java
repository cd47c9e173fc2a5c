/*
 * Receives the trade id for the order step, stores it in payTradeId and immediately calls
 * createPayOrder. On failure it logs, closes the dialog, re-enables submit and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.LogUtils;

class PayTradeIdHandler extends BaseResponseHandler<JSONObject> {
	final PCGarnoNixBindCardActivity activity;

	PayTradeIdHandler(PCGarnoNixBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.loadingDialog.closeDialog();
		LogUtils.error(activity.logTag, error.getMessage());
		activity.submitButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

	@Override
	public void onSuccess(JSONObject content) {
		// A missing "tradeId" key yields the empty string, not null.
		activity.payTradeId = content.optString("tradeId");

		activity.createPayOrder();
	}
}
