/*
 * Handles the balance-check response for PayWithCouponActivity. It closes the loading dialog, then
 * chooses between the activity's bind-card and not-bind-card paths. The choice uses the returned
 * holdings, the activity's amount and its bindInfo flag. On failure it closes the dialog and shows
 * the error through ErrorDialogHelper.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class BalanceCheckHandler extends BaseResponseHandler {
    final PayWithCouponActivity activity;

    BalanceCheckHandler(PayWithCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, activity.activity);
    }

    @Override
    public void onSuccess(Object response) {
        // The untyped callback casts to JSONObject and forwards to the typed overload, so both
        // entry points share one path.
        onSuccess((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.closeDialog();
        JSONArray arr = response.optJSONArray("results");
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                // Only entries whose proCode equals "000371" are acted on. Their holdingMoney,
                // defaulting to "0", is stored in tradeNo and compared numerically with amount:
                // holdings of 50.00 against an amount of 30 go to goBindCard. When holdings fall
                // short, bindInfo "1" still goes to goBindCard and any other value goes to
                // goNotBindCard.
                if (obj != null && "000371".equals(obj.optString("proCode"))) {
                    activity.tradeNo = obj.optString("holdingMoney", "0");
                    if (Double.valueOf(activity.tradeNo) >= Double.valueOf(activity.amount)) {
                        activity.goBindCard();
                    } else {
                        if ("1".equals(activity.bindInfo)) {
                            activity.goBindCard();
                        } else {
                            activity.goNotBindCard();
                        }
                    }
                }
            }
        } else {
            // With no results, bindInfo "2" or "0" leads to goNotBindCard, and every other value,
            // including null, leads to goBindCard.
            if ("2".equals(activity.bindInfo) || "0".equals(activity.bindInfo)) {
                activity.goNotBindCard();
            } else {
                activity.goBindCard();
            }
        }
    }
}
