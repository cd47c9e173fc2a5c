/*
 * Handles the reply to createPayOrder, the last request of the bound-card flow. It turns the reply
 * into PayResponse.lastResult and hands off through PayConfirmPresenter. Failures with an error
 * code stay on the screen with an error dialog; other failures leave the outcome unconfirmed.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import org.json.JSONException;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.sdk.PayResponse;
import com.garnonix.wallet.util.LogUtils;

class PayResultHandler extends BaseResponseHandler<JSONObject> {
	final PCGarnoNixBindCardActivity activity;

	
	PayResultHandler(PCGarnoNixBindCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {

		activity.loadingDialog.closeDialog();
		activity.submitButton.setEnabled(true);
		if(error instanceof ErrorCodeException) {
			int errorCode = ((ErrorCodeException) error).getCode();

			// Code 21100 keeps payTradeId, so the next submitPay sends createPayOrder again with
			// the same id. Any other code clears it, so a new trade id is fetched first.
			if (errorCode != 21100) {
                activity.payTradeId = null;
			}
			ErrorDialogHelper.showError(error, activity.activity);

		} else {

			// Without an error code the order state is unknown, so the result is recorded as
			// unconfirmed and the screen is left.
			LogUtils.error(activity.logTag, "Failed to get response from server:" + error.getMessage());
			PayResponse.lastResult = PayResponse.unconfirmedResult();

			PayConfirmPresenter.startPayConfirmActivity(activity.activity);
		}
	}

	/**
	 * 下单请求提交成功，组装支付结果
	 */
	@Override
	public void onSuccess(JSONObject content) {
		activity.loadingDialog.closeDialog();

		JSONObject resultJSON = content.optJSONObject("results");
		
		JSONObject payResultJSON = new JSONObject();
		try {
			// Copies six fields from "results"; any null or absent field becomes the empty string.
			payResultJSON.putOpt("order_no", resultJSON.isNull("order_no") ? "" : resultJSON.optString("order_no"));
			payResultJSON.putOpt("trade_id", resultJSON.isNull("trade_id") ? "" : resultJSON.optString("trade_id"));
			payResultJSON.putOpt("amount", resultJSON.isNull("amount") ? "" : resultJSON.optString("amount"));
			payResultJSON.putOpt("order_status",
					resultJSON.isNull("order_status") ? "" : resultJSON.optString("order_status"));
			payResultJSON.putOpt("partner_no", resultJSON.isNull("partner_no") ? "" : resultJSON.optString("partner_no"));
			payResultJSON.putOpt("sign", resultJSON.isNull("sign") ? "" : resultJSON.optString("sign"));

			PayResponse.lastResult = PayResponse.successResult(payResultJSON.toString());
		} catch (JSONException e) {
			
			LogUtils.error(activity.logTag, "Error to build result:" + e.getMessage());
			PayResponse.lastResult = PayResponse.unconfirmedResult();
		}
		
		// Hands off in both the success and unconfirmed cases.
		PayConfirmPresenter.startPayConfirmActivity(activity.activity);
		activity.submitButton.setEnabled(true);
	}
}
