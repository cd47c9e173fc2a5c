/*
 * Records the outcome of a WalletBuyActivity payment in PayResponse.lastResult and moves to
 * PayConfirmActivity. A successful response is reduced to six result fields stored as a success
 * result, or an unconfirmed result if the JSON cannot be built. A server error code shows an error
 * dialog and stays on the page. Any other failure stores an unconfirmed result and opens the
 * confirm screen. Both leaving paths call finish on activity and on activity.activity around
 * starting the new screen.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.Intent;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.sdk.PayResponse;
import com.garnonix.wallet.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultHandler extends BaseResponseHandler {
    final WalletBuyActivity activity;

    PayResultHandler(WalletBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        activity.loadingDialog.closeDialog();
        // Re-enabled before the error type is checked, so the button is usable again on every
        // failure path.
        activity.confirmButton.setEnabled(true);
        if (error instanceof ErrorCodeException) {
            // Only error code 21100 keeps couponCode; any other code sets it to null before the
            // error dialog.
            if (((ErrorCodeException) error).getCode() != 21100) {
                activity.couponCode = null;
            }
            ErrorDialogHelper.showError(error, activity.activity);
        } else {
            LogUtils.error("WalletBuyActivity", "Failed to get response from server:" + error.getMessage());
            PayResponse.lastResult = PayResponse.unconfirmedResult();
            activity.finish();
            Intent intent = new Intent();
            intent.setClass(activity.activity, PayConfirmActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing PayConfirmActivity
            // in the task instead of stacking another instance on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.activity.startActivity(intent);
            activity.activity.finish();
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
            // Missing or null keys become empty strings, so the result always has order_no,
            // trade_id, amount, order_status, partner_no and sign. For example, a results object
            // holding only order_no gives five empty strings.
            resp.putOpt("order_no", results.isNull("order_no") ? "" : results.optString("order_no"));
            resp.putOpt("trade_id", results.isNull("trade_id") ? "" : results.optString("trade_id"));
            resp.putOpt("amount", results.isNull("amount") ? "" : results.optString("amount"));
            resp.putOpt("order_status", results.isNull("order_status") ? "" : results.optString("order_status"));
            resp.putOpt("partner_no", results.isNull("partner_no") ? "" : results.optString("partner_no"));
            resp.putOpt("sign", results.isNull("sign") ? "" : results.optString("sign"));
            PayResponse.lastResult = PayResponse.successResult(resp.toString());

        } catch (JSONException e) {
            LogUtils.error("WalletBuyActivity", "Error to build result:" + e.getMessage());
            PayResponse.lastResult = PayResponse.unconfirmedResult();
        }
        // Both the success path and the JSON-build fallback end here, so the confirm screen opens
        // with whichever result was stored.
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity.activity, PayConfirmActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.activity.startActivity(intent);
        activity.activity.finish();
        activity.confirmButton.setEnabled(true);
    }
}
