/*
 * Handles the server's order-signing reply: it closes the loading dialog, stores tradeId on the
 * payment for the later result call, and starts the provider-specific payment with the "results"
 * string.
 */
package com.garnonix.wallet.sdk.payment;

import android.text.TextUtils;
import android.widget.Toast;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.LogUtils;

import org.json.JSONObject;

class OrderSignCallback extends BaseResponseHandler {

    final PaymentBase payment;

    OrderSignCallback(PaymentBase aPayment) {
        payment = aPayment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        payment.loadingDialog.closeDialog();

        payment.tradeId = result.optString("tradeId");
        String results = result.optString("results");
        // Both values are needed: tradeId is sent back in onPayResult, and results is the order
        // handed to startPayment; if either is empty a system-error toast is shown instead.
        if (TextUtils.isEmpty(payment.tradeId) || TextUtils.isEmpty(results)) {
            LogUtils.error("ThirdPayment", "Order signed result is not correct, tradeId:" + payment.tradeId + ", results:" + results);
            Toast.makeText(payment.activity, payment.activity.getString(AppResources.StringRes.tips_sys_error), Toast.LENGTH_LONG).show();
        } else {
            payment.startPayment(results);
        }

        return;
    }

    @Override
    public void onFailure(Throwable error) {
        payment.loadingDialog.closeDialog();

        ErrorDialogHelper.showError(error, payment.activity);

        return;
    }
}
