/*
 * Handles the server's verdict on a finished payment: it copies selected fields from "results"
 * into a new JSON object, sets PayResponse.lastResult by order_status and opens the confirmation
 * screen.
 */
package com.garnonix.wallet.sdk.payment;

import org.json.JSONException;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.sdk.PayResponse;
import com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm.PayConfirmPresenter;
import com.garnonix.wallet.util.LogUtils;

class PayResultCallback extends BaseResponseHandler {

    final PaymentBase payment;

    PayResultCallback(PaymentBase aPayment) {
        payment = aPayment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        payment.loadingDialog.closeDialog();


        JSONObject results = result.optJSONObject("results");
        JSONObject data = new JSONObject();
        String status = "";

        try {
            // JSON null fields become empty strings instead of the text "null" that optString
            // would return for them.
            status = results.isNull("order_status") ? "" : results.optString("order_status");
            data.putOpt("order_no", results.isNull("order_no") ? "" : results.optString("order_no"));
            data.putOpt("trade_id", results.isNull("trade_id") ? "" : results.optString("trade_id"));
            data.putOpt("amount", results.isNull("amount") ? "" : results.optString("amount"));
            data.putOpt("order_status", status);
            data.putOpt("partner_no", results.isNull("partner_no") ? "" : results.optString("partner_no"));
            data.putOpt("sign", results.isNull("sign") ? "" : results.optString("sign"));

            // Status "4" records a success carrying the copied fields, "5" leaves lastResult and
            // the screen untouched, and any other value, including an empty one, records an
            // unconfirmed result.
            if ("5".equals(status)) {
                    // no action for status "5"
            } else if ("4".equals(status)) {
                    PayResponse.lastResult = PayResponse.successResult(data.toString());
                    PayConfirmPresenter.startPayConfirmActivity(payment.activity);

                } else {
                    PayResponse.lastResult = PayResponse.unconfirmedResult();
                    PayConfirmPresenter.startPayConfirmActivity(payment.activity);
                }
        } catch (JSONException ex) {
            // A failure while building the data is treated like an unknown status.
            LogUtils.error("ThirdPayment", "Error to build result:" + ex.getMessage());

            PayResponse.lastResult = PayResponse.unconfirmedResult();
            PayConfirmPresenter.startPayConfirmActivity(payment.activity);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        payment.loadingDialog.closeDialog();

        // A network or server failure also records an unconfirmed result rather than a failure,
        // and still opens the confirmation screen.
        PayResponse.lastResult = PayResponse.unconfirmedResult();
        PayConfirmPresenter.startPayConfirmActivity(payment.activity);
    }
}
