/*
 * Handles the reply to the position query sent by the bound-card pay screen. It closes the shared
 * loading dialog, shows an error dialog on failure, and on success passes a balance entry to
 * updateBalance, which decides whether the recharge input appears.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

class BalanceQueryHandler extends BaseResponseHandler<JSONObject> {

	final PCGarnoNixBindCardActivity activity;

	BalanceQueryHandler(PCGarnoNixBindCardActivity activity) {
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

		JSONArray resultsArray = response.optJSONArray("results");
		// With a non-empty results array, updateBalance runs once for each entry whose proCode is
		// 000371, and not at all if none match. With no array or an empty one, the whole response
		// is treated as the entry.
		if (resultsArray != null && resultsArray.length() > 0) {
			
			for (int i = 0; i < resultsArray.length(); i++) {
				JSONObject json = resultsArray.optJSONObject(i);
				if (json != null && "000371".equals(json.optString("proCode"))) {
					// found in list
					activity.updateBalance(json);
				}
			}
			
		} else {
			activity.updateBalance(response);
		}
	}
}
