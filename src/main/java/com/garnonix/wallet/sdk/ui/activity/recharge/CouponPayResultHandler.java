/*
 * Turns the coupon payment response into PayResponse.lastResult and opens the pay confirm screen
 * through PayConfirmPresenter. On success it copies six fields from results into a new JSON object
 * and stores it as a success result; if that object cannot be built, an unconfirmed result is
 * stored instead. A server error code shows an error dialog and stays on the page. Any other
 * failure records an unconfirmed result and still opens the confirm screen.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.sdk.PayResponse;
import com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm.PayConfirmPresenter;
import com.garnonix.wallet.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CouponPayResultHandler extends BaseResponseHandler {
    final PayWithCouponActivity activity;

    CouponPayResultHandler(PayWithCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        activity.loadingDialog.closeDialog();
        if (error instanceof ErrorCodeException) {
            // Only error code 21100 keeps payToken; every other error code sets it to null before
            // the dialog is shown.
            if (((ErrorCodeException) error).getCode() != 21100) {
                activity.payToken = null;
            }
            ErrorDialogHelper.showError(error, activity.activity);
        } else {
            // A failure without a server error code leaves the payment outcome unknown to the
            // client. lastResult is therefore set to unconfirmed rather than failed, and the
            // confirm screen is opened anyway.
            LogUtils.error(activity.TAG, "Failed to get response from server:" + error.getMessage());
            PayResponse.lastResult = PayResponse.unconfirmedResult();
            PayConfirmPresenter.startPayConfirmActivity(activity.activity);
        }

    }

    @Override
    public void onSuccess(Object response) {
        onSuccess((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.closeDialog();
        JSONObject results = response.optJSONObject("results");
        JSONObject resp = new JSONObject();
        try {
            // Each key that is missing or null in results is written as an empty string, so the
            // result JSON always has all six keys. For example, a results object without sign
            // gives "sign":"".
            resp.putOpt("order_no", results.isNull("order_no") ? "" : results.optString("order_no"));
            resp.putOpt("trade_id", results.isNull("trade_id") ? "" : results.optString("trade_id"));
            resp.putOpt("amount", results.isNull("amount") ? "" : results.optString("amount"));
            resp.putOpt("order_status", results.isNull("order_status") ? "" : results.optString("order_status"));
            resp.putOpt("partner_no", results.isNull("partner_no") ? "" : results.optString("partner_no"));
            resp.putOpt("sign", results.isNull("sign") ? "" : results.optString("sign"));
            PayResponse.lastResult = PayResponse.successResult(resp.toString());

        } catch (JSONException e) {
            LogUtils.error(activity.TAG, "Error to build result:" + e.getMessage());
            PayResponse.lastResult = PayResponse.unconfirmedResult();
        }
        // Reached on both the success path and the fallback path, so the confirm screen opens for
        // every successful response.
        PayConfirmPresenter.startPayConfirmActivity(activity.activity);
    }
}
