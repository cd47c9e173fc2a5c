/*
 * Handles the position query from the no-card screen. It closes the loading dialog and shows an
 * error on failure. On success it writes the balance into the activity's displayNotice and the
 * order info view.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.FormatUtils;

class NotBindBalanceHandler extends BaseResponseHandler<JSONObject> {

	final PCGarnoNixNotBindCardActivity activity;

	NotBindBalanceHandler(PCGarnoNixNotBindCardActivity activity) {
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
		if (resultsArray != null && resultsArray.length() > 0) {
			
			for (int i = 0; i < resultsArray.length(); i++) {
				JSONObject json = resultsArray.optJSONObject(i);
				// Only entries with proCode 000371 change the view. If the array has entries but
				// none match, the order info keeps whatever onResume last set.
				if (json != null && "000371".equals(json.optString("proCode"))) {
					// found in list
					activity.displayNotice = FormatUtils.isValidString(json.optString("holdingMoney"))
                            ? json.optString("holdingMoney") : "0";

                    activity.orderInfoView.setOrderInfo(activity.accountInfo,
							activity.subject, activity.displayAmount, FormatUtils.formatMoney(activity.activity, activity.displayNotice));
				}
			}
			
		} else {
			// No results array, or an empty one, shows a plain unformatted "0" as the balance.
			activity.orderInfoView.setOrderInfo(activity.accountInfo,
                    activity.subject, activity.displayAmount, "0");
		}
	}
}
