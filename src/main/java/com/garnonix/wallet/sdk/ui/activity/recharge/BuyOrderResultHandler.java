/*
 * Handles the server's reply to a confirmed buy order on WalletBuyConfirmActivity. On success it
 * copies the order fields into a JSON string stored as PayResponse.lastResult, then opens
 * PayConfirmActivity with CLEAR_TOP and finishes this screen. On failure it re-enables the confirm
 * button, may drop the pay token and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.sdk.PayResponse;
import com.garnonix.wallet.util.LogUtils;

class BuyOrderResultHandler extends BaseResponseHandler {
    final WalletBuyConfirmActivity activity;

    BuyOrderResultHandler(WalletBuyConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.loadingDialog.closeDialog();
        this.activity.confirmButton.setEnabled(true);
        // the token is kept for error code 21100
        if ((error instanceof ErrorCodeException) && ((ErrorCodeException) error).getCode() != 21100) {
            this.activity.payToken = null;
        }
        ErrorDialogHelper.showError(error, this.activity.activity);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        this.activity.loadingDialog.closeDialog();
        JSONObject jsonResult = obj.optJSONObject("results");
        JSONObject resultJson = new JSONObject();
        try {
            // A reply without a "results" object is sent into the catch block, so lastResult
            // becomes unconfirmedResult instead of a success.
            if (jsonResult == null) {
                throw new JSONException("results is missing");
            }
            // A field that is missing or JSON null is written as an empty string, so a built
            // result carries all six keys; for example, no "sign" gives "sign":"".
            resultJson.putOpt("order_no", jsonResult.isNull("order_no") ? "" : jsonResult.optString("order_no"));
            resultJson.putOpt("trade_id", jsonResult.isNull("trade_id") ? "" : jsonResult.optString("trade_id"));
            resultJson.putOpt("amount", jsonResult.isNull("amount") ? "" : jsonResult.optString("amount"));
            resultJson.putOpt("order_status", jsonResult.isNull("order_status") ? "" : jsonResult.optString("order_status"));
            resultJson.putOpt("partner_no", jsonResult.isNull("partner_no") ? "" : jsonResult.optString("partner_no"));
            resultJson.putOpt("sign", jsonResult.isNull("sign") ? "" : jsonResult.optString("sign"));
            PayResponse.lastResult = PayResponse.successResult(resultJson.toString());
        } catch (JSONException e) {
            LogUtils.error("WalletBuyConfirmActivity", "Error to build result:" + e.getMessage());
            PayResponse.lastResult = PayResponse.unconfirmedResult();
        }
        // Navigation to PayConfirmActivity follows both outcomes of the try block.
        Intent i = new Intent();
        i.setClass(this.activity.activity, PayConfirmActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(i);
        this.activity.finish();
        this.activity.confirmButton.setEnabled(true);
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
