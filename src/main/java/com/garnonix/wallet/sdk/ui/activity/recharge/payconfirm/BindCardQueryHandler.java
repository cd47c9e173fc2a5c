/*
 * Handles the reply to the bound-card query that updateBalance starts when the balance falls
 * short. It stores a card id in the activity's bindCardId, which confirmBindCardPay later sends
 * with the purchase request.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

class BindCardQueryHandler extends BaseResponseHandler<JSONObject> {

	final PCGarnoNixBindCardActivity activity;

	BindCardQueryHandler(PCGarnoNixBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.loadingDialog.closeDialog();
		ErrorDialogHelper.showError(error, activity.activity);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.loadingDialog.closeDialog();
		if (!response.isNull("results")) {
			JSONArray resultsArray = response.optJSONArray("results");
			if (resultsArray != null && resultsArray.length() > 0) {
				
				// Each entry overwrites bindCardId, so after the loop it holds the last entry's
				// id. A missing id becomes the empty string through optString.
				for (int i = 0; i < resultsArray.length(); i++) {
					JSONObject json = resultsArray.optJSONObject(i);
                    activity.bindCardId = json.optString("id");
				}
			}
		}
	}
}
