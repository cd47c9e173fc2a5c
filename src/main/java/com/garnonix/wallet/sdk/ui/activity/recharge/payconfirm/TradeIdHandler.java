/*
 * Receives the trade id for the purchase step from createRechargeOrder, stores it as preTradeId
 * and calls confirmBindCardPay. On failure it logs, closes the dialog, re-enables submit and shows
 * the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.LogUtils;

class TradeIdHandler extends BaseResponseHandler<JSONObject> {
	final PCGarnoNixBindCardActivity activity;

	TradeIdHandler(PCGarnoNixBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		LogUtils.error(activity.logTag, error.getMessage());
		activity.loadingDialog.closeDialog();
		activity.submitButton.setEnabled(true);
		ErrorDialogHelper.showError(error, activity.activity);
	}

	@Override
	public void onSuccess(JSONObject content) {
		// The loading dialog stays open into confirmBindCardPay.
		activity.preTradeId = content.optString("tradeId");

		activity.confirmBindCardPay();
	}
}
